/*
 * Holds an Integer id and a key string in a Serializable class, with a toString that prints
 * whichever of the two is set.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class Licence implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private String cles ;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	public String getCles() {
		return cles;
	}
	public void setCles(String cles) {
		this.cles = cles;
	}
	
	/**
	 * Appends id then cles, each only when non-null and followed by a space. Id 3 with cles "k"
	 * gives "3 k ", and both null give "".
	 */
	@Override
	public String toString() {
		SimpleDateFormat sfdate = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		if (this.getId()!= null) {
			result.append(this.getId()).append(" ");
		}
		if (this.getCles() != null) {
			result.append(this.getCles()).append(" ");
		}
		
		return result.toString();
	}
	
	 
}
