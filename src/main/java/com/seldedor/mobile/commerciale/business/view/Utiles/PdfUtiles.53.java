package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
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

public class PdfUtiles {

    /**
     * Used to locate the cache directory for product images, so it must be non-null before a PDF
     * with lines is generated.
     */
    private Context                     context;

    private static Parametre            p          = null;

    /**
     * <h1>pdfBLModerneIMGNonSigne</h1>
     * fonction permettant de generer le pdf du bon de livraison avec des image et un descriptif des prestation.
     * @param bonLivraison
     * @param ligneBonLivraisons
     */
    public void pdfBLModerneIMGNonSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societe, String color1, String color2) {

        // The pdf/BonLivraisonPdf directory must already exist, otherwise FileOutputStream throws
        // and no PDF is produced. A file for the same delivery id is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");
        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            logo(document, 9, 490, 745);
            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);

            // The single-column band is 597 wide so it spans the full page width. A thin strip in
            // color1 sits above a 55-padded strip in color2, with its top at y=730.
            PdfPTable haeder = new PdfPTable(new float[] {10});
            haeder.setTotalWidth(597);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            cl = new PdfPCell(getPhrase(" ", 14));
            cl.setBorderWidth(0);
            cl.setPadding(55f);
            cl.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl);

            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());

            // p is static and starts as null, so it must be assigned before this method runs or
            // getValeur throws NullPointerException. "EU" selects the first set of identifier
            // labels; any other value selects the second.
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

            // The values are written in one fixed order for both label sets, so each value's y
            // must match its label's y in both branches. In the "EU" branch, for example, "TVA UE"
            // and getArticleImposition both sit at 670.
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

            createHaderLeft(cb, 10, 710, bonLivraison.getTier().getNom_prenom(), 8);
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "SIRET : " + bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "SIREN : " + bonLivraison.getTier().getNumeroStatistique(), 8);

            } else {
                createHaderLeft(cb, 10, 700, "RC : " + bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "ART : " + bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "NIF : " + bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "NIS : " + bonLivraison.getTier().getNumeroStatistique(), 8);

            }
            createHaderLeft(cb, 10, 610, "Bon de Livraison " + bonLivraison.getCode(), 23);
            createHaderRight(cb, 575, 595, societe.getVille() + " le " + DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));
            // The eight relative widths sum to 21.4, so on 597 points one unit is about 27.9
            // points. The number column is then about 11.2 points and Désignation about 167.4
            // points. table2 must keep identical widths so the columns line up across pages.
            PdfPTable table = new PdfPTable(new float[] {0.4f,2, 6, 3, 2, 3, 2, 3});
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(new float[] {0.4f,2, 6, 3, 2, 3, 2, 3});
            table2.setTotalWidth(597);
            // Header cells keep only a 1-point bottom border, which draws a single rule under the
            // column titles.
            PdfPCell cell = new PdfPCell(getPhrase("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Désignation"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Prix Unitaire"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("TVA"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Remise"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);
            table.addCell(cell);

            // The right alignment and right padding of 15 match the amount cells, so the title
            // sits over the figures.
            cell = new PdfPCell(getPhrase("Montant HT"));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(15);
            cell.setPaddingLeft(5);
            table.addCell(cell);

            // table2 gets a row of eight blank, borderless cells so that it has a header row with
            // the same column count as the first table.
            PdfPCell cell2 = new PdfPCell(getPhrase(""));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidth(0f);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);

            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            // i gives both the 1-based line number shown in the first column and the index that
            // decides which page a line goes to.
            int i = 0;
            for (LigneBonLivraison l : ligneBonLivraisons) {
                cell = new PdfPCell(getPhrase(String.valueOf(i+1)));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                // Lines with index 0 to 13 go into the first-page table and every later line into
                // table2, so the first page holds at most 14 item rows. This threshold must stay
                // equal to the one used to choose the layout further down.
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }
                StringBuilder sb;
                File f;

                cell = new PdfPCell();
                // The cached image file is looked up by prestation id with no extension. If it is
                // absent, the cell stays empty. If the file exists but is not a readable image,
                // Image.getInstance throws, and the whole generation stops in the IOException
                // handler.
                f = new File(context.getCacheDir(), "Produit/img/" + l.getPrestation().getIdPrestation());
                if (f.exists()) {
                    Image image = Image.getInstance(f.getAbsolutePath());
                    image.scaleAbsolute(50, 50);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.addElement(image);
                }
                cell.setBorderWidth(0);
                cell.setPadding(5);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                sb = new StringBuilder();
                sb.append(l.getDetail_prestation()).append("\n").append(l.getPrestation().getDescription());
                // "".equals(null) is false, so the null check is what keeps a missing reference
                // out. The reference is appended only when it is both non-null and non-empty.
                if (!"".equals(l.getPrestation().getReference()) && l.getPrestation().getReference() != null) {
                    sb.append("\n").append("RF : ").append(l.getPrestation().getReference());
                }
                cell = new PdfPCell(getPhrase(sb.toString()));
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

                // Remise is subtracted as an amount, not applied as a percentage. For example,
                // 120.0 × 3 − 10.0 gives 350.0.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf((l.getPrix_unitaire() * l.getQuantite()) - l.getRemise()))));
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
            // One blank row is added to both tables to leave a gap between the last item and the
            // separator below.
            for (int j = 0; j < 8; j++) {
                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);
            }

            // The totals table is 200 wide and is written at x=398, so its right edge lands at
            // 598, in line with the 597-wide item tables.
            PdfPTable table_total = new PdfPTable(new float[] {3.5f, 3.5f});
            table_total.setTotalWidth(200f);
            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPaddingLeft(5f);
            cell_toatl.setPaddingTop(5f);
            cell_toatl.setPaddingBottom(5f);
            cell_toatl.setPaddingRight(15f);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase("TVA :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPaddingRight(15f);
            cell_toatl.setPaddingLeft(5f);
            cell_toatl.setPaddingTop(5f);
            cell_toatl.setPaddingBottom(5f);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPaddingRight(15f);
            cell_toatl.setPaddingLeft(5f);
            cell_toatl.setPaddingTop(5f);
            cell_toatl.setPaddingBottom(5f);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5);
            cell_toatl.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPaddingRight(15f);
            cell_toatl.setPaddingLeft(5f);
            cell_toatl.setPaddingTop(5f);
            cell_toatl.setPaddingBottom(5f);
            cell_toatl.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl);

            // This uses the same 14 as the row split. With exactly 14 lines, table2 holds only its
            // blank header and blank trailing row, so the second page carries just the totals.
            if (ligneBonLivraisons.size() >= 14) {
                // Coordinates count up from the bottom of the page. The item table's top is placed
                // at 505, below the title and date block.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                // On the second page the remaining lines start near the top, at 780. The separator
                // goes 10 points and the totals 20 points below the table's bottom. For example, a
                // table 300 high puts the separator at 470 and the totals at 460.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) (760 - table2.getTotalHeight()));

                onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                // On a single page, the separator and totals follow the same rule as on the second
                // page. For example, a table 300 high puts the separator at 195 and the totals at
                // 185. The amount in words starts at x=15, at the same height as the totals.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());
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
