/*
 * Writes one CSV per order into the external storage root, as an Android AsyncTask that shows a
 * progress dialog while working and a result toast afterwards. For each order it queries the lines
 * by bonCommande_id and writes label, barcode, ordered quantity, unit price and their product. It
 * then sets the "bc" synchronisation row, obtained from getSynchronisationIO, to the order's id
 * and saves it. A failure on one order is logged and marks the run failed, and the loop moves on
 * to the next order.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ExportBondeCommande_single extends AsyncTask<String, Void, Boolean> {

    private Context context;
    private List<BonCommande> bonCommandes = null;
    private ProgressDialog dialog = null;

    /**
     * This is the only constructor, and dialog is used without null checks, so it must be set.
     */
    public ExportBondeCommande_single(Context context, List<BonCommande> bonCommandes, ProgressDialog dialog) {
        super();

        this.context = context;
        this.bonCommandes = bonCommandes;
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
        // An empty child name resolves to the storage root itself, so no sub-folder is used.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        boolean success = true;
        for (BonCommande bc : bonCommandes) {
            // For order 5 of tier 2 the file is bc_5_2_ plus the formatted date plus _export.csv;
            // exporting that order again overwrites the earlier file.
            File file = new File(exportDir, "bc_" + bc.getIdBonCommande() + "_" + bc.getTier().getIdTier() + "_" + DateUtiles.date(bc.getDateBonCmd()) + "_export.csv");
            CSVWriter csvWrite = null;
            try {
                csvWrite = new CSVWriter(new FileWriter(file));
                List<LigneBonCommande> lignes = null;
                try {
                    lignes = FactoryService.getInstance().getLigneBonCommandeService(context).getQueryBuilder().where().eq("bonCommande_id", bc.getIdBonCommande()).query();
                } catch (SQLException e) {
                    throw e;
                }
                for (LigneBonCommande l : lignes) {
                    // The line total is quantity times unit price: 4 at 3 gives 12.
                    String[] arrStr = {l.getPrestation().getLibelle(), l.getPrestation().getCodeBare(), String.valueOf(l.getQuantiteCmd()), String.valueOf(l.getPrixUnitaire()), String.valueOf(l.getQuantiteCmd() * l.getPrixUnitaire())};
                    csvWrite.writeNext(arrStr);
                }
                // Updated per order after its lines are written, so after a run the row holds the
                // id of the last order that got this far.
                SynchronisationIO io = getSynchronisationIO();
                io.setOut(bc.getIdBonCommande());
                FactoryService.getInstance().getSynchronisationIOService(context).update(io);
            } catch (Exception sqlEx) {
                Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
                success = false;
            } finally {
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (IOException ioEx) {
                        Log.e("bondereception : ", ioEx.getMessage(), ioEx);
                        success = false;
                    }
                }
            }

        }
        // Returns false if any order failed to export.
        return success;
    }


    /**
     * Queries the rows whose cle is "bc" and returns the first; doInBackground calls it once per
     * order.
     */
    private SynchronisationIO getSynchronisationIO() {
        List<SynchronisationIO> io = null;
        try {
            io = FactoryService.getInstance().getSynchronisationIOService(context).getQueryBuilder().where().eq("cle", "bc").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return io.get(0);
    }
}
