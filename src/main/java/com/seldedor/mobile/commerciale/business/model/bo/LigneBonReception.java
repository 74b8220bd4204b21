/*
 * Maps one line of a BonReception. It holds received quantity, tva, unit price, sale price, packet
 * and unitee as nullable Doubles, plus a designation and a description, and links to the
 * BonReception and Prestation rows. Values are stored and returned as set, with no computation
 * between them. toString prints most fields and both linked objects.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneBonReception")
public class LigneBonReception implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "idLigneBonReception", generatedId = true, allowGeneratedIdInsert = true)
	private int idLigneBonReception; // ID

	/**
	 * Double wrappers let each column stay null when unset, and toString uses that null to leave
	 * the value out.
	 */
	@DatabaseField(columnName = "quantiteRec", canBeNull = true)
	private Double quantiteRec;// quantiteRec

	@DatabaseField(columnName = "tva", canBeNull = true)
	private Double tva;// tva

	@DatabaseField(columnName = "prixUnitaire", canBeNull = true)
	private Double prixUnitaire;// prixUnitaire

	/**
	 * Stored and returned like the other values, but toString does not print it.
	 */
	@DatabaseField(columnName = "prixVente", canBeNull = true)
	private Double prixVente;// prixVente

	@DatabaseField(columnName = "designation", canBeNull = true)
	private String designation;// designation

	@DatabaseField(columnName = "packet", canBeNull = true)
	private Double packet;// packet

	@DatabaseField(columnName = "unitee", canBeNull = true)
	private Double unitee;// unitee

	/**
	 * Only the BonReception key is kept in bonReception_id, and foreignAutoRefresh loads the full
	 * parent on read; the same holds for prestation_id below.
	 */
	@DatabaseField(columnName = "bonReception_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private BonReception bonReception;

	@DatabaseField(columnName = "prestation_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private Prestation prestation;

	@DatabaseField(columnName = "description", canBeNull = true)
	private String description;// description

	public int getIdLigneBonReception() {
		return idLigneBonReception;
	}

	public void setIdLigneBonReception(int idLigneBonReception) {
		this.idLigneBonReception = idLigneBonReception;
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

	public Double getPacket() {
		return packet;
	}

	public void setPacket(Double packet) {
		this.packet = packet;
	}

	public Double getUnitee() {
		return unitee;
	}

	public void setUnitee(Double unitee) {
		this.unitee = unitee;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BonReception getBonReception() {
		return bonReception;
	}

	public void setBonReception(BonReception bonReception) {
		this.bonReception = bonReception;
	}

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}

	@Override
	public String toString() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// Appends quantiteRec, tva, prixUnitaire, designation, packet, unitee, then the
		// BonReception and Prestation text, each non-null value followed by a space. quantiteRec
		// 10.0 and prixUnitaire 3.25 alone give "10.0 3.25 ". prixVente and description are
		// skipped even when set, and all-null fields give an empty string.
		StringBuilder result = new StringBuilder();
		if (getQuantiteRec() != null)
			result.append(this.getQuantiteRec() + " ");
		if (getTva() != null)
			result.append(this.getTva() + " ");
		if (getPrixUnitaire() != null)
			result.append(this.getPrixUnitaire() + " ");
		if (getDesignation() != null)
			result.append(this.getDesignation() + " ");
		if (getPacket() != null)
			result.append(this.getPacket() + " ");
		if (getUnitee() != null)
			result.append(this.getUnitee() + " ");
		if (getBonReception() != null)
			result.append(this.getBonReception().toString() + " ");
		if (getPrestation() != null)
			result.append(this.getPrestation().toString() + " ");
		return result.toString();
	}
}
