/*
 * Pushes locally recorded route activity to a REST server from a background thread, then records
 * on the device what the server accepted. doInBackground takes the shared task lock. If a
 * test-connection call answers "true", it runs the client export, the client update and the
 * finished-route export, then one batched POST of GPS points, payments, delivery, order, loss,
 * return and damage notes, route lines and charges. That POST stores per-type high-water ids and
 * sync markers in fields. onPostExecute commits them only when the server replies "success"; any
 * other outcome bumps a shared failure counter, and every branch releases the lock.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonRestDto;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Depot;
import com.seldedor.mobile.commerciale.business.model.dto.DetailPrestationBonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.GpsDTO;
import com.seldedor.mobile.commerciale.business.model.dto.ImageTierDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneChargeReference;
import com.seldedor.mobile.commerciale.business.model.dto.LigneTourneeClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MessageDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MouvementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MultiprixDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PaiementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Reference;
import com.seldedor.mobile.commerciale.business.model.dto.SecteurDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SyncronisationPTDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SyncronisationPostDTO;
import com.seldedor.mobile.commerciale.business.model.dto.TourneeDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Tta;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounterConnexion;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonTask;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The first parameter is the server base URL. The String result is "connected" or "notconnected";
 * whether the batch was accepted travels separately in msg.
 */
public class SyncTypeDDPostREST extends AsyncTask<String, String, String> {

    /**
     * Local ids of the GPS rows put into the batch by listGPS. onPostExecute deletes exactly these
     * rows once the server answers "success", so points survive a failed sync.
     */
    private List<Integer> idGps = new ArrayList<>();
    private Context context;
    /**
     * Static, so it is shared by every instance of this task and keeps the previous run's value
     * until modeProduction or modeDevlopement overwrites it. doInBackground returns it and
     * onPostExecute receives it as s.
     */
    private static String result = "non";
    /**
     * The "depot" parameter, loaded at the start of each mode method. mapClient and the document
     * builders parse its value as the depot id, so it must be set before any of them runs.
     */
    private Parametre pd = null;

    /**
     * Highest local id of each document type, read in postSyncronisationData just before the batch
     * is built. Each bounds the id window of its incremental query and becomes the new out marker
     * after a successful POST. Example: marker 10 and lastBL 15 send delivery notes 11 to 15, then
     * the marker moves to 15.
     */
    private int lastPM = 0;
    private int lastBL = 0;
    private int lastBC = 0;
    private int lastPRT = 0;
    private int lastBRT = 0;
    private int lastAVR = 0;
    private int lastCHR = 0;


    /**
     * Per-type sync markers fetched by key ("pm", "bl", "bc", "prt", "brt", "avr", "chr").
     * getOut() is the last id already sent, and 0 makes the list builders take every matching row.
     * On success onPostExecute updates all seven, so postSyncronisationData must have loaded them.
     */
    private SynchronisationIO iopm = null;
    private SynchronisationIO iobl = null;
    private SynchronisationIO iobc = null;
    private SynchronisationIO ioprt = null;
    private SynchronisationIO iobrt = null;
    private SynchronisationIO ioavr = null;
    private SynchronisationIO iochr = null;

    /**
     * Route lines whose flags were changed in memory while building the batch (nouveau cleared, or
     * synchronise set). They are written back only after a "success" reply and then emptied, so a
     * failed sync leaves the stored flags untouched and the lines are sent again.
     */
    private List<LigneTierTournee> listSave = new ArrayList<>();
    private List<LigneTierTournee> listUpdate = new ArrayList<>();

    /**
     * Value of the MessageDTO returned by the batch POST, or null when no reply came. Only
     * "success" lets onPostExecute commit the markers and flags.
     */
    private String msg = null;

    private String json = "";


    /**
     * The context serves every parameter read, service lookup and REST client, and gives the cache
     * directory that holds client photos.
     */
    public SyncTypeDDPostREST(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {

        // Takes the shared task lock before any network work. The lock is released only in
        // onPostExecute.
        SingletonTask.getInstance().bloque();

        // params[0] is the server base URL; every endpoint path is appended to it.
        String url = params[0];


        // The "modepro" parameter chooses the path. "OUI" runs modeProduction, which catches any
        // exception and reports "notconnected". Any other value runs modeDevlopement, which
        // catches nothing.
        String modepro = PresentationUtils.getParametre(context,"modepro").getValeur();
        if("OUI".equals(modepro)) {
            modeProduction(url);
        }else {
            modeDevlopement(url);
        }

        return result;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Runs on the UI thread with the value doInBackground returned. Only "connected" together with
     * msg "success" commits: sent GPS rows are deleted, each marker's out is set to the id
     * captured before the POST, and the route-line flags are saved. Every other combination adds
     * one to the connection failure counter.
     */
    @Override
    protected void onPostExecute(String s) {


        if ("connected".equals(s)) {

            if ("success".equals(msg)) {

                    // This deletion sits outside the try below, so it happens even if a marker
                    // update then throws a ServiceException.
                    FactoryService.getInstance().getGpsCoordonneService(context).deleteWithTransaction(idGps);


                // Each setOut moves a marker to the id captured in postSyncronisationData, so the
                // next run's incremental query starts just after it.
                try {
                    iopm.setOut(lastPM);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iopm);

                    iobl.setOut(lastBL);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iobl);

                    iobc.setOut(lastBC);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iobc);

                    ioprt.setOut(lastPRT);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(ioprt);

                    iobrt.setOut(lastBRT);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iobrt);

                    ioavr.setOut(lastAVR);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(ioavr);

                    iochr.setOut(lastCHR);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iochr);

                    // listSave holds lines whose nouveau flag was cleared and listUpdate holds
                    // lines marked synchronise. Both are persisted in transactions and then
                    // emptied.
                    FactoryService.getInstance().getLigneTierTourneeService(context).updateWithTransaction(listSave);
                    listSave.clear();
                    FactoryService.getInstance().getLigneTierTourneeService(context).updateWithTransaction(listUpdate);
                    listUpdate.clear();

                } catch (ServiceException e) {
                    // A ServiceException here skips the remaining updates in this block; markers
                    // already written stay written.
                    e.printStackTrace();
                }


            } else {

                // The server was reachable but the batch was not accepted (msg null or not
                // "success"). Nothing is committed and the failure counter grows by one.
                SingletonCounterConnexion counter = SingletonCounterConnexion.getInstance();
                counter.setCount(counter.getCount()+1);
            }

            // Releases the lock taken in doInBackground.
            SingletonTask.getInstance().debloque();

        } else {

            // The connection test failed or threw. The counter increment and lock release are the
            // same as for a rejected batch.
            SingletonCounterConnexion counter = SingletonCounterConnexion.getInstance();
            counter.setCount(counter.getCount()+1);

            SingletonTask.getInstance().debloque();

        }

        // Logs the status and the server message at error level; ""+msg prints "null" when no
        // reply came.
        Log.e("REST : ", s);
        Log.e("MSG" , ""+msg);

    }

    /**
     * Production path. The whole sequence sits in a try, so any exception, network errors
     * included, ends as "notconnected". The steps run in order: syncronisationTier runs first, so
     * tiers that received a server code already carry it in the database when the batch lists are
     * built.
     */
    private void modeProduction(String url) {

        // Loaded before any mapping, because mapClient and every document builder parse pd's value
        // as the depot id.
        pd = PresentationUtils.getParametre(context, "depot");

        StringBuilder builder = new StringBuilder();

        // Test connexion server //

        builder.append(url).append(ConstantREST.URL_TESTCONNEXION);

        try {

            // Calls the test-connection endpoint with the fixed REST credentials. Its text body
            // decides whether anything is uploaded.
            String test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);

            // Only the exact string "true" counts as reachable. null or any other text gives
            // "notconnected" and skips every upload.
            if (test != null) {

                if (test.equals("true")) {
                    syncronisationTier(url);
                    updateClient(url);
                    exportTourneeTerminer(url);
                    msg = postSyncronisationData(url);
                    // "connected" only means the test passed; whether the data was accepted is
                    // carried by msg.
                    result = "connected";

                } else
                    result = "notconnected";

            } else {
                result = "notconnected";
            }


        } catch (Exception e) {
            result = "notconnected";
        }

        // end test connexion //

    }

    /**
     * Same sequence as modeProduction, but without the surrounding try. An exception from the
     * connection test or any step escapes doInBackground instead of becoming "notconnected".
     */
    private void modeDevlopement(String url) {


        pd = PresentationUtils.getParametre(context, "depot");

        StringBuilder builder = new StringBuilder();

        // Test connexion server //

        builder.append(url).append(ConstantREST.URL_TESTCONNEXION);

        String test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);

        if (test != null) {

            if (test.equals("true")) {

                syncronisationTier(url);
                updateClient(url);
                exportTourneeTerminer(url);

                msg = postSyncronisationData(url);
                result = "connected";

            } else
                result = "notconnected";

        } else {
            result = "notconnected";
        }

        // end test connexion //

    }

    /**
     * Sends every tier flagged new to the syncronisationPT endpoint, with its code cleared and no
     * prestation list. The returned clients go to updateListTier, which matches them back by
     * uniquecode. A null reply leaves the tiers flagged new, so they are sent again on the next
     * run.
     */
    public void syncronisationTier (String url){

        StringBuilder builder = new StringBuilder();

        builder.append(url).append("/tourneeServiceExtService/syncronisationPT");

        SyncronisationPTDTO dto = new SyncronisationPTDTO();
        dto.setListClient(listTier());
        dto.setListPrestation(null);

        SyncronisationPTDTO ptdto = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto, SyncronisationPTDTO.class,builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);

        if(ptdto != null){
            updateListTier(ptdto.getListClient());
        }
    }

    /**
     * For each of the seven document types, captures the current highest local id and its sync
     * marker, then builds all the lists and posts them as one SyncronisationPostDTO. The captured
     * values must be set before the list builders run, because the builders use them as the upper
     * bound of their id window and onPostExecute later commits them. Returns the reply's value, or
     * null when the POST returned nothing.
     */
    public String postSyncronisationData (String url){

        lastPM = LastAndNextObject.getObject(context).lastPaiment();
        iopm = SynchronisationUtiles.getUtils(context).getSynchronisationIO("pm");

        lastBL = LastAndNextObject.getObject(context).lastBondelivraison();
        iobl = SynchronisationUtiles.getUtils(context).getSynchronisationIO("bl");

        lastBC = LastAndNextObject.getObject(context).lastIdBondecommande();
        iobc = SynchronisationUtiles.getUtils(context).getSynchronisationIO("bc");

        lastPRT = LastAndNextObject.getObject(context).lastInventaire();
        ioprt = SynchronisationUtiles.getUtils(context).getSynchronisationIO("prt");

        // lastBonderetour(false) and lastBonderetour(true) give separate ids for ordinary and
        // damaged returns. Both come from the BonRetour service but advance separate markers,
        // "brt" and "avr".
        lastBRT = LastAndNextObject.getObject(context).lastBonderetour(false);
        iobrt = SynchronisationUtiles.getUtils(context).getSynchronisationIO("brt");

        lastAVR = LastAndNextObject.getObject(context).lastBonderetour(true);
        ioavr = SynchronisationUtiles.getUtils(context).getSynchronisationIO("avr");

        lastCHR = LastAndNextObject.getObject(context).lastIdCharge();
        iochr = SynchronisationUtiles.getUtils(context).getSynchronisationIO("chr");

        StringBuilder builder = new StringBuilder();

        builder.append(url).append("/tourneeServiceExtService/syncronisationPost");

        SyncronisationPostDTO postDTO = new SyncronisationPostDTO();
        postDTO.setListGPS(listGPS());
        postDTO.setListPaiement(listPaiement(iopm));
        postDTO.setListBonLivraison(listBonLivraison(iobl));
        postDTO.setListBonCommande(listBonCommande(iobc));
        postDTO.setListPerte(listPerte(ioprt));
        // Building these two lists also queues the source rows into listSave and listUpdate as a
        // side effect.
        postDTO.setLigneTourneeClientSave(listClientTourneeSave());
        postDTO.setLigneTourneeClientUpdate(listClientTourneeUpdate());
        postDTO.setListBonRetour(listBonRetour(iobrt));
        postDTO.setListAvarie(listAvarie(ioavr));
        postDTO.setListMouvement(listChagres(iochr));

        // One request carries every list, and onPostExecute commits all markers together or none
        // of them.
        MessageDTO messageDTO = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(postDTO, MessageDTO.class, builder.toString() , ConstantREST.USER, ConstantREST.PASSWORD);


        return messageDTO != null ? messageDTO.getValue() : null;
    }

    /**
     * Builds a ClientDTO for every tier whose nouveau column is 1. Each has code_client cleared
     * and etat set to true before upload.
     */
    private List<ClientDTO> listTier (){

        List<ClientDTO> dtos = new ArrayList<>();

        List<Tier> list = null;
        try {
            list = FactoryService.getInstance().getTierService(context).getQueryBuilder()
                    .where()
                    .raw("nouveau = 1").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if(list.size() > 0) {

            for (Tier tier : list) {

                ClientDTO clientDTO = mapClient(tier);
                clientDTO.setCode_client(null);
                clientDTO.setEtat(true);

                dtos.add(clientDTO);

            }
        }

        list.clear();

        return dtos;
    }

    /**
     * For each returned client, finds the local tier by uniquecode and gives it the server's code,
     * activates it and clears nouveau; clients with no local match are skipped. All matched tiers
     * are saved in one transaction. A null or empty list changes nothing.
     */
    private void updateListTier(List<ClientDTO> dtos)
    {
        List<Tier> tiers = new ArrayList<>();

        if(dtos != null) {
            if (dtos.size() > 0) {
                for (ClientDTO dto : dtos) {
                    Tier tier = getTeirByUniqueCode(dto.getUniquecode());
                    if (tier != null) {
                        tier.setCode(dto.getCode_client());
                        tier.setActivate(true);
                        tier.setNouveau(false);
                        tiers.add(tier);
                    }
                }

                FactoryService.getInstance().getTierService(context).updateWithTransaction(tiers);
                tiers.clear();
            }
        }
    }

    /**
     * Returns the first tier whose uniquecode equals code, or null when none matches or the query
     * throws.
     */
    private Tier getTeirByUniqueCode(String code){

        Tier  tier = null;
        try {
            tier = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("uniquecode",code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return tier;
    }

    /**
     * Maps every stored GPS point to a GpsDTO with a null id, state true and the depot id from the
     * "depot" parameter. It then records each local id in idGps so onPostExecute can delete those
     * points after a successful upload. If getAll throws a ServiceException, an empty list is
     * returned and idGps is unchanged.
     */
    private ArrayList<GpsDTO> listGPS() {

        ArrayList<GpsDTO> dtos = new ArrayList<>();

        try {
            List<GpsCoordonne> list = FactoryService.getInstance().getGpsCoordonneService(context).getAll();

            Depot depot = new Depot();
            depot.setIdDepot(Integer.parseInt(PresentationUtils.getParametre(context, "depot").getValeur()));

            for (GpsCoordonne gps : list) {

                GpsDTO gpsDTO = new GpsDTO();
                gpsDTO.setIdGPS(null);
                gpsDTO.setEtat(true);
                gpsDTO.setDepot(depot);
                gpsDTO.setLng(gps.getLongitude());
                gpsDTO.setLat(gps.getLatitude());
                gpsDTO.setDate(gps.getDate());

                dtos.add(gpsDTO);

            }

            for (GpsCoordonne gps : list) {

                idGps.add(gps.getId());
            }

        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return dtos;

    }

    /**
     * Collects payments not tied to any delivery note (bonLivraison_id null): all of them when the
     * marker's out is 0, otherwise those with idPaiement from out+1 to lastPM inclusive. Example:
     * out 20 and lastPM 24 give ids 21 to 24. Each payment carries its date, client, amount and
     * number (as piece). The route is attached only when the payment has one.
     */
    private ArrayList<PaiementDTO> listPaiement(SynchronisationIO io) {

        ArrayList<PaiementDTO> paiementDTOs = new ArrayList<>();
        List<Paiement> paiements = null;

        if(io.getOut() == 0){
            try {
                paiements = FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where().isNull("bonLivraison_id").query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            try {
                paiements = FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where().isNull("bonLivraison_id").and().between("idPaiement",io.getOut()+1,lastPM).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (paiements.size() > 0) {

            for (Paiement p : paiements) {

                PaiementDTO dto = new PaiementDTO();
                dto.setDate_paiement(p.getDate_paiement());
                dto.setClient(mapClient(p.getTier()));
                dto.setMontant(p.getMontant());
                dto.setPiece(p.getNumero());

                if (p.getTournee() != null) {
                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) p.getTournee().getIdTournee());
                    tourneeDTO.setDate(p.getTournee().getDate());
                    dto.setTournee(tourneeDTO);
                }

                paiementDTOs.add(dto);
            }

        }
        return paiementDTOs;

    }

    /**
     * Selects delivery notes by the same window rule (all when out is 0, else idBonLivraison from
     * out+1 to lastBL) and keeps only modifiable ones. Each BonLivraisonRestDto carries a header
     * (client, code, TTC total, unpaid rest), the route with the depot id, one detail per line,
     * payment mode "espece", both balances 0, and the paid amount as versement.
     */
    private ArrayList<BonLivraisonRestDto> listBonLivraison(SynchronisationIO io) {

        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<>();
        List<BonLivraison> bonLivraisons = null;

        if(io.getOut() == 0){
            try {
                bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }else{
            try {
                bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder().where().between("idBonLivraison",io.getOut()+1,lastBL).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<LigneBonLivraison> ligneBonLivraisons = null;

        if(bonLivraisons.size() > 0) {

            for (BonLivraison b : bonLivraisons) {

                // Notes that are not modifiable are skipped, but they still lie inside the id
                // window, so the marker moves past them after a successful sync.
                if(b.isModifiable()) {
                    try {
                        // Lines are fetched per note by bonLivraison_id, and the variable is
                        // reassigned for every note.
                        ligneBonLivraisons = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", b.getIdBonLivraison()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();

                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonLivraison());
                    dto.setClient(mapClient(b.getTier()));
                    dto.setCode(b.getCode());
                    dto.setMontantBonLivraison(b.getMontant_ttc());
                    dto.setMontantRestARegler(b.getMontant_non_regle());

                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                    tourneeDTO.setDate(b.getTournee().getDate());

                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                    tourneeDTO.setDepot(depot);

                    restDto.setTournee(tourneeDTO);

                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();


                    for (LigneBonLivraison l : ligneBonLivraisons) {

                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();

                        lp.setDetail_prestation(l.getDetail_prestation());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        // prix_unitaire takes the product's purchase price, while prixVente takes
                        // the sale price stored on the line.
                        lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                        lp.setPrixVente(l.getPrix_unitaire());
                        lp.setMontantRemise(l.getRemise());
                        lp.setQuantite(l.getQuantite());
                        lp.setValeurTva(l.getValeurTva());
                        // Each detail points back to the header DTO it belongs to.
                        lp.setBonLivraison(dto);

                        lines.add(lp);
                    }
                    dto.setDetailPrestationBonLivraison(lines);

                    restDto.setBonLivraison(dto);
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0d);
                    restDto.setNouveauSolde(0d);
                    restDto.setVersement(b.getMontant_regle());


                    listDto.add(restDto);
                }
            }
        }

        return listDto;
    }

    /**
     * Collects charges in the id window (all when out is 0, else idCharge from out+1 to lastCHR).
     * Each becomes a MouvementDTO with its route and depot, date, total and a null payment mode.
     * Its category lines become LigneChargeReference entries, each holding the value and the
     * category reduced by mapCategourie.
     */
    private ArrayList<MouvementDTO> listChagres(SynchronisationIO io) {

        ArrayList<MouvementDTO> listDto = new ArrayList<>();
        List<Charge> charges = null;

        if(io.getOut() == 0){
            try {
                charges = FactoryService.getInstance().getChargeService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }else{
            try {
                charges = FactoryService.getInstance().getChargeService(context).getQueryBuilder().where().between("idCharge",io.getOut()+1,lastCHR).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<LigneCategourieCharge> ligneCategourieCharges = null;

        if (charges.size() > 0) {

            for (Charge c : charges) {

                try {
                    ligneCategourieCharges = (ArrayList<LigneCategourieCharge>) FactoryService.getInstance().getLigneCategourieChargeServic(context).getQueryBuilder().where().eq("charge_id", c.getIdCharge()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                MouvementDTO dto = new MouvementDTO();
                TourneeDTO tourneeDTO = new TourneeDTO();
                tourneeDTO.setIdTournee((long) c.getTournee().getIdTournee());
                tourneeDTO.setDate(c.getTournee().getDate());

                Depot depot = new Depot();
                depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                tourneeDTO.setDepot(depot);

                dto.setTournee(tourneeDTO);

                dto.setDate(c.getDate());
                dto.setMontantMouvement(c.getTotal());
                dto.setModePaiment(null);

                Set<LigneChargeReference> lines = new HashSet<>();

                for(LigneCategourieCharge l : ligneCategourieCharges){

                    LigneChargeReference lc = new LigneChargeReference();

                    lc.setValeur(l.getValeur());
                    lc.setReference(mapCategourie(l.getCategourie()));

                    lines.add(lc);
                }

                dto.setLigneChargeReference(lines);

                listDto.add(dto);

            }
        }

        return listDto;
    }

    /**
     * Reduces a category to the id and label carried by the server reference.
     */
    private Reference mapCategourie(Categourie categourie) {

        Reference reference = new Reference();
        reference.setId(categourie.getIdCategourie());
        reference.setLibelle(categourie.getLibelle());

        return reference;
    }

    /**
     * Collects purchase orders in the id window (all when out is 0, else idBonCommande from out+1
     * to lastBC). Each is sent in the same BonLivraisonRestDto shape as a delivery note: order
     * date, code, client, TTC total, and the advance paid as versement. Orders have no modifiable
     * filter. Each line takes its label from the product and its quantity from the ordered
     * quantity.
     */
    private ArrayList<BonLivraisonRestDto> listBonCommande(SynchronisationIO io) {

        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<>();
        ArrayList<BonCommande> bonCommandes = null;

        if(io.getOut() == 0){
            try {
                bonCommandes = (ArrayList<BonCommande>) FactoryService.getInstance().getBonCommandeService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }else{
            try {
                bonCommandes = (ArrayList<BonCommande>) FactoryService.getInstance().getBonCommandeService(context).getQueryBuilder().where().between("idBonCommande",io.getOut()+1,lastBC).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<LigneBonCommande> ligneBonCommandes = null;

        for (BonCommande b : bonCommandes) {

            try {
                ligneBonCommandes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(context).getQueryBuilder().where().eq("bonCommande_id", b.getIdBonCommande()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            BonLivraisonRestDto restDto = new BonLivraisonRestDto();

            BonLivraisonDTO dto = new BonLivraisonDTO();
            dto.setDateBonLivraison(b.getDateBonCmd());
            dto.setCode(b.getCode());

            TourneeDTO tourneeDTO = new TourneeDTO();
            tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
            tourneeDTO.setDate(b.getTournee().getDate());

            Depot depot = new Depot();
            depot.setIdDepot(Integer.parseInt(pd.getValeur()));
            tourneeDTO.setDepot(depot);

            restDto.setTournee(tourneeDTO);

            dto.setClient(mapClient(b.getTier()));
            dto.setMontantBonLivraison(b.getMontantTtc());

            restDto.setTournee(tourneeDTO);

            ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();


            for (LigneBonCommande l : ligneBonCommandes) {

                DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();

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
            restDto.setAncienSolde(0d);
            restDto.setNouveauSolde(0d);
            restDto.setVersement(b.getMontantAvance());


            listDto.add(restDto);

        }
        return listDto;
    }

    /**
     * Collects inventories linked to a route (tournee_id not null): all when out is 0, else
     * idInventaire from out+1 to lastPRT. Each is sent as a loss document in BonLivraisonRestDto
     * form. Every detail has the line's ecart as its quantity and the product's purchase price; no
     * client, payment mode or versement is set.
     */
    private ArrayList<BonLivraisonRestDto> listPerte(SynchronisationIO io) {

        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<>();
        List<Inventaire> inventaires = null;

        if(io.getOut() == 0){
            try {
                inventaires = FactoryService.getInstance().getInventaireService(context).getQueryBuilder().where().isNotNull("tournee_id").query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            try {
                inventaires = FactoryService.getInstance().getInventaireService(context).getQueryBuilder().where().isNotNull("tournee_id").and().between("idInventaire",io.getOut()+1,lastPRT).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<LigneInventaire> ligneInventaires = null;

        if (inventaires.size() > 0) {

            for (Inventaire b : inventaires) {

                try {
                    ligneInventaires = (ArrayList<LigneInventaire>) FactoryService.getInstance().getLigneInventaireService(context).getQueryBuilder().where().eq("inventaire_id",b.getIdInventaire()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                BonLivraisonRestDto restDto = new BonLivraisonRestDto();

                BonLivraisonDTO dto = new BonLivraisonDTO();
                dto.setDateBonLivraison(b.getDateInventaire());
                // The code is built locally as "PRT" plus the inventory id, then the depot id and
                // the year from DateUtiles.annee(), joined by slashes. Inventory 7 in depot 3
                // gives PRT7/3/ followed by that year.
                dto.setCode("PRT" + b.getIdInventaire()+ "/" +pd.getValeur()+"/"+ DateUtiles.annee());

                TourneeDTO tourneeDTO = new TourneeDTO();
                tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                tourneeDTO.setDate(b.getTournee().getDate());

                Depot depot = new Depot();
                depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                tourneeDTO.setDepot(depot);

                restDto.setTournee(tourneeDTO);

                ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();

                // The total is the sum of quantity times purchase price over all lines. Example:
                // ecart -2 at price 5 and ecart 1 at price 3 give -10 + 3 = -7.
                double total = 0;

                for (LigneInventaire l : ligneInventaires) {

                    DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();

                    lp.setDetail_prestation(l.getLibelle());
                    lp.setPrestation(mapPrestation(l.getPrestation()));
                    lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                    lp.setQuantite(l.getEcart());
                    lp.setBonLivraison(dto);

                    lines.add(lp);

                    total += lp.getQuantite() * lp.getPrix_unitaire();
                }

                dto.setMontantBonLivraison(total);
                dto.setDetailPrestationBonLivraison(lines);

                restDto.setBonLivraison(dto);

                listDto.add(restDto);
            }
        }

        return listDto;
    }

    /**
     * Reads the "trtr" parameter as route ids joined by "-" and posts one TourneeDTO per id to the
     * terminerTournee endpoint; "12-15" sends routes 12 and 15. The parameter is cleared and saved
     * only after the loop finishes. Any exception (an id that does not parse, a network error)
     * keeps the whole list for the next run, and routes already posted are posted again.
     */
    private void exportTourneeTerminer (String url){

        Parametre p = PresentationUtils.getParametre(context, "trtr");

        StringBuilder builder = new StringBuilder();

        builder.append(url).append("/tourneeServiceExtService/terminerTournee");

        try {

            String[] tab = p.getValeur().split("-");

            for (String s : tab) {

                TourneeDTO tourneeDTO = new TourneeDTO();
                tourneeDTO.setIdTournee(Long.valueOf(s));
                RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(tourneeDTO, TourneeDTO.class, builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
            }

            p.setValeur("");
            FactoryService.getInstance().getParametreService(context).update(p);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Uploads a tier's cached photo together with the tier's code. The photo is a file named by
     * the tier id under client/img in the cache directory, which is created when missing. If the
     * file does not exist nothing is sent, and the reply is not checked.
     */
    private void exportImagesClient(String url, Tier tier){

        StringBuilder sb = new StringBuilder();

        sb.append(url).append(ConstantREST.URL_POST_IMAGECLIENT);

        File Pro = new File(context.getCacheDir(),"client/img");
        if(!Pro.exists()){
            Pro.mkdirs();
        }

        File img = new File(Pro,String.valueOf(tier.getIdTier()));

        if(img.exists()){

            byte[] b =  PresentationUtils.fileToByte(img);

            ImageTierDTO dto = new ImageTierDTO();
            dto.setBytes(b);
            dto.setCode(tier.getCode());

            RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto, ImageTierDTO.class, sb.toString(), ConstantREST.USER, ConstantREST.PASSWORD);

        }
    }

    /**
     * Posts every new client-type tier (typetier 1, nouveau true) one by one, with code_client
     * cleared. On a reply the tier takes the returned code, is activated and loses its new flag.
     * Its photo is then sent if it has a photo path, and the tier is saved. A null reply leaves
     * the tier new for a later run.
     */
    private void exportClient(String url){

        StringBuilder sbcl = new StringBuilder();

        sbcl.append(url).append(ConstantREST.URL_POST_CLIENT);

        List<Tier> list = null;
        try {
            list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",1).and().eq("nouveau",true).query();
        } catch (SQLException e) {
        }
        if(list.size()>0) {

            for (Tier tier : list) {

                ClientDTO clientDTO = mapClient(tier);
                clientDTO.setCode_client(null);
                clientDTO.setEtat(true);

                ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(clientDTO, ClientDTO.class, sbcl.toString(), ConstantREST.USER, ConstantREST.PASSWORD);

                if(c != null){
                    tier.setCode(c.getCode_client());
                    tier.setActivate(true);
                    tier.setNouveau(false);

                    // The photo is sent after setCode, so it goes out with the server code rather
                    // than the local one.
                    if(tier.getPhotopath() != null){
                        exportImagesClient(url, tier);
                    }

                    try {
                        FactoryService.getInstance().getTierService(context).update(tier);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts every client-type tier flagged modifier one by one. On a reply the tier takes the
     * latitude and longitude returned by the server and loses its modifier flag. Its photo is
     * re-sent if it has a photo path, then the tier is saved. A null reply keeps the flag, so the
     * tier is sent again next run.
     */
    private void updateClient(String url){

        StringBuilder sbcl = new StringBuilder();

        sbcl.append(url).append(ConstantREST.URL_UPDATE_CLIENT);

        List<Tier> list = null;
        try {
            list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier",1).and().eq("modifier",true).query();
        } catch (SQLException e) {
        }
        if(list.size()>0) {

            for (Tier tier : list) {

                ClientDTO clientDTO = mapClient(tier);
                clientDTO.setEtat(true);

                ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(clientDTO, ClientDTO.class, sbcl.toString(), ConstantREST.USER, ConstantREST.PASSWORD);

                if(c != null){
                    tier.setLatitude(c.getLat());
                    tier.setLongtitude(c.getLng());
                    tier.setModifier(false);

                    if(tier.getPhotopath() != null){
                        exportImagesClient(url, tier);
                    }

                    try {
                        FactoryService.getInstance().getTierService(context).update(tier);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies a tier into a ClientDTO: the depot id from pd, identity, contact and tax fields, debt
     * and initial balance, activation state and coordinates. The tier type is always 1. A price
     * list is attached (with etat true) when the tier has one. The sector is attached only when it
     * exists and its label is not "NON".
     */
    private ClientDTO mapClient(Tier t){

        ClientDTO f = new ClientDTO();

        f.setIdDepotRef(new Integer(pd.getValeur()));
        f.setNom_prenom(t.getNom_prenom());
        f.setAdresse(t.getAdresse());
        f.setArticleImposition(t.getArticleImposition());
        f.setCivilite(t.getCivilite());
        f.setCode_client(t.getCode());
        f.setUniquecode(t.getUniquecode());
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
        f.setLat(t.getLatitude());
        f.setLng(t.getLongtitude());

        if(t.getMultiprix() != null){

            MultiprixDTO multiprixDTO = new MultiprixDTO();
            multiprixDTO.setIdMultiprix(t.getMultiprix().getIdMultiprix());
            multiprixDTO.setLibelle(t.getMultiprix().getLibelle());
            multiprixDTO.setEtat(true);

            f.setMultiprix(multiprixDTO);
        }

        if(t.getSecteur() != null){
            if("NON".equals(t.getSecteur().getLibelle())){
            }else {
                SecteurDTO secteurDTO = new SecteurDTO();
                secteurDTO.setIdSecteur(t.getSecteur().getIdSecteur());
                secteurDTO.setCodeSecteur(t.getSecteur().getCodeSecteur());
                secteurDTO.setLibelle(t.getSecteur().getLibelle());

                f.setSecteur(secteurDTO);
            }
        }


        return f;
    }

    /**
     * Copies nine fields from the product: purchase price, minimum quantity, code, stock, barcode,
     * validity dates, price excluding tax and label. The remaining fields get fixed constants that
     * do not come from p; setType is called twice, so the second value is the one sent. The VAT is
     * read without a null check, while the family is mapped only when present.
     */
    private PrestationDTO mapPrestation(Prestation p) {

        PrestationDTO pr = new PrestationDTO();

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
        pr.setDernierPrixAchat(0d);
        pr.setDescription("juruir");
        pr.setImprimante("fffff");
        pr.setNumeroArticle(0L);
        pr.setPamp(4.5);
        pr.setPoidUnitaire(50.2);
        pr.setPrestation(false);
        pr.setNombreJourPreemption((double) 0);
        pr.setPrixAchatMax(0d);
        pr.setPrixAchatMin(0d);
        pr.setPrixModifiable(false);
        pr.setPrixParticulier(0d);
        pr.setPrixRevendeur(0d);
        pr.setPrixVenteMax(0d);
        pr.setPrixVenteMin(0d);
        pr.setQuantiteInitiale(0d);
        pr.setQuantiteMax(0d);
        pr.setQuantiteProportionnelle(0d);
        pr.setRaccourci("rrtr00");
        pr.setReference("kgjffd");
        pr.setShowPos(false);
        pr.setTaxeVehicule(0d);
        pr.setType("ddrdfdf");
        pr.setVoulumeUnitaire(0d);

        Tta tta = new Tta();

        tta.setId_tta(p.getTva().getIdTva());
        tta.setValeur(p.getTva().getValeur());

        pr.setTta(tta);

        pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation()) : null);

        return pr;
    }

    /**
     * Keeps only the family label and code.
     */
    private FamillePrestationDTO mapFamille(FamillePrestation f) {

        FamillePrestationDTO dto = new FamillePrestationDTO();
        dto.setLibelle_famille(f.getLibelle_famille());
        dto.setCode_famille(f.getCode());

        return dto;
    }

    /**
     * Returns the payments linked to delivery note id, or null when the query throws.
     */
    private List<Paiement> getPaiementByBL(int id) {

        List<Paiement> p = null;

        try {
            p = FactoryService.getInstance().getPaiementService(context).getQueryBuilder().where().eq("bonLivraison_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return p;

    }

    /**
     * Sends route lines whose nouveau is true, with client, state id, signature flag, and the
     * route id both as a TourneeDTO and as refIdTournee. Each line's nouveau is cleared in memory
     * only, and the line is queued in listSave. onPostExecute persists the change after a
     * "success" reply; otherwise the database flag stays true and the line is sent again.
     */
    private ArrayList<LigneTourneeClientDTO> listClientTourneeSave(){

        List<LigneTierTournee> list = null;
        try {
            list = FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder().where().eq("nouveau",true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        ArrayList<LigneTourneeClientDTO> dtosSave = new ArrayList<>();

        if(list.size() > 0) {

            for (LigneTierTournee l : list) {

                LigneTourneeClientDTO dto = new LigneTourneeClientDTO();
                dto.setClient(mapClient(l.getTier()));
                // isNouveau() is read before setNouveau(false), and the query selected only new
                // lines, so every DTO here reports a new client.
                dto.setNouveauClient(l.isNouveau());
                dto.setEtat(l.getEtat().getIdEtat());
                dto.setSignee(l.isSignature());

                TourneeDTO tourneeDTO = new TourneeDTO();
                tourneeDTO.setIdTournee((long) l.getTournee().getIdTournee());
                dto.setTournee(tourneeDTO);
                dto.setRefIdTournee(l.getTournee().getIdTournee());
                dtosSave.add(dto);

                l.setNouveau(false);

                listSave.add(l);

            }
        }

        return dtosSave;
    }

    /**
     * Sends route lines already known to the server (nouveau false, idServeur not 0) with their
     * server id, excluding lines in state 2 and lines already synchronised. Each sent line is
     * flagged synchronise in memory and queued in listUpdate, which onPostExecute saves after
     * success.
     */
    private ArrayList<LigneTourneeClientDTO> listClientTourneeUpdate(){

        List<LigneTierTournee> list = null;
        try {
            list = FactoryService.getInstance().getLigneTierTourneeService(context).getQueryBuilder().where().eq("nouveau",false).and().ne("idServeur",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        ArrayList<LigneTourneeClientDTO> dtosUpdate = new ArrayList<>();

        if(list.size() > 0) {

            for (LigneTierTournee l : list) {

                if(l.getEtat().getIdEtat() != 2 && !l.isSynchronise()) {

                    LigneTourneeClientDTO dto = new LigneTourneeClientDTO();
                    dto.setIdLigneTourneeClient(l.getIdServeur());
                    dto.setClient(mapClient(l.getTier()));
                    dto.setNouveauClient(l.isNouveau());
                    dto.setEtat(l.getEtat().getIdEtat());
                    dto.setSignee(l.isSignature());

                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) l.getTournee().getIdTournee());
                    dto.setTournee(tourneeDTO);
                    dto.setRefIdTournee(l.getTournee().getIdTournee());
                    dtosUpdate.add(dto);

                    l.setSynchronise(true);

                    listUpdate.add(l);

                }
            }
        }

        return dtosUpdate;
    }

    /**
     * Collects ordinary returns (avarie false): all when out is 0, else idBonRetour from out+1 to
     * lastBRT. Only modifiable ones are kept. They travel in the delivery-note shape with the TTC
     * total, unpaid rest, purchase price, quantity and versement all negated.
     */
    private ArrayList<BonLivraisonRestDto> listBonRetour(SynchronisationIO io) {

        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<>();
        List<BonRetour> bonRetours = null;

        if(io.getOut() == 0){
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().eq("avarie",false).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().between("idBonRetour",io.getOut()+1,lastBRT).and().eq("avarie",false).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<LigneBonRetour> ligneBonRetours = null;

        if(bonRetours.size() > 0) {

            for (BonRetour b : bonRetours) {

                if(b.isModifiable()) {
                    try {
                        ligneBonRetours = (ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context).getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();

                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonRetour());
                    dto.setClient(mapClient(b.getTier()));
                    dto.setCode(b.getCode());
                    // Example: a return of 120 TTC with 30 unpaid is sent with montant -120, rest
                    // -30 and versement -120.
                    dto.setMontantBonLivraison(-b.getMontantTtc());
                    dto.setMontantRestARegler(-b.getMontant_non_regle());

                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                    tourneeDTO.setDate(b.getTournee().getDate());

                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                    tourneeDTO.setDepot(depot);

                    restDto.setTournee(tourneeDTO);

                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();


                    for (LigneBonRetour l : ligneBonRetours) {

                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();

                        lp.setDetail_prestation(l.getPrestation().getLibelle());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        lp.setPrix_unitaire(-l.getPrestation().getPrix_achat());
                        lp.setQuantite(-l.getUnitee());
                        // The product's VAT percentage becomes a fraction here, so 19 becomes
                        // 0.19; delivery notes send the line's stored valeurTva unchanged.
                        // prixVente stays positive.
                        lp.setValeurTva(l.getPrestation().getTva().getValeur() / 100.0);
                        lp.setPrixVente(l.getPrixUnitaire());
                        lp.setBonLivraison(dto);

                        lines.add(lp);
                    }
                    dto.setDetailPrestationBonLivraison(lines);

                    restDto.setBonLivraison(dto);
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0d);
                    restDto.setNouveauSolde(0d);
                    restDto.setVersement(-b.getMontantTtc());

                    listDto.add(restDto);
                }
            }
        }

        return listDto;
    }

    /**
     * Works like listBonRetour for damaged returns (avarie true), bounded by lastAVR and the "avr"
     * marker. The client is mapped only when the return has a tier and is left unset otherwise.
     */
    private ArrayList<BonLivraisonRestDto> listAvarie(SynchronisationIO io) {

        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<>();
        List<BonRetour> bonRetours = null;

        if(io.getOut() == 0){
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().eq("avarie",true).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().between("idBonRetour",io.getOut()+1,lastAVR).and().eq("avarie",true).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<LigneBonRetour> ligneBonRetours = null;

        if(bonRetours.size() > 0) {

            for (BonRetour b : bonRetours) {

                if(b.isModifiable()) {
                    try {
                        ligneBonRetours = (ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context).getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();

                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonRetour());
                    if(b.getTier() != null) {
                        dto.setClient(mapClient(b.getTier()));
                    }
                    dto.setCode(b.getCode());
                    dto.setMontantBonLivraison(-b.getMontantTtc());
                    dto.setMontantRestARegler(-b.getMontant_non_regle());

                    TourneeDTO tourneeDTO = new TourneeDTO();
                    tourneeDTO.setIdTournee((long) b.getTournee().getIdTournee());
                    tourneeDTO.setDate(b.getTournee().getDate());

                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                    tourneeDTO.setDepot(depot);

                    restDto.setTournee(tourneeDTO);

                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<>();


                    for (LigneBonRetour l : ligneBonRetours) {

                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();

                        lp.setDetail_prestation(l.getPrestation().getLibelle());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        lp.setPrix_unitaire(-l.getPrestation().getPrix_achat());
                        lp.setQuantite(-l.getUnitee());
                        lp.setValeurTva(l.getPrestation().getTva().getValeur() / 100.0);
                        lp.setPrixVente(l.getPrixUnitaire());
                        lp.setBonLivraison(dto);

                        lines.add(lp);
                    }
                    dto.setDetailPrestationBonLivraison(lines);

                    restDto.setBonLivraison(dto);
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0d);
                    restDto.setNouveauSolde(0d);
                    restDto.setVersement(-b.getMontantTtc());

                    listDto.add(restDto);
                }
            }
        }

        return listDto;
    }

    /**
     * Looks up a sector by id through its service, returning null when a ServiceException is
     * thrown.
     */
    private Secteur getSecteurById(int id){

        Secteur secteur = null;
        try {
            secteur = FactoryService.getInstance().getSecteurService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return secteur;
    }

    /**
     * Same lookup for a price list: null when the service throws a ServiceException.
     */
    private Multiprix getMultiprixById(int id){

        Multiprix multiprix = null;
        try {
            multiprix = FactoryService.getInstance().getMultiprixService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return multiprix;
    }
}
