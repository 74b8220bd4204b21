/*
 * Looks up the highest stored value of an id or number column for each business entity and returns
 * it as the current ("last") value or as that value plus one ("next"). Most methods get the
 * matching service from FactoryService with the held Context, ask maxOfFieldItem for the record
 * holding the column's maximum, and read that column back through its getter. Any exception in
 * that chain is printed and swallowed, so those "last" methods return 0 and those "next" methods
 * return 1 on failure. A few methods filter rows with the service's query builder and take the
 * final element of the result instead of a maximum. One shared instance is handed out by
 * getObject.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.sql.SQLException;
import java.util.List;

public class LastAndNextObject {
    /**
     * Shared instance, created on the first getObject call and returned unchanged afterwards, so
     * it keeps the Context from that first call.
     */
    private static  LastAndNextObject object =null;
    /**
     * Context passed to every FactoryService service getter below.
     */
    private Context context;

    private LastAndNextObject(Context context){
        this.context=context;
    }
    /**
     * The context argument only has an effect on the first call; later calls ignore it and return
     * the existing instance.
     */
    public static LastAndNextObject getObject(Context context) {
        if(object==null)object=new LastAndNextObject(context);
        return object;
    }

    /**
     * Highest idUser found by maxOfFieldItem, or 0 if the lookup or the getter on its result
     * throws.
     */
    public int lastIdUser(){
        int id=0;
        try {
            // The column name string passed to maxOfFieldItem must match the getter read
            // afterwards, here idUser with getIdUser.
            id =FactoryService.getInstance().getUserService(context).maxOfFieldItem("idUser").getIdUser();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public int lastIdCharge(){
        int id=0;
        try {
            id =FactoryService.getInstance().getChargeService(context).maxOfFieldItem("idCharge").getIdCharge();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int lastIdBondereception(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonReceptionService(context).maxOfFieldItem("idBonReception").getIdBonReception();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Same max pattern as above, applied to the idLigneBonReception column of the reception line
     * service.
     */
    public int lastLigneBondereception(){
        int id=0;
        try {
            id =FactoryService.getInstance().getLigneBonReceptionService(context).maxOfFieldItem("idLigneBonReception").getIdLigneBonReception();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int lastBonderetour(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonRetourService(context).maxOfFieldItem("idBonRetour").getIdBonRetour();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Unlike lastBonderetour(), this filters BonRetour rows on the avarie column and returns the
     * id of the last element of the query result rather than a column maximum, so the value
     * follows the order the rows come back in.
     */
    public int lastBonderetour(boolean avarie){
        List<BonRetour> list=null;
        int id=0;

        try {
            // Only SQLException is caught here; if it is thrown, list stays null and the method
            // returns 0.
            list =FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().eq("avarie",avarie).query();


        } catch (SQLException e) {
            e.printStackTrace();
        }



        // An empty or failed query leaves id at 0; for example three matching rows give the id
        // held by the third one.
        if(list!=null && list.size()>0) {
            id=list.get(list.size()-1).getIdBonRetour();
        }
        return id;
    }
    /**
     * Reads the document number column numerobondecommande, which is separate from the
     * idBonCommande key read by lastIdBondecommande.
     */
    public int lastNumeroBondecommande(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonCommandeService(context).maxOfFieldItem("numerobondecommande").getNumerobondecommande();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int lastIdBondecommande(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonCommandeService(context).maxOfFieldItem("idBonCommande").getIdBonCommande();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int lastFacture(){
        int id=0;
        try {
            id =FactoryService.getInstance().getFactureService(context).maxOfFieldItem("idFacture").getIdFacture();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int lastFactureAvoir(){
        int id=0;
        try {
            id =FactoryService.getInstance().getFactureAvoirService(context).maxOfFieldItem("idFactureAvoir").getIdFactureAvoir();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int lastBondelivraison(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonLivraisonService(context).maxOfFieldItem("idBonLivraison").getIdBonLivraison();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int lastInventaire(){
        int id=0;
        try {
            id =FactoryService.getInstance().getInventaireService(context).maxOfFieldItem("idInventaire").getIdInventaire();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int lastPaiment(){
        int id=0;
        try {
            id =FactoryService.getInstance().getPaiementService(context).maxOfFieldItem("idPaiement").getIdPaiement();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Returns the whole Tva record instead of an int, found in two steps: the highest idTva, then
     * a lookup of that id.
     */
    public Tva lastTva(){
        Tva tva =null;
        try {
            int id =FactoryService.getInstance().getTvaService(context).maxOfFieldItem("idTva").getIdTva();
             // A second service call loads the full record; if either step throws, the method
             // returns null rather than 0.
             tva= FactoryService.getInstance().getTvaService(context).findById(id);

        } catch ( Exception e) {
            e.printStackTrace();
        }
        return tva;
    }
    /**
     * Despite the name, it reads idPrestation from the prestation service.
     */
    public int lastProduit(){
        int id=0;
        try {
            id =FactoryService.getInstance().getPrestationService(context).maxOfFieldItem("idPrestation").getIdPrestation();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Filters Tier rows on typetier equal to type and returns the id of the last row in the
     * result; 0 when nothing matches or the query throws SQLException.
     */
    public int lastTier(int type) {
        List<Tier> list=null;
        int id=0;

        try {
            list =FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",type).query();


        } catch (SQLException e) {
            e.printStackTrace();
        }



        if(list!=null && list.size()>0) {
            id=list.get(list.size() - 1).getIdTier();
        }
        return id;

    }
    /**
     * Filters Chargement rows on the boolean type column and takes the id of the last element
     * returned, not the maximum; any exception leaves 0.
     */
    public int lastChargement(boolean type) {
        List<Chargement> list=null;
        int id=0;

        try {
            list=FactoryService.getInstance().getChargementService(context).getQueryBuilder().where().eq("type", type).query();
        } catch ( Exception e) {
            e.printStackTrace();
        }

            if(list!=null && list.size()>0) {
            id=list.get(list.size()-1).getIdChargement();
            }

        return id;
    }
    /**
     * Runs the same filtered query as lastChargement(type) and adds one, so with no matching rows
     * it returns 1; with a last id of 7 it returns 8.
     */
    public int nextChargement(boolean type) {
        List<Chargement> list=null;
        int id=0;

        try {
            list=FactoryService.getInstance().getChargementService(context).getQueryBuilder().where().eq("type", type).query();
        } catch ( Exception e) {
            e.printStackTrace();
        }

        if(list!=null && list.size()>0) {
            id=list.get(list.size()-1).getIdChargement();
        }

        return id+1;
    }
    /**
     * Next value of the numerochargement counter: the current maximum plus one, or 1 when the
     * lookup fails.
     */
    public int nextNumeroChargement() {
        int numero =0;
        try {
            numero=FactoryService.getInstance().getChargementService(context).maxOfFieldItem("numerochargement").getNumerochargement();
        } catch ( Exception e) {
            e.printStackTrace();
        }

        return numero+1;
    }
    /**
     * Uses the numerodechargement column of the same chargement table, so loading and unloading
     * numbers advance independently.
     */
    public int nextNumeroDechargement() {
        int numero =0;
        try {
            numero=FactoryService.getInstance().getChargementService(context).maxOfFieldItem("numerodechargement").getNumerodechargement();
        } catch ( Exception e) {
            e.printStackTrace();
        }

        return numero+1;
    }
    /**
     * Maximum idBonCommande plus one; for example a highest id of 41 gives 42.
     */
    public int nextIdBondecommande(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonCommandeService(context).maxOfFieldItem("idBonCommande").getIdBonCommande();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }
    public int nextNumeroBondecommande(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonCommandeService(context).maxOfFieldItem("numerobondecommande").getNumerobondecommande();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }
    public int nextIdDevis(){
        int id=0;
        try {
            id =FactoryService.getInstance().getDevisService(context).maxOfFieldItem("idDevis").getIdDevis();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }
    public int lastIdDevis(){
        int id=0;
        try {
            id =FactoryService.getInstance().getDevisService(context).maxOfFieldItem("idDevis").getIdDevis();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int nextNumeroDevis(){
        int id=0;
        try {
            id =FactoryService.getInstance().getDevisService(context).maxOfFieldItem("numerodevis").getNumerodevis();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }
    public int lastNumeroDevis(){
        int id=0;
        try {
            id =FactoryService.getInstance().getDevisService(context).maxOfFieldItem("numerodevis").getNumerodevis();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns the highest idTask, while nextTask returns that value plus one from a separate
     * query.
     */
    public int lastTask(){
        int id=0;
        try {
            id =FactoryService.getInstance().getTaskService(context).maxOfFieldItem("idTask").getIdTask();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int nextTask(){
        int id=0;
        try {
            id =FactoryService.getInstance().getTaskService(context).maxOfFieldItem("idTask").getIdTask();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    //facture
    public int nextFacture(){
        // Next invoice id: the highest idFacture plus one, or 1 if the lookup throws.
        int id=0;
        try {
            id =FactoryService.getInstance().getFactureService(context).maxOfFieldItem("idFacture").getIdFacture();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    /**
     * Works on the numerofacture column, so the invoice number sequence is kept apart from the
     * idFacture key.
     */
    public int nextNumeroFacture(){
        int id=0;
        try {
            id =FactoryService.getInstance().getFactureService(context).maxOfFieldItem("numerofacture").getNumerofacture();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    public int nextFactureAvoir(){
        int id=0;
        try {
            id =FactoryService.getInstance().getFactureAvoirService(context).maxOfFieldItem("idFactureAvoir").getIdFactureAvoir();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    /**
     * Reads the column named numerofacture through the credit note service and its
     * getNumerofacture getter, then adds one.
     */
    public int nextNumeroFactureAvoir(){
        int id=0;
        try {
            id =FactoryService.getInstance().getFactureAvoirService(context).maxOfFieldItem("numerofacture").getNumerofacture();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }



    public int nextInventaire(){
        int id=0;
        try {
            id =FactoryService.getInstance().getInventaireService(context).maxOfFieldItem("idInventaire").getIdInventaire();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    public int nextBondelivraison(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonLivraisonService(context).maxOfFieldItem("idBonLivraison").getIdBonLivraison();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    /**
     * Next delivery note number from the numerobonlivraison column, plus one.
     */
    public int nextNumeroBondelivraison(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonLivraisonService(context).maxOfFieldItem("numerobonlivraison").getNumerobonlivraison();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    public int nextBondereception(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonReceptionService(context).maxOfFieldItem("idBonReception").getIdBonReception();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }


    /**
     * Next reception number from the numerobonreception column, plus one.
     */
    public int nextNumeroBondereception(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonReceptionService(context).maxOfFieldItem("numerobonreception").getNumerobonreception();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    public int nextBonderetour(){
        int id=0;
        try {
            id =FactoryService.getInstance().getBonRetourService(context).maxOfFieldItem("idBonRetour").getIdBonRetour();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    /**
     * Counts invoices by loading every Facture with getAll and taking the list size, rather than
     * using a maximum.
     */
    public int nombreFactures()
    {
        List<Facture> factures=null;
        try {
            factures= FactoryService.getInstance().getFactureService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // A ServiceException leaves factures null, which is counted as 0.
        return factures==null?0:factures.size();

    }

    /**
     * Highest idFamillePrestation; nextFamaille returns the same lookup plus one.
     */
    public int lastFamaille(){
        int id=0;
        try {
            id=FactoryService.getInstance().getFamillePrestationService(context).maxOfFieldItem("idFamillePrestation").getIdFamillePrestation();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public int nextFamaille(){
        int id=0;
        try {
            id=FactoryService.getInstance().getFamillePrestationService(context).maxOfFieldItem("idFamillePrestation").getIdFamillePrestation();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }

    /**
     * Highest idInteresse; no matching next method is declared here.
     */
    public int lastInteresse(){
        int id=0;
        try {
            id=FactoryService.getInstance().getInteresseService(context).maxOfFieldItem("idInteresse").getIdInteresse();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }




    public int lastTournee(){
        int id=0;
        try {
            id=FactoryService.getInstance().getTourneeService(context).maxOfFieldItem("idTournee").getIdTournee();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * Next tournee id: the highest idTournee plus one, so 1 when the lookup fails.
     */
    public int nextTournee(){
        int id=0;
        try {
            id=FactoryService.getInstance().getTourneeService(context).maxOfFieldItem("idTournee").getIdTournee();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return id+1;
    }





}
