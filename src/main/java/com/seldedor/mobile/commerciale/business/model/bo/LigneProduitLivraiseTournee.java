/*
 * Maps one line of a tournée delivery through ORMLite: a quantity of one prestation, linked to its
 * tournée by id.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Quantity of a prestation delivered during a tournée.
 */
@DatabaseTable(tableName = "LigneProduitLivraiseTournee")
public class LigneProduitLivraiseTournee implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
	private int id;
	/**
	 * A double, so fractional quantities such as 2.5 are kept; as a primitive it is written as 0.0
	 * when never set.
	 */
	@DatabaseField(columnName = "quantite", canBeNull = true)
	private double quantite;
	/**
	 * Both links store only the referenced id; foreignAutoRefresh loads the full Prestation and
	 * Tournee on each read, so listing many lines costs two extra lookups per line.
	 */
	@DatabaseField(columnName = "prestation_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Prestation prestation;
	@DatabaseField(columnName = "tournee_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Tournee tournee;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getQuantite() {
		return quantite;
	}

	public void setQuantite(double quantite) {
		this.quantite = quantite;
	}

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}

	public Tournee getTournee() {
		return tournee;
	}

	public void setTournee(Tournee tournee) {
		this.tournee = tournee;
	}
}
