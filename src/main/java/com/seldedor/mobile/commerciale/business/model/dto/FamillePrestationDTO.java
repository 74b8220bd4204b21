/*
 * Describes a family of services: a code and label, two optional images, an optional number, the
 * services it holds, a parent family and child families, so families can nest into a tree. Every
 * field except the code and label is marked NON_NULL, so Jackson leaves it out of JSON while it is
 * unset. compareTo gives families a natural order by code, which sorted collections such as
 * TreeSet and Collections.sort rely on.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Set;

public class FamillePrestationDTO implements Serializable,Comparable<FamillePrestationDTO> {

	private static final long serialVersionUID = 1L;
	/**
	 * Code and label start as empty strings rather than null, so compareTo can call matches on a
	 * new instance's code. An empty code is not all digits, so it sorts with the text codes.
	 */
	private String code_famille = "";
	private String libelle_famille = "";
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Set<PrestationDTO> formations;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private byte[] imageGrande;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private byte[] imagePetite;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Long numeroFamille;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private FamillePrestationDTO famille;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Set<FamillePrestationDTO> famillePrestation;


	public Long getNumeroFamille() {
		return numeroFamille;
	}

	public void setNumeroFamille(Long numeroFamille) {
		this.numeroFamille = numeroFamille;
	}


	public byte[] getImageGrande() {
		return imageGrande;
	}

	public void setImageGrande(byte[] imageGrande) {
		this.imageGrande = imageGrande;
	}

	public byte[] getImagePetite() {
		return imagePetite;
	}

	public void setImagePetite(byte[] imagePetite) {
		this.imagePetite = imagePetite;
	}

	public String getCode_famille() {
		return code_famille;
	}

	public void setCode_famille(String code_famille) {
		this.code_famille = code_famille;
	}

	public String getLibelle_famille() {
		return libelle_famille;
	}

	public void setLibelle_famille(String libelle_famille) {
		this.libelle_famille = libelle_famille;
	}

	public Set<PrestationDTO> getFormations() {
		return formations;
	}

	public void setFormations(Set<PrestationDTO> formation) {
		this.formations = formation;
	}

    /**
     * Puts all-digit codes first, ordered by integer value, then every other code
     * case-insensitively. For example, "2" comes before "10" (numeric, not text order), "10"
     * before "A", and "a" before "B". Integer.valueOf throws NumberFormatException for a digit
     * string beyond int range.
     */
    @Override
    public int compareTo(FamillePrestationDTO p) {
        if( p.getCode_famille().matches("\\d+") && this.getCode_famille().matches("\\d+")){
            return Integer.valueOf(this.getCode_famille()).compareTo(Integer.valueOf(p.getCode_famille()));
        }else if( p.getCode_famille().matches("\\d+")){
            return 1;
        }else if( this.getCode_famille().matches("\\d+") ){
            return -1;
        }else{
            return this.getCode_famille().compareToIgnoreCase(p.getCode_famille());
        }
    }
    public FamillePrestationDTO getFamille() {
        return famille;
    }

    public void setFamille(FamillePrestationDTO famille) {
        this.famille = famille;
    }

    public Set<FamillePrestationDTO> getFamillePrestation() {
        return famillePrestation;
    }

    public void setFamillePrestation(Set<FamillePrestationDTO> famillePrestation) {
        this.famillePrestation = famillePrestation;
    }
}
