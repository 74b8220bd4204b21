/*
 * Writes order data as CSV into a "synchronization" folder on external storage inside an Android
 * AsyncTask, driving whichever of the dialog and the RotateLoading indicator its constructor set.
 * Both file names take LastAndNextObject.getObject(context).lastIdBondecommande() instead of any
 * single order's id, so a run with the same value overwrites that pair of files. Only the header
 * pass updates the "bc" synchronisation row, and only after its CSV was closed. Errors in either
 * pass are logged and swallowed, the second pass runs even if the first failed, and doInBackground
 * returns true in every case.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.sql.SQLException;
import java.util.List;

/**
 * Exports orders in two passes: first one CSV holding every order header, then one lines CSV
 * holding the lines of every order. No toast is shown here; onPostExecute only stops the indicator.
 */
public class ExportBondeCommande_senc extends AsyncTask<String, Void, Boolean> {

    private Context context;
    private List<BonCommande> bonCommandes = null;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;

    public ExportBondeCommande_senc(Context context, List<BonCommande> bonCommandes, ProgressDialog dialog) {
        super();

        this.context = context;
        this.bonCommandes = bonCommandes;
        this.dialog = dialog;
    }

    /**
     * Leaves dialog null, which is why onPreExecute and onPostExecute null-check both indicators.
     */
    public ExportBondeCommande_senc(Context context, List<BonCommande> bonCommandes, RotateLoading laoder) {
        super();

        this.context = context;
        this.bonCommandes = bonCommandes;
        this.laoder = laoder;
    }


    @Override
    protected void onPreExecute() {
        if (dialog != null)
            dialog.show();
        if (laoder != null)
            laoder.start();
    }


    @Override
    protected void onPostExecute(final Boolean success) {
        if (dialog != null)
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        if (laoder != null)
            if (laoder.isStart()) {
                laoder.stop();
            }
    }

    @Override
    protected Boolean doInBackground(final String... args) {

        // The header pass runs first; the lines pass does not depend on its outcome.
        exportBonCommandes();

        exportLineBonCommande();

        return true;
    }


    /**
     * Writes a header row of column names, then one row per order: id, TVA, HT and TTC amounts,
     * formatted date, tier id and code.
     */
    private void exportBonCommandes() {
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, "bc_" + LastAndNextObject.getObject(context).lastIdBondecommande() + "_export.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file));
            String[] hader = {"id", "tva", "tht", "totle", "date", "idclient", "code"};
            csvWrite.writeNext(hader);
            for (BonCommande bc : bonCommandes) {
                String[] arrStr = {String.valueOf(bc.getIdBonCommande()), String.valueOf(bc.getMontantTva()), String.valueOf(bc.getMontantHt()), String.valueOf(bc.getMontantTtc()), DateUtiles.date(bc.getDateBonCmd()), String.valueOf(bc.getTier().getIdTier()), bc.getCode()};
                csvWrite.writeNext(arrStr);
            }
            // Closed before the sync row is updated so the file is complete first; if any write
            // throws, the update is skipped and the row keeps its previous value.
            csvWrite.close();
            SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("bc");
            // The marker gets the same last-order value used in the file name, not an id taken
            // from the list.
            io.setOut(LastAndNextObject.getObject(context).lastIdBondecommande());
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (Exception sqlEx) {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
        } finally {
            // Covers the paths where an exception skipped the close inside the try.
            closeQuietly(csvWrite);
        }
    }

    /**
     * A null writer means the FileWriter never opened. Close errors are logged, not rethrown, so
     * cleanup cannot replace the earlier exception or stop the next iteration.
     */
    private static void closeQuietly(CSVWriter writer) {
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (Exception e) {
            Log.e("bondereception : ", e.getMessage(), e);
        }
    }

    private void exportLineBonCommande() {
        // Starts false so the first opened file is truncated and gets the header row; every later
        // order opens it in append mode.
        boolean append = false;
        for (BonCommande bc : bonCommandes) {
            List<LigneBonCommande> ligneBonCommandes = null;
            try {
                ligneBonCommandes = FactoryService.getInstance().getLigneBonCommandeService(context).getQueryBuilder().where().eq("bonCommande_id", bc.getIdBonCommande()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            context.getDatabasePath("commerciale");
            File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            // The name is the same on every iteration, so the lines of all orders go into one
            // shared file.
            File file = new File(exportDir, "lignebc_" + LastAndNextObject.getObject(context).lastIdBondecommande() + "_export.csv");
            CSVWriter csvWrite = null;
            try {
                csvWrite = new CSVWriter(new FileWriter(file, append));
                if (!append) {
                    String[] hader = {"id", "quntite", "prix", "idprestation", "idbc"};
                    csvWrite.writeNext(hader);
                }
                // Set as soon as the file opens, before any line is written, so a failure in the
                // first order's lines does not make a later order write the header again. If
                // opening fails, append stays false and the next order retries with a header. For
                // orders 4 and 9 the file holds the header, then the lines of 4, then those of 9.
                append = true;
                for (LigneBonCommande l : ligneBonCommandes) {
                    String[] arrStr = {String.valueOf(l.getIdLigneBonCommande()), String.valueOf(l.getQuantiteCmd()), String.valueOf(l.getPrixUnitaire()), String.valueOf(l.getPrestation().getIdPrestation()), String.valueOf(l.getBonCommande().getIdBonCommande())};
                    csvWrite.writeNext(arrStr);
                }
                // Closing per order flushes its rows before the next iteration reopens the file to
                // append.
                csvWrite.close();
            } catch (Exception sqlEx) {
                Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            } finally {
                closeQuietly(csvWrite);
            }

        }

    }
}
