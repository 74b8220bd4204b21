/*
 * Regenerates the PDF of a BonLivraison on a background thread while a ProgressDialog is shown.
 * doInBackground deletes any earlier PDF for the document and reads the "pdfmodele", "pdfcolor"
 * and "pdfprix" parameters. It then calls one PdfUtiles generator picked by three choices in turn:
 * priced or not ("pdfprix"), unsigned or signed (params[0] "pdfnon" or "pdfoui"), and then the
 * model name. The second constructor adds the signature image that the signed generators receive.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;
import java.util.List;

public class CreateFilePdfBonLivraison extends AsyncTask<String, String, String> {
    private Societe societe = null;
    private BonLivraison bonLivraison = null;
    private List<LigneBonLivraison> linesLigneBonLivraisons = null;
    /**
     * Stays null with the first constructor; only the "pdfoui" branches pass it on, so a signed
     * run built that way hands the generators null.
     */
    private File image_signiature = null;
    private Context context = null;
    /**
     * Used in onPreExecute and onPostExecute with no null check, so both constructors need a
     * non-null dialog.
     */
    private ProgressDialog dialog = null;

    public CreateFilePdfBonLivraison(Context context,Societe societe, BonLivraison bonLivraison,
                                     List<LigneBonLivraison> linesLigneBonLivraisons, ProgressDialog dialog) {
        this.societe = societe;
        this.bonLivraison = bonLivraison;
        this.linesLigneBonLivraisons = linesLigneBonLivraisons;
        this.dialog = dialog;
        this.context = context;
    }

    public CreateFilePdfBonLivraison(Context context,Societe societe, BonLivraison bonLivraison,
                                     List<LigneBonLivraison> linesLigneBonLivraisons, File image_signiature,
                                     ProgressDialog dialog) {
        this.societe = societe;
        this.bonLivraison = bonLivraison;
        this.linesLigneBonLivraisons = linesLigneBonLivraisons;
        this.dialog = dialog;
        this.context = context;
        this.image_signiature = image_signiature;
    }

    @Override
    protected String doInBackground(String... params) {

        // The old PDF is deleted before any parameter is read, so the deletion happens even when
        // no generator matches later.
        PdfUtiles.getUtiles(context).deletePdf(bonLivraison);

        String modele = PresentationUtils.getParametre(context, "pdfmodele").getValeur();
        // The value must hold at least two comma-separated parts: "A,B" gives color1 "A" and
        // color2 "B". Without a comma, color[1] throws ArrayIndexOutOfBoundsException before any
        // generator runs.
        String[] color = PresentationUtils.getParametre(context, "pdfcolor").getValeur()
                .split(",");
        String color1 = color[0];
        String color2 = color[1];

        // The value is compared with "OUI" exactly and case-sensitively, so "oui", an empty value
        // or anything else takes the else branch.
        String type = PresentationUtils.getParametre(context, "pdfprix").getValeur();
        if (type.equals("OUI")) {
            // Within this priced branch, "pdfnon" selects the unsigned generators and "pdfoui" the
            // signed ones. Any other params[0] value, or a model outside the five names, produces
            // no file.
            if (params[0].equals("pdfnon")) {
                if (modele.equals("moderne")) {
                    PdfUtiles.getUtiles(context).pdfBLModerneNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1, color2);
                } else if (modele.equals("impact")) {
                    PdfUtiles.getUtiles(context).pdfBLImpactNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1);
                } else if (modele.equals("revolution")) {
                    PdfUtiles.getUtiles(context).pdfBLRevolutionNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1, color2);
                } else if (modele.equals("retail")) {
                    PdfUtiles.getUtiles(context).pdfBLRetailNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1, color2);
                } else if (modele.equals("moderneimg")) {
                    PdfUtiles.getUtiles(context).pdfBLModerneIMGNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1, color2);
                }
            } else if (params[0].equals("pdfoui")) {
                // The signed calls add image_signiature between the company and the colours. As in
                // the unsigned calls, impact receives only color1.
                if (modele.equals("moderne")) {
                    PdfUtiles.getUtiles(context).pdfBLModerneSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1, color2);
                } else if (modele.equals("impact")) {
                    PdfUtiles.getUtiles(context).pdfBLImpactSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1);
                } else if (modele.equals("revolution")) {
                    PdfUtiles.getUtiles(context).pdfBLRevolutionSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1, color2);
                } else if (modele.equals("retail")) {
                    PdfUtiles.getUtiles(context).pdfBLRetailSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1, color2);
                } else if (modele.equals("moderneimg")) {
                    PdfUtiles.getUtiles(context).pdfBLModerneIMGSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1, color2);
                }
            }
        } else {
            // Here moderne and impact use their QT variants, while revolution, retail and
            // moderneimg, which have none, call the same methods as the priced branch.
            if (params[0].equals("pdfnon")) {
                if (modele.equals("moderne")) {
                    PdfUtiles.getUtiles(context).pdfBLQTModerneNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1, color2);
                } else if (modele.equals("impact")) {
                    PdfUtiles.getUtiles(context).pdfBLQTImpactNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1);
                } else if (modele.equals("revolution")) {
                    PdfUtiles.getUtiles(context).pdfBLRevolutionNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1, color2);
                } else if (modele.equals("retail")) {
                    PdfUtiles.getUtiles(context).pdfBLRetailNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1, color2);
                } else if (modele.equals("moderneimg")) {
                    PdfUtiles.getUtiles(context).pdfBLModerneIMGNonSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, color1, color2);
                }
            } else if (params[0].equals("pdfoui")) {
                if (modele.equals("moderne")) {
                    PdfUtiles.getUtiles(context).pdfBLQTModerneSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1, color2);
                } else if (modele.equals("impact")) {
                    PdfUtiles.getUtiles(context).pdfBLQTImpactSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1);
                } else if (modele.equals("revolution")) {
                    PdfUtiles.getUtiles(context).pdfBLRevolutionSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1, color2);
                } else if (modele.equals("retail")) {
                    PdfUtiles.getUtiles(context).pdfBLRetailSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1, color2);
                } else if (modele.equals("moderneimg")) {
                    PdfUtiles.getUtiles(context).pdfBLModerneIMGSigne(bonLivraison, linesLigneBonLivraisons,
                            societe, image_signiature, color1, color2);
                }
            }
        }

        // The result is unused; onPostExecute only closes the dialog.
        return null;
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is visible for the whole
     * generation.
     */
    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    /**
     * The isShowing check skips a dialog that was already dismissed while the task ran.
     */
    @Override
    protected void onPostExecute(String success) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
