package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds PDF documents with iText, placing every element at fixed page coordinates.
 */
public class PdfUtiles {

    private static Parametre p = null;

    /**
     * Writes a delivery note PDF under external storage. The first 14 lines go on the first page.
     * With 14 or more lines, the rest continue on a second page that also carries the totals.
     * color1 fills the thin header band; color2 fills the tall band and the TOTAL row.
     */
    public void pdfBLModerneNonSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societe, String color1, String color2) {
        // The file is named after the delivery note id, so generating the same note again
        // overwrites the earlier file. The folder must already exist, because FileOutputStream
        // does not create directories. The resulting error is only printed below.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");
        Document document = new Document();

        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            // Everything below is drawn at absolute coordinates through the direct content, so
            // these margins do not move it. Coordinates are points from the bottom-left corner of
            // the default A4 page, 595 x 842.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();

            initializeFonts();
            int Y_logo = 745;
            this.logo(document, 9, 490, Y_logo);
            createHaderLeft(cb, 10, Y_logo - 7, societe.getDenomination(), 30);
            float[] wh = new float[1];
            wh[0] = 10;

            PdfPTable haeder = new PdfPTable(wh);
            haeder.setTotalWidth(597);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            // color1 and color2 must be strings WebColors can parse, such as "#rrggbb". A parse
            // failure here is not one of the exceptions caught below.
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            PdfPCell cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);
            // haeder has a single column, so its two cells stack as two full-width bands: a thin
            // one in color1 (padding 0.1) over a tall one in color2 (padding 55). Their top is at
            // Y_logo - 15 = 730.
            haeder.writeSelectedRows(0, -1, 0, Y_logo - 15, pdfWriter.getDirectContent());

            int x_titre = 430;
            int y_titre = 710;

            int x_value = 575;
            int y_value = 710;
            // The labels depend on p, but the values on the right always come from the same
            // getters. A label and its value are paired only by sharing the same y offset, so
            // moving one row without the other mislabels it. p is read without a null check and
            // must be set before this method runs.
            if (p.getValeur().equals("EU")) {
                // titre
                createHaderRight(cb, x_titre, y_titre, "RCS :");
                createHaderRight(cb, x_titre, y_titre - 10, "SIRET :");
                createHaderRight(cb, x_titre, y_titre - 20, "SIREN :");
                createHaderRight(cb, x_titre, y_titre - 40, "TVA UE :");
            } else {
                // titre
                createHaderRight(cb, x_titre, y_titre, "RC :");
                createHaderRight(cb, x_titre, y_titre - 10, "NIF :");
                createHaderRight(cb, x_titre, y_titre - 20, "NIS :");
                createHaderRight(cb, x_titre, y_titre - 40, "ART :");
            }

            createHaderRight(cb, x_titre, y_titre - 30, "RIB :");
            createHaderRight(cb, x_titre, y_titre - 50, "Banque :");
            createHaderRight(cb, x_titre, y_titre - 60, "Tel :");
            createHaderRight(cb, x_titre, y_titre - 70, "Mob :");
            createHaderRight(cb, x_titre, y_titre - 80, "Fax :");
            createHaderRight(cb, x_titre, y_titre - 90, "Email :");
            createHaderRight(cb, x_titre, y_titre - 100, "Site web :");

            // valeur
            createHaderRight(cb, x_value, y_value, societe.getRegistreCommerce());
            createHaderRight(cb, x_value, y_value - 10, societe.getNif());
            createHaderRight(cb, x_value, y_value - 20, societe.getNis());
            createHaderRight(cb, x_value, y_value - 30, societe.getRib());
            createHaderRight(cb, x_value, y_value - 40, societe.getArticleImposition());
            createHaderRight(cb, x_value, y_value - 50, societe.getCompteBancaire());
            createHaderRight(cb, x_value, y_value - 60, societe.getTelephone());
            createHaderRight(cb, x_value, y_value - 70, societe.getPortable());
            createHaderRight(cb, x_value, y_value - 80, societe.getFax());
            createHaderRight(cb, x_value, y_value - 90, societe.getEmail());
            createHaderRight(cb, x_value, y_value - 100, societe.getSiteInternet());

            // client

            int x_client_nom = 10;
            int y_client_nom = 710;

            int x_client_detail = 10;
            int y_client_detail = 700;
            createHaderLeft(cb, x_client_nom, y_client_nom, bonLivraison.getTier().getNom_prenom(), 8);
            // The getter order is the same in both branches, so in the "EU" form SIRET shows
            // getNumeroFiscale and SIREN shows getNumeroStatistique. The row order here also
            // differs from the company block above.
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, x_client_detail, y_client_detail, "RCS : " + bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, x_client_detail, y_client_detail - 10, "TVA UE : " + bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, x_client_detail, y_client_detail - 20, "SIRET : " + bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, x_client_detail, y_client_detail - 30, "SIREN : " + bonLivraison.getTier().getNumeroStatistique(), 8);
            } else {
                createHaderLeft(cb, x_client_detail, y_client_detail, "RC : " + bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, x_client_detail, y_client_detail - 10, "ART : " + bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, x_client_detail, y_client_detail - 20, "NIF : " + bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, x_client_detail, y_client_detail - 30, "NIS : " + bonLivraison.getTier().getNumeroStatistique(), 8);
            }

            int x_titreprforma = 10;
            int y_titreprforma = 610;
            createHaderLeft(cb, x_titreprforma, y_titreprforma, "Bon de Livraison " + bonLivraison.getCode(), 23);

            int x_date_dayt = 575;
            int y_date_dayt = y_titreprforma - 10;


            // The date is right-aligned at x 575, at y 600 - 5 = 595, just under the title.
            createHaderRight(cb, x_date_dayt, y_date_dayt - 5, societe.getVille() + " le " + DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));

            int tabLine_y_FirstPage = 505;
            int tabTotal_y_FirstPage = 485;

            int tabLine_y = 780;
            int tabTotal_y = 760;

            int taLine_x = 0;
            int taLine_width = 597;

            // These are relative widths summing to 20, spread over 597 points, e.g. Désignation
            // gets 5 / 20 x 597 = 149.25. Both tables share them so the columns on the second page
            // line up with the first.
            float[] columnWidths = {1, 5, 3, 2, 3, 3, 3};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);

            int padding = 5;
            PdfPCell cell2 = new PdfPCell(getPhrase("N\u00b0"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0);
            cell2.setBorderWidthRight(0);
            cell2.setBorderWidthTop(0);
            cell2.setBorderWidthBottom(1);
            cell2.setPadding(padding);
            table.addCell(cell2);

            PdfPCell cell4 = new PdfPCell(getPhrase("D\u00e9signation"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0);
            cell4.setBorderWidthRight(0);
            cell4.setBorderWidthTop(0);
            cell4.setBorderWidthBottom(1);
            cell4.setPadding(padding);
            table.addCell(cell4);

            PdfPCell cell6 = new PdfPCell(getPhrase("Prix Unitaire"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthLeft(0);
            cell6.setBorderWidthRight(0);
            cell6.setBorderWidthTop(0);
            cell6.setBorderWidthBottom(1);
            cell6.setPadding(padding);
            table.addCell(cell6);

            PdfPCell cell8 = new PdfPCell(getPhrase("Q"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidthLeft(0);
            cell8.setBorderWidthRight(0);
            cell8.setBorderWidthTop(0);
            cell8.setBorderWidthBottom(1);
            cell8.setPadding(padding);
            table.addCell(cell8);


            PdfPCell cell10 = new PdfPCell(getPhrase("TVA"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthLeft(0);
            cell10.setBorderWidthRight(0);
            cell10.setBorderWidthTop(0);
            cell10.setBorderWidthBottom(1);
            cell10.setPadding(padding);
            table.addCell(cell10);

            PdfPCell cell12 = new PdfPCell(getPhrase("Remise"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthLeft(0);
            cell12.setBorderWidthRight(0);
            cell12.setBorderWidthTop(0);
            cell12.setBorderWidthBottom(1);
            cell12.setPadding(padding);
            table.addCell(cell12);

            PdfPCell cell14 = new PdfPCell(getPhrase("Montant HT"));
            cell14.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell14.setBorderWidthLeft(0);
            cell14.setBorderWidthRight(0);
            cell14.setBorderWidthTop(0);
            cell14.setBorderWidthBottom(1);
            cell14.setPaddingBottom(padding);
            cell14.setPaddingTop(padding);
            cell14.setPaddingRight(15);
            cell14.setPaddingLeft(padding);
            table.addCell(cell14);


            // The continuation table gets a blank header row of seven borderless cells, so the
            // column titles appear only on the first page while setHeaderRows(1) applies to both
            // tables.
            PdfPCell cell16 = new PdfPCell(getPhrase(""));
            cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell16.setBorderWidth(0);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);


            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int i = 0;

            // the first 14 lines go to the first page table, the rest to the second page table
            for (LigneBonLivraison l : ligneBonLivraisons) {
                // i is never reset, so numbering continues across pages and the first line in
                // table2 is numbered 15.
                PdfPCell cell = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell.setBorderWidth(0);
                cell.setPadding(padding);

                if (i >= 14) {
                    table2.addCell(cell);
                } else
                    table.addCell(cell);

                cell = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell.setBorderWidth(0);
                cell.setPadding(padding);
                if (i >= 14) {
                    table2.addCell(cell);
                } else
                    table.addCell(cell);

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell.setPadding(padding);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else
                    table.addCell(cell);

                cell = new PdfPCell(getPhrase(l.getQuantite() + ""));
                cell.setPadding(padding);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else
                    table.addCell(cell);

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell.setPadding(padding);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else
                    table.addCell(cell);

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell.setPadding(padding);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else
                    table.addCell(cell);

                // The amount excluding tax is unit price times quantity, with the discount
                // subtracted as an amount, e.g. 100 x 3 - 20 = 280. TVA is not added here.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble((l.getPrix_unitaire() * l.getQuantite()) - l.getRemise())));
                cell.setBorderWidth(0);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                cell.setPaddingBottom(padding);
                cell.setPaddingTop(padding);
                cell.setPaddingRight(15);
                cell.setPaddingLeft(padding);
                if (i >= 14) {
                    table2.addCell(cell);
                } else
                    table.addCell(cell);

                i++;
            }

            // Each row takes 7 cells. Adding exactly 7 appends one blank spacer row to each table
            // and keeps every row complete, since PdfPTable does not render an unfinished trailing
            // row.
            for (int j = 0; j < 7; j++) {

                PdfPCell cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(padding);
                table.addCell(cell);
                table2.addCell(cell);
            }

            // table total
            float[] columnWidths_total = {3.5f, 3.5f};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            table_total.setTotalWidth(200);


            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(padding);
            table_total.addCell(cell_toatl);
            // Totals come from the bonLivraison fields, not from summing the line amounts above.
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison()) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0);
            cell_toatl1.setPaddingLeft(padding);
            cell_toatl1.setPaddingTop(padding);
            cell_toatl1.setPaddingBottom(padding);
            cell_toatl1.setPaddingRight(15);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0);
            cell_toatl2.setPadding(padding);
            table_total.addCell(cell_toatl2);
            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(padding);
            cell_toatl3.setPaddingTop(padding);
            cell_toatl3.setPaddingBottom(padding);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(padding);
            table_total.addCell(cell_toatl4);
            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(padding);
            cell_toatl5.setPaddingTop(padding);
            cell_toatl5.setPaddingBottom(padding);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0);
            cell_toatl6.setPadding(padding);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);
            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(padding);
            cell_toatl7.setPaddingTop(padding);
            cell_toatl7.setPaddingBottom(padding);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);

            // Lines with index 14 and above go into table2, so this threshold must stay in step
            // with the 14 used in the loop. With exactly 14 lines, table2 holds only its blank
            // header and spacer rows. The second page then shows just the separator, the totals
            // and what createMontantLetre draws.
            if (ligneBonLivraisons.size() >= 14) {

                table.writeSelectedRows(0, -1, 0, tabLine_y_FirstPage, pdfWriter.getDirectContent());
                // The first page is finished with onEndPage before newPage. The line table starts
                // at 505 to leave room for the header blocks above it.
                this.onEndPage(pdfWriter);

                document.newPage();
                table2.writeSelectedRows(0, -1, taLine_x, tabLine_y, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, taLine_x, tabLine_y - 10 - table2.getTotalHeight(), sp, 20);

                // x = 0 + 597 - 199 = 398, so the 200-wide totals table ends at the right edge.
                // Its top sits 20 points below the bottom of table2 (760 against 780), under the
                // separator drawn 10 points below it.
                table_total.writeSelectedRows(0, -1, taLine_x + taLine_width - 199, tabTotal_y - table2.getTotalHeight(), pdfWriter.getDirectContent());
                this.createMontantLetre(pdfWriter, bonLivraison, 15, (int) (tabTotal_y - table2.getTotalHeight()));
                this.onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, taLine_x, tabLine_y_FirstPage, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";

                createSipatateur(cb, taLine_x, tabLine_y_FirstPage - 10 - table.getTotalHeight(), sp, 20);
                // Same layout on the first page: the table ends at 505 - height, the separator is
                // 10 points lower, and the totals start 20 points lower (485).
                table_total.writeSelectedRows(0, -1, taLine_x + taLine_width - 199, tabTotal_y_FirstPage - table.getTotalHeight(), pdfWriter.getDirectContent());

                this.createMontantLetre(pdfWriter, bonLivraison, 15, (int) (tabTotal_y_FirstPage - table.getTotalHeight()));
                this.onEndPage(pdfWriter);
            }
            this.onEndPage(pdfWriter);
            document.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {

            e.printStackTrace();
        }
    }
}
