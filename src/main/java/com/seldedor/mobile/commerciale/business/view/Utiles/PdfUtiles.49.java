package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds the quote PDFs. The static p holds the setting whose value "EU" switches the identifier
 * labels. It is shared by every instance and must be set before a PDF is built.
 */
public class PdfUtiles {
    private static Parametre p = null;
    private Context context;

    /**
     * Writes the quote as pdf/devisPdf/devis<idDevis>.pdf on external storage. color1 is used for
     * the thin top strip; color2 for the band below it and the TOTAL row. Up to 14 lines go on the
     * first page, the rest on a second page.
     */
    public void pdfDevisModerneIMGNonSigne(Devis devis, List<LigneDevis> ligneDevises,Societe societe,String color1,String color2) {

        // If the pdf/devisPdf directory does not exist, opening the stream throws
        // FileNotFoundException, which is caught below, and no file is written.
        File file = new File(Environment.getExternalStorageDirectory(),"pdf/devisPdf/devis" + devis.getIdDevis() + ".pdf");
        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);

            PdfContentByte cb = pdfWriter.getDirectContent();
            // Runs before the first text is drawn on cb.
            initializeFonts();
            logo(document,9,490,745);
            createHaderLeft(cb,10,738 ,societe.getDenomination(),30);
            // A single-column table 597pt wide, just over the 595pt width of the default A4 page,
            // so the colour band covers the full page width.
            float[] wh = {10};
                PdfPTable haeder= new PdfPTable(wh);
                haeder.setTotalWidth(597);

            PdfPCell cl = new PdfPCell(getPhrase(" ",2));
            cl.setBorderWidth(0);
            // The first row is a thin color1 strip; the second row uses 55pt padding to make a
            // tall color2 band.
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);

            PdfPCell cl1 = new PdfPCell(getPhrase(" ",14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);

            // Absolute positioning needs the total width set above. Rows 0 to -1 write every row,
            // with the top edge at y=730.
            haeder.writeSelectedRows(0,-1,0,730,pdfWriter.getDirectContent());

            // A null p throws NullPointerException, which the catches below do not handle. The
            // comparison is exact and case-sensitive, so any value other than "EU" gets the
            // RC/NIF/NIS/ART labels.
            if(PdfUtiles.p.getValeur().equals("EU")) {
                createHaderRight(cb, 430, 710, "RCS :");
                createHaderRight(cb, 430, 700, "SIRET :");
                createHaderRight(cb, 430, 690, "SIREN :");
                createHaderRight(cb, 430, 670, "TVA UE :");
            }else{
                createHaderRight(cb, 430, 710, "RC :");
                createHaderRight(cb, 430, 700, "NIF :");
                createHaderRight(cb, 430, 690, "NIS :");
                createHaderRight(cb, 430, 670, "ART :");
            }
            // RIB and Banque are the same in both regimes. Their y values fill the gaps left
            // between the regime-specific labels.
            createHaderRight(cb, 430,680, "RIB :");
            createHaderRight(cb, 430,660 , "Banque :");
            createHaderRight(cb, 430,650 , "Tel :");
            createHaderRight(cb, 430, 640, "Mob :");
            createHaderRight(cb, 430, 630, "Fax :");
            createHaderRight(cb, 430,620 , "Email :");
            createHaderRight(cb,430 ,610 , "Site web :");


            // Each value is matched to its label at x=430 only by sharing the same y, so moving a
            // label means moving its value too. The value order is the same for both regimes.
            createHaderRight(cb, 575, 710, societe.getRegistreCommerce());
            createHaderRight(cb, 575,700 ,societe.getNif() );
            createHaderRight(cb, 575,690 , societe.getNis());
            createHaderRight(cb, 575,680 , societe.getRib());
            createHaderRight(cb, 575, 670, societe.getArticleImposition());
            createHaderRight(cb, 575, 660, societe.getCompteBancaire());
            createHaderRight(cb, 575, 650, societe.getTelephone());
            createHaderRight(cb, 575, 640,societe.getPortable() );
            createHaderRight(cb, 575, 630, societe.getFax());
            createHaderRight(cb, 575, 620,societe.getEmail() );
            createHaderRight(cb,575 , 610, societe.getSiteInternet());

            // Client block. It shows the same four tier fields under either set of labels, in the
            // order chosen by the same "EU" test.
            createHaderLeft(cb, 10,710 , devis.getTier().getNom_prenom(),10);
            if(PdfUtiles.p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + devis.getTier().getNumeroRegistre(),8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + devis.getTier().getArticleImposition(),8);
                createHaderLeft(cb, 10, 680, "SIRET : " + devis.getTier().getNumeroFiscale(),8);
                createHaderLeft(cb, 10, 670, "SIREN : " + devis.getTier().getNumeroStatistique(),8);
            }else{
                createHaderLeft(cb, 10, 700, "RC : " + devis.getTier().getNumeroRegistre(),8);
                createHaderLeft(cb, 10, 690, "ART : " + devis.getTier().getArticleImposition(),8);
                createHaderLeft(cb, 10, 680, "NIF : " + devis.getTier().getNumeroFiscale(),8);
                createHaderLeft(cb, 10, 670, "NIS : " + devis.getTier().getNumeroStatistique(),8);
            }

            // This local p hides the static one for the rest of the method. The earlier checks
            // name PdfUtiles.p explicitly. Without a "titledevis" setting, the title falls back to
            // "Devis".
            Parametre p = getParametre("titledevis");
            if(p!=null)
                createHaderLeft(cb, 10,610 ,p.getValeur()+" "+ devis.getCode(),23);
            else
                createHaderLeft(cb, 10,610 ,"Devis "+ devis.getCode(),23);
            createHaderLeft(cb, 10, 595, devis.getComplimentEntete(),8);
            createHaderRight(cb, 575,595 ,societe.getVille()+" le "+ DateUtiles.dateMonth(devis.getDate_devis()));


            // Eight relative widths for N°, image, designation, unit price, Q, TVA, discount and
            // amount HT. They sum to 21.4, so the designation column gets 6/21.4 × 597 ≈ 167pt.
            float[] columnWidths = {0.4f, 2, 6, 3, 2, 3, 2, 3};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);

            // Same widths as table, so the second-page columns line up with the first page.
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);



            // Header cells keep only a 1pt bottom border.
            PdfPCell cell=new PdfPCell(getPhrase("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);

            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(1);
            cell.setPadding(5);
            table.addCell(cell);

            PdfPCell cell1=new PdfPCell(getPhrase(""));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);

            cell1.setBorderWidthLeft(0);
            cell1.setBorderWidthRight(0);
            cell1.setBorderWidthTop(0);
            cell1.setBorderWidthBottom(1);
            cell1.setPadding(5);
            table.addCell(cell1);

            PdfPCell cell2=new PdfPCell(getPhrase("Désignation"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);

            cell2.setBorderWidthLeft(0);
            cell2.setBorderWidthRight(0);
            cell2.setBorderWidthTop(0);
            cell2.setBorderWidthBottom(1);
            cell2.setPadding(5);
            table.addCell(cell2);

            PdfPCell cell3=new PdfPCell(getPhrase("Prix Unitaire"));
            cell3.setHorizontalAlignment(Element.ALIGN_LEFT);

            cell3.setBorderWidthLeft(0);
            cell3.setBorderWidthRight(0);
            cell3.setBorderWidthTop(0);
            cell3.setBorderWidthBottom(1);
            cell3.setPadding(5);
            table.addCell(cell3);

            PdfPCell cell4=new PdfPCell(getPhrase("Q"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);

            cell4.setBorderWidthLeft(0);
            cell4.setBorderWidthRight(0);
            cell4.setBorderWidthTop(0);
            cell4.setBorderWidthBottom(1);
            cell4.setPadding(5);
            table.addCell(cell4);

            PdfPCell cell5=new PdfPCell(getPhrase("TVA"));
            cell5.setHorizontalAlignment(Element.ALIGN_LEFT);

            cell5.setBorderWidthLeft(0);
            cell5.setBorderWidthRight(0);
            cell5.setBorderWidthTop(0);
            cell5.setBorderWidthBottom(1);
            cell5.setPadding(5);
            table.addCell(cell5);

            PdfPCell cell6=new PdfPCell(getPhrase("Remise"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);

            cell6.setBorderWidthLeft(0);
            cell6.setBorderWidthRight(0);
            cell6.setBorderWidthTop(0);
            cell6.setBorderWidthBottom(1);
            cell6.setPadding(5);
            table.addCell(cell6);

            // Right alignment with 15pt right padding matches the amount cells and the total
            // cells.
            PdfPCell cell7=new PdfPCell(getPhrase("Montant HT"));
            cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);

            cell7.setBorderWidthLeft(0);
            cell7.setBorderWidthRight(0);
            cell7.setBorderWidthTop(0);
            cell7.setBorderWidthBottom(1);
            cell7.setPaddingBottom(5);
            cell7.setPaddingTop(5);
            cell7.setPaddingRight(15);
            cell7.setPaddingLeft(5);
            table.addCell(cell7);

            // Exactly eight cells fill one blank row, which setHeaderRows(1) below turns into
            // table2's header.
            PdfPCell cell00=new PdfPCell(getPhrase(""));
            cell00.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell00.setBorderWidth(0);
            table2.addCell(cell00);
            table2.addCell(cell00);
            table2.addCell(cell00);
            table2.addCell(cell00);
            table2.addCell(cell00);
            table2.addCell(cell00);
            table2.addCell(cell00);
            table2.addCell(cell00);

            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            PdfPCell cell0;
            // i numbers the lines from 0. It sets both the printed index (i + 1) and which table a
            // line goes to.
            int i=0;
                // lines after the 14th go to the second-page table
                for(LigneDevis l : ligneDevises){
                    PdfPCell cell1l = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                    cell1l.setBorderWidth(0);
                    cell1l.setPadding(5);
                    // All eight cells of a line test the same i. The threshold must stay identical
                    // in every branch, or a line's cells would be split across the two tables and
                    // the rows would shift.
                    if (i >= 14)
                        table2.addCell(cell1l);
                    else
                        table.addCell(cell1l);

                    cell1l = new PdfPCell();
                    // The product image is looked up by prestation id in the cache directory, so
                    // context must be set. When no file exists, the empty cell is still added to
                    // keep eight cells per row.
                    File f = new File(context.getCacheDir(), "Produit/img/" + l.getPrestation().getIdPrestation());
                    if (f.exists()) {
                        Image image = Image.getInstance(f.getAbsolutePath());
                        // Forced to 50×50 whatever the original aspect ratio.
                        image.scaleAbsolute(50, 50);
                        cell1l.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell1l.addElement(image);
                    }
                    cell1l.setBorderWidth(0);
                    cell1l.setPadding(5);
                    if (i >= 14)
                        table2.addCell(cell1l);
                    else
                        table.addCell(cell1l);

                    StringBuilder sb = new StringBuilder();
                    // A null detail or description is appended as the text "null".
                    sb.append(l.getDetail_prestation()).append("\n").append(l.getPrestation().getDescription());
                    // The literal comes first, so a null reference is handled; a null or empty
                    // reference leaves out the RF line.
                    if (!"".equals(l.getPrestation().getReference()) && l.getPrestation().getReference() != null) {
                        sb.append("\n").append("RF : ").append(l.getPrestation().getReference());
                    }

                    cell1l = new PdfPCell(getPhrase(sb.toString()));
                    cell1l.setBorderWidth(0);
                    cell1l.setPadding(5);
                    if (i >= 14)
                        table2.addCell(cell1l);
                    else
                        table.addCell(cell1l);


                    cell1l = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                    cell1l.setPadding(5);
                    cell1l.setBorderWidth(0);
                    if (i >= 14)
                        table2.addCell(cell1l);
                    else
                        table.addCell(cell1l);


                    cell1l = new PdfPCell(getPhrase(l.getQuantite() + ""));
                    cell1l.setPadding(5);
                    cell1l.setBorderWidth(0);
                    if (i >= 14)
                        table2.addCell(cell1l);
                    else
                        table.addCell(cell1l);


                    // The rate is stored as a fraction: 0.19 × 100 shows 19.
                    cell1l = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva() * 100)));
                    cell1l.setPadding(5);
                    cell1l.setBorderWidth(0);
                    if (i >= 14)
                        table2.addCell(cell1l);
                    else
                        table.addCell(cell1l);


                    cell1l = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                    cell1l.setPadding(5);
                    cell1l.setBorderWidth(0);
                    if (i >= 14)
                        table2.addCell(cell1l);
                    else
                        table.addCell(cell1l);


                    // The line discount is subtracted as an amount, not a percentage; for example
                    // 120 × 3 − 60 = 300. TVA is not included.
                    cell1l = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire() * l.getQuantite() - l.getRemise())));
                    cell1l.setBorderWidth(0);
                    cell1l.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell1l.setPaddingBottom(5);
                    cell1l.setPaddingTop(5);
                    cell1l.setPaddingRight(15);
                    cell1l.setPaddingLeft(5);
                    if (i >= 14)
                        table2.addCell(cell1l);
                    else
                        table.addCell(cell1l);
                    i++;
            }

            // Eight cells add one blank padding row to each table.
            for(int j=0;j<8;j++){
                cell0=new PdfPCell(getPhrase(""));
                cell0.setBorderWidth(0);
                cell0.setPadding(5);
                table.addCell(cell0);
                table2.addCell(cell0);
            }

            // Two equal columns in 200pt, 100pt each.
            float []columnWidths_total={3.5f,3.5f};
            PdfPTable table_total=new PdfPTable(columnWidths_total);
            table_total.setTotalWidth(200);

            PdfPCell cell_toatl=new PdfPCell(getPhrase("REMISE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            PdfPCell cell_toatl1=new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getRemise()) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0);
            cell_toatl1.setPaddingRight(15);
            cell_toatl1.setPaddingLeft(5);
            cell_toatl1.setPaddingTop(5);
            cell_toatl1.setPaddingBottom(5);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2=new PdfPCell(getPhrase("THT :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0);
            cell_toatl2.setPadding(5);
            table_total.addCell(cell_toatl2);

            // The totals come from the devis fields; they are not recomputed from the lines.
            PdfPCell cell_toatl3=new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            cell_toatl3.setPaddingRight(15);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4=new PdfPCell(getPhrase("TVA :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5=new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getTotalTva()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5);
            cell_toatl5.setPaddingTop(5);
            cell_toatl5.setPaddingBottom(5);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6=new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0);
            cell_toatl6.setPadding(5);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);

            PdfPCell cell_toatl7=new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_ttc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);


                // With exactly 14 lines, every line fits on the first page, and the second page
                // holds only table2's blank rows and the totals.
                if (ligneDevises.size() >= 14){

                    table.writeSelectedRows(0, -1,  0, 505, pdfWriter.getDirectContent());
                    // Runs before newPage so it applies to the first page.
                    onEndPage(pdfWriter);

                    document.newPage();
                    table2.writeSelectedRows(0,-1,0,780,pdfWriter.getDirectContent());

                    String sp="______________________________________________________________________________________";
                    // Positions follow table2's bottom at 780 − h: the separator goes 10pt below
                    // it and the totals 20pt below it. For h = 200 that puts the separator at 570
                    // and the totals top at 560.
                    createSipatateur(cb, 0, 770 - table2.getTotalHeight(),sp,20);
                    table_total.writeSelectedRows(0, -1, 398, 760-table2.getTotalHeight(), pdfWriter.getDirectContent());

                    createMontantLetre(pdfWriter, devis,15, (int)(760-table2.getTotalHeight()));
                    createHaderLeft(cb, 10, (int)(690-table.getTotalHeight()),devis.getComplimentPied(),8);
                    onEndPage(pdfWriter);

                } else {
                    table.writeSelectedRows(0, -1,  0, 505, pdfWriter.getDirectContent());
                    String sp="______________________________________________________________________________________";
                    // The table bottom is at 505 − h. For h = 300 the separator is at 195, the
                    // totals top at 185 and the footer text at 110.
                    createSipatateur(cb, 0, 495 - table.getTotalHeight(),sp,20);
                    table_total.writeSelectedRows(0, -1, 398, 485-table.getTotalHeight(), pdfWriter.getDirectContent());
                    createMontantLetre(pdfWriter, devis,15, (int)(485-table.getTotalHeight()));
                    createHaderLeft(cb, 15, (int)(410-table.getTotalHeight()),devis.getComplimentPied(),8);
                    onEndPage(pdfWriter);

                }
            onEndPage(pdfWriter);
            // Failures are only printed. The method returns normally either way, and the caller is
            // not told whether the file was written.
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
