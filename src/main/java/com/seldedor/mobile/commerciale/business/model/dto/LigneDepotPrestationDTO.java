/*
 * Links a depot to a prestation with a quantity and a minimum quantity under a Long id. toString
 * joins whichever of quantity, id, depot and prestation are present, in that order.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LigneDepotPrestationDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idLigneDepotPrestation;

	private Double quantite;

	private Double quantiteMin;

	private Depot depot;

	private PrestationDTO prestation;

	public Long getIdLigneDepotPrestation() {
		return idLigneDepotPrestation;
	}

	public void setIdLigneDepotPrestation(Long idLigneDepotPrestation) {
		this.idLigneDepotPrestation = idLigneDepotPrestation;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public Double getQuantiteMin() {
		return quantiteMin;
	}

	public void setQuantiteMin(Double quantiteMin) {
		this.quantiteMin = quantiteMin;
	}

	public Depot getDepot() {
		return depot;
	}

	public void setDepot(Depot depot) {
		this.depot = depot;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	/**
	 * Each present part is followed by one space, and the depot and prestation use their own
	 * toString. For example, quantity 12.0 with id 4 and no depot or prestation gives "12.0 4 ".
	 */
	@Override
	public String toString() {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		if (this.getQuantite() != null) {
			result.append(this.getQuantite()).append(" ");
		}
		if (this.getIdLigneDepotPrestation() != null) {
			result.append(this.getIdLigneDepotPrestation())
					.append(" ");
		}
		if (this.getDepot() != null) {
			result.append(this.getDepot().toString()).append( " ");
		}
		if (this.getPrestation() != null) {
			result.append(this.getPrestation().toString())
					.append(" ");
		}
		return result.toString();

	}
	
	

}
