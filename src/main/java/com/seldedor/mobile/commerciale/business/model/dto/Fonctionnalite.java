/*
 * Plain holder of a Long id and the list of its RoleFonctionnalite links.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A function of the application that roles are granted through RoleFonctionnalite.
 */
public class Fonctionnalite implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long idFonctionnalite;
	/**
	 * The setter keeps the caller's list itself, not a copy, so later changes by the caller show
	 * through; the field stays null until set.
	 */
	private List<RoleFonctionnalite> roleFonctionnalite;

	public Long getIdFonctionnalite() {
		return idFonctionnalite;
	}

	public void setIdFonctionnalite(Long idFonctionnalite) {
		this.idFonctionnalite = idFonctionnalite;
	}

	public List<RoleFonctionnalite> getRoleFonctionnalite() {
		return roleFonctionnalite;
	}

	public void setRoleFonctionnalite(List<RoleFonctionnalite> roleFonctionnalite) {
		this.roleFonctionnalite = roleFonctionnalite;
	}
}
