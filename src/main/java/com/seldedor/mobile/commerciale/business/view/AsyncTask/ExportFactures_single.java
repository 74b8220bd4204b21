/*
 * Exports each given invoice to its own CSV file in the external storage root, with one row per
 * invoice line giving label, barcode, quantity, unit price and line total. After an invoice's rows
 * are written, the "out" value of the synchronisation row keyed "fc" is set to that invoice's id.
 * A query, write, update or close failure is logged and makes the overall result false, and the
 * loop moves on to the next invoice. The supplied dialog is shown before the work and dismissed
 * after, followed by a success or failure toast.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ExportFactures_single extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private List<Facture> factures= null;
    private ProgressDialog dialog = null;
    public ExportFactures_single(Context context, List<Facture>  factures, ProgressDialog dialog) {
        this.context = context;
        this.factures = factures;
        this.dialog = dialog;
    }

    /**
     * The dialog must not be null, because it is used without a check here and in onPostExecute.
     */
    protected void onPreExecute() {
            this.dialog.show();
    }

    protected void onPostExecute(final Boolean success) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (success) {
            Toast.makeText(context, "Export successful!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Export failed!", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean doInBackground(final String... args) {

        context.getDatabasePath("commerciale");
        // The empty child name makes the export directory the external storage root itself.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        boolean ok = true;
        for (Facture fc : factures){
            // For invoice 5 of client 9, the name is "fc_5_9_" followed by the DateUtiles.date
            // text and "_export.csv". A repeat export of the same invoice overwrites it.
            File file = new File(exportDir, "fc_"+fc.getIdFacture()+"_"+fc.getTier().getIdTier()+"_"+ DateUtiles.date(fc.getDate_facture())+"_export.csv");
            CSVWriter csvWrite = null;
            try {

                csvWrite = new CSVWriter(new FileWriter(file));
               List<LigneFacture> lignes=null;
                try {
                    lignes = FactoryService.getInstance().getLigneFactureService(context).getQueryBuilder().where().eq("facture_id",fc.getIdFacture()).query();
                } catch (SQLException e) {
                    // Rethrowing sends a failed line query to the outer catch, which sets ok to
                    // false and skips the "fc" update for this invoice.
                    throw e;
                }
                for(LigneFacture l:lignes)
                {
                    // The last column is quantity times unit price, computed as a number before
                    // conversion to text.
                    String arrStr[] ={  l.getPrestation().getLibelle(),l.getPrestation().getCodeBare(),  String.valueOf(l.getQuantite()),String.valueOf(l.getPrixUnitaire()),String.valueOf(l.getQuantite()*l.getPrixUnitaire())};
                    csvWrite.writeNext(arrStr);
                }

                // The row is updated before the writer is closed in finally, so a later close
                // failure still leaves the row holding this invoice id while ok becomes false.
                SynchronisationIO io=getSynchronisationIO();

                io.setOut(fc.getIdFacture());

                FactoryService.getInstance().getSynchronisationIOService(context).update(io);

            }
            catch(Exception sqlEx)
            {
                Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
                ok = false;
            }
            finally
            {
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (IOException e) {
                        Log.e("bondereception : ", e.getMessage(), e);
                        ok = false;
                    }
                }
            }

        }
        return ok;
    }

    /**
     * Returns the first synchronisation row whose cle is "fc", so at least one such row must
     * exist.
     */
    private SynchronisationIO getSynchronisationIO(){
        List<SynchronisationIO> io=null;
        try {
            io = FactoryService.getInstance().getSynchronisationIOService(context).getQueryBuilder().where().eq("cle","fc").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return io.get(0);
    }
}
