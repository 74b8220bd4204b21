/*
 * Carries one exit voucher between layers: vehicle identification strings, a date, an id, an
 * extension and a code, the set of its BonSortiePrestationDTO lines and the owning UserDTO. The
 * user link is the Jackson back side named user-brs. It is therefore left out when JSON is
 * written, and filled in while reading from the matching managed side. toString gives a
 * space-separated summary.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class BonSortieDTO implements Serializable {

    /**
     * The vehicle strings start as empty, not null. toString therefore appends them, as an empty
     * value plus a space, even when they were never set.
     */
    private String matriculeVehicule="";
    /**
     * Starts null rather than empty, so callers must set it or check for null before iterating.
     */
    Set<BonSortiePrestationDTO> bonSortiePrestation=null;
    @JsonBackReference("user-brs")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    UserDTO user=null;
    private String immatriculation="";
    private String typeVoiture="";
	private String numeroChassi="";
	private Date date;
	private Long idBonSortie;
	private String extension;
	private String code;

    public Long getIdBonSortie() {
        return idBonSortie;
    }
    public void setIdBonSortie(Long idBonSortie) {
        this.idBonSortie = idBonSortie;
    }
 
    public Date getDate() {
        return date;
    }
    public void setDate(Date date) {
        this.date = date;
    }



    public String getMatriculeVehicule() {
        return matriculeVehicule;
    }

    public void setMatriculeVehicule(String matriculeVehicule) {
        this.matriculeVehicule = matriculeVehicule;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Set<BonSortiePrestationDTO> getBonSortiePrestation() {
        return bonSortiePrestation;
    }
    public void setBonSortiePrestation(Set<BonSortiePrestationDTO> bonSortiePrestation) {
        this.bonSortiePrestation = bonSortiePrestation;
    }
    public UserDTO getUser() {
        return user;
    }
    public void setUser(UserDTO user) {
        this.user = user;
    }
    public String getImmatriculation() {
        return immatriculation;
    }
    public void setImmatriculation(String immatriculation) {
        this.immatriculation = immatriculation;
    }
    public String getTypeVoiture() {
        return typeVoiture;
    }
    public void setTypeVoiture(String typeVoiture) {
        this.typeVoiture = typeVoiture;
    }
    public String getNumeroChassi() {
        return numeroChassi;
    }
    public void setNumeroChassi(String numeroChassi) {
        this.numeroChassi = numeroChassi;
    }
    /**
     * Appends each non-null field in a fixed order, each followed by one space; extension, code
     * and the line set are not included. Example: id 7, matricule "A1", the other strings left at
     * "", and date and user null gives "7 A1 " followed by three more spaces, one per empty
     * vehicle string.
     */
    @Override
    public String toString() {
          final StringBuilder result = new StringBuilder();
             
              if (getIdBonSortie()!=null)
                result.append(getIdBonSortie()).append(" ");
              if (getDate()!=null)
                  result.append(getDate()).append(" ");
              if (getMatriculeVehicule()!=null)
                  result.append(getMatriculeVehicule()).append(" ");
              
              if (getImmatriculation()!=null)
                  result.append(getImmatriculation()).append(" ");
              if (getTypeVoiture()!=null)
                  result.append(getTypeVoiture()).append(" ");
              if (getNumeroChassi()!=null)
                  result.append(getNumeroChassi()).append(" ");
              if (getUser()!=null)
              	  result.append(getUser().toString()).append(" ");

        return result.toString();
    }
    public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}    
  
}
