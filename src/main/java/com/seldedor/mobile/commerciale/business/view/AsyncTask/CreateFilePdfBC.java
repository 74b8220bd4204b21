/*
 * Regenerates the PDF of a BonCommande on a background thread while a ProgressDialog is shown.
 * doInBackground deletes any earlier PDF for the document and reads the "pdfmodele" and "pdfcolor"
 * parameters. It then calls one PdfUtiles generator, chosen by the model name and by whether
 * params[0] is "pdfnon" (unsigned) or "pdfoui" (signed). The second constructor adds the signature
 * image that the signed generators receive.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;
import java.util.List;

public class CreateFilePdfBC extends AsyncTask<String, String, String> {
    private Societe societe = null;
    private BonCommande bonCommande = null;
    private List<LigneBonCommande> linesBonCommandes = null;
    /**
     * onPreExecute and onPostExecute use the dialog with no null check, so every caller must pass
     * a non-null dialog.
     */
    private ProgressDialog dialog = null;
    /**
     * Stays null with the first constructor; only the "pdfoui" branch passes it on.
     */
    private File image_signiature = null;
    private Context context = null;

    public CreateFilePdfBC(Context context,Societe societe, BonCommande bonCommande,
                           List<LigneBonCommande> linesBonCommandes, ProgressDialog dialog) {
        this.societe = societe;
        this.bonCommande = bonCommande;
        this.linesBonCommandes = linesBonCommandes;
        this.dialog = dialog;
        this.context = context;
    }

    public CreateFilePdfBC(Context context,Societe societe, BonCommande bonCommande,
                           List<LigneBonCommande> linesBonCommandes, File image_signiature,
                           ProgressDialog dialog) {
        this.societe = societe;
        this.bonCommande = bonCommande;
        this.linesBonCommandes = linesBonCommandes;
        this.dialog = dialog;
        this.context = context;
        this.image_signiature = image_signiature;
    }

    @Override
    protected String doInBackground(String... params) {

        // The old PDF is deleted before the model or mode is checked, so the deletion happens even
        // when no generator matches below.
        PdfUtiles.getUtiles(context).deletePdf(bonCommande);

        String modele = PresentationUtils.getParametre(context, "pdfmodele").getValeur();
        // The value needs at least two comma-separated parts: "A,B" gives color1 "A" and color2
        // "B". A value without a comma makes color[1] throw ArrayIndexOutOfBoundsException.
        String[] color = PresentationUtils.getParametre(context, "pdfcolor").getValeur()
                .split(",");
        String color1 = color[0];
        String color2 = color[1];

        // A mode other than "pdfnon" or "pdfoui", or a model outside the five names, generates
        // nothing. The impact generators take only color1.
        if (params[0].equals("pdfnon")) {
            if (modele.equals("moderne")) {
                PdfUtiles.getUtiles(context).pdfBCModerneNonSigne(bonCommande, linesBonCommandes,
                        societe, color1, color2);
            } else if (modele.equals("impact")) {
                PdfUtiles.getUtiles(context).pdfBCImpactNonSigne(bonCommande, linesBonCommandes,
                        societe, color1);
            } else if (modele.equals("revolution")) {
                PdfUtiles.getUtiles(context).pdfBCRevolutionNonSigne(bonCommande, linesBonCommandes,
                        societe, color1, color2);
            } else if (modele.equals("retail")) {
                PdfUtiles.getUtiles(context).pdfBCRetailNonSigne(bonCommande, linesBonCommandes,
                        societe, color1, color2);
            } else if (modele.equals("moderneimg")) {
                PdfUtiles.getUtiles(context).pdfBCModerneIMGNonSigne(bonCommande, linesBonCommandes,
                        societe, color1, color2);
            }

        } else if (params[0].equals("pdfoui")) {
            if (modele.equals("moderne")) {
                PdfUtiles.getUtiles(context).pdfBCModerneSigne(bonCommande, linesBonCommandes, societe,
                        image_signiature, color1, color2);
            } else if (modele.equals("impact")) {
                PdfUtiles.getUtiles(context).pdfBCImpactSigne(bonCommande, linesBonCommandes, societe,
                        image_signiature, color1);
            } else if (modele.equals("revolution")) {
                PdfUtiles.getUtiles(context).pdfBCRevolutionSigne(bonCommande, linesBonCommandes,
                        societe, image_signiature, color1, color2);
            } else if (modele.equals("retail")) {
                PdfUtiles.getUtiles(context).pdfBCRetailSigne(bonCommande, linesBonCommandes,
                        societe, image_signiature, color1, color2);
            } else if (modele.equals("moderneimg")) {
                PdfUtiles.getUtiles(context).pdfBCModerneSigne(bonCommande, linesBonCommandes, societe,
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
     * Runs on the UI thread after doInBackground returns; the isShowing check skips a dialog that
     * is already dismissed.
     */
    @Override
    protected void onPostExecute(String success) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
