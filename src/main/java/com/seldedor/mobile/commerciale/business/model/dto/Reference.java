/*
 * Serializable pair of an Integer id and a label, both null until set by their setters; it keeps
 * Object's default toString and equality.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * A charge category as the server sends it.
 */
public class Reference implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String libelle;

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
}
