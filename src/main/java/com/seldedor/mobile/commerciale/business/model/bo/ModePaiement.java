/*
 * Maps one row of the ModePaiement table through ORMLite: a generated integer key, a required
 * libelle text, and a lazily loaded collection of the Paiement rows whose modePaiement_id column
 * refers to this mode. Paiement.toString prints its mode through the toString below, so only the
 * libelle shows there.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "ModePaiement")
public class ModePaiement implements Serializable  {
			
		private static final long serialVersionUID = 1L;
		
		@DatabaseField(columnName = "idModePaiement", generatedId = true, allowGeneratedIdInsert = true)
	    private int idModePaiement;
		
		@DatabaseField(columnName = "libelle",canBeNull=false)
		private String libelle;
		
		/**
		 * ORMLite fills this from the Paiement.modePaiement link; it is lazy, so each iteration
		 * queries the database, and it is null on an instance built with new and never read from
		 * the table.
		 */
		@ForeignCollectionField
		private ForeignCollection<Paiement> paiement;
	
		public ModePaiement() {
			super();
		}

		public int getIdModePaiement() {
			return idModePaiement;
		}

		public void setIdModePaiement(int idModePaiement) {
			this.idModePaiement = idModePaiement;
		}

		public String getLibelle() {
			return libelle;
		}

		public void setLibelle(String libelle) {
			this.libelle = libelle;
		}

		

	
		public ForeignCollection<Paiement> getPaiement() {
			return paiement;
		}

		public void setPaiement(ForeignCollection<Paiement> paiement) {
			this.paiement = paiement;
		}

		@Override
	    public String toString() {
	       SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	     
	       StringBuilder result =new StringBuilder();
	        // Yields the libelle plus one trailing space, so a libelle of ABC gives "ABC ", and a
	        // null libelle gives the empty string.
	        if (this.getLibelle()!=null)
	        	 result.append(this.getLibelle()).append(" ");
	      
	       
	        return  result.toString();
	    }
	
	
}
