/*
 * Serializable booking record: an Integer id and a Date that Jackson converts to and from text.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * A booking of a restaurant table.
 */
public class ReservationTable implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer idReservationTable;
	/**
	 * Only this pattern is written and accepted, with seconds and no zone offset, so the time zone
	 * comes from the mapper's own settings.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
	private Date date;

	public Integer getIdReservationTable() {
		return idReservationTable;
	}

	public void setIdReservationTable(Integer idReservationTable) {
		this.idReservationTable = idReservationTable;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
