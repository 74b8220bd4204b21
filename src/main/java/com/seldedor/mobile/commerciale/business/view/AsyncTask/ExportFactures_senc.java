/*
 * Exports invoices into two CSV files in the external "synchronization" folder: one row per
 * invoice, and one combined file holding every invoice's lines. Both names carry
 * LastAndNextObject.lastFacture(). exportFactures runs first and, when it succeeds, sets that
 * value as "out" on the "fc" synchronisation row. exportLineFacture then runs regardless of that
 * outcome. Either step can set the shared failed flag, and doInBackground returns its negation.
 * onPostExecute only stops whichever of the dialog or spinner was given and does not read the
 * result.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ExportFactures_senc extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private List<Facture> factures= null;
    private ProgressDialog dialog = null;
   private RotateLoading laoder=null;
    /**
     * Shared by both export methods and never reset, so any single failure in either of them makes
     * doInBackground return false.
     */
    private boolean failed = false;
    /**
     * Dialog variant; the spinner field stays null.
     */
    public ExportFactures_senc(Context context, List<Facture> factures, ProgressDialog dialog) {
        this.context = context;
        this.factures = factures;
        this.dialog = dialog;
    }

    /**
     * Spinner variant; the dialog field stays null.
     */
    public ExportFactures_senc(Context context, List<Facture> factures, RotateLoading laoder) {
        this.context = context;
        this.factures = factures;
        this.laoder = laoder;
    }


    protected void onPreExecute() {
        if ( this.dialog != null )
            this.dialog.show();
            if ( laoder!=null )
                laoder.start();

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {

        if ( dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (laoder!=null && laoder.isStart())
            laoder.stop();

    }



    protected Boolean doInBackground(final String... args) {
            // The order matters only for the file contents; both methods always run, and failures
            // are reported through the failed flag.
            exportFactures();
        exportLineFacture();
        return !failed;
    }

    private void exportFactures(){

        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        // The same lastFacture() stem is used by the line file, pairing the two outputs.
        File file = new File(exportDir, "fc_"+ LastAndNextObject.getObject(context).lastFacture()+"_export.csv");



        CSVWriter csvWrite = null;
        try {

            csvWrite = new CSVWriter(new FileWriter(file));

            // Values are matched to names by position: "tht" receives getMontant_facture and
            // "totle" receives getMontant_ttc.
            String arrHeder[] = { "id","tva" ,  "tht" ,"totle", "montant_regle" ,"montant_non_regle" ,"date", "idclient" ,"code"};

            csvWrite.writeNext(arrHeder);

            for (Facture fc : factures) {


                String arrStr[] ={ String.valueOf(fc.getIdFacture()),String.valueOf(fc.getMontantTva()),String.valueOf(fc.getMontant_facture()),String.valueOf(fc.getMontant_ttc()),String.valueOf(fc.getMontant_regle()),String.valueOf(fc.getMontant_non_regle()),DateUtiles.date(fc.getDate_facture()),String.valueOf(fc.getTier().getIdTier()),fc.getCode()};
                csvWrite.writeNext(arrStr);


            }





            // Closed before the "fc" update, so the synchronisation row changes only after all
            // invoice rows were written without an exception.
            csvWrite.close();
           SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("fc");
            io.setOut(LastAndNextObject.getObject(context).lastFacture());
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);

        }
        catch(Exception sqlEx)
        {
            // Records the failure for doInBackground; the line export still runs afterwards.
            failed = true;
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
        }
        finally
        {
            // Closes the writer when the try block threw before its own close; errors here are
            // logged without setting failed.
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (IOException e) {
                    Log.e("bondereception : ", e.getMessage(), e);
                }
            }
        }


    }

    /**
     * Writes one header row, then the lines of each invoice, queried by facture_id.
     */
    private void exportLineFacture(){

        // False only on the first pass, so the first invoice truncates the file and writes the
        // header. Every later invoice appends its lines without a header.
        boolean append = false;
        for (Facture fc : factures)
        {

            List<LigneFacture> ligneFactures = null;
            try {
                ligneFactures = FactoryService.getInstance().getLigneFactureService(context).getQueryBuilder().where().eq("facture_id",fc.getIdFacture()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            context.getDatabasePath("commerciale");
            File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            // Identical for every invoice, which is what lets the append mode gather all lines
            // into one file.
            File file = new File(exportDir, "lignefc_"+ LastAndNextObject.getObject(context).lastFacture()+"_export.csv");

            CSVWriter csvWrite = null;
            try
            {

                csvWrite = new CSVWriter(new FileWriter(file, append));

                String arrHeder[] = { "id","quntite" ,  "prix" ,"idprestation" , "idfc"};

                if (!append)
                    csvWrite.writeNext(arrHeder);
                // Set before the rows are written, so the next invoice appends even if this one
                // fails partway.
                append = true;


                for (LigneFacture l : ligneFactures)
                {
                    // Row: line id, quantity, unit price, prestation id, parent invoice id.
                    String arrStr[] = {String.valueOf(l.getIdLigneFacture()), String.valueOf(l.getQuantite()), String.valueOf(l.getPrixUnitaire()),String.valueOf(l.getPrestation().getIdPrestation()),String.valueOf(l.getFacture().getIdFacture())};
                    csvWrite.writeNext(arrStr);
                }
                csvWrite.close();

            }
            catch(Exception sqlEx)
            {
                // One failing invoice marks the task failed, but the loop still continues with the
                // rest.
                failed = true;
                Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            }
            finally
            {
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (IOException e) {
                        Log.e("bondereception : ", e.getMessage(), e);
                    }
                }
            }
        }

    }


}
