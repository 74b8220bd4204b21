/*
 * Places one client on a tournee, holding new-client and signature flags, an int etat and the
 * tournee id as a plain int, next to the full ClientDTO and TourneeDTO. NON_NULL has no effect on
 * the primitive fields: they are always written, with false and 0 as defaults. Jackson reaches
 * these fields both directly and through the is/get accessors, which share their property names.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.io.Serializable;

public class LigneTourneeClientDTO implements Serializable {

	@JsonInclude(Include.NON_NULL)
	private Integer idLigneTourneeClient;
	@JsonInclude(Include.NON_NULL)
	public boolean nouveauClient;
	@JsonInclude(Include.NON_NULL)
	public boolean signee;
	@JsonInclude(Include.NON_NULL)
	public int etat;
	/**
	 * Kept separately from the tournee object, so setting one does not change the other.
	 */
	@JsonInclude(Include.NON_NULL)
	public int refIdTournee;
	@JsonInclude(Include.NON_NULL)
	private ClientDTO client;

	@JsonInclude(Include.NON_NULL)
	private TourneeDTO tournee;

	public LigneTourneeClientDTO() {
		super();
	}

	public Integer getIdLigneTourneeClient() {
		return idLigneTourneeClient;
	}

	public void setIdLigneTourneeClient(Integer idLigneTourneeClient) {
		this.idLigneTourneeClient = idLigneTourneeClient;
	}

	public boolean isNouveauClient() {
		return nouveauClient;
	}

	public void setNouveauClient(boolean nouveauClient) {
		this.nouveauClient = nouveauClient;
	}

	public boolean isSignee() {
		return signee;
	}

	public void setSignee(boolean signee) {
		this.signee = signee;
	}

	public int getEtat() {
		return etat;
	}

	public void setEtat(int etat) {
		this.etat = etat;
	}

	public int getRefIdTournee() {
		return refIdTournee;
	}

	public void setRefIdTournee(int refIdTournee) {
		this.refIdTournee = refIdTournee;
	}

	public ClientDTO getClient() {
		return client;
	}

	public void setClient(ClientDTO client) {
		this.client = client;
	}

	public TourneeDTO getTournee() {
		return tournee;
	}

	public void setTournee(TourneeDTO tournee) {
		this.tournee = tournee;
	}

}
