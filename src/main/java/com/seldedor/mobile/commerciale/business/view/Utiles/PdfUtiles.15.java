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
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds quote PDFs with iText, drawing text at absolute page coordinates measured from the
 * bottom-left corner.
 */
public class PdfUtiles {
    private Context context;

    /**
     * Writes devis<id>.pdf under external storage for an unsigned quote. The list order gives the
     * line numbering. Failures are printed and logged, never rethrown to the caller.
     */
    public void pdfDevisNonSigne(Devis devis, List<LigneDevis> ligneDevises, Societe societe) {
        // If the pdf/devisPdf folder does not exist, FileOutputStream throws
        // FileNotFoundException, which is handled below.
        File file = new File(Environment.getExternalStorageDirectory(),"pdf/devisPdf/devis" + devis.getIdDevis() + ".pdf");

        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            // The document must be opened before any direct content or element is added.
            document.open();

            // Écrire le pdf
            PdfContentByte cb = pdfWriter.getDirectContent();

            // Initialize fonts
            initializeFonts();

            // logo de l'entreprise
            Image img = null;
            // The logo is read from the app assets through context.
            Bitmap bmp = BitmapFactory.decodeStream(context.getAssets().open("logo.png"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is re-encoded as PNG so iText can build an Image from raw bytes. PNG
            // ignores the quality value.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            try {
                img = Image.getInstance(stream.toByteArray());
            } catch (BadElementException e) {
                e.printStackTrace();
            }
            // The logo is placed at a fixed point and shrunk to a quarter of its size, so the rest
            // of the layout assumes this footprint.
            img.setAbsolutePosition(360, 730);
            img.scalePercent(25);
            document.add(img);

            // en-tête de la société
            createHaderLeft(cb, 45, 807, societe.getDenomination(), 24);
            // The company title lines step down 23pt each, starting at 807.
            createHaderLeft(cb, 45, 784, societe.getActvite(), 18);
            createHaderLeft(cb, 45, 761, societe.getVille(), 16);
            //Création d'un bloc de texte
            createHaderLeft(cb, 45, 730, "Capital social :", 8);
            // Label rows step down 15pt. The values at x=145 reuse the same y, so each label and
            // value stay paired.
            createHaderLeft(cb, 45, 715, "Tel: :", 8);
            createHaderLeft(cb, 45, 700, "Fax :", 8);
            createHaderLeft(cb, 45, 685, "Mob :", 8);
            createHaderLeft(cb, 45, 670, "Site web :", 8);
            createHaderLeft(cb, 45, 655, "Email :", 8);


            createHaderLeft(cb, 145, 730, societe.getCapitaleSociale(), 8);
            createHaderLeft(cb, 145, 715, societe.getTelephone(), 8);
            createHaderLeft(cb, 145, 700, societe.getFax(), 8);
            createHaderLeft(cb, 145, 685, societe.getPortable(), 8);
            createHaderLeft(cb, 145, 670, societe.getSiteInternet(), 8);
            createHaderLeft(cb, 145, 655, societe.getEmail(), 8);

            // The right-hand labels at x=400 and their values at x=545 share the y rows of the
            // left block.
            createHaderRight(cb, 400, 730, "NIS :");

            createHaderRight(cb, 400, 715, "RC :");
            createHaderRight(cb, 400, 700, "NIF :");
            createHaderRight(cb, 400, 685, "Art :");
            createHaderRight(cb, 400, 670, "Banque :");
            createHaderRight(cb, 400, 655, "RIB :");

            createHaderRight(cb, 545, 730, societe.getNis());

            createHaderRight(cb, 545, 715, societe.getRegistreCommerce());
            createHaderRight(cb, 545, 700, societe.getNif());
            createHaderRight(cb, 545, 685, societe.getArticleImposition());
            createHaderRight(cb, 545, 670, societe.getCompteBancaire());
            createHaderRight(cb, 545, 655, societe.getRib());


            String siparateur = "______________________";
            createSipatateur(cb, 45, 650, siparateur, 41);
            //Création d'un bloc de texte
            createHaderLeft(cb, 45, 620, "Devis N° " + devis.getIdDevis(), 22);
            createHaderRight(cb, 545, 630, societe.getVille() +
                    " le " + DateUtiles.dateFR(devis.getDate_devis()));

            //Création d'un bloc de texte
            createHaderLeft(cb, 290, 600, "DOIT :", 20);
            //Nom prenom du client
            createHaderLeft(cb, 300, 585, devis.getTier().getNom_prenom(), 15);
            //Adresse du client
            createHaderLeft(cb, 300, 570, devis.getTier().getAdresse(), 15);

            //Séparateur sous le bloc client
            String siparateur2 = "______________";
            createSipatateur(cb, 300, 550, siparateur2, 30);


            //Table des articles
            PdfPTable table = null;
            // These widths are relative weights summing to 17 and are scaled to the 500pt total.
            // For example, Désignation gets 5/17 × 500 ≈ 147pt.
            float[] columnWidths = new float[6];
            columnWidths[0] = 1f;
            columnWidths[1] = 5f;
            columnWidths[2] = 3f;
            columnWidths[3] = 2f;
            columnWidths[4] = 3f;
            columnWidths[5] = 3f;
            table = new PdfPTable(columnWidths);
            // A total width is required before writeSelectedRows and getTotalHeight can be used.
            // The totals block is placed 20pt below the item table: the table top is at 530, so a
            // height of 300 puts the totals top at 210.
            table.setTotalWidth(500f);

            PdfPTable table2 = null;
            table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(500f);

            PdfPCell cell = null;
            cell = new PdfPCell(new Phrase("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            // Only outer edges get 3pt borders: left on the first column, right on the last, top
            // on every header cell.
            cell.setBorderWidthLeft(3f);
            cell.setBorderWidthTop(3f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Désignation"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthTop(3f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Prix Unitaire"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthTop(3f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthTop(3f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("TVA"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthTop(3f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Montant HT"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthTop(3f);
            cell.setBorderWidthRight(3f);
            cell.setPadding(5);
            table.addCell(cell);


            //seconde page

            cell = new PdfPCell(new Phrase(""));
            // Six empty cells with a thick top border open table2 with a frame edge in place of
            // the column titles.
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthTop(3f);
            table2.addCell(cell);
            // The same cell object is added six times, one per column, which fills exactly one
            // row.
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);

            // la première ligne sert d'en-tête
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            int i = 0;
            //remplissage de la tables des articles
            for (LigneDevis l : ligneDevises) {

                cell = new PdfPCell(new Phrase(String.valueOf(i + 1)));
                // The left frame edge is drawn by the number column.
                cell.setBorderWidthLeft(3f);
                // Item cells have no top or bottom border, so the rows merge into one frame. The
                // frame is closed only by the final row.
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                cell.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                if (l.getDescription() != null) {
                    cell = new PdfPCell(new Phrase(l.getPrestation().getLibelle() +
                            "\nDescription : " + l.getPrestation().getDescription()));
                } else {
                    cell = new PdfPCell(new Phrase(l.getPrestation().getLibelle()));
                }
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                cell.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(new Phrase(formatDouble(l.getPrix_unitaire())));
                cell.setPadding(5);
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(new Phrase(formatDouble(l.getQuantite())));
                cell.setPadding(5);
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(new Phrase(formatDouble(l.getValeurTva())));
                cell.setPadding(5);
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                // The amount is the prestation's HT unit price times the quantity. For example,
                // 1200.0 × 3 gives 3600.0 before formatting.
                cell = new PdfPCell(new Phrase(formatDouble((l.getPrestation().getPrix_unitaire_ht() * l.getQuantite()))));
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                // The right frame edge is drawn by the amount column.
                cell.setBorderWidthRight(3f);
                cell.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }
                // i drives both the displayed line number (i + 1) and the page split.
                i++;
            }
            // fin de la remplissage de la tables des articles
            // ligne pour fermer la table
            for (int j = 0; j < 6; j++) {
                // The closing row goes into both tables, so whichever table holds the last item
                // still gets its 3pt bottom border. On a single page, table2 is built but never
                // written.
                cell = new PdfPCell(new Phrase(""));
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(3f);
                cell.setBorderWidthTop(0f);
                cell.setBorderWidthRight(0f);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);
            }

            //creation de la table des totaux
            PdfPTable table_total = null;
            float[] columnWidths_total = new float[2];
            columnWidths_total[0] = 3.5f;
            columnWidths_total[1] = 3.5f;
            table_total = new PdfPTable(columnWidths_total);
            // The two equal weights split 200pt into two 100pt columns.
            table_total.setTotalWidth(200f);

            PdfPCell cell_toatl = null;
            cell_toatl = new PdfPCell(new Phrase("Total"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_CENTER);
            // The title spans both columns, so it takes a full row by itself.
            cell_toatl.setColspan(2);
            cell_toatl.setBorderWidth(3f);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            PdfPCell cell_toatl1 = null;
            cell_toatl1 = new PdfPCell(new Phrase("THT :"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl1.setBorderWidthBottom(0f);
            cell_toatl1.setBorderWidthRight(0f);
            cell_toatl1.setBorderWidthLeft(3f);
            cell_toatl1.setPadding(6);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = null;
            cell_toatl2 = new PdfPCell(new Phrase(formatDouble(devis.getMontant_devis())));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidthBottom(0f);
            cell_toatl2.setBorderWidthLeft(0f);
            cell_toatl2.setBorderWidthRight(3f);
            cell_toatl2.setPadding(6);
            table_total.addCell(cell_toatl2);

            PdfPCell cell_toatl3 = null;
            cell_toatl3 = new PdfPCell(new Phrase("TVA :"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl3.setBorderWidthBottom(0f);
            cell_toatl3.setBorderWidthRight(0f);
            cell_toatl3.setBorderWidthTop(0f);
            cell_toatl3.setBorderWidthLeft(3f);
            cell_toatl3.setPadding(6);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = null;
            cell_toatl4 = new PdfPCell(new Phrase(formatDouble(devis.getTotalTva())));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidthBottom(0f);
            cell_toatl4.setBorderWidthLeft(0f);
            cell_toatl4.setBorderWidthTop(0f);
            cell_toatl4.setBorderWidthRight(3f);
            cell_toatl4.setPadding(6);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = null;
            cell_toatl5 = new PdfPCell(new Phrase("TTC :"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl5.setBorderWidthRight(0f);
            cell_toatl5.setBorderWidthTop(0f);
            cell_toatl5.setBorderWidthLeft(3f);
            cell_toatl5.setBorderWidthBottom(3f);
            cell_toatl5.setPadding(6);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = null;
            cell_toatl6 = new PdfPCell(new Phrase(formatDouble(devis.getMontant_ttc())));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidthLeft(0f);
            cell_toatl6.setBorderWidthTop(0f);
            cell_toatl6.setBorderWidthRight(3f);
            cell_toatl6.setBorderWidthBottom(3f);
            cell_toatl6.setPadding(6);
            table_total.addCell(cell_toatl6);

            //judgment si sur plusieurs pages ou pas
            if (ligneDevises.size() >= 14) {
                //premier page
                table.writeSelectedRows(0, -1, 45, 530, pdfWriter.getDirectContent());
                // The first page's footer has to be drawn before document.newPage(), because
                // direct content always lands on the current page.
                onEndPage(pdfWriter);
                //nouvelle page
                document.newPage();
                //secondpage
                table2.writeSelectedRows(0, -1, 45, 780, pdfWriter.getDirectContent());

                //table total
                table_total.writeSelectedRows(0, -1, 340, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                //arreter le montant en lettre du devis
                createMontantLetre(pdfWriter, devis, 45, (int) (760 - table2.getTotalHeight()));
                //pied de page
                onEndPage(pdfWriter);
            } else {
                //premier page
                table.writeSelectedRows(0, -1, 45, 530, pdfWriter.getDirectContent());
                //table total
                table_total.writeSelectedRows(0, -1, 340, 510 - table.getTotalHeight(), pdfWriter.getDirectContent());
                //arreter le montant en lettre du devis
                createMontantLetre(pdfWriter, devis, 45, (int) (510 - table.getTotalHeight()));
                //pied de page
                onEndPage(pdfWriter);
            }

            // Closing the document writes out the PDF and closes the output stream.
            document.close();
        } catch ( DocumentException e) {
            e.printStackTrace();
            Log.e("Erreur Document factur pdf", e.getMessage() + " " + e.getCause());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("Erreur File factur pdf", e.getMessage() + " " + e.getCause());
        } catch (IOException e) {
            // IOException here also covers opening the logo asset and reading the image.
            e.printStackTrace();
        }


    }
}
