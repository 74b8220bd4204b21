package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A named price list. A client may follow one (Tier.multiprix), and LigneMultiprix holds its
 * price per prestation.
 */
@DatabaseTable(tableName = "Multiprix")
public class Multiprix implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idMultiprix", allowGeneratedIdInsert = true, generatedId = true)
	private int idMultiprix;
	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;

	public int getIdMultiprix() {
		return idMultiprix;
	}

	public void setIdMultiprix(int idMultiprix) {
		this.idMultiprix = idMultiprix;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * Same id, same price list: a Multiprix loaded with its Tier is found again among those of
	 * getAll (UpdateClientFragment selects the client's list that way).
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Multiprix && ((Multiprix) o).getIdMultiprix() == idMultiprix;
	}

	@Override
	public int hashCode() {
		return idMultiprix;
	}

}
