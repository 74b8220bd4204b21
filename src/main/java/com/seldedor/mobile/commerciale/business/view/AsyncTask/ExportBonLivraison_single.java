/*
 * Writes one CSV per delivery note into the external storage root, as an Android AsyncTask that
 * shows a progress dialog before the background work and dismisses it afterwards. For each note
 * its lines are fetched by bonLivraison_id and written as label, barcode, quantity, unit price and
 * line total. The "bl" synchronisation row, loaded by getSynchronisationIO, is then set to the
 * note's id and saved. A failure on one note is logged and makes the final toast report failure,
 * while the loop goes on with the next note.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ExportBonLivraison_single extends AsyncTask<String, Void, Boolean> {

    private Context context;
    private List<BonLivraison> bonLivraisons = null;
    private ProgressDialog dialog = null;

    /**
     * This is the only constructor, so dialog must be non-null: onPreExecute and onPostExecute
     * call it without a check.
     */
    public ExportBonLivraison_single(Context context, List<BonLivraison> bonLivraisons, ProgressDialog dialog) {
        super();

        this.context = context;
        this.bonLivraisons = bonLivraisons;
        this.dialog = dialog;
    }


    @Override
    protected void onPreExecute() {
        dialog.show();
    }


    @Override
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

    @Override
    protected Boolean doInBackground(final String... args) {

        context.getDatabasePath("commerciale");
        // A File with an empty child name resolves to the parent itself, so the CSVs are written
        // directly into the storage root, not into a sub-folder.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        boolean success = true;
        for (BonLivraison bl : bonLivraisons) {
            // The name also needs the note's tier: note 12 of tier 3 gives bl_12_3_, then the
            // formatted date, then _export.csv.
            File file = new File(exportDir, "bl_" + bl.getIdBonLivraison() + "_" + bl.getTier().getIdTier() + "_" + DateUtiles.date(bl.getDateBonLivraison()) + "_export.csv");
            CSVWriter csvWrite = null;
            try {
                csvWrite = new CSVWriter(new FileWriter(file));
                List<LigneBonLivraison> lignes = null;
                try {
                    lignes = FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", bl.getIdBonLivraison()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
                for (LigneBonLivraison l : lignes) {
                    // The last column is computed here, not read: a quantity of 3 at a unit price
                    // of 2 gives a total of 6.
                    String[] arrStr = {l.getPrestation().getLibelle(), l.getPrestation().getCodeBare(), String.valueOf(l.getQuantite()), String.valueOf(l.getPrix_unitaire()), String.valueOf(l.getQuantite() * l.getPrix_unitaire())};
                    csvWrite.writeNext(arrStr);
                }
                // A failure to load or save the sync row is caught below like a write failure, so
                // the note counts as failed even though its rows were already written.
                SynchronisationIO io = getSynchronisationIO();
                io.setOut(bl.getIdBonLivraison());
                FactoryService.getInstance().getSynchronisationIOService(context).update(io);
            } catch (Exception sqlEx) {
                success = false;
                Log.e("bondelivraison : ", sqlEx.getMessage(), sqlEx);
            } finally {
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (IOException ioEx) {
                        success = false;
                        Log.e("bondelivraison : ", ioEx.getMessage(), ioEx);
                    }
                }
            }

        }
        // Returns false when any note was logged as an error.
        return success;
    }


    /**
     * Returns the first row whose cle is "bl". A query error is rethrown unchecked and an empty
     * result throws from get(0); both end in the per-note catch of doInBackground.
     */
    private SynchronisationIO getSynchronisationIO() {
        List<SynchronisationIO> io = null;
        try {
            io = FactoryService.getInstance().getSynchronisationIOService(context).getQueryBuilder().where().eq("cle", "bl").query();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return io.get(0);
    }
}
