/*
 * Holds one line of an order: designation, quantity, unit price, VAT value and an optional
 * PrestationDTO. It also keeps a Jackson back reference to its BonCommandeDTO.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BonCommandePrestationDTO implements Serializable {
    /**
     * Back side of the unnamed reference pair with BonCommandeDTO.bonCommandePrestation. Jackson
     * skips it when writing, and fills it through setBonCommande when the parent's JSON is read.
     */
    @JsonBackReference
    BonCommandeDTO bonCommande;
    private String designation;
    private Long idBonCommandePrestation;
    PrestationDTO prestation;
    /**
     * The numeric fields have no defaults, so they stay null until set, and unboxing them in
     * arithmetic before then throws NullPointerException.
     */
    private Double prixUnitaire;
    private Double quantiteCmd;
    private Double tva;

    public Long getIdBonCommandePrestation() {
        return idBonCommandePrestation;
    }

    public void setIdBonCommandePrestation(Long idBonCommandePrestation) {
        this.idBonCommandePrestation = idBonCommandePrestation;
    }


    public Double getQuantiteCmd() {
        return quantiteCmd;
    }

    public void setQuantiteCmd(Double quantiteCmd) {
        this.quantiteCmd = quantiteCmd;
    }

    public Double getTva() {
        return tva;
    }

    public void setTva(Double tva) {
        this.tva = tva;
    }

    public Double getPrixUnitaire() {
        return prixUnitaire;
    }

    public void setPrixUnitaire(Double prixUnitaire) {
        this.prixUnitaire = prixUnitaire;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    // Always returns null, not the parent order.
    public BonCommandeDTO getBonCommande() {
        return null;
    }

    public void setBonCommande(BonCommandeDTO bonCommande) {
        this.bonCommande = bonCommande;
    }

    public PrestationDTO getPrestation() {
        return prestation;
    }

    public void setPrestation(PrestationDTO prestation) {
        this.prestation = prestation;
    }
}
