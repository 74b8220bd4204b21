/*
 * Writes reception data as CSV into a "synchronization" folder on external storage, in an Android
 * AsyncTask whose background work is bracketed by starting and stopping the progress indicator.
 * File names use LastAndNextObject.getObject(context).lastIdBondereception(), so a new run with
 * the same value replaces both files. The header pass saves that value into the "br"
 * synchronisation row once its file is closed, while the lines pass touches no sync state.
 * Exceptions are logged or ignored inside each pass, the second pass always runs, and
 * doInBackground returns true in every case with no toast either way.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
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

/**
 * Exports receptions in two passes: first one CSV of all reception headers, then one lines CSV
 * holding the lines of every reception. Only one of dialog and laoder is set, depending on the constructor.
 */
public class ExportBondeReception_senc extends AsyncTask<String, Void, Boolean> {

    private Context context;
    /**
     * Shared by both passes, which walk it in the same order.
     */
    private List<BonReception> bonReceptions = null;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;

    public ExportBondeReception_senc(Context context, List<BonReception> bonReceptions, ProgressDialog dialog) {
        super();

        this.context = context;
        this.bonReceptions = bonReceptions;
        this.dialog = dialog;
    }

    public ExportBondeReception_senc(Context context, List<BonReception> bonReceptions, RotateLoading laoder) {
        super();

        this.context = context;
        this.bonReceptions = bonReceptions;
        this.laoder = laoder;
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null)
            dialog.show();
        if(laoder != null)
            laoder.start();
    }


    /**
     * Only stops the indicator; success is not read, so nothing is reported to the user here.
     */
    @Override
    protected void onPostExecute(final Boolean success) {
        if (dialog != null)
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        if(laoder != null)
            if(laoder.isStart())
                laoder.stop();
    }

    @Override
    protected Boolean doInBackground(final String... args) {

        // Runs before the lines pass, and neither pass reads the other's output.
        exportBonReception();

        exportLineBonReception();

        return true;
    }


    /**
     * Writes a header row first, then one row per reception with id, TVA, HT and total amounts,
     * formatted date, the id from getFournisseur() and code.
     */
    private void exportBonReception() {
        context.getDatabasePath("commerciale");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "br_" + LastAndNextObject.getObject(context).lastIdBondereception() + "_export.csv");
        CSVWriter csvWrite = null;
        try {
            csvWrite = new CSVWriter(new FileWriter(file));
            String[] hader = {"id", "tva", "tht", "totle", "date", "idfournisseur", "code"};
            csvWrite.writeNext(hader);
            for (BonReception br : bonReceptions) {
                String[] arrStr = {String.valueOf(br.getIdBonReception()), String.valueOf(br.getMontantTva()), String.valueOf(br.getMontantHt()), String.valueOf(br.getMontantTotal()), DateUtiles.date(br.getDate()), String.valueOf(br.getFournisseur().getIdTier()), br.getCode()};
                csvWrite.writeNext(arrStr);
            }
            // Closed before the sync update so the file is finished first; any exception above
            // skips the update and leaves the row at its previous value.
            csvWrite.close();
            SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("br");
            // The marker gets the same value as the file name, not an id from the list.
            io.setOut(LastAndNextObject.getObject(context).lastIdBondereception());
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        } catch (Exception sqlEx) {
            Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
        } finally {
            // The writer is non-null only when the FileWriter opened; close errors here are
            // dropped without logging.
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void exportLineBonReception() {
        // False for the first reception only, so the file is truncated and the header row written;
        // later receptions open it in append mode.
        boolean append = false;
        for (BonReception br : bonReceptions) {
            List<LigneBonReception> ligneBonReceptions = null;
            try {
                ligneBonReceptions = FactoryService.getInstance().getLigneBonReceptionService(context).getQueryBuilder().where().eq("bonReception_id", br.getIdBonReception()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            context.getDatabasePath("commerciale");
            File exportDir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            // The name comes from lastIdBondereception() alone, not from the reception handled in
            // this iteration, so every reception's lines are appended to the same file.
            File file = new File(exportDir, "lignebr_" + LastAndNextObject.getObject(context).lastIdBondereception() + "_export.csv");
            CSVWriter csvWrite = null;
            try {
                // With append false, an existing lignebr file of the same name is emptied first.
                csvWrite = new CSVWriter(new FileWriter(file, append));
                if (!append) {
                    String[] hader = {"id", "quntite", "prix", "idprestation", "idbr"};
                    csvWrite.writeNext(hader);
                }
                // Flipped as soon as the file opens, before the first line is written, so a
                // failure in the first reception's lines does not make a later reception write the
                // header again. If opening fails, the next reception retries with the header. With
                // receptions 2 and 8 the file ends as header, lines of 2, lines of 8.
                append = true;
                for (LigneBonReception l : ligneBonReceptions) {
                    String[] arrStr = {String.valueOf(l.getIdLigneBonReception()), String.valueOf(l.getQuantiteRec()), String.valueOf(l.getPrixUnitaire()), String.valueOf(l.getPrestation().getIdPrestation()), String.valueOf(l.getBonReception().getIdBonReception())};
                    csvWrite.writeNext(arrStr);
                }
                // Closing per reception flushes its rows before the next iteration reopens the
                // file to append.
                csvWrite.close();
            } catch (Exception sqlEx) {
                Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
            } finally {
                // Covers exception paths that skipped the close above; errors here are ignored
                // silently.
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (Exception ignored) {
                    }
                }
            }

        }

    }
}
