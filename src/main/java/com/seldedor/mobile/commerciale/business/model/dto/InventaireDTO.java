package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * An inventory count posted to the server with its lines.
 */
public class InventaireDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
	private Date dateInventaire;
	/**
	 * Each line refers back to this inventaire (inv-ln), which is left out of its JSON.
	 */
	@JsonManagedReference("inv-ln")
	private Set<LigneInventaireDTO> ligneInventaire;

	public Date getDateInventaire() {
		return dateInventaire;
	}

	public void setDateInventaire(Date dateInventaire) {
		this.dateInventaire = dateInventaire;
	}

	public Set<LigneInventaireDTO> getLigneInventaire() {
		return ligneInventaire;
	}

	public void setLigneInventaire(Set<LigneInventaireDTO> ligneInventaire) {
		this.ligneInventaire = ligneInventaire;
	}
}
