package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.os.Environment;

/**
 * Paths on the external storage, in the folders MainActivity creates. The PATH_PDF_ prefixes end
 * with the file name start: the document id and ".pdf" (or "signe.pdf") complete them.
 */
public class Constant {

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    // ********* Echange des achats (socket) ************//
    public static final String FILE_ACHAT_SEND = ROOT + "/achat_export.zip";
    public static final String FILE_ACHAT_RECIVE = ROOT + "/achat_import.zip";
    public static final String PATH_ACHAT_IMPORT = ROOT + "/syn_achat";

    // ********* PDF ************//
    public static final String PATH_PDF_FACTURE = ROOT + "/pdf/facturePdf/facture";
    public static final String PATH_PDF_BL = ROOT + "/pdf/BonLivraisonPdf/bl";
    public static final String PATH_PDF_BC = ROOT + "/pdf/bcPdf/bc";
    public static final String PATH_PDF_DEVIS = ROOT + "/pdf/devisPdf/devis";
    public static final String PATH_PDF_MODELE = ROOT + "/pdf/modele.pdf";
}
