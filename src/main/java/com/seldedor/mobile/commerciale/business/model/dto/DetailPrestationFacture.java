/*
 * Bean for one detail line under a PrestationFactureDTO, holding a description, id_d, a price, a
 * quantity, tta and a tax value. The constructor sets id_d to 0, both amounts to 0.0 and the
 * description to "", leaving pres_f, tta and valeurTva null. It has no Jackson annotations, so
 * null fields are written under the mapper's default settings.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class DetailPrestationFacture implements Serializable {

    private PrestationFactureDTO pres_f;
    private String detail_prestation ;
    private Integer id_d ;
    private Double prix_unitaire ;
    private Double quantite ;
    private Tta tta;

    public Tta getTta() {
        return tta;
    }

    public void setTta(Tta tta) {
        this.tta = tta;
    }

    public Double getValeurTva() {
        return valeurTva;
    }

    public void setValeurTva(Double valeurTva) {
        this.valeurTva = valeurTva;
    }

    /**
     * Declaring this after its accessors is legal Java and does not affect them. It starts null
     * because the constructor does not set it.
     */
    private Double valeurTva;
    public DetailPrestationFacture(){
        id_d = 0;
        prix_unitaire = 0.0;
        quantite = 0.0;
        detail_prestation = "";
    }

    public Integer getId_d() {
        return id_d;
    }

    public void setId_d(Integer id_d) {
        this.id_d = id_d;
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

    public String getDetail_prestation() {
        return detail_prestation;
    }

    public void setDetail_prestation(String detail_prestation) {
        this.detail_prestation = detail_prestation;
    }

    public PrestationFactureDTO getPres_f() {
        return pres_f;
    }

    public void setPres_f(PrestationFactureDTO pres_f) {
        this.pres_f = pres_f;
    }

}
