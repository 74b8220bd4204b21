/*
 * Serializable movement-type value with an Integer id and a label, both null until set; toString
 * returns the label, falling back to empty text, so objects without a label render as blank.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * Kind of a cash movement.
 */
public class TypeMouvement implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer idTypeMouvement;
	private String libelle;

	public Integer getIdTypeMouvement() {
		return idTypeMouvement;
	}

	public void setIdTypeMouvement(Integer idTypeMouvement) {
		this.idTypeMouvement = idTypeMouvement;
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
