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
     * The value of p picks the registration labels: "EU" gives RCS, SIRET, SIREN and TVA UE, any
     * other value gives RC, NIF, NIS and ART. It is read without a null check, so it must be set
     * before a PDF is generated.
     */
    private static Parametre p = null;

    //Fonction Generer PDF du bon de Commande Signé
    public void pdfBCModerneSigne(BonCommande bonCommande, List<LigneBonCommande> ligneBonCommandes, Societe societe, File sinateur, String color_1, String color_2) {

        // Writes the signed order form to pdf/bcPdf/bc<id>signe.pdf on external storage, so
        // regenerating the same order overwrites its file. The pdf/bcPdf folder must already
        // exist, otherwise the FileOutputStream throws and no PDF is written.
        File file = new File(Environment.getExternalStorageDirectory(),"pdf/bcPdf/bc"+bonCommande.getIdBonCommande()+"signe.pdf");
        // creation of Document
        Document document = new Document();

        try {

            // The writer has to be attached before document.open(), or the document has no output
            // to write to.
            final PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            // open document
            document.open();
            //setting margin
            document.setMargins(2, 2, 2, 2);
            // This is the writer's direct content, which iText keeps reusing for whatever page is
            // current, so cb still draws on page two after newPage().
            PdfContentByte cb = pdfWriter.getDirectContent();

            initializeFonts();

            //insert en-tete pdf
            logo(document,9, 490, 745);

            //Denomination PDF
            createHaderLeft(cb,10,738,societe.getDenomination(),30);


            //Bandes de couleur de l'en-tete
            PdfPTable haeder1 = new PdfPTable(new float[]{10});
            // With the default A4 page (595 points wide) and x = 0, a width of 597 makes the bands
            // run across the whole page.
            haeder1.setTotalWidth(597);
            // A one-column table stacks its cells vertically: a thin band in color_1 on top of a
            // tall band in color_2 (padding 55).
            PdfPCell headerLon = new PdfPCell(getPhrase(" ",2));
            headerLon.setBorderWidth(0);
            headerLon.setPadding(0.1f);
            headerLon.setBackgroundColor(WebColors.getRGBColor(color_1));
            haeder1.addCell(headerLon);
            PdfPCell headerCourt = new PdfPCell(getPhrase(" ",14));
            headerCourt.setBorderWidth(0);
            headerCourt.setPadding(55);
            headerCourt.setBackgroundColor(WebColors.getRGBColor(color_2));
            haeder1.addCell(headerCourt);
            // Absolute positions are measured from the bottom of the page, and -1 means every row.
            // The band's top edge is at y = 730.
            haeder1.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());


            //-----------------------------------Societe------------------------------------

            if (p.getValeur().equals("EU")){
                createHaderRight(cb,430,710, "RCS :");
                createHaderRight(cb,430,700, "SIRET :");
                createHaderRight(cb,430,690, "SIREN :");
                createHaderRight(cb,430,670, "TVA UE :");
            }else {
                createHaderRight(cb,430,710, "RC :");
                createHaderRight(cb,430,700, "NIF :");
                createHaderRight(cb,430,690, "NIS :");
                createHaderRight(cb,430,670, "ART :");
            }
            createHaderRight(cb,430,680, "RIB :");
            createHaderRight(cb,430,660, "Banque :");
            createHaderRight(cb,430,650, "Tel :");
            createHaderRight(cb,430,640, "Mob :");
            createHaderRight(cb,430,630, "Fax :");
            createHaderRight(cb,430,620, "Email :");
            createHaderRight(cb,430,610, "Site web :");

            // Each value is placed at the same y as its label, so in "EU" mode getNif() fills the
            // SIRET row and getNis() the SIREN row.
            createHaderRight(cb,575,710, societe.getRegistreCommerce());
            createHaderRight(cb,575,700, societe.getNif());
            createHaderRight(cb,575,690, societe.getNis());
            createHaderRight(cb,575,680, societe.getRib());
            createHaderRight(cb,575,670, societe.getArticleImposition());
            createHaderRight(cb,575,660, societe.getCompteBancaire());
            createHaderRight(cb,575,650, societe.getTelephone());
            createHaderRight(cb,575,640, societe.getPortable());
            createHaderRight(cb,575,630, societe.getFax());
            createHaderRight(cb,575,620, societe.getEmail());
            createHaderRight(cb,575,610, societe.getSiteInternet());


            //------------------------Data Tier-------------------------------------------
            createHaderLeft(cb,10,710,bonCommande.getTier().getNom_prenom(),8);

            if (p.getValeur().equals("EU")){
                createHaderLeft(cb,10,700, "RCS : "+bonCommande.getTier().getNumeroRegistre(),8);
                createHaderLeft(cb,10,690, "TVA UE : "+bonCommande.getTier().getArticleImposition(),8);
                createHaderLeft(cb,10,680, "SIRET : "+bonCommande.getTier().getNumeroFiscale(),8);
                createHaderLeft(cb,10,670, "SIREN : "+bonCommande.getTier().getNumeroStatistique(),8);
            }else {
                createHaderLeft(cb,10,700, "RC : "+bonCommande.getTier().getNumeroRegistre(),8);
                createHaderLeft(cb,10,690, "ART : "+bonCommande.getTier().getArticleImposition(),8);
                createHaderLeft(cb,10,680, "NIF : "+bonCommande.getTier().getNumeroFiscale(),8);
                createHaderLeft(cb,10,670, "NIS : "+bonCommande.getTier().getNumeroStatistique(),8);
            }


            //------------------------Titre------------------------------------------

            createHaderLeft(cb,10,610,"Bon de Commande "+bonCommande.getCode(),23);

            //------------------------DATE----------------------------
            createHaderRight(cb,575,595,societe.getVille()+" le "+ DateUtiles.dateMonth(bonCommande.getDateBonCmd()));


            //content
            //Detail commendes
            float [] pointColumnWidths = {1,5,3,2,3,3};

            PdfPTable table = new PdfPTable(pointColumnWidths);
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(pointColumnWidths);
            table2.setTotalWidth(597);


            //head's Table
            PdfPCell headerWidth_0 = new PdfPCell(getPhrase("N°"));
            headerWidth_0.setHorizontalAlignment(Element.ALIGN_LEFT);
            headerWidth_0.setBorderWidthLeft(0);
            headerWidth_0.setBorderWidthRight(0);
            headerWidth_0.setBorderWidthTop(0);
            headerWidth_0.setBorderWidthBottom(1);
            headerWidth_0.setPadding(5);
            table.addCell(headerWidth_0);

            PdfPCell headerWidth_00 = new PdfPCell(getPhrase("Désignation"));
            headerWidth_00.setHorizontalAlignment(Element.ALIGN_LEFT);
            headerWidth_00.setBorderWidthLeft(0);
            headerWidth_00.setBorderWidthRight(0);
            headerWidth_00.setBorderWidthTop(0);
            headerWidth_00.setBorderWidthBottom(1);
            headerWidth_00.setPadding(5);
            table.addCell(headerWidth_00);

            PdfPCell headerWidth_01 = new PdfPCell(getPhrase("Prix Unitaire"));
            headerWidth_01.setHorizontalAlignment(Element.ALIGN_LEFT);
            headerWidth_01.setBorderWidthLeft(0);
            headerWidth_01.setBorderWidthRight(0);
            headerWidth_01.setBorderWidthTop(0);
            headerWidth_01.setBorderWidthBottom(1);
            headerWidth_01.setPadding(5);
            table.addCell(headerWidth_01);

            PdfPCell headerWidth_1 = new PdfPCell(getPhrase("Q"));
            headerWidth_1.setHorizontalAlignment(Element.ALIGN_LEFT);
            headerWidth_1.setBorderWidthLeft(0);
            headerWidth_1.setBorderWidthRight(0);
            headerWidth_1.setBorderWidthTop(0);
            headerWidth_1.setBorderWidthBottom(1);
            headerWidth_1.setPadding(5);
            table.addCell(headerWidth_1);

            PdfPCell headerWidth_2 = new PdfPCell(getPhrase("TVA"));
            headerWidth_2.setHorizontalAlignment(Element.ALIGN_LEFT);
            headerWidth_2.setBorderWidthLeft(0);
            headerWidth_2.setBorderWidthRight(0);
            headerWidth_2.setBorderWidthTop(0);
            headerWidth_2.setBorderWidthBottom(1);
            headerWidth_2.setPadding(5);
            table.addCell(headerWidth_2);

            PdfPCell headerWidth_3 = new PdfPCell(getPhrase("Montant HT"));
            headerWidth_3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            headerWidth_3.setBorderWidthLeft(0);
            headerWidth_3.setBorderWidthRight(0);
            headerWidth_3.setBorderWidthTop(0);
            headerWidth_3.setBorderWidthBottom(1);
            headerWidth_3.setPaddingBottom(5f);
            headerWidth_3.setPaddingTop(5f);
            headerWidth_3.setPaddingRight(15f);
            headerWidth_3.setPaddingLeft(5f);
            table.addCell(headerWidth_3);


            // One borderless empty row of six cells acts as table2's header row, so its rows line
            // up with the six column widths.
            PdfPCell headerWidth_box = new PdfPCell(getPhrase(""));
            headerWidth_box.setHorizontalAlignment(Element.ALIGN_LEFT);
            headerWidth_box.setBorderWidth(0);
            table2.addCell(headerWidth_box);//1
            table2.addCell(headerWidth_box);//2
            table2.addCell(headerWidth_box);//3
            table2.addCell(headerWidth_box);//4
            table2.addCell(headerWidth_box);//5
            table2.addCell(headerWidth_box);//6

            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            // i numbers the lines from 1 on the page and decides which table each line goes into.
            int i=0;

            for(LigneBonCommande l : ligneBonCommandes){

                PdfPCell cell_num = new PdfPCell(getPhrase(String.valueOf(i+1)));
                cell_num.setBorderWidth(0);
                cell_num.setPadding(5);
                // Lines with index 14 and above go to table2, so the first page holds at most 14
                // lines. For example, 20 lines give 14 in table and 6 in table2.
                if (i>=14)
                    table2.addCell(cell_num);
                else
                    table.addCell(cell_num);

                PdfPCell cell_0 = new PdfPCell(getPhrase(l.getDesignation()));
                cell_0.setBorderWidth(0);
                cell_0.setPadding(5);
                if (i>=14)
                    table2.addCell(cell_0);
                else
                    table.addCell(cell_0);

                PdfPCell cell_00 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell_00.setPadding(5);
                cell_00.setBorderWidth(0);
                if (i>=14)
                    table2.addCell(cell_00);
                else
                    table.addCell(cell_00);

                PdfPCell cell_01 = new PdfPCell(getPhrase(""+l.getQuantiteCmd()));
                cell_01.setPadding(5);
                cell_01.setBorderWidth(0);
                if (i>=14)
                    table2.addCell(cell_01);
                else
                    table.addCell(cell_01);

                PdfPCell cell_02 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getTva())));
                cell_02.setPadding(5);
                cell_02.setBorderWidth(0);
                if (i>=14)
                    table2.addCell(cell_02);
                else
                    table.addCell(cell_02);

                // The line amount is computed here as unit price times quantity (2.5 × 4 = 10.00).
                // The THT total below comes from getMontantHt(), not from the sum of these cells.
                PdfPCell cell_03 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire() * l.getQuantiteCmd())));
                cell_03.setBorderWidth(0);
                cell_03.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell_03.setPaddingBottom(5f);
                cell_03.setPaddingTop(5f);
                cell_03.setPaddingRight(15f);
                cell_03.setPaddingLeft(5f);
                if (i>=14)
                    table2.addCell(cell_03);
                else
                    table.addCell(cell_03);

                i+=1;
            }


            // Adds one empty padded row to each table, which leaves space before the separator.
            for (int j=0;j<6;j++){
                PdfPCell cells = new PdfPCell(getPhrase(""));
                cells.setBorderWidth(0);
                cells.setPadding(5);
                table.addCell(cells);
                table2.addCell(cells);
            }

            //Totaux
            float [] pointColumnWidths_total = {3.5f,3.5f};

            PdfPTable table_total = new PdfPTable(pointColumnWidths_total);
            // Two equal columns of 100 each. Drawn at x = 398, the block ends near the right edge
            // of the page.
            table_total.setTotalWidth(200);

            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantHt())+" DA"));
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
            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTva())+" DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingRight(15);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("AVANCE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);
            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantAvance())+" DA"));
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
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color_2));
            table_total.addCell(cell_toatl6);
            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonCommande.getMontantTtc())+" DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color_2));
            table_total.addCell(cell_toatl7);

            // When there are 14 lines or more, the line table goes on page one and table2, the
            // totals and the signature go on a new page. With exactly 14 lines, table2 holds only
            // its blank rows.
            if (ligneBonCommandes.size() >= 14){

                // The table's top edge is at y = 505, and it grows downward.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                // On the second page table2 starts higher, at y = 780, because the header is not
                // drawn again.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                // The separator and the totals follow table2's height: if it is 120 high, the
                // separator sits at 650 and the totals top at 640.
                createSipatateur(cb, 0, 770-table2.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, (760f-table2.getTotalHeight()), pdfWriter.getDirectContent());
                // The cast truncates the y position to whole points.
                createMontantLetre(pdfWriter,bonCommande,15,(int) (760f-table2.getTotalHeight()));
                // This second separator is fixed at y = 220, above the signature, whatever the
                // table height.
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document,sinateur,pdfWriter,bonCommande);
                onEndPage(pdfWriter);
            }else{
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                // Same layout as page two, anchored under the first table: if it is 200 high, the
                // separator sits at 295 and the totals top at 285.
                createSipatateur(cb, 0, 495-table.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, (485f-table.getTotalHeight()), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter,bonCommande,15,(int) (485f-table.getTotalHeight()));
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document,sinateur,pdfWriter,bonCommande);
                onEndPage(pdfWriter);
            }

            onEndPage(pdfWriter);
            document.close();
        } catch (IOException e) {
            // Failures are only printed. The method returns normally, so callers cannot tell from
            // it whether the file was written.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

}
