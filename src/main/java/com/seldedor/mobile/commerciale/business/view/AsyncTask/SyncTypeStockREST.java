/*
 * Runs a two-way synchronisation between the device database and a REST server on an AsyncTask
 * background thread. doInBackground takes a shared lock, tests the connection at the base URL in
 * params[0], then calls updateTier, exportFamilleProduit, syncronisationPT, postSyncronisationData
 * and getSyncronisationData in that order. The export step posts local documents whose ids lie
 * past each SynchronisationIO out mark and keeps the server's reply in msg. The import step writes
 * reference data at once but only buffers downloaded documents, which onPostExecute saves on the
 * main thread, advancing the out marks when msg is "success", before it releases the lock.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.Sequence;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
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
import com.seldedor.mobile.commerciale.business.model.dto.ImageTierDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneChargementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneDepotPrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MessageDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MultiprixDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SecteurDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SocieteDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SyncronisationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SyncronisationPTDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SyncronisationPostDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Tta;
import com.seldedor.mobile.commerciale.business.model.dto.UnitesMesure;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The String parameter is the server base URL, of which only the first element is read, and the
 * result is the status string that decides in onPostExecute whether anything downloaded is
 * persisted.
 */
public class SyncTypeStockREST extends AsyncTask<String, String, String> {

    /**
     * Status returned from doInBackground. Being static, it is shared by every instance of this
     * task and keeps the previous run's value; "non" is seen only before any run has assigned it.
     * Both mode methods assign it on each path that returns normally, and onPostExecute acts only
     * on "connected".
     */
    private static String result = "non";
    /**
     * Reply text of the export POST. It stays empty when the export is skipped or the server
     * returns no value, and only the exact value "success" lets getSyncronisationData import
     * server documents and lets onPostExecute advance the out marks.
     */
    private String msg = "";
    /**
     * The "depot" parameter, read in doInBackground before any mapping runs. Its value is parsed
     * as an integer wherever a DTO needs the depot id (mapTier, listPrestation, the document list
     * builders), so a non-numeric value throws NumberFormatException at that point.
     */
    private Parametre pd = null;

    /**
     * Highest local ids captured by postSyncronisationData just before the export payload is
     * built. lastBL, lastBRC, lastPRT, lastBRT, lastAVR and lastDechargemnt are the inclusive
     * upper bounds of the between queries in the list builders, and after a "success" reply all
     * eight are written as the new out marks, so records created after the capture fall beyond the
     * bound and go out on a later run.
     */
    private int lastPM = 0;
    private int lastBL = 0;
    private int lastBRC = 0;
    private int lastPRT = 0;
    private int lastBRT = 0;
    private int lastAVR = 0;
    private int lastCHR = 0;
    private int lastDechargemnt = 0;


    /**
     * SynchronisationIO records keyed "pm", "bl", "br", "prt", "brt", "avr", "chr" and "dch";
     * getOut() is the last id already exported, 0 meaning nothing yet. They stay null unless
     * postSyncronisationData reaches its export branch, which is also the only place msg can
     * become "success", so onPostExecute dereferences them only after they were loaded.
     */
    private SynchronisationIO iopm = null;
    private SynchronisationIO iobl = null;
    private SynchronisationIO iobrc = null;
    private SynchronisationIO ioprt = null;
    private SynchronisationIO iobrt = null;
    private SynchronisationIO ioavr = null;
    private SynchronisationIO iochr = null;
    private SynchronisationIO iodechr = null;

    /**
     * Documents and lines downloaded by importBonLivraison, importBonRetoure and
     * importBonReception. They are filled on the background thread and read only in onPostExecute,
     * which copies each into a list and saves it; on any status other than "connected" their
     * contents are never saved.
     */
    private Set<BonRetour> bonRetours = new HashSet<BonRetour>();
    private Set<LigneBonRetour> ligneBonRetours = new HashSet<LigneBonRetour>();
    private Set<BonLivraison> bonLivraisons = new HashSet<BonLivraison>();
    private Set<LigneBonLivraison> ligneBonLivraisons = new HashSet<LigneBonLivraison>();
    private Set<BonReception> bonReceptions = new HashSet<BonReception>();
    private Set<LigneBonReception> ligneReceptions = new HashSet<LigneBonReception>();
    /**
     * Set when the pull replaces the local documents of that kind. They are deleted in
     * onPostExecute, just before the downloaded ones are saved, so a run that fails later keeps them.
     */
    private boolean deleteBonLivraisons = false;
    private boolean deleteBonRetours = false;
    private boolean deleteBonReceptions = false;

    /**
     * Used for every service lookup, parameter read, cache directory and files directory in this
     * task, and held for the whole life of the task.
     */
    private Context context;

    public SyncTypeStockREST(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Runs on the background thread. The lock is taken before anything else and is released by
     * onPostExecute or onCancelled. A "modepro" value of "OUI" selects production mode, which
     * catches every exception; any other value selects development mode, where an exception
     * escapes doInBackground. The depot parameter is loaded before either mode because the mappers
     * parse it.
     */
    @Override
    protected String doInBackground(String... params) {
        SingletonTask.getInstance().bloque();
        String url = params[0];
        String modepro = PresentationUtils.getParametre(context, "modepro").getValeur();
        pd = PresentationUtils.getParametre(context, "depot");
        if ("OUI".equals(modepro)) {
            modeProduction(url);
        } else {
            modeDevlopement(url);

        }
        return result;
    }

    /**
     * Runs on the main thread with the status from doInBackground. On "connected" it first clears
     * the local document kinds flagged for replacement, then saves the buffered headers before
     * their lines, records a statistic per downloaded bon de livraison and, after a "success"
     * export, moves each out mark forward; any other status persists nothing but still releases
     * the lock.
     */
    @Override
    protected void onPostExecute(String s) {
        if ("connected".equals(s)) {
            if (deleteBonLivraisons) {
                SynchronisationUtiles.getUtils(context).deleteAllbonLivraison();
            }
            if (deleteBonRetours) {
                SynchronisationUtiles.getUtils(context).deleteAllbonRetour();
            }
            if (deleteBonReceptions) {
                SynchronisationUtiles.getUtils(context).deleteAllbonReception();
            }
            // Each header batch is saved before the batch of lines that reference it; bons de
            // livraison, retours and réceptions are written by separate calls, one after the
            // other.
            FactoryService.getInstance().getBonLivraisonService(context).createWithTransaction(new ArrayList<BonLivraison>(bonLivraisons));
            FactoryService.getInstance().getLigneBonLivraisonService(context).createWithTransaction(new ArrayList<LigneBonLivraison>(ligneBonLivraisons));
            FactoryService.getInstance().getBonRetourService(context).createWithTransaction(new ArrayList<BonRetour>(bonRetours));
            FactoryService.getInstance().getLigneBonRetourService(context).createWithTransaction(new ArrayList<LigneBonRetour>(ligneBonRetours));
            FactoryService.getInstance().getBonReceptionService(context).createWithTransaction(new ArrayList<BonReception>(bonReceptions));
            FactoryService.getInstance().getLigneBonReceptionService(context).createWithTransaction(new ArrayList<LigneBonReception>(ligneReceptions));

            // Each downloaded bon adds one "bl" statistic from its date, TTC and TVA amounts;
            // importBonLivraison set that TVA to 0.0, so a bon with TTC 1200 produces the call
            // with 1200, 0.0, 0.0 and 0.0.
            for (BonLivraison bonLivraison : new ArrayList<BonLivraison>(bonLivraisons)) {
                StatistiqueUtiles.getUtils(context).opirationStatistiques("bl", bonLivraison.getDateBonLivraison(), bonLivraison.getMontant_ttc(), 0.0, bonLivraison.getMontantTva(), 0.0);
            }

            // Each mark takes the id captured before the export: with iobl out at 10 and lastBL at
            // 15, this run sent ids 11 to 15 and the mark becomes 15, so the next run starts at
            // 16. One try covers all eight updates, so a ServiceException skips the remaining
            // marks and their documents are sent again on the next run.
            if ("success".equals(msg)) {
                try {
                    iopm.setOut(lastPM);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iopm);

                    iobl.setOut(lastBL);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iobl);

                    iobrc.setOut(lastBRC);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iobrc);

                    ioprt.setOut(lastPRT);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(ioprt);

                    iobrt.setOut(lastBRT);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iobrt);

                    ioavr.setOut(lastAVR);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(ioavr);

                    iochr.setOut(lastCHR);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iochr);

                    iodechr.setOut(lastDechargemnt);
                    FactoryService.getInstance().getSynchronisationIOService(context).update(iodechr);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }
        // Released whether or not the run connected, after every save above has returned.
        SingletonTask.getInstance().debloque();
        Log.e("REST : ", s);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask does not call onPostExecute after a cancel, so the lock is released here as
        // well.
        super.onCancelled();
        SingletonTask.getInstance().debloque();
    }

    /**
     * Synchronisation en mode production
     *
     * @param url
     */
    private synchronized void modeProduction(String url) {
        // The probe URL is the base plus the test-connection path. Only the exact body "true"
        // counts as connected; null or any other text sets "notconnected" without running a step.
        // The synchronized modifier locks this task instance only, not other instances.
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_TESTCONNEXION);
        try {
            String test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
            if (test != null) {
                if (test.equals("true")) {
                    // Order matters: tiers edited locally and new product families are pushed
                    // first, then syncronisationPT gives server codes to new tiers and products.
                    // postSyncronisationData and getSyncronisationData both skip their work while
                    // any tier or product is still flagged nouveau, so a failed push holds back
                    // the document exchange for this run.
                    updateTier(url);
                    exportFamilleProduit(url);
                    syncronisationPT(url);
                    postSyncronisationData(url);
                    getSyncronisationData(url);
                    // Set once the steps return, even when the guarded steps skipped their work;
                    // onPostExecute then saves whatever was buffered.
                    result = "connected";
                } else {
                    result = "notconnected";
                }
            } else {
                result = "notconnected";
            }
        } catch (Exception e) {
            result = "notconnected";
            writeToFile("EXcrption : " + e.getMessage() + " Cause " + e.getCause());
        }
    }

    /**
     * synchronisaton mode devloppement
     *
     * @param url
     */
    private synchronized void modeDevlopement(String url) {
        // Same sequence as modeProduction but without a catch, so an exception from any step
        // leaves doInBackground instead of being turned into "notconnected".
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_TESTCONNEXION);
        String test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
        if (test != null) {
            if (test.equals("true")) {
                updateTier(url);
                exportFamilleProduit(url);
                syncronisationPT(url);
                postSyncronisationData(url);
                getSyncronisationData(url);
                result = "connected";
            } else {
                result = "notconnected";
            }
        } else {
            result = "notconnected";
        }
    }

    /**
     * syncronization post tier and prestation
     *
     * @param url
     */
    public void syncronisationPT(String url) {
        // New tiers and products go out together in one POST; the reply carries them back with
        // server codes, matched to local rows by uniquecode. When the reply is null the rows stay
        // nouveau and the later guarded steps skip for this run.
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("/tourneeServiceExtService/syncronisationPT");
        SyncronisationPTDTO dto = new SyncronisationPTDTO();
        dto.setListClient(listTier());
        dto.setListPrestation(listPrestation());
        SyncronisationPTDTO ptdto = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto, SyncronisationPTDTO.class, builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
        if (ptdto != null) {
            updateListTier(ptdto.getListClient());
            updateListPrestation(ptdto.getListPrestation());
        }
    }

    /**
     * export sync post stock
     *
     * @param url
     */
    public void postSyncronisationData(String url) {
        // Both lists start empty, so a SQLException leaves them empty and the export proceeds as
        // if nothing were pending.
        List<Prestation> prestations = new ArrayList<Prestation>();
        List<Tier> tiers = new ArrayList<Tier>();
        try {
            prestations = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("nouveau", true).query();
            tiers = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("nouveau", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Documents go out only once no tier and no product is still flagged nouveau.
        if (prestations.size() == 0 && tiers.size() == 0) {
            //sync paiement
            lastPM = LastAndNextObject.getObject(context).lastPaiment();
            iopm = SynchronisationUtiles.getUtils(context).getSynchronisationIO("pm");
            //sync bl
            lastBL = LastAndNextObject.getObject(context).lastBondelivraison();
            iobl = SynchronisationUtiles.getUtils(context).getSynchronisationIO("bl");
            //sync br
            lastBRC = LastAndNextObject.getObject(context).lastIdBondereception();
            iobrc = SynchronisationUtiles.getUtils(context).getSynchronisationIO("br");
            //sync perte
            lastPRT = LastAndNextObject.getObject(context).lastInventaire();
            ioprt = SynchronisationUtiles.getUtils(context).getSynchronisationIO("prt");
            //sync brt
            lastBRT = LastAndNextObject.getObject(context).lastBonderetour(false);
            iobrt = SynchronisationUtiles.getUtils(context).getSynchronisationIO("brt");
            //sync avarie
            lastAVR = LastAndNextObject.getObject(context).lastBonderetour(true);
            ioavr = SynchronisationUtiles.getUtils(context).getSynchronisationIO("avr");

            //sync charhement
            lastCHR = LastAndNextObject.getObject(context).lastIdCharge();
            iochr = SynchronisationUtiles.getUtils(context).getSynchronisationIO("chr");
            //sync dechargement
            lastDechargemnt = LastAndNextObject.getObject(context).lastChargement(false);
            iodechr = SynchronisationUtiles.getUtils(context).getSynchronisationIO("dch");


            StringBuilder builder = new StringBuilder();
            // All six lists travel in one SyncronisationPostDTO to the stock post endpoint. The
            // MessageDTO reply is kept only when both it and its value are non-null; otherwise msg
            // keeps its previous value and nothing is imported or advanced.
            builder.append(url).append("/tourneeServiceExtService/syncronisationPostStoke");
            SyncronisationPostDTO postDTO = new SyncronisationPostDTO();
            // Each builder receives its own record: bons de livraison use "bl", pertes "prt",
            // retours "brt", avaries "avr", réceptions "br" and déchargements "dch".
            postDTO.setListBonLivraison(listBonLivraison(iobl));
            postDTO.setListPerte(listPerte(ioprt));
            postDTO.setListBonRetour(listBonRetour(iobrt));
            postDTO.setListAvarie(listAvarie(ioavr));
            postDTO.setListBonReception(listBonReception(iobrc));
            postDTO.setListChargementDechargement(listDechargements(iodechr));
            MessageDTO messageDTO = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(postDTO, MessageDTO.class, builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
            if (messageDTO != null && messageDTO.getValue() != null) {
                msg = messageDTO.getValue();
            }
        }
    }

    /**
     * get sync get stock
     *
     * @param url
     */
    public void getSyncronisationData(String url) {
        //check

        List<Prestation> prestations = new ArrayList<Prestation>();
        List<Tier> tiers = new ArrayList<Tier>();
        try {
            // The nouveau guard is evaluated again here, independently of the export step, so the
            // import also waits while new tiers or products remain.
            prestations = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("nouveau", true).query();
            tiers = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("nouveau", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (prestations.size() == 0 && tiers.size() == 0) {

            // The depot id and the last update date are read as stored; dateUpdate is later
            // advanced by importImagesProduits at the end of this method.
            Parametre p = PresentationUtils.getParametre(context, "depot");
            Parametre date = PresentationUtils.getParametre(context, "dateUpdate");
            // "OUI" both asks the server to include bons de livraison, sent as true in the URL,
            // and makes importBonLivraison mark the local ones for deletion.
            String downloadbl = PresentationUtils.getParametre(context, "downloadbl").getValeur();
            boolean b;
            if ("OUI".equals(downloadbl)) {
                b = true;
            } else {
                b = false;
            }
            // The "ch" record's in value is the last chargement id already imported; the server
            // receives it in the URL and importChargement moves it forward afterwards.
            SynchronisationIO ioch = SynchronisationUtiles.getUtils(context).getSynchronisationIO("ch");
            StringBuilder builder = new StringBuilder();
            // The URL is the base, then syncronisationStock followed by depot, ch in value, true
            // or false and the stored date, with a literal '' when no date is stored. For depot
            // "3", in value 42, downloadbl "OUI" and no date, it ends in
            // /syncronisationStock/3/42/true/''.
            if (!"".equals(date.getValeur())) {
                builder.append(url).append("/tourneeServiceExtService/syncronisationStock/" + p.getValeur() + "/" + ioch.getIn() + "/" + b + "/" + date.getValeur());
            } else {
                builder.append(url).append("/tourneeServiceExtService/syncronisationStock/" + p.getValeur() + "/" + ioch.getIn() + "/" + b + "/" + "''");
            }
            // A null reply skips every import below, but the image downloads after the block still
            // run.
            SyncronisationDTO dto = RESTFactory.getInctance().getAbstractREST(context).getObject(SyncronisationDTO.class, builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
            if (dto != null) {
                // The order follows the lookups: importTVA and importFamaille precede
                // importProduits, which finds a rate by value and a family by code; products must
                // exist before importProduitsDeDepot and importChargement find them by code; and
                // importTier precedes the documents, which look their client up by code.
                importSociete(dto.getListSociete());
                importUsers(dto.getListUser());
                importTVA(dto.getListTta());
                importFamaille(dto.getListFamillePrestation());
                importProduits(dto.getListPrestation());
                importProduitsDeDepot(dto.getListLigneDepotPrestation());
                importChargement(dto.getListChargementDechargement(), ioch);
                importTier(dto.getListClient());
                // The local documents and their numbering give way to the server's only once it has
                // acknowledged the export of the local ones; else they wait for the next run.
                if ("success".equals(msg)) {
                    importBonLivraison(dto.getListBonLivraison());
                    importBonRetoure(dto.getListBonRetour());
                    importBonReception(dto.getListBonReception());
                    getLastBL(dto.getLastBL());
                    getLastBRT(dto.getLastBRT());
                    getLastAVR(dto.getLastAvarie());
                    getLastBRC(dto.getLastBonReception());
                }
            }

            // Images are fetched after the imports, so the cache files are named after local ids
            // of rows that now exist.
            importImagesProduits(url);
            importImagesClient(url);
            importImagesFournisseur(url);
        }
    }


    /**
     * Import de la societe
     *
     * @param list
     */
    private void importSociete(List<SocieteDTO> list) {
        // Every DTO is mapped, but only the first is stored: it overwrites the first local société
        // under that société's id, or is saved when none exists. With two DTOs and one local row,
        // the first DTO's fields replace the row and the second DTO is dropped.
        ArrayList<Societe> societes = new ArrayList<Societe>();
        if (list != null && list.size() > 0) {
            for (SocieteDTO s : list) {
                Societe societe = new Societe();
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
                societe.setActivate(true);
                societes.add(societe);
            }
            try {
                List<Societe> societeList = FactoryService.getInstance().getSocieteService(context).getAll();
                if (societeList.size() > 0) {
                    Societe s = societes.get(0);
                    s.setIdSociete(societeList.get(0).getIdSociete());
                    FactoryService.getInstance().getSocieteService(context).update(s);
                } else {
                    FactoryService.getInstance().getSocieteService(context).save(societes.get(0));
                }
            } catch (ServiceException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Import du famaille
     *
     * @param list
     */
    private void importFamaille(List<FamillePrestationDTO> list) {
        // Families are matched by code: a known code takes the local id and goes to the update
        // batch, an unknown one to the save batch. Each is marked not nouveau so
        // exportFamilleProduit does not post it back. The save batch is written before the update
        // batch.
        ArrayList<FamillePrestation> listSave = new ArrayList<FamillePrestation>();
        ArrayList<FamillePrestation> listUpdate = new ArrayList<FamillePrestation>();
        if (list != null && list.size() > 0) {
            for (FamillePrestationDTO f : list) {
                FamillePrestation fp = new FamillePrestation();
                fp.setCode(f.getCode_famille());
                fp.setLibelle_famille(f.getLibelle_famille());
                fp.setNouveau(false);
                if (VerificationObject.familleExiste(fp.getCode(), context)) {
                    fp.setIdFamillePrestation(getFamillePrestationByCode(fp.getCode()).getIdFamillePrestation());
                    listUpdate.add(fp);
                } else {
                    listSave.add(fp);
                }
            }
            FactoryService.getInstance().getFamillePrestationService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getFamillePrestationService(context).updateWithTransaction(listUpdate);
        }
    }


    /**
     * Import des tva
     *
     * @param list
     */
    private void importTVA(List<Tta> list) {
        // The id comes from the server but existence is tested by rate value: a server rate with
        // id 2 and value 19.0 goes to the update batch when a local rate of 19.0 exists, and to
        // the save batch otherwise.
        ArrayList<Tva> listSave = new ArrayList<Tva>();
        ArrayList<Tva> listUpdate = new ArrayList<Tva>();
        if (list != null && list.size() > 0) {
            for (Tta t : list) {
                Tva tva = new Tva();
                tva.setIdTva(t.getId_tta());
                tva.setValeur(t.getValeur());
                if (VerificationObject.tvaExsist(tva.getValeur(), context) != null) {
                    listUpdate.add(tva);
                } else {
                    listSave.add(tva);
                }
            }
            FactoryService.getInstance().getTvaService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getTvaService(context).updateWithTransaction(listUpdate);
        }

    }


    /**
     * Import des clients
     *
     * @param list
     */
    private void importTier(List<ClientDTO> list) {
        // Each client is rebuilt from the DTO with nouveau and modifier cleared, so it is not
        // pushed back by syncronisationPT or updateTier. The type carries only its id, and the
        // activate flag ends as the server's etat because the later setter replaces the earlier
        // true. A code already known locally gives the update batch the local id.
        ArrayList<Tier> tiersSave = new ArrayList<Tier>();
        ArrayList<Tier> tiersUpdate = new ArrayList<Tier>();
        if (list != null && list.size() > 0) {
            for (ClientDTO f : list) {
                Tier t = new Tier();
                TypeTier typeTier = new TypeTier();
                typeTier.setIdType(f.getIntTypeTier());
                t.setSelected(false);
                t.setNouveau(false);
                t.setModifier(false);
                t.setActivate(true);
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
                t.setCreance(f.getCreance());
                t.setSoldeinitial(f.getCreanceInitial());
                t.setLatitude(f.getLat());
                t.setLongtitude(f.getLng());
                t.setActivate(f.isEtat());
                t.setPhotopath(f.getPhotopath());
                Tier tier = VerificationObject.verificationTier(t.getCode(), context);
                if (tier != null) {
                    t.setIdTier(tier.getIdTier());
                    tiersUpdate.add(t);
                } else {
                    tiersSave.add(t);
                }
            }
            FactoryService.getInstance().getTierService(context).createWithTransaction(tiersSave);
            FactoryService.getInstance().getTierService(context).updateWithTransaction(tiersUpdate);
        }
    }

    /**
     * image client
     *
     * @param url
     */
    private void importImagesClient(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_GET_IMAGECLIENT);
        try {
            // Active clients (type 1) with a photo path are listed; an SQL inequality is not true
            // for NULL, so rows whose path is null are left out as well as empty ones.
            List<Tier> list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 1).and().eq("activate", true).and().ne("photopath", "").query();
            File dir = new File(context.getCacheDir(), "client/img");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (Tier t : list) {
                // Files are named by local tier id in the cache directory and downloaded only when
                // missing, so a cached image is not fetched again; the request appends the tier
                // code to the image URL.
                File f = new File(dir, String.valueOf(t.getIdTier()));
                if (!f.exists()) {
                    byte[] bytes = RESTFactory.getInctance().getAbstractREST(context).getFile(builder.toString() + t.getCode(), ConstantREST.USER, ConstantREST.PASSWORD);
                    if (bytes != null) {
                        try {
                            FileOutputStream fos = new FileOutputStream(f);
                            fos.write(bytes);
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * image fournisseurs
     *
     * @param url
     */
    private void importImagesFournisseur(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_GET_IMAGECLIENT);
        try {
            // Same as importImagesClient for active suppliers (type 2), using the same download
            // URL and the fournisseur/img cache directory.
            List<Tier> list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 2).and().eq("activate", true).and().ne("photopath", "").query();
            File dir = new File(context.getCacheDir(), "fournisseur/img");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (Tier t : list) {

                File f = new File(dir, String.valueOf(t.getIdTier()));
                if (!f.exists()) {
                    byte[] bytes = RESTFactory.getInctance().getAbstractREST(context).getFile(builder.toString() + t.getCode(), ConstantREST.USER, ConstantREST.PASSWORD);
                    if (bytes != null) {
                        try {
                            FileOutputStream fos = new FileOutputStream(f);
                            fos.write(bytes);
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Import des user
     *
     * @param list
     */
    private void importUsers(List<UserDTO> list) {
        // Users keep the server's id, and findById decides between update and save. mapRole runs
        // for each user and may itself save a missing role before the user batches are written.
        ArrayList<User> usersSave = new ArrayList<User>();
        ArrayList<User> usersUpdate = new ArrayList<User>();
        if (list != null && list.size() > 0) {

            for (UserDTO u : list) {
                User user = new User();
                user.setIdUser(u.getIdUser());
                user.setLoginUser(u.getLoginUser());
                user.setNomPrenom(u.getNomPrenom());
                user.setPasswordUser(u.getPasswordUser());
                user.setRole(mapRole(u.getRole()));
                User userexiste = getUserById(user.getIdUser());
                if (userexiste != null) {
                    usersUpdate.add(user);
                } else {
                    usersSave.add(user);
                }
            }
            FactoryService.getInstance().getUserService(context).createWithTransaction(usersSave);
            FactoryService.getInstance().getUserService(context).updateWithTransaction(usersUpdate);
        }
    }

    /**
     * Getter user by id
     *
     * @param id
     * @return
     */

    private User getUserById(int id) {
        // Returns null both when the user is missing and when the lookup throws, so a failed
        // lookup sends the user to the save batch.
        User u = null;
        try {
            u = FactoryService.getInstance().getUserService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return u;
    }

    /**
     * get Role by id
     *
     * @param id
     * @return
     */

    private Role getRoleById(int id) {
        // Null on absence or on ServiceException, either of which makes mapRole save the role.
        Role role = null;
        try {
            role = FactoryService.getInstance().getRoleService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * mapping role
     *
     * @param role
     * @return
     */
    private Role mapRole(RoleDTO role) {
        Role r = null;
        // The role code is parsed as the numeric role id, so a non-numeric code throws
        // NumberFormatException. A missing role is saved first; in both branches a new Role with
        // that id and label is returned, not the stored row. Code "3" gives a Role with id 3.
        if (getRoleById(Integer.parseInt(role.getCodeRole())) == null) {
            r = new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
            try {
                FactoryService.getInstance().getRoleService(context).save(r);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            r = new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
        }
        return r;
    }

    /**
     * Import des prestation
     */
    private void importProduits(List<PrestationDTO> listDTO) {
        // Each product is rebuilt from the DTO with nouveau and update cleared and stock set to
        // 0.0; importProduitsDeDepot later writes the stock for products of the depot. The
        // purchase price also becomes the last purchase price, and an existing code gives the
        // update batch the local id.
        ArrayList<Prestation> prestationsSave = new ArrayList<Prestation>();
        ArrayList<Prestation> prestationsUpdate = new ArrayList<Prestation>();
        if (listDTO != null && listDTO.size() > 0) {
            for (PrestationDTO p : listDTO) {
                Prestation pr = new Prestation();
                pr.setNouveau(false);
                pr.setUpdate(false);
                pr.setDateUpdate(p.getDateUpdate());
                pr.setPrix_achat(p.getPrixAchat());
                pr.setDernierPrixAchat(p.getPrixAchat());
                pr.setQuantiteMin(p.getQuantiteMin());
                pr.setCode(p.getCode_formation());
                pr.setQuantiteStock(0.0);
                pr.setCodeBare(p.getCodeBare());
                // The file name is set only when the server sends a non-empty one.
                if (p.getFileName() != null && !p.getFileName().equals("")) {
                    pr.setFileName(p.getFileName());
                }
                pr.setDate_debut(p.getDate_debut());
                pr.setDate_fin(p.getDate_fin());
                pr.setPrix_unitaire_ht(p.getPrix_unitaire_ht());
                pr.setLibelle(p.getLibelle());
                pr.setActivate(p.getActiverPrestation());
                pr.setDescription(p.getDescription());
                // Rate and family are resolved from local rows by rate value and family code, so
                // importTVA and importFamaille must already have run.
                double valeurtva = p.getTta().getValeur();
                Tva tva = VerificationObject.tvaExsist(valeurtva, context);
                pr.setTva(tva);
                FamillePrestation fm = getFamillePrestationByCode(p.getFamille().getCode_famille());
                pr.setFamillePrestation(fm);
                Prestation prestation = prestationByCode(pr.getCode());
                if (prestation != null) {
                    pr.setIdPrestation(prestation.getIdPrestation());
                    prestationsUpdate.add(pr);
                } else {
                    prestationsSave.add(pr);
                }
            }
            FactoryService.getInstance().getPrestationService(context).createWithTransaction(prestationsSave);
            FactoryService.getInstance().getPrestationService(context).updateWithTransaction(prestationsUpdate);
        }
    }


    /**
     * image product
     *
     * @param url
     */
    private void importImagesProduits(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_IMAGE_PRODUIRT);
        List<Prestation> list;
        Parametre date = PresentationUtils.getParametre(context, "dateUpdate");
        try {
            // With no stored date every product with a file name is fetched; otherwise only those
            // whose dateUpdate, cast to an integer, is greater than the stored date in
            // milliseconds.
            if ("".equals(date.getValeur())) {
                list = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().isNotNull("fileName").query();
            } else {
                Date d = DateUtiles.getDateString(date.getValeur());

                list = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().isNotNull("fileName").and().raw("cast(`dateUpdate` as INTEGER) > " + d.getTime()).query();
            }
            File dir = new File(context.getCacheDir(), "Produit/img");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Unlike the tier images, existing files are overwritten; each is named by the local
            // product id.
            for (Prestation p : list) {
                byte[] bytes = RESTFactory.getInctance().getAbstractREST(context).getFile(builder.toString() + p.getCode(), ConstantREST.USER, ConstantREST.PASSWORD);
                if (bytes != null) {
                    File f = new File(dir, String.valueOf(p.getIdPrestation()));
                    try {
                        FileOutputStream fos = new FileOutputStream(f);
                        fos.write(bytes);
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The stored date then takes the dateUpdate of the product returned by maxOfFieldItem,
            // so the next run asks only for later ones; an exception earlier in the block leaves
            // the date unchanged and the same products are fetched again.
            Date max = FactoryService.getInstance().getPrestationService(context).maxOfFieldItem("dateUpdate").getDateUpdate();
            date.setValeur(DateUtiles.dateComplet(max));
            FactoryService.getInstance().getParametreService(context).update(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Export image tier
     *
     * @param url
     * @param tier
     */
    private void exportImagesClient(String url, Tier tier) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append(ConstantREST.URL_POST_IMAGECLIENT);
        // Pushes the cached client image, named by local tier id, together with the tier's code;
        // the reply is ignored, and nothing is sent when no file exists.
        File imageDir = new File(context.getCacheDir(), "client/img");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File img = new File(imageDir, String.valueOf(tier.getIdTier()));
        if (img.exists()) {
            byte[] b = PresentationUtils.fileToByte(img);
            ImageTierDTO dto = new ImageTierDTO();
            dto.setBytes(b);
            dto.setCode(tier.getCode());
            RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto, ImageTierDTO.class, sb.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
        }

    }

    /**
     * Export image tier
     *
     * @param url
     * @param tier
     */
    private void exportImagesFournisseur(String url, Tier tier) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append(ConstantREST.URL_POST_IMAGECLIENT);
        // Same as exportImagesClient but reads from the fournisseur/img directory; both post to
        // the same image endpoint.
        File imageDir = new File(context.getCacheDir(), "fournisseur/img");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File img = new File(imageDir, String.valueOf(tier.getIdTier()));
        if (img.exists()) {
            byte[] b = PresentationUtils.fileToByte(img);
            ImageTierDTO dto = new ImageTierDTO();
            dto.setBytes(b);
            dto.setCode(tier.getCode());
            RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(dto, ImageTierDTO.class, sb.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
        }

    }

    /**
     * Import des pretations d'un depot
     *
     * @param listDTO
     */
    private void importProduitsDeDepot(List<LigneDepotPrestationDTO> listDTO) {
        // Depot lines set stock on local products found by code; a null quantity leaves the stored
        // stock as it is, and lines for unknown products are skipped. A product sent with quantity
        // 12.0 ends with stock 12.0 after importProduits had set it to 0.0.
        ArrayList<Prestation> prestationsUpdate = new ArrayList<Prestation>();
        if (listDTO != null && listDTO.size() > 0) {
            for (LigneDepotPrestationDTO l : listDTO) {
                PrestationDTO p = l.getPrestation();
                Prestation prestation = prestationByCode(p.getCode_formation());
                if (prestation != null) {
                    if (l.getQuantite() != null) {
                        prestation.setQuantiteStock(l.getQuantite());
                    }
                    prestationsUpdate.add(prestation);
                }
            }
            FactoryService.getInstance().getPrestationService(context).updateWithTransaction(prestationsUpdate);
        }

    }

    /**
     * Getter prestasion by code
     *
     * @param code
     * @return
     */
    private Prestation prestationByCode(String code) {
        // First product with the code, or null when none matches or the query throws.
        Prestation p = null;
        try {
            p = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("code", code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return p;
    }

    /*******************************************
     * SYNCRONISATION POST
     ******************************/
    private List<ClientDTO> listTier() {
        // New tiers (nouveau = 1) are mapped with their code cleared and etat true, so the server
        // assigns the code that updateListTier writes back.
        List<ClientDTO> dtos = new ArrayList<ClientDTO>();
        List<Tier> list = null;
        try {
            list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().raw("nouveau = 1").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            for (Tier tier : list) {
                ClientDTO clientDTO = mapTier(tier);
                clientDTO.setCode_client(null);
                clientDTO.setEtat(true);
                dtos.add(clientDTO);
            }
        }
        list.clear();
        return dtos;

    }

    /**
     * Liste prestation
     *
     * @return
     */
    private List<PrestationDTO> listPrestation() {
        // New products are mapped the same way: depot id from pd, code cleared and activation set
        // before sending.
        List<PrestationDTO> dtos = new ArrayList<PrestationDTO>();
        List<Prestation> list = null;
        try {
            list = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().raw("nouveau = 1").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Prestation p : list) {
            PrestationDTO pr = mapPrestation(p);
            pr.setIdDepotRef(new Integer(pd.getValeur()));
            pr.setCode_formation(null);
            pr.setActiverPrestation(true);
            dtos.add(pr);
        }
        list.clear();
        return dtos;
    }

    /**
     * Update liste tier
     *
     * @param dtos
     */
    private void updateListTier(List<ClientDTO> dtos) {
        // Replies are matched by uniquecode; matched tiers take the server code, are activated and
        // lose the nouveau flag, while unmatched replies are ignored.
        List<Tier> tiers = new ArrayList<Tier>();
        if (dtos != null && dtos.size() > 0) {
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

    /**
     * Update liste prestation
     *
     * @param dtos
     */
    private void updateListPrestation(List<PrestationDTO> dtos) {
        // Matched products take the server code and also clear the update flag besides nouveau.
        List<Prestation> prestations = new ArrayList<Prestation>();
        if (dtos != null && dtos.size() > 0) {
            for (PrestationDTO dto : dtos) {
                Prestation prestation = getPrestationByUniqueCode(dto.getUniquecode());
                if (prestation != null) {
                    prestation.setCode(dto.getCode_formation());
                    prestation.setActivate(true);
                    prestation.setNouveau(false);
                    prestation.setUpdate(false);
                    prestations.add(prestation);
                }
            }
            FactoryService.getInstance().getPrestationService(context).updateWithTransaction(prestations);
            prestations.clear();

        }
    }

    /**
     * Export Tiers
     *
     * @param url
     */
    private void exportTier(String url) {
        // Posts new tiers one by one rather than in one batch. On each non-null reply it logs to
        // log.txt, stores the server code with the flags cleared, rereads the tier to log its
        // nouveau flag and the number of tiers with the same name, then pushes its image by type.
        StringBuilder sbcl = new StringBuilder();
        sbcl.append(url).append(ConstantREST.URL_POST_CLIENT);
        List<Tier> list = null;
        try {
            list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().raw("nouveau = 1").query();
        } catch (SQLException e) {
        }
        if (list.size() > 0) {
            for (Tier tier : list) {
                ClientDTO clientDTO = mapTier(tier);
                clientDTO.setCode_client(null);
                clientDTO.setEtat(true);
                ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(clientDTO, ClientDTO.class, sbcl.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
                if (c != null) {
                    // The log line records the time, the lock state from SingletonTask and the
                    // tier name.
                    writeToFile(DateUtiles.dateComplet(new Date()) + " Etat : " + SingletonTask.getInstance().isEtat() + " TR : " + tier.getNom_prenom() + " " + "\n");
                    tier.setCode(c.getCode_client());
                    tier.setActivate(true);
                    tier.setNouveau(false);
                    tier.setModifier(false);
                    try {
                        FactoryService.getInstance().getTierService(context).update(tier);
                        Tier tr = FactoryService.getInstance().getTierService(context).findById(tier.getIdTier());
                        int size = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("nom_prenom", tr.getNom_prenom()).query().size();
                        writeToFile("Tier Etat " + tr.getNom_prenom() + " " + tr.isNouveau() + " size " + size + "\n");
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        writeToFile("EXcrption : " + e.getMessage() + " Cause " + e.getCause());

                    }


                    // Type id 1 selects the client image folder and any other id the supplier
                    // folder; nothing is pushed when the photo path is null.
                    if (tier.getPhotopath() != null) {
                        if (tier.getTypeTier().getIdType() == 1) {
                            exportImagesClient(url, tier);
                        } else {
                            exportImagesFournisseur(url, tier);
                        }
                    }
                }
            }
        }
        list.clear();
    }

    /**
     * update tier
     *
     * @param url
     */
    private void updateTier(String url) {
        StringBuilder sbcl = new StringBuilder();
        sbcl.append(url).append(ConstantREST.URL_UPDATE_CLIENT);
        List<Tier> list = null;
        try {
            // Tiers flagged modifier are resent to the update endpoint. The server's latitude and
            // longitude replace the local ones, and clearing modifier keeps the tier from being
            // resent next run; a null reply leaves it flagged for another attempt.
            list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("modifier", true).query();
        } catch (SQLException e) {
        }
        if (list.size() > 0) {
            for (Tier tier : list) {
                ClientDTO clientDTO = mapTier(tier);
                clientDTO.setEtat(true);
                ClientDTO c = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(clientDTO, ClientDTO.class, sbcl.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
                if (c != null) {
                    tier.setLatitude(c.getLat());
                    tier.setLongtitude(c.getLng());
                    tier.setActivate(true);
                    tier.setNouveau(false);
                    tier.setModifier(false);
                    try {
                        FactoryService.getInstance().getTierService(context).update(tier);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }

                    if (tier.getPhotopath() != null) {
                        if (tier.getTypeTier().getIdType() == 1) {
                            exportImagesClient(url, tier);
                        } else {
                            exportImagesFournisseur(url, tier);
                        }
                    }
                }
            }
        }
        list.clear();
    }

    /**
     * Import des chargements
     *
     * @param dtos
     * @param io
     */
    private void importChargement(List<ChargementDechargementDTO> dtos, SynchronisationIO io) {
        // Chargements keep the server id, are stored as type true and are kept only when they
        // carry a number. Lines are grouped by chargement id, so a repeated id keeps only the
        // later DTO's lines while both headers stay in the list. Headers are saved before lines.
        Map<Integer, ArrayList<LigneChargement>> map = new HashMap<Integer, ArrayList<LigneChargement>>();
        ArrayList<Chargement> chargements = new ArrayList<Chargement>();
        if (dtos != null && dtos.size() > 0) {

            for (ChargementDechargementDTO dto : dtos) {
                Chargement chargement = new Chargement();
                chargement.setIdChargement(dto.getIdChargementDechargement());
                chargement.setType(true);
                chargement.setDate(dto.getDate());
                if (dto.getNumroChargement() != null) {
                    chargement.setNumerochargement(dto.getNumroChargement());
                    chargements.add(chargement);
                    map.put(chargement.getIdChargement(), mapLignes(dto.getLigneDepotChargement(), chargement));
                }
            }
            FactoryService.getInstance().getChargementService(context).createWithTransaction(chargements);
            ArrayList<LigneChargement> listLignes = new ArrayList<LigneChargement>();
            for (ArrayList<LigneChargement> list : map.values()) {
                listLignes.addAll(list);
            }
            FactoryService.getInstance().getLigneChargementService(context).createWithTransaction(listLignes);
        }

        // Runs even when the list was null or empty: the "ch" in mark is set to
        // lastChargement(true), chargements being stored as type true, and that value is the
        // starting id of the next download URL.
        try {
            int last = LastAndNextObject.getObject(context).lastChargement(true);
            io.setIn(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }


    /**
     * mapp LigneChargement
     *
     * @param lines
     * @return
     */
    private ArrayList<LigneChargement> mapLignes(Set<LigneChargementDTO> lines, Chargement chargement) {
        // Each line links to its header and takes the quantity and the local product found by
        // code; a DTO line without a product leaves the line's product unset.
        ArrayList<LigneChargement> list = new ArrayList<LigneChargement>();
        for (LigneChargementDTO l : lines) {
            LigneChargement lc = new LigneChargement();
            lc.setChargement(chargement);
            lc.setQuntite(l.getQuantite());
            if (l.getPrestation() != null) {
                lc.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
            }
            list.add(lc);
        }
        return list;
    }

    /**
     * mapping tier
     *
     * @param t
     * @return
     */
    private ClientDTO mapTier(Tier t) {
        // Builds the client DTO used by every export; the depot id is parsed from pd. A multiprix
        // is sent with etat true, and a secteur is left out when its label is "NON".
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
        f.setIntTypeTier(new Integer(t.getTypeTier().getIdType()));
        f.setEtat(t.isActivate());
        f.setLat(t.getLatitude());
        f.setLng(t.getLongtitude());
        if (t.getMultiprix() != null) {
            MultiprixDTO multiprixDTO = new MultiprixDTO();
            multiprixDTO.setIdMultiprix(t.getMultiprix().getIdMultiprix());
            multiprixDTO.setLibelle(t.getMultiprix().getLibelle());
            multiprixDTO.setEtat(true);
            f.setMultiprix(multiprixDTO);
        }
        if (t.getSecteur() != null) {
            if (!"NON".equals(t.getSecteur().getLibelle())) {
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
     * Export des prestaions
     *
     * @param url
     */
    private void exportProduit(String url) {
        // Posts new products one at a time; fields not copied from the local product are set to
        // fixed constants, and the family is looked up by code. On a reply it stores the server
        // code, clears nouveau and update, rereads the row and logs it with the count of products
        // sharing its label. Rows without a reply stay nouveau.
        StringBuilder sb = new StringBuilder();
        sb.append(url).append(ConstantREST.URL_POST_PRODUIRT);
        List<Prestation> list = null;
        try {
            list = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().raw("nouveau = 1").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Prestation p : list) {
            PrestationDTO pr = new PrestationDTO();
            pr.setIdDepotRef(new Integer(pd.getValeur()));
            pr.setPrixAchat(p.getPrix_achat());
            pr.setQuantiteMin(p.getQuantiteMin());
            pr.setQuantiteStock(p.getQuantiteStock());
            pr.setCodeBare(p.getCodeBare());
            pr.setDate_debut(p.getDate_debut());
            pr.setDate_fin(p.getDate_fin());
            pr.setPrix_unitaire_ht(p.getPrix_unitaire_ht());
            pr.setLibelle(p.getLibelle());
            pr.setComposable(true);
            pr.setType("hhh");
            pr.setDernierPrixAchat(0.000);
            pr.setDescription("juruir");
            pr.setImprimante("fffff");
            pr.setNumeroArticle(0L);
            pr.setPamp(4.5);
            pr.setPoidUnitaire(50.2);
            pr.setPrestation(false);
            pr.setActiverPrestation(true);
            pr.setNombreJourPreemption(0.000);
            pr.setPrixAchatMax(0.0);
            pr.setPrixAchatMin(0.000);
            pr.setPrixModifiable(false);
            pr.setPrixParticulier(0.000);
            pr.setPrixRevendeur(0.000);
            pr.setPrixVenteMax(0.0);
            pr.setPrixVenteMin(0.0);
            pr.setQuantiteInitiale(p.getQuantiteInitiale());
            pr.setQuantiteMax(p.getQuantiteMax());
            pr.setQuantiteMin(p.getQuantiteMin());
            pr.setQuantiteProportionnelle(0.0);
            pr.setRaccourci("rrtr00");
            pr.setReference("kgjffd");
            pr.setShowPos(false);
            pr.setTaxeVehicule(0.000);
            pr.setVoulumeUnitaire(0.000);
            pr.setUnitesMesure(new UnitesMesure());
            Tta tta = new Tta();
            tta.setId_tta(p.getTva().getIdTva());
            tta.setValeur(p.getTva().getValeur());
            pr.setTta(tta);
            pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation().getCode()) : null);
            PrestationDTO dto = RESTFactory.getInctance().getAbstractREST(context).postObjectReturn(pr, PrestationDTO.class, sb.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
            if (dto != null) {
                writeToFile(DateUtiles.dateComplet(new Date()) + " Etat : " + SingletonTask.getInstance().isEtat() + " PR : " + pr.getLibelle() + " " + "\n");
                p.setCode(dto.getCode_formation());
                p.setNouveau(false);
                p.setUpdate(false);
                try {
                    FactoryService.getInstance().getPrestationService(context).update(p);
                    Prestation prs = FactoryService.getInstance().getPrestationService(context).findById(p.getIdPrestation());
                    int size = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("libelle", prs.getLibelle()).query().size();
                    writeToFile("Prestation Etat " + pr.getLibelle() + " " + prs.isNouveau() + " size " + size + "\n");
                } catch (ServiceException e) {
                    e.printStackTrace();
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    writeToFile("EXcrption : " + e.getMessage() + " Cause " + e.getCause());
                }

            }
        }
        list.clear();
    }

    /**
     * Getter famille by code
     *
     * @param code
     * @return
     */
    private FamillePrestation getFamillePrestationByCode(String code) {
        // First family with the code, or null when none matches or the query throws SQLException.
        FamillePrestation prestation = null;
        try {
            prestation = FactoryService.getInstance().getFamillePrestationService(context).getQueryBuilder().where().eq("code", code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return prestation;
    }

    /**
     * Mapping famillePrestation
     *
     * @param code
     * @return
     */
    private FamillePrestationDTO mapFamille(String code) {
        // Looks the family up again by code and copies its code and label, so the code must exist
        // locally.
        FamillePrestation fm = getFamillePrestationByCode(code);
        FamillePrestationDTO dto = new FamillePrestationDTO();
        dto.setCode_famille(fm.getCode());
        dto.setLibelle_famille(fm.getLibelle_famille());
        return dto;
    }

    /**
     * export Famille
     *
     * @param url
     */

    private void exportFamilleProduit(String url) {
        // New families are posted with only their label, through postObject without the user and
        // password constants. The server's code is stored and nouveau cleared; families without a
        // reply stay nouveau and go out again next run.
        StringBuilder sb = new StringBuilder();
        sb.append(url).append(ConstantREST.URL_POST_FAMILLE);
        List<FamillePrestation> famillePrestations = null;
        try {
            famillePrestations = FactoryService.getInstance().getFamillePrestationService(context).getQueryBuilder().where().eq("nouveau", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (FamillePrestation fm : famillePrestations) {
            FamillePrestationDTO f = new FamillePrestationDTO();
            f.setLibelle_famille(fm.getLibelle_famille());
            FamillePrestationDTO dto = RESTFactory.getInctance().getAbstractREST(context).postObject(f, FamillePrestationDTO.class, sb.toString());
            if (dto != null) {
                fm.setCode(dto.getCode_famille());
                fm.setNouveau(false);
                try {
                    FactoryService.getInstance().getFamillePrestationService(context).update(fm);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * export bl
     *
     * @param
     */
    private ArrayList<BonLivraisonRestDto> listBonLivraison(SynchronisationIO io) {
        // With out mark 0 every bon de livraison is read; otherwise ids from out+1 to lastBL
        // inclusive, so out 10 and lastBL 15 reads 11 to 15. Only modifiable bons are sent, and
        // downloaded bons are stored as not modifiable, so they are not sent back to the server.
        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<BonLivraisonRestDto>();
        List<BonLivraison> bonLivraisons = null;
        if (io.getOut() == 0) {
            try {
                bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder().where().between("idBonLivraison", io.getOut() + 1, lastBL).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        ArrayList<LigneBonLivraison> ligneBonLivraisons = null;
        if (bonLivraisons.size() > 0) {
            for (BonLivraison b : bonLivraisons) {
                if (b.isModifiable()) {
                    try {
                        ligneBonLivraisons = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", b.getIdBonLivraison()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    //bonlivraison
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonLivraison());
                    dto.setClient(mapTier(b.getTier()));
                    dto.setCode(b.getCode());
                    dto.setMontantBonLivraison(b.getMontant_ttc());
                    dto.setMontantRestARegler(b.getMontant_non_regle());
                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<DetailPrestationBonLivraisonDTO>();
                    // Each line's unit price is the product's purchase price and its sale price
                    // the line price; remise, quantity and TVA are passed through as stored.
                    for (LigneBonLivraison l : ligneBonLivraisons) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                        lp.setDetail_prestation(l.getDetail_prestation());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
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
                    // Payment details are fixed: cash mode and both balances 0.0, while the
                    // versement is the amount already paid.
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0.0);
                    restDto.setNouveauSolde(0.0);
                    restDto.setVersement(b.getMontant_regle());
                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                    restDto.setDepot(depot);
                    listDto.add(restDto);
                }

            }

        }
        return listDto;
    }

    /**
     * export Perte
     *
     * @param
     */
    private ArrayList<BonLivraisonRestDto> listPerte(SynchronisationIO io) {
        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<BonLivraisonRestDto>();
        List<Inventaire> inventaires = null;
        // Pertes come from inventories with the same window scheme bounded by lastPRT, with no
        // modifiable filter and no client.
        if (io.getOut() == 0) {
            try {
                inventaires = FactoryService.getInstance().getInventaireService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                inventaires = FactoryService.getInstance().getInventaireService(context).getQueryBuilder().where().between("idInventaire", io.getOut() + 1, lastPRT).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneInventaire> ligneInventaires = null;
        if (inventaires.size() > 0) {
            for (Inventaire b : inventaires) {
                try {
                    ligneInventaires = (ArrayList<LigneInventaire>) FactoryService.getInstance().getLigneInventaireService(context).getQueryBuilder().where().eq("inventaire_id", b.getIdInventaire()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                //bonlivraison
                BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                BonLivraisonDTO dto = new BonLivraisonDTO();
                dto.setDateBonLivraison(b.getDateInventaire());
                // The code joins PRT and the inventory id, the depot and the value of
                // DateUtiles.annee(); inventory 7 in depot "3" gives PRT7/3/ followed by that
                // value.
                dto.setCode("PRT" + b.getIdInventaire() + "/" + pd.getValeur() + "/" + DateUtiles.annee());
                ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<DetailPrestationBonLivraisonDTO>();
                double total = 0.0;
                for (LigneInventaire l : ligneInventaires) {
                    DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                    lp.setDetail_prestation(l.getLibelle());
                    lp.setPrestation(mapPrestation(l.getPrestation()));
                    lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                    lp.setQuantite(l.getEcart());
                    lp.setBonLivraison(dto);
                    lines.add(lp);
                    // The total sums ecart times purchase price: lines (-2, 50.0) and (1, 30.0)
                    // give -100 + 30 = -70.0.
                    total += lp.getQuantite() * lp.getPrix_unitaire();

                }
                dto.setMontantBonLivraison(total);
                dto.setDetailPrestationBonLivraison(lines);
                restDto.setBonLivraison(dto);
                Depot depot = new Depot();
                depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                restDto.setDepot(depot);
                listDto.add(restDto);
            }
        }
        return listDto;
    }

    /**
     * map prestation
     */

    private PrestationDTO mapPrestation(Prestation p) {
        // Copies the product fields the server reads and fills the others with fixed values. Rate
        // id and value come from the product's Tva, which must be set, and the uniquecode is
        // carried so the syncronisationPT reply can be matched back.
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
        pr.setDernierPrixAchat(0.000);
        pr.setDescription("juruir");
        pr.setImprimante("fffff");
        pr.setNumeroArticle(0L);
        pr.setPamp(4.5);
        pr.setPoidUnitaire(50.2);
        pr.setPrestation(false);
        pr.setNombreJourPreemption(0.000);
        pr.setPrixAchatMax(0.0);
        pr.setPrixAchatMin(0.000);
        pr.setPrixModifiable(false);
        pr.setPrixParticulier(0.000);
        pr.setPrixRevendeur(0.000);
        pr.setPrixVenteMax(0.0);
        pr.setPrixVenteMin(0.0);
        pr.setQuantiteInitiale(p.getQuantiteInitiale());
        pr.setQuantiteMax(0.0);
        pr.setQuantiteProportionnelle(0.0);
        pr.setRaccourci("rrtr00");
        pr.setReference("kgjffd");
        pr.setShowPos(false);
        pr.setTaxeVehicule(0.000);
        pr.setType("ddrdfdf");
        pr.setVoulumeUnitaire(0.000);
        Tta tta = new Tta();
        tta.setId_tta(p.getTva().getIdTva());
        tta.setValeur(p.getTva().getValeur());
        pr.setTta(tta);
        pr.setFamille(p.getFamillePrestation() != null ? mapFamille(p.getFamillePrestation()) : null);
        pr.setUniquecode(p.getUniquecode());

        return pr;
    }

    /**
     * map famille
     *
     * @param f
     * @return
     */
    private FamillePrestationDTO mapFamille(FamillePrestation f) {
        // Copies label and code straight from the given family, with no database lookup, unlike
        // the overload taking a code.
        FamillePrestationDTO dto = new FamillePrestationDTO();
        dto.setLibelle_famille(f.getLibelle_famille());
        dto.setCode_famille(f.getCode());
        return dto;
    }

    /**
     * export bon retour
     *
     * @param
     */
    private ArrayList<BonLivraisonRestDto> listBonRetour(SynchronisationIO io) {
        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<BonLivraisonRestDto>();
        List<BonRetour> bonRetours = null;
        // Ordinary returns only (avarie false); with a non-zero out mark the window runs from
        // out+1 to lastBRT.
        if (io.getOut() == 0) {
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().eq("avarie", false).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().between("idBonRetour", io.getOut() + 1, lastBRT).and().eq("avarie", false).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonRetour> ligneBonRetours = null;
        if (bonRetours.size() > 0) {
            for (BonRetour b : bonRetours) {
                if (b.isModifiable()) {
                    try {
                        ligneBonRetours = (ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context).getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
					/*bonlivraison*/
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonRetour());
                    dto.setClient(mapTier(b.getTier()));
                    dto.setCode(b.getCode());
                    // Returns are sent as negative bons de livraison: TTC 500 becomes -500, and
                    // the remaining amount and the versement are negated as well.
                    dto.setMontantBonLivraison(-b.getMontantTtc());
                    dto.setMontantRestARegler(-b.getMontant_non_regle());
                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<DetailPrestationBonLivraisonDTO>();
                    for (LigneBonRetour l : ligneBonRetours) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                        lp.setDetail_prestation(l.getPrestation().getLibelle());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        // Each line negates purchase price and quantity and sends the TVA as a
                        // fraction: 4 units at rate 19 become quantity -4 and TVA 0.19, while the
                        // sale price stays positive.
                        lp.setPrix_unitaire(-l.getPrestation().getPrix_achat());
                        lp.setQuantite(-l.getUnitee());
                        lp.setValeurTva(l.getPrestation().getTva().getValeur() / 100);
                        lp.setPrixVente(l.getPrixUnitaire());
                        lp.setBonLivraison(dto);
                        lines.add(lp);

                    }

                    dto.setDetailPrestationBonLivraison(lines);
                    restDto.setBonLivraison(dto);
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0.0);
                    restDto.setNouveauSolde(0.0);
                    restDto.setVersement(-b.getMontantTtc());
                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                    restDto.setDepot(depot);
                    listDto.add(restDto);
                }
            }
        }
        return listDto;
    }

    /**
     * export arvarie
     *
     * @param
     */
    private ArrayList<BonLivraisonRestDto> listAvarie(SynchronisationIO io) {
        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<BonLivraisonRestDto>();
        List<BonRetour> bonRetours = null;
        // Avaries are returns with avarie true, windowed by the "avr" mark and lastAVR; unlike
        // ordinary returns, a missing tier is allowed and leaves the client unset. Amounts are
        // negated the same way.
        if (io.getOut() == 0) {
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().eq("avarie", true).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                bonRetours = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().where().between("idBonRetour", io.getOut() + 1, lastAVR).and().eq("avarie", true).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


        ArrayList<LigneBonRetour> ligneBonRetours = null;
        if (bonRetours.size() > 0) {
            for (BonRetour b : bonRetours) {
                if (b.isModifiable()) {
                    try {
                        ligneBonRetours = (ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context).getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
					/*bonlivraison*/
                    BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                    BonLivraisonDTO dto = new BonLivraisonDTO();
                    dto.setDateBonLivraison(b.getDateBonRetour());
                    if (b.getTier() != null) {
                        dto.setClient(mapTier(b.getTier()));
                    }
                    dto.setCode(b.getCode());
                    dto.setMontantBonLivraison(-b.getMontantTtc());
                    dto.setMontantRestARegler(-b.getMontant_non_regle());
                    ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<DetailPrestationBonLivraisonDTO>();
                    for (LigneBonRetour l : ligneBonRetours) {
                        DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                        lp.setDetail_prestation(l.getPrestation().getLibelle());
                        lp.setPrestation(mapPrestation(l.getPrestation()));
                        lp.setPrix_unitaire(-l.getPrestation().getPrix_achat());
                        lp.setQuantite(-l.getUnitee());
                        lp.setValeurTva(l.getPrestation().getTva().getValeur() / 100);
                        lp.setPrixVente(l.getPrixUnitaire());
                        lp.setBonLivraison(dto);
                        lines.add(lp);

                    }

                    dto.setDetailPrestationBonLivraison(lines);
                    restDto.setBonLivraison(dto);
                    restDto.setModePaiemen("espece");
                    restDto.setAncienSolde(0.0);
                    restDto.setNouveauSolde(0.0);
                    restDto.setVersement(-b.getMontantTtc());
                    Depot depot = new Depot();
                    depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                    restDto.setDepot(depot);
                    listDto.add(restDto);
                }
            }
        }
        return listDto;
    }

    /**
     * ecriture dans le fichier
     *
     * @param data
     */
    private void writeToFile(String data) {
        try {
            // Appends to log.txt in the app files directory, creating it first; the writer uses
            // the platform default charset and an IOException is only logged.
            File file = new File(context.getFilesDir(), "log.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStream outputStream = new FileOutputStream(file, true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Bon de réception
     *
     * @param
     * @return
     */
    private ArrayList<BonLivraisonRestDto> listBonReception(SynchronisationIO io) {
        ArrayList<BonLivraisonRestDto> listDto = new ArrayList<BonLivraisonRestDto>();
        List<BonReception> bonReceptions = null;
        // All réceptions when the mark is 0, otherwise ids out+1 to lastBRC, with no modifiable
        // filter. The supplier is mapped as the client, and lines carry remise 0.0 and their own
        // TVA.
        if (io.getOut() == 0) {
            try {
                bonReceptions = FactoryService.getInstance().getBonReceptionService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                bonReceptions = FactoryService.getInstance().getBonReceptionService(context).getQueryBuilder().where().between("idBonReception", io.getOut() + 1, lastBRC).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LigneBonReception> ligneBonReceptions = null;
        if (bonReceptions.size() > 0) {
            for (BonReception b : bonReceptions) {
                try {
                    ligneBonReceptions = (ArrayList<LigneBonReception>) FactoryService.getInstance().getLigneBonReceptionService(context).getQueryBuilder().where().eq("bonReception_id", b.getIdBonReception()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                BonLivraisonRestDto restDto = new BonLivraisonRestDto();
                BonLivraisonDTO dto = new BonLivraisonDTO();
                dto.setDateBonLivraison(b.getDate());
                dto.setClient(mapTier(b.getFournisseur()));
                dto.setCode(b.getCode());
                dto.setMontantBonLivraison(b.getMontantTotal());
                dto.setMontantRestARegler(b.getMontant_non_regle());
                ArrayList<DetailPrestationBonLivraisonDTO> lines = new ArrayList<DetailPrestationBonLivraisonDTO>();
                for (LigneBonReception l : ligneBonReceptions) {
                    DetailPrestationBonLivraisonDTO lp = new DetailPrestationBonLivraisonDTO();
                    lp.setDetail_prestation(l.getDesignation());
                    lp.setPrestation(mapPrestation(l.getPrestation()));
                    lp.setPrix_unitaire(l.getPrestation().getPrix_achat());
                    lp.setPrixVente(l.getPrixUnitaire());
                    lp.setMontantRemise(0.0);
                    lp.setQuantite(l.getQuantiteRec());
                    lp.setValeurTva(l.getTva());
                    lp.setBonLivraison(dto);
                    lines.add(lp);

                }
                dto.setDetailPrestationBonLivraison(lines);
                restDto.setBonLivraison(dto);
                restDto.setModePaiemen("espece");
                restDto.setAncienSolde(0.0);
                restDto.setNouveauSolde(0.0);
                restDto.setVersement(b.getMontant_regle());
                Depot depot = new Depot();
                depot.setIdDepot(Integer.parseInt(pd.getValeur()));
                restDto.setDepot(depot);
                listDto.add(restDto);
            }
        }
        return listDto;
    }

    /**
     * ChargementDechargements
     *
     * @param
     * @return
     */
    private List<ChargementDechargementDTO> listDechargements(SynchronisationIO io) {
        List<ChargementDechargementDTO> dtoList = new ArrayList<ChargementDechargementDTO>();
        List<Chargement> chargements = null;
        List<LigneChargement> ligneChargements = null;

        //find by type
        if (io.getOut() == 0) {
            // Only déchargements (type false) are exported; importChargement stores downloaded
            // chargements as type true, so they are not sent back.
            try {
                chargements = FactoryService.getInstance().getChargementService(context).getQueryBuilder().where().eq("type", false).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                chargements = FactoryService.getInstance().getChargementService(context).getQueryBuilder().where().eq("type", false).and().between("idChargement", io.getOut() + 1, lastDechargemnt).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        for (Chargement c : chargements) {
            try {
                ligneChargements = FactoryService.getInstance().getLigneChargementService(context).getQueryBuilder().where().eq("chargement_id", c.getIdChargement()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Lines are collected in a HashSet, so duplicates merge according to
            // LigneChargementDTO equality. The header carries the depot from pd, the date, etat
            // true and type false, but no local id.
            Set<LigneChargementDTO> dtoSet = new HashSet<LigneChargementDTO>();
            for (LigneChargement l : ligneChargements) {
                LigneChargementDTO ligneChargementDTO = new LigneChargementDTO();
                ligneChargementDTO.setQuantite(l.getQuntite());
                ligneChargementDTO.setPrestation(mapPrestation(l.getPrestation()));
                dtoSet.add(ligneChargementDTO);
            }
            ChargementDechargementDTO dto = new ChargementDechargementDTO();
            Depot depot = new Depot();
            depot.setIdDepot(new Integer(pd.getValeur()));
            dto.setDepotSecondaire(depot);
            dto.setDate(c.getDate());
            dto.setEtat(true);
            dto.setType(false);
            dto.setLigneDepotChargement(dtoSet);
            dtoList.add(dto);
        }
        return dtoList;
    }

    /**
     * Import des bls
     *
     * @param dtos
     */
    private void importBonLivraison(List<BonLivraisonDTO> dtos) {
        String downloadbl = PresentationUtils.getParametre(context, "downloadbl").getValeur();
        // With downloadbl "OUI", local bons are replaced: onPostExecute deletes them just before
        // it saves the downloaded ones, and only on "connected".
        if ("OUI".equals(downloadbl)) {
            deleteBonLivraisons = true;
        }
        // Bons are keyed by server number, which also becomes the local id; a repeated number
        // keeps only the later bon's lines in the map while both headers enter the set. Each
        // client is looked up by code among type 1 tiers, and modifiable false keeps the bon out
        // of listBonLivraison.
        Map<Integer, ArrayList<LigneBonLivraison>> map = new HashMap<Integer, ArrayList<LigneBonLivraison>>();
        if (dtos != null && dtos.size() > 0) {
            for (BonLivraisonDTO b : dtos) {
                BonLivraison bl = new BonLivraison();
                bl.setNumerobonlivraison(b.getNumeroBonLivraison());
                bl.setDateBonLivraison(b.getDateBonLivraison());
                bl.setDate(b.getDateBonLivraison());
                bl.setMontantRemise(b.getMontantRemise());
                bl.setCode(b.getCode());
                bl.setIdBonLivraison(b.getNumeroBonLivraison());
                bl.setMontant_non_regle(b.getMontantRestARegler());
                bl.setMontant_regle(b.getVerssement());
                bl.setMontant_ttc(b.getMontantBonLivraison());
                // The TVA amount is stored as 0.0, the value the statistics in onPostExecute then
                // receive.
                bl.setMontantTva(0.0);
                bl.setMontantBonLivraison(b.getMontantBonLivraison());
                bl.setNom_client(b.getNom_client());
                bl.setTier(getClientByCode(b.getClient().getCode_client()));
                bl.setModifiable(false);
                bonLivraisons.add(bl);
                map.put(bl.getIdBonLivraison(), mapLignes(b.getDetailPrestationBonLivraison(), bl));
            }
            for (ArrayList<LigneBonLivraison> list : map.values()) {
                ligneBonLivraisons.addAll(list);
            }
        }
    }

    /**
     * map bl
     *
     * @param lines
     * @param bonLivraison
     * @return
     */
    private ArrayList<LigneBonLivraison> mapLignes(ArrayList<DetailPrestationBonLivraisonDTO> lines, BonLivraison bonLivraison) {
        ArrayList<LigneBonLivraison> list = new ArrayList<LigneBonLivraison>();
        // A null or empty detail list yields no lines. Each line takes the local product by code,
        // the sale price as unit price and remise 0.0 when none is sent.
        if (lines != null && lines.size() > 0) {
            for (DetailPrestationBonLivraisonDTO l : lines) {
                LigneBonLivraison lb = new LigneBonLivraison();
                lb.setBonLivraison(bonLivraison);
                lb.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
                lb.setValeurTva(l.getValeurTva());
                lb.setQuantite(l.getQuantite());
                lb.setPrix_unitaire(l.getPrixVente());
                lb.setDetail_prestation(l.getDetail_prestation());
                lb.setBenificeDernierPrixAchat(0.0);
                if (l.getRemise() != null) {
                    lb.setRemise(l.getRemise());
                } else {
                    lb.setRemise(0.0);
                }

                list.add(lb);
            }
        }
        return list;
    }

    /**
     * import des brt
     *
     * @param dtos
     */
    private void importBonRetoure(List<BonLivraisonDTO> dtos) {
        // All local retours are replaced by the downloaded ones, whether or not the list is empty.
        deleteBonRetours = true;
        // Buffered like the bons de livraison: server number as id, avarie false, TVA amount 0.0,
        // client by code, lines grouped by id.
        Map<Integer, ArrayList<LigneBonRetour>> map = new HashMap<Integer, ArrayList<LigneBonRetour>>();
        if (dtos != null && dtos.size() > 0) {
            for (BonLivraisonDTO b : dtos) {
                BonRetour br = new BonRetour();
                br.setAvarie(false);
                br.setDateBonRetour(b.getDateBonLivraison());
                br.setCode(b.getCode());
                br.setIdBonRetour(b.getNumeroBonLivraison());
                br.setMontant_non_regle(b.getMontantRestARegler());
                br.setMontant_regle(b.getVerssement());
                br.setMontantTtc(b.getMontantBonLivraison());
                br.setMontantTVA(0.0);
                br.setTier(getClientByCode(b.getClient().getCode_client()));
                bonRetours.add(br);
                map.put(br.getIdBonRetour(), mapLignesReour(b.getDetailPrestationBonLivraison(), br));
            }
            for (ArrayList<LigneBonRetour> list : map.values()) {
                ligneBonRetours.addAll(list);
            }
        }
    }

    /**
     * map mapLignesReour
     *
     * @param lines
     * @param bonRetour
     * @return
     */
    private ArrayList<LigneBonRetour> mapLignesReour(ArrayList<DetailPrestationBonLivraisonDTO> lines, BonRetour bonRetour) {
        // Line TVA is stored as received in refTva, quantity goes to unitee and the sale price to
        // prixUnitaire.
        ArrayList<LigneBonRetour> list = new ArrayList<LigneBonRetour>();
        if (lines != null && lines.size() > 0) {
            for (DetailPrestationBonLivraisonDTO l : lines) {
                LigneBonRetour lb = new LigneBonRetour();
                lb.setBonRetour(bonRetour);
                lb.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
                lb.setRefTva(l.getValeurTva());
                lb.setUnitee(l.getQuantite());
                lb.setPrixUnitaire(l.getPrixVente());

                list.add(lb);
            }
        }
        return list;
    }

    /**
     * import des bons de reception
     *
     * @param dtos
     */
    private void importBonReception(List<BonLivraisonDTO> dtos) {
        // Like importBonRetoure, sets the delete flag whatever the list holds, and buffers
        // réceptions with the server number as id and TVA amount 0.0.
        deleteBonReceptions = true;
        Map<Integer, ArrayList<LigneBonReception>> map = new HashMap<Integer, ArrayList<LigneBonReception>>();
        if (dtos != null && dtos.size() > 0) {
            for (BonLivraisonDTO b : dtos) {
                BonReception br = new BonReception();
                br.setDate(b.getDateBonLivraison());
                br.setCode(b.getCode());
                br.setIdBonReception(b.getNumeroBonLivraison());
                br.setMontant_non_regle(b.getMontantRestARegler());
                br.setMontant_regle(b.getVerssement());
                br.setMontantTotal(b.getMontantBonLivraison());
                br.setMontantTva(0.0);
                br.setFournisseur(getClientByCode(b.getClient().getCode_client()));
                bonReceptions.add(br);
                map.put(br.getIdBonReception(), mapLignesReception(b.getDetailPrestationBonLivraison(), br));
            }
            for (ArrayList<LigneBonReception> list : map.values()) {
                ligneReceptions.addAll(list);
            }
        }
    }

    /**
     * map mapLignesReception
     *
     * @param lines
     * @param bonReception
     * @return
     */
    private ArrayList<LigneBonReception> mapLignesReception(ArrayList<DetailPrestationBonLivraisonDTO> lines, BonReception bonReception) {
        // TVA, received quantity and sale price are copied as sent; the product is found by code.
        ArrayList<LigneBonReception> list = new ArrayList<LigneBonReception>();
        if (lines != null && lines.size() > 0) {
            for (DetailPrestationBonLivraisonDTO l : lines) {
                LigneBonReception lb = new LigneBonReception();
                lb.setBonReception(bonReception);
                lb.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
                lb.setTva(l.getValeurTva());
                lb.setQuantiteRec(l.getQuantite());
                lb.setPrixUnitaire(l.getPrixVente());
                list.add(lb);
            }
        }
        return list;
    }

    /**
     * getLastBL
     *
     * @param
     */
    private void getLastBL(BonLivraisonDTO dto) {
        // Sets the "bl" sequence past the server's last bon: the code's part before the first "/"
        // with "BL" removed is parsed and incremented, so "BL57/3/x" gives 58. With no last bon
        // the sequence restarts at 1. A non-numeric part throws NumberFormatException, which these
        // catches do not handle.
        if (dto != null) {
            try {
                Sequence sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().
                        eq("pc", "bl").queryForFirst();
                String code = dto.getCode().split("/")[0].replace("BL", "");
                sequence.setValeur(Integer.parseInt(code) + 1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Sequence sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().
                        eq("pc", "bl").queryForFirst();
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
     * getLastBRC
     *
     * @param
     */
    private void getLastBRC(BonLivraisonDTO dto) {
        // Same scheme for the "br" sequence: "BR12/..." sets 13, and no last réception sets 1.
        if (dto != null) {
            try {
                Sequence sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().
                        eq("pc", "br").queryForFirst();
                String code = dto.getCode().split("/")[0].replace("BR", "");
                sequence.setValeur(Integer.parseInt(code) + 1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Sequence sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().
                        eq("pc", "br").queryForFirst();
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
     * getLastBRT
     *
     * @param
     */
    private void getLastBRT(BonLivraisonDTO dto) {
        // Same scheme for "brt": "BRT9/..." sets 10, and no last retour sets 1.
        if (dto != null) {
            try {
                Sequence sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().
                        eq("pc", "brt").queryForFirst();
                String code = dto.getCode().split("/")[0].replace("BRT", "");
                sequence.setValeur(Integer.parseInt(code) + 1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Sequence sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().
                        eq("pc", "brt").queryForFirst();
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
     * getLastAVR
     *
     * @param
     */
    private void getLastAVR(BonLivraisonDTO dto) {
        // Same scheme for "avr": "AVR4/..." sets 5, and no last avarie sets 1.
        if (dto != null) {
            try {
                Sequence sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().
                        eq("pc", "avr").queryForFirst();
                String code = dto.getCode().split("/")[0].replace("AVR", "");
                sequence.setValeur(Integer.parseInt(code) + 1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Sequence sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().
                        eq("pc", "avr").queryForFirst();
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
     * get Client by code
     *
     * @param code
     * @return
     */
    private Tier getClientByCode(String code) {
        // Searches only tiers of type 1; returns the first with the code, or null when none
        // matches or the query throws.
        Tier tier = null;
        try {
            tier = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 1)
                    .and().eq("code", code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tier;
    }

    /**
     * get Client by uniquecode
     *
     * @param code
     * @return
     */
    private Tier getTeirByUniqueCode(String code) {
        // Matches server replies to local tiers by uniquecode, since the reply holds the newly
        // assigned code; first match or null.
        Tier tier = null;
        try {
            tier = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("uniquecode", code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tier;
    }

    /**
     * get prestation By Unique Code
     *
     * @param code
     * @return
     */
    private Prestation getPrestationByUniqueCode(String code) {
        // Matches server replies to local products by uniquecode; first match, or null when none
        // matches or the query throws.
        Prestation prestation = null;
        try {
            prestation = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("uniquecode", code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return prestation;
    }

}
