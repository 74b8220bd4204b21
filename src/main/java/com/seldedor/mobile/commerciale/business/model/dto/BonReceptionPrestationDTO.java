/*
 * One line of a goods receipt: quantity received, VAT, unit and sale price, label and id. Both
 * object links are Jackson back references, so a line written on its own carries neither its
 * receipt nor its service. The receipt link is filled only when the line is read inside a
 * receipt's "br" list.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

public class BonReceptionPrestationDTO implements Serializable {

	private Double quantiteRec;
	private Double tva ;
	private Double prixUnitaire ;
	private Double prixVente ;
	private String designation;
	private Long idBonReceptionPrestation;
	
	/**
	 * This back reference is unnamed, so it uses Jackson's default reference name and must pair
	 * with a managed reference under that same name.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonBackReference
	PrestationDTO prestation;
	
	@JsonBackReference(value = "br")
	BonReceptionDTO bonReception;
	
	public Long getIdBonReceptionPrestation() {
		return idBonReceptionPrestation;
	}
	public void setIdBonReceptionPrestation(Long idBonReceptionPrestation) {
		this.idBonReceptionPrestation = idBonReceptionPrestation;
	}
	public Double getQuantiteRec() {
		return quantiteRec;
	}
	public void setQuantiteRec(Double quantiteRec) {
		this.quantiteRec = quantiteRec;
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
	public Double getPrixVente() {
		return prixVente;
	}
	public void setPrixVente(Double prixVente) {
		this.prixVente = prixVente;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	public BonReceptionDTO getBonReception() {
		return bonReception;
	}
	public void setBonReception(BonReceptionDTO bonReception) {
		this.bonReception = bonReception;
	}
	public PrestationDTO getPrestation() {
		return prestation;
	}
	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	
	
}
