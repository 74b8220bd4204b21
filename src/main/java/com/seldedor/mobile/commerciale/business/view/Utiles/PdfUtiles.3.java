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
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {
    private static Parametre p = null;
    public void pdfFactureImpactNonSigne(Facture facture, List<LigneFacture> ligneFactures, Societe societe,
            String color) {
        // The pdf/facturePdf folder must already exist, or FileOutputStream fails and only the
        // catch below reacts. A second invoice with the same id overwrites the earlier file.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + ".pdf");
        com.itextpdf.text.Document document = new com.itextpdf.text.Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            logo(document, 10, 10, 690);

            // p must already hold a parameter here. "EU" selects the RCS/SIRET/SIREN/TVA UE
            // labels, and any other value selects RC/NIF/NIS/ART.
            if (p.getValeur().equals("EU")) {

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

            // Each value shares the y of its label at x=430: 800 registry, 790 and 780 tax ids,
            // 770 RIB, 760 tax article, and so on. Moving a label means moving its value too.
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

            createHaderLeft(cb, 10, 600, "Facture " + facture.getCode(), 20);
            createHaderRight(cb, 575, 610, societe.getVille() + " le " + DateUtiles.dateMonth(facture.getDate_facture()));

            createHaderLeft(cb, 370, 600, "DOIT :", 12);
            tierInfo(pdfWriter, facture.getTier(), 340, 590);

            // These are relative widths summing to 20. Across 597 points, the number column gets
            // about 29.9 and the designation about 149.3.
            float[] columnWidths = new float[]{1f, 5f, 3f, 2f, 3f, 3f, 3f};

            PdfPTable table = new PdfPTable(columnWidths);
            // A fixed total width is needed for writeSelectedRows at absolute coordinates and for
            // getTotalHeight to return a usable height.
            table.setTotalWidth(597);

            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);

            PdfPCell cell = new PdfPCell(getPhraseBlac("N\u00b0"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);
            PdfPCell cell2 = new PdfPCell(getPhraseBlac("D\u00e9signation"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidth(0);
            cell2.setPadding(5);
            cell2.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell2);


            PdfPCell cell4 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidth(0);
            cell4.setPadding(5);
            cell4.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell4);

            PdfPCell cell6 = new PdfPCell(getPhraseBlac("Q"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidth(0);
            cell6.setPadding(5);
            cell6.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell6);

            PdfPCell cell8 = new PdfPCell(getPhraseBlac("TVA"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidth(0);
            cell8.setPadding(5);
            cell8.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell8);

            PdfPCell cell10 = new PdfPCell(getPhraseBlac("Remise"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidth(0);
            cell10.setPadding(5);
            cell10.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell10);

            PdfPCell cell12 = new PdfPCell(getPhraseBlac("Montant HT"));
            cell12.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell12.setBorderWidth(0);
            cell12.setPaddingBottom(5);
            cell12.setPaddingTop(5);
            cell12.setPaddingRight(15);
            cell12.setPaddingLeft(5);
            cell12.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell12);

            // The same cell instance is added seven times to fill the seven columns.
            PdfPCell cell_empty_header = new PdfPCell(getPhrase(""));
            cell_empty_header.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_empty_header.setBorderWidth(0);

            // Seven blank cells make up table2's first row, which setHeaderRows(1) treats as its
            // header. The second page therefore opens with a blank strip instead of the column
            // titles.
            table2.addCell(cell_empty_header);
            table2.addCell(cell_empty_header);
            table2.addCell(cell_empty_header);
            table2.addCell(cell_empty_header);
            table2.addCell(cell_empty_header);
            table2.addCell(cell_empty_header);
            table2.addCell(cell_empty_header);

            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            // The first 14 lines go on the first page, the rest on the second page
            int i = 0;
            for (LigneFacture l : ligneFactures) {

                // Numbering runs on across the page break, so the fifteenth line still reads 15 on
                // the second page.
                PdfPCell cell22 = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell22.setBorderWidth(0);
                cell22.setPadding(5);
                // Every cell of a line must take the same branch as its first cell. Otherwise a
                // row would be split between the two tables and the seven columns would shift.
                if (i >= 14){
                    table2.addCell(cell22);
                }else {
                    table.addCell(cell22);
                }
                PdfPCell cell23 = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell23.setBorderWidth(0);
                cell23.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell23);
                } else {
                    table.addCell(cell23);
                }

                PdfPCell cell24 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));

                cell24.setPadding(5);
                cell24.setBorderWidth(0);

                if (i >= 14) {
                    table2.addCell(cell24);
                } else {
                    table.addCell(cell24);
                }

                PdfPCell cell25 = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell25.setPadding(5);
                cell25.setBorderWidth(0);

                if (i >= 14) {
                    table2.addCell(cell25);
                } else {
                    table.addCell(cell25);
                }

                PdfPCell cell26 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell26.setPadding(5);
                cell26.setBorderWidth(0);

                if (i >= 14) {
                    table2.addCell(cell26);
                } else {
                    table.addCell(cell26);
                }

                PdfPCell cell27 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell27.setPadding(5);
                cell27.setBorderWidth(0);

                if (i >= 14) {
                    table2.addCell(cell27);
                } else {
                    table.addCell(cell27);
                }

                // Montant HT is price × quantity minus the discount, which is taken as an amount
                // and not a percentage: 100 × 3 − 20 gives 280. A null price, quantity or discount
                // throws a NullPointerException, which neither catch clause below handles.
                PdfPCell cell28 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrixUnitaire().doubleValue() * l.getQuantite().doubleValue() - l.getRemise().doubleValue()))));
                cell28.setBorderWidth(0);
                cell28.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell28.setPaddingBottom(5);
                cell28.setPaddingTop(5);
                cell28.setPaddingRight(15);
                cell28.setPaddingLeft(5);

                if (i >= 14) {
                    table2.addCell(cell28);
                } else {
                    table.addCell(cell28);
                }
                i++;
            }

            // One blank row is added to both tables, so the separator keeps its gap below
            // whichever table is printed.
            for (int j = 0; j < 7; j++) {
                PdfPCell cell30 = new PdfPCell(getPhrase(""));
                cell30.setBorderWidth(0);
                cell30.setPadding(5);
                table.addCell(cell30);
                table2.addCell(cell30);
            }
            float[] columnWidths_total = new float[]{3.5f, 3.5f};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // At x=398 this 200-point table spans to 598, so its right edge lines up with the
            // 597-point item table.
            table_total.setTotalWidth(200);


            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            // Every amount in the totals block is suffixed with " DA".
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture()) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0);
            cell_toatl1.setPaddingLeft(5);
            cell_toatl1.setPaddingTop(5);
            cell_toatl1.setPaddingBottom(5);
            cell_toatl1.setPaddingRight(15);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0);
            cell_toatl2.setPadding(5);
            table_total.addCell(cell_toatl2);

            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = new PdfPCell(getPhrase((PresentationUtils.formatDouble(facture.getRemise()) + " DA")));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5);
            cell_toatl5.setPaddingTop(5);
            cell_toatl5.setPaddingBottom(5);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(getPhraseBlac("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0);
            cell_toatl6.setPadding(5);
            cell_toatl6.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl6);

            PdfPCell cell_toatl7 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl7);



            // The item table's top edge is at y=505. The separator goes 10 points below its bottom
            // and the totals 20 points below. With a table height of 200, the separator sits at
            // 295 and the totals start at 285.
            if (ligneFactures.size() >= 14) {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());

                String sp ="__________________________________________________";

                // On the second page the same offsets are measured from table2, which starts at
                // y=780.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 30);

                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());

                // The cast truncates the y position, so the amount-in-words block may sit up to
                // one point higher than the totals.
                createMontantLetre(pdfWriter, facture, 15, (int) (760 - table2.getTotalHeight()));
                onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

                String sp ="__________________________________________________";

                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 30);

                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());

                createMontantLetre(pdfWriter, facture, 15, (int) (485 - table.getTotalHeight()));
                onEndPage(pdfWriter);
            }
            onEndPage(pdfWriter);
            document.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

}
