/*
 * Maps a PieceARegler row with ORMLite: a montantEcheance and a solde, both nullable, with
 * optional links to one Paiement and to a Facture, a FactureAvoir or one of four Bon documents.
 * Its paiement_id column is the foreign key that Paiement's pieceARegler collection reads, so
 * saving a PieceARegler with a Paiement set makes it appear in that payment's collection. The
 * operationCaisse field is kept only in memory and in Java serialization. toString prints the two
 * amounts and some of the links, nesting each linked object's own text.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "PieceARegler")
public class PieceARegler implements Serializable  {
			
		private static final long serialVersionUID = 1L;
		
		/**
		 * The database assigns this key on create; with allowGeneratedIdInsert a non-zero id set
		 * beforehand is inserted instead.
		 */
		@DatabaseField(columnName = "idPieceARegler", generatedId = true, allowGeneratedIdInsert = true)
	    private int idPieceARegler;
		
		/**
		 * Both amounts are Double and nullable, so callers must check for null before doing
		 * arithmetic; toString simply skips a null value.
		 */
		@DatabaseField(columnName = "montantEcheance",canBeNull=true)
		private Double montantEcheance;
		
		@DatabaseField(columnName = "solde",canBeNull=true)
		private Double solde;
		
   
		
		/**
		 * Not mapped to any column, so ORMLite neither saves nor reloads it; only Java
		 * serialization carries it, and its setter is private.
		 */
		private OperationCaisse operationCaisse;
		
		/**
		 * foreignAutoRefresh loads the full Paiement, whose own links refresh in turn up to
		 * ORMLite's depth limit, so reading one PieceARegler can fan out into several queries.
		 */
		@DatabaseField(columnName = "paiement_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private Paiement paiement;
		
		/**
		 * The remaining links each store only a foreign id and are refreshed the same way on read;
		 * any number of them may be null.
		 */
		@DatabaseField(columnName = "facture_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private Facture facture;
		
		@DatabaseField(columnName = "bonLivraison_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private BonLivraison bonLivraison;
		
		@DatabaseField(columnName = "bonRetour_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private BonRetour bonRetour;
		
		@DatabaseField(columnName = "bonReception_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private BonReception bonReception;
		
		@DatabaseField(columnName = "bonCommande_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private BonCommande bonCommande;
		
		@DatabaseField(columnName = "factureAvoir_id", foreign = true, foreignAutoRefresh = true,canBeNull=true)
	    private FactureAvoir factureAvoir;
		
		
		public PieceARegler() {
			super();
		}

		public int getIdPieceARegler() {
			return idPieceARegler;
		}

		public void setIdPieceARegler(int idPieceARegler) {
			this.idPieceARegler = idPieceARegler;
		}

		public Double getMontantEcheance() {
			return montantEcheance;
		}

		public void setMontantEcheance(Double montantEcheance) {
			this.montantEcheance = montantEcheance;
		}

		
		public Double getSolde() {
			return solde;
		}

		public void setSolde(Double solde) {
			this.solde = solde;
		}

		

		public FactureAvoir getFactureAvoir() {
			return factureAvoir;
		}

		public void setFactureAvoir(FactureAvoir factureAvoir) {
			this.factureAvoir = factureAvoir;
		}

		public Paiement getPaiement() {
			return paiement;
		}

		public void setPaiement(Paiement paiement) {
			this.paiement = paiement;
		}

		public Facture getFacture() {
			return facture;
		}

		public void setFacture(Facture facture) {
			this.facture = facture;
		}

		public BonReception getBonReception() {
			return bonReception;
		}

		public void setBonReception(BonReception bonReception) {
			this.bonReception = bonReception;
		}

		public OperationCaisse getOperationCaisse() {
			return operationCaisse;
		}

		private void setOperationCaisse(OperationCaisse operationCaisse) {
			this.operationCaisse = operationCaisse;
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

		public BonCommande getBonCommande() {
			return bonCommande;
		}

		public void setBonCommande(BonCommande bonCommande) {
			this.bonCommande = bonCommande;
		}

		@Override
	    public String toString() {
	       SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	     
	       StringBuilder result =new StringBuilder();
	        // Non-null values are appended in this order, each followed by a space:
	        // montantEcheance, solde, factureAvoir, paiement, facture, operationCaisse and
	        // bonLivraison, while bonRetour, bonReception and bonCommande are not printed. For
	        // example, 500.0 and 200.0 with no links give "500.0 200.0 ".
	        if (this.getMontantEcheance()!=null)
	        	 result.append(this.getMontantEcheance()).append(" ");
	        if (this.getSolde()!=null)
	        	 result.append(this.getSolde()).append(" ");
	        if (this.getFactureAvoir()!=null)
	        	 result.append(this.getFactureAvoir().toString()).append(" ");
	        // A non-empty Paiement text already ends with a space and gets another one here, so it
	        // is followed by two spaces.
	        if (this.getPaiement()!=null)
	        	 result.append(this.getPaiement().toString()).append(" ");
	        if (this.getFacture()!=null)
	        	 result.append(this.getFacture().toString()).append(" ");
	        // The linked OperationCaisse prints through its own toString, which appends the text
	        // of its own linked objects.
	        if (this.getOperationCaisse()!=null)
	        	 result.append(this.getOperationCaisse().toString()).append(" ");
	        if (this.getBonLivraison()!=null)
	        	 result.append(this.getBonLivraison().toString()).append(" ");
	       
	        return  result.toString();
	    }
}
