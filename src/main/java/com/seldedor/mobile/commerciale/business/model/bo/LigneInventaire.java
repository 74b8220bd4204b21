/*
 * Holds one inventory line as an ORMLite row in the LigneInventaire table: a label, a set of
 * quantity and value figures, an observation, and foreign links to a Prestation and an Inventaire.
 * Every column accepts null. The numeric fields are boxed Double, so an unset figure stays null
 * rather than becoming 0.0. toString builds a space-separated text from whatever fields are set,
 * and renders the linked objects through their own toString.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneInventaire")
public class LigneInventaire implements Serializable {
	/**
	 * A fixed serial version keeps the serialization stream id from changing when the class is
	 * recompiled or gains methods.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The database assigns this id on insert. Since generated-id insert is allowed, a non-zero
	 * value set before creating the row is stored as given.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idLigneInventaire")
	private int idLigneInventaire;
	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;
	@DatabaseField(columnName = "quantiteStortie", canBeNull = true)
	private Double quantiteStortie;
	@DatabaseField(columnName = "quantiteEntree", canBeNull = true)
	private Double quantiteEntree;
	@DatabaseField(columnName = "quantiteStock", canBeNull = true)
	private Double quantiteStock;
	@DatabaseField(columnName = "quantiteLivree", canBeNull = true)
	private Double quantiteLivree;
	@DatabaseField(columnName = "quantiteVebduCaisse", canBeNull = true)
	private Double quantiteVebduCaisse;
	@DatabaseField(columnName = "quantiteStockReelle", canBeNull = true)
	private Double quantiteStockReelle;
	@DatabaseField(columnName = "ecart", canBeNull = true)
	private Double ecart;
	@DatabaseField(columnName = "observation", canBeNull = true)
	private String observation;
	@DatabaseField(columnName = "pamp", canBeNull = true)
	private Double pamp;
	@DatabaseField(columnName = "valeurAuPamp", canBeNull = true)
	private Double valeurAuPamp;
	/**
	 * Only the Prestation id is stored, in prestation_id. With auto-refresh, ORMLite runs an extra
	 * query to fill in the object whenever this line is read, and the same applies to
	 * inventaire_id below. Because the class is Serializable, the referenced objects are
	 * serialized with it and must be serializable themselves.
	 */
	@DatabaseField(columnName = "prestation_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Prestation prestation;
	@DatabaseField(columnName = "inventaire_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Inventaire inventaire;

	public int getIdLigneInventaire() {
		return idLigneInventaire;
	}

	public void setIdLigneInventaire(int idLigneInventaire) {
		this.idLigneInventaire = idLigneInventaire;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Double getQuantiteStortie() {
		return quantiteStortie;
	}

	public void setQuantiteStortie(Double quantiteStortie) {
		this.quantiteStortie = quantiteStortie;
	}

	public Double getQuantiteEntree() {
		return quantiteEntree;
	}

	public void setQuantiteEntree(Double quantiteEntree) {
		this.quantiteEntree = quantiteEntree;
	}

	public Double getQuantiteStock() {
		return quantiteStock;
	}

	public void setQuantiteStock(Double quantiteStock) {
		this.quantiteStock = quantiteStock;
	}

	public Double getQuantiteLivree() {
		return quantiteLivree;
	}

	public void setQuantiteLivree(Double quantiteLivree) {
		this.quantiteLivree = quantiteLivree;
	}

	public Double getQuantiteVebduCaisse() {
		return quantiteVebduCaisse;
	}

	public void setQuantiteVebduCaisse(Double quantiteVebduCaisse) {
		this.quantiteVebduCaisse = quantiteVebduCaisse;
	}

	public Double getQuantiteStockReelle() {
		return quantiteStockReelle;
	}

	public void setQuantiteStockReelle(Double quantiteStockReelle) {
		this.quantiteStockReelle = quantiteStockReelle;
	}

	public Double getEcart() {
		return ecart;
	}

	public void setEcart(Double ecart) {
		this.ecart = ecart;
	}

	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}

	public Double getPamp() {
		return pamp;
	}

	public void setPamp(Double pamp) {
		this.pamp = pamp;
	}

	public Double getValeurAuPamp() {
		return valeurAuPamp;
	}

	public void setValeurAuPamp(Double valeurAuPamp) {
		this.valeurAuPamp = valeurAuPamp;
	}

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}

	public Inventaire getInventaire() {
		return inventaire;
	}

	public void setInventaire(Inventaire inventaire) {
		this.inventaire = inventaire;
	}

	/**
	 * Appends each non-null field in declaration order, each followed by one space, and skips
	 * nulls silently. For example, libelle "Sucre" and quantiteStock 12.0 with all else null give
	 * "Sucre 12.0 ". An all-null line gives an empty string.
	 */
	@Override
	public String toString() {

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		StringBuilder str = new StringBuilder("");

		if (this.getLibelle() != null)
			str.append(this.getLibelle()).append(" ");

		if (this.getQuantiteStortie() != null)
			str.append(this.getQuantiteStortie()).append(" ");

		if (this.getQuantiteEntree() != null)
			str.append(this.getQuantiteEntree()).append(" ");

		if (this.getQuantiteStock() != null)
			str.append(this.getQuantiteStock()).append(" ");

		if (this.getQuantiteLivree() != null)
			str.append(this.getQuantiteLivree()).append(" ");

		if (this.getQuantiteVebduCaisse() != null)
			str.append(this.getQuantiteVebduCaisse()).append(" ");

		if (this.getQuantiteStockReelle() != null)
			str.append(this.getQuantiteStockReelle()).append(" ");

		if (this.getEcart() != null)
			str.append(this.getEcart()).append(" ");

		if (this.getObservation() != null)
			str.append(this.getObservation()).append(" ");

		if (this.getPamp() != null)
			str.append(this.getPamp()).append(" ");

		if (this.getValeurAuPamp() != null)
			str.append(this.getValeurAuPamp()).append(" ");

		// Delegates to the linked objects' own toString, so the text produced here and its cost
		// depend on those classes.
		if (this.getPrestation() != null)
			str.append(this.getPrestation().toString()).append(" ");

		if (this.getInventaire() != null)
			str.append(this.getInventaire().toString()).append(" ");

		// The trailing space after the last present field is kept, so callers needing exact text
		// must trim it.
		return str.toString();
	}
}
