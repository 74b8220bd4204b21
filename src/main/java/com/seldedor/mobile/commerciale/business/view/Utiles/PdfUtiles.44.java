package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds PDF documents with iText from business objects and writes them to external storage.
 */
public class PdfUtiles {

    /**
     * Draws a delivery note PDF with absolute positioning on one page, or on two when there are 14
     * lines or more. backC fills the info table, the column titles and the TTC row, while couleur
     * fills the THT, TVA and REMISE rows. Both go to WebColors.getRGBColor, so they must be color
     * strings it accepts, such as "#EEEEEE".
     */
    public void pdfBLRevolutionSigne(final BonLivraison bonLivraison, final List<LigneBonLivraison> ligneBonLivraisons,
                                     final Societe societe, final File sinateur, String backC, String couleur) {
        // The folder must already exist. Otherwise FileOutputStream throws a
        // FileNotFoundException, which is caught below as an IOException, and no PDF is produced.
        File pdfFolder = new File(Environment.getExternalStorageDirectory(), "/pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");

        // The default page size is A4, 595 by 842 points. The absolute y positions below (820,
        // 720, 600, 780) count up from the bottom edge.
        Document document = new Document();

        try {

            // The writer is attached before open so that everything drawn afterwards goes into
            // this file.
            final PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFolder));
            document.open();
            // The tables here are drawn at absolute coordinates with writeSelectedRows, so these
            // margins do not move them.
            document.setMargins(2f, 2f, 2f, 2f);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            float[] heaaderWidth = {10};
            PdfPTable haderTable = new PdfPTable(heaaderWidth);
            // The width grows by 22 points for each character of the company name.
            haderTable.setTotalWidth(societe.getDenomination().length() * 22);
            PdfPCell headerCell = new PdfPCell(getPhraseColor(societe.getDenomination().toUpperCase(), 30, "#757575"));
            headerCell.setBorderWidthTop(0);
            headerCell.setBorderWidthRight(0);
            headerCell.setBorderWidthLeft(0);
            // Only the bottom border is drawn, which underlines the name.
            headerCell.setBorderWidthBottom(1);
            headerCell.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
            headerCell.setPadding(5);
            haderTable.addCell(headerCell);
            int sizetable = 420 - societe.getDenomination().length() * 22;
            // The left edge is placed so the right edge stays at x=602 for any name length. With a
            // 10-character name the width is 220, sizetable is 200 and x is 200+200-18 = 382, and
            // 382+220 = 602. Names longer than 27 characters give a negative x. The top of the
            // header sits at y=820.
            haderTable.writeSelectedRows(0, -1, sizetable + 200 - 18, 820, pdfWriter.getDirectContent());
            logo(document, 8, 5, 750);

            float[] dimensionstableinfo = {3.5f, 3.5f, 3.5f};
            PdfPTable table_info = new PdfPTable(dimensionstableinfo);
            table_info.setTotalWidth(300);


            String url1 = "assignment";
            String urlImage1 = url1 + "" + ".png";
            // The three icons are read from the root of external storage. If any of them is
            // missing, Image.getInstance throws and generation stops at that point.
            File file = new File(Environment.getExternalStorageDirectory(), urlImage1);

            String url2 = "today";
            String urlImage2 = url2 + "" + ".png";
            File file2 = new File(Environment.getExternalStorageDirectory(), urlImage2);

            String url3 = "work";
            String urlImage3 = url3 + "" + ".png";
            File file3 = new File(Environment.getExternalStorageDirectory(), urlImage3);


            PdfPCell infocell = new PdfPCell();
            Image img = Image.getInstance(file.getAbsolutePath());
            img.scalePercent(70f);
            img.setAlignment(Image.ALIGN_CENTER);
            infocell.addElement(img);
            infocell.setBorder(Rectangle.NO_BORDER);
            infocell.setPadding(10);
            infocell.setHorizontalAlignment(Element.ALIGN_CENTER);
            infocell.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(infocell);


            PdfPCell infocell1 = new PdfPCell();
            Image img1 = Image.getInstance(file2.getAbsolutePath());
            img1.scalePercent(70f);
            img1.setAlignment(Image.ALIGN_CENTER);
            infocell1.addElement(img1);
            infocell1.setBorder(Rectangle.NO_BORDER);
            infocell1.setPadding(10);
            infocell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            infocell1.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(infocell1);

            PdfPCell infocell2 = new PdfPCell();
            Image img2 = Image.getInstance(file3.getAbsolutePath());
            img2.scalePercent(70f);
            img2.setAlignment(Image.ALIGN_CENTER);
            infocell2.addElement(img2);
            infocell2.setBorder(Rectangle.NO_BORDER);
            infocell2.setPadding(10);
            infocell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            infocell2.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(infocell2);


            PdfPCell cell20_code = new PdfPCell(getPhraseBlac("Bon livraison Code"));
            cell20_code.setBorder(Rectangle.NO_BORDER);
            cell20_code.setPadding(5);
            cell20_code.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell20_code.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(cell20_code);
            PdfPCell cell20_date = new PdfPCell(getPhraseBlac("DATE"));
            cell20_date.setBorder(Rectangle.NO_BORDER);
            cell20_date.setPadding(5);
            cell20_date.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell20_date.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(cell20_date);
            PdfPCell cell20_ttc = new PdfPCell(getPhraseBlac("TTC"));
            cell20_ttc.setBorder(Rectangle.NO_BORDER);
            cell20_ttc.setPadding(5);
            cell20_ttc.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell20_ttc.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(cell20_ttc);

            PdfPCell cell20_codeA = new PdfPCell(getPhraseBlac(bonLivraison.getCode()));
            cell20_codeA.setBorder(Rectangle.NO_BORDER);
            cell20_codeA.setPadding(5);
            cell20_codeA.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell20_codeA.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(cell20_codeA);
            PdfPCell cell20_dateA = new PdfPCell(getPhraseBlac(DateUtiles.date(bonLivraison.getDateBonLivraison())));
            cell20_dateA.setBorder(Rectangle.NO_BORDER);
            cell20_dateA.setPadding(5);
            cell20_dateA.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell20_dateA.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(cell20_dateA);
            // This shows the same TTC value as the TTC row at the foot of the item table.
            PdfPCell cell20_ttcA = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc()) + " DA"));
            cell20_ttcA.setBorder(Rectangle.NO_BORDER);
            cell20_ttcA.setPadding(5);
            cell20_ttcA.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell20_ttcA.setBackgroundColor(WebColors.getRGBColor(backC));
            table_info.addCell(cell20_ttcA);

            // This table spans x=5 to 305 with three 100-point columns, leaving room for the tier
            // block drawn from x=350 at the same height. Rows fill three cells at a time: icons,
            // then labels, then values, so the order of addCell calls sets each cell's row and
            // column.
            table_info.writeSelectedRows(0, -1, 5, 720, pdfWriter.getDirectContent());

            // The title sits just above the item table, whose top edge is at y=600.
            createHaderLeft(cb, 5f, 610f, "Bon livraison N° " + bonLivraison.getIdBonLivraison(), 20);
            tierInfoTable(pdfWriter, bonLivraison.getTier(), 350, 720);
            // The relative widths sum to 20, so over 597 points one unit is 29.85. N° gets 29.85,
            // Désignation 149.25 and Montant HT 104.475. table2 uses the same array so its columns
            // line up with the first page.
            float[] columnWidthsP = {1f, 5f, 3f, 1.5f, 3f, 3f, 3.5f};
            PdfPTable table = new PdfPTable(columnWidthsP);
            table.setTotalWidth(597);

            PdfPTable table2 = new PdfPTable(columnWidthsP);
            table2.setTotalWidth(597);
            ///Header table
            PdfPCell cell10 = new PdfPCell(getPhraseBlac("N°"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthRight(1);
            cell10.setBorderWidthLeft(0);
            cell10.setBorderWidthTop(0);
            cell10.setBorderWidthBottom(0);
            cell10.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell10.setPadding(10);
            cell10.setBackgroundColor(WebColors.getRGBColor(backC));
            table.addCell(cell10);

            PdfPCell cell12 = new PdfPCell(getPhraseBlac("Désignation"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthRight(1);
            cell12.setBorderWidthLeft(0);
            cell12.setBorderWidthTop(0);
            cell12.setBorderWidthBottom(0);
            cell12.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell12.setPadding(10);
            cell12.setBackgroundColor(WebColors.getRGBColor(backC));
            table.addCell(cell12);

            PdfPCell cell14 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell14.setBorderWidthRight(1);
            cell14.setBorderWidthLeft(0);
            cell14.setBorderWidthTop(0);
            cell14.setBorderWidthBottom(0);
            cell14.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell14.setPadding(10);
            cell14.setBackgroundColor(WebColors.getRGBColor(backC));
            table.addCell(cell14);

            PdfPCell cell16 = new PdfPCell(getPhraseBlac("Q"));
            cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell16.setBorderWidthRight(1);
            cell16.setBorderWidthLeft(0);
            cell16.setBorderWidthTop(0);
            cell16.setBorderWidthBottom(0);
            cell16.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell16.setPadding(10);
            cell16.setBackgroundColor(WebColors.getRGBColor(backC));
            table.addCell(cell16);

            PdfPCell cell18 = new PdfPCell(getPhraseBlac("TVA"));
            cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell18.setBorderWidthRight(1);
            cell18.setBorderWidthLeft(0);
            cell18.setBorderWidthTop(0);
            cell18.setBorderWidthBottom(0);
            cell18.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell18.setPadding(10);
            cell18.setBackgroundColor(WebColors.getRGBColor(backC));
            table.addCell(cell18);

            PdfPCell cell20 = new PdfPCell(getPhraseBlac("Remise"));
            cell20.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell20.setBorderWidthRight(1);
            cell20.setBorderWidthLeft(0);
            cell20.setBorderWidthTop(0);
            cell20.setBorderWidthBottom(0);
            cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell20.setPadding(10);
            cell20.setBackgroundColor(WebColors.getRGBColor(backC));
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
            // The right padding of 25 matches the amount cells below, so right-aligned figures
            // line up with this title.
            cell22.setPaddingRight(25);
            cell22.setPaddingLeft(10);
            cell22.setBackgroundColor(WebColors.getRGBColor(backC));
            table.addCell(cell22);
            //////fin header table
            //////header Table2
            PdfPCell cell021 = new PdfPCell(getPhrase(""));
            cell021.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell021.setBorderWidth(0);
            table2.addCell(cell021);
            table2.addCell(cell021);
            table2.addCell(cell021);
            table2.addCell(cell021);
            table2.addCell(cell021);
            table2.addCell(cell021);
            table2.addCell(cell021);
            ////////fin header table2
            table.setHeaderRows(1);
            // On the second page the first row is the seven blank cells of table2, so that page
            // opens with an empty row instead of repeating the column titles. Both tables are
            // drawn with writeSelectedRows from row 0, so the header row is written once as an
            // ordinary row.
            table2.setHeaderRows(1);
            int j = 0;

            // lines beyond the 14th go to the second page table
            for (LigneBonLivraison l :
                    ligneBonLivraisons) {
                // The number is the 1-based position in the list and does not restart on the
                // second page, so the first line there shows 15.
                PdfPCell cell23 = new PdfPCell(getPhrase(String.valueOf(j + 1)));
                cell23.setBorderWidthRight(1);
                cell23.setBorderWidthLeft(0);
                cell23.setBorderWidthTop(0);
                cell23.setBorderWidthBottom(1);
                cell23.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell23.setPadding(10);
                // j counts from 0, so the 15th line onward goes to table2.
                if (j >= 14)
                    table2.addCell(cell23);
                else
                    table.addCell(cell23);


                PdfPCell cell24 = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell24.setBorderWidthRight(1);
                cell24.setBorderWidthLeft(0);
                cell24.setBorderWidthTop(0);
                cell24.setBorderWidthBottom(1);
                cell24.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell24.setPadding(10);
                if (j >= 14)
                    table2.addCell(cell24);
                else
                    table.addCell(cell24);
                PdfPCell cell25 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell25.setBorderWidthRight(1);
                cell25.setBorderWidthLeft(0);
                cell25.setBorderWidthTop(0);
                cell25.setBorderWidthBottom(1);
                cell25.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell25.setPadding(10);
                if (j >= 14)
                    table2.addCell(cell25);
                else
                    table.addCell(cell25);

                // String concatenation turns a null quantity into the text "null" rather than
                // failing.
                PdfPCell cell26 = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell26.setBorderWidthRight(1);
                cell26.setBorderWidthLeft(0);
                cell26.setBorderWidthTop(0);
                cell26.setBorderWidthBottom(1);
                cell26.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell26.setPadding(10);
                if (j >= 14)
                    table2.addCell(cell26);
                else
                    table.addCell(cell26);
                PdfPCell cell27 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell27.setBorderWidthRight(1);
                cell27.setBorderWidthLeft(0);
                cell27.setBorderWidthTop(0);
                cell27.setBorderWidthBottom(1);
                cell27.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell27.setPadding(10);
                if (j >= 14)
                    table2.addCell(cell27);
                else
                    table.addCell(cell27);


                PdfPCell cell28 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell28.setBorderWidthRight(1);
                cell28.setBorderWidthLeft(0);
                cell28.setBorderWidthTop(0);
                cell28.setBorderWidthBottom(1);
                cell28.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell28.setPadding(10);
                if (j >= 14)
                    table2.addCell(cell28);
                else
                    table.addCell(cell28);

                // Remise is subtracted as an amount, not a percentage: price 250, quantity 4 and
                // remise 100 give 900. Calling doubleValue on a null price, quantity or remise
                // throws a NullPointerException, which the catch clauses below do not handle.
                PdfPCell cell29 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrix_unitaire().doubleValue() * l.getQuantite().doubleValue() - l.getRemise().doubleValue()))));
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
                cell29.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
                if (j >= 14)
                    table2.addCell(cell29);
                else
                    table.addCell(cell29);

                j++;

            }

            PdfPCell cell50 = new PdfPCell(getPhrase(""));
            cell50.setBorderWidth(0);
            cell50.setPadding(10);
            // The totals follow whichever table received the last line, so they always sit
            // directly under it. Each totals block adds exactly seven cells: five blanks, a label
            // under the Remise column and an amount under Montant HT. Any other count shifts every
            // later cell into the wrong column.
            if (j >= 14)
                table2.addCell(cell50);
            else
                table.addCell(cell50);
            PdfPCell cell51 = new PdfPCell(getPhrase(""));
            cell51.setBorderWidth(0);
            cell51.setPadding(10);
            if (j >= 14)
                table2.addCell(cell51);
            else
                table.addCell(cell51);
            PdfPCell cell52 = new PdfPCell(getPhrase(""));
            cell52.setBorderWidth(0);
            cell52.setPadding(10);
            if (j >= 14)
                table2.addCell(cell52);
            else
                table.addCell(cell52);
            PdfPCell cell53 = new PdfPCell(getPhrase(""));
            cell53.setBorderWidth(0);
            cell53.setPadding(10);
            if (j >= 14)
                table2.addCell(cell53);
            else
                table.addCell(cell53);
            PdfPCell cell54 = new PdfPCell(getPhrase(""));
            cell54.setBorderWidth(0);
            cell54.setPadding(10);
            if (j >= 14)
                table2.addCell(cell54);
            else
                table.addCell(cell54);
            //Conditions
            //Tht
            PdfPCell cell55 = new PdfPCell(getPhrase("THT"));
            cell55.setBorderWidth(0);
            cell55.setPaddingLeft(10);
            cell55.setPaddingRight(10);
            cell55.setPaddingBottom(5);
            cell55.setPaddingTop(5);
            cell55.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell55.setBackgroundColor(WebColors.getRGBColor(couleur));
            if (j >= 14)
                table2.addCell(cell55);
            else
                table.addCell(cell55);

            // The THT, TVA, REMISE and TTC figures come from the stored totals on the delivery
            // note, not from summing the line amounts shown above them.
            PdfPCell cell56 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison()) + " DA"));
            cell56.setBorderWidth(0);
            cell56.setPaddingBottom(5);
            cell56.setPaddingTop(5);
            cell56.setPaddingRight(25);
            cell56.setPaddingLeft(10);
            cell56.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell56.setBackgroundColor(WebColors.getRGBColor(couleur));
            if (j >= 14)
                table2.addCell(cell56);
            else
                table.addCell(cell56);
            /////FIN THT
            ///TVA
            PdfPCell cell57 = new PdfPCell(getPhrase(" "));
            cell57.setBorderWidth(0);
            cell57.setPaddingLeft(10);
            cell57.setPaddingRight(10);
            cell57.setPaddingBottom(5);
            cell57.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell57);
            else
                table.addCell(cell57);
            PdfPCell cell58 = new PdfPCell(getPhrase(" "));
            cell58.setBorderWidth(0);
            cell58.setPaddingLeft(10);
            cell58.setPaddingRight(10);
            cell58.setPaddingBottom(5);
            cell58.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell58);
            else
                table.addCell(cell58);
            PdfPCell cell59 = new PdfPCell(getPhrase(" "));
            cell59.setBorderWidth(0);
            cell59.setPaddingLeft(10);
            cell59.setPaddingRight(10);
            cell59.setPaddingBottom(5);
            cell59.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell59);
            else
                table.addCell(cell59);
            PdfPCell cell60 = new PdfPCell(getPhrase(" "));
            cell60.setBorderWidth(0);
            cell60.setPaddingLeft(10);
            cell60.setPaddingRight(10);
            cell60.setPaddingBottom(5);
            cell60.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell60);
            else
                table.addCell(cell60);
            PdfPCell cell61 = new PdfPCell(getPhrase(" "));
            cell61.setBorderWidth(0);
            cell61.setPaddingLeft(10);
            cell61.setPaddingRight(10);
            cell61.setPaddingBottom(5);
            cell61.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell61);
            else
                table.addCell(cell61);
            PdfPCell cell63 = new PdfPCell(getPhrase("TVA"));
            cell63.setBorderWidth(0);
            cell63.setPaddingLeft(10);
            cell63.setPaddingRight(10);
            cell63.setPaddingBottom(5);
            cell63.setPaddingTop(5);
            cell63.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell63.setBackgroundColor(WebColors.getRGBColor(couleur));
            if (j >= 14)
                table2.addCell(cell63);
            else
                table.addCell(cell63);
            PdfPCell cell64 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva()) + " DA"));
            cell64.setBorderWidth(0);
            cell64.setPaddingBottom(5);
            cell64.setPaddingTop(5);
            cell64.setPaddingRight(25);
            cell64.setPaddingLeft(10);
            cell64.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell64.setBackgroundColor(WebColors.getRGBColor(couleur));
            if (j >= 14)
                table2.addCell(cell64);
            else
                table.addCell(cell64);
            ///////fin TVA
            //remise
            PdfPCell cell65 = new PdfPCell(getPhrase(" "));
            cell65.setBorderWidth(0);
            cell65.setPaddingLeft(10);
            cell65.setPaddingRight(10);
            cell65.setPaddingBottom(5);
            cell65.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell65);
            else
                table.addCell(cell65);
            PdfPCell cell66 = new PdfPCell(getPhrase(" "));
            cell66.setBorderWidth(0);
            cell66.setPaddingLeft(10);
            cell66.setPaddingRight(10);
            cell66.setPaddingBottom(5);
            cell66.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell66);
            else
                table.addCell(cell66);
            PdfPCell cell67 = new PdfPCell(getPhrase(" "));
            cell67.setBorderWidth(0);
            cell67.setPaddingLeft(10);
            cell67.setPaddingRight(10);
            cell67.setPaddingBottom(5);
            cell67.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell67);
            else
                table.addCell(cell67);
            PdfPCell cell68 = new PdfPCell(getPhrase(" "));
            cell68.setBorderWidth(0);
            cell68.setPaddingLeft(10);
            cell68.setPaddingRight(10);
            cell68.setPaddingBottom(5);
            cell68.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell68);
            else
                table.addCell(cell68);
            PdfPCell cell62 = new PdfPCell(getPhrase(" "));
            cell62.setBorderWidth(0);
            cell62.setPaddingLeft(10);
            cell62.setPaddingRight(10);
            cell62.setPaddingBottom(5);
            cell62.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell62);
            else
                table.addCell(cell62);
            PdfPCell cell69 = new PdfPCell(getPhrase("REMISE"));
            cell69.setBorderWidth(0);
            cell69.setPaddingLeft(10);
            cell69.setPaddingRight(10);
            cell69.setPaddingBottom(5);
            cell69.setPaddingTop(5);
            cell69.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell69.setBackgroundColor(WebColors.getRGBColor(couleur));
            if (j >= 14)
                table2.addCell(cell69);
            else
                table.addCell(cell69);
            PdfPCell cell70 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise()) + " DA"));
            cell70.setBorderWidth(0);
            cell70.setPaddingBottom(5);
            cell70.setPaddingTop(5);
            cell70.setPaddingRight(25);
            cell70.setPaddingLeft(10);
            cell70.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell70.setBackgroundColor(WebColors.getRGBColor(couleur));
            if (j >= 14)
                table2.addCell(cell70);
            else
                table.addCell(cell70);

            PdfPCell cell71 = new PdfPCell(getPhrase(" "));
            cell71.setBorderWidth(0);
            cell71.setPaddingLeft(10);
            cell71.setPaddingRight(10);
            cell71.setPaddingBottom(5);
            cell71.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell71);
            else
                table.addCell(cell71);
            PdfPCell cell72 = new PdfPCell(getPhrase(" "));
            cell72.setBorderWidth(0);
            cell72.setPaddingLeft(10);
            cell72.setPaddingRight(10);
            cell72.setPaddingBottom(5);
            cell72.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell72);
            else
                table.addCell(cell72);
            PdfPCell cell73 = new PdfPCell(getPhrase(" "));
            cell73.setBorderWidth(0);
            cell73.setPaddingLeft(10);
            cell73.setPaddingRight(10);
            cell73.setPaddingBottom(5);
            cell73.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell73);
            else
                table.addCell(cell73);
            PdfPCell cell74 = new PdfPCell(getPhrase(" "));
            cell74.setBorderWidth(0);
            cell74.setPaddingLeft(10);
            cell74.setPaddingRight(10);
            cell74.setPaddingBottom(5);
            cell74.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell74);
            else
                table.addCell(cell74);
            PdfPCell cell75 = new PdfPCell(getPhrase(" "));
            cell75.setBorderWidth(0);
            cell75.setPaddingLeft(10);
            cell75.setPaddingRight(10);
            cell75.setPaddingBottom(5);
            cell75.setPaddingTop(5);
            if (j >= 14)
                table2.addCell(cell75);
            else
                table.addCell(cell75);
            PdfPCell cell76 = new PdfPCell(getPhraseBlac("TTC"));
            cell76.setBorderWidth(0);
            cell76.setPaddingLeft(10);
            cell76.setPaddingRight(10);
            cell76.setPaddingBottom(5);
            cell76.setPaddingTop(5);
            cell76.setBackgroundColor(WebColors.getRGBColor(backC));
            cell76.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (j >= 14)
                table2.addCell(cell76);
            else
                table.addCell(cell76);

            PdfPCell cell77 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc()) + " DA"));
            cell77.setBorderWidth(0);
            cell77.setPaddingBottom(5);
            cell77.setPaddingTop(5);
            cell77.setPaddingRight(25);
            cell77.setPaddingLeft(10);
            cell77.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell77.setBackgroundColor(WebColors.getRGBColor(backC));
            if (j >= 14)
                table2.addCell(cell77);
            else
                table.addCell(cell77);
            //////////FIN Conditionss
            for (int i = 0; i < 7; i++) {
                PdfPCell cell30 = new PdfPCell(getPhrase(""));
                cell30.setBorderWidth(0);
                cell30.setPadding(10);
                table.addCell(cell30);
                table2.addCell(cell30);

            }

            // This is the same test as j >= 14 in the cell routing, because j equals the list size
            // once the loop ends, so the two must change together. With exactly 14 lines every
            // line stays on the first page, and only the totals and the trailing blank row land on
            // the second.
            if (ligneBonLivraisons.size() >= 14) {
                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                document.newPage();
                // The second-page table starts near the top at y=780, and the amount in words
                // below it uses 780 minus that table's height.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                //montant letre
                createMontantLetre(pdfWriter, bonLivraison.getMontant_ttc(), 15, (int) (780 - table2.getTotalHeight()), "#757575");

                //signature
                createSignature(document, sinateur, 470, 50);
                // The signature and company footer use fixed positions near the bottom of the last
                // page, whatever the table heights.
                footerInfoSociete(societe, backC, 0, 70, pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                // The amount in words is placed just below the table. With a 300-point table it
                // starts at y=300. The cast truncates the height to whole points.
                createMontantLetre(pdfWriter, bonLivraison.getMontant_ttc(), 15, (int) (600 - table.getTotalHeight()), "#757575");
                //signature
                createSignature(document, sinateur, 470, 50);
                footerInfoSociete(societe, backC, 0, 70, pdfWriter);
            }


            document.close();

        } catch (IOException e) {
            // Errors are only printed and the method returns normally, so callers cannot tell from
            // it whether the file was written.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }


    }


}
