/*
 * Regenerates the PDF of a Facture on a background thread while a ProgressDialog is shown.
 * doInBackground deletes any earlier PDF for the invoice and reads the "pdfmodele" and "pdfcolor"
 * parameters. It then calls one PdfUtiles generator, chosen by the model name and by whether
 * params[0] is "pdfnon" (unsigned) or "pdfoui" (signed). The second constructor adds the signature
 * image the signed generators receive.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;
import java.util.List;

public class CreateFilePdfFacture extends AsyncTask<String, String, String> {
    private Societe societe = null;
    private Facture facture = null;
    private List<LigneFacture> linesfacture = null;
    /**
     * Shown and dismissed with no null check, so both constructors require a non-null dialog.
     */
    private ProgressDialog dialog = null;
    /**
     * Stays null with the first constructor; only the "pdfoui" branch passes it on.
     */
    private File image_signiature = null;
    private Context context = null;

    public CreateFilePdfFacture(Context context,Societe societe, Facture facture,
                                List<LigneFacture> linesfacture, ProgressDialog dialog) {
        this.societe = societe;
        this.facture = facture;
        this.linesfacture = linesfacture;
        this.dialog = dialog;
        this.context = context;
    }

    public CreateFilePdfFacture(Context context,Societe societe, Facture facture,
                                List<LigneFacture> linesfacture, File image_signiature,
                                ProgressDialog dialog) {
        this.societe = societe;
        this.facture = facture;
        this.linesfacture = linesfacture;
        this.dialog = dialog;
        this.context = context;
        this.image_signiature = image_signiature;
    }

    @Override
    protected String doInBackground(String... params) {

        // The old file is deleted before the model or mode is checked, so the deletion happens
        // even when no generator matches.
        PdfUtiles.getUtiles(context).deletePdf(facture);

        String modele = PresentationUtils.getParametre(context, "pdfmodele").getValeur();
        // The value must hold two comma-separated parts: "A,B" gives color1 "A" and color2 "B".
        // Without a comma, color[1] throws ArrayIndexOutOfBoundsException.
        String[] color = PresentationUtils.getParametre(context, "pdfcolor").getValeur()
                .split(",");
        String color1 = color[0];
        String color2 = color[1];

        // Any mode other than "pdfnon" or "pdfoui", or a model outside the five names, produces no
        // file. Impact generators receive only color1.
        if (params[0].equals("pdfnon")) {
            if (modele.equals("moderne")) {
                PdfUtiles.getUtiles(context).pdfFactureModerneNonSigne(facture, linesfacture, societe,
                        color1, color2);
            } else if (modele.equals("impact")) {
                PdfUtiles.getUtiles(context).pdfFactureImpactNonSigne(facture, linesfacture, societe,
                        color1);
            } else if (modele.equals("revolution")) {
                PdfUtiles.getUtiles(context).pdfFactureRevolutionNonSigne(facture, linesfacture, societe,
                        color1, color2);
            } else if (modele.equals("retail")) {
                PdfUtiles.getUtiles(context).pdfFactureRetailNonSigne(facture, linesfacture, societe,
                        color1, color2);
            } else if (modele.equals("moderneimg")) {
                PdfUtiles.getUtiles(context).pdfFactureModerneIMGNonSigne(facture, linesfacture, societe,
                        color1, color2);
            }

        } else if (params[0].equals("pdfoui")) {
            if (modele.equals("moderne")) {
                PdfUtiles.getUtiles(context).pdfFactureModerneSigne(facture, linesfacture, societe,
                        image_signiature, color1, color2);
            } else if (modele.equals("impact")) {
                PdfUtiles.getUtiles(context).pdfFactureImpactSigne(facture, linesfacture, societe,
                        image_signiature, color1);
            } else if (modele.equals("revolution")) {
                PdfUtiles.getUtiles(context).pdfFactureRevolutionSigne(facture, linesfacture, societe,
                        image_signiature, color1, color2);
            } else if (modele.equals("retail")) {
                PdfUtiles.getUtiles(context).pdfFactureRetailSigne(facture, linesfacture, societe,
                        image_signiature, color1, color2);
            } else if (modele.equals("moderneimg")) {
                PdfUtiles.getUtiles(context).pdfFactureModerneIMGSigne(facture, linesfacture, societe,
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
     * Runs on the UI thread after generation; the isShowing check skips a dialog that is already
     * dismissed.
     */
    @Override
    protected void onPostExecute(String success) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
