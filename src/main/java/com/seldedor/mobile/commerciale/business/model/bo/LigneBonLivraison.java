/*
 * Maps one line of a BonLivraison and stores its values without deriving any from the others. The
 * line holds unit price, quantity, packe, unitee, tva value, remise and two benifice amounts as
 * nullable Doubles, plus two text fields and a description. It also links to the BonLivraison and
 * Prestation rows. toString prints every field except the key and description, with the parent and
 * prestation text nested in.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneBonLivraison")
public class LigneBonLivraison implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "idLigneBonLivraison", generatedId = true, allowGeneratedIdInsert = true)
	private int idLigneBonLivraison; // ID

	/**
	 * columnName fixes the stored name, so the field can be renamed without touching existing
	 * tables as long as this value stays the same.
	 */
	@DatabaseField(columnName = "prix_unitaire", canBeNull = true)
	private Double prix_unitaire;// prix_unitaire

	/**
	 * Every numeric column here is a nullable Double, so a missing value stays null rather than
	 * zero and toString skips it.
	 */
	@DatabaseField(columnName = "quantite", canBeNull = true)
	private Double quantite;// quantite

	@DatabaseField(columnName = "packe", canBeNull = true)
	private Double packe;// packe

	@DatabaseField(columnName = "unitee", canBeNull = true)
	private Double unitee;// unitee

	@DatabaseField(columnName = "detail_prestation", canBeNull = true)
	private String detail_prestation;// detail_prestation

	@DatabaseField(columnName = "refTta", canBeNull = true)
	private String refTta;// refTta

	@DatabaseField(columnName = "valeurTva", canBeNull = true)
	private Double valeurTva;// valeurTva

	@DatabaseField(columnName = "remise", canBeNull = true)
	private Double remise;// remise

	/**
	 * The two benifice values sit side by side, and this class derives neither of them; setting
	 * one leaves the other unchanged.
	 */
	@DatabaseField(columnName = "benificePAMP", canBeNull = true)
	private Double benificePAMP;// benificePAMP

	@DatabaseField(columnName = "benificeDernierPrixAchat", canBeNull = true)
	private Double benificeDernierPrixAchat;// benificeDernierPrixAchat

	/**
	 * Each link keeps only a key in its column. foreignAutoRefresh makes ORMLite load the full
	 * BonLivraison and Prestation on each read, and their toString output is then nested into this
	 * line's text.
	 */
	@DatabaseField(columnName = "bonLivraison_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private BonLivraison bonLivraison;

	@DatabaseField(columnName = "prestation_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private Prestation prestation;

	@DatabaseField(columnName = "description", canBeNull = true)
	private String description;// description

	public int getIdLigneBonLivraison() {
		return idLigneBonLivraison;
	}

	public void setIdLigneBonLivraison(int idLigneBonLivraison) {
		this.idLigneBonLivraison = idLigneBonLivraison;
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

	public Double getPacke() {
		return packe;
	}

	public void setPacke(Double packe) {
		this.packe = packe;
	}

	public Double getUnitee() {
		return unitee;
	}

	public void setUnitee(Double unitee) {
		this.unitee = unitee;
	}

	public String getDetail_prestation() {
		return detail_prestation;
	}

	public void setDetail_prestation(String detail_prestation) {
		this.detail_prestation = detail_prestation;
	}

	public String getRefTta() {
		return refTta;
	}

	public void setRefTta(String refTta) {
		this.refTta = refTta;
	}

	public Double getValeurTva() {
		return valeurTva;
	}

	public void setValeurTva(Double valeurTva) {
		this.valeurTva = valeurTva;
	}

	public Double getRemise() {
		return remise;
	}

	public void setRemise(Double remise) {
		this.remise = remise;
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

	public BonLivraison getBonLivraison() {
		return bonLivraison;
	}

	public void setBonLivraison(BonLivraison bonLivraison) {
		this.bonLivraison = bonLivraison;
	}

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// Appends each non-null value with a trailing space in declaration order, ending with the
		// BonLivraison and Prestation text. prix_unitaire 1.5, quantite 4.0 and remise 0.0 give
		// "1.5 4.0 0.0 " followed by any set link text. A zero remise still prints, since only
		// null is skipped, but the description never prints.
		StringBuilder result = new StringBuilder();
		if (getPrix_unitaire() != null)
			result.append(this.getPrix_unitaire() + " ");
		if (getQuantite() != null)
			result.append(this.getQuantite() + " ");
		if (getPacke() != null)
			result.append(this.getPacke() + " ");
		if (getUnitee() != null)
			result.append(this.getUnitee() + " ");
		if (getDetail_prestation() != null)
			result.append(this.getDetail_prestation() + " ");
		if (getRefTta() != null)
			result.append(this.getRefTta() + " ");
		if (getValeurTva() != null)
			result.append(this.getValeurTva() + " ");
		if (getRemise() != null)
			result.append(this.getRemise() + " ");
		if (getBenificePAMP() != null)
			result.append(this.getBenificePAMP() + " ");
		if (getBenificeDernierPrixAchat() != null)
			result.append(this.getBenificeDernierPrixAchat() + " ");
		if (getBonLivraison() != null)
			result.append(this.getBonLivraison().toString() + " ");
		if (getPrestation() != null)
			result.append(this.getPrestation().toString() + " ");
		return result.toString();
	}
}
