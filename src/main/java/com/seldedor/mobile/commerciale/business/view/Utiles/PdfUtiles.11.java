package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {

    /**
     * p must hold a Parametre before pdfBLModerneSigne runs, because its value is read without a
     * null check. A value of "EU" switches the registration labels for both the company and the
     * client.
     */
    private static Parametre p=null;

    // Builds a signed delivery note PDF (header, company and client blocks, item table, totals and signature).
    public void pdfBLModerneSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societe, File sinateur, String color1, String color2) {
        // The name is built from the delivery note id, so the same note always writes to the same
        // file and replaces it. If the pdf/BonLivraisonPdf folder is missing, FileOutputStream
        // throws, the catch below prints the error, and no file is written.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + "signe.pdf");
        Document document = new Document();
        try {

            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();

            logo(document, 9, 490, 745);
            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);

            // This is a single-column band, 597 wide and drawn from x=0, so it spans the page. It
            // is a thin strip in color1 followed by a taller block in color2 (padding 55). Its top
            // edge sits at y=730, and y counts upward from the page bottom.
            PdfPTable haeder = new PdfPTable(new float[]{10});
            haeder.setTotalWidth(597);

            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(.1f);

            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);

            cl = new PdfPCell(getPhrase(" ", 14));
            cl.setBorderWidth(0);
            cl.setPadding(55);
            cl.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl);
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());

            // Only the labels depend on p. The values drawn below come from the same Societe
            // getters in both cases.
            if(p.getValeur().equals("EU")){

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


            // Each label is paired with its value by y coordinate alone. For example, RIB at 680
            // matches getRib at 680, and the 670 tax label matches getArticleImposition at 670.
            // Moving one without the other misaligns the rows.
            createHaderRight(cb, 430, 680, "RIB :");
            createHaderRight(cb, 430, 660, "Banque :");
            createHaderRight(cb, 430, 650, "Tel :");
            createHaderRight(cb, 430, 640, "Mob :");
            createHaderRight(cb, 430, 630, "Fax :");
            createHaderRight(cb, 430, 620, "Email :");
            createHaderRight(cb, 430, 610, "Site web :");

            createHaderRight(cb, 575, 710, societe.getRegistreCommerce());
            createHaderRight(cb, 575, 700, societe.getNif());
            createHaderRight(cb, 575, 690, societe.getNis());
            createHaderRight(cb, 575, 680, societe.getRib());
            createHaderRight(cb, 575, 670, societe.getArticleImposition());
            createHaderRight(cb, 575, 660, societe.getCompteBancaire());
            createHaderRight(cb, 575, 650, societe.getTelephone());
            createHaderRight(cb, 575, 640, societe.getPortable());
            createHaderRight(cb, 575, 630, societe.getFax());
            createHaderRight(cb, 575, 620, societe.getEmail());
            createHaderRight(cb, 575, 610, societe.getSiteInternet());


            createHaderLeft(cb, 10, 710, bonLivraison.getTier().getNom_prenom(), 8);


            // The client block uses the same EU switch as the company labels. The Tier getters
            // stay the same and only the prefixes change.
            if(p.getValeur().equals("EU")){

                createHaderLeft(cb, 10, 700,"RCS : "+ bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690,"TVA UE : "+ bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680,"SIRET : "+ bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670,"SIREN : "+ bonLivraison.getTier().getNumeroStatistique(), 8);
            }else{

                createHaderLeft(cb, 10, 700,"RC : "+ bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690,"ART : "+ bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680,"NIF : "+ bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670,"NIS : "+ bonLivraison.getTier().getNumeroStatistique(), 8);
            }

            createHaderLeft(cb, 10, 610,"Bon de Livraison "+ bonLivraison.getCode(), 23);
            createHaderRight(cb, 575, 595, societe.getVille() + " le " + DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));

            // table and table2 share the weights 1,5,3,2,3,3,3 (20 units) over 597, so the columns
            // on both pages line up. For example, Désignation gets 5/20 × 597 ≈ 149.
            PdfPTable table = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});
            table.setTotalWidth(597);


            PdfPTable table2 = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});
            table2.setTotalWidth(597);
            // Entete Tableau ligne prestation
            PdfPCell cell = new PdfPCell(getPhrase("N\u00b0"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);

            table.addCell(cell);

            cell = new PdfPCell(getPhrase("D\u00e9signation"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);

            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Prix Unitaire"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);

            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);

            table.addCell(cell);


            cell = new PdfPCell(getPhrase("TVA"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);

            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Remise"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPadding(5);

            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Montant HT"));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(15);
            cell.setPaddingLeft(5);

            table.addCell(cell);


            // table2 gets a blank row as its header, one cell per column, so that setHeaderRows(1)
            // treats the blank row, not the first data line, as its header. The same cell object
            // is added seven times.
            cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0f);

            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);


            table.setHeaderRows(1);
            table2.setHeaderRows(1);


            // Creation tableau Ligne prestation

            int i = 0;
            for (LigneBonLivraison l : ligneBonLivraisons) {

                cell = new PdfPCell(getPhrase("" + (i + 1)));
                cell.setBorderWidth(0f);
                cell.setPadding(5);

                // Lines with index 0 to 13 (the first 14) go to the first-page table. Every later
                // line goes to table2, which is printed on the second page.
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell.setBorderWidth(0f);
                cell.setPadding(5);

                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell.setPadding(5);
                cell.setBorderWidth(0f);

                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell.setPadding(5);
                cell.setBorderWidth(0f);

                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }


                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell.setPadding(5);
                cell.setBorderWidth(0f);

                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }



                // Inserer remise ligne

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell.setPadding(5);
                cell.setBorderWidth(0f);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }




                // The remise is subtracted as an amount, not a percentage, and TVA is left out.
                // For example, 250 × 4 − 100 gives 900.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrix_unitaire()*l.getQuantite()-l.getRemise()))));

                cell.setBorderWidth(0f);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setPaddingBottom(5);
                cell.setPaddingTop(5);
                cell.setPaddingRight(15);
                cell.setPaddingLeft(5);

                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                i++;


            }

            //Completer le tableau des lignes prestations
            for (int j = 0; j < 7; j++) {

                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0f);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);

            }


            // creation Tableau Total
            float[] columnWidths_total = new float[]{3.5f, 3.5f};
            // The totals table is 200 wide and written at x=398, so its right edge falls at 598,
            // in line with the 597-wide item tables.
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            table_total.setTotalWidth(200);

            //Creation total Hors Taxe
            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);


            // The " DA" suffix is added to every total whatever the value of p.
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison()) + " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0f);
            cell_toatl1.setPaddingLeft(5);
            cell_toatl1.setPaddingTop(5);
            cell_toatl1.setPaddingBottom(5);
            cell_toatl1.setPaddingRight(15);
            table_total.addCell(cell_toatl1);

            //Creation total Tva

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0f);
            cell_toatl2.setPadding(5);
            table_total.addCell(cell_toatl2);


            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva()) + " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0f);
            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            table_total.addCell(cell_toatl3);

            //Creation total Remise

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0f);
            cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0f);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5);
            cell_toatl5.setPaddingTop(5);
            cell_toatl5.setPaddingBottom(5);
            table_total.addCell(cell_toatl5);


            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0f);
            cell_toatl6.setPadding(5);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);

            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0f);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);

            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);

            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);

            // size() >= 14 is also true for exactly 14 lines. In that case table2 holds only its
            // blank header and padding rows, yet a second page is still produced.
            if (ligneBonLivraisons.size() >= 14) {

                // The first-page table is always anchored with its top at y=505, below the header
                // and client blocks.
                table.writeSelectedRows(0, -1, 0, 505f, pdfWriter.getDirectContent());
                // onEndPage runs before newPage so that the first page gets its end-of-page
                // drawing.
                onEndPage(pdfWriter);
                document.newPage();
                // On the second page, table2 starts at y=780. The separator goes 10 below its
                // bottom and the totals 20 below. For example, with a table height of 300, the
                // separator lands at 470 and the totals at 460.
                table2.writeSelectedRows(0, -1, 0, 780f, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";

                createSipatateur(cb, 0, 770f - table2.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 760f - table2.getTotalHeight(), pdfWriter.getDirectContent());
                // The cast truncates the y position to whole points.
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) (760f - table2.getTotalHeight()));
                // This separator sits at the fixed height y=220 above the signature, wherever the
                // totals end up.
                createSipatateur(cb, 0, 220f, sp, 20);
                createSignature(document, sinateur, pdfWriter, bonLivraison);
                onEndPage(pdfWriter);
            } else {

                table.writeSelectedRows(0, -1, 0, 505f, pdfWriter.getDirectContent());


                String sp = "______________________________________________________________________________________";

                // This mirrors the two-page branch but measures from the first table's top at 505.
                // For example, with a height of 200, the separator lands at 295 and the totals at
                // 285.
                createSipatateur(cb, 0, 495f - table.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 485f - table.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) (485f - table.getTotalHeight()));

                createSipatateur(cb, 0, 220f, sp, 20);
                createSignature(document, sinateur, pdfWriter, bonLivraison);
                onEndPage(pdfWriter);
            }


            onEndPage(pdfWriter);


            document.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

}
