/*
 * Holds one party's identifying and contact strings together with optional collections of linked
 * invoices, payments, orders, receptions, article lines and a list of addresses. Fields marked
 * NON_NULL are left out of Jackson output while null. Three of the collections have private
 * getters, so outside code can set them but reads back only the others. toString joins the main
 * text fields into one space-separated line.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class FournisseurDTO implements Serializable {

	/**
	 * Only this field and the collections below carry NON_NULL; the plain string fields have no
	 * field-level inclusion rule.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Long idFournisseur ;
	private String codeFournisseur ;
	private String nomPrenom;
	private String telephone;
	/**
	 * civilite, codePostale, pays and articleImposition default to empty strings, so a fresh
	 * instance returns "" rather than null for them until a setter changes that.
	 */
	private String civilite ="";
	private String fax;
	private String adresse ;
	private String codePostale="" ;
	private String ville;
	private String pays = "";
	private String numRegistreCommerce ;
	private String numFiscale ;
	private String email ;
	private String raisonSociale;
	private String portable;
	private String articleImposition = "";
	private String numeroCompte;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<Adresse> adresses;

	public String getArticleImposition() {
		return articleImposition;
	}

	public void setArticleImposition(String articleImposition) {
		this.articleImposition = articleImposition;
	}

	/**
	 * factures, bonsCommandes and bonsReception have no access modifier, so code in this package
	 * can read and write them directly without going through the accessors.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Set<FactureDTO> factures;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Set<PaiementDTO> paiements;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Set<BonCommandeDTO> bonsCommandes ;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	Set<BonReceptionDTO> bonsReception;
	/**
	 * Each LigneArticleTier holds a fournisseur field, and its toString prints that object's
	 * toString. Since toString here prints no collections, the two never recurse into each other.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Set<LigneArticleTier> ligneArticleTier;



	public Long getIdFournisseur() {
		return idFournisseur;
	}

	public void setIdFournisseur(Long idFournisseur) {
		this.idFournisseur = idFournisseur;
	}
	
	public String getCodeFournisseur() {
		return codeFournisseur;
	}
	
	public void setCodeFournisseur(String codeFournisseur) {
		this.codeFournisseur = codeFournisseur;
	}
	
	public String getNomPrenom() {
		return nomPrenom;
	}
	
	public void setNomPrenom(String nomPrenom) {
		this.nomPrenom = nomPrenom;
	}
	
	public String getTelephone() {
		return telephone;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public String getFax() {
		return fax;
	}
	
	public void setFax(String fax) {
		this.fax = fax;
	}
	

	public String getAdresse() {
		return adresse;
	}
	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}
	public String getVille() {
		return ville;
	}
	
	public void setVille(String ville) {
		this.ville = ville;
	}
	public String getNumRegistreCommerce() {
		return numRegistreCommerce;
	}
	public void setNumRegistreCommerce(String numRegistreCommerce) {
		this.numRegistreCommerce = numRegistreCommerce;
	}
	public String getNumFiscale() {
		return numFiscale;
	}
	public void setNumFiscale(String numFiscale) {
		this.numFiscale = numFiscale;
	}
	public String getRaisonSociale() {
		return raisonSociale;
	}
	public void setRaisonSociale(String raisonSociale) {
		this.raisonSociale = raisonSociale;
	}
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	public String getNumeroCompte() {
		return numeroCompte;
	}
	public void setNumeroCompte(String numeroCompte) {
		this.numeroCompte = numeroCompte;
	}
	public String getPortable() {
		return portable;
	}
	public void setPortable(String portable) {
		this.portable = portable;
	}

	/**
	 * Private, so only this class reads factures; callers can set the set but not read it back
	 * through an accessor.
	 */
	private Set<FactureDTO> getFactures() {
		return factures;
	}

	public void setFactures(Set<FactureDTO> factures) {
		this.factures = factures;
	}

	public Set<BonReceptionDTO> getBonsReception() {
		return bonsReception;
	}


	public void setBonsReception(Set<BonReceptionDTO> bonReception) {
		this.bonsReception = bonReception;
	}

	
	public Set<BonCommandeDTO> getBonsCommandes() {
		return bonsCommandes;
	}


	public void setBonsCommandes(Set<BonCommandeDTO> bonsCommande) {
		this.bonsCommandes = bonsCommande;
	}

	/**
	 * Appends, in this fixed order, each of codeFournisseur, nomPrenom, telephone, fax, adresse,
	 * ville, numRegistreCommerce, numFiscale, raisonSociale, email, numeroCompte and portable that
	 * is non-null, each followed by one space. The result therefore ends with a space and is empty
	 * when all are null; for example, code "F1" and ville "V" alone give "F1 V ". civilite, pays,
	 * codePostale, articleImposition and the collections are never printed, and an empty string
	 * still adds a lone space.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		if (this.getCodeFournisseur() != null) {
			result.append(this.getCodeFournisseur()).append(" ");
		}
		if (this.getNomPrenom() != null) {
			result.append(this.getNomPrenom()).append(" ");
		}
		if (this.getTelephone() != null) {
			result.append(this.getTelephone()).append(" ");
		}
		if (this.getFax() != null) {
			result.append(this.getFax()).append(" ");
		}
		if (this.getAdresse() != null) {
			result.append(this.getAdresse()).append(" ");
		}
		if (this.getVille() != null) {
			result.append(this.getVille()).append(" ");
		}
		if (this.getNumRegistreCommerce() != null) {
			result.append(this.getNumRegistreCommerce()).append(" ");
		}
		if (this.getNumFiscale() != null) {
			result.append(this.getNumFiscale()).append(" ");
		}
		if (this.getRaisonSociale() != null) {
			result.append(this.getRaisonSociale()).append(" ");
		}
		if (this.getEmail() != null) {
			result.append(this.getEmail()).append(" ");
		}
		if (this.getNumeroCompte() != null) {
			result.append(this.getNumeroCompte()).append(" ");
		}
		if (this.getPortable() != null) {
			result.append(this.getPortable()).append(" ");
		}
		return result.toString();
	}


	/**
	 * Private like getFactures, so paiements can be set from outside but not read back.
	 */
	private Set<PaiementDTO> getPaiements() {
		return paiements;
	}


	public void setPaiements(Set<PaiementDTO> paiements) {
		this.paiements = paiements;
	}


	public String getCivilite() {
		return civilite;
	}


	public void setCivilite(String civilite) {
		this.civilite = civilite;
	}


	public String getPays() {
		return pays;
	}


	public void setPays(String pays) {
		this.pays = pays;
	}

	/**
	 * Private as well, so the address list can be set by callers but not read back.
	 */
	private List<Adresse> getAdresses() {
		return adresses;
	}


	public void setAdresses(List<Adresse> adresses) {
		this.adresses = adresses;
	}



	public String getCodePostale() {
		return codePostale;
	}


	public void setCodePostale(String codePostale) {
		this.codePostale = codePostale;
	}


	public Set<LigneArticleTier> getLigneArticleTier() {
		return ligneArticleTier;
	}

	public void setLigneArticleTier(Set<LigneArticleTier> ligneArticleTier) {
		this.ligneArticleTier = ligneArticleTier;
	}
}
