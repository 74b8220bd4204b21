/*
 * Gathers local records for CSV export and feeds numbered CSV files from the synchronization
 * folder on external storage into import tasks. Progress for each kind of record is kept in
 * SynchronisationIO rows looked up by a short key. Partial exports select ids from one past the
 * key's out marker up to an upper bound, while the _all variants pass every record, and both hand
 * the list to an AsyncTask with the caller's RotateLoading or a new ProgressDialog. Imports list
 * the folder, keep names shaped kind_number_import.csv, start a task for each number that is zero
 * or above the key's in marker, and store that number as the new in marker. The marker rows must
 * exist, as deleteSynchronisationIO creates them, before any export or import reads them; the many
 * delete methods empty tables through the shared DatabaseHelper.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.helper.DatabaseHelper;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportAll;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportBondeCommande_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportBondeReception_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportBoneLivraison_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportClients_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportFactures_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportFournisseurs_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportInventaires_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportPaiment;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportProduits_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportBondeCommande_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportBondeLivraison_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportBondeReception_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportClients_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportFactures_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportFournisseurs_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportInventaires_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportPrestations_senc;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description Classe permet de gérer la synchronisation
 *
 */
public class SynchronisationUtiles {

    /**
     * Context for every database, service and dialog call; it is the one passed on the first
     * getUtils call and is never replaced afterwards.
     */
    private Context context;
    /**
     * Shared instance, created lazily by getUtils and kept for the life of the process.
     */
    private static SynchronisationUtiles utils = null;

    /**
     * Private so that getUtils is the only way to obtain an instance.
     */
    private SynchronisationUtiles(Context context) {
        this.context = context;
    }


    /**
     * Returns the shared instance, building it on the first call; the context given on any later
     * call is ignored, so dialogs and services keep using the first context.
     */
    public static SynchronisationUtiles getUtils(Context context) {
        if (utils == null) {
            utils = new SynchronisationUtiles(context);
        }
        return utils;
    }


    /**
     * SQLiteDatabase.delete with a null where clause removes every row of the table.
     */
    public void deleteSociete() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Societe", null, null);
    }

    public void deleteUser() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("User", null, null);
    }

    /**
     * Returns clients (typetier 1) whose idTier lies from one past the cl out marker up to the id
     * of the last row clientsAll returned, both ends included as SQL BETWEEN does. Example: out 10
     * and a last id of 14 select ids 11 to 14. When clientsAll finds no client its empty list is
     * returned as is and the marker is never read. On SQLException the trace is printed and null
     * is returned.
     */
    private List<Tier> clientsList() {
        List<Tier> clients = null;
        List<Tier> all = clientsAll();
        if (all.isEmpty()) {
            return all;
        }
        try {
            clients = FactoryService.getInstance()
                    .getTierService(context)
                    .getQueryBuilder()
                    .where()
                    .between("idTier", getSynchronisationIO("cl").getOut() + 1, all.get(all.size() - 1).getIdTier())
                    .and()
                    .eq("typetier", 1).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return clients;
    }

    /**
     * Every tier with typetier 1, in the order the query yields them; null when the query throws
     * SQLException.
     */
    private List<Tier> clientsAll() {
        List<Tier> clients = null;
        try {
            clients = FactoryService.getInstance()
                    .getTierService(context)
                    .getQueryBuilder()
                    .where()
                    .eq("typetier", 1).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return clients;
    }

    /**
     * Removes client tiers only; rows with typetier 2 are kept.
     */
    public void deleteAllclients() {
        DatabaseHelper.getHelper(context).getWritableDatabase().execSQL("delete from Tier where typetier = 1");
    }

    /**
     * Empties Secteur except the row whose idSecteur is 1000.
     */
    public void deleteAllsecteurs() {
        DatabaseHelper.getHelper(context).getWritableDatabase().execSQL("delete from Secteur where idSecteur != 1000");
    }

    public void deleteAllGPS() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("GpsCoordonne", null, null);
    }

    /**
     * Same window as clientsList for suppliers (typetier 2) and the fr marker: from out + 1 up to
     * the idTier of the last supplier. fournisseursAll runs once for the count and again for the
     * last element, so the supplier query executes twice on this path. Result is null on
     * SQLException.
     */
    private List<Tier> fournisseursList() {
        List<Tier> fourniseurs = null;
        int size = fournisseursAll().size();
        if (size > 0) {
            try {
                fourniseurs = FactoryService.getInstance()
                        .getTierService(context)
                        .getQueryBuilder()
                        .where()
                        .between("idTier", getSynchronisationIO("fr").getOut() + 1, fournisseursAll().get(size - 1).getIdTier())
                        .and()
                        .eq("typetier", 2).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the supplier count is zero; the unfiltered typetier 2 query runs and
            // its result is returned.
            try {
                fourniseurs = FactoryService.getInstance()
                        .getTierService(context)
                        .getQueryBuilder()
                        .where()
                        .eq("typetier", 2).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return fourniseurs;
    }

    /**
     * Every supplier tier (typetier 2); null when the query throws SQLException.
     */
    private List<Tier> fournisseursAll() {
        List<Tier> fourniseurs = null;
        try {
            fourniseurs = FactoryService.getInstance()
                    .getTierService(context)
                    .getQueryBuilder()
                    .where()
                    .eq("typetier", 2).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fourniseurs;
    }

    /**
     * Removes supplier tiers only; clients with typetier 1 stay.
     */
    public void deleteAllfournisseurs() {
        DatabaseHelper.getHelper(context).getWritableDatabase().execSQL("delete from Tier where typetier = 2");
    }

    /**
     * Products from one past the pr out marker up to the value LastAndNextObject.lastProduit
     * gives, inclusive. Example: out 0 and an upper bound of 25 return idPrestation 1 to 25. No
     * type filter applies here, unlike the tier queries.
     */
    private List<Prestation> prestationsList() {
        List<Prestation> prestations = null;
        try {
            prestations = FactoryService.getInstance()
                    .getPrestationService(context)
                    .getQueryBuilder()
                    .where()
                    .between("idPrestation", getSynchronisationIO("pr").getOut() + 1, LastAndNextObject.getObject(context).lastProduit()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return prestations;
    }

    /**
     * Every product through the service's getAll; null when it throws ServiceException.
     */
    private List<Prestation> prestationsAll() {
        List<Prestation> prestations = null;
        try {
            prestations = FactoryService.getInstance().getPrestationService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return prestations;
    }

    /**
     * Empties the Prestation table; families and VAT rates are cleared by their own methods.
     */
    public void deleteAllproduts() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Prestation", null, null);
    }

    public void deleteAllTva() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Tva", null, null);
    }

    /**
     * Every product family through the service; null on ServiceException.
     */
    private List<FamillePrestation> famillePrestationsAll() {
        List<FamillePrestation> famillePrestations = null;
        try {
            famillePrestations = FactoryService.getInstance().getFamillePrestationService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return famillePrestations;
    }

    public void deleteAllfamillePrestations() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("FamillePrestation", null, null);
    }

    /**
     * Receptions from one past the br out marker up to LastAndNextObject.lastIdBondereception,
     * inclusive; null on SQLException.
     */
    private List<BonReception> bonReceptionList() {
        List<BonReception> bonReceptions = null;
        try {
            bonReceptions = FactoryService.getInstance()
                    .getBonReceptionService(context)
                    .getQueryBuilder()
                    .where()
                    .between("idBonReception", getSynchronisationIO("br").getOut() + 1, LastAndNextObject.getObject(context).lastIdBondereception()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bonReceptions;
    }

    /**
     * Every reception through the service; null on ServiceException.
     */
    private List<BonReception> bonReceptionAll() {
        List<BonReception> bonReceptions = null;
        try {
            bonReceptions = FactoryService.getInstance().getBonReceptionService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return bonReceptions;
    }

    /**
     * Both tables are emptied, line table first, then the header table.
     */
    public void deleteAllbonReception() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneBonReception", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("BonReception", null, null);
    }

    /**
     * Looks up the lines whose bonReception_id equals the given id and deletes them one by one by
     * their own id through the service. A failing delete is printed and the loop goes on with the
     * next line.
     */
    private void deleteLigneBonReception(int id) {
        List<LigneBonReception> ligneBonReceptions = null;
        try {
            ligneBonReceptions = FactoryService.getInstance()
                    .getLigneBonReceptionService(context)
                    .getQueryBuilder()
                    .where()
                    .eq("bonReception_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneBonReception l : ligneBonReceptions) {
            try {
                FactoryService.getInstance().getLigneBonReceptionService(context).delete(l.getIdLigneBonReception());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Orders from one past the bc out marker up to LastAndNextObject.lastIdBondecommande,
     * inclusive; null on SQLException.
     */
    private List<BonCommande> bonCommandeList() {
        List<BonCommande> bonCommandes = null;
        try {
            bonCommandes = FactoryService.getInstance()
                    .getBonCommandeService(context)
                    .getQueryBuilder()
                    .where()
                    .between("idBonCommande", getSynchronisationIO("bc").getOut() + 1, LastAndNextObject.getObject(context).lastIdBondecommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bonCommandes;
    }

    /**
     * Every order through the service; null on ServiceException.
     */
    private List<BonCommande> bonCommandeAll() {
        List<BonCommande> bonCommandes = null;
        try {
            bonCommandes = FactoryService.getInstance().getBonCommandeService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return bonCommandes;
    }

    /**
     * Order lines are emptied before the order headers.
     */
    public void deleteAllbonCommande() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneBonCommande", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("BonCommande", null, null);
    }

    /**
     * Deliveries from one past the bl out marker up to LastAndNextObject.lastBondelivraison,
     * inclusive; null on SQLException.
     */
    private List<BonLivraison> bonLivraisonList() {
        List<BonLivraison> bonLivraisons = null;
        try {
            bonLivraisons = FactoryService.getInstance()
                    .getBonLivraisonService(context)
                    .getQueryBuilder()
                    .where()
                    .between("idBonLivraison", getSynchronisationIO("bl").getOut() + 1, LastAndNextObject.getObject(context).lastBondelivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bonLivraisons;
    }

    /**
     * Every delivery through the service; null on ServiceException.
     */
    private List<BonLivraison> bonLivraisonAll() {
        List<BonLivraison> bonLivraisons = null;
        try {
            bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return bonLivraisons;
    }

    /**
     * Delivery lines are emptied before the delivery headers.
     */
    public void deleteAllbonLivraison() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneBonLivraison", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("BonLivraison", null, null);
    }

    /**
     * Invoices from one past the fc out marker up to LastAndNextObject.lastFacture, inclusive.
     * Example: out 3 and a bound of 3 give an empty range, so an empty list is exported.
     */
    private List<Facture> factureList() {
        List<Facture> factures = null;
        try {
            factures = FactoryService.getInstance()
                    .getFactureService(context)
                    .getQueryBuilder()
                    .where()
                    .between("idFacture", getSynchronisationIO("fc").getOut() + 1, LastAndNextObject.getObject(context).lastFacture()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return factures;

    }

    /**
     * Every invoice through the service; null on ServiceException.
     */
    private List<Facture> facturesAll() {
        List<Facture> factures = null;
        try {
            factures = FactoryService.getInstance().getFactureService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return factures;
    }

    /**
     * Inventories from one past the iv out marker up to LastAndNextObject.lastInventaire,
     * inclusive; null on SQLException.
     */
    private List<Inventaire> inventaireList() {
        List<Inventaire> inventaires = null;
        try {
            inventaires = FactoryService.getInstance()
                    .getInventaireService(context)
                    .getQueryBuilder()
                    .where()
                    .between("idInventaire", getSynchronisationIO("iv").getOut() + 1, LastAndNextObject.getObject(context).lastInventaire()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return inventaires;
    }

    /**
     * Every inventory through the service; null on ServiceException.
     */
    private List<Inventaire> inventairesAll() {
        List<Inventaire> inventaires = null;
        try {
            inventaires = FactoryService.getInstance().getInventaireService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return inventaires;
    }

    /**
     * Removes inventory headers only; their lines are cleared by deleteLigneInventaires.
     */
    public void deleteAllInventaires() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Inventaire", null, null);
    }

    /**
     * No-argument overload: empties the whole LigneInventaire table, while the int overload below
     * removes the lines of one inventory.
     */
    public void deleteLigneInventaires() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneInventaire", null, null);
    }

    /**
     * Finds the lines whose inventaire_id equals the given id and deletes each through the service
     * by its own id; a failed delete is printed and the next line is still tried.
     */
    private void deleteLigneInventaires(int id) {
        List<LigneInventaire> ligneInventaires = null;
        try {
            ligneInventaires = FactoryService.getInstance()
                    .getLigneInventaireService(context)
                    .getQueryBuilder()
                    .where()
                    .eq("inventaire_id", id)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneInventaire l : ligneInventaires) {
            try {
                FactoryService.getInstance().getLigneInventaireService(context).delete(l.getIdLigneInventaire());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteAllPaiements() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Paiement", null, null);
    }


    /**
     * Returns the first row whose cle equals the key; ORMLite's queryForFirst gives null when no
     * row matches, and null is also returned on SQLException. The export and import methods call
     * getIn or getOut directly on the result, so the row for their key has to exist.
     */
    public SynchronisationIO getSynchronisationIO(String cle) {
        SynchronisationIO io = null;
        try {
            io = FactoryService.getInstance()
                    .getSynchronisationIOService(context)
                    .getQueryBuilder()
                    .where()
                    .eq("cle", cle)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return io;
    }

    /**
     * Return lines are emptied before the return headers.
     */
    public void deleteAllbonRetour() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneBonRetour", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("BonRetour", null, null);
    }
    /**
     * Loading lines are emptied before the loading headers.
     */
    public void deleteAllChargement() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneChargement", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Chargement", null, null);
    }

    /**
     * Resets every synchronisation marker: all SynchronisationIO rows are deleted, then one row
     * per key is recreated with both in and out at 0. After this call a partial export starts
     * again at id 1, and an import accepts any numbered file above 0.
     */
    public void deleteSynchronisationIO() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("SynchronisationIO", null, null);
        List<SynchronisationIO> list = new ArrayList<>();
        // Twenty-two keys; the methods of this class read only fc, bc, bl, br, cl, fr, pr and iv,
        // and the other keys are created here with the same zero values.
        String[] strings = {"fc", "bc", "bl", "br", "cl", "fr", "pr", "iv", "famille",
                "lfc", "lbc", "lbl", "lbr", "liv", "ch", "dch", "tr", "brt", "pm", "avr", "prt", "chr"};
        for (String cle : strings) {
            SynchronisationIO io = new SynchronisationIO();
            io.setCle(cle);
            io.setIn(0);
            io.setOut(0);
            list.add(io);
        }
        // The whole list is passed to the service in one createWithTransaction call instead of one
        // insert per key.
        FactoryService.getInstance().getSynchronisationIOService(context).createWithTransaction(list);
        list.clear();
    }

    /**
     * Tour stop lines are emptied before the tours.
     */
    public void deleteAllTournnes() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneTierTournee", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Tournee", null, null);
    }

    /**
     * Multi-price lines are emptied before the multi-price headers.
     */
    public void deleteAllMultiprix() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneMultiprix", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Multiprix", null, null);
    }

    public void deleteAllStatistiques() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Statistiques", null, null);
    }

    /**
     * Empties the category, category-charge link and charge tables in that order.
     */
    public void deleteAllCharge() {
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Categourie", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("LigneCategourieCharge", null, null);
        DatabaseHelper.getHelper(context).getWritableDatabase().delete("Charge", null, null);
    }

    /**
     * Lists the synchronization folder under external storage. File.listFiles returns null when
     * the folder is missing or cannot be read, and an empty list is returned then, so the import
     * loops simply find nothing.
     */
    private List<File> files() {
        File directory = new File(Environment.getExternalStorageDirectory(), "synchronization");
        File[] listed = directory.listFiles();
        if (listed == null) {
            return new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list over the array; sorting it in place is allowed
        // even though adding or removing is not.
        List<File> files = Arrays.asList(listed);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Shorter names sort first, and names of equal length compare as text. Example:
                // clients_9_import.csv has 20 characters and clients_12_import.csv has 21, so 9
                // comes before 12; clients_12 and clients_13 have equal length and compare as
                // text, which matches their numeric order.
                int diff = a.getName().length() - b.getName().length();
                return diff != 0 ? diff : a.getName().compareTo(b.getName());
            }
        });
        return files;
    }

    /**
     * Takes the part after the first underscore as the file number and stores it as the key's in
     * marker. Example: bc_7_import.csv splits into bc, 7 and import.csv, so the bc marker becomes
     * 7. A ServiceException on update is printed and the marker in the database stays unchanged.
     */
    private void synchronise(File file, String cle) {
        String[] tab = file.getName().split("_");
        SynchronisationIO io = getSynchronisationIO(cle);
        io.setIn(Integer.parseInt(tab[1]));
        try {
            FactoryService.getInstance()
                    .getSynchronisationIOService(context)
                    .update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exports the receptions of the br window; the list is built on the calling thread before the
     * task starts, and execute returns without waiting for the task.
     */
    public void exportBRCsvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportBondeReception_senc exoprt = new ExportBondeReception_senc(context, bonReceptionList(), laoder);
            exoprt.execute();
        } else {
            // Without a RotateLoading the task gets a fresh ProgressDialog from PresentationUtils
            // instead.
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportBondeReception_senc exoprt = new ExportBondeReception_senc(context, bonReceptionList(), dialog);
            exoprt.execute();
        }
    }

    /**
     * Like exportBRCsvFile but passes every reception rather than the br window.
     */
    public void exportBRCsvFile_all(RotateLoading laoder) {
        if (laoder != null) {
            ExportBondeReception_senc exoprt = new ExportBondeReception_senc(context, bonReceptionAll(), laoder);
            exoprt.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportBondeReception_senc exoprt = new ExportBondeReception_senc(context, bonReceptionAll(), dialog);
            exoprt.execute();
        }
    }

    /**
     * Exports the orders of the bc window, with the RotateLoading when given, else a new
     * ProgressDialog.
     */
    public void exportBCCsvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportBondeCommande_senc export = new ExportBondeCommande_senc(context, bonCommandeList(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportBondeCommande_senc export = new ExportBondeCommande_senc(context, bonCommandeList(), dialog);
            export.execute();
        }
    }

    /**
     * Exports every order, ignoring the bc marker.
     */
    public void exportBCCsvFile_all(RotateLoading laoder) {
        if (laoder != null) {
            ExportBondeCommande_senc export = new ExportBondeCommande_senc(context, bonCommandeAll(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportBondeCommande_senc export = new ExportBondeCommande_senc(context, bonCommandeAll(), dialog);
            export.execute();
        }
    }

    /**
     * Exports the deliveries of the bl window, with the RotateLoading when given, else a new
     * ProgressDialog.
     */
    public void exportBLCsvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportBoneLivraison_senc export = new ExportBoneLivraison_senc(context, bonLivraisonList(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportBoneLivraison_senc export = new ExportBoneLivraison_senc(context, bonLivraisonList(), dialog);
            export.execute();
        }
    }

    /**
     * Exports every delivery, ignoring the bl marker.
     */
    public void exportBLCsvFile_all(RotateLoading laoder) {
        if (laoder != null) {
            ExportBoneLivraison_senc export = new ExportBoneLivraison_senc(context, bonLivraisonAll(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportBoneLivraison_senc export = new ExportBoneLivraison_senc(context, bonLivraisonAll(), dialog);
            export.execute();
        }
    }

    /**
     * Exports the invoices of the fc window; the list is computed before the task starts.
     */
    public void exportFCCsvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportFactures_senc export = new ExportFactures_senc(context, factureList(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportFactures_senc export = new ExportFactures_senc(context, factureList(), dialog);
            export.execute();
        }

    }

    /**
     * Exports every invoice, ignoring the fc marker.
     */
    public void exportFCCsvFile_all(RotateLoading laoder) {
        if (laoder != null) {
            ExportFactures_senc export = new ExportFactures_senc(context, facturesAll(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportFactures_senc export = new ExportFactures_senc(context, facturesAll(), dialog);
            export.execute();
        }

    }

    /**
     * Exports the inventories of the iv window, with the RotateLoading when given, else a new
     * ProgressDialog.
     */
    public void exportINVsvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportInventaires_senc export = new ExportInventaires_senc(context, inventaireList(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportInventaires_senc export = new ExportInventaires_senc(context, inventaireList(), dialog);
            export.execute();
        }
    }

    /**
     * Exports every inventory, ignoring the iv marker.
     */
    public void exportINVsvFile_all(RotateLoading laoder) {
        if (laoder != null) {
            ExportInventaires_senc export = new ExportInventaires_senc(context, inventairesAll(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportInventaires_senc export = new ExportInventaires_senc(context, inventairesAll(), dialog);
            export.execute();
        }
    }

    /**
     * Exports the clients from clientsList, which may be the empty list when there are no clients
     * at all.
     */
    public void exportListClientssvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportClients_senc export = new ExportClients_senc(context, clientsList(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportClients_senc export = new ExportClients_senc(context, clientsList(), dialog);
            export.execute();
        }
    }

    /**
     * Exports every client, ignoring the cl marker.
     */
    public void exportListClientssvFile_all(RotateLoading laoder) {
        if (laoder != null) {
            ExportClients_senc export = new ExportClients_senc(context, clientsAll(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportClients_senc export = new ExportClients_senc(context, clientsAll(), dialog);
            export.execute();
        }
    }

    /**
     * Exports the suppliers from fournisseursList, with the RotateLoading when given, else a new
     * ProgressDialog.
     */
    public void exportListFournisseursCsvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportFournisseurs_senc export = new ExportFournisseurs_senc(context, fournisseursList(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportFournisseurs_senc export = new ExportFournisseurs_senc(context, fournisseursList(), dialog);
            export.execute();
        }
    }

    /**
     * Exports every supplier, ignoring the fr marker.
     */
    public void exportListFournisseursCsvFile_all(RotateLoading laoder) {
        if (laoder != null) {
            ExportFournisseurs_senc export = new ExportFournisseurs_senc(context, fournisseursAll(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportFournisseurs_senc export = new ExportFournisseurs_senc(context, fournisseursAll(), dialog);
            export.execute();
        }
    }


    /**
     * Exports the products of the pr window, with the RotateLoading when given, else a new
     * ProgressDialog.
     */
    public void exportListProduitsCsvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportProduits_senc export = new ExportProduits_senc(context, prestationsList(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportProduits_senc export = new ExportProduits_senc(context, prestationsList(), dialog);
            export.execute();
        }
    }

    /**
     * Exports every product, ignoring the pr marker.
     */
    public void exportListProduitsCsvFile_all(RotateLoading laoder) {
        if (laoder != null) {
            ExportProduits_senc export = new ExportProduits_senc(context, prestationsAll(), laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportProduits_senc export = new ExportProduits_senc(context, prestationsAll(), dialog);
            export.execute();
        }
    }

    /**
     * No list is passed: the payment task receives only the context and the progress view.
     */
    public void exportListPaimentCsvFile(RotateLoading laoder) {
        if (laoder != null) {
            ExportPaiment export = new ExportPaiment(context, laoder);
            export.execute();
        } else {
            ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
            ExportPaiment export = new ExportPaiment(context, dialog);
            export.execute();
        }
    }

    /**
     * Always shows a ProgressDialog, since this method takes no RotateLoading.
     */
    public void exportAllCsvFile() {
        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Exporting database...");
        ExportAll export = new ExportAll(context, dialog);
        export.execute();
    }


    /**
     * Imports every clients_N_import.csv whose N is 0 or above the cl in marker, starting one
     * ImportClients_senc per file and then writing N as the new marker. AsyncTask.execute returns
     * at once, so the marker is written as soon as the task is started, before its import has run.
     */
    public void importListClientssvFile(RotateLoading laoder) {
        int existe = 0;
        List<File> files = files();
        // Each file is compared with the marker as updated by the files before it. files() sorts
        // names of one kind by their number, so clients_12 comes before clients_13.
        for (File f : files) {
            Log.e("File : ", f.getName());
            // A name matches only when its first part is the kind and its third part is exactly
            // import.csv, so clients_3_import.csv matches and clients_3_export.csv does not.
            String[] tab = f.getName().split("_");
            if (tab[0].equals("clients") && tab[2].equals("import.csv")) {
                existe++;
                // Number 0 is always imported, and synchronise then lowers the marker to 0.
                // Example with marker 5 and files clients_0, clients_3 and clients_7: 0 is
                // imported and the marker becomes 0, then 3 passes since 3 > 0 and the marker
                // becomes 3, then 7 passes and the marker becomes 7.
                if (Integer.parseInt(tab[1]) == 0 || Integer.parseInt(tab[1]) > getSynchronisationIO("cl").getIn()) {
                    // Rebuilt from the number, this path names the same file that f points to in
                    // the folder.
                    File file = new File(Environment.getExternalStorageDirectory(), "synchronization/clients_" + tab[1] + "_import.csv");
                    if (laoder != null) {
                        ImportClients_senc importcl = new ImportClients_senc(context, file, laoder);
                        importcl.execute();
                    } else {
                        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Importiong database...");
                        ImportClients_senc importcl = new ImportClients_senc(context, file, dialog);
                        importcl.execute();
                    }
                    // Marker update for this file; later files in the loop are compared with this
                    // new value.
                    synchronise(file, "cl");
                }
            }
        }
        // existe counts matching names, not imports, so the message appears only when no clients
        // file exists at all, not when every file was already imported.
        if (existe == 0) {
            PresentationUtils.MissageDialoge(context, "ce fichier n'existe pas !").show();
        }
    }

    /**
     * Same flow as the client import for suppliers: fournisseurs_N_import.csv files,
     * ImportFournisseurs_senc tasks and the fr marker.
     */
    public void importListFournisseursCsvFile(RotateLoading laoder) {
        int existe = 0;
        List<File> files = files();
        for (File f : files) {
            Log.e("File : ", f.getName());
            String[] tab = f.getName().split("_");
            if (tab[0].equals("fournisseurs") && tab[2].equals("import.csv")) {
                existe++;
                // Example: with the fr marker at 4, fournisseurs_4 is skipped as 4 is not above 4,
                // while fournisseurs_5 is imported and moves the marker to 5.
                if (Integer.parseInt(tab[1]) == 0 || Integer.parseInt(tab[1]) > getSynchronisationIO("fr").getIn()) {
                    File file = new File(Environment.getExternalStorageDirectory(), "synchronization/fournisseurs_" + tab[1] + "_import.csv");
                    if (laoder != null) {
                        ImportFournisseurs_senc importfr = new ImportFournisseurs_senc(context, file, laoder);
                        importfr.execute();
                    } else {
                        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Imorting database...");
                        ImportFournisseurs_senc importfr = new ImportFournisseurs_senc(context, file, dialog);
                        importfr.execute();
                    }
                    synchronise(file, "fr");
                }
            }
        }
        // Shown only when no fournisseurs file name matched.
        if (existe == 0) {
            PresentationUtils.MissageDialoge(context, "ce fichier n'existe pas !").show();
        }
    }

    /**
     * Same flow for products: produits_N_import.csv files go to ImportPrestations_senc and the
     * marker key is pr.
     */
    public void importListProduitsCsvFile(RotateLoading laoder) {
        int existe = 0;
        List<File> files = files();
        for (File f : files) {
            Log.e("File : ", f.getName());
            String[] tab = f.getName().split("_");
            if (tab[0].equals("produits") && tab[2].equals("import.csv")) {
                existe++;
                if (Integer.parseInt(tab[1]) == 0 || Integer.parseInt(tab[1]) > getSynchronisationIO("pr").getIn()) {
                    File file = new File(Environment.getExternalStorageDirectory(), "synchronization/produits_" + tab[1] + "_import.csv");
                    if (laoder != null) {
                        ImportPrestations_senc importpr = new ImportPrestations_senc(context, file, laoder);
                        importpr.execute();
                    } else {
                        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Importing database...");
                        ImportPrestations_senc importpr = new ImportPrestations_senc(context, file, dialog);
                        importpr.execute();
                    }
                    synchronise(file, "pr");
                }
            }
        }
        // Shown only when no produits file name matched.
        if (existe == 0) {
            PresentationUtils.MissageDialoge(context, "ce fichier n'existe pas !").show();
        }
    }

    /**
     * Imports orders in pairs: each bc_N_import.csv header file goes to the task together with
     * lignebc_N_import.csv carrying the same N. Only header names are matched, and the bc marker
     * takes N from the header file.
     */
    public void importBondeCommandesCsvFile(RotateLoading laoder) {
        int existe = 0;
        List<File> files = files();
        for (File f : files) {
            Log.e("File : ", f.getName());
            String[] tab = f.getName().split("_");
            // Line files begin with lignebc, so they never match here and each number is counted
            // once.
            if (tab[0].equals("bc") && tab[2].equals("import.csv")) {
                existe++;
                if (Integer.parseInt(tab[1]) == 0 || Integer.parseInt(tab[1]) > getSynchronisationIO("bc").getIn()) {
                    File filebc = new File(Environment.getExternalStorageDirectory(), "synchronization/bc_" + tab[1] + "_import.csv");
                    // The line file path is built from the header's number alone; this method does
                    // not check that it exists.
                    File filelbc = new File(Environment.getExternalStorageDirectory(), "synchronization/lignebc_" + tab[1] + "_import.csv");
                    if (laoder != null) {
                        ImportBondeCommande_senc importbc = new ImportBondeCommande_senc(context, filebc, filelbc, laoder);
                        importbc.execute();
                    } else {
                        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Importing database...");
                        ImportBondeCommande_senc importbc = new ImportBondeCommande_senc(context, filebc, filelbc, dialog);
                        importbc.execute();
                    }
                    // The marker comes from the header file name, so header and lines share one
                    // step of the bc marker.
                    synchronise(filebc, "bc");
                }
            }
        }
        if (existe == 0) {
            PresentationUtils.MissageDialoge(context, "ce fichier n'existe pas !").show();
        }
    }

    /**
     * Same paired flow for deliveries: bl_N_import.csv with lignebl_N_import.csv,
     * ImportBondeLivraison_senc and the bl marker.
     */
    public void importBondeLivraisonCsvFile(RotateLoading laoder) {
        int existe = 0;
        List<File> files = files();
        for (File f : files) {
            Log.e("File : ", f.getName());
            String[] tab = f.getName().split("_");
            if (tab[0].equals("bl") && tab[2].equals("import.csv")) {
                existe++;
                // Example: with the bl marker at 2, files bl_1 and bl_3 give one import, number 3,
                // after which the marker is 3.
                if (Integer.parseInt(tab[1]) == 0 || Integer.parseInt(tab[1]) > getSynchronisationIO("bl").getIn()) {
                    File filebl = new File(Environment.getExternalStorageDirectory(), "synchronization/bl_" + tab[1] + "_import.csv");
                    File filelbl = new File(Environment.getExternalStorageDirectory(), "synchronization/lignebl_" + tab[1] + "_import.csv");
                    if (laoder != null) {
                        ImportBondeLivraison_senc importbl = new ImportBondeLivraison_senc(context, filebl, filelbl, laoder);
                        importbl.execute();
                    } else {
                        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Importing database...");
                        ImportBondeLivraison_senc importbl = new ImportBondeLivraison_senc(context, filebl, filelbl, dialog);
                        importbl.execute();
                    }
                    synchronise(filebl, "bl");
                }
            }
        }
        if (existe == 0) {
            PresentationUtils.MissageDialoge(context, "ce fichier n'existe pas !").show();
        }
    }

    /**
     * Same paired flow for receptions: br_N_import.csv with lignebr_N_import.csv,
     * ImportBondeReception_senc and the br marker.
     */
    public void importBondeReceptionCsvFile(RotateLoading laoder) {
        int existe = 0;
        List<File> files = files();
        for (File f : files) {
            Log.e("File : ", f.getName());
            String[] tab = f.getName().split("_");
            if (tab[0].equals("br") && tab[2].equals("import.csv")) {
                existe++;
                if (Integer.parseInt(tab[1]) == 0 || Integer.parseInt(tab[1]) > getSynchronisationIO("br").getIn()) {
                    File filebr = new File(Environment.getExternalStorageDirectory(), "synchronization/br_" + tab[1] + "_import.csv");
                    File filelbr = new File(Environment.getExternalStorageDirectory(), "synchronization/lignebr_" + tab[1] + "_import.csv");
                    if (laoder != null) {
                        ImportBondeReception_senc importbl = new ImportBondeReception_senc(context, filebr, filelbr, laoder);
                        importbl.execute();
                    } else {
                        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Importing database...");
                        ImportBondeReception_senc importbl = new ImportBondeReception_senc(context, filebr, filelbr, dialog);
                        importbl.execute();
                    }
                    // The br marker takes the number of the header file just passed to the task.
                    synchronise(filebr, "br");
                }
            }
        }
        if (existe == 0) {
            PresentationUtils.MissageDialoge(context, "ce fichier n'existe pas !").show();
        }
    }

    /**
     * Same paired flow for invoices: fc_N_import.csv with lignefc_N_import.csv,
     * ImportFactures_senc and the fc marker.
     */
    public void importFacturesCsvFile(RotateLoading laoder) {
        int existe = 0;
        List<File> files = files();
        for (File f : files) {
            Log.e("File : ", f.getName());
            String[] tab = f.getName().split("_");
            if (tab[0].equals("fc") && tab[2].equals("import.csv")) {
                existe++;
                if (Integer.parseInt(tab[1]) == 0 || Integer.parseInt(tab[1]) > getSynchronisationIO("fc").getIn()) {
                    // Concatenating fc, an underscore and the number gives the same
                    // fc_N_import.csv form as the other imports.
                    File filefc = new File(Environment.getExternalStorageDirectory(), "synchronization/fc" + "_" + tab[1] + "_import.csv");
                    File filelfc = new File(Environment.getExternalStorageDirectory(), "synchronization/lignefc" + "_" + tab[1] + "_import.csv");
                    if (laoder != null) {
                        ImportFactures_senc importbl = new ImportFactures_senc(context, filefc, filelfc, laoder);
                        importbl.execute();
                    } else {
                        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Importing database...");
                        ImportFactures_senc importbl = new ImportFactures_senc(context, filefc, filelfc, dialog);
                        importbl.execute();
                    }
                    synchronise(filefc, "fc");
                }
            }
        }
        if (existe == 0) {
            PresentationUtils.MissageDialoge(context, "ce fichier n'existe pas !").show();
        }
    }

    /**
     * Files are matched on the "inv" prefix, the one the export writes, and use the "iv" marker.
     * The files handed to the task are built with the "inv_" and "ligneinv_" prefixes.
     */
    public void importInventairesCsvFile(RotateLoading laoder) {
        int existe = 0;
        List<File> files = files();
        for (File f : files) {
            Log.e("File : ", f.getName());
            String[] tab = f.getName().split("_");
            // Line files begin with ligneinv, so only inventory header files are counted and
            // matched here.
            if (tab[0].equals("inv") && tab[2].equals("import.csv")) {
                existe++;
                if (Integer.parseInt(tab[1]) == 0 || Integer.parseInt(tab[1]) > getSynchronisationIO("iv").getIn()) {
                    File fileinv = new File(Environment.getExternalStorageDirectory(), "synchronization/inv_" + tab[1] + "_import.csv");
                    File filelinv = new File(Environment.getExternalStorageDirectory(), "synchronization/ligneinv_" + tab[1] + "_import.csv");
                    if (laoder != null) {
                        ImportInventaires_senc importinv = new ImportInventaires_senc(context, fileinv, filelinv, laoder);
                        importinv.execute();
                    } else {
                        ProgressDialog dialog = PresentationUtils.progressDialog(context, "Importing database...");
                        ImportInventaires_senc importinv = new ImportInventaires_senc(context, fileinv, filelinv, dialog);
                        importinv.execute();
                    }
                    // The number of the inv_ header file becomes the new iv in marker.
                    synchronise(fileinv, "iv");
                }
            }
        }
        // Shown only when no inv file name matched.
        if (existe == 0) {
            PresentationUtils.MissageDialoge(context, "ce fichier n'existe pas !").show();
        }

    }

}
