/*
 * Plain Serializable holder for one call log entry, with no database mapping; every field starts
 * null.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A call of the phone's call log: contact name, number, type, date and duration.
 */
public class Appelle implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String number;
	private String type;
	private Date date;
	/**
	 * A boxed Long, so an entry with no known duration keeps null instead of 0; unboxing it to
	 * long then throws NullPointerException.
	 */
	private Long duration;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}
}
