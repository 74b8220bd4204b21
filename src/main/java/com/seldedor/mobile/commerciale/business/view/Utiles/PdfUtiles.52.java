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

public class PdfUtiles {
    private static Parametre p = null;
    private Context context;

    /**
     * Builds the signed invoice PDF with product images. color1 and color2 are web colour strings
     * read by WebColors. The first 14 lines go on page one, and the rest, the totals and the
     * signature go on page two.
     */
    public void pdfFactureModerneIMGSigne(Facture facture, List<LigneFacture> ligneFactures, Societe societe, File sinateur,String color1,String   color2 ) {
        // Example: idFacture 42 gives pdf/facturePdf/facture42signe.pdf. The directory must
        // already exist, otherwise opening the stream throws an IOException that is only printed,
        // and no PDF is written.
        File pdfFile = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf" + "/"+"facture" + facture.getIdFacture() + "signe" + '.' + "pdf");
        Document document = new Document();
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();
            // The content below is drawn at absolute coordinates through the direct content, so
            // these margins do not move it.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = writer.getDirectContent();
            // Called before any of the drawing helpers below.
            initializeFonts();

         logo( document,  9, 490,  745);

           createHaderLeft( cb,  10,  738,  societe.getDenomination(),30  );
          // degrader


            float[] columnWidths = new float[1];
            columnWidths[0] = 10;
            // A PdfPTable is given a number of columns as a constructor argument
            PdfPTable haeder = new PdfPTable(columnWidths);
            // writeSelectedRows places rows at absolute positions and needs a total width. 597
            // spans the page from x=0.
            haeder.setTotalWidth(597);

            PdfPCell cl = new PdfPCell(getPhrase(" ",2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);

            PdfPCell cl1 = new PdfPCell(getPhrase(" ",14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);

            // Two bands are drawn from y=730 down: a thin color1 stripe, then a color2 band whose
            // 55 padding makes it tall.
            haeder.writeSelectedRows(0, -1, 0, 730, writer.getDirectContent());

            //header right
            if (p.getValeur().equals("EU")){
                createHaderRight( cb,  430,  710, "RCS :");
                createHaderRight( cb,  430,  700, "SIRET :");
                createHaderRight( cb,  430,  690, "SIREN :");
                createHaderRight( cb,  430,  670, "TVA UE :");
            }else {
                createHaderRight( cb,  430,  710, "RC :");
                createHaderRight( cb,  430,  700, "NIF :");
                createHaderRight( cb,  430,  690, "NIS :");
                createHaderRight( cb,  430,  670, "ART :");
            }
            createHaderRight( cb,  430,  680, "RIB :");

            createHaderRight( cb,  430,  660, "Banque :");
            createHaderRight( cb,  430,  650, "Tel :");
            createHaderRight( cb,  430,  640, "Mob :");
            createHaderRight( cb,  430,  630, "Fax :");
            createHaderRight( cb,  430,  620, "Email :");
            createHaderRight( cb,  430,  610, "Site web :");
            // Each value is drawn at the same y as its label at x=430, so moving a label row means
            // moving its value row too.
            createHaderRight( cb,  575,  710, societe.getRegistreCommerce());
            createHaderRight( cb,  575,  700, societe.getNif());
            createHaderRight( cb,  575,  690, societe.getNis());
            createHaderRight( cb,  575,  680, societe.getRib());
            createHaderRight( cb,  575,  670, societe.getArticleImposition());
            createHaderRight( cb,  575,  660, societe.getCompteBancaire());
            createHaderRight( cb,  575,  650, societe.getTelephone());
            createHaderRight( cb,  575,  640, societe.getPortable());
            createHaderRight( cb,  575,  630, societe.getFax());
            createHaderRight( cb,  575,  620, societe.getEmail());
            createHaderRight( cb,  575,  610, societe.getSiteInternet());

            //client

            createHaderLeft( cb,  10,  710, facture.getTier().getNom_prenom(),8);
            // In both branches the client labels map to the same four getters in the same order,
            // and only the label text changes.
            if (p.getValeur().equals("EU")) {
            createHaderLeft( cb,  10,  700, "RCS : "+facture.getTier().getNumeroRegistre(),8);
            createHaderLeft( cb,  10,  690, "TVA UE : "+facture.getTier().getArticleImposition(),8);
            createHaderLeft( cb,  10,  680, "SIRET : "+facture.getTier().getNumeroFiscale(),8);
            createHaderLeft( cb,  10,  670, "SIREN : "+facture.getTier().getNumeroStatistique(),8);
            }else { createHaderLeft( cb,  10,  700, "RC : "+facture.getTier().getNumeroRegistre(),8);
                createHaderLeft( cb,  10,  690, "ART : "+facture.getTier().getArticleImposition(),8);
                createHaderLeft( cb,  10,  680, "NIF : "+facture.getTier().getNumeroFiscale(),8);
                createHaderLeft( cb,  10,  670, "NIS : "+facture.getTier().getNumeroStatistique(),8);
            }
            //creat header

            createHaderLeft( cb,  10,  610, "Facture "+facture.getCode(),23);
            createHaderLeft( cb,  10,  595, facture.getComplimentEntete(),8);

            createHaderRight( cb,  575,  595,
                    societe.getVille()+" le "+ DateUtiles.dateMonth(facture.getDate_facture()));

            // The relative widths sum to 21.4, so with 597 total the Désignation column gets about
            // 167 and the N° column about 11.
            float[] columnWidths1 = new float[8];
            columnWidths1[0] = 0.4f;
            columnWidths1[1] = 2;
            columnWidths1[2] = 6;
            columnWidths1[3] = 3;
            columnWidths1[4] = 2;
            columnWidths1[5] = 3;
            columnWidths1[6] = 2;
            columnWidths1[7] = 3;
            PdfPTable table = new PdfPTable(columnWidths1);

            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(columnWidths1);

            table2.setTotalWidth(597);

            PdfPCell cell2 = new PdfPCell(getPhrase("N°"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0);
            cell2.setBorderWidthRight(0);
            cell2.setBorderWidthTop(0);
            cell2.setBorderWidthBottom(1);
            cell2.setPadding(5);
            table.addCell(cell2);

            PdfPCell cell4 = new PdfPCell(getPhrase(""));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0);
            cell4.setBorderWidthRight(0);
            cell4.setBorderWidthTop(0);
            cell4.setBorderWidthBottom(1);
            cell4.setPadding(5);
            table.addCell(cell4);

            PdfPCell cell6 = new PdfPCell(getPhrase("Désignation"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthLeft(0);
            cell6.setBorderWidthRight(0);
            cell6.setBorderWidthTop(0);
            cell6.setBorderWidthBottom(1);
            cell6.setPadding(5);
            table.addCell(cell6);

            //tprix unitair
            PdfPCell cell8 = new PdfPCell(getPhrase("Prix Unitaire"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidthLeft(0);
            cell8.setBorderWidthRight(0);
            cell8.setBorderWidthTop(0);
            cell8.setBorderWidthBottom(1);
            cell8.setPadding(5);
            table.addCell(cell8);


            PdfPCell cell10 = new PdfPCell(getPhrase("Q"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthLeft(0);
            cell10.setBorderWidthRight(0);
            cell10.setBorderWidthTop(0);
            cell10.setBorderWidthBottom(1);
            cell10.setPadding(5);
            table.addCell(cell10);

            PdfPCell cell12 = new PdfPCell(getPhrase("TVA"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthLeft(0);
            cell12.setBorderWidthRight(0);
            cell12.setBorderWidthTop(0);
            cell12.setBorderWidthBottom(1);
            cell12.setPadding(5);
            table.addCell(cell12);

            PdfPCell cell14 = new PdfPCell(getPhrase("Remise"));
            cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell14.setBorderWidthLeft(0);
            cell14.setBorderWidthRight(0);
            cell14.setBorderWidthTop(0);
            cell14.setBorderWidthBottom(1);
            cell14.setPadding(5);
            table.addCell(cell14);

            PdfPCell cell16 = new PdfPCell(getPhrase("Montant HT"));
            cell16.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell16.setBorderWidthLeft(0);
            cell16.setBorderWidthRight(0);
            cell16.setBorderWidthTop(0);
            cell16.setBorderWidthBottom(1);
            cell16.setPaddingBottom(5);
            cell16.setPaddingTop(5);
            cell16.setPaddingRight(15);
            cell16.setPaddingLeft(5);
            table.addCell(cell16);

            PdfPCell cell18 = new PdfPCell(getPhrase(""));
            cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell18.setBorderWidth(0);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            table2.addCell(cell18);
            //set repeate header
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            int i=0;
            for (LigneFacture l : ligneFactures) {

                PdfPCell cell20 = new PdfPCell(getPhrase(String.valueOf(i+1)));
                cell20.setBorderWidth(0);
                cell20.setPadding(5);
                // Lines with index 0 to 13 (the first 14) go into table on page one, and every
                // later line goes into table2 for page two. The same test is repeated for each of
                // the eight cells, so a row is never split between the two tables.
                if (i>=14) {
                    table2.addCell(cell20);
                }else table.addCell(cell20);

                //image
                PdfPCell cell19 = new PdfPCell();
                // context must be non-null here. Product images are read from the cache by
                // prestation id, and if the file is missing the cell stays empty. The image is
                // forced to 50×50 whatever its aspect ratio.
                File fileIMG = new File(context.getCacheDir(), "Produit/img/"+ l.getPrestation().getIdPrestation());
                if (fileIMG.exists()) {
                    Image rounded = Image.getInstance(fileIMG.getAbsolutePath());
                    rounded.scaleAbsolute(50, 50);
                    cell19.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell19.addElement(rounded);
                }
                cell19.setBorderWidth(0);
                cell19.setPadding(5);
                if (i>=14) {
                    table2.addCell(cell19);
                }else table.addCell(cell19);

                StringBuilder sb = new StringBuilder();

                sb.append(l.getDetail_prestation())
                        .append("\n")
                        .append(l.getPrestation().getDescription());

                // "".equals(null) is false, so a null reference passes the first test and is then
                // excluded by the null test.
                if(!"".equals(l.getPrestation().getReference()) && l.getPrestation().getReference()!= null){

                    sb.append("\n")
                            .append("RF : ")
                            .append(l.getPrestation().getReference());
                }

                PdfPCell cell21 = new PdfPCell(getPhrase(sb.toString()));
                cell21.setBorderWidth(0);
                cell21.setPadding(5);
                if (i>=14) {
                    table2.addCell(cell21);
                }else table.addCell(cell21);



                PdfPCell cell22 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell22.setPadding(5);
                cell22.setBorderWidth(0);
                if (i>=14) {
                    table2.addCell(cell22);
                }else table.addCell(cell22);


                PdfPCell cell23 = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell23.setPadding(5);
                cell23.setBorderWidth(0);
                if (i>=14) {
                    table2.addCell(cell23);
                }else table.addCell(cell23);


                PdfPCell cell24 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell24.setPadding(5);
                cell24.setBorderWidth(0);
                if (i>=14) {
                    table2.addCell(cell24);
                }else table.addCell(cell24);


                PdfPCell cell25 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell25.setPadding(5);
                cell25.setBorderWidth(0);
                if (i>=14) {
                    table2.addCell(cell25);
                }else table.addCell(cell25);
                // Montant HT = unit price × quantity − line discount. The discount is subtracted
                // once per line, not once per unit, and TVA is not included. Example: 100 × 3 − 20
                // = 280.
                PdfPCell cell26 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrixUnitaire().doubleValue() * l.getQuantite().doubleValue() - l.getRemise().doubleValue()))));
                cell26.setBorderWidth(0);

                cell26.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell26.setPaddingBottom(5);
                cell26.setPaddingTop(5);
                cell26.setPaddingRight(15);
                cell26.setPaddingLeft(5);
                if (i>=14) {
                    table2.addCell(cell26);
                }else table.addCell(cell26);
                i++;
            }
            //ADD EMPTY ROWS
            for (int j = 0; j < 8; j++) {
                PdfPCell cell27 = new PdfPCell(getPhrase(""));
                cell27.setBorderWidth(0);
                cell27.setPadding(5);
                table.addCell(cell27);
                table2.addCell(cell27);
            }

            float[] columnWidths_total = new float[2];
            columnWidths_total[0] = 3.5f;
            columnWidths_total[1] = 3.5f;
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // 200 wide placed at x=398 puts the right edge at 598, lined up with the 597-wide line
            // table.
            table_total.setTotalWidth(200);
            //total
            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);

            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);

            // Totals are taken from the invoice itself, not summed from the lines above, and are
            // suffixed with " DA".
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture()) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0);
            cell_toatl1.setPaddingLeft(5);
            cell_toatl1.setPaddingTop(5);
            cell_toatl1.setPaddingBottom(5);
            cell_toatl1.setPaddingRight(15);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0);

            cell_toatl2.setPadding(5);
            table_total.addCell(cell_toatl2);

            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);

            cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5);
            cell_toatl5.setPaddingTop(5);
            cell_toatl5.setPaddingBottom(5);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0);

            cell_toatl6.setPadding(5);
            // Only the TOTAL row is shaded, in color2 to match the header band.
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);

            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);

            // This threshold must stay in step with the i>=14 test in the loop. With exactly 14
            // lines, table already holds every line and table2 holds only its blank header row and
            // the blank row, yet the totals still go to page two.
            if (ligneFactures.size() >=14) {

                // The table's top edge is at y=505 and it grows downward. Everything below it is
                // offset by getTotalHeight(). Example: with a height of 200, the separator sits at
                // 295 and the totals at 285.
                table.writeSelectedRows(0, -1, 0f, 505, writer.getDirectContent());
            onEndPage(writer);
            // cb is still drawn on after the page break, so the separator below lands on page two.
            document.newPage();

                // Page two starts higher, at 780, because the company header is drawn only on page
                // one.
                table2.writeSelectedRows(0, -1, 0f, 780, writer.getDirectContent());
                //createsplatteur
                String sp = "______________________________________________________________________________________";
                // On page two everything is offset from table2's height, starting 10 below its top
                // at 780.
                createSipatateur( cb,  0,  770 -table2.getTotalHeight(),sp,  20);
                table_total.writeSelectedRows(0, -1, 398, 760 -table2.getTotalHeight(), writer.getDirectContent());

                // The amount in words is drawn at the left, level with the totals table.
                createMontantLetre( writer,  facture, 15, (int) (760 -table2.getTotalHeight()));
                //lcompliment pied
                createHaderLeft( cb,  10,  (int) (690 -table.getTotalHeight()), facture.getComplimentPied(),8);
                // This separator sits at a fixed y=220 above the signature area, whatever the
                // table height.
                createSipatateur( cb,  0,  220, sp, 20);

                createSignature( document,  sinateur, writer, facture);
                onEndPage(writer);

            }else{
                table.writeSelectedRows(0, -1, 0f, 505, writer.getDirectContent());
                        String sp = "______________________________________________________________________________________";
                createSipatateur( cb,  0,  495 -table.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 485 -table.getTotalHeight(), writer.getDirectContent());

                createMontantLetre( writer,  facture, 15, (int) (485 -table.getTotalHeight()));
                //lcompliment pied
                createHaderLeft( cb,  15,  (int) (410 -table.getTotalHeight()), facture.getComplimentPied(), 8);

                createSipatateur( cb,  0,  220, sp, 20);

                createSignature( document,  sinateur, writer, facture);
                onEndPage(writer);
            }
            onEndPage(writer);
            document.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
