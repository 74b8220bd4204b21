/*
 * Serializable holder of a person's Integer id and one combined name string, both null until set;
 * toString turns a missing name into empty text, so concatenation or display never shows "null".
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * A participant named on an invoice.
 */
public class Personne implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer idPersonne;
	private String nom_prenom;

	public Integer getIdPersonne() {
		return idPersonne;
	}

	public void setIdPersonne(Integer idPersonne) {
		this.idPersonne = idPersonne;
	}

	public String getNom_prenom() {
		return nom_prenom;
	}

	public void setNom_prenom(String nom_prenom) {
		this.nom_prenom = nom_prenom;
	}

	/**
	 * The nom_prenom, or "" when null.
	 */
	@Override
	public String toString() {
		return nom_prenom != null ? nom_prenom : "";
	}

}
