/*
 * Writes the given clients to a single CSV file in the external "synchronization" folder, named
 * after LastAndNextObject.lastTier(1), with a 14-column header followed by one row per client.
 * After each row, the "cl" synchronisation row gets that client's id as its "out" value. The task
 * shows and hides either a ProgressDialog or a RotateLoading spinner, whichever constructor was
 * used. onPostExecute reports the boolean result with a toast.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class ExportClients_senc extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    List<Tier> clients = null;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;
    /**
     * Dialog variant; the spinner field stays null.
     */
    public ExportClients_senc(Context context, List<Tier> clients, ProgressDialog dialog) {
        this.context = context;
        this.clients = clients;
        this.dialog = dialog;
    }

    /**
     * Spinner variant; the dialog field stays null.
     */
    public ExportClients_senc(Context context, List<Tier> clients, RotateLoading laoder) {
        this.context = context;
        this.clients = clients;
        this.laoder = laoder;
    }


    @Override
    protected void onPreExecute() {
        if (dialog != null)
            this.dialog.show();
        if (laoder != null)
            laoder.start();

    }

    protected void onPostExecute(final Boolean success) {

        if (dialog != null  && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (laoder != null && laoder.isStart())
            laoder.stop();

        if (success) {
            Toast.makeText(context, "Export successful!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Export failed!", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean doInBackground(final String... args) {

        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, "clients_"+ LastAndNextObject.getObject(context).lastTier(1)+"_export.csv");
        CSVWriter csvWrite = null;
        try {

            csvWrite = new CSVWriter(new FileWriter(file));

            // Fourteen column names; the row array below fills them by position, in the same
            // order.
            String arrHeder[] = { "id","nom" ,  "telephone" ,"portable" , "fax","email","Adress","ville","num statistique" , "num article","numidfiscale" ,"num compte","code postale","civilite"};

            csvWrite.writeNext(arrHeder);

            for (Tier c: clients){


                String arrStr[] ={ String.valueOf(c.getIdTier()),c.getNom_prenom(),c.getTelephone(),c.getPortable(),c.getFax(),c.getEmail(),c.getAdresse(),c.getVille(),c.getNumeroStatistique(),c.getArticleImposition(),c.getNumeroFiscale(),c.getNumero_compte(),c.getCode_postale(),c.getCivilite()};

                csvWrite.writeNext(arrStr);


           // The "cl" row is updated once per client. If an exception stops the loop, the row
           // keeps the id of the last client handled before the failure.
           SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("cl");
            io.setOut(c.getIdTier());
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
            }








            csvWrite.close();
        }
        catch(Exception sqlEx)
        {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            // Returning from the catch still runs the finally block first, so the writer is closed
            // before false reaches onPostExecute.
            return false;
        }
        finally
        {
            // Closes the writer on both paths; a close error is logged but does not change the
            // returned value.
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (IOException closeEx) {
                    Log.e("bondereception : ", closeEx.getMessage(), closeEx);
                }
            }
        }

        // Reached only when no exception escaped the try block.
        return true;
    }

}
