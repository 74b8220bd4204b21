package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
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
 * Builds order PDFs with iText, placing every table at absolute page coordinates rather than
 * through the document flow.
 */
public class PdfUtiles {

    /**
     * Shared by every instance and read without a null check, so it must be set before
     * pdfBCRetailSigne runs. A value of "EU" selects the RCS/SIRET/SIREN/TVA UE labels; any other
     * value selects RC/NIF/NIS/ART.
     */
    private static Parametre p = null;

    // Builds a signed retail purchase order PDF: the page header with company and third-party
    // details, the order lines table (split over two pages past 15 lines), the totals and the signature.
    public void pdfBCRetailSigne(BonCommande bonCommande, List<LigneBonCommande> ligneBonCommandes, Societe societe, File signature_societe, String color_primary, String color_secondary) {
        // The file name carries the order id, so generating the same order again writes to the
        // same path. If the pdf/bcPdf folder is missing, FileOutputStream throws, and the
        // IOException branch runs with no document written.
        File file = new File(Environment.getExternalStorageDirectory(), "/pdf/bcPdf/bc" + bonCommande.getIdBonCommande() + ".pdf");
        Document document = new Document(PageSize.A4);
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2f, 2f, 2f, 2f);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            // One-column band drawn at absolute coordinates. A4 is 595 by 842 points, so a 597 pt
            // width placed at x 0 with its top at y 850 runs slightly past the right and top
            // edges. Its height comes from the 80 pt padding on every side, and that height also
            // sets where the order table starts.
            PdfPTable haeder = new PdfPTable(new float[]{10f});
            haeder.setTotalWidth(597f);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 25));
            cl.setBorderWidth(0f);
            cl.setPadding(80f);
            cl.setBackgroundColor(WebColors.getRGBColor(color_primary));
            haeder.addCell(cl);
            haeder.writeSelectedRows(0, -1, 0, 850, pdfWriter.getDirectContent());
            createHaderRight(cb, 575f, 800f, societe.getDenomination().toUpperCase(), 30, "#FFFFFF");
            if (p.getValeur().equals("EU")) {
                //etqt 1 bottom
                createHaderRight(cb, 430f, 780f, "RCS :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 770f, "SIRET :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 760f, "SIREN :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 740f, "TVA UE :", 8, "#FFFFFF");

            }else{
                //etqt 1 bottom
                createHaderRight(cb, 430f, 780f, "RC :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 770f, "NIF :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 760f, "NIS :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 740f, "ART :", 8, "#FFFFFF");


            }
            // Labels are paired with the company values drawn at x 575 only by their y value. RIB
            // at 750 therefore sits between the branch labels at 760 and 740, and moving a label
            // here means moving its matching value too.
            createHaderRight(cb, 430f, 750f, "RIB :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 730f, "Banque :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 720f, "Tel :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 710f, "Mob :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 700f, "Fax :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 690f, "Email :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 680f, "Site web :", 8, "#FFFFFF");
            //etqt 2 bottom
            createHaderRight(cb, 575f, 780f, societe.getRegistreCommerce(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 770f, societe.getNif(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 760f, societe.getNis(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 750f, societe.getRib(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 740f, societe.getArticleImposition(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 730f, societe.getCompteBancaire(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 720f, societe.getTelephone(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 710f, societe.getPortable(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 700f, societe.getFax(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 690f, societe.getEmail(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 680f, societe.getSiteInternet(), 8, "#FFFFFF");
            createHaderLeft(cb, 10f, 780, bonCommande.getTier().getNom_prenom(), 8, "#FFFFFF");
            if (p.getValeur().equals("EU")) {
                // In both branches the getters map to the labels the same way: getNumeroRegistre
                // to RCS or RC, getArticleImposition to TVA UE or ART, getNumeroFiscale to SIRET
                // or NIF, getNumeroStatistique to SIREN or NIS.
                createHaderLeft(cb, 10f, 770, "RCS : " + bonCommande.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 760, "TVA UE : " + bonCommande.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 750, "SIRET : " + bonCommande.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 740, "SIREN : " + bonCommande.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            }else{
                createHaderLeft(cb, 10f, 770, "RC : " + bonCommande.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 760, "ART : " + bonCommande.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 750, "NIF : " + bonCommande.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 740, "NIS : " + bonCommande.getTier().getNumeroStatistique(), 8, "#FFFFFF");

            }
            createHaderLeft(cb, 10f, 710, societe.getVille() + " le " + DateUtiles.dateMonth(bonCommande.getDateBonCmd()), 12, "#FFFFFF");
            createHaderLeft(cb, 10f, 680, bonCommande.getCode(), 23, "#FFFFFF");
            // Relative widths summing to 17 over 597 pt give about 35.1 pt per unit: 35 for N°,
            // 176 for Désignation, 105 each for price, TVA and amount, and 70 for quantity. table2
            // uses the same widths so its columns line up with page one.
            PdfPTable table = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3});
            table.setTotalWidth(597f);

            PdfPTable table2 = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3});
            table2.setTotalWidth(597f);
            //table header
            PdfPCell cell1 = new PdfPCell(getPhraseBlac("N°"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0f);
            cell1.setPadding(10f);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            PdfPCell cell3 = new PdfPCell(getPhraseBlac("Désignation"));
            cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell3.setBorderWidth(0f);
            cell3.setPadding(10f);
            cell3.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell3);

            PdfPCell cell5 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell5.setBorderWidth(0f);
            cell5.setPadding(10f);
            cell5.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell5);

            PdfPCell cell7 = new PdfPCell(getPhraseBlac("Q"));
            cell7.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell7.setBorderWidth(0f);
            cell7.setPadding(10f);
            cell7.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell7);

            PdfPCell cell9 = new PdfPCell(getPhraseBlac("TVA"));
            cell9.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell9.setBorderWidth(0f);
            cell9.setPadding(10f);
            cell9.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell9);

            PdfPCell cell11 = new PdfPCell(getPhraseBlac("Montant HT"));
            cell11.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell11.setBorderWidth(0f);
            cell11.setPaddingBottom(10f);
            cell11.setPaddingTop(10f);
            // The 25 pt right padding matches the amount cells in the rows, so the heading and the
            // figures share a right edge.
            cell11.setPaddingRight(25f);
            cell11.setPaddingLeft(10f);
            cell11.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell11);
            // empty header row for the second page table
            PdfPCell cell13 = new PdfPCell(getPhrase(""));
            cell13.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell13.setBorderWidth(0f);
            table2.addCell(cell13);
            table2.addCell(cell13);
            table2.addCell(cell13);
            table2.addCell(cell13);
            table2.addCell(cell13);
            table2.addCell(cell13);
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int i = 0;
            for (LigneBonCommande l : ligneBonCommandes) {
                // Row numbers shown in the document start at 1.
                PdfPCell cell20 = new PdfPCell(getPhraseGree(String.valueOf(i + 1)));
                cell20.setBorderWidthRight(1f);
                cell20.setBorderWidthLeft(0f);
                cell20.setBorderWidthTop(0f);
                cell20.setBorderWidthBottom(1f);
                cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell20.setPadding(7);
                // Rows alternate by index: even indexes (the 1st, 3rd, ... line) use
                // color_secondary, odd ones a fixed light grey.
                if (i % 2 == 0)
                    cell20.setBackgroundColor(WebColors.getRGBColor(color_secondary));
                else
                    cell20.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));

                // Lines with index 0 to 14, the first 15, go on page one; from the 16th on they go
                // to table2. The same test is repeated for every cell, so all six cells of a line
                // land in the same table.
                if (i > 14) {
                    table2.addCell(cell20);
                } else {
                    table.addCell(cell20);
                }
                cell20 = new PdfPCell(getPhrase(l.getDesignation()));
                cell20.setBorderWidthRight(1f);
                cell20.setBorderWidthLeft(0f);
                cell20.setBorderWidthTop(0f);
                cell20.setBorderWidthBottom(1f);
                cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell20.setPadding(7);
                if (i % 2 == 0)
                    cell20.setBackgroundColor(WebColors.getRGBColor(color_secondary));
                else
                    cell20.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if (i > 14) {
                    table2.addCell(cell20);
                } else {
                    table.addCell(cell20);
                }
                cell20 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell20.setPadding(7);
                cell20.setBorderWidthRight(1f);
                cell20.setBorderWidthLeft(0f);
                cell20.setBorderWidthTop(0f);
                cell20.setBorderWidthBottom(1f);
                cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0)
                    cell20.setBackgroundColor(WebColors.getRGBColor(color_secondary));
                else
                    cell20.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if (i > 14) {
                    table2.addCell(cell20);
                } else {
                    table.addCell(cell20);
                }
                cell20 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getQuantiteCmd())));
                cell20.setPadding(7);
                cell20.setBorderWidthRight(1f);
                cell20.setBorderWidthLeft(0f);
                cell20.setBorderWidthTop(0f);
                cell20.setBorderWidthBottom(1f);
                cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0)
                    cell20.setBackgroundColor(WebColors.getRGBColor(color_secondary));
                else
                    cell20.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if (i > 14) {
                    table2.addCell(cell20);
                } else {
                    table.addCell(cell20);
                }
                cell20 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getTva())));
                cell20.setPadding(7);
                cell20.setBorderWidthRight(1f);
                cell20.setBorderWidthLeft(0f);
                cell20.setBorderWidthTop(0f);
                cell20.setBorderWidthBottom(1f);
                cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0)
                    cell20.setBackgroundColor(WebColors.getRGBColor(color_secondary));
                else
                    cell20.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if (i > 14) {
                    table2.addCell(cell20);
                } else {
                    table.addCell(cell20);
                }
                // The amount excluding tax is unit price times quantity, e.g. 12.5 × 4 gives 50;
                // TVA is not applied per line. The totals below are read from bonCommande, not
                // summed from these lines.
                cell20 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getPrixUnitaire() * l.getQuantiteCmd())));
                cell20.setBorderWidthRight(1f);
                cell20.setBorderWidthLeft(0f);
                cell20.setBorderWidthTop(0f);
                cell20.setBorderWidthBottom(1f);
                cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell20.setPaddingBottom(7f);
                cell20.setPaddingTop(7f);
                cell20.setPaddingRight(25f);
                cell20.setPaddingLeft(7f);
                if (i % 2 == 0)
                    cell20.setBackgroundColor(WebColors.getRGBColor(color_secondary));
                else
                    cell20.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if (i > 14) {
                    table2.addCell(cell20);
                } else {
                    table.addCell(cell20);
                }
                i++;
            }
            // From here on i equals the number of order lines, so the totals follow the lines into
            // table2 once there are more than 15 of them. Each totals row is four blank cells plus
            // a label and an amount, six cells in all, because iText does not draw a row left
            // incomplete.
            PdfPCell cell20 = new PdfPCell(getPhrase(""));
            cell20.setBorderWidth(0f);
            cell20.setPadding(7);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }

            cell20 = new PdfPCell(getPhrase(""));
            cell20.setBorderWidth(0f);
            cell20.setPadding(7);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }

            cell20 = new PdfPCell(getPhrase(""));
            cell20.setBorderWidth(0f);
            cell20.setPadding(7);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }

            cell20 = new PdfPCell(getPhrase(""));
            cell20.setBorderWidth(0f);
            cell20.setPadding(7);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase("THT"));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell20.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantHt())));
            cell20.setBorderWidth(0f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            cell20.setPaddingRight(25f);
            cell20.setPaddingLeft(10f);
            cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell20.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }


            cell20 = new PdfPCell(getPhrase(" "));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(" "));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(" "));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(" "));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase("TVA"));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell20.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTva())));
            cell20.setBorderWidth(0f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            cell20.setPaddingRight(25f);
            cell20.setPaddingLeft(10f);
            cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell20.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(" "));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(" "));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(" "));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }
            cell20 = new PdfPCell(getPhrase(" "));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }

            cell20 = new PdfPCell(getPhraseBlac("TTC"));
            cell20.setBorderWidth(0f);
            cell20.setPaddingLeft(10f);
            cell20.setPaddingRight(10f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            cell20.setBackgroundColor(WebColors.getRGBColor(color_primary));
            cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }

            cell20 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonCommande.getMontantTtc())));
            cell20.setBorderWidth(0f);
            cell20.setPaddingBottom(5f);
            cell20.setPaddingTop(5f);
            cell20.setPaddingRight(25f);
            cell20.setPaddingLeft(10f);
            cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell20.setBackgroundColor(WebColors.getRGBColor(color_primary));
            if (i > 14) {
                table2.addCell(cell20);
            } else {
                table.addCell(cell20);
            }


            // These cells always go into table, even when the totals went to table2. So the first
            // table ends with one blank spacer row in both cases.
            for (int j = 0; j < 6; j++) {
                cell20 = new PdfPCell(getPhrase(""));
                cell20.setBorderWidth(0f);
                cell20.setPadding(5f);
                table.addCell(cell20);
            }

            // Two thin bands, color_primary above #263238, drawn at y 40 on each page.
            PdfPTable footer = new PdfPTable(new float[]{10f});
            footer.setTotalWidth(597f);
            PdfPCell fcl = new PdfPCell(getPhrase(" ", 5));
            fcl.setBorderWidth(0f);
            fcl.setPadding(0.4f);
            fcl.setBackgroundColor(WebColors.getRGBColor(color_primary));
            footer.addCell(fcl);
            PdfPCell fcl1 = new PdfPCell(getPhrase(" ", 5));
            fcl1.setBorderWidth(0f);
            fcl1.setPadding(0.4f);
            fcl1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            footer.addCell(fcl1);


            // With more than 15 lines, page one holds the header and the first table, and page two
            // holds table2, the amount text, the separator and the signature. onEndPage is called
            // once for each page, before newPage and before close.
            if (i > 14) {
                // Placed directly under the header band: with a band of height h, the table top is
                // at 850 - h.
                table.writeSelectedRows(0, -1, 0, 850 - haeder.getTotalHeight(), pdfWriter.getDirectContent());
                footer.writeSelectedRows(0, -1, 0, 40, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                // The second page has no coloured header band, so table2 starts higher, at y 780.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                // The amount text is placed relative to the end of table2. table2 starts at y 780,
                // so a 300 pt table ends at 480 and this call gets y 540, 60 pt above that bottom
                // edge.
                createMontantLetre(pdfWriter, bonCommande, 15, (int) (840 - table2.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                // The separator and signature go at fixed heights on the last page, whatever the
                // table height.
                createSipatateur(cb, 0, 220f, sp, 20);
                createSignature(document, signature_societe, pdfWriter, bonCommande);
                onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 850 - haeder.getTotalHeight(), pdfWriter.getDirectContent());
                // Same idea on a single page, but measured from 720 rather than from the table
                // top; a 250 pt table gives y 470.
                createMontantLetre(pdfWriter, bonCommande, 15, (int) (720 - table.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 220f, sp, 20);
                createSignature(document, signature_societe, pdfWriter, bonCommande);
                onEndPage(pdfWriter);

            }
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

    }
