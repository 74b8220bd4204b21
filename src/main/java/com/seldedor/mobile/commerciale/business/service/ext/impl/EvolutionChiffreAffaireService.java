/*
 * Makes EvolutionChiffreAffaireServiceBase usable as IEvolutionChiffreAffaireService, adding no
 * behaviour, and its constructor forwards the Android Context straight to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IEvolutionChiffreAffaireService;
import com.seldedor.mobile.commerciale.business.service.impl.EvolutionChiffreAffaireServiceBase;

public class EvolutionChiffreAffaireService extends EvolutionChiffreAffaireServiceBase implements IEvolutionChiffreAffaireService {

    public EvolutionChiffreAffaireService(Context context) {
        super(context);
    }
}
