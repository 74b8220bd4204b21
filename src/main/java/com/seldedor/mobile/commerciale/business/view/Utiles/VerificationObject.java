/*
 * Static checks that other code runs before it creates or deletes records. Each method gets the
 * service for one entity type from FactoryService, then either filters it with a query builder or
 * loads every row. It reduces the result to a boolean or to one matching object. The methods share
 * no state and can be called in any order; the Context is used only to reach the services. Every
 * method that queries the database catches the failure, prints it and falls back to a fixed answer
 * that differs per method, so callers cannot tell a failed query from a real result.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.text.TextUtils;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods, and the meaning of true varies. The ...Existe methods and
 * licenceExsiste return true when something is found. verificationPrestation(Context, String),
 * verificationTier(Context, String, String, int) and verificationFamaille return true when nothing
 * is found. The ...Limite methods return true while a count is below 3.
 */
public class VerificationObject {

    /**
     * Reports whether the tier with this id is still referenced by any invoice, credit note,
     * delivery, order, reception, return, quote or tour line, so true means it is in use. All
     * eight queries run before any size is read, even when the first list already has rows.
     */
    public static boolean verificationTier(int id, Context context){
        List <Facture> factures=null;
        List <FactureAvoir> factureAvoirs=null;
        List <BonLivraison> bonLivraisons=null;
        List <BonCommande> bonCommandes=null;
        List <BonReception> bonReceptions=null;
        List <BonRetour> bonRetours=null;
        List <Devis> devises= null;
        List <LigneTierTournee> ligneTierTournees= null;

        try {
            factures= FactoryService.getInstance().getFactureService(context).getQueryBuilder().where().eq("tier_id",id).query();
            factureAvoirs=FactoryService.getInstance().getFactureAvoirService(context).getQueryBuilder().where().eq("tier_id",id).query();
            bonLivraisons=FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder().where().eq("tier_id",id).query();
            bonCommandes=FactoryService.getInstance().getBonCommandeService(context).getQueryBuilder().where().eq("tier_id",id).query();
            // Reception notes are filtered on fournisseur_id, not tier_id like the other seven
            // tables, so a tier only counts as referenced here through that column.
            bonReceptions=FactoryService.getInstance().getBonReceptionService(context).getQueryBuilder().where().eq("fournisseur_id",id).query();
            bonRetours=FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().eq("tier_id",id).query();
            devises=FactoryService.getInstance().getDevisService(context).getQueryBuilder().where().eq("tier_id",id).query();
            ligneTierTournees=FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder().where().eq("tier_id",id).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query answers true, as if the tier were referenced, so a database error in
            // this method can never report the tier as unused.
            return true;
        }
        // Reaching this point means all eight queries finished without an SQLException. The order
        // of the checks does not change the result, since any non-empty list alone gives true.
        if (factures.size()>0) return true;
        else if (factureAvoirs.size()>0) return true;
        else if (bonCommandes.size()>0) return true;
        else if (bonLivraisons.size()>0) return true;
        else if (bonReceptions.size()>0) return true;
        else if (bonRetours.size()>0) return true;
        else if (devises.size()>0) return true;
        else if (ligneTierTournees.size()>0) return true;
        else return false;

    }

    /**
     * Same in-use check for a prestation id across the line tables of the same documents, with
     * inventory lines in place of tour lines. Every query filters on prestation_id.
     */
    public static boolean verificationProduit(int id, Context context){
        List <LigneFacture> ligneFactures=null;
        List <LigneFactureAvoir> ligneFactureAvoirs=null;
        List <LigneBonLivraison> ligneBonLivraisons=null;
        List <LigneBonCommande> ligneBonCommandes=null;
        List <LigneBonReception> ligneBonReceptions=null;
        List <LigneBonRetour>ligneBonRetours=null;
        List <LigneDevis> ligneDevises=null;
        List <LigneInventaire> ligneInventaires=null;

        try {
            ligneFactures=FactoryService.getInstance().getLigneFactureService(context).getQueryBuilder().where().eq("prestation_id",id).query();
            ligneFactureAvoirs=FactoryService.getInstance().getLigneFactureAvoirService(context).getQueryBuilder().where().eq("prestation_id",id).query();
            ligneBonLivraisons=FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("prestation_id",id).query();
            ligneBonCommandes=FactoryService.getInstance().getLigneBonCommandeService(context).getQueryBuilder().where().eq("prestation_id",id).query();
            ligneBonReceptions=FactoryService.getInstance().getLigneBonReceptionService(context).getQueryBuilder().where().eq("prestation_id",id).query();
            ligneBonRetours=FactoryService.getInstance().getLigneBonRetourService(context).getQueryBuilder().where().eq("prestation_id",id).query();
            ligneDevises=FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().where().eq("prestation_id",id).query();
            ligneInventaires=FactoryService.getInstance().getLigneInventaireService(context).getQueryBuilder().where().eq("prestation_id",id).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // As in verificationTier(int, Context), a query failure counts as the product still
            // being used.
            return true;
        }
        if (ligneFactures.size()>0) return true;
        else if (ligneFactureAvoirs.size()>0) return true;
        else if (ligneBonCommandes.size()>0) return true;
        else if (ligneBonLivraisons.size()>0) return true;
        else if (ligneBonReceptions.size()>0) return true;
        else if (ligneBonRetours.size()>0) return true;
        else if (ligneDevises.size()>0) return true;
        else if (ligneInventaires.size()>0) return true;
        else return false;

    }

    /**
     * Returns true when no prestation has exactly this libelle, meaning the label is free. A
     * caught exception leaves p null, so a failed query also reports the label as free.
     */
    public static boolean verificationPrestation(Context context,String libelle){
        Prestation p=null;
        try {
            p= FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("libelle",libelle).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (p==null) return true;
        else return false;
    }

    /**
     * True only when no tier matches nom_prenom, telephone and typetier all together. A tier
     * sharing just the name, or just the phone with another type, does not count as a duplicate. A
     * failed query also gives true.
     */
    public static boolean verificationTier(Context context,String nom,String telephone,int type){
        Tier t=null;

        try {
            t=FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("nom_prenom",nom).and().eq("telephone",telephone).and().eq("typetier",type).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (t==null) return true;
        else return false;
    }

    /**
     * Returns the first tier with this code, or null both when none matches and when the query
     * fails, so callers must check for null before use.
     */
    public static Tier verificationTier(String code, Context context){
        Tier t=null;
        try {
            t=FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("code",code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Looks up by primary key through findById. The result is true only when an object came back,
     * so a ServiceException reads as the secteur not existing.
     */
    public static boolean secteurExiste(int id, Context context){
        Secteur secteur=null;
        try {
            secteur=FactoryService.getInstance().getSecteurService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (secteur==null) return false;
        else return true;
    }

    /**
     * Searches by the code column rather than by id. A failed query leaves famille null and
     * reports false.
     */
    public static boolean familleExiste(String code,Context context){
        FamillePrestation famille=null;
        try {
            famille=FactoryService.getInstance().getFamillePrestationService(context).getQueryBuilder().where().eq("code",code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (famille==null) return false;
        else return true;
    }

    /**
     * Same findById pattern as secteurExiste: true only when a multiprix object is returned, and
     * false on a ServiceException.
     */
    public static boolean multiPrixExiste(int id, Context context){
        Multiprix multiprix=null;
        try {
            multiprix=FactoryService.getInstance().getMultiprixService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (multiprix==null) return false;
        else return true;
    }

    /**
     * Same findById pattern for a category id; an exception is printed and gives false.
     */
    public static boolean categourieExiste(int id,Context context){
        Categourie categourie =null;
        try {
            categourie= FactoryService.getInstance().getCategourieService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (categourie ==null) return false;
        else return true;
    }

    /**
     * Same findById pattern for one multiprix line id; an exception gives false.
     */
    public static boolean ligneMultiPrixExiste(int id,Context context){
        LigneMultiprix ligneMultiprix =null;
        try {
            ligneMultiprix= FactoryService.getInstance().getLigneMultiprixService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (ligneMultiprix ==null) return false;
        else return true;
    }

    /**
     * Database form of the code lookup. It returns the first prestation with this code, or null on
     * a miss or a failed query.
     */
    public static Prestation verificationPrestation(String code, Context context){
        Prestation p=null;
        try {
            p= FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("code",code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * In-memory form: a linear scan that stops at the first prestation whose code equals the
     * argument and returns null if none does. TextUtils.equals counts two nulls as equal, so a
     * null code matches a prestation whose code is null. The list itself must not be null.
     */
    public static Prestation verificationPrestation(String code,ArrayList<Prestation> prestations){
        Prestation prestation=null;

        for (Prestation p :prestations){
            if (TextUtils.equals(p.getCode(),code)){
                prestation=p;
                break;
            }
        }

        return prestation;

    }

    /**
     * Opposite sense to familleExiste: true when no row has this idFamillePrestation. The lookup
     * goes through the query builder on the id column instead of findById, and a failed query
     * gives true.
     */
    public static boolean verificationFamaille(int id, Context context){
        FamillePrestation f=null;
        try {
            f=FactoryService.getInstance().getFamillePrestationService(context).getQueryBuilder().where().eq("idFamillePrestation",id).queryForFirst();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (f==null) return true;
        else return false;
    }

    /**
     * True when at least one licence row exists; the count comes from loading all rows. A
     * ServiceException leaves size at 0, so a failure reads as no licence.
     */
    public static boolean licenceExsiste (Context context){
        int size=0;
        try {
            size= FactoryService.getInstance().getLicenceService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (size>0) return true;
        else return false;
    }

    /**
     * Returns the first tva whose valeur column equals the given double, or null when none matches
     * or the query fails.
     */
    public static Tva tvaExsist(double valeur, Context context){
        Tva tva=null;
        try {
            tva= FactoryService.getInstance().getTvaService(context).getQueryBuilder().where().eq("valeur",valeur).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tva;
    }

    /**
     * Compares with ==, so only an exact double match is returned. For example, 0.2 matches a
     * stored 0.2 but not 0.20000000000000004, and NaN never matches. The list must not be null.
     */
    public static Tva tvaExsist(double valeur, ArrayList <Tva> tvas){
        Tva tva=null;

        for (Tva t:tvas){
            if (t.getValeur()==valeur){
                tva=t;
                break;
            }
        }
        return tva;
    }

    /**
     * True while fewer than 3 prestations exist: with 2 rows it returns true, with 3 it returns
     * false. The count comes from loading every row. A ServiceException leaves size at 0, so a
     * failure also returns true.
     */
    public static boolean produitLimite(Context context){
        int size=0;
        try {
            size=FactoryService.getInstance().getPrestationService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts only the tiers whose typetier is 1 by loading the matching rows. It uses the same
     * threshold, true below 3, and a failed query counts as 0 and so gives true.
     */
    public static boolean clientLimite(Context context){
        int size=0;
        try {
            size=FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",1).query().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Same count-and-threshold check restricted to typetier 2. Tiers of other types never reach
     * this limit.
     */
    public static boolean fournisseurLimite(Context context){
        int size=0;
        try {
            size=FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",2).query().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Same check restricted to typetier 3; true while fewer than 3 such tiers exist.
     */
    public static boolean prospectLimite(Context context){
        int size=0;
        try {
            size=FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",3).query().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts all inventaire rows with no filter. With 0, 1 or 2 rows it returns true; with 3 or
     * more it returns false.
     */
    public static boolean invantaireLimite(Context context){
        int size=0;
        try {
            size=FactoryService.getInstance().getInventaireService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts every return note. A ServiceException keeps size at 0, which yields true.
     */
    public static boolean bonRetourLimite(Context context){
        int size=0;
        try {
            size=FactoryService.getInstance().getBonRetourService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts every reception note, with the same threshold of fewer than 3.
     */
    public static boolean bonReceptionLimite(Context context){
        int size=0;
        try {
            size=FactoryService.getInstance().getBonReceptionService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts only facture rows with type 2, so rows of type 1 do not count toward this limit.
     * factureLimite checks those separately. A failed query yields true.
     */
    public static boolean factureAchatLimite(Context context){
        int size=0;
        try {
            size= FactoryService.getInstance().getFactureService(context).getQueryBuilder().where().eq("type",2).query().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts only facture rows with type 1. With two such rows and any number of type 2 rows, it
     * still returns true.
     */
    public static boolean factureLimite(Context context){
        int size=0;
        try {
            size= FactoryService.getInstance().getFactureService(context).getQueryBuilder().where().eq("type",1).query().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts all credit notes through getAll, with the same threshold of fewer than 3; a failure
     * counts as 0.
     */
    public static boolean factureAvoirLimite(Context context){
        int size=0;
        try {
            size= FactoryService.getInstance().getFactureAvoirService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts all purchase orders; true while there are fewer than 3.
     */
    public static boolean bonCommandeLimite(Context context){
        int size=0;
        try {
            size= FactoryService.getInstance().getBonCommandeService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts all delivery notes; a ServiceException makes the result true.
     */
    public static boolean bonLivraisonLimite(Context context){
        int size=0;
        try {
            size= FactoryService.getInstance().getBonLivraisonService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts all quotes; 2 quotes give true and 3 give false.
     */
    public static boolean devisLimite(Context context){
        int size=0;
        try {
            size= FactoryService.getInstance().getDevisService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        if (size < 3) return true;
        else return false;
    }

    /**
     * Counts all tournee rows through getAll, with the same fewer-than-3 rule and the same true
     * result on failure.
     */
    public static boolean tournneLimite(Context context){
        int size=0;
        try {
            size= FactoryService.getInstance().getTourneeService(context).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        if (size < 3) return true;
        else return false;
    }

}
