/*
 * Bean for a generic service line that may link to a quote, an invoice or a credit note, with a
 * description, an id, a unit price, a quantity and a count. The constructor sets id_pres to 0, the
 * three amounts to 0.0 and the description to "", so those start non-null while the three links
 * start null. It has no Jackson annotations, so unset links are written as null under the mapper's
 * default settings.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class Detail_prestation implements Serializable {

    /**
     * A fixed serial version stops Java serialization from deriving one from the class shape.
     * Adding or removing fields then does not by itself stop older streams from being read.
     */
    private static final long serialVersionUID = 1L;
    private DevisDTO devis;
    private FactureAvoirDTO facture_avoir;
    private String detail_prestation ;
    private FactureDTO facture;
    private Integer id_pres ;
    private Double prix_unitaire ;
    private Double quantite ;
    private Double nombre ;
    public Detail_prestation(){
        id_pres = 0;
        prix_unitaire = 0.0;
        quantite = 0.0;
        nombre = 0.0;
        detail_prestation = "";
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


}
