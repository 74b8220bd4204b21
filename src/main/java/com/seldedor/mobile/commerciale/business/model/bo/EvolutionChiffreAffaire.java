/*
 * Maps the EvolutionChiffreAffaire table as a database-generated id with two required values, an
 * Integer nbreMois and a Double montantMois. toString prints both values.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

//Classe EvolutionChiffreAffaire

@SuppressWarnings("serial")
@DatabaseTable(tableName = "EvolutionChiffreAffaire")
public class EvolutionChiffreAffaire implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the other tables here, this id does not set allowGeneratedIdInsert. The database
	 * therefore always picks the id on create, and any value set beforehand is replaced by the
	 * generated one.
	 */
	@DatabaseField(generatedId = true, columnName = "idEvolutionChiffreAffaire")
	private int idEvolutionChiffreAffaire;
	/**
	 * NOT NULL in the table, so both setters must be called with non-null values before the row is
	 * written.
	 */
	@DatabaseField(canBeNull = false, columnName = "nbreMois")
	private Integer nbreMois;
	@DatabaseField(canBeNull = false, columnName = "montantMois")
	private Double montantMois;

	public EvolutionChiffreAffaire() {
		super();
	}

	public int getIdEvolutionChiffreAffaire() {
		return idEvolutionChiffreAffaire;
	}

	public void setIdEvolutionChiffreAffaire(int idEvolutionChiffreAffaire) {
		this.idEvolutionChiffreAffaire = idEvolutionChiffreAffaire;
	}

	public Integer getNbreMois() {
		return nbreMois;
	}

	public void setNbreMois(Integer nbreMois) {
		this.nbreMois = nbreMois;
	}

	public Double getMontantMois() {
		return montantMois;
	}

	public void setMontantMois(Double montantMois) {
		this.montantMois = montantMois;
	}

	public String toString() {

		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder builder = new StringBuilder();

		// With nbreMois 3 and montantMois 2500.5 the result is "3 2500.5 ". A null value is
		// skipped along with its space.
		if (getNbreMois() != null) {
			builder.append(getNbreMois()).append(" ");
		}
		if (getMontantMois() != null) {
			builder.append(getMontantMois()).append(" ");
		}
		return builder.toString();
	}
}
