/*
 * Bean for one sub-line of a quote line. It points back to its DetailPrestationDevisDTO and
 * carries a description, an id, tta, a price, a quantity, a count and a tax value. The constructor
 * zeroes the id, price, quantity and count and blanks the description, while pres_fp, tta and
 * valeurTva start null.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class Detail_pfp implements Serializable {

    private DetailPrestationDevisDTO pres_fp;
    private String detail_prestation ;
    private Integer id_d ;
    private Tta tta;
    private Double prix_unitaire ;
    private Double quantite ;
    private Double nombre ;
    private Double valeurTva;

    public Double getValeurTva() {
        return valeurTva;
    }

    public void setValeurTva(Double valeurTva) {
        this.valeurTva = valeurTva;
    }

    public DetailPrestationDevisDTO getPres_fp() {
        return pres_fp;
    }

    public void setPres_fp(DetailPrestationDevisDTO pres_fp) {
        this.pres_fp = pres_fp;
    }

    public Tta getTta() {
        return tta;
    }

    public void setTta(Tta tta) {
        this.tta = tta;
    }
    public Detail_pfp(){
        id_d = 0;
        prix_unitaire = 0.0;
        quantite = 0.0;
        nombre = 0.0;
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

    /**
     * getPres_f and setPres_f read and write the same pres_fp field as getPres_fp and setPres_fp,
     * so a value set through one pair is seen through the other. To Jackson these are two
     * properties, pres_f and pres_fp, carrying the same value.
     */
    public DetailPrestationDevisDTO getPres_f() {
        return pres_fp;
    }

    public void setPres_f(DetailPrestationDevisDTO pres_f) {
        this.pres_fp = pres_f;
    }


}
