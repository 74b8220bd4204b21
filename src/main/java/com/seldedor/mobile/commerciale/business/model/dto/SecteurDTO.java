/*
 * Describes a sector by id, label, numeric code and active flag, together with the set of clients
 * assigned to it.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public class SecteurDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Integer idSecteur;
	private String libelle;
	private Integer codeSecteur;
	/**
	 * Starts as an empty HashSet, so getClient is non-null unless setClient(null) is called.
	 * Duplicates are judged by ClientDTO's own equals and hashCode.
	 */
	private Set<ClientDTO> client=new HashSet<ClientDTO>();
	private Boolean etat;
	
	public Integer getIdSecteur() {
		return idSecteur;
	}
	public void setIdSecteur(Integer idsecteur) {
		this.idSecteur = idsecteur;
	}
	public String getLibelle() {
		return libelle;
	}
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	public Integer getCodeSecteur() {
		return codeSecteur;
	}
	public void setCodeSecteur(Integer codesecteur) {
		this.codeSecteur = codesecteur;
	}
	
	/**
	 * Prints id, libelle and code, each followed by a space when non-null, and leaves out client
	 * and etat. Example: id 2, libelle "Nord" and code 10 give "2 Nord 10 ".
	 */
	@Override
	public String toString() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder sb = new StringBuilder();
		if (getIdSecteur() != null)
			sb.append(getIdSecteur()).append(" ");
		if (getLibelle() != null)
			sb.append(getLibelle()).append(" ");
		if (getCodeSecteur() != null)
			sb.append(getCodeSecteur()).append(" ");
		return sb.toString();
	}
	public Set<ClientDTO> getClient() {
		return client;
	}
	public void setClient(Set<ClientDTO> client) {
		this.client = client;
	}
	public Boolean getEtat() {
		return etat;
	}
	public void setEtat(Boolean etat) {
		this.etat = etat;
	}
		
}
