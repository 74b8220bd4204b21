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
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds order PDFs with iText. Every block is placed with writeSelectedRows at absolute
 * coordinates, in points, with y measured up from the bottom of the default A4 page (595 x 842).
 */
public class PdfUtiles {

    /**
     * Pdf BC
     * @param bonCommande
     */
    public void pdfBCRevolutionNonSigne(BonCommande bonCommande, List<LigneBonCommande> ligneBonCommandes, Societe societe, String color,String color2){
        // The PDF is written to pdf/bcPdf/ under external storage and named by order id.
        // FileOutputStream does not create the folders, so a missing directory throws
        // FileNotFoundException; it is caught below and no PDF results. color and color2 must be
        // strings WebColors.getRGBColor accepts, such as "#RRGGBB".
        File file = new File(Environment.getExternalStorageDirectory(), "/pdf/bcPdf/bc"+bonCommande.getIdBonCommande()+".pdf");
        Document document =new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2,2,2,2);

            PdfContentByte cb = pdfWriter.getDirectContent();

            initializeFonts();

            //hader
            float[] Widths ={ 10};
            PdfPTable hadaer = new PdfPTable(Widths);
            // Width is estimated at 22 points per character of the company name, e.g. 10
            // characters give 220 pt.
            hadaer.setTotalWidth(societe.getDenomination().length()*22);
            PdfPCell c = new PdfPCell(getPhraseColor(societe.getDenomination().toUpperCase(),30,"#757575"));
            c.setBorderWidthTop(0);
            c.setBorderWidthRight(0);
            c.setBorderWidthLeft(0);
            c.setBorderWidthBottom(1);
            c.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
            c.setPadding(5);
            hadaer.addCell(c);
            // x = 602 - length*22, so the right edge of the header always sits at x = 602 whatever
            // the name length. With 10 characters: x = 382, width 220, right edge 602. A name of
            // 28 or more characters gives a negative x.
            hadaer.writeSelectedRows(0,-1,  420-societe.getDenomination().length()*22+200-18,820, pdfWriter.getDirectContent());

            logo(document,8,5,750);

            //tableinfo
            float[] widths = new float[3];
            widths[0] = 3.5f;
            widths[1] = 3.5f;
            widths[2] = 3.5f;

            // Three equal relative widths, so each column is 100 pt of the 300 pt table. Cells
            // fill row by row: three icons, then three labels, then three values. Reordering
            // addCell calls moves a value under the wrong label.
            PdfPTable tableinfo = new PdfPTable(widths);
            tableinfo.setTotalWidth(300);

            // These images are read from the root of external storage. If one is absent,
            // Image.getInstance throws IOException, and the method leaves through the catch before
            // document.close.
            File f1 = new File(Environment.getExternalStorageDirectory(), "assignment.png");
            File f2 = new File(Environment.getExternalStorageDirectory(), "today.png");
            File f3 = new File(Environment.getExternalStorageDirectory(), "work.png");

            PdfPCell infc = new PdfPCell();
            Image image = Image.getInstance(f1.getAbsolutePath());
            image.scalePercent(70);
            image.setAlignment(Image.ALIGN_CENTER);
            infc.addElement(image);
            infc.setBorder(Rectangle.NO_BORDER);
            infc.setPadding(10);
            infc.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc);

            PdfPCell infc1= new PdfPCell();
            image = Image.getInstance(f2.getAbsolutePath());
            image.scalePercent(70);
            image.setAlignment(Image.ALIGN_CENTER);
            infc1.addElement(image);
            infc1.setBorder(Rectangle.NO_BORDER);
            infc1.setPadding(10);
            infc1.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc1.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc1);

            PdfPCell infc2= new PdfPCell();
            image = Image.getInstance(f3.getAbsolutePath());
            image.scalePercent(70);
            image.setAlignment(Image.ALIGN_CENTER);
            infc2.addElement(image);
            infc2.setBorder(Rectangle.NO_BORDER);
            infc2.setPadding(10);
            infc2.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc2.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc2);

            PdfPCell infc3= new PdfPCell(getPhraseBlac("Bon Commande Code"));
            infc3.setBorder(Rectangle.NO_BORDER);
            infc3.setPadding(5);
            infc3.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc3.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc3);

            PdfPCell infc4= new PdfPCell(getPhraseBlac("DATE"));
            infc4.setBorder(Rectangle.NO_BORDER);
            infc4.setPadding(5);
            infc4.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc4.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc4);

            PdfPCell infc5= new PdfPCell(getPhraseBlac("TTC"));
            infc5.setBorder(Rectangle.NO_BORDER);
            infc5.setPadding(5);
            infc5.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc5.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc5);


            PdfPCell infc6= new PdfPCell(getPhraseBlac(bonCommande.getCode()));
            infc6.setBorder(Rectangle.NO_BORDER);
            infc6.setPadding(5);
            infc6.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc6.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc6);

            PdfPCell infc7= new PdfPCell(getPhraseBlac(DateUtiles.date(bonCommande.getDateBonCmd())));
            infc7.setBorder(Rectangle.NO_BORDER);
            infc7.setPadding(5);
            infc7.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc7.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc7);

            PdfPCell infc8= new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonCommande.getMontantTtc())+" DA"));
            infc8.setBorder(Rectangle.NO_BORDER);
            infc8.setPadding(5);
            infc8.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc8.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc8);

            // Top-left corner at (5, 720). The columns end at x = 305, which leaves room for the
            // customer block drawn at x = 350.
            tableinfo.writeSelectedRows(0, -1, 5 ,720, pdfWriter.getDirectContent());

            createHaderLeft(cb,5,610,"Bon Commande N° "+bonCommande.getIdBonCommande(),20);

            // Drawn at the same top y as tableinfo so both blocks line up side by side.
            tierInfoTable(pdfWriter,bonCommande.getTier(),350,720);

            //data
            float[] columnWidths = {1f, 5f,3f,1.5f,3f,3.5f};

            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);

            // table2 holds the lines after the 14th and is drawn on a second page. It shares
            // columnWidths and the total width so its columns line up with table.
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);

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

            // table2 gets a row of six empty, borderless cells in place of the labelled header.
            // setHeaderRows(1) below therefore marks that blank row as its header.
            PdfPCell cell22 = new PdfPCell(getPhrase(""));
            cell22.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell22.setBorderWidth(0);
            table2.addCell(cell22);
            table2.addCell(cell22);
            table2.addCell(cell22);
            table2.addCell(cell22);
            table2.addCell(cell22);
            table2.addCell(cell22);

            // headers
            table.setHeaderRows(1); // this is the end of the table header
            table2.setHeaderRows(1); // this is the end of the table header
            //Datas
            int i = 0;
            // i is both the display number (i + 1) and the split rule. Lines with i from 0 to 13
            // go to table, the rest to table2. Numbering continues across both, so the first row
            // of table2 shows 15. The threshold 14 appears in every branch here and at the final
            // size check, so all of them must change together.
            for (LigneBonCommande l : ligneBonCommandes) {

                PdfPCell cell27 = new PdfPCell(getPhrase(String.valueOf( i + 1)));
                cell27.setBorderWidthRight(1);
                cell27.setBorderWidthLeft(0);
                cell27.setBorderWidthTop(0);
                cell27.setBorderWidthBottom(1);
                cell27.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell27.setPadding(10);
                if (i >= 14)
                    table2.addCell(cell27);
                else
                    table.addCell(cell27);

                PdfPCell cell28 = new PdfPCell(getPhrase(l.getDesignation()));
                cell28.setBorderWidthRight(1);
                cell28.setBorderWidthLeft(0);
                cell28.setBorderWidthTop(0);
                cell28.setBorderWidthBottom(1);
                cell28.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell28.setPadding(10);
                if (i >= 14)
                    table2.addCell(cell28);
                else
                    table.addCell(cell28);

                PdfPCell cell27sffa = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell27sffa.setBorderWidthRight(1);
                cell27sffa.setBorderWidthLeft(0);
                cell27sffa.setBorderWidthTop(0);
                cell27sffa.setBorderWidthBottom(1);
                cell27sffa.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell27sffa.setPadding(10);
                if (i >= 14)
                    table2.addCell(cell27sffa);
                else
                    table.addCell(cell27sffa);

                PdfPCell cell29 = new PdfPCell(getPhrase(""+ l.getQuantiteCmd()));
                cell29.setBorderWidthRight(1);
                cell29.setBorderWidthLeft(0);
                cell29.setBorderWidthTop(0);
                cell29.setBorderWidthBottom(1);
                cell29.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell29.setPadding(10);
                if (i >= 14)
                    table2.addCell(cell29);
                else
                    table.addCell(cell29);

                PdfPCell cell30 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getTva())));
                cell30.setBorderWidthRight(1);
                cell30.setBorderWidthLeft(0);
                cell30.setBorderWidthTop(0);
                cell30.setBorderWidthBottom(1);
                cell30.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell30.setPadding(10);
                if (i >= 14)
                    table2.addCell(cell30);
                else
                    table.addCell(cell30);

                // The line amount is computed here as unit price times quantity, e.g. 2.5 x 4 =
                // 10. It is not read from the order. Both values must be non-null: doubleValue()
                // on null throws NullPointerException, and the catch blocks do not handle it.
                PdfPCell cell31 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrixUnitaire().doubleValue() * l.getQuantiteCmd().doubleValue()))));
                cell31.setBorderWidthRight(1);
                cell31.setBorderWidthLeft(0);
                cell31.setBorderWidthTop(0);
                cell31.setBorderWidthBottom(1);
                cell31.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell31.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell31.setPaddingBottom(10);
                cell31.setPaddingTop(10);
                cell31.setPaddingRight(25);
                cell31.setPaddingLeft(10);
                cell31.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
                if (i >= 14)
                    table2.addCell(cell31);
                else
                    table.addCell(cell31);

                i++;
            }

            // After the loop i equals the number of lines. The totals therefore go to table2
            // exactly when the size check further down sends table2 to a second page. With exactly
            // 14 lines, all items stay on page one and only the totals move to page two.
            PdfPCell cell33 = new PdfPCell(getPhrase(""));
            cell33.setBorderWidth(0);
            cell33.setPadding(10);
            if (i >= 14)
                table2.addCell(cell33);
            else
                table.addCell(cell33);

            PdfPCell cell34 = new PdfPCell(getPhrase(""));
            cell34.setBorderWidth(0);
            cell34.setPadding(10);
            if (i >= 14)
                table2.addCell(cell34);
            else
                table.addCell(cell34);

            PdfPCell cell35 = new PdfPCell(getPhrase(""));
            cell35.setBorderWidth(0);
            cell35.setPadding(10);
            if (i >= 14)
                table2.addCell(cell35);
            else
                table.addCell(cell35);

            PdfPCell cell36 = new PdfPCell(getPhrase(""));
            cell36.setBorderWidth(0);
            cell36.setPadding(10);
            if (i >= 14)
                table2.addCell(cell36);
            else
                table.addCell(cell36);

            // The totals form four rows of six cells each: four blank cells, then a label and an
            // amount. This puts the pair under the TVA and Montant HT columns. PdfPTable fills
            // cells row by row, and iText does not draw an incomplete last row. Adding or removing
            // one cell therefore shifts every later total or hides the last row.
            PdfPCell cellmtht= new PdfPCell(getPhrase("THT"));
            cellmtht.setBorderWidth(0);
            cellmtht.setPaddingLeft(10);
            cellmtht.setPaddingRight(10);
            cellmtht.setPaddingBottom(5);
            cellmtht.setPaddingTop(5);
            cellmtht.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellmtht.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14)
                table2.addCell(cellmtht);
            else
                table.addCell(cellmtht);

            // Taken from the stored order total, not summed from the line amounts computed above.
            PdfPCell cellmt= new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantHt())+" DA"));
            cellmt.setBorderWidth(0);
            cellmt.setPaddingBottom(5);
            cellmt.setPaddingTop(5);
            cellmt.setPaddingRight(25);
            cellmt.setPaddingLeft(10);
            cellmt.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellmt.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14)
                table2.addCell(cellmt);
            else
                table.addCell(cellmt);

            PdfPCell celltht= new PdfPCell(getPhrase(" "));
            celltht.setBorderWidth(0);
            celltht.setPaddingLeft(10);
            celltht.setPaddingRight(10);
            celltht.setPaddingBottom(5);
            celltht.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(celltht);
            else
                table.addCell(celltht);

            PdfPCell cellm= new PdfPCell(getPhrase(" "));
            cellm.setBorderWidth(0);
            cellm.setPaddingLeft(10);
            cellm.setPaddingRight(10);
            cellm.setPaddingBottom(5);
            cellm.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm);
            else
                table.addCell(cellm);

            PdfPCell cellm2= new PdfPCell(getPhrase(" "));
            cellm2.setBorderWidth(0);
            cellm2.setPaddingLeft(10);
            cellm2.setPaddingRight(10);
            cellm2.setPaddingBottom(5);
            cellm2.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm2);
            else
                table.addCell(cellm2);


            PdfPCell cellm3= new PdfPCell(getPhrase(" "));
            cellm3.setBorderWidth(0);
            cellm3.setPaddingLeft(10);
            cellm3.setPaddingRight(10);
            cellm3.setPaddingBottom(5);
            cellm3.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm3);
            else
                table.addCell(cellm3);

            PdfPCell celltva= new PdfPCell(getPhrase("TVA"));
            celltva.setBorderWidth(0);
            celltva.setPaddingLeft(10);
            celltva.setPaddingRight(10);
            celltva.setPaddingBottom(5);
            celltva.setPaddingTop(5);
            celltva.setHorizontalAlignment(Element.ALIGN_RIGHT);
            celltva.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14)
                table2.addCell(celltva);
            else
                table.addCell(celltva);

            PdfPCell celltvav= new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTva())+" DA"));
            celltvav.setBorderWidth(0);
            celltvav.setPaddingBottom(5);
            celltvav.setPaddingTop(5);
            celltvav.setPaddingRight(25);
            celltvav.setPaddingLeft(10);
            celltvav.setHorizontalAlignment(Element.ALIGN_RIGHT);
            celltvav.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14)
                table2.addCell(celltvav);
            else
                table.addCell(celltvav);

            PdfPCell cellm6= new PdfPCell(getPhrase(" "));
            cellm6.setBorderWidth(0);
            cellm6.setPaddingLeft(10);
            cellm6.setPaddingRight(10);
            cellm6.setPaddingBottom(5);
            cellm6.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm6);
            else
                table.addCell(cellm6);

            PdfPCell cellm7= new PdfPCell(getPhrase(" "));
            cellm7.setBorderWidth(0);
            cellm7.setPaddingLeft(10);
            cellm7.setPaddingRight(10);
            cellm7.setPaddingBottom(5);
            cellm7.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm7);
            else
                table.addCell(cellm7);

            PdfPCell cellm8= new PdfPCell(getPhrase(" "));
            cellm8.setBorderWidth(0);
            cellm8.setPaddingLeft(10);
            cellm8.setPaddingRight(10);
            cellm8.setPaddingBottom(5);
            cellm8.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm8);
            else
                table.addCell(cellm8);


            PdfPCell cellm9= new PdfPCell(getPhrase(" "));
            cellm9.setBorderWidth(0);
            cellm9.setPaddingLeft(10);
            cellm9.setPaddingRight(10);
            cellm9.setPaddingBottom(5);
            cellm9.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm9);
            else
                table.addCell(cellm9);

            // Avance
            PdfPCell celltrev= new PdfPCell(getPhrase("AVANCE"));
            celltrev.setBorderWidth(0);
            celltrev.setPaddingLeft(10);
            celltrev.setPaddingRight(10);
            celltrev.setPaddingBottom(5);
            celltrev.setPaddingTop(5);
            celltrev.setHorizontalAlignment(Element.ALIGN_RIGHT);
            celltrev.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14)
                table2.addCell(celltrev);
            else
                table.addCell(celltrev);

            PdfPCell celltttc= new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantAvance())+" DA"));
            celltttc.setBorderWidth(0);
            celltttc.setPaddingBottom(5);
            celltttc.setPaddingTop(5);
            celltttc.setPaddingRight(25);
            celltttc.setPaddingLeft(10);
            celltttc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            celltttc.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14)
                table2.addCell(celltttc);
            else
                table.addCell(celltttc);

            PdfPCell cellm11= new PdfPCell(getPhrase(" "));
            cellm11.setBorderWidth(0);
            cellm11.setPaddingLeft(10);
            cellm11.setPaddingRight(10);
            cellm11.setPaddingBottom(5);
            cellm11.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm11);
            else
                table.addCell(cellm11);

            PdfPCell cellm12= new PdfPCell(getPhrase(" "));
            cellm12.setBorderWidth(0);
            cellm12.setPaddingLeft(10);
            cellm12.setPaddingRight(10);
            cellm12.setPaddingBottom(5);
            cellm12.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm12);
            else
                table.addCell(cellm12);

            PdfPCell cellm13= new PdfPCell(getPhrase(" "));
            cellm13.setBorderWidth(0);
            cellm13.setPaddingLeft(10);
            cellm13.setPaddingRight(10);
            cellm13.setPaddingBottom(5);
            cellm13.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm13);
            else
                table.addCell(cellm13);

            PdfPCell cellm14= new PdfPCell(getPhrase(" "));
            cellm14.setBorderWidth(0);
            cellm14.setPaddingLeft(10);
            cellm14.setPaddingRight(10);
            cellm14.setPaddingBottom(5);
            cellm14.setPaddingTop(5);
            if (i >= 14)
                table2.addCell(cellm14);
            else
                table.addCell(cellm14);

            //total TTC
            PdfPCell cellm4= new PdfPCell(getPhraseBlac("TTC"));
            cellm4.setBorderWidth(0);
            cellm4.setPaddingLeft(10);
            cellm4.setPaddingRight(10);
            cellm4.setPaddingBottom(5);
            cellm4.setPaddingTop(5);
            cellm4.setBackgroundColor(WebColors.getRGBColor(color));
            cellm4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (i >= 14)
                table2.addCell(cellm4);
            else
                table.addCell(cellm4);

            PdfPCell cellm5= new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonCommande.getMontantTtc())+" DA"));
            cellm5.setBorderWidth(0);
            cellm5.setPaddingBottom(5);
            cellm5.setPaddingTop(5);
            cellm5.setPaddingRight(25);
            cellm5.setPaddingLeft(10);
            cellm5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellm5.setBackgroundColor(WebColors.getRGBColor(color));
            if (i >= 14)
                table2.addCell(cellm5);
            else
                table.addCell(cellm5);

            // A trailing blank row of six cells is added to both tables. It adds to
            // getTotalHeight, which places the text under the table further down.
            for (int j = 0;j<6; j++){
                PdfPCell cell39 = new PdfPCell(getPhrase(""));
                cell39.setBorderWidth(0);
                cell39.setPadding(10);
                table.addCell(cell39);
                table2.addCell(cell39);
            }
            // This matches the i >= 14 routing of the rows, because i ends equal to the list size.
            if (ligneBonCommandes.size() >= 14) {
                // The first table is drawn from (0, 600), just under the heading written at y =
                // 610.
                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                // Whatever is written after this lands on the second page.
                document.newPage();
                // On the second page there is no header block, so table2 starts higher, at y =
                // 780.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                // The y coordinate is the bottom edge of table2. For example, a table 200 pt tall
                // gives y = 580.
                createMontantLetre(pdfWriter,bonCommande.getMontantTtc(),15,(int) (780 - table2.getTotalHeight()),"#757575");
                // The footer is drawn at y = 70 on the last page, whichever branch runs.
                footerInfoSociete(societe,color,0,70,pdfWriter);
            }else {
                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                // Same placement rule as the two-page branch, measured from the first table's top
                // at 600.
                createMontantLetre(pdfWriter,bonCommande.getMontantTtc(),15,(int) (600 - table.getTotalHeight()),"#757575");
                footerInfoSociete(societe,color,0,70,pdfWriter);
            }
            // Only reached when no exception occurred. On IOException or DocumentException the
            // trace is printed and the method returns normally, with the document left unclosed.
            document.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
