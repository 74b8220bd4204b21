/*
 * Writes the given article families to one CSV file in the external "synchronization" folder,
 * named after LastAndNextObject.lastFamaille(), with an id, libelle and code header. After each
 * row, the "famille" synchronisation row gets that family's id as its "out" value, so it ends with
 * the last family processed. Errors are only logged and the task always returns true. The optional
 * dialog is shown before the work and dismissed afterwards, without a toast.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class ExportFamailleArticle_senc extends AsyncTask<String, Void, Boolean> {

   private final Context context;
    private ProgressDialog dialog = null;
    private List<FamillePrestation> famillePrestations=null;

    /**
     * Unlike the other export tasks, the dialog comes before the list; the dialog may be null.
     */
    public ExportFamailleArticle_senc(Context context, ProgressDialog dialog, List<FamillePrestation> famillePrestations) {
        this.context = context;
        this.dialog = dialog;
        this.famillePrestations = famillePrestations;
    }


    @Override
    protected Boolean doInBackground(String... strings) {

        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, "famaille_"+ LastAndNextObject.getObject(context).lastFamaille()+"_export.csv");
        CSVWriter csvWrite = null;
        try {

            csvWrite = new CSVWriter(new FileWriter(file));

            String arrHeder[] = { "id","libelle" ,  "code"};

            csvWrite.writeNext(arrHeder);

            for (FamillePrestation f: famillePrestations){


                String arrStr[] ={ String.valueOf(f.getIdFamillePrestation()),f.getLibelle_famille(),f.getCode()};
                csvWrite.writeNext(arrStr);

                // Updated per family, so if an exception stops the loop, the row keeps the id of
                // the last family handled before it.
                SynchronisationIO io=SynchronisationUtiles.getUtils(context).getSynchronisationIO("famille");
                io.setOut(f.getIdFamillePrestation());

                FactoryService.getInstance().getSynchronisationIOService(context).update(io);


            }
            csvWrite.close();
        }
        catch(Exception sqlEx)
        {
            // The failure is only logged; doInBackground still returns true below.
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
        }
        finally {
            // Closes the writer when the try block threw before its own close; errors from this
            // close are ignored.
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (Exception ignored) {
                }
            }
        }


        return true;
    }

    @Override
    protected void onPreExecute() {
        // A null dialog simply means no progress indicator is shown.
        if (dialog != null){
            dialog.show();
        }

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
