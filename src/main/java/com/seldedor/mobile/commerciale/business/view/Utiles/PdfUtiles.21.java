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
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {


    private static Parametre p = null;

    public void pdfDevisModerneNonSigne(final Devis devis, List<LigneDevis> ligneDevises, final Societe societe, String color1, String color2) {
        // The file is named from the quote id, so a second export of the same quote overwrites the
        // earlier PDF. The pdf/devisPdf folder under external storage must already exist, or
        // opening the stream throws IOException.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/devisPdf/devis" + devis.getIdDevis() + ".pdf");
        Document doc = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(doc, new FileOutputStream(file));
            doc.open();
            doc.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();

            //init fonts
            initializeFonts();

            //logo
            logo(doc, 9, 490, 745);
            //header left
            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);


            //creation du block color1
            float[] wh = new float[1];
            // A single relative column, so each cell spans the full 597 pt width from x = 0.
            wh[0] = 10;
            PdfPTable haeder = new PdfPTable(wh);
            haeder.setTotalWidth(597.0f);

            //cell 1
            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);

            //cell 2
            PdfPCell cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55f);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);

            //write block color1
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());

            //write header righte label
            if (PdfUtiles.p.getValeur().equals("EU")) {
                createHaderRight(cb, 430, 710, "RCS :");
                createHaderRight(cb, 430, 700, "SIRET :");
                createHaderRight(cb, 430, 690, "SIREN :");
                createHaderRight(cb, 430, 670, "TVA UE :");
            } else {
                createHaderRight(cb, 430, 710, "RC :");
                createHaderRight(cb, 430, 700, "NIF :");
                createHaderRight(cb, 430, 690, "NIS :");
                createHaderRight(cb, 430, 670, "ART :");
            }
            // suite
            createHaderRight(cb, 430, 680, "RIB :");
            createHaderRight(cb, 430, 660, "Banque :");
            createHaderRight(cb, 430, 650, "Tel :");
            createHaderRight(cb, 430, 640, "Mob :");
            createHaderRight(cb, 430, 630, "Fax :");
            createHaderRight(cb, 430, 620, "Email :");
            createHaderRight(cb, 430, 610, "Site web :");
            // Valeur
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

            //debut le block Client
            // Nom Client
            createHaderLeft(cb, 10, 710, devis.getTier().getNom_prenom(), 10);
            // Both branches print the same tier fields at the same heights. Only the label text
            // differs.
            if (PdfUtiles.p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + devis.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + devis.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "SIRET : " + devis.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "SIREN : " + devis.getTier().getNumeroStatistique(), 8);
            } else {
                createHaderLeft(cb, 10, 700, "RC : " + devis.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "ART : " + devis.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "NIF : " + devis.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "NIS : " + devis.getTier().getNumeroStatistique(), 8);
            }


            //Num
            Parametre titreDevis = getParametre("titledevis");
            // Without a titledevis parameter the title falls back to "Devis" followed by the quote
            // code.
            if (titreDevis != null)
                createHaderLeft(cb, 10, 610, titreDevis.getValeur() + " " + devis.getCode(), 23);
            else
                createHaderLeft(cb, 10, 610, "Devis " + devis.getCode(), 23);

            // message
            createHaderLeft(cb, 10, 595, devis.getComplimentEntete(), 8);

            // villle, date
            createHaderRight(cb, 575, 595, societe.getVille() + " le " + DateUtiles.dateMonth(devis.getDate_devis()));


            //creation de la table
            float[] columnWidths = new float[7];
            // Widths are relative and sum to 20 across 597 points, so one unit is 29.85 pt: N°
            // gets 29.85 and Désignation 149.25.
            columnWidths[0] = 1f;
            columnWidths[1] = 5f;
            columnWidths[2] = 3f;
            columnWidths[3] = 2f;
            columnWidths[4] = 3f;
            columnWidths[5] = 3f;
            columnWidths[6] = 3f;
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);
            // table2 uses the same column widths, so lines continued on page two line up with page
            // one.
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);

            //head table
            //cell 1
            PdfPCell cell2 = new PdfPCell(getPhrase("N°"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0);
            cell2.setBorderWidthRight(0);
            cell2.setBorderWidthTop(0);
            cell2.setBorderWidthBottom(1);
            cell2.setPadding(5);
            table.addCell(cell2);

            //cell 2
            PdfPCell cell4 = new PdfPCell(getPhrase("Désignation"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0);
            cell4.setBorderWidthRight(0);
            cell4.setBorderWidthTop(0);
            cell4.setBorderWidthBottom(1);
            cell4.setPadding(5);
            table.addCell(cell4);

            //cell 3
            PdfPCell cell6 = new PdfPCell(getPhrase("Prix Unitaire"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthLeft(0);
            cell6.setBorderWidthRight(0);
            cell6.setBorderWidthTop(0);
            cell6.setBorderWidthBottom(1);
            cell6.setPadding(5);
            table.addCell(cell6);

            //cell 4
            PdfPCell cell8 = new PdfPCell(getPhrase("Q"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidthLeft(0);
            cell8.setBorderWidthRight(0);
            cell8.setBorderWidthTop(0);
            cell8.setBorderWidthBottom(1);
            cell8.setPadding(5);
            table.addCell(cell8);


            //cell 5
            PdfPCell cell10 = new PdfPCell(getPhrase("TVA"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthLeft(0);
            cell10.setBorderWidthRight(0);
            cell10.setBorderWidthTop(0);
            cell10.setBorderWidthBottom(1);
            cell10.setPadding(5);
            table.addCell(cell10);

            //cell 6
            PdfPCell cell12 = new PdfPCell(getPhrase("Remise"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthLeft(0);
            cell12.setBorderWidthRight(0);
            cell12.setBorderWidthTop(0);
            cell12.setBorderWidthBottom(1);
            cell12.setPadding(5);
            table.addCell(cell12);


            //cell 7
            PdfPCell cell14 = new PdfPCell(getPhrase("Montant HT"));
            cell14.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell14.setBorderWidthLeft(0);
            cell14.setBorderWidthRight(0);
            cell14.setBorderWidthTop(0);
            cell14.setBorderWidthBottom(1);
            cell14.setPaddingBottom(5);
            cell14.setPaddingTop(5);
            cell14.setPaddingRight(15);
            cell14.setPaddingLeft(5);
            table.addCell(cell14);



            //head table 2 (empty cells)
            //cell 1
            PdfPCell cell16 = new PdfPCell(getPhrase(""));
            cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell16.setBorderWidth(0);

            table2.addCell(cell16);
            //cell 2
            table2.addCell(cell16);
            //cell 3
            table2.addCell(cell16);

            //cell 4
            table2.addCell(cell16);
            //cell 5
            table2.addCell(cell16);
            //cell 6
            table2.addCell(cell16);
            //cell 7
            table2.addCell(cell16);


            // Each table has seven columns, so each row is complete after seven cells. A line that
            // adds fewer or more cells shifts every following row.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            //les ligne
            int i = 0;
            for (LigneDevis l : ligneDevises) {
                //iteration
                PdfPCell cell24 = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell24.setBorderWidth(0);
                cell24.setPadding(5);
                // Lines with index 0 to 13 (the first 14) fill the first-page table and every
                // later line goes to table2. The index is never reset, so numbering carries on
                // across pages. The 14 here must stay equal to the 14 in the page-split test
                // further down.
                if (i >= 14)
                    table2.addCell(cell24);
                else
                    table.addCell(cell24);

                //Designation
                PdfPCell cell25;
                // Only an exactly empty description drops the " : description" suffix.
                if ("".equals(l.getPrestation().getDescription())) {
                    cell25 = new PdfPCell(getPhrase(l.getDetail_prestation()));
                } else {
                    cell25 = new PdfPCell(getPhrase(l.getDetail_prestation() + " : " + l.getPrestation().getDescription()));
                }
                cell25.setBorderWidth(0);
                cell25.setPadding(5);
                if (i >= 14)
                    table2.addCell(cell25);
                else
                    table.addCell(cell25);

                //prix unitaire
                cell25 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell25.setPadding(5);
                cell25.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cell25);
                else
                    table.addCell(cell25);

                //quantite
                cell25 = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell25.setPadding(5);
                cell25.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cell25);
                else
                    table.addCell(cell25);

                //TVA
                cell25 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva() * 100)));
                cell25.setPadding(5);
                cell25.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cell25);
                else
                    table.addCell(cell25);

                //Remise
                cell25 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell25.setPadding(5);
                cell25.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cell25);
                else
                    table.addCell(cell25);

                //total
                cell25 = new PdfPCell(getPhrase(PresentationUtils.formatDouble((l.getPrix_unitaire() * l.getQuantite()) - l.getRemise())));
                cell25.setBorderWidth(0);
                cell25.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell25.setPaddingBottom(5);
                cell25.setPaddingTop(5);
                cell25.setPaddingRight(15);
                cell25.setPaddingLeft(5);

                if (i >= 14)
                    table2.addCell(cell25);
                else
                    table.addCell(cell25);
                i++;
            }

            //Ajout Cel vide
            for (int j = 0; j < 7; j++) {
                PdfPCell cell24 = new PdfPCell(getPhrase(""));
                cell24.setBorderWidth(0);
                cell24.setPadding(5);
                table.addCell(cell24);
                table2.addCell(cell24);
            }

            //tableau total
            float[] columnWidths_total = new float[2];
            // Two equal columns of 100 pt in a 200 pt table. Written at x = 398, the right edge
            // lands at 598, in line with the 597-wide tables.
            columnWidths_total[0] = 3.5f;
            columnWidths_total[1] = 3.5f;
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            table_total.setTotalWidth(200);

            //remise Label
            PdfPCell cell_toatl = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            //remise
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getRemise()) + " " + "DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0);
            cell_toatl1.setPaddingRight(15);
            cell_toatl1.setPaddingLeft(5);
            cell_toatl1.setPaddingTop(5);
            cell_toatl1.setPaddingBottom(5);
            table_total.addCell(cell_toatl1);

            //THT Label
            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("THT :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0);
            cell_toatl2.setPadding(5);
            table_total.addCell(cell_toatl2);
            //THT
            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis()) + " " + "DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingLeft(5);
            cell_toatl3.setPaddingTop(5);
            cell_toatl3.setPaddingBottom(5);
            cell_toatl3.setPaddingRight(15);
            table_total.addCell(cell_toatl3);

            //TVA Label
            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);
            //TVA
            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getTotalTva()) + " " + "DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0);
            cell_toatl5.setPaddingRight(15);
            cell_toatl5.setPaddingLeft(5);
            cell_toatl5.setPaddingTop(5);
            cell_toatl5.setPaddingBottom(5);
            table_total.addCell(cell_toatl5);

            //TOTAL Label
            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0);
            cell_toatl6.setPadding(5);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);
            //TOTAL
            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_ttc()) + " " + "DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);

            cell_toatl7.setPaddingRight(15);
            cell_toatl7.setPaddingLeft(5);
            cell_toatl7.setPaddingTop(5);
            cell_toatl7.setPaddingBottom(5);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);


            // This threshold matches the 14 used when the lines were split between table and
            // table2. Change both together or lines end up on a page that is never drawn.
            if (ligneDevises.size() >= 14) {
                //table 1 *
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                //page 2
                doc.newPage();
                //table prestation 2 *
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                //separateur *
                String sp = "______________________________________________________________________________________";
                // Everything below the second table is placed relative to its height. The table
                // starts at 780, the separator sits 10 below its bottom, and the totals and amount
                // in words sit 20 below it.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);
                //table total devis à droite *
                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                //montant en lettre *
                createMontantLetre(pdfWriter, devis, 15, (int) (760 - table2.getTotalHeight()));
                // Complement_de_pied_de_page*
                createHaderLeft(cb, 10, (int) (690 - table.getTotalHeight()), devis.getComplimentPied(), 8);
                //pied_de_page *
                onEndPage(pdfWriter);
            } else {
                //table prestation *
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                //separateur *
                String sp = "______________________________________________________________________________________";
                // Offsets count down from the table top at 505. With a table height of 200, the
                // bottom is at 305, the separator at 295, the totals and amount in words at 285,
                // and the footer complement at 210.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);
                //table total devis à droite*
                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());
                //montant en lettre *
                createMontantLetre(pdfWriter, devis, 15, (int) (485 - table.getTotalHeight()));
                // Complement_de_pied_de_page*
                createHaderLeft(cb, 15, (int) (410 - table.getTotalHeight()), devis.getComplimentPied(), 8);
                //pied_de_page *
                onEndPage(pdfWriter);
            }

            //pied_de_page *
            onEndPage(pdfWriter);


            doc.close();

        } catch (IOException ex2) {
            ex2.printStackTrace();
        } catch (DocumentException ex1) {
            ex1.printStackTrace();
        }

    }

}
