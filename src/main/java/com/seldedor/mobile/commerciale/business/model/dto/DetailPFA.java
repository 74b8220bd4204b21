/*
 * Holds one detail line with a unit price, a quantity, a count and text, a DetailPrestationFA and
 * a Tta, plus a TVA value.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class DetailPFA implements Serializable {
/**
 * Numeric fields start at zero and the text at "", so an unfilled line reads as zero rather than
 * null. valeurTva and the two references have no default and start null.
 */
private Integer id_d=0 ;
private Double prix_unitaire=0.0 ;
private Double quantite=0.0 ;
private Double nombre=0.0 ;
private String detail_prestation="";
private DetailPrestationFA pres_fa;
private Tta tta;

private Double valeurTva;
public DetailPrestationFA getPres_fa() {
	return pres_fa;
}
public void setPres_fa(DetailPrestationFA pres_fa) {
	this.pres_fa = pres_fa;
}
public Tta getTta() {
	return tta;
}
public void setTta(Tta tta) {
	this.tta = tta;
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
 * Second accessor pair over the same pres_fa field as getPres_fa and setPres_fa; a write through
 * either is seen by both.
 */
public DetailPrestationFA getPres_f() {
	return pres_fa;
}
public void setPres_f(DetailPrestationFA pres_f) {
	this.pres_fa = pres_f;
}
public Double getValeurTva() {
	return valeurTva;
}
public void setValeurTva(Double valeurTva) {
	this.valeurTva = valeurTva;
}
	
	

}
