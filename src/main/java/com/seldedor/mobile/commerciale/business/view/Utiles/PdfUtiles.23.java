package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.os.Environment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds quote PDFs with iText, drawing every element at fixed page coordinates instead of letting
 * the document flow.
 */
public class PdfUtiles {
    private static Parametre p = null;

    // Generates the PDF for an unsigned quote
    public void pdfDevisImpactNonSigne(Devis devis, List<LigneDevis> ligneDevises, Societe societe, String hex_color) {

        // If the pdf/devisPdf folder does not exist, FileOutputStream throws
        // FileNotFoundException. That lands in the IOException catch, and no PDF is written.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/devisPdf/devis" + devis.getIdDevis() + ".pdf");

        //création d'un document pdf
        Document document = new Document();

        try {
            //un writer permet d'ecrire , il fait lien entre un document et un output stream
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));

            //ouverture d'un document pour ecrire dedans
            document.open();
            // Margins set after open() only apply from the next page. All content here is drawn at
            // absolute coordinates anyway.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();

            initializeFonts();

            logo(document, 10, 10, 690);
            // This reads the static field, not the local p declared further down, which shadows it
            // from that point on.
            if (PdfUtiles.p.getValeur().equals("EU")) {
                // Each label shares its y with the value drawn at x 575 below. For example, y 770
                // pairs "RIB :" with getRib() and y 750 pairs "Banque :" with getCompteBancaire().
                // Moving one means moving its pair.
                createHaderRight(cb, 430, 800, "RCS :");
                createHaderRight(cb, 430, 790, "SIRET :");
                createHaderRight(cb, 430, 780, "SIREN :");
                createHaderRight(cb, 430, 760, "TVA UE :");
            } else {
                createHaderRight(cb, 430, 800, "RC :");
                createHaderRight(cb, 430, 790, "NIF :");
                createHaderRight(cb, 430, 780, "NIS :");
                createHaderRight(cb, 430, 760, "ART :");
            }
            createHaderRight(cb, 430, 770, "RIB :");

            createHaderRight(cb, 430, 750, "Banque :");
            createHaderRight(cb, 430, 740, "Tel :");
            createHaderRight(cb, 430, 730, "Mob :");
            createHaderRight(cb, 430, 720, "Fax :");
            createHaderRight(cb, 430, 710, "Email :");
            createHaderRight(cb, 430, 700, "Site web :");

            createHaderRight(cb, 575, 800, societe.getRegistreCommerce());
            createHaderRight(cb, 575, 790, societe.getNif());
            createHaderRight(cb, 575, 780, societe.getNis());

            createHaderRight(cb, 575, 770, societe.getRib());
            createHaderRight(cb, 575, 760, societe.getArticleImposition());
            createHaderRight(cb, 575, 750, societe.getCompteBancaire());
            createHaderRight(cb, 575, 740, societe.getTelephone());
            createHaderRight(cb, 575, 730, societe.getPortable());
            createHaderRight(cb, 575, 720, societe.getFax());
            createHaderRight(cb, 575, 710, societe.getEmail());
            createHaderRight(cb, 575, 700, societe.getSiteInternet());

            createHaderLeft(cb, 10, 633, societe.getDenomination(), 30);
            String siparateur = "___________________________";
            createSipatateur(cb, 0, 630, siparateur, 40);

            // If there is no "titledevis" parameter, the title falls back to "Devis" followed by
            // the quote code.
            Parametre p = getParametre("titledevis");
            if (p != null) {
                createHaderLeft(cb, 10, 600, p.getValeur() + " " + devis.getCode(), 20);
            } else
                createHaderLeft(cb, 10, 600, "Devis " + devis.getCode(), 20);

            createHaderRight(cb, 575, 610, societe.getVille() + " le " + DateUtiles.dateMonth(devis.getDate_devis()));
            createHaderLeft(cb, 370, 600, "DOIT :", 12);
            //info tier
            tierInfo(pdfWriter, devis.getTier(), 340, 590);

            //création des entete pour le corps de table
            PdfPCell cell;
            //création du tableau
            PdfPTable table = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});//nombre de colonne et taille
            // writeSelectedRows draws at absolute positions and uses this total width. The
            // relative widths sum to 20, so the N° column is 597/20 ≈ 29.85 wide and Désignation
            // is about 149.25.
            table.setTotalWidth(597);//la taille de la largeur du tableau (le cadre)

            PdfPTable table2 = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});//nombre de colonne et taille
            table2.setTotalWidth(597);//la taille de la largeur du tableau (le cadre)

            //header du tableau

            cell = new PdfPCell(getPhraseBlac("N\u00b0"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            // A hex_color that WebColors cannot parse throws an unchecked exception, which the
            // catch blocks below do not handle.
            cell.setBackgroundColor(WebColors.getRGBColor(hex_color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("D\u00e9signation"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(hex_color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(hex_color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(hex_color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("TVA"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(hex_color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Remise"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(hex_color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Montant HT"));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(15);
            cell.setPaddingLeft(5);
            cell.setBackgroundColor(WebColors.getRGBColor(hex_color));
            table.addCell(cell);

            //cellule vide du les autres pages
            cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);

            //entete de tableau se repete sur les autre pages
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            int i = 0;
            //for produit normale

            for (LigneDevis l : ligneDevises) {
                cell = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }


                // The line's discount is subtracted as an amount, not as a percentage. For
                // example, 100 × 3 − 20 gives 280.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire() * l.getQuantite() - l.getRemise())));
                cell.setBorderWidth(0);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setPaddingBottom(5);
                cell.setPaddingTop(5);
                cell.setPaddingRight(15);
                cell.setPaddingLeft(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }
                i += 1;

            }

            // A trailing blank row is added to both tables, so each ends with padding before the
            // separator.
            for (int j = 0; j < 7; j++) {
                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);
            }


            //==================================================== creation de tableau  total des cumules==================
            PdfPTable table_total = new PdfPTable(new float[]{3.5f, 3.5f});
            // Drawn at x 398, this 200-wide table ends at 598, so it lines up with the right edge
            // of the 597-wide item table.
            table_total.setTotalWidth(200);
            PdfPCell cell_toatl;
            //label cumule
            cell_toatl = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            //chaine de cumule :totale remise
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getRemise()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            table_total.addCell(cell_toatl);

            //label cumule
            cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            //chaine de cumule :Total Hors taxe
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            cell_toatl.setPaddingRight(15);
            table_total.addCell(cell_toatl);

            //label cumule
            cell_toatl = new PdfPCell(getPhrase("TVA :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            //chaine de cumule :Total TVA
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getTotalTva()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            table_total.addCell(cell_toatl);

            //label cumule
            cell_toatl = new PdfPCell(getPhraseBlac("TOTAL :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            cell_toatl.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl);

            //chaine de cumulé :Total TTC
            cell_toatl = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(devis.getMontant_ttc()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            cell_toatl.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl);


            //insertion des table dans le document
            if (ligneDevises.size() >= 14) {
                // PDF y grows upward, so the table hangs down from y 505, below the header and
                // client block.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp = "__________________________________________________";

                // Called before newPage so that whatever it draws is placed on the first page.
                onEndPage(pdfWriter);
                document.newPage();

                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                // Everything below the table is placed relative to the table's bottom edge. If
                // table2 is 100 high, the separator sits at 670, and the totals and amount in
                // words start at 660.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 30);
                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, devis, 15, (int) (760 - table2.getTotalHeight()));
                onEndPage(pdfWriter);

            } else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp = "__________________________________________________";
                // This places items the same way as on page two, but from the first page's table
                // top at 505. A 200-high table puts the separator at 295 and the totals at 285.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 30);
                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, devis, 15, (int) (485 - table.getTotalHeight()));
                onEndPage(pdfWriter);
            }
            onEndPage(pdfWriter);
            document.close();


        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }


    }

}
