/*
 * Holds one invoice line for a prestation: quantity, unit price, discount, tax and profit figures,
 * plus links up to its FactureDTO and PrestationDTO. Both links are Jackson back references, so
 * they are skipped when a line is written. When JSON is read, they are filled in from the parent
 * that lists the line.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Set;

public class PrestationFactureDTO implements Serializable {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer id_pres;

    /**
     * Back side of the fc-prf link; Jackson sets it only when the parent type carries a managed
     * reference of the same name.
     */
    @JsonBackReference(value = "fc-prf")
    private FactureDTO facture;

    /**
     * Paired with PrestationDTO.detail_f under pr-prf, so a line read from a prestation's detail_f
     * list gets that prestation here.
     */
    @JsonBackReference(value = "pr-prf")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private PrestationDTO prestation;
    /**
     * Package-private and null by default, so the getter can return null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    Set<DetailPrestationFacture> detail = null;

    /**
     * The discount, tax and profit figures have no default and stay null until set, while the
     * quantity and price fields below start at 0.0.
     */
    private Double benificePAMP;
    private Double benificeDernierPrixAchat;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Tta tta;

    private Double remise;
    private Double montantRemise;
    private Double valeurTva;
    private Double prixUnitaire = 0.0;
    private Double quantite = 0.0;
    private Double packe = 0.0;
    private Double unitee = 0.0;
    private Double timbre = 0.0;

    public Double getTimbre() {
        return timbre;
    }

    public void setTimbre(Double timbre) {
        this.timbre = timbre;
    }

    public Double getMontantRemise() {
        return montantRemise;
    }

    public void setMontantRemise(Double montantRemise) {
        this.montantRemise = montantRemise;
    }

    public Double getRemise() {
        return remise;
    }

    public void setRemise(Double remise) {
        this.remise = remise;
    }

    public Double getBenificePAMP() {
        return benificePAMP;
    }

    public void setBenificePAMP(Double benificePAMP) {
        this.benificePAMP = benificePAMP;
    }

    public Double getBenificeDernierPrixAchat() {
        return benificeDernierPrixAchat;
    }

    public void setBenificeDernierPrixAchat(Double benificeDernierPrixAchat) {
        this.benificeDernierPrixAchat = benificeDernierPrixAchat;
    }

    public Tta getTta() {
        return tta;
    }

    public void setTta(Tta tta) {
        this.tta = tta;
    }

    /**
     * Declared among the accessors but serialized like the other fields; it starts empty rather
     * than null.
     */
    private String detail_prestation = "";

    public String getDetail_prestation() {
        return detail_prestation;
    }

    public void setDetail_prestation(String detail_prestation) {
        this.detail_prestation = detail_prestation;
    }

    public FactureDTO getFacture() {
        return facture;
    }

    public void setFacture(FactureDTO facture) {
        this.facture = facture;
    }

    public Integer getId_pres() {
        return id_pres;
    }

    public void setId_pres(Integer id_pres) {
        this.id_pres = id_pres;
    }

    public Double getPrixUnitaire() {
        return prixUnitaire;
    }

    /**
     * The parameter is named prix_unitaire, but Jackson takes the property name prixUnitaire from
     * the accessor names.
     */
    public void setPrixUnitaire(Double prix_unitaire) {
        this.prixUnitaire = prix_unitaire;
    }

    public Double getQuantite() {
        return quantite;
    }

    public void setQuantite(Double quantite) {
        this.quantite = quantite;
    }

    public PrestationDTO getPrestation() {
        return prestation;
    }

    public void setPrestation(PrestationDTO prestation) {
        this.prestation = prestation;
    }

    public Set<DetailPrestationFacture> getDetail() {
        return detail;
    }

    public void setDetail(Set<DetailPrestationFacture> detail) {
        this.detail = detail;
    }

    public Double getValeurTva() {
        return valeurTva;
    }

    public void setValeurTva(Double valeurTva) {
        this.valeurTva = valeurTva;
    }

    public void setPacke(Double packe) {
        this.packe = packe;
    }

    public Double getPacke() {
        return packe;
    }

    public void setUnitee(Double unitee) {
        this.unitee = unitee;
    }

    public Double getUnitee() {
        return unitee;
    }

}
