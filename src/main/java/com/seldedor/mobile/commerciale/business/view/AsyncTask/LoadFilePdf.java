package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.joanzapata.pdfview.PDFView;

import java.io.File;

/**
 * Shows a PDF file in pdfView behind the progress dialog, from its first page. A missing file
 * leaves the view as it was.
 */
public class LoadFilePdf extends AsyncTask<Void, Void, Boolean> {

    private File file;
    private PDFView pdfView;
    private ProgressDialog dialog;

    public LoadFilePdf(File file, PDFView pdfView, ProgressDialog dialog) {
        this.file = file;
        this.pdfView = pdfView;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null)
            dialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return file.exists();
    }

    @Override
    protected void onPostExecute(Boolean existe) {
        if (existe) {
            pdfView.fromFile(file).defaultPage(1).showMinimap(false).enableSwipe(true).load();
        }
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
