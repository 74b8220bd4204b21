/*
 * Bean for a service line tied to an invoice, a quote or a credit note, with its own set of
 * DetailPFA sub-lines. The constructor zeroes the id, price, quantity and count and blanks the
 * description, and the sub-line set starts empty rather than null. Only prestation has an
 * inclusion rule, so the other fields are written as null when unset. None of the parent links is
 * marked as a reference, so Jackson serializes them as full nested objects.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class DetailPrestationFA implements Serializable {

    private FactureDTO facture;
    private DevisDTO devis;
    private FactureAvoirDTO facture_avoir;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private PrestationDTO prestation;
    private String detail_prestation;
    private Integer id_pres ;
    private Double prix_unitaire ;
    private Double quantite ;
    private Double nombre ;
    /**
     * tta and valeurTva are not touched by the constructor and start null, as do the four object
     * links above.
     */
    private Tta tta;
    private Double valeurTva;

    /**
     * This starts as an empty HashSet, so callers can add to getDetail() directly. setDetail
     * replaces it with the caller's own set, which is then shared rather than copied, and
     * setDetail(null) brings back a null.
     */
    Set<DetailPFA> detail=new HashSet<DetailPFA>();


    public DetailPrestationFA(){
        id_pres = 0;
        prix_unitaire = 0.0;
        quantite = 0.0;
        nombre = 0.0;
        detail_prestation = "";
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

    public Double getNombre() {
        return nombre;
    }

    public void setNombre(Double nombre) {
        this.nombre = nombre;
    }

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

    public DevisDTO getDevis() {
        return devis;
    }

    public void setDevis(DevisDTO devis) {
        this.devis = devis;
    }

    public FactureAvoirDTO getFacture_avoir() {
        return facture_avoir;
    }

    public void setFacture_avoir(FactureAvoirDTO facture_avoir) {
        this.facture_avoir = facture_avoir;
    }

    public Tta getTta() {
        return tta;
    }

    public void setTta(Tta tta) {
        this.tta = tta;
    }

    public PrestationDTO getPrestation() {
        return prestation;
    }

    public void setPrestation(PrestationDTO prestation) {
        this.prestation = prestation;
    }

    public Set<DetailPFA> getDetail() {
        return detail;
    }

    public void setDetail(Set<DetailPFA> detail) {
        this.detail = detail;
    }

    public Double getValeurTva() {
        return valeurTva;
    }

    public void setValeurTva(Double valeurTva) {
        this.valeurTva = valeurTva;
    }
}
