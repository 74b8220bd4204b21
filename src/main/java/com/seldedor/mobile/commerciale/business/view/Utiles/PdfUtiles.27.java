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
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds a fixed sample PDF laid out with absolute coordinates. PDF y values count upward from the
 * bottom edge of the page, so larger y means higher on the page.
 */
public class PdfUtiles {

    private static Parametre p = null;

    // Lays out the retail sample document: header, address blocks, item table, totals and footer.
    public void pdfRetail(String color_hader , String color_table){
        // Writes to a fixed file under external storage and replaces any earlier output.
        // FileOutputStream does not create the "pdf" directory. If that directory is missing,
        // opening the stream throws FileNotFoundException, which the IOException handler prints.
        File pdfFolder = new File(Environment.getExternalStorageDirectory(), "pdf/modele.pdf");
        // A4 is 595 x 842 points. Every coordinate below is on that scale, with x from 0 at the
        // left edge.
        Document document = new Document(PageSize.A4);

        try {
            // The writer must be bound to the document before open. Content written through
            // getDirectContent only works between open and close.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFolder));
            document.open();

            // Everything on this page is placed with writeSelectedRows or the direct content, at
            // absolute positions, so these margins do not move any of it.
            document.setMargins(2,2,2,2);
            PdfContentByte cb=pdfWriter.getDirectContent();
            // Runs before the first createHaderRight or createHaderLeft call, which draw text on
            // cb.
            initializeFonts();


            //table header entreprise
            PdfPTable tableheder = new PdfPTable(new float[] {10});
            // writeSelectedRows and getTotalHeight need a total width. Without it the table cannot
            // be laid out at an absolute position. A width of 597 placed at x = 0 spans the full
            // 595-point page width.
            tableheder.setTotalWidth(597);

            PdfPCell cellheder = new PdfPCell(getPhrase(" ",25));
            cellheder.setBorderWidth(0f);
            cellheder.setPadding(80);
            // The argument must be a colour string that WebColors understands, like the "#263238"
            // used elsewhere in this method.
            cellheder.setBackgroundColor(WebColors.getRGBColor(color_hader));
            tableheder.addCell(cellheder);

            // Rows 0 to -1 means all rows. The band's top edge is at y = 850, above the 842-point
            // page top, so it is clipped at the top.
            tableheder.writeSelectedRows(0,-1,0,850, pdfWriter.getDirectContent());

            /**text hader */
            createHaderRight(cb, 575, 800, "societe denomination".toUpperCase(),30,"#FFFFFF");

            if(p.getValeur().equals("EU")){
                createHaderRight(cb, 430, 780, "RCS :",8,"#FFFFFF");
                createHaderRight(cb, 430, 770, "SIRET :",8,"#FFFFFF");
                createHaderRight(cb, 430, 760, "SIREN :",8,"#FFFFFF");
                createHaderRight(cb, 430, 740, "TVA UE :",8,"#FFFFFF");
            }else {
                createHaderRight(cb, 430, 780, "RC :",8,"#FFFFFF");
                createHaderRight(cb, 430, 770, "NIF :",8,"#FFFFFF");
                createHaderRight(cb, 430, 760, "NIS :",8,"#FFFFFF");
                createHaderRight(cb, 430, 740, "ART :",8,"#FFFFFF");
            }

            createHaderRight(cb, 430, 750, "RIB :",8,"#FFFFFF");
            createHaderRight(cb, 430, 730, "Banque :",8,"#FFFFFF");
            createHaderRight(cb, 430, 720, "Tel :",8,"#FFFFFF");
            createHaderRight(cb, 430, 710, "Mob :",8,"#FFFFFF");
            createHaderRight(cb, 430, 700, "Fax :",8,"#FFFFFF");
            createHaderRight(cb, 430, 690, "Email :",8,"#FFFFFF");
            createHaderRight(cb, 430, 680, "Site web :",8,"#FFFFFF");

            // These value lines sit in the same rows as the labels above. Changing one column's y
            // values without the other misaligns label and value.
            createHaderRight(cb, 575, 780, "societe rc",8,"#FFFFFF");
            createHaderRight(cb, 575, 770, "societe nif",8,"#FFFFFF");
            createHaderRight(cb, 575, 760, "societe nis",8,"#FFFFFF");
            createHaderRight(cb, 575, 750, "societe rib",8,"#FFFFFF");
            createHaderRight(cb, 575, 740, "societe article",8,"#FFFFFF");
            createHaderRight(cb, 575, 730, "societe compte",8,"#FFFFFF");
            createHaderRight(cb, 575, 720, "societe téléphone",8,"#FFFFFF");
            createHaderRight(cb, 575, 710, "societe portable",8,"#FFFFFF");
            createHaderRight(cb, 575, 700, "societe fax",8,"#FFFFFF");
            createHaderRight(cb, 575, 690, "societe email",8,"#FFFFFF");
            createHaderRight(cb, 575, 680, "societe site",8,"#FFFFFF");

            /**text client */
            createHaderLeft(cb,10, 780, "Client Nom",8,"#FFFFFF");
            // Client block on the left at x = 10. It uses the same 10-point row spacing and the
            // same parameter check as the company labels.
            if(p.getValeur().equals("EU")){
                createHaderLeft(cb,10, 770, "RCS : Client rcs",8,"#FFFFFF");
                createHaderLeft(cb, 10, 760, "TVA UE : Client tva ue",8,"#FFFFFF");
                createHaderLeft(cb, 10, 750, "SIRET : Client siret",8,"#FFFFFF");
                createHaderLeft(cb, 10, 740, "SIREN : Client riren",8,"#FFFFFF");
            }else {
                createHaderLeft(cb,10, 770, "RC : Client rc",8,"#FFFFFF");
                createHaderLeft(cb, 10, 760, "ART : Client article",8,"#FFFFFF");
                createHaderLeft(cb, 10, 750, "NIF : Client nif",8,"#FFFFFF");
                createHaderLeft(cb, 10, 740, "NIS : Client nis",8,"#FFFFFF");
            }

            // The date and document code use larger font sizes (12 and 23). They sit below the
            // client lines, still inside the header band.
            createHaderLeft(cb, 10, 710, "Ville le 24-06-2017",12,"#FFFFFF");
            createHaderLeft(cb, 10,680, "CODE Piece",23,"#FFFFFF");




            //table header
            PdfPTable tableheaderX = new PdfPTable(new float[] {1,5,3,2,3,3,3});
            // Relative column widths 1,5,3,2,3,3,3 add up to 20, so one unit is 597 / 20 = 29.85
            // points. For example, Désignation is 5 x 29.85 = 149.25 points and N° is 29.85
            // points.
            tableheaderX.setTotalWidth(597);

            PdfPTable tableheaderY = new PdfPTable(new float[] {1,5,3,2,3,3,3});
            tableheaderY.setTotalWidth(597);

            // The first seven cells fill the header row of tableheaderX. Cells are placed left to
            // right and wrap every seven, so every row below must also supply exactly seven cells.
            PdfPCell cellNumero = new PdfPCell(getPhraseBlac("N°"));
            cellNumero.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellNumero.setBorderWidth(0f);
            cellNumero.setPadding(10f);
            cellNumero.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableheaderX.addCell(cellNumero);

            PdfPCell cellDesignation = new PdfPCell(getPhraseBlac("Désignation"));
            cellDesignation.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellDesignation.setBorderWidth(0f);
            cellDesignation.setPadding(10f);
            cellDesignation.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableheaderX.addCell(cellDesignation);

            PdfPCell cellPrix = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cellPrix.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellPrix.setBorderWidth(0f);
            cellPrix.setPadding(10f);
            cellPrix.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableheaderX.addCell(cellPrix);

            PdfPCell cellQuantite = new PdfPCell(getPhraseBlac("Q"));
            cellQuantite.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellQuantite.setBorderWidth(0f);
            cellQuantite.setPadding(10f);
            cellQuantite.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableheaderX.addCell(cellQuantite);

            PdfPCell cellTVA = new PdfPCell(getPhraseBlac("TVA"));
            cellTVA.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellTVA.setBorderWidth(0f);
            cellTVA.setPadding(10f);
            cellTVA.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableheaderX.addCell(cellTVA);

            PdfPCell cellRemise = new PdfPCell(getPhraseBlac("Remise"));
            cellRemise.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellRemise.setBorderWidth(0f);
            cellRemise.setPadding(10f);
            cellRemise.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableheaderX.addCell(cellRemise);

            PdfPCell cellMontantHT = new PdfPCell(getPhraseBlac("Montant HT"));
            // Right alignment with 25 points of right padding matches the amount cells in each
            // item row and totals row, so the figures line up under this heading.
            cellMontantHT.setHorizontalAlignment(Element.ALIGN_RIGHT);;
            cellMontantHT.setBorderWidth(0f);
            cellMontantHT.setPaddingBottom(10f);
            cellMontantHT.setPaddingTop(10f);
            cellMontantHT.setPaddingRight(25f);
            cellMontantHT.setPaddingLeft(10f);
            cellMontantHT.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableheaderX.addCell(cellMontantHT);

            PdfPCell cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0f);
            tableheaderY.addCell(cell);
            tableheaderY.addCell(cell);
            tableheaderY.addCell(cell);
            tableheaderY.addCell(cell);
            tableheaderY.addCell(cell);
            tableheaderY.addCell(cell);
            tableheaderY.addCell(cell);


            tableheaderX.setHeaderRows(1);
            tableheaderY.setHeaderRows(1);

            //colone table
            PdfPCell cellFormatColone1 = new PdfPCell(getPhraseGree("1"));
            cellFormatColone1.setBorderWidthRight(1f);
            cellFormatColone1.setBorderWidthLeft(0f);
            cellFormatColone1.setBorderWidthTop(1f);
            cellFormatColone1.setBorderWidthBottom(0f);
            cellFormatColone1.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone1.setPadding(10f);
            cellFormatColone1.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone1);

            PdfPCell cellFormatColone2 = new PdfPCell(getPhrase("Gestion commerciale"));
            cellFormatColone2.setBorderWidthRight(1f);
            cellFormatColone2.setBorderWidthLeft(0f);
            cellFormatColone2.setBorderWidthTop(1f);
            cellFormatColone2.setBorderWidthBottom(0f);
            cellFormatColone2.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone2.setPadding(10f);
            cellFormatColone2.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone2);

            // Amounts go through PresentationUtils.formatDouble, so the displayed format comes
            // from that helper, not from this method. The figures are fixed sample values.
            PdfPCell cellFormatColone3 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(50000.00)));
            cellFormatColone3.setPadding(10f);
            cellFormatColone3.setBorderWidthRight(1f);
            cellFormatColone3.setBorderWidthLeft(0f);
            cellFormatColone3.setBorderWidthTop(1f);
            cellFormatColone3.setBorderWidthBottom(0f);
            cellFormatColone3.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone3.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone3);

            PdfPCell cellFormatColone4 = new PdfPCell(getPhraseGree("1"));
            cellFormatColone4.setPadding(10f);
            cellFormatColone4.setBorderWidthRight(1f);
            cellFormatColone4.setBorderWidthLeft(0f);
            cellFormatColone4.setBorderWidthTop(1f);
            cellFormatColone4.setBorderWidthBottom(0f);
            cellFormatColone4.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone4.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone4);

            PdfPCell cellFormatColone5 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(19.00)));
            cellFormatColone5.setPadding(10f);
            cellFormatColone5.setBorderWidthRight(1f);
            cellFormatColone5.setBorderWidthLeft(0f);
            cellFormatColone5.setBorderWidthTop(1f);
            cellFormatColone5.setBorderWidthBottom(0f);
            cellFormatColone5.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone5.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone5);

            PdfPCell cellFormatColone6 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(0.00)));
            cellFormatColone6.setPadding(10f);
            cellFormatColone6.setBorderWidthRight(1f);
            cellFormatColone6.setBorderWidthLeft(0f);
            cellFormatColone6.setBorderWidthTop(1f);
            cellFormatColone6.setBorderWidthBottom(0f);
            cellFormatColone6.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone6.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone6);

            PdfPCell cellFormatColone7 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(50000.00)));
            cellFormatColone7.setBorderWidthRight(1f);
            cellFormatColone7.setBorderWidthLeft(0f);
            cellFormatColone7.setBorderWidthTop(1f);
            cellFormatColone7.setBorderWidthBottom(0f);
            cellFormatColone7.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            // This cell uses right alignment with separate paddings, unlike the other six. This
            // keeps it aligned with the Montant HT heading.
            cellFormatColone7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFormatColone7.setPaddingBottom(10f);
            cellFormatColone7.setPaddingTop(10f);
            cellFormatColone7.setPaddingRight(25f);
            cellFormatColone7.setPaddingLeft(10f);
            cellFormatColone7.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone7);

            //colone 2
            PdfPCell cellFormatColone01 = new PdfPCell(getPhraseGree("2"));
            cellFormatColone01.setBorderWidthRight(1f);
            cellFormatColone01.setBorderWidthLeft(0f);
            cellFormatColone01.setBorderWidthTop(1f);
            cellFormatColone01.setBorderWidthBottom(1f);
            cellFormatColone01.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone01.setPadding(10f);
            cellFormatColone01.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone01);

            PdfPCell cellFormatColone02 = new PdfPCell(getPhrase("Gestion commerciale"));
            cellFormatColone02.setBorderWidthRight(1f);
            cellFormatColone02.setBorderWidthLeft(0f);
            cellFormatColone02.setBorderWidthTop(1f);
            cellFormatColone02.setBorderWidthBottom(1f);
            cellFormatColone02.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone02.setPadding(10f);
            cellFormatColone02.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone02);

            PdfPCell cellFormatColone03 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(50000.00)));
            cellFormatColone03.setPadding(10f);
            cellFormatColone03.setBorderWidthRight(1f);
            cellFormatColone03.setBorderWidthLeft(0f);
            cellFormatColone03.setBorderWidthTop(1f);
            cellFormatColone03.setBorderWidthBottom(1f);
            cellFormatColone03.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone03.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone03);

            PdfPCell cellFormatColone04 = new PdfPCell(getPhraseGree("1"));
            cellFormatColone04.setPadding(10f);
            cellFormatColone04.setBorderWidthRight(1f);
            cellFormatColone04.setBorderWidthLeft(0f);
            cellFormatColone04.setBorderWidthTop(1f);
            cellFormatColone04.setBorderWidthBottom(1f);
            cellFormatColone04.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone04.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone04);

            PdfPCell cellFormatColone05 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(19.00)));
            cellFormatColone05.setPadding(10f);
            cellFormatColone05.setBorderWidthRight(1f);
            cellFormatColone05.setBorderWidthLeft(0f);
            cellFormatColone05.setBorderWidthTop(1f);
            cellFormatColone05.setBorderWidthBottom(1f);
            cellFormatColone05.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone05.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone05);

            PdfPCell cellFormatColone06 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(0.00)));
            cellFormatColone06.setPadding(10f);
            cellFormatColone06.setBorderWidthRight(1f);
            cellFormatColone06.setBorderWidthLeft(0f);
            cellFormatColone06.setBorderWidthTop(1f);
            cellFormatColone06.setBorderWidthBottom(1f);
            cellFormatColone06.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone06.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone06);

            PdfPCell cellFormatColone07 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(50000.00)));
            cellFormatColone07.setBorderWidthRight(1f);
            cellFormatColone07.setBorderWidthLeft(0f);
            cellFormatColone07.setBorderWidthTop(1f);
            cellFormatColone07.setBorderWidthBottom(1f);
            cellFormatColone07.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone07.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFormatColone07.setPaddingBottom(10f);
            cellFormatColone07.setPaddingTop(10f);
            cellFormatColone07.setPaddingRight(25f);
            cellFormatColone07.setPaddingLeft(10f);
            cellFormatColone07.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone07);

            //colone 3
            PdfPCell cellFormatColone001 = new PdfPCell(getPhraseGree("3"));
            cellFormatColone001.setBorderWidthRight(1f);
            cellFormatColone001.setBorderWidthLeft(0f);
            cellFormatColone001.setBorderWidthTop(0f);
            cellFormatColone001.setBorderWidthBottom(1f);
            cellFormatColone001.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone001.setPadding(10f);
            cellFormatColone001.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone001);

            PdfPCell cellFormatColone002 = new PdfPCell(getPhrase("Gestion commerciale"));
            cellFormatColone002.setBorderWidthRight(1f);
            cellFormatColone002.setBorderWidthLeft(0f);
            cellFormatColone002.setBorderWidthTop(0f);
            cellFormatColone002.setBorderWidthBottom(1f);
            cellFormatColone002.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone002.setPadding(10f);
            cellFormatColone002.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone002);

            PdfPCell cellFormatColone003 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(50000.00)));
            cellFormatColone003.setPadding(10f);
            cellFormatColone003.setBorderWidthRight(1f);
            cellFormatColone003.setBorderWidthLeft(0f);
            cellFormatColone003.setBorderWidthTop(0f);
            cellFormatColone003.setBorderWidthBottom(1f);
            cellFormatColone003.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone003.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone003);

            PdfPCell cellFormatColone004 = new PdfPCell(getPhraseGree("1"));
            cellFormatColone004.setPadding(10f);
            cellFormatColone004.setBorderWidthRight(1f);
            cellFormatColone004.setBorderWidthLeft(0f);
            cellFormatColone004.setBorderWidthTop(0f);
            cellFormatColone004.setBorderWidthBottom(1f);
            cellFormatColone004.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone004.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone004);

            PdfPCell cellFormatColone005 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(19.00)));
            cellFormatColone005.setPadding(10f);
            cellFormatColone005.setBorderWidthRight(1f);
            cellFormatColone005.setBorderWidthLeft(0f);
            cellFormatColone005.setBorderWidthTop(0f);
            cellFormatColone005.setBorderWidthBottom(1f);
            cellFormatColone005.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone005.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone005);

            PdfPCell cellFormatColone006 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(0.00)));
            cellFormatColone006.setPadding(10f);
            cellFormatColone006.setBorderWidthRight(1f);
            cellFormatColone006.setBorderWidthLeft(0f);
            cellFormatColone006.setBorderWidthTop(0f);
            cellFormatColone006.setBorderWidthBottom(1f);
            cellFormatColone006.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone006.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone006);

            PdfPCell cellFormatColone007 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(50000.00)));
            cellFormatColone007.setBorderWidthRight(1f);
            cellFormatColone007.setBorderWidthLeft(0f);
            cellFormatColone007.setBorderWidthTop(0f);
            cellFormatColone007.setBorderWidthBottom(1f);
            cellFormatColone007.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone007.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFormatColone007.setPaddingBottom(10f);
            cellFormatColone007.setPaddingTop(10f);
            cellFormatColone007.setPaddingRight(25f);
            cellFormatColone007.setPaddingLeft(10f);
            cellFormatColone007.setBackgroundColor(WebColors.getRGBColor(color_table));
            tableheaderX.addCell(cellFormatColone007);

            //colone 4
            PdfPCell cellFormatColone0001 = new PdfPCell(getPhraseGree("4"));
            cellFormatColone0001.setBorderWidthRight(1f);
            cellFormatColone0001.setBorderWidthLeft(0f);
            cellFormatColone0001.setBorderWidthTop(0f);
            cellFormatColone0001.setBorderWidthBottom(1f);
            cellFormatColone0001.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone0001.setPadding(10f);
            cellFormatColone0001.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone0001);

            PdfPCell cellFormatColone0002= new PdfPCell(getPhrase("Gestion commerciale"));
            cellFormatColone0002.setBorderWidthRight(1f);
            cellFormatColone0002.setBorderWidthLeft(0f);
            cellFormatColone0002.setBorderWidthTop(0f);
            cellFormatColone0002.setBorderWidthBottom(1f);
            cellFormatColone0002.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone0002.setPadding(10f);
            cellFormatColone0002.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone0002);

            PdfPCell cellFormatColone0003 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(50000.00)));
            cellFormatColone0003.setPadding(10f);
            cellFormatColone0003.setBorderWidthRight(1f);
            cellFormatColone0003.setBorderWidthLeft(0f);
            cellFormatColone0003.setBorderWidthTop(0f);
            cellFormatColone0003.setBorderWidthBottom(1f);
            cellFormatColone0003.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone0003.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone0003);

            PdfPCell cellFormatColone0004 = new PdfPCell(getPhraseGree("1"));
            cellFormatColone0004.setPadding(10f);
            cellFormatColone0004.setBorderWidthRight(1f);
            cellFormatColone0004.setBorderWidthLeft(0f);
            cellFormatColone0004.setBorderWidthTop(0f);
            cellFormatColone0004.setBorderWidthBottom(1f);
            cellFormatColone0004.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone0004.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone0004);

            PdfPCell cellFormatColone0005 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(19.00)));
            cellFormatColone0005.setPadding(10f);
            cellFormatColone0005.setBorderWidthRight(1f);
            cellFormatColone0005.setBorderWidthLeft(0f);
            cellFormatColone0005.setBorderWidthTop(0f);
            cellFormatColone0005.setBorderWidthBottom(1f);
            cellFormatColone0005.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone0005.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone0005);

            PdfPCell cellFormatColone0006 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(0.00)));
            cellFormatColone0006.setPadding(10f);
            cellFormatColone0006.setBorderWidthRight(1f);
            cellFormatColone0006.setBorderWidthLeft(0f);
            cellFormatColone0006.setBorderWidthTop(0f);
            cellFormatColone0006.setBorderWidthBottom(1f);
            cellFormatColone0006.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone0006.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone0006);

            PdfPCell cellFormatColone0007 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(50000.00)));
            cellFormatColone0007.setBorderWidthRight(1f);
            cellFormatColone0007.setBorderWidthLeft(0f);
            cellFormatColone0007.setBorderWidthTop(0f);
            cellFormatColone0007.setBorderWidthBottom(1f);
            cellFormatColone0007.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cellFormatColone0007.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFormatColone0007.setPaddingBottom(10f);
            cellFormatColone0007.setPaddingTop(10f);
            cellFormatColone0007.setPaddingRight(25f);
            cellFormatColone0007.setPaddingLeft(10f);
            cellFormatColone0007.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellFormatColone0007);

            //ligne THT
            PdfPCell cellVid1 = new PdfPCell(getPhrase(""));
            cellVid1.setBorderWidth(0f);
            cellVid1.setPadding(10f);
            tableheaderX.addCell(cellVid1);

            PdfPCell cellVid2 = new PdfPCell(getPhrase(""));
            cellVid2.setBorderWidth(0f);
            cellVid2.setPadding(10f);
            tableheaderX.addCell(cellVid2);


            PdfPCell cellVid3 = new PdfPCell(getPhrase(""));
            cellVid3.setBorderWidth(0f);
            cellVid3.setPadding(10f);
            tableheaderX.addCell(cellVid3);

            PdfPCell cellVid4 = new PdfPCell(getPhrase(""));
            cellVid4.setBorderWidth(0f);
            cellVid4.setPadding(10f);
            tableheaderX.addCell(cellVid4);

            PdfPCell cellVid5 = new PdfPCell(getPhrase(""));
            cellVid5.setBorderWidth(0f);
            cellVid5.setPadding(10f);
            tableheaderX.addCell(cellVid5);

            // Uses 5-point vertical padding, against 10 in the item rows, so the totals rows are
            // shorter.
            PdfPCell cellVid6 = new PdfPCell(getPhrase("THT"));
            cellVid6.setBorderWidth(0f);
            cellVid6.setPaddingLeft(10f);
            cellVid6.setPaddingRight(10f);
            cellVid6.setPaddingBottom(5f);
            cellVid6.setPaddingTop(5f);
            cellVid6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellVid6.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellVid6);

            PdfPCell cellVid7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(50000.00)));
            cellVid7.setBorderWidth(0f);
            cellVid7.setPaddingBottom(5f);
            cellVid7.setPaddingTop(5f);
            cellVid7.setPaddingRight(25f);
            cellVid7.setPaddingLeft(10f);
            cellVid7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellVid7.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellVid7);

            //ligne TVA
            PdfPCell cellVid11 = new PdfPCell(getPhrase(" "));
            cellVid11.setBorderWidth(0f);
            cellVid11.setPaddingLeft(10f);
            cellVid11.setPaddingRight(10f);
            cellVid11.setPaddingBottom(5f);
            cellVid11.setPaddingTop(5f);
            tableheaderX.addCell(cellVid11);

            PdfPCell cellVid22 = new PdfPCell(getPhrase(" "));
            cellVid22.setBorderWidth(0f);
            cellVid22.setPaddingLeft(10f);
            cellVid22.setPaddingRight(10f);
            cellVid22.setPaddingBottom(5f);
            cellVid22.setPaddingTop(5f);
            tableheaderX.addCell(cellVid22);


            PdfPCell cellVid33 = new PdfPCell(getPhrase(" "));
            cellVid33.setBorderWidth(0f);
            cellVid33.setPaddingLeft(10f);
            cellVid33.setPaddingRight(10f);
            cellVid33.setPaddingBottom(5f);
            cellVid33.setPaddingTop(5f);
            tableheaderX.addCell(cellVid33);

            PdfPCell cellVid44 = new PdfPCell(getPhrase(" "));
            cellVid44.setBorderWidth(0f);
            cellVid44.setPaddingLeft(10f);
            cellVid44.setPaddingRight(10f);
            cellVid44.setPaddingBottom(5f);
            cellVid44.setPaddingTop(5f);
            tableheaderX.addCell(cellVid44);

            PdfPCell cellVid55 = new PdfPCell(getPhrase(" "));
            cellVid55.setBorderWidth(0f);
            cellVid55.setPaddingLeft(10f);
            cellVid55.setPaddingRight(10f);
            cellVid55.setPaddingBottom(5f);
            cellVid55.setPaddingTop(5f);
            tableheaderX.addCell(cellVid55);

            PdfPCell cellVid66 = new PdfPCell(getPhrase("TVA"));
            cellVid66.setBorderWidth(0f);
            cellVid66.setPaddingLeft(10f);
            cellVid66.setPaddingRight(10f);
            cellVid66.setPaddingBottom(5f);
            cellVid66.setPaddingTop(5f);
            cellVid66.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellVid66.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellVid66);

            PdfPCell cellVid77 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(10000.00)));
            cellVid77.setBorderWidth(0f);
            cellVid77.setPaddingBottom(5f);
            cellVid77.setPaddingTop(5f);
            cellVid77.setPaddingRight(25f);
            cellVid77.setPaddingLeft(10f);
            cellVid77.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellVid77.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellVid77);

            //ligne REMISE
            PdfPCell cellVid111 = new PdfPCell(getPhrase(" "));
            cellVid111.setBorderWidth(0f);
            cellVid111.setPaddingLeft(10f);
            cellVid111.setPaddingRight(10f);
            cellVid111.setPaddingBottom(5f);
            cellVid111.setPaddingTop(5f);
            tableheaderX.addCell(cellVid111);

            PdfPCell cellVid222 = new PdfPCell(getPhrase(" "));
            cellVid222.setBorderWidth(0f);
            cellVid222.setPaddingLeft(10f);
            cellVid222.setPaddingRight(10f);
            cellVid222.setPaddingBottom(5f);
            cellVid222.setPaddingTop(5f);
            tableheaderX.addCell(cellVid222);


            PdfPCell cellVid333 = new PdfPCell(getPhrase(" "));
            cellVid333.setBorderWidth(0f);
            cellVid333.setPaddingLeft(10f);
            cellVid333.setPaddingRight(10f);
            cellVid333.setPaddingBottom(5f);
            cellVid333.setPaddingTop(5f);
            tableheaderX.addCell(cellVid333);

            PdfPCell cellVid444 = new PdfPCell(getPhrase(" "));
            cellVid444.setBorderWidth(0f);
            cellVid444.setPaddingLeft(10f);
            cellVid444.setPaddingRight(10f);
            cellVid444.setPaddingBottom(5f);
            cellVid444.setPaddingTop(5f);
            tableheaderX.addCell(cellVid444);

            PdfPCell cellVid555 = new PdfPCell(getPhrase(" "));
            cellVid555.setBorderWidth(0f);
            cellVid555.setPaddingLeft(10f);
            cellVid555.setPaddingRight(10f);
            cellVid555.setPaddingBottom(5f);
            cellVid555.setPaddingTop(5f);
            tableheaderX.addCell(cellVid555);

            PdfPCell cellVid666 = new PdfPCell(getPhrase("REMISE"));
            cellVid666.setBorderWidth(0f);
            cellVid666.setPaddingLeft(10f);
            cellVid666.setPaddingRight(10f);
            cellVid666.setPaddingBottom(5f);
            cellVid666.setPaddingTop(5f);
            cellVid666.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellVid666.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellVid666);

            PdfPCell cellVid777 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(400.00)));
            cellVid777.setBorderWidth(0f);
            cellVid777.setPaddingBottom(5f);
            cellVid777.setPaddingTop(5f);
            cellVid777.setPaddingRight(25f);
            cellVid777.setPaddingLeft(10f);
            cellVid777.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellVid777.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            tableheaderX.addCell(cellVid777);

            //ligne TTC
            PdfPCell cellVid1111 = new PdfPCell(getPhrase(" "));
            cellVid1111.setBorderWidth(0f);
            cellVid1111.setPaddingLeft(10f);
            cellVid1111.setPaddingRight(10f);
            cellVid1111.setPaddingBottom(5f);
            cellVid1111.setPaddingTop(5f);
            tableheaderX.addCell(cellVid1111);

            PdfPCell cellVid2222 = new PdfPCell(getPhrase(" "));
            cellVid2222.setBorderWidth(0f);
            cellVid2222.setPaddingLeft(10f);
            cellVid2222.setPaddingRight(10f);
            cellVid2222.setPaddingBottom(5f);
            cellVid2222.setPaddingTop(5f);
            tableheaderX.addCell(cellVid2222);


            PdfPCell cellVid3333 = new PdfPCell(getPhrase(" "));
            cellVid3333.setBorderWidth(0f);
            cellVid3333.setPaddingLeft(10f);
            cellVid3333.setPaddingRight(10f);
            cellVid3333.setPaddingBottom(5f);
            cellVid3333.setPaddingTop(5f);
            tableheaderX.addCell(cellVid3333);

            PdfPCell cellVid4444 = new PdfPCell(getPhrase(" "));
            cellVid4444.setBorderWidth(0f);
            cellVid4444.setPaddingLeft(10f);
            cellVid4444.setPaddingRight(10f);
            cellVid4444.setPaddingBottom(5f);
            cellVid4444.setPaddingTop(5f);
            tableheaderX.addCell(cellVid4444);

            PdfPCell cellVid5555 = new PdfPCell(getPhrase(" "));
            cellVid5555.setBorderWidth(0f);
            cellVid5555.setPaddingLeft(10f);
            cellVid5555.setPaddingRight(10f);
            cellVid5555.setPaddingBottom(5f);
            cellVid5555.setPaddingTop(5f);
            tableheaderX.addCell(cellVid5555);

            //TTC
            PdfPCell cellTTC = new PdfPCell(getPhraseBlac("TTC"));
            cellTTC.setBorderWidth(0f);
            cellTTC.setPaddingLeft(10f);
            cellTTC.setPaddingRight(10f);
            cellTTC.setPaddingBottom(5f);
            cellTTC.setPaddingTop(5f);
            cellTTC.setBackgroundColor(WebColors.getRGBColor(color_hader));
            cellTTC.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableheaderX.addCell(cellTTC);

            PdfPCell cellTTC1 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(60000.00)));
            cellTTC1.setBorderWidth(0f);
            cellTTC1.setPaddingBottom(5f);
            cellTTC1.setPaddingTop(5f);
            cellTTC1.setPaddingRight(25f);
            cellTTC1.setPaddingLeft(10f);
            cellTTC1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTTC1.setBackgroundColor(WebColors.getRGBColor(color_hader));
            tableheaderX.addCell(cellTTC1);



            //Vide ligne
            for(int i=0;i<7;i++){
                PdfPCell cellVidx = new PdfPCell(getPhrase(""));
                cellVidx.setBorderWidth(0f);
                cellVidx.setPadding(5f);
                tableheaderX.addCell(cellVidx);
            }

            // The table's top edge is the band's bottom edge (850 minus the band height), so the
            // two touch with no gap. Changing the band padding or font size moves this table too.
            tableheaderX.writeSelectedRows(0,-1,0,(850-tableheder.getTotalHeight()), pdfWriter.getDirectContent());

            //footer
            PdfPTable tablefout = new PdfPTable(new float[] {10});
            tablefout.setTotalWidth(597);


            PdfPCell cellfout = new PdfPCell(getPhrase(" ",5));
            cellfout.setBorderWidth(0f);
            cellfout.setPadding(0.4f);
            cellfout.setBackgroundColor(WebColors.getRGBColor(color_hader));
            tablefout.addCell(cellfout);

            PdfPCell cellfout1 = new PdfPCell(getPhrase(" ",5));
            cellfout1.setBorderWidth(0f);
            cellfout1.setPadding(0.4f);
            cellfout1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tablefout.addCell(cellfout1);

            // The footer's top edge is at y = 40, so both bars sit within 40 points of the bottom
            // of the page.
            tablefout.writeSelectedRows(0,-1,0,40, pdfWriter.getDirectContent());

            // The y position follows the table height, so this text moves down as rows are added.
            // The int cast drops the fraction; for example, a table height of 412.6 gives 720 -
            // 412.6 = 307.4, which becomes 307.
            createMontantLetre(pdfWriter,59500.00,15,(int) (720-tableheaderX.getTotalHeight()));

            // Called directly while the document is still open. Drawing after close would fail.
            onEndPage(pdfWriter);

            // Closing writes the end of the PDF and finishes the file. Any drawing must happen
            // before this line.
            document.close();


        }catch (IOException e){
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
