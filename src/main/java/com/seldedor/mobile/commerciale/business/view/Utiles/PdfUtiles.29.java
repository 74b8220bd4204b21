package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Builds PDF pages with iText by drawing at absolute coordinates in points, with the origin at the
 * bottom-left of the page. Where shapes overlap, whatever is drawn later covers what was drawn
 * earlier.
 */
public class PdfUtiles {

    /**
     * Shared by all instances. It must hold a Parametre with a non-null getValeur() before
     * pdfModeleModerneIMG runs. The value "EU" selects the RCS/SIRET/SIREN/TVA UE labels; any
     * other value selects the RC/NIF/NIS/ART set.
     */
    private static Parametre p = null;

    /*
     * Builds a sample "modern" PDF model with a two-colour header band, company and
     * client blocks, a single-line item table and a totals table.
     */
   public void pdfModeleModerneIMG(String color1,String color2) {
        // The pdf folder under external storage must already exist. Otherwise FileOutputStream
        // throws FileNotFoundException, which is caught below as an IOException, and no file is
        // written.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/modele.pdf");
        Document document = new Document(PageSize.A4);
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            // iText applies margins set on an open document only from the next page on. Everything
            // on this page is positioned absolutely anyway.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
           logo(document, 9, 490, 745);
            createHaderLeft(cb, 10, 738, "societe denomination".toUpperCase(), 30);

            // One-column table used as the coloured header band: a near-zero-height strip in
            // color1 above a band in color2, whose 55 pt padding sets its height. Both colours
            // should be strings WebColors.getRGBColor accepts, such as "#1E88E5".
            float[] wh = {10f};
            PdfPTable haeder = new PdfPTable(wh);
            // writeSelectedRows needs an explicit total width. 597 pt covers the full A4 width of
            // 595 pt from x = 0.
            haeder.setTotalWidth(597f);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            
            PdfPCell cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55f);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);
            // Drawn after the title at y = 738, which sits above the band's top edge at 730. It is
            // drawn before the labels below, so they are painted on top of the band instead of
            // being hidden by it.
            haeder.writeSelectedRows(0, -1, 0, 730,  pdfWriter .getDirectContent());

            // Each label at x = 430 pairs with the value drawn at x = 575 on the same y, in 10 pt
            // steps from 710 down to 610. Changing one y means changing its partner too.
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
            createHaderRight(cb, 575, 710, "societe rc");
            createHaderRight(cb, 575, 700, "societe nif");
            createHaderRight(cb, 575, 690, "societe nis");
            createHaderRight(cb, 575, 680, "societe rib");
            createHaderRight(cb, 575, 670, "societe article");
            createHaderRight(cb, 575, 660, "societe compte");
            createHaderRight(cb, 575, 650, "societe téléphone");
            createHaderRight(cb, 575, 640, "societe portable");
            createHaderRight(cb, 575, 630, "societe fax");
            createHaderRight(cb, 575, 620, "societe email");
            createHaderRight(cb, 575, 610, "societe site");

            createHaderLeft(cb, 10, 710, "Client Nom", 8);

            // Same "EU" switch as the company block, so the client and company blocks always use
            // the same label set.
            if (p.getValeur().equals("EU")) {
                
                createHaderLeft(cb, 10, 700, "RCS : Client rcs", 8);
                createHaderLeft(cb, 10, 690, "TVA UE : Client tva ue", 8);
                createHaderLeft(cb, 10, 680, "SIRET : Client siret", 8);
                createHaderLeft(cb, 10, 670, "SIREN : Client riren", 8);
            } else {
                createHaderLeft(cb, 10, 700, "RC : Client rc", 8);
                createHaderLeft(cb, 10, 690, "ART : Client article", 8);
                createHaderLeft(cb, 10, 680, "NIF : Client nif", 8);
                createHaderLeft(cb, 10, 670, "NIS : Client nis", 8);
            }
            createHaderLeft(cb, 10, 610, "CODE Piece", 23);
            createHaderRight(cb, 575, 595, "Societe ville le " + DateUtiles.dateFR(new Date()));

            // create table piece
            float[] columnWidths = {.4f, 2f, 6f, 3f, 2f, 3f, 3f, 3f};


            // Widths are relative and are scaled to the 597 pt total. They sum to 22.4, so
            // Désignation gets 6 / 22.4 × 597 ≈ 160 pt and N° gets about 10.7 pt.
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597f);

            // create table footer
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597f);

            // create entete
            PdfPCell cell2 = new PdfPCell(getPhrase("N°"));
            // Header cells keep only a 1 pt bottom border, so the header row reads as an
            // underlined line. Every column below follows the same pattern.
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0);
            cell2.setBorderWidthRight(0);
            cell2.setBorderWidthTop(0);
            cell2.setBorderWidthBottom(1);
            cell2.setPadding(5);
            table.addCell(cell2);

            PdfPCell cell4 = new PdfPCell(getPhrase(""));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0);
            cell4.setBorderWidthRight(0);
            cell4.setBorderWidthTop(0);
            cell4.setBorderWidthBottom(1);
            cell4.setPadding(5);
            table.addCell(cell4);



            PdfPCell cell6 = new PdfPCell(getPhrase("Désignation"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthLeft(0);
            cell6.setBorderWidthRight(0);
            cell6.setBorderWidthTop(0);
            cell6.setBorderWidthBottom(1);
            cell6.setPadding(5);
            table.addCell(cell6);

            PdfPCell cell8 = new PdfPCell(getPhrase("Prix Unitaire"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidthLeft(0);
            cell8.setBorderWidthRight(0);
            cell8.setBorderWidthTop(0);
            cell8.setBorderWidthBottom(1);
            cell8.setPadding(5);
            table.addCell(cell8);

            PdfPCell cell10 = new PdfPCell(getPhrase("Q"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthLeft(0);
            cell10.setBorderWidthRight(0);
            cell10.setBorderWidthTop(0);
            cell10.setBorderWidthBottom(1);
            cell10.setPadding(5);
            table.addCell(cell10);

            PdfPCell cell12 = new PdfPCell(getPhrase("TVA"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthLeft(0);
            cell12.setBorderWidthRight(0);
            cell12.setBorderWidthTop(0);
            cell12.setBorderWidthBottom(1);
            cell12.setPadding(5);
            table.addCell(cell12);

            PdfPCell cell14 = new PdfPCell(getPhrase("Remise"));
            cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell14.setBorderWidthLeft(0);
            cell14.setBorderWidthRight(0);
            cell14.setBorderWidthTop(0);
            cell14.setBorderWidthBottom(1);
            cell14.setPadding(5);
            table.addCell(cell14);

            PdfPCell cell16 = new PdfPCell(getPhrase("Montant HT"));
            // Right-aligned with 15 pt right padding, like the amount cells in the item row and
            // the totals table, so the amounts line up on the right.
            cell16.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell16.setBorderWidthLeft(0);
            cell16.setBorderWidthRight(0);
            cell16.setBorderWidthTop(0);
            cell16.setBorderWidthBottom(1);
            cell16.setPaddingBottom(5);
            cell16.setPaddingTop(5);
            cell16.setPaddingRight(15);
            cell16.setPaddingLeft(5);
            table.addCell(cell16);


            // create espace dans footer
            PdfPCell cell18 = new PdfPCell(getPhrase(""));
            cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell18.setBorderWidth(0);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);


            //ajouter entete et l'element separate
            table.setHeaderRows(1);

            table2.setHeaderRows(1);

            // One sample item row of eight cells, one per column: 50 000 × 1 with a remise of 0
            // gives 50 000 HT.
            PdfPCell cell26 = new PdfPCell(getPhrase("1"));
            cell26.setBorderWidth(0);
            cell26.setPadding(5);

            table.addCell(cell26);
            PdfPCell cell28 = new PdfPCell();
            // The cell is added even when the image file is missing. This keeps eight cells in the
            // row, so later columns do not shift left.
            File f = new File(Environment.getExternalStorageDirectory(), "protidlogo.png");
            if (f.exists()) {
                Image image = Image.getInstance(f.getAbsolutePath());
                // scaleAbsolute ignores the image's aspect ratio.
                image.scaleAbsolute(50f, 50f);
                cell28.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell28.addElement(image);

            }
            
            cell28.setBorderWidth(0);
            cell28.setPadding(5);
            table.addCell(cell28);


            PdfPCell cell30 = new PdfPCell(getPhrase("Gestion Commerciale"));
            cell30.setBorderWidth(0);
            cell30.setPadding(5);
            table.addCell(cell30);

            PdfPCell cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(50000d)));
            cell32.setPadding(5);
            cell32.setBorderWidth(0);
            table.addCell(cell32);

            PdfPCell cell34 = new PdfPCell(getPhrase("1"));
            cell34.setPadding(5);
            cell34.setBorderWidth(0);
            table.addCell(cell34);

            PdfPCell cell36 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(19d)));
            cell36.setPadding(5);
            cell36.setBorderWidth(0);
            table.addCell(cell36);

            PdfPCell cell38 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(0d)));
            cell38.setPadding(5);
            cell38.setBorderWidth(0);
            table.addCell(cell38);

            PdfPCell cell40 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(50000d)));
            cell40.setBorderWidth(0);
            cell40.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell40.setPaddingBottom(5);
            cell40.setPaddingTop(5);
            cell40.setPaddingRight(15);
            cell40.setPaddingLeft(5);

            table.addCell(cell40);
            // nb must stay equal to the column count so that exactly one full blank row is
            // appended. PdfPTable does not render a row left incomplete.
            int nb = 8;


            for (int j = 0; j < nb; j++) {
                PdfPCell cell42 = new PdfPCell(getPhrase(""));
                cell42.setBorderWidth(0);
                cell42.setPadding(5);
                table.addCell(cell42);
                table2.addCell(cell42);
            }


            // begin table total financier
            float[] columnWidths_total = {3.5f, 3.5f};


            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // Two equal columns of 100 pt each.
            table_total.setTotalWidth(200f);

            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);

            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(50000d) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0);
            cell_toatl1.setPaddingLeft(5);
            cell_toatl1.setPaddingTop(5);
            cell_toatl1.setPaddingBottom(5);
            cell_toatl1.setPaddingRight(15);

            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setBorderWidth(0);
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setPadding(5);

            table_total.addCell(cell_toatl2);

            // 19 % TVA on 50 000 HT: 50 000 × 0.19 = 9 500.
            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(9500d) + " DA"));
            cell_toatl3.setBorderWidth(0);

            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);

            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(5);
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);

            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(0d) + " DA"));
            cell_toatl5.setBorderWidth(0);

            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);

            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5);
            cell_toatl5.setPaddingTop(5);
            cell_toatl5.setPaddingBottom(5);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setBorderWidth(0);

            cell_toatl6.setPadding(5);

            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The TOTAL row reuses color2 so it matches the header band.
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            
            table_total.addCell(cell_toatl6);

            // 50 000 + 9 500 − 0 remise = 59 500. The same figure is passed to createMontantLetre
            // below.
            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(59500d) + " DA"));
            cell_toatl7.setBorderWidth(0);

            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);
            //fin financie total


         table.writeSelectedRows(0, -1, 0, 505,  pdfWriter .getDirectContent());

            String sp = "______________________________________________________________________________________";

            // The table's top is at y = 505, so its bottom is 505 minus its total height; iText
            // can compute that height only because the total width is set. The separator goes 10
            // pt below that bottom and the totals 20 pt below. For a table 60 pt tall: bottom 445,
            // separator 435, totals at 425.
            createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);
          
            // Placed at x = 398 so that its 200 pt width ends at 598, on the right side of the
            // page.
            table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter .getDirectContent());
            // The int cast drops the fractional part of the y position.
            createMontantLetre(pdfWriter, 59500d, 15, (int) (485 - table.getTotalHeight()));
            // fin table total financier
            
            onEndPage(pdfWriter);
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }


}
