/*
 * Writes a list of Prestation products to produits_<lastProduit>_export.csv in the
 * "synchronization" directory, with a six-column header. It then sets the "pr" SynchronisationIO
 * record's out value to lastProduit(). A ProgressDialog or RotateLoading, whichever the
 * constructor set, is shown during the work. onPostExecute stops the indicator without using the
 * result.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class ExportProduits_senc extends AsyncTask<String,Void,Boolean> {
    private Context context;
    private ProgressDialog dialog=null;
    List<Prestation> prestations = null;
    private RotateLoading laoder=null;


    public ExportProduits_senc(Context context, List<Prestation> prestations, ProgressDialog dialog) {
        this.context = context;
        this.prestations = prestations;
        this.dialog = dialog;
    }

    public ExportProduits_senc(Context context, List<Prestation> prestations, RotateLoading laoder) {
        this.context = context;
        this.prestations = prestations;
        this.laoder = laoder;
    }

    @Override
    protected void onPreExecute() {
        if(dialog!=null)
            dialog.show();
        if(laoder!=null)
            laoder.start();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if(dialog!=null)
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        if(laoder!=null)
            if(laoder.isStart()){
                laoder.stop();
            }
    }

    @Override
    protected Boolean doInBackground(String... args) {
        String path="commerciale";
        File databaseFile = context.getDatabasePath(path);
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }
        // For example, lastProduit() = 20 gives produits_20_export.csv, which is overwritten on
        // each run.
        File file = new File(exportDir, "produits_"+ LastAndNextObject.getObject(context).lastProduit()+"_export.csv");

        CSVWriter csvWrite = null;
        try
        {
            csvWrite = new CSVWriter(new FileWriter(file));

            String [] hader={"id","libelle","code","prix achat","prix","quantite"};
            csvWrite.writeNext(hader);

            for(Prestation p:prestations)
            {
                // Columns follow the header order; the "prix" column takes getPrix_unitaire_ht.
                String [] arrStr ={ String.valueOf(p.getIdPrestation()),p.getLibelle(),p.getCodeBare(),String.valueOf(p.getPrix_achat()),String.valueOf(p.getPrix_unitaire_ht()),String.valueOf(p.getQuantiteStock())};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();
            // Runs only after all rows are written and the file is closed. The out value is
            // lastProduit(), not the id of the last row in the list.
            SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("pr");
            io.setOut(LastAndNextObject.getObject(context).lastProduit());
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);

        }
        catch(Exception sqlEx){
            // finally still runs after this return, so the writer is closed on the failure path
            // too.
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            return false;
        }
        finally {
            // Any exception from this close is discarded. On the success path, this is the
            // writer's second close.
            if(csvWrite!=null)
                try { csvWrite.close(); } catch(Exception ignored){}
        }
       return true;
    }
}
