/*
 * Holds one tax value together with nine sets of linked line, return-slip, service and
 * cash-operation objects. Only the id and valeur can be read from outside. Every set has a public
 * setter but a private getter, so callers can replace a set but not read it back through this
 * class. No method combines the sets or computes the value.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Tta implements Serializable{
	
	/**
	 * An unset id stays null, whereas valeur below starts at 0.0, so getValeur returns 0.0 rather
	 * than null until a value is set.
	 */
	private Integer id_tta;
	/**
	 * valeur de la TTA
	 */
	private Double valeur=0.0;
	
	/**
	 * Prestation associe a la TTA
	 */
	private Set<PrestationFactureDTO> detail_f = new HashSet<PrestationFactureDTO>();
	/**
	 * Like detail_f above, each of these sets starts empty, so the private getters return a
	 * non-null set unless a setter stored null.
	 */
	private Set<DetailPrestationFA> detail_fa = new HashSet<DetailPrestationFA>();
	private Set<DetailPrestationDevisDTO> detail_fp  = new HashSet<DetailPrestationDevisDTO>();
	private Set<Detail_pfp> det_fp  = new HashSet<Detail_pfp>();
	private Set<DetailPrestationFacture> det_f  = new HashSet<DetailPrestationFacture>();
	private Set<DetailPFA> det_fa  = new HashSet<DetailPFA>();
	private Set<BonRetourPrestationDTO> bonRetourPrestations = new HashSet<BonRetourPrestationDTO>();
	private Set<PrestationDTO> prestation = new HashSet<PrestationDTO>();
	/**
	 * liste d operations de caisse
	 */
	private Set<PrestationOperationCaisse> prestationOperationCaisse = new HashSet<PrestationOperationCaisse>();
	
	
	
	

	/**
	 * Private, so only code inside Tta can read this set; outside code can replace it through
	 * setPrestation but cannot read it back through this class.
	 */
	private Set<PrestationDTO> getPrestation() {
		return prestation;
	}

	public void setPrestation(Set<PrestationDTO> prestation) {
		this.prestation = prestation;
	}

	/**
	 * Returns 0.0 for a new instance because valeur is initialised, but returns null once
	 * setValeur(null) has been called.
	 */
	public Double getValeur() {
		return valeur;
	}
	
	public Integer getId_tta() {
		return id_tta;
	}

	public void setId_tta(Integer id_tta) {
		this.id_tta = id_tta;
	}

	public void setValeur(Double valeur) {
		this.valeur = valeur;
	}

	private Set<PrestationFactureDTO> getDetail_f() {
		return detail_f;
	}

	public void setDetail_f(Set<PrestationFactureDTO> detail_f) {
		this.detail_f = detail_f;
	}

	private Set<DetailPrestationFA> getDetail_fa() {
		return detail_fa;
	}

	public void setDetail_fa(Set<DetailPrestationFA> detail_fa) {
		this.detail_fa = detail_fa;
	}

	private Set<DetailPrestationDevisDTO> getDetail_fp() {
		return detail_fp;
	}

	public void setDetail_fp(Set<DetailPrestationDevisDTO> detail_fp) {
		this.detail_fp = detail_fp;
	}

	private Set<Detail_pfp> getDet_fp() {
		return det_fp;
	}

	public void setDet_fp(Set<Detail_pfp> det_fp) {
		this.det_fp = det_fp;
	}

	private Set<DetailPrestationFacture> getDet_f() {
		return det_f;
	}

	public void setDet_f(Set<DetailPrestationFacture> det_f) {
		this.det_f = det_f;
	}

	private Set<DetailPFA> getDet_fa() {
		return det_fa;
	}

	public void setDet_fa(Set<DetailPFA> det_fa) {
		this.det_fa = det_fa;
	}

	private Set<BonRetourPrestationDTO> getBonRetourPrestations() {
		return bonRetourPrestations;
	}

	public void setBonRetourPrestations(Set<BonRetourPrestationDTO> bonRetourPrestations) {
		this.bonRetourPrestations = bonRetourPrestations;
	}

	private Set<PrestationOperationCaisse> getPrestationOperationCaisse() {
		return prestationOperationCaisse;
	}

	public void setPrestationOperationCaisse(Set<PrestationOperationCaisse> prestationOperationCaisse) {
		this.prestationOperationCaisse = prestationOperationCaisse;
	}

}
