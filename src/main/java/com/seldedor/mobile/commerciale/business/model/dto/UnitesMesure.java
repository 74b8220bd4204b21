/*
 * Describes one unit of measure by id, code and label, together with the set of services that use
 * it; toString gives a short space-separated label.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class UnitesMesure implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Identifiant de l'unité
	 */
	private Integer id;
	/**
	 * Code de l'unité
	 */
	private String code;
	/**
	 * Libellé de l'unité
	 */
	private String libelle;
	/**
	 * Liste de prestatio associés à une unite
	 */
	private Set<PrestationDTO> prestation = new HashSet<PrestationDTO>();
	

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * Returns the live set, which starts empty, so callers can add services to it directly without
	 * calling the setter.
	 */
	public Set<PrestationDTO> getPrestation() {
		return prestation;
	}

	public void setPrestation(Set<PrestationDTO> prestation) {
		this.prestation = prestation;
	}

	@Override
	public String toString() {
		// Create SimpleDateFormat instance. The pattern used here dd/MM/yyyy
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		// The order is code, libelle, then id, each followed by a space and skipped when null;
		// code "KG", libelle "Kilogramme" and id 2 give "KG Kilogramme 2 ".
		StringBuilder resultat = new StringBuilder();
		if (getCode() != null)
			resultat.append(getCode() + " ");
		if (getLibelle() != null)
			resultat.append(getLibelle() + " ");
		if (getId() != null)
			resultat.append(getId() + " ");
		return resultat.toString();
	}
}
