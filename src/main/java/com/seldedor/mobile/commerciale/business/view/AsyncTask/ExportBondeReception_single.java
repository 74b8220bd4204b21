/*
 * Exports each given reception voucher to its own CSV file in the external storage root, with one
 * row per voucher line giving label, barcode, received quantity, unit price and line total.
 * onPreExecute shows the supplied dialog, doInBackground writes the files and records each voucher
 * id as the "out" value of the synchronisation row keyed "br", and onPostExecute dismisses the
 * dialog and shows a success or failure toast. A failure on one voucher is logged and makes the
 * overall result false, but the remaining vouchers are still exported.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ExportBondeReception_single extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private List<BonReception> bonReceptions = null;
    private ProgressDialog dialog = null;
    public ExportBondeReception_single(Context context, List<BonReception>  bonReceptions, ProgressDialog dialog) {
        this.context = context;
        this.bonReceptions = bonReceptions;
        this.dialog = dialog;
    }

    /**
     * Requires a non-null dialog, because show is called without a check; onPostExecute relies on
     * the same dialog.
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

    /**
     * The varargs are not read; the voucher list given to the constructor is the only input.
     */
    protected Boolean doInBackground(final String... args) {

        context.getDatabasePath("commerciale");
        // With an empty child name, the target directory is the external storage root itself
        // rather than a subfolder.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        // Starts true and can only turn false, so one failing voucher makes the whole task report
        // failure.
        boolean ok = true;
        for (BonReception br: bonReceptions){
            // For voucher 12 from supplier 7, the name is "br_12_7_" followed by the
            // DateUtiles.date text and "_export.csv". FileWriter truncates, so a second export
            // with the same id, supplier and date overwrites the earlier file.
            File file = new File(exportDir, "br_"+br.getIdBonReception()+"_"+br.getFournisseur().getIdTier()+"_"+DateUtiles.date(br.getDate())+"_export.csv");
            CSVWriter csvWrite = null;
            try {

                csvWrite = new CSVWriter(new FileWriter(file));
               List<LigneBonReception> lignes=null;
                try {
                    lignes = FactoryService.getInstance().getLigneBonReceptionService(context).getQueryBuilder().where().eq("bonReception_id",br.getIdBonReception()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // No header row is written; the file starts directly with the line rows.
                for(LigneBonReception l:lignes)
                {
                    // The fifth column is quantity times unit price, computed as a number and only
                    // then turned into text.
                    String arrStr[] ={  l.getPrestation().getLibelle(),l.getPrestation().getCodeBare(),  String.valueOf(l.getQuantiteRec()),String.valueOf(l.getPrixUnitaire()),String.valueOf(l.getQuantiteRec()*l.getPrixUnitaire())};
                    csvWrite.writeNext(arrStr);
                }

                // The single "br" row is overwritten for every voucher, so after the loop it holds
                // the id of the last voucher that reached this step.
                SynchronisationIO io=getSynchronisationIO();

                io.setOut(br.getIdBonReception());

                FactoryService.getInstance().getSynchronisationIOService(context).update(io);

                csvWrite.close();

            }
            catch(Exception sqlEx)
            {
                Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
                ok = false;
            }
            finally
            {
                // Runs on both the normal and the exception path so the file handle is released;
                // errors from this close are swallowed and do not change ok.
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }
        return ok;
    }

    /**
     * Queries the synchronisation rows whose cle is "br" and returns the first one, so at least
     * one such row must exist.
     */
    private SynchronisationIO getSynchronisationIO(){
        List<SynchronisationIO> io=null;
        try {
            io = FactoryService.getInstance().getSynchronisationIOService(context).getQueryBuilder().where().eq("cle","br").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return io.get(0);
    }
}
