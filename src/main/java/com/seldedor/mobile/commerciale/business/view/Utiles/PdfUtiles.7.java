package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds the delivery-note PDF with iText, placing header text and tables at absolute page
 * coordinates in points, with the origin at the bottom-left of the default A4 page.
 */
public class PdfUtiles {
    private Context context;
  
    /**
     * Writes pdf/BonLivraisonPdf/bl<id>.pdf under external storage. When the list has 14 or more
     * lines, the document gets a second page with the overflow lines and the totals. Document,
     * file and IO errors are only logged, and no complete PDF is produced.
     */
    public void pdfBondeLivraisonNonSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societe) {
        final Document document;
        PdfWriter pdfWriter;
        PdfContentByte cb;
        int x = 45;
        File pdfFile = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");
        document = new Document();
        try {
            // The writer must be bound to the document before open(), so that it receives the
            // content added afterwards.
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();
            cb = pdfWriter.getDirectContent();
            initializeFonts();

            //header
            Bitmap bmp = BitmapFactory.decodeStream(context.getAssets().open("logo.png"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image companyLogo = null;
            try {
                companyLogo = Image.getInstance(stream.toByteArray());

            } catch (BadElementException e) {
                e.printStackTrace();
            }
            // The logo's bottom-left corner sits at (360, 730), level with the first row of the
            // left and right info blocks.
            companyLogo.setAbsolutePosition(360, 730);
            companyLogo.scalePercent(25);
            document.add(companyLogo);
            //Société
            createHaderLeft(cb, x, 807, societe.getDenomination(), 24);
            createHaderLeft(cb, x, 784, societe.getActvite(), 18);
            createHaderLeft(cb, x, 761, societe.getVille(), 16);
            // Left text
            createHaderLeft(cb, x, 730, "Capital social :", 8);
            createHaderLeft(cb, x, 715, "Tel: :", 8);
            createHaderLeft(cb, x, 700, "Fax :", 8);
            createHaderLeft(cb, x, 685, "Mob :", 8);
            createHaderLeft(cb, x, 670, "Site web :", 8);
            createHaderLeft(cb, x, 655, "Email :", 8);
            //Left contenu
            createHaderLeft(cb, 145.0f, 730, societe.getCapitaleSociale(), 8);
            createHaderLeft(cb, 145.0f, 715, societe.getTelephone(), 8);
            createHaderLeft(cb, 145.0f, 700, societe.getFax(), 8);
            createHaderLeft(cb, 145.0f, 685, societe.getPortable(), 8);
            createHaderLeft(cb, 145.0f, 670, societe.getSiteInternet(), 8);
            createHaderLeft(cb, 145.0f, 655, societe.getEmail(), 8);

            // right text
            createHaderRight(cb, 400.0f, 730, "NIS :");
            createHaderRight(cb, 400.0f, 715, "RC :");
            createHaderRight(cb, 400.0f, 700, "NIF :");
            createHaderRight(cb, 400.0f, 685, "Art :");
            createHaderRight(cb, 400.0f, 670, "Banque :");
            createHaderRight(cb, 400.0f, 655, "RIB :");

            //right contenu
            createHaderRight(cb, 545.0f, 730, societe.getNis());
            createHaderRight(cb, 545.0f, 715, societe.getRegistreCommerce());
            createHaderRight(cb, 545.0f, 700, societe.getNif());
            createHaderRight(cb, 545.0f, 685, societe.getArticleImposition());
            createHaderRight(cb, 545.0f, 670, societe.getCompteBancaire());
            createHaderRight(cb, 545.0f, 655, societe.getRib());

            String siparateur = "______________________";
            createSipatateur(cb, x, 650, siparateur, 41);
            createHaderLeft(cb, x, 620, "Bon Livraison N° " + bonLivraison.getIdBonLivraison(), 22);
            createHaderRight(cb, 545.0f, 630, societe.getVille() + " le " + DateUtiles.dateFR(bonLivraison.getDateBonLivraison()));

            // entet doit
            createHaderLeft(cb, 290, 600, "DOIT :", 20);
            createHaderLeft(cb, 300, 585, bonLivraison.getTier().getNom_prenom(), 15);
            createHaderLeft(cb, 300, 570, bonLivraison.getTier().getAdresse(), 15);
            String siparateur2 = "______________";
            createSipatateur(cb, 300, 550, siparateur2, 30);
            // tableau de ligne bon de livraison
            float[] columnWidths = {1, 5, 3, 2, 3, 3};//les largeurs  de colones
            PdfPTable table = new PdfPTable(columnWidths);
            // A total width is needed for writeSelectedRows and getTotalHeight to lay the table
            // out at an absolute position.
            table.setTotalWidth(500);
            // table2 carries the overflow lines on the second page. It uses the same widths so its
            // columns line up with the first table.
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(500);


            // cree entete de tableau de ligne facture
            PdfPCell c1 = new PdfPCell(new Phrase("N°"));
            c1.setHorizontalAlignment(Element.ALIGN_LEFT);
            // Only the first column gets a thick left border and only the last a thick right one,
            // so each row reads as a single framed band.
            c1.setBorderWidthLeft(3);
            c1.setBorderWidthTop(3);
            c1.setPadding(5);
            table.addCell(c1);


            c1 = new PdfPCell(new Phrase("Désignation"));
            c1.setHorizontalAlignment(Element.ALIGN_LEFT);
            c1.setBorderWidthTop(3);
            c1.setPadding(5);
            table.addCell(c1);


            c1 = new PdfPCell(new Phrase("Prix Unitaire"));
            c1.setHorizontalAlignment(Element.ALIGN_LEFT);
            c1.setBorderWidthTop(3);
            c1.setPadding(5);
            table.addCell(c1);


            c1 = new PdfPCell(new Phrase("Q"));
            c1.setHorizontalAlignment(Element.ALIGN_LEFT);
            c1.setBorderWidthTop(3);
            c1.setPadding(5);
            table.addCell(c1);


            c1 = new PdfPCell(new Phrase("TVA"));
            c1.setHorizontalAlignment(Element.ALIGN_LEFT);
            c1.setBorderWidthTop(3);
            c1.setPadding(5);
            table.addCell(c1);


            c1 = new PdfPCell(new Phrase("Montant HT"));
            c1.setHorizontalAlignment(Element.ALIGN_LEFT);
            c1.setBorderWidthTop(3);
            c1.setBorderWidthRight(3);
            c1.setPadding(5);
            table.addCell(c1);

            // cree entete d'un autre tableau de ligne facturh au cas ou la facture depasse une seul page

            c1 = new PdfPCell(new Phrase(""));
            c1.setHorizontalAlignment(Element.ALIGN_LEFT);
            c1.setBorderWidthTop(3);
            table2.addCell(c1);

            table2.addCell(c1);

            table2.addCell(c1);
            table2.addCell(c1);
            table2.addCell(c1);
            table2.addCell(c1);

            // header
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            int i = 0;
            ////////////////////////////////// les ligne de bon de livraison
            for (LigneBonLivraison l : ligneBonLivraisons) {

                c1 = new PdfPCell(new Phrase(String.valueOf(i + 1)));
                c1.setBorderWidthLeft(3);
                c1.setBorderWidthBottom(0);
                c1.setBorderWidthTop(0);
                c1.setPadding(5);
                // Lines at index 0 to 13 go to the first table, and from the 15th line on they go
                // to table2.
                if (i >= 14) {
                    table2.addCell(c1);
                } else table.addCell(c1);


                if (l.getDescription() != null) {
                    c1 = new PdfPCell(new Phrase(l.getPrestation().getLibelle() + "\nDescription : " + l.getPrestation().getDescription()));
                } else c1 = new PdfPCell(new Phrase(l.getPrestation().getLibelle()));
                c1.setBorderWidthLeft(0);
                c1.setBorderWidthBottom(0);
                c1.setBorderWidthTop(0);
                c1.setPadding(5);
                if (i >= 14) {
                    table2.addCell(c1);
                } else table.addCell(c1);


                c1 = new PdfPCell(new Phrase(formatDouble(l.getPrix_unitaire())));
                c1.setPadding(5);
                c1.setBorderWidthLeft(0);
                c1.setBorderWidthBottom(0);
                c1.setBorderWidthTop(0);
                if (i >= 14) {
                    table2.addCell(c1);
                } else table.addCell(c1);

                c1 = new PdfPCell(new Phrase(formatDouble(l.getQuantite())));
                c1.setPadding(5);
                c1.setBorderWidthLeft(0);
                c1.setBorderWidthBottom(0);
                c1.setBorderWidthTop(0);
                if (i >= 14) {
                    table2.addCell(c1);
                } else table.addCell(c1);

                c1 = new PdfPCell(new Phrase(formatDouble(l.getValeurTva())));
                c1.setPadding(5);
                c1.setBorderWidthLeft(0);
                c1.setBorderWidthBottom(0);
                c1.setBorderWidthTop(0);
                if (i >= 14) {
                    table2.addCell(c1);
                } else table.addCell(c1);

                // Montant HT is unit price times quantity, so 12.5 × 4 gives 50.
                c1 = new PdfPCell(new Phrase(formatDouble((l.getPrix_unitaire() * l.getQuantite()))));
                c1.setBorderWidthLeft(0);
                c1.setBorderWidthBottom(0);
                c1.setBorderWidthTop(0);
                c1.setBorderWidthRight(3);
                c1.setPadding(5);
                if (i >= 14) {
                    table2.addCell(c1);
                } else table.addCell(c1);
                i++;

            }

            //les ligne vide rosetes
            for (int j=0;j<6;j++){
                c1 = new PdfPCell(new Phrase(""));
                c1.setBorderWidthLeft(0);
                c1.setBorderWidthBottom(3);
                c1.setBorderWidthTop(0);
                c1.setBorderWidthRight(0);
                c1.setPadding(5);
                table.addCell(c1);
                table2.addCell(c1);
            }

            //********************************************tableax du total*********************************

            float[] columnWidths_total = {(float) 3.5, (float) 3.5};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // Placed at x = 340 with a width of 200, the total table ends at 540, inside the 545
            // right edge of the line tables.
            table_total.setTotalWidth(200);

            PdfPCell c_total = new PdfPCell(new Phrase("Total"));
            c_total.setHorizontalAlignment(Element.ALIGN_CENTER);
            c_total.setColspan(2);
            c_total.setBorderWidth(3);
            c_total.setPadding(5);
            table_total.addCell(c_total);
            //****************************ligne total
            c_total = new PdfPCell(new Phrase("TTC :"));
            c_total.setHorizontalAlignment(Element.ALIGN_LEFT);
            c_total.setBorderWidthBottom(0);
            c_total.setBorderWidthRight(0);
            c_total.setBorderWidthLeft(3);
            c_total.setPadding(6);
            table_total.addCell(c_total);

            c_total = new PdfPCell(new Phrase(formatDouble(bonLivraison.getMontantBonLivraison())));
            c_total.setHorizontalAlignment(Element.ALIGN_RIGHT);
            c_total.setBorderWidthBottom(0);
            c_total.setBorderWidthLeft(0);
            c_total.setBorderWidthRight(3);
            c_total.setPadding(6);
            table_total.addCell(c_total);

            //********************************++ligne Rest a regle
            c_total = new PdfPCell(new Phrase("Rest a regle:"));
            c_total.setHorizontalAlignment(Element.ALIGN_LEFT);
            c_total.setBorderWidthBottom(0);
            c_total.setBorderWidthRight(0);
            c_total.setBorderWidthTop(0);
            c_total.setBorderWidthLeft(3);
            c_total.setPadding(6);
            table_total.addCell(c_total);

            c_total = new PdfPCell(new Phrase(formatDouble(bonLivraison.getMontant_non_regle())));
            c_total.setHorizontalAlignment(Element.ALIGN_RIGHT);
            c_total.setBorderWidthBottom(0);
            c_total.setBorderWidthLeft(0);
            c_total.setBorderWidthTop(0);
            c_total.setBorderWidthRight(3);
            c_total.setPadding(6);
            table_total.addCell(c_total);
            //********************ligne Regle
            c_total = new PdfPCell(new Phrase("Regle :"));
            c_total.setHorizontalAlignment(Element.ALIGN_LEFT);
            c_total.setBorderWidthRight(0);
            c_total.setBorderWidthTop(0);
            c_total.setBorderWidthLeft(3);
            c_total.setBorderWidthBottom(3);
            c_total.setPadding(6);
            table_total.addCell(c_total);

            // The settled amount is the total minus the unpaid part, so 1000 and 250 give 750.
            c_total = new PdfPCell(new Phrase(formatDouble(bonLivraison.getMontantBonLivraison() - bonLivraison.getMontant_non_regle())));
            c_total.setHorizontalAlignment(Element.ALIGN_RIGHT);
            c_total.setBorderWidthLeft(0);
            c_total.setBorderWidthTop(0);
            c_total.setBorderWidthRight(3);
            c_total.setBorderWidthBottom(3);
            c_total.setPadding(6);
            table_total.addCell(c_total);


            // The second page is used when there are 14 or more lines, the same bound that sends
            // rows to table2.
            if (ligneBonLivraisons.size() >= 14) {
                int hauteur = 530;
                // The y value passed to writeSelectedRows is the table's top edge, and rows are
                // drawn downward from it.
                table.writeSelectedRows(0, -1, 45, hauteur, pdfWriter.getDirectContent());
                // The page footer is drawn before newPage, so it lands on the page that is ending.
                onEndPage(pdfWriter);
                document.newPage();
                table2.writeSelectedRows(0, -1, 45, (780), pdfWriter.getDirectContent());
                // Totals start 20 points below the bottom of table2, whose top is at 780. With a
                // height of 300, the table ends at 480 and the totals start at 460.
                table_total.writeSelectedRows(0, -1, 340, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonLivraison, 45, (int) (760 - table2.getTotalHeight()));
                onEndPage(pdfWriter);
            } else {
                int hauteur = 530;
                table.writeSelectedRows(0, -1, 45, hauteur, pdfWriter.getDirectContent());
                // Totals start 20 points below the table, whose top is at 530. With a height of
                // 300, the table ends at 230 and the totals start at 210.
                table_total.writeSelectedRows(0, -1, 340, 510 - table.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonLivraison, 45, (int) (510 - table.getTotalHeight()));
                onEndPage(pdfWriter);
            }

            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
            Log.e("Erreur Document factur pdf", e.getMessage() + " " + e.getCause());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("Erreur File factur pdf", e.getMessage() + " " + e.getCause());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
