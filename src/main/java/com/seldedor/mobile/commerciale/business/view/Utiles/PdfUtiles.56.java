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
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds order PDFs by drawing text and tables at absolute page coordinates.
 */
public class PdfUtiles {
    /**
     * Must be non-null before pdfBCModerneIMGSigne runs, because getValeur() is called on it
     * directly to choose between the "EU" labels and the others.
     */
    private static Parametre p = null;
    /**
     * Must be non-null, because getCacheDir() is used to find product images.
     */
    private Context context;

    /**
     * Writes the signed order form for bc to external storage. IOException and DocumentException
     * are only printed, so the caller cannot tell whether the file was produced.
     */
    public void pdfBCModerneIMGSigne(BonCommande bc, List<LigneBonCommande> bcmdList, Societe societe, File sinateur, String color1, String color2) {

        // The pdf/bcPdf folder must already exist under external storage. Otherwise
        // FileOutputStream throws FileNotFoundException, which is caught below, and no file is
        // written. A second call for the same order id overwrites the earlier file.
        File bcpdf = new File(Environment.getExternalStorageDirectory(), "pdf/bcPdf/bc" + bc.getIdBonCommande() + "signe.pdf");
        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(bcpdf));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            //****************** initialize el fonts ann size *************//
            initializeFonts();
            //*************************    htader    ****************//

            logo(document, 9, 490, 745);
            PdfPTable haeder;
            PdfPCell cl;

            /* nom Societe */
            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);
            //table
            haeder = new PdfPTable(new float[]{10});
            // writeSelectedRows needs a total width. 597 covers roughly the full page width from
            // x=0.
            haeder.setTotalWidth(597);
            //print color
            cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0f);
            cl.setPadding(0.1f);
            // color1 and color2 are parsed by WebColors.getRGBColor, so they must be colour names
            // or hex codes it accepts.
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            //space between color
            cl = new PdfPCell(getPhrase(" ", 14));
            cl.setBorderWidth(0f);
            // The 55-point padding makes the color2 band tall enough to sit behind the header
            // text.
            cl.setPadding(55f);
            cl.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl);
            //end space

            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());


            //******************************* information right ******************************
            if (p.getValeur().equals("EU")) {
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
            createHaderRight(cb, 430, 680, "RIB :");
            createHaderRight(cb, 430, 660, "Banque :");
            createHaderRight(cb, 430, 650, "Tel :");
            createHaderRight(cb, 430, 640, "Mob :");
            createHaderRight(cb, 430, 630, "Fax :");
            createHaderRight(cb, 430, 620, "Email :");
            createHaderRight(cb, 430, 610, "Site web :");

            // These value rows must share y with the labels above. 680 is RIB in both branches,
            // and 670 carries the article number under either "TVA UE" or "ART".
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

            //********************** information left *******************************

            createHaderLeft(cb, 10, 710, bc.getTier().getNom_prenom(), 8);//nom client
            // In the "EU" branch, the client's article number sits at 690 and the fiscal number at
            // 680, under the EU label names.
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700, "RCS : " + bc.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "TVA UE : " + bc.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "SIRET : " + bc.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "SIREN : " + bc.getTier().getNumeroStatistique(), 8);
            } else {
                createHaderLeft(cb, 10, 700, "RC : " + bc.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690, "ART : " + bc.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680, "NIF : " + bc.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670, "NIS : " + bc.getTier().getNumeroStatistique(), 8);
            }
            createHaderLeft(cb, 10, 610, "Bon de Commande " + bc.getCode(), 23);//titre

            createHaderRight(cb, 575, 595, "" + societe.getVille() + " le " + DateUtiles.dateMonth(bc.getDateBonCmd()));

            //******************************* corp ******************************

            PdfPTable table = new PdfPTable(new float[]{.4f,2,6,3,2,3,3});
            table.setTotalWidth(597);

            PdfPTable table2 = new PdfPTable(new float[]{.4f,2,6,3,2,3,3});
            table2.setTotalWidth(597);

            // add header el table
            PdfPCell hearder;

            hearder = new PdfPCell(getPhrase("N°"));
            hearder.setHorizontalAlignment(Element.ALIGN_LEFT);
            hearder.setBorderWidthLeft(0f);
            hearder.setBorderWidthRight(0f);
            hearder.setBorderWidthTop(0f);
            hearder.setBorderWidthBottom(1f);
            hearder.setPadding(5f);
            table.addCell(hearder);

            // This header is left blank because the column holds the product image.
            hearder = new PdfPCell(getPhrase(""));
            hearder.setHorizontalAlignment(Element.ALIGN_LEFT);
            hearder.setBorderWidthLeft(0f);
            hearder.setBorderWidthRight(0f);
            hearder.setBorderWidthTop(0f);
            hearder.setBorderWidthBottom(1f);
            hearder.setPadding(5f);
            table.addCell(hearder);

            hearder = new PdfPCell(getPhrase("Désignation"));
            hearder.setHorizontalAlignment(Element.ALIGN_LEFT);
            hearder.setBorderWidthLeft(0f);
            hearder.setBorderWidthRight(0f);
            hearder.setBorderWidthTop(0f);
            hearder.setBorderWidthBottom(1f);
            hearder.setPadding(5f);
            table.addCell(hearder);

            hearder = new PdfPCell(getPhrase("Prix Unitaire"));
            hearder.setHorizontalAlignment(Element.ALIGN_LEFT);
            hearder.setBorderWidthLeft(0f);
            hearder.setBorderWidthRight(0f);
            hearder.setBorderWidthTop(0f);
            hearder.setBorderWidthBottom(1f);
            hearder.setPadding(5f);
            table.addCell(hearder);


            hearder = new PdfPCell(getPhrase("Q"));
            hearder.setHorizontalAlignment(Element.ALIGN_LEFT);
            hearder.setBorderWidthLeft(0f);
            hearder.setBorderWidthRight(0f);
            hearder.setBorderWidthTop(0f);
            hearder.setBorderWidthBottom(1f);
            hearder.setPadding(5f);
            table.addCell(hearder);

            hearder = new PdfPCell(getPhrase("TVA"));
            hearder.setHorizontalAlignment(Element.ALIGN_LEFT);
            hearder.setBorderWidthLeft(0f);
            hearder.setBorderWidthRight(0f);
            hearder.setBorderWidthTop(0f);
            hearder.setBorderWidthBottom(1f);
            hearder.setPadding(5f);
            table.addCell(hearder);

            hearder = new PdfPCell(getPhrase("Montant HT"));
            hearder.setHorizontalAlignment(Element.ALIGN_RIGHT);
            hearder.setBorderWidthLeft(0f);
            hearder.setBorderWidthRight(0f);
            hearder.setBorderWidthTop(0f);
            hearder.setBorderWidthBottom(1f);
            hearder.setPaddingBottom(5f);
            hearder.setPaddingTop(5f);
            hearder.setPaddingRight(15f);
            hearder.setPaddingLeft(5f);
            table.addCell(hearder);

            // These seven borderless empty cells form table2's first row. setHeaderRows(1) below
            // makes that row its header, so continued lines appear without repeated column titles.
            PdfPCell cell0 = new PdfPCell(getPhrase(""));
            cell0.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell0.setBorderWidth(0f);
            table2.addCell(cell0);
            table2.addCell(cell0);
            table2.addCell(cell0);
            table2.addCell(cell0);
            table2.addCell(cell0);
            table2.addCell(cell0);
            table2.addCell(cell0);

            // Row 0 of each table is its header row. writeSelectedRows(0, -1, ...) writes it once,
            // together with every other row.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            // add content bon de comande table
            PdfPCell cellMarchandise;
            int i = 0;

            for (LigneBonCommande bcmd : bcmdList) {
                //numero
                cellMarchandise = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cellMarchandise.setBorderWidth(0);
                cellMarchandise.setPadding(5);
                // Rows with i from 0 to 13 (the first 14 lines) go to the first-page table, and
                // later rows go to table2. This 14 must stay in step with the size check before
                // the footer.
                if (i >= 14)
                    table2.addCell(cellMarchandise);
                else
                    table.addCell(cellMarchandise);

                //buffer image
                cellMarchandise = new PdfPCell();
                // The image is looked up in the cache by prestation id, with no file extension. If
                // the file is missing, the cell stays empty. A file iText cannot read throws an
                // exception caught at the end of the method.
                File f = new File(context.getCacheDir(), "Produit/img/" + bcmd.getPrestation().getIdPrestation());
                if (f.exists()) {
                    Image image = Image.getInstance(f.getAbsolutePath());
                    image.scaleAbsolute(50f, 50f);
                    cellMarchandise.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellMarchandise.addElement(image);
                }
                cellMarchandise.setBorderWidth(0);
                cellMarchandise.setPadding(5);
                if (i >= 14)
                    table2.addCell(cellMarchandise);
                else
                    table.addCell(cellMarchandise);

                //buffer description
                StringBuilder sb = new StringBuilder();
                // A null designation or description is appended as the text "null".
                sb.append(bcmd.getDesignation()).append("\n")
                        .append(bcmd.getPrestation().getDescription());
                // "".equals(null) is false, so the null test is still needed. Without it, a null
                // reference would print as "RF : null".
                if (!"".equals(bcmd.getPrestation().getReference()) && bcmd.getPrestation().getReference() != null)
                    sb.append("\n").append("RF : ").append(bcmd.getPrestation().getReference());
                cellMarchandise = new PdfPCell(getPhrase(sb.toString()));
                cellMarchandise.setBorderWidth(0);
                cellMarchandise.setPadding(5);
                if (i >= 14)
                    table2.addCell(cellMarchandise);
                else
                    table.addCell(cellMarchandise);
                //buffer prix unitaire
                cellMarchandise = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bcmd.getPrixUnitaire())));
                cellMarchandise.setPadding(5);
                cellMarchandise.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cellMarchandise);
                else
                    table.addCell(cellMarchandise);
                //buffer prix unitaire
                //buffer quantite
                cellMarchandise = new PdfPCell(getPhrase(bcmd.getQuantiteCmd() + ""));
                cellMarchandise.setPadding(5);
                cellMarchandise.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cellMarchandise);
                else
                    table.addCell(cellMarchandise);
                //buffer quantite
                //buffer tva
                cellMarchandise = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bcmd.getTva())));
                cellMarchandise.setPadding(5);
                cellMarchandise.setBorderWidth(0);
                if (i >= 14)
                    table2.addCell(cellMarchandise);
                else
                    table.addCell(cellMarchandise);
                //buffer tva

                cellMarchandise = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bcmd.getPrixUnitaire() * bcmd.getQuantiteCmd())));
                cellMarchandise.setBorderWidth(0);
                cellMarchandise.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellMarchandise.setPaddingBottom(5);
                cellMarchandise.setPaddingTop(5);
                cellMarchandise.setPaddingRight(15);
                cellMarchandise.setPaddingLeft(5);
                if (i >= 14)
                    table2.addCell(cellMarchandise);
                else
                    table.addCell(cellMarchandise);
                i++;
            }
            // fin bon de commande
            for (int j = 0; j < 7; j++) {
                cellMarchandise = new PdfPCell(getPhrase(""));
                cellMarchandise.setBorderWidth(0);
                cellMarchandise.setPadding(5);
                table.addCell(cellMarchandise);
                table2.addCell(cellMarchandise);

            }

            //table total
            PdfPCell cell_toatl;
            // The table is 200 points wide and written at x=398, so its right edge lands at 598,
            // in line with the 597-wide tables.
            PdfPTable table_total = new PdfPTable(new float[]{3.5f, 3.5f});
            table_total.setTotalWidth(200);

            cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);
            // The " DA" currency suffix is fixed and does not follow the "EU" setting.
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bc.getMontantHt()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPaddingLeft(5f);
            cell_toatl.setPaddingTop(5f);
            cell_toatl.setPaddingBottom(5f);
            cell_toatl.setPaddingRight(15f);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase("TVA :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bc.getMontantTva()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPaddingRight(15f);
            cell_toatl.setPaddingLeft(5f);
            cell_toatl.setPaddingTop(5f);
            cell_toatl.setPaddingBottom(5f);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase("AVANCE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bc.getMontantAvance()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPaddingRight(15f);
            cell_toatl.setPaddingLeft(5f);
            cell_toatl.setPaddingTop(5f);
            cell_toatl.setPaddingBottom(5f);

            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5f);
            cell_toatl.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bc.getMontantTtc()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPaddingRight(15f);
            cell_toatl.setPaddingLeft(5f);
            cell_toatl.setPaddingTop(5f);
            cell_toatl.setPaddingBottom(5f);
            cell_toatl.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl);
            //******************************* end corp ******************************

            //********************* footer ********************************
            String sp = "______________________________________________________________________________________";


            // Exactly 14 lines also takes this branch. table2 then holds only its blank header row
            // and the trailing blank row.
            if (bcmdList.size() >= 14) {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                onEndPage(pdfWriter);
                document.newPage();
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                // The page-two layout uses the same offsets, measured from table2's top at y=780.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bc, 15, (int) (760 - table2.getTotalHeight()));
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, bc);
                onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // The footer follows the table's real height. The separator sits 10 points below
                // the table and the totals 20 points below it. For example, a 200-point table
                // topped at y=505 puts the separator at 295 and the totals at 285.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bc, 15, (int) (485 - table.getTotalHeight()));
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, bc);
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
