/*
 * Maps one row of the Sequence table through ORMLite, holding a string key pc, an integer valeur
 * and a string suffixe beside a generated id. It has no logic beyond plain getters and setters.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Sequence")
public class Sequence implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database assigns this id when the row is created. Because allowGeneratedIdInsert is on,
	 * an id already set on the object is inserted as is.
	 */
	@DatabaseField(columnName = "idSequence", allowGeneratedIdInsert = true, generatedId = true)
	private int idSequence;
	@DatabaseField(columnName = "pc", canBeNull = true)
	private String pc;
	@DatabaseField(columnName = "valeur", canBeNull = true)
	private int valeur;
	@DatabaseField(columnName = "suffixe", canBeNull = true)
	private String suffixe;

	public int getIdSequence() {
		return idSequence;
	}

	public void setIdSequence(int idSequence) {
		this.idSequence = idSequence;
	}

	public String getPc() {
		return pc;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public int getValeur() {
		return valeur;
	}

	public void setValeur(int valeur) {
		this.valeur = valeur;
	}

	public String getSuffixe() {
		return suffixe;
	}

	public void setSuffixe(String suffixe) {
		this.suffixe = suffixe;
	}

}
