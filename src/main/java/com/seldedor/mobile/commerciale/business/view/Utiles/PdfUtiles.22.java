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
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {

    /**
     * Shared by every instance. It is null until assigned, and the quote method dereferences it
     * without a check.
     */
    private static Parametre p = null;

    // Builds a signed modern quote PDF: header, client block, line table, totals and signature area.
    public void pdfDevisModerneSigne(Devis devis, List<LigneDevis> Ldevis, Societe societe, File sinateur, String color1, String color2) {

        // The file name embeds the quote id. The pdf/devisPdf folder must already exist, otherwise
        // FileOutputStream throws FileNotFoundException, which is caught below.
        File myFile = new File(Environment.getExternalStorageDirectory(), "pdf/devisPdf/devis" + devis.getIdDevis() + "signe.pdf");
        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(myFile));
            document.open();
            // Margins set after open() only take effect from the next page. All content here is
            // placed at absolute coordinates anyway.
            document.setMargins(2f, 2f, 2f, 2f);
            PdfContentByte cb = pdfWriter.getDirectContent();
            this.initializeFonts();

            logo(document, 9, 490, 745);

            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);

            //Entete
            PdfPTable haeder = new PdfPTable(new float[]{10});
            // 597 pt is roughly the width of the default A4 page, so a table written at x = 0
            // spans the whole page.
            haeder.setTotalWidth(597f);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);

            PdfPCell cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55f);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);

            // Writes all rows with the top-left corner at y = 730, outside the document flow. This
            // is the colored band under the logo.
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());


            //debut coté droite
            if (PdfUtiles.p.getValeur().equals("EU")) {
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

            // Value y coordinates must match the label rows above. The article number goes at 670
            // and the RIB at 680, interleaved with the other labels. In the EU branch, the same
            // getters fill the RCS, SIRET, SIREN and TVA UE rows.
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

            createHaderLeft(cb, 10, 700, devis.getTier().getNom_prenom(), 10);
            // The client identifiers come from the same four getters in both branches; only the
            // labels differ.
            if (PdfUtiles.p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + devis.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + devis.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "SIRET : " + devis.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "SIREN : " + devis.getTier().getNumeroStatistique(), 8);
            } else {

                createHaderLeft(cb, 10, 700, "RC : " + devis.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "ART : " + devis.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "NIF : " + devis.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "NIS : " + devis.getTier().getNumeroStatistique(), 8);
            }
            // Optional override of the title word. Without the "titledevis" parameter, the heading
            // falls back to "Devis".
            Parametre p = getParametre("titledevis");
            if (p != null) {
                createHaderLeft(cb, 10, 610, p.getValeur() + " " + devis.getCode(), 23);
            } else {
                createHaderLeft(cb, 10, 610, "Devis " + devis.getCode(), 23);
            }


            createHaderLeft(cb, 10, 595, devis.getComplimentEntete(), 8);

            createHaderRight(cb, 575, 595, societe.getVille() + " le " + DateUtiles.dateMonth(devis.getDate_devis()));

            // Relative widths summing to 20 spread over 597 pt. N° gets about 30 pt and
            // Désignation about 149 pt.
            PdfPTable table = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});
            table.setTotalWidth(597f);

            // Uses the same widths as table, so columns line up across the two pages.
            PdfPTable table2 = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});
            table2.setTotalWidth(597f);

            PdfPCell cell2 = new PdfPCell(getPhrase("N°"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0.0f);
            cell2.setBorderWidthRight(0.0f);
            cell2.setBorderWidthTop(0.0f);
            cell2.setBorderWidthBottom(1.0f);
            cell2.setPadding(5f);

            table.addCell(cell2);
            PdfPCell cell4 = new PdfPCell(getPhrase("Désignation"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0.0f);
            cell4.setBorderWidthRight(0.0f);
            cell4.setBorderWidthTop(0.0f);
            cell4.setBorderWidthBottom(1.0f);
            cell4.setPadding(5f);

            table.addCell(cell4);
            PdfPCell cell6 = new PdfPCell(getPhrase("Prix Unitaire"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthLeft(0.0f);
            cell6.setBorderWidthRight(0.0f);
            cell6.setBorderWidthTop(0.0f);
            cell6.setBorderWidthBottom(1.0f);
            cell6.setPadding(5f);

            table.addCell(cell6);
            PdfPCell cell8 = new PdfPCell(getPhrase("Q"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidthLeft(0.0f);
            cell8.setBorderWidthRight(0.0f);
            cell8.setBorderWidthTop(0.0f);
            cell8.setBorderWidthBottom(1.0f);
            cell8.setPadding(5f);

            table.addCell(cell8);
            PdfPCell cell10 = new PdfPCell(getPhrase("TVA"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthLeft(0.0f);
            cell10.setBorderWidthRight(0.0f);
            cell10.setBorderWidthTop(0.0f);
            cell10.setBorderWidthBottom(1.0f);
            cell10.setPadding(5f);

            table.addCell(cell10);
            PdfPCell cell12 = new PdfPCell(getPhrase("Remise"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthLeft(0.0f);
            cell12.setBorderWidthRight(0.0f);
            cell12.setBorderWidthTop(0.0f);
            cell12.setBorderWidthBottom(1.0f);
            cell12.setPadding(5f);

            table.addCell(cell12);
            PdfPCell cell14 = new PdfPCell(getPhrase("Montant HT"));
            cell14.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell14.setBorderWidthLeft(0.0f);
            cell14.setBorderWidthRight(0.0f);
            cell14.setBorderWidthTop(0.0f);
            cell14.setBorderWidthBottom(1.0f);
            cell14.setPaddingBottom(5f);
            cell14.setPaddingTop(5f);
            cell14.setPaddingRight(15f);
            cell14.setPaddingLeft(5f);

            table.addCell(cell14);

            // One borderless cell added seven times fills exactly one row of the seven-column
            // table. That row becomes table2's repeated header.
            PdfPCell cell16 = new PdfPCell(getPhrase(""));
            cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell16.setBorderWidth(0f);

            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);

            // Marks the first row as the header, so it repeats if a table is ever split.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            int i = 0;
            for (LigneDevis l : Ldevis) {

                PdfPCell cell = new PdfPCell(getPhrase((i + 1) + ""));
                cell.setBorderWidth(0f);
                cell.setPadding(5f);
                // Items with index 14 and up go to table2, so only the first 14 lines appear on
                // the first page. This threshold must stay equal to the one in the page-split test
                // further down.
                if (i >= 14) table2.addCell(cell);
                else table.addCell(cell);

                if ("".equals(l.getPrestation().getDescription())) {
                    cell = new PdfPCell(getPhrase(l.getDetail_prestation()));
                } else cell = new PdfPCell(getPhrase(l.getDetail_prestation() + " : " + l.getPrestation().getDescription()));
                cell.setBorderWidth(0f);
                cell.setPadding(5f);
                if (i >= 14) table2.addCell(cell);
                else table.addCell(cell);

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell.setPadding(5f);
                cell.setBorderWidth(0f);

                if (i >= 14) table2.addCell(cell);
                else table.addCell(cell);

                cell = new PdfPCell(getPhrase(l.getQuantite() + ""));
                cell.setPadding(5f);
                cell.setBorderWidth(0f);
                if (i >= 14) table2.addCell(cell);
                else table.addCell(cell);

                // The rate is stored as a fraction and shown as a percentage, so 0.19 prints as
                // 19.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva() * 100)));
                cell.setPadding(5f);
                cell.setBorderWidth(0f);
                if (i >= 14) table2.addCell(cell);
                else table.addCell(cell);

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell.setPadding(5f);
                cell.setBorderWidth(0f);
                if (i >= 14) table2.addCell(cell);
                else table.addCell(cell);

                // The line amount subtracts the discount as an absolute amount, not a percentage.
                // For example, 12.5 × 4 − 5 gives 45.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire() * l.getQuantite() - l.getRemise())));
                cell.setBorderWidth(0f);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setPaddingBottom(5f);
                cell.setPaddingTop(5f);
                cell.setPaddingRight(15f);
                cell.setPaddingLeft(5f);

                if (i >= 14) table2.addCell(cell);
                else table.addCell(cell);

                i++;
            }
            // Appends one blank seven-cell row to both tables as spacing before the separator
            // line.
            for (int j = 0; j < 7; j++) {
                PdfPCell cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0f);
                cell.setPadding(5f);
                table.addCell(cell);
                table2.addCell(cell);
            }

            // Two 100 pt columns. Written at x = 398, the block's right edge sits at 598, aligned
            // with the full-width tables.
            PdfPTable table_total = new PdfPTable(new float[]{3.5f, 3.5f});
            table_total.setTotalWidth(200f);

            PdfPCell cell_toatl = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);

            // The " DA" suffix is fixed and does not depend on the regional parameter.
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getRemise()) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0f);
            cell_toatl1.setPaddingRight(15f);
            cell_toatl1.setPaddingLeft(5f);
            cell_toatl1.setPaddingTop(5f);
            cell_toatl1.setPaddingBottom(5f);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("THT :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0f);
            cell_toatl2.setPadding(5f);
            table_total.addCell(cell_toatl2);

            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0f);
            cell_toatl3.setPaddingLeft(5f);
            cell_toatl3.setPaddingTop(5f);
            cell_toatl3.setPaddingBottom(5f);
            cell_toatl3.setPaddingRight(15f);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0f);
            cell_toatl4.setPadding(5f);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getTotalTva()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0f);
            cell_toatl5.setPaddingRight(15f);
            cell_toatl5.setPaddingLeft(5f);
            cell_toatl5.setPaddingTop(5f);
            cell_toatl5.setPaddingBottom(5f);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0f);
            cell_toatl6.setPadding(5f);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);

            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_ttc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0f);
            cell_toatl7.setPaddingRight(15f);
            cell_toatl7.setPaddingLeft(5f);
            cell_toatl7.setPaddingTop(5f);
            cell_toatl7.setPaddingBottom(5f);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);

            // Same threshold as the per-row split. With exactly 14 lines, table2 holds only its
            // blank header row and the trailing blank row.
            if (Ldevis.size() >= 14) {

                // Absolute placement at y = 505 keeps the table clear of the header text, which
                // ends around y = 595.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

                onEndPage(pdfWriter);
                document.newPage();

                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";

                // Positions are relative to the bottom of table2, which starts at 780. With a
                // table height of 100, the bottom is at 680, the separator at 670, and the totals
                // at 660.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);

                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());

                createMontantLetre(pdfWriter, devis, 15, (int) (760 - table2.getTotalHeight()));

                createHaderLeft(cb, 10, (int) (690 - table.getTotalHeight()), devis.getComplimentPied(), 8);

                createSipatateur(cb, 0, 220, sp, 20);

                createSignature(document, sinateur, pdfWriter, devis);

                onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";

                // Same layout on a single page. The table starts at 505, so with a height of 200
                // the bottom is at 305, the separator at 295, and the totals at 285.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);

                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());

                createMontantLetre(pdfWriter, devis, 15, (int) (485 - table.getTotalHeight()));

                createHaderLeft(cb, 15, (int) (410 - table.getTotalHeight()), devis.getComplimentPied(), 8);

                createSipatateur(cb, 0, 220, sp, 20);

                createSignature(document, sinateur, pdfWriter, devis);
                onEndPage(pdfWriter);
            }

            onEndPage(pdfWriter);

            document.close();

        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (DocumentException de) {
            de.printStackTrace();
        }
    }
}
