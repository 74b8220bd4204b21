/*
 * Iprint for Devis that forwards each print call to PrintUtiles.printDevis, getting the
 * PrintUtiles instance from the Context given at construction.
 */
package com.seldedor.mobile.commerciale.businesse.modele.print.interfac.impl;

import android.content.Context;

import com.example.yahia.printdimo.PrintUtiles;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.Iprint;

import java.util.Collection;

public class printDevisImpl implements Iprint<Devis> {
    /**
     * Passed to PrintUtiles.getUtiles on every print call and kept for the object's lifetime.
     */
    private Context context;

    public printDevisImpl(Context context) {
        this.context = context;
    }

    @Override
    public void print(String adress, Societe societe, Devis piec, Collection<String> messages) {
        PrintUtiles.getUtiles(context).printDevis(adress, societe, piec, messages);
    }
}
