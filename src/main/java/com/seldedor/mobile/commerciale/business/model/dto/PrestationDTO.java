/*
 * Holds one prestation record as a mutable bean that Jackson turns to and from JSON. It has scalar
 * fields for labels, codes, prices, quantities and flags, plus nullable collections of the
 * document lines and stock lines that point at it. Values move in and out only through the plain
 * getters and setters, which store and return references without checks or copies. Annotations
 * shape the JSON: dates are written as fixed-pattern strings, fields marked NON_NULL are left out
 * while null, and the managed references pair with back references in line types such as
 * PrestationFactureDTO, so a parent and its lines can be serialized without looping.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Declares no constructor, so Java supplies the public no-arg one that Jackson needs. Every field
 * starts from the initializers below, and date_debut and date_fin take the time of construction.
 */
public class PrestationDTO implements Serializable{

    /**
     * Written with the zone fixed at GMT+01 rather than the mapper's default, and left out of the
     * JSON while null. It has no initializer, so it stays null until a setter or the JSON gives a
     * value.
     */
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING, timezone = "GMT+01")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Date dateUpdate;

    
    /**
     * Managed side of a parent-to-line link under Jackson's default reference name. Its elements
     * are written in full, and on reading Jackson sets their matching back reference to this
     * object.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonManagedReference
    private Set<BonRetourPrestationDTO> bonRetourPrestation;
    private String fileName;
    
    /**
     * Starts at the moment the object is built. Unlike dateUpdate, this format names no zone, so
     * the mapper's default zone is used; because the pattern prints no offset, the string alone
     * does not say which zone it is in.
     */
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    private Date date_debut = new Date();
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    private Date date_fin = new Date() ;
    /**
     * No initializer, so it is null until set, while type, codeBare, description, imprimante,
     * reference and raccourci start as empty strings.
     */
    private String libelle;
    private String type = "";
    private String codeBare = "";
    private String description = "";
    private String imprimante = "";
    private String reference = "";
    /**
     * Boxed Double fields start at 0.0 but can still become null through a setter or a JSON null,
     * so callers that unbox them must check first.
     */
    private Double pamp = 0.0;
    private Double dernierPrixAchat = 0.0;
    private String code_formation;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Long numeroArticle;
    private Double quantiteMin = 0.0;
    private Double quantiteInitiale = 0.0;
    private Double quantiteProportionnelle = 0.0;
    private Double nombreJourPreemption = 0.0;
    /**
     * Boolean flags start as false. Their getters use the get prefix, so Jackson names the
     * properties composable, showPos and so on.
     */
    private Boolean composable = false;
    private Boolean showPos = false;
    /**
     * Primitive doubles can never hold null; they start at 0 and stay 0 when the JSON leaves them
     * out.
     */
    private double prix_unitaire_ht = 0;
    private double prixAchat = 0.0;
    private double prixRevendeur = 0.0;
    private double prixParticulier = 0.0;
    private double taxeVehicule = 0.0;
    /**
     * Nullable, and unlike the collections it is not marked NON_NULL, so it is written as null
     * when unset unless the mapper is set to skip nulls.
     */
    private Tta tta;
    private Boolean activerPrestation = false;
    private Boolean prestation = false;
    /**
     * detail_fp and every collection after it start as null rather than empty and are omitted from
     * the JSON while null. Their getters can therefore return null, and callers must check before
     * iterating. This one is also a default-named managed reference, like bonRetourPrestation.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonManagedReference
    private Set<DetailPrestationDevisDTO> detail_fp = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<DetailPrestationFA> detail_fa = null;
    /**
     * Named managed reference pr-prf, matched by the back reference of the same name on
     * PrestationFactureDTO.prestation. The lines are written without their prestation, which
     * avoids a cycle, and when read back Jackson points each line's prestation at this object.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonManagedReference(value = "pr-prf")
    private Set<PrestationFactureDTO> detail_f = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<DetailPrestationBonLivraisonDTO> detailPrestationBonLivraison = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonManagedReference
    private Set<BonReceptionPrestationDTO> bonReceptionPrestation = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<BonSortiePrestationDTO> bonSortiePrestation = null;
    /**
     * The only List among the collections, so it keeps element order and allows duplicates, which
     * the Set fields do not.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<PrestationOperationCaisse> prestaionOpOperationCaisse = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<Colis> colis = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<LignePrestationPrestationDTO> lignePrestationPrestation = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<LignePrestationPrestationDTO> lignePrestationPrestationCompose = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<Production> production = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<LigneChargementDTO> ligneDepotChargement = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<LigneDepotPrestationDTO> ligneDepotPrestation = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<PrixUnitaire> prixUnitaire = null;
    /**
     * Managed reference named pr-lt; Jackson links the elements back to this object only through a
     * back reference carrying that same name.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonManagedReference(value = "pr-lt")
    private Set<LigneArticleTier> ligneArticleTier = null;
    private double quantiteStock = 0.0;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer idDepotRef;
    private FamillePrestationDTO famille;
    private Double prixAchatMax = 0.0;
    private String raccourci = "";
    /**
     * Image bytes, left out while null. Jackson writes a byte[] as a Base64 string and decodes it
     * again on reading.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private byte[] imageGrande;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private byte[] imagePetite;
    private Double prixAchatMin = 0.0; 
    private Double prixVenteMax = 0.0;
    /**
     * The only price bound here with no initializer, so it is null by default, while prixVenteMax
     * and the purchase bounds start at 0.0.
     */
    private Double prixVenteMin;
    private Double quantiteMax = 0.0;
    private Double poidUnitaire = 0.0;
    private Double voulumeUnitaire = 0.0; 
    /**
     * The only flag that starts as true.
     */
    private Boolean prixModifiable = true;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private UnitesMesure unitesMesure;
   
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String uniquecode;
  

    public Integer getIdDepotRef() {
        return idDepotRef;
    }

    public void setIdDepotRef(Integer idDepotRef) {
        this.idDepotRef = idDepotRef;
    }

    public Date getDateUpdate() {
        return dateUpdate;
    }

    public void setDateUpdate(Date dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object. The
     * same holds for setImageGrande and for the imagePetite pair.
     */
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
    
    

    /**
     * Returns the stored Date, which is mutable, so a caller that changes it alters this object's
     * start date.
     */
    public Date getDate_debut() {
        return date_debut;
    }

    public void setDate_debut(Date date_debut) {
        this.date_debut = date_debut;
    }

    public Date getDate_fin() {
        return date_fin;
    }

    public void setDate_fin(Date date_fin) {
        this.date_fin = date_fin;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCodeBare() {
        return codeBare;
    }

    public void setCodeBare(String codeBare) {
        this.codeBare = codeBare;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImprimante() {
        return imprimante;
    }

    public void setImprimante(String imprimante) {
        this.imprimante = imprimante;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Double getPamp() {
        return pamp;
    }

    public void setPamp(Double pamp) {
        this.pamp = pamp;
    }

    public Double getDernierPrixAchat() {
        return dernierPrixAchat;
    }

    public void setDernierPrixAchat(Double dernierPrixAchat) {
        this.dernierPrixAchat = dernierPrixAchat;
    }

    public Double getQuantiteMin() {
        return quantiteMin;
    }

    public void setQuantiteMin(Double quantiteMin) {
        this.quantiteMin = quantiteMin;
    }

    public Double getQuantiteInitiale() {
        return quantiteInitiale;
    }

    public void setQuantiteInitiale(Double quantiteInitiale) {
        this.quantiteInitiale = quantiteInitiale;
    }

    public Double getQuantiteProportionnelle() {
        return quantiteProportionnelle;
    }

    public void setQuantiteProportionnelle(Double quantiteProportionnelle) {
        this.quantiteProportionnelle = quantiteProportionnelle;
    }

    public Double getNombreJourPreemption() {
        return nombreJourPreemption;
    }

    public void setNombreJourPreemption(Double nombreJourPreemption) {
        this.nombreJourPreemption = nombreJourPreemption;
    }

    public Boolean getComposable() {
        return composable;
    }

    public void setComposable(Boolean composable) {
        this.composable = composable;
    }

    public Boolean getShowPos() {
        return showPos;
    }

    public void setShowPos(Boolean showPos) {
        this.showPos = showPos;
    }

    /**
     * The snake-case accessor names make Jackson use prix_unitaire_ht as the JSON key, matching
     * the field.
     */
    public double getPrix_unitaire_ht() {
        return prix_unitaire_ht;
    }

    public void setPrix_unitaire_ht(double prix_unitaire_ht) {
        this.prix_unitaire_ht = prix_unitaire_ht;
    }

    public double getPrixAchat() {
        return prixAchat;
    }

    public void setPrixAchat(double prixAchat) {
        this.prixAchat = prixAchat;
    }

    public double getPrixRevendeur() {
        return prixRevendeur;
    }

    public void setPrixRevendeur(double prixRevendeur) {
        this.prixRevendeur = prixRevendeur;
    }

    public double getPrixParticulier() {
        return prixParticulier;
    }

    public void setPrixParticulier(double prixParticulier) {
        this.prixParticulier = prixParticulier;
    }

    public double getTaxeVehicule() {
        return taxeVehicule;
    }

    public void setTaxeVehicule(double taxeVehicule) {
        this.taxeVehicule = taxeVehicule;
    }

    public Boolean getPrestation() {
        return prestation;
    }

    public void setPrestation(Boolean prestation) {
        this.prestation = prestation;
    }

    public FamillePrestationDTO getFamille() {
        return famille;
    }

    public void setFamille(FamillePrestationDTO famille) {
        this.famille = famille;
    }

    public double getQuantiteStock() {
        return quantiteStock;
    }

    public void setQuantiteStock(double quantiteStock) {
        this.quantiteStock = quantiteStock;
    }

    public Tta getTta() {
        return tta;
    }

    public void setTta(Tta tta) {
        this.tta = tta;
    }

    public Double getPrixAchatMax() {
        return prixAchatMax;
    }

    public void setPrixAchatMax(Double prixAchatMax) {
        this.prixAchatMax = prixAchatMax;
    }

    public String getRaccourci() {
        return raccourci;
    }

    public void setRaccourci(String raccourci) {
        this.raccourci = raccourci;
    }

    public Double getPrixAchatMin() {
        return prixAchatMin;
    }

    public void setPrixAchatMin(Double prixAchatMin) {
        this.prixAchatMin = prixAchatMin;
    }

    public Double getPrixVenteMax() {
        return prixVenteMax;
    }

    public void setPrixVenteMax(Double prixVenteMax) {
        this.prixVenteMax = prixVenteMax;
    }

    /**
     * May return null, since prixVenteMin has no default. Assigning the result to a double unboxes
     * it and throws NullPointerException in that case.
     */
    public Double getPrixVenteMin() {
        return prixVenteMin;
    }

    public void setPrixVenteMin(Double prixVenteMin) {
        this.prixVenteMin = prixVenteMin;
    }

    public Double getPoidUnitaire() {
        return poidUnitaire;
    }

    public void setPoidUnitaire(Double poidUnitaire) {
        this.poidUnitaire = poidUnitaire;
    }

    public Double getQuantiteMax() {
        return quantiteMax;
    }

    public void setQuantiteMax(Double quantiteMax) {
        this.quantiteMax = quantiteMax;
    }

    public Double getVoulumeUnitaire() {
        return voulumeUnitaire;
    }

    public void setVoulumeUnitaire(Double voulumeUnitaire) {
        this.voulumeUnitaire = voulumeUnitaire;
    }

    public Boolean getPrixModifiable() {
        return prixModifiable;
    }

    public void setPrixModifiable(Boolean prixModifiable) {
        this.prixModifiable = prixModifiable;
    }

    public UnitesMesure getUnitesMesure() {
        return unitesMesure;
    }

    public void setUnitesMesure(UnitesMesure unitesMesure) {
        this.unitesMesure = unitesMesure;
    }

    public String getCode_formation() {
        return code_formation;
    }

    public void setCode_formation(String code_formation) {
        this.code_formation = code_formation;
    }

    public Long getNumeroArticle() {
        return numeroArticle;
    }

    public void setNumeroArticle(Long numeroArticle) {
        this.numeroArticle = numeroArticle;
    }

    /**
     * Returns the live set, or null when none was set; changes made to the returned set show in
     * this object.
     */
    public Set<LigneArticleTier> getLigneArticleTier() {
        return ligneArticleTier;
    }

    public void setLigneArticleTier(Set<LigneArticleTier> ligneArticleTier) {
        this.ligneArticleTier = ligneArticleTier;
    }

    public Set<BonRetourPrestationDTO> getBonRetourPrestation() {
        return bonRetourPrestation;
    }

    public void setBonRetourPrestation(Set<BonRetourPrestationDTO> bonRetourPrestation) {
        this.bonRetourPrestation = bonRetourPrestation;
    }

    public Set<DetailPrestationDevisDTO> getDetail_fp() {
        return detail_fp;
    }

    public void setDetail_fp(Set<DetailPrestationDevisDTO> detail_fp) {
        this.detail_fp = detail_fp;
    }

    public Set<DetailPrestationFA> getDetail_fa() {
        return detail_fa;
    }

    public void setDetail_fa(Set<DetailPrestationFA> detail_fa) {
        this.detail_fa = detail_fa;
    }

    public Set<PrestationFactureDTO> getDetail_f() {
        return detail_f;
    }

    public void setDetail_f(Set<PrestationFactureDTO> detail_f) {
        this.detail_f = detail_f;
    }

    public Set<DetailPrestationBonLivraisonDTO> getDetailPrestationBonLivraison() {
        return detailPrestationBonLivraison;
    }

    public void setDetailPrestationBonLivraison(Set<DetailPrestationBonLivraisonDTO> detailPrestationBonLivraison) {
        this.detailPrestationBonLivraison = detailPrestationBonLivraison;
    }

    public Set<BonReceptionPrestationDTO> getBonReceptionPrestation() {
        return bonReceptionPrestation;
    }

    public void setBonReceptionPrestation(Set<BonReceptionPrestationDTO> bonReceptionPrestation) {
        this.bonReceptionPrestation = bonReceptionPrestation;
    }

    public Set<BonSortiePrestationDTO> getBonSortiePrestation() {
        return bonSortiePrestation;
    }

    public void setBonSortiePrestation(Set<BonSortiePrestationDTO> bonSortiePrestation) {
        this.bonSortiePrestation = bonSortiePrestation;
    }

    /**
     * The property name follows this getter's spelling, prestaionOpOperationCaisse, so the JSON
     * must use that exact key.
     */
    public List<PrestationOperationCaisse> getPrestaionOpOperationCaisse() {
        return prestaionOpOperationCaisse;
    }

    public void setPrestaionOpOperationCaisse(List<PrestationOperationCaisse> prestaionOpOperationCaisse) {
        this.prestaionOpOperationCaisse = prestaionOpOperationCaisse;
    }

    public Set<PrixUnitaire> getPrixUnitaire() {
        return prixUnitaire;
    }

    public void setPrixUnitaire(Set<PrixUnitaire> prixUnitaire) {
        this.prixUnitaire = prixUnitaire;
    }

    public Set<Colis> getColis() {
        return colis;
    }

    public void setColis(Set<Colis> colis) {
        this.colis = colis;
    }

    public Set<LignePrestationPrestationDTO> getLignePrestationPrestation() {
        return lignePrestationPrestation;
    }

    public void setLignePrestationPrestation(Set<LignePrestationPrestationDTO> lignePrestationPrestation) {
        this.lignePrestationPrestation = lignePrestationPrestation;
    }

    public Set<LignePrestationPrestationDTO> getLignePrestationPrestationCompose() {
        return lignePrestationPrestationCompose;
    }

    public void setLignePrestationPrestationCompose(Set<LignePrestationPrestationDTO> lignePrestationPrestationCompose) {
        this.lignePrestationPrestationCompose = lignePrestationPrestationCompose;
    }

    public Set<Production> getProduction() {
        return production;
    }

    public void setProduction(Set<Production> production) {
        this.production = production;
    }

    public Set<LigneChargementDTO> getLigneDepotChargement() {
        return ligneDepotChargement;
    }

    public void setLigneDepotChargement(Set<LigneChargementDTO> ligneDepotChargement) {
        this.ligneDepotChargement = ligneDepotChargement;
    }

    public Set<LigneDepotPrestationDTO> getLigneDepotPrestation() {
        return ligneDepotPrestation;
    }

    public void setLigneDepotPrestation(Set<LigneDepotPrestationDTO> ligneDepotPrestation) {
        this.ligneDepotPrestation = ligneDepotPrestation;
    }

    public Boolean getActiverPrestation() {
        return activerPrestation;
    }

    public void setActiverPrestation(Boolean activerPrestation) {
        this.activerPrestation = activerPrestation;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    
    

    public String getUniquecode() {
        return uniquecode;
    }

    public void setUniquecode(String uniquecode) {
        this.uniquecode = uniquecode;
    }
   

    /**
     * Returns only code_formation, which has no default, so the result is null until that code is
     * set.
     */
    @Override
    public String toString() {
        return this.getCode_formation();
    }
    
    
}
