/*
 * Maps one row of the lower-case table detail_pfp. Each row holds unit price, quantity, count,
 * description and tax value, all NOT NULL, and points to a required LigneDevis and a required Tva.
 * Both linked objects are loaded with the row. The numbers are stored as given and nothing is
 * computed from them. toString prints the non-null values in field order, followed by the text of
 * the linked objects.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * Detail_pfp business object to use with ORMLite framework for android.
 * 
 */
@DatabaseTable(tableName = Detail_pfp.TABLE_NAME)
public class Detail_pfp implements Serializable {

	public static final String TABLE_NAME = "detail_pfp";

	private static final long serialVersionUID = 1L;

	/**
	 * The database generates the id for a new row left at 0; allowGeneratedIdInsert lets a
	 * non-zero id set by the caller be inserted unchanged.
	 */
	@DatabaseField(columnName = "idDetail_pfp", allowGeneratedIdInsert = true, generatedId = true)
	private int idDetail_pfp;

	@DatabaseField(columnName = "prix_unitaire", canBeNull = false)
	private Double prix_unitaire;

	@DatabaseField(columnName = "quantite", canBeNull = false)
	private Double quantite;

	@DatabaseField(columnName = "nombre", canBeNull = false)
	private Double nombre;

	@DatabaseField(columnName = "detail_prestation", canBeNull = false)
	private String detail_prestation;

	/**
	 * valeurTva is its own NOT NULL column next to tva_id, so it keeps the value set on this
	 * object even if the linked Tva row changes later.
	 */
	@DatabaseField(columnName = "valeurTva", canBeNull = false)
	private Double valeurTva;

	/**
	 * The LigneDevis id fills the NOT NULL ligneDevis_id column, so a LigneDevis must be set
	 * before create; foreignAutoRefresh fetches the full LigneDevis whenever this row is read.
	 */
	@DatabaseField(columnName = "ligneDevis_id", foreign = true, foreignAutoRefresh = true, canBeNull = false)
	private LigneDevis ligneDevis;

	/**
	 * Tva is likewise required on create and loaded in full on every read, which adds one lookup
	 * per row.
	 */
	@DatabaseField(columnName = "tva_id", foreign = true, foreignAutoRefresh = true, canBeNull = false)
	private Tva tva;

	/**
	 * Constructor
	 */
	public Detail_pfp() {
	}

	public int getIdDetail_pfp() {
		return idDetail_pfp;
	}

	public void setIdDetail_pfp(final int idDetail_pfp) {
		this.idDetail_pfp = idDetail_pfp;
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

	public Double getValeurTva() {
		return valeurTva;
	}

	public void setValeurTva(final Double valeurTva) {
		this.valeurTva = valeurTva;
	}

	public LigneDevis getLigneDevis() {
		return ligneDevis;
	}

	public void setLigneDevis(final LigneDevis ligneDevis) {
		this.ligneDevis = ligneDevis;
	}

	public Tva getTva() {
		return tva;
	}

	public void setTva(final Tva tva) {
		this.tva = tva;
	}


	@Override
	public String toString() {
		new SimpleDateFormat("dd/MM/yyyy");
		final StringBuilder result = new StringBuilder();
		// Every non-null value is followed by a space, so the text ends with a space; price 8.0,
		// quantity 3.0, count 2.0, text "Transport" and tax 10.0 start the result as "8.0 3.0 2.0
		// Transport 10.0 ".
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
		if (getValeurTva() != null) {
			result.append(getValeurTva()).append(" ");
		}
		if (getLigneDevis() != null) {
			result.append(getLigneDevis().toString()).append(" ");
		}
		if (getTva() != null) {
			result.append(getTva().toString()).append(" ");
		}
		return result.toString();
	}
}
