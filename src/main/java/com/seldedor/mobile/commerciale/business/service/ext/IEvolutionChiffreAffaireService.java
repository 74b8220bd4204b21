/*
 * Declares nothing itself, so it offers callers only what IEvolutionChiffreAffaireServiceBase
 * declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IEvolutionChiffreAffaireServiceBase;

public interface IEvolutionChiffreAffaireService extends IEvolutionChiffreAffaireServiceBase {

}
