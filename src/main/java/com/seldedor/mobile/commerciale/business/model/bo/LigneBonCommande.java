/*
 * Maps one line of a BonCommande: ordered quantity, tva, unit price, designation and a prestation
 * reference, all nullable, plus links to its BonCommande and Prestation rows. Values are only
 * stored and returned, and nothing such as a total is computed here. toString joins the set values
 * with the parent's own text.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneBonCommande")
public class LigneBonCommande implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "idLigneBonCommande", generatedId = true, allowGeneratedIdInsert = true)
	private int idLigneBonCommande; // ID

	/**
	 * Uses the Double wrapper rather than double, so an unset column stays null instead of reading
	 * back as zero, and toString relies on that null to skip it.
	 */
	@DatabaseField(columnName = "quantiteCmd", canBeNull = true)
	private Double quantiteCmd;// quantiteCmd

	@DatabaseField(columnName = "tva", canBeNull = true)
	private Double tva;// tva

	@DatabaseField(columnName = "prixUnitaire", canBeNull = true)
	private Double prixUnitaire;// prixUnitaire

	@DatabaseField(columnName = "designation", canBeNull = true)
	private String designation;// designation

	@DatabaseField(columnName = "refPrestation", canBeNull = true)
	private String refPrestation;// refPrestation

	/**
	 * Holds the BonCommande key, and foreignAutoRefresh loads the whole parent when the line is
	 * read; toString then prints that parent.
	 */
	@DatabaseField(columnName = "bonCommande_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private BonCommande bonCommande; // bonCommande

	/**
	 * Loaded in full on read like bonCommande, but toString leaves it out.
	 */
	@DatabaseField(columnName = "prestation_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private Prestation prestation;

	@DatabaseField(columnName = "description", canBeNull = true)
	private String description;

	public int getIdLigneBonCommande() {
		return idLigneBonCommande;
	}

	public void setIdLigneBonCommande(int idLigneBonCommande) {
		this.idLigneBonCommande = idLigneBonCommande;
	}

	public Double getQuantiteCmd() {
		return quantiteCmd;
	}

	public void setQuantiteCmd(Double quantiteCmd) {
		this.quantiteCmd = quantiteCmd;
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

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getRefPrestation() {
		return refPrestation;
	}

	public void setRefPrestation(String refPrestation) {
		this.refPrestation = refPrestation;
	}

	public BonCommande getBonCommande() {
		return bonCommande;
	}

	public void setBonCommande(BonCommande bonCommande) {
		this.bonCommande = bonCommande;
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
		// Appends quantity, tva, unit price, designation, refPrestation and the BonCommande text
		// in that order, each with a trailing space and skipping nulls. Quantity 2.0, tva 20.0 and
		// designation "Stylo", with all else null, give "2.0 20.0 Stylo ". Description is never
		// printed.
		StringBuilder result = new StringBuilder();
		if (getQuantiteCmd() != null)
			result.append(this.getQuantiteCmd() + " ");
		if (getTva() != null)
			result.append(this.getTva() + " ");
		if (getPrixUnitaire() != null)
			result.append(this.getPrixUnitaire() + " ");
		if (getDesignation() != null)
			result.append(this.getDesignation() + " ");
		if (getRefPrestation() != null)
			result.append(this.getRefPrestation() + " ");
		if (getBonCommande() != null)
			result.append(this.getBonCommande().toString() + " ");
		return result.toString();
	}
}
