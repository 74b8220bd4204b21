/*
 * Exports a list of inventories to two CSV files in the "synchronization" directory. The first
 * holds one id/date row per Inventaire. The second holds the lines of every inventory in the list,
 * one after another. After the first file is closed, the "iv" SynchronisationIO record's out value
 * is set to lastInventaire(). Progress is shown with the ProgressDialog or RotateLoading that the
 * constructor received.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.sql.SQLException;
import java.util.List;

public class ExportInventaires_senc extends AsyncTask<String,Void,Boolean> {

    private Context context;
    private List<Inventaire> inventaires=null;
    private ProgressDialog dialog=null;
    private RotateLoading laoder=null;


    public ExportInventaires_senc(Context context, List<Inventaire> inventaires, ProgressDialog dialog) {
        this.context = context;
        this.inventaires = inventaires;
        this.dialog = dialog;

    }
    public ExportInventaires_senc(Context context, List<Inventaire> inventaires, RotateLoading laoder) {
        this.context = context;
        this.inventaires = inventaires;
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
        // Each helper catches and logs its own exceptions, so this returns true even when one or
        // both files fail; onPostExecute ignores the value anyway.
        exportInventaires();
        exportLineInventaires();
        return true;
    }

    private void exportInventaires(){
        String path="commerciale";
        File databaseFile = context.getDatabasePath(path);
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }
        // For example, lastInventaire() = 12 gives inv_12_export.csv, which is overwritten on each
        // run.
        File file = new File(exportDir, "inv_"+ LastAndNextObject.getObject(context).lastInventaire()+"_export.csv");

        CSVWriter csvWrite = null;
        try
        {
            csvWrite = new CSVWriter(new FileWriter(file));

            String [] hader={"id","date"};
            csvWrite.writeNext(hader);

            for(Inventaire i:inventaires)
            {
                // The date is written in the default string form of whatever getDateInventaire
                // returns.
                String [] arrStr ={String.valueOf(i.getIdInventaire()),String.valueOf(i.getDateInventaire())};
                csvWrite.writeNext(arrStr);

            }
            csvWrite.close();
            // Reached only after every row is written and the file is closed, so an exception
            // while writing skips the sync update.
            SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("iv");
            io.setOut(LastAndNextObject.getObject(context).lastInventaire());
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);

        }
        catch(Exception sqlEx){
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
        } finally {
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (Exception closeEx) {
                    Log.e("bondereception : ", closeEx.getMessage(), closeEx);
                }
            }
        }
    }
    private void exportLineInventaires()
    {
        // append starts false, so the first inventory's writer truncates the file and writes the
        // header. Later inventories then append without repeating it. For example, inventories A
        // and B give: header, A's lines, B's lines.
        boolean append = false;
        for(Inventaire i:inventaires) {
            List<LigneInventaire> ligneInventaires = null;
            try {
                // If the query throws, ligneInventaires stays null and the row loop below throws a
                // NullPointerException, which the catch in this iteration logs.
                ligneInventaires = FactoryService.getInstance().getLigneInventaireService(context).getQueryBuilder().where().eq("inventaire_id", i.getIdInventaire()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            String path = "commerciale";
            File databaseFile = context.getDatabasePath(path);
            File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            // The name depends on lastInventaire(), not on i, so every iteration writes to the
            // same file.
            File file = new File(exportDir, "ligneinv_" + LastAndNextObject.getObject(context).lastInventaire() + "_export.csv");
            CSVWriter csvWrite = null;
            try {
                csvWrite = new CSVWriter(new FileWriter(file, append));

                String[] hader = {"id", "quantite reelle", "quantite stock", "ecart", "idp", "idinventaire"};
                if (!append)
                    csvWrite.writeNext(hader);
                // Set before the rows are written, so even if this iteration fails, later
                // iterations append rather than recreate the file and header.
                append = true;

                for (LigneInventaire l : ligneInventaires) {
                    String[] arrStr = {
                            String.valueOf(l.getIdLigneInventaire()),
                            String.valueOf(l.getQuantiteStockReelle()),
                            String.valueOf(l.getQuantiteStock()),
                            String.valueOf(l.getEcart()),
                            String.valueOf(l.getPrestation().getIdPrestation()),
                            String.valueOf(l.getInventaire().getIdInventaire())

                    };
                    csvWrite.writeNext(arrStr);
                }
                csvWrite.close();
            } catch (Exception sqlEx) {
                Log.e("invetaire : ", sqlEx.getMessage(), sqlEx);
            } finally {
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (Exception closeEx) {
                        Log.e("invetaire : ", closeEx.getMessage(), closeEx);
                    }
                }
            }
        }
    }

}
