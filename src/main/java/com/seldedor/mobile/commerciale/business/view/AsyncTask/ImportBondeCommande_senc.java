/*
 * Imports purchase orders and their lines from two comma-separated CSV files in the background,
 * saving each row on its own through the service layer. Column positions are not fixed in the
 * code: for each field, a Parametre is read by key (such as "import.bc.tva") and its value is used
 * as the index into the row. Orders are imported before lines because each line looks up its
 * order, and its product, by id in the store. Whichever progress widget was passed brackets the
 * work, and the result is the text of every saved object.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ImportBondeCommande_senc extends AsyncTask<String, String, String> {

    /**
     * Only one of dialog and laoder is set, depending on the constructor; the other stays null.
     */
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;
    private Context context;
    /**
     * file1 is the orders file and file2 the order-lines file, by their use in the two import
     * methods.
     */
    private File file1;
    private File file2;
    private StringBuilder data = new StringBuilder();

    public ImportBondeCommande_senc(Context context, File file1, File file2, ProgressDialog dialog) {
        this.context = context;
        this.file1 = file1;
        this.file2 = file2;
        this.dialog = dialog;
    }

    public ImportBondeCommande_senc(Context context, File file1, File file2, RotateLoading laoder) {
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
     * The two imports run one after the other; a failure caught in the first does not stop the
     * second.
     */
    @Override
    protected String doInBackground(String... strings) {

        importBonCommandes();

        importLigneBonCommande();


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
     * The CSVReader uses opencsv's default comma separator. Each row is saved as soon as it is
     * built, so rows before a failing one stay in the store while the catch ends the loop for the
     * rest of the file.
     */
    private void importBonCommandes() {
        CSVReader csvReader = null;
        try {
            csvReader = new CSVReader(new FileReader(file1));
            String[] d = null;
            int it = 0;
            while ((d = csvReader.readNext()) != null) {

                if (it > 0) {
                    BonCommande bonCommande = new BonCommande();
                    // If "import.bc.id" holds "0", the id is parsed from d[0]. The Parametre is
                    // queried again for every field of every row.
                    bonCommande.setIdBonCommande(Integer.parseInt(d[Integer.parseInt(getParametre("import.bc.id").getValeur())]));
                    bonCommande.setMontantTva(Double.parseDouble(d[Integer.parseInt(getParametre("import.bc.tva").getValeur())]));
                    bonCommande.setMontantHt(Double.parseDouble(d[Integer.parseInt(getParametre("import.bc.tht").getValeur())]));
                    bonCommande.setMontantTtc(Double.parseDouble(d[Integer.parseInt(getParametre("import.bc.total").getValeur())]));
                    bonCommande.setDateBonCmd(DateUtiles.getDate(d[Integer.parseInt(getParametre("import.bc.date").getValeur())]));
                    // The client is looked up by id in the store; getTierById yields null when the
                    // service throws, and that null is stored on the order.
                    Tier tier = getTierById(Integer.parseInt(d[Integer.parseInt(getParametre("import.bc.idclient").getValeur())]));
                    bonCommande.setTier(tier);
                    // The code column is fixed at index 6 rather than read from a Parametre.
                    bonCommande.setCode(d[6]);

                    FactoryService.getInstance().getBonCommandeService(context).save(bonCommande);

                    data.append(bonCommande);

                }
                it++;
            }


        } catch (Exception e) {
            Log.e("Error", "Error for importing file bc");
        } finally {
            if (csvReader != null) {
                try {
                    csvReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Same pattern for order lines from file2, with the index keys under "import.lbc.".
     */
    private void importLigneBonCommande() {
        CSVReader csvReader = null;
        try {
            csvReader = new CSVReader(new FileReader(file2));
            String[] d = null;
            int it = 0;
            while ((d = csvReader.readNext()) != null) {

                if (it > 0) {
                    LigneBonCommande ligneBonCommande = new LigneBonCommande();
                    ligneBonCommande.setIdLigneBonCommande(Integer.parseInt(d[Integer.parseInt(getParametre("import.lbc.id").getValeur())]));
                    ligneBonCommande.setQuantiteCmd(Double.parseDouble(d[Integer.parseInt(getParametre("import.lbc.quantite").getValeur())]));
                    ligneBonCommande.setPrixUnitaire(Double.parseDouble(d[Integer.parseInt(getParametre("import.lbc.prix").getValeur())]));
                    Prestation prestation = getPrestationById(Integer.parseInt(d[Integer.parseInt(getParametre("import.lbc.idprestation").getValeur())]));
                    ligneBonCommande.setPrestation(prestation);
                    // The product must exist, since its label is copied into the designation.
                    ligneBonCommande.setDesignation(prestation.getLibelle());
                    // The order must already be in the store, such as one saved by
                    // importBonCommandes just before.
                    BonCommande bonCommande = getBonCommandeById(Integer.parseInt(d[Integer.parseInt(getParametre("import.lbc.idbc").getValeur())]));
                    ligneBonCommande.setBonCommande(bonCommande);

                    FactoryService.getInstance().getLigneBonCommandeService(context).save(ligneBonCommande);

                    data.append(ligneBonCommande);

                }
                it++;
            }


        } catch (Exception e) {
            Log.e("Error", "Error for importing file lbc");
        } finally {
            if (csvReader != null) {
                try {
                    csvReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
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

    private BonCommande getBonCommandeById(int id) {
        BonCommande bonCommande = null;
        try {
            bonCommande = FactoryService.getInstance().getBonCommandeService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return bonCommande;
    }

    /**
     * Takes the first Parametre whose cle equals the key; at least one must exist, or get(0) on an
     * empty list throws and ends the calling import's loop.
     */
    private Parametre getParametre(String cle) {
        List<Parametre> parametres = null;
        try {
            parametres = FactoryService.getInstance().getParametreService(context).getQueryBuilder().where().eq("cle", cle).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return parametres.get(0);
    }


}
