/*
 * Regenerates the PDF of a Devis on a background thread while a ProgressDialog is shown.
 * doInBackground deletes any earlier PDF for the document and reads the "pdfmodele" and "pdfcolor"
 * parameters. It then calls one PdfUtiles generator, chosen by the model name and by whether
 * params[0] is "pdfnon" (unsigned) or "pdfoui" (signed). The second constructor adds the signature
 * image the signed generators receive.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;
import java.util.List;

public class CreateFilePdfDevis extends AsyncTask<String, String, String> {
    private Societe societe = null;
    private Devis devis = null;
    private List<LigneDevis> linesDevises = null;
    /**
     * Shown and dismissed with no null check, so callers must pass a non-null dialog.
     */
    private ProgressDialog dialog = null;
    /**
     * Stays null with the first constructor; only the "pdfoui" branch passes it on.
     */
    private File image_signiature = null;
    private Context context = null;

    public CreateFilePdfDevis(Context context,Societe societe, Devis devis, List<LigneDevis> linesDevises,
                              ProgressDialog dialog) {
        this.societe = societe;
        this.devis = devis;
        this.linesDevises = linesDevises;
        this.dialog = dialog;
        this.context = context;
    }

    public CreateFilePdfDevis(Context context,Societe societe, Devis devis, List<LigneDevis> linesDevises,
                              File image_signiature, ProgressDialog dialog) {
        this.societe = societe;
        this.devis = devis;
        this.linesDevises = linesDevises;
        this.dialog = dialog;
        this.context = context;
        this.image_signiature = image_signiature;
    }

    @Override
    protected String doInBackground(String... params) {

        // The deletion runs before the model or mode is checked, so it happens even when nothing
        // is generated afterwards.
        PdfUtiles.getUtiles(context).deletePdf(devis);

        String modele = PresentationUtils.getParametre(context, "pdfmodele").getValeur();
        // The value must contain a comma: "A,B" gives color1 "A" and color2 "B". A single value
        // makes color[1] throw ArrayIndexOutOfBoundsException.
        String[] color = PresentationUtils.getParametre(context, "pdfcolor").getValeur()
                .split(",");
        String color1 = color[0];
        String color2 = color[1];

        // A mode other than "pdfnon" or "pdfoui", or an unlisted model, generates nothing. Impact
        // generators take only color1.
        if (params[0].equals("pdfnon")) {
            if (modele.equals("moderne")) {
                PdfUtiles.getUtiles(context).pdfDevisModerneNonSigne(devis, linesDevises, societe, color1,
                        color2);
            } else if (modele.equals("impact")) {
                PdfUtiles.getUtiles(context).pdfDevisImpactNonSigne(devis, linesDevises, societe, color1);
            } else if (modele.equals("revolution")) {
                PdfUtiles.getUtiles(context).pdfDevisRevolutionNonSigne(devis, linesDevises, societe,
                        color1, color2);
            } else if (modele.equals("retail")) {
                PdfUtiles.getUtiles(context).pdfDevisRetailNonSigne(devis, linesDevises, societe,
                        color1, color2);
            } else if (modele.equals("moderneimg")) {
                PdfUtiles.getUtiles(context).pdfDevisModerneIMGNonSigne(devis, linesDevises, societe,
                        color1, color2);
            }

        } else if (params[0].equals("pdfoui")) {
            if (modele.equals("moderne")) {
                PdfUtiles.getUtiles(context).pdfDevisModerneSigne(devis, linesDevises, societe,
                        image_signiature, color1, color2);
            } else if (modele.equals("impact")) {
                PdfUtiles.getUtiles(context).pdfDevisImpactSigne(devis, linesDevises, societe,
                        image_signiature, color1);
            } else if (modele.equals("revolution")) {
                PdfUtiles.getUtiles(context).pdfDevisRevolutionSigne(devis, linesDevises, societe,
                        image_signiature, color1, color2);
            } else if (modele.equals("retail")) {
                PdfUtiles.getUtiles(context).pdfDevisRetailSigne(devis, linesDevises, societe,
                        image_signiature, color1, color2);
            } else if (modele.equals("moderneimg")) {
                PdfUtiles.getUtiles(context).pdfDevisModerneIMGSigne(devis, linesDevises, societe,
                        image_signiature, color1, color2);
            }
        }
        // The result is unused; onPostExecute only closes the dialog.
        return null;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    /**
     * Runs on the UI thread once generation ends; the isShowing check skips a dialog that is
     * already closed.
     */
    @Override
    protected void onPostExecute(String success) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
