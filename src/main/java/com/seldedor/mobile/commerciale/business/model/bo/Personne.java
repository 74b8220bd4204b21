/*
 * Maps a Personne row with ORMLite: a generated key, a required nom_prenom, and a required link to
 * a Facture that is loaded whenever the Personne is read. toString prints the name and then the
 * Facture's own text, each followed by a space.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "Personne")
public class Personne implements Serializable  {
			
		private static final long serialVersionUID = 1L;
		
		@DatabaseField(columnName = "idPersonne", generatedId = true, allowGeneratedIdInsert = true)
	    private int idPersonne;
		
		@DatabaseField(columnName = "nom_prenom",canBeNull=false)
		private String nom_prenom;
		

		/**
		 * Declared NOT NULL, so a Personne can only be created once its Facture is set;
		 * foreignAutoRefresh reads the whole Facture each time a Personne is loaded.
		 */
		@DatabaseField(columnName = "facture_id", foreign = true, foreignAutoRefresh = true,canBeNull=false)
	    private Facture facture;
		
		/**
		 * The no-argument constructor lets ORMLite build instances when it reads rows.
		 */
		public Personne() {
			super();
		}

		public int getIdPersonne() {
			return idPersonne;
		}

		public void setIdPersonne(int idPersonne) {
			this.idPersonne = idPersonne;
		}

		public String getNom_prenom() {
			return nom_prenom;
		}

		public void setNom_prenom(String nom_prenom) {
			this.nom_prenom = nom_prenom;
		}

		public Facture getFacture() {
			return facture;
		}

		public void setFacture(Facture facture) {
			this.facture = facture;
		}

		@Override
	    public String toString() {
	       SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	       StringBuilder result =new StringBuilder();
	        // With a nom_prenom of A B and no Facture, the result is "A B "; with both fields null
	        // it is the empty string.
	        if (this.getNom_prenom()!=null)
	        	 result.append(this.getNom_prenom()).append(" ");
	       if (this.getFacture()!=null)
		        	 result.append(this.getFacture().toString()).append(" ");
	        
	        return  result.toString();
	    }
	
	
}
