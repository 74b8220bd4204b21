/*
 * Maps the EtatCommerciale table as a generated id plus six text columns, one date and twelve
 * Double columns, all of them declared NOT NULL. The class stores these values but computes none
 * of them. Whatever fills a row must supply each one already worked out, and nothing here checks
 * that the amounts agree with each other. toString prints the non-null values in declaration
 * order.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

//Classe EtatCommerciale

@SuppressWarnings("serial")
@DatabaseTable(tableName = "EtatCommerciale")
public class EtatCommerciale implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A non-zero id set before create is inserted as is, because allowGeneratedIdInsert is on;
	 * leaving it at 0 lets the database assign one.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idEtatCommerciale")
	private int idEtatCommerciale;
	/**
	 * canBeNull = false becomes NOT NULL in the generated table. Creating or updating a row while
	 * this or any later field is still null fails at the database with an SQLException, not when
	 * the setter is called, since the setters accept null.
	 */
	@DatabaseField(canBeNull = false, columnName = "libelle")
	private String libelle;
	@DatabaseField(canBeNull = false, columnName = "libelleFamilleArticle")
	private String libelleFamilleArticle;
	/**
	 * Stored through ORMLite's default Date persister, and printed by toString as dd/MM/yyyy.
	 */
	@DatabaseField(canBeNull = false, columnName = "date")
	private Date date;
	/**
	 * Numeric columns are Double wrappers. Although the table forbids null, an object not yet
	 * filled holds null here, and toString skips it rather than failing.
	 */
	@DatabaseField(canBeNull = false, columnName = "pamp")
	private Double pamp;
	@DatabaseField(canBeNull = false, columnName = "benifice")
	private Double benifice;
	@DatabaseField(canBeNull = false, columnName = "prixUnitaire")
	private Double prixUnitaire;
	@DatabaseField(canBeNull = false, columnName = "quantite")
	private Double quantite;
	@DatabaseField(canBeNull = false, columnName = "tva")
	private Double tva;
	@DatabaseField(canBeNull = false, columnName = "montantTva")
	private Double montantTva;
	@DatabaseField(canBeNull = false, columnName = "montantHT")
	private Double montantHT;
	@DatabaseField(canBeNull = false, columnName = "montantTTC")
	private Double montantTTC;
	@DatabaseField(canBeNull = false, columnName = "typePiece")
	private String typePiece;
	/**
	 * Held as free text with no format check, so sorting on this column in the database is textual
	 * and "10" orders before "9".
	 */
	@DatabaseField(canBeNull = false, columnName = "moisAnnee")
	private String moisAnnee;
	@DatabaseField(canBeNull = false, columnName = "tiers")
	private String tiers;
	@DatabaseField(canBeNull = false, columnName = "code")
	private String code;
	@DatabaseField(canBeNull = false, columnName = "benificeDernierPrixAchat")
	private Double benificeDernierPrixAchat;
	@DatabaseField(canBeNull = false, columnName = "dernierPrixAchat")
	private Double dernierPrixAchat;
	@DatabaseField(canBeNull = false, columnName = "benificeUnitairePAMP")
	private Double benificeUnitairePAMP;
	@DatabaseField(canBeNull = false, columnName = "benificeUnitaireDernierPrixAchat")
	private Double benificeUnitaireDernierPrixAchat;

	/**
	 * ORMLite uses this no-argument constructor to create instances when reading rows.
	 */
	public EtatCommerciale() {
		super();
	}

	public int getIdEtatCommerciale() {
		return idEtatCommerciale;
	}

	public void setIdEtatCommerciale(int idEtatCommerciale) {
		this.idEtatCommerciale = idEtatCommerciale;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String getLibelleFamilleArticle() {
		return libelleFamilleArticle;
	}

	public void setLibelleFamilleArticle(String libelleFamilleArticle) {
		this.libelleFamilleArticle = libelleFamilleArticle;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Double getPamp() {
		return pamp;
	}

	public void setPamp(Double pamp) {
		this.pamp = pamp;
	}

	public Double getBenifice() {
		return benifice;
	}

	public void setBenifice(Double benifice) {
		this.benifice = benifice;
	}

	public Double getPrixUnitaire() {
		return prixUnitaire;
	}

	public void setPrixUnitaire(Double prixUnitaire) {
		this.prixUnitaire = prixUnitaire;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public Double getTva() {
		return tva;
	}

	public void setTva(Double tva) {
		this.tva = tva;
	}

	public Double getMontantTva() {
		return montantTva;
	}

	public void setMontantTva(Double montantTva) {
		this.montantTva = montantTva;
	}

	public Double getMontantHT() {
		return montantHT;
	}

	public void setMontantHT(Double montantHT) {
		this.montantHT = montantHT;
	}

	public Double getMontantTTC() {
		return montantTTC;
	}

	public void setMontantTTC(Double montantTTC) {
		this.montantTTC = montantTTC;
	}

	public String getTypePiece() {
		return typePiece;
	}

	public void setTypePiece(String typePiece) {
		this.typePiece = typePiece;
	}

	public String getMoisAnnee() {
		return moisAnnee;
	}

	public void setMoisAnnee(String moisAnnee) {
		this.moisAnnee = moisAnnee;
	}

	public String getTiers() {
		return tiers;
	}

	public void setTiers(String tiers) {
		this.tiers = tiers;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Double getBenificeDernierPrixAchat() {
		return benificeDernierPrixAchat;
	}

	public void setBenificeDernierPrixAchat(Double benificeDernierPrixAchat) {
		this.benificeDernierPrixAchat = benificeDernierPrixAchat;
	}

	public Double getDernierPrixAchat() {
		return dernierPrixAchat;
	}

	public void setDernierPrixAchat(Double dernierPrixAchat) {
		this.dernierPrixAchat = dernierPrixAchat;
	}

	public Double getBenificeUnitairePAMP() {
		return benificeUnitairePAMP;
	}

	public void setBenificeUnitairePAMP(Double benificeUnitairePAMP) {
		this.benificeUnitairePAMP = benificeUnitairePAMP;
	}

	public Double getBenificeUnitaireDernierPrixAchat() {
		return benificeUnitaireDernierPrixAchat;
	}

	public void setBenificeUnitaireDernierPrixAchat(
			Double benificeUnitaireDernierPrixAchat) {
		this.benificeUnitaireDernierPrixAchat = benificeUnitaireDernierPrixAchat;
	}

	/**
	 * Appends each non-null value in declaration order, each followed by one space;
	 * idEtatCommerciale is not printed. With only libelle "A" and quantite 2.0 set, the result is
	 * "A 2.0 ", and with nothing set it is empty. A new SimpleDateFormat is built per call, so no
	 * formatter is shared between threads.
	 */
	public String toString() {

		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder builder = new StringBuilder();

		if (getLibelle() != null) {
			builder.append(getLibelle()).append(" ");
		}
		if (getLibelleFamilleArticle() != null) {
			builder.append(getLibelleFamilleArticle()).append(" ");
		}
		// Only the calendar day is shown; any time part of the stored Date is dropped from the
		// output.
		if (getDate() != null) {
			builder.append(format.format(getDate())).append(" ");
		}
		// Doubles go through Double.toString, so a stored sum of 0.1 and 0.2 prints as
		// 0.30000000000000004, and values of 1.0E7 or more print in exponent form.
		if (getPamp() != null) {
			builder.append(getPamp()).append(" ");
		}
		if (getBenifice() != null) {
			builder.append(getBenifice()).append(" ");
		}
		if (getPrixUnitaire() != null) {
			builder.append(getPrixUnitaire()).append(" ");
		}
		if (getQuantite() != null) {
			builder.append(getQuantite()).append(" ");
		}
		if (getTva() != null) {
			builder.append(getTva()).append(" ");
		}
		if (getMontantTva() != null) {
			builder.append(getMontantTva()).append(" ");
		}
		if (getMontantHT() != null) {
			builder.append(getMontantHT()).append(" ");
		}
		if (getMontantTTC() != null) {
			builder.append(getMontantTTC()).append(" ");
		}
		if (getTypePiece() != null) {
			builder.append(getTypePiece()).append(" ");
		}
		if (getMoisAnnee() != null) {
			builder.append(getMoisAnnee()).append(" ");
		}
		if (getTiers() != null) {
			builder.append(getTiers()).append(" ");
		}
		if (getCode() != null) {
			builder.append(getCode()).append(" ");
		}
		if (getBenificeDernierPrixAchat() != null) {
			builder.append(getBenificeDernierPrixAchat()).append(" ");
		}
		if (getDernierPrixAchat() != null) {
			builder.append(getDernierPrixAchat()).append(" ");
		}
		if (getBenificeUnitairePAMP() != null) {
			builder.append(getBenificeUnitairePAMP()).append(" ");
		}
		if (getBenificeUnitaireDernierPrixAchat() != null) {
			builder.append(getBenificeUnitaireDernierPrixAchat()).append(" ");
		}
		return builder.toString();
	}
}
