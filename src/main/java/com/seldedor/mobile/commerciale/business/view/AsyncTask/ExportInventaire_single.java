/*
 * Exports the lines of one inventory, chosen by idinventaire, to a CSV file at the root of
 * external storage. A ProgressDialog is shown while this runs, and a toast reports the outcome.
 * doInBackground queries the LigneInventaire rows whose inventaire_id equals the id and writes one
 * labelled row per line, with no header. The dialog passed in must not be null, because
 * onPreExecute and onPostExecute call it without a check.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ExportInventaire_single extends AsyncTask<String,Void,Boolean> {

    private Context context;
    private int idinventaire;
    private ProgressDialog dialog=null;

    public ExportInventaire_single(Context context, int idinventaire, ProgressDialog dialog) {
        this.context = context;
        this.idinventaire = idinventaire;
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        // A ServiceException from this lookup is only printed; the export goes on regardless.
        try {
            FactoryService.getInstance().getInventaireService(context).findById(idinventaire);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        String path="commerciale";
        File databaseFile = context.getDatabasePath(path);
        // An empty child name makes exportDir the external storage directory itself, so the file
        // lands at its root instead of in "synchronization".
        File exportDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }
        // For example, id 5 gives Inventaire5_export.csv.
        File file = new File(exportDir, "Inventaire"+ idinventaire+"_export.csv");
        CSVWriter csvWrite = null;
        try
        {
            // If the file already exists, createNewFile returns false and FileWriter then
            // truncates it.
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            List<LigneInventaire> ligneInventaires=null;
            try {
                ligneInventaires =FactoryService.getInstance().getLigneInventaireService(context).getQueryBuilder().where().eq("inventaire_id",idinventaire).query();
            } catch (SQLException e) {
                e.printStackTrace();
                // Rethrowing sends the failure to the outer catch, so the task reports false
                // instead of looping over a null list.
                throw e;
            }
            for(LigneInventaire l:ligneInventaires)
            {
                // Each cell is a text label followed by its value, for example "Ecart : 3", rather
                // than a bare number. A null prestation or inventaire on a line throws and ends in
                // the failure branch.
                String [] arrStr ={
                        "Produit : "+l.getPrestation().getLibelle(),
                        "Quantite Riel : "+l.getQuantiteStockReelle(),
                        "Quantite vertuel : "+l.getQuantiteStock(),
                        "Ecart : "+l.getEcart(),
                        " idi :"+String.valueOf(l.getInventaire().getIdInventaire())};

                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();
        }
        catch(Exception sqlEx){
            Log.e("Inventaire : ", sqlEx.getMessage(), sqlEx);
            // On the success path the only close is the one inside the try; this one covers the
            // failure path.
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (IOException e) {
                    Log.e("Inventaire : ", e.getMessage(), e);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        // Runs on the UI thread after doInBackground, so the dialog is dismissed before the toast
        // appears.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        // doInBackground returns false when the export fails, so this branch decides the toast shown.
        if(success)
            Toast.makeText(context,"Export successful!",Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context,"Export failed!",Toast.LENGTH_SHORT).show();
    }
}
