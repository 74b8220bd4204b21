package com.seldedor.mobile.commerciale.business.view.Utiles;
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
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds order documents as PDF files on external storage with iText, placing tables at absolute
 * page coordinates.
 */
public class PdfUtiles {

        /*-----------------------------------------------BC Revolution------------------------------------------------*/

        /**
         * Builds a signed purchase order PDF, laying out the header, the info boxes,
         * the line items and the totals. Lines from the 15th on go to a second page.
         */
        public void pdfBCRevolutionSigne(BonCommande bonCommande, List<LigneBonCommande> ligneBonCommandes,
                                         Societe societe, File sinateur, String color,String color2) {
                  // The file is named after the order id, so exporting the same order again
                  // overwrites the earlier file. The pdf/bcPdf folder is not created here. If it
                  // is absent, FileOutputStream fails with FileNotFoundException, which is caught
                  // below as an IOException.
                  File pdfFile= new File(Environment.getExternalStorageDirectory(),
                                "/pdf/bcPdf/bc" + bonCommande.getIdBonCommande() + ".pdf");

                Document iTextPdf = new Document();

                try {

                        // The writer has to be bound to the document before open(), and nothing
                        // can be added before open() runs.
                        PdfWriter pdfWriter = PdfWriter.getInstance(iTextPdf, new FileOutputStream(pdfFile));
                        iTextPdf.open();
                        // Every table here is drawn at absolute coordinates with
                        // writeSelectedRows, so these margins do not move them.
                        iTextPdf.setMargins(2, 2, 2, 2);

                        PdfContentByte cb = pdfWriter.getDirectContent();

                        initializeFonts();

                        float[] Widths = {10};
                        PdfPTable hadaer = new PdfPTable(Widths);

                        // The 22 points per character is repeated in the x position of
                        // writeSelectedRows below. Change both together, or the heading no longer
                        // ends at the same right edge.
                        hadaer.setTotalWidth(societe.getDenomination().length()*22);
                        PdfPCell c = new PdfPCell(getPhraseColor(societe.getDenomination().toUpperCase(), 30, "#757575"));
                        c.setBorderWidthTop(0);
                        c.setBorderWidthRight(0);
                        c.setBorderWidthLeft(0);
                        c.setBorderWidthBottom(1);
                        c.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
                        c.setPadding(5);

                        hadaer.addCell(c);
                        // x = 420 - len*22 + 200 - 18, which is 602 - len*22. The table is len*22
                        // wide, so its right edge always sits at x=602 whatever the length of the
                        // name. For a 10-letter name the table is 220 points wide and starts at
                        // x=382. A name longer than 27 characters gives a negative x. y=820 is the
                        // top edge of the row, counted up from the bottom of the page.
                        hadaer.writeSelectedRows(0, -1, 420-societe.getDenomination().length() * 22+200-18, 820, pdfWriter.getDirectContent());

                        logo(iTextPdf, 8, 5, 750);


                        // The three equal columns fill by rows. Row one holds the three icons, row
                        // two the labels, and row three the code, date and TTC in the same order.
                        // Adding or removing a cell shifts every cell after it into another
                        // column.
                        float[] widths = {3.5f,3.5f,3.5f};
                        PdfPTable tableinfo = new PdfPTable(widths);
                        tableinfo.setTotalWidth(300);

                        // The icons are read by name from the root of external storage. If one is
                        // absent, Image.getInstance throws and the method ends in the IOException
                        // handler.
                        File f1 = new File(Environment.getExternalStorageDirectory(), "assignment.png");
                        File f2 = new File(Environment.getExternalStorageDirectory(), "today.png");
                        File f3 = new File(Environment.getExternalStorageDirectory(), "work.png");

                        PdfPCell infc = new PdfPCell();
                        Image image = Image.getInstance(f1.getAbsolutePath());
                        image.scalePercent(70);//scale down the icon image

                        image.setAlignment(Image.ALIGN_CENTER);
                        infc.addElement(image);
                        infc.setBorder(0);
                        infc.setPadding(10);
                        infc.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc.setBackgroundColor(WebColors.getRGBColor(color));

                        tableinfo.addCell(infc);

                        PdfPCell infc1 = new PdfPCell();
                        image = Image.getInstance(f2.getAbsolutePath());
                        image.scalePercent(70);//scale down the icon image

                        image.setAlignment(Image.ALIGN_CENTER);
                        infc1.addElement(image);
                        infc1.setBorder(0);
                        infc1.setPadding(10);
                        infc1.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc1.setBackgroundColor(WebColors.getRGBColor(color));
                        tableinfo.addCell(infc1);

                        PdfPCell infc2 = new PdfPCell();
                        image = Image.getInstance(f3.getAbsolutePath());
                        image.scalePercent(70);//scale down the icon image

                        image.setAlignment(Image.ALIGN_CENTER);
                        infc2.addElement(image);
                        infc2.setBorder(0);
                        infc2.setPadding(10);
                        infc2.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc2.setBackgroundColor(WebColors.getRGBColor(color));
                        tableinfo.addCell(infc2);

                        PdfPCell infc3 = new PdfPCell(getPhraseBlac("Bon Commande Code") );
                        infc3.setBorder(0);
                        infc3.setPadding(5);
                        infc3.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc3.setBackgroundColor(WebColors.getRGBColor(color));
                        tableinfo.addCell(infc3);

                        PdfPCell infc4 = new PdfPCell(getPhraseBlac("DATE"));
                        infc4.setBorder(0);
                        infc4.setPadding(5);
                        infc4.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc4.setBackgroundColor(WebColors.getRGBColor(color));
                        tableinfo.addCell(infc4);

                        PdfPCell infc5 = new PdfPCell(getPhraseBlac("TTC"));
                        infc5.setBorder(0);
                        infc5.setPadding(5);
                        infc5.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc5.setBackgroundColor(WebColors.getRGBColor(color));
                        tableinfo.addCell(infc5);

                        PdfPCell infc6 = new PdfPCell(getPhraseBlac(bonCommande.getCode()));
                        infc6.setBorder(0);
                        infc6.setPadding(5);
                        infc6.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc6.setBackgroundColor(WebColors.getRGBColor(color));
                        tableinfo.addCell(infc6);

                        PdfPCell infc7 = new PdfPCell(getPhraseBlac(DateUtiles.date(bonCommande.getDateBonCmd())));
                        infc7.setBorder(0);
                        infc7.setPadding(5);
                        infc7.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc7.setBackgroundColor(WebColors.getRGBColor(color));
                        tableinfo.addCell(infc7);

                        PdfPCell infc8 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonCommande.getMontantTtc()) + " DA"));
                        infc8.setBorder(0);
                        infc8.setPadding(5);
                        infc8.setHorizontalAlignment(Element.ALIGN_CENTER);
                        infc8.setBackgroundColor(WebColors.getRGBColor(color));
                        tableinfo.addCell(infc8);

                        // This is an absolute position: x=5, with the top at y=720. Its 300-point
                        // width ends at x=305, clear of the customer block drawn from x=350 at the
                        // same height.
                        tableinfo.writeSelectedRows(0, -1, 5, 720, pdfWriter.getDirectContent());


                        // The title sits at y=610, just above the line table, whose top edge is at
                        // y=600.
                        createHaderLeft(cb, 5, 610, "Bon Commande N° "+ bonCommande.getIdBonCommande(),20);
                        // The customer block goes on the right, level with the info table at
                        // y=720.
                        tierInfoTable(pdfWriter, bonCommande.getTier(),350, 720);

                        // The relative widths sum to 17 and are spread over 597 points. That gives
                        // about 35 for N°, 176 for Désignation, 105 each for price and TVA, 53 for
                        // quantity and 123 for the amount. The header, the line rows and the
                        // totals rows all rely on exactly six cells per row.
                        float[] columnWidths = new float[]{1f, 5f, 3f, 1.5f, 3f, 3.5f};
                        PdfPTable table = new PdfPTable(columnWidths);
                        table.setTotalWidth(597);
                        // This second table has the same columns as the first. It holds the lines
                        // from index 14 on, and the totals whenever the loop reaches that index.
                        PdfPTable table2 = new PdfPTable(columnWidths);
                        table2.setTotalWidth(597);
                        /*-----------------------------Head table-----------------------------------*/

                        PdfPCell cell10 = new PdfPCell(getPhraseBlac("N°"));
                        cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell10.setBorderWidthRight(1);
                        cell10.setBorderWidthLeft(0);
                        cell10.setBorderWidthTop(0);
                        cell10.setBorderWidthBottom(0);
                        cell10.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                        cell10.setPadding(10);
                        cell10.setBackgroundColor(WebColors.getRGBColor(color));

                        table.addCell(cell10);

                        PdfPCell cell12 = new PdfPCell(getPhraseBlac("Désignation"));
                        cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell12.setBorderWidthRight(1);
                        cell12.setBorderWidthLeft(0);
                        cell12.setBorderWidthTop(0);
                        cell12.setBorderWidthBottom(0);
                        cell12.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                        cell12.setPadding(10);
                        cell12.setBackgroundColor(WebColors.getRGBColor(color));

                        table.addCell(cell12);

                        PdfPCell cell14 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
                        cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell14.setBorderWidthRight(1);
                        cell14.setBorderWidthLeft(0);
                        cell14.setBorderWidthTop(0);
                        cell14.setBorderWidthBottom(0);
                        cell14.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                        cell14.setPadding(10);
                        cell14.setBackgroundColor(WebColors.getRGBColor(color));

                        table.addCell(cell14);

                        PdfPCell cell16 = new PdfPCell(getPhraseBlac("Q"));
                        cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell16.setBorderWidthRight(1);
                        cell16.setBorderWidthLeft(0);
                        cell16.setBorderWidthTop(0);
                        cell16.setBorderWidthBottom(0);
                        cell16.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                        cell16.setPadding(10);
                        cell16.setBackgroundColor(WebColors.getRGBColor(color));
                        table.addCell(cell16);

                        PdfPCell cell18 = new PdfPCell(getPhraseBlac("TVA"));
                        cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell18.setBorderWidthRight(1);
                        cell18.setBorderWidthLeft(0);
                        cell18.setBorderWidthTop(0);
                        cell18.setBorderWidthBottom(0);
                        cell18.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                        cell18.setPadding(10);
                        cell18.setBackgroundColor(WebColors.getRGBColor(color));

                        table.addCell(cell18);

                        PdfPCell cell20 = new PdfPCell(getPhraseBlac("Montant HT"));
                        cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell20.setBorderWidthRight(1);
                        cell20.setBorderWidthLeft(0);
                        cell20.setBorderWidthTop(0);
                        cell20.setBorderWidthBottom(0);
                        cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                        cell20.setPaddingBottom(10);
                        cell20.setPaddingTop(10);
                        cell20.setPaddingRight(25);
                        cell20.setPaddingLeft(10);

                        cell20.setBackgroundColor(WebColors.getRGBColor(color));

                        table.addCell(cell20);

                            /*--------------------------------------------HEAD TABLE2----------------------------------------*/

                        PdfPCell cell22 = new PdfPCell(getPhrase(""));
                        cell22.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell22.setBorderWidth(0);
                        table2.addCell(cell22);

                        table2.addCell(cell22);
                        table2.addCell(cell22);
                        table2.addCell(cell22);
                        table2.addCell(cell22);
                        table2.addCell(cell22);


                        // This marks the first row of each table as a header row.
                        // writeSelectedRows(0, -1) draws every row, this one included, exactly
                        // once.
                        table.setHeaderRows(1);
                        table2.setHeaderRows(1);


                        int i = 0;

                        for (LigneBonCommande l : ligneBonCommandes) {
                                // The displayed number starts at 1. i stays zero-based because it
                                // is also the split test.
                                PdfPCell cell29 = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                                cell29.setBorderWidthRight(1);
                                cell29.setBorderWidthLeft(0);
                                cell29.setBorderWidthTop(0);
                                cell29.setBorderWidthBottom(1);
                                cell29.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                                cell29.setPadding(10);
                                // Index 14 is the 15th line, and every line from there on goes to
                                // table2. All six cells of a line use the same test, so a line is
                                // never split across the two tables.
                                if (i >=14){
                                        table2.addCell(cell29);
                                }else {
                                        table.addCell(cell29);
                                }
                                PdfPCell cell30 = new PdfPCell(getPhrase(l.getDesignation()));
                                cell30.setBorderWidthRight(1);
                                cell30.setBorderWidthLeft(0);
                                cell30.setBorderWidthTop(0);
                                cell30.setBorderWidthBottom(1);
                                cell30.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                                cell30.setPadding(10);
                                if (i >=14){
                                        table2.addCell(cell30);
                                }else {
                                        table.addCell(cell30);
                                }

                                cell29 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                                cell29.setBorderWidthRight(1);
                                cell29.setBorderWidthLeft(0);
                                cell29.setBorderWidthTop(0);
                                cell29.setBorderWidthBottom(1);
                                cell29.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                                cell29.setPadding(10);
                                if (i >=14){
                                        table2.addCell(cell29);
                                }else {
                                        table.addCell(cell29);
                                }

                                cell29 = new PdfPCell(getPhrase("" + l.getQuantiteCmd()));
                                cell29.setBorderWidthRight(1);
                                cell29.setBorderWidthLeft(0);
                                cell29.setBorderWidthTop(0);
                                cell29.setBorderWidthBottom(1);
                                cell29.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                                cell29.setPadding(10);
                                if (i >=14){
                                        table2.addCell(cell29);
                                }else {
                                        table.addCell(cell29);
                                }
                                cell29 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getTva())));
                                cell29.setBorderWidthRight(1);
                                cell29.setBorderWidthLeft(0);
                                cell29.setBorderWidthTop(0);
                                cell29.setBorderWidthBottom(1);
                                cell29.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                                cell29.setPadding(10);
                                if (i >=14){
                                        table2.addCell(cell29);
                                }else {
                                        table.addCell(cell29);
                                }

                                // The line amount is worked out here from unit price times
                                // quantity, e.g. 250.0 × 4 = 1000.0. The THT total below is read
                                // from the order itself, not summed from these cells.
                                cell29 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrixUnitaire() * l.getQuantiteCmd()))));
                                cell29.setBorderWidthRight(1);
                                cell29.setBorderWidthLeft(0);
                                cell29.setBorderWidthTop(0);
                                cell29.setBorderWidthBottom(1);
                                cell29.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                                cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                cell29.setPaddingBottom(10);
                                cell29.setPaddingTop(10);
                                cell29.setPaddingRight(25);
                                cell29.setPaddingLeft(10);

                                // Only the amount column of each line gets the grey background.
                                // The header row uses the caller's color instead.
                                cell29.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));

                                if (i >=14){
                                        table2.addCell(cell29);
                                }else {
                                        table.addCell(cell29);
                                }
                                i++;
                        }

                        PdfPCell cell29 = new PdfPCell(getPhrase(""));

                        cell29.setBorderWidth(0);
                        cell29.setPadding(10);
                        // After the loop i equals the number of lines, so the totals block follows
                        // the last line in whichever table received it. Each totals row is four
                        // blank cells plus a label and a value: six cells, matching the six
                        // columns. iText only renders a row once all its cells are added, so one
                        // missing or extra cell shifts every later cell and can drop the last row.
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        cell29 = new PdfPCell(getPhrase(""));
                        cell29.setBorderWidth(0);
                        cell29.setPadding(10);
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(""));
                        cell29.setBorderWidth(0);
                        cell29.setPadding(10);
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(""));
                        cell29.setBorderWidth(0);
                        cell29.setPadding(10);
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        // The THT, TVA and AVANCE labels and values use color2. The TTC row
                        // further down uses color, like the info boxes and the column headers.
                        cell29 = new PdfPCell(getPhrase("THT"));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell29.setBackgroundColor(WebColors.getRGBColor(color2));
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        cell29 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantHt()) + " DA"));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        cell29.setPaddingRight(25);
                        cell29.setPaddingLeft(10);
                        cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell29.setBackgroundColor(WebColors.getRGBColor(color2));
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }




                        cell29 = new PdfPCell(getPhrase("TVA"));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell29.setBackgroundColor(WebColors.getRGBColor(color2));
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTva()) + " DA"));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        cell29.setPaddingRight(25);
                        cell29.setPaddingLeft(10);
                        cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell29.setBackgroundColor(WebColors.getRGBColor(color2));
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }



                        cell29 = new PdfPCell(getPhrase("AVANCE"));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell29.setBackgroundColor(WebColors.getRGBColor(color2));
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantAvance()) + " DA"));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        cell29.setPaddingRight(25);
                        cell29.setPaddingLeft(10);
                        cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell29.setBackgroundColor(WebColors.getRGBColor(color2));
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }

                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhrase(" "));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);


                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }


                        // The TTC row uses getPhraseBlac like the headers, while the other totals
                        // rows use getPhrase.
                        cell29 = new PdfPCell(getPhraseBlac("TTC"));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingLeft(10);
                        cell29.setPaddingRight(10);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        cell29.setBackgroundColor(WebColors.getRGBColor(color));
                        cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);

                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        cell29 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonCommande.getMontantTtc()) + " DA"));
                        cell29.setBorderWidth(0);
                        cell29.setPaddingBottom(5);
                        cell29.setPaddingTop(5);
                        cell29.setPaddingRight(25);
                        cell29.setPaddingLeft(10);
                        cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell29.setBackgroundColor(WebColors.getRGBColor(color));
                        if (i >=14){
                                table2.addCell(cell29);
                        }else {
                                table.addCell(cell29);
                        }
                        /*-------------------------------Add empty cells-------------------*/
                        for (int j = 0; j < 6; j++) {
                                cell29 = new PdfPCell(getPhrase(""));
                                cell29.setBorderWidth(0);
                                cell29.setPadding(10);
                                table.addCell(cell29);
                                table2.addCell(cell29);
                        }
                        // The first table is always drawn at y=600 on page one. In this branch the
                        // second table goes on a new page from y=780, and the amount in words, the
                        // signature and the footer follow it there instead of staying on page one.
                        if (ligneBonCommandes.size()>= 14){

                                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                                iTextPdf.newPage();
                                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                                // The amount in words is placed where the second table ends: its y
                                // is the table's top, 780, minus its rendered height. A 300-point
                                // table puts it at y=480. The height is computed from the total
                                // width set when table2 was created.
                                createMontantLetre(pdfWriter, bonCommande.getMontantTtc(), 15,(int) (780-table2.getTotalHeight()), "#757575");
                                // The signature is placed at x=470, y=50 and the footer from y=70.
                                // Both go on the page current at this point, which is page two in
                                // this branch.
                                createSignature(iTextPdf,sinateur,470,50);
                                footerInfoSociete(societe,color,0,70,pdfWriter);
                        }else{
                                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                                // This is the same rule on page one: 600 minus the table height,
                                // so a 350-point table puts the text at y=250.
                                createMontantLetre(pdfWriter, bonCommande.getMontantTtc(), 15,(int)(600-table.getTotalHeight()), "#757575");
                                createSignature(iTextPdf,sinateur,470,50);
                                footerInfoSociete(societe,color,0,70,pdfWriter);
                        }


                        iTextPdf.close();

                } catch (IOException e) {
                        e.printStackTrace();
                } catch (DocumentException e) {
                        e.printStackTrace();
                }

        }

}
