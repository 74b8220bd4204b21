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
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Draws a delivery-note PDF by placing text and tables at fixed page coordinates rather than
 * through document flow.
 */
public class PdfUtiles {
    private static Parametre p = null;

    public void pdfBLImpactNonSigne(
            BonLivraison bonLivraison,
            List<LigneBonLivraison> ligneBonLivraisons,
            Societe societe,
            String color
    ) {

        // The file is named after the delivery-note id, so printing the same note again overwrites
        // it. The folder must already exist, or FileOutputStream fails and no PDF is written.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");

        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            logo(document, 10, 10, 690);
            // p must already hold a value when this runs. A value of "EU" switches only the four
            // registration labels; the values printed beside them come from the same Societe
            // getters either way.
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

            // RIB at 770 falls between the branch labels at 780 and 760, so these y values must
            // stay distinct from the ones above.
            createHaderRight(cb, 430, 770, "RIB :");
            createHaderRight(cb, 430, 750, "Banque :");
            createHaderRight(cb, 430, 740, "Tel :");
            createHaderRight(cb, 430, 730, "Mob :");
            createHaderRight(cb, 430, 720, "Fax :");
            createHaderRight(cb, 430, 710, "Email :");
            createHaderRight(cb, 430, 700, "Site web :");

            // Each value shares its y with the label drawn at x=430, so a label and its value must
            // be moved together.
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


            createHaderLeft(cb, 10, 600, "Bon de Livraison " + bonLivraison.getCode(), 20);


            createHaderRight(cb, 575, 610, societe.getVille() + " le " + DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));


            createHaderLeft(cb, 370, 600, "DOIT :", 12);

            tierInfo(pdfWriter, bonLivraison.getTier(), 340, 590);

            PdfPCell cell;
            PdfPCell cell1;


            // Widths are relative and add up to 20 units over 597 points, so one unit is 29.85
            // points. The N° column gets 29.85 and Désignation gets 149.25.
            float[] columnWidths = new float[]{1f, 5f, 3f, 2f, 3f, 3f, 3f};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);

            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);


            cell = new PdfPCell(getPhraseBlac("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            // color must be a form WebColors accepts, such as a "#RRGGBB" hex value or a web
            // colour name.
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);


            cell = new PdfPCell(getPhraseBlac("Désignation"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);


            cell = new PdfPCell(getPhraseBlac("TVA"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Remise"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Montant HT"));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(15);
            cell.setPaddingLeft(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);


            // table2's header row is seven empty cells, so each page of table2 repeats a blank row
            // where table repeats its labels.
            cell1 = new PdfPCell(getPhrase(""));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0);
            table2.addCell(cell1);
            table2.addCell(cell1);
            table2.addCell(cell1);
            table2.addCell(cell1);
            table2.addCell(cell1);
            table2.addCell(cell1);
            table2.addCell(cell1);

            table.setHeaderRows(1);
            table2.setHeaderRows(1);


            // i numbers the lines from 1 on the page and also decides which table each row goes
            // to.
            int i = 0;

            for (LigneBonLivraison l : ligneBonLivraisons) {

                cell = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                // The first 14 lines (indexes 0 to 13) fill table, which goes on page one; from
                // the 15th line on, rows go to table2, which is printed on a second page. Keep
                // this limit in step with the size test that picks the layout below.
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

                cell = new PdfPCell(getPhrase(l.getQuantite() + ""));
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

                // The discount is subtracted as an amount, not as a percentage. For example, 100 ×
                // 3 − 20 gives 280.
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

                i++;

            }

            // A trailing row of seven empty padded cells in both tables leaves a gap above the
            // separator.
            for (int j = 0; j < 7; j++) {
                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);
            }


            float[] columnWidths_total = new float[]{3.5f, 3.5f};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // The total table has two 100-point columns. Placed at x=398, its right edge lands at
            // 598, in line with the 597-point line tables.
            table_total.setTotalWidth(200);

            PdfPCell cell_toatl;

            cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            // Totals are read from bonLivraison as stored, not summed from the printed lines.
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            cell_toatl.setPaddingRight(15);
            table_total.addCell(cell_toatl);


            cell_toatl = new PdfPCell(getPhrase("TVA :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            table_total.addCell(cell_toatl);


            cell_toatl = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            table_total.addCell(cell_toatl);


            cell_toatl = new PdfPCell(getPhraseBlac("TOTAL :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            cell_toatl.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            cell_toatl.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl);

            // Fourteen or more lines take the two-page branch. Otherwise only table is drawn, and
            // the separator, totals and amount in words follow it on the same page.
            if (ligneBonLivraisons.size() >= 14) {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                table2.writeSelectedRows(0, -1, 0, (780), pdfWriter.getDirectContent());
                String sp = "__________________________________________________";
                createSipatateur(cb, 0, (770 - table2.getTotalHeight()), sp, 30);
                // On the second page the same spacing applies, starting from table2's top at 780
                // instead of table's 505.
                table_total.writeSelectedRows(0, -1, 398, (760 - table2.getTotalHeight()), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) (760 - table2.getTotalHeight()));
                onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp = "__________________________________________________";
                // Table tops are given as y from the page bottom, so everything after the table
                // sits below its measured height. For example, a table 200 points tall drawn from
                // y=505 puts the separator at 295 and the totals top at 285.
                createSipatateur(cb, 0, (495 - table.getTotalHeight()), sp, 30);
                table_total.writeSelectedRows(0, -1, 398, (485 - table.getTotalHeight()), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) (485 - table.getTotalHeight()));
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
