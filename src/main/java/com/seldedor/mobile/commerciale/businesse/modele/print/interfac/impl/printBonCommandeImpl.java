/*
 * Iprint for BonCommande that forwards each print call to PrintUtiles.printBC, getting the
 * PrintUtiles instance from the Context given at construction.
 */
package com.seldedor.mobile.commerciale.businesse.modele.print.interfac.impl;

import android.content.Context;

import com.example.yahia.printdimo.PrintUtiles;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.Iprint;

import java.util.Collection;

public class printBonCommandeImpl implements Iprint<BonCommande> {
    /**
     * Passed to PrintUtiles.getUtiles on every print call and kept for the object's lifetime.
     */
    private Context context;

    public printBonCommandeImpl(Context context) {
        this.context = context;
    }

    @Override
    public void print(String adress, Societe societe, BonCommande piec, Collection<String> messages) {
        PrintUtiles.getUtiles(context).printBC(adress, societe, piec, messages);
    }
}
