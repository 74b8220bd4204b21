/*
 * Maps one line of a cash operation to the LigneOperationCaisse table through ORMLite. A line
 * holds a designation, amount, quantity, unit price, observation, packet and unit counts, remise,
 * the benificeDernierPrixAchat and benificePAMP figures, and foreign links to an OperationCaisse,
 * a Prestation and a Tva. Unlike the other line tables here, every column is declared non-null, so
 * a line must be fully filled, links included, before it is created. toString lists whichever
 * fields are currently set, separated by spaces.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneOperationCaisse")
public class LigneOperationCaisse implements Serializable {
	/**
	 * A fixed serial version keeps the serialization stream id stable when the class is recompiled
	 * or gains methods.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The database generates this key on insert, unless a non-zero value was set first, in which
	 * case that value is inserted as given.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idLigneOperationCaisse")
	private int idLigneOperationCaisse;
	/**
	 * canBeNull = false puts a NOT NULL constraint on the column when the table is created from
	 * these annotations. The database then refuses to insert this entity while designation, or any
	 * other field below, is still null.
	 */
	@DatabaseField(columnName = "designation", canBeNull = false)
	private String designation;
	@DatabaseField(columnName = "montant", canBeNull = false)
	private Double montant;
	@DatabaseField(columnName = "quantite", canBeNull = false)
	private Double quantite;
	@DatabaseField(columnName = "prixUnitaire", canBeNull = false)
	private Double prixUnitaire;
	@DatabaseField(columnName = "observation", canBeNull = false)
	private String observation;
	@DatabaseField(columnName = "packet", canBeNull = false)
	private Double packet;
	@DatabaseField(columnName = "unites", canBeNull = false)
	private Double unites;
	@DatabaseField(columnName = "remise", canBeNull = false)
	private Double remise;
	@DatabaseField(columnName = "benificeDernierPrixAchat", canBeNull = false)
	private Double benificeDernierPrixAchat;
	@DatabaseField(columnName = "benificePAMP", canBeNull = false)
	private Double benificePAMP;
	/**
	 * Only the OperationCaisse id is stored. Auto-refresh loads the full object with an extra
	 * query on every read, and the same holds for prestation_id and tva_id, so reading one line
	 * can trigger three further lookups.
	 */
	@DatabaseField(columnName = "operationCaisse_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private OperationCaisse operationCaisse;
	@DatabaseField(columnName = "prestation_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private Prestation prestation;
	@DatabaseField(columnName = "tva_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private Tva tva;

	public int getIdLigneOperationCaisse() {
		return idLigneOperationCaisse;
	}

	public void setIdLigneOperationCaisse(int idLigneOperationCaisse) {
		this.idLigneOperationCaisse = idLigneOperationCaisse;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public Double getMontant() {
		return montant;
	}

	public void setMontant(Double montant) {
		this.montant = montant;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public Double getPrixUnitaire() {
		return prixUnitaire;
	}

	public void setPrixUnitaire(Double prixUnitaire) {
		this.prixUnitaire = prixUnitaire;
	}

	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}

	public Double getPacket() {
		return packet;
	}

	public void setPacket(Double packet) {
		this.packet = packet;
	}

	public Double getUnites() {
		return unites;
	}

	public void setUnites(Double unites) {
		this.unites = unites;
	}

	public Double getRemise() {
		return remise;
	}

	public void setRemise(Double remise) {
		this.remise = remise;
	}

	public Double getBenificeDernierPrixAchat() {
		return benificeDernierPrixAchat;
	}

	public void setBenificeDernierPrixAchat(Double benificeDernierPrixAchat) {
		this.benificeDernierPrixAchat = benificeDernierPrixAchat;
	}

	public Double getBenificePAMP() {
		return benificePAMP;
	}

	public void setBenificePAMP(Double benificePAMP) {
		this.benificePAMP = benificePAMP;
	}

	public OperationCaisse getOperationCaisse() {
		return operationCaisse;
	}

	public void setOperationCaisse(OperationCaisse operationCaisse) {
		this.operationCaisse = operationCaisse;
	}

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}

	public Tva getTva() {
		return tva;
	}

	public void setTva(Tva tva) {
		this.tva = tva;
	}

	/**
	 * Appends each non-null field in declaration order, each followed by a space. For example,
	 * designation "Pain", montant 2.5 and quantite 2.0 with the rest unset give "Pain 2.5 2.0 ".
	 * The null checks still matter for lines built in memory and not yet saved.
	 */
	@Override
	public String toString() {

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		StringBuilder str = new StringBuilder("");

		if (this.getDesignation() != null)
			str.append(this.getDesignation()).append(" ");

		if (this.getMontant() != null)
			str.append(this.getMontant()).append(" ");

		if (this.getQuantite() != null)
			str.append(this.getQuantite()).append(" ");

		if (this.getPrixUnitaire() != null)
			str.append(this.getPrixUnitaire()).append(" ");

		if (this.getObservation() != null)
			str.append(this.getObservation()).append(" ");

		if (this.getPacket() != null)
			str.append(this.getPacket()).append(" ");

		if (this.getUnites() != null)
			str.append(this.getUnites()).append(" ");

		if (this.getRemise() != null)
			str.append(this.getRemise()).append(" ");

		if (this.getBenificeDernierPrixAchat() != null)
			str.append(this.getBenificeDernierPrixAchat()).append(" ");

		if (this.getBenificePAMP() != null)
			str.append(this.getBenificePAMP()).append(" ");

		if (this.getOperationCaisse() != null)
			str.append(this.getOperationCaisse().toString()).append(" ");

		if (this.getPrestation() != null)
			str.append(this.getPrestation().toString()).append(" ");

		if (this.getTva() != null)
			str.append(this.getTva().toString()).append(" ");

		return str.toString();
	}
}
