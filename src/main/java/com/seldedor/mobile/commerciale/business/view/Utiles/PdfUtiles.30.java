package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.os.Environment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class PdfUtiles {

    /**
     * Must hold a Parametre before pdfModeleImpact runs. Its value "EU" picks the
     * RCS/SIRET/SIREN/TVA UE labels, any other value the RC/NIF/NIS/ART labels. When it is null,
     * the NullPointerException is not caught below.
     */
    private static Parametre p=null;

    /**
     * Builds a one-page sample document in the colour couleurFord and writes it to pdf/modele.pdf
     * under external storage. IOException and DocumentException are only printed, so the caller
     * gets no signal of failure.
     */
    public  void pdfModeleImpact(String couleurFord) {
        float[] widthsDoetail = {(float) 1, (float) 5, 3, 2, 3, 3, 3,};
        float[] widthsTotal = {(float) 3.5, (float) 3.5};
        Phrase phrase;
        // FileOutputStream throws if the pdf directory does not exist. That lands in the
        // IOException handler, and no file is written.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/" + "modele" + ".pdf");
        Document document = new Document(PageSize.A4);

        try {
            // The writer must be bound to the document before open, and all drawing happens
            // between open and close.
            PdfWriter pdfStyle = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.left(0);
            document.right(0);
            PdfContentByte cb = pdfStyle.getDirectContent();
            initializeFonts();
            logo(document, 10, 10, 690);

            //Header
            if(p.getValeur().equals("EU")){
                createHaderRight(cb, 430, 800, "RCS :");
                createHaderRight(cb, 430, 790, "SIRET :");
                createHaderRight(cb, 430, 780, "SIREN :");
                createHaderRight(cb, 430, 760, "TVA UE :");
            }else{
            createHaderRight(cb, 430, 800, "RC :");
            createHaderRight(cb, 430, 790, "NIF :");
            createHaderRight(cb, 430, 780, "NIS :");
            createHaderRight(cb, 430, 760, "ART :");
            }
            // Rows are placed by y, not by call order. RIB at 770 fills the gap between the labels
            // at 780 and 760.
            createHaderRight(cb, 430, 770, "RIB :");
            createHaderRight(cb, 430, 750, "Banque :");
            createHaderRight(cb, 430, 740, "Tel :");
            createHaderRight(cb, 430, 730, "Mob :");
            createHaderRight(cb, 430, 720, "Fax :");
            createHaderRight(cb, 430, 710, "Email :");
            createHaderRight(cb, 430, 700, "Site web :");


            // Each value at x 575 lands on the row of the label with the same y at x 430.
            createHaderRight(cb, 575, 800,"societe rc");
            createHaderRight(cb, 575, 790, "societe nif");
            createHaderRight(cb, 575, 780, "societe nis");
            createHaderRight(cb, 575, 770, "societe rib");
            createHaderRight(cb, 575, 760, "societe article");
            createHaderRight(cb, 575, 750, "societe compte");
            createHaderRight(cb, 575, 740, "societe téléphone");
            createHaderRight(cb, 575, 730,"societe portable");
            createHaderRight(cb, 575, 720, "societe fax");
            createHaderRight(cb, 575, 710, "societe email");
            createHaderRight(cb, 575, 700,"societe site");


            //titre pdf
            createHaderLeft(cb, 10, 633, "societe denomination".toUpperCase(), 30);
            String siparateur = "___________________________";
            createSipatateur(cb, 0, 630, siparateur, 40);
            createHaderLeft(cb, 10, 600, "CODE Piece", 20);

            //ligne de la piece
            createHaderRight(cb, 575, 610, "Societe ville le "+DateUtiles.dateFR(new Date()));
            createHaderLeft(cb, 370, 600, "DOIT :", 12);

            // Fixed sample texts fill the client block so the layout can be seen without real
            // data.
            Tier tier=new Tier();
            tier.setNom_prenom("client");
            tier.setNumeroRegistre("client rc");
            tier.setNumeroFiscale("client nif");
            tier.setNumeroStatistique("client nis");
            tier.setVille("client ville");
            tier.setAdresse("client adresse");
            tier.setArticleImposition("client article");
            tierInfo(pdfStyle,tier,340,590);


            // The seven relative widths sum to 20 over 597 points. The N° column gets 597/20 =
            // 29.85 and Désignation 5 × 29.85 = 149.25. Both tables share these widths so their
            // columns line up.
            PdfPTable tableDetail= new PdfPTable(widthsDoetail);
            tableDetail.setTotalWidth((float) 597);
            PdfPTable footerTable= new PdfPTable(widthsDoetail);
            footerTable.setTotalWidth((float) 597);
            //Titre Header Table
            PdfPCell cellH1 = new PdfPCell(getPhraseBlac("N°"));
            cellH1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellH1.setBorderWidth(0);
            cellH1.setPadding(5);
            // couleurFord is parsed on every header cell and must be a colour string WebColors
            // accepts.
            cellH1.setBackgroundColor(WebColors.getRGBColor(couleurFord));
            tableDetail.addCell(cellH1);

            PdfPCell cellH2 = new PdfPCell(getPhraseBlac("Désignation"));
            cellH2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellH2.setBorderWidth(0);
            cellH2.setPadding(5);
            cellH2.setBackgroundColor(WebColors.getRGBColor(couleurFord));
            tableDetail.addCell(cellH2);

            PdfPCell cellH4 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cellH4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellH4.setBorderWidth(0);
            cellH4.setPadding(5);
            cellH4.setBackgroundColor(WebColors.getRGBColor(couleurFord));
            tableDetail.addCell(cellH4);

            PdfPCell cellH6 = new PdfPCell(getPhraseBlac("Q"));
            cellH6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellH6.setBorderWidth(0);
            cellH6.setPadding(5);
            cellH6.setBackgroundColor(WebColors.getRGBColor(couleurFord));
            tableDetail.addCell(cellH6);

            PdfPCell cellH8 = new PdfPCell(getPhraseBlac("TVA"));
            cellH8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellH8.setBorderWidth(0);
            cellH8.setPadding(5);
            cellH8.setBackgroundColor(WebColors.getRGBColor(couleurFord));
            tableDetail.addCell(cellH8);

            PdfPCell cellH10 = new PdfPCell(getPhraseBlac("Remise"));
            cellH10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellH10.setBorderWidth(0);
            cellH10.setPadding(5);
            cellH10.setBackgroundColor(WebColors.getRGBColor(couleurFord));
            tableDetail.addCell(cellH10);

            PdfPCell cellH12 = new PdfPCell(getPhraseBlac("Montant HT"));
            cellH12.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellH12.setBorderWidth(0);
            cellH12.setPaddingBottom(5);
            cellH12.setPaddingTop(5);
            cellH12.setPaddingRight(15);
            cellH12.setPaddingLeft(5);
            cellH12.setBackgroundColor(WebColors.getRGBColor(couleurFord));
            tableDetail.addCell(cellH12);
            phrase=getPhrase("");
            PdfPCell cellFooter = new PdfPCell(phrase);
            cellFooter.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellFooter.setBorderWidth(0);
            footerTable.addCell(cellFooter);
            footerTable.addCell(cellFooter);
            footerTable.addCell(cellFooter);
            footerTable.addCell(cellFooter);
            footerTable.addCell(cellFooter);
            footerTable.addCell(cellFooter);
            footerTable.addCell(cellFooter);


            // Marks the first row as the header, repeated if the table is split. writeSelectedRows
            // with 0 to -1 still draws it once at the top.
            tableDetail.setHeaderRows(1);
            footerTable.setHeaderRows(1);

            //body Table
             double  ht=50000;
             double  tva=19;
             double  remise=0;
            phrase = getPhrase("1");
            PdfPCell cell1 = new PdfPCell(phrase);
            cell1.setBorderWidth(0);
            cell1.setPadding(5);
            tableDetail.addCell(cell1);
            phrase = getPhrase("Gestion commerciale");
            PdfPCell cell2 = new PdfPCell(phrase);
            cell2.setBorderWidth(0);
            cell2.setPadding(5);
            tableDetail.addCell(cell2);
            phrase = getPhrase(PresentationUtils.formatDouble(ht));
            PdfPCell cell3 = new PdfPCell(phrase);
            cell3.setPadding(5);
            cell3.setBorderWidth(0);
            tableDetail.addCell(cell3);
            phrase = getPhrase( "1");
            PdfPCell cell4 = new PdfPCell(phrase);
            cell4.setPadding(5);
            cell4.setBorderWidth(0);
            tableDetail.addCell(cell4);

            phrase = getPhrase(PresentationUtils.formatDouble(tva) );
            PdfPCell cell5 = new PdfPCell(phrase);
            cell5.setPadding(5);
            cell5.setBorderWidth(0);
            tableDetail.addCell(cell5);
            phrase = getPhrase(PresentationUtils.formatDouble(remise) );
            PdfPCell cell6 = new PdfPCell(phrase);
            cell6.setPadding(5);
            cell6.setBorderWidth(0);
            tableDetail.addCell(cell6);

            phrase = getPhrase(PresentationUtils.formatDouble(ht ));
            PdfPCell cell7 = new PdfPCell(phrase);
            cell7.setBorderWidth(0);
            cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell7.setPaddingBottom(5);
            cell7.setPaddingTop(5);
            cell7.setPaddingRight(15);
            cell7.setPaddingLeft(5);
            tableDetail.addCell(cell7);
            // Cells fill the seven-column table row by row, so seven empty cells make one blank
            // row, not seven. Keep this count equal to the column count to add exactly one spacer
            // row.
            int nbrLigneVide=7;
            for (int i = 0; i < nbrLigneVide; i++) {
                phrase = getPhrase("");
                PdfPCell celllot1 = new PdfPCell(phrase);
                celllot1.setBorderWidth(0);
                celllot1.setPadding(5);
                tableDetail.addCell(celllot1);
                footerTable.addCell(celllot1);
            }
            //Total Table
            PdfPTable table= new PdfPTable(widthsTotal);
            table.setTotalWidth((float) 200);
            PdfPCell cellFooter1 = new PdfPCell(getPhrase("THT :"));
            cellFooter1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFooter1.setBorderWidth(0);
            cellFooter1.setPadding(5);
            table.addCell(cellFooter1);
            PdfPCell cellFooter11 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ht)+" DA"));
            cellFooter11.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFooter11.setBorderWidth(0);
            cellFooter11.setPaddingLeft(5);
            cellFooter11.setPaddingTop(5);
            cellFooter11.setPaddingBottom(5);
            cellFooter11.setPaddingRight(15);
            table.addCell(cellFooter11);

            PdfPCell cellFooter2 = new PdfPCell(getPhrase("TVA :"));
            cellFooter2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFooter2.setBorderWidth(0);
            cellFooter2.setPadding(5);
            table.addCell(cellFooter2);
            PdfPCell cellFooter21 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(tva)+" DA"));
            cellFooter21.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFooter21.setBorderWidth(0);
            cellFooter21.setPaddingRight(15);
            cellFooter21.setPaddingLeft(5);
            cellFooter21.setPaddingTop(5);
            cellFooter21.setPaddingBottom(5);
            table.addCell(cellFooter21);

            PdfPCell cellFooter3 = new PdfPCell(getPhrase("REMISE :"));
            cellFooter3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFooter3.setBorderWidth(0);
            cellFooter3.setPadding(5);
            table.addCell(cellFooter3);
            PdfPCell cellFooter33 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(remise)+" DA"));
            cellFooter33.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFooter33.setBorderWidth(0);
            cellFooter33.setPaddingRight(15);
            cellFooter33.setPaddingLeft(5);
            cellFooter33.setPaddingTop(5);
            cellFooter33.setPaddingBottom(5);
            table.addCell(cellFooter33);

            PdfPCell cellFooter4 = new PdfPCell(getPhraseBlac("TOTAL :"));
            cellFooter4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFooter4.setBorderWidth(0);
            cellFooter4.setPadding(5);
            cellFooter4.setBackgroundColor(BaseColor.BLACK);
            table.addCell(cellFooter4);

            // The amount in figures and the amount passed to createMontantLetre must stay the same
            // value.
            PdfPCell cellFooter44 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(1000000.0)+" DA"));
            cellFooter44.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFooter44.setBorderWidth(0);
            cellFooter44.setPaddingRight(15);
            cellFooter44.setPaddingLeft(5);
            cellFooter44.setPaddingTop(5);
            cellFooter44.setPaddingBottom(5);
            cellFooter44.setBackgroundColor(BaseColor.BLACK);
            table.addCell(cellFooter44);

            // Rows 0 to -1 write every row, the header included, at absolute x 0, y 505. This
            // needs the total width set earlier, and getTotalHeight is only known after it.
            tableDetail.writeSelectedRows(0, -1, 0, 505, pdfStyle.getDirectContent());
            String sp="__________________________________________________";
            // The separator sits 10 points under the table's bottom edge and the totals 20 points
            // under it. With a table height of 100, the bottom is at 405, the line at 395 and the
            // totals top at 385.
            createSipatateur(cb, 0, (float) (495-tableDetail.getTotalHeight()), sp, 30);

            // At x 398 with a total width of 200, the totals table ends at 598, the right edge of
            // an A4 page.
            table.writeSelectedRows(0, -1, 398, (float) (485-tableDetail.getTotalHeight()), pdfStyle.getDirectContent());
            // The cast to int drops the fraction of the computed y.
            createMontantLetre(pdfStyle,1000000.0,15,(int)(485-tableDetail.getTotalHeight()));
            // Runs before close, because nothing can be drawn once the document is closed.
            onEndPage(pdfStyle);
            document.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

}
