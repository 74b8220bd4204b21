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
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds order PDFs with iText; every element is placed at absolute page coordinates, with y
 * counted upward from the bottom of the page.
 */
public class PdfUtiles {

    /**
     * Must hold a value before pdfBCModerneNonSigne runs, since its getValeur() is read to choose
     * between the "EU" label set and the other one.
     */
    private static Parametre p = null;

    /**
     * Writes pdf/bcPdf/bc<id>.pdf under external storage (id 42 gives bc42.pdf), replacing any
     * file of that name. The folder must already exist, or FileOutputStream throws. Both colour
     * strings go through WebColors.getRGBColor.
     */
    public void pdfBCModerneNonSigne(BonCommande bonCommande, List<LigneBonCommande> ligneBonCommandes, Societe societe, String Color_Bar, String Color_Text_Bar) {
        File file = null;
        file = new File(Environment.getExternalStorageDirectory(), "pdf/bcPdf/bc" + bonCommande.getIdBonCommande() + ".pdf");
        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2f, 2f, 2f, 2f);

            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            logo(document, 9, 490, 745);
            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);
            // One-column band 597 wide: a thin Color_Bar strip over a tall Color_Text_Bar block,
            // drawn with its top at y=730. writeSelectedRows needs the total width to be set
            // first.
            PdfPTable haeder = new PdfPTable(new float[]{10});
            haeder.setTotalWidth(597);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(Color_Bar));
            haeder.addCell(cl);
            PdfPCell cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55);
            cl1.setBackgroundColor(WebColors.getRGBColor(Color_Text_Bar));
            haeder.addCell(cl1);
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());

            // Labels at x=430 pair with values at x=575 by y, not by call order. In both sets the
            // fourth label sits at 670 with RIB at 680, matching the article-imposition value at
            // 670 and the RIB value at 680.
            if (p.getValeur().equals("EU")) {
                createHaderRight(cb, 430, 710, "RCS :");
                createHaderRight(cb, 430, 700, "SIRET :");
                createHaderRight(cb, 430, 690, "SIREN :");
                createHaderRight(cb, 430, 670, "TVA UE :");
            } else {
                createHaderRight(cb, 430, 710, "RC :");
                createHaderRight(cb, 430, 700, "NIF :");
                createHaderRight(cb, 430, 690, "NIS :");
                createHaderRight(cb, 430, 670, "ART :");
            }
            createHaderRight(cb, 430, 680, "RIB :");
            createHaderRight(cb, 430, 660, "Banque :");
            createHaderRight(cb, 430, 650, "Tel :");
            createHaderRight(cb, 430, 640, "Mob :");
            createHaderRight(cb, 430, 630, "Fax :");
            createHaderRight(cb, 430, 620, "Email :");
            createHaderRight(cb, 430, 610, "Site web :");

            createHaderRight(cb, 575, 710, societe.getRegistreCommerce());
            createHaderRight(cb, 575, 700, societe.getNif());
            createHaderRight(cb, 575, 690, societe.getNis());
            createHaderRight(cb, 575, 680, societe.getRib());
            createHaderRight(cb, 575, 670, societe.getArticleImposition());
            createHaderRight(cb, 575, 660, societe.getCompteBancaire());
            createHaderRight(cb, 575, 650, societe.getTelephone());
            createHaderRight(cb, 575, 640, societe.getPortable());
            createHaderRight(cb, 575, 630, societe.getFax());
            createHaderRight(cb, 575, 620, societe.getEmail());
            createHaderRight(cb, 575, 610, societe.getSiteInternet());
            // The client block uses the same four getters under either label set; only the printed
            // prefixes change.
            createHaderLeft(cb, 10, 710, bonCommande.getTier().getNom_prenom(), 8);
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + bonCommande.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + bonCommande.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "SIRET : " + bonCommande.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "SIREN : " + bonCommande.getTier().getNumeroStatistique(), 8);
            } else {
                createHaderLeft(cb, 10, 700, "RC : " + bonCommande.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "ART : " + bonCommande.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "NIF : " + bonCommande.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "NIS : " + bonCommande.getTier().getNumeroStatistique(), 8);
            }
            createHaderLeft(cb, 10, 610, "Bon de Commande " + bonCommande.getCode(), 23);
            createHaderRight(cb, 575, 595, societe.getVille() + " le " + DateUtiles.dateMonth(bonCommande.getDateBonCmd()));

            // Relative widths 1:5:3:2:3:3 over 597 give about 35, 176, 105, 70, 105 and 105
            // points. table2 uses the same widths so the columns line up on both pages.
            PdfPTable table = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3});
            table.setTotalWidth(597);

            PdfPTable table2 = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3});
            table2.setTotalWidth(597);

            PdfPCell cell = null;

            cell = new PdfPCell(getPhrase("N\u00b0"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("D\u00e9signation"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Prix Unitaire"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("TVA"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Montant HT"));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(15);
            cell.setPaddingLeft(5);
            table.addCell(cell);

            // Empty header row for the continuation table
            cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            // Marks the first row of each table as its header row.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int i = 0;
            // The first 14 lines go on the first page, the rest on the second
            for (LigneBonCommande l : ligneBonCommandes) {
                cell = new PdfPCell(getPhrase(String.valueOf((i + 1))));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(l.getDesignation()));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }
                cell = new PdfPCell(getPhrase("" + l.getQuantiteCmd()));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getTva())));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }
                // The HT amount is recomputed here as unit price × quantity, for example 2.5 × 4 =
                // 10.0 before formatting. A null price or quantity throws NullPointerException on
                // unboxing, which the catch blocks below do not handle.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrixUnitaire().doubleValue() * l.getQuantiteCmd().doubleValue()))));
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
                i = i + 1;
            }
            // Adds one blank six-cell row to each table, leaving a gap before the separator. Its
            // height counts in getTotalHeight below.
            for (int j = 0; j < 6; j++) {
                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);
            }

            // 200 wide and placed at x=398, so its right edge lands at 598, in line with the
            // 597-wide line table.
            PdfPTable table_total = new PdfPTable(new float[]{3.5f, 3.5f});
            table_total.setTotalWidth(200);
            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            // The totals come from the order itself, not from summing the line cells, so they show
            // whatever the order stores.
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantHt()) + " DA"));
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

            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTva()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase("AVANCE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantAvance()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            cell_toatl.setBackgroundColor(WebColors.getRGBColor(Color_Text_Bar));

            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTtc()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            cell_toatl.setBackgroundColor(WebColors.getRGBColor(Color_Text_Bar));
            table_total.addCell(cell_toatl);
            String sp = "______________________________________________________________________________________";
            // At 14 or more lines, the totals move to a second page. With exactly 14 lines, table2
            // holds only its empty header and the blank row, so page two carries only the totals.
            if (ligneBonCommandes.size() >= 14) {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

                // Called before newPage so it draws on the page being finished.
                onEndPage(pdfWriter);
                document.newPage();

                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                // Positions follow the table's bottom edge. For a 200-point table2 starting at
                // 780, the bottom is at 580, the separator at 570, and the totals start at 560.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                // The cast truncates the fractional height toward zero.
                createMontantLetre(pdfWriter, bonCommande, 15, (int) (760 - table2.getTotalHeight()));
                onEndPage(pdfWriter);
            } else {

                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // Same layout on page one. A 300-point table from 505 ends at 205, which puts the
                // separator at 195 and the totals at 185.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonCommande, 15, (int) (485 - table.getTotalHeight()));
                onEndPage(pdfWriter);
            }


            onEndPage(pdfWriter);
            document.close();
        } catch (IOException e) {
            // Errors are only printed. The method returns normally, and the file may be left
            // incomplete or empty.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
