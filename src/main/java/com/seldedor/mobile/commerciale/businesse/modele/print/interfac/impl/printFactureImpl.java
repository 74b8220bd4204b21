/*
 * Iprint for Facture that forwards each print call to PrintUtiles.printFacture, getting the
 * PrintUtiles instance from the Context given at construction.
 */
package com.seldedor.mobile.commerciale.businesse.modele.print.interfac.impl;

import android.content.Context;

import com.example.yahia.printdimo.PrintUtiles;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.Iprint;

import java.util.Collection;

public class printFactureImpl implements Iprint<Facture> {
    /**
     * Passed to PrintUtiles.getUtiles on every print call and kept for the object's lifetime.
     */
    private Context context;

    public printFactureImpl(Context context) {
        this.context = context;
    }

    @Override
    public void print(String adress, Societe societe, Facture piec, Collection<String> messages) {
        PrintUtiles.getUtiles(context).printFacture(adress, societe, piec, messages);
    }
}
