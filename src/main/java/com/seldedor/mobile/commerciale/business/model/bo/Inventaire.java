/*
 * Maps one Inventaire row: a generated key, a required date, an optional link to a Tournee row,
 * and a lazily loaded collection of the LigneInventaire rows that reference it. toString renders
 * only the date.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "Inventaire")
public class Inventaire implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "idInventaire", generatedId = true, allowGeneratedIdInsert = true)
	private int idInventaire; // ID

	@DatabaseField(columnName = "dateInventaire", canBeNull = false)
	private Date dateInventaire;

	/**
	 * Only the Tournee key is stored in tournee_id, and null is allowed; foreignAutoRefresh makes
	 * ORMLite load the whole Tournee when this row is read.
	 */
	@DatabaseField(columnName = "tournee_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private Tournee tournee;

	/**
	 * ORMLite fills this with the LigneInventaire rows whose foreign column points here, with no
	 * column in this table.
	 */
	@ForeignCollectionField
	private ForeignCollection<LigneInventaire> ligneInventaire;

	public int getIdInventaire() {
		return idInventaire;
	}

	public void setIdInventaire(int idInventaire) {
		this.idInventaire = idInventaire;
	}

	public Date getDateInventaire() {
		return dateInventaire;
	}

	public void setDateInventaire(Date dateInventaire) {
		this.dateInventaire = dateInventaire;
	}

	public Tournee getTournee() {
		return tournee;
	}

	public void setTournee(Tournee tournee) {
		this.tournee = tournee;
	}

	public ForeignCollection<LigneInventaire> getLigneInventaire() {
		return ligneInventaire;
	}

	public void setLigneInventaire(ForeignCollection<LigneInventaire> ligneInventaire) {
		this.ligneInventaire = ligneInventaire;
	}

	@Override
	public String toString() {
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// calls. The result is the date as day/month/four-digit year plus a trailing space, or an
		// empty string when the date is null.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		if (getDateInventaire() != null)
			result.append(simpleDateFormat.format(this.getDateInventaire()) + " ");
		return result.toString();
	}
}
