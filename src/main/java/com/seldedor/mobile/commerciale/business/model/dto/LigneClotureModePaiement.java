/*
 * Stores several Double amounts for one payment mode within one closing, keyed by a composite Id
 * made of the payment-mode id and the closing code. The nested Id compares both parts by value, so
 * two keys built from the same numbers match and can serve as map keys. The line starts with an
 * empty Id, and setId replaces it whole.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class LigneClotureModePaiement implements Serializable {

	/**
	 * Composite key whose two parts may each be null; a null part matches only a null part.
	 */
	public static class Id implements Serializable {

		private Integer codeCloture;
		private Integer idModePaiement;

		/** constructeur vide */
		public Id() {
		}

		/** constructeur complet */
		public Id(Integer idModePaiement, Integer codeCloture) {
			// Takes the payment-mode id first and the closing code second, so swapping the
			// arguments silently builds a different key.
			setIdModePaiement(idModePaiement);
			setCodeCloture(codeCloture);
		}

		public boolean equals(Object o) {
			if (o == null)
				return false;
			if (!(o instanceof Id))
				return false;
			Id that = (Id) o;
			// Id(3, 7) equals Id(3, 7), and Id(null, 7) equals Id(null, 7), but Id(3, 7) does not
			// equal Id(3, null).
			return ((this.getIdModePaiement() == null ? that.getIdModePaiement() == null
					: this.getIdModePaiement().equals(that.getIdModePaiement()))
					&& (this.getCodeCloture() == null ? that.getCodeCloture() == null
							: this.getCodeCloture().equals(that.getCodeCloture())));
		}

		public int hashCode() {
			// With a null payment-mode id the hash stays 0 whatever the code. Otherwise it is the
			// sum of both hashes: Id(3, 7) gives 3 + 7 = 10, and so does Id(7, 3). Equal keys
			// therefore always share a hash.
			int result = 0;
			if (getIdModePaiement() != null)
				result = getIdModePaiement().hashCode() + (getCodeCloture() == null ? 0 : getCodeCloture().hashCode());
			return result;
		}

		public void setCodeCloture(Integer codeCloture) {
			this.codeCloture = codeCloture;
		}

		public Integer getCodeCloture() {
			return codeCloture;
		}

		public void setIdModePaiement(Integer idModePaiement) {
			this.idModePaiement = idModePaiement;
		}

		public Integer getIdModePaiement() {
			return idModePaiement;
		}
	}

	private ClotureCaisseDTO clotureCaisse;

	/**
	 * Starts as an empty key, so getId returns null only after setId(null).
	 */
	private Id id = new Id();
	private Double montantCalcule;
	private Double montantReel;
	private Double fondCaisse;
	private Double montantPrelevement;
	private Double montantDeops;
	/**
	 * Has package access, so other classes in this package can read and write it directly, besides
	 * the accessors.
	 */
	ModePaiement modePaiement;

	public Id getId() {
		return id;
	}

	public void setId(Id id) {
		this.id = id;
	}

	public void setMontantCalcule(Double montantCalcule) {
		this.montantCalcule = montantCalcule;
	}

	public Double getMontantCalcule() {
		return montantCalcule;
	}

	public Double getMontantReel() {
		return montantReel;
	}

	public void setMontantReel(Double montantReel) {
		this.montantReel = montantReel;
	}

	public Double getFondCaisse() {
		return fondCaisse;
	}

	public void setFondCaisse(Double fondCaisse) {
		this.fondCaisse = fondCaisse;
	}

	public Double getMontantPrelevement() {
		return montantPrelevement;
	}

	public void setMontantPrelevement(Double montantPrelevement) {
		this.montantPrelevement = montantPrelevement;
	}

	/**
	 * getRemise and setMontantDepos are the only accessors of montantDeops: one reads it, the
	 * other writes it.
	 */
	public Double getRemise() {
		return montantDeops;
	}

	public void setMontantDepos(Double montantDeops) {
		this.montantDeops = montantDeops;
	}

	public ModePaiement getModePaiement() {
		return modePaiement;
	}

	public void setModePaiement(ModePaiement modePaiement) {
		this.modePaiement = modePaiement;
	}

	public ClotureCaisseDTO getClotureCaisse() {
		return clotureCaisse;
	}

	public void setClotureCaisse(ClotureCaisseDTO clotureCaisse) {
		this.clotureCaisse = clotureCaisse;
	}
}
