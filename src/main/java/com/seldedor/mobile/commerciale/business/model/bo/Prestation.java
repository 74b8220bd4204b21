/*
 * Maps one row of the Prestation table through ORMLite so the mobile app can read and write it
 * through a DAO. The scalar columns hold identity, pricing, stock levels, limits, promotion and
 * validity dates, and a few flags. Three foreign references are loaded along with the row when it
 * is queried. Several foreign collections expose rows of other tables whose foreign column points
 * back at this row's id. The accessors store and return values with no checks. toString builds a
 * readable summary from the non-null fields, and compareTo orders items by stock value (unit price
 * times quantity), largest first.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ORMLite binds the class to the table named "Prestation", and each annotated field below becomes
 * a column of that table.
 */
@DatabaseTable(tableName = "Prestation")
public class Prestation implements Serializable, Comparable<Prestation> {

    /**
     * This fixed version number lets instances be serialized and read back, for example when they
     * are passed between Android components.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key generated by the database on insert, so a new object keeps 0 until it is
     * created. allowGeneratedIdInsert lets a caller insert a row with its own nonzero id instead.
     */
    @DatabaseField(generatedId = true, columnName = "idPrestation", allowGeneratedIdInsert = true)
    private int idPrestation;

    @DatabaseField(columnName = "code", canBeNull = true)
    private String code;

    @DatabaseField(columnName = "uniquecode", canBeNull = true)
    private String uniquecode;

    @DatabaseField(columnName = "type", canBeNull = true)
    private String type;

    /**
     * This field is a primitive boolean, so canBeNull=true does not let it hold null in Java: an
     * object always carries true or false here. isupdate, nouveau and alert below work the same
     * way.
     */
    @DatabaseField(columnName = "activate", canBeNull = true)
    private boolean activate;


    /**
     * Unlike the primitive flags, this is a boxed Boolean and may be null. toString prints it only
     * when it is set.
     */
    @DatabaseField(columnName = "prestation", canBeNull = true)
    private Boolean prestation;

    /**
     * This column and lastupdate below are separate columns that each have their own accessors.
     * toString prints neither of them.
     */
    @DatabaseField(columnName = "dateUpdate", canBeNull = true)
    private Date dateUpdate;
    
    @DatabaseField(columnName = "lastupdate", canBeNull = true)
    private Date lastupdate;

    @DatabaseField(columnName = "libelle", canBeNull = true)
    private String libelle;

    @DatabaseField(columnName = "description", canBeNull = true)
    private String description;

    @DatabaseField(columnName = "isupdate", canBeNull = true)
    private boolean isupdate;

    @DatabaseField(columnName = "nouveau", canBeNull = true)
    private boolean nouveau;

    /**
     * Unit price before tax, as a nullable Double. compareTo multiplies it by quantiteStock, so
     * both must be non-null on any item that gets sorted.
     */
    @DatabaseField(columnName = "prix_unitaire_ht", canBeNull = true)
    private Double prix_unitaire_ht;

    @DatabaseField(columnName = "prix_achat", canBeNull = true)
    private Double prix_achat;

    @DatabaseField(columnName = "pamp", canBeNull = true)
    private Double pamp;

    @DatabaseField(columnName = "dernierPrixAchat", canBeNull = true)
    private Double dernierPrixAchat;

    @DatabaseField(columnName = "reference", canBeNull = true)
    private String reference;

    /**
     * Quantity on hand, as a Double so that fractional units can be stored. It is the second
     * factor of the stock value used by compareTo.
     */
    @DatabaseField(columnName = "quantiteStock", canBeNull = true)
    private Double quantiteStock;

    @DatabaseField(columnName = "quantiteInitiale", canBeNull = true)
    private Double quantiteInitiale;

    @DatabaseField(columnName = "alert", canBeNull = true)
    private boolean alert;

    /**
     * The min and max fields from here to quantiteMax are stored and printed as they are. No code
     * here checks that a minimum is below its maximum, or that stock or prices fall inside these
     * bounds.
     */
    @DatabaseField(columnName = "quantiteMin", canBeNull = true)
    private Double quantiteMin;

    @DatabaseField(columnName = "prixAchatMax", canBeNull = true)
    private Double prixAchatMax;

    @DatabaseField(columnName = "prixAchatMin", canBeNull = true)
    private Double prixAchatMin;

    @DatabaseField(columnName = "prixVenteMax", canBeNull = true)
    private Double prixVenteMax;

    @DatabaseField(columnName = "prixVenteMin", canBeNull = true)
    private Double prixVenteMin;

    @DatabaseField(columnName = "quantiteMax", canBeNull = true)
    private Double quantiteMax;

    @DatabaseField(columnName = "poidUnitaire", canBeNull = true)
    private Double poidUnitaire;

    @DatabaseField(columnName = "fileName", canBeNull = true)
    private String fileName;

    @DatabaseField(columnName = "voulumeUnitaire", canBeNull = true)
    private Double voulumeUnitaire;

    @DatabaseField(columnName = "prixModifiable", canBeNull = true)
	private Boolean prixModifiable;
    
	/**
	 * The promotion start and end dates are separate from date_debut and date_fin further down.
	 * Each of these dates is printed as dd/MM/yyyy by toString.
	 */
	@DatabaseField(columnName = "debutPromotion", canBeNull = true)
	private Date debutPromotion;
    
	@DatabaseField(columnName = "finPromotion", canBeNull = true)
	private Date finPromotion;
	
	@DatabaseField(columnName = "codeBare", canBeNull = true)
	private String codeBare;
	
    @DatabaseField(columnName = "date_debut", canBeNull = true)
    private Date date_debut;

    @DatabaseField(columnName = "date_fin", canBeNull = true)
    private Date date_fin;

    /**
     * The column stores the FamillePrestation id. foreignAutoRefresh makes ORMLite query that row
     * as well when a Prestation is read, so its fields are filled in and not just the id. tva and
     * unitesMesure below are loaded the same way.
     */
    @DatabaseField(foreign = true, columnName = "famillePrestation_id", foreignAutoRefresh = true, canBeNull = true)
    private FamillePrestation famillePrestation;

    /**
     * This is not a column. ORMLite fills it with the LigneDevis rows whose foreign field refers
     * to this Prestation. By default the collection is lazy, so iterating it queries the database.
     * The other ForeignCollectionField fields below follow the same rule for their own tables.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneDevis> ligneDevis;

    @ForeignCollectionField
    private ForeignCollection<LigneFactureAvoir> ligneFactureAvoir;
    
    @ForeignCollectionField
    private ForeignCollection<LigneFacture> ligneFacture;

    @ForeignCollectionField
    private ForeignCollection<LigneBonLivraison> ligneBonLivraison;

    @ForeignCollectionField
    private ForeignCollection<LigneBonReception> ligneBonReception;

    @ForeignCollectionField
    private ForeignCollection<LigneBonSortie> ligneBonSortie;

    @ForeignCollectionField
    private ForeignCollection<LigneOperationCaisse> ligneOperationCaisse;


    @ForeignCollectionField
    private ForeignCollection<LigneInventaire> ligneInventaire;

    @DatabaseField(foreign = true, columnName = "tva_id", foreignAutoRefresh = true, canBeNull = true)
    private Tva tva;

    /**
     * This collection holds the PrixUnitaire rows whose non-null prestation_id column equals this
     * object's idPrestation. It is the reverse side of PrixUnitaire.prestation.
     */
    @ForeignCollectionField
    private ForeignCollection<PrixUnitaire> prixUnitaire;

    @DatabaseField(foreign = true, columnName = "unitesMesure_id", foreignAutoRefresh = true, canBeNull = true)
    private UnitesMesure unitesMesure;

    @ForeignCollectionField
    private ForeignCollection<Colis> colis;

    
    public int getIdPrestation() {
        return idPrestation;
    }

    public void setIdPrestation(int idPrestation) {
        this.idPrestation = idPrestation;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUniquecode() {
        return uniquecode;
    }

    public void setUniquecode(String uniquecode) {
        this.uniquecode = uniquecode;
    }

    public Double getQuantiteMin() {
        return quantiteMin;
    }

    public void setQuantiteMin(Double quantiteMin) {
        this.quantiteMin = quantiteMin;
    }

    public Double getQuantiteInitiale() {
        return quantiteInitiale;
    }

    public void setQuantiteInitiale(Double quantiteInitiale) {
        this.quantiteInitiale = quantiteInitiale;
    }

    public Date getDate_debut() {
        return date_debut;
    }

    public void setDate_debut(Date date_debut) {
        this.date_debut = date_debut;
    }

    public Date getDate_fin() {
        return date_fin;
    }

    public void setDate_fin(Date date_fin) {
        this.date_fin = date_fin;
    }

    public Date getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(Date lastupdate) {
		this.lastupdate = lastupdate;
	}

	public boolean isNouveau() {
        return nouveau;
    }

    public void setNouveau(boolean nouveau) {
        this.nouveau = nouveau;
    }

    public Boolean getPrestation() {
        return prestation;
    }

    public void setPrestation(Boolean prestation) {
        this.prestation = prestation;
    }

    public Double getPrixAchatMax() {
        return prixAchatMax;
    }

    public void setPrixAchatMax(Double prixAchatMax) {
        this.prixAchatMax = prixAchatMax;
    }

    public Double getPrixAchatMin() {
        return prixAchatMin;
    }

    public void setPrixAchatMin(Double prixAchatMin) {
        this.prixAchatMin = prixAchatMin;
    }

    public Date getDateUpdate() {
        return dateUpdate;
    }

    public void setDateUpdate(Date dateUpdate) {
        this.dateUpdate = dateUpdate;
    }


    public Double getPrixVenteMax() {
        return prixVenteMax;
    }

    public void setPrixVenteMax(Double prixVenteMax) {
        this.prixVenteMax = prixVenteMax;
    }

    public Double getPrixVenteMin() {
        return prixVenteMin;
    }

    public void setPrixVenteMin(Double prixVenteMin) {
        this.prixVenteMin = prixVenteMin;
    }

    public Double getQuantiteMax() {
        return quantiteMax;
    }

    public void setQuantiteMax(Double quantiteMax) {
        this.quantiteMax = quantiteMax;
    }

    public Double getPoidUnitaire() {
        return poidUnitaire;
    }

    public void setPoidUnitaire(Double poidUnitaire) {
        this.poidUnitaire = poidUnitaire;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Double getVoulumeUnitaire() {
        return voulumeUnitaire;
    }

    public void setVoulumeUnitaire(Double voulumeUnitaire) {
        this.voulumeUnitaire = voulumeUnitaire;
    }

    public Boolean getPrixModifiable() {
		return prixModifiable;
	}

	public void setPrixModifiable(Boolean prixModifiable) {
		this.prixModifiable = prixModifiable;
	}

	public Date getDebutPromotion() {
		return debutPromotion;
	}

	public void setDebutPromotion(Date debutPromotion) {
		this.debutPromotion = debutPromotion;
	}

	public Date getFinPromotion() {
		return finPromotion;
	}

	public void setFinPromotion(Date finPromotion) {
		this.finPromotion = finPromotion;
	}

	public String getCodeBare() {
		return codeBare;
	}

	public void setCodeBare(String codeBare) {
		this.codeBare = codeBare;
	}
    
    public boolean getAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public Double getPrix_unitaire_ht() {
        return prix_unitaire_ht;
    }

    public void setPrix_unitaire_ht(Double prix_unitaire_ht) {
        this.prix_unitaire_ht = prix_unitaire_ht;
    }

    public Double getPrix_achat() {
        return prix_achat;
    }

    public void setPrix_achat(Double prix_achat) {
        this.prix_achat = prix_achat;
    }

    public Double getQuantiteStock() {
        return quantiteStock;
    }

    public void setQuantiteStock(Double quantiteStock) {
        this.quantiteStock = quantiteStock;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Double getPamp() {
        return pamp;
    }

    public void setPamp(Double pamp) {
        this.pamp = pamp;
    }

    public Double getDernierPrixAchat() {
        return dernierPrixAchat;
    }

    public void setDernierPrixAchat(Double dernierPrixAchat) {
        this.dernierPrixAchat = dernierPrixAchat;
    }


    public boolean isActivate() {
        return activate;
    }

    public void setActivate(boolean activate) {
        this.activate = activate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * This accessor pair reads and writes the isupdate column, although its names drop the "is"
     * prefix that the field carries.
     */
    public boolean isUpdate() {
        return isupdate;
    }

    public void setUpdate(boolean isupdate) {
        this.isupdate = isupdate;
    }

    public FamillePrestation getFamillePrestation() {
        return famillePrestation;
    }

    public void setFamillePrestation(FamillePrestation famillePrestation) {
        this.famillePrestation = famillePrestation;
    }

    public ForeignCollection<LigneDevis> getLigneDevis() {
        return ligneDevis;
    }

    public void setLigneDevis(ForeignCollection<LigneDevis> ligneDevis) {
        this.ligneDevis = ligneDevis;
    }

    public ForeignCollection<LigneFactureAvoir> getLigneFactureAvoir() {
        return ligneFactureAvoir;
    }

    public void setLigneFactureAvoir(ForeignCollection<LigneFactureAvoir> ligneFactureAvoir) {
        this.ligneFactureAvoir = ligneFactureAvoir;
    }

    public ForeignCollection<LigneFacture> getLigneFacture() {
        return ligneFacture;
    }

    public void setLigneFacture(ForeignCollection<LigneFacture> ligneFacture) {
        this.ligneFacture = ligneFacture;
    }

    public ForeignCollection<LigneBonLivraison> getLigneBonLivraison() {
        return ligneBonLivraison;
    }

    public void setLigneBonLivraison(ForeignCollection<LigneBonLivraison> ligneBonLivraison) {
        this.ligneBonLivraison = ligneBonLivraison;
    }

    public ForeignCollection<LigneBonReception> getLigneBonReception() {
        return ligneBonReception;
    }

    public void setLigneBonReception(
            ForeignCollection<LigneBonReception> ligneBonReception) {
        this.ligneBonReception = ligneBonReception;
    }

    public ForeignCollection<LigneBonSortie> getLigneBonSortie() {
        return ligneBonSortie;
    }

    public void setLigneBonSortie(ForeignCollection<LigneBonSortie> ligneBonSortie) {
        this.ligneBonSortie = ligneBonSortie;
    }

    public ForeignCollection<LigneOperationCaisse> getLigneOperationCaisse() {
        return ligneOperationCaisse;
    }

    public void setLigneOperationCaisse(ForeignCollection<LigneOperationCaisse> ligneOperationCaisse) {
        this.ligneOperationCaisse = ligneOperationCaisse;
    }

    public ForeignCollection<LigneInventaire> getLigneInventaire() {
        return ligneInventaire;
    }

    public void setLigneInventaire(ForeignCollection<LigneInventaire> ligneInventaire) {
        this.ligneInventaire = ligneInventaire;
    }

    public Tva getTva() {
        return tva;
    }

    public void setTva(Tva tva) {
        this.tva = tva;
    }

    public ForeignCollection<PrixUnitaire> getPrixUnitaire() {
        return prixUnitaire;
    }

    public void setPrixUnitaire(ForeignCollection<PrixUnitaire> prixUnitaire) {
        this.prixUnitaire = prixUnitaire;
    }

    public UnitesMesure getUnitesMesure() {
        return unitesMesure;
    }

    public void setUnitesMesure(UnitesMesure unitesMesure) {
        this.unitesMesure = unitesMesure;
    }

    public ForeignCollection<Colis> getColis() {
        return colis;
    }

    public void setColis(ForeignCollection<Colis> colis) {
        this.colis = colis;
    }

    /**
     * Appends each non-null field in a fixed order, each followed by one space, so a non-empty
     * result ends with a trailing space. For example, libelle "Vis", type "A" and prix_unitaire_ht
     * 2.5, with every other field null, give "Vis A 2.5 ". If every printed field is null, the
     * result is an empty string.
     */
    @Override
    public String toString() {

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads. It formats dates in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        StringBuilder result = new StringBuilder();

        if (this.getLibelle() != null) {
            result.append(this.getLibelle()).append(" ");
        }
        
        if (this.getType() != null) {
            result.append(this.getType()).append(" ");
        }
        
        // Doubles are appended through String.valueOf, so 3.0 prints as "3.0", and very large or
        // very small values print in exponent form such as "1.0E7".
        if (this.getQuantiteMin() != null) {
            result.append(this.getQuantiteMin()).append(" ");
        }
        
        if (this.getQuantiteInitiale() != null) {
            result.append(this.getQuantiteInitiale()).append(" ");
        }
        
        // Dates are rendered day/month/year, so 5 March 2024 becomes "05/03/2024 ".
        if (this.getDate_debut() != null) {
            result.append(simpleDateFormat.format(this.getDate_debut())).append(" ");
        }
        
        if (this.getDate_fin() != null) {
            result.append(simpleDateFormat.format(this.getDate_fin())).append(" ");
        }
        
        if (this.getPrestation() != null) {
            result.append(this.getPrestation()).append(" ");
        }
        
        if (this.getPrixAchatMax() != null) {
            result.append(this.getPrixAchatMax()).append(" ");
        }
        
        if (this.getPrixAchatMin() != null) {
            result.append(this.getPrixAchatMin()).append(" ");
        }
        
        if (this.getPrixVenteMax() != null) {
            result.append(this.getPrixVenteMax()).append(" ");
        }
        
        if (this.getPrixVenteMin() != null) {
            result.append(this.getPrixVenteMin()).append(" ");
        }
 
        if (this.getQuantiteMax() != null) {
            result.append(this.getQuantiteMax()).append(" ");
        }
 

        if (this.getPoidUnitaire() != null) {
            result.append(this.getPoidUnitaire()).append(" ");
        }

        if (this.getVoulumeUnitaire() != null) {
            result.append(this.getVoulumeUnitaire()).append(" ");
        }

        if (this.getPrixModifiable() != null) {
            result.append(this.getPrixModifiable()).append(" ");
        }

        if (this.getDebutPromotion() != null) {
            result.append(simpleDateFormat.format(this.getDebutPromotion())).append(" ");
        }

        if (this.getFinPromotion() != null) {
            result.append(simpleDateFormat.format(this.getFinPromotion())).append(" ");
        }

        if (this.getCodeBare() != null) {
            result.append(this.getCodeBare()).append(" ");
        }

        if (this.getPrix_unitaire_ht() != null) {
            result.append(this.getPrix_unitaire_ht()).append(" ");
        }
        if (this.getQuantiteStock() != null) {
            result.append(this.getQuantiteStock()).append(" ");
        }
        if (this.getDescription() != null) {
            result.append(this.getDescription()).append(" ");
        }
        if (this.getReference() != null) {
            result.append(this.getReference()).append(" ");
        }
        if (this.getPamp() != null) {
            result.append(this.getPamp()).append(" ");
        }
        if (this.getDernierPrixAchat() != null) {
            result.append(this.getDernierPrixAchat()).append(" ");
        }


        // Related rows are rendered by their own toString. The foreign collections, prixUnitaire
        // included, are left out, so PrixUnitaire.toString can embed this string without looping
        // back into it.
        if (this.getFamillePrestation() != null) {
            result.append(this.getFamillePrestation().toString()).append(" ");
        }

        if (this.getTva() != null) {
            result.append(this.getTva().toString()).append(" ");
        }

        if (this.getUnitesMesure() != null) {
            result.append(this.getUnitesMesure().toString()).append(" ");
        }

        return result.toString();
    }

	/**
	 * Orders items by stock value, from highest to lowest. For example, a price of 10 with a stock
	 * of 3 gives 30, and a price of 5 with a stock of 4 gives 20. The first item compared with the
	 * second returns -1, so it sorts first.
	 */
	@Override
	public int compareTo(Prestation another) {
		// The result starts at 0 and stays 0 when none of the three tests holds. That happens when
		// either product is NaN, so NaN values compare as equal to everything.
		int i = 0;
		// Multiplying unboxes both Doubles, so a null price or a null stock, on this item or on
		// the other, throws a NullPointerException.
		double valeur=this.getPrix_unitaire_ht()* this.getQuantiteStock();
		double valeuranother=another.getPrix_unitaire_ht()* another.getQuantiteStock();
		// Exact double equality is used, so two values that differ only by rounding are not
		// treated as equal.
		if (valeur==valeuranother) {
			i= 0;
		}else {
			// A larger value gives -1, the reverse of the natural numeric order, which is what
			// puts the most valuable stock first in a sort.
			if (valeur>valeuranother) {
				i=-1;
			}else {
				if (valeur<valeuranother) {
					i= 1 ;
				}
			}
		}
		
		return i;
	}

}
