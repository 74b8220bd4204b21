/*
 * Writes all payments and all pieces to settle into two fixed CSV files, paiments_export.csv and
 * pices_export.csv, in the "synchronization" directory, with no header rows. Both lists are loaded
 * from their services at the start of doInBackground. The payments file is written and closed
 * before the second file is opened. onPostExecute stops whichever indicator the constructor
 * supplied and shows a success or failure toast based on the Boolean result.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class ExportPaiment extends AsyncTask<String,Void,Boolean> {
    private Context context;
    private ProgressDialog dialog=null;
    private RotateLoading laoder=null;


    /**
     * Only one of dialog or laoder is set per constructor, so the lifecycle methods null-check
     * both.
     */
    public ExportPaiment(Context context, ProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public ExportPaiment(Context context, RotateLoading laoder) {
        this.context = context;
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

        if(success)
            Toast.makeText(context,"Export successful!",Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context,"Export failed!",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Boolean doInBackground(String... args) {
        List<Paiement> paiements=null;
        List<PieceARegler> pieceAReglers=null;
        // If either getAll throws, the exception is printed and the list stays null. The loop that
        // reads that list then throws a NullPointerException, which the outer catch turns into
        // false.
        try {
            paiements=FactoryService.getInstance().getPaiementService(context).getAll();
            pieceAReglers=FactoryService.getInstance().getPieceAReglerService(context).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }


        String path="commerciale";
        File databaseFile = context.getDatabasePath(path);
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }
        File file1 = new File(exportDir, "paiments_export.csv");
        File file2 = new File(exportDir, "pices_export.csv");

        try
        {
            CSVWriter csv1 = new CSVWriter(new FileWriter(file1));
            // The inner finally closes csv1 even if a row throws; the exception still reaches the
            // outer catch.
            try {

            for(Paiement p:paiements)
            {
                // Row columns are the amount, the date formatted by DateUtiles.date, the payment
                // mode label and the Tier id.
                String [] arrStr ={ String.valueOf(p.getMontant()),
                        DateUtiles.date(p.getDate_paiement()),
                        p.getModePaiement().getLibelle(),
                        String.valueOf(p.getTier().getIdTier())
                       };
                csv1.writeNext(arrStr);
            }
            } finally {
                csv1.close();
            }

            CSVWriter csv2 = new CSVWriter(new FileWriter(file2));
            try {

            for(PieceARegler p:pieceAReglers)
            {
                // A piece with a facture writes that facture id in the third column. Otherwise, a
                // piece with a bon de livraison writes that id in the same column. A piece with
                // neither is skipped. So a row such as 100,4,9 does not itself show which kind of
                // document 9 is.
                if(p.getFacture()!=null)
                {
                    String [] arrStr ={ String.valueOf(p.getSolde()),String.valueOf(p.getPaiement().getIdPaiement()),String.valueOf(p.getFacture().getIdFacture())};
                    csv2.writeNext(arrStr);
                }
                else
                if(p.getBonLivraison()!=null)
                {
                    String [] arrStr ={ String.valueOf(p.getSolde()),String.valueOf(p.getPaiement().getIdPaiement()),String.valueOf(p.getBonLivraison().getIdBonLivraison())};
                    csv2.writeNext(arrStr);
                }
            }
            } finally {
                csv2.close();
            }

        }
        catch(Exception sqlEx){
            // Any failure in either file returns false, which leads to the "Export failed!" toast.
            // If the second file fails, the first file stays written.
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            return false;
        }
        return true;
    }
}
