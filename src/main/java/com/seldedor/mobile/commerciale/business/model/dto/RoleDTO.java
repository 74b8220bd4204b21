/*
 * Serializable role with a text code, a label and a list of RoleFonctionnalite entries. The list
 * starts null and the setter keeps the caller's reference, so changes made through either handle
 * show in both; check for null before iterating.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A user role; codeRole holds the local Role id as text.
 */
public class RoleDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String codeRole;
	private String libelle;
	private List<RoleFonctionnalite> roleFonctionnalite;

	public String getCodeRole() {
		return codeRole;
	}

	public void setCodeRole(String codeRole) {
		this.codeRole = codeRole;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public List<RoleFonctionnalite> getRoleFonctionnalite() {
		return roleFonctionnalite;
	}

	public void setRoleFonctionnalite(List<RoleFonctionnalite> roleFonctionnalite) {
		this.roleFonctionnalite = roleFonctionnalite;
	}
}
