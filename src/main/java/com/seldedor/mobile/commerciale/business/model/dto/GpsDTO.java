package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * A recorded position sent to the server with the depot of the device. The id is left null
 * for the server to assign.
 */
public class GpsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long idGPS;
	private Double lat;
	private Double lng;
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
	private Date date;
	private Boolean etat;
	private Depot depot;

	public Long getIdGPS() {
		return idGPS;
	}

	public void setIdGPS(Long idGPS) {
		this.idGPS = idGPS;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Boolean getEtat() {
		return etat;
	}

	public void setEtat(Boolean etat) {
		this.etat = etat;
	}

	public Depot getDepot() {
		return depot;
	}

	public void setDepot(Depot depot) {
		this.depot = depot;
	}
}
