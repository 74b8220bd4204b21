/*
 * Holds a prestation id and label together with the credit invoice and quote they belong to, as a
 * plain bean with package-private fields.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class PrestationFactureAvoir implements Serializable {

    /**
     * The id starts at 0 and the label as an empty string, while facture_avoir and devis stay null
     * until set.
     */
    Integer id_prestation = 0;
    String prestation = "";

    public Integer getId_prestation() {
        return id_prestation;
    }

    public void setId_prestation(Integer id_prestation) {
        this.id_prestation = id_prestation;
    }

    public String getPrestation() {
        return prestation;
    }

    public void setPrestation(String prestation) {
        this.prestation = prestation;
    }

    FactureAvoirDTO facture_avoir;
    DevisDTO devis;

    public FactureAvoirDTO getFacture_avoir() {
        return facture_avoir;
    }

    public void setFacture_avoir(FactureAvoirDTO facture_avoir) {
        this.facture_avoir = facture_avoir;
    }

    public DevisDTO getDevis() {
        return devis;
    }

    public void setDevis(DevisDTO devis) {
        this.devis = devis;
    }

    public PrestationFactureAvoir() {
    }

}
