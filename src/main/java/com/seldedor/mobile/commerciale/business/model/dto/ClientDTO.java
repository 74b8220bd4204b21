/*
 * Carries one client between the app and the server as a plain bean: identity, address and contact
 * fields, legal numbers, balances, position, type, state, and a nested price list and sector. It
 * has no mapping annotations of its own, so a getter-based JSON mapper names each property after
 * its getter, and getCode_client gives code_client with its underscore. Fields start null, 0 or
 * false until set.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * Client exchanged with the server. code_client is the key both sides match clients on; etat
 * tells an active client; intTypeTier is the local TypeTier id.
 */
public class ClientDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Depot of the device that sends the client.
	 */
	private Integer idDepotRef;
	/**
	 * Text, so a code such as 007 keeps its leading zeros.
	 */
	private String code_client;
	private String uniquecode;
	/**
	 * nom_prenom and raison_sociale are separate, so a client can carry a person's name, a company
	 * name or both; neither is required here.
	 */
	private String nom_prenom;
	private String raison_sociale;
	private String civilite;
	private String adresse;
	private String ville;
	private String code_postale;
	private String pays;
	private String telephone;
	private String portable;
	private String fax;
	/**
	 * Contact fields are free text with no checks, so a phone number keeps any spaces or prefix as
	 * typed.
	 */
	private String email;
	private String numeroFiscale;
	private String numeroRegistre;
	private String articleImposition;
	private String numero_compte;
	private String photopath;
	/**
	 * Primitive, so a null or missing value reads 0.
	 */
	private double creance;
	/**
	 * Also primitive, so creance and creanceInitial both read 0 when absent, and a client with no
	 * debt looks the same as one whose balance was never sent.
	 */
	private double creanceInitial;
	/**
	 * lat and lng are boxed, unlike the balances, so a client with no known position keeps null
	 * instead of being placed at 0 and 0; unboxing them without a check throws
	 * NullPointerException.
	 */
	private Double lat;
	private Double lng;
	/**
	 * Boxed, so null marks a missing type; unboxing it for an int comparison or switch throws
	 * NullPointerException.
	 */
	private Integer intTypeTier;
	/**
	 * Primitive, so a client built without setEtat counts as inactive, false.
	 */
	private boolean etat;
	/**
	 * Nested DTOs, each null until set.
	 */
	private MultiprixDTO multiprix;
	private SecteurDTO secteur;

	public Integer getIdDepotRef() {
		return idDepotRef;
	}

	public void setIdDepotRef(Integer idDepotRef) {
		this.idDepotRef = idDepotRef;
	}

	public String getCode_client() {
		return code_client;
	}

	public void setCode_client(String code_client) {
		this.code_client = code_client;
	}

	public String getUniquecode() {
		return uniquecode;
	}

	public void setUniquecode(String uniquecode) {
		this.uniquecode = uniquecode;
	}

	public String getNom_prenom() {
		return nom_prenom;
	}

	public void setNom_prenom(String nom_prenom) {
		this.nom_prenom = nom_prenom;
	}

	public String getRaison_sociale() {
		return raison_sociale;
	}

	public void setRaison_sociale(String raison_sociale) {
		this.raison_sociale = raison_sociale;
	}

	public String getCivilite() {
		return civilite;
	}

	public void setCivilite(String civilite) {
		this.civilite = civilite;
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

	public String getCode_postale() {
		return code_postale;
	}

	public void setCode_postale(String code_postale) {
		this.code_postale = code_postale;
	}

	public String getPays() {
		return pays;
	}

	public void setPays(String pays) {
		this.pays = pays;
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

	public String getNumeroFiscale() {
		return numeroFiscale;
	}

	public void setNumeroFiscale(String numeroFiscale) {
		this.numeroFiscale = numeroFiscale;
	}

	public String getNumeroRegistre() {
		return numeroRegistre;
	}

	public void setNumeroRegistre(String numeroRegistre) {
		this.numeroRegistre = numeroRegistre;
	}

	public String getArticleImposition() {
		return articleImposition;
	}

	public void setArticleImposition(String articleImposition) {
		this.articleImposition = articleImposition;
	}

	public String getNumero_compte() {
		return numero_compte;
	}

	public void setNumero_compte(String numero_compte) {
		this.numero_compte = numero_compte;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public double getCreance() {
		return creance;
	}

	public void setCreance(double creance) {
		this.creance = creance;
	}

	public double getCreanceInitial() {
		return creanceInitial;
	}

	public void setCreanceInitial(double creanceInitial) {
		this.creanceInitial = creanceInitial;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Integer getIntTypeTier() {
		return intTypeTier;
	}

	public void setIntTypeTier(Integer intTypeTier) {
		this.intTypeTier = intTypeTier;
	}

	public boolean isEtat() {
		return etat;
	}

	public void setEtat(boolean etat) {
		this.etat = etat;
	}

	public MultiprixDTO getMultiprix() {
		return multiprix;
	}

	public void setMultiprix(MultiprixDTO multiprix) {
		this.multiprix = multiprix;
	}

	public SecteurDTO getSecteur() {
		return secteur;
	}

	public void setSecteur(SecteurDTO secteur) {
		this.secteur = secteur;
	}
}
