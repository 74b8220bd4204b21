/*
 * Imports purchase-side reference data from semicolon-separated CSV files in the background. After
 * unzipping the incoming archive, it reads product families, then products, then suppliers. Each
 * list is saved through the service layer, and that type's SynchronisationIO out marker is then
 * moved to the last stored id. Families go first because each product row looks up its family by
 * code in the store. Whichever progress widget was passed is shown before the work and closed
 * after it on the UI thread, and the text collected in data is the task result.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.Constant;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.ZipFileUtils;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ImportAchat extends AsyncTask<String, String, String> {


    /**
     * Only one of dialog and laoder is set, depending on which constructor ran; the other stays
     * null, which is why every use checks for null.
     */
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;
    private Context context;
    private String path;
    /**
     * Filled by all three import methods with each parsed object's toString; rows from a file
     * whose save later fails stay in it.
     */
    private StringBuilder data = new StringBuilder();

    //Index cle Prestation
    private static final int cl_id_prestation = 0;
    /**
     * Column positions in prestation.csv. Column 6 is not read, and a product row needs at least
     * 12 fields for cl_quantite_stock to index.
     */
    private static final int cl_libelle_prestation = 1;
    private static final int cl_prixachat_prestation = 2;
    private static final int cl_prixunitaire_ht_prestation = 3;
    private static final int cl_tva_prestation = 4;
    private static final int cl_id_famille_prestation = 5;
    private static final int cl_quantite_min = 7;
    private static final int cl_codebare_prestation = 8;
    private static final int cl_description_prestation = 9;
    private static final int cl_reference_prestation = 10;
    private static final int cl_quantite_stock = 11;
    /**
     * Also column 0: the product's own code is read through this constant, so it takes the same
     * text as cl_id_prestation.
     */
    private static final int cl_code_famille = 0;

    //index cle famille
    private static final int cl_id_famille = 0;
    /**
     * Column 0 of famillePrestation.csv is used both as the numeric id (unless it is "autre") and
     * as the family code.
     */
    private static final int cl_libelle_famille = 1;


    //index cle fournisseur
    private static final int cl_id_fournisseur = 0;
    /**
     * Column 14 is not read, and pays sits after raison sociale, so a supplier row needs at least
     * 17 fields; a shorter row throws and drops the whole supplier import.
     */
    private static final int cl_nom_fournisseur = 1;
    private static final int cl_telephone_fournisseur = 2;
    private static final int cl_portable_fournisseur = 3;
    private static final int cl_fax_fournisseur = 4;
    private static final int cl_email_fournisseur = 5;
    private static final int cl_adresse_fournisseur = 6;
    private static final int cl_ville_fournisseur = 7;
    private static final int cl_articleimposition_fournisseur = 8;
    private static final int cl_numerofiscale_fournisseur = 9;
    private static final int cl_numerocompt_fournisseur = 10;
    private static final int cl_codepostale_fournisseur = 11;
    private static final int cl_numeroregistre_fournisseur = 12;
    private static final int cl_civilite_fournisseur = 13;
    private static final int cl_pays_fournisseur = 16;
    private static final int cl_raisonsociale_fournisseur = 15;

    /**
     * ProgressDialog variant; path is the folder the three CSV files are read from.
     */
    public ImportAchat(Context context, String path, ProgressDialog dialog) {
        this.context = context;
        this.path = path;
        this.dialog = dialog;
    }

    /**
     * Same as the other constructor, but progress is shown with a RotateLoading spinner.
     */
    public ImportAchat(Context context, String path, RotateLoading laoder) {
        this.context = context;
        this.path = path;
        this.laoder = laoder;
    }

    /**
     * The archive locations come from Constant, while the CSV reads use the constructor's path. If
     * unzipping fails, nothing is imported and the still-empty text is returned.
     */
    @Override
    protected String doInBackground(String... strings) {
        // je dezzip en  premiere
        if (!ZipFileUtils.decompressZIPfile(new File(Constant.PATH_ACHAT_IMPORT), new File(Constant.FILE_ACHAT_RECIVE))) return data.toString();
        //Appel des differents methodes import pour chaque type d'objets
        importFamaille();
        importProduits();
        importFournisseurs();

        return data.toString();
    }


    /**
     * Runs on the UI thread before doInBackground.
     */
    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            dialog.show();
        }
        if (laoder != null) {
            laoder.start();
        }
    }

    /**
     * The result text is ignored here. The isShowing and isStart checks keep an already closed
     * widget from being dismissed or stopped again.
     */
    @Override
    protected void onPostExecute(String s) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (laoder != null && laoder.isStart()) {
            laoder.stop();
        }
    }

    /**
     * Every row becomes a Tier with TypeTier id 2, the same id later passed to lastTier, so the
     * "fr" marker tracks this type. Numéro statistique, bar code and loyalty points get fixed
     * defaults because the file has no columns for them.
     */
    private void importFournisseurs() {
        SynchronisationIO synchronisationIO = SynchronisationUtiles.getUtils(context)
                .getSynchronisationIO("fr");
        try {
            ArrayList<Tier> tiers = new ArrayList<Tier>();
            File file = new File(path + "/fournisseur.csv");
            CSVReader csvReader = new CSVReader(new FileReader(file), ';');
            try {
            String[] d = null;
            int it = 0;
            while ((d = csvReader.readNext()) != null) {
                // it counts rows read, so row 0, the header, is skipped.
                if (it > 0) {

                    //recuperation fournisseur
                    Tier tier = new Tier();
                    TypeTier typeTier = new TypeTier();
                    typeTier.setIdType(2);
                    tier.setTypeTier(typeTier);
                    tier.setCode(d[cl_id_fournisseur]);
                    tier.setNom_prenom(d[cl_nom_fournisseur]);
                    tier.setTelephone(d[cl_telephone_fournisseur]);
                    tier.setPortable(d[cl_portable_fournisseur]);
                    tier.setFax(d[cl_fax_fournisseur]);
                    tier.setEmail(d[cl_email_fournisseur]);
                    tier.setAdresse(d[cl_adresse_fournisseur]);
                    tier.setVille(d[cl_ville_fournisseur]);
                    tier.setNumeroStatistique("");
                    tier.setArticleImposition(d[cl_articleimposition_fournisseur]);
                    tier.setNumeroFiscale(d[cl_numerofiscale_fournisseur]);
                    tier.setNumero_compte(d[cl_numerocompt_fournisseur]);
                    tier.setCode_postale(d[cl_codepostale_fournisseur]);
                    tier.setPays(d[cl_pays_fournisseur]);
                    tier.setNumeroRegistre(d[cl_numeroregistre_fournisseur]);
                    tier.setCivilite(d[cl_civilite_fournisseur]);
                    tier.setRaison_sociale(d[cl_raisonsociale_fournisseur]);
                    tier.setCodeBarre(" ");
                    tier.setPointFidelite(0.0);
                    tiers.add(tier);
                    data.append(tier);
                }
                it++;
            }
            } finally {
                csvReader.close();
            }
            // All suppliers go into one createWithTransaction call after the reader is closed. Any
            // exception from reading, indexing, parsing or saving lands in the catch, which
            // returns before the marker update.
            FactoryService.getInstance().getTierService(context).createWithTransaction(tiers);
        } catch (Exception e) {
            Log.e("Error", "Error for importing file fournissuer : " + e.getMessage(), e);
            return;
        }

        try {
            // out takes whatever supplier is last in the store.
            int out = LastAndNextObject.getObject(context).lastTier(2);
            synchronisationIO.setOut(out);
            FactoryService.getInstance()
                    .getSynchronisationIOService(context)
                    .update(synchronisationIO);
        } catch (ServiceException e) {
            // A ServiceException here only leaves the marker where it was; the suppliers already
            // saved stay in the store.
            e.printStackTrace();
        }
    }

    /**
     * Reads prestation.csv. For each row it resolves or creates the TVA, derives the stock alert
     * and links a stored family by code.
     */
    private void importProduits() {
        SynchronisationIO synchronisationIO = SynchronisationUtiles.getUtils(context)
                .getSynchronisationIO("pr");
        List<Prestation> prestations = new ArrayList<Prestation>();
        try {
            File file = new File(path + "/prestation.csv");
            CSVReader csvReader = new CSVReader(new FileReader(file), ';');
            try {
            String[] d = null;
            int it = 0;
            while ((d = csvReader.readNext()) != null) {
                if (it > 0) {
                    //recuperation produit
                    Prestation prestation = new Prestation();

                    //recuperation Tva
                    double valeurtva = Double.parseDouble(d[cl_tva_prestation]);
                    Tva tva = VerificationObject.tvaExsist(valeurtva, context);
                    if (tva != null) {
                        prestation.setTva(tva);
                    } else {
                        tva = new Tva();
                        tva.setValeur(valeurtva);
                        FactoryService.getInstance().getTvaService(context).save(tva);
                        prestation.setTva(LastAndNextObject.getObject(context).lastTva());
                    }

                    prestation.setLibelle(d[cl_libelle_prestation]);
                    // Double.parseDouble needs a dot decimal; a value written as "12,5" throws and
                    // ends the loop for the rest of the file.
                    prestation.setPrix_achat(Double.parseDouble(d[cl_prixachat_prestation]));
                    prestation.setPrix_unitaire_ht(Double.parseDouble(d[cl_prixunitaire_ht_prestation]));
                    prestation.setQuantiteMin(Double.parseDouble(d[cl_quantite_min]));
                    prestation.setQuantiteStock(Double.parseDouble(d[cl_quantite_stock]));
                    prestation.setCode(d[cl_code_famille]);
                    // Since ';' is the file's separator, semicolons inside a bar code field are
                    // written as "::" and restored here, e.g. "123::456" becomes "123;456".
                    prestation.setCodeBare(d[cl_codebare_prestation].replace("::", ";"));
                    prestation.setDescription(d[cl_description_prestation]);
                    prestation.setReference(d[cl_reference_prestation]);

                    // A product is flagged when stock is at or below the minimum: stock 5 with
                    // minimum 5 gives true, stock 6 with minimum 5 gives false.
                    if (prestation.getQuantiteStock() <= prestation.getQuantiteMin()) {
                        prestation.setAlert(true);
                    } else {
                        prestation.setAlert(false);
                    }
                    // la methode renvoie nul si aucun famille na ce code
                    FamillePrestation famillePrestation = getFamillePrestationByCode(d[cl_id_famille_prestation]);
                    if (famillePrestation != null)
                        prestation.setFamillePrestation(famillePrestation);
                    prestations.add(prestation);
                    data.append(prestation);
                }
                it++;
            }
            } finally {
                csvReader.close();
            }
        } catch (Exception e) {
            Log.e("Error", "Error for importing file produit : " + e.getMessage());
        }

        // This save sits outside the try, unlike in the other two imports, so after a read or
        // parse error it still runs with the rows collected before the failure, and the marker is
        // then updated.
        FactoryService.getInstance().getPrestationService(context).createWithTransaction(prestations);


        try {

            // lastProduit gives the id of the last product in the store, which becomes the "pr"
            // marker.
            synchronisationIO.setOut(LastAndNextObject.getObject(context).lastProduit());
            FactoryService.getInstance()
                    .getSynchronisationIOService(context)
                    .update(synchronisationIO);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads famillePrestation.csv and skips the header. The whole list is saved in one
     * transaction, so any failing row means no family is saved and the sync counter is not moved.
     */
    private void importFamaille() {


        // Each import fetches its own SynchronisationIO record by key: "famille" here, "pr" for
        // products, "fr" for suppliers.
        SynchronisationIO synchronisationIO = SynchronisationUtiles.getUtils(context)
                .getSynchronisationIO("famille");
        try {
            ArrayList<FamillePrestation> famillePrestations = new ArrayList<>();
            File file = new File(path + "/famillePrestation.csv");
            CSVReader csvReader = new CSVReader(new FileReader(file), ';');
            try {
            String[] d = null;
            int it = 0;
            while ((d = csvReader.readNext()) != null) {
                if (it > 0) {

                    FamillePrestation famillePrestation = new FamillePrestation();
                    // An "autre" row gets no numeric id; any other non-numeric value makes
                    // parseInt throw, and the whole family import is dropped.
                    if (!d[cl_id_famille].equals("autre"))
                        famillePrestation.setIdFamillePrestation(Integer.parseInt(d[cl_id_famille]));
                    famillePrestation.setLibelle_famille(d[cl_libelle_famille]);
                    // The raw column 0 text, "autre" included, is the code that product rows are
                    // matched against.
                    famillePrestation.setCode(d[cl_id_famille]);
                    famillePrestations.add(famillePrestation);
                    data.append(famillePrestation);
                }
                it++;
            }
            } finally {
                csvReader.close();
            }

            FactoryService.getInstance().getFamillePrestationService(context).createWithTransaction(famillePrestations);

        } catch (Exception e) {

            Log.e("Error", "Error for importing file famaille : " + e.getMessage(), e);
            return;
        }

        try {
            // lastFamaille gives the id of the last stored family, which becomes the "famille"
            // marker.
            int out = LastAndNextObject.getObject(context).lastFamaille();
            synchronisationIO.setOut(out);

            FactoryService.getInstance()
                    .getSynchronisationIOService(context)
                    .update(synchronisationIO);

        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the first stored family whose code equals the text, or null when none matches
     * (queryForFirst); a query error propagates as SQLException to the product loop.
     */
    private FamillePrestation getFamillePrestationByCode(String code) throws SQLException {
        return FactoryService.getInstance().getFamillePrestationService(context)
                .getQueryBuilder().where().eq("code", code).queryForFirst();
    }

}
