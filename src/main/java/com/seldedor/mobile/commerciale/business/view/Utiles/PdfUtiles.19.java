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
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {
    private static Parametre p = null;

    public void pdfBCImpactNonSigne(BonCommande bonCommande, List<LigneBonCommande> ligneBonCommandes,
                                    Societe societe, String color) {
        // The pdf/bcPdf folder must already exist, or FileOutputStream throws and no file is made.
        // The name depends only on the id, so a second run for the same order overwrites the first
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/bcPdf/bc" + bonCommande.getIdBonCommande() + ".pdf");
        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            // Margins set after open() apply from the next page. Everything on this page is placed
            // at absolute coordinates.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            logo(document, 10, 10, 690);
            // p starts null and nothing in this method assigns it, so it must already hold a
            // Parametre with a non-null value here. Only the exact value "EU" selects the European
            // labels; anything else gets the RC/NIF/NIS/ART set.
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
            // Labels sit at x=430 and values at x=575, and each label is matched to its value only
            // by sharing the same y. Keep the y values in step when moving a line, since the label
            // order does not follow the y order (RIB is at 770, between 780 and 760).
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
            createHaderLeft(cb, 10, 600, "Bon de Commande " + bonCommande.getCode(), 20);
            createHaderRight(cb, 575, 610, societe.getVille() + " le " + DateUtiles.dateMonth(bonCommande.getDateBonCmd()));
            createHaderLeft(cb, 370, 600, "DOIT :", 12);
            tierInfo(pdfWriter, bonCommande.getTier(), 340, 590);
            float[] columnWidths = new float[]{1f, 5f, 3f, 2f, 3f, 3f};
            PdfPTable table = new PdfPTable(columnWidths);
            // writeSelectedRows needs a total width, or the table cannot be laid out at an
            // absolute position.
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);
            PdfPCell cell = new PdfPCell(getPhraseBlac("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setPadding(5);
            // color must be a value WebColors can parse. The same colour fills every title cell.
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);
            PdfPCell cell2 = new PdfPCell(getPhraseBlac("Désignation"));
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
            PdfPCell cell10 = new PdfPCell(getPhraseBlac("Montant HT"));
            cell10.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell10.setBorderWidth(0);
            cell10.setPaddingBottom(5);
            cell10.setPaddingTop(5);
            cell10.setPaddingRight(15);
            cell10.setPaddingLeft(5);
            cell10.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell10);
            PdfPCell cell12 = new PdfPCell(getPhrase(""));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidth(0);
            // One full row of six blank cells, because table2 has six columns. It becomes table2's
            // first row, so the second page starts with an empty row instead of the coloured
            // titles.
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            // Both tables are written in full with writeSelectedRows(0, -1), so their first row is
            // always drawn whatever the header setting.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int i = 0;
            for (LigneBonCommande l : ligneBonCommandes) {
                PdfPCell cell19 = new PdfPCell(getPhrase(String.valueOf((i + 1))));
                cell19.setBorderWidth(0);
                cell19.setPadding(5);
                // Lines with index 0 to 13 go into table on the first page, and the 15th line
                // onward goes into table2. The same test is repeated for every column so that a
                // row is never split across the two tables.
                if (i >= 14) {
                    table2.addCell(cell19);
                } else {
                    table.addCell(cell19);
                }
                cell19 = new PdfPCell(getPhrase(l.getDesignation()));
                cell19.setBorderWidth(0);
                cell19.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell19);
                } else {
                    table.addCell(cell19);
                }
                cell19 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell19.setPadding(5);
                cell19.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell19);
                } else {
                    table.addCell(cell19);
                }
                cell19 = new PdfPCell(getPhrase(l.getQuantiteCmd() + ""));
                cell19.setPadding(5);
                cell19.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell19);
                } else {
                    table.addCell(cell19);
                }
                cell19 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getTva())));
                cell19.setPadding(5);
                cell19.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell19);
                } else {
                    table.addCell(cell19);
                }
                // Montant HT is the unit price times the quantity, with no TVA. For example, 250.0
                // × 4 gives 1000.0.
                cell19 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire() * l.getQuantiteCmd())));
                cell19.setBorderWidth(0);
                cell19.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell19.setPaddingBottom(5);
                cell19.setPaddingTop(5);
                cell19.setPaddingRight(15);
                cell19.setPaddingLeft(5);
                if (i >= 14) {
                    table2.addCell(cell19);
                } else {
                    table.addCell(cell19);
                }
                i++;
            }
            // This adds one blank row to both tables. It counts in getTotalHeight, so everything
            // placed below a table also moves down by that row.
            for (int j = 0; j < 6; j++) {
                PdfPCell cell19 = new PdfPCell(getPhrase(""));
                cell19.setBorderWidth(0);
                cell19.setPadding(5);
                table.addCell(cell19);
                table2.addCell(cell19);
            }
            float[] columnWidths_total = new float[]{3.5f, 3.5f};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // At x=398 with width 200, the totals block ends at 598, in line with the 597-wide
            // line table.
            table_total.setTotalWidth(200);
            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            // The totals come from the stored amounts on bonCommande and are not summed from the
            // lines, so they show whatever the order holds.
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantHt()) + " DA"));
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
            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTva()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            table_total.addCell(cell_toatl3);
            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("AVANCE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);
            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantAvance()) + " DA"));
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
            PdfPCell cell_toatl7 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonCommande.getMontantTtc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl7);
            // This must agree with the split above. With exactly 14 lines, table2 holds only its
            // blank rows, yet a second page is still started and the totals go there.
            if (ligneBonCommandes.size() >= 14) {
                // Lines beyond the 14th go to table2 on a second page, with the totals after it
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                String sp = "__________________________________________________";
                // PDF y grows upward, so subtracting the table height moves below it. For example,
                // if table2 is 200 tall, the separator is at y=570 and the totals start at 560.
                createSipatateur(cb, 0, (float) (770 - table2.getTotalHeight()), sp, 30);
                table_total.writeSelectedRows(0, -1, 398, (float) (760 - table2.getTotalHeight()), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonCommande, 15, (int) (760 - table2.getTotalHeight()));
                onEndPage(pdfWriter);
            } else {
                // The first-page table's top edge is fixed at y=505, below the header block. If
                // the table is 300 tall, the separator lands at 195 and the totals at 185.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp = "__________________________________________________";
                createSipatateur(cb, 0, (float) (495 - table.getTotalHeight()), sp, 30);
                table_total.writeSelectedRows(0, -1, 398, (float) (485 - table.getTotalHeight()), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonCommande, 15, (int) (485 - table.getTotalHeight()));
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
