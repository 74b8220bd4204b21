/*
 * Holds one restaurant table: its identifier, name, seat counts, state, the client attached to it,
 * and the sets of cash operations and reservations linked to it. Plain getters and setters move
 * values in and out, and toString builds a short space-separated label from the fields that are
 * not null.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class TableRestaurant implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Identifiant de la table
	 */
	private Integer identifiant;

	/**
	 * Client associé
	 */
	private ClientDTO client;
	/**
	 * Nom de la table
	 */
	private String libelle;

	/**
	 * nombre chaise occupée
	 */
	private Integer nombreChaiseOccupee;
	/**
	 * nombre chaise
	 */
	private Integer nombreChaise;
	/**
	 * Etat de la table
	 */
	private EtatTable etatTable;
	/**
	 * Pour afficher image de la tête ou pas
	 */
	private Boolean afficherImage;
	/**
	 * Liste des operations de caisse
	 */
	private Set<OperationCaisseDTO> operationCaisse = new HashSet<OperationCaisseDTO>();

	/**
	 * Package-private, unlike the other fields, so classes in the same package can reach it
	 * directly; like operationCaisse it starts as an empty set rather than null.
	 */
	Set<ReservationTable> reservationTable = new HashSet<ReservationTable>();

	public Integer getIdentifiant() {
		return identifiant;
	}

	public void setIdentifiant(Integer identifiant) {
		this.identifiant = identifiant;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Integer getNombreChaiseOccupee() {
		return nombreChaiseOccupee;
	}

	public void setNombreChaiseOccupee(Integer nombreChaiseOccupee) {
		this.nombreChaiseOccupee = nombreChaiseOccupee;
	}

	public Integer getNombreChaise() {
		return nombreChaise;
	}

	public void setNombreChaise(Integer nombreChaise) {
		this.nombreChaise = nombreChaise;
	}


	/**
	 * Reads afficherImage, so bean-based tools see this value under the property name image, not
	 * afficherImage.
	 */
	public Boolean getImage() {
		return afficherImage;
	}

	public void setImage(Boolean image) {
		this.afficherImage = image;
	}

	public Set<OperationCaisseDTO> getOperationCaisse() {
		return operationCaisse;
	}

	public void setOperationCaisse(Set<OperationCaisseDTO> operationCaisse) {
		this.operationCaisse = operationCaisse;
	}

	public EtatTable getEtatTable() {
		return etatTable;
	}

	public void setEtatTable(EtatTable etatTable) {
		this.etatTable = etatTable;
	}



	public ClientDTO getClient() {
		return client;
	}

	public void setClient(ClientDTO client) {
		this.client = client;
	}

	/**
	 * The bean property name comes from the method name, so tools see this set as reservatioTable.
	 */
	public Set<ReservationTable> getReservatioTable() {
		return reservationTable;
	}

	public void setReservatioTable(Set<ReservationTable> reservationTable) {
		this.reservationTable = reservationTable;
	}

	@Override
	public String toString() {

		// Create SimpleDateFormat instance. The pattern used here dd/MM/yyyy
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

		// Appends libelle, nombreChaise, identifiant and etatTable in that order, each followed by
		// a space, skipping nulls; with libelle "T1", nombreChaise 4, identifiant 7 and no state
		// the result is "T1 4 7 ", and an empty string when all four are null. Client, occupied
		// seats, image flag and the two sets never appear.
		StringBuilder resultat = new StringBuilder();

		if (getLibelle() != null)
			resultat.append(getLibelle() + " ");
		if (getNombreChaise() != null)
			resultat.append(getNombreChaise() + " ");
		if (getIdentifiant() != null)
			resultat.append(getIdentifiant() + " ");
		if (getEtatTable() != null)
			resultat.append(getEtatTable().toString() + " ");
		return resultat.toString();
	}
}
