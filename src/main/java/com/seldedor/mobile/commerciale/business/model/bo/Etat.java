/*
 * Maps the Etat table as a generated id and two optional text columns, with no behavior beyond
 * getters and setters.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//Classe Etat

@SuppressWarnings("serial")
@DatabaseTable(tableName = "Etat")
public class Etat implements Serializable {
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idEtat")
	private int idEtat;
	@DatabaseField(canBeNull = true, columnName = "libelleetat")
	private String libelleetat;
	@DatabaseField(canBeNull = true, columnName = "libellear")
	private String libellear;

	/**
	 * ORMLite creates instances through this constructor. No toString is overridden, so printing
	 * an Etat shows Object's class-name-and-hash form rather than its labels.
	 */
	public Etat() {
		super();
	}

	public int getIdEtat() {
		return idEtat;
	}

	public void setIdEtat(int idEtat) {
		this.idEtat = idEtat;
	}

	public String getLibelleetat() {
		return libelleetat;
	}

	public void setLibelleetat(String libelleetat) {
		this.libelleetat = libelleetat;
	}

	public String getLibellear() {
		return libellear;
	}

	public void setLibellear(String libellear) {
		this.libellear = libellear;
	}

}
