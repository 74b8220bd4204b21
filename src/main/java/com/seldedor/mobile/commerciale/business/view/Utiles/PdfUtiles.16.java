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
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds PDF quotes with iText, drawing most text and tables at absolute positions (in points,
 * from the bottom-left corner) on the default page size.
 */
public class PdfUtiles {

    private Context context;

    /**
     * Writes the signed quote to external storage. Page one holds the company header, the client
     * block and up to 14 item rows. From the 15th item on, rows go into a second table on a new
     * page, followed by the totals, the amount in words and the signature.
     */
    public void pdfDevisSigne(Devis devis, List<LigneDevis> ligneDevis, Societe societe, File sinateur){
        Document document = new Document();
        try {

            // The file name comes from the quote id, so regenerating the same quote replaces the
            // earlier file. FileOutputStream fails with FileNotFoundException if the pdf/devisPdf
            // folder is absent.
            File file_fact = new File(Environment.getExternalStorageDirectory(),"pdf/devisPdf/devis"+devis.getIdDevis()+"signe.pdf");

            // 2 - CREATE INSTANCE OF THE WRITER
            PdfWriter pdfWriter = PdfWriter.getInstance(document,new FileOutputStream(file_fact));

            // 4 - OPEN DOCUMENT FOR WRITTING
            document.open();
            PdfContentByte cb= pdfWriter.getDirectContent();

            // 6 - SET FONTS & SIZE
            initializeFonts();
            // The logo is read through context, so the field must be set before this method runs.
            Bitmap bmp = BitmapFactory.decodeStream(context.getAssets().open("logo.png"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is re-encoded to PNG bytes because iText's Image is built from bytes, not
            // from an Android Bitmap. The quality value has no effect for PNG.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image myImg = null;
            try {
                myImg = Image.getInstance(stream.toByteArray());
            } catch (BadElementException e) {
                e.printStackTrace();
            }
            myImg.setAbsolutePosition(360, 730);
            // At 25 percent the logo is drawn at a quarter of its pixel size, anchored at x 360, y
            // 730.
            myImg.scalePercent(25);

            // add image to document
            document.add(myImg);

            //entete de page
            createHaderLeft(cb, 45, 807, societe.getDenomination(),24);
            createHaderLeft(cb, 45, 784, societe.getActvite(),18);
            createHaderLeft(cb, 45, 761, societe.getVille(),16);

            // detail societe a gauche
            //First Column
            createHaderLeft(cb, 45, 730, "Capital social :",8);
            createHaderLeft(cb, 45, 715, "Tel: :",8);
            createHaderLeft(cb, 45, 700, "Fax :",8);
            createHaderLeft(cb, 45, 685, "Mob :",8);
            createHaderLeft(cb, 45, 670, "Site web :",8);
            createHaderLeft(cb, 45, 655, "Email :",8);

            //Second Column
            createHaderLeft(cb, 145, 730, societe.getCapitaleSociale(),8);
            createHaderLeft(cb, 145, 715, societe.getTelephone(),8);
            createHaderLeft(cb, 145, 700, societe.getFax(),8);
            createHaderLeft(cb, 145, 685, societe.getPortable(),8);
            createHaderLeft(cb, 145, 670, societe.getSiteInternet(),8);
            createHaderLeft(cb, 145, 655, societe.getEmail(),8);

            //Third Column
            createHaderRight(cb, 400, 730, "NIS :");
            createHaderRight(cb, 400, 715, "RC :");
            createHaderRight(cb, 400, 700, "NIF :");
            createHaderRight(cb, 400, 685, "Art :");
            createHaderRight(cb, 400, 670, "Banque :");
            createHaderRight(cb, 400, 655, "RIB :");

            //fourth Column
            createHaderRight(cb, 545, 730,   societe.getNis());
            createHaderRight(cb, 545, 715,  societe.getRegistreCommerce());
            createHaderRight(cb, 545, 700,  societe.getNif());
            createHaderRight(cb, 545, 685,  societe.getArticleImposition());
            createHaderRight(cb, 545, 670,  societe.getCompteBancaire());
            createHaderRight(cb, 545, 655,  societe.getRib());

            // separateur
            String siparateur ="______________________";
            createSipatateur(cb,45, 650,siparateur,41);

            //titre du devis
            createHaderLeft(cb, 45, 620, "Devis N° "+devis.getIdDevis(),22);
            // ville du devis
            createHaderRight(cb, 545, 630, ""+societe.getVille()+" le "+DateUtiles.dateFR(devis.getDate_devis()));

            // Doit Client
            createHaderLeft(cb, 290, 600, "DOIT :",20);
            //info tier
            createHaderLeft(cb, 300, 585, devis.getTier().getNom_prenom(),15);
            createHaderLeft(cb, 300, 570,  devis.getTier().getAdresse(),15);
            // separateur1
            String siparateur1 ="______________";
            createSipatateur(cb,300, 550,siparateur1,30);

            // creation du tableau

            // Set column widths
            float[] columnWidths = new float[]{1f, 5f, 3f, 2f, 3f, 3f};

            PdfPTable table = new PdfPTable(columnWidths);
            // An absolute total width is needed before writeSelectedRows and getTotalHeight can
            // lay out the rows.
            table.setTotalWidth(500);

            // table2 uses the same column widths so its columns line up with the first table.
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(500);
            //Header
            PdfPCell cellNum = new PdfPCell(new Phrase("N°"));
            cellNum.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellNum.setBorderWidthLeft(3.0f);
            cellNum.setBorderWidthTop(3.0f);
            cellNum.setPadding(5.0f);
            table.addCell(cellNum);

            PdfPCell cellDesi = new PdfPCell(new Phrase("Désignation"));
            cellDesi.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellDesi.setBorderWidthTop(3.0f);
            cellDesi.setPadding(5.0f);
            table.addCell(cellDesi);

            PdfPCell cellPU = new PdfPCell(new Phrase("Prix Unitaire"));
            cellPU.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellPU.setBorderWidthTop(3.0f);
            cellPU.setPadding(5.0f);
            table.addCell(cellPU);


            PdfPCell cellQ = new PdfPCell(new Phrase("Q"));
            cellQ.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellQ.setBorderWidthTop(3.0f);
            cellQ.setPadding(5.0f);
            table.addCell(cellQ);

            PdfPCell celltva = new PdfPCell(new Phrase("TVA"));
            celltva.setHorizontalAlignment(Element.ALIGN_LEFT);
            celltva.setBorderWidthTop(3.0f);
            celltva.setPadding(5.0f);
            table.addCell(celltva);

            PdfPCell cellMT = new PdfPCell(new Phrase("Montant HT"));
            cellMT.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellMT.setBorderWidthTop(3.0f);
            cellMT.setBorderWidthRight(3.f);
            cellMT.setPadding(5.0f);
            table.addCell(cellMT);

            // en-tete vide du second tableau
            PdfPCell cellNum_footer = new PdfPCell(new Phrase(""));
            cellNum_footer.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellNum_footer.setBorderWidthTop(3.0f);
            table2.addCell(cellNum_footer);
            table2.addCell(cellNum_footer);
            table2.addCell(cellNum_footer);
            table2.addCell(cellNum_footer);
            table2.addCell(cellNum_footer);
            table2.addCell(cellNum_footer);



            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            //ajout contenu : a partir de la 15e ligne, le second tableau
            int i=0;
            for (LigneDevis l : ligneDevis ){
                // Numbering continues across both tables. With 20 items, page one shows 1 to 14
                // and table2 shows 15 to 20.
                PdfPCell cellN = new PdfPCell(new Phrase(String.valueOf(i+1)));

                // Item cells have no top or bottom border, so the rows read as one framed block.
                // Thick left and right borders on the outer columns draw the frame's sides.
                cellN.setBorderWidthLeft(3.0f);
                cellN.setBorderWidthBottom(0.0f);
                cellN.setBorderWidthTop(0.0f);
                cellN.setPadding(5.0f);
                // Items at index 14 and above go to table2, so the first page never holds more
                // than 14 item rows.
                if (i>=14) {
                    table2.addCell(cellN);
                }
                else table.addCell(cellN);

                PdfPCell cell;
                if (l.getDescription()!=null) {
                    cell = new PdfPCell(new Phrase(l.getPrestation().getLibelle()+"\nDescription : "+l.getPrestation().getDescription() ));
                }
                else cell = new PdfPCell(new Phrase(l.getPrestation().getLibelle()));

                cell.setBorderWidthLeft(0.0f);
                cell.setBorderWidthBottom(0.0f);
                cell.setBorderWidthTop(0.0f);
                cell.setPadding(5.0f);
                if (i>=14) {
                    table2.addCell(cell);
                }
                else table.addCell(cell);


                PdfPCell cellPrix = new PdfPCell(new Phrase(formatDouble(l.getPrix_unitaire() )));
                cellPrix.setPadding(5.0f);
                cellPrix.setBorderWidthLeft(0.0f);
                cellPrix.setBorderWidthBottom(0.0f);
                cellPrix.setBorderWidthTop(0.0f);
                if (i>=14) {
                    table2.addCell(cellPrix);
                }
                else table.addCell(cellPrix);


                cellPrix = new PdfPCell(new Phrase(formatDouble(l.getQuantite())));
                cellPrix.setPadding(5.0f);
                cellPrix.setBorderWidthLeft(0.0f);
                cellPrix.setBorderWidthBottom(0.0f);
                cellPrix.setBorderWidthTop(0.0f);
                if (i>=14) {
                    table2.addCell(cellPrix);
                }
                else table.addCell(cellPrix);


                cellPrix = new PdfPCell(new Phrase( formatDouble(l.getValeurTva())));
                cellPrix.setPadding(5.0f);
                cellPrix.setBorderWidthLeft(0.0f);
                cellPrix.setBorderWidthBottom(0.0f);
                cellPrix.setBorderWidthTop(0.0f);
                if (i>=14) {
                    table2.addCell(cellPrix);
                }
                else table.addCell(cellPrix);

                // The amount is the service's unit price without tax times the quantity, for
                // example 1200 × 3 = 3600. It is not taken from the line's unit price shown in the
                // third column.
                cellPrix = new PdfPCell(new Phrase( formatDouble(l.getPrestation().getPrix_unitaire_ht()*l.getQuantite())));

                cellPrix.setBorderWidthLeft(0.0f);
                cellPrix.setBorderWidthBottom(0.0f);
                cellPrix.setBorderWidthTop(0.0f);
                cellPrix.setBorderWidthRight(3.f);
                cellPrix.setPadding(5.0f);
                if (i>=14) {
                    table2.addCell(cellPrix);
                }
                else table.addCell(cellPrix);

                i++;
            }

            // Closing row of six empty cells whose thick bottom border closes the frame. The same
            // cell objects go into both tables.
            for (int j=0;j<6;j++) {
                PdfPCell cellPrix = new PdfPCell(new Phrase(""));
                cellPrix.setBorderWidthLeft(0.0f);
                cellPrix.setBorderWidthBottom(3.f);
                cellPrix.setBorderWidthTop(0.0f);
                cellPrix.setBorderWidthRight(0.f);
                cellPrix.setPadding(5.0f);
                table.addCell(cellPrix);
                table2.addCell(cellPrix);
            }
            // creation d'un table total en utilisant 2 colonne
            float[] columnWidths_total = new float[]{3.5f,3.5f};
             // -- SetUp table total
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // At x 340 the 200-point table ends at 540, inside the 545 right margin used by the
            // header.
            table_total.setTotalWidth(200);
                // --- header
            PdfPCell tablTotal = new PdfPCell(new Phrase("Total"));
            tablTotal.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablTotal.setColspan(2);
            tablTotal.setBorderWidth(3f);
            tablTotal.setPadding(5.0f);
            table_total.addCell(tablTotal);
                // -- ----- contenu
            tablTotal = new PdfPCell(new Phrase("THT :"));
            tablTotal.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablTotal.setBorderWidthBottom(0.f);
            tablTotal.setBorderWidthRight(0.f);
            tablTotal.setBorderWidthLeft(3.0f);
            tablTotal.setPadding(6.0f);
            table_total.addCell(tablTotal);

            // The totals are read from the quote, not summed from the lines, so they must already
            // agree with the items.
            tablTotal = new PdfPCell(new Phrase(formatDouble(devis.getMontant_devis())));
            tablTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablTotal.setBorderWidthBottom(0.f);
            tablTotal.setBorderWidthLeft(0.0f);
            tablTotal.setBorderWidthRight(3.f);
            tablTotal.setPadding(6.0f);
            table_total.addCell(tablTotal);

            tablTotal = new PdfPCell(new Phrase("TVA :"));
            tablTotal.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablTotal.setBorderWidthBottom(0.f);
            tablTotal.setBorderWidthRight(0.f);
            tablTotal.setBorderWidthTop(0.f);
            tablTotal.setBorderWidthLeft(3.0f);
            tablTotal.setPadding(6.0f);
            table_total.addCell(tablTotal);

            tablTotal = new PdfPCell(new Phrase(formatDouble(devis.getTotalTva())));
            tablTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablTotal.setBorderWidthBottom(0.f);
            tablTotal.setBorderWidthLeft(0.0f);
            tablTotal.setBorderWidthTop(0.f);
            tablTotal.setBorderWidthRight(3.f);
            tablTotal.setPadding(6.0f);
            table_total.addCell(tablTotal);

            tablTotal = new PdfPCell(new Phrase("TTC :"));
            tablTotal.setHorizontalAlignment(Element.ALIGN_LEFT);

            tablTotal.setBorderWidthRight(0.f);
            tablTotal.setBorderWidthTop(0.f);
            tablTotal.setBorderWidthLeft(3.0f);
            tablTotal.setBorderWidthBottom(3.f);
            tablTotal.setPadding(6.0f);
            table_total.addCell(tablTotal);

            tablTotal = new PdfPCell(new Phrase(formatDouble(devis.getMontant_ttc())));
            tablTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);

            tablTotal.setBorderWidthLeft(0.0f);
            tablTotal.setBorderWidthTop(0.f);
            tablTotal.setBorderWidthRight(3.f);
            tablTotal.setBorderWidthBottom(3.f);
            tablTotal.setPadding(6.0f);
            table_total.addCell(tablTotal);

            // With 14 or more items, the totals, amount in words and signature move to the second
            // page under table2.
            if (ligneDevis.size()>=14){
                // write the table
                table.writeSelectedRows(0, -1, 45,530,  pdfWriter.getDirectContent());

                // The page-number call happens before newPage so page one gets its own call. The
                // final call covers the last page.
                onEndPage(pdfWriter);

                document.newPage();

                // Page two has no company header, so table2 starts near the top at y 780 instead
                // of 530.
                table2.writeSelectedRows(0, -1, 45,780f,  pdfWriter.getDirectContent());

                // The totals start 20 points below table2's bottom edge. Table2's top is 780, so
                // with a height of 300 the totals start at 460. The branch below keeps the same
                // 20-point gap under the first table (530 versus 510). Both offsets must change
                // together.
                table_total.writeSelectedRows(0, -1, 340,760- table2.getTotalHeight(),  pdfWriter.getDirectContent());

                //--- Imprime le montant du devis en lettre
                createMontantLetre(pdfWriter, devis, 45, (int) (760- table2.getTotalHeight()));

                //---- creation de la signature
                createSignature(document, sinateur, pdfWriter, devis);

                //---- numero de page
                onEndPage(pdfWriter);
            }
            else  {
                // write the table
                table.writeSelectedRows(0, -1, 45,530,  pdfWriter.getDirectContent());

                // Alignement en bas
                table_total.writeSelectedRows(0, -1, 340,510f- table.getTotalHeight(),  pdfWriter.getDirectContent());

                //--- Imprime le montant du devis en lettre
                createMontantLetre(pdfWriter, devis, 45, (int) (510.0f- table.getTotalHeight()));

                //---- creation de la signature
                createSignature(document, sinateur, pdfWriter, devis);
                //---- numero de page
                onEndPage(pdfWriter);
            }
            // 8 - CLOSE DOCUMENT
            document.close();

        }
        catch (DocumentException e) {
            e.printStackTrace();
            Log.e("Erreur Document factur pdf", e.getMessage()+" "+e.getCause());
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("Erreur File factur pdf", e.getMessage()+" "+e.getCause());
        }
        catch (IOException e) {
            // Reading the logo asset can also end here.
            e.printStackTrace();
        }

    }

}
