/*
 * Maps one line of a Devis in the LigneDevis table through ORMLite. The numeric values are
 * nullable Doubles: price, quantity, nombre, packe, unitee, remise and tax value. The line also
 * holds the reference strings refFacture and refFactureAvoir, and foreign references to the parent
 * Devis, a Tva and a Prestation. A foreign collection gathers the Detail_pfp rows that point back
 * at this line. Nothing here computes totals: the numbers are only stored and read back. toString
 * renders the set scalar fields and the three references, space separated.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneDevis")
public class LigneDevis implements Serializable {

	 
	private static final long serialVersionUID = 1L;
 
	/**
	 * Generated by the database on insert unless it is already non-zero, which
	 * allowGeneratedIdInsert accepts. After create, ORMLite writes the assigned id back into this
	 * field.
	 */
	@DatabaseField(columnName = "idLigneDevis" ,generatedId = true,  allowGeneratedIdInsert = true)
	private int idLigneDevis;
	
	public int getIdLigneDevis() {
		return idLigneDevis;
	}

	public void setIdLigneDevis(int idLigneDevis) {
		this.idLigneDevis = idLigneDevis;
	}

	/**
	 * The column is named prix_unitaire, like the field, while LigneFacture and LigneBonRetour
	 * store their price as prixUnitaire. Queries across tables need the right name for each.
	 */
	@DatabaseField( columnName = "prix_unitaire", canBeNull = true)
	private Double prix_unitaire;

	public Double getPrix_unitaire() {
		return prix_unitaire;
	}

	public void setPrix_unitaire(Double prix_unitaire) {
		this.prix_unitaire = prix_unitaire;
	}

	@DatabaseField( columnName = "quantite", canBeNull = true)
	private Double quantite;

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	@DatabaseField( columnName = "nombre", canBeNull = true)
	private Double nombre;

	public Double getNombre() {
		return nombre;
	}

	public void setNombre(Double nombre) {
		this.nombre = nombre;
	}

	@DatabaseField( columnName = "detail_prestation", canBeNull = true)
	private String detail_prestation;

	public String getDetail_prestation() {
		return detail_prestation;
	}

	public void setDetail_prestation(String detail_prestation) {
		this.detail_prestation = detail_prestation;
	}

	@DatabaseField( columnName = "refFacture", canBeNull = true)
	private String refFacture;

	public String getRefFacture() {
		return refFacture;
	}

	public void setRefFacture(String refFacture) {
		this.refFacture = refFacture;
	}

	@DatabaseField( columnName = "refFactureAvoir", canBeNull = true)
	private String refFactureAvoir;


	public String getRefFactureAvoir() {
		return refFactureAvoir;
	}

	public void setRefFactureAvoir(String refFactureAvoir) {
		this.refFactureAvoir = refFactureAvoir;
	}

	@DatabaseField( columnName = "valeurTva", canBeNull = true)
	private Double valeurTva;
	
	public Double getValeurTva() {
		return valeurTva;
	}

	public void setValeurTva(Double valeurTva) {
		this.valeurTva = valeurTva;
	}

 
	@DatabaseField( columnName = "packe", canBeNull = true)
	private Double packe;

	public Double getPacke() {
		return packe;
	}

	public void setPacke(Double packe) {
		this.packe = packe;
	}

	@DatabaseField( columnName = "unitee", canBeNull = true)
	private Double unitee;

	public Double getUnitee() {
		return unitee;
	}

	public void setUnitee(Double unitee) {
		this.unitee = unitee;
	}


	@DatabaseField( columnName = "remise", canBeNull = true)
	private Double remise;

	public Double getRemise() {
		return remise;
	}

	public void setRemise(Double remise) {
		this.remise = remise;
	}


	@DatabaseField(canBeNull=true, columnName="description")
	private String description;
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	
	/**
	 * Stores the Devis id in devis_id, and foreignAutoRefresh loads that Devis when the line is
	 * read. Its own toString is what toString below prints for it.
	 */
	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="devis_id")
	private Devis devis;

	public Devis getDevis() {
		return devis;
	}

	public void setDevis(Devis devis) {
		this.devis = devis;
	}

	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="tva_id")
	private Tva tva;
	
	public Tva getTva() {
		return tva;
	}

	public void setTva(Tva tva) {
		this.tva = tva;
	}

	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="prestation_id")
	private Prestation prestation;
	
	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}
	/**
	 * ORMLite fills this with the Detail_pfp rows whose foreign field refers to this line, which
	 * requires Detail_pfp to declare such a field. On a new object it stays null until a DAO loads
	 * the line or a caller assigns it. Unless it is marked eager, the collection is lazy, so
	 * iterating it queries the Detail_pfp table each time. It is not included in toString.
	 */
	@ForeignCollectionField
	private ForeignCollection<Detail_pfp> detail_pfp;

	public ForeignCollection<Detail_pfp> getDetail_pfp() {
		return detail_pfp;
	}

	public void setDetail_pfp(ForeignCollection<Detail_pfp> detail_pfp) {
		this.detail_pfp = detail_pfp;
	}

	 
   @Override
    public String toString() {
	   SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy");
    	// Appends each non-null value and then a space, in field order. A line with prix_unitaire
    	// 10.0 and quantite 2.0 and nothing else gives "10.0 2.0 ". Description and the Detail_pfp
    	// collection are skipped, so the output is empty when only those are set.
    	StringBuilder result = new  StringBuilder();
    	if(getPrix_unitaire() != null ){
    	result.append(getPrix_unitaire()).append(" ");
    	}
    	if(getQuantite() != null ){
    	result.append(getQuantite()).append(" ");
    	}
    	if(getNombre() != null ){
    	result.append(getNombre()).append(" ");
    	}
    	if(getDetail_prestation() != null ){
    	result.append(getDetail_prestation()).append(" ");
    	}
    	if(getRefFacture() != null ){
    	result.append(getRefFacture()).append(" ");
    	}
    	if(getRefFactureAvoir() != null ){
    	result.append(getRefFactureAvoir()).append(" ");
    	}
    	if(getValeurTva() != null ){
    	result.append(getValeurTva()).append(" ");
    	}
    	if(getPacke() != null ){
    	result.append(getPacke()).append(" ");
    	}
    	if(getUnitee() != null ){
    	result.append(getUnitee()).append(" ");
    	}
    	if(getRemise() != null ){
    	result.append(getRemise()).append(" ");
    	}
    	if(getDevis() != null ){
    	result.append(getDevis().toString()).append(" ");
    	}
    	// Tva and Prestation appear after Devis, so the text of the parent comes before the tax
    	// and item details.
    	if(getTva() != null ){
    	result.append(getTva().toString()).append(" ");
    	}
    	if(getPrestation() != null ){
    	result.append(getPrestation().toString()).append(" ");
    	}
    	 
    	return result.toString();
    }

}
