/*
 * Plain holder for one department, an id and a name, whose toString returns the name.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * A department a document is issued for.
 */
public class Departement implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so the id may be null; unboxing it without a check throws NullPointerException.
	 */
	private Integer idDepartement;
	private String departement;

	public Integer getIdDepartement() {
		return idDepartement;
	}

	public void setIdDepartement(Integer idDepartement) {
		this.idDepartement = idDepartement;
	}

	public String getDepartement() {
		return departement;
	}

	public void setDepartement(String departement) {
		this.departement = departement;
	}

	/**
	 * The departement, or "" when null.
	 */
	@Override
	public String toString() {
		// Returning "" avoids the text "null" wherever the object is turned into a string, for
		// example by concatenation.
		return departement != null ? departement : "";
	}

}
