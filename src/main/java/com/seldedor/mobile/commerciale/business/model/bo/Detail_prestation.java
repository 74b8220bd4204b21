/*
 * Maps one detail_prestation row for ORMLite: unit price, quantity, count and description, plus
 * three reference strings refFacture, refDevis and refFactureAvoir. Every column is NOT NULL. The
 * references are plain text columns, not foreign keys, so the database does not check that they
 * match any other row, and nothing is loaded along with this row. toString joins the non-null
 * values in field order for display.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * Detail_prestation business object to use with ORMLite framework for android.
 * 
 */
@DatabaseTable(tableName = Detail_prestation.TABLE_NAME)
public class Detail_prestation implements Serializable {

	public static final String TABLE_NAME = "detail_prestation";

	private static final long serialVersionUID = 1L;

	/**
	 * The database generates the id when the field is 0; a non-zero id set by the caller is kept,
	 * because allowGeneratedIdInsert is set.
	 */
	@DatabaseField(columnName = "idDetail_prestation", allowGeneratedIdInsert = true, generatedId = true)
	private int idDetail_prestation;

	@DatabaseField(columnName = "prix_unitaire", canBeNull = false)
	private Double prix_unitaire;

	@DatabaseField(columnName = "quantite", canBeNull = false)
	private Double quantite;

	@DatabaseField(columnName = "nombre", canBeNull = false)
	private Double nombre;

	@DatabaseField(columnName = "detail_prestation", canBeNull = false)
	private String detail_prestation;

	/**
	 * refFacture, refDevis and refFactureAvoir are all NOT NULL, so create fails unless all three
	 * are non-null, even when only one of them is used.
	 */
	@DatabaseField(columnName = "refFacture", canBeNull = false)
	private String refFacture;

	@DatabaseField(columnName = "refDevis", canBeNull = false)
	private String refDevis;

	@DatabaseField(columnName = "refFactureAvoir", canBeNull = false)
	private String refFactureAvoir;


	/**
	 * Constructor
	 */
	public Detail_prestation() {
	}

	public int getIdDetail_prestation() {
		return idDetail_prestation;
	}

	public void setIdDetail_prestation(final int idDetail_prestation) {
		this.idDetail_prestation = idDetail_prestation;
	}

	public Double getPrix_unitaire() {
		return prix_unitaire;
	}

	public void setPrix_unitaire(final Double prix_unitaire) {
		this.prix_unitaire = prix_unitaire;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(final Double quantite) {
		this.quantite = quantite;
	}

	public Double getNombre() {
		return nombre;
	}

	public void setNombre(final Double nombre) {
		this.nombre = nombre;
	}

	public String getDetail_prestation() {
		return detail_prestation;
	}

	public void setDetail_prestation(final String detail_prestation) {
		this.detail_prestation = detail_prestation;
	}

	public String getRefFacture() {
		return refFacture;
	}

	public void setRefFacture(final String refFacture) {
		this.refFacture = refFacture;
	}

	public String getRefDevis() {
		return refDevis;
	}

	public void setRefDevis(final String refDevis) {
		this.refDevis = refDevis;
	}

	public String getRefFactureAvoir() {
		return refFactureAvoir;
	}

	public void setRefFactureAvoir(final String refFactureAvoir) {
		this.refFactureAvoir = refFactureAvoir;
	}


	@Override
	public String toString() {
		new SimpleDateFormat("dd/MM/yyyy");
		final StringBuilder result = new StringBuilder();
		// The output lists price, quantity, count, description and the three references in that
		// order, skipping nulls and following each value with a space; when every field is null,
		// the result is an empty string.
		if (getPrix_unitaire() != null) {
			result.append(getPrix_unitaire()).append(" ");
		}
		if (getQuantite() != null) {
			result.append(getQuantite()).append(" ");
		}
		if (getNombre() != null) {
			result.append(getNombre()).append(" ");
		}
		if (getDetail_prestation() != null) {
			result.append(getDetail_prestation()).append(" ");
		}
		if (getRefFacture() != null) {
			result.append(getRefFacture()).append(" ");
		}
		if (getRefDevis() != null) {
			result.append(getRefDevis()).append(" ");
		}
		if (getRefFactureAvoir() != null) {
			result.append(getRefFactureAvoir()).append(" ");
		}
		return result.toString();
	}
}
