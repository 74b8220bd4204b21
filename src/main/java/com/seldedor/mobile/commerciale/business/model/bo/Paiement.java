/*
 * Maps one Paiement row with ORMLite where every column may be null, so a payment can be tied to
 * any mix of Facture, FactureAvoir, four Bon documents, a Tournee, a User, a Compte, a
 * ModePaiement and two separate Tier links, tier and fournisseur. Its modePaiement link is what
 * ModePaiement's own collection reads back, and the PieceARegler rows pointing at this payment
 * fill the pieceARegler collection. Besides those links it stores a date, an amount, several
 * reference strings and a selected flag. toString gives a space-separated summary of only part of
 * these fields.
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

@DatabaseTable(tableName = "Paiement")
public class Paiement implements Serializable  {
			
		private static final long serialVersionUID = 1L;
		
		/**
		 * Generated by the database on create, though allowGeneratedIdInsert keeps a non-zero id
		 * that was set before the insert.
		 */
		@DatabaseField(columnName = "idPaiement", generatedId = true, allowGeneratedIdInsert = true)
	    private int idPaiement;
		
		/**
		 * Stored as text in yyyy-MM-dd form rather than as a timestamp, so the time of day is
		 * dropped: a payment made at 14:30 reads back at midnight of that same day.
		 */
		@DatabaseField(columnName = "date_paiement",canBeNull=true,dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
		private Date date_paiement;
		
		@DatabaseField(columnName = "montant",canBeNull=true)
		private Double montant;
		
		@DatabaseField(columnName = "numero_virement",canBeNull=true)
		private String numero_virement;
		
		@DatabaseField(columnName = "numero_avis_credit",canBeNull=true)
		private String numero_avis_credit;
		
		/**
		 * Filled lazily by ORMLite from PieceARegler rows whose paiement_id holds this payment's
		 * id; iterating it runs a query.
		 */
		@ForeignCollectionField
		private ForeignCollection<PieceARegler> pieceARegler;
		
			
		/**
		 * Every foreign link here uses foreignAutoRefresh, so reading one Paiement runs one extra
		 * query for each of the twelve links that is non-null, and ORMLite caps how deep such
		 * refreshes chain, at two levels by default.
		 */
		@DatabaseField(columnName = "facture_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private Facture facture;
		@DatabaseField(columnName = "factureavoir_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private FactureAvoir factureAvoir;
		
		@DatabaseField(columnName = "tier_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private Tier tier;
		
		/**
		 * A second link to the Tier table in its own column, so one payment can point to two
		 * different Tier rows, one as tier and one as fournisseur.
		 */
		@DatabaseField(columnName = "fournisseur_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private Tier fournisseur;
		
		@DatabaseField(columnName = "tournee_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private Tournee tournee;
		
		@DatabaseField(columnName = "user_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private User user;
		
		@DatabaseField(columnName = "bonLivraison_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private BonLivraison bonLivraison;
		
		@DatabaseField(columnName = "bonRetour_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private BonRetour bonRetour;
		
		
		@DatabaseField(columnName = "bonReception_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private BonReception bonReception;
		
		@DatabaseField(columnName = "bonCommande_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private BonCommande bonCommande;
		
		@DatabaseField(columnName = "modePaiement_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private ModePaiement modePaiement;
		
		@DatabaseField(columnName = "compte_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private Compte compte;
		
		/**
		 * type, numero and nomtier are free text stored as given; nothing in this class checks or
		 * derives them.
		 */
		@DatabaseField(columnName = "type",canBeNull=true)
		private String type;
		@DatabaseField(columnName = "numero",canBeNull=true)
		private String numero;
		
		@DatabaseField(columnName = "nomtier",canBeNull=true)
		private String nomtier;
		/**
		 * A primitive boolean, so it reads false when never set and can never be null, despite
		 * canBeNull=true.
		 */
		@DatabaseField(columnName = "selected",canBeNull=true)
		private boolean selected;
		
		
		
	/**
	 * ORMLite needs this no-argument constructor to create objects when it reads rows.
	 */
	public Paiement() {
			super();
		}

	public int getIdPaiement() {
		return idPaiement;
	}

	public void setIdPaiement(int idPaiement) {
		this.idPaiement = idPaiement;
	}

	public Date getDate_paiement() {
		return date_paiement;
	}

	public void setDate_paiement(Date date_paiement) {
		this.date_paiement = date_paiement;
	}

	public Double getMontant() {
		return montant;
	}

	public void setMontant(Double montant) {
		this.montant = montant;
	}

	public String getNumero_virement() {
		return numero_virement;
	}

	public void setNumero_virement(String numero_virement) {
		this.numero_virement = numero_virement;
	}

	public String getNumero_avis_credit() {
		return numero_avis_credit;
	}

	public void setNumero_avis_credit(String numero_avis_credit) {
		this.numero_avis_credit = numero_avis_credit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNomtier() {
		return nomtier;
	}

	public void setNomtier(String nomtier) {
		this.nomtier = nomtier;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Facture getFacture() {
		return facture;
	}

	public void setFacture(Facture facture) {
		this.facture = facture;
	}

	public Tier getTier() {
		return tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public FactureAvoir getFactureAvoir() {
		return factureAvoir;
	}

	public void setFactureAvoir(FactureAvoir factureAvoir) {
		this.factureAvoir = factureAvoir;
	}

	public BonLivraison getBonLivraison() {
		return bonLivraison;
	}

	public void setBonLivraison(BonLivraison bonLivraison) {
		this.bonLivraison = bonLivraison;
	}

	public BonRetour getBonRetour() {
		return bonRetour;
	}

	public void setBonRetour(BonRetour bonRetour) {
		this.bonRetour = bonRetour;
	}

	public BonReception getBonReception() {
		return bonReception;
	}

	public void setBonReception(BonReception bonReception) {
		this.bonReception = bonReception;
	}

	public BonCommande getBonCommande() {
		return bonCommande;
	}

	public void setBonCommande(BonCommande bonCommande) {
		this.bonCommande = bonCommande;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ForeignCollection<PieceARegler> getPieceARegler() {
		return pieceARegler;
	}

	public void setPieceARegler(ForeignCollection<PieceARegler> pieceARegler) {
		this.pieceARegler = pieceARegler;
	}

	public Tier getFournisseur() {
		return fournisseur;
	}

	public void setFournisseur(Tier fournisseur) {
		this.fournisseur = fournisseur;
	}

	public Compte getCompte() {
		return compte;
	}

	public void setCompte(Compte compte) {
		this.compte = compte;
	}

	public ModePaiement getModePaiement() {
		return modePaiement;
	}

	public void setModePaiement(ModePaiement modePaiement) {
		this.modePaiement = modePaiement;
	}

	public Tournee getTournee() {
		return tournee;
	}

	public void setTournee(Tournee tournee) {
		this.tournee = tournee;
	}

	@Override
    public String toString() {
       // A new formatter each call, since SimpleDateFormat is not safe to share between threads.
       SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
     
       StringBuilder result =new StringBuilder();
        // Non-null values are printed in this order with a trailing space each: the date as
        // dd/MM/yyyy, montant, the two numbers, then the linked objects' own text; type, numero,
        // nomtier, selected, factureAvoir, tournee and the four Bon links are left out.
        if (this.getDate_paiement()!=null)
        	 result.append(sdf.format(this.getDate_paiement())).append(" ");
        if (this.getMontant()!=null)
        	 result.append(this.getMontant()).append(" ");
        if (this.getNumero_virement()!=null)
        	 result.append(this.getNumero_virement()).append(" ");
        if (this.getNumero_avis_credit()!=null)
        	 result.append(this.getNumero_avis_credit()).append(" ");
       
        if (this.getFacture()!=null)
       	 result.append(this.getFacture().toString()).append(" ");
        if (this.getTier()!=null)
         	 result.append(this.getTier().toString()).append(" ");
        if (this.getUser()!=null)
         	 result.append(this.getUser().toString()).append(" ");
        if (this.getFournisseur()!=null)
         	 result.append(this.getFournisseur().toString()).append(" ");
        if (this.getCompte()!=null)
         	 result.append(this.getCompte().toString()).append(" ");
        // A ModePaiement prints as its libelle plus a space, and one more space is added here, so
        // a libelle of ABC contributes "ABC  " with two spaces.
        if (this.getModePaiement()!=null)
         	 result.append(this.getModePaiement().toString()).append(" ");
      
        return  result.toString();
    }
}
