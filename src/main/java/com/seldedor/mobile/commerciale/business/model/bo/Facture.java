/*
 * Maps one row of the Facture table through ORMLite, with nullable amounts, text fields, two
 * dates, references to a Tier, Direction, Departement and User, and collections of the child rows
 * that point back to it. The ORM fills and saves the fields through the annotations, and callers
 * read and change them through the plain accessors. compareTo orders instances by montant_ttc, so
 * lists of them can be sorted directly. toString joins whichever values are set into one
 * space-separated line for display.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "Facture")
public class Facture implements Serializable,Comparable<Facture> {
	private static final long serialVersionUID = 1L;
	/**
	 * When a row is created with this left at 0, the database assigns the id and ORMLite writes it
	 * back here. allowGeneratedIdInsert lets a create keep a non-zero id set beforehand instead.
	 */
	@DatabaseField(columnName = "idFacture", allowGeneratedIdInsert = true,
            generatedId = true )
	private int idFacture;
    
	@DatabaseField(columnName = "nom", canBeNull = true)
	private String nom;
	
	/**
	 * The amount columns use boxed Double, so an unset amount stays null rather than 0.0. toString
	 * skips nulls, while compareTo depends on montant_ttc being set.
	 */
	@DatabaseField(columnName = "montant_facture", canBeNull = true)
	private Double montant_facture;
	
	@DatabaseField(columnName = "montant_ttc", canBeNull = true)
	private Double montant_ttc;
	
	@DatabaseField(columnName = "montant_payer", canBeNull = true)
	private Double montant_payer;
	
	@DatabaseField(columnName = "remise", canBeNull = true)
	private Double remise;
	
	@DatabaseField(columnName = "montant_remise", canBeNull = true)
	private Double montant_remise;
	
	@DatabaseField(columnName = "montant_regle", canBeNull = true)
	private Double montant_regle;
	
	@DatabaseField(columnName = "montant_non_regle", canBeNull = true)
	private Double montant_non_regle;
	
	@DatabaseField(columnName = "timbre", canBeNull = true)
	private Double timbre;
	
	@DatabaseField(columnName = "montantTva", canBeNull = true)
	private Double montantTva;
	
	@DatabaseField(columnName = "etat", canBeNull = true)
	private String etat;
	
	@DatabaseField(columnName = "mode_paiement", canBeNull = true)
	private String mode_paiement;
	
	@DatabaseField(columnName = "lib_direction", canBeNull = true)
	private String lib_direction;
	
	@DatabaseField(columnName = "lib_departement", canBeNull = true)
	private String lib_departement;
	
	@DatabaseField(columnName = "centre_budgetaire", canBeNull = true)
	private String centre_budgetaire;
	
	@DatabaseField(columnName = "avis_facturation", canBeNull = true)
	private String avis_facturation;
	
	@DatabaseField(columnName = "montantLettre", canBeNull = true)
	private String montantLettre;
	
	@DatabaseField(columnName = "immatriculation", canBeNull = true)
	private String immatriculation;
	
	@DatabaseField(columnName = "typeVoiture", canBeNull = true)
	private String typeVoiture;
	
	@DatabaseField(columnName = "numeroChassi", canBeNull = true)
	private String numeroChassi;
	
	/**
	 * Saved as text in yyyy-MM-dd form, so any time of day is lost on save and a reloaded value
	 * starts at midnight. toString prints it day first with slashes instead.
	 */
	@DatabaseField(columnName = "date_facture", canBeNull = true, dataType = DataType.DATE_STRING, 
            format = "yyyy-MM-dd")
	private Date date_facture;
	
	@DatabaseField(columnName = "date_echeance", canBeNull = true, dataType = DataType.DATE_STRING, 
            format = "yyyy-MM-dd")
	private Date date_echeance;
	
	@DatabaseField(columnName = "code", canBeNull = true)
	private String code;
	
	/**
	 * The default of 1 is part of the column definition that ORMLite uses when it creates the
	 * table.
	 */
	@DatabaseField(columnName = "numerofacture",defaultValue = "1", canBeNull = true)
	private int numerofacture;
	
	@DatabaseField(columnName = "complimentEntete", canBeNull = true)
	private String complimentEntete;
	
	@DatabaseField(columnName = "complimentPied", canBeNull = true)
	private String complimentPied;
	
	@DatabaseField(columnName = "selected", canBeNull = true)
	private boolean selected;
	
	@DatabaseField(columnName = "type", canBeNull = true)
	private int type;
	
	/**
	 * foreignAutoRefresh makes ORMLite query the referenced Tier row whenever a Facture is loaded,
	 * so the whole object is present and not just its id. The direction, departement and user
	 * fields below work the same way.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = "tier_id")
    private Tier tier;
    
    @DatabaseField(canBeNull = true, foreign = true,foreignAutoRefresh = true, columnName = "direction_id")
    private Direction direction;
    
    @DatabaseField(canBeNull = true, foreign = true,foreignAutoRefresh = true, columnName = "departement_id")
    private Departement departement;
    
    @DatabaseField(canBeNull = true, foreign = true,foreignAutoRefresh = true, columnName = "user_id")
    private User user;
    
    /**
     * ORMLite fills each ForeignCollectionField from the child rows whose foreign field points to
     * this Facture. These collections are lazy by default, so iterating one runs database queries
     * and needs the connection to be open.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneFacture> ligneFacture;
    
    @ForeignCollectionField
    private ForeignCollection<FactureAvoir> factureAvoir;
    
    @ForeignCollectionField
    private ForeignCollection<Personne> personne;
    
    @ForeignCollectionField
    private ForeignCollection<Paiement> paiement;
    
    @ForeignCollectionField
    private ForeignCollection<PieceARegler> pieceARegler;
    
 // Define getter and setter for each property
    public int getIdFacture() {
		return idFacture;
	}

	public void setIdFacture(int idFacture) {
		this.idFacture = idFacture;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}


	public Double getMontant_facture() {
		return montant_facture;
	}

	public void setMontant_facture(Double montant_facture) {
		this.montant_facture = montant_facture;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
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

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	public String getMode_paiement() {
		return mode_paiement;
	}

	public void setMode_paiement(String mode_paiement) {
		this.mode_paiement = mode_paiement;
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

	
	public String getMontantLettre() {
		return montantLettre;
	}

	public void setMontantLettre(String montantLettre) {
		this.montantLettre = montantLettre;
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

	public Date getDate_facture() {
		return date_facture;
	}

	public void setDate_facture(Date date_facture) {
		this.date_facture = date_facture;
	}

	public Date getDate_echeance() {
		return date_echeance;
	}

	public void setDate_echeance( Date date_echeancee ) {
		this.date_echeance = date_echeancee;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getNumerofacture() {
		return numerofacture;
	}

	public void setNumerofacture(int numerofacture) {
		this.numerofacture = numerofacture;
	}

	public String getComplimentEntete() {
		return complimentEntete;
	}

	public void setComplimentEntete(String complimentEntete) {
		this.complimentEntete = complimentEntete;
	}

	public String getComplimentPied() {
		return complimentPied;
	}

	public void setComplimentPied(String complimentPied) {
		this.complimentPied = complimentPied;
	}

	public Tier getTier() {
		return tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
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

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ForeignCollection<LigneFacture> getLigneFacture() {
		return ligneFacture;
	}

	public void setLigneFacture(ForeignCollection<LigneFacture> ligneFacture) {
		this.ligneFacture = ligneFacture;
	}

	public ForeignCollection<FactureAvoir> getFactureAvoir() {
		return factureAvoir;
	}

	public void setFactureAvoir(ForeignCollection<FactureAvoir> factureAvoir) {
		this.factureAvoir = factureAvoir;
	}

	public ForeignCollection<Personne> getPersonne() {
		return personne;
	}

	public void setPersonne(ForeignCollection<Personne> personne) {
		this.personne = personne;
	}

	public ForeignCollection<Paiement> getPaiement() {
		return paiement;
	}

	public void setPaiement(ForeignCollection<Paiement> paiement) {
		this.paiement = paiement;
	}

	public ForeignCollection<PieceARegler> getPieceARegler() {
		return pieceARegler;
	}

	public void setPieceARegler(ForeignCollection<PieceARegler> pieceARegler) {
		this.pieceARegler = pieceARegler;
	}

	@Override
    public String toString() {
         // A new formatter is built on each call, so no formatter state is shared between threads
         // that print at the same time.
         SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");
         StringBuilder  result = new StringBuilder();
         // Each non-null value is appended followed by one space, in this fixed order. For
         // example, with only nom "A" and montant_ttc 100.0 set, the result is "A 100.0 ". If
         // every field is null, the result is an empty string.
         if(getNom() != null) {
             result.append(getNom()).append(" ");
         }
         
         if(getMontant_facture() != null) {
             result.append(getMontant_facture()).append(" ");
         }
         if(getMontant_ttc() != null) {
             result.append(getMontant_ttc()).append(" ");
         }
         if(getMontant_payer() != null) {
             result.append(getMontant_payer()).append(" ");
         }
         
         if(getRemise() != null) {
             result.append(getRemise()).append(" ");
         }
         if(getMontant_remise() != null) {
             result.append(getMontant_remise()).append(" ");
         }
         if(getMontant_regle() != null) {
             result.append(getMontant_regle()).append(" ");
         }
         if(getMontant_non_regle() != null) {
             result.append(getMontant_non_regle()).append(" ");
         }
         if(getTimbre() != null) {
             result.append(getTimbre()).append(" ");
         }
         if(getMontantTva() != null) {
             result.append(getMontantTva()).append(" ");
         }
         if(getEtat() != null) {
             result.append(getEtat()).append(" ");
         }
         if(getMode_paiement() != null) {
             result.append(getMode_paiement()).append(" ");
         }
         if(getLib_direction() != null) {
             result.append(getLib_direction()).append(" ");
         }
         
         if(getLib_departement() != null) {
             result.append(getLib_departement()).append(" ");
         }
         if(getCentre_budgetaire() != null) {
             result.append(getCentre_budgetaire()).append(" ");
         }
         if(getAvis_facturation() != null) {
             result.append(getAvis_facturation()).append(" ");
         }
         if(getMontantLettre() != null) {
             result.append(getMontantLettre()).append(" ");
         }
         if(getImmatriculation() != null) {
             result.append(getImmatriculation()).append(" ");
         }
         if(getTypeVoiture() != null) {
             result.append(getTypeVoiture()).append(" ");
         }
         if(getNumeroChassi() != null) {
             result.append(getNumeroChassi()).append(" ");
         }
         // Of the two dates, only date_facture is printed here.
         if(getDate_facture() != null) {
             result.append(sf.format(getDate_facture())).append(" ");
         }
         if(getCode() != null) {
             result.append(getCode()).append(" ");
         }
                    
         
         // The related objects add their own toString output, so the length of the line depends on
         // what those classes print.
         if(getTier() != null) {
             result.append(getTier().toString()).append(" ");
         }
         if(getDirection() != null) {
             result.append(getDirection().toString()).append(" ");
         }
         if(getDepartement() != null){
             result.append(getDepartement().toString()).append(" ");
         }
         if(getUser() != null) {
             result.append(getUser().toString()).append(" ");
         }
		return result.toString();
         
         
    }

	// Sorts by descending montant_ttc
	@Override
    public int compareTo( Facture f) {
         // Returns 0 when both montant_ttc values are the same Double object or are equal by
         // value. Otherwise it returns 1 if this amount is lower and -1 if it is higher. For
         // example, this at 120.0 and f at 80.0 gives -1, so this comes first. Two nulls give 0. A
         // null on this, or on f alone, reaches equals or unboxing and throws
         // NullPointerException, so every element being sorted needs montant_ttc set.
         return  (this.getMontant_ttc() == f.getMontant_ttc() || this.getMontant_ttc().equals(f.getMontant_ttc()))?0:(( this.getMontant_ttc()<f.getMontant_ttc() )?1:-1);
    }
}
