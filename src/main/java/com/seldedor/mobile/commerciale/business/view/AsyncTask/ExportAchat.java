/*
 * Exports purchase-side data from the local database into CSV files under the "syn_achat" folder
 * of external storage, then zips every file in that folder into "achat_export.zip". After a
 * successful zip it calls the SynchronisationUtiles deletion methods. The export methods share the
 * exportFailed flag: it is set when writing any CSV throws or the zip fails, and a set flag skips
 * the deletions. Families, products, suppliers, receipts and receipt lines are exported
 * incrementally through a SynchronisationIO cursor per kind, while inventories, inventory lines
 * and users are exported in full on each run.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.ZipFileUtils;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ExportAchat extends AsyncTask<String, Void, Boolean> {
    private Context context;
    private RotateLoading laoder = null;
    /**
     * Only ever set to true, never reset. AsyncTask instances can be executed once, so each run
     * starts with it false.
     */
    private boolean exportFailed = false;

    public ExportAchat(Context context, RotateLoading laoder) {
        this.context = context;
        this.laoder = laoder;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Each method writes its own file and none reads another's output, so these steps interact
        // only through the shared failure flag.
        exportFamille();
        exportProduits();
        exportFournisseurs();
        exportBonReception();
        exportLineBonReception();
        exportInventaires();
        exportLineInventaires();
        exportUser();
        File dir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        // Listed after every export has created the folder, so the fresh CSVs are included along
        // with any other file already in it.
        File[] files = dir.listFiles();
        // The zip is written at the storage root, outside syn_achat, so it never appears in its
        // own file list.
        File zipFile = new File(Environment.getExternalStorageDirectory(), "achat_export.zip");
        if (!ZipFileUtils.compressfilesinZIPformat(zipFile, files))
            exportFailed = true;
        // Runs only when every CSV and the zip succeeded. Cursors of the kinds whose CSV succeeded
        // have already been advanced, even if this branch is skipped.
        if (!exportFailed) {
            SynchronisationUtiles.getUtils(context).deleteAllbonReception();
            SynchronisationUtiles.getUtils(context).deleteAllfournisseurs();
            SynchronisationUtiles.getUtils(context).deleteAllproduts();
            SynchronisationUtiles.getUtils(context).deleteAllfamillePrestations();
            SynchronisationUtiles.getUtils(context).deleteAllInventaires();
            SynchronisationUtiles.getUtils(context).deleteLigneInventaires();
        }
        // The Boolean result is always null and onPostExecute ignores it, so callers cannot read
        // success from the return value.
        return null;
    }

    @Override
    protected void onPreExecute() {
        // laoder is used without a null check here and in onPostExecute, so the constructor must
        // receive a loader.
        laoder.start();

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        laoder.stop();
    }

    /**
     * Writes suppliers, the tiers with typetier 2, to fournisseur.csv. The "fr" cursor holds the
     * highest id already exported: 0 means every supplier is taken. Otherwise only ids from out+1
     * to last inclusive are selected; for example, out 5 and last 9 select ids 6 to 9, and out
     * then becomes 9.
     */
    private void exportFournisseurs() {
        int last = LastAndNextObject.getObject(context).lastTier(2);
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("fr");
        List<Tier> fourniseurs = null;
        if (io.getOut() == 0) {
            try {
                fourniseurs = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 2).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                fourniseurs = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 2).and().between("idTier", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        // Created on first use so that FileWriter can open the file. If the folder is still
        // missing, FileWriter throws and the catch below marks the export failed.
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "fournisseur.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file), ';');
            String hader[] = {"code_fournisseur", "nom_prenom", "telephone", "portable", "fax", "email", "Adress", "ville", "articleimposition", "num_fiscale", "numero_compte", "codepostale", "num_registre_commerce", "civilite", "id_fournisseur", "raison_sociale", "pays"};
            csvWrite.writeNext(hader);
            // If the query above failed, fourniseurs is null and this loop throws
            // NullPointerException. The catch below turns that into a failed export without
            // advancing the cursor.
            for (Tier f : fourniseurs) {
                String arrStr[] = {f.getCode(), f.getNom_prenom(), f.getTelephone(), f.getPortable(), f.getFax(), f.getEmail(), f.getAdresse(), f.getVille(), f.getArticleImposition(), f.getNumeroFiscale(), f.getNumero_compte(), f.getCode_postale(), f.getNumeroRegistre(), f.getCivilite(), String.valueOf(f.getIdTier()), f.getRaison_sociale(), f.getPays()};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            exportFailed = true;
            return;
        } finally {
            closeQuietly(csvWrite);
        }
        // The cursor moves to last only after the CSV is fully written. An update error is only
        // printed, and the stored cursor then keeps its old value.
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes products to prestation.csv using the "pr" cursor, bounded by lastProduit, with the
     * same 0-means-all and out+1-to-last rule as the supplier export.
     */
    private void exportProduits() {
        int last = LastAndNextObject.getObject(context).lastProduit();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("pr");
        List<Prestation> prestations = null;
        if (io.getOut() == 0) {
            try {
                prestations = FactoryService.getInstance().getPrestationService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                prestations = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().between("idPrestation", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "prestation.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file), ';');
            String hader[] = {"code_prestation", "libelle", "prix_achat", "prix_unitaire_ht", "tva", "code_famille", "prestation", "quantite_initiale", "codebare", "description", "reference"};
            csvWrite.writeNext(hader);
            for (Prestation p : prestations) {
                // The family code is blank when a product has no family, and the "prestation"
                // column is always "false". A null getTva() throws and fails the whole file.
                String arrStr[] = {p.getCode(), p.getLibelle(), String.valueOf(p.getPrix_achat()), String.valueOf(p.getPrix_unitaire_ht()), String.valueOf(p.getTva().getValeur()), p.getFamillePrestation() != null ? p.getFamillePrestation().getCode() : "", "false", String.valueOf(p.getQuantiteInitiale()), p.getCodeBare(), p.getDescription(), p.getReference()};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            exportFailed = true;
            return;
        } finally {
            closeQuietly(csvWrite);
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes product families to famillePrestation.csv with the "famille" cursor, bounded by
     * lastFamaille, and runs first in doInBackground.
     */
    private void exportFamille() {
        int last = LastAndNextObject.getObject(context).lastFamaille();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("famille");
        List<FamillePrestation> prestations = null;
        if (io.getOut() == 0) {
            try {
                prestations = FactoryService.getInstance().getFamillePrestationService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                prestations = FactoryService.getInstance().getFamillePrestationService(context).getQueryBuilder().where().between("idFamillePrestation", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "famillePrestation.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file), ';');
            String hader[] = {"code_famille", "libelle_famille", "code_famille_parrent", "imagegrande", "imagepetite"};
            csvWrite.writeNext(hader);
            for (FamillePrestation f : prestations) {
                // The family's own code fills both the code and parent code columns, and the two
                // image columns are left empty.
                String arrStr[] = {f.getCode(), f.getLibelle_famille(), f.getCode(), "", ""};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            exportFailed = true;
            return;
        } finally {
            closeQuietly(csvWrite);
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes goods receipts to bonReception.csv with the "br" cursor. Every receipt must have its
     * supplier and user set, since their code and id are read for each row, and a null one fails
     * the whole file.
     */
    private void exportBonReception() {
        int last = LastAndNextObject.getObject(context).lastIdBondereception();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("br");
        List<BonReception> bonReceptions = null;
        if (io.getOut() == 0) {
            try {
                bonReceptions = FactoryService.getInstance().getBonReceptionService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                bonReceptions = FactoryService.getInstance().getBonReceptionService(context).getQueryBuilder().where().between("idBonReception", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "bonReception.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file), ';');
            String hader[] = {"id_bon_reception", "date", "montant_ht", "montant_total", "montant_tva", "id_fournisseur", "id_user_fk", "code"};
            csvWrite.writeNext(hader);
            for (BonReception br : bonReceptions) {
                // The date is formatted by DateUtiles.date. The supplier is referenced by code,
                // while the user is referenced by numeric id.
                String arrStr[] = {String.valueOf(br.getIdBonReception()), DateUtiles.date(br.getDate()), String.valueOf(br.getMontantHt()), String.valueOf(br.getMontantTotal()), String.valueOf(br.getMontantTva()), br.getFournisseur().getCode(), String.valueOf(br.getUser().getIdUser()), br.getCode()};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            exportFailed = true;
            return;
        } finally {
            closeQuietly(csvWrite);
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes receipt lines to ligneBonReception.csv with the "lbr" cursor. Each line links to its
     * receipt by id and to its product by code, so the receipt, the product and the product's VAT
     * rate must all be present.
     */
    private void exportLineBonReception() {
        int last = LastAndNextObject.getObject(context).lastLigneBondereception();
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("lbr");
        List<LigneBonReception> ligneecBonReptions = null;
        if (io.getOut() == 0) {
            try {
                ligneecBonReptions = FactoryService.getInstance().getLigneBonReceptionService(context).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                ligneecBonReptions = FactoryService.getInstance().getLigneBonReceptionService(context).getQueryBuilder().where().between("idLigneBonReception", io.getOut() + 1, last).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "ligneBonReception.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file), ';');
            String hader[] = {"prix_unitaire", "quantite_rec", "tva", "id_bon_reception", "code_formation_fk", "designation", "prixvente"};
            csvWrite.writeNext(hader);
            for (LigneBonReception l : ligneecBonReptions) {
                String arrStr[] = {String.valueOf(l.getPrixUnitaire()), String.valueOf(l.getQuantiteRec()), String.valueOf(l.getPrestation().getTva().getValeur()), String.valueOf(l.getBonReception().getIdBonReception()), l.getPrestation().getCode(), l.getDesignation(), String.valueOf(l.getPrixVente())};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("lignebondereception : ", sqlEx.getMessage(), sqlEx);
            exportFailed = true;
            return;
        } finally {
            closeQuietly(csvWrite);
        }
        try {
            io.setOut(last);
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all users to User.csv on every run, with no cursor and no cursor update, and the
     * deletion step afterwards leaves users in place.
     */
    private void exportUser() {
        List<User> users = null;
        try {
            users = FactoryService.getInstance().getUserService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "User.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file), ';');
            String hader[] = {"idUser", "loginUser", "passwordUser", "nomPrenom"};
            csvWrite.writeNext(hader);
            for (User u : users) {
                String arrStr[] = {String.valueOf(u.getIdUser()), u.getLoginUser(), u.getPasswordUser(), u.getNomPrenom()};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("lignebondereception : ", sqlEx.getMessage(), sqlEx);
            exportFailed = true;
        } finally {
            closeQuietly(csvWrite);
        }
    }

    /**
     * Writes every inventory to inventaires.csv in full on each run, with no cursor. The date goes
     * through String.valueOf rather than DateUtiles.date, so its text follows the value's own
     * toString.
     */
    private void exportInventaires() {
        List<Inventaire> inventaires = null;
        try {
            inventaires = FactoryService.getInstance().getInventaireService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        File exportDir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "inventaires.csv");
        CSVWriter csvWrite = null;
        try {
            // This writer uses the CSVWriter default separator, a comma, unlike the
            // semicolon-separated files above.
            csvWrite = new CSVWriter(new FileWriter(file));
            String hader[] = {"id", "date"};
            csvWrite.writeNext(hader);
            for (Inventaire i : inventaires) {
                String arrStr[] = {String.valueOf(i.getIdInventaire()), String.valueOf(i.getDateInventaire())};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            exportFailed = true;
        } finally {
            closeQuietly(csvWrite);
        }
    }

    /**
     * Writes every inventory line to ligneinventaires.csv, comma-separated, with the real and
     * stock quantities, the gap, the product code and the parent inventory id. A line missing its
     * product or inventory fails the whole file.
     */
    private void exportLineInventaires() {
        List<LigneInventaire> ligneInventaires = null;
        try {
            ligneInventaires = FactoryService.getInstance().getLigneInventaireService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        File exportDir = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "ligneinventaires.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file));
            String hader[] = {"id", "quantite reelle", "quantite stock", "ecart", "code prestation", "idinventaire"};
            csvWrite.writeNext(hader);
            for (LigneInventaire l : ligneInventaires) {
                String arrStr[] = {String.valueOf(l.getIdLigneInventaire()), String.valueOf(l.getQuantiteStockReelle()), String.valueOf(l.getQuantiteStock()), String.valueOf(l.getEcart()), String.valueOf(l.getPrestation().getCode()), String.valueOf(l.getInventaire().getIdInventaire())};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("invetaire : ", sqlEx.getMessage(), sqlEx);
            exportFailed = true;
        } finally {
            closeQuietly(csvWrite);
        }

    }

    /**
     * Called from each finally block after the explicit close in the try. The null check covers
     * the case where opening the FileWriter threw before csvWrite was assigned. A close error is
     * only logged, so it cannot replace the original exception or the method's return.
     */
    private static void closeQuietly(CSVWriter writer) {
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            Log.e("export : ", e.getMessage(), e);
        }
    }
}
