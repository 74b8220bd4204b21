/*
 * Maps the company profile row of the Societe table through ORMLite: identity, contact details,
 * legal and tax numbers, bank details and an activation flag, all text except the generated id and
 * the flag. Every field has a plain getter and setter, and nothing here checks or formats a value,
 * so code printing these fields must handle nulls and unchecked text itself.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The company using the app, printed on every document. Only one row is kept; activate holds
 * the licence server answer given at registration.
 */
@DatabaseTable(tableName = "Societe")
public class Societe implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Left at 0, the database generates the id on insert; allowGeneratedIdInsert keeps an id set
	 * beforehand.
	 */
	@DatabaseField(columnName = "idSociete", allowGeneratedIdInsert = true, generatedId = true)
	private int idSociete;
	@DatabaseField(columnName = "denomination", canBeNull = true)
	private String denomination;
	/**
	 * columnName fixes the stored name as actvite, so the Java field can be renamed without
	 * touching the table, while changing columnName needs the table changed too.
	 */
	@DatabaseField(columnName = "actvite", canBeNull = true)
	private String actvite;
	@DatabaseField(columnName = "adresse", canBeNull = true)
	private String adresse;
	@DatabaseField(columnName = "ville", canBeNull = true)
	private String ville;
	@DatabaseField(columnName = "telephone", canBeNull = true)
	private String telephone;
	@DatabaseField(columnName = "portable", canBeNull = true)
	private String portable;
	@DatabaseField(columnName = "fax", canBeNull = true)
	private String fax;
	/**
	 * Kept exactly as given; no address format is checked here.
	 */
	@DatabaseField(columnName = "email", canBeNull = true)
	private String email;
	@DatabaseField(columnName = "siteInternet", canBeNull = true)
	private String siteInternet;
	/**
	 * nif, nis, registreCommerce and articleImposition are text, so leading zeros and separators
	 * survive as typed.
	 */
	@DatabaseField(columnName = "nif", canBeNull = true)
	private String nif;
	@DatabaseField(columnName = "nis", canBeNull = true)
	private String nis;
	@DatabaseField(columnName = "registreCommerce", canBeNull = true)
	private String registreCommerce;
	@DatabaseField(columnName = "articleImposition", canBeNull = true)
	private String articleImposition;
	/**
	 * The capital is text, not a number, so it is printed as entered and never used in arithmetic
	 * here.
	 */
	@DatabaseField(columnName = "capitaleSociale", canBeNull = true)
	private String capitaleSociale;
	/**
	 * Bank details are two free text fields, compteBancaire and rib, with no format checked by
	 * this class.
	 */
	@DatabaseField(columnName = "compteBancaire", canBeNull = true)
	private String compteBancaire;
	@DatabaseField(columnName = "rib", canBeNull = true)
	private String rib;
	/**
	 * Primitive boolean: always stored as true or false, and false for a row built without calling
	 * setActivate.
	 */
	@DatabaseField(columnName = "activate", canBeNull = true)
	private boolean activate;

	public int getIdSociete() {
		return idSociete;
	}

	public void setIdSociete(int idSociete) {
		this.idSociete = idSociete;
	}

	public String getDenomination() {
		return denomination;
	}

	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}

	public String getActvite() {
		return actvite;
	}

	public void setActvite(String actvite) {
		this.actvite = actvite;
	}

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getVille() {
		return ville;
	}

	public void setVille(String ville) {
		this.ville = ville;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPortable() {
		return portable;
	}

	public void setPortable(String portable) {
		this.portable = portable;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSiteInternet() {
		return siteInternet;
	}

	public void setSiteInternet(String siteInternet) {
		this.siteInternet = siteInternet;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getNis() {
		return nis;
	}

	public void setNis(String nis) {
		this.nis = nis;
	}

	public String getRegistreCommerce() {
		return registreCommerce;
	}

	public void setRegistreCommerce(String registreCommerce) {
		this.registreCommerce = registreCommerce;
	}

	public String getArticleImposition() {
		return articleImposition;
	}

	public void setArticleImposition(String articleImposition) {
		this.articleImposition = articleImposition;
	}

	public String getCapitaleSociale() {
		return capitaleSociale;
	}

	public void setCapitaleSociale(String capitaleSociale) {
		this.capitaleSociale = capitaleSociale;
	}

	public String getCompteBancaire() {
		return compteBancaire;
	}

	public void setCompteBancaire(String compteBancaire) {
		this.compteBancaire = compteBancaire;
	}

	public String getRib() {
		return rib;
	}

	public void setRib(String rib) {
		this.rib = rib;
	}

	public boolean isActivate() {
		return activate;
	}

	public void setActivate(boolean activate) {
		this.activate = activate;
	}
}
