/*
 * Groups twelve optional values behind plain getters and setters: model, nom, prenom,
 * raisonsocial, mobile, multilicence, email, typeEcrant, referenceDevice, nomDevice, cle and an
 * image byte array. Every field is marked NON_NULL, so Jackson writes only the values that were
 * set. It does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

public class Incription{

	@JsonInclude(JsonInclude.Include.NON_NULL)
    private String model;
	@JsonInclude(JsonInclude.Include.NON_NULL)
    private String nom;
	@JsonInclude(JsonInclude.Include.NON_NULL)
    private String prenom;
	@JsonInclude(JsonInclude.Include.NON_NULL)
    private String raisonsocial;
	@JsonInclude(JsonInclude.Include.NON_NULL)
    private String mobile;
	@JsonInclude(JsonInclude.Include.NON_NULL)
    private String multilicence;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String email;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String typeEcrant;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String referenceDevice;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String nomDevice;
	/**
	 * Stored exactly as given; this class applies no check on format or length.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String cle;


	/**
	 * Jackson writes a byte array as a Base64 string by default and reads one back the same way.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
    private byte[] imageByte;

	public String getReferenceDevice() {
		return referenceDevice;
	}

	public void setReferenceDevice(String referenceDevice) {
		this.referenceDevice = referenceDevice;
	}

	public String getTypeEcrant() {
		return typeEcrant;
	}

	public void setTypeEcrant(String typeEcrant) {
		this.typeEcrant = typeEcrant;
	}

	public String getNomDevice() {
		return nomDevice;
	}

	public void setNomDevice(String nomDevice) {
		this.nomDevice = nomDevice;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public String getRaisonsocial() {
		return raisonsocial;
	}

	public void setRaisonsocial(String raisonsocial) {
		this.raisonsocial = raisonsocial;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMultilicence() {
		return multilicence;
	}

	public void setMultilicence(String multilicence) {
		this.multilicence = multilicence;
	}

	/**
	 * Returns the stored array itself, not a copy, and the setter keeps the caller's array as-is,
	 * so later changes to that array show up in this object.
	 */
	public byte[] getImageByte() {
		return imageByte;
	}

	public void setImageByte(byte[] imageByte) {
		this.imageByte = imageByte;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	public String getCle() {
		return cle;
	}
	public void setCle(String cle) {
		this.cle = cle;
	}
}
