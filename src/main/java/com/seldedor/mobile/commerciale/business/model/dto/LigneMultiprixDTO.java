/*
 * Holds one multiprix line: a quantity, a value, a Boolean flag etat, the parent MultiprixDTO and
 * the prestation. Two lines are equal by id when both have one, and otherwise only the same
 * instance matches. hashCode follows the same split, so lines with ids behave as value keys in
 * hash collections.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LigneMultiprixDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idLigneMultiprix;
	private Double quantite;
	private Double valeur;
	private Boolean etat;

	private MultiprixDTO multiprix;

	private PrestationDTO prestation;

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public MultiprixDTO getMultiprix() {
		return multiprix;
	}

	public void setMultiprix(MultiprixDTO multiprix) {
		this.multiprix = multiprix;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}
	// equals redefinie

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof LigneMultiprixDTO) {
			LigneMultiprixDTO ligneMultiprix = (LigneMultiprixDTO) obj;

			// Two lines with id 9 are equal even if their quantities differ. A line with id 9 and
			// a line with a null id are equal only if they are the same object.
			return (idLigneMultiprix != null && ligneMultiprix.getIdLigneMultiprix() != null)
					? idLigneMultiprix.equals(ligneMultiprix.idLigneMultiprix)
					: super.equals(obj);
		}
		// Other types and null go to Object.equals, which compares identity and so returns false.
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Uses the id's hash when one is set and the identity hash otherwise, mirroring equals.
		// Setting the id on a line already in a HashSet changes its hash and leaves the entry
		// unreachable.
		return idLigneMultiprix == null ? super.hashCode() : idLigneMultiprix.hashCode();
	}

	/**
	 * Joins the present quantity, id, multiprix and prestation in that order, each followed by a
	 * space. Quantity 2.0 with id 5 and nothing else gives "2.0 5 ".
	 */
	@Override
	public String toString() {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		if (this.getQuantite() != null) {
			result.append(this.getQuantite()).append(" ");
		}
		if (this.getIdLigneMultiprix() != null) {
			result.append(this.getIdLigneMultiprix()).append(" ");
		}
		if (this.getMultiprix() != null) {
			result.append(this.getMultiprix().toString()).append(" ");
		}
		

		if (this.getPrestation() != null) {
			result.append(this.getPrestation().toString()).append(" ");
		}
		return result.toString();

	}

	public Long getIdLigneMultiprix() {
		return idLigneMultiprix;
	}

	public void setIdLigneMultiprix(Long idLigneMultiprix) {
		this.idLigneMultiprix = idLigneMultiprix;
	}

	public Double getValeur() {
		return valeur;
	}

	public void setValeur(Double valeur) {
		this.valeur = valeur;
	}

	public Boolean getEtat() {
		return etat;
	}

	public void setEtat(Boolean etat) {
		this.etat = etat;
	}

}
