/*
 * Serializable holder that pairs a code, libelle and Integer identifiant with a set of
 * TableRestaurant entries. The set starts as an empty HashSet, so getTableRestaurant is non-null
 * unless a caller passes null to the setter, which keeps the caller's set itself.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class EtatTable implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private Integer identifiant;
    private String libelle;
    /**
     * Being a HashSet, it has no order, and duplicates are decided by TableRestaurant's equals and
     * hashCode.
     */
    private Set<TableRestaurant> tableRestaurant = new HashSet<TableRestaurant>();

    public EtatTable() {

	super();
    }

    public Integer getIdentifiant() {
	return identifiant;
    }

    public void setIdentifiant(Integer identifiant) {
	this.identifiant = identifiant;
    }

    public String getCode() {
	return code;
    }

    public void setCode(String code) {
	this.code = code;
    }

    public String getLibelle() {
	return libelle;
    }

    public void setLibelle(String libelle) {
	this.libelle = libelle;
    }

    public Set<TableRestaurant> getTableRestaurant() {
	return tableRestaurant;
    }

    public void setTableRestaurant(Set<TableRestaurant> tableRestaurant) {
	this.tableRestaurant = tableRestaurant;
    }

    /**
     * Prints code, libelle, then identifiant, each followed by a space; nulls and the table set
     * are left out. For example, code "T1", identifiant 4 and a null libelle give "T1 4 ".
     */
    public String toString() {

	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	StringBuilder result = new StringBuilder();
	if (getCode() != null) {
	    result.append(getCode()).append(" ");
	}

	if (getLibelle() != null) {
	    result.append(getLibelle()).append(" ");
	}

	if (getIdentifiant() != null) {
	    result.append(getIdentifiant()).append(" ");
	}

	return result.toString();
    }
}
