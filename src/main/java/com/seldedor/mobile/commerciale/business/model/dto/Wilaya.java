/*
 * Holds one wilaya's id, label and code, along with its Adresse and Daira sets, as a serializable
 * value object. The getters and setters read and replace the fields directly, and toString prints
 * only the scalar fields that are set.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class Wilaya implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer idWilaya;
	private String libelle;
	private Integer codeWilaya;
	/**
	 * Both sets start empty, so the getters return a non-null set unless a setter has passed null.
	 */
	private Set<Adresse> adresse = new HashSet<>();
	private Set<Daira> daira = new HashSet<>();

	public Integer getIdWilaya() {
		return idWilaya;
	}

	public void setIdWilaya(Integer idWilaya) {
		this.idWilaya = idWilaya;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Integer getCodeWilaya() {
		return codeWilaya;
	}

	public void setCodeWilaya(Integer codeWilaya) {
		this.codeWilaya = codeWilaya;
	}

	public Set<Adresse> getAdresse() {
		return adresse;
	}

	public void setAdresse(Set<Adresse> adresse) {
		this.adresse = adresse;
	}

	public Set<Daira> getDaira() {
		return daira;
	}

	public void setDaira(Set<Daira> daira) {
		this.daira = daira;
	}

	@Override
	public String toString() {
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		// Each non-null field is followed by a space: id 3, label Nord and code 7 give "3 Nord 7
		// ", and all-null fields give an empty string.
		if (getIdWilaya() != null)
			result.append(getIdWilaya()).append(" ");
		if (getLibelle() != null)
			result.append(getLibelle()).append(" ");
		if (getCodeWilaya() != null)
			result.append(getCodeWilaya()).append(" ");
		return result.toString();
	}

}
