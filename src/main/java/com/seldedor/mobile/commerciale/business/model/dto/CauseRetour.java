/*
 * Describes a return cause with an id, a code and a label, plus the return lines that cite it, and
 * renders a short text form.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class CauseRetour implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private Integer idCause;
	private String codeCause;
	private String libelleCause;
	/**
	 * Starts as an empty set so callers can add lines without a null check. setBonRetourPrestation
	 * replaces the whole set, null included.
	 */
	private Set<BonRetourPrestationDTO> bonRetourPrestation = new HashSet<BonRetourPrestationDTO>();

	public Integer getIdCause() {
		return idCause;
	}
	public void setIdCause(Integer idCause) {
		this.idCause = idCause;
	}
	public String getCodeCause() {
		return codeCause;
	}
	public void setCodeCause(String codeCause) {
		this.codeCause = codeCause;
	}
	public String getLibelleCause() {
		return libelleCause;
	}
	public void setLibelleCause(String libelleCause) {
		this.libelleCause = libelleCause;
	}
	public Set<BonRetourPrestationDTO> getBonRetourPrestation() {
		return bonRetourPrestation;
	}
	public void setBonRetourPrestation(Set<BonRetourPrestationDTO> bldPres) {
		this.bonRetourPrestation = bldPres;
	}
	/**
	 * Appends code, label and id in that order, each followed by a space and skipped when null.
	 * For code "C1", label "Casse" and id 3 the result is "C1 Casse 3 ".
	 */
	@Override
    public String toString() {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        final StringBuilder result = new StringBuilder();
        if (getCodeCause()!=null)
                result.append(getCodeCause()).append(" ");
        if (getLibelleCause()!=null)
        result.append(getLibelleCause()).append(" ");
        if (getIdCause()!=null)
        result.append(getIdCause()).append(" ");

		return result.toString();
    }
	

}
