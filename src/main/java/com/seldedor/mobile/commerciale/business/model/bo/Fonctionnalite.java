/*
 * Maps one row of the Fonctionnalite table through ORMLite: a generated integer key, three
 * required text columns, and a lazily loaded collection of the RoleFonctionnalite rows that point
 * back at it. The getters and setters only move values in and out, and toString joins the non-null
 * text fields.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "Fonctionnalite")
public class Fonctionnalite implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns the key on insert, and allowGeneratedIdInsert also lets a caller insert
	 * with a key it has already set to a non-zero value.
	 */
	@DatabaseField(columnName = "idFonctionnalite", generatedId = true, allowGeneratedIdInsert = true)
	private int idFonctionnalite; // ID

	@DatabaseField(columnName = "codeFonctionnalite", canBeNull = false)
	private String codeFonctionnalite;// Code
	@DatabaseField(columnName = "titre", canBeNull = false)
	private String titre;// Libelle

	@DatabaseField(columnName = "description", canBeNull = false)
	private String description;

	/**
	 * ORMLite fills this when the row is read, with the RoleFonctionnalite rows whose foreign
	 * column refers to this record; it has no column of its own.
	 */
	@ForeignCollectionField
	private ForeignCollection<RoleFonctionnalite> roleFonctionnalite;

	public int getIdFonctionnalite() {
		return idFonctionnalite;
	}

	public void setIdFonctionnalite(int idFonctionnalite) {
		this.idFonctionnalite = idFonctionnalite;
	}

	public String getCodeFonctionnalite() {
		return codeFonctionnalite;
	}

	public void setCodeFonctionnalite(String codeFonctionnalite) {
		this.codeFonctionnalite = codeFonctionnalite;
	}

	public String getTitre() {
		return titre;
	}

	public void setTitre(String titre) {
		this.titre = titre;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ForeignCollection<RoleFonctionnalite> getRoleFonctionnalite() {
		return roleFonctionnalite;
	}

	public void setRoleFonctionnalite(ForeignCollection<RoleFonctionnalite> roleFonctionnalite) {
		this.roleFonctionnalite = roleFonctionnalite;
	}

	@Override
	public String toString() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// Appends code, titre, then description, each followed by a space and skipping nulls: code
		// "VENTE", titre "Ventes" and a null description give "VENTE Ventes ", and all nulls give
		// an empty string.
		StringBuilder result = new StringBuilder();
		if (getCodeFonctionnalite() != null)
			result.append(this.getCodeFonctionnalite() + " ");
		if (getTitre() != null)
			result.append(this.getTitre() + " ");
		if (getDescription() != null)
			result.append(this.getDescription() + " ");
		return result.toString();
	}

}
