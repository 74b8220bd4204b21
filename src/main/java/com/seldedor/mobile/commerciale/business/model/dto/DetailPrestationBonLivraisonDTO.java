/*
 * Carries one service line of a delivery note between the mobile client and the server as a
 * Jackson-mapped, serializable bean. The fields are plain get/set pairs with no logic. Most fields
 * carry NON_NULL, so unset values are left out of the JSON, while the two profit fields are
 * written even when null. The bonLivraison back reference lets the owning note deserialize each
 * line with its parent set, and it is skipped on output so the note-to-line cycle is not written.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

public class DetailPrestationBonLivraisonDTO implements Serializable {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private PrestationDTO prestation;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double quantite;
    /**
     * Being a primitive it is never null, so NON_NULL never drops it, and an unset price is sent
     * as 0.0.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private double prixVente;

    /**
     * These two have no inclusion rule, so they are written as null when unset unless the mapper
     * changes the default.
     */
    private Double benificePAMP;
    private Double benificeDernierPrixAchat;

    /**
     * No method here links unitee, packe and quantite; each is stored exactly as given and starts
     * null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double unitee;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double packe;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double valeurTva;
    /**
     * remise and montantRemise are stored independently; nothing here derives one from the other
     * or from prixVente.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double remise;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double montantRemise;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Tta tta;
    /**
     * This is kept apart from prixVente: it is a boxed, nullable value, and no method keeps the
     * two equal.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double prix_unitaire ;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String detail_prestation ;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer id_pres ;

    /**
     * Jackson skips this when serializing. On deserialization it fills it from the owning object
     * whose managed reference uses the default name, so it is null on any line built or read on
     * its own.
     */
    @JsonBackReference
    private BonLivraisonDTO bonLivraison;

    public Double getRemise() {
        return remise;
    }

    public void setRemise(Double remise) {
        this.remise = remise;
    }

    public Double getMontantRemise() {
        return montantRemise;
    }

    public void setMontantRemise(Double montantRemise) {
        this.montantRemise = montantRemise;
    }

    public BonLivraisonDTO getBonLivraison() {
        return bonLivraison;
    }

    public void setBonLivraison(BonLivraisonDTO bonLivraison) {
        this.bonLivraison = bonLivraison;
    }

    public Tta getTta() {
        return tta;
    }

    public void setTta(Tta tta) {
        this.tta = tta;
    }

    public String getDetail_prestation() {
        return detail_prestation;
    }

    public void setDetail_prestation(String detail_prestation) {
        this.detail_prestation = detail_prestation;
    }

    public Integer getId_pres() {
        return id_pres;
    }

    public void setId_pres(Integer id_pres) {
        this.id_pres = id_pres;
    }

    public Double getPrix_unitaire() {
        return prix_unitaire;
    }

    public void setPrix_unitaire(Double prix_unitaire) {
        this.prix_unitaire = prix_unitaire;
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

    public Double getValeurTva() {
        return valeurTva;
    }

    public void setValeurTva(Double valeurTva) {
        this.valeurTva = valeurTva;
    }

    public void setPacke(Double packe){
        this.packe = packe;
    }
    public Double getPacke(){
        return packe;
    }

    public void setUnitee(Double unitee){
        this.unitee = unitee;
    }
    public Double getUnitee(){
        return unitee;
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

    public double getPrixVente() {
        return prixVente;
    }

    public void setPrixVente(double prixVente) {
        this.prixVente = prixVente;
    }
}
