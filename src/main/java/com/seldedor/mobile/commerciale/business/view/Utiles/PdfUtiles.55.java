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
     * This is read for getCacheDir() to find product images, so it must be set before a PDF is
     * built.
     */
    private Context context;

    /**
     * This must be assigned before pdfBCModerneIMGNonSigne runs, because both header blocks call
     * p.getValeur(). The value "EU" selects the RCS/SIRET/SIREN/TVA UE labels, and any other value
     * selects RC/NIF/NIS/ART.
     */
    private static Parametre p = null;

    /**
     * Writes the order as bc<id>.pdf under pdf/bcPdf on external storage. The two colours go
     * through WebColors.getRGBColor. The first colour fills a thin strip, and the second fills the
     * tall band and the TOTAL row. context, p, societe and b.getTier() must be non-null.
     */
    public void pdfBCModerneIMGNonSigne(BonCommande b, List<LigneBonCommande> ligneBonCommandes, Societe societe, String couleurFrstService, String couleurSctService) {
        // If the pdf/bcPdf directories do not exist, FileOutputStream throws
        // FileNotFoundException. That exception is caught below, and no document is produced.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/bcPdf/bc" + b.getIdBonCommande() + ".pdf");
        Document document = new Document();

        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();

            document.setMargins(2, 2, 2, 2); // gauche, droite, haute et base.

            PdfContentByte cb = pdfWriter.getDirectContent();
            // This runs before any of the text helpers below draw on cb.
            initializeFonts();

            logo(document, 9, 490, 745);
            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);

            //creer une barre de couleur.
            PdfPTable haeder = new PdfPTable(new float[]{10});
            // This header has two single-column rows: a 0.1-padded strip in the first colour, then
            // a band padded by 55 in the second. It is drawn with its top edge at y 730.
            haeder.setTotalWidth(597);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(couleurFrstService));
            haeder.addCell(cl);
            //creer une deuxieme bande de couleur.
            PdfPCell cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55);
            cl1.setBackgroundColor(WebColors.getRGBColor(couleurSctService));
            haeder.addCell(cl1);
            //position de bande
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());


            //Hearder de societe.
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

            // Each value pairs with the label at the same y in the block above, so moving a line
            // in one block means moving its partner. Only the labels change with p; these values
            // do not.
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

            //Hearder de tier.
            createHaderLeft(cb, 10, 710, b.getTier().getNom_prenom(), 8);
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + b.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + b.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "SIRET : " + b.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "SIREN : " + b.getTier().getNumeroStatistique(), 8);
            } else {
                createHaderLeft(cb, 10, 700, "RC : " + b.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "ART : " + b.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "NIF : " + b.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "NIS : " + b.getTier().getNumeroStatistique(), 8);
            }

            //Numero de piece , date
            createHaderLeft(cb, 10, 610, "Bon de Commande " + b.getCode(), 23);
            createHaderRight(cb, 575, 595, societe.getVille() + " le " + DateUtiles.dateMonth(b.getDateBonCmd()));

            // These are seven relative widths summing to 19.4, so every row must receive exactly
            // seven cells. For example, the designation column gets 6 / 19.4 of 597, about 184.6
            // pt.
            float[] columnWidths = new float[]{0.4f, 2, 6, 3, 2, 3, 3};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);

            // This uses the same widths as table, so rows continued on page two line up with page
            // one.
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);

            PdfPCell cell;

            cell = new PdfPCell(getPhrase("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Désignation"));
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

            //Ligne vide.***********
            cell = new PdfPCell(getPhrase(""));
            // The seven blank cells make table2's first row, and setHeaderRows(1) below marks that
            // row as its header.
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);

            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);

            // Only the first row, holding the column labels, is marked as the header.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            int i = 0;
            for (LigneBonCommande l : ligneBonCommandes) {
                PdfPCell cell2;

                cell2 = new PdfPCell(getPhrase("" + (i + 1)));
                cell2.setBorderWidth(0);
                cell2.setPadding(5);
                // The first 14 lines (i from 0 to 13) go into table and every later line goes into
                // table2. This limit must match the size() >= 14 test before the tables are drawn.
                // With exactly 14 lines, table2 holds only blank rows, yet the totals still move
                // to page two.
                if (i >= 14)
                    table2.addCell(cell2);
                else
                    table.addCell(cell2);

                // The cell is added even when no cached image exists. That keeps seven cells in
                // the row.
                cell2 = new PdfPCell();
                // image du produit, si elle est en cache
                File f = new File(context.getCacheDir(), "Produit/img/" + l.getPrestation().getIdPrestation());
                if (f.exists()) {
                    // An image that cannot be read throws into the catch at the end. That abandons
                    // the whole document, not just this cell.
                    Image image = Image.getInstance(f.getAbsolutePath());
                    image.scaleAbsolute(50f, 50f);
                    cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell2.addElement(image);
                }
                cell2.setBorderWidth(0);
                cell2.setPadding(5);
                if (i >= 14)
                    table2.addCell(cell2);
                else
                    table.addCell(cell2);

                StringBuilder sb = new StringBuilder();
                sb.append(l.getDesignation()).append("\n").append(l.getPrestation().getDescription());
                // "".equals(null) is false, so the reference line is added only for a non-null,
                // non-empty reference.
                if (!"".equals(l.getPrestation().getReference()) && l.getPrestation().getReference() != null)
                    sb.append("\n").append("RF : ").append(l.getPrestation().getReference());

                cell2 = new PdfPCell(getPhrase(sb.toString()));
                cell2.setBorderWidth(0);
                cell2.setPadding(5);
                if (i >= 14)
                    table2.addCell(cell2);
                else
                    table.addCell(cell2);


                cell2 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell2.setPadding(5);
                cell2.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cell2);
                else
                    table.addCell(cell2);

                cell2 = new PdfPCell(getPhrase("" + l.getQuantiteCmd()));
                cell2.setPadding(5);
                cell2.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cell2);
                else
                    table.addCell(cell2);

                cell2 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getTva())));
                cell2.setPadding(5);
                cell2.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cell2);
                else
                    table.addCell(cell2);

                // The line total is computed here from unit price times quantity, e.g. 2.5 × 4 =
                // 10.0. The totals table below shows b.getMontantHt() and does not sum these
                // lines.
                double prixHT = l.getPrixUnitaire() * l.getQuantiteCmd();
                cell2 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(prixHT)));
                cell2.setBorderWidth(0);
                cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell2.setPaddingBottom(5);
                cell2.setPaddingTop(5);
                cell2.setPaddingRight(15);
                cell2.setPaddingLeft(5);
                if (i >= 14)
                    table2.addCell(cell2);
                else
                    table.addCell(cell2);
                i++;
            }

            // This adds one blank row of seven cells to each table, leaving space above the
            // separator line.
            for (int j = 0; j < 7; j++) {
                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);
            }

            //creer un tableau total.
            float[] columnWidths_total = new float[]{3.5f, 3.5f};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // At x 398, this 200-wide table ends at 598, the same right edge as the 597-wide
            // tables drawn from 0.
            table_total.setTotalWidth(200);

            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);


            // The currency suffix is fixed here and repeated on each amount row.
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(b.getMontantHt()) + " DA"));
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

            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(b.getMontantTva()) + " DA"));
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

            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(b.getMontantAvance()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5);
            cell_toatl5.setPaddingTop(5);
            cell_toatl5.setPaddingBottom(5);
            table_total.addCell(cell_toatl5);


            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0);
            cell_toatl6.setPadding(5);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(couleurSctService));
            table_total.addCell(cell_toatl6);


            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(b.getMontantTtc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(couleurSctService));
            table_total.addCell(cell_toatl7);

            // a partir de 14 lignes, la suite du tableau, les totaux et le montant en lettres passent sur une deuxieme page.
            if (ligneBonCommandes.size() >= 14) {
                // Positions are absolute, with y measured upward. Page one's table is drawn with
                // its top at 505, and table2's top is at 780 on page two. The separator goes 10
                // below the drawn table's bottom and the totals 20 below it. For example, if
                // table2 is 100 high, the separator is at 670 and the totals at 660.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // This is called before newPage so the footer goes on page one.
                onEndPage(pdfWriter);
                document.newPage();

                // le mantant dans une deuxieme page.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                // The cast truncates the fractional part of the computed y.
                createMontantLetre(pdfWriter, b, 15, (int) (760 - table2.getTotalHeight()));
                onEndPage(pdfWriter);


            } else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, b, 15, (int) (485 - table.getTotalHeight()));
                onEndPage(pdfWriter);
            }

            onEndPage(pdfWriter);
            // Closing the document is what finishes the file. This line is skipped when an
            // exception is thrown above.
            document.close();

        } catch (IOException e) {
            // Failures are only printed, and the method returns normally. The caller cannot tell
            // whether the file was completed.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }
}
