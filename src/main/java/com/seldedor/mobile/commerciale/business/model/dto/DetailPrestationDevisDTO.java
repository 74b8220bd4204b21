/*
 * Holds one service line of a quote (devis), with optional links to an invoice and a credit note
 * and a set of sub-lines. The constructor zeroes the id, price, quantity, count and pack fields
 * and blanks the description, so those start non-null, while tax, discount, tta and the links
 * start null. The devis field is the back side of the "dv" pair managed by DevisDTO's line list.
 * Jackson sets it while reading a quote and leaves it out while writing, which breaks the
 * quote-line cycle.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Set;

public class DetailPrestationDevisDTO implements Serializable {

    @JsonBackReference("dv")
    private DevisDTO devis;

    private String detail_prestation ;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private FactureDTO facture;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private FactureAvoirDTO facture_avoir;
    /**
     * As an unnamed back reference it is also dropped on output, and it pairs only with a managed
     * reference under the default name.
     */
    @JsonBackReference
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private PrestationDTO prestation;
    private Integer id_pres ;
    private Double prix_unitaire ;
    private Double quantite ;
    private Double nombre ;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Tta tta;
    /**
     * valeurTva, remise and montantRemise are not set by the constructor and stay null until
     * assigned; having no NON_NULL, they are written as null.
     */
    private Double valeurTva;
    private Double remise;
    private Double montantRemise;

    private Double packe ;
    private Double unitee ;


    /**
     * This field is package-private and not initialized, so getDetail returns null until setDetail
     * is called, and NON_NULL then leaves it out of the JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    Set<Detail_pfp> detail ;

    /**
     * Example: new DetailPrestationDevisDTO() gives id_pres 0, prix_unitaire 0.0, quantite 0.0,
     * nombre 0.0, packe 0.0, unitee 0.0 and detail_prestation "", so unboxing these on a fresh
     * object cannot hit a null.
     */
    public DetailPrestationDevisDTO(){
        id_pres = 0;
        prix_unitaire = 0.0;
        quantite = 0.0;
        nombre = 0.0;
        detail_prestation = "";
        packe = 0.0;
        unitee = 0.0;
    }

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

    public PrestationDTO getPrestation() {
        return prestation;
    }

    public void setPrestation(PrestationDTO prestation) {
        this.prestation = prestation;
    }

    public Tta getTta() {
        return tta;
    }

    public void setTta(Tta tta) {
        this.tta = tta;
    }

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

    public Set<Detail_pfp> getDetail() {
        return detail;
    }

    public void setDetail(Set<Detail_pfp> detail) {
        this.detail = detail;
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

}
