/*
 * Carries a smaller synchronisation payload of products and clients only, typed as plain List so
 * any List implementation is accepted.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

public class SyncronisationPTDTO implements Serializable {

	
	private static final long serialVersionUID = 6273250495612433805L;
	
	/**
	 * Both lists are left out of the JSON when null, so a payload carrying only clients has no
	 * listPrestation key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<PrestationDTO> listPrestation;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<ClientDTO> listClient;

	public List<PrestationDTO> getListPrestation() {
		return listPrestation;
	}

	public void setListPrestation(List<PrestationDTO> listPrestation) {
		this.listPrestation = listPrestation;
	}

	public List<ClientDTO> getListClient() {
		return listClient;
	}

	public void setListClient(List<ClientDTO> listClient) {
		this.listClient = listClient;
	}
	 

}
