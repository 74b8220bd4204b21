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
    /**
     * Read by pdfBCImpactSigne to pick the header labels, so it must be set before that method
     * runs or the label step throws a NullPointerException.
     */
    private static Parametre p = null;

    /*
     * Builds the signed purchase order PDF: header, company details, item table, totals and signature.
     * From the 15th line on, items go to a second table printed on a new page.
     */
    public void pdfBCImpactSigne(BonCommande bonCommande, List<LigneBonCommande> ligneBonCommandes, Societe societe, File sinateur, String color) {
        // The file is named after the order id, so producing the same order again overwrites it.
        // If the pdf/bcPdf folder is missing, FileOutputStream throws, and the catch below only
        // prints it.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/bcPdf/bc" + bonCommande.getIdBonCommande() + "signe.pdf");
        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            logo(document, 10, 10, 690);
            // Only the left-hand labels depend on "EU". The values at x=575 come from the same
            // Societe getters either way.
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
            // Label and value rows pair up by their y coordinate, so a label moved here must move
            // with its value at x=575.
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
            // Relative widths 1:5:3:2:3:3 total 17 units. Spread over 597 pt, one unit is about 35
            // pt, so the Désignation column is about 176 pt wide.
            PdfPTable table = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3});
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3});
            table2.setTotalWidth(597);
            PdfPCell cell = new PdfPCell(getPhraseBlac("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0f);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);
            PdfPCell cell2 = new PdfPCell(getPhraseBlac("Désignation"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidth(0f);
            cell2.setPadding(5);
            cell2.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell2);
            PdfPCell cell4 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidth(0f);
            cell4.setPadding(5);
            cell4.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell4);
            PdfPCell cell6 = new PdfPCell(getPhraseBlac("Q"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidth(0f);
            cell6.setPadding(5);
            cell6.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell6);
            PdfPCell cell8 = new PdfPCell(getPhraseBlac("TVA"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidth(0f);
            cell8.setPadding(5);
            cell8.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell8);
            PdfPCell cell10 = new PdfPCell(getPhraseBlac("Montant HT"));
            cell10.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell10.setBorderWidth(0f);
            cell10.setPaddingBottom(5);
            cell10.setPaddingTop(5);
            cell10.setPaddingRight(15);
            cell10.setPaddingLeft(5);
            cell10.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell10);
            // table2 gets one row of six empty cells as its header, so the page that continues the
            // list shows no column titles.
            PdfPCell cell12 = new PdfPCell(getPhrase(""));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidth(0f);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            // The first row of each table is marked as its header. writeSelectedRows(0, -1) below
            // still writes it once, with the other rows.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int i = 0;
            for (LigneBonCommande l : ligneBonCommandes) {
                PdfPCell cell19 = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell19.setBorderWidth(0f);
                cell19.setPadding(5);
                // i counts from zero, so item numbers 1 to 14 go to the first page and number 15
                // onward go to table2.
                if (i >= 14)
                    table2.addCell(cell19);
                else
                    table.addCell(cell19);
                cell19 = new PdfPCell(getPhrase(l.getDesignation()));
                cell19.setBorderWidth(0f);
                cell19.setPadding(5);
                if (i >= 14)
                    table2.addCell(cell19);
                else
                    table.addCell(cell19);
                cell19 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell19.setPadding(5);
                cell19.setBorderWidth(0f);
                if (i >= 14)
                    table2.addCell(cell19);
                else
                    table.addCell(cell19);
                cell19 = new PdfPCell(getPhrase("" + l.getQuantiteCmd()));
                cell19.setPadding(5);
                cell19.setBorderWidth(0f);
                if (i >= 14)
                    table2.addCell(cell19);
                else
                    table.addCell(cell19);
                cell19 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getTva())));
                cell19.setPadding(5);
                cell19.setBorderWidth(0f);
                if (i >= 14)
                    table2.addCell(cell19);
                else
                    table.addCell(cell19);
                // The line amount is price times quantity, without TVA. For example 120.5 × 4
                // prints 482.0. The totals below come from the order's stored amounts, not from
                // summing these lines.
                cell19 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrixUnitaire().doubleValue() * l.getQuantiteCmd().doubleValue()))));
                cell19.setBorderWidth(0f);
                cell19.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell19.setPaddingBottom(5);
                cell19.setPaddingTop(5);
                cell19.setPaddingRight(15);
                cell19.setPaddingLeft(5);
                if (i >= 14)
                    table2.addCell(cell19);
                else
                    table.addCell(cell19);
                i++;
            }
            // Six cells make exactly one row, because both tables have six columns. This adds a
            // blank spacer row at the end of each table.
            for (int j = 0; j < 6; j++) {
                PdfPCell cell19 = new PdfPCell(getPhrase(""));
                cell19.setBorderWidth(0f);
                cell19.setPadding(5);
                table.addCell(cell19);
                table2.addCell(cell19);
            }
            PdfPTable table_total = new PdfPTable(new float[]{3.5f, 3.5f});
            table_total.setTotalWidth(200);
            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantHt()) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0f);
            cell_toatl1.setPaddingLeft(5);
            cell_toatl1.setPaddingTop(5);
            cell_toatl1.setPaddingBottom(5);
            cell_toatl1.setPaddingRight(15);
            table_total.addCell(cell_toatl1);
            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0f);
            cell_toatl2.setPadding(5);
            table_total.addCell(cell_toatl2);
            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTva()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0f);
            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            table_total.addCell(cell_toatl3);
            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("AVANCE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0f);
            cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);
            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantAvance()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0f);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5);
            cell_toatl5.setPaddingTop(5);
            cell_toatl5.setPaddingBottom(5);
            table_total.addCell(cell_toatl5);
            PdfPCell cell_toatl6 = new PdfPCell(getPhraseBlac("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0f);
            cell_toatl6.setPadding(5);
            cell_toatl6.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl6);
            PdfPCell cell_toatl7 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonCommande.getMontantTtc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0f);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl7);
            // The split test uses size() >= 14 while the loop moves items from index 14 on. With
            // exactly 14 lines, table2 holds no items, yet this branch still starts a second page.
            if (ligneBonCommandes.size() >= 14) {
                // The first table is drawn from y=505 down, below the company header, whatever its
                // height.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // The footer for the first page is drawn before newPage, because the direct
                // content belongs to the current page.
                onEndPage(pdfWriter);
                document.newPage();
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                String sp = "_______________________________________________________________________________________";
                // Everything after table2 is placed from its measured height. If table2 is 300 pt
                // tall, the separator sits at 470 and the totals start at 460.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 25);
                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonCommande, 15, (int) (760 - table2.getTotalHeight()));
                // The lower separator and the signature use fixed positions near the bottom,
                // independent of how far the tables reach.
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, bonCommande);
                onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp = "_______________________________________________________________________________________";
                // The same layout as the two-page case, measured from the first table, which
                // starts at 505. A 200 pt table puts the separator at 295 and the totals at 285.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 25);
                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonCommande, 15, (int) (485 - table.getTotalHeight()));
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, bonCommande);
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
