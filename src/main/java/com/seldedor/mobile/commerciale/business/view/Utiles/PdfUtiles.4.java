package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds invoice PDFs with iText. Every block is placed at fixed page coordinates, with y measured
 * upward from the bottom edge.
 */
public class PdfUtiles {

         private static Parametre p=null;

         /**
          * Writes the signed invoice as facture<id>signe.pdf. It has a company header, the client
          * block, the item lines split across one or two pages, the totals, the amount in words
          * and the signature. Errors are only printed, and the method then returns normally.
          */
         public void pdfFactureImpactSigne(Facture facture , List<LigneFacture> ligneFactures , Societe societe , File sinateur , String color){
             // The file is written to pdf/facturePdf under external storage. If that folder does
             // not exist, the FileOutputStream fails with an IOException that is caught below, and
             // no PDF is produced.
             File file=new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture"+facture.getIdFacture()+"signe.pdf");
             Document document=new Document();
             try {
                 PdfWriter pdfWriter=PdfWriter.getInstance(document,new FileOutputStream(file));
                 document.open();
                 // Margins set after open take effect from the next page. Everything here is drawn
                 // at absolute positions, so they do not move this content.
                 document.setMargins(2,2,2,2);
                 PdfContentByte cb=pdfWriter.getDirectContent();
                 initializeFonts();
                 // logo
                 logo(document,10,10,690);
                 // When p's value is "EU", the first four labels use the European registration
                 // names. Any other value uses RC, NIF, NIS and ART. Both branches pair with the
                 // same societe fields below.
                 if(p.getValeur().equals("EU")){

                     // partie 1
                     createHaderRight(cb,430, 800, "RCS :");
                     createHaderRight(cb,430, 790, "SIRET :");
                     createHaderRight(cb,430, 780, "SIREN :");
                     createHaderRight(cb,430, 760, "TVA UE :");


                 }else{

                     // partie 1
                     createHaderRight(cb,430, 800, "RC :");
                     createHaderRight(cb,430, 790, "NIF :");
                     createHaderRight(cb,430, 780, "NIS :");
                     createHaderRight(cb,430, 760, "ART :");


                 }
                 // partie 1
                 createHaderRight(cb,430, 770, "RIB :");
                 createHaderRight(cb,430, 750, "Banque :");
                 createHaderRight(cb,430, 740, "Tel :");
                 createHaderRight(cb,430, 730, "Mob :");
                 createHaderRight(cb,430, 720, "Fax :");
                 createHaderRight(cb,430, 710, "Email :");
                 createHaderRight(cb,430, 700, "Site web :");

                 // partie 2


                 createHaderRight(cb,575, 800, societe.getRegistreCommerce());
                 createHaderRight(cb,575, 790, societe.getNif());
                 createHaderRight(cb,575, 780, societe.getNis());
                 createHaderRight(cb,575, 770, societe.getRib());
                 createHaderRight(cb,575, 760, societe.getArticleImposition());
                 createHaderRight(cb,575, 750, societe.getCompteBancaire());
                 createHaderRight(cb,575, 740, societe.getTelephone());
                 createHaderRight(cb,575, 730, societe.getPortable());
                 createHaderRight(cb,575, 720,societe.getFax());
                 createHaderRight(cb,575, 710, societe.getEmail());
                 createHaderRight(cb, 575, 700, societe.getSiteInternet());

                 // nom societe

                 createHaderLeft(cb,10, 633, societe.getDenomination(),30);
                 // separateur
                 String siparateur="___________________________";
                 createSipatateur(cb,0, 630, siparateur,40);
                // numero facture
                 createHaderLeft(cb,10, 600,"Facture "+facture.getCode(),20);
                 createHaderRight(cb,575, 610,societe.getVille()+" le "+DateUtiles.dateMonth(facture.getDate_facture()));


                 // partie tier
                 createHaderLeft(cb,370, 600,"DOIT :",12);
                 tierInfo(pdfWriter,facture.getTier(),340,590);

                 //table corp
                 float[] columnWidths={1.0f,5.0f,3.0f,2.0f,3.0f,3.0f,3.0f};
                 PdfPTable table = new PdfPTable(columnWidths);
                 // Drawing with writeSelectedRows needs a total width, because the tables are
                 // placed at absolute coordinates rather than added to the document flow.
                 table.setTotalWidth(597);
                 PdfPTable table2 = new PdfPTable(columnWidths);
                 table2.setTotalWidth(597);

                 // header table
                 PdfPCell cellTable=new PdfPCell(getPhraseBlac("N°"));
                 cellTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellTable.setBorderWidth(0f);
                 cellTable.setPadding(5);
                 // color must be a string WebColors accepts, such as "#3F51B5". A value it cannot
                 // parse throws an unchecked exception that the catch blocks below do not handle.
                 cellTable.setBackgroundColor(WebColors.getRGBColor(color));
                 table.addCell(cellTable);

                 cellTable=new PdfPCell(getPhraseBlac("Désignation"));
                 cellTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellTable.setBorderWidth(0f);
                 cellTable.setPadding(5);
                 cellTable.setBackgroundColor(WebColors.getRGBColor(color));
                 table.addCell(cellTable);

                 cellTable=new PdfPCell(getPhraseBlac("Prix Unitaire"));
                 cellTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellTable.setBorderWidth(0f);
                 cellTable.setPadding(5);
                 cellTable.setBackgroundColor(WebColors.getRGBColor(color));
                 table.addCell(cellTable);

                 cellTable=new PdfPCell(getPhraseBlac("Q"));
                 cellTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellTable.setBorderWidth(0f);
                 cellTable.setPadding(5);
                 cellTable.setBackgroundColor(WebColors.getRGBColor(color));
                 table.addCell(cellTable);

                 cellTable=new PdfPCell(getPhraseBlac("TVA"));
                 cellTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellTable.setBorderWidth(0f);
                 cellTable.setPadding(5);
                 cellTable.setBackgroundColor(WebColors.getRGBColor(color));
                 table.addCell(cellTable);

                 cellTable=new PdfPCell(getPhraseBlac("Remise"));
                 cellTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellTable.setBorderWidth(0f);
                 cellTable.setPadding(5);
                 cellTable.setBackgroundColor(WebColors.getRGBColor(color));
                 table.addCell(cellTable);

                 cellTable=new PdfPCell(getPhraseBlac("Montant HT"));
                 cellTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cellTable.setBorderWidth(0f);
                 cellTable.setPaddingBottom(5);
                 cellTable.setPaddingTop(5);
                 cellTable.setPaddingRight(15);
                 cellTable.setPaddingLeft(5);
                 cellTable.setBackgroundColor(WebColors.getRGBColor(color));
                 table.addCell(cellTable);

                 // ligne vide
                 cellTable=new PdfPCell(getPhrase(""));
                 cellTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellTable.setBorderWidth(0f);
                 table2.addCell(cellTable);
                 table2.addCell(cellTable);
                 table2.addCell(cellTable);
                 table2.addCell(cellTable);
                 table2.addCell(cellTable);
                 table2.addCell(cellTable);
                 table2.addCell(cellTable);


                 // body table
                 table.setHeaderRows(1);
                 table2.setHeaderRows(1);
                 int i=0;
                 for(LigneFacture l:ligneFactures){
                     PdfPCell cell=new PdfPCell(getPhrase((i+1)+""));
                     cell.setBorderWidth(0f);
                     cell.setPadding(5);
                     // The first 14 lines (i from 0 to 13) go into table, which is drawn on the
                     // first page. Every later line goes into table2, which is drawn on a second
                     // page. The row number shown is i+1, so it keeps counting across both tables.
                     if(i>=14){
                         table2.addCell(cell);
                     }else{
                         table.addCell(cell);
                     }
                     cell=new PdfPCell(getPhrase(l.getDetail_prestation()));
                     cell.setBorderWidth(0f);
                     cell.setPadding(5);
                     if(i>=14){
                         table2.addCell(cell);
                     }else{
                         table.addCell(cell);
                     }

                     cell=new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                     cell.setPadding(5);
                     cell.setBorderWidth(0f);
                     if(i>=14){
                         table2.addCell(cell);
                     }else{
                         table.addCell(cell);
                     }
                     cell=new PdfPCell(getPhrase(l.getQuantite()+""));
                     cell.setPadding(5);
                     cell.setBorderWidth(0f);
                     if(i>=14){
                         table2.addCell(cell);
                     }else{
                         table.addCell(cell);
                     }

                     cell=new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                     cell.setPadding(5);
                     cell.setBorderWidth(0f);
                     if(i>=14){
                         table2.addCell(cell);
                     }else{
                         table.addCell(cell);
                     }
                     cell=new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                     cell.setPadding(5);
                     cell.setBorderWidth(0f);
                     if(i>=14){
                         table2.addCell(cell);
                     }else{
                         table.addCell(cell);
                     }
                     // Montant HT is prixUnitaire times quantite minus remise, with the discount
                     // taken once per line, not per unit, and no TVA added. For example, 100 x 3 -
                     // 20 gives 280.
                     cell=new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire()*l.getQuantite()-l.getRemise())));
                     cell.setBorderWidth(0f);
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.setPaddingBottom(5);
                     cell.setPaddingTop(5);
                     cell.setPaddingRight(15);
                     cell.setPaddingLeft(5);
                     if(i>=14){
                         table2.addCell(cell);
                     }else{
                         table.addCell(cell);
                     }
                     i++;
                 }

                 // This trailing row of seven empty padded cells in both tables adds space under
                 // the last line before the separator is drawn.
                 for(int j=0;j<7;j++){
                     cellTable=new PdfPCell(getPhrase(""));
                     cellTable.setBorderWidth(0f);
                     cellTable.setPadding(5);
                     table.addCell(cellTable);
                     table2.addCell(cellTable);
                 }

                 // partie total

                 float[] columnWidths_total={3.5f,3.5f};
                 PdfPTable table_total = new PdfPTable(columnWidths_total);
                 table_total.setTotalWidth(200);
                 //ligne Total HT
                 PdfPCell cell_toatl;
                 cell_toatl=new PdfPCell(getPhrase("THT :"));
                 cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell_toatl.setBorderWidth(0f);
                 cell_toatl.setPadding(5);
                 table_total.addCell(cell_toatl);
                 // The totals come from the facture itself, not from adding up the lines shown
                 // above. Every amount is given in DA.
                 cell_toatl=new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture())+" DA"));
                 cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell_toatl.setBorderWidth(0f);
                 cell_toatl.setPaddingLeft(5);
                 cell_toatl.setPaddingTop(5);
                 cell_toatl.setPaddingBottom(5);
                 cell_toatl.setPaddingRight(15);
                 table_total.addCell(cell_toatl);
                 //ligne Total TVA
                 cell_toatl=new PdfPCell(getPhrase("TVA :"));
                 cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell_toatl.setBorderWidth(0f);
                 cell_toatl.setPadding(5);
                 table_total.addCell(cell_toatl);
                 cell_toatl=new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva())+" DA"));
                 cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell_toatl.setBorderWidth(0f);
                 cell_toatl.setPaddingRight(15);
                 cell_toatl.setPaddingLeft(5);
                 cell_toatl.setPaddingTop(5);
                 cell_toatl.setPaddingBottom(5);
                 table_total.addCell(cell_toatl);
                 // Ligne Remise
                 cell_toatl=new PdfPCell(getPhrase("REMISE :"));
                 cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell_toatl.setBorderWidth(0f);
                 cell_toatl.setPadding(5);
                 table_total.addCell(cell_toatl);
                 cell_toatl=new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise())+" DA"));
                 cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell_toatl.setBorderWidth(0f);
                 cell_toatl.setPaddingRight(15);
                 cell_toatl.setPaddingLeft(5);
                 cell_toatl.setPaddingTop(5);
                 cell_toatl.setPaddingBottom(5);
                 table_total.addCell(cell_toatl);
                 //ligne total TTC
                 cell_toatl=new PdfPCell(getPhraseBlac("TOTAL :"));
                 cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell_toatl.setBorderWidth(0f);
                 cell_toatl.setPadding(5);
                 cell_toatl.setBackgroundColor(BaseColor.BLACK);
                 table_total.addCell(cell_toatl);
                 cell_toatl=new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(facture.getMontant_ttc())+" DA"));
                 cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell_toatl.setBorderWidth(0f);
                 cell_toatl.setPaddingRight(15);
                 cell_toatl.setPaddingLeft(5);
                 cell_toatl.setPaddingTop(5);
                 cell_toatl.setPaddingBottom(5);
                 cell_toatl.setBackgroundColor(BaseColor.BLACK);
                 table_total.addCell(cell_toatl);

                 // si le nombre de produits >=14 mettre le total dans la prochaine page
                 if(ligneFactures.size()>=14){
                     table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                     onEndPage(pdfWriter);
                     document.newPage();
                     // On the second page table2 starts at y=780. The separator and totals below
                     // follow the same 10 and 20 pt offsets from its bottom as on the first page.
                     table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                     String sp="_______________________________________________________________________________________";
                     createSipatateur(cb,0, 770-table2.getTotalHeight(), sp,25);
                     // The totals table is 200 wide and starts at x=398, so its right edge is at
                     // 598. That lines it up with the right edge of the 597-wide items table.
                     table_total.writeSelectedRows(0, -1, 398, 760-table2.getTotalHeight(), pdfWriter.getDirectContent());
                     // The int cast drops the fraction, so 485 - 123.4 = 361.6 gives y=361.
                     createMontantLetre(pdfWriter,facture,15,(int)(760-table2.getTotalHeight()));
                     createSipatateur(cb,0, 220, sp,20);
                     createSignature(document,sinateur,pdfWriter,facture);
                     onEndPage(pdfWriter);

                 }else{
                     table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                     String sp="_______________________________________________________________________________________";
                     // The items table is drawn with its top at y=505, so its bottom is at 505
                     // minus its height. The separator goes 10 pt below that bottom, and the
                     // totals and the amount in words go 20 pt below it. With a 200 pt tall table,
                     // that puts them at y=295 and y=285.
                     createSipatateur(cb,0, 495-table.getTotalHeight(), sp,25);
                     table_total.writeSelectedRows(0, -1, 398, 485-table.getTotalHeight(), pdfWriter.getDirectContent());
                     createMontantLetre(pdfWriter,facture,15,(int)(485-table.getTotalHeight()));
                     createSipatateur(cb,0, 220, sp,20);
                     createSignature(document,sinateur,pdfWriter,facture);
                     onEndPage(pdfWriter);

                 }


                 // footer
                 onEndPage(pdfWriter);
                 document.close();
             } catch (IOException e) {
                 e.printStackTrace();
             } catch (DocumentException e) {
                 e.printStackTrace();
             }
         }



         }
