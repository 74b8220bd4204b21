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
 * Builds quote PDFs with iText. Everything is placed at absolute positions in points, with the
 * origin at the bottom-left of iText's default A4 page (595 × 842).
 */
public class PdfUtiles {

    private Context context;
    /**
     * Static, so one value is shared by every instance. It must be set, with a non-null value,
     * before a PDF is built. Its value "EU" (exact case) switches the registration labels.
     */
    private static Parametre p = null;

    /**
     * Writes the signed quote with product images. couleur and couleurInverse are colour strings
     * parsed by WebColors.getRGBColor, such as "#1E88E5". Only IOException and DocumentException
     * are caught; any other exception propagates.
     */
    public void pdfDevisModerneIMGSigne(Devis devis, List<LigneDevis> devises, Societe societe, File sinateur,
                                        String couleur, String couleurInverse) {

        // The pdf/devisPdf folders are not created here. If they are missing, FileOutputStream
        // throws and the catch below swallows it, so no file is produced.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/devisPdf/devis" + devis.getIdDevis() + "" + "signe.pdf");

        Document document = new Document();

        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            // Margins set after open() only apply from the next page on. The content here is drawn
            // at absolute positions anyway.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();

            initializeFonts();
            logo(document, 9, 490, 745);
            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);
            PdfPTable haeder = new PdfPTable(new float[]{10f});
            // writeSelectedRows needs an absolute total width. 597 slightly exceeds the 595 pt
            // page, so the band runs edge to edge.
            haeder.setTotalWidth(597);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(couleur));
            haeder.addCell(cl);

            PdfPCell cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            // With 55 pt padding on each side, this band is over 110 pt tall. It lies under the
            // company details drawn at y 710 to 610.
            cl1.setPadding(55);
            cl1.setBackgroundColor(WebColors.getRGBColor(couleurInverse));
            haeder.addCell(cl1);

            // The band goes onto the same direct content before the header text, so the text lands
            // on top of it rather than under it.
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());

            // Labels and values are paired only by their y coordinate. Moving one line without its
            // counterpart at x 575 mismatches them.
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
            createHaderLeft(cb, 10, 700, devis.getTier().getNom_prenom(), 10);

            // Both branches read the same client getters; only the labels and their order change.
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

            // This local shadows the static field. Below this point, unqualified p is the
            // "titledevis" parameter. When that parameter is missing, the title falls back to
            // "Devis".
            Parametre p = getParametre("titledevis");
            if (p != null) {
                createHaderLeft(cb, 10, 610, p.getValeur() + " " + devis.getCode(), 23);
            } else {
                createHaderLeft(cb, 10, 610, "Devis " + devis.getCode(), 23);
            }

            createHaderLeft(cb, 10, 595, devis.getComplimentEntete(), 8);
            createHaderRight(cb, 575, 595, societe.getVille() + " le " + DateUtiles.dateMonth(devis.getDate_devis()));

            // The relative widths sum to 21.4, so each unit is about 27.9 pt of the 597. The
            // number column gets about 11 pt, the image column about 56 pt, and the designation
            // column about 167 pt.
            float[] columnWidths = new float[]{0.4f, 2f, 6f, 3f, 2f, 3f, 2f, 3f};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);
            // lines after the 14th go to a second page
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);
            // Every row must receive exactly 8 cells, one per column, or the row stays incomplete.
            PdfPCell cellNumero = new PdfPCell(getPhrase("N°"));
            cellNumero.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellNumero.setBorderWidthLeft(0);
            cellNumero.setBorderWidthRight(0);
            cellNumero.setBorderWidthTop(0);
            cellNumero.setBorderWidthBottom(1);
            cellNumero.setPadding(5);
            table.addCell(cellNumero);

            PdfPCell cellDesignation = new PdfPCell(getPhrase("Désignation"));
            cellDesignation.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellDesignation.setBorderWidthLeft(0);
            cellDesignation.setBorderWidthRight(0);
            cellDesignation.setBorderWidthTop(0);
            cellDesignation.setBorderWidthBottom(1);
            cellDesignation.setPadding(5);
            table.addCell(cellDesignation);

            PdfPCell cellDetail = new PdfPCell(getPhrase(""));
            cellDetail.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellDetail.setBorderWidthLeft(0);
            cellDetail.setBorderWidthRight(0);
            cellDetail.setBorderWidthTop(0);
            cellDetail.setBorderWidthBottom(1);
            cellDetail.setPadding(5);
            table.addCell(cellDetail);

            PdfPCell cellPrixUnitaire = new PdfPCell(getPhrase("Prix Unitaire"));
            cellPrixUnitaire.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellPrixUnitaire.setBorderWidthLeft(0);
            cellPrixUnitaire.setBorderWidthRight(0);
            cellPrixUnitaire.setBorderWidthTop(0);
            cellPrixUnitaire.setBorderWidthBottom(1);
            cellPrixUnitaire.setPadding(5);
            table.addCell(cellPrixUnitaire);

            PdfPCell cellQuantite = new PdfPCell(getPhrase("Q"));
            cellQuantite.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellQuantite.setBorderWidthLeft(0);
            cellQuantite.setBorderWidthRight(0);
            cellQuantite.setBorderWidthTop(0);
            cellQuantite.setBorderWidthBottom(1);
            cellQuantite.setPadding(5);
            table.addCell(cellQuantite);

            PdfPCell cellTva = new PdfPCell(getPhrase("TVA"));
            cellTva.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellTva.setBorderWidthLeft(0);
            cellTva.setBorderWidthRight(0);
            cellTva.setBorderWidthTop(0);
            cellTva.setBorderWidthBottom(1);
            cellTva.setPadding(5);
            table.addCell(cellTva);

            PdfPCell cellRemise = new PdfPCell(getPhrase("Remise"));
            cellRemise.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellRemise.setBorderWidthLeft(0);
            cellRemise.setBorderWidthRight(0);
            cellRemise.setBorderWidthTop(0);
            cellRemise.setBorderWidthBottom(1);
            cellRemise.setPadding(5);
            table.addCell(cellRemise);

            PdfPCell cellMontant = new PdfPCell(getPhrase("Montant HT"));
            cellMontant.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellMontant.setBorderWidthLeft(0);
            cellMontant.setBorderWidthRight(0);
            cellMontant.setBorderWidthTop(0);
            cellMontant.setBorderWidthBottom(1);
            cellMontant.setPaddingBottom(5);
            cellMontant.setPaddingTop(5);
            cellMontant.setPaddingRight(15);
            cellMontant.setPaddingLeft(5);
            table.addCell(cellMontant);

            PdfPCell blanckCell = new PdfPCell(getPhrase(""));
            blanckCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            blanckCell.setBorderWidth(0);
            // table2's header row is 8 blank cells, which leaves an empty first row on the second
            // page.
            table2.addCell(blanckCell);
            table2.addCell(blanckCell);
            table2.addCell(blanckCell);
            table2.addCell(blanckCell);
            table2.addCell(blanckCell);
            table2.addCell(blanckCell);
            table2.addCell(blanckCell);
            table2.addCell(blanckCell);

            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int idx = 0;
            // Lines with index 0 to 13 go to table, and the rest go to table2. All 8 cells of a
            // line must take the same branch.
            for (LigneDevis ligne : devises) {
                // Numbering is 1-based and continues into table2, so the 15th line shows "15".
                PdfPCell cell = new PdfPCell(getPhrase(String.valueOf(idx + 1)));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                if (idx >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell();
                // The image file has no extension and is keyed by idPrestation. When it is
                // missing, the cell stays empty but still fills the image column.
                File f = new File(context.getCacheDir(), "Produit/img/" + ligne.getPrestation().getIdPrestation());
                if (f.exists()) {
                    // An unreadable image throws into the catch blocks below, which abandons the
                    // whole PDF.
                    Image image = Image.getInstance(f.getAbsolutePath());
                    image.scaleAbsolute(50, 50);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.addElement(image);
                }

                cell.setBorderWidth(0);
                cell.setPadding(5);
                if (idx >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                StringBuilder detail = new StringBuilder();
                // StringBuilder turns a null detail or description into the text "null".
                detail.append(ligne.getDetail_prestation()).append("\n").append(ligne.getPrestation().getDescription());

                // A null or empty reference adds no "RF" line. "".equals(null) is false, so this
                // order does not throw on null.
                if(!"".equals(ligne.getPrestation().getReference()) && ligne.getPrestation().getReference()!=null)
                detail.append("\n").append("RF : ").append(ligne.getPrestation().getReference());
                cell = new PdfPCell(getPhrase(detail.toString()));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                if (idx >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligne.getPrix_unitaire())));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (idx >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(ligne.getQuantite() + ""));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (idx >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                // The rate is stored as a fraction; 0.19 × 100 gives 19 before formatting.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligne.getValeurTva() * 100)));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (idx >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligne.getRemise())));
                cell.setPadding(5);
                cell.setBorderWidth(0);
                if (idx >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                // Remise is subtracted as an amount, not a percentage. For example, 100 × 3 − 20 =
                // 280 HT.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligne.getPrix_unitaire() * ligne.getQuantite() - ligne.getRemise())));
                cell.setBorderWidth(0);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setPaddingBottom(5);
                cell.setPaddingTop(5);
                cell.setPaddingRight(15);
                cell.setPaddingLeft(5);
                if (idx >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }
                idx++;
            }

            // Adds one empty 8-cell row to each table as spacing before the separator line.
            for (int i = 0; i < 8; i++) {
                PdfPCell cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);
            }

    float[] columnWidths_total = new float[]{3.5f, 3.5f};
    PdfPTable table_total = new PdfPTable(columnWidths_total);
    // The two equal columns of 100 pt each, drawn at x 398, put the right edge at 598, flush with
    // the line table.
    table_total.setTotalWidth(200);
    PdfPCell cell_toatl = new PdfPCell(getPhrase("REMISE :"));
    cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell_toatl.setBorderWidth(0);
    cell_toatl.setPadding(5);
    table_total.addCell(cell_toatl);

    PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getRemise()) + " DA"));
    cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell_toatl1.setBorderWidth(0);
        cell_toatl1.setPaddingRight(15);
        cell_toatl1.setPaddingLeft(5);
        cell_toatl1.setPaddingTop(5);
        cell_toatl1.setPaddingBottom(5);
            table_total.addCell(cell_toatl1);

    PdfPCell cell_toatl2 = new PdfPCell(getPhrase("THT :"));
    cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell_toatl2.setBorderWidth(0);
    cell_toatl2.setPadding(5);
            table_total.addCell(cell_toatl2);

    PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis()) + " DA"));
    cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell_toatl3.setBorderWidth(0);
        cell_toatl3.setPaddingLeft(5);
        cell_toatl3.setPaddingTop(5);
        cell_toatl3.setPaddingBottom(5);
        cell_toatl3.setPaddingRight(15);
            table_total.addCell(cell_toatl3);

    PdfPCell cell_toatl4 = new PdfPCell(getPhrase("TVA :"));
    cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell_toatl4.setBorderWidth(0);
    cell_toatl4.setPadding(5);
            table_total.addCell(cell_toatl4);

    PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getTotalTva()) + " DA"));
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
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(couleurInverse));

            table_total.addCell(cell_toatl6);

    PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_ttc()) + " DA"));
    cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell_toatl7.setBorderWidth(0);
        cell_toatl7.setPaddingRight(15);
        cell_toatl7.setPaddingLeft(5);
        cell_toatl7.setPaddingTop(5);
        cell_toatl7.setPaddingBottom(5);
        cell_toatl7.setBackgroundColor(WebColors.getRGBColor(couleurInverse));

            table_total.addCell(cell_toatl7);

            if (devises.size() >= 14) {

                // 780 − 275 = 505, the same top as in the single-page layout.
                table.writeSelectedRows(0, -1, 0, 780 - 275, pdfWriter.getDirectContent());
                // Page 1 is finished here, before newPage moves drawing to page 2.
                onEndPage(pdfWriter);
                document.newPage();
                // 870 − 90 = 780. Page 2 has no header block, so table2 starts near the top.
                table2.writeSelectedRows(0, -1, 0, 870 - 90, pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";

                // The separator sits 10 pt below table2, and the totals and amount in words sit 10
                // pt below that. For a 300 pt table2, these come to 470 and 460.
                createSipatateur(cb, 0, 770-table2.getTotalHeight(), sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 760-table2.getTotalHeight(), pdfWriter.getDirectContent());

                createMontantLetre(pdfWriter, devis, 15, (int) (760-table2.getTotalHeight()));
                createHaderLeft(cb, 10, (int) (690 - table.getTotalHeight()), devis.getComplimentPied(), 8);
                // This separator and the signature are fixed at y 220, whatever the table height.
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, devis);

                onEndPage(pdfWriter);

            } else {
                // The table hangs down from y 505. For a 100 pt table, the separator goes at 395,
                // the totals and amount in words at 385, and the footer text at 310.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 495-table.getTotalHeight(), sp, 20);

                table_total.writeSelectedRows(0, -1, 398, 485-table.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, devis, 15, (int) (485-table.getTotalHeight()));

                createHaderLeft(cb, 15, (int) (410 - table.getTotalHeight()), devis.getComplimentPied(), 8);

                createSipatateur(cb, 0, 220, sp, 20);

                createSignature(document, sinateur, pdfWriter, devis);
                onEndPage(pdfWriter);

            }
            onEndPage(pdfWriter);
            document.close();
        } catch(IOException e)
        {
            // Failures are only printed. The caller gets no error, and the file at the path above
            // may be left incomplete.
            e.printStackTrace();
             }
        catch(
                DocumentException e)

        {
            e.printStackTrace();
             }
    }

}
