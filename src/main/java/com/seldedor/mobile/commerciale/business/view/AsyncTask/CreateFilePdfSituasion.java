/*
 * Generates the client situation PDF off the UI thread through PdfUtiles. The supplied progress
 * dialog is shown before the work and dismissed once it completes.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;

public class CreateFilePdfSituasion extends AsyncTask<String, String, String> {
    private Context context;
    private ProgressDialog dialog;

    public CreateFilePdfSituasion(Context context, ProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected String doInBackground(String... strings) {
        PdfUtiles.getUtiles(context).pdfSituationClient();
        return null;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is not null-checked here or in onPostExecute, so the caller must pass one.
        dialog.show();
    }


    @Override
    protected void onPostExecute(String result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
