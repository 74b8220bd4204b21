/*
 * Maps one row of the FactureAvoir table through ORMLite. A row holds nullable amounts, a
 * refDirection number, a status, labels, a client name, one date and a code, and it references a
 * Tier, a Facture and a User. It also has child collections of LigneFactureAvoir and PieceARegler
 * rows that point back to it. Fields are filled and saved by the ORM through the annotations and
 * exposed through plain accessors. toString joins the values that are set into one space-separated
 * line, and it includes the linked Facture's own text.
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

@DatabaseTable(tableName = "FactureAvoir")
public class FactureAvoir implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database generates this id on create when it is 0. A non-zero id set beforehand is kept,
	 * because allowGeneratedIdInsert is on.
	 */
	@DatabaseField(columnName = "idFactureAvoir", allowGeneratedIdInsert = true,
            generatedId = true )
	private int idFactureAvoir;
    
	
	@DatabaseField(columnName = "montant_facture_avoir", canBeNull = true)
	private Double montant_facture_avoir;
	
	@DatabaseField(columnName = "montant_regle", canBeNull = true)
	private Double montant_regle;
	
	@DatabaseField(columnName = "montant_non_regle", canBeNull = true)
	private Double montant_non_regle;
	
	@DatabaseField(columnName = "montant_ttc", canBeNull = true)
	private Double montant_ttc;
	
	/**
	 * Stored as a nullable Double column like the amounts, so toString prints it in Double form,
	 * for example 3.0.
	 */
	@DatabaseField(columnName = "refDirection", canBeNull = true)
	private Double refDirection;
	
	@DatabaseField(columnName = "etat", canBeNull = true)
	private String etat;
	
	@DatabaseField(columnName = "lib_direction", canBeNull = true)
	private String lib_direction;
	
	@DatabaseField(columnName = "lib_departement", canBeNull = true)
	private String lib_departement;
	
	@DatabaseField(columnName = "nom_client", canBeNull = true)
	private String nom_client;
	
	/**
	 * Saved as yyyy-MM-dd text, so only the calendar day survives a save and reload.
	 */
	@DatabaseField(columnName = "date_facture_avoir", canBeNull = true, dataType = DataType.DATE_STRING, 
            format = "yyyy-MM-dd")
	private Date date_facture_avoir;
	
	@DatabaseField(columnName = "code", canBeNull = true)
	private String code;
	
	/**
	 * The default of 1 belongs to the column definition that ORMLite uses when it creates the
	 * table.
	 */
	@DatabaseField(columnName = "numerofacture",defaultValue = "1", canBeNull = true)
	private int numerofacture;
	
	@DatabaseField(columnName = "selected", canBeNull = true)
	private boolean selected;
	
	@DatabaseField(canBeNull = true, foreign = true,foreignAutoRefresh = true, columnName = "tier_id")
    private Tier tier;
    
    /**
     * With foreignAutoRefresh on, loading a FactureAvoir also queries its Facture row, and the
     * Tier and User rows through the fields beside this one. The Facture's own foreign fields are
     * then refreshed only as deep as ORMLite's auto-refresh level allows.
     */
    @DatabaseField(canBeNull = true, foreign = true,foreignAutoRefresh = true, columnName = "facture_id")
    private Facture facture;
    
    @DatabaseField(canBeNull = true, foreign = true,foreignAutoRefresh = true, columnName = "user_id")
    private User user;
    
    /**
     * Filled by ORMLite from the child rows whose foreign field points to this FactureAvoir. The
     * collection is lazy by default, so iterating it queries the database.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneFactureAvoir> ligneFactureAvoir;
    
    @ForeignCollectionField
    private ForeignCollection<PieceARegler> pieceARegler;
    
    
 // Define getter and setter for each property
    

	public int getIdFactureAvoir() {
		return idFactureAvoir;
	}

	public void setIdFactureAvoir(int idFactureAvoir) {
		this.idFactureAvoir = idFactureAvoir;
	}

	

	public Double getMontant_facture_avoir() {
		return montant_facture_avoir;
	}

	public void setMontant_facture_avoir(Double montant_facture_avoir) {
		this.montant_facture_avoir = montant_facture_avoir;
	}

	

	public Double getMontant_regle() {
		return montant_regle;
	}

	public void setMontant_regle(Double montant_regle) {
		this.montant_regle = montant_regle;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public Double getMontant_non_regle() {
		return montant_non_regle;
	}

	public void setMontant_non_regle(Double montant_non_regle) {
		this.montant_non_regle = montant_non_regle;
	}

	public Double getMontant_ttc() {
		return montant_ttc;
	}

	public void setMontant_ttc(Double montant_ttc) {
		this.montant_ttc = montant_ttc;
	}

	public Double getRefDirection() {
		return refDirection;
	}

	public void setRefDirection(Double refDirection) {
		this.refDirection = refDirection;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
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

	public String getNom_client() {
		return nom_client;
	}

	public void setNom_client(String nom_client) {
		this.nom_client = nom_client;
	}

	public Date getDate_facture_avoir() {
		return date_facture_avoir;
	}

	public void setDate_facture_avoir(Date date_facture_avoir) {
		this.date_facture_avoir = date_facture_avoir;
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


	public Tier getTier() {
		return tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
	}

	public Facture getFacture() {
		return facture;
	}

	public void setFacture(Facture facture) {
		this.facture = facture;
	}

	public ForeignCollection<LigneFactureAvoir> getLigneFactureAvoir() {
		return ligneFactureAvoir;
	}

	public void setLigneFactureAvoir(
			ForeignCollection<LigneFactureAvoir> ligneFactureAvoir) {
		this.ligneFactureAvoir = ligneFactureAvoir;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ForeignCollection<PieceARegler> getPieceARegler() {
		return pieceARegler;
	}

	public void setPieceARegler(ForeignCollection<PieceARegler> pieceARegler) {
		this.pieceARegler = pieceARegler;
	}

	@Override
    public String toString() {
         // A formatter is created on each call, so no formatter state is shared between threads.
         SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");
         StringBuilder  result = new StringBuilder();
         
         // Each non-null value is appended followed by one space, so a non-empty result ends with
         // a space. For example, with only montant_ttc 50.0 and code "X" set, the result is "50.0
         // X ".
         if(getMontant_facture_avoir() != null) {
             result.append(getMontant_facture_avoir()).append(" ");
         }
         
         if(getMontant_regle() != null) {
             result.append(getMontant_regle()).append(" ");
         }
         
         if(getMontant_non_regle() != null) {
             result.append(getMontant_non_regle()).append(" ");
         }
         
         if(getMontant_ttc() != null) {
             result.append(getMontant_ttc()).append(" ");
         }
         
         if(getRefDirection() != null) {
             result.append(getRefDirection()).append(" ");
         }
         
         if(getEtat() != null) {
             result.append(getEtat()).append(" ");
         }
         
         
         if(getLib_direction() != null) {
             result.append(getLib_direction()).append(" ");
         }
         
         if(getLib_departement() != null) {
             result.append(getLib_departement()).append(" ");
         }
         
        
         if(getNom_client() != null) {
             result.append(getNom_client()).append(" ");
         }
         
        
         if(getDate_facture_avoir() != null) {
             result.append(sf.format(getDate_facture_avoir())).append(" ");
         }
         if(getCode() != null) {
             result.append(getCode()).append(" ");
         }
                    
         
         if(getTier() != null) {
             result.append(getTier().toString()).append(" ");
         }
         // The Facture's toString prints that row's Tier and User as well, so the same Tier or
         // User text can appear twice in the line.
         if(getFacture() != null) {
             result.append(getFacture().toString()).append(" ");
         }
         if(getUser() != null) {
             result.append(getUser().toString()).append(" ");
         }
		return result.toString();
         
         
    }


}
