/*
 * Pulls reference data and round data from a REST server on a background thread and stores it in
 * the local database. After a connection check, it imports the company, users, sectors, product
 * families, price lists, products, depot stock, product images, loadings, clients, open rounds and
 * the delivery and return bons of those rounds, then resets the local bon numbering sequences from
 * the server's last codes. Each import maps server DTOs to local entities and matches them against
 * stored rows by id or by code, splitting them into a create batch and an update batch. Several
 * steps also advance a per-kind SynchronisationIO cursor. The import order matters because later
 * steps look up rows that earlier steps stored. Delivery and return bons are only gathered in
 * fields during doInBackground and are written in onPostExecute; the export helpers build DTOs
 * from local rows and post them.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVWriter;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.Sequence;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonRestDto;
import com.seldedor.mobile.commerciale.business.model.dto.ChargementDechargementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Depot;
import com.seldedor.mobile.commerciale.business.model.dto.DetailPrestationBonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.GpsDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneChargementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneDepotPrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneMultiprixDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneTourneeClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MultiprixDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PaiementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SecteurDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SocieteDTO;
import com.seldedor.mobile.commerciale.business.model.dto.TourneeDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Tta;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonTask;
import com.seldedor.mobile.commerciale.business.view.Utiles.StatistiqueUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncTypeLivraisonREST extends AsyncTask<String, String, String> {

    /**
     * Static, so one value is shared by every instance of this task. doInBackground assigns it on
     * each path just before returning it, and onPostExecute receives that return value.
     */
    private static String result="non";
    private Context context;
    private ProgressDialog dialog=null;
    /**
     * Optional spinner, started in onPreExecute and stopped in onPostExecute. Whether it is
     * present also decides if a failed connection check shows the banner message, because
     * onPostExecute skips all work when it is null and the check failed.
     */
    private RotateLoading laoder=null;
    /**
     * Optional button that gets the green background and the done icon once a successful run has
     * saved its bons.
     */
    private ImageButton sync=null;
    /**
     * Client codes of every round line mapped by the round-line mapLignes overload during this
     * run, gathered as lines are built.
     */
    private Set<String> codes=new HashSet<>();
    /**
     * Ids of the rounds imported in this run that are not finished. importBonLivraison and
     * importBonRetoure fetch bons for each of them, and onPostExecute clears the local delivery
     * bons only when this set is non-empty.
     */
    private Set<Integer> ids=new HashSet<>();
    private Integer count=1;
    /**
     * Codes of the delivery bons already seen in this run. importBonLivraisonByTournne skips a bon
     * whose code is already here, so a bon the server returns for two rounds is queued once.
     */
    private Set<String> numbl=new HashSet<>();
    /**
     * Delivery bons and their lines gathered across all rounds in the background; onPostExecute
     * writes them in transactions after the run.
     */
    private Set<BonLivraison> bonLivraisons=new HashSet<>();
    private Set<LigneBonLivraison> ligneBonLivraisons=new HashSet<>();
    /**
     * Same bookkeeping for return bons: numbrt holds the codes already seen, and the two sets
     * below hold the bons and lines that onPostExecute writes.
     */
    private Set<String> numbrt=new HashSet<>();
    private Set<BonRetour> bonRetours=new HashSet<>();
    private Set<LigneBonRetour> ligneBonRetours=new HashSet<>();
    /**
     * Optional banner that shows the connection message when the server check fails.
     */
    private TextView msg;

    /**
     * The shorter constructors leave the missing views null. Every use of a view in this class is
     * either null-checked or reached only when that view exists, so any of them may be left out.
     */
    public SyncTypeLivraisonREST(Context context) {
        this.context = context;
    }

    public SyncTypeLivraisonREST(Context context,RotateLoading laoder) {
        this.context = context;
        this.laoder=laoder;
    }

    public SyncTypeLivraisonREST(Context context,RotateLoading laoder,ImageButton sync) {
        this.context = context;
        this.laoder=laoder;
        this.sync=sync;
    }

    public SyncTypeLivraisonREST(Context context,RotateLoading laoder,ImageButton sync,TextView msg) {
        this.context = context;
        this.laoder=laoder;
        this.sync=sync;
        this.msg=msg;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so the spinner turns for the whole
        // import.
        if (laoder!=null)
            this.laoder.start();
    }

    @Override
    protected void onPostExecute(String s) {
        // Without a loader, only the success branch runs, so the collected bons are still saved.
        // msg and sync are used only when they were given.
        if (laoder!=null||!s.equals("notconnected")){
            // With the outer condition, this branch is reached only when a loader exists, so
            // laoder is non-null below.
            if (s.equals("notconnected")) {
                if (msg!=null) {
                    msg.setVisibility(View.VISIBLE);
                    // Makes the banner visible with the ab_cl colour and the connection message
                    // before the spinner is stopped.
                    msg.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.ab_cl)));
                    msg.setText(context.getString(R.string.msg_connexion));
                }
                if (laoder.isStart()) {
                    laoder.stop();
                }
            }
            else {
                // The local delivery bons are replaced only once the whole import went through.
                if (!ids.isEmpty())
                    SynchronisationUtiles.getUtils(context).deleteAllbonLivraison();
                //enregistrer que des nouvlles donnees
                //bons lievraison
                FactoryService.getInstance().getBonLivraisonService(context).createWithTransaction(new ArrayList<>(bonLivraisons));
                //lignes de bons lievraison
                FactoryService.getInstance().getLigneBonLivraisonService(context).createWithTransaction(new ArrayList<>(ligneBonLivraisons));

                //bons de retoure
                FactoryService.getInstance().getBonRetourService(context).createWithTransaction(new ArrayList<>(bonRetours));

                //lignes de bons de retoure
                FactoryService.getInstance().getLigneBonRetourService(context).createWithTransaction(new ArrayList<>(ligneBonRetours));
                //generer les operations de statistique concernant les bl
                List<BonLivraison> bonLivraisons1=new ArrayList<>(bonLivraisons);
                // Each saved bon adds one "bl" statistics operation with its date, TTC amount and
                // TVA amount. The round imports set montantTva to 0.0, so imported bons add no TVA
                // share.
                for (BonLivraison bl:bonLivraisons1) {
                    StatistiqueUtiles.getUtils(context).opirationStatistiques("bl", bl.getDateBonLivraison(), bl.getMontant_ttc(), 0.0, bl.getMontantTva(), 0.0);
                }
                // The null check matters here, because this branch also runs on success when no
                // loader was given.
                if (laoder!=null&&laoder.isStart()){
                    laoder.stop();
                }
                if (sync!=null) {
                    sync.setBackgroundDrawable(context.getDrawable(R.drawable.button_vert5));
                    sync.setImageResource(R.drawable.ic_done_white_36dp);
                }
            }

        }
        // Clears the running flag set at the start of doInBackground. It runs on every outcome,
        // including a failed check where the flag was never set.
        SingletonTask.getInstance().setEtat(false);
        // Logs the outcome, "connected" or "notconnected", at error level.
        Log.e("REST : ",s);

    }

    @Override
    protected String doInBackground(String... strings) {
        // Any exception that an import does not catch itself ends the run here with
        // "notconnected". The imports that already finished keep their writes, because each step
        // commits its own transactions.
        try {
            // strings[0] is the server base URL, and every step appends its own path to it. The
            // check succeeds only on the literal reply "true".
            String test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(strings[0] + ConstantREST.URL_TESTCONNEXION, ConstantREST.USER, ConstantREST.PASSWORD);
            if (test!=null){
                if (test.equals("true")){
                    // Marks a sync as running before the first write; onPostExecute clears the
                    // flag whatever the outcome.
                    SingletonTask.getInstance().setEtat(true);
                    // The order follows the lookups between steps. Users come before bons, because
                    // bons resolve their user by id. Sectors and price lists come before clients,
                    // because clients reference them. Families come before products. Products come
                    // before depot stock, images, loading lines and bon lines, which all resolve
                    // products by code.
                    importSociete(strings[0]);
                    importUsers(strings[0]);
                    importSecteur(strings[0]);
                    importFamaille(strings[0]);
                    importMultiPrix(strings[0]);
                    importProduits(strings[0]);
                    importProduitsDeDepot(strings[0]);
                    importImagesProduits(strings[0]);
                    importChargement(strings[0]);
                    // Clients must be stored before rounds, because round lines look their tier up
                    // by client code.
                    importClient(strings[0]);
                    // Rounds fill ids, which the two bon imports right after iterate over.
                    importTournne(strings[0]);
                    importBonLivraison(strings[0]);
                    importBonRetoure(strings[0]);
                    // Price list lines come after products and price lists, because each line
                    // looks both up locally. A line whose product code is unknown gets a null
                    // product.
                    importLigneMultiPrix(strings[0]);
                    // The four sequence resets run last, and each asks the server for this depot's
                    // last bon of its kind.
                    getLastBL(strings[0]);
                    getLastBC(strings[0]);
                    getLastBRT(strings[0]);
                    getLastAVR(strings[0]);
                    result="connected";
                }
                else {
                    result="notconnected";
                }
            }
            else {
                result="notconnected";
           }
        }
        catch (Exception e){
            result="notconnected";
        }
        return result;
    }

    /**
     * Sends every stored GPS point as one list. Each point is tagged with the depot from the
     * "depot" parameter and carries a null id. The method then deletes the sent points locally by
     * their ids.
     */
    private void exportGPS(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+"/gPSServiceExtImplService/persistEntityList");
        try {
            List<GpsCoordonne> list= FactoryService.getInstance().getGpsCoordonneService(context).getAll();
            Depot depot=new Depot();
            // Integer.parseInt throws NumberFormatException for a non-numeric depot value. That is
            // not a ServiceException, so it leaves this method uncaught.
            depot.setIdDepot(Integer.parseInt(PresentationUtils.getParametre(context,"depot").getValeur()));
            ArrayList<GpsDTO> dtos=new ArrayList<>();
            for (GpsCoordonne gps:list) {
                GpsDTO gpsDTO=new GpsDTO();
                gpsDTO.setIdGPS(null);
                gpsDTO.setEtat(true);
                gpsDTO.setDepot(depot);
                gpsDTO.setLng(gps.getLongitude());
                gpsDTO.setLat(gps.getLatitude());
                gpsDTO.setDate(gps.getDate());
                dtos.add(gpsDTO);
            }
            RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dtos,Integer.class,builder.toString());
            // The ids come from the same list that was sent, so points stored after getAll are
            // kept for a later export.
            List<Integer> idGps=new ArrayList<>();
            for (GpsCoordonne gps:list) {
                idGps.add(gps.getId());
            }
            FactoryService.getInstance().getGpsCoordonneService(context).deleteWithTransaction(idGps);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * All companies in the reply are mapped, but only the first is stored. It either overwrites
     * the first local company, keeping that row's id, or is saved as a new row when the table is
     * empty.
     */
    private void importSociete(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+"/societeServiceExtRest/list");
        ArrayList<Societe>societes=new ArrayList<>();
        SocieteDTO[]list=RESTFactory.getInctance().getAbstractREST(context).getObject(SocieteDTO[].class,builder.toString());
        if (list!=null&&list.length>0){
            for (SocieteDTO s:list) {
                Societe societe=new Societe();
                societe.setActvite(s.getActvite());
                societe.setAdresse(s.getAdresse());
                societe.setArticleImposition(s.getArticleImposition());
                societe.setCapitaleSociale(s.getCapitaleSociale());
                societe.setCompteBancaire(s.getCompteBancaire());
                societe.setDenomination(s.getDenomination());
                societe.setEmail(s.getEmail());
                societe.setFax(s.getFax());
                societe.setNif(s.getNif());
                societe.setTelephone(s.getTelephone());
                societe.setPortable(s.getPortable());
                societe.setNis(s.getNis());
                societe.setRegistreCommerce(s.getRegistreCommerce());
                societe.setRib(s.getRib());
                societe.setSiteInternet(s.getSiteInternet());
                societe.setVille(s.getVille());
                // Every imported company is stored as active, whatever the server sends.
                societe.setActivate(true);
                societes.add(societe);
            }
            try {
                List<Societe> societeList=FactoryService.getInstance().getSocieteService(context).getAll();
                if (societeList.size()>0){
                    Societe s=societes.get(0);
                    s.setIdSociete(societeList.get(0).getIdSociete());
                    FactoryService.getInstance().getSocieteService(context).update(s);
                }
                else {
                    FactoryService.getInstance().getSocieteService(context).save(societes.get(0));
                }
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only sectors whose etat is true are kept, so a sector deactivated on the server keeps its
     * last local version. Active sectors are split by id into a create batch and an update batch.
     */
    private void importSecteur(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_SECTEUR);
        ArrayList<Secteur> listSave=new ArrayList<>();
        ArrayList<Secteur> listUpdate=new ArrayList<>();
        SecteurDTO[] list= RESTFactory.getInctance().getAbstractREST(context).getObject(SecteurDTO[].class,builder.toString());
        if (list!=null&&list.length>0){
            for (SecteurDTO dto:list) {
                Secteur secteur=new Secteur();
                secteur.setIdSecteur(dto.getIdSecteur());
                secteur.setCodeSecteur(dto.getCodeSecteur());
                secteur.setEtat(dto.getEtat());
                secteur.setLibelle(dto.getLibelle());
                if (secteur.getEtat()) {
                    // The existence check uses the server id, which is also written as the local
                    // id, so server and device ids stay the same.
                    if (VerificationObject.secteurExiste(secteur.getIdSecteur(), context))
                        listUpdate.add(secteur);
                    else
                        listSave.add(secteur);
                }
            }
            FactoryService.getInstance().getSecteurService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getSecteurService(context).updateWithTransaction(listUpdate);
        }
    }

    /**
     * Price lists are matched by server id. Those already stored are updated and the rest are
     * created, each batch in one transaction.
     */
    private void importMultiPrix(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+"/multiPrixserviceExtRest/list");
        ArrayList<Multiprix> listSave=new ArrayList<>();
        ArrayList<Multiprix> listUpdate=new ArrayList<>();
        MultiprixDTO[] list= RESTFactory.getInctance().getAbstractREST(context).getObject(MultiprixDTO[].class,builder.toString());
        if (list!=null&&list.length>0){
            for (MultiprixDTO dto:list) {
                Multiprix multiprix=new Multiprix();
                multiprix.setIdMultiprix(dto.getIdMultiprix());
                multiprix.setLibelle(dto.getLibelle());
                if (VerificationObject.multiPrixExiste(multiprix.getIdMultiprix(), context))
                    listUpdate.add(multiprix);
                else{
                    listSave.add(multiprix);
                }
            }
            FactoryService.getInstance().getMultiprixService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getMultiprixService(context).updateWithTransaction(listUpdate);
        }
    }

    /**
     * Stores price list lines after resolving their two references locally: the product by its
     * code and the price list by its id.
     */
    private void importLigneMultiPrix(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+"/ligneMultiprixserviceExtService/list");
        ArrayList<LigneMultiprix> listSave=new ArrayList<>();
        ArrayList<LigneMultiprix> listUpdate=new ArrayList<>();
        LigneMultiprixDTO[]list= RESTFactory.getInctance().getAbstractREST(context).getObject(LigneMultiprixDTO[].class,builder.toString());
        if (list!=null&&list.length>0){
            for (LigneMultiprixDTO dto:list) {
                LigneMultiprix lignemultiprix=new LigneMultiprix();
                lignemultiprix.setIdLigneMultiprix(dto.getIdLigneMultiprix().intValue());
                // If the product code is not stored locally, prestationByCode returns null and the
                // line is saved without a product.
                lignemultiprix.setPrestation(prestationByCode(dto.getPrestation().getCode_formation()));
                lignemultiprix.setPrix(dto.getValeur());
                lignemultiprix.setMultiprix(getMultiprixById(dto.getMultiprix().getIdMultiprix()));
                if (VerificationObject.ligneMultiPrixExiste(lignemultiprix.getIdLigneMultiprix(), context))
                    listUpdate.add(lignemultiprix);
                else
                    listSave.add(lignemultiprix);
            }
            FactoryService.getInstance().getLigneMultiprixService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getLigneMultiprixService(context).updateWithTransaction(listUpdate);
        }
    }

    /**
     * Returns null when the lookup throws a ServiceException, so callers get a null price list
     * instead of an error.
     */
    private Multiprix getMultiprixById(int id){
        Multiprix multiprix=null;
        try {
            multiprix=FactoryService.getInstance().getMultiprixService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return multiprix;
    }

    /**
     * Same null-on-failure behaviour as getMultiprixById, for sectors.
     */
    private Secteur getSecteurById(int id){
        Secteur secteur=null;
        try {
            secteur=FactoryService.getInstance().getSecteurService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return secteur;
    }

    /**
     * Imports clients as type-1 tiers, matches them by client code against stored tiers, then
     * moves the "cl" in-cursor.
     */
    private void importClient(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_CLIENT);
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("cl");
        ArrayList<Tier> tiersSave=new ArrayList<>();
        ArrayList<Tier> tiersUpdate=new ArrayList<>();
        ClientDTO[] list=RESTFactory.getInctance().getAbstractREST(context).getObject(ClientDTO[].class,builder.toString());
        if (list!=null&&list.length>0){
            for (ClientDTO f:list) {
                Tier t=new Tier();
                TypeTier typeTier=new TypeTier();
                // Type id 1 is the value getClientByCode and exportClient filter on, so every
                // imported client is visible to them.
                typeTier.setIdType(1);
                // Imported clients are marked not new, so exportClient and the bon exports never
                // post them back as new clients.
                t.setSelected(false);
                t.setNouveau(false);
                t.setTypeTier(typeTier);
                t.setNom_prenom(f.getNom_prenom());
                t.setAdresse(f.getAdresse());
                t.setCode(f.getCode_client());
                t.setEmail(f.getEmail());
                t.setFax(f.getFax());
                t.setNumeroFiscale(f.getNumeroFiscale());
                t.setNumeroRegistre(f.getNumeroRegistre());
                t.setNumero_compte(f.getNumero_compte());
                t.setPortable(f.getPortable());
                t.setRaison_sociale(f.getRaison_sociale());
                t.setTelephone(f.getTelephone());
                t.setVille(f.getVille());
                t.setPhotopath("");
                t.setCreance(f.getCreance());
                t.setSoldeinitial(f.getCreanceInitial());
                t.setLatitude(f.getLat());
                t.setLongtitude(f.getLng());
                // The local active flag mirrors the server's etat, so inactive clients are stored
                // too, but flagged.
                t.setActivate(f.isEtat());
                if (f.getMultiprix()!=null)
                    t.setMultiprix(getMultiprixById(f.getMultiprix().getIdMultiprix()));
                if (f.getSecteur()!=null)
                    t.setSecteur(getSecteurById(f.getSecteur().getIdSecteur()));
                else {
                    // A client sent without a sector is linked to the local sector whose id is
                    // 1000.
                    t.setSecteur(getSecteurById(1000));
                }
                // The match is by code, and the update reuses the local tier id, because the
                // server DTO carries no local id.
                Tier tier=VerificationObject.verificationTier(t.getCode(),context);
                if (tier!=null){
                    t.setIdTier(tier.getIdTier());
                    tiersUpdate.add(t);
                }
                else
                    tiersSave.add(t);
            }
            FactoryService.getInstance().getTierService(context).createWithTransaction(tiersSave);
            FactoryService.getInstance().getTierService(context).updateWithTransaction(tiersUpdate);
        }
        // This runs even when the reply was empty or null, so the "cl" in-cursor is set to
        // lastTier(1) in every case except a ServiceException.
        int last= 0;
        try {
            last = LastAndNextObject.getObject(context).lastTier(1);
            io.setIn(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Imports users keyed by server id, with each user's role mapped first.
     */
    private void importUsers(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_USER);
        ArrayList<User>usersSave=new ArrayList<>();
        ArrayList<User>usersUpdate=new ArrayList<>();
        UserDTO[]list=RESTFactory.getInctance().getAbstractREST(context).getObject(UserDTO[].class,builder.toString());
        if (list!=null&&list.length>0){
            for (UserDTO u:list) {
                User user=new User();
                user.setIdUser(u.getIdUser());
                user.setLoginUser(u.getLoginUser());
                user.setNomPrenom(u.getNomPrenom());
                user.setPasswordUser(u.getPasswordUser());
                // mapRole may save a missing role as a side effect, so the role row exists before
                // the user batch refers to it.
                user.setRole(mapRole(u.getRole()));
                // A non-null result from getUserById sends the user to the update batch. A lookup
                // that fails with a ServiceException also returns null, so that user goes to the
                // create batch.
                User userexiste=getUserById(user.getIdUser());
                if (userexiste!=null)
                    usersUpdate.add(user);
                else
                    usersSave.add(user);
            }
            FactoryService.getInstance().getUserService(context).createWithTransaction(usersSave);
            FactoryService.getInstance().getUserService(context).updateWithTransaction(usersUpdate);
        }

    }

    private User getUserById(int id){
        User u = null;
        try {
            u= FactoryService.getInstance().getUserService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return u;
    }

    private Role getRoleById(int id){
        Role role = null;
        try {
            role= FactoryService.getInstance().getRoleService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * Turns the server role into a local Role whose id is the role code parsed as an integer. A
     * missing role is saved first. An existing role is not changed locally, and a new detached
     * Role with the same id and the server label is returned.
     */
    private Role mapRole(RoleDTO role){
        Role r=null;
        // A non-numeric code throws NumberFormatException, which nothing here catches, so
        // doInBackground ends the run with "notconnected".
        if (getRoleById(Integer.parseInt(role.getCodeRole()))==null){
            r=new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
            try {
                FactoryService.getInstance().getRoleService(context).save(r);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        else {
            r=new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
        }
        return r;
    }

    /**
     * Imports products matched by code. It resolves or creates their TVA and family on the way,
     * then moves the "pr" out-cursor.
     */
    private void importProduits(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_PRODUIT);
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("pr");
        ArrayList<Prestation>prestationsSave=new ArrayList<>();
        ArrayList<Prestation>prestationsUpdate=new ArrayList<>();
        PrestationDTO[]listDTO=RESTFactory.getInctance().getAbstractREST(context).getObject(PrestationDTO[].class,builder.toString());
        if (listDTO!=null&&listDTO.length>0){
            for (PrestationDTO p:listDTO) {
                Prestation pr=new Prestation();
                pr.setPrix_achat(p.getPrixAchat());
                pr.setQuantiteMin(p.getQuantiteMin());
                pr.setCode(p.getCode_formation());
                // Stock starts at 0.0 for every product, including updated ones.
                // importProduitsDeDepot runs next and sets the depot quantity for the products it
                // lists.
                pr.setQuantiteStock(0.0);
                pr.setCodeBare(p.getCodeBare());
                // A null or empty server file name leaves fileName unset, which decides whether
                // importImagesProduits downloads an image.
                if (p.getFileName()!=null&&!p.getFileName().equals("")){
                    pr.setFileName(p.getFileName());
                }
                pr.setDate_debut(p.getDate_debut());
                pr.setDate_fin(p.getDate_fin());
                pr.setPrix_unitaire_ht(p.getPrix_unitaire_ht());
                pr.setLibelle(p.getLibelle());
                pr.setActivate(p.getActiverPrestation());
                pr.setDescription(p.getDescription());
                if (p.getTta()!=null){
                    // A missing TVA value counts as 0.0. TVA rows are matched by value, not id: a
                    // product at 19.0 reuses any stored Tva with value 19.0, and an unknown value
                    // is saved as a new row.
                    double valeurtva=0.0;
                    if (p.getTta().getValeur()!=null){
                        valeurtva=p.getTta().getValeur();
                    }
                    Tva tva= VerificationObject.tvaExsist(valeurtva,context);
                    if (tva!=null)
                        pr.setTva(tva);
                    else {
                        Tva t=new Tva();
                        t.setValeur(valeurtva);
                        try {
                            FactoryService.getInstance().getTvaService(context).save(t);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        // After the save, the product gets the row returned by lastTva instead of
                        // the unsaved t.
                        pr.setTva(LastAndNextObject.getObject(context).lastTva());
                    }
                }
                if (p.getFamille()!=null){
                    FamillePrestation famillePrestation=new FamillePrestation();
                    famillePrestation.setCode(p.getFamille().getCode_famille());
                    famillePrestation.setLibelle_famille(p.getFamille().getLibelle_famille());
                    // Families are matched by code. A missing family is saved, and its id is then
                    // read back through lastFamaille. If that save throws, the product keeps no
                    // family.
                    FamillePrestation fm=getFamillePrestationByCode(famillePrestation.getCode());
                    if (fm==null){
                        try {
                            FactoryService.getInstance().getFamillePrestationService(context).save(famillePrestation);
                            famillePrestation.setIdFamillePrestation(LastAndNextObject.getObject(context).lastFamaille());
                            pr.setFamillePrestation(famillePrestation);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                        pr.setFamillePrestation(fm);
                }
                // The update reuses the local id of the product with the same code, so server
                // products never replace local rows by id.
                Prestation prestation=prestationByCode(pr.getCode());
                if (prestation!=null){
                    pr.setIdPrestation(prestation.getIdPrestation());
                    prestationsUpdate.add(pr);
                }

                else
                    prestationsSave.add(pr);
            }
            FactoryService.getInstance().getPrestationService(context).createWithTransaction(prestationsSave);
            FactoryService.getInstance().getPrestationService(context).updateWithTransaction(prestationsUpdate);
        }
        int last=0;
        try {
            // Like the client cursor, this runs even when the reply was empty or null.
            last = LastAndNextObject.getObject(context).lastProduit();
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads an image for each stored product with a file name and writes it into the app
     * cache.
     */
    private void importImagesProduits(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_IMAGE_PRODUIRT);
        try {
            List<Prestation> list=FactoryService.getInstance().getPrestationService(context).getAll();
            File dir=new File(context.getCacheDir(), "Produit/img");
            if(!dir.exists())
            {
                dir.mkdirs();
            }
            for (Prestation p:list) {
                if (p.getFileName()!=null){
                    // The image URL is the image path with the product code appended, fetched with
                    // the fixed REST credentials.
                    byte[]bytes=RESTFactory.getInctance().getAbstractREST(context).getFile(builder.toString()+p.getCode(),ConstantREST.USER,ConstantREST.PASSWORD);
                    if (bytes!=null){
                        // Files are named by the local product id, not the code, inside the cache
                        // folder Produit/img, and replace any earlier file with that name.
                        File f=new File(dir,String.valueOf(p.getIdPrestation()));
                        try (FileOutputStream fos = new FileOutputStream(f)) {
                            fos.write(bytes);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks a family up by its code column. It returns null both when no row matches and when the
     * query throws SQLException.
     */
    private FamillePrestation getFamillePrestationByCode(String code){
        FamillePrestation famillePrestation=null;
        try {
            famillePrestation= FactoryService.getInstance().getFamillePrestationService(context).getQueryBuilder().where().eq("code",code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return famillePrestation;
    }

    /**
     * Sends each family returned by the server whose code is not stored yet to
     * createWithTransaction. Then records the last family id in the "famille"
     * cursor.
     */
    private void importFamaille(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_FAMILLE);
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("famille");
        ArrayList<FamillePrestation> famillePrestations=new ArrayList<>();
        FamillePrestationDTO[] list=RESTFactory.getInctance().getAbstractREST(context).getObject(FamillePrestationDTO[].class,builder.toString());
        if (list!=null&&list.length>0){
            for (FamillePrestationDTO f:list) {
                FamillePrestation fp=new FamillePrestation();
                fp.setCode(f.getCode_famille());
                fp.setLibelle_famille(f.getLibelle_famille());
                // The check is against stored rows, so families that are already present are
                // neither created again nor updated.
                if (getFamillePrestationByCode(fp.getCode())==null)
                    famillePrestations.add(fp);
            }
            FactoryService.getInstance().getFamillePrestationService(context).createWithTransaction(famillePrestations);
        }
        int last=0;
        try {
            last = LastAndNextObject.getObject(context).lastFamaille();
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the server product shape from a local product for the export methods. Code, prices,
     * quantities, dates, label, TVA and family come from p. Every other field gets a fixed value
     * that does not depend on p.
     */
    private PrestationDTO mapPrestation(Prestation p){
        PrestationDTO pr=new PrestationDTO();
        pr.setPrixAchat(p.getPrix_achat());
        pr.setQuantiteMin(p.getQuantiteMin());
        pr.setCode_formation(p.getCode());
        pr.setQuantiteStock(p.getQuantiteStock());
        pr.setCodeBare(p.getCodeBare());
        pr.setDate_debut(p.getDate_debut());
        pr.setDate_fin(p.getDate_fin());
        pr.setPrix_unitaire_ht(p.getPrix_unitaire_ht());
        pr.setLibelle(p.getLibelle());
        pr.setComposable(true);
        pr.setType("hhh");
        pr.setDernierPrixAchat(0.0);
        pr.setDescription("juruir");
        pr.setImprimante("fffff");
        pr.setNumeroArticle(Long.valueOf(0L));
        pr.setPamp(4.5);
        pr.setPoidUnitaire(50.2);
        pr.setPrestation(false);
        pr.setNombreJourPreemption(0.0);
        pr.setPrixAchatMax(0.0);
        pr.setPrixAchatMin(0.0);
        pr.setPrixModifiable(false);
        pr.setPrixParticulier(0.0);
        pr.setPrixRevendeur(0.0);
        pr.setPrixVenteMax(0.0);
        pr.setPrixVenteMin(0.0);
        pr.setQuantiteInitiale(0.0);
        pr.setQuantiteMax(0.0);
        pr.setQuantiteProportionnelle(0.0);
        pr.setRaccourci("rrtr00");
        pr.setReference("kgjffd");
        pr.setShowPos(false);
        pr.setTaxeVehicule(0.0);
        pr.setType("ddrdfdf");
        pr.setVoulumeUnitaire(0.0);
        // The TVA id and value are copied from p's Tva row. The family is optional and is sent as
        // null when p has none.
        Tta tta=new Tta();
        tta.setId_tta(p.getTva().getIdTva());
        tta.setValeur(p.getTva().getValeur());
        pr.setTta(tta);
        pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation()) : null);
        return pr;
    }

    private FamillePrestationDTO mapFamille(FamillePrestation f){
        FamillePrestationDTO dto=new FamillePrestationDTO();
        dto.setLibelle_famille(f.getLibelle_famille());
        dto.setCode_famille(f.getCode());
        return dto;
    }

    /**
     * Returns the first product with this code, or null when none matches or the query throws.
     * Imports match products by code rather than by id.
     */
    private Prestation prestationByCode(String code){
        Prestation p=null;
        try {
            p=FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("code",code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Only tiers of type 1 match, so a tier of another type with the same code is never returned.
     */
    private Tier getClientByCode(String code){
        Tier tier=null;
        try {
            tier=FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",1).and().eq("code",code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tier;
    }

    /**
     * Posts each local loading with type true and its lines, tagged with the depot object fetched
     * from the server by the "depot" parameter id.
     */
    private void exportChargement(String url){
        Parametre p=PresentationUtils.getParametre(context, "depot");
        StringBuilder builder=new StringBuilder();
        builder.append(url+"/depotServiceExtService/findById"+"/"+p.getValeur());
        Depot depot=RESTFactory.getInctance().getAbstractREST(context).getObject(Depot.class,builder.toString());
        ArrayList<Chargement> chargements=null;
        try {
            chargements=(ArrayList<Chargement>)FactoryService.getInstance().getChargementService(context).getQueryBuilder().where().eq("type",true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //les lignes de chargement
        ArrayList<LigneChargement> lignes=null;
        ChargementDechargementDTO dto=new ChargementDechargementDTO();
        Set<LigneChargementDTO> lignedto=new HashSet<>();
        if (chargements.size()>0){
            for (Chargement ch:chargements) {
                dto=new ChargementDechargementDTO();
                lignedto=new HashSet<>();
                dto.setDate(ch.getDate());
                try {
                    lignes=(ArrayList<LigneChargement>)FactoryService.getInstance().getLigneChargementService(context).getQueryBuilder().where().eq("chargement_id",ch.getIdChargement()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                for (LigneChargement l:lignes) {
                    LigneChargementDTO ld=new LigneChargementDTO();
                    // Each line DTO points back to its parent DTO, and the parent then holds the
                    // set of lines, so both sides of the link are filled before posting.
                    ld.setChargementDechargement(dto);
                    ld.setPrestation(mapPrestation(l.getPrestation()));
                    ld.setQuantite(l.getQuntite());
                    lignedto.add(ld);
                }
                dto.setLigneDepotChargement(lignedto);
                dto.setDepot(depot);
                RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto,ChargementDechargementDTO.class,"/chargementDechargementServiceExtService/chargementWithChild");

            }
        }
    }

    /**
     * Fetches this depot's loadings after the "ch" in-cursor, stores them with their lines, then
     * sets the cursor from the local loadings.
     */
    private void importChargement(String url){
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("ch");
        Map<Integer,ArrayList<LigneChargement>> map=new HashMap<>();
        ArrayList<Chargement> chargements=new ArrayList<>();
        Parametre p=PresentationUtils.getParametre(context, "depot");
        StringBuilder builder=new StringBuilder();
        // The URL carries the depot id and the in-cursor. For example, depot 3 with cursor 120
        // ends in chargementDechargementFindByDepot/3/120.
        builder.append(url+"/chargementDechargementServiceExtService/chargementDechargementFindByDepot"+"/"+p.getValeur()+"/"+io.getIn());
        ChargementDechargementDTO[] dtos=RESTFactory.getInctance().getAbstractREST(context).getObject(ChargementDechargementDTO[].class,builder.toString());
        if (dtos!=null&&dtos.length>0){
            for (ChargementDechargementDTO dto:dtos) {
                Chargement chargement=new Chargement();
                chargement.setIdChargement(dto.getIdChargementDechargement());
                // Imported loadings are stored with type true and keep the server id as their
                // local id.
                chargement.setType(true);
                chargement.setDate(dto.getDate());
                // A loading without a number is dropped together with its lines.
                if (dto.getNumroChargement()!=null){
                    chargement.setNumerochargement(dto.getNumroChargement());
                    chargements.add(chargement);
                    map.put(chargement.getIdChargement(),mapLignes(dto.getLigneDepotChargement(),chargement));
                }

            }
            // Loadings are saved before their lines, because each line refers to its loading.
            FactoryService.getInstance().getChargementService(context).createWithTransaction(chargements);
            ArrayList<LigneChargement> listLignes=new ArrayList<>();
            for (ArrayList<LigneChargement>list: map.values()) {
                listLignes.addAll(list);
            }
            FactoryService.getInstance().getLigneChargementService(context).createWithTransaction(listLignes);
        }
        int last= 0;
        try {
            // This runs even on an empty or null reply, so the next request uses whatever
            // lastChargement(true) reports from the local rows.
            last = LastAndNextObject.getObject(context).lastChargement(true);
            io.setIn(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps loading line DTOs. A line without a product, or with a code not stored locally, keeps a
     * null product.
     */
    private ArrayList<LigneChargement> mapLignes(Set<LigneChargementDTO> lines,Chargement chargement){
        ArrayList<LigneChargement> list=new ArrayList<>();
        for (LigneChargementDTO l:lines) {
            LigneChargement lc=new LigneChargement();
            lc.setChargement(chargement);
            lc.setQuntite(l.getQuantite());
            if (l.getPrestation()!=null)
                lc.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
            list.add(lc);
        }
        return list;
    }

    /**
     * Fetches this depot's rounds after the "tr" in-cursor and stores only the unfinished ones
     * with their client lines.
     */
    private void importTournne(String url){
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("tr");
        Map<Integer,ArrayList<LigneTierTournee>> map=new HashMap<>();
        ArrayList<Tournee> tournees=new ArrayList<>();
        Parametre p=PresentationUtils.getParametre(context, "depot");
        StringBuilder builder=new StringBuilder();
        builder.append(url+"/tourneeServiceExtService/tourneeByDepot"+"/"+p.getValeur()+"/"+io.getIn());
        TourneeDTO[] dtos=RESTFactory.getInctance().getAbstractREST(context).getObject(TourneeDTO[].class,builder.toString());
        if (dtos!=null&&dtos.length>0){
            for (TourneeDTO dto:dtos) {
                Tournee t=new Tournee();
                // The server round id becomes the local id, and that same value is what ids later
                // passes to the bon endpoints.
                t.setIdTournee(dto.getIdTournee().intValue());
                t.setLibelle(dto.getLebelle());
                t.setDate(dto.getDate());
                t.setNumero(0);
                // nonvisite starts at the number of client lines in the round. For example, 8
                // lines means 8 clients still to visit.
                t.setNonvisite(dto.getLigneTourneeClient().size());
                // Finished rounds are skipped entirely: they are not stored, get no lines, and
                // their id stays out of ids, so no bons are fetched for them.
                if (!dto.isTerminer()) {
                    tournees.add(t);
                    map.put(t.getIdTournee(), mapLignes(dto.getLigneTourneeClient(), t));
                    ids.add(t.getIdTournee());
                }
            }
            // Rounds are saved before their lines, because each line refers to its round.
            FactoryService.getInstance().getTourneeService(context).createWithTransaction(tournees);
            ArrayList<LigneTierTournee> listlignes=new ArrayList<>();
            for (ArrayList<LigneTierTournee>list: map.values()) {
                listlignes.addAll(list);
            }
            FactoryService.getInstance().getLigneTierTourneeService(context).createWithTransaction(listlignes);
        }
        int last= 0;
        try {
            // As with the other cursors, this runs even when no round came back.
            last = LastAndNextObject.getObject(context).lastTournee();
            io.setIn(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line keeps the server line id in idServeur and starts with etat id 2.
     * exportClientTournee leaves lines with etat 2 out of its update list, so a line is only sent
     * back once its etat changes locally.
     */
    private ArrayList<LigneTierTournee> mapLignes(Set<LigneTourneeClientDTO> lines,Tournee tournee){
        ArrayList<LigneTierTournee> list=new ArrayList<>();
        for (LigneTourneeClientDTO l:lines) {
            LigneTierTournee lt=new LigneTierTournee();
            lt.setIdServeur(l.getIdLigneTourneeClient());
            lt.setTournee(tournee);
            Etat etat=new Etat();
            etat.setIdEtat(2);
            lt.setEtat(etat);
            if (l.getClient()!=null){
                // The tier is resolved by code among the clients importClient has just stored. A
                // code that is not stored leaves the tier null.
                lt.setTier(getClientByCode(l.getClient().getCode_client()));
                codes.add(l.getClient().getCode_client());
            }
            lt.setSignature(false);
            list.add(lt);
        }
        return list;
    }

    /**
     * Exports the delivery bons created on the device through the "bl" out-cursor. New clients are
     * posted first so their server code can go with the bon, and all bons go out in one list.
     */
    private void exportBonLivraison(String url){
        Parametre pr= PresentationUtils.getParametre(context, "depot");
        //avoir le dernier id bon de livraison
        int last;
        last = LastAndNextObject.getObject(context).lastBondelivraison();
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("bl");
        //uirl exportclient
        StringBuilder sbcl=new StringBuilder();
        sbcl.append(url+ ConstantREST.URL_POST_CLIENT);
        //uirl exportbon de livraison
        StringBuilder sbbl=new StringBuilder();
        sbbl.append(url+ConstantREST.URL_POST_BLWITHPAIEMENT);
        List<BonLivraison> bonLivraisons=null;
        // An out-cursor of zero means nothing was exported yet, so every stored bon is read.
        // Otherwise the inclusive range is out+1 to last: with out 12 and last 15, bons 13, 14 and
        // 15 are read.
        if (io.getOut()==0){
            try {
                bonLivraisons=FactoryService.getInstance().getBonLivraisonService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                bonLivraisons=FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder().where().between("idBonLivraison",io.getOut()+1,last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<BonLivraisonRestDto> listDto=new ArrayList<>();
        ArrayList<LigneBonLivraison> ligneBonLivraisons=null;
        if (bonLivraisons.size()>0){
            for (BonLivraison b:bonLivraisons) {
                // Bons imported from the server are stored with modifiable false, so only bons
                // made on the device are exported.
                if (b.isModifiable()) {
                    try {
                        ligneBonLivraisons = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", b.getIdBonLivraison()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonLivraison());
                    // A new client is posted with a null code so the server assigns one. The
                    // returned code is stored on the local tier, which is also marked active and
                    // no longer new, and the returned client is sent with the bon.
                    if (b.getTier().isNouveau()) {
                        ClientDTO clientDTO = mapClient(b.getTier());
                        clientDTO.setCode_client(null);
                        clientDTO.setEtat(true);
                        //sauvegarder le nouveau client
                        ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO, ClientDTO.class, sbcl.toString());
                        Tier t = b.getTier();
                        t.setCode(c.getCode_client());
                        t.setNouveau(false);
                        t.setActivate(true);
                        try {
                            FactoryService.getInstance().getTierService(context).update(t);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        dto.setClient(c);
                    }
                    else
                        dto.setClient(mapClient(b.getTier()));
                    dto.setCode(b.getCode());
                    dto.setMontantBonLivraison(b.getMontant_ttc());
                    dto.setMontantRestARegler(b.getMontant_non_regle());
                    dto.setUser(mapUser(b.getUser()));
                    TourneeDTO tourneeDTO = new TourneeDTO();
                    // The round is sent with its id, its date and the depot id taken from the
                    // "depot" parameter.
                    tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                    tourneeDTO.setDate(b.getTournee().getDate());
                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pr.getValeur()));
                    tourneeDTO.setDepot(depot);
                    restDto.setTournee(tourneeDTO);
                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();
                    for (LigneBonLivraison l : ligneBonLivraisons) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                        lp.setDetail_prestation(l.getDetail_prestation());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        // The product's purchase price is sent as the line's unit price, and the
                        // local line price is sent as prixVente.
                        lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                        lp.setPrixVente(l.getPrix_unitaire());
                        lp.setMontantRemise(l.getRemise());
                        lp.setQuantite(l.getQuantite());
                        lp.setValeurTva(l.getValeurTva());
                        lp.setBonLivraison(dto);
                        lines.add(lp);
                    }
                    dto.setDetailPrestationBonLivraison(lines);
                    restDto.setBonLivraison(dto);
                    // The payment mode is fixed to cash with both balances at 0.0, and the amount
                    // already paid on the bon is sent as the deposit.
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0.0);
                    restDto.setNouveauSolde(0.0);
                    restDto.setVersement(b.getMontant_regle());
                    listDto.add(restDto);
                }
            }
            try {
                // All selected bons go to the server in a single list. A failed post (null reply)
                // leaves the cursor where it was.
                if (RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(listDto, ArrayList.class, sbbl.toString())==null)
                    return;

            }
            catch (Exception e){
                return;
            }

        }
        try {
            // The cursor moves to last once the post went through, so the next run starts at last + 1.
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Exports order bons in the delivery bon DTO shape through the "bc" out-cursor, with the same
     * selection as exportBonLivraison: all bons while the cursor is 0, otherwise out+1 to last.
     * Each bon is posted on its own, and the reply is not read.
     */
    private void exportBonCommande(String url){
        StringBuilder sbcl=new StringBuilder();
        sbcl.append(url+ConstantREST.URL_POST_CLIENT);
        //url export bon de commande
        StringBuilder sbbc=new StringBuilder();
        sbbc.append(url+ConstantREST.URL_POST_BONCOMMANDE2);
        Parametre pr=PresentationUtils.getParametre(context, "depot");
        int last;
        last= LastAndNextObject.getObject(context).lastIdBondecommande();
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("bc");
        ArrayList<BonCommande> bonCommandes=null;
        if (io.getOut()==0){
            try {
                bonCommandes=(ArrayList<BonCommande>)FactoryService.getInstance().getBonCommandeService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                bonCommandes=(ArrayList<BonCommande>)FactoryService.getInstance().getBonCommandeService(context).getQueryBuilder().where().between("idBonCommande",io.getOut()+1,last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonCommande> ligneBonCommandes=null;
        for (BonCommande b:bonCommandes) {
            try {
                ligneBonCommandes=(ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(context).getQueryBuilder().where().eq("bonCommande_id",b.getIdBonCommande()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            BonLivraisonRestDto restDto=new BonLivraisonRestDto();
            BonLivraisonDTO dto=new BonLivraisonDTO();
            dto.setDateBonLivraison(b.getDateBonCmd());
            dto.setCode(b.getCode());
            TourneeDTO tourneeDTO=new TourneeDTO();
            tourneeDTO.setIdTournee((long)b.getTournee().getIdTournee());
            tourneeDTO.setDate(b.getTournee().getDate());
            Depot depot=new Depot();
            depot.setIdDepot(Integer.parseInt(pr.getValeur()));
            tourneeDTO.setDepot(depot);
            restDto.setTournee(tourneeDTO);
            // New clients are posted first, as in exportBonLivraison. The returned code is stored
            // locally and the tier is marked no longer new.
            if (b.getTier().isNouveau()){
                ClientDTO clientDTO=mapClient(b.getTier());
                clientDTO.setCode_client(null);
                //sauvegarder le nouveau client
                ClientDTO c=RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO,ClientDTO.class,sbcl.toString());
                Tier t=b.getTier();
                t.setCode(c.getCode_client());
                t.setNouveau(false);
                try {
                    FactoryService.getInstance().getTierService(context).update(t);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                dto.setClient(c);
            }
            else
                dto.setClient(mapClient(b.getTier()));
            dto.setMontantBonLivraison(b.getMontantTtc());
            dto.setUser(mapUser(b.getUser()));
            restDto.setTournee(tourneeDTO);
            ArrayList<DetailPrestationBonLivraisonDTO> lines=new ArrayList<>();
            for (LigneBonCommande l:ligneBonCommandes) {
                DetailPrestationBonLivraisonDTO lp=new DetailPrestationBonLivraisonDTO();
                // Order lines carry no label of their own, so the product label is sent as the
                // line detail.
                lp.setDetail_prestation(l.getPrestation().getLibelle());
                lp.setPrestation(mapPrestation(l.getPrestation()));
                lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                lp.setPrixVente(l.getPrixUnitaire());
                lp.setQuantite(l.getQuantiteCmd());
                lp.setValeurTva(l.getTva());
                lp.setBonLivraison(dto);
                lines.add(lp);
            }
            dto.setDetailPrestationBonLivraison(lines);
            restDto.setBonLivraison(dto);
            restDto.setModePaiemen("espece");
            restDto.setAncienSolde(0.0);
            restDto.setNouveauSolde(0.0);
            // The advance paid on the order is sent as the deposit.
            restDto.setVersement(b.getMontantAvance());
            RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(restDto,BonLivraisonRestDto.class,sbbc.toString());
        }
        try {
            // The cursor moves to last after the loop, whatever each post returned.
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts every local client still flagged new, each with a null code so the server assigns one.
     * The returned code is stored, and the tier is marked active and no longer new, so later runs
     * skip it.
     */
    private void exportClient(String url){
        StringBuilder sbcl=new StringBuilder();
        sbcl.append(url+ConstantREST.URL_POST_CLIENT);
        List<Tier>list=null;
        try {
            list=FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",1).and().eq("nouveau",true).query();
        } catch (SQLException e) {

        }
        if (list.size()>0){
            for (Tier tier:list){
                ClientDTO clientDTO=mapClient(tier);
                clientDTO.setCode_client(null);
                clientDTO.setEtat(true);
                ClientDTO c=RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO, ClientDTO.class,sbcl.toString());
                tier.setCode(c.getCode_client());
                tier.setActivate(true);
                tier.setNouveau(false);
                try {
                    FactoryService.getInstance().getTierService(context).update(tier);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies a local tier into the server client shape, always with type 1 and with the tier's own
     * active flag.
     */
    private ClientDTO mapClient(Tier t){
        ClientDTO f=new ClientDTO();
        f.setNom_prenom(t.getNom_prenom());
        f.setAdresse(t.getAdresse());
        f.setArticleImposition(t.getArticleImposition());
        f.setCivilite(t.getCivilite());
        f.setCode_client(t.getCode());
        f.setCode_postale(t.getCode_postale());
        f.setEmail(t.getEmail());
        f.setFax(t.getFax());
        f.setNumero_compte(t.getNumero_compte());
        f.setNumeroFiscale(t.getNumeroFiscale());
        f.setNumeroRegistre(t.getNumeroRegistre());
        f.setPays(t.getPays());
        f.setPortable(t.getPortable());
        f.setRaison_sociale(t.getRaison_sociale());
        f.setTelephone(t.getTelephone());
        f.setVille(t.getVille());
        f.setCreance(t.getCreance());
        f.setCreanceInitial(t.getSoldeinitial());
        f.setIntTypeTier(new Integer(1));
        f.setEtat(t.isActivate());
        // The price list is sent with its id and label and marked active.
        if (t.getMultiprix()!=null){
            MultiprixDTO multiprixDTO=new MultiprixDTO();
            multiprixDTO.setIdMultiprix(t.getMultiprix().getIdMultiprix());
            multiprixDTO.setLibelle(t.getMultiprix().getLibelle());
            multiprixDTO.setEtat(true);
            f.setMultiprix(multiprixDTO);
        }
        // A sector labelled "NON" is left out just like a missing one, so the server gets no
        // sector for that client.
        if (t.getSecteur()!=null&&!"NON".equals(t.getSecteur().getLibelle())){
            SecteurDTO secteurDTO=new SecteurDTO();
            secteurDTO.setIdSecteur(t.getSecteur().getIdSecteur());
            secteurDTO.setCodeSecteur(t.getSecteur().getCodeSecteur());
            secteurDTO.setLibelle(t.getSecteur().getLibelle());
            f.setSecteur(secteurDTO);
        }
        return f;
    }

    /**
     * Sends the user's id, login, name and password, with a role that carries only its label.
     */
    private UserDTO mapUser(User user){
        UserDTO dto=new UserDTO();
        dto.setPasswordUser(user.getPasswordUser());
        dto.setNomPrenom(user.getNomPrenom());
        dto.setLoginUser(user.getLoginUser());
        dto.setIdUser(user.getIdUser());
        RoleDTO roleDTO=new RoleDTO();
        roleDTO.setLibelle(user.getRole().getLibelle());
        dto.setRole(roleDTO);
        return dto;
    }

    /**
     * Copies this depot's stock quantities from the server onto products that are already stored,
     * matched by product code.
     */
    private void importProduitsDeDepot(String url){
        Parametre prd=PresentationUtils.getParametre(context,"depot");
        StringBuilder builder=new StringBuilder();
        builder.append(url+"/ligneDepotPrestationServiceExtService/listById"+"/"+prd.getValeur());
        ArrayList<Prestation> prestationsUpdate=new ArrayList<>();
        LigneDepotPrestationDTO[]listDTO=RESTFactory.getInctance().getAbstractREST(context).getObject(LigneDepotPrestationDTO[].class,builder.toString());
        if (listDTO!=null&&listDTO.length>0){
            for (LigneDepotPrestationDTO l:listDTO) {
                PrestationDTO p=l.getPrestation();
                Prestation prestation=prestationByCode(p.getCode_formation());
                // Codes not stored locally are skipped. A null quantity leaves the 0.0 that
                // importProduits has just set, so any product the depot does not list also ends
                // with 0.0.
                if (prestation!=null){
                    if (l.getQuantite()!=null){
                        prestation.setQuantiteStock(l.getQuantite());
                    }
                    prestationsUpdate.add(prestation);
                }
            }
            FactoryService.getInstance().getPrestationService(context).updateWithTransaction(prestationsUpdate);
        }
    }

    /**
     * Queues one round's delivery bons and lines in the shared fields without saving them.
     * onPostExecute writes them after the whole run.
     */
    private void importBonLivraisonByTournne(int id,String url){
        Parametre pr=PresentationUtils.getParametre(context, "depot");
        Map<Integer,ArrayList<LigneBonLivraison>> map=new HashMap<>();
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_BLBYTOURNNE+id);
        BonLivraisonDTO[] dtos=RESTFactory.getInctance().getAbstractREST(context).getObject(BonLivraisonDTO[].class,builder.toString());
        if (dtos!=null&&dtos.length>0){
            for (BonLivraisonDTO b:dtos) {
                BonLivraison bl=new BonLivraison();
                bl.setNumerobonlivraison(b.getNumeroBonLivraison());
                bl.setDateBonLivraison(b.getDateBonLivraison());
                bl.setMontantRemise(b.getMontantRemise());
                bl.setCode(b.getCode());
                // The server bon number doubles as the local id, so it also keys the line map
                // below and is the id the bons are saved with.
                bl.setIdBonLivraison(b.getNumeroBonLivraison());
                bl.setMontant_non_regle(b.getMontantRestARegler());
                bl.setMontant_regle(b.getVerssement());
                bl.setMontant_ttc(b.getMontantBonLivraison());
                // TVA is not carried over and is stored as 0.0, so the statistics written in
                // onPostExecute see no TVA for imported bons.
                bl.setMontantTva(0.0);
                bl.setMontantBonLivraison(b.getMontantBonLivraison());
                bl.setNom_client(b.getNom_client());
                bl.setTier(getClientByCode(b.getClient().getCode_client()));
                bl.setUser(getUserById(b.getUser().getIdUser()));
                // Marked not modifiable, so exportBonLivraison never sends these bons back to the
                // server.
                bl.setModifiable(false);
                // A code already seen in this run is skipped. If two rounds both return the same
                // bon, only the copy from whichever round is fetched first is queued, since ids
                // has no fixed order.
                if (!numbl.contains(bl.getCode())){
                    bonLivraisons.add(bl);
                    map.put(bl.getIdBonLivraison(),mapLignes(b.getDetailPrestationBonLivraison(),bl));
                }
                numbl.add(b.getCode());
            }
            for (ArrayList<LigneBonLivraison>list: map.values()) {
                ligneBonLivraisons.addAll(list);
            }
        }
    }

    /**
     * Writes the given bons to synchronization/blexport.csv in external storage: a header row,
     * then one row per bon with id, total, unpaid amount, formatted date, client id and code. Any
     * exception is logged and ends the export.
     */
    private void BonLivraisonCSV(ArrayList<BonLivraison> bonLivraisons){
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists())
            exportDir.mkdirs();
        File file = new File(exportDir, "blexport.csv");
        try {
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
            String[] hader={"id","totle","montant_rest_regle","date","idclient","code"};
            csvWrite.writeNext(hader);
            for (BonLivraison bl:bonLivraisons) {
                String []arrStr={(String.valueOf(bl.getIdBonLivraison())),(String.valueOf(bl.getMontantBonLivraison())),(String.valueOf(bl.getMontant_non_regle())),DateUtiles.date(bl.getDateBonLivraison()),String.valueOf(bl.getTier().getIdTier()),bl.getCode()};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();
        }
        catch(Exception sqlEx)
        {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
        }

    }

    /**
     * Replaces the local delivery bons with one client's bons from the server. The delete runs
     * before the request, so a null or empty reply leaves no delivery bons. Unlike the per-round
     * import, bons are saved at once and not filtered by code.
     */
    private void importBonLivraisonByClient(String codeclient,String url){
        SynchronisationUtiles.getUtils(context).deleteAllbonLivraison();
        Parametre pr=PresentationUtils.getParametre(context, "depot");
        Map<Integer,ArrayList<LigneBonLivraison>> map=new HashMap<>();
        ArrayList<BonLivraison>bonLivraisons=new ArrayList<>();
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_BLBYCLIENT+codeclient);
        BonLivraisonDTO[] dtos=RESTFactory.getInctance().getAbstractREST(context).getObject(BonLivraisonDTO[].class,builder.toString());
        if (dtos!=null&&dtos.length>0){
            for (BonLivraisonDTO b:dtos) {
                BonLivraison bl=new BonLivraison();
                bl.setNumerobonlivraison(b.getNumeroBonLivraison());
                bl.setDateBonLivraison(b.getDateBonLivraison());
                bl.setMontantRemise(b.getMontantRemise());
                bl.setCode(b.getCode());
                bl.setIdBonLivraison(b.getNumeroBonLivraison());
                bl.setMontant_non_regle(b.getMontantRestARegler());
                bl.setMontant_regle(b.getVerssement());
                bl.setMontant_ttc(b.getMontantBonLivraison());
                bl.setMontantTva(0.0);
                bl.setMontantBonLivraison(b.getMontantBonLivraison());
                bl.setNom_client(b.getNom_client());
                // Every bon gets the tier of the requested client code instead of the client
                // inside the DTO.
                bl.setTier(getClientByCode(codeclient));
                bl.setUser(getUserById(b.getUser().getIdUser()));
                bl.setModifiable(false);
                bonLivraisons.add(bl);
                map.put(bl.getIdBonLivraison(),mapLignes(b.getDetailPrestationBonLivraison(),bl));
            }
            FactoryService.getInstance().getBonLivraisonService(context).createWithTransaction(bonLivraisons);
            ArrayList<LigneBonLivraison> listLignes=new ArrayList<>();
            for (ArrayList<LigneBonLivraison>list: map.values()) {
                listLignes.addAll(list);
            }
            FactoryService.getInstance().getLigneBonLivraisonService(context).createWithTransaction(listLignes);
        }
    }

    /**
     * Maps bon line DTOs to local lines. A null or empty list gives an empty list.
     */
    private ArrayList<LigneBonLivraison> mapLignes(ArrayList<DetailPrestationBonLivraisonDTO> lines,BonLivraison bonLivraison){
        ArrayList<LigneBonLivraison> list=new ArrayList<>();
        if (lines!=null&&lines.size()>0){
            for (DetailPrestationBonLivraisonDTO l:lines) {
                LigneBonLivraison lb=new LigneBonLivraison();
                lb.setBonLivraison(bonLivraison);
                // The product is resolved by its code, so a code not stored locally leaves the
                // line without a product.
                lb.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
                lb.setValeurTva(l.getValeurTva());
                lb.setQuantite(l.getQuantite());
                lb.setPrix_unitaire(l.getPrix_unitaire());
                lb.setDetail_prestation(l.getDetail_prestation());
                // A missing discount is stored as 0.0.
                if (l.getRemise()!=null)
                    lb.setRemise(l.getRemise());
                else lb.setRemise(0.0);
                list.add(lb);
            }
        }
        return list;
    }

    /**
     * Queues delivery bons round by round for the ids gathered by importTournne in this run. With
     * no open round nothing is fetched, and onPostExecute keeps the existing local bons.
     */
    private void importBonLivraison(String url){
        if (ids.size()>0){
            for (Integer id:ids) {
                importBonLivraisonByTournne(id,url);
            }
        }
    }

    /**
     * Returns the payments linked to a delivery bon id, or null if the query throws.
     */
    private List<Paiement> getPaiementByBL(int id){
        List<Paiement> p=null;
        try {
            p=FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where().eq("bonLivraison_id",id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Sets the "bl" sequence to the number after this depot's last delivery bon on the server. For
     * example, a code "BL42/2" gives "BL42", then "42", so the next number is 43. With no reply,
     * the sequence restarts at 1.
     */
    private void getLastBL(String url){
        Parametre prd=PresentationUtils.getParametre(context,"depot");
        StringBuilder sb=new StringBuilder();
        sb.append(url+ConstantREST.URL_GET_LASTBL+prd.getValeur());
        BonLivraisonDTO dto=RESTFactory.getInctance().getAbstractREST(context).getObject(BonLivraisonDTO.class,sb.toString());
        if (dto!=null){
            try {
                Sequence sequence= FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","bl").queryForFirst();
                // If what remains after removing "BL" is not a number, Integer.parseInt throws
                // NumberFormatException. It is not caught here, so doInBackground reports
                // "notconnected".
                String code=dto.getCode().split("/")[0].replace("BL","");
                sequence.setValeur(Integer.parseInt(code)+1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                Sequence sequence= FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","bl").queryForFirst();
                sequence.setValeur(1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as getLastBL for order bons: the "bc" sequence and "BC" codes. A last code "BC7/1" sets
     * the sequence to 8.
     */
    private void getLastBC(String url){
        Parametre prd=PresentationUtils.getParametre(context,"depot");
        StringBuilder sb=new StringBuilder();
        sb.append(url+ConstantREST.URL_GET_LASTBC+prd.getValeur());
        BonLivraisonDTO dto=RESTFactory.getInctance().getAbstractREST(context).getObject(BonLivraisonDTO.class,sb.toString());
        if (dto!=null){
            try {
                Sequence sequence= FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","bc").queryForFirst();
                String code=dto.getCode().split("/")[0].replace("BC","");
                sequence.setValeur(Integer.parseInt(code)+1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                Sequence sequence= FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","bc").queryForFirst();
                sequence.setValeur(1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as getLastBL for return bons: the "brt" sequence, with the "BRT" prefix removed before
     * parsing.
     */
    private void getLastBRT(String url){
        Parametre prd=PresentationUtils.getParametre(context,"depot");
        StringBuilder sb=new StringBuilder();
        sb.append(url+ConstantREST.URL_GET_LASTBRT+prd.getValeur());
        BonLivraisonDTO dto=RESTFactory.getInctance().getAbstractREST(context).getObject(BonLivraisonDTO.class,sb.toString());
        if (dto!=null){
            try {
                Sequence sequence= FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","brt").queryForFirst();
                String code=dto.getCode().split("/")[0].replace("BRT","");
                sequence.setValeur(Integer.parseInt(code)+1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                Sequence sequence= FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","brt").queryForFirst();
                sequence.setValeur(1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as getLastBL for the "avr" sequence, with the "AVR" prefix removed before parsing. No
     * reply resets it to 1.
     */
    private void getLastAVR(String url){
        Parametre prd=PresentationUtils.getParametre(context,"depot");
        StringBuilder sb=new StringBuilder();
        sb.append(url+ConstantREST.URL_GET_LASTAVR+prd.getValeur());
        BonLivraisonDTO dto=RESTFactory.getInctance().getAbstractREST(context).getObject(BonLivraisonDTO.class,sb.toString());
        if (dto!=null){
            try {
                Sequence sequence= FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","avr").queryForFirst();
                String code=dto.getCode().split("/")[0].replace("AVR","");
                sequence.setValeur(Integer.parseInt(code)+1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                Sequence sequence= FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc","avr").queryForFirst();
                sequence.setValeur(1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends round line changes in two passes over rounds that are not closed. Existing lines whose
     * state changed go to updateList, and lines added on the device go to persistEntityList. Each
     * pass then updates the local flags.
     */
    private void exportClientTournee(String url){
        StringBuilder builderSave=new StringBuilder();
        builderSave.append(url+"/ligneTourneeClientServiceExtService/persistEntityList");

        StringBuilder builderUpdate=new StringBuilder();
        builderUpdate.append(url+"/ligneTourneeClientServiceExtService/updateList");
        QueryBuilder<Tournee, Integer> tqb = FactoryService.getInstance().getTourneeService(context).getQueryBuilder();
        QueryBuilder<LigneTierTournee, Integer> lqb = FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder();
        List<LigneTierTournee> list=null;
        try {
            // The join keeps only lines whose round has cloturer false, so lines of closed rounds
            // are never sent.
            lqb.where().eq("nouveau",false);
            tqb.where().eq("cloturer",false);
            list = lqb.join(tqb).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        List<LigneTierTournee> listUpdate=new ArrayList<>();
        ArrayList<LigneTourneeClientDTO>dtosUpdate=new ArrayList<>();
        if (list.size()>0){
            for (LigneTierTournee l:list) {
                // Lines still at etat 2, the state importTournne gives new lines, are skipped, as
                // are lines already flagged synchronised.
                if (l.getEtat().getIdEtat()!=2) {
                    if (!l.isSynchronise()) {
                        LigneTourneeClientDTO dto = new LigneTourneeClientDTO();
                        // Updates are keyed by the local line id, sent as idLigneTourneeClient.
                        dto.setIdLigneTourneeClient(l.getIdLigneTierTournee());
                        dto.setClient(mapClient(l.getTier()));
                        dto.setNouveauClient(l.isNouveau());
                        dto.setEtat(l.getEtat().getIdEtat());
                        dto.setSignee(l.isSignature());
                        TourneeDTO tourneeDTO = new TourneeDTO();
                        tourneeDTO.setIdTournee((long) l.getTournee().getIdTournee());
                        dto.setTournee(tourneeDTO);
                        dto.setRefIdTournee(l.getTournee().getIdTournee());
                        dtosUpdate.add(dto);
                        // The flag is set locally right after building the DTO, so the next run
                        // does not send the line again.
                        l.setSynchronise(true);
                        listUpdate.add(l);
                    }

                }
            }
            // The list is posted whenever the query returned lines, even if every line was
            // filtered out and the list is empty.
            RESTFactory.getInctance().getAbstractREST(context).postObject(dtosUpdate,ArrayList.class,builderUpdate.toString());
            FactoryService.getInstance().getLigneTierTourneeService(context).updateWithTransaction(listUpdate);
        }

        QueryBuilder<Tournee, Integer> tqb2 = FactoryService.getInstance().getTourneeService(context).getQueryBuilder();
        QueryBuilder<LigneTierTournee, Integer> lqb2 = FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder();
        List<LigneTierTournee> list2=null;
        try {
            lqb2.where().eq("nouveau",true);
            tqb2.where().eq("cloturer",false);
            list2 = lqb2.join(tqb2).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        List<LigneTierTournee> listUpdate2=new ArrayList<>();
        ArrayList<LigneTourneeClientDTO>dtosSave=new ArrayList<>();
        if (list2.size()>0){
            for (LigneTierTournee l:list2) {
                // New lines are sent without a line id, so the server creates them. The round
                // reference is repeated in refIdTournee.
                LigneTourneeClientDTO dto=new LigneTourneeClientDTO();
                dto.setClient(mapClient(l.getTier()));
                dto.setNouveauClient(l.isNouveau());
                dto.setEtat(l.getEtat().getIdEtat());
                dto.setSignee(l.isSignature());
                TourneeDTO tourneeDTO=new TourneeDTO();
                tourneeDTO.setIdTournee((long)l.getTournee().getIdTournee());
                dto.setTournee(tourneeDTO);
                dto.setRefIdTournee(l.getTournee().getIdTournee());
                dtosSave.add(dto);
                // Clearing nouveau moves the line into the first pass's query on the next run.
                // There it is sent as an update once its etat is not 2 and it is not flagged
                // synchronised.
                l.setNouveau(false);
                listUpdate2.add(l);
            }
            RESTFactory.getInctance().getAbstractREST(context).postObject(dtosSave,ArrayList.class,builderSave.toString());
            FactoryService.getInstance().getLigneTierTourneeService(context).updateWithTransaction(listUpdate2);
        }
    }

    /**
     * Queues one round's return bons the way importBonLivraisonByTournne queues delivery bons. The
     * bon number doubles as the local id, TVA is 0.0, codes already in numbrt are skipped, and a
     * null reply adds nothing.
     */
    private void importBonRetoureByTournne(int id,String url){
        Parametre pr=PresentationUtils.getParametre(context, "depot");
        Map<Integer,ArrayList<LigneBonRetour>> map=new HashMap<>();
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_BRBYTOURNNE+id);
        BonLivraisonDTO[] dtos=RESTFactory.getInctance().getAbstractREST(context).getObject(BonLivraisonDTO[].class,builder.toString());
        if (dtos==null)
            return;
        for (BonLivraisonDTO b:dtos) {
            BonRetour br=new BonRetour();
            // Imported returns are stored as not damaged.
            br.setAvarie(false);
            br.setDateBonRetour(b.getDateBonLivraison());
            br.setCode(b.getCode());
            br.setIdBonRetour(b.getNumeroBonLivraison());
            br.setMontant_non_regle(b.getMontantRestARegler());
            br.setMontant_regle(b.getVerssement());
            br.setMontantTtc(b.getMontantBonLivraison());
            br.setMontantTVA(0.0);
            br.setTier(getClientByCode(b.getClient().getCode_client()));
            br.setUser(getUserById(b.getUser().getIdUser()));
            if (!numbrt.contains(br.getCode())){
                bonRetours.add(br);
                map.put(br.getIdBonRetour(),mapLignesReour(b.getDetailPrestationBonLivraison(),br));
            }
            numbrt.add(b.getCode());

        }
        for (ArrayList<LigneBonRetour>list: map.values()) {
            ligneBonRetours.addAll(list);
        }
    }

    /**
     * Saves one client's return bons straight away. It starts with deleteAllbonLivraison, the same
     * delete that importBonLivraisonByClient runs.
     */
    private void importBonRetoureByClient(String codeclient,String url){
        SynchronisationUtiles.getUtils(context).deleteAllbonLivraison();
        Parametre pr=PresentationUtils.getParametre(context, "depot");
        Map<Integer,ArrayList<LigneBonRetour>> map=new HashMap<>();
        ArrayList<BonRetour>bonRetours=new ArrayList<>();
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_LIST_BRBYCLIENT+codeclient);
        BonLivraisonDTO[] dtos=RESTFactory.getInctance().getAbstractREST(context).getObject(BonLivraisonDTO[].class,builder.toString());
        for (BonLivraisonDTO b:dtos) {
            BonRetour br=new BonRetour();
            br.setAvarie(false);
            br.setDateBonRetour(b.getDateBonLivraison());
            br.setCode(b.getCode());
            br.setIdBonRetour(b.getNumeroBonLivraison());
            br.setMontant_non_regle(b.getMontantRestARegler());
            br.setMontant_regle(b.getVerssement());
            br.setMontantTtc(b.getMontantBonLivraison());
            br.setMontantTVA(0.0);
            // As in importBonLivraisonByClient, each return gets the tier of the requested code
            // instead of the client in the DTO.
            br.setTier(getClientByCode(codeclient));
            br.setUser(getUserById(b.getUser().getIdUser()));
            bonRetours.add(br);
            map.put(br.getIdBonRetour(),mapLignesReour(b.getDetailPrestationBonLivraison(),br));
        }
        FactoryService.getInstance().getBonRetourService(context).createWithTransaction(bonRetours);
        ArrayList<LigneBonRetour> listlignes=new ArrayList<>();
        for (ArrayList<LigneBonRetour>list: map.values()) {
            listlignes.addAll(list);
        }
        FactoryService.getInstance().getLigneBonRetourService(context).createWithTransaction(listlignes);
    }

    /**
     * Maps line DTOs to return lines: the quantity becomes unitee, the TVA goes to refTva and the
     * unit price is kept. Unlike delivery lines, no discount or label is copied. A null or empty
     * list gives an empty list.
     */
    private ArrayList<LigneBonRetour> mapLignesReour(ArrayList<DetailPrestationBonLivraisonDTO> lines,BonRetour bonRetour){
        ArrayList<LigneBonRetour> list=new ArrayList<>();
        if (lines!=null&&lines.size()>0){
            for (DetailPrestationBonLivraisonDTO l:lines) {
                LigneBonRetour lb=new LigneBonRetour();
                lb.setBonRetour(bonRetour);
                lb.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
                lb.setRefTva(l.getValeurTva());
                lb.setUnitee(l.getQuantite());
                lb.setPrixUnitaire(l.getPrix_unitaire());
                list.add(lb);
            }
        }
        return list;
    }

    /**
     * Queues return bons for each open round gathered in ids, in the same pass as the delivery
     * bons.
     */
    private void importBonRetoure(String url){
        if (ids.size()>0){
            for (Integer id:ids) {
                importBonRetoureByTournne(id,url);
            }
        }
    }

    /**
     * Exports return bons made on the device as negative delivery bons through the "brt"
     * out-cursor. The selection matches exportBonLivraison: all bons while the cursor is 0,
     * otherwise out+1 to last.
     */
    private void exportBonRetour(String url){
        Parametre pr= PresentationUtils.getParametre(context, "depot");
        //avoir le dernier id bon de retour
        int last;
        last = LastAndNextObject.getObject(context).lastBonderetour();
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("brt");
        //uirl exportclient
        StringBuilder buildercl=new StringBuilder();
        buildercl.append(url+ConstantREST.URL_POST_CLIENT);
        //url export bon de retour
        StringBuilder builderbr=new StringBuilder();
        builderbr.append(url+ConstantREST.URL_POST_BRWITHPAIEMENT);
        List<BonRetour> bonRetours=null;
        if (io.getOut()==0){
            try {
                bonRetours=FactoryService.getInstance().getBonRetourService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                bonRetours=FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().between("idBonRetour",io.getOut()+1,last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonRetour> ligneBonRetours=null;
        if (bonRetours.size()>0){
            for (BonRetour b:bonRetours) {
                if (b.isModifiable()) {
                    try {
                        ligneBonRetours = (ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context).getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonRetour());
                    // New clients are posted first, as in exportBonLivraison, and the returned
                    // code is stored on the local tier.
                    if (b.getTier().isNouveau()) {
                        ClientDTO clientDTO = mapClient(b.getTier());
                        clientDTO.setCode_client(null);
                        ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObject(clientDTO, ClientDTO.class, buildercl.toString());
                        Tier t = b.getTier();
                        t.setCode(c.getCode_client());
                        t.setNouveau(false);
                        try {
                            FactoryService.getInstance().getTierService(context).update(t);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        dto.setClient(c);
                    } else
                        dto.setClient(mapClient(b.getTier()));
                    dto.setCode(b.getCode());
                    // Amounts are sent negated. A return of 250.0 with 100.0 unpaid goes out as a
                    // bon of -250.0 with -100.0 left to pay.
                    dto.setMontantBonLivraison(-b.getMontantTtc());
                    dto.setMontantRestARegler(-b.getMontant_non_regle());
                    dto.setUser(mapUser(b.getUser()));
                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                    tourneeDTO.setDate(b.getTournee().getDate());
                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pr.getValeur()));
                    tourneeDTO.setDepot(depot);
                    restDto.setTournee(tourneeDTO);
                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();
                    for (LigneBonRetour l : ligneBonRetours) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                        lp.setDetail_prestation(l.getPrestation().getLibelle());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        // The purchase price and the quantity are negated, so 3 units returned are
                        // sent as -3.
                        lp.setPrix_unitaire(-l.getPrestation().getPrix_achat());
                        lp.setQuantite(-l.getUnitee());
                        // The line TVA is the product's TVA rate divided by 100, so 19 becomes
                        // 0.19. prixVente keeps the positive local unit price.
                        lp.setValeurTva(l.getPrestation().getTva().getValeur() / 100.0);
                        lp.setPrixVente(l.getPrixUnitaire());
                        lp.setBonLivraison(dto);
                        lines.add(lp);
                    }
                    dto.setDetailPrestationBonLivraison(lines);
                    restDto.setBonLivraison(dto);
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0.0);
                    restDto.setNouveauSolde(0.0);
                    // The deposit is the negated TTC total, so the return is sent as fully
                    // settled.
                    restDto.setVersement(-b.getMontantTtc());
                    BonLivraisonRestDto reply=null;
                    try {
                        reply=RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(restDto, BonLivraisonRestDto.class, builderbr.toString());
                    } catch (Exception e) {}
                    // A failed post (null reply) stops the loop, and the cursor stays just before this bon.
                    if (reply==null) {
                        // For example, with out 5 and last 9, a failed post for bon 7 sets last to
                        // 6. The next run then starts again at bon 7, and bons 8 and 9 are not
                        // tried in this run.
                        last=b.getIdBonRetour()-1;
                        break;
                    }
                }
            }

        }
        try {
            // The cursor moves to last, or to just before a bon whose post failed, so the next run starts at last + 1.
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Exports standalone payments, meaning those with no delivery bon, through the "pm"
     * out-cursor: all of them while the cursor is 0, otherwise ids out+1 to last. Each payment is
     * posted on its own with its client, plus its round and user when present.
     */
    private void exportPaiement(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(url+ConstantREST.URL_POST_PAIEMENT);
        int last;
        last= LastAndNextObject.getObject(context).lastPaiment();
        SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("pm");
        List<Paiement> paiements=null;
        if (io.getOut()==0){
            try {
                // Payments tied to a delivery bon are excluded in both branches, since those
                // travel as the deposit of their bon.
                paiements=FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where().isNull("bonLivraison_id").query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                paiements=FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where().isNull("bonLivraison_id").and().between("idPaiement",io.getOut()+1,last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (paiements.size()>0){
            for (Paiement p:paiements) {
                PaiementDTO dto=new PaiementDTO();
                dto.setDate_paiement(p.getDate_paiement());
                dto.setClient(mapClient(p.getTier()));
                dto.setMontant(p.getMontant());
                dto.setPiece(p.getNumero());
                if (p.getTournee()!=null){
                    TourneeDTO tourneeDTO=new TourneeDTO();
                    tourneeDTO.setIdTournee((long)p.getTournee().getIdTournee());
                    tourneeDTO.setDate(p.getTournee().getDate());
                    dto.setTournee(tourneeDTO);
                }
                if (p.getUser()!=null)
                    dto.setUser(mapUser(p.getUser()));
                RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto,Long.class,builder.toString());
            }
        }
        try {
            // The cursor moves to last after the loop, whatever each post returned.
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }


    }
}
