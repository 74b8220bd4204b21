/*
 * Carries one row of stock figures for a service code. It holds a label, the quantities
 * quantiteStortie, quantiteEntree, quantiteStock, quantiteLivree and quantiteVebduCaisse, the
 * prices pamp and dernierPrixAchat, and two sets of reception and exit lines. All nine scalar
 * values arrive together through the only constructor. The two sets start empty and are filled or
 * replaced through their accessors.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class InventaireVue implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String codePrestation ;
	private String libelle ;
	/**
	 * These 0.0 defaults never survive construction, because the only constructor assigns every
	 * numeric field; a null argument therefore leaves that field null.
	 */
	private Double quantiteStortie =0.0 ;
	private Double quantiteEntree =0.0;
    private Double quantiteStock =0.0;
	private Double quantiteLivree = 0.0;
	private Double quantiteVebduCaisse = 0.0;
	private Double pamp= 0.0;
	private Double dernierPrixAchat = 0.0;
	/**
	 * Both sets start as empty HashSets, so a fresh row returns an empty set rather than null
	 * until a setter replaces it. The getters return the live set, so adding to it changes this
	 * row.
	 */
	private Set<BonReceptionPrestationDTO> bonReceptionPrestation = new HashSet<>();
	private Set<BonSortiePrestationDTO> bonSortiePrestation = new HashSet<>();

	/**
	 * Arguments are positional and all Double after the two strings, so swapping two quantities
	 * still compiles. The order is code, label, sortie, entree, stock, livree, vebduCaisse, pamp,
	 * dernierPrixAchat.
	 */
	public InventaireVue(String codePrestation, String libelle, Double quantiteStortie, Double quantiteEntree, Double quantiteStock, Double quantiteLivree,Double quantiteVebduCaisse,Double pamp,Double dernierPrixAchat ) {
		this.codePrestation = codePrestation;
		this.libelle = libelle;
		this.quantiteStortie = quantiteStortie;
		this.quantiteEntree = quantiteEntree;
		this.quantiteStock = quantiteStock;
	    this.quantiteLivree = quantiteLivree;
		this.quantiteVebduCaisse = quantiteVebduCaisse;
		this.pamp = pamp;
		this.dernierPrixAchat = dernierPrixAchat;
	}

	public String getCodePrestation() {
		return codePrestation;
	}
	public void setCodePrestation(String codePrestation) {
		this.codePrestation = codePrestation;
	}
	public String getLibelle() {
		return libelle;
	}
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	public Double getQuantiteStortie() {
		return quantiteStortie;
	}
	public void setQuantiteStortie(Double quantiteStortie) {
		this.quantiteStortie = quantiteStortie;
	}
	public Double getQuantiteEntree() {
		return quantiteEntree;
	}
	public void setQuantiteEntree(Double quantiteEntree) {
		this.quantiteEntree = quantiteEntree;
	}
	public Double getQuantiteStock() {
		return quantiteStock;
	}
	public void setQuantiteStock(Double quantiteStock) {
		this.quantiteStock = quantiteStock;
	}
	public Set<BonReceptionPrestationDTO> getBonReceptionPrestation() {
		return bonReceptionPrestation;
	}
	public void setBonReceptionPrestation(Set<BonReceptionPrestationDTO> bonReceptionPrestation) {
		this.bonReceptionPrestation = bonReceptionPrestation;
	}
	public Set<BonSortiePrestationDTO> getBonSortiePrestation() {
		return bonSortiePrestation;
	}
	public void setBonSortiePrestation(Set<BonSortiePrestationDTO> bonSortiePrestation) {
		this.bonSortiePrestation = bonSortiePrestation;
	}

	public void setQuantiteLivree(Double quantiteLivree) {
		this.quantiteLivree = quantiteLivree;
	}

	public Double getQuantiteLivree() {
		return quantiteLivree;
	}

	public void setQuantiteVebduCaisse(Double quantiteVebduCaisse) {
		this.quantiteVebduCaisse = quantiteVebduCaisse;
	}

	public Double getQuantiteVebduCaisse() {
		return quantiteVebduCaisse;
	}

	public Double getPamp() {
		return pamp;
	}

	public void setPamp(Double pamp) {
		this.pamp = pamp;
	}

	public Double getDernierPrixAchat() {
		return dernierPrixAchat;
	}

	public void setDernierPrixAchat(Double dernierPrixAchat) {
		this.dernierPrixAchat = dernierPrixAchat;
	}
}
