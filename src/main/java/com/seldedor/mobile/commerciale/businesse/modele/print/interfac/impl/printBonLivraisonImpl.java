/*
 * Iprint for BonLivraison that forwards each print call to PrintUtiles.printBonLivraison, getting
 * the PrintUtiles instance from the Context given at construction.
 */
package com.seldedor.mobile.commerciale.businesse.modele.print.interfac.impl;

import android.content.Context;

import com.example.yahia.printdimo.PrintUtiles;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.Iprint;

import java.util.Collection;

public class printBonLivraisonImpl implements Iprint<BonLivraison> {
    /**
     * Passed to PrintUtiles.getUtiles on every print call and kept for the object's lifetime.
     */
    private Context context;

    public printBonLivraisonImpl(Context context) {
        this.context = context;
    }

    @Override
    public void print(String adress, Societe societe, BonLivraison piec, Collection<String> messages) {
        PrintUtiles.getUtiles(context).printBonLivraison(adress, societe, piec, messages);
    }
}
