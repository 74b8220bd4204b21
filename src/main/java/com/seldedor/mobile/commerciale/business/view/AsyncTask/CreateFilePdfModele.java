/*
 * Builds a PDF on a background thread. The layout comes from the stored "pdfmodele" parameter and
 * the colours from the comma-separated "pdfcolor" parameter. The given progress dialog is shown in
 * onPreExecute and dismissed in onPostExecute.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

public class CreateFilePdfModele extends AsyncTask<String, String, String> {
    private ProgressDialog dialog = null;
    private Context context;

    public CreateFilePdfModele(Context context, ProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected String doInBackground(String... params) {
        String modele = PresentationUtils.getParametre(context, "pdfmodele").getValeur();
        // The colour setting must hold at least two comma-separated values: "a,b" gives color1 "a"
        // and color2 "b". With no comma, reading color[1] throws.
        String[] color = PresentationUtils.getParametre(context, "pdfcolor").getValeur().split(",");
        String color1 = color[0], color2 = color[1];
        // A model name that matches none of these branches produces no PDF, and the dialog is
        // still dismissed afterwards.
        if (modele.equals("moderne")) {
            PdfUtiles.getUtiles(context).pdfModeleModerne(color1, color2);
        } else if (modele.equals("impact")) {
            // The impact layout is the only one that takes a single colour, so color2 is ignored
            // here.
            PdfUtiles.getUtiles(context).pdfModeleImpact(color1);
        } else if (modele.equals("revolution")) {
            PdfUtiles.getUtiles(context).pdfModeleRevolution(color1, color2);
        } else if (modele.equals("retail")) {
            PdfUtiles.getUtiles(context).pdfRetail(color1, color2);
        } else if (modele.equals("moderneimg")) {
            PdfUtiles.getUtiles(context).pdfModeleModerneIMG(color1, color2);
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
