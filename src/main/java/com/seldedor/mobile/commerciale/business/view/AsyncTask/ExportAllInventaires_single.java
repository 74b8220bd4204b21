/*
 * Writes one CSV per inventory into a "synchronization" folder on external storage, as an Android
 * AsyncTask whose doInBackground runs off the UI thread while onPreExecute and onPostExecute run
 * on it. Each inventory's lines are queried by inventaire_id and written as label, barcode, stock
 * quantity, real stock quantity and gap. After that the "iv" synchronisation row gets that
 * inventory's id and is saved. A failure on one inventory is logged and marks the whole run
 * failed, but the remaining inventories are still exported.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ExportAllInventaires_single extends AsyncTask<String, Void, Boolean> {

    private Context context;
    /**
     * Walked in order by doInBackground; each entry's id and date both go into its file name.
     */
    private List<Inventaire> inventaires = null;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;

    public ExportAllInventaires_single(Context context, List<Inventaire> inventaires, ProgressDialog dialog) {
        super();

        this.context = context;
        this.inventaires = inventaires;
        this.dialog = dialog;
    }

    /**
     * Leaves dialog null, so only the rotating indicator is driven by onPreExecute and
     * onPostExecute.
     */
    public ExportAllInventaires_single(Context context, List<Inventaire> inventaires, RotateLoading laoder) {
        super();

        this.context = context;
        this.inventaires = inventaires;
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
        // Both indicators are null-checked because each constructor fills only one of them.
        if (dialog != null)
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        if (laoder != null)
            if (laoder.isStart()) {
                laoder.stop();
            }
        if (success) {
            Toast.makeText(context, "Export successful!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Export failed!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(final String... args) {

        context.getDatabasePath("commerciale");
        // If the folder cannot be created, the FileWriter fails in each iteration and every
        // inventory counts as failed.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        boolean exported = true;
        for (Inventaire in : inventaires) {
            // For inventory 7 the name is inv_7_, then the string DateUtiles.date returns for its
            // date, then _export.csv; an existing file with that name is overwritten.
            File file = new File(exportDir, "inv_" + in.getIdInventaire() + "_" + DateUtiles.date(in.getDateInventaire()) + "_export.csv");
            CSVWriter csvWrite = null;
            try {
                csvWrite = new CSVWriter(new FileWriter(file));
                List<LigneInventaire> lignes = null;
                try {
                    lignes = FactoryService.getInstance().getLigneInventaireService(context).getQueryBuilder().where().eq("inventaire_id", in.getIdInventaire()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Rethrown so the outer catch records the failure and the sync row is not
                    // updated for this inventory.
                    throw e;
                }
                for (LigneInventaire l : lignes) {
                    String[] arrStr = {l.getPrestation().getLibelle(), l.getPrestation().getCodeBare(), String.valueOf(l.getQuantiteStock()), String.valueOf(l.getQuantiteStockReelle()), String.valueOf(l.getEcart())};
                    csvWrite.writeNext(arrStr);
                }
                // The "iv" row is updated only after every line was written, so a query or write
                // failure leaves it untouched; after a run it holds the id of the last inventory
                // that got this far.
                SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("iv");
                io.setOut(in.getIdInventaire());
                FactoryService.getInstance().getSynchronisationIOService(context).update(io);
            } catch (Exception sqlEx) {
                exported = false;
                Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            } finally {
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (IOException ioEx) {
                        exported = false;
                        Log.e("bondereception : ", ioEx.getMessage(), ioEx);
                    }
                }
            }

        }
        // Returns false if any inventory failed, so the failure toast appears in that case.
        return exported;
    }
}
