/*
 * Bundles the data of one synchronisation exchange: one ArrayList per entity type, three lists of
 * BonLivraisonDTO told apart only by their field, and five single BonLivraisonDTO values named
 * last*. Every field starts null and changes only through its setter. The class has no logic
 * beyond accessors, so whatever fills and reads it must agree on which list carries which kind of
 * document.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Without a declared serialVersionUID, Java serialization derives one from the fields, so adding a
 * list changes it. Java serialization of this object also requires every element type in these
 * lists to be Serializable.
 */
@SuppressWarnings("serial")
public class SyncronisationDTO implements Serializable {

	/**
	 * Fields are typed as ArrayList rather than List, so the setters accept only ArrayList
	 * instances, and any other List must be copied into one first.
	 */
	private ArrayList<SocieteDTO> listSociete;
	private ArrayList<UserDTO> listUser;
	private ArrayList<SecteurDTO> listSecteur;
	private ArrayList<Tta> listTta;
	private ArrayList<FamillePrestationDTO> listFamillePrestation;
	private ArrayList<MultiprixDTO> listMultiprix;
	private ArrayList<PrestationDTO> listPrestation;
	private ArrayList<LigneDepotPrestationDTO> listLigneDepotPrestation;
	private ArrayList<ChargementDechargementDTO> listChargementDechargement;
	private ArrayList<ClientDTO> listClient;
	private ArrayList<TourneeDTO> listTournee;
	/**
	 * listBonLivraison, listBonRetour and listBonReception all hold BonLivraisonDTO. Only the
	 * chosen field tells which kind a document is, so the type system does not catch a document
	 * placed in the wrong list.
	 */
	private ArrayList<BonLivraisonDTO> listBonLivraison;
	private ArrayList<BonLivraisonDTO> listBonRetour;
	private ArrayList<LigneMultiprixDTO> listLigneMultiprix;
	
	/**
	 * Declared apart from the other lists but handled the same way: it stays null until
	 * setListReference is called.
	 */
	private ArrayList<Reference> listReference;
	
	/**
	 * Five single documents rather than lists. Each is null unless set, so readers must check for
	 * null before use.
	 */
	private BonLivraisonDTO lastBL;
	private BonLivraisonDTO lastBC;
	private BonLivraisonDTO lastBRT;
	private BonLivraisonDTO lastAvarie;
	private BonLivraisonDTO lastBonReception;
	
	private ArrayList<BonLivraisonDTO> listBonReception;
	
	public ArrayList<SocieteDTO> getListSociete() {
		return listSociete;
	}

	public void setListSociete(ArrayList<SocieteDTO> listSociete) {
		this.listSociete = listSociete;
	}

	public ArrayList<UserDTO> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserDTO> listUser) {
		this.listUser = listUser;
	}

	public ArrayList<SecteurDTO> getListSecteur() {
		return listSecteur;
	}

	public void setListSecteur(ArrayList<SecteurDTO> listSecteur) {
		this.listSecteur = listSecteur;
	}

	public ArrayList<FamillePrestationDTO> getListFamillePrestation() {
		return listFamillePrestation;
	}

	public void setListFamillePrestation(
			ArrayList<FamillePrestationDTO> listFamillePrestation) {
		this.listFamillePrestation = listFamillePrestation;
	}

	public ArrayList<MultiprixDTO> getListMultiprix() {
		return listMultiprix;
	}

	public void setListMultiprix(ArrayList<MultiprixDTO> listMultiprix) {
		this.listMultiprix = listMultiprix;
	}

	public ArrayList<PrestationDTO> getListPrestation() {
		return listPrestation;
	}

	public void setListPrestation(ArrayList<PrestationDTO> listPrestation) {
		this.listPrestation = listPrestation;
	}

	public ArrayList<LigneDepotPrestationDTO> getListLigneDepotPrestation() {
		return listLigneDepotPrestation;
	}

	public void setListLigneDepotPrestation(
			ArrayList<LigneDepotPrestationDTO> listLigneDepotPrestation) {
		this.listLigneDepotPrestation = listLigneDepotPrestation;
	}

	public ArrayList<ChargementDechargementDTO> getListChargementDechargement() {
		return listChargementDechargement;
	}

	public void setListChargementDechargement(
			ArrayList<ChargementDechargementDTO> listChargementDechargement) {
		this.listChargementDechargement = listChargementDechargement;
	}

	public ArrayList<ClientDTO> getListClient() {
		return listClient;
	}

	public void setListClient(ArrayList<ClientDTO> listClient) {
		this.listClient = listClient;
	}

	public ArrayList<TourneeDTO> getListTournee() {
		return listTournee;
	}

	public void setListTournee(ArrayList<TourneeDTO> listTournee) {
		this.listTournee = listTournee;
	}

	public ArrayList<BonLivraisonDTO> getListBonLivraison() {
		return listBonLivraison;
	}

	public void setListBonLivraison(ArrayList<BonLivraisonDTO> listBonLivraison) {
		this.listBonLivraison = listBonLivraison;
	}

	public ArrayList<BonLivraisonDTO> getListBonRetour() {
		return listBonRetour;
	}

	public void setListBonRetour(ArrayList<BonLivraisonDTO> listBonRetour) {
		this.listBonRetour = listBonRetour;
	}

	public ArrayList<LigneMultiprixDTO> getListLigneMultiprix() {
		return listLigneMultiprix;
	}

	public void setListLigneMultiprix(
			ArrayList<LigneMultiprixDTO> listLigneMultiprix) {
		this.listLigneMultiprix = listLigneMultiprix;
	}

	public BonLivraisonDTO getLastBL() {
		return lastBL;
	}

	public void setLastBL(BonLivraisonDTO lastBL) {
		this.lastBL = lastBL;
	}

	public BonLivraisonDTO getLastBC() {
		return lastBC;
	}

	public void setLastBC(BonLivraisonDTO lastBC) {
		this.lastBC = lastBC;
	}

	public BonLivraisonDTO getLastBRT() {
		return lastBRT;
	}

	public void setLastBRT(BonLivraisonDTO lastBRT) {
		this.lastBRT = lastBRT;
	}

	public BonLivraisonDTO getLastAvarie() {
		return lastAvarie;
	}

	public void setLastAvarie(BonLivraisonDTO lastAvarie) {
		this.lastAvarie = lastAvarie;
	}

	public ArrayList<Reference> getListReference() {
		return listReference;
	}

	public void setListReference(ArrayList<Reference> listReference) {
		this.listReference = listReference;
	}

	public BonLivraisonDTO getLastBonReception() {
		return lastBonReception;
	}

	public void setLastBonReception(BonLivraisonDTO lastBonReception) {
		this.lastBonReception = lastBonReception;
	}

	public ArrayList<BonLivraisonDTO> getListBonReception() {
		return listBonReception;
	}

	public void setListBonReception(ArrayList<BonLivraisonDTO> listBonReception) {
		this.listBonReception = listBonReception;
	}

	/**
	 * Like every list accessor here, this returns and replaces the stored ArrayList object itself
	 * without copying, so a caller editing the returned list changes this object.
	 */
	public ArrayList<Tta> getListTta() {
		return listTta;
	}

	public void setListTta(ArrayList<Tta> listTta) {
		this.listTta = listTta;
	}

}
