/*
 * Downloads the map into the given file through the FTP helper on a background thread. An optional
 * progress dialog is shown before the transfer and dismissed after it.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.view.FTP.FileTransfaireFTP;

import java.io.File;

public class DownloadCarteMAP extends AsyncTask<String, String, String> {
    private Context context;
    private ProgressDialog dialog;
    /**
     * Destination handed straight to downloadCarteMap. The task returns null either way, so
     * onPostExecute only closes the dialog.
     */
    private File file = null;

    public DownloadCarteMAP(Context context, ProgressDialog dialog, File file) {
        this.context = context;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    protected String doInBackground(String... strings) {
        FileTransfaireFTP ftp = FileTransfaireFTP.getInctance();
        ftp.downloadCarteMap(file);
        return null;
    }

    @Override
    protected void onPreExecute() {
        // A null dialog is allowed, and the task then runs without visible progress.
        if (dialog != null) {
            dialog.show();
        }

    }

    @Override
    protected void onPostExecute(String s) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
