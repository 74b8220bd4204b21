/*
 * Exports delivery vouchers into two CSV files in the external "synchronization" folder: one row
 * per voucher, and one combined file holding the lines of all vouchers. Both file names carry the
 * value of LastAndNextObject.lastBondelivraison(). Each constructor sets either a ProgressDialog
 * or a RotateLoading spinner, and the pre/post callbacks drive whichever one is non-null.
 * doInBackground runs the voucher export first, which also stores that same value as "out" on the
 * "bl" synchronisation row, and then the line export. Both steps only log their errors, and no
 * toast is shown.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.sql.SQLException;
import java.util.List;

public class ExportBoneLivraison_senc extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private List<BonLivraison> bonLivraisons = null;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;
    /**
     * Sets only the dialog; the spinner stays null.
     */
    public ExportBoneLivraison_senc(Context context, List<BonLivraison> bonLivraisons, ProgressDialog dialog) {
        this.context = context;
        this.bonLivraisons = bonLivraisons;
        this.dialog = dialog;
    }

    /**
     * Sets only the spinner; the dialog stays null, so the callbacks must check both.
     */
    public ExportBoneLivraison_senc(Context context, List<BonLivraison> bonLivraisons, RotateLoading laoder) {
        this.context = context;
        this.bonLivraisons = bonLivraisons;
        this.laoder = laoder;
    }


    protected void onPreExecute() {
        if ( this.dialog != null )
            this.dialog.show();
        if ( laoder != null )
            laoder.start();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();


        }

        if (laoder != null && laoder.isStart())
            laoder.stop();

          }



    /**
     * Always returns true, because both export methods catch and log their own exceptions. The
     * line export runs even when the voucher export failed.
     */
    protected Boolean doInBackground(final String... args) {
            exportBonLivraison();
            exportLineBonLivraison();
        return true;
    }

    private void exportBonLivraison(){

        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        // Uses the same lastBondelivraison() stem as the line file, which ties the two files of
        // one export together.
        File file = new File(exportDir, "bl_"+ LastAndNextObject.getObject(context).lastBondelivraison()+"_export.csv");



        try {

            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

            // Column order here must match the row array below: id, amount, remaining amount,
            // date, client tier id, code.
            String arrHeder[] = { "id","totle" ,  "montant_rest_regle" ,"date", "idclient" ,"code"};

            csvWrite.writeNext(arrHeder);

            for (BonLivraison bl : bonLivraisons) {


                String arrStr[] ={ String.valueOf(bl.getIdBonLivraison()),String.valueOf(bl.getMontantBonLivraison()),String.valueOf(bl.getMontantRestARegler()),DateUtiles.date(bl.getDateBonLivraison()),String.valueOf(bl.getTier().getIdTier()),bl.getCode()};
                csvWrite.writeNext(arrStr);


            }





            // The writer is closed before the synchronisation row is touched. An exception while
            // writing skips the close and the "bl" update alike.
            csvWrite.close();
            SynchronisationIO io= SynchronisationUtiles.getUtils(context).getSynchronisationIO("bl");
            io.setOut(LastAndNextObject.getObject(context).lastBondelivraison());
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);

        }
        catch(Exception sqlEx)
        {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
        }


    }

    /**
     * Writes one header row, then the lines of each voucher, queried by bonLivraison_id.
     */
    private void exportLineBonLivraison(){
        // False only for the first voucher, so FileWriter truncates the file and the header is
        // written once. Later vouchers append. With vouchers A and B, the file holds the header,
        // then A's lines, then B's lines.
        boolean append = false;

        for (BonLivraison bl : bonLivraisons)
        {

            List<LigneBonLivraison> ligneBonLivraisons = null;
            try {
                ligneBonLivraisons = FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id",bl.getIdBonLivraison()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            context.getDatabasePath("commerciale");
            File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            // The name does not depend on the current voucher, so every iteration targets the same
            // file; appending relies on this.
            File file = new File(exportDir, "lignebl_"+ LastAndNextObject.getObject(context).lastBondelivraison()+"_export.csv");

            try
            {

                CSVWriter csvWrite = new CSVWriter(new FileWriter(file, append));

                String arrHeder[] = { "id","quntite" ,  "prix" ,"idprestation" , "idbl"};

                if (!append)
                    csvWrite.writeNext(arrHeder);
                // Set right after the header step, so every later voucher appends even if this
                // voucher's rows fail afterwards.
                append = true;


                for (LigneBonLivraison l : ligneBonLivraisons)
                {
                    // Row: line id, quantity, unit price, prestation id, parent voucher id.
                    String arrStr[] = {String.valueOf(l.getIdLigneBonLivraison()), String.valueOf(l.getQuantite()), String.valueOf(l.getPrix_unitaire()),String.valueOf(l.getPrestation().getIdPrestation()),String.valueOf(l.getBonLivraison().getIdBonLivraison())};
                    csvWrite.writeNext(arrStr);
                }
                csvWrite.close();

            }
            catch(Exception sqlEx)
            {
                // A failure on one voucher is only logged, and the loop continues with the next
                // voucher.
                Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            }
        }

    }


}
