/*
 * Holds one inventory line: a label, several quantity columns, the gap, a unit value, its
 * valuation, the prestation counted and a link to the owning inventory. Every numeric field starts
 * at 0.0 rather than null. A fresh line therefore writes zeros instead of dropping them under the
 * NON_NULL rules, and its getters return 0.0 until set. The inventory link is a Jackson back
 * reference named inv-ln, so it is never written out, which keeps the inventory–line cycle out of
 * the JSON. The class only stores values; it computes neither ecart nor valeurAuPamp.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.io.Serializable;

public class LigneInventaireDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until an id is assigned, and left out of the JSON while null.
	 */
	@JsonInclude(Include.NON_NULL)

	private Long idLigneInventaire;

	private String libelle;
	
	@JsonBackReference("inv-ln")
	@JsonInclude(Include.NON_NULL)
	private InventaireDTO inventaire ;

	/**
	 * Because of the 0.0 default, NON_NULL drops this quantity and the ones below only after a
	 * caller sets them to null explicitly.
	 */
	@JsonInclude(Include.NON_NULL)
	private Double quantiteStortie = 0.0;
	@JsonInclude(Include.NON_NULL)
	private Double quantiteEntree = 0.0;
	@JsonInclude(Include.NON_NULL)
	private Double quantiteStock = 0.0;
	@JsonInclude(Include.NON_NULL)
	private Double quantiteLivree = 0.0;
	@JsonInclude(Include.NON_NULL)
	private Double quantiteVebduCaisse = 0.0;
	@JsonInclude(Include.NON_NULL)
	private Double quantiteStockReelle = 0.0;
	@JsonInclude(Include.NON_NULL)
	private Double ecart = 0.0;

	private String observation;

	/**
	 * Starts at 0.0 like the quantities but has no NON_NULL rule of its own.
	 */
	private Double pamp = 0.0;

	public Long getIdLigneInventaire() {
		return idLigneInventaire;
	}

	public void setIdLigneInventaire(Long idLigneInventaire) {
		this.idLigneInventaire = idLigneInventaire;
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

	public Double getQuantiteLivree() {
		return quantiteLivree;
	}

	public void setQuantiteLivree(Double quantiteLivree) {
		this.quantiteLivree = quantiteLivree;
	}

	public Double getQuantiteVebduCaisse() {
		return quantiteVebduCaisse;
	}

	public void setQuantiteVebduCaisse(Double quantiteVebduCaisse) {
		this.quantiteVebduCaisse = quantiteVebduCaisse;
	}

	public Double getQuantiteStockReelle() {
		return quantiteStockReelle;
	}

	public void setQuantiteStockReelle(Double quantiteStockReelle) {
		this.quantiteStockReelle = quantiteStockReelle;
	}

	public Double getEcart() {
		return ecart;
	}

	public void setEcart(Double ecart) {
		this.ecart = ecart;
	}

	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}

	public Double getPamp() {
		return pamp;
	}

	public void setPamp(Double pamp) {
		this.pamp = pamp;
	}

	/**
	 * Returns the stored valuation as last set; nothing here derives it from pamp and a quantity.
	 */
	public Double getValeurAuPamp() {
		return valeurAuPamp;
	}

	public void setValeurAuPamp(Double valeurAuPamp) {
		this.valeurAuPamp = valeurAuPamp;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	/**
	 * Defaults to 0.0 and is written out unless set to null.
	 */
	@JsonInclude(Include.NON_NULL)
	private Double valeurAuPamp = 0.0;

	@JsonInclude(Include.NON_NULL)
	private PrestationDTO prestation;
	
	public InventaireDTO getInventaire() {
		return inventaire;
	}

	public void setInventaire(InventaireDTO inventaire) {
		this.inventaire = inventaire;
	}

	public LigneInventaireDTO() {
		super();
	}
}
