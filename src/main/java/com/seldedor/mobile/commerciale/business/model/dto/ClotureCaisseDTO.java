package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;

/**
 * A cash closing of a user.
 */
public class ClotureCaisseDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer idClotureCaisse;
	/**
	 * Set from UserDTO.clotureCaisse (user-cc) and left out of the JSON.
	 */
	@JsonBackReference("user-cc")
	private UserDTO user;

	public Integer getIdClotureCaisse() {
		return idClotureCaisse;
	}

	public void setIdClotureCaisse(Integer idClotureCaisse) {
		this.idClotureCaisse = idClotureCaisse;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}
}
