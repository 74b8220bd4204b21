package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * A third-party type with the clients and unit prices tied to it.
 */
public class TypeTier implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifiant du type de tiers
	 */
	private Integer id;

	/**
	 * Libellé du type de tiers
	 */
	private String libelle;

	/**
	 * Liste des clients associés à ce type de tiers
	 */
	private Set<ClientDTO> client = new HashSet<ClientDTO>();

	/**
	 * Liste de prix unitaires associés à un type client
	 */
	private Set<PrixUnitaire> prixUnitaire = new HashSet<PrixUnitaire>();

	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Set<ClientDTO> getClient() {
		return client;
	}

	public void setClient(Set<ClientDTO> client) {
		this.client = client;
	}

	public Set<PrixUnitaire> getPrixUnitaire() {
		return prixUnitaire;
	}

	public void setPrixUnitaire(Set<PrixUnitaire> prixUnitaire) {
		this.prixUnitaire = prixUnitaire;
	}

	/**
	 * Only id then libelle, each followed by a space and skipped when null; the client and price
	 * sets are left out. Id 2 and libelle "A" give "2 A ".
	 */
	@Override
	public String toString() {
		// Create SimpleDateFormat instance. The pattern used here dd/MM/yyyy
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder resultat = new StringBuilder();
		if (getId() != null)
			resultat.append(getId() + " ");
		if (getLibelle() != null)
			resultat.append(getLibelle() + " ");
		return resultat.toString();
	}
}
