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

/**
 * Builds delivery-note PDFs with iText on external storage. All positions are PDF points from the
 * bottom-left corner of the page, so a larger y sits higher up.
 */
public class PdfUtiles {
    /**
     * Must hold a Parametre before either method runs, since both read p.getValeur(). The value
     * "EU" selects the RCS/SIRET/SIREN/TVA UE labels, and any other value selects RC/NIF/NIS/ART.
     */
    private static Parametre p=null;

    public void pdfBLQTModerneNonSigne( BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons,
                                        Societe societe, final String color1, final String color2) {
        //fichier pdf

        File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");
        //nouveau document
        Document document = new Document();
        // If the pdf/BonLivraisonPdf folder does not exist, FileOutputStream throws an
        // IOException. That error and any DocumentException are only printed below, so the caller
        // gets no sign that the file was not written.
        try {
            //ecriture du pdf avec sa configuration
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            //ouverture du pdf
            document.open();
            //definition des marges
            document.setMargins(2f, 2f, 2f, 2f);
            // The same content object stays valid after newPage and always draws on the current
            // page. That is why the separator drawn after newPage lands on page two.
            PdfContentByte cb = pdfWriter.getDirectContent();
            //initilisation de fonts et couleur pour le pdf
            initializeFonts();
            //logo de la compagnie
            logo(document, 9, 490, 745);
            //denomination de la societe
            createHaderLeft(cb, 10, 738, societe.getDenomination(),30);
            //bandeau de couleur du header
            float[] wh = {10};
            // A single-column table used as a coloured band: a thin color1 strip on top of a
            // color2 block. Padding 55 makes the block more than 110 points tall.
            PdfPTable haeder = new PdfPTable(wh);
            haeder.setTotalWidth(597);
            //rectangle de titre couleur 1
            PdfPCell cl = new PdfPCell(getPhrase(" ",2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            //rectangle de titre couleur 2
            cl = new PdfPCell(getPhrase(" ",14));
            cl.setBorderWidth(0);
            cl.setPadding(55);
            cl.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl);

            // Row range 0 to -1 writes every row, with the band's top-left corner at (0, 730),
            // just under the company name drawn at 738.
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());
            //creation de header droite
            if (p.getValeur().equals("EU")){
                // Labels at x=430 and values at x=575 are paired only by sharing the same y, 10
                // points apart. Changing a y on one side without the other puts a value next to
                // the wrong label.
                createHaderRight(cb, 430, 710, "RCS :");
                createHaderRight(cb, 430, 700, "SIRET :");
                createHaderRight(cb, 430, 690, "SIREN :");
                createHaderRight(cb, 430, 670, "TVA UE :");
            }
            else {
                createHaderRight(cb, 430, 710, "RC :");
                createHaderRight(cb, 430, 700, "NIF :");
                createHaderRight(cb, 430, 690, "NIS :");
                createHaderRight(cb, 430, 670, "ART :");
            }

            // These rows are common to both label sets and fill the y values the branch above
            // leaves free (680 and 660 to 610).
            createHaderRight(cb, 430, 680, "RIB :");
            createHaderRight(cb, 430, 660, "Banque :");
            createHaderRight(cb, 430, 650, "Tel :");
            createHaderRight(cb, 430, 640, "Mob :");
            createHaderRight(cb, 430, 630, "Fax :");
            createHaderRight(cb, 430, 620, "Email :");
            createHaderRight(cb, 430, 610, "Site web :");

            //ajout des valeurs de header droite
            createHaderRight(cb,575,710,societe.getRegistreCommerce());
            // The getters are the same whatever the label set. At y=670, for example,
            // getArticleImposition shows under "TVA UE :" for "EU" and under "ART :" otherwise.
            createHaderRight(cb,575,700,societe.getNif());
            createHaderRight(cb,575,690,societe.getNis());
            createHaderRight(cb,575,680,societe.getRib());
            createHaderRight(cb,575,670,societe.getArticleImposition());
            createHaderRight(cb,575,660,societe.getCompteBancaire());
            createHaderRight(cb,575,650,societe.getTelephone());
            createHaderRight(cb,575,640,societe.getPortable());
            createHaderRight(cb,575,630,societe.getFax());
            createHaderRight(cb,575,620,societe.getEmail());
            createHaderRight(cb,575,610,societe.getSiteInternet());
            //creation de haderleft
            createHaderLeft(cb, 10, 710, bonLivraison.getTier().getNom_prenom(), 8);
            // The same getters as the else branch, in the same order. Only the printed prefixes
            // change, so the line at 690 shows getArticleImposition as "TVA UE" or as "ART".
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "SIRET : " + bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "SIREN : " + bonLivraison.getTier().getNumeroStatistique(), 8);
            }
            else {
                createHaderLeft(cb, 10, 700, "RC : " + bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "ART : " + bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "NIF : " + bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "NIS : " + bonLivraison.getTier().getNumeroStatistique(), 8);
            }

            //titre du document
            createHaderLeft(cb, 10, 610, "Bon de Livraison " + bonLivraison.getCode(), 23);
            //ville et date du bon de livraison
            createHaderRight(cb,575,595,societe.getVille()+" le "+ DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));
            //creation des colones
            float[] columnWidths = {1, 5, 3};
            // Relative widths 1:5:3 over 597 points give columns of about 66, 332 and 199 points.
            // table holds the first page and table2 the second, and both need the same widths so
            // the columns line up.
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);
            PdfPCell cell2 = new PdfPCell(getPhrase("N\u00b0"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0);
            cell2.setBorderWidthRight(0);
            cell2.setBorderWidthTop(0);
            cell2.setBorderWidthBottom(1);
            cell2.setPadding(5f);
            table.addCell(cell2);
            PdfPCell cell4 = new PdfPCell(getPhrase("D\u00e9signation"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0);
            cell4.setBorderWidthRight(0);
            cell4.setBorderWidthTop(0);
            cell4.setBorderWidthBottom(1);
            cell4.setPadding(5f);
            table.addCell(cell4);
            PdfPCell cell6 = new PdfPCell(getPhrase("Quantit\u00e9"));
            cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell6.setBorderWidthLeft(0);
            cell6.setBorderWidthRight(0);
            cell6.setBorderWidthTop(0);
            cell6.setBorderWidthBottom(1);
            cell6.setPaddingBottom(5);
            cell6.setPaddingTop(5);
            cell6.setPaddingRight(15);
            cell6.setPaddingLeft(5);
            table.addCell(cell6);
            //ligne d'entete vide de la deuxieme page
            PdfPCell cell8 = new PdfPCell(getPhrase(""));
            // One shared blank cell added three times fills exactly one row, which becomes
            // table2's header row.
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidth(0);
            table2.addCell(cell8);
            table2.addCell(cell8);
            table2.addCell(cell8);

            // The first row repeats as a header, so table2's first row is the blank one and not a
            // real line.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            // i is the zero-based line index, and the printed number is i+1.
            int i = 0;
            for (LigneBonLivraison l : ligneBonLivraisons) {
                // Each line adds exactly three cells in column order, which completes one row.
                // Adding or removing a cell here shifts every later line into the wrong columns.
                PdfPCell cell10 = new PdfPCell(getPhrase(String.valueOf(i+1)));
                cell10.setBorderWidth(0);
                cell10.setPadding(5f);
                // Indices 0 to 13 (14 lines) stay on page one, and index 14 onwards goes to
                // table2.
                if (i >= 14) {
                    table2.addCell(cell10);
                } else {
                    table.addCell(cell10);
                }
                cell10 = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell10.setBorderWidth(0);
                cell10.setPadding(5f);
                if (i >= 14) {
                    table2.addCell(cell10);
                } else {
                    table.addCell(cell10);
                }
                PdfPCell cell12 = new PdfPCell(getPhrase(l.getQuantite() + ""));
                cell12.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell12.setPaddingBottom(5);
                cell12.setPaddingTop(5);
                cell12.setPaddingRight(15);
                cell12.setPaddingLeft(5);
                cell12.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell12);
                } else {
                    table.addCell(cell12);
                }
                i++;
            }
            //espace desous la table
            for (int j = 0; j < 3; j++) {
                // Three blank 5-point-padded rows below the last line in both tables leave space
                // above the separator.
                PdfPCell cell12 = new PdfPCell(getPhrase(""));

                cell12.setBorderWidth(0);
                cell12.setPadding(5f);
                table.addCell(cell12);
                table2.addCell(cell12);
            }
            // With exactly 14 lines, table2 holds only its blank header and spacer rows, so a
            // second page is still produced.
            if (ligneBonLivraisons.size()>=14) {
                // The table's top edge sits at y=505, below the title and the date line at 595.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // Called once per page and before newPage, so it applies to the page just filled.
                onEndPage(pdfWriter);
                document.newPage();
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                String sp="______________________________________________________________________________________";
                // The separator goes 10 points under table2's top minus its height. For example, a
                // 300-point-tall table2 puts the rule at y=470.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);
                onEndPage(pdfWriter);
            }
            else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp="______________________________________________________________________________________";
                // The separator sits just under the table. For example, a 250-point-tall table
                // puts it at 495 - 250 = 245.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);
                onEndPage(pdfWriter);
            }
            // Closing flushes the writer into the file. Until then the PDF on disk is incomplete.
            document.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (DocumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same layout as pdfBLQTModerneNonSigne, with a signature block added on the last page. It
     * writes bl<id>signe.pdf, so the unsigned file is kept alongside it.
     */
    public void pdfBLQTModerneSigne( BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons,
                                        Societe societe,File sinateur,final String color1, final String color2) {
        //fichier pdf

        File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + "signe.pdf");
        //nouveau document
        Document document = new Document();
        // As in the unsigned version, a missing folder or a document error is only printed.
        try {
            //ecriture du pdf avec sa configuration
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            //ouverture du pdf
            document.open();
            //definition des marges
            document.setMargins(2f, 2f, 2f, 2f);
            PdfContentByte cb = pdfWriter.getDirectContent();
            //initilisation de fonts et couleur pour le pdf
            initializeFonts();
            //logo de la compagnie
            logo(document, 9, 490, 745);
            //denomination de la societe
            createHaderLeft(cb, 10, 738, societe.getDenomination(),30);
            //bandeau de couleur du header
            float[] wh = {10};
            PdfPTable haeder = new PdfPTable(wh);
            haeder.setTotalWidth(597);
            //rectangle de titre couleur 1
            PdfPCell cl = new PdfPCell(getPhrase(" ",2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            //rectangle de titre couleur 2
            cl = new PdfPCell(getPhrase(" ",14));
            cl.setBorderWidth(0);
            cl.setPadding(55);
            cl.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl);

            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());
            //creation de header droite
            if (p.getValeur().equals("EU")){
                createHaderRight(cb, 430, 710, "RCS :");
                createHaderRight(cb, 430, 700, "SIRET :");
                createHaderRight(cb, 430, 690, "SIREN :");
                createHaderRight(cb, 430, 670, "TVA UE :");
            }
            else {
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

            //ajout des valeurs de header droite
            createHaderRight(cb,575,710,societe.getRegistreCommerce());
            createHaderRight(cb,575,700,societe.getNif());
            createHaderRight(cb,575,690,societe.getNis());
            createHaderRight(cb,575,680,societe.getRib());
            createHaderRight(cb,575,670,societe.getArticleImposition());
            createHaderRight(cb,575,660,societe.getCompteBancaire());
            createHaderRight(cb,575,650,societe.getTelephone());
            createHaderRight(cb,575,640,societe.getPortable());
            createHaderRight(cb,575,630,societe.getFax());
            createHaderRight(cb,575,620,societe.getEmail());
            createHaderRight(cb,575,610,societe.getSiteInternet());
            //creation de haderleft
            createHaderLeft(cb, 10, 710, bonLivraison.getTier().getNom_prenom(), 8);
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "SIRET : " + bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "SIREN : " + bonLivraison.getTier().getNumeroStatistique(), 8);
            }
            else {
                createHaderLeft(cb, 10, 700, "RC : " + bonLivraison.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "ART : " + bonLivraison.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "NIF : " + bonLivraison.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "NIS : " + bonLivraison.getTier().getNumeroStatistique(), 8);
            }

            //titre du document
            createHaderLeft(cb, 10, 610, "Bon de Livraison " + bonLivraison.getCode(), 23);
            //ville et date du bon de livraison
            createHaderRight(cb,575,595,societe.getVille()+" le "+ DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));
            //creation des colones
            float[] columnWidths = {1, 5, 3};
            // The same 1:5:3 split and 14-line page break as the unsigned version. Any change must
            // be made in both methods to keep the two PDFs alike.
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);
            PdfPCell cell2 = new PdfPCell(getPhrase("N\u00b0"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0);
            cell2.setBorderWidthRight(0);
            cell2.setBorderWidthTop(0);
            cell2.setBorderWidthBottom(1);
            cell2.setPadding(5f);
            table.addCell(cell2);
            PdfPCell cell4 = new PdfPCell(getPhrase("D\u00e9signation"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0);
            cell4.setBorderWidthRight(0);
            cell4.setBorderWidthTop(0);
            cell4.setBorderWidthBottom(1);
            cell4.setPadding(5f);
            table.addCell(cell4);
            PdfPCell cell6 = new PdfPCell(getPhrase("Quantit\u00e9"));
            cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell6.setBorderWidthLeft(0);
            cell6.setBorderWidthRight(0);
            cell6.setBorderWidthTop(0);
            cell6.setBorderWidthBottom(1);
            cell6.setPaddingBottom(5);
            cell6.setPaddingTop(5);
            cell6.setPaddingRight(15);
            cell6.setPaddingLeft(5);
            table.addCell(cell6);
            //ligne d'entete vide de la deuxieme page
            PdfPCell cell8 = new PdfPCell(getPhrase(""));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidth(0);
            table2.addCell(cell8);
            table2.addCell(cell8);
            table2.addCell(cell8);

            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int i = 0;
            for (LigneBonLivraison l : ligneBonLivraisons) {
                PdfPCell cell10 = new PdfPCell(getPhrase(String.valueOf(i+1)));
                cell10.setBorderWidth(0);
                cell10.setPadding(5f);
                // Index 14 onwards goes to table2, the second page.
                if (i >= 14) {
                    table2.addCell(cell10);
                } else {
                    table.addCell(cell10);
                }
                cell10 = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell10.setBorderWidth(0);
                cell10.setPadding(5f);
                if (i >= 14) {
                    table2.addCell(cell10);
                } else {
                    table.addCell(cell10);
                }
                PdfPCell cell12 = new PdfPCell(getPhrase(l.getQuantite() + ""));
                cell12.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell12.setPaddingBottom(5);
                cell12.setPaddingTop(5);
                cell12.setPaddingRight(15);
                cell12.setPaddingLeft(5);
                cell12.setBorderWidth(0);
                if (i >= 14) {
                    table2.addCell(cell12);
                } else {
                    table.addCell(cell12);
                }
                i++;
            }
            //espace desous la table
            for (int j = 0; j < 3; j++) {
                PdfPCell cell12 = new PdfPCell(getPhrase(""));

                cell12.setBorderWidth(0);
                cell12.setPadding(5f);
                table.addCell(cell12);
                table2.addCell(cell12);
            }
            if (ligneBonLivraisons.size()>=14) {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                // Page two starts at y=780, near the top of the page, because it has no header
                // band.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                String sp="______________________________________________________________________________________";
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);
                // A fixed rule at y=220 marks the top of the signature area, however long the
                // table is. A table that reaches below 220 points overlaps it.
                createSipatateur(cb, 0, 220f, sp, 20);
                // The signature is added before onEndPage and close, so it lands on the last page
                // together with the second-page table.
                createSignature(document, sinateur, pdfWriter, bonLivraison);
                onEndPage(pdfWriter);
            }
            else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp="______________________________________________________________________________________";
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);
                createSipatateur(cb, 0, 220f, sp, 20);
                // With fewer than 14 lines, the signature shares the single page with the table.
                createSignature(document, sinateur, pdfWriter, bonLivraison);
                onEndPage(pdfWriter);
            }
            // Closing here writes the signed file. Until then it is incomplete on disk.
            document.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (DocumentException e) {
            e.printStackTrace();
        }
    }
}
