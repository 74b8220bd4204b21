/*
 * Maps one Departement row for ORMLite: a required name and a required parent Direction, which is
 * loaded together with the row. It also holds three collections of the Facture, Devis and
 * BonSortie rows that point back to this department. These collections have no column in this
 * table; ORMLite builds each one from the foreign column in the child table.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * Departement business object to use with ORMLite framework for android.
 * 
 */
@DatabaseTable(tableName = Departement.TABLE_NAME)
public class Departement implements Serializable {

	public static final String TABLE_NAME = "Departement";

	private static final long serialVersionUID = 1L;

	/**
	 * When the object is read through a DAO, ORMLite sets this collection, and the rows are read
	 * as it is iterated; on an instance built with new the field stays null.
	 */
	@ForeignCollectionField
	private ForeignCollection<Facture> facture;

	@ForeignCollectionField
	private ForeignCollection<Devis> devis;

	@ForeignCollectionField
	private ForeignCollection<BonSortie> bonSortie;


	/**
	 * The database generates the id when the field is 0; a non-zero id set by the caller is kept,
	 * because allowGeneratedIdInsert is set.
	 */
	@DatabaseField(columnName = "idDepartement", allowGeneratedIdInsert = true, generatedId = true)
	private int idDepartement;

	@DatabaseField(columnName = "departement", canBeNull = false)
	private String departement;

	/**
	 * Only the Direction's id is written to direction_id, and the column is NOT NULL, so a
	 * Direction must be assigned before create; foreignAutoRefresh loads the full Direction
	 * whenever a Departement is read.
	 */
	@DatabaseField(columnName = "direction_id", foreign = true, foreignAutoRefresh = true, canBeNull = false)
	private Direction direction;

	/**
	 * Constructor
	 */
	public Departement() {
	}

	public int getIdDepartement() {
		return idDepartement;
	}

	public void setIdDepartement(final int idDepartement) {
		this.idDepartement = idDepartement;
	}

	public String getDepartement() {
		return departement;
	}

	public void setDepartement(final String departement) {
		this.departement = departement;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(final Direction direction) {
		this.direction = direction;
	}

	public ForeignCollection<Facture> getFacture() {
		return facture;
	}

	public void setFacture(final ForeignCollection<Facture> facture) {
		this.facture = facture;
	}

	public ForeignCollection<Devis> getDevis() {
		return devis;
	}

	public void setDevis(final ForeignCollection<Devis> devis) {
		this.devis = devis;
	}

	public ForeignCollection<BonSortie> getBonSortie() {
		return bonSortie;
	}

	public void setBonSortie(final ForeignCollection<BonSortie> bonSortie) {
		this.bonSortie = bonSortie;
	}


	@Override
	public String toString() {
		new SimpleDateFormat("dd/MM/yyyy");
		final StringBuilder result = new StringBuilder();
		// The result is the name and then the Direction's own toString, each followed by a space,
		// or an empty string when both are null.
		if (getDepartement() != null) {
			result.append(getDepartement()).append(" ");
		}
		if (getDirection() != null) {
			result.append(getDirection().toString()).append(" ");
		}
		return result.toString();
	}
}
