/*
 * Maps a Tournee row in ORMLite: a label, a date, a number, a closed flag and a nonvisite count.
 * It implements Comparable so that tournees sort newest first, with dateless ones at the end.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "Tournee")
public class Tournee implements Serializable,Comparable<Tournee> {
	@DatabaseField(columnName = "idTournee", allowGeneratedIdInsert = true, generatedId = true)
	private int idTournee;
	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;
	/**
	 * Uses ORMLite's default Date mapping, not a yyyy-MM-dd text format, so the time of day is
	 * kept and takes part in the ordering.
	 */
	@DatabaseField(columnName = "date", canBeNull = true)
	private Date date;
	@DatabaseField(columnName = "numero", canBeNull = true)
	private int numero;
	@DatabaseField(columnName = "cloturer", canBeNull = true)
	private boolean cloturer;
	@DatabaseField(columnName = "nonvisite", canBeNull = true)
	private int nonvisite;

	public int getIdTournee() {
		return this.idTournee;
	}

	public void setIdTournee(int idTournee) {
		this.idTournee = idTournee;
	}

	public String getLibelle() {
		return this.libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Date getDate() {
		return this.date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public boolean isCloturer() {
		return cloturer;
	}

	public void setCloturer(boolean cloturer) {
		this.cloturer = cloturer;
	}

	public int getNonvisite() {
		return nonvisite;
	}

	public void setNonvisite(int nonvisite) {
		this.nonvisite = nonvisite;
	}

	// Most recent date first
	@Override
	public int compareTo(Tournee another) {
		// A tournee without a date comes last. Putting another first gives the descending order.
		if (this.getDate() == null || another.getDate() == null) {
			// Both dates null gives 0. Only this date null gives 1, so this sorts after. Only
			// another's date null gives -1, so this sorts before.
			return this.getDate() == null ? (another.getDate() == null ? 0 : 1) : -1;
		}
		// The operands are reversed: if this date is earlier, another.compareTo(this) is positive
		// and this sorts after it. Equal dates return 0, and no other field breaks the tie.
		return another.getDate().compareTo(this.getDate());
	}

}
