/*
 * Maps the Direction table as one required label column plus two ORMLite foreign collections,
 * which list the Departement and Facture rows that refer to it. toString prints only the label.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

//Classe Direction

@SuppressWarnings("serial")
@DatabaseTable(tableName = "Direction")
public class Direction implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Generated on insert, unless a non-zero id is set first, which allowGeneratedIdInsert then
	 * writes as given.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idDirection")
	private int idDirection;
	@DatabaseField(canBeNull = false, columnName = "direction")
	private String direction;
	/**
	 * ORMLite fills each collection from the child table's foreign field pointing at Direction,
	 * and reading the collection queries that table.
	 */
	@ForeignCollectionField
	private ForeignCollection<Departement> departement;
	@ForeignCollectionField
	private ForeignCollection<Facture> facture;
	

	public Direction() {
		super();
	}

	public int getIdDirection() {
		return idDirection;
	}

	public void setIdDirection(int idDirection) {
		this.idDirection = idDirection;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
	
	public ForeignCollection<Departement> getDepartement() {
		return departement;
	}

	public void setDepartement(ForeignCollection<Departement> departement) {
		this.departement = departement;
	}
	
	public ForeignCollection<Facture> getFacture() {
		return facture;
	}

	public void setFacture(ForeignCollection<Facture> facture) {
		this.facture = facture;
	}

	public String toString() {

		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder builder = new StringBuilder();

		// Gives the label followed by a space, or an empty string when it is null; for example
		// "Nord" becomes "Nord ".
		if (getDirection() != null) {
			builder.append(getDirection()).append(" ");
		}
		return builder.toString();
	}
}
