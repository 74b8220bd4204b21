/*
 * Carries one delivery note between the mobile layer and JSON. It holds header values (number,
 * code, client name, dates) and money figures (amount, payment, stamp, old and new balance,
 * discount, net due, remainder, amount in words). It also holds the linked direction, department,
 * client and user, plus its lines, payments and pieces to settle. Jackson reads and writes it
 * through the getter and setter pairs, and each field's NON_NULL rule drops unset values from the
 * output. No method computes or checks a figure, so the caller must set totals and balances
 * consistently.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class BonLivraisonDTO implements Serializable {

	/**
	 * The field is package-private, as several fields here are, but Jackson still reaches it
	 * through its public getter and setter.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Integer numeroBonLivraison;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String code;

	/**
	 * A primitive is never null, so NON_NULL never drops this flag. It is always written, and it
	 * is false when not set or when absent from input.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private boolean retour;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	String nom_client;

	/**
	 * Written as a string with no zone marker, shifted to a fixed +01:00 offset, and parsed back
	 * with the same offset. A moment at 10:00 UTC goes out as "...T11:00:00", and input in any
	 * other shape fails to parse.
	 */
	@JsonFormat( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", timezone = "GMT+01")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Date dateBonLivraison;

	/**
	 * Uses the same fixed-offset string format as the delivery date, so both dates round-trip the
	 * same way.
	 */
	@JsonFormat( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", timezone = "GMT+01")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Date date_echeance;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	Double montantBonLivraison;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Double verssement;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	Double timbre;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	Double ancienSolde;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	Double nouveauSolde;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String lib_direction;
	/**
	 * The blank line does not detach this annotation; it still applies to lib_departement below.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)

	private String lib_departement;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String montantLettre;

	/**
	 * Direction and departement sit beside the lib_ text fields, and nothing here keeps the labels
	 * in step with these objects.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Direction direction;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Departement departement;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	ClientDTO client;
	/**
	 * The explicit null matches the default; NON_NULL leaves the user out of JSON until a setter
	 * fills it.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	UserDTO user=null;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String typePiece;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String extension;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Double montantRemise;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Double netAPayer;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Double montantRestARegler;
	/**
	 * The payments, pieces to settle and detail lines have no initializer. Each stays null, and is
	 * omitted from JSON, until set, so callers iterating a getter must check for null.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	List<PaiementDTO> paiements;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<PieceARegler> pieceARegler;
    /**
     * Declared as ArrayList, so the setter accepts no other List type and Jackson builds an
     * ArrayList on input.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private ArrayList<DetailPrestationBonLivraisonDTO> detailPrestationBonLivraison;

    /**
     * This is a public field as well as a getter and setter pair; both paths read and write the
     * same value.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String noteSupplementaire;

	/**
	 * Because the type is primitive boolean, Jackson derives the property name "retour" from the
	 * is-prefix.
	 */
	public boolean isRetour() {
		return retour;
	}

	public void setRetour(boolean retour) {
		this.retour = retour;
	}

	public Double getVerssement() {
		return verssement;
	}

	public void setVerssement(Double verssement) {
		this.verssement = verssement;
	}

	public Double getTimbre() {
		return timbre;
	}

	public void setTimbre(Double timbre) {
		this.timbre = timbre;
	}

	public Double getNouveauSolde() {
		return nouveauSolde;
	}

	public void setNouveauSolde(Double nouveauSolde) {
		this.nouveauSolde = nouveauSolde;
	}

	public Double getAncienSolde() {
		return ancienSolde;
	}

	public void setAncienSolde(Double ancienSolde) {
		this.ancienSolde = ancienSolde;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public Double getMontantRemise() {
		return montantRemise;
	}

	public void setMontantRemise(Double montantRemise) {
		this.montantRemise = montantRemise;
	}

	public Double getNetAPayer() {
		return netAPayer;
	}

	public void setNetAPayer(Double netAPayer) {
		this.netAPayer = netAPayer;
	}

	public Double getMontantRestARegler() {
		return montantRestARegler;
	}

	public void setMontantRestARegler(Double montantRestARegler) {
		this.montantRestARegler = montantRestARegler;
	}

	public Integer getNumeroBonLivraison() {
		return numeroBonLivraison;
	}

	public void setNumeroBonLivraison(Integer numeroBonLivraison) {
		this.numeroBonLivraison = numeroBonLivraison;
	}

	public String getNom_client() {
		return nom_client;
	}

	public void setNom_client(String nom_client) {
		this.nom_client = nom_client;
	}

	public Date getDateBonLivraison() {
		return dateBonLivraison;
	}

	public void setDateBonLivraison(Date dateBonLivraison) {
		this.dateBonLivraison = dateBonLivraison;
	}

	public Date getDate_echeance() {
		return date_echeance;
	}

	public void setDate_echeance(Date date_echeance) {
		this.date_echeance = date_echeance;
	}

	public Double getMontantBonLivraison() {
		return montantBonLivraison;
	}

	public void setMontantBonLivraison(Double montantBonLivraison) {
		this.montantBonLivraison = montantBonLivraison;
	}

	public ClientDTO getClient() {
		return client;
	}

	public void setClient(ClientDTO client) {
		this.client = client;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public Departement getDepartement() {
		return departement;
	}

	public void setDepartement(Departement departement) {
		this.departement = departement;
	}

	public String getLib_direction() {
		return lib_direction;
	}

	public void setLib_direction(String lib_direction) {
		this.lib_direction = lib_direction;
	}

	public String getLib_departement() {
		return lib_departement;
	}

	public void setLib_departement(String lib_departement) {
		this.lib_departement = lib_departement;
	}

	public String getMontantLettre() {
		return montantLettre;
	}

	public void setMontantLettre(String montantLettre) {
		this.montantLettre = montantLettre;
	}

	public ArrayList<DetailPrestationBonLivraisonDTO> getDetailPrestationBonLivraison() {
		return detailPrestationBonLivraison;
	}

	public void setDetailPrestationBonLivraison(ArrayList<DetailPrestationBonLivraisonDTO> detailPrestationBonLivraison) {
		this.detailPrestationBonLivraison = detailPrestationBonLivraison;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Set<PieceARegler> getPieceARegler() {
		return pieceARegler;
	}

	public void setPieceARegler(Set<PieceARegler> pieceARegler) {
		this.pieceARegler = pieceARegler;
	}

    public String getNoteSupplementaire() {
        return noteSupplementaire;
    }

    public void setNoteSupplementaire(String noteSupplementaire) {
        this.noteSupplementaire = noteSupplementaire;
    }

    public String getTypePiece() {
		return typePiece;
	}

	public void setTypePiece(String typePiece) {
		this.typePiece = typePiece;
	}

	@Override
	public String toString() {
		// Logs only the number, client name, delivery date, amount, stamp, old balance and code,
		// and unset values print as "null". For example, number 12 with no code gives
		// "...numeroBonLivraison=12, ... code='null'}". The date uses Date.toString, not the JSON
		// pattern.
		return "BonLivraisonDTO{" +
				"numeroBonLivraison=" + numeroBonLivraison +
				", nom_client='" + nom_client + '\'' +
				", dateBonLivraison=" + dateBonLivraison +
				", montantBonLivraison=" + montantBonLivraison +
				", timbre=" + timbre +
				", ancienSolde=" + ancienSolde +
				", code='" + code + '\'' +
				'}';
	}
}
