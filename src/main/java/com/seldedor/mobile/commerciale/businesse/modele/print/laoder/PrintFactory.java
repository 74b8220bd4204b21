/*
 * Process-wide factory that hands out one cached Iprint implementation for each document type:
 * Facture, BonLivraison, Devis and BonCommande. getFactory creates the single instance on its
 * first call and keeps that call's Context. Each getter builds its printer on first use with that
 * stored Context and returns the same object afterwards. Callers must go through getFactory, since
 * the constructor is private.
 */
package com.seldedor.mobile.commerciale.businesse.modele.print.laoder;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.Iprint;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.impl.printBonCommandeImpl;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.impl.printBonLivraisonImpl;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.impl.printDevisImpl;
import com.seldedor.mobile.commerciale.businesse.modele.print.interfac.impl.printFactureImpl;

public class PrintFactory {
    /**
     * Static singleton, so it and the Context it holds live as long as the class stays loaded.
     */
    private static PrintFactory factory = null;
    /**
     * Context from the first getFactory call; it is shared by all four printers this factory
     * creates.
     */
    private Context context ;

    private PrintFactory(Context context) {
        this.context = context;
    }

    private Iprint<Facture> factureIprint = null;
    private Iprint<BonLivraison> bonLivraisonIprint = null;
    private Iprint<Devis> devisIprint = null ;
    private Iprint< BonCommande> bonCommandeIprint  = null ;

    /**
     * Only the first caller's context is stored; a different context passed on a later call is
     * ignored.
     */
    public static PrintFactory getFactory(Context context) {
        if (factory == null) {
            factory = new PrintFactory(context);
        }
        return factory;
    }
    /**
     * Each getter follows the same pattern: create the printer on the first request, then return
     * the cached object on every later call.
     */
    public Iprint<Facture> getFactureIprint () {
        if (factureIprint == null) {
            factureIprint = new printFactureImpl(context) ;
        }
        return factureIprint;
    }
    public Iprint<BonLivraison> getBonLivraisonIprint () {
        if (bonLivraisonIprint == null) {
            bonLivraisonIprint = new printBonLivraisonImpl(context) ;
        }
        return bonLivraisonIprint;
    }
    public Iprint<Devis> getDevisIprint () {
        if (devisIprint == null) {
            devisIprint = new printDevisImpl(context) ;
        }
        return devisIprint;
    }

    public Iprint<BonCommande> getBonCommandeIprint () {
        if (bonCommandeIprint == null) {
            bonCommandeIprint = new printBonCommandeImpl(context) ;
        }
        return bonCommandeIprint;
    }

}
