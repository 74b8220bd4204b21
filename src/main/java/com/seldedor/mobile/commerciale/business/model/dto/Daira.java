/*
 * Represents an administrative district with an id, a numeric code, nom and nomAr, its Wilaya and
 * the set of its Commune entries, plus a text summary.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class Daira implements Serializable {

    private static final long serialVersionUID = 1L;


	private Integer idDaira;
	private Integer code;
	private String nom;
	private String nomAr;
	private Wilaya wilaya;
	/**
	 * Starts as an empty HashSet. The setter replaces it, so changes to the old set no longer
	 * affect this object.
	 */
	private Set<Commune> commune = new HashSet<Commune>();


	public Integer getIdDaira() {
		return idDaira;
	}
	public void setIdDaira(Integer idDaira) {
		this.idDaira = idDaira;
	}
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public String getNomAr() {
		return nomAr;
	}
	public void setNomAr(String nomAr) {
		this.nomAr = nomAr;
	}
	public Set<Commune> getCommune() {
		return commune;
	}
	public void setCommune(Set<Commune> commune) {
		this.commune = commune;
	}
	public Wilaya getWilaya() {
		return wilaya;
	}
	public void setWilaya(Wilaya wilaya) {
		this.wilaya = wilaya;
	}
	/**
	 * Appends id, code, nom, nomAr and the wilaya's own text, skipping nulls and following each
	 * part with a space. The commune set is left out, so printing a Daira does not walk its
	 * communes.
	 */
	@Override
    public String toString() {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        final StringBuilder result = new StringBuilder();

        if (getIdDaira()!=null)
                result.append(getIdDaira()).append(" ");
        if (getCode()!=null)
        result.append(getCode()).append(" ");
        if (getNom()!=null)
        result.append(getNom()).append(" ");
        if (getNomAr()!=null)
        result.append(getNomAr()).append(" ");
        if (getWilaya()!=null)
         result.append(getWilaya().toString()).append(" ");

		return result.toString();
    }
}
