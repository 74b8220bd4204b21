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
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Classe permettant de creer les bons de commande ,litifactionetc ..sous forma d'un fichier pdf .
 */
public class PdfUtiles {
    /**
     * Used to open the logo from the assets, so it must be non-null before pdfFactureSigne runs.
     */
    private Context context;

    /**
     * Creation de pdf d'une facture signée (avec signature)
     * @param facture
     * @param ligneFactures
     */
    public void pdfFactureSigne(Facture facture,List<LigneFacture> ligneFactures,Societe societe,File sinateur) {
        Document document = new Document();
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/");
            File file = new File(dir, "facture" + facture.getIdFacture()+"signe" + ".pdf");
            // The target directory must already exist because FileOutputStream does not create it.
            // If it is missing, the call ends in the FileNotFoundException branch and no PDF is
            // written.
            PdfWriter writer = PdfWriter.getInstance(document,new FileOutputStream(file));
            // The document must be open before its direct content is used or elements are added.
            document.open();
            PdfContentByte cb = writer.getDirectContent();
            initializeFonts();
            InputStream is = context.getAssets().open("logo.png");
            Image action = null;
            // The asset is decoded and re-encoded as PNG. PNG is lossless, so the quality value
            // 100 has no effect.
            Bitmap bmp = BitmapFactory.decodeStream(is);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            try {
                action = Image.getInstance(stream.toByteArray());
            } catch (BadElementException e) {
                e.printStackTrace();
            }
            // Coordinates are in points from the bottom-left corner of the default A4 page. This
            // puts the logo on the right side of the header, scaled to a quarter of its natural
            // size.
            action.setAbsolutePosition(360, 730);
            action.scalePercent(25);
            document.add(action);
            //entete a gauche
            createHaderLeft(cb, 45, 807,societe.getDenomination(),24 );
            createHaderLeft(cb, 45, 784,societe.getActvite(),18 );
            createHaderLeft(cb, 45, 761,societe.getVille(),16 );
            //contact societé
            createHaderLeft(cb, 45, 730,"Capital social :",8);
            createHaderLeft(cb, 45, 715,"Tel: :",8);
            createHaderLeft(cb, 45, 700,"Fax :",8);
            createHaderLeft(cb, 45, 685,"Mob :",8);
            createHaderLeft(cb, 45, 670,"Site web :",8);
            createHaderLeft(cb, 45, 655,"Email :",8);

            // The values are drawn at x=145, on the same baselines as the labels at x=45, so each
            // value stays level with its label.
            createHaderLeft(cb, 145, 730,societe.getCapitaleSociale(),8);
            createHaderLeft(cb, 145, 715,societe.getTelephone(),8);
            createHaderLeft(cb, 145, 700,societe.getFax(),8);
            createHaderLeft(cb, 145, 685,societe.getPortable(),8);
            createHaderLeft(cb, 145, 670,societe.getSiteInternet(),8);
            createHaderLeft(cb, 145, 655,societe.getEmail(),8);


            //partie a droite
            createHaderRight(cb, 400, 730,"NIS :");
            createHaderRight(cb, 400, 715,"RC :");
            createHaderRight(cb, 400, 700,"NIF :");
            createHaderRight(cb, 400, 685,"Art :");
            createHaderRight(cb, 400, 670,"Banque :");
            createHaderRight(cb, 400, 655,"RIB :");

            // The right-hand values at x=545 share their y positions with the labels at x=400.
            createHaderRight(cb, 545, 730,societe.getNis());
            createHaderRight(cb, 545, 715,societe.getRegistreCommerce());
            createHaderRight(cb, 545, 700,societe.getNif());
            createHaderRight(cb, 545, 685,societe.getArticleImposition());
            createHaderRight(cb, 545, 670,societe.getCompteBancaire());
            createHaderRight(cb, 545, 655,societe.getRib());

            //separateur
            String sive="______________________";
            createSipatateur(cb, 45, 650,sive,41 );
            //la facture doive
            createHaderLeft(cb, 45, 620,"Facture "+facture.getCode(),22 );
            createHaderRight(cb, 545, 630,societe.getVille()+" le "+DateUtiles.dateFR(facture.getDate_facture()));
            createHaderLeft(cb,290,600,"DOIT :",20 );
            createHaderLeft(cb,300,585,facture.getTier().getNom_prenom(),15 );
            createHaderLeft(cb,300,570,facture.getTier().getAdresse(),15 );
            String sive2="______________";
            createSipatateur(cb, 300, 550,sive2,30 );
            // These are relative widths, 17 units in all. At 500 points one unit is about 29.4, so
            // N° is about 29 points, Désignation about 147, and each 3-unit column about 88.
            float[] columnWidths = new float[]{1, 5, 3,2,3,3 };
            //table entete
            PdfPTable table = new PdfPTable(columnWidths);
            // writeSelectedRows needs a total width to place a table at absolute coordinates, so
            // both tables get 500 points.
            table.setTotalWidth(500);
            //table 2 grande facture a partir du 15 eme article
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(500);
            PdfPCell cell = new PdfPCell(new Phrase("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(3);
            cell.setBorderWidthTop(3);
            cell.setPadding(5);
            table.addCell(cell);
            PdfPCell cell2 = new PdfPCell(new Phrase("Désignation"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthTop(3);
            cell2.setPadding(5);
            table.addCell(cell2);
            PdfPCell cell4 = new PdfPCell(new Phrase("Prix Unitaire"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthTop(3);
            cell4.setPadding(5);
            table.addCell(cell4);
            PdfPCell cell6 = new PdfPCell(new Phrase("Q"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthTop(3);
            cell6.setPadding(5);
            table.addCell(cell6);
            PdfPCell cell8 = new PdfPCell(new Phrase("TVA"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidthTop(3);
            cell8.setPadding(5);
            table.addCell(cell8);
            PdfPCell cell10 = new PdfPCell(new Phrase("Montant HT"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthTop(3);
            cell10.setBorderWidthRight(3);
            cell10.setPadding(5);
            table.addCell(cell10);
            PdfPCell cell12 = new PdfPCell(new Phrase(""));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthTop(3);
            // The same empty cell is added six times, once per column, to form table2's header
            // row. Its thick top border opens the frame on the second page.
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            table2.addCell(cell12);
            // Row 0 is marked as header in both tables. writeSelectedRows(0, -1) still draws every
            // row, header included.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int i=0;
            for(LigneFacture l:ligneFactures){
                PdfPCell cellNumero = new PdfPCell(new Phrase(String.valueOf(i+1)));
                cellNumero.setBorderWidthLeft(3);
                cellNumero.setBorderWidthBottom(0);
                cellNumero.setBorderWidthTop(0);
                cellNumero.setPadding(5);
                // Item rows are split by position: i counts from 0, so the first 14 lines go into
                // table and the 15th onward into table2.
                if(i>=14){
                    table2.addCell(cellNumero);
                }else{
                    table.addCell(cellNumero);
                }
                PdfPCell cellArticle;
                if(l.getDescription()!=null){
                    cellArticle = new PdfPCell(new Phrase(l.getPrestation().getLibelle()+"\nDescription : "+l.getPrestation().getDescription()));
                }else {
                    cellArticle = new PdfPCell(new Phrase(l.getPrestation().getLibelle()));
                }
                cellArticle.setBorderWidthLeft(0);
                cellArticle.setBorderWidthBottom(0);
                cellArticle.setBorderWidthTop(0);
                cellArticle.setPadding(5);
                if(i>=14){
                    table2.addCell(cellArticle);
                }else{
                    table.addCell(cellArticle);
                }
                PdfPCell cellPrix = new PdfPCell(new Phrase(formatDouble(l.getPrestation().getPrix_unitaire_ht())));
                cellPrix.setPadding(5);
                cellPrix.setBorderWidthLeft(0);
                cellPrix.setBorderWidthBottom(0);
                cellPrix.setBorderWidthTop(0);
                if(i>=14){
                    table2.addCell(cellPrix);
                }else{
                    table.addCell(cellPrix);
                }
                PdfPCell cellQuantite = new PdfPCell(new Phrase(formatDouble(l.getQuantite())));
                cellQuantite.setPadding(5);
                cellQuantite.setBorderWidthLeft(0);
                cellQuantite.setBorderWidthBottom(0);
                cellQuantite.setBorderWidthTop(0);
                if(i>=14){
                    table2.addCell(cellQuantite);
                }else{
                    table.addCell(cellQuantite);
                }
                PdfPCell cellValeurTva = new PdfPCell(new Phrase(formatDouble(l.getValeurTva())));
                cellValeurTva.setPadding(5);
                cellValeurTva.setBorderWidthLeft(0);
                cellValeurTva.setBorderWidthBottom(0);
                cellValeurTva.setBorderWidthTop(0);
                if(i>=14){
                    table2.addCell(cellValeurTva);
                }else{
                    table.addCell(cellValeurTva);
                }
                // Montant HT is unit price times quantity, for example 120.5 × 3 = 361.5. It does
                // not include the TVA shown in the previous column.
                PdfPCell cellMontantTHT = new PdfPCell(new Phrase(formatDouble((l.getPrestation().getPrix_unitaire_ht())*(l.getQuantite()))));
                cellMontantTHT.setBorderWidthLeft(0);
                cellMontantTHT.setBorderWidthBottom(0);
                cellMontantTHT.setBorderWidthTop(0);
                cellMontantTHT.setBorderWidthRight(3);
                cellMontantTHT.setPadding(5);
                if(i>=14){
                    table2.addCell(cellMontantTHT);
                }else{
                    table.addCell(cellMontantTHT);
                }
                i++;
            }
            // Adds six cells, one per column, to each table to close the frame. Every item cell
            // has its bottom border set to 0, so this row's thick bottom border is the only lower
            // edge.
            for (int j=0;j<=5;j++){
                PdfPCell cellCommentaire = new PdfPCell(new Phrase(""));
                cellCommentaire.setBorderWidthLeft(0);
                cellCommentaire.setBorderWidthBottom(3);
                cellCommentaire.setBorderWidthTop(0);
                cellCommentaire.setBorderWidthRight(0);
                cellCommentaire.setPadding(5);
                table.addCell(cellCommentaire);
                table2.addCell(cellCommentaire);
            }
            //table total
            float[] columnWidths_total = new float[]{3.5f,3.5f};
            // Two equal columns of 100 points each, a label and its amount. The first row spans
            // both columns.
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            table_total.setTotalWidth(200);
            PdfPCell cell_toatl = new PdfPCell(new Phrase("Total"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell_toatl.setColspan(2);
            cell_toatl.setBorderWidth(3);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            //THT
            PdfPCell cell_toatl1 = new PdfPCell(new Phrase("THT :"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl1.setBorderWidthBottom(0);
            cell_toatl1.setBorderWidthRight(0);
            cell_toatl1.setBorderWidthLeft(3);
            cell_toatl1.setPadding(6);
            table_total.addCell(cell_toatl1);
            PdfPCell cell_toatl2 = new PdfPCell(new Phrase(formatDouble(facture.getMontant_facture())));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidthBottom(0);
            cell_toatl2.setBorderWidthLeft(0);
            cell_toatl2.setBorderWidthRight(3);
            cell_toatl2.setPadding(6);
            table_total.addCell(cell_toatl2);
            //TVA
            PdfPCell cell_toatl3 = new PdfPCell(new Phrase("TVA :"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl3.setBorderWidthBottom(0);
            cell_toatl3.setBorderWidthRight(0);
            cell_toatl3.setBorderWidthTop(0);
            cell_toatl3.setBorderWidthLeft(3);
            cell_toatl3.setPadding(6);
            table_total.addCell(cell_toatl3);
            PdfPCell cell_toatl4 = new PdfPCell(new Phrase(formatDouble(facture.getMontantTva())));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidthBottom(0);
            cell_toatl4.setBorderWidthLeft(0);
            cell_toatl4.setBorderWidthTop(0);
            cell_toatl4.setBorderWidthRight(3);
            cell_toatl4.setPadding(6);
            table_total.addCell(cell_toatl4);
            //TTC
            PdfPCell cell_toatl5 = new PdfPCell(new Phrase("TTC :"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_toatl5.setBorderWidthRight(0);
            cell_toatl5.setBorderWidthTop(0);
            cell_toatl5.setBorderWidthLeft(3);
            cell_toatl5.setBorderWidthBottom(3);
            cell_toatl5.setPadding(6);
            table_total.addCell(cell_toatl5);
            PdfPCell cell_toatl6 = new PdfPCell(new Phrase(formatDouble(facture.getMontant_ttc())));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidthLeft(0);
            cell_toatl6.setBorderWidthTop(0);
            cell_toatl6.setBorderWidthRight(3);
            cell_toatl6.setBorderWidthBottom(3);
            cell_toatl6.setPadding(6);
            table_total.addCell(cell_toatl6);

            // Two pages are produced only from 14 invoice lines upward. The first table goes on
            // page one and table2 on a new page, followed by the totals, the amount in words and
            // the signature.
            if(ligneFactures.size()>=14){
                table.writeSelectedRows(0, -1, 45, 530, writer.getDirectContent());
                // Called before newPage so that page one gets its end-of-page content. It is
                // called again at the end of the second page.
                this.onEndPage(writer);
                document.newPage();
                table2.writeSelectedRows(0, -1, 45, 780, writer.getDirectContent());
                //table_total sous la table 2
                table_total.writeSelectedRows(0, -1, 340, 760-table2.getTotalHeight(), writer.getDirectContent());
                // The amount in words starts at the same height as the totals table, on the left
                // margin. The float position is truncated to an int.
                createMontantLetre(writer,facture,45, (int) (760-table2.getTotalHeight()));
                createSignature(document,sinateur,writer,facture);
                this.onEndPage(writer);
            }else{
                table.writeSelectedRows(0, -1, 45, 530, writer.getDirectContent());
                //table_total
                table_total.writeSelectedRows(0, -1, 340, 510-table.getTotalHeight(), writer.getDirectContent());
                createMontantLetre(writer,facture,45, (int) (510-table.getTotalHeight()));
                createSignature(document,sinateur,writer,facture);
                this.onEndPage(writer);
            }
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
