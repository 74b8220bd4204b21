/*
 * Serializable account-type value holding an Integer id and a label; toString gives the label or
 * empty text, so it can be shown directly wherever objects appear by their string form.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * Kind of an account.
 */
public class TypeCompte implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer idTypeCompte;
	private String libelle;

	public Integer getIdTypeCompte() {
		return idTypeCompte;
	}

	public void setIdTypeCompte(Integer idTypeCompte) {
		this.idTypeCompte = idTypeCompte;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * The libelle, or "" when null.
	 */
	@Override
	public String toString() {
		return libelle != null ? libelle : "";
	}

}
