/*
 * Pulls one full synchronisation snapshot from a REST server in the background and mirrors it into
 * the local database. doInBackground first tests the connection. getSyncronisationData then
 * fetches a single SyncronisationDTO and passes each of its lists to an import method. Reference
 * data (company, users, sectors, families, price lists, products, stock, loadings, clients, tours,
 * categories and document counters) is written at once from the worker thread, while bons de
 * livraison and bons de retour are only gathered into instance sets. onPostExecute, on the UI
 * thread, replaces the local bons with those sets, records statistics and updates the loader,
 * button and message views. The static result string carries the outcome from the worker thread to
 * onPostExecute, and SingletonTask is locked at the start of doInBackground and released at the
 * end of onPostExecute.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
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
import com.seldedor.mobile.commerciale.business.model.dto.ChargementDechargementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.DetailPrestationBonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneChargementDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneDepotPrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneMultiprixDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneTourneeClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.MultiprixDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Reference;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SecteurDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SocieteDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SyncronisationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.TourneeDTO;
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
 * Takes the server base URL as its single execute argument and hands onPostExecute either
 * connected or notconnected. Android lets an AsyncTask execute only once, and the deduplication
 * sets and collected bons below live for that one run; no shown method clears them.
 */
public class SyncTypeDDREST extends AsyncTask<String, String, String> {
    /**
     * Static, so one value is shared by every instance of this class. It starts as non and is
     * overwritten by modeProduction or modeDevlopement before doInBackground returns it.
     */
    private static String result = "non";
    private Context context;
    /**
     * The loader, button and message views may be null. onPostExecute touches msg and sync only
     * inside the branch where the loader is non-null.
     */
    private RotateLoading laoder = null;
    private ImageButton sync = null;
    /**
     * Codes of the clients referenced by imported tour lines, added by the tour version of
     * mapLignes even when no local client matches the code.
     */
    private Set<String> codes = new HashSet<>();
    /**
     * Ids of the tours kept by importTournne, that is, those the server does not report as
     * finished.
     */
    private Set<Integer> ids = new HashSet<>();
    /**
     * Codes of bons de livraison already seen in this run; a later DTO with a code already in this
     * set is dropped by importBonLivraisonByTournne.
     */
    private Set<String> numbl = new HashSet<>();
    /**
     * Bons de livraison and their lines are gathered on the worker thread and saved only in
     * onPostExecute, after the local ones are deleted.
     */
    private Set<BonLivraison> bonLivraisons = new HashSet<>();
    private Set<LigneBonLivraison> ligneBonLivraisons = new HashSet<>();
    /**
     * Same roles as numbl, bonLivraisons and ligneBonLivraisons, but for bons de retour, which are
     * filled by importBonRetoureByTournne.
     */
    private Set<String> numbrt = new HashSet<>();
    private Set<BonRetour> bonRetours = new HashSet<>();
    private Set<LigneBonRetour> ligneBonRetours = new HashSet<>();
    /**
     * Banner that is shown, with a colored background and the connection message, only when the
     * run ends with notconnected.
     */
    private TextView msg;

    /**
     * Only stores the references; nothing runs until execute is called with the base URL.
     */
    public SyncTypeDDREST(Context context, RotateLoading laoder, ImageButton sync, TextView msg) {
        this.context = context;
        this.laoder = laoder;
        this.sync = sync;
        this.msg = msg;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground; a null loader simply skips the animation.
        if (laoder != null) {
            laoder.start();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // Everything below, including the save of the collected bons, runs only when a loader was
        // given. Without a loader, only the lock release and the log happen.
        if (laoder != null) {
            // notconnected comes from a failed or negative connection test or, in production mode,
            // from any exception raised during the import. In that case the collected bons are not
            // saved, although reference data already written by the imports stays in the database.
            if (s.equals("notconnected")) {
                msg.setVisibility(View.VISIBLE);
                msg.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.ab_cl)));
                msg.setText(context.getString(R.string.msg_connexion));
                if (laoder.isStart()) {
                    laoder.stop();
                }
            } else {
                // Deleting before the saves lets the imported rows take the place of the old ones
                // rather than sit beside them; only the deletion of bons de livraison depends on
                // downloadbl.
                String downloadbl = PresentationUtils.getParametre(context, "downloadbl").getValeur();
                if ("OUI".equals(downloadbl)) {
                    SynchronisationUtiles.getUtils(context).deleteAllbonLivraison();
                }
                SynchronisationUtiles.getUtils(context).deleteAllbonRetour();

                // Headers are saved before their lines, so each line's bon already exists. Every
                // line refers to the very BonLivraison or BonRetour object held in the header
                // sets. Sets are copied into ArrayLists because the services take lists.
                FactoryService.getInstance().getBonLivraisonService(context).createWithTransaction(new ArrayList<BonLivraison>(bonLivraisons));
                FactoryService.getInstance().getLigneBonLivraisonService(context).createWithTransaction(new ArrayList<LigneBonLivraison>(ligneBonLivraisons));
                FactoryService.getInstance().getBonRetourService(context).createWithTransaction(new ArrayList<BonRetour>(bonRetours));
                FactoryService.getInstance().getLigneBonRetourService(context).createWithTransaction(new ArrayList<LigneBonRetour>(ligneBonRetours));

                // Feeds every imported bon into the statistics under the bl key with its date, TTC
                // amount and TVA. The TVA is 0.0 for each of these bons because
                // importBonLivraisonByTournne sets it so, and the other two amounts are passed as
                // 0.0.
                for (BonLivraison bon : new ArrayList<BonLivraison>(bonLivraisons)) {
                    StatistiqueUtiles.getUtils(context).opirationStatistiques("bl", bon.getDateBonLivraison(), bon.getMontant_ttc(), 0.0, bon.getMontantTva(), 0.0);
                }

                if (laoder.isStart()) {
                    laoder.stop();
                }

                // Turns the sync button into its done look; this branch is reached only when the
                // result is not notconnected.
                sync.setBackgroundDrawable(context.getDrawable(R.drawable.button_vert5));
                sync.setImageResource(R.drawable.ic_done_white_36dp);
            }
        }
        // Releases the lock taken at the start of doInBackground, on both the connected and the
        // notconnected path.
        SingletonTask.getInstance().debloque();
        Log.e("REST : ", s);
    }

    private void writeToFile(String data) {
        try {
            OutputStream outputStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "get.txt"));
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Locks SingletonTask before any network work; the matching release is at the end of
        // onPostExecute.
        SingletonTask.getInstance().bloque();
        // params[0] is the server base URL; every request path in this class is appended to it.
        String url = params[0];
        // The modepro parameter selects the error handling. OUI uses modeProduction, which turns
        // any exception into notconnected; any other value uses modeDevlopement, which lets
        // exceptions leave doInBackground.
        String modepro = PresentationUtils.getParametre(context, "modepro").getValeur();
        if ("OUI".equals(modepro)) {
            modeProduction(url);
        } else {
            modeDevlopement(url);
        }
        return result;
    }

    private void modeProduction(String url) {
        StringBuilder builder = new StringBuilder();
        // The test URL is the base plus URL_TESTCONNEXION, and only the exact body true counts as
        // a working server; null or any other text gives notconnected.
        builder.append(url).append(ConstantREST.URL_TESTCONNEXION);

        try {
            String test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
            if (test != null) {
                if (test.equals("true")) {
                    // result becomes connected only after the whole import returns. An exception
                    // inside the import jumps to the catch and yields notconnected, while whatever
                    // the import had already written stays.
                    getSyncronisationData(url);
                    result = "connected";
                } else {
                    result = "notconnected";
                }
            } else {
                result = "notconnected";
            }
        } catch (Exception e) {
            result = "notconnected";
        }
    }

    /**
     * Same steps as modeProduction but without the try, so a failure in the test call or in the
     * import propagates out of doInBackground instead of producing notconnected.
     */
    private void modeDevlopement(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_TESTCONNEXION);
        String test = RESTFactory.getInctance().getAbstractREST(context).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
        if (test != null) {
            if (test.equals("true")) {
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
     * Builds the synchronisation request from local parameters, downloads one snapshot, runs the
     * imports in dependency order and then fetches images.
     */
    public void getSyncronisationData(String url) {
        // The depot value becomes the first path segment. dateUpdate is the product watermark that
        // importImagesProduits stored at the end of the previous run, or empty before any run.
        Parametre p = PresentationUtils.getParametre(context, "depot");
        Parametre date = PresentationUtils.getParametre(context, "dateUpdate");
        boolean b;

        String downloadbl = PresentationUtils.getParametre(context, "downloadbl").getValeur();

        // b carries the downloadbl flag as the boolean path segment; onPostExecute reads the same
        // parameter to decide whether to delete local bons de livraison.
        if ("OUI".equals(downloadbl)) {
            b = true;
        } else {
            b = false;
        }

        // The in values of the ch and tr SynchronisationIO rows are sent to the server.
        // importChargement and importTournne later overwrite them with the last local chargement
        // and tournee, so each request carries what the previous run left.
        SynchronisationIO ioch = SynchronisationUtiles.getUtils(context).getSynchronisationIO("ch");
        SynchronisationIO iotr = SynchronisationUtiles.getUtils(context).getSynchronisationIO("tr");

        StringBuilder builder = new StringBuilder();
        // Example: depot 3, ch in 12, tr in 5, downloadbl OUI and an empty dateUpdate give
        // base/tourneeServiceExtService/syncronisation/3/12/5/true/'' with two single quotes. With
        // a stored date, that date string takes the place of the quotes.
        if (!"".equals(date.getValeur())) {
            builder.append(url).append("/tourneeServiceExtService/syncronisation/" + p.getValeur() + "/" + ioch.getIn() + "/" + iotr.getIn() + "/" + b + "/" + date.getValeur());
        } else {
            builder.append(url).append("/tourneeServiceExtService/syncronisation/" + p.getValeur() + "/" + ioch.getIn() + "/" + iotr.getIn() + "/" + b + "/''");
        }

        // A null DTO skips every import, but the two image downloads below still run against the
        // rows already stored locally.
        SyncronisationDTO dto = RESTFactory.getInctance().getAbstractREST(context).getObject(SyncronisationDTO.class, builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);

        if (dto != null) {

            // Order matters. Products look up families by code. Stock, loading lines, price-list
            // lines and bon lines all resolve products by code. Clients need sectors and price
            // lists. Tours and bons need clients. Moving a call earlier can leave those references
            // null.
            importSociete(dto.getListSociete());
            importUsers(dto.getListUser());
            importSecteur(dto.getListSecteur());
            importFamaille(dto.getListFamillePrestation());
            importMultiPrix(dto.getListMultiprix());
            importProduits(dto.getListPrestation());
            importProduitsDeDepot(dto.getListLigneDepotPrestation());
            importChargement(dto.getListChargementDechargement(), ioch);
            importClient(dto.getListClient());
            importTournne(dto.getListTournee(), iotr);
            importBonLivraisonByTournne(dto.getListBonLivraison());
            importBonRetoureByTournne(dto.getListBonRetour());
            importLigneMultiPrix(dto.getListLigneMultiprix());
            importCategourie(dto.getListReference());
            // The four counters come last. Each one sets the next local number for its document
            // type from the server's last code, or resets it to 1 when the server sends none.
            getLastBL(dto.getLastBL());
            getLastBC(dto.getLastBC());
            getLastBRT(dto.getLastBRT());
            getLastAVR(dto.getLastAvarie());
        }

        // Images come after the imports because both queries read rows just written.
        // importImagesProduits also advances dateUpdate for the next request, which is why the URL
        // above was built first.
        importImagesProduits(url);
        importImagesClient(url);

    }

    private void importSociete(List<SocieteDTO> list) {
        ArrayList<Societe> societes = new ArrayList<>();
        // Every DTO is mapped, but only the first one is stored. It either overwrites the first
        // local company, reusing that row's id so the update targets it, or is saved as the only
        // company when none exists.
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
                // Imported companies are always stored as active.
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
                // A service failure is only printed; the import continues with users.
                e.printStackTrace();
            }
        }
    }

    private void importCategourie(List<Reference> list) {
        ArrayList<Categourie> listSave = new ArrayList<>();
        ArrayList<Categourie> listUpdate = new ArrayList<>();

        if (list != null && list.size() > 0) {
            // Categories keep the server id as the local id, so existence is checked by that id
            // and an update needs no extra lookup.
            for (Reference dto : list) {
                Categourie categourie = new Categourie();
                categourie.setIdCategourie(dto.getId());
                categourie.setLibelle(dto.getLibelle());
                if (VerificationObject.categourieExiste(dto.getId(), context)) {
                    listUpdate.add(categourie);
                } else {
                    listSave.add(categourie);
                }
            }
            // Both batch calls run even when one of the two lists is empty.
            FactoryService.getInstance().getCategourieService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getCategourieService(context).updateWithTransaction(listUpdate);
        }
    }

    private void importSecteur(List<SecteurDTO> list) {
        ArrayList<Secteur> listSave = new ArrayList<Secteur>();
        ArrayList<Secteur> listUpdate = new ArrayList<Secteur>();

        if (list != null && list.size() > 0) {
            for (SecteurDTO dto : list) {
                Secteur secteur = new Secteur();
                secteur.setIdSecteur(dto.getIdSecteur());
                secteur.setCodeSecteur(dto.getCodeSecteur());
                secteur.setEtat(dto.getEtat());
                secteur.setLibelle(dto.getLibelle());

                // Only sectors whose etat is true are saved or updated. A sector switched off on
                // the server is skipped, so its local row, if any, keeps its old values.
                if (secteur.getEtat()) {
                    if (VerificationObject.secteurExiste(secteur.getIdSecteur(), context)) {
                        listUpdate.add(secteur);
                    } else {
                        listSave.add(secteur);
                    }
                }
            }
            FactoryService.getInstance().getSecteurService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getSecteurService(context).updateWithTransaction(listUpdate);
        }
    }


    private void importFamaille(List<FamillePrestationDTO> list) {

        ArrayList<FamillePrestation> listSave = new ArrayList<FamillePrestation>();
        ArrayList<FamillePrestation> listUpdate = new ArrayList<FamillePrestation>();

        if (list != null && list.size() > 0) {
            for (FamillePrestationDTO f : list) {

                FamillePrestation fp = new FamillePrestation();

                fp.setCode(f.getCode_famille());
                fp.setLibelle_famille(f.getLibelle_famille());

                // Families are matched by code rather than id. An existing family gets its local
                // id copied in before the update, while a new one gets its id from the save.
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


    private void importMultiPrix(List<MultiprixDTO> list) {
        ArrayList<Multiprix> listSave = new ArrayList<>();
        ArrayList<Multiprix> listUpdate = new ArrayList<>();
        if (list != null && list.size() > 0) {

            for (MultiprixDTO dto : list) {
                Multiprix multiprix = new Multiprix();
                // Price lists keep the server id, which the existence check and the later
                // getMultiprixById lookups rely on.
                multiprix.setIdMultiprix(dto.getIdMultiprix());
                multiprix.setLibelle(dto.getLibelle());

                if (VerificationObject.multiPrixExiste(multiprix.getIdMultiprix(), context)) {
                    listUpdate.add(multiprix);
                } else {
                    listSave.add(multiprix);
                }
            }
            FactoryService.getInstance().getMultiprixService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getMultiprixService(context).updateWithTransaction(listUpdate);
        }
    }


    private void importLigneMultiPrix(List<LigneMultiprixDTO> list) {
        ArrayList<LigneMultiprix> listSave = new ArrayList<>();
        ArrayList<LigneMultiprix> listUpdate = new ArrayList<>();
        if (list != null && list.size() > 0) {

            for (LigneMultiprixDTO dto : list) {

                LigneMultiprix lignemultiprix = new LigneMultiprix();
                // The server id is narrowed with intValue to the local int key.
                lignemultiprix.setIdLigneMultiprix(dto.getIdLigneMultiprix().intValue());
                // The product and the price list are read back from local tables, so this import
                // must follow importProduits and importMultiPrix. A code or id with no local match
                // leaves that reference null on the line.
                lignemultiprix.setPrestation(prestationByCode(dto.getPrestation().getCode_formation()));
                lignemultiprix.setPrix(dto.getValeur());

                lignemultiprix.setMultiprix(getMultiprixById(dto.getMultiprix().getIdMultiprix()));

                if (VerificationObject.ligneMultiPrixExiste(lignemultiprix.getIdLigneMultiprix(), context)) {
                    listUpdate.add(lignemultiprix);
                } else {
                    listSave.add(lignemultiprix);
                }

            }
            FactoryService.getInstance().getLigneMultiprixService(context).createWithTransaction(listSave);
            FactoryService.getInstance().getLigneMultiprixService(context).updateWithTransaction(listUpdate);
        }
    }

    /**
     * Returns null when findById throws ServiceException, after printing the trace; callers store
     * whatever comes back as the reference.
     */
    private Multiprix getMultiprixById(int id) {
        Multiprix multiprix = null;
        try {
            multiprix = FactoryService.getInstance().getMultiprixService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return multiprix;
    }

    /**
     * Same pattern as getMultiprixById, used by importClient for the client's sector.
     */
    private Secteur getSecteurById(int id) {
        Secteur secteur = null;
        try {
            secteur = FactoryService.getInstance().getSecteurService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return secteur;
    }


    private void importClient(List<ClientDTO> list) {

        // The cl counter row is read first and updated at the end, even when the list is null or
        // empty.
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("cl");
        ArrayList<Tier> tiersSave = new ArrayList<Tier>();
        ArrayList<Tier> tiersUpdate = new ArrayList<Tier>();

        if (list != null && list.size() > 0) {
            for (ClientDTO f : list) {
                Tier t = new Tier();

                TypeTier typeTier = new TypeTier();
                // Every imported client gets type tier 1, the same type that getClientByCode and
                // importImagesClient filter on.
                typeTier.setIdType(1);

                // Clients coming from the server are marked neither selected nor new.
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
                t.setCreance(f.getCreance());
                t.setSoldeinitial(f.getCreanceInitial());
                t.setLatitude(f.getLat());
                t.setLongtitude(f.getLng());
                t.setActivate(f.isEtat());
                t.setPhotopath(f.getPhotopath());

                if (f.getMultiprix() != null) {
                    t.setMultiprix(getMultiprixById(f.getMultiprix().getIdMultiprix()));
                }
                // A client without a sector is attached to local sector 1000; getSecteurById
                // returns null if that row is absent or the lookup fails.
                if (f.getSecteur() != null) {
                    t.setSecteur(getSecteurById(f.getSecteur().getIdSecteur()));
                } else {
                    t.setSecteur(getSecteurById(1000));
                }

                // Matching is by client code. An existing client keeps its local id so the update
                // hits its row instead of creating a second one.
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


        try {
            // The in value of cl becomes the last tier of type 1 after the saves, so it reflects
            // the clients just imported.
            int last = LastAndNextObject.getObject(context).lastTier(1);
            io.setIn(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    private void importImagesClient(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_GET_IMAGECLIENT);

        try {
            // Only active type-1 clients whose photopath is not the empty string are considered;
            // under SQL comparison rules a null photopath also fails the ne test.
            List<Tier> list = FactoryService.getInstance().getTierService(context).getQueryBuilder().where()
                    .eq("typetier", 1).and().eq("activate", true)
                    .and().ne("photopath", "")
                    .query();

            // Photos live in the app cache under client/img, one file per local tier id with no
            // extension; mkdirs creates both levels on first use.
            File dir = new File(context.getCacheDir(), "client/img");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            for (Tier t : list) {
                File f = new File(dir, String.valueOf(t.getIdTier()));
                // An existing file is kept, so each client's photo is fetched once per id; the
                // download is repeated only after the cache file is gone.
                if (!f.exists()) {
                    // The photo URL is the base plus URL_GET_IMAGECLIENT plus the client code; a
                    // null body writes nothing.
                    byte[] bytes = RESTFactory.getInctance().getAbstractREST(context).getFile(builder.toString() + t.getCode(), ConstantREST.USER, ConstantREST.PASSWORD);
                    if (bytes != null) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void importUsers(List<UserDTO> list) {

        ArrayList<User> usersSave = new ArrayList<User>();
        ArrayList<User> usersUpdate = new ArrayList<User>();

        if (list != null && list.size() > 0) {
            // Users keep the server id. A findById failure counts as absent, which sends the user
            // to the save list.
            for (UserDTO u : list) {
                User user = new User();

                user.setIdUser(u.getIdUser());
                user.setLoginUser(u.getLoginUser());
                user.setNomPrenom(u.getNomPrenom());
                user.setPasswordUser(u.getPasswordUser());
                // mapRole may save the role as a side effect, before the users themselves are
                // written.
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

    private User getUserById(int id) {
        User u = null;
        try {
            u = FactoryService.getInstance().getUserService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return u;
    }

    private Role getRoleById(int id) {
        Role role = null;

        try {
            role = FactoryService.getInstance().getRoleService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * The role's code string is parsed as its integer id, so it must be numeric or
     * Integer.parseInt throws. A missing role is saved first. Either way a fresh Role with that id
     * and label is returned, and the stored label of an existing role is left as it was.
     */
    private Role mapRole(RoleDTO role) {
        Role r;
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

    private void importProduits(List<PrestationDTO> listDTO) {
        // The pr row is updated through its out field, unlike the in fields used for ch, tr and
        // cl.
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("pr");
        ArrayList<Prestation> prestationsSave = new ArrayList<Prestation>();
        ArrayList<Prestation> prestationsUpdate = new ArrayList<Prestation>();

        if (listDTO != null && listDTO.size() > 0) {
            for (PrestationDTO p : listDTO) {
                Prestation pr = new Prestation();
                pr.setDateUpdate(p.getDateUpdate());
                pr.setPrix_achat(p.getPrixAchat());
                // Both purchase price fields take the same server value.
                pr.setDernierPrixAchat(p.getPrixAchat());
                pr.setQuantiteMin(p.getQuantiteMin());
                pr.setCode(p.getCode_formation());
                // Stock is set to 0.0 on every import. importProduitsDeDepot then writes the
                // quantity for products listed in the depot, so products absent from that list
                // stay at zero after the update.
                pr.setQuantiteStock(0.0);
                pr.setCodeBare(p.getCodeBare());
                // An empty or null file name from the server is not copied onto the product.
                if (p.getFileName() != null && !p.getFileName().equals("")) {
                    pr.setFileName(p.getFileName());
                }
                pr.setDate_debut(p.getDate_debut());
                pr.setDate_fin(p.getDate_fin());
                pr.setPrix_unitaire_ht(p.getPrix_unitaire_ht());
                pr.setLibelle(p.getLibelle());
                pr.setActivate(p.getActiverPrestation());
                pr.setDescription(p.getDescription());

                // TVA is matched by value, with a null value treated as 0. An unknown rate is
                // saved, and the product then takes the row returned by lastTva after that save.
                // If the save throws, the trace is printed and lastTva is still called.
                if (p.getTta() != null) {
                    double valeurtva = 0;
                    if (p.getTta().getValeur() != null) {
                        valeurtva = p.getTta().getValeur();
                    }

                    Tva tva = VerificationObject.tvaExsist(valeurtva, context);

                    if (tva != null) {
                        pr.setTva(tva);
                    } else {
                        Tva t = new Tva();
                        t.setValeur(valeurtva);

                        try {
                            FactoryService.getInstance().getTvaService(context).save(t);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        pr.setTva(LastAndNextObject.getObject(context).lastTva());

                    }
                }

                if (p.getFamille() != null) {
                    FamillePrestation famillePrestation = new FamillePrestation();
                    famillePrestation.setCode(p.getFamille().getCode_famille());
                    famillePrestation.setLibelle_famille(p.getFamille().getLibelle_famille());
                    // The family is looked up by code. A missing one is saved and given the id
                    // from lastFamaille so that the product can refer to it. If that save throws,
                    // the product is stored with no family.
                    FamillePrestation fm = getFamillePrestationByCode(famillePrestation.getCode());
                    if (fm == null) {
                        try {
                            FactoryService.getInstance().getFamillePrestationService(context).save(famillePrestation);
                            famillePrestation.setIdFamillePrestation(LastAndNextObject.getObject(context).lastFamaille());
                            pr.setFamillePrestation(famillePrestation);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pr.setFamillePrestation(fm);
                    }
                }

                // Products are matched by code, and an update reuses the local id, so rows
                // referring to the product keep pointing at it.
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

        try {
            // Runs even when no products arrived, so out always reflects the last local product.
            int last = LastAndNextObject.getObject(context).lastProduit();
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    private void importImagesProduits(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append(ConstantREST.URL_IMAGE_PRODUIRT);
        Parametre date = PresentationUtils.getParametre(context, "dateUpdate");

        try {
            List<Prestation> list;
            // With no stored dateUpdate, every product with a fileName is fetched. Otherwise only
            // products whose dateUpdate, cast to an integer, is greater than the stored date as
            // epoch milliseconds from getTime are fetched.
            if ("".equals(date.getValeur())) {
                list = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where()
                        .isNotNull("fileName")
                        .query();
            } else {
                Date d = DateUtiles.getDateString(date.getValeur());
                list = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where()
                        .isNotNull("fileName").and().raw("cast(`dateUpdate` as INTEGER) > " + d.getTime())
                        .query();
            }
            // Product images sit in the app cache under Produit/img, named by the local product
            // id.
            File dir = new File(context.getCacheDir(), "Produit/img");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Unlike client photos, the selected product images are always downloaded again and
            // overwrite the existing file.
            for (Prestation p : list) {

                byte[] bytes = RESTFactory.getInctance().getAbstractREST(context).getFile(builder.toString() + p.getCode(), ConstantREST.USER, ConstantREST.PASSWORD);
                if (bytes != null) {
                    File f = new File(dir, String.valueOf(p.getIdPrestation()));
                    try (FileOutputStream fos = new FileOutputStream(f)) {
                        fos.write(bytes);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The new watermark is the largest dateUpdate over all local products, not only the
            // fetched ones. It is sent in the next synchronisation URL and narrows the next image
            // query. Any exception before the update leaves the old value in place.
            Date max = FactoryService.getInstance().getPrestationService(context).maxOfFieldItem("dateUpdate").getDateUpdate();
            date.setValeur(DateUtiles.dateComplet(max));
            FactoryService.getInstance().getParametreService(context).update(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first family with this code, or null when none exists or the query throws
     * SQLException.
     */
    private FamillePrestation getFamillePrestationByCode(String code) {
        FamillePrestation famillePrestation = null;

        try {
            famillePrestation = FactoryService.getInstance().getFamillePrestationService(context).getQueryBuilder().where().eq("code", code)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return famillePrestation;
    }

    /**
     * Returns the first product with this code, or null when none exists or the query fails. Every
     * line mapping in this class resolves products through it.
     */
    private Prestation prestationByCode(String code) {
        Prestation p = null;
        try {
            p = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("code", code)
                    .queryForFirst();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Only tiers of type 1 are searched, so a tier of another type with the same code is never
     * returned.
     */
    private Tier getClientByCode(String code) {
        Tier tier = null;
        try {
            tier = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 1)
                    .and().eq("code", code).
                            queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tier;
    }

    private void importChargement(List<ChargementDechargementDTO> dtos, SynchronisationIO io) {
        Map<Integer, ArrayList<LigneChargement>> map = new HashMap<Integer, ArrayList<LigneChargement>>();
        ArrayList<Chargement> chargements = new ArrayList<Chargement>();
        if (dtos != null && dtos.size() > 0) {

            for (ChargementDechargementDTO dto : dtos) {
                Chargement chargement = new Chargement();
                // The server id becomes the local chargement id and also keys the map of lines.
                chargement.setIdChargement(dto.getIdChargementDechargement());
                // Imported chargements are stored with type true, the same value passed to
                // lastChargement below.
                chargement.setType(true);
                chargement.setDate(dto.getDate());
                // A DTO without a numero is dropped together with its lines.
                if (dto.getNumroChargement() != null) {
                    chargement.setNumerochargement(dto.getNumroChargement());
                    chargements.add(chargement);
                    map.put(chargement.getIdChargement(), mapLignes(dto.getLigneDepotChargement(), chargement));
                }
            }

            // Chargements are only created here, with no existence check, unlike the reference
            // imports above.
            FactoryService.getInstance().getChargementService(context).createWithTransaction(chargements);

            ArrayList<LigneChargement> listLignes = new ArrayList<LigneChargement>();

            // Lines are saved after their headers. The map holds one list per chargement id, so
            // two DTOs with the same id keep only the later DTO's lines.
            for (ArrayList<LigneChargement> list : map.values()) {
                listLignes.addAll(list);
            }

            FactoryService.getInstance().getLigneChargementService(context).createWithTransaction(listLignes);
        }

        try {
            // The in value of ch becomes the last chargement of type true, which the next request
            // sends back to the server.
            int last = LastAndNextObject.getObject(context).lastChargement(true);
            io.setIn(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds lines that point at the given chargement. The product is found by code, or left null
     * when the DTO has no product or the code is unknown locally.
     */
    private ArrayList<LigneChargement> mapLignes(Set<LigneChargementDTO> lines, Chargement chargement) {
        ArrayList<LigneChargement> list = new ArrayList<LigneChargement>();
        LigneChargement lc;
        for (LigneChargementDTO l : lines) {
            lc = new LigneChargement();
            lc.setChargement(chargement);
            lc.setQuntite(l.getQuantite());
            if (l.getPrestation() != null) {
                lc.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
            }
            list.add(lc);
        }
        return list;
    }

    private void importTournne(List<TourneeDTO> dtos, SynchronisationIO io) {

        Map<Integer, ArrayList<LigneTierTournee>> map = new HashMap<Integer, ArrayList<LigneTierTournee>>();
        ArrayList<Tournee> tournees = new ArrayList<Tournee>();

        if (dtos != null && dtos.size() > 0) {
            for (TourneeDTO dto : dtos) {
                Tournee t = new Tournee();
                t.setIdTournee(dto.getIdTournee().intValue());
                t.setLibelle(dto.getLebelle());
                t.setDate(dto.getDate());
                // The local numero starts at 0 and nonvisite at the number of client lines, so
                // every client of the tour starts as not visited.
                t.setNumero(0);
                Set<LigneTourneeClientDTO> lines = dto.getLigneTourneeClient();
                if (lines != null) {
                    t.setNonvisite(lines.size());
                } else {
                    t.setNonvisite(0);
                }


                // Finished tours are skipped entirely, lines included, and their ids are not added
                // to ids.
                if (!dto.isTerminer()) {
                    tournees.add(t);
                    map.put(t.getIdTournee(), mapLignes(dto.getLigneTourneeClient(), t));
                    ids.add(t.getIdTournee());
                }
            }

            FactoryService.getInstance().getTourneeService(context).createWithTransaction(tournees);

            ArrayList<LigneTierTournee> listlignes = new ArrayList<LigneTierTournee>();

            for (ArrayList<LigneTierTournee> list : map.values()) {
                if (list != null && list.size() > 0) {
                    listlignes.addAll(list);
                }
            }

            // Lines are batch-saved only when at least one kept tour has lines.
            if (listlignes.size() > 0) {
                FactoryService.getInstance().getLigneTierTourneeService(context).createWithTransaction(listlignes);
            }
        }

        try {
            // The in value of tr becomes the last local tournee, to be sent in the next request.
            int last = LastAndNextObject.getObject(context).lastTournee();
            io.setIn(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }


    }

    /**
     * Each line keeps the server line id as idServeur, starts in etat 2 with no signature, and
     * points at the tour object that is saved before the lines.
     */
    private ArrayList<LigneTierTournee> mapLignes(Set<LigneTourneeClientDTO> lines, Tournee tournee) {
        ArrayList<LigneTierTournee> list = new ArrayList<LigneTierTournee>();
        LigneTierTournee lt;
        if (lines != null && lines.size() > 0) {
            for (LigneTourneeClientDTO l : lines) {
                lt = new LigneTierTournee();
                lt.setIdServeur(l.getIdLigneTourneeClient());
                lt.setTournee(tournee);

                Etat etat = new Etat();
                etat.setIdEtat(2);
                lt.setEtat(etat);

                // The client is resolved locally by code, and its code is added to codes even when
                // that lookup returns null.
                if (l.getClient() != null) {
                    lt.setTier(getClientByCode(l.getClient().getCode_client()));
                    codes.add(l.getClient().getCode_client());

                }

                lt.setSignature(false);

                list.add(lt);
            }
        }
        return list;
    }


    private ClientDTO mapClient(Tier t) {
        ClientDTO f = new ClientDTO();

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

        if (t.getMultiprix() != null) {
            MultiprixDTO multiprixDTO = new MultiprixDTO();
            multiprixDTO.setIdMultiprix(t.getMultiprix().getIdMultiprix());
            multiprixDTO.setLibelle(t.getMultiprix().getLibelle());
            multiprixDTO.setEtat(true);

            f.setMultiprix(multiprixDTO);
        }

        if (t.getSecteur() != null && !"NON".equals(t.getSecteur().getLibelle())) {
            SecteurDTO secteurDTO = new SecteurDTO();
            secteurDTO.setIdSecteur(t.getSecteur().getIdSecteur());
            secteurDTO.setCodeSecteur(t.getSecteur().getCodeSecteur());
            secteurDTO.setLibelle(t.getSecteur().getLibelle());
            f.setSecteur(secteurDTO);
        }
        return f;
    }

    private UserDTO mapUser(User user) {
        UserDTO dto = new UserDTO();
        dto.setPasswordUser(user.getPasswordUser());
        dto.setNomPrenom(user.getNomPrenom());
        dto.setLoginUser(user.getLoginUser());
        dto.setIdUser(user.getIdUser());
        RoleDTO roleDTO = new RoleDTO();
        roleDTO.setLibelle(user.getRole().getLibelle());
        dto.setRole(roleDTO);
        return dto;
    }


    private void importProduitsDeDepot(List<LigneDepotPrestationDTO> listDTO) {
        ArrayList<Prestation> prestationsUpdate = new ArrayList<Prestation>();

        // Only quantiteStock of products already known locally is changed. Depot lines whose code
        // is unknown are ignored, and a null quantity leaves the 0.0 set by importProduits.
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
     * With downloadbl "OUI", all local bons de livraison are deleted in onPostExecute just before
     * the imported ones are saved; the same flag was sent to the server as the boolean URL
     * segment. The imported bons are not saved here but in onPostExecute.
     */
    private void importBonLivraisonByTournne(List<BonLivraisonDTO> dtos) {
        Map<Integer, ArrayList<LigneBonLivraison>> map = new HashMap<Integer, ArrayList<LigneBonLivraison>>();

        if (dtos != null && dtos.size() > 0) {
            for (BonLivraisonDTO b : dtos) {

                BonLivraison bl = new BonLivraison();
                bl.setNumerobonlivraison(b.getNumeroBonLivraison());
                bl.setDateBonLivraison(b.getDateBonLivraison());
                bl.setDate(b.getDateBonLivraison());
                bl.setMontantRemise(b.getMontantRemise());
                bl.setCode(b.getCode());
                // The numero doubles as the local id and keys the line map, while deduplication
                // below uses the code.
                bl.setIdBonLivraison(b.getNumeroBonLivraison());
                bl.setMontant_non_regle(b.getMontantRestARegler());
                bl.setMontant_regle(b.getVerssement());
                bl.setMontant_ttc(b.getMontantBonLivraison());
                // TVA is set to zero and montant_ttc equals the total, so the statistics in
                // onPostExecute receive the full amount as TTC with zero TVA.
                bl.setMontantTva(0.0);
                bl.setMontantBonLivraison(b.getMontantBonLivraison());
                bl.setNom_client(b.getNom_client());
                // getClient must be non-null on every DTO; the client is resolved locally by code
                // and may be null if it was not imported.
                bl.setTier(getClientByCode(b.getClient().getCode_client()));
                bl.setModifiable(false);

                // Example: two DTOs with code C1 in one run. The first is kept with its lines, and
                // the second is ignored because numbl already holds C1.
                if (!numbl.contains(bl.getCode())) {
                    bonLivraisons.add(bl);
                    map.put(bl.getIdBonLivraison(), mapLignes(b.getDetailPrestationBonLivraison(), bl));
                }

                numbl.add(b.getCode());
            }

            // Lines are collected into the instance set for onPostExecute. Two kept bons with the
            // same numero share one map key, so only the later bon's lines remain.
            for (ArrayList<LigneBonLivraison> list : map.values()) {
                ligneBonLivraisons.addAll(list);
            }
        }
    }

    /**
     * Overload of mapLignes picked by the list of detail DTOs. Each detail must carry a product,
     * which is resolved by code from local products.
     */
    private ArrayList<LigneBonLivraison> mapLignes(ArrayList<DetailPrestationBonLivraisonDTO> lines, BonLivraison bonLivraison) {
        ArrayList<LigneBonLivraison> list = new ArrayList<LigneBonLivraison>();
        LigneBonLivraison lb;
        if (lines != null && lines.size() > 0) {
            for (DetailPrestationBonLivraisonDTO l : lines) {
                lb = new LigneBonLivraison();
                lb.setBonLivraison(bonLivraison);
                lb.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
                lb.setValeurTva(l.getValeurTva());
                lb.setQuantite(l.getQuantite());
                lb.setPrix_unitaire(l.getPrixVente());
                lb.setDetail_prestation(l.getDetail_prestation());

                // A missing discount is stored as 0.0 rather than null.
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
     * Unlike bons de livraison, all local bons de retour are always deleted in onPostExecute before
     * the imported ones are saved, whatever downloadbl says. They arrive as BonLivraisonDTO and are
     * always marked as not avarie.
     */
    private void importBonRetoureByTournne(List<BonLivraisonDTO> dtos) {

        Map<Integer, ArrayList<LigneBonRetour>> map = new HashMap<Integer, ArrayList<LigneBonRetour>>();

        if (dtos != null && dtos.size() > 0) {
            for (BonLivraisonDTO b : dtos) {

                BonRetour br = new BonRetour();
                br.setAvarie(false);
                br.setDateBonRetour(b.getDateBonLivraison());
                br.setCode(b.getCode());
                // As for bons de livraison, the numero serves as the local id and the map key,
                // while the code drives the deduplication through numbrt.
                br.setIdBonRetour(b.getNumeroBonLivraison());
                br.setMontant_non_regle(b.getMontantRestARegler());
                br.setMontant_regle(b.getVerssement());
                br.setMontantTtc(b.getMontantBonLivraison());
                br.setMontantTVA(0.0);

                // getClient must be non-null on every DTO; an unknown client code leaves the tier
                // null.
                br.setTier(getClientByCode(b.getClient().getCode_client()));

                if (!numbrt.contains(br.getCode())) {
                    bonRetours.add(br);
                    map.put(br.getIdBonRetour(), mapLignesReour(b.getDetailPrestationBonLivraison(), br));
                }

                numbrt.add(b.getCode());

            }

            for (ArrayList<LigneBonRetour> list : map.values()) {
                ligneBonRetours.addAll(list);
            }
        }
    }

    private ArrayList<LigneBonRetour> mapLignesReour(ArrayList<DetailPrestationBonLivraisonDTO> lines, BonRetour bonRetour) {
        ArrayList<LigneBonRetour> list = new ArrayList<LigneBonRetour>();
        LigneBonRetour lb;
        if (lines != null && lines.size() > 0) {
            for (DetailPrestationBonLivraisonDTO l : lines) {
                lb = new LigneBonRetour();
                lb.setBonRetour(bonRetour);
                lb.setPrestation(prestationByCode(l.getPrestation().getCode_formation()));
                // TVA, quantity and price go into refTva, unitee and prixUnitaire; no discount is
                // carried over to return lines.
                lb.setRefTva(l.getValeurTva());
                lb.setUnitee(l.getQuantite());
                lb.setPrixUnitaire(l.getPrixVente());


                list.add(lb);

            }
        }
        return list;
    }

    /**
     * The Sequence row with pc bl holds the next number. The part of the last code before the
     * first slash, with every BL removed, is parsed and incremented. Example: BL42/7 gives BL42,
     * then 42, so the sequence becomes 43. When the server sends no last bon, the sequence
     * restarts at 1.
     */
    private void getLastBL(BonLivraisonDTO dto) {
        if (dto != null) {

            Sequence sequence = null;
            try {
                sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc", "bl").queryForFirst();
                String code = dto.getCode().split("/")[0];
                code = code.replace("BL", "");
                // The remaining text must be digits, or parseInt throws. The sequence row must
                // exist, since the value is set on the object returned by queryForFirst.
                sequence.setValeur(Integer.parseInt(code) + 1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);

            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }

        } else {

            Sequence sequence = null;
            try {
                sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc", "bl").queryForFirst();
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
     * Same scheme for the pc bc row with prefix BC. Example: BC9/1 gives 9, so the next number is
     * 10, and a null DTO resets it to 1.
     */
    private void getLastBC(BonLivraisonDTO dto) {
        if (dto != null) {
            Sequence sequence = null;
            try {
                sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc", "bc").queryForFirst();
                String code = dto.getCode().split("/")[0];
                code = code.replace("BC", "");
                sequence.setValeur(Integer.parseInt(code) + 1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);

            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {

            Sequence sequence = null;
            try {
                sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc", "bc").queryForFirst();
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
     * Same scheme for the pc brt row, removing BRT. Example: BRT15/2 gives 15, so the next number
     * is 16, and a null DTO resets it to 1.
     */
    private void getLastBRT(BonLivraisonDTO dto) {

        if (dto != null) {
            Sequence sequence = null;
            try {
                sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc", "brt").queryForFirst();
                String code = dto.getCode().split("/")[0];
                code = code.replace("BRT", "");
                sequence.setValeur(Integer.parseInt(code) + 1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);

            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }

        } else {

            Sequence sequence = null;

            try {
                sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc", "brt").queryForFirst();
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
     * Same scheme for the pc avr row, using the lastAvarie DTO and removing AVR. Example: AVR7/3
     * gives 7, so the next number is 8, and a null DTO resets it to 1.
     */
    private void getLastAVR(BonLivraisonDTO dto) {

        if (dto != null) {
            Sequence sequence = null;
            try {
                sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc", "avr").queryForFirst();
                String code = dto.getCode().split("/")[0];
                code = code.replace("AVR", "");
                sequence.setValeur(Integer.parseInt(code) + 1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);

            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }

        } else {

            Sequence sequence = null;

            try {
                sequence = FactoryService.getInstance().getSequenceService(context).getQueryBuilder().where().eq("pc", "avr").queryForFirst();
                sequence.setValeur(1);
                FactoryService.getInstance().getSequenceService(context).update(sequence);

            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

}
