/*
 * Serializable transfer object for an invoice: number, dates, payment mode, several Double
 * amounts, etat and labels, plus vehicle details and links to a user, client, supplier,
 * participants, direction, departement, a reception note and pieces to settle. Nothing is computed
 * here, and unlike FactureAvoirDTO every field starts null. Jackson annotations set the JSON
 * shape: user and client are back references, prestationFacture is the managed side of the fc-prf
 * pair, several fields are written only when non-null, and both dates use a fixed text pattern.
 * compareTo orders invoices by numero_facture, and toString builds a one-line summary that also
 * calls the linked objects' own toString.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * Because the natural order uses only numero_facture, a TreeSet or TreeMap treats two invoices
 * with the same number as one element.
 */
public class FactureDTO implements Serializable, Comparable<FactureDTO> {
    private String code;
    private String immatriculation;
    private String typeVoiture;
    private String numeroChassi;
    @JsonBackReference("user-fc")
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    UserDTO user = null;

    /**
     * Linked by the name client-fc to a managed reference on the client side, and likewise omitted
     * when writing.
     */
    @JsonBackReference("client-fc")
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    ClientDTO client = null;

    /**
     * The managed side of fc-prf is serialized normally, and on reading Jackson points each
     * PrestationFactureDTO's fc-prf back reference at this invoice. It starts null rather than
     * empty, so callers must check before iterating. The type is ArrayList rather than List, so
     * the setter accepts only an ArrayList and stores it without copying.
     */
    @JsonManagedReference("fc-prf")
    private ArrayList<PrestationFactureDTO> prestationFacture = null;

    /**
     * NON_NULL leaves the property out of the JSON when it is null, instead of writing it as null.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    FournisseurDTO fournisseur = null;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private Set<Personne> participants = null;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    Direction direction;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    Departement departement;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    BonReceptionDTO bonReception;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private Set<PieceARegler> pieceARegler = null;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    Long numero_facture;

    /**
     * Written and read as text in this pattern to the second; milliseconds are dropped on output,
     * and incoming text must match the pattern or parsing fails.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    Date date_facture;

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    Date date_echeance;
    String mode_paiement;

    /**
     * The amounts start null; toString skips null ones, but unboxing one in arithmetic throws
     * NullPointerException.
     */
    Double montant_facture;
    Double montantTva;
    Double montant_regle;
    Double montant_non_regle;
    Double montant_ttc;
    Double montant_payer;
    Double montant_remise;
    Double remise;
    String nom_client;
    String etat;
    private String montantLettre;
    private String lib_direction;
    private String lib_departement;
    private String centre_budgetaire;
    private String avis_facturation;
    private String extension;

    Double timbre;

    public String getExtension() {
	return extension;
    }

    public void setExtension(String extension) {
	this.extension = extension;
    }

    public Double getTimbre() {
	return timbre;
    }

    public void setTimbre(Double timbre) {
	this.timbre = timbre;
    }

    public Double getMontantTva() {
	return montantTva;
    }

    public void setMontantTva(Double montantTva) {
	this.montantTva = montantTva;
    }

    public FactureDTO() {
	super();

    }

    public void setBonReception(BonReceptionDTO bonReception) {
	this.bonReception = bonReception;
    }

    public String getImmatriculation() {
	return immatriculation;
    }

    public void setImmatriculation(String immatriculation) {
	this.immatriculation = immatriculation;
    }

    public String getTypeVoiture() {
	return typeVoiture;
    }

    public void setTypeVoiture(String typeVoiture) {
	this.typeVoiture = typeVoiture;
    }

    public String getNumeroChassi() {
	return numeroChassi;
    }

    public void setNumeroChassi(String numeroChassi) {
	this.numeroChassi = numeroChassi;
    }

    public UserDTO getUser() {
	return user;
    }

    public void setUser(UserDTO user) {
	this.user = user;
    }

    public String getMontantLettre() {
	return montantLettre;
    }

    public void setMontantLettre(String montantLettre) {
	this.montantLettre = montantLettre;
    }

    public ArrayList<PrestationFactureDTO> getPrestationFacture() {
	return prestationFacture;
    }

    public void setPrestationFacture(ArrayList<PrestationFactureDTO> detail_prestation_f) {
	this.prestationFacture = detail_prestation_f;
    }

    public Set<Personne> getParticipants() {
	return participants;
    }

    public void setParticipants(Set<Personne> participants) {
	this.participants = participants;
    }

    public Long getNumero_facture() {
	return numero_facture;
    }

    public void setNumero_facture(Long numero_facture) {
	this.numero_facture = numero_facture;
    }

    public ClientDTO getClient() {
	return client;
    }

    public void setClient(ClientDTO client) {
	this.client = client;
    }

    public Date getDate_facture() {
	return date_facture;
    }

    public void setDate_facture(Date date_facture) {
	this.date_facture = date_facture;
    }

    public Direction getDirection() {
	return direction;
    }

    public void setDirection(Direction direction) {
	this.direction = direction;
    }

    public Double getMontant_facture() {
	return montant_facture;
    }

    public void setMontant_facture(Double montant_facture) {
	this.montant_facture = montant_facture;
    }

    public Double getMontant_regle() {
	return montant_regle;
    }

    public void setMontant_regle(Double montant_regle) {
	this.montant_regle = montant_regle;
    }

    public Double getMontant_non_regle() {
	return montant_non_regle;
    }

    public void setMontant_non_regle(Double montant_non_regle) {
	this.montant_non_regle = montant_non_regle;
    }

    public String getEtat() {
	return etat;
    }

    public void setEtat(String etat) {
	this.etat = etat;
    }

    public Departement getDepartement() {
	return departement;
    }

    public void setDepartement(Departement departement) {
	this.departement = departement;
    }

    public Date getDate_echeance() {
	return date_echeance;
    }

    public void setDate_echeance(Date date_echeance) {
	this.date_echeance = date_echeance;
    }

    public String getMode_paiement() {
	return mode_paiement;
    }

    public void setMode_paiement(String mode_paiement) {
	this.mode_paiement = mode_paiement;
    }

    public String getNom_client() {
	return nom_client;
    }

    public void setNom_client(String nom_client) {
	this.nom_client = nom_client;
    }

    public Double getMontant_ttc() {
	return montant_ttc;
    }

    public void setMontant_ttc(Double montant_ttc) {
	this.montant_ttc = montant_ttc;
    }

    public Double getMontant_payer() {
	return montant_payer;
    }

    public void setMontant_payer(Double montant_payer) {
	this.montant_payer = montant_payer;
    }

    public Double getRemise() {
	return remise;
    }

    public void setRemise(Double remise) {
	this.remise = remise;
    }

    public Double getMontant_remise() {
	return montant_remise;
    }

    public void setMontant_remise(Double montant_remise) {
	this.montant_remise = montant_remise;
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

    public String getCentre_budgetaire() {
	return centre_budgetaire;
    }

    public void setCentre_budgetaire(String centre_budgetaire) {
	this.centre_budgetaire = centre_budgetaire;
    }

    public String getAvis_facturation() {
	return avis_facturation;
    }

    public void setAvis_facturation(String avis_facturation) {
	this.avis_facturation = avis_facturation;
    }

    public FournisseurDTO getFournisseur() {
	return fournisseur;
    }

    public void setFournisseur(FournisseurDTO fournisseur) {
	this.fournisseur = fournisseur;
    }

    public Set<PieceARegler> getPieceARegler() {
	return pieceARegler;
    }

    public void setPieceARegler(Set<PieceARegler> pieceARegler) {
	this.pieceARegler = pieceARegler;
    }

    /**
     * Simple fields come first, each non-null one followed by a space, then date_facture, then the
     * client, direction, departement, user and fournisseur through their own toString. Neither
     * code, extension, date_echeance nor any of the collections or the reception note is printed.
     * For example, numero 12, nom_client "Client A" and montant_ttc 118.0 with all else null give
     * "12 Client A 118.0 ".
     */
    public String toString() {

	// A new formatter is made on each call because SimpleDateFormat is not thread-safe; here it is
	// used only for date_facture.
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	StringBuilder result = new StringBuilder();
	if (getNumero_facture() != null) {
	    result.append(getNumero_facture()).append(" ");
	}
	if (getNom_client() != null) {
	    result.append(getNom_client()).append(" ");
	}
	if (getMontant_facture() != null) {
	    result.append(getMontant_facture()).append(" ");
	}
	if (getMontant_ttc() != null) {
	    result.append(getMontant_ttc()).append(" ");
	}
	if (getMontant_payer() != null) {
	    result.append(getMontant_payer()).append(" ");
	}
	if (getRemise() != null) {
	    result.append(getRemise()).append(" ");
	}
	if (getMontant_remise() != null) {
	    result.append(getMontant_remise()).append(" ");
	}
	if (getMontant_regle() != null) {
	    result.append(getMontant_regle()).append(" ");
	}
	if (getMontant_non_regle() != null) {
	    result.append(getMontant_non_regle()).append(" ");
	}
	if (getTimbre() != null) {
	    result.append(getTimbre()).append(" ");
	}
	if (getMontantTva() != null) {
	    result.append(getMontantTva()).append(" ");
	}
	if (getEtat() != null) {
	    result.append(getEtat()).append(" ");
	}
	if (getMode_paiement() != null) {
	    result.append(getMode_paiement()).append(" ");
	}
	if (getLib_direction() != null) {
	    result.append(getLib_direction()).append(" ");
	}
	if (getLib_departement() != null) {
	    result.append(getLib_departement()).append(" ");
	}
	if (getCentre_budgetaire() != null) {
	    result.append(getCentre_budgetaire()).append(" ");
	}
	if (getAvis_facturation() != null) {
	    result.append(getAvis_facturation()).append(" ");
	}
	if (getMontantLettre() != null) {
	    result.append(getMontantLettre()).append(" ");
	}
	if (getImmatriculation() != null) {
	    result.append(getImmatriculation()).append(" ");
	}
	if (getTypeVoiture() != null) {
	    result.append(getTypeVoiture()).append(" ");
	}
	if (getNumeroChassi() != null) {
	    result.append(getNumeroChassi()).append(" ");
	}
	if (getDate_facture() != null) {
	    result.append(simpleDateFormat.format(getDate_facture())).append(" ");
	}

	// The length and content of this part depend on each linked class's toString.
	if (getClient() != null) {
	    result.append(getClient().toString()).append(" ");
	}

	if (getDirection() != null) {
	    result.append(getDirection().toString()).append(" ");
	}

	if (getDepartement() != null) {
	    result.append(getDepartement().toString()).append(" ");
	}
	if (getUser() != null) {
	    result.append(getUser().toString()).append(" ");
	}
	if (getFournisseur() != null) {
	    result.append(getFournisseur().toString()).append(" ");
	}
	return result.toString();
    }

    /**
     * Delegates to Long.compareTo, so invoices sort by ascending number; comparing 7 with 12
     * returns a negative value. Both invoices need a non-null numero_facture: a null on this side
     * or on the other, or a null argument, throws NullPointerException.
     */
    @Override
    public int compareTo(FactureDTO o) {
	return getNumero_facture().compareTo(o.getNumero_facture());
    }

    public String getCode() {
	return code;
    }

    public void setCode(String code) {
	this.code = code;
    }

}
