package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * A commune of an address or of a daira.
 */
public class Commune implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer idCommune;
	private String libelle;

	public Integer getIdCommune() {
		return idCommune;
	}

	public void setIdCommune(Integer idCommune) {
		this.idCommune = idCommune;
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
