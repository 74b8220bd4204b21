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
     * Read by pdfBCRetailNonSigne to choose between the "EU" labels and the other set, so it must
     * hold a Parametre before that method runs.
     */
    private static Parametre p = null;

    /**
     * Builds the unsigned retail purchase-order PDF: header, company and customer blocks,
     * item tables (rows past the 15th go to a second page) and totals.
     */
    public void pdfBCRetailNonSigne(BonCommande bonCommande,List<LigneBonCommande> ligneBonCommandes,Societe societe,String colorH,String colorL){
        // One file per order id, replaced on each run. The /pdf/bcPdf folder must already exist,
        // or FileOutputStream throws and nothing is written.
        File file = new File(Environment.getExternalStorageDirectory(), "/pdf/bcPdf/bc"+bonCommande.getIdBonCommande()+".pdf");

        // Create A4 document
        Document doc = new Document(PageSize.A4);

        PdfWriter docWriter = null;

        try
        {
            // Create a writer for the outputstream
            docWriter = PdfWriter.getInstance(doc, new FileOutputStream(file));
            doc.open();   // Open the document
            // Everything below is drawn at absolute coordinates, so these margins don't position
            // any of it.
            doc.setMargins(2.0f, 2.0f, 2.0f, 2.0f);
            PdfContentByte cb = docWriter.getDirectContent();
            initializeFonts();

            // Header
            float[] h = { 10 };
            PdfPTable haeder = new PdfPTable(h);
            // A total width is needed because the table is placed with writeSelectedRows. 597pt,
            // drawn at x=0, spans the whole A4 width of about 595pt regardless of margins.
            haeder.setTotalWidth(597f);
            PdfPCell cl = new PdfPCell(getPhrase(" ",25));
            cl.setBorderWidth(0);
            cl.setPadding(80);
            cl.setBackgroundColor(WebColors.getRGBColor(colorH));
            haeder.addCell(cl);
            // The top edge at y=850 is above the A4 page height of 842, so the colored band starts
            // off the top edge.
            haeder.writeSelectedRows(0, -1, 0,850, docWriter.getDirectContent());

            /** Right : Dénomination de commercial*/
            createHaderRight(cb,575,800,societe.getDenomination().toUpperCase(),30,"#FFFFFF");
            // Labels at x=430 pair with the values at x=575 only by their y coordinate. The values
            // keep the same order in both branches, so moving a label means moving its value line
            // too.
            if(p.getValeur().equals("EU")) {
                createHaderRight(cb,430,780,"RCS :",8,"#FFFFFF");
                createHaderRight(cb,430,770,"SIRET :",8,"#FFFFFF");
                createHaderRight(cb,430,760,"SIREN :",8,"#FFFFFF");
                createHaderRight(cb,430,740,"TVA UE :",8,"#FFFFFF");
            }else{
                createHaderRight(cb,430,780,"RC :",8,"#FFFFFF");
                createHaderRight(cb,430,770,"NIF :",8,"#FFFFFF");
                createHaderRight(cb,430,760,"NIS :",8,"#FFFFFF");
                createHaderRight(cb,430,740,"ART :",8,"#FFFFFF");
            }
            // RIB and the contact lines below are shared by both label sets; only the registration
            // labels change.
            createHaderRight(cb,430,750,"RIB :",8,"#FFFFFF");
            createHaderRight(cb,430,730,"Banque :",8,"#FFFFFF");
            createHaderRight(cb,430,720,"Tel :",8,"#FFFFFF");
            createHaderRight(cb,430,710,"Mob :",8,"#FFFFFF");
            createHaderRight(cb,430,700,"Fax :",8,"#FFFFFF");
            createHaderRight(cb,430,690,"Email :",8,"#FFFFFF");
            createHaderRight(cb,430,680,"Site web :",8,"#FFFFFF");
            createHaderRight(cb,575,780,societe.getRegistreCommerce(),8,"#FFFFFF");
            createHaderRight(cb,575,770,societe.getNif(),8,"#FFFFFF");
            createHaderRight(cb,575,760,societe.getNis(),8,"#FFFFFF");
            createHaderRight(cb,575,750,societe.getRib(),8,"#FFFFFF");
            createHaderRight(cb,575,740,societe.getArticleImposition(),8,"#FFFFFF");
            createHaderRight(cb,575,730,societe.getCompteBancaire(),8,"#FFFFFF");
            createHaderRight(cb,575,720,societe.getTelephone(),8,"#FFFFFF");
            createHaderRight(cb,575,710,societe.getPortable(),8,"#FFFFFF");
            createHaderRight(cb,575,700,societe.getFax(),8,"#FFFFFF");
            createHaderRight(cb,575,690,societe.getEmail(),8,"#FFFFFF");
            createHaderRight(cb,575,680,societe.getSiteInternet(),8,"#FFFFFF");

            /** Left : Dénomination de Client*/
            createHaderLeft(cb,10,780,bonCommande.getTier().getNom_prenom(),8,"#FFFFFF");
            // Same getters in the same order for both label sets; only the printed prefixes
            // change. A null field is concatenated as the text "null".
            if(p.getValeur().equals("EU")){
                createHaderLeft(cb,10,770,"RCS : "+bonCommande.getTier().getNumeroRegistre(),8,"#FFFFFF");
                createHaderLeft(cb,10,760,"TVA UE : "+bonCommande.getTier().getArticleImposition(),8,"#FFFFFF");
                createHaderLeft(cb,10,750,"SIRET : "+bonCommande.getTier().getNumeroFiscale(),8,"#FFFFFF");
                createHaderLeft(cb,10,740,"SIREN : "+bonCommande.getTier().getNumeroStatistique(),8,"#FFFFFF");
            }else{
                createHaderLeft(cb,10,770,"RC : "+bonCommande.getTier().getNumeroRegistre(),8,"#FFFFFF");
                createHaderLeft(cb,10,760,"ART : "+bonCommande.getTier().getArticleImposition(),8,"#FFFFFF");
                createHaderLeft(cb,10,750,"NIF : "+bonCommande.getTier().getNumeroFiscale(),8,"#FFFFFF");
                createHaderLeft(cb,10,740,"NIS : "+bonCommande.getTier().getNumeroStatistique(),8,"#FFFFFF");
            }
            // The city and date line, then the order code in large type, sit under the client
            // block on the left.
            createHaderLeft(cb,10,710,societe.getVille()+" le "+DateUtiles.dateMonth(bonCommande.getDateBonCmd()),12,"#FFFFFF");
            createHaderLeft(cb,10,680,bonCommande.getCode(),23,"#FFFFFF");


            // Relative widths summing to 17. On 597pt, N° gets about 35pt, Désignation about
            // 176pt, Prix Unitaire, TVA and Montant HT about 105pt each, and Q about 70pt.
            float[] columnWidth = {1,5,3,2,3,3};
            PdfPTable table = new PdfPTable(columnWidth);
            table.setTotalWidth(597f);
            PdfPTable table2 = new PdfPTable(columnWidth);
            table2.setTotalWidth(597f);

            /**Table header */
            PdfPCell table_cell;
            //Entete
            table_cell=new PdfPCell(getPhraseBlac("N°"));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setBorderWidth(0);
            table_cell.setPadding(10);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(table_cell);

            table_cell=new PdfPCell(getPhraseBlac("Désignation"));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setBorderWidth(0);
            table_cell.setPadding(10);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(table_cell);

            table_cell=new PdfPCell(getPhraseBlac("Prix Unitaire"));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setBorderWidth(0);
            table_cell.setPadding(10);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(table_cell);

            table_cell=new PdfPCell(getPhraseBlac("Q"));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setBorderWidth(0);
            table_cell.setPadding(10);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(table_cell);

            table_cell=new PdfPCell(getPhraseBlac("TVA"));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setBorderWidth(0);
            table_cell.setPadding(10);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(table_cell);

            table_cell=new PdfPCell(getPhraseBlac("Montant HT"));
            table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table_cell.setBorderWidth(0);
            table_cell.setPaddingBottom(10);
            table_cell.setPaddingTop(10);
            table_cell.setPaddingRight(25);
            table_cell.setPaddingLeft(10);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(table_cell);

            // Empty header row for the second page table
            table_cell=new PdfPCell(getPhrase(""));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setBorderWidth(0);
            table2.addCell(table_cell);
            table2.addCell(table_cell);
            table2.addCell(table_cell);
            table2.addCell(table_cell);
            table2.addCell(table_cell);
            table2.addCell(table_cell);

            // Row 0 is the header in both tables. Both are drawn in one piece with
            // writeSelectedRows(0, -1), so each header appears once.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);




            int i=0;
            for(LigneBonCommande l:ligneBonCommandes){
                // N° ==>
                table_cell=new PdfPCell(getPhraseGree(String.valueOf(i+1)));
                table_cell.setBorderWidthRight(1);
                table_cell.setBorderWidthLeft(0);
                table_cell.setBorderWidthTop(0);
                table_cell.setBorderWidthBottom(1);
                table_cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                table_cell.setPadding(7);
                // Zebra striping: even-indexed rows use colorL, odd rows a fixed light grey. Keep
                // this test the same in all six cells.
                if (i % 2 == 0) {
                    table_cell.setBackgroundColor(WebColors.getRGBColor(colorL));
                } else {
                    table_cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                // Rows with a zero-based index above 14 (the 16th line onward) go to table2, so
                // the first page holds at most 15 item rows. Every cell of a row must use the same
                // test, or a row would be split across both tables.
                if(i>14) table2.addCell(table_cell);
                else table.addCell(table_cell);

                // Designation ==>
                table_cell=new PdfPCell(getPhrase(l.getDesignation()));
                table_cell.setBorderWidthRight(1);
                table_cell.setBorderWidthLeft(0);
                table_cell.setBorderWidthTop(0);
                table_cell.setBorderWidthBottom(1);
                table_cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                table_cell.setPadding(7);
                if (i % 2 == 0) {
                    table_cell.setBackgroundColor(WebColors.getRGBColor(colorL));
                } else {
                    table_cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if(i>14) table2.addCell(table_cell);
                else table.addCell(table_cell);

                // Prix Unitaire ==>

                table_cell=new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                table_cell.setPadding(7);
                table_cell.setBorderWidthRight(1);
                table_cell.setBorderWidthLeft(0);
                table_cell.setBorderWidthTop(0);
                table_cell.setBorderWidthBottom(1);
                table_cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    table_cell.setBackgroundColor(WebColors.getRGBColor(colorL));
                } else {
                    table_cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }

                if(i>14) table2.addCell(table_cell);
                else table.addCell(table_cell);

                // Quantite ==>
                table_cell=new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getQuantiteCmd())));
                table_cell.setPadding(7);
                table_cell.setBorderWidthRight(1);
                table_cell.setBorderWidthLeft(0);
                table_cell.setBorderWidthTop(0);
                table_cell.setBorderWidthBottom(1);
                table_cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    table_cell.setBackgroundColor(WebColors.getRGBColor(colorL));
                } else {
                    table_cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if(i>14) table2.addCell(table_cell);
                else table.addCell(table_cell);

                //TVA
                table_cell=new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getTva())));
                table_cell.setPadding(7);
                table_cell.setBorderWidthRight(1);
                table_cell.setBorderWidthLeft(0);
                table_cell.setBorderWidthTop(0);
                table_cell.setBorderWidthBottom(1);
                table_cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    table_cell.setBackgroundColor(WebColors.getRGBColor(colorL));
                } else {
                    table_cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if(i>14) table2.addCell(table_cell);
                else table.addCell(table_cell);

                // Montant HT ==>
                table_cell=new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getPrixUnitaire()*l.getQuantiteCmd())));
                table_cell.setBorderWidthRight(1);
                table_cell.setBorderWidthLeft(0);
                table_cell.setBorderWidthTop(0);
                table_cell.setBorderWidthBottom(1);
                table_cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                // The amount column is right-aligned with 25pt right padding to match the Montant
                // HT header and the total amounts below.
                table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table_cell.setPaddingBottom(7);
                table_cell.setPaddingTop(7);
                table_cell.setPaddingRight(25);
                table_cell.setPaddingLeft(7);
                if (i % 2 == 0) {
                    table_cell.setBackgroundColor(WebColors.getRGBColor(colorL));
                } else {
                    table_cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if(i>14) table2.addCell(table_cell);
                else table.addCell(table_cell);

                i++;

            }



            // Each totals row is four blank cells plus a label and an amount, filling all six
            // columns so the label and amount sit under TVA and Montant HT.
            table_cell = new PdfPCell(getPhrase(""));
            table_cell.setBorderWidth(0);
            table_cell.setPadding(7);
           // After the loop i equals the number of lines, so the totals go to table2 once there
           // are 15 or more lines. With exactly 15 lines every item stays in table, but i is 15,
           // so the totals still move to the second page.
           if(i>14) table2.addCell(table_cell);
           else table.addCell(table_cell);


            table_cell = new PdfPCell(getPhrase(""));
            table_cell.setBorderWidth(0);
            table_cell.setPadding(7);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(""));
            table_cell.setBorderWidth(0);
            table_cell.setPadding(7);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(""));
            table_cell.setBorderWidth(0);
            table_cell.setPadding(7);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);


            // Total HT
            table_cell=new PdfPCell(getPhrase("THT"));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell=new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantHt())));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            table_cell.setPaddingRight(25);
            table_cell.setPaddingLeft(10);
            table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(" "));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(" "));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(" "));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(" "));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);


            // Total TVA
            table_cell=new PdfPCell(getPhrase("TVA"));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell=new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTva())));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            table_cell.setPaddingRight(25);
            table_cell.setPaddingLeft(10);
            table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table_cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(" "));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(" "));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(" "));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell = new PdfPCell(getPhrase(" "));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);


            // Total TTC
            table_cell=new PdfPCell(getPhraseBlac("TTC"));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingLeft(10);
            table_cell.setPaddingRight(10);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            table_cell.setBackgroundColor(WebColors.getRGBColor(colorH));
            table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);

            table_cell=new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonCommande.getMontantTtc())));
            table_cell.setBorderWidth(0);
            table_cell.setPaddingBottom(5);
            table_cell.setPaddingTop(5);
            table_cell.setPaddingRight(25);
            table_cell.setPaddingLeft(10);
            table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table_cell.setBackgroundColor(WebColors.getRGBColor(colorH));
            if(i>14) table2.addCell(table_cell);
            else table.addCell(table_cell);



            // One blank six-cell row always goes to table, even when the totals moved to table2.
            for(int j=0;j<6;j++) {
                table_cell = new PdfPCell(getPhrase(""));
                table_cell.setBorderWidth(0);
                table_cell.setPadding(5);
                table.addCell(table_cell);
            }

            // A single-column footer made of two thin bars, colorH above the dark one, drawn at
            // y=40 on each page.
            float[] footerH = { 10 };
            PdfPTable footer = new PdfPTable(footerH);
            footer.setTotalWidth(597f);
            PdfPCell fcl = new PdfPCell(getPhrase(" ",5));
            fcl.setBorderWidth(0);
            fcl.setPadding((float) 0.4);
            fcl.setBackgroundColor(WebColors.getRGBColor(colorH));
            footer.addCell(fcl);

            PdfPCell fcl1 = new PdfPCell(getPhrase(" ",5));
            fcl1.setBorderWidth(0);
            fcl1.setPadding((float) 0.4);
            fcl1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            footer.addCell(fcl1);



            if(i>14){
                // Starts the table right under the header band, whose height comes from its 80pt
                // padding and 25pt phrase.
                table.writeSelectedRows(0, -1, 0,850-haeder.getTotalHeight(), docWriter.getDirectContent());
                footer.writeSelectedRows(0, -1, 0, 40, docWriter.getDirectContent());
                // Called once per page, before newPage, so the current page is finished before the
                // next one begins.
                onEndPage(docWriter);
                doc.newPage();
                // On the second page there is no header band, so table2 starts at a fixed 780.
                table2.writeSelectedRows(0, -1, 0,(float) 780.0f, docWriter.getDirectContent());
                // The y passed in is 840 minus table2's full height, so adding or resizing rows in
                // table2 moves this text.
                createMontantLetre(docWriter,bonCommande,15,(int)(840-table2.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40, docWriter.getDirectContent());
                onEndPage(docWriter);

            }else{
                table.writeSelectedRows(0, -1, 0,850-haeder.getTotalHeight(), docWriter.getDirectContent());
                // Placed from table's full height, so any row added to table above shifts this
                // text.
                createMontantLetre(docWriter,bonCommande,15,(int)(720-table.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40, docWriter.getDirectContent());
                onEndPage(docWriter);
            }
            doc.close();

        }
        catch (IOException e) {
            // A missing folder or unwritable path ends here. The method still returns normally to
            // its caller.
            e.printStackTrace();
        }catch (DocumentException de) {
            de.printStackTrace();
        }
    }
}
