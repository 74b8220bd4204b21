/*
 * Bundles everything a mobile sync sends in one request into a single serializable object: one
 * tour, plus separate lists of tour-client lines, clients, payments, movements, GPS points,
 * load/unload records and several kinds of documents. The class holds no logic. Each field is set
 * and read on its own, with no required order of calls and no link checked between lists. Every
 * field carries Jackson's NON_NULL rule, so any part left unset is dropped from the JSON rather
 * than written as null.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

public class SyncronisationPostDTO implements Serializable{
	
	
	/**
	 * Fixed version number for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6273250495612433805L;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private TourneeDTO tournee ;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<LigneTourneeClientDTO> ligneTourneeClientSave;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<ClientDTO> listClient;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<LigneTourneeClientDTO> ligneTourneeClientUpdate;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<BonLivraisonRestDto> listBonLivraison;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<BonLivraisonRestDto> listAvarie;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<BonLivraisonRestDto> listPerte;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<BonLivraisonRestDto> listBonRetour;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<PaiementDTO> listPaiement;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<BonLivraisonRestDto> listBonCommande;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<MouvementDTO> listMouvement;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<GpsDTO> listGPS;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<BonLivraisonRestDto> listBonReception;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<ChargementDechargementDTO> listChargementDechargement;
	

	
	/**
	 * Setters store the given list reference as is and getters return that same list, so changes
	 * the caller makes to the list after a set show up in this object.
	 */
	public List<BonLivraisonRestDto> getListBonReception()
	{
		return listBonReception;
	}
	public void setListBonReception(List<BonLivraisonRestDto> listBonReception)
	{
		this.listBonReception = listBonReception;
	}
	public List<GpsDTO> getListGPS()
	{
		return listGPS;
	}
	public void setListGPS(List<GpsDTO> listGPS)
	{
		this.listGPS = listGPS;
	}
	public List<PaiementDTO> getListPaiement()
	{
		return listPaiement;
	}
	public void setListPaiement(List<PaiementDTO> listPaiement)
	{
		this.listPaiement = listPaiement;
	}
	public List<ClientDTO> getListClient()
	{
		return listClient;
	}
	public void setListClient(List<ClientDTO> listClient)
	{
		this.listClient = listClient;
	}
	public List<LigneTourneeClientDTO> getLigneTourneeClientSave()
	{
		return ligneTourneeClientSave;
	}
	public void setLigneTourneeClientSave(List<LigneTourneeClientDTO> ligneTourneeClientSave)
	{
		this.ligneTourneeClientSave = ligneTourneeClientSave;
	}
	public List<LigneTourneeClientDTO> getLigneTourneeClientUpdate()
	{
		return ligneTourneeClientUpdate;
	}
	public void setLigneTourneeClientUpdate(List<LigneTourneeClientDTO> ligneTourneeClientUpdate)
	{
		this.ligneTourneeClientUpdate = ligneTourneeClientUpdate;
	}
	
	public TourneeDTO getTournee() {
		return tournee;
	}

	public void setTournee(TourneeDTO tournee) {
		this.tournee = tournee;
	}
	
	public List<BonLivraisonRestDto> getListBonLivraison() {
		return listBonLivraison;
	}

	public void setListBonLivraison(List<BonLivraisonRestDto> listBonLivraison) {
		this.listBonLivraison = listBonLivraison;
	}
	
	public List<BonLivraisonRestDto> getListAvarie() {
		return listAvarie;
	}

	public void setListAvarie(List<BonLivraisonRestDto> listAvarie) {
		this.listAvarie = listAvarie;
	}
	public List<BonLivraisonRestDto> getListPerte()
	{
		return listPerte;
	}
	public void setListPerte(List<BonLivraisonRestDto> listPerte)
	{
		this.listPerte = listPerte;
	}
	
	public List<BonLivraisonRestDto> getListBonRetour() {
		return listBonRetour;
	}
	public void setListBonRetour(List<BonLivraisonRestDto> listBonRetour) {
		this.listBonRetour = listBonRetour;
	}
	public List<BonLivraisonRestDto> getListBonCommande() {
		return listBonCommande;
	}
	public void setListBonCommande(List<BonLivraisonRestDto> listBonCommande) {
		this.listBonCommande = listBonCommande;
	}
	public List<MouvementDTO> getListMouvement() {
		return listMouvement;
	}
	public void setListMouvement(List<MouvementDTO> listMouvement) {
		this.listMouvement = listMouvement;
	}
	public List<ChargementDechargementDTO> getListChargementDechargement() {
		return listChargementDechargement;
	}

	public void setListChargementDechargement(List<ChargementDechargementDTO> listChargementDechargement) {
		this.listChargementDechargement = listChargementDechargement;
	}

}
