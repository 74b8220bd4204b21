/*
 * Imports delivery notes and their lines from two comma-separated CSV files in the background,
 * saving each row on its own through the service layer. Unlike the order import, column positions
 * are fixed in the code. Notes are read from file1 before lines from file2 because each line looks
 * up its note, and its product, by id in the store. Whichever progress widget was passed brackets
 * the work, and the result is the text of every saved object.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ImportBondeLivraison_senc extends AsyncTask<String, String, String> {

    /**
     * Only one of dialog and laoder is set, depending on the constructor; the other stays null.
     */
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;
    private Context context;
    /**
     * file1 holds the delivery notes and file2 their lines, by their use in the two import
     * methods.
     */
    private File file1;
    private File file2;
    private StringBuilder data = new StringBuilder();

    public ImportBondeLivraison_senc(Context context, File file1, File file2, ProgressDialog dialog) {
        this.context = context;
        this.file1 = file1;
        this.file2 = file2;
        this.dialog = dialog;
    }

    public ImportBondeLivraison_senc(Context context, File file1, File file2, RotateLoading laoder) {
        this.context = context;
        this.file1 = file1;
        this.file2 = file2;
        this.laoder = laoder;
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null)
            dialog.show();

        if (laoder != null)
            laoder.start();

    }

    /**
     * The two imports run in order; a failure caught in the first does not stop the second.
     */
    @Override
    protected String doInBackground(String... strings) {

        importBonLivraison();

        importLigneBonLivraison();


        return data.toString();
    }


    @Override
    protected void onPostExecute(String s) {

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (laoder != null && laoder.isStart())
            laoder.stop();
    }


    /**
     * Columns are id, amount, amount left to pay, date, client id and code, at 0 to 5. Each row is
     * saved at once, so rows before a failing one remain while the catch ends the loop.
     */
    private void importBonLivraison() {
        CSVReader csvReader = null;
        try {
            csvReader = new CSVReader(new FileReader(file1));
            String[] d = null;
            int it = 0;
            while ((d = csvReader.readNext()) != null) {

                if (it > 0) {
                    BonLivraison bonLivraison = new BonLivraison();
                    bonLivraison.setIdBonLivraison(Integer.parseInt(d[0]));
                    bonLivraison.setMontantBonLivraison(Double.parseDouble(d[1]));
                    bonLivraison.setMontantRestARegler(Double.parseDouble(d[2]));
                    bonLivraison.setDateBonLivraison(DateUtiles.getDate(d[3]));
                    // A null tier is stored if the lookup's service call throws.
                    Tier tier = getTierById(Integer.parseInt(d[4]));
                    bonLivraison.setTier(tier);
                    bonLivraison.setCode(d[5]);

                    FactoryService.getInstance().getBonLivraisonService(context).save(bonLivraison);

                    data.append(bonLivraison);

                }
                it++;
            }


        } catch (Exception e) {
            Log.e("Error", "Error for importing file bl");
        } finally {
            closeReader(csvReader);
        }


    }

    /**
     * Columns are id, quantity, unit price, product id and note id, at 0 to 4, read with the
     * default comma separator.
     */
    private void importLigneBonLivraison() {
        CSVReader csvReader = null;
        try {
            csvReader = new CSVReader(new FileReader(file2));
            String[] d = null;
            int it = 0;
            while ((d = csvReader.readNext()) != null) {

                if (it > 0) {
                    LigneBonLivraison ligneBonLivraison = new LigneBonLivraison();
                    ligneBonLivraison.setIdLigneBonLivraison(Integer.parseInt(d[0]));
                    ligneBonLivraison.setQuantite(Double.parseDouble(d[1]));
                    ligneBonLivraison.setPrix_unitaire(Double.parseDouble(d[2]));
                    Prestation prestation = getPrestationById(Integer.parseInt(d[3]));
                    ligneBonLivraison.setPrestation(prestation);
                    // The product must exist, since its label is copied into the line detail.
                    ligneBonLivraison.setDetail_prestation(prestation.getLibelle());
                    // The note must already be in the store, such as one saved by
                    // importBonLivraison just before.
                    BonLivraison bonLivraison = getBonLivraisonById(Integer.parseInt(d[4]));
                    ligneBonLivraison.setBonLivraison(bonLivraison);

                    FactoryService.getInstance().getLigneBonLivraisonService(context).save(ligneBonLivraison);

                    data.append(ligneBonLivraison);

                }
                it++;
            }


        } catch (Exception e) {
            Log.e("Error", "Error for importing file lbl");
        } finally {
            closeReader(csvReader);
        }


    }


    /**
     * Accepts the null reader left when the file could not be opened; a close error is only
     * printed.
     */
    private void closeReader(CSVReader csvReader) {
        if (csvReader != null) {
            try {
                csvReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the service throws a ServiceException.
     */
    private Tier getTierById(int id) {
        Tier tier = null;
        try {
            tier = FactoryService.getInstance().getTierService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return tier;
    }

    private Prestation getPrestationById(int id) {
        Prestation prestation = null;
        try {
            prestation = FactoryService.getInstance().getPrestationService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return prestation;
    }

    private BonLivraison getBonLivraisonById(int id) {
        BonLivraison bonLivraison = null;
        try {
            bonLivraison = FactoryService.getInstance().getBonLivraisonService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return bonLivraison;
    }


}
