package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfUtiles {

    /**
     * Methode qui construction le pdf de la modèle revolution
     */
    public void pdfModeleRevolution(String color, String color2) {
        // Writes the document to pdf/modele.pdf under external storage, replacing any existing
        // file. Every block is placed at fixed page coordinates, with y measured up from the
        // bottom edge. Moving or resizing one block means checking the y positions of the blocks
        // next to it.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/modele.pdf");
        // This is a copy of A4 (595 x 842 points), so setting its background colour leaves the
        // shared PageSize.A4 constant unchanged. Every page of this document is filled with
        // #F5F5F5.
        Rectangle rectangle = new Rectangle(PageSize.A4);
        rectangle.setBackgroundColor(WebColors.getRGBColor("#F5F5F5"));
        Document document = new Document(rectangle);
        try {
            // getInstance must run before open() so the writer receives the document's content.
            // FileOutputStream throws FileNotFoundException, which is an IOException, when the pdf
            // folder does not exist. That exception is caught at the end of the method, and no
            // file is produced.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.left(0);
            document.right(0);
            // Direct content uses absolute page coordinates and ignores the document's margins and
            // flow. Every table here is drawn onto it through writeSelectedRows.
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            /*Informations Societe----------------------------------------------*/
            float UnitWidthInfo[] = {10};
            // A single column, so its relative width of 10 takes all 420 points. The top-left
            // corner is at x = 200, y = 820, which is 22 points below the top of an A4 page.
            PdfPTable hadaer = new PdfPTable(UnitWidthInfo);
            hadaer.setTotalWidth(420);
            PdfPCell c = new PdfPCell(getPhraseColor("societe denomination".toUpperCase(), 30, "#757575"));
            c.setBorderWidthTop(0);
            c.setBorderWidthRight(0);
            c.setBorderWidthLeft(0);
            // Only the bottom border is drawn, which underlines the company name.
            c.setBorderWidthBottom(1f);
            c.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
            c.setPadding(5);
            hadaer.addCell(c);
            hadaer.writeSelectedRows(0, -1, 200, 820, pdfWriter.getDirectContent());
            logo(document, 8, 5, 750);
            /*Table Head-----------------------------------------------------*/
            float UnitWidthTableHead[] = {3.5f, 3.5f, 3.5f};
            // The three relative widths are equal, so each column is 300 / 3 = 100 points wide.
            // The nine cells fill three rows: icons, then labels, then values, all in the same
            // column order. Each group must keep three cells, or the icon, label and value for one
            // column no longer line up.
            PdfPTable tableinfo = new PdfPTable(UnitWidthTableHead);
            tableinfo.setTotalWidth(300);
            File assignamnet = new File(Environment.getExternalStorageDirectory(), "assignment.png");
            File date = new File(Environment.getExternalStorageDirectory(), "today.png");
            File type = new File(Environment.getExternalStorageDirectory(), "work.png");
            PdfPCell infc = null;
            PdfPCell infc1 = null;
            PdfPCell infc2 = null;
            /*Body------------------------------------------------------------*/
            infc = new PdfPCell();
            // The icon is read from the root of external storage. If the file is missing,
            // Image.getInstance throws, the method jumps to the catch blocks, and nothing after
            // this point is drawn.
            Image ic = Image.getInstance(assignamnet.getAbsolutePath());
            // The image is scaled to 70 percent of its own size; for example, an image 48 units
            // wide is drawn 33.6 units wide.
            ic.scalePercent(70f);
            ic.setAlignment(Image.ALIGN_CENTER);
            infc.addElement(ic);
            infc.setBorder(Rectangle.NO_BORDER);
            infc.setPadding(10);
            infc.setHorizontalAlignment(Element.ALIGN_CENTER);
            // color is passed to WebColors.getRGBColor, so it has to be a value that method
            // accepts, such as "#RRGGBB". The same colour fills the info table, the detail header
            // row, the TTC row and the footer. color2 fills only the THT, TVA and REMISE rows.
            infc.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc);
            infc1 = new PdfPCell();
            ic = Image.getInstance(date.getAbsolutePath());
            ic.scalePercent(70f);
            ic.setAlignment(Image.ALIGN_CENTER);
            infc1.addElement(ic);
            infc1.setBorder(Rectangle.NO_BORDER);
            infc1.setPadding(10);
            infc1.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc1.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc1);
            infc2 = new PdfPCell();
            ic = Image.getInstance(type.getAbsolutePath());
            ic.scalePercent(70f);
            ic.setAlignment(Image.ALIGN_CENTER);
            infc2.addElement(ic);
            infc2.setBorder(Rectangle.NO_BORDER);
            infc2.setPadding(10);
            infc2.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc2.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc2);
            /*Body Header-------------------------------------------------------*/
            PdfPCell infc3 = new PdfPCell(
                    getPhraseBlac("Code Piece"));
            infc3.setBorder(Rectangle.NO_BORDER);
            infc3.setPadding(5);
            infc3.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc3.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc3);
            PdfPCell infc4 = new PdfPCell(
                    getPhraseBlac("DATE"));
            infc4.setBorder(Rectangle.NO_BORDER);
            infc4.setPadding(5);
            infc4.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc4.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc4);
            PdfPCell infc5 = new PdfPCell(
                    getPhraseBlac("TTC"));
            infc5.setBorder(Rectangle.NO_BORDER);
            infc5.setPadding(5);
            infc5.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc5.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc5);
            /*Body Data--------------------------------------------------------*/
            PdfPCell infc6 = new PdfPCell(
                    getPhraseBlac("N° : " + 14500));
            infc6.setBorder(Rectangle.NO_BORDER);
            infc6.setPadding(5);
            infc6.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc6.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc6);
            PdfPCell infc7 = new PdfPCell(
                    getPhraseBlac("16-03-2017"));
            infc7.setBorder(Rectangle.NO_BORDER);
            infc7.setPadding(5);
            infc7.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc7.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc7);
            PdfPCell infc8 = new PdfPCell(
                    getPhraseBlac("150 000 DA"));
            infc8.setBorder(Rectangle.NO_BORDER);
            infc8.setPadding(5);
            infc8.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc8.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc8);
            // x = 5 and y = 720 give the table's top-left corner, and the rows grow downwards from
            // there. The 300-point width ends at x = 305, which stays left of the client block
            // placed at x = 350 with the same top.
            tableinfo.writeSelectedRows(0, -1, 5f, 720, pdfWriter.getDirectContent());
            /*Piece n°*/
            createHaderLeft(cb, 5, 610, "Piece N°", 20);

            /*Info Client--------------------------------------------------------------------*/
            Tier tier = new Tier();
            tier.setNom_prenom("client");
            tier.setNumeroRegistre("client rc");
            tier.setNumeroFiscale("client nif");
            tier.setNumeroStatistique("client nis");
            tier.setAdresse("client adresse");
            tier.setArticleImposition("client article");
            // The client block shares the info table's top edge at y = 720 and sits to its right,
            // starting at x = 350.
            tierInfoTable(pdfWriter, tier, 350, 720);
            /*Table Detaille--------------------------------------------------*/
            PdfPTable table = new PdfPTable(
                    new float[]{1f, 5f, 3f, 1.5f, 3f, 3f, 3.5f});
            // The seven relative widths add up to 20, so with 597 points one unit is 29.85. That
            // gives N° 29.85, Désignation 149.25, Prix Unitaire, TVA and Remise 89.55 each, Q
            // 44.775 and Montant HT 104.475, which together make 597. writeSelectedRows needs this
            // total width; a table with no total width cannot be placed at an absolute position.
            table.setTotalWidth(597);
            /*cell header*/
            PdfPCell cell10 = new PdfPCell(getPhraseBlac("N°"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthRight(1f);
            cell10.setBorderWidthLeft(0f);
            cell10.setBorderWidthTop(0f);
            cell10.setBorderWidthBottom(0f);
            cell10.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell10.setPadding(10);
            cell10.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell10);
            PdfPCell cell12 = new PdfPCell(getPhraseBlac("Désignation"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthRight(1f);
            cell12.setBorderWidthLeft(0f);
            cell12.setBorderWidthTop(0f);
            cell12.setBorderWidthBottom(0f);
            cell12.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell12.setPadding(10);
            cell12.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell12);
            PdfPCell cell14 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell14.setBorderWidthRight(1f);
            cell14.setBorderWidthLeft(0f);
            cell14.setBorderWidthTop(0f);
            cell14.setBorderWidthBottom(0f);
            cell14.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell14.setPadding(10);
            cell14.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell14);
            PdfPCell cell16 = new PdfPCell(getPhraseBlac("Q"));
            cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell16.setBorderWidthRight(1f);
            cell16.setBorderWidthLeft(0f);
            cell16.setBorderWidthTop(0f);
            cell16.setBorderWidthBottom(0f);
            cell16.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell16.setPadding(10);
            cell16.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell16);
            PdfPCell cell18 = new PdfPCell(getPhraseBlac("TVA"));
            cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell18.setBorderWidthRight(1f);
            cell18.setBorderWidthLeft(0f);
            cell18.setBorderWidthTop(0f);
            cell18.setBorderWidthBottom(0f);
            cell18.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell18.setPadding(10);
            cell18.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell18);
            PdfPCell cell20 = new PdfPCell(getPhraseBlac("Remise"));
            cell20.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell20.setBorderWidthRight(1f);
            cell20.setBorderWidthLeft(0f);
            cell20.setBorderWidthTop(0f);
            cell20.setBorderWidthBottom(0f);
            cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell20.setPadding(10);
            cell20.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell20);
            PdfPCell cell22 = new PdfPCell(getPhraseBlac("Montant HT"));
            cell22.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell22.setBorderWidthRight(1f);
            cell22.setBorderWidthLeft(0f);
            cell22.setBorderWidthTop(0f);
            cell22.setBorderWidthBottom(0f);
            cell22.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            // A right padding of 25 matches the Montant HT cells on each line and the total
            // amounts below. This makes all the right-aligned amounts end on the same edge.
            cell22.setPaddingBottom(10);
            cell22.setPaddingTop(10);
            cell22.setPaddingRight(25);
            cell22.setPaddingLeft(10);
            cell22.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell22);
            /*-----------------------------------body---------------------------------------*/
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    PdfPCell cell1 = new PdfPCell(
                            getPhraseGree(String.valueOf(i + 1)));
                    cell1.setBorderWidthRight(1f);
                    cell1.setBorderWidthLeft(0f);
                    cell1.setBorderWidthTop(1f);
                    cell1.setBorderWidthBottom(0f);
                    cell1.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell1.setPadding(10);
                    table.addCell(cell1);
                    PdfPCell cell2 = new PdfPCell(
                            getPhraseGree("Gestion commerciale"));
                    cell2.setBorderWidthRight(1f);
                    cell2.setBorderWidthLeft(0f);
                    cell2.setBorderWidthTop(1f);
                    cell2.setBorderWidthBottom(0f);
                    cell2.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell2.setPadding(10);
                    table.addCell(cell2);
                    double montant = 50000;
                    PdfPCell cell333 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell333.setPadding(10);
                    cell333.setBorderWidthRight(1f);
                    cell333.setBorderWidthLeft(0f);
                    cell333.setBorderWidthTop(1f);
                    cell333.setBorderWidthBottom(0f);
                    cell333.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell333);
                    PdfPCell cell3 = new PdfPCell(
                            getPhraseGree("1"));
                    cell3.setPadding(10);
                    cell3.setBorderWidthRight(1f);
                    cell3.setBorderWidthLeft(0f);
                    cell3.setBorderWidthTop(1f);
                    cell3.setBorderWidthBottom(0f);
                    cell3.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell3);
                    PdfPCell cell4 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(19.0))));
                    cell4.setPadding(10);
                    cell4.setBorderWidthRight(1f);
                    cell4.setBorderWidthLeft(0f);
                    cell4.setBorderWidthTop(1f);
                    cell4.setBorderWidthBottom(0f);
                    cell4.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell4);
                    montant = 0;
                    PdfPCell cell5 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell5.setPadding(10);
                    cell5.setBorderWidthRight(1f);
                    cell5.setBorderWidthLeft(0f);
                    cell5.setBorderWidthTop(1f);
                    cell5.setBorderWidthBottom(0f);
                    cell5.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell5);
                    montant = 50000;
                    PdfPCell cell6 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell6.setBorderWidthRight(1f);
                    cell6.setBorderWidthLeft(0f);
                    cell6.setBorderWidthTop(1f);
                    cell6.setBorderWidthBottom(0f);
                    cell6.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell6.setPaddingBottom(10);
                    cell6.setPaddingTop(10);
                    cell6.setPaddingRight(25);
                    cell6.setPaddingLeft(10);
                    // Only the Montant HT column gets this light grey fill on the body lines.
                    cell6.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
                    table.addCell(cell6);
                } else if (i == 1) {
                    PdfPCell cell7 = new PdfPCell(
                            getPhraseGree(String.valueOf(i + 1)));
                    cell7.setBorderWidthRight(1f);
                    cell7.setBorderWidthLeft(0f);
                    cell7.setBorderWidthTop(1f);
                    cell7.setBorderWidthBottom(1f);
                    cell7.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell7.setPadding(10);
                    table.addCell(cell7);
                    PdfPCell cell21 = new PdfPCell(
                            getPhraseGree("Gestion commerciale"));
                    cell21.setBorderWidthRight(1f);
                    cell21.setBorderWidthLeft(0f);
                    cell21.setBorderWidthTop(1f);
                    cell21.setBorderWidthBottom(1f);
                    cell21.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell21.setPadding(10);
                    table.addCell(cell21);
                    double montant = 50000;
                    PdfPCell cell9 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell9.setPadding(10);
                    cell9.setBorderWidthRight(1f);
                    cell9.setBorderWidthLeft(0f);
                    cell9.setBorderWidthTop(1f);
                    cell9.setBorderWidthBottom(1f);
                    cell9.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell9);
                    PdfPCell cell8 = new PdfPCell(
                            getPhraseGree("1"));
                    cell8.setPadding(10);
                    cell8.setBorderWidthRight(1f);
                    cell8.setBorderWidthLeft(0f);
                    cell8.setBorderWidthTop(1f);
                    cell8.setBorderWidthBottom(1f);
                    cell8.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell8);
                    PdfPCell cell23 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(19.0))));
                    cell23.setPadding(10);
                    cell23.setBorderWidthRight(1f);
                    cell23.setBorderWidthLeft(0f);
                    cell23.setBorderWidthTop(1f);
                    cell23.setBorderWidthBottom(1f);
                    cell23.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell23);
                    montant = 0;
                    PdfPCell cell11 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell11.setPadding(10);
                    cell11.setBorderWidthRight(1f);
                    cell11.setBorderWidthLeft(0f);
                    cell11.setBorderWidthTop(1f);
                    cell11.setBorderWidthBottom(1f);
                    cell11.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell11);
                    montant = 50000;
                    PdfPCell cell25 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell25.setBorderWidthRight(1f);
                    cell25.setBorderWidthLeft(0f);
                    cell25.setBorderWidthTop(1f);
                    cell25.setBorderWidthBottom(1f);
                    cell25.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell25.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell25.setPaddingBottom(10);
                    cell25.setPaddingTop(10);
                    cell25.setPaddingRight(25);
                    cell25.setPaddingLeft(10);
                    cell25.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
                    table.addCell(cell25);
                } else {
                    PdfPCell cell26 = new PdfPCell(
                            getPhraseGree(String.valueOf(i + 1)));
                    cell26.setBorderWidthRight(1f);
                    cell26.setBorderWidthLeft(0f);
                    cell26.setBorderWidthTop(0f);
                    cell26.setBorderWidthBottom(1f);
                    cell26.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell26.setPadding(10);
                    table.addCell(cell26);
                    PdfPCell cell17 = new PdfPCell(
                            getPhraseGree("Gestion commerciale"));
                    cell17.setBorderWidthRight(1f);
                    cell17.setBorderWidthLeft(0f);
                    cell17.setBorderWidthTop(0f);
                    cell17.setBorderWidthBottom(1f);
                    cell17.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell17.setPadding(10);
                    table.addCell(cell17);
                    double montant = 50000;
                    PdfPCell cell28 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell28.setPadding(10);
                    cell28.setBorderWidthRight(1f);
                    cell28.setBorderWidthLeft(0f);
                    cell28.setBorderWidthTop(0f);
                    cell28.setBorderWidthBottom(1f);
                    cell28.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell28);
                    PdfPCell cell19 = new PdfPCell(
                            getPhraseGree("1"));
                    cell19.setPadding(10);
                    cell19.setBorderWidthRight(1f);
                    cell19.setBorderWidthLeft(0f);
                    cell19.setBorderWidthTop(0f);
                    cell19.setBorderWidthBottom(1f);
                    cell19.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell19);
                    PdfPCell cell30 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(19.0))));
                    cell30.setPadding(10);
                    cell30.setBorderWidthRight(1f);
                    cell30.setBorderWidthLeft(0f);
                    cell30.setBorderWidthTop(0f);
                    cell30.setBorderWidthBottom(1f);
                    cell30.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell30);
                    montant = 0;
                    PdfPCell cell13 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell13.setPadding(10);
                    cell13.setBorderWidthRight(1f);
                    cell13.setBorderWidthLeft(0f);
                    cell13.setBorderWidthTop(0f);
                    cell13.setBorderWidthBottom(1f);
                    cell13.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    table.addCell(cell13);
                    montant = 50000;
                    PdfPCell cell24 = new PdfPCell(
                            getPhraseGree(PresentationUtils.formatDouble(Double.valueOf(montant))));
                    cell24.setBorderWidthRight(1f);
                    cell24.setBorderWidthLeft(0f);
                    cell24.setBorderWidthTop(0f);
                    cell24.setBorderWidthBottom(1f);
                    cell24.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                    cell24.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell24.setPaddingBottom(10);
                    cell24.setPaddingTop(10);
                    cell24.setPaddingRight(25);
                    cell24.setPaddingLeft(10);
                    cell24.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
                    table.addCell(cell24);
                }
            }
            // Each summary row is five blank cells, then a label and an amount, so the label falls
            // under Remise and the amount under Montant HT. PdfPTable does not draw an incomplete
            // row, so every block added from here on must keep the total cell count a multiple of
            // seven.
            for (int i = 0; i < 5; i++) {
                PdfPCell cellTable22 = new PdfPCell(
                        getPhrase(""));
                cellTable22.setBorderWidth(0);
                // These cells have no text, so their height comes only from the 10-point padding.
                cellTable22.setPadding(10);
                table.addCell(cellTable22);
            }
            /*header THT*/
            PdfPCell tvaHeader2 = new PdfPCell(getPhrase("THT"));
            // The THT, TVA and REMISE rows all use the same layout. The label is right-aligned in
            // the Remise column, and the amount is right-aligned with a right padding of 25 in the
            // Montant HT column.
            tvaHeader2.setBorderWidth(0);
            tvaHeader2.setPaddingLeft(10);
            tvaHeader2.setPaddingRight(10);
            tvaHeader2.setPaddingBottom(5);
            tvaHeader2.setPaddingTop(5);
            tvaHeader2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tvaHeader2.setBackgroundColor(WebColors.getRGBColor(color2));
            table.addCell(tvaHeader2);
            double montant = 50000;
            PdfPCell cell27 = new PdfPCell(
                    getPhrase(PresentationUtils.formatDouble(Double.valueOf(montant))));
            cell27.setBorderWidth(0);
            cell27.setPaddingBottom(5);
            cell27.setPaddingTop(5);
            cell27.setPaddingRight(25);
            cell27.setPaddingLeft(10);
            cell27.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell27.setBackgroundColor(WebColors.getRGBColor(color2));
            table.addCell(cell27);
            /*Vide*/
            PdfPCell cellTable20 = new PdfPCell(getPhrase(" "));
            cellTable20.setBorderWidth(0);
            cellTable20.setPaddingLeft(10);
            cellTable20.setPaddingRight(10);
            cellTable20.setPaddingBottom(5);
            cellTable20.setPaddingTop(5);
            table.addCell(cellTable20);
            PdfPCell cellTable21 = new PdfPCell(getPhrase(" "));
            cellTable21.setBorderWidth(0);
            cellTable21.setPaddingLeft(10);
            cellTable21.setPaddingRight(10);
            cellTable21.setPaddingBottom(5);
            cellTable21.setPaddingTop(5);
            table.addCell(cellTable21);
            PdfPCell cellTable23 = new PdfPCell(getPhrase(" "));
            cellTable23.setBorderWidth(0);
            cellTable23.setPaddingLeft(10);
            cellTable23.setPaddingRight(10);
            cellTable23.setPaddingBottom(5);
            cellTable23.setPaddingTop(5);
            table.addCell(cellTable23);
            PdfPCell cellTable24 = new PdfPCell(getPhrase(" "));
            cellTable24.setBorderWidth(0);
            cellTable24.setPaddingLeft(10);
            cellTable24.setPaddingRight(10);
            cellTable24.setPaddingBottom(5);
            cellTable24.setPaddingTop(5);
            table.addCell(cellTable24);
            PdfPCell cellTable25 = new PdfPCell(getPhrase(" "));
            cellTable25.setBorderWidth(0);
            cellTable25.setPaddingLeft(10);
            cellTable25.setPaddingRight(10);
            cellTable25.setPaddingBottom(5);
            cellTable25.setPaddingTop(5);
            table.addCell(cellTable25);
            /*header tva*/
            PdfPCell tvaHeader = new PdfPCell(getPhrase("TVA"));
            tvaHeader.setBorderWidth(0);
            tvaHeader.setPaddingLeft(10);
            tvaHeader.setPaddingRight(10);
            tvaHeader.setPaddingBottom(5);
            tvaHeader.setPaddingTop(5);
            tvaHeader.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tvaHeader.setBackgroundColor(WebColors.getRGBColor(color2));
            table.addCell(tvaHeader);
            montant = 10000;
            PdfPCell cell29 = new PdfPCell(
                    getPhrase(PresentationUtils.formatDouble(Double.valueOf(montant))));
            cell29.setBorderWidth(0);
            cell29.setPaddingBottom(5);
            cell29.setPaddingTop(5);
            cell29.setPaddingRight(25);
            cell29.setPaddingLeft(10);
            cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell29.setBackgroundColor(WebColors.getRGBColor(color2));
            table.addCell(cell29);
            /*Vide*/
            PdfPCell cellTable11 = new PdfPCell(getPhrase(" "));
            cellTable11.setBorderWidth(0);
            cellTable11.setPaddingLeft(10);
            cellTable11.setPaddingRight(10);
            cellTable11.setPaddingBottom(5);
            cellTable11.setPaddingTop(5);
            table.addCell(cellTable11);
            PdfPCell cellTable12 = new PdfPCell(getPhrase(" "));
            cellTable12.setBorderWidth(0);
            cellTable12.setPaddingLeft(10);
            cellTable12.setPaddingRight(10);
            cellTable12.setPaddingBottom(5);
            cellTable12.setPaddingTop(5);
            table.addCell(cellTable12);
            PdfPCell cellTable13 = new PdfPCell(getPhrase(" "));
            cellTable13.setBorderWidth(0);
            cellTable13.setPaddingLeft(10);
            cellTable13.setPaddingRight(10);
            cellTable13.setPaddingBottom(5);
            cellTable13.setPaddingTop(5);
            table.addCell(cellTable13);
            PdfPCell cellTable14 = new PdfPCell(getPhrase(" "));
            cellTable14.setBorderWidth(0);
            cellTable14.setPaddingLeft(10);
            cellTable14.setPaddingRight(10);
            cellTable14.setPaddingBottom(5);
            cellTable14.setPaddingTop(5);
            table.addCell(cellTable14);
            PdfPCell cellTable15 = new PdfPCell(getPhrase(" "));
            cellTable15.setBorderWidth(0);
            cellTable15.setPaddingLeft(10);
            cellTable15.setPaddingRight(10);
            cellTable15.setPaddingBottom(5);
            cellTable15.setPaddingTop(5);
            table.addCell(cellTable15);
            /*heder remise*/
            PdfPCell headerRemise = new PdfPCell(getPhrase("REMISE"));
            headerRemise.setBorderWidth(0);
            headerRemise.setPaddingLeft(10);
            headerRemise.setPaddingRight(10);
            headerRemise.setPaddingBottom(5);
            headerRemise.setPaddingTop(5);
            headerRemise.setHorizontalAlignment(Element.ALIGN_RIGHT);
            headerRemise.setBackgroundColor(WebColors.getRGBColor(color2));
            table.addCell(headerRemise);
            montant = 400;
            PdfPCell cell31 = new PdfPCell(
                    getPhrase(PresentationUtils.formatDouble(Double.valueOf(montant))));
            cell31.setBorderWidth(0);
            cell31.setPaddingBottom(5);
            cell31.setPaddingTop(5);
            cell31.setPaddingRight(25);
            cell31.setPaddingLeft(10);
            cell31.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell31.setBackgroundColor(WebColors.getRGBColor(color2));
            table.addCell(cell31);
            /*Vide*/
            PdfPCell cellTable1 = new PdfPCell(getPhrase(" "));
            cellTable1.setBorderWidth(0);
            cellTable1.setPaddingLeft(10);
            cellTable1.setPaddingRight(10);
            cellTable1.setPaddingBottom(5);
            cellTable1.setPaddingTop(5);
            table.addCell(cellTable1);
            PdfPCell cellTable2 = new PdfPCell(getPhrase(" "));
            cellTable2.setBorderWidth(0);
            cellTable2.setPaddingLeft(10);
            cellTable2.setPaddingRight(10);
            cellTable2.setPaddingBottom(5);
            cellTable2.setPaddingTop(5);
            table.addCell(cellTable2);
            PdfPCell cellTable3 = new PdfPCell(getPhrase(" "));
            cellTable3.setBorderWidth(0);
            cellTable3.setPaddingLeft(10);
            cellTable3.setPaddingRight(10);
            cellTable3.setPaddingBottom(5);
            cellTable3.setPaddingTop(5);
            table.addCell(cellTable3);
            PdfPCell cellTable4 = new PdfPCell(getPhrase(" "));
            cellTable4.setBorderWidth(0);
            cellTable4.setPaddingLeft(10);
            cellTable4.setPaddingRight(10);
            cellTable4.setPaddingBottom(5);
            cellTable4.setPaddingTop(5);
            table.addCell(cellTable4);
            PdfPCell cellTable5 = new PdfPCell(getPhrase(" "));
            cellTable5.setBorderWidth(0);
            cellTable5.setPaddingLeft(10);
            cellTable5.setPaddingRight(10);
            cellTable5.setPaddingBottom(5);
            cellTable5.setPaddingTop(5);
            table.addCell(cellTable5);
            /*header TTC*/
            PdfPCell headerTTC = new PdfPCell(getPhraseBlac("TTC"));
            headerTTC.setBorderWidth(0);
            headerTTC.setPaddingLeft(10);
            headerTTC.setPaddingRight(10);
            headerTTC.setPaddingBottom(5);
            headerTTC.setPaddingTop(5);
            headerTTC.setBackgroundColor(WebColors.getRGBColor(color));
            headerTTC.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(headerTTC);
            montant = 60000;
            PdfPCell cellT = new PdfPCell(
                    getPhraseBlac(PresentationUtils.formatDouble(Double.valueOf(montant))));
            cellT.setBorderWidth(0);
            cellT.setPaddingBottom(5);
            cellT.setPaddingTop(5);
            cellT.setPaddingRight(25);
            cellT.setPaddingLeft(10);
            cellT.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellT.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cellT);
            /*Vide*/
            for (int i = 0; i < 7; i++) {
                PdfPCell cellTable6 = new PdfPCell(getPhrase(""));
                cellTable6.setBorderWidth(0);
                cellTable6.setPadding(5);
                table.addCell(cellTable6);
            }
            // The whole detail table is drawn from x = 0 with its top edge at y = 600, below the
            // info and client blocks.
            table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
            /*Montant en Letre*/
            createMontantLetre(pdfWriter, Double.valueOf(1000000.0), 15, (int) (600 - table.getTotalHeight()), "#757575");
            /*footer info societe*/
            Societe societe = new Societe();
            societe.setTelephone("+213(0) 00 00 00 00");
            societe.setEmail("contact@societe.example");
            societe.setAdresse("12 rue Exemple");
            footerInfoSociete(societe, color, 0, 70, pdfWriter);
            /*fermer le pdf*/
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
