/*
 * Holds one charge line for a reference: an optional Integer id, a Double value, a deposit
 * quantity, and links to a movement and a reference. Jackson writes it with null fields left out.
 * Two lines are equal by id when both carry one, and otherwise by their references. hashCode is
 * held constant, so every two equal lines land in the same hash bucket.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LigneChargeReference implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A line with no id yet is written to JSON without this key, not with a null value.
	 */
	@JsonInclude(Include.NON_NULL)

	private Integer idLigneChargeReference;

	@JsonInclude(Include.NON_NULL)
	private Double valeur;
	
	@JsonInclude(Include.NON_NULL)
	private MouvementDTO mouvement;
	@JsonInclude(Include.NON_NULL)
	private Reference reference;

	public Double getValeur() {
		return valeur;
	}

	public void setValeur(Double valeur) {
		this.valeur = valeur;
	}

	@JsonInclude(Include.NON_NULL)
	private Double s_quantiteDepot;

	public LigneChargeReference() {
		super();
	}

	// equals redefinie

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof LigneChargeReference) {
			LigneChargeReference other = (LigneChargeReference) obj;

			// When both ids are set, the ids alone decide, so lines with id 5 and id 5 are equal
			// even if their references differ. If either id is null, the references are compared
			// through Reference.equals. When this line's reference is null, only the same instance
			// counts as equal.
			return !(idLigneChargeReference != null
					&& other.getIdLigneChargeReference() != null)
					? (reference == null ? other == this : reference
							.equals(other.reference))
					: idLigneChargeReference.equals(other.idLigneChargeReference);
		}
		// Any other type, including null, falls to Object.equals, which compares identity and so
		// yields false.
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// equals mixes comparison by id and by reference, so only a constant value stays
		// consistent with it.
		return 0;
	}

	/**
	 * Returns the id followed by one space, for example "12 ", or an empty string when the id is
	 * null.
	 */
	@Override
	public String toString() {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		if (this.getIdLigneChargeReference() != null) {
			result.append(this.getIdLigneChargeReference()).append(" ");
		}
		return result.toString();

	}

	public Double getS_quantiteDepot() {
		return s_quantiteDepot;
	}

	public void setS_quantiteDepot(Double s_quantiteDepot) {
		this.s_quantiteDepot = s_quantiteDepot;
	}

	public Integer getIdLigneChargeReference() {
		return idLigneChargeReference;
	}

	public void setIdLigneChargeReference(Integer idLigneChargeReference) {
		this.idLigneChargeReference = idLigneChargeReference;
	}

	public Reference getReference() {
		return reference;
	}

	public void setReference(Reference reference) {
		this.reference = reference;
	}

	public MouvementDTO getMouvement() {
		return mouvement;
	}

	public void setMouvement(MouvementDTO mouvement) {
		this.mouvement = mouvement;
	}

}
