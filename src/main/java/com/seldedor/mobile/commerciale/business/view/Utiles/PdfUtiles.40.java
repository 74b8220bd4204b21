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
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds quote PDFs with iText, placing every table at absolute page coordinates instead of
 * letting the document flow them.
 */
public class PdfUtiles {

    /**
     * Writes the quote to external storage as devis<idDevis>.pdf. color fills the header cells,
     * the info block and the TTC row, and color2 fills the THT, TVA and REMISE rows; both are
     * passed to WebColors.getRGBColor, so they take the same hex form as "#757575". sinateur is
     * handed to createSignature. On IOException or DocumentException the stack trace is printed,
     * the method returns normally and the caller is not told.
     */
    public void pdfDevisRevolutionSigne(Devis devis, List<LigneDevis> ligneDevises, Societe societe, File sinateur, String color, String color2) {
        // The devisPdf folder must already exist, because FileOutputStream does not create parent
        // directories; otherwise the IOException branch is taken and no file is written.
        File pdffile = new File(Environment.getExternalStorageDirectory(), "/pdf/devisPdf/devis" + devis.getIdDevis() + ".pdf");

        Document document = new Document();
        PdfWriter pdfWriter;
        try {
            // The writer must be bound to the document before open(), and its direct content is
            // what every writeSelectedRows call below draws on.
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdffile));

            document.open();
            document.setMargins(2, 2, 2, 2);

            // get PDF contents
            PdfContentByte cb = pdfWriter.getDirectContent();

            initializeFonts();

            float colwidth[] = {10f};

            PdfPTable hadaer = new PdfPTable(colwidth);
            // writeSelectedRows needs a total width set first. Here the width grows by 22 points
            // per character of the company name, so a 10-character name gives a 220-point table.
            hadaer.setTotalWidth(societe.getDenomination().length() * 22);

            PdfPCell c = new PdfPCell(getPhraseColor(societe.getDenomination().toUpperCase(), 30, "#757575"));
            c.setBorderWidthTop(0);
            c.setBorderWidthRight(0);
            c.setBorderWidthLeft(0);
            c.setBorderWidthBottom(1);
            c.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
            c.setPadding(5);

            hadaer.addCell(c);

            // The x position is 602 - length * 22, so the right edge of the header stays at x =
            // 602 whatever the name length. With 10 characters, x = 382 and the width is 220. y
            // counts up from the bottom of the page, and rows are drawn downward from it.
            hadaer.writeSelectedRows(0, -1, 420 - societe.getDenomination().length() * 22 + 200 - 18, 820, pdfWriter.getDirectContent());

            //logo
            this.logo(document, 8, 5, 750);


            float widths[] = new float[3];
            widths[0] = 3.5f;
            widths[1] = 3.5f;
            widths[2] = 3.5f;

            //tableinfo
            PdfPTable tableinfo = new PdfPTable(widths);
            // Three equal relative widths share these 300 points, about 100 each. The table gets
            // exactly three rows: icons, then labels, then values, so each group must stay at
            // three cells.
            tableinfo.setTotalWidth(300);
            File firm = new File(Environment.getExternalStorageDirectory(), "assignment.png");
            File date = new File(Environment.getExternalStorageDirectory(), "today.png");
            File ttc = new File(Environment.getExternalStorageDirectory(), "work.png");

            PdfPCell infc = new PdfPCell();
            // The three icons are read from the root of external storage. If one is missing,
            // Image.getInstance throws IOException and nothing after this point is written.
            Image image = Image.getInstance(firm.getAbsolutePath());
            image.scalePercent(70f); // change image's size
            image.setAlignment(Element.ALIGN_CENTER);

            infc.addElement(image);
            infc.setBorder(0);
            infc.setPadding(10);
            infc.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc.setBackgroundColor(WebColors.getRGBColor(color));

            tableinfo.addCell(infc);

            PdfPCell infc1 = new PdfPCell();

            image = Image.getInstance(date.getAbsolutePath());
            image.scalePercent(70f); // change image's size
            image.setAlignment(Element.ALIGN_CENTER);

            infc1.addElement(image);
            infc1.setBorder(0);
            infc1.setPadding(10);
            infc1.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc1.setBackgroundColor(WebColors.getRGBColor(color));

            tableinfo.addCell(infc1);

            PdfPCell infc2 = new PdfPCell();

            image = Image.getInstance(ttc.getAbsolutePath());
            image.scalePercent(70f); // change image's size
            image.setAlignment(Element.ALIGN_CENTER);

            infc2.addElement(image);
            infc2.setBorder(0);
            infc2.setPadding(10);
            infc2.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc2.setBackgroundColor(WebColors.getRGBColor(color));

            tableinfo.addCell(infc2);

            PdfPCell infc3 = new PdfPCell(getPhraseBlac("Devis Code"));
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


            PdfPCell infc6 = new PdfPCell(getPhraseBlac(devis.getCode()));
            infc6.setBorder(0);
            infc6.setPadding(5);
            infc6.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc6.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc6);


            PdfPCell infc7 = new PdfPCell(getPhraseBlac(DateUtiles.date(devis.getDate_devis())));
            infc7.setBorder(0);
            infc7.setPadding(5);
            infc7.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc7.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc7);


            PdfPCell infc8 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(devis.getMontant_ttc()) + " DA"));
            infc8.setBorder(0);
            infc8.setPadding(5);
            infc8.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc8.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc8);

            // The block spans x 5 to 305 from y 720 down; the customer table is placed at x 350 on
            // the same line, so the two sit side by side.
            tableinfo.writeSelectedRows(0, -1, 5, 720, pdfWriter.getDirectContent());


            // Title placed at y 610, just above the top of the line table, which starts at y 600.
            createHaderLeft(cb, 5, 610, "Devis N° " + devis.getIdDevis(), 20);    //xpos ypos text fontsize

            this.tierInfoTable(pdfWriter, devis.getTier(), 350, 720);

            // Relative widths summing to 20: over 597 points, Désignation gets about 149 points
            // and the N° column about 30. Every row of both tables must supply exactly these 7
            // cells. One missing or extra cell shifts every following cell into the wrong column.
            float column[] = {1f, 5f, 3f, 1.5f, 3f, 3.f, 3.5f};

            PdfPTable table = new PdfPTable(column);
            // table and table2 share the same widths so the columns line up across both pages.
            table.setTotalWidth(597);

            PdfPTable table2 = new PdfPTable(column);
            table2.setTotalWidth(597);
            /***create header tableau***/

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

            PdfPCell cell20 = new PdfPCell(getPhraseBlac("Remise"));
            cell20.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell20.setBorderWidthRight(1);
            cell20.setBorderWidthLeft(0);
            cell20.setBorderWidthTop(0);
            cell20.setBorderWidthBottom(0);
            cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell20.setPadding(10);
            cell20.setBackgroundColor(WebColors.getRGBColor(color));

            table.addCell(cell20);

            PdfPCell cell22 = new PdfPCell(getPhraseBlac("Montant HT"));
            cell22.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell22.setBorderWidthRight(1);
            cell22.setBorderWidthLeft(0);
            cell22.setBorderWidthTop(0);
            cell22.setBorderWidthBottom(0);
            cell22.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell22.setPaddingBottom(10);
            cell22.setPaddingTop(10);
            cell22.setPaddingRight(25);
            cell22.setPaddingLeft(10);
            cell22.setBackgroundColor(WebColors.getRGBColor(color));

            table.addCell(cell22);

            // empty header row of the second-page table
            PdfPCell cell24 = new PdfPCell(getPhrase(""));
            cell24.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell24.setBorderWidth(0);

            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);

            // The repeated header of table2 is its blank first row, so the second page shows no
            // column titles.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);


            // Counts the lines already placed. It drives the numbering (n + 1) and the choice of
            // table, and after the loop it equals ligneDevises.size().
            int n = 0;

            /***create ligne tableau***/

            for (LigneDevis l : ligneDevises) {

                PdfPCell cell32 = new PdfPCell(getPhrase(String.valueOf(n + 1)));
                cell32.setBorderWidthRight(1);
                cell32.setBorderWidthLeft(0);
                cell32.setBorderWidthTop(0);
                cell32.setBorderWidthBottom(1);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);
                // Lines with index 0 to 13 go in table; from the 15th line on they go in table2.
                // Each of the 7 cells of a line repeats the same test, so a line is never split
                // across the two tables.
                if (n >= 14)
                    table2.addCell(cell32);
                else
                    table.addCell(cell32);


                PdfPCell cell33 = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell33.setBorderWidthRight(1);
                cell33.setBorderWidthLeft(0);
                cell33.setBorderWidthTop(0);
                cell33.setBorderWidthBottom(1);
                cell33.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell33.setPadding(10);


                if (n >= 14)
                    table2.addCell(cell33);
                else
                    table.addCell(cell33);


                cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell32.setBorderWidthRight(1);
                cell32.setBorderWidthLeft(0);
                cell32.setBorderWidthTop(0);
                cell32.setBorderWidthBottom(1);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);


                if (n >= 14)
                    table2.addCell(cell32);
                else
                    table.addCell(cell32);


                cell32 = new PdfPCell(getPhrase(l.getQuantite() + ""));
                cell32.setBorderWidthRight(1);
                cell32.setBorderWidthLeft(0);
                cell32.setBorderWidthTop(0);
                cell32.setBorderWidthBottom(1);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);

                if (n >= 14)
                    table2.addCell(cell32);
                else
                    table.addCell(cell32);


                cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell32.setBorderWidthRight(1);
                cell32.setBorderWidthLeft(0);
                cell32.setBorderWidthTop(0);
                cell32.setBorderWidthBottom(1);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);

                if (n >= 14)
                    table2.addCell(cell32);
                else
                    table.addCell(cell32);


                cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell32.setBorderWidthRight(1);
                cell32.setBorderWidthLeft(0);
                cell32.setBorderWidthTop(0);
                cell32.setBorderWidthBottom(1);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);


                if (n >= 14)
                    table2.addCell(cell32);
                else
                    table.addCell(cell32);

                // Line amount excluding tax = unit price × quantity − discount, with the discount
                // taken as an amount, not a percentage. For example, 1200 × 3 − 100 = 3500. Any of
                // the three values being null throws NullPointerException here.
                cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrix_unitaire().doubleValue() * l.getQuantite().doubleValue() - l.getRemise().doubleValue()))));
                cell32.setBorderWidthRight(1);
                cell32.setBorderWidthLeft(0);
                cell32.setBorderWidthTop(0);
                cell32.setBorderWidthBottom(1);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell32.setPaddingBottom(10);
                cell32.setPaddingTop(10);
                cell32.setPaddingRight(25);
                cell32.setPaddingLeft(10);
                cell32.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));

                if (n >= 14)
                    table2.addCell(cell32);
                else
                    table.addCell(cell32);

                // Must run after all 7 cells of the line, since every cell of the line tests the
                // same n.
                n++;
            }

            // The totals go in the same table as the last line. The test uses the final n, so with
            // 14 or more lines every totals row lands in table2.
            PdfPCell cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0);
            cell32.setPadding(10);
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0);
            cell32.setPadding(10);
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0);
            cell32.setPadding(10);
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0);
            cell32.setPadding(10);
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);


            cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0);
            cell32.setPadding(10);
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);


            // Each totals row is 5 blank cells, then a label, then its value. This places label
            // and value under the Remise and Montant HT columns.
            cell32 = new PdfPCell(getPhrase("THT"));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis())));
            cell32.setBorderWidth(0);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setPaddingRight(25);
            cell32.setPaddingLeft(10);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase("TVA"));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getTotalTva())));
            cell32.setBorderWidth(0);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setPaddingRight(25);
            cell32.setPaddingLeft(10);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase("REMISE"));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);


            cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getRemise())));
            cell32.setBorderWidth(0);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setPaddingRight(25);
            cell32.setPaddingLeft(10);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);

            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            // Rows go THT, TVA, REMISE, TTC. Only TTC uses the bold phrase and the primary color.
            cell32 = new PdfPCell(getPhraseBlac("TTC"));
            cell32.setBorderWidth(0);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setBackgroundColor(WebColors.getRGBColor(color));
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            cell32 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(devis.getMontant_ttc())));
            cell32.setBorderWidth(0);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setPaddingRight(25);
            cell32.setPaddingLeft(10);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color));
            if (n >= 14)
                table2.addCell(cell32);
            else
                table.addCell(cell32);

            // space above the footer
            for (int i = 0; i < 7; i++) {
                // One full blank row of 7 cells is added to both tables. It lowers the bottom edge
                // used to place the amount in words below.
                cell32 = new PdfPCell(getPhrase(""));
                cell32.setBorderWidth(0);
                cell32.setPadding(10);
                table.addCell(cell32);
                table2.addCell(cell32);
            }

            /* table holds the first 14 lines, table2 the following ones on a second page */
            if (ligneDevises.size() >= 14) {
                // This test must match the n >= 14 routing above. Exactly 14 lines still sends the
                // totals to table2, so the second page is used even though table holds all 14
                // lines. Absolute placement never breaks pages by itself, so the second page is
                // opened by hand.
                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                document.newPage();
                //print table2
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());

                // The amount in words starts at the bottom edge of table2. For example, with a
                // 300-point-high table2 drawn from 780, it is placed at y = 480.
                this.createMontantLetre(pdfWriter, devis.getMontant_ttc(), 15, (int) (780 - table2.getTotalHeight()), "#757575");   //amount in words
                this.createSignature(document, sinateur, 470, 50);
                footerInfoSociete(societe, color, 0, 70, pdfWriter);
            } else {

                //print table

                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());

                // Same placement under table, which starts at 600. A 400-point-high table puts the
                // text at y = 200. Because the signature sits at y 50 and the footer at y 70, a
                // table taller than about 530 points overlaps them.
                this.createMontantLetre(pdfWriter, devis.getMontant_ttc(), 15, (int) (600 - table.getTotalHeight()), "#757575");   //amount in words
                this.createSignature(document, sinateur, 470, 50);
                footerInfoSociete(societe, color, 0, 70, pdfWriter);
            }


            // Only reached when nothing above threw; close() completes the PDF and closes the
            // output stream.
            document.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

}
