package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {

    private Context context;

//-----------------------------------------bon livraison signéé
    public void pdfBonLivraisonSigne(BonLivraison bonLivraison,List<LigneBonLivraison> ligneBonLivraisons,Societe societe,File sinateur){
        // FileOutputStream throws FileNotFoundException when the pdf/BonLivraisonPdf folder does
        // not exist. It is caught below, so no file is produced.
        File file = new File(Environment.getExternalStorageDirectory(),"pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + "signe.pdf");
        /**  Step 1. Create a Document                                         **/
        Document document = new Document();

        try {
            /**   Step 2. Create a PdfWriter associated with our FileOutputStream ...   **/
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            /**  Step 3. Open the Document.   **/
            document.open();

            /**  Step 4. Get the PdfContentByte object from our PdfWriter class.   **/
            PdfContentByte cb = pdfWriter.getDirectContent();
            /**   Step 5: Create our fonts.    **/
            initializeFonts();

            //logo
            Bitmap bmp = BitmapFactory.decodeStream(context.getAssets().open("logo.png"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The decoded bitmap is re-encoded to bytes because Image.getInstance takes the PNG
            // byte array. The quality value of 100 has no effect on PNG.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            Image companyLogo = null;
            try {
                companyLogo = Image.getInstance(stream.toByteArray());

            } catch (BadElementException e) {
                e.printStackTrace();
            }
            // The absolute position counts from the bottom-left of the page, so y 730 sits near
            // the top of the default A4 page, which is 842pt high.
            companyLogo.setAbsolutePosition(360, 730f);
            companyLogo.scalePercent(25f);
            document.add(companyLogo);//entete societe
            createHaderLeft(cb,45f,807f,societe.getDenomination(),24);

            createHaderLeft(cb,45f,784f,societe.getActvite(),18);
            createHaderLeft(cb,45f,761f,societe.getVille(),16);

            createHaderLeft(cb,45f,730f,"Capital social :",8);
            createHaderLeft(cb,45f,715f,"Tel: :",8);
            createHaderLeft(cb,45f,700f,"Fax :",8);
            createHaderLeft(cb,45f,685f,"Mob :",8);
            createHaderLeft(cb,45f,670f,"Site web :",8);
            createHaderLeft(cb,45f,655f,"Email :",8);

            createHaderLeft(cb,145f,730f,societe.getCapitaleSociale(),8);
            createHaderLeft(cb,145f,715f,societe.getTelephone(),8);
            createHaderLeft(cb,145f,700f,societe.getFax(),8);
            createHaderLeft(cb,145f,685f,societe.getPortable(),8);
            createHaderLeft(cb,145f,670f,societe.getSiteInternet(),8);
            createHaderLeft(cb,145f,655f,societe.getEmail(),8);

            createHaderRight(cb,400f,730f,"NIS :");
            createHaderRight(cb,400f,715f,"RC :");
            createHaderRight(cb,400f,700f,"NIF :");
            createHaderRight(cb,400f,685f,"Art :");
            createHaderRight(cb,400f,670f,"Banque :");
            createHaderRight(cb,400f,655f,"RIB :");

            createHaderRight(cb,545f,730f,societe.getNis());
            createHaderRight(cb,545f,715f,societe.getRegistreCommerce());
            createHaderRight(cb,545f,700f,societe.getNif());
            createHaderRight(cb,545f,685f,societe.getArticleImposition());
            createHaderRight(cb,545f,670f,societe.getCompteBancaire());
            createHaderRight(cb,545f,655f,societe.getRib());

            //ligne séparation

            String long_sap = "______________________";
            createSipatateur(cb,45f,650f,long_sap,41);

            createHaderLeft(cb,45f,620f,"Bon Livraison N° "+ bonLivraison.getIdBonLivraison(),22);

            createHaderRight(cb,545f,630f,societe.getVille()+" le "+ DateUtiles.dateFR(bonLivraison.getDateBonLivraison()));
            //tier
            createHaderLeft(cb,290f,600f,"DOIT :",20);
            createHaderLeft(cb,300f,585f,bonLivraison.getTier().getNom_prenom(),15);
            createHaderLeft(cb,300f,570f,bonLivraison.getTier().getAdresse(),15);
            String long_sap1 = "______________";
            createSipatateur(cb,300f,550f,long_sap1,30);


            //Tableau
            float[] columnWidths = new float[6];
            columnWidths[0] = 1f;
            columnWidths[1] = 5f;
            columnWidths[2] = 3f;
            columnWidths[3] = 2f;
            columnWidths[4] = 3f;
            columnWidths[5] = 3f;

            PdfPTable table = new PdfPTable(columnWidths);
            // A total width must be set before writeSelectedRows can lay the table out at an
            // absolute position, and before getTotalHeight gives the height used below.
            table.setTotalWidth(500f);
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(500f);
            // first table

            PdfPCell cellN = new PdfPCell(new Phrase("N°"));
            cellN.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellN.setBorderWidthLeft(3f);
            cellN.setBorderWidthTop(3f);
            cellN.setPadding(5f);
            table.addCell(cellN);

            PdfPCell cellDesi = new PdfPCell(new Phrase("Désignation"));
            cellDesi.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellDesi.setBorderWidthTop(3f);
            cellDesi.setPadding(5f);
            table.addCell(cellDesi);

            PdfPCell cellPU = new PdfPCell(new Phrase("Prix Unitaire"));
            cellPU.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellPU.setBorderWidthTop(3f);
            cellPU.setPadding(5f);
            table.addCell(cellPU);

            PdfPCell cellQ = new PdfPCell(new Phrase("Q"));
            cellQ.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellQ.setBorderWidthTop(3f);
            cellQ.setPadding(5f);
            table.addCell(cellQ);

            PdfPCell cellTV = new PdfPCell(new Phrase("TVA"));
            cellTV.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellTV.setBorderWidthTop(3f);
            cellTV.setPadding(5f);
            table.addCell(cellTV);

            PdfPCell cellPrix = new PdfPCell(new Phrase("Montant HT"));
            cellPrix.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellPrix.setBorderWidthTop(3f);
            cellPrix.setBorderWidthRight(3f);
            cellPrix.setPadding(5f);
            table.addCell(cellPrix);

// Deuxieme tableau _______________
            PdfPCell cellPageSuivant = new PdfPCell(new Phrase(""));
            cellPageSuivant.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellPageSuivant.setBorderWidthTop(3f);
            // The same blank cell is added six times to fill exactly one row of six columns, and
            // that row becomes table2's header row.
            table2.addCell(cellPageSuivant);
            table2.addCell(cellPageSuivant);
            table2.addCell(cellPageSuivant);
            table2.addCell(cellPageSuivant);
            table2.addCell(cellPageSuivant);
            table2.addCell(cellPageSuivant);

// hezder table
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int compte = 0;
            // lines from the 15th on go to the second table
            for (LigneBonLivraison l: ligneBonLivraisons){
                PdfPCell cell = new PdfPCell(new Phrase(String.valueOf(compte+1)));
                // The thick left border opens the frame. Top and bottom borders of zero make the
                // line rows run together as one box.
                cell.setBorderWidthLeft(3f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                cell.setPadding(5f);
                // compte is zero-based, so index 14 is the fifteenth line. Every cell of a row
                // must use this same test, or the six-column rows would straddle both tables.
                if(compte>=14){
                    table2.addCell(cell);
                }else {
                    table.addCell(cell);
                }
                PdfPCell cellLibelle ;
                // The second text line is added only when the delivery line's own description is
                // non-null. The text shown comes from the prestation.
                if(l.getDescription()!=null){
                    cellLibelle  = new PdfPCell(new Phrase(l.getPrestation().getLibelle()+"\nDescription : "+l.getPrestation().getDescription()));
                }else {
                    cellLibelle = new PdfPCell(new Phrase(l.getPrestation().getLibelle()));
                }
                cellLibelle.setBorderWidthLeft(0f);
                cellLibelle.setBorderWidthBottom(0f);
                cellLibelle.setBorderWidthTop(0f);
                cellLibelle.setPadding(5f);
                if(compte>=14){
                    table2.addCell(cellLibelle);
                }else {
                    table.addCell(cellLibelle);
                }
                cell = new PdfPCell(new Phrase(formatDouble(l.getPrix_unitaire())));
                cell.setPadding(5f);
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                if(compte>=14){
                    table2.addCell(cell);
                }else {
                    table.addCell(cell);
                }
                cell = new PdfPCell(new Phrase(formatDouble(l.getQuantite())));
                cell.setPadding(5f);
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                if(compte>=14){
                    table2.addCell(cell);
                }else {
                    table.addCell(cell);
                }
                cell = new PdfPCell(new Phrase(formatDouble(l.getValeurTva())));
                cell.setPadding(5f);
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                if(compte>=14){
                    table2.addCell(cell);
                }else {
                    table.addCell(cell);
                }
                // Montant HT is unit price times quantity with no TVA applied. For example, 12.5 ×
                // 4 gives 50.0.
                cell = new PdfPCell(new Phrase(formatDouble(l.getPrix_unitaire()*l.getQuantite())));
                cell.setBorderWidthLeft(0f);
                cell.setBorderWidthBottom(0f);
                cell.setBorderWidthTop(0f);
                // The thick right border on the last column closes the frame on that side.
                cell.setBorderWidthRight(3f);
                cell.setPadding(5f);
                if(compte>=14){
                    table2.addCell(cell);
                }else {
                    table.addCell(cell);
                }
                compte++;
            }

            // One closing row of six empty cells with a thick bottom border seals the frame. It is
            // added to both tables even when table2 has no line rows.
            for (int i = 0; i < 6; i++) {
                PdfPCell cellFin = new PdfPCell(new Phrase(""));
                cellFin.setBorderWidthLeft(0f);
                cellFin.setBorderWidthBottom(3f);
                cellFin.setBorderWidthTop(0f);
                cellFin.setBorderWidthRight(0f);
                cellFin.setPadding(5f);
                table.addCell(cellFin);
                table2.addCell(cellFin);
            }

            /// partie de totale ________________________________
            // we set the columns widths:
            float[] columnWidths_total = new float[2];
            // Equal weights split the 200pt total table into two 100pt columns.
            columnWidths_total[0] = 3.5f;
            columnWidths_total[1] = 3.5f;
            // creation du table
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            table_total.setTotalWidth(200f);

            PdfPCell cell_toatl = new PdfPCell(new Phrase("Total"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_CENTER);
            // Spanning both columns makes the title fill the whole first row.
            cell_toatl.setColspan(2);
            cell_toatl.setBorderWidth(3f);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);

            PdfPCell cell_toatl1 = new PdfPCell(new Phrase("TTC :"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl1.setBorderWidthBottom(0f);
            cell_toatl1.setBorderWidthRight(0f);
            cell_toatl1.setBorderWidthLeft(3f);
            cell_toatl1.setPadding(6f);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(new Phrase(formatDouble(bonLivraison.getMontantBonLivraison())));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidthBottom(0f);
            cell_toatl2.setBorderWidthLeft(0f);
            cell_toatl2.setBorderWidthRight(3f);
            cell_toatl2.setPadding(6f);
            table_total.addCell(cell_toatl2);

            PdfPCell cell_toatl3 = new PdfPCell(new Phrase("Rest a regle:"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl3.setBorderWidthBottom(0f);
            cell_toatl3.setBorderWidthRight(0f);
            cell_toatl3.setBorderWidthTop(0f);
            cell_toatl3.setBorderWidthLeft(3f);
            cell_toatl3.setPadding(6f);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(new Phrase(formatDouble(bonLivraison.getMontant_non_regle())));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidthBottom(0f);
            cell_toatl4.setBorderWidthLeft(0f);
            cell_toatl4.setBorderWidthTop(0f);
            cell_toatl4.setBorderWidthRight(3f);
            cell_toatl4.setPadding(6f);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = new PdfPCell(new Phrase("Regle :"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl5.setBorderWidthRight(0f);
            cell_toatl5.setBorderWidthTop(0f);
            cell_toatl5.setBorderWidthLeft(3f);
            cell_toatl5.setBorderWidthBottom(3f);
            cell_toatl5.setPadding(6f);
            table_total.addCell(cell_toatl5);

            // The paid amount is the total minus the unpaid part. For example, 1000 − 250 gives
            // 750.
            PdfPCell cell_toatl6 = new PdfPCell(new Phrase(formatDouble(bonLivraison.getMontantBonLivraison()-bonLivraison.getMontant_non_regle())));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidthLeft(0f);
            cell_toatl6.setBorderWidthTop(0f);
            cell_toatl6.setBorderWidthRight(3f);
            cell_toatl6.setBorderWidthBottom(3f);
            cell_toatl6.setPadding(6f);
            table_total.addCell(cell_toatl6);

            // Fourteen lines or more switch to the two-page layout. Rows 1 to 14 always stay in
            // the first table, so with exactly 14 lines the second page shows table2 holding only
            // its blank header row and closing row.
            if(ligneBonLivraisons.size()>=14){
                // writeSelectedRows(0, -1, ...) draws every row with its top-left corner at the
                // given point and never breaks to a new page. Rows that run past the bottom edge
                // are cut off, which is why the lines are split between two tables.
                table.writeSelectedRows(0, -1, 45f, 520f, pdfWriter.getDirectContent());
                // The first page is finished before newPage, so that page gets its own end-of-page
                // drawing as well.
                onEndPage(pdfWriter);
                document.newPage();

                table2.writeSelectedRows(0, -1, 45f, 780f, pdfWriter.getDirectContent());
                // The total box starts 20pt below the bottom of table2, whose top is at 780. For
                // example, a table2 height of 200 puts its bottom at 580 and the total's top at
                // 560.
                table_total.writeSelectedRows(0, -1, 340f, 760f-(table2.getTotalHeight()), pdfWriter.getDirectContent());
                // The y position is truncated to an int, so a fractional table height shifts the
                // text by under one point.
                createMontantLetre(pdfWriter,bonLivraison,45,(int)(760f-(table2.getTotalHeight())));

                createSignature(document, sinateur, pdfWriter, bonLivraison);

                onEndPage(pdfWriter);
            }else{
                table.writeSelectedRows(0, -1, 45f, 520f, pdfWriter.getDirectContent());
                // The total box starts 10pt below the first table, whose top is at 520. For
                // example, a height of 150 puts the table bottom at 370 and the total's top at
                // 360.
                table_total.writeSelectedRows(0, -1, 340f, 510f-(table.getTotalHeight()), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter,bonLivraison,45,(int)(510f-(table.getTotalHeight())));

                createSignature(document, sinateur, pdfWriter, bonLivraison);

                onEndPage(pdfWriter);
            }

            // Closing the document writes the PDF out to the file. This is reached only when no
            // exception was thrown before it.
            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
            Log.e("Erreur Document factur pdf",e.getMessage()+" "+e.getCause());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("Erreur File factur pdf",e.getMessage()+" "+e.getCause());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
