/*
 * Maps one line of a Facture in the LigneFacture table through ORMLite. It holds the unit price
 * and quantity with pack and unit counts, a timbre amount, a tax value, a remise, and the Doubles
 * benificePAMP and benificeDernierPrixAchat. It also holds a detail text, a description, and
 * foreign references to the Facture, a Tva and a Prestation. Every column except the id is
 * nullable, so arithmetic on the boxed getters must check for null first to avoid an unboxing
 * NullPointerException. toString lists every set value except description, space separated.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneFacture")
public class LigneFacture implements Serializable {

	
	
	private final static String PRIX_KEY = "prix";
	private final static String QUANTITE_KEY = "quantite";
	private final static String VALEURTVA_KEY = "vtva";
	private final static String DETAL_KEY = "detal";
	private final static String UNITES_KEY = "unites";
	private final static String PRESTATION_KEY = "produit";
	private final static String TVA_KEY = "tva";
	private final static String TIMBRE_KEY = "timbre";
	private final static String PACK_KEY = "pack";
	private final static String REMISE_KEY = "remise";
	private final static String BNDF_KEY = "bndf";
	private final static String FACTURE_KEY = "facture";
	private final static String BNFPP_KY = "bnfpp";

	 
	private static final long serialVersionUID = 1L;
	
	
 
	/**
	 * The database assigns this id on insert, and ORMLite writes it back into the field after
	 * create. allowGeneratedIdInsert lets an already non-zero id be inserted as is.
	 */
	@DatabaseField(columnName = "idLigneFacture" ,generatedId = true,  allowGeneratedIdInsert = true)
	private int idLigneFacture;

	public int getIdLigneFacture() {
		return idLigneFacture;
	}

	public void setIdLigneFacture(int idLigneFacture) {
		this.idLigneFacture = idLigneFacture;
	}
	
	@DatabaseField( columnName = "prixUnitaire", canBeNull = true)
	private Double prixUnitaire;

	public Double getPrixUnitaire() {
		return prixUnitaire;
	}

	public void setPrixUnitaire(Double prixUnitaire) {
		this.prixUnitaire = prixUnitaire;
	}

	@DatabaseField( columnName = "quantite", canBeNull = true)
	private Double quantite;

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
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

	@DatabaseField( columnName = "timbre", canBeNull = true)
	private Double timbre;

	public Double getTimbre() {
		return timbre;
	}

	public void setTimbre(Double timbre) {
		this.timbre = timbre;
	}

	@DatabaseField( columnName = "detail_prestation", canBeNull = true)
	private String detail_prestation;

	public String getDetail_prestation() {
		return detail_prestation;
	}

	public void setDetail_prestation(String detail_prestation) {
		this.detail_prestation = detail_prestation;
	}


	@DatabaseField( columnName = "valeurTva", canBeNull = true)
	private Double valeurTva;


	public Double getValeurTva() {
		return valeurTva;
	}

	public void setValeurTva(Double valeurTva) {
		this.valeurTva = valeurTva;
	}

	@DatabaseField( columnName = "remise", canBeNull = true)
	private Double remise;
	 

	public Double getRemise() {
		return remise;
	}

	public void setRemise(Double remise) {
		this.remise = remise;
	}
	
	/**
	 * Stored exactly as given. Nothing in this class derives it from prixUnitaire, quantite or
	 * remise, so it stays null unless a caller sets it.
	 */
	@DatabaseField( columnName = "benificePAMP", canBeNull = true)
	private Double benificePAMP;
	 

	public Double getBenificePAMP() {
		return benificePAMP;
	}

	public void setBenificePAMP(Double benificePAMP) {
		this.benificePAMP = benificePAMP;
	}
	
	@DatabaseField( columnName = "benificeDernierPrixAchat", canBeNull = true)
	private Double benificeDernierPrixAchat;
	 

	public Double getBenificeDernierPrixAchat() {
		return benificeDernierPrixAchat;
	}

	public void setBenificeDernierPrixAchat(Double benificeDernierPrixAchat) {
		this.benificeDernierPrixAchat = benificeDernierPrixAchat;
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
	 * The facture_id column holds the parent Facture's id. With foreignAutoRefresh, each loaded
	 * line runs a query to fill that Facture, which adds up when many lines are read at once.
	 */
	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="facture_id")
	private Facture facture;

	public Facture getFacture() {
		return facture;
	}

	public void setFacture(Facture facture) {
		this.facture = facture;
	}

	/**
	 * This links a Tva row, while valeurTva is a separate number stored on the line itself.
	 * Nothing in this class keeps the two consistent.
	 */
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

	 
   @Override
    public String toString() {
	   SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy");
    	// Builds the summary in field order, appending a value and a space only when the value is
    	// non-null. With only quantite 3.0 and remise 0.0 set, the result is "3.0 0.0 ", because a
    	// zero is still printed while a null is skipped.
    	StringBuilder result = new  StringBuilder();
    	if(getPrixUnitaire() != null){
    	result.append(getPrixUnitaire()).append(" ");
    	}
    	if(getQuantite() != null){
    	result.append(getQuantite()).append(" ");
    	}
    	if(getPacke() != null){
    	result.append(getPacke()).append(" ");
    	}
    	if(getUnitee() != null){
    	result.append(getUnitee()).append(" ");
    	}
    	if(getTimbre() != null){
    	result.append(getTimbre()).append(" ");
    	}
    	if(getDetail_prestation() != null){
    	result.append(getDetail_prestation()).append(" ");
    	}
    	if(getValeurTva() != null){
    	result.append(getValeurTva()).append(" ");
    	}
    	if(getRemise() != null){
    	result.append(getRemise()).append(" ");
    	}
    	if(getBenificePAMP() != null){
    	result.append(getBenificePAMP()).append(" ");
    	}
    	if(getBenificeDernierPrixAchat() != null){
    	result.append(getBenificeDernierPrixAchat()).append(" ");
    	}
    	// Referenced objects print through their own toString, so this text grows with whatever
    	// those classes include.
    	if(getFacture() != null){
    	result.append(getFacture().toString()).append(" ");
    	}
    	if(getTva() != null){
    	result.append(getTva().toString()).append(" ");
    	}
    	if(getPrestation() != null){
    	result.append(getPrestation().toString()).append(" ");
    	}
    	 
    	return result.toString();
    }

}
