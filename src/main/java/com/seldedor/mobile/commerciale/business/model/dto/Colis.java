/*
 * Describes a package unit with an id, a code, a label and a unit value, linked to its
 * PrestationDTO, and produces a short text form.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class Colis implements Serializable {

	private Integer id;
	private String codeColis;
	private String libelle;
	private Double valeurUnite;
	/**
	 * Back side of Jackson's default reference pair. prestation is not written to JSON, and it is
	 * set while reading when the parent prestation holds this package on its managed side.
	 */
	@JsonBackReference
	@JsonInclude(JsonInclude.Include.NON_NULL)
    private PrestationDTO prestation;
	
	private static final long serialVersionUID = 1L;
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCodeColis() {
		return codeColis;
	}

	public void setCodeColis(String codeColis) {
		this.codeColis = codeColis;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Double getValeurUnite() {
		return valeurUnite;
	}

	public void setValeurUnite(Double valeurUnite) {
		this.valeurUnite = valeurUnite;
	}

	
	

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	/**
	 * Appends code, label, unit value, id and then the prestation's own text, each non-null part
	 * followed by a space. With code "K1", label "Carton", value 12.0, id 4 and no prestation it
	 * returns "K1 Carton 12.0 4 ".
	 */
	@Override
    public String toString() {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        final StringBuilder result = new StringBuilder();

        if (getCodeColis()!=null)
                result.append(getCodeColis()).append(" ");
        if (getLibelle()!=null)
        result.append(getLibelle()).append(" ");
        if (getValeurUnite()!=null)
        result.append(getValeurUnite()).append(" ");
        if (getId()!=null)
        result.append(getId()).append(" ");
        if (getPrestation()!=null)
        result.append(getPrestation().toString()).append(" ");

		return result.toString();
    }
}
