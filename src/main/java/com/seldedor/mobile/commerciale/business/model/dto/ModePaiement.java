/*
 * Describes a payment mode by id, label and code. It keeps the payments made with it in a HashSet
 * and its closing lines in a list. Both collections start empty, so their getters return empty
 * collections rather than null until a setter replaces them. The setters store the caller's
 * collection itself, so later changes by the caller show through.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModePaiement implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String libelle;

	private String code;

	/**
	 * Duplicate payments are dropped according to PaiementDTO's own equals and hashCode.
	 */
	private Set<PaiementDTO> paiement = new HashSet<PaiementDTO>();

	private List<LigneClotureModePaiement> ligneClotureModePaiements = new ArrayList<LigneClotureModePaiement>();

	public ModePaiement() {
		super();
	}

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Set<PaiementDTO> getPaiement() {
		return paiement;
	}

	public void setPaiement(Set<PaiementDTO> paiement) {
		this.paiement = paiement;
	}

	/**
	 * Shows only the id and the label, each followed by a space. Id 2 with label "Cash" gives "2
	 * Cash ".
	 */
	@Override
	public String toString() {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		if (this.getId() != null) {
			result.append(this.getId()).append(" ");
		}
		if (this.getLibelle() != null) {
			result.append(this.getLibelle()).append(" ");
		}
		return result.toString();

	}

	/**
	 * The getter and setter names differ by a trailing s, so JavaBeans tools such as Jackson treat
	 * them as two properties, ligneClotureModePaiement and ligneClotureModePaiements.
	 */
	public List<LigneClotureModePaiement> getLigneClotureModePaiement() {
		return ligneClotureModePaiements;
	}

	public void setLigneClotureModePaiements(List<LigneClotureModePaiement> ligneClotureModePaiements) {
		this.ligneClotureModePaiements = ligneClotureModePaiements;
	}

	/**
	 * Defers to Object.equals, so two payment modes are equal only when they are the same
	 * instance, even if their ids match.
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

}
