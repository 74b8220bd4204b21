/*
 * Pairs one invoice DTO with one service DTO under its own Long id, through plain getters and
 * setters. Because the class is Serializable, Java serialization also writes the facture and
 * prestation it holds, so those must be serializable or null.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class FacturePrestation implements Serializable{
    FactureDTO facture;
    private Long idFacturePrestation ;
    PrestationDTO prestation;

    public Long getIdFacturePrestation() {
        return idFacturePrestation;
    }

    public void setIdFacturePrestation(Long idFacturePrestation) {
        this.idFacturePrestation = idFacturePrestation;
    }

    public FactureDTO getFacture() {
        return facture;
    }

    public void setFacture(FactureDTO facture) {
        this.facture = facture;
    }

    public PrestationDTO getPrestation() {
        return prestation;
    }

    public void setPrestation(PrestationDTO prestation) {
        this.prestation = prestation;
    }
}
