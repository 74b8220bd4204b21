/*
 * Maps an OperationCaisse row with ORMLite: date, a Boolean type, montant, code and montantRegle,
 * plus required links to a User, a Tier and a TableRestaurant, and a lazy collection of the
 * LigneOperationCaisse rows that point back to it. Every mapped column is NOT NULL, so each of
 * these values must be set before the row is created. The pieceARegler field is not mapped to any
 * column, so it lives only in memory and in Java serialization. toString prints the set scalar
 * fields followed by the linked objects.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "OperationCaisse")
public class OperationCaisse implements Serializable  {
			
		private static final long serialVersionUID = 1L;
		
		/**
		 * The database assigns this key on create, while allowGeneratedIdInsert lets a non-zero id
		 * set beforehand be inserted unchanged.
		 */
		@DatabaseField(columnName = "idOperationCaisse", generatedId = true, allowGeneratedIdInsert = true)
	    private int idOperationCaisse;
		
		@DatabaseField(columnName = "dateOperation",canBeNull=false)
		private Date dateOperation;
		
		/**
		 * Boolean rather than boolean, so it can be null in memory; with canBeNull=false a null
		 * here is rejected by the NOT NULL column when the row is inserted.
		 */
		@DatabaseField(columnName = "type",canBeNull=false)
		private Boolean type;
		
		@DatabaseField(columnName = "montant",canBeNull=false)
		private Double montant;
		
		@DatabaseField(columnName = "code",canBeNull=false)
		private String code;
		
		@DatabaseField(columnName = "montantRegle",canBeNull=false)
		private Double montantRegle;
		
		/**
		 * This link and the two below store only the foreign id; foreignAutoRefresh runs an extra
		 * query for each when an OperationCaisse is read, so the User, Tier and TableRestaurant
		 * come back fully filled.
		 */
		@DatabaseField(columnName = "user_id", foreign = true, foreignAutoRefresh = true,canBeNull=false)
	    private User user;
		
		@DatabaseField(columnName = "tier_id", foreign = true, foreignAutoRefresh = true,canBeNull=false)
	    private Tier tier;
		
		@DatabaseField(columnName = "tableRestaurant_id", foreign = true, foreignAutoRefresh = true,canBeNull=false)
	    private TableRestaurant tableRestaurant;
		
		/**
		 * ORMLite builds this from LigneOperationCaisse rows whose foreign field refers to this
		 * operation; it is lazy, so each iteration goes to the database.
		 */
		@ForeignCollectionField
		private ForeignCollection<LigneOperationCaisse> ligneOperationCaisse;
		
		private PieceARegler pieceARegler;
		
		public OperationCaisse() {
			super();
		}

		public int getIdOperationCaisse() {
			return idOperationCaisse;
		}

		public void setIdOperationCaisse(int idOperationCaisse) {
			this.idOperationCaisse = idOperationCaisse;
		}

		public Date getDateOperation() {
			return dateOperation;
		}

		public void setDateOperation(Date dateOperation) {
			this.dateOperation = dateOperation;
		}

		public Boolean getType() {
			return type;
		}

		public void setType(Boolean type) {
			this.type = type;
		}

		public Double getMontant() {
			return montant;
		}

		public void setMontant(Double montant) {
			this.montant = montant;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public Double getMontantRegle() {
			return montantRegle;
		}

		public void setMontantRegle(Double montantRegle) {
			this.montantRegle = montantRegle;
		}

		public ForeignCollection<LigneOperationCaisse> getLigneOperationCaisse() {
			return ligneOperationCaisse;
		}

		public void setLigneOperationCaisse(ForeignCollection<LigneOperationCaisse> ligneOperationCaisse) {
			this.ligneOperationCaisse = ligneOperationCaisse;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		public PieceARegler getPieceARegler() {
			return pieceARegler;
		}

		private void setPieceARegler(PieceARegler pieceARegler) {
			this.pieceARegler = pieceARegler;
		}

		

		public Tier getTier() {
			return tier;
		}

		public void setTier(Tier tier) {
			this.tier = tier;
		}

		public TableRestaurant getTableRestaurant() {
			return tableRestaurant;
		}

		public void setTableRestaurant(TableRestaurant tableRestaurant) {
			this.tableRestaurant = tableRestaurant;
		}

		@Override
	    public String toString() {
	       // A fresh formatter per call keeps the non-thread-safe SimpleDateFormat from being
	       // shared.
	       SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	     
	       StringBuilder result =new StringBuilder();
	        // Non-null values are appended in order, each followed by a space: the date as
	        // dd/MM/yyyy, type as true or false, montant, code and montantRegle; the collection of
	        // lines is not printed.
	        if (this.getDateOperation()!=null)
	        	 result.append(sdf.format(this.getDateOperation())).append(" ");
	        if (this.getType()!=null)
	        	 result.append(this.getType()).append(" ");
	        if (this.getMontant()!=null)
	        	 result.append(this.getMontant()).append(" ");
	        if (this.getCode()!=null)
	        	 result.append(this.getCode()).append(" ");
	        if (this.getMontantRegle()!=null)
	        	 result.append(this.getMontantRegle()).append(" ");
	        
	       
	        if (this.getUser()!=null)
	        	 result.append(this.getUser().toString()).append(" ");
	        // pieceARegler prints through its own toString, which in turn appends the text of its
	        // own linked objects.
	        if (this.getPieceARegler()!=null)
	        	 result.append(this.getPieceARegler().toString()).append(" ");
	        if (this.getTier()!=null)
	        	 result.append(this.getTier().toString()).append(" ");
	        if (this.getTableRestaurant()!=null)
	        	 result.append(this.getTableRestaurant().toString()).append(" ");
	        return  result.toString();
	    }
	
	
}
