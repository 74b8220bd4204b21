package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
 * change alters it for Java serialization.
 */
public class OperationCaisseDTO implements Serializable {


    
	/**
	 * Back reference: Jackson never writes this field. It fills it while reading the parent that
	 * holds the matching "client-oc" managed reference.
	 */
	@JsonBackReference("client-oc")
	private ClientDTO client;
	private String code;
	/**
	 * The flags are Boolean wrappers, so null (never set) stays distinct from false.
	 */
	private Boolean commande;
	private Date dateOperation;
	private Double delta;
	private Double ecart;
	private String extension;
	private Long idOperationCaisse;
	private Boolean miseAttente;
	private Double montant;
	private Double montantIntroduitClient;
	private Double montantRenduClient;
	
	private Double montantSansRemise;
	private Integer nombreChaise;
	/**
	 * Has no initializer, so it is null until set, unlike the sets in the other DTOs.
	 */
	private Collection<PrestationOperationCaisse> prestationOperationCaisse;
	private Double restAPayer;
	private TableRestaurant tableRestaurant;
	private Boolean traitee;
	private Boolean type;
	
	
	
	/**
	 * Handled like client: never written, and filled through the managed reference named
	 * "user-oc".
	 */
	@JsonBackReference("user-oc")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	UserDTO user=null;
    /**
     * Package-private and carries no Jackson annotation. JSON reaches it through getCompte and
     * setCompte.
     */
    Compte compte=null;
	/**
	 * @return the extension
	 */
	public String getExtension() {
		return extension;
	}
	/**
	 * @param extension the extension to set
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}
	/**
	 * @return the montantIntroduitClient
	 */
	public Double getMontantIntroduitClient() {
		return montantIntroduitClient;
	}
	/**
	 * @param montantIntroduitClient the montantIntroduitClient to set
	 */
	public void setMontantIntroduitClient(Double montantIntroduitClient) {
		this.montantIntroduitClient = montantIntroduitClient;
	}
	/**
	 * @return the montantRenduClient
	 */
	public Double getMontantRenduClient() {
		return montantRenduClient;
	}
	/**
	 * @param montantRenduClient the montantRenduClient to set
	 */
	public void setMontantRenduClient(Double montantRenduClient) {
		this.montantRenduClient = montantRenduClient;
	}
	/**
	 * @return the idOperationCaisse
	 */
	public Long getIdOperationCaisse() {
		return idOperationCaisse;
	}
	/**
	 * @param idOperationCaisse the idOperationCaisse to set
	 */
	public void setIdOperationCaisse(Long idOperationCaisse) {
		this.idOperationCaisse = idOperationCaisse;
	}
	
	 
	/**
	 * @return the dateOperation
	 */
	public Date getDateOperation() {
		return dateOperation;
	}
	/**
	 * @param dateOperation the dateOperation to set
	 */
	public void setDateOperation(Date dateOperation) {
		this.dateOperation = dateOperation;
	}
	/**
	 * @return the type
	 */
	public Boolean getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(Boolean type) {
		this.type = type;
	}
	/**
	 * @return the montant
	 */
	public Double getMontant() {
		return montant;
	}
	/**
	 * @param montant the montant to set
	 */
	public void setMontant(Double montant) {
		this.montant = montant;
	}
	
	/**
	 * @return the nombreChaise
	 */
	public Integer getNombreChaise() {
		return nombreChaise;
	}
	/**
	 * @param nombreChaise the nombreChaise to set
	 */
	public void setNombreChaise(Integer nombreChaise) {
		this.nombreChaise = nombreChaise;
	}
	/**
	 * @return the commande
	 */
	public Boolean getCommande() {
		return commande;
	}
	/**
	 * @param commande the commande to set
	 */
	public void setCommande(Boolean commande) {
		this.commande = commande;
	}
	/**
	 * @return the prestationOperationCaisse
	 */
	public Collection<PrestationOperationCaisse> getPrestationOperationCaisse() {
		return prestationOperationCaisse;
	}
	/**
	 * @param prestationOperationCaisse the prestationOperationCaisse to set
	 */
	public void setPrestationOperationCaisse(
			Collection<PrestationOperationCaisse> prestationOperationCaisse) {
		this.prestationOperationCaisse = prestationOperationCaisse;
	}
	/**
	 * @return the user
	 */
	public UserDTO getUser() {
		return user;
	}
	/**
	 * @param user the user to set
	 */
	public void setUser(UserDTO user) {
		this.user = user;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	 /**
	  * When both codes are non-null, only the codes are compared and the ids are ignored.
	  * Otherwise the ids are compared; if this object's idOperationCaisse is null, only the same
	  * instance matches. Codes "A" and "A" match even with ids 1 and 2.
	  */
	 @Override
		public boolean equals(Object obj) {
			// Any other type, and null, falls through to Object.equals, which is identity, so the
			// result is false.
			if (obj instanceof OperationCaisseDTO) {
				OperationCaisseDTO other =(OperationCaisseDTO) obj;
				boolean equals = false;
				if (code!=null && other.code!=null)
					equals = code.equals(other.code);
				else
					equals = idOperationCaisse != null ? idOperationCaisse.equals(other.idOperationCaisse) : this == other;
				return equals;
			}else {
				return super.equals(obj);
			}
		}
		/**
		 * Equality falls back from the code to the id, so no single field gives equal hashes
		 * for all equal objects; a constant keeps the hashCode contract.
		 */
		@Override
		public int hashCode() {
			return 0;
		}
		/**
		 * @return the montantSAnsRemise
		 */
		@JsonProperty("montantSansRemise")
		public Double getMontantSAnsRemise() {
			return montantSansRemise;
		}
		/**
		 * @param montantSAnsRemise the montantSAnsRemise to set
		 */
		public void setMontantSansRemise(Double montantSAnsRemise) {
			this.montantSansRemise = montantSAnsRemise;
		}
		/**
		 * @return the delta
		 */
		public Double getDelta() {
			return delta;
		}
		/**
		 * @param delta the delta to set
		 */
		public void setDelta(Double delta) {
			this.delta = delta;
		}
		/**
		 * @return the ecart
		 */
		public Double getEcart() {
			return ecart;
		}
		/**
		 * @param ecart the ecart to set
		 */
		public void setEcart(Double ecart) {
			this.ecart = ecart;
		}
		/**
		 * @return the restAPayer
		 */
		public Double getRestAPayer() {
			return restAPayer;
		}
		/**
		 * @param restAPayer the restAPayer to set
		 */
		public void setRestAPayer(Double restAPayer) {
			this.restAPayer = restAPayer;
		}
		/**
		 * @return the traitee
		 */
		public Boolean getTraitee() {
			return traitee;
		}
		/**
		 * @param traitee the traitee to set
		 */
		public void setTraitee(Boolean traitee) {
			this.traitee = traitee;
		}
		/**
		 * @return the miseAttente
		 */
		public Boolean getMiseAttente() {
			return miseAttente;
		}
		/**
		 * @param miseAttente the miseAttente to set
		 */
		public void setMiseAttente(Boolean miseAttente) {
			this.miseAttente = miseAttente;
		}
		public ClientDTO getClient() {
			return client;
		}
	
		public void setClient(ClientDTO client) {
			this.client = client;
		}
	
		public Compte getCompte() {
			return compte;
		}
	
		public void setCompte(Compte compte) {
			this.compte = compte;
		}
		public TableRestaurant getTableRestaurant() {
			return tableRestaurant;
		}
		public void setTableRestaurant(TableRestaurant tableRestaurant) {
			this.tableRestaurant = tableRestaurant;
		}
		
}
