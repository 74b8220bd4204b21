/*
 * Holds one address book contact in memory; name, email and number are set once by a constructor
 * and have no setters, so only selected changes afterwards.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * A contact read from the phone's address book, with the selection state of the invite lists.
 */
public class Contacte implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nom;
	private String email;
	private String numero;
	private boolean selected;

	/**
	 * The two shorter constructors pass email as null, so contacts built from a name and number
	 * alone have no email; this one also starts unselected.
	 */
	public Contacte(String nom, String numero) {
		this(nom, null, numero, false);
	}

	public Contacte(String nom, String numero, boolean selected) {
		this(nom, null, numero, selected);
	}

	public Contacte(String nom, String email, String numero, boolean selected) {
		this.nom = nom;
		this.email = email;
		this.numero = numero;
		this.selected = selected;
	}

	public String getNom() {
		return nom;
	}

	public String getEmail() {
		return email;
	}

	public String getNumero() {
		return numero;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
