/*
 * Writes a list of supplier records (Tier) to a CSV file in the "synchronization" directory of
 * external storage on a background thread. While it runs, it shows either a ProgressDialog or a
 * RotateLoading spinner, whichever the constructor was given. onPreExecute starts that indicator.
 * doInBackground writes a header row, then one row per Tier, and updates the "fr"
 * SynchronisationIO record after each row. onPostExecute stops the indicator and does not use the
 * Boolean result.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class ExportFournisseurs_senc extends AsyncTask<String,Void,Boolean> {

    private Context context;
    private ProgressDialog dialog=null;
    private List<Tier> fourniseurs = null;
    private RotateLoading laoder=null;

    /**
     * Each constructor sets only one of dialog or laoder and leaves the other null, which is why
     * every lifecycle method null-checks both.
     */
    public ExportFournisseurs_senc(Context context, List<Tier> fourniseurs, ProgressDialog dialog) {
        this.context = context;
        this.fourniseurs = fourniseurs;
        this.dialog = dialog;
    }

    public ExportFournisseurs_senc(Context context, List<Tier> fourniseurs, RotateLoading laoder) {
        this.context = context;
        this.fourniseurs = fourniseurs;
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
        // If the directory still cannot be created, the FileWriter constructor below throws and
        // the catch makes the task return false.
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }
        // The name embeds the value of lastTier(2); for example, a value of 42 gives
        // fournisseurs_42_export.csv. FileWriter is opened without append, so an existing file
        // with that name is overwritten.
        File file = new File(exportDir, "fournisseurs_"+ LastAndNextObject.getObject(context).lastTier(2)+"_export.csv");

        CSVWriter csvWrite = null;
        try
        {
            csvWrite = new CSVWriter(new FileWriter(file));

            // The header has 15 columns in the same order as the row array built in the loop, so a
            // change to one must be mirrored in the other.
            String [] hader={"id","nom","telephone","portable","fax","email","Adress","ville","num statistique","num article","numidfiscale","num compte","code postale","NumeroRegistre","civilite"};
            csvWrite.writeNext(hader);

            for(Tier f:fourniseurs)
            {
                String [] arrStr ={ String.valueOf(f.getIdTier()),
                        f.getNom_prenom(),
                        f.getTelephone(),
                        f.getPortable(),
                        f.getFax(),
                        f.getEmail(),
                        f.getAdresse(),
                        f.getVille(),
                        f.getNumeroStatistique(),
                        f.getArticleImposition(),
                        f.getNumeroFiscale(),
                        f.getNumero_compte(),
                        f.getCode_postale(),
                        f.getNumeroRegistre(),
                        f.getCivilite()};
                csvWrite.writeNext(arrStr);
                // The record is fetched and saved inside the loop, so its out value ends as the id
                // of the last Tier written. For example, ids 3, 7, 9 leave out = 9. If a later row
                // throws, the updates already saved stay.
                SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("fr");
                io.setOut(f.getIdTier());
                FactoryService.getInstance().getSynchronisationIOService(context).update(io);
            }
            // This close flushes the rows to disk. The finally block closes the writer a second
            // time on every path.
            csvWrite.close();
        }
        catch(Exception sqlEx){
            // Any exception, including one from the service update, stops the loop and makes the
            // result false. Rows written before the failure remain in the file.
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            return false;
        }
        finally{
            // Runs after both the success path and the catch's return, so the writer is closed
            // either way.
            if(csvWrite!=null){
                try{
                    csvWrite.close();
                }
                catch(Exception closeEx){
                    Log.e("bondereception : ", closeEx.getMessage(), closeEx);
                }
            }
        }
       // The result is true only when the export completed without a caught exception.
       return true;
    }

}
