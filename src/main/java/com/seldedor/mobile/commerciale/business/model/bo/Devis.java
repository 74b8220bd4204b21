/*
 * Maps one row of the Devis table through ORMLite annotations. It has scalar columns for amounts,
 * dates and labels, and foreign-key columns holding the ids of a Tier, a Departement and a User.
 * It also has a lazily read collection of LigneDevis rows that point back to it. Beyond getters,
 * setters and toString the class has no logic. Nothing here derives one amount from another, so
 * keeping the totals consistent rests with whoever sets them. ORMLite builds instances through the
 * no-argument constructor and fills the annotated fields from each row.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

//Classe Devis

@SuppressWarnings("serial")
@DatabaseTable(tableName = "Devis")
public class Devis implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database assigns this id on insert. Because allowGeneratedIdInsert is set, a non-zero id
	 * already on the object is written as given instead, so leave it at 0 for new rows.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idDevis")
	private int idDevis;
	@DatabaseField(canBeNull = true, columnName = "prestation")
	private String prestation;
	@DatabaseField(canBeNull = true, columnName = "date_devis")
	private Date date_devis;
	@DatabaseField(canBeNull = true, columnName = "date_echeance")
	private Date date_echeance;
	/**
	 * Amount and rate columns use Double rather than double, so a missing value stays null in both
	 * the row and the object, and toString relies on that null to skip it.
	 */
	@DatabaseField(canBeNull = true, columnName = "montant_devis")
	private Double montant_devis;
	@DatabaseField(canBeNull = true, columnName = "netPayer")
	private Double netPayer;
	@DatabaseField(canBeNull = true, columnName = "timbre")
	private Double timbre;
	@DatabaseField(canBeNull = true, columnName = "totalTva")
	private Double totalTva;
	@DatabaseField(canBeNull = true, columnName = "refDirection")
	private Double refDirection;
	@DatabaseField(canBeNull = true, columnName = "lib_direction")
	private String lib_direction;
	@DatabaseField(canBeNull = true, columnName = "lib_departement")
	private String lib_departement;
	@DatabaseField(canBeNull = true, columnName = "nom_client")
	private String nom_client;
	@DatabaseField(canBeNull = true, columnName = "mode_paiement")
	private String mode_paiement;
	@DatabaseField(canBeNull = true, columnName = "montant_ttc")
	private Double montant_ttc;
	@DatabaseField(canBeNull = true, columnName = "montant_remise")
	private Double montant_remise;
	@DatabaseField(canBeNull = true, columnName = "remise")
	private Double remise;
	@DatabaseField(canBeNull = true, columnName = "code")
	private String code;
	@DatabaseField(canBeNull = true, columnName = "dureeValidite")
	private String dureeValidite;
	@DatabaseField(canBeNull = true, columnName = "conditionSupplementaire")
	private String conditionSupplementaire;
	/**
	 * The generated table declares this column with a database default of 1.
	 */
	@DatabaseField(canBeNull = true, columnName = "numerodevis" , defaultValue ="1")
	private int numerodevis;
	@DatabaseField(canBeNull = true, columnName = "complimentEntete")
	private String complimentEntete;
	@DatabaseField(canBeNull = true, columnName = "complimentPied")
	private String complimentPied;
	/**
	 * Only the Tier id is stored in tier_id. foreignAutoRefresh makes ORMLite run an extra query
	 * on load so the returned Tier has its other fields filled, which toString then prints.
	 */
	@DatabaseField(canBeNull = true, columnName = "tier_id", foreign = true, foreignAutoRefresh = true)
	private Tier tier ;
	/**
	 * Loaded the same way as tier, through departement_id.
	 */
	@DatabaseField(canBeNull = true, columnName = "departement_id", foreign = true, foreignAutoRefresh = true)
	private Departement departement ;
	/**
	 * ORMLite fills this from the LigneDevis rows whose foreign field points at this row. In its
	 * default lazy mode, each iteration queries the child table rather than reading from memory.
	 */
	@ForeignCollectionField
	private ForeignCollection<LigneDevis> ligneDevis;
	@DatabaseField(canBeNull = true, columnName = "user_id", foreign = true, foreignAutoRefresh = true)
    private User user;

	
	/**
	 * ORMLite needs this no-argument constructor to create instances when reading rows.
	 */
	public Devis() {
		super();
	}

	public int getIdDevis() {
		return idDevis;
	}

	public void setIdDevis(int idDevis) {
		this.idDevis = idDevis;
	}

	public String getPrestation() {
		return prestation;
	}

	public void setPrestation(String prestation) {
		this.prestation = prestation;
	}

	public Date getDate_devis() {
		return date_devis;
	}

	public void setDate_devis(Date date_devis) {
		this.date_devis = date_devis;
	}

	public Date getDate_echeance() {
		return date_echeance;
	}

	public void setDate_echeance(Date date_echeance) {
		this.date_echeance = date_echeance;
	}

	public Double getMontant_devis() {
		return montant_devis;
	}

	public void setMontant_devis(Double montant_devis) {
		this.montant_devis = montant_devis;
	}

	public Double getNetPayer() {
		return netPayer;
	}

	public void setNetPayer(Double netPayer) {
		this.netPayer = netPayer;
	}

	public Double getTimbre() {
		return timbre;
	}

	public void setTimbre(Double timbre) {
		this.timbre = timbre;
	}

	public Double getTotalTva() {
		return totalTva;
	}

	public void setTotalTva(Double totalTva) {
		this.totalTva = totalTva;
	}

	public Double getRefDirection() {
		return refDirection;
	}

	public void setRefDirection(Double refDirection) {
		this.refDirection = refDirection;
	}

	public String getLib_direction() {
		return lib_direction;
	}

	public void setLib_direction(String lib_direction) {
		this.lib_direction = lib_direction;
	}

	public String getLib_departement() {
		return lib_departement;
	}

	public void setLib_departement(String lib_departement) {
		this.lib_departement = lib_departement;
	}

	public String getNom_client() {
		return nom_client;
	}

	public void setNom_client(String nom_client) {
		this.nom_client = nom_client;
	}

	public String getMode_paiement() {
		return mode_paiement;
	}

	public void setMode_paiement(String mode_paiement) {
		this.mode_paiement = mode_paiement;
	}

	public Double getMontant_ttc() {
		return montant_ttc;
	}

	public void setMontant_ttc(Double montant_ttc) {
		this.montant_ttc = montant_ttc;
	}

	public Double getMontant_remise() {
		return montant_remise;
	}

	public void setMontant_remise(Double montant_remise) {
		this.montant_remise = montant_remise;
	}

	public Double getRemise() {
		return remise;
	}

	public void setRemise(Double remise) {
		this.remise = remise;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDureeValidite() {
		return dureeValidite;
	}

	public void setDureeValidite(String dureeValidite) {
		this.dureeValidite = dureeValidite;
	}

	public String getConditionSupplementaire() {
		return conditionSupplementaire;
	}

	public void setConditionSupplementaire(String conditionSupplementaire) {
		this.conditionSupplementaire = conditionSupplementaire;
	}

	public int getNumerodevis() {
		return numerodevis;
	}

	public void setNumerodevis(int numerodevis) {
		this.numerodevis = numerodevis;
	}

	public String getComplimentEntete() {
		return complimentEntete;
	}

	public void setComplimentEntete(String complimentEntete) {
		this.complimentEntete = complimentEntete;
	}

	public String getComplimentPied() {
		return complimentPied;
	}

	public void setComplimentPied(String complimentPied) {
		this.complimentPied = complimentPied;
	}


	public Tier getTier() {
		return tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
	}

	public Departement getDepartement() {
		return departement;
	}

	public void setDepartement(Departement departement) {
		this.departement = departement;
	}


	public ForeignCollection<LigneDevis> getLigneDevis() {
		return ligneDevis;
	}

	public void setLigneDevis(ForeignCollection<LigneDevis> ligneDevis) {
		this.ligneDevis = ligneDevis;
	}
	
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Joins each non-null field in declaration order, each followed by one space, and returns an
	 * empty string when all are null. idDevis, numerodevis, complimentEntete, complimentPied and
	 * ligneDevis are left out, so printing never iterates the lazy collection. For example,
	 * prestation "Audit" and montant_devis 1500.0 with everything else null give "Audit 1500.0 ".
	 */
	public String toString() {

		// Each call builds a new formatter, so concurrent toString calls share no SimpleDateFormat
		// state. Dates print as zero-padded day, month and four-digit year.
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder builder = new StringBuilder();

		if (getPrestation() != null) {
			builder.append(getPrestation()).append(" ");
		}
		if (getDate_devis() != null) {
			builder.append(format.format(getDate_devis())).append(" ");
		}
		if (getDate_echeance() != null) {
			builder.append(format.format(getDate_echeance())).append(" ");
		}
		// Doubles print through Double.toString, so values of 10^7 and above switch to exponent
		// form: 12345678.0 appears as 1.2345678E7.
		if (getMontant_devis() != null) {
			builder.append(getMontant_devis()).append(" ");
		}
		if (getNetPayer() != null) {
			builder.append(getNetPayer()).append(" ");
		}
		if (getTimbre() != null) {
			builder.append(getTimbre()).append(" ");
		}
		if (getTotalTva() != null) {
			builder.append(getTotalTva()).append(" ");
		}
		if (getRefDirection() != null) {
			builder.append(getRefDirection()).append(" ");
		}
		if (getLib_direction() != null) {
			builder.append(getLib_direction()).append(" ");
		}
		if (getLib_departement() != null) {
			builder.append(getLib_departement()).append(" ");
		}
		if (getNom_client() != null) {
			builder.append(getNom_client()).append(" ");
		}
		if (getMode_paiement() != null) {
			builder.append(getMode_paiement()).append(" ");
		}
		if (getMontant_ttc() != null) {
			builder.append(getMontant_ttc()).append(" ");
		}
		if (getMontant_remise() != null) {
			builder.append(getMontant_remise()).append(" ");
		}
		if (getRemise() != null) {
			builder.append(getRemise()).append(" ");
		}
		if (getCode() != null) {
			builder.append(getCode()).append(" ");
		}
		if (getDureeValidite() != null) {
			builder.append(getDureeValidite()).append(" ");
		}
		if (getConditionSupplementaire() != null) {
			builder.append(getConditionSupplementaire()).append(" ");
		}
		// Related objects contribute their own toString. With foreignAutoRefresh they carry their
		// loaded fields, not just the id held in the foreign column.
		if (getTier() != null) {
			builder.append(getTier().toString()).append(" ");
		}
		if (getDepartement() != null) {
			builder.append(getDepartement().toString()).append(" ");
		}
		if (getUser() != null) {
			builder.append(getUser().toString()).append(" ");
		}
		return builder.toString();
	}
}
