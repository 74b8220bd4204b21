/*
 * Maps one line of the LigneMultiprix table with ORMLite, holding a prix and a quantite for a
 * Prestation within a Multiprix. Both links are foreign id columns loaded back automatically on
 * read.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LigneMultiprix")
public class LigneMultiprix implements Serializable {

	/**
	 * The database generates this key on insert. A non-zero value set beforehand is inserted as
	 * given, because generated-id insert is allowed.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idLigneMultiprix")
	private int idLigneMultiprix;

	/**
	 * prix and quantite are primitives, so a new line holds 0.0 and 0 until set. They never read
	 * as null, even though their columns allow it.
	 */
	@DatabaseField(columnName = "prix", canBeNull = true)
	private double prix;

	@DatabaseField(columnName = "quantite", canBeNull = true)
	private int quantite;

	@DatabaseField(columnName = "prestation_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Prestation prestation;

	@DatabaseField(columnName = "multiprix_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Multiprix multiprix;

	public LigneMultiprix() {
	}

	public int getIdLigneMultiprix() {
		return idLigneMultiprix;
	}

	public void setIdLigneMultiprix(int idLigneMultiprix) {
		this.idLigneMultiprix = idLigneMultiprix;
	}

	public double getPrix() {
		return prix;
	}

	public void setPrix(double prix) {
		this.prix = prix;
	}

	public int getQuantite() {
		return quantite;
	}

	public void setQuantite(int quantite) {
		this.quantite = quantite;
	}

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}

	public Multiprix getMultiprix() {
		return multiprix;
	}

	public void setMultiprix(Multiprix multiprix) {
		this.multiprix = multiprix;
	}

}
