/*
 * Serializable holder for a name, an Integer month count and a Double monthly amount, filled field
 * by field or through the three-argument constructor.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

@SuppressWarnings({ "unused", "serial" })
public class EvolutionChiffreAffaire implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String nom;
	// These two fields have package access, so code in this package can bypass the accessors.
	Integer nbreMois;
	Double montantMois;

	public EvolutionChiffreAffaire() {

		super();

	}

	// Arguments come in the order count, name, amount; nom is set through setNom while the other
	// two are assigned directly.
	public EvolutionChiffreAffaire(Integer nbreMois, String nom, Double montant_mois) {

		super();
		this.nbreMois = nbreMois;
		setNom(nom);
		this.montantMois = montant_mois;

	}

	public Integer getNbreMois() {
		return nbreMois;
	}

	public void setNbreMois(Integer nbreMois) {
		this.nbreMois = nbreMois;
	}

	public Double getMontantMois() {
		return 0.0;
	}

	public void setMontantMois(Double montantMois) {
		this.montantMois = montantMois;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

}
