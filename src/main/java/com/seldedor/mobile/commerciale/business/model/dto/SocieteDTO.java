/*
 * Holds a company's identity and contact details: a Long id plus text fields for name, address,
 * phone numbers, e-mail, website, fax, city, several identifiers, activity, capital and bank
 * account. Every field except the id is a String, so values such as capital are kept as given,
 * with no numeric parsing or checking. The class has no logic beyond its accessors.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure,
 * and adding or removing a field changes it.
 */
@SuppressWarnings("serial")
public class SocieteDTO implements Serializable {

	private Long idSociete;
	private String denomination;
	private String adresse;
	private String nis;
	private String nif;
	private String telephone;
	private String rib;
	private String portable;
	private String email;
	private String siteInternet;
	private String fax;
	/**
	 * Only field with a non-null default, so a new instance reports an empty city rather than
	 * null.
	 */
	private String ville="";
	
	private String uiid;
	private String registreCommerce;//rc
	private String articleImposition;//ai
	private String actvite;
	private String capitaleSociale;
	private String compteBancaire;

	/**
	 * Leaves every field null except ville, so instances are filled in through the setters.
	 */
	public SocieteDTO() {
	}

	public Long getIdSociete() {
		return idSociete;
	}

	public void setIdSociete(Long idSociete) {
		this.idSociete = idSociete;
	}

	public String getDenomination() {
		return denomination;
	}

	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getNis() {
		return nis;
	}

	public void setNis(String nis) {
		this.nis = nis;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getRib() {
		return rib;
	}

	public void setRib(String rib) {
		this.rib = rib;
	}

	public String getPortable() {
		return portable;
	}

	public void setPortable(String portable) {
		this.portable = portable;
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

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getVille() {
		return ville;
	}

	public void setVille(String ville) {
		this.ville = ville;
	}

	public String getUiid() {
		return uiid;
	}

	public void setUiid(String uiid) {
		this.uiid = uiid;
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

	public String getActvite() {
		return actvite;
	}

	public void setActvite(String actvite) {
		this.actvite = actvite;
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

}
