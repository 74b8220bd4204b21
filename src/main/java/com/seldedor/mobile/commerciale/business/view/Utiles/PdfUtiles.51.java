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
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds invoice PDFs with iText, placing text and tables at absolute coordinates with y counted
 * up from the page bottom.
 */
public class PdfUtiles  {

    /**
     * This is read to choose the identifier labels, and it is null as declared, so it must be
     * assigned before this method runs. "EU" selects RCS/SIRET/SIREN/TVA UE, and any other value
     * selects RC/NIF/NIS/ART.
     */
    private static Parametre p = null;
    /**
     * This supplies the cache directory for product images and must be set before generation.
     */
    private Context context;

    /**
     * Writes one invoice as a PDF on external storage. color1 and color2 are web color strings
     * read by WebColors, such as "#RRGGBB", and the line images come from the context's cache
     * directory.
     */
    public void pdfFactureModerneIMGNonSigne(Facture facture, List<LigneFacture> ligneFactures, Societe Societe, String color1, String color2 ) {
        // Create a File
        File pdfFile = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/" + "facture" + facture.getIdFacture() + ".pdf");
        // Create the document
        Document document = new Document();
        try {
            // create a writer that listens to the document
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            // open the document
            document.open();
            // Margins set after open take effect from the next page, and everything here is drawn
            // at absolute coordinates anyway.
            document.setMargins(2, 2, 2, 2);
            // Direct Content used to draw vector graphic
            PdfContentByte cb = writer.getDirectContent();
            initializeFonts();

            logo(document,9,490,745);

            createHaderLeft(cb, 10, 738, Societe.getDenomination(),30);

            float columnWidth_header[] = {10f};
            PdfPTable haeder = new PdfPTable(columnWidth_header);
            // The default Document page is A4, 595 pt wide, so 597 pt from x 0 spans the whole
            // width.
            haeder.setTotalWidth(597);

            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);

            PdfPCell cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);

            // A thin color1 strip (padding 0.1) sits above a tall color2 band (padding 55 on every
            // side), with its top at y 730.
            haeder.writeSelectedRows(0,-1,0.0f,730.0f,writer.getDirectContent());

            //end header
            // header infos societe

            if (p.getValeur().equals("EU")){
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


            createHaderRight(cb, 430, 680, "RIB :");
            createHaderRight(cb, 430, 660, "Banque :");
            createHaderRight(cb, 430, 650, "Tel :");
            createHaderRight(cb, 430, 640, "Mob :");
            createHaderRight(cb, 430, 630, "Fax :");
            createHaderRight(cb, 430, 620, "Email :");
            createHaderRight(cb, 430, 610, "Site web :");

            // Each value shares the y of its label at x 430. The getters stay the same whichever
            // labels p selects, so moving a label row means moving its value row with it.
            createHaderRight(cb, 575, 710,  Societe.getRegistreCommerce());
            createHaderRight(cb, 575, 700,  Societe.getNif());
            createHaderRight(cb, 575, 690,  Societe.getNis());
            createHaderRight(cb, 575, 680,  Societe.getRib());
            createHaderRight(cb, 575, 670,  Societe.getArticleImposition());
            createHaderRight(cb, 575, 660,  Societe.getCompteBancaire());
            createHaderRight(cb, 575, 650,  Societe.getTelephone());
            createHaderRight(cb, 575, 640,  Societe.getPortable());
            createHaderRight(cb, 575, 630,  Societe.getFax());
            createHaderRight(cb, 575, 620,  Societe.getEmail());
            createHaderRight(cb, 575, 610,  Societe.getSiteInternet());

            //end header infos societe
            createHaderLeft(cb, 10, 710,  facture.getTier().getNom_prenom(),8);
            // For "EU" the customer rows pair TVA UE with the article number, and SIRET and SIREN
            // with the fiscal and statistical numbers.
            if (p.getValeur().equals("EU")){
                createHaderLeft(cb, 10, 700,  "RCS : " + facture.getTier().getNumeroRegistre(),8);
                createHaderLeft(cb, 10, 690,  "TVA UE : " + facture.getTier().getArticleImposition(),8);
                createHaderLeft(cb, 10, 680,  "SIRET : " + facture.getTier().getNumeroFiscale(),8);
                createHaderLeft(cb, 10, 670,  "SIREN : " + facture.getTier().getNumeroStatistique(),8);
            }else{
                createHaderLeft(cb, 10, 700,  "RC : " + facture.getTier().getNumeroRegistre(),8);
                createHaderLeft(cb, 10, 690,  "ART : " + facture.getTier().getArticleImposition(),8);
                createHaderLeft(cb, 10, 680,  "NIF : " + facture.getTier().getNumeroFiscale(),8);
                createHaderLeft(cb, 10, 670,  "NIS : " + facture.getTier().getNumeroStatistique(),8);
            }
            //end header infos tier

            createHaderLeft(cb, 10, 610,  "Facture " + facture.getCode(),23);
            createHaderLeft(cb, 10, 595, facture.getComplimentEntete(), 8);

            createHaderRight(cb, 575, 595,  Societe.getVille()+" le "+DateUtiles.dateMonth(facture.getDate_facture()));
            //corps
            float columnWidth[] = {0.4f,2f,6f,3f,2f,3f,2f,3f};
            PdfPTable table = new PdfPTable(columnWidth);
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(columnWidth);
            table2.setTotalWidth(597);
            PdfPCell cell = new PdfPCell(getPhrase("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5f);
            table.addCell(cell);
            PdfPCell cell_img = new PdfPCell(getPhrase(""));
            cell_img.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_img.setBorderWidthLeft(0f);
            cell_img.setBorderWidthRight(0f);
            cell_img.setBorderWidthTop(0f);
            cell_img.setBorderWidthBottom(1f);
            cell_img.setPadding(5f);
            table.addCell(cell_img);
            PdfPCell cell2 = new PdfPCell(getPhrase("Désignation"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0f);
            cell2.setBorderWidthRight(0f);
            cell2.setBorderWidthTop(0f);
            cell2.setBorderWidthBottom(1f);
            cell2.setPadding(5f);
            table.addCell(cell2);
            PdfPCell cell3 = new PdfPCell(getPhrase("Prix Unitaire"));
            cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell3.setBorderWidthLeft(0f);
            cell3.setBorderWidthRight(0f);
            cell3.setBorderWidthTop(0f);
            cell3.setBorderWidthBottom(1f);
            cell3.setPadding(5f);
            table.addCell(cell3);
            PdfPCell cell4 = new PdfPCell(getPhrase("Q"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0f);
            cell4.setBorderWidthRight(0f);
            cell4.setBorderWidthTop(0f);
            cell4.setBorderWidthBottom(1f);
            cell4.setPadding(5f);
            table.addCell(cell4);
            PdfPCell cell5 = new PdfPCell(getPhrase("TVA"));
            cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell5.setBorderWidthLeft(0f);
            cell5.setBorderWidthRight(0f);
            cell5.setBorderWidthTop(0f);
            cell5.setBorderWidthBottom(1f);
            cell5.setPadding(5f);
            table.addCell(cell5);
            PdfPCell cell6 = new PdfPCell(getPhrase("Remise"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthLeft(0f);
            cell6.setBorderWidthRight(0f);
            cell6.setBorderWidthTop(0f);
            cell6.setBorderWidthBottom(1f);
            cell6.setPadding(5f);
            table.addCell(cell6);
            // The right padding of 15 matches the per-line amount cells and the totals, so the
            // amounts line up.
            PdfPCell cell7 = new PdfPCell(getPhrase("Montant HT"));
            cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell7.setBorderWidthLeft(0f);
            cell7.setBorderWidthRight(0f);
            cell7.setBorderWidthTop(0f);
            cell7.setBorderWidthBottom(1f);
            cell7.setPaddingBottom(5f);
            cell7.setPaddingTop(5f);
            cell7.setPaddingRight(15);
            cell7.setPaddingLeft(5f);
            table.addCell(cell7);

            // One blank cell per column forms table2's first row, which setHeaderRows below makes
            // its heading, so page two shows no column titles.
            PdfPCell cell_vide = new PdfPCell(getPhrase(""));
            cell_vide.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_vide.setBorderWidth(0f);
            table2.addCell(cell_vide);
            table2.addCell(cell_vide);
            table2.addCell(cell_vide);
            table2.addCell(cell_vide);
            table2.addCell(cell_vide);
            table2.addCell(cell_vide);
            table2.addCell(cell_vide);
            table2.addCell(cell_vide);
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            int indice = 0;
            for (LigneFacture ligne : ligneFactures) {
                PdfPCell cell1 = new PdfPCell(getPhrase(String.valueOf(indice+1)));
                cell1.setBorderWidth(0);
                cell1.setPadding(5f);
                // The first 14 lines (indice 0 to 13) go to table on page one and every later line
                // goes to table2. All seven cells of a line test the same bound, so change it in
                // every check together.
                if (indice >= 14){
                    table2.addCell(cell1);
                }else{
                    table.addCell(cell1);
                }

                //img
                PdfPCell cell_img1 = new PdfPCell();
                // The image file is named by the prestation id with no extension. When it is
                // absent, the cell stays empty but is still added, keeping eight cells per row.
                File file = new File(context.getCacheDir(), "Produit/img/" + ligne.getPrestation().getIdPrestation());
                if (file.exists()){
                    Image png = Image.getInstance(file.getAbsolutePath());
                    png.scaleAbsolute(50f, 50f);
                    cell_img1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell_img1.addElement(png);
                }
                cell_img1.setBorderWidth(0);
                cell_img1.setPadding(5f);
                if (indice >= 14){
                    table2.addCell(cell_img1);
                }else{
                    table.addCell(cell_img1);
                }

                StringBuilder detail =  new StringBuilder();
                detail.append(ligne.getDetail_prestation()).append("\n").append(ligne.getPrestation().getDescription());
                // "".equals(null) is false, so a null reference passes the first test and is
                // stopped by the second without an exception.
                if(!"".equals(ligne.getPrestation().getReference()) && ligne.getPrestation().getReference() != null){
                    detail.append("\n").append("RF : ").append(ligne.getPrestation().getReference());
                }
                cell1 = new PdfPCell(getPhrase(detail.toString()));
                cell1.setBorderWidth(0);
                cell1.setPadding(5f);
                if (indice >= 14){
                    table2.addCell(cell1);
                }else{
                    table.addCell(cell1);
                }
                cell1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligne.getPrixUnitaire())));
                cell1.setPadding(5f);
                cell1.setBorderWidth(0);
                if (indice >= 14){
                    table2.addCell(cell1);
                }else{
                    table.addCell(cell1);
                }

                cell1 = new PdfPCell(getPhrase("" + ligne.getQuantite()));
                cell1.setPadding(5f);
                cell1.setBorderWidth(0);
                if (indice >= 14){
                    table2.addCell(cell1);
                }else{
                    table.addCell(cell1);
                }
                cell1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligne.getValeurTva())));
                cell1.setPadding(5f);
                cell1.setBorderWidth(0);
                if (indice >= 14){
                    table2.addCell(cell1);
                }else{
                    table.addCell(cell1);
                }
                cell1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligne.getRemise())));
                cell1.setPadding(5f);
                cell1.setBorderWidth(0);
                if (indice >= 14){
                    table2.addCell(cell1);
                }else{
                    table.addCell(cell1);
                }

                // The amount excluding tax is price times quantity minus the line discount, taken
                // as an amount: 100 × 3 − 20 = 280.
                cell1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(ligne.getPrixUnitaire().doubleValue()*ligne.getQuantite().doubleValue()- ligne.getRemise().doubleValue()))));
                cell1.setBorderWidth(0);
                cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell1.setPaddingBottom(5f);
                cell1.setPaddingTop(5f);
                cell1.setPaddingRight(15);
                cell1.setPaddingLeft(5f);
                if (indice >= 14){
                    table2.addCell(cell1);
                }else{
                    table.addCell(cell1);
                }
                indice = indice +1;
            }
            // Eight blank cells add one empty row to each table, leaving space above the
            // separator.
            for (int i=0;i < 8; i++) {
                PdfPCell cell_lign = new PdfPCell(getPhrase(""));
                cell_lign.setBorderWidth(0);
                cell_lign.setPadding(5f);
                table.addCell(cell_lign);
                table2.addCell(cell_lign);
            }

            float[] columnWidths_total = {3.5f, 3.5f};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            table_total.setTotalWidth(200f);

            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture()) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0);
            cell_toatl1.setPaddingLeft(5f);
            cell_toatl1.setPaddingTop(5f);
            cell_toatl1.setPaddingBottom(5f);
            cell_toatl1.setPaddingRight(15);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0);
            cell_toatl2.setPadding(5f);
            table_total.addCell(cell_toatl2);
            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(5f);
            cell_toatl3.setPaddingTop(5f);
            cell_toatl3.setPaddingBottom(5f);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(5f);
            table_total.addCell(cell_toatl4);
            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5f);
            cell_toatl5.setPaddingTop(5f);
            cell_toatl5.setPaddingBottom(5f);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0);
            cell_toatl6.setPadding(5f);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);
            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5f);
            cell_toatl7.setPaddingTop(5f);
            cell_toatl7.setPaddingBottom(5f);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);

            // The two-page layout is chosen from 14 lines, but the loop fills table2 only from the
            // fifteenth line. With exactly 14 lines, page two holds table2's blank rows and the
            // totals.
            if (ligneFactures.size() >= 14){
                table.writeSelectedRows(0,-1,0.0f,505.0f,writer.getDirectContent());
                // This is called before newPage so that what it draws lands on the first page.
                onEndPage(writer);

                document.newPage();
                table2.writeSelectedRows(0,-1,0.0f,780.0f,writer.getDirectContent());

                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp,20);

                // x 398 plus the 200 pt width ends at 598, so the totals sit against the right
                // edge.
                table_total.writeSelectedRows(0,-1,398.0f,760 - table2.getTotalHeight(),writer.getDirectContent());
                createMontantLetre(writer, facture, 15, (int) (760 - table2.getTotalHeight()));
                createHaderLeft(cb, 10, (int) (690 - table.getTotalHeight()), facture.getComplimentPied(), 8);
            }else{
                table.writeSelectedRows(0,-1,0.0f,505.0f,writer.getDirectContent());

                String sp = "______________________________________________________________________________________";
                // Positions follow the table's bottom edge at 505 − height. The separator is 10 pt
                // below it and the totals 20 pt below; a height of 200 puts the bottom at 305, the
                // separator at 295 and the totals at 285.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp,20);

                table_total.writeSelectedRows(0,-1,398.0f,485 - table.getTotalHeight(),writer.getDirectContent());
                createMontantLetre(writer, facture, 15, (int) (485 - table.getTotalHeight()));
                createHaderLeft(cb, 15, (int) (410 - table.getTotalHeight()), facture.getComplimentPied(), 8);
            }
            //footer
            onEndPage(writer);
            //fin
            onEndPage(writer);
            document.close();
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (DocumentException de) {
            de.printStackTrace();
        }
    }
}
