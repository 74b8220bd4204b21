/*
 * Records one ORMLite-mapped movement on a Compte: montantMouvement, montantCourant, its date, an
 * observation and its TypeMouvement. Every mapped column is declared NOT NULL, so all six values
 * must be set before the row is created or the insert fails. Reading a Mouvement also loads its
 * Compte and TypeMouvement through foreignAutoRefresh, and toString then prints them after the
 * plain fields.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "Mouvement")
public class Mouvement implements Serializable  {
			
		private static final long serialVersionUID = 1L;
		
		/**
		 * The database assigns this key on create; allowGeneratedIdInsert lets a non-zero id set
		 * before create be inserted as is rather than replaced.
		 */
		@DatabaseField(columnName = "idMouvement", generatedId = true, allowGeneratedIdInsert = true)
	    private int idMouvement;
		
		@DatabaseField(columnName = "montantMouvement",canBeNull=false)
		private Double montantMouvement;
		
		@DatabaseField(columnName = "montantCourant",canBeNull=false)
		private Double montantCourant;
		
		@DatabaseField(columnName = "date",canBeNull=false)
		private Date date;
		
		@DatabaseField(columnName = "observation",canBeNull=false)
		private String observation;
		
		/**
		 * Only the Compte's id is stored in compte_id; foreignAutoRefresh makes ORMLite query the
		 * Compte when this Mouvement is read, so its other fields are filled and not just its id,
		 * and typeMouvement below is handled the same way.
		 */
		@DatabaseField(columnName = "compte_id",canBeNull=false, foreign = true, foreignAutoRefresh = true)
	    private Compte compte;
		
		@DatabaseField(columnName = "typeMouvement_id",canBeNull=false, foreign = true, foreignAutoRefresh = true)
	    private TypeMouvement typeMouvement;
		
		public Mouvement() {
			super();
		}

		public int getIdMouvement() {
			return idMouvement;
		}

		public void setIdMouvement(int idMouvement) {
			this.idMouvement = idMouvement;
		}

		public Double getMontantMouvement() {
			return montantMouvement;
		}

		public void setMontantMouvement(Double montantMouvement) {
			this.montantMouvement = montantMouvement;
		}

		public Double getMontantCourant() {
			return montantCourant;
		}

		public void setMontantCourant(Double montantCourant) {
			this.montantCourant = montantCourant;
		}

		public Date getDate() {
			return date;
		}

		public void setDate(Date date) {
			this.date = date;
		}

		public String getObservation() {
			return observation;
		}

		public void setObservation(String observation) {
			this.observation = observation;
		}

		
		public Compte getCompte() {
			return compte;
		}

		public void setCompte(Compte compte) {
			this.compte = compte;
		}

		public TypeMouvement getTypeMouvement() {
			return typeMouvement;
		}

		public void setTypeMouvement(TypeMouvement typeMouvement) {
			this.typeMouvement = typeMouvement;
		}

		@Override
	    public String toString() {
	       // A new formatter on each call means no SimpleDateFormat instance, which is not
	       // thread-safe, is shared between callers.
	       SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	     
	       StringBuilder result =new StringBuilder();
	        // Each non-null value is appended in field order with one trailing space; Doubles use
	        // Double.toString, so 150.0 prints as 150.0 but 12345678.0 prints as 1.2345678E7, and
	        // an object with every field null gives the empty string.
	        if (this.getMontantMouvement()!=null)
	        	 result.append(this.getMontantMouvement()).append(" ");
	        if (this.getMontantCourant()!=null)
	        	 result.append(this.getMontantCourant()).append(" ");
	        if (this.getDate()!=null)
	        	 result.append(sdf.format(this.getDate())).append(" ");
	        if (this.getObservation()!=null)
	        	 result.append(this.getObservation()).append(" ");
	        // The linked Compte and TypeMouvement print through their own toString, so their text
	        // is nested inside this one.
	        if (this.getCompte()!=null)
	        	 result.append(this.getCompte().toString()).append(" ");
	        if (this.getTypeMouvement()!=null)
	        	 result.append(this.getTypeMouvement().toString()).append(" ");
	       
	        return  result.toString();
	    }
	
	
}
