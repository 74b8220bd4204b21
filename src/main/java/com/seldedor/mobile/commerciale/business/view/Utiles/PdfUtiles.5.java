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
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PdfUtiles {
    /**
     * Must be non-null when pdfFactureNonSigne runs, because its assets provide logo.png.
     */
    private Context context;

    /**
     * Writes an invoice PDF with a company header, the client block, the line table and the
     * totals. More than 14 lines spill onto a second page.
     */
    public void pdfFactureNonSigne(Facture facture, List<LigneFacture> facturesList, Societe societe) {
        // The folder pdf/facturePdf must already exist under external storage, otherwise
        // FileOutputStream throws FileNotFoundException, which is caught below. The same invoice
        // id overwrites the same file.
        File myPath = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + ".pdf");

        Document document = new Document();
        try {
            // The writer has to be attached before document.open() so that the content is written
            // to the file.
            final PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(myPath));
            document.open();
            // Direct content takes absolute coordinates in points from the bottom-left corner of
            // the default A4 page, about 595 by 842.
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();

//LOGO
            //Get image from assets
            InputStream ims = context.getAssets().open("logo.png");
            Bitmap bmp = BitmapFactory.decodeStream(ims);

            //compress bitmap
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The decoded bitmap is re-encoded to PNG bytes because Image.getInstance reads bytes.
            // PNG is lossless, so the quality of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            //format bmp to image pdf
            Image logo = null;
            try {
                logo = Image.getInstance(stream.toByteArray());

            } catch (BadElementException e) {
                e.printStackTrace();
            }
            // The logo sits at x 360, y 730 at a quarter of its size, in line with the top of the
            // right-hand header block.
            logo.setAbsolutePosition(360, 730);
            logo.scalePercent(25);
            //add image to document

            document.add(logo);


//HADER LIFT
            String dateFacture = DateUtiles.dateFR(facture.getDate_facture());

            int taille = 24;
            // Company name, activity and city are stacked 23 points apart with decreasing font
            // size.
            createHaderLeft(cb, 45, 807, societe.getDenomination(), taille);
            taille = 18;
            createHaderLeft(cb, 45, 784, societe.getActvite(), taille);
            taille = 16;
            createHaderLeft(cb, 45, 761, societe.getVille(), taille);

            taille = 8;
            createHaderLeft(cb, 45, 730, "Capital social :", taille);
            createHaderLeft(cb, 45, 715, "Tel: :", taille);
            createHaderLeft(cb, 45, 700, "Fax :", taille);
            createHaderLeft(cb, 45, 685, "Mob :", taille);
            createHaderLeft(cb, 45, 670, "Site web :", taille);
            createHaderLeft(cb, 45, 655, "Email :", taille);

            // Values sit at x 145, on the same 15-point rows as the labels at x 45, from y 730
            // down to 655.
            createHaderLeft(cb, 145, 730, societe.getCapitaleSociale(), taille);
            createHaderLeft(cb, 145, 715, societe.getTelephone(), taille);
            createHaderLeft(cb, 145, 700, societe.getFax(), taille);
            createHaderLeft(cb, 145, 685, societe.getPortable(), taille);
            createHaderLeft(cb, 145, 670, societe.getSiteInternet(), taille);
            createHaderLeft(cb, 145, 655, societe.getEmail(), taille);

            // The right block uses labels at x 400 and values at x 545 on the same rows as the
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

//NUMERO FACTURE
            taille = 22;
            createHaderLeft(cb, 45, 620, "Facture " + facture.getCode(), taille);
            String f = societe.getVille() + " le " + dateFacture;
            createHaderRight(cb, 545, 630,f);
//DOIT
            taille = 20;
            createHaderLeft(cb, 290, 600, "DOIT :", taille);
            taille = 15;
            createHaderLeft(cb, 300, 585, facture.getTier().getNom_prenom(), taille);
            createHaderLeft(cb, 300, 570, facture.getTier().getAdresse(), taille);
            String s = "______________";
            createSipatateur(cb, 300, 550, s, 30);


//TABLEAU POINT 1 ET 2
            float[] columnWidths = {1, 5, 3, 2, 3, 3};
            PdfPTable table1 = new PdfPTable(columnWidths);
            // writeSelectedRows places a table at absolute coordinates, so a total width must be
            // set. The widths 1:5:3:2:3:3 sum to 17, so the N° column is about 29 points and
            // Désignation about 147.
            table1.setTotalWidth(500);
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(500);

            PdfPCell cell1 = new PdfPCell(new Phrase("N\u00b0"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            // Only the outer cells carry the thick left or right border. Together with the top
            // borders, this draws one frame around the header row.
            cell1.setBorderWidthLeft(3);
            cell1.setBorderWidthTop(3);
            cell1.setPadding(5);
            table1.addCell(cell1);

            PdfPCell cell2 = new PdfPCell(new Phrase("D\u00e9signation"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthTop(3);
            cell2.setPadding(5);
            table1.addCell(cell2);

            PdfPCell cell3 = new PdfPCell(new Phrase("Prix Unitaire"));
            cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell3.setBorderWidthTop(3);
            cell3.setPadding(5);
            table1.addCell(cell3);

            PdfPCell cell4 = new PdfPCell(new Phrase("Q"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthTop(3);
            cell4.setPadding(5);
            table1.addCell(cell4);

            PdfPCell cell5 = new PdfPCell(new Phrase("TVA"));
            cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell5.setBorderWidthTop(3);
            cell5.setPadding(5);
            table1.addCell(cell5);

            PdfPCell cell6 = new PdfPCell(new Phrase("Montant HT"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthTop(3);
            cell6.setBorderWidthRight(3);
            cell6.setPadding(5);
            table1.addCell(cell6);

            PdfPCell cell7 = new PdfPCell(new Phrase(""));
            cell7.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell7.setBorderWidthTop(3);
            table2.addCell(cell7);
            table2.addCell(cell7);
            table2.addCell(cell7);
            table2.addCell(cell7);
            table2.addCell(cell7);
            table2.addCell(cell7);

            //Definir les entetes des pages
            table1.setHeaderRows(1);
            // Row 0 of each table is its header. In table1 that is the column titles; in table2 it
            // is the six empty top-bordered cells.
            table2.setHeaderRows(1);

            // the first 14 lines go to the first page, the rest to the second
            int i = 0;
            for (LigneFacture l : facturesList) {
//NUMERO LIGNE FACTURE
                PdfPCell cell1ligne = new PdfPCell(new Phrase(String.valueOf(i + 1)));
                cell1ligne.setBorderWidthLeft(3);
                cell1ligne.setBorderWidthBottom(0);
                cell1ligne.setBorderWidthTop(0);
                cell1ligne.setPadding(5);
                // Lines with index 0 to 13 go to table1 on page one and the rest to table2 on page
                // two. All six cells of a line test the same i, so a row is never split across
                // tables.
                if (i < 14) {
                    table1.addCell(cell1ligne);
                } else {
                    table2.addCell(cell1ligne);
                }

//LIBELLE LIGNE
                PdfPCell cell2ligne;
                if (l.getDescription() != null) {
                    cell2ligne = new PdfPCell(new Phrase(l.getPrestation().getLibelle() + "\nDescription : " + l.getPrestation().getDescription()));
                }else{
                    cell2ligne = new PdfPCell(new Phrase(l.getPrestation().getLibelle()));
                }
                cell2ligne.setBorderWidthLeft(0);
                cell2ligne.setBorderWidthBottom(0);
                cell2ligne.setBorderWidthTop(0);
                cell2ligne.setPadding(5);
                if (i < 14) {
                    table1.addCell(cell2ligne);
                } else {
                    table2.addCell(cell2ligne);
                }

//PU
                PdfPCell cell3ligne = new PdfPCell(new Phrase(formatDouble(l.getPrestation().getPrix_unitaire_ht())));
                cell3ligne.setPadding(5);
                cell3ligne.setBorderWidthLeft(0);
                cell3ligne.setBorderWidthBottom(0);
                cell3ligne.setBorderWidthTop(0);
                if (i < 14) {
                    table1.addCell(cell3ligne);
                } else {
                    table2.addCell(cell3ligne);
                }

//Q
                cell3ligne = new PdfPCell(new Phrase(formatDouble(l.getQuantite())));
                cell3ligne.setPadding(5);
                cell3ligne.setBorderWidthLeft(0);
                cell3ligne.setBorderWidthBottom(0);
                cell3ligne.setBorderWidthTop(0);
                if (i < 14) {
                    table1.addCell(cell3ligne);
                } else {
                    table2.addCell(cell3ligne);
                }

//TVA
                cell3ligne = new PdfPCell(new Phrase(formatDouble(l.getValeurTva())));
                cell3ligne.setPadding(5);
                cell3ligne.setBorderWidthLeft(0);
                cell3ligne.setBorderWidthBottom(0);
                cell3ligne.setBorderWidthTop(0);
                if (i < 14) {
                    table1.addCell(cell3ligne);
                } else {
                    table2.addCell(cell3ligne);
                }
//MONTANT HT
                cell3ligne = new PdfPCell(new Phrase(formatDouble((l.getPrestation().getPrix_unitaire_ht()) * l.getQuantite())));
                cell3ligne.setBorderWidthLeft(0);
                cell3ligne.setBorderWidthBottom(0);
                cell3ligne.setBorderWidthTop(0);
                cell3ligne.setBorderWidthRight(3);
                cell3ligne.setPadding(5);
                if (i < 14) {
                    table1.addCell(cell3ligne);
                } else {
                    table2.addCell(cell3ligne);
                }


                // i is only incremented after all six cells are added, which keeps the line number
                // and the table choice in step.
                i++;
            }

            // closing row with the bottom border
            for (int j = 0; j < 6; j++) {
                PdfPCell cell6Ligne = new PdfPCell(new Phrase(""));
                cell6Ligne.setBorderWidthLeft(0);
                cell6Ligne.setBorderWidthBottom(3);
                cell6Ligne.setBorderWidthTop(0);
                cell6Ligne.setBorderWidthRight(0);
                cell6Ligne.setPadding(5);
                table1.addCell(cell6Ligne);
                table2.addCell(cell6Ligne);

            }

//TABLE TTC
            float[] columnWidths_total = {3.5f, 3.5f};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // Two equal columns of 100 points each.
            table_total.setTotalWidth(200);

            PdfPCell cell_toatl = new PdfPCell(new Phrase("Total"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_CENTER);
            // The title spans both columns, so the rows below pair a label with its amount.
            cell_toatl.setColspan(2);
            cell_toatl.setBorderWidth(3);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            PdfPCell cell_toatl1 = new PdfPCell(new Phrase("THT :"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl1.setBorderWidthBottom(0);
            cell_toatl1.setBorderWidthRight(0);
            cell_toatl1.setBorderWidthLeft(3);
            cell_toatl1.setPadding(6);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(new Phrase(formatDouble(facture.getMontant_facture())));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidthBottom(0);
            cell_toatl2.setBorderWidthLeft(0);
            cell_toatl2.setBorderWidthRight(3);
            cell_toatl2.setPadding(6);
            table_total.addCell(cell_toatl2);


            PdfPCell cell_toatl3 = new PdfPCell(new Phrase("TVA :"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl3.setBorderWidthBottom(0);
            cell_toatl3.setBorderWidthRight(0);
            cell_toatl3.setBorderWidthTop(0);
            cell_toatl3.setBorderWidthLeft(3);
            cell_toatl3.setPadding(6);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(new Phrase(formatDouble(facture.getMontantTva())));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidthBottom(0);
            cell_toatl4.setBorderWidthLeft(0);
            cell_toatl4.setBorderWidthTop(0);
            cell_toatl4.setBorderWidthRight(3);
            cell_toatl4.setPadding(6);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = new PdfPCell(new Phrase("TTC :"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl5.setBorderWidthRight(0);
            cell_toatl5.setBorderWidthTop(0);
            cell_toatl5.setBorderWidthLeft(3);
            cell_toatl5.setBorderWidthBottom(3);
            cell_toatl5.setPadding(6);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(new Phrase(formatDouble(facture.getMontant_ttc())));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidthLeft(0);
            cell_toatl6.setBorderWidthTop(0);
            cell_toatl6.setBorderWidthRight(3);
            cell_toatl6.setBorderWidthBottom(3);
            cell_toatl6.setPadding(6);
            table_total.addCell(cell_toatl6);

//TABLE TTC AVEC MONTANT LETTRE
            if (facturesList.size() >= 14) {
                table1.writeSelectedRows(0, -1, 45, 530, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                table2.writeSelectedRows(0, -1, 45, 780 , pdfWriter.getDirectContent());
                // The totals table starts 20 points below the bottom of table2, which is drawn
                // from y 780. If table2 is 120 high, it ends at 660 and the totals start at 640.
                table_total.writeSelectedRows(0, -1, 340, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
               //Paragraphe montant Lettre
                createMontantLetre(pdfWriter, facture, 45, (int) (760 - table2.getTotalHeight()));
                onEndPage(pdfWriter);
            } else {
                table1.writeSelectedRows(0, -1, 45, 530, pdfWriter.getDirectContent());
                // The same 20-point gap applies on page one, where table1 is drawn from y 530.
                table_total.writeSelectedRows(0, -1, 340, 510 - table1.getTotalHeight(), pdfWriter.getDirectContent());
                //Paragraphe montant Lettre
                createMontantLetre(pdfWriter, facture, 45, (int) (510 - table1.getTotalHeight()));
                onEndPage(pdfWriter);
            }

            onEndPage(pdfWriter);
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
