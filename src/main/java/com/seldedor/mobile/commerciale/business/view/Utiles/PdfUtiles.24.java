package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.os.Environment;
import com.itextpdf.text.BaseColor;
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
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * This class builds the quote and client-situation PDFs with iText, placing text and tables at
 * absolute coordinates on the page.
 */
public class PdfUtiles {
    private static Parametre p = null;
    private Context context;

    /**
     * This writes a signed quote PDF with the company header, client block, line table, totals,
     * amount in words and signature. It spans two pages when there are 14 or more lines.
     */
    public void pdfDevisImpactSigne(Devis devis, List<LigneDevis> ligneDevises,
                                    Societe s, File sinateur, String color) {

        PdfPTable table;
        PdfPTable table2;
        PdfPTable table_total;
        // The file name is keyed on the devis id, so a later run for the same devis overwrites the
        // earlier file. The pdf/devisPdf folder has to exist or the stream cannot be opened.
        File file = new File(Environment.getExternalStorageDirectory(),
                "pdf/devisPdf/devis" + devis.getIdDevis() + "signe.pdf");
        Document document = new Document();
        PdfWriter pdfWriter = null;
        try {
            pdfWriter = PdfWriter.getInstance(document,
                    new FileOutputStream(file));

            document.open();
            // All content below is placed at absolute coordinates, so these margins do not move
            // any of it.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            String sp = "";
            initializeFonts();
            logo(document, 10, 10, 690);
            // ---------------------header societe----------------------------------
            if (PdfUtiles.p.getValeur().equals("EU")) {
                createHaderRight(cb, 430, 800,
                        "RCS :");
                createHaderRight(cb, 430, 790,
                        "SIRET :");
                createHaderRight(cb, 430, 780,
                        "SIREN :");
                createHaderRight(cb, 430, 760,
                        "TVA UE :");
            } else {
                createHaderRight(cb, 430, 800,
                        "RC :");
                createHaderRight(cb, 430, 790,
                        "NIF :");
                createHaderRight(cb, 430, 780,
                        "NIS :");
                createHaderRight(cb, 430, 760,
                        "ART :");
            }
            createHaderRight(cb, 430, 770,
                    "RIB :");
            createHaderRight(cb, 430, 750,
                    "Banque :");
            createHaderRight(cb, 430, 740,
                    "Tel :");
            createHaderRight(cb, 430, 730,
                    "Mob :");
            createHaderRight(cb, 430, 720,
                    "Fax :");
            createHaderRight(cb, 430, 710,
                    "Email :");
            createHaderRight(cb, 430, 700,
                    "Site web :");
            // Values are drawn at x 575 on the same y as their labels at x 430. For example,
            // RC/RCS at 800 gets the commerce register value and RIB at 770 gets getRib.
            createHaderRight(cb, 575, 800,
                    s.getRegistreCommerce());
            createHaderRight(cb, 575, 790,
                    s.getNif());
            createHaderRight(cb, 575, 780,
                    s.getNis());
            createHaderRight(cb, 575, 770,
                    s.getRib());
            createHaderRight(cb, 575, 760,
                    s.getArticleImposition());
            createHaderRight(cb, 575, 750,
                    s.getCompteBancaire());
            createHaderRight(cb, 575, 740,
                    s.getTelephone());
            createHaderRight(cb, 575, 730,
                    s.getPortable());
            createHaderRight(cb, 575, 720,
                    s.getFax());
            createHaderRight(cb, 575, 710,
                    s.getEmail());
            createHaderRight(cb, 575, 700,
                    s.getSiteInternet());

            createHaderLeft(cb, 10, 633,
                    s.getDenomination(), 30);
            sp = "___________________________";
            createSipatateur(cb, 0, 630, sp, 40);

            // A "titledevis" parameter, when present, replaces the word "Devis" in front of the
            // code.
            Parametre p = getParametre("titledevis");
            if (p != null) {
                createHaderLeft(cb, 10, 600, p.getValeur() + " " + devis.getCode(),
                        20);
            } else {
                createHaderLeft(cb, 10, 600, "Devis " + devis.getCode(),
                        20);
            }
            createHaderRight(cb, 575, 610,
                    s.getVille() + " le "
                            + DateUtiles.dateMonth(devis.getDate_devis()));
            createHaderLeft(cb, 370, 600, "DOIT :", 12);
            tierInfo(pdfWriter, devis.getTier(), 340, 590);
            // These are relative column widths scaled to the 597-point total. Both tables use the
            // same array so the columns line up across pages.
            float[] colsWidth = {1f, 5f, 3f, 2f, 3f,
                    3f, 3f};
            table = new PdfPTable(colsWidth);
            table.setTotalWidth(597);
            table2 = new PdfPTable(colsWidth);
            table2.setTotalWidth(597);

            PdfPCell cell = new PdfPCell(getPhraseBlac("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.0f);
            cell.setPadding(5);
            // WebColors.getRGBColor expects a web color name or hex code. An unparsable value
            // throws IllegalArgumentException, which neither catch below handles.
            cell.setBackgroundColor(WebColors.getRGBColor(color));

            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Désignation"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.0f);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.0f);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.0f);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("TVA"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.0f);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Remise"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.0f);
            cell.setPadding(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Montant HT"));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidth(0.0f);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(15);
            cell.setPaddingLeft(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));

            table.addCell(cell);

            cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0.0f);

            // These are seven empty cells, one per column, so table2 starts with a blank row in
            // the same place as the column titles on the first page.
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            // Row 0 is marked as header, but writeSelectedRows(0, -1, ...) draws it as an ordinary
            // first row at the given position.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            int i = 0;
            for (LigneDevis l : ligneDevises) {
                cell = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell.setBorderWidth(0.0f);
                cell.setPadding(5);
                // The first 14 lines (i 0 to 13) go to the first page's table and every later line
                // goes to table2. The 14 in the page test below has to match this split.
                if (i < 14) {
                    table.addCell(cell);
                } else {
                    table2.addCell(cell);
                }
                cell = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell.setBorderWidth(0.0f);
                cell.setPadding(5);

                if (i < 14) {
                    table.addCell(cell);
                } else {
                    table2.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils
                        .formatDouble(l.getPrix_unitaire())));
                cell.setPadding(5);
                cell.setBorderWidth(0.0f);
                if (i < 14) {
                    table.addCell(cell);
                } else {
                    table2.addCell(cell);
                }

                cell = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell.setPadding(5);
                cell.setBorderWidth(0.0f);
                if (i < 14) {
                    table.addCell(cell);
                } else {
                    table2.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils
                        .formatDouble(l.getValeurTva())));
                cell.setPadding(5);
                cell.setBorderWidth(0.0f);
                if (i < 14) {
                    table.addCell(cell);
                } else {
                    table2.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils
                        .formatDouble(l.getRemise())));
                cell.setPadding(5);
                cell.setBorderWidth(0.0f);
                if (i < 14) {
                    table.addCell(cell);
                } else {
                    table2.addCell(cell);
                }

                // Remise is subtracted as an amount, not a percentage. For example, 12.5 × 4 − 5
                // gives 45.
                cell = new PdfPCell(getPhrase(PresentationUtils
                        .formatDouble((l.getPrix_unitaire() * l.getQuantite() - l
                                .getRemise()))));
                cell.setBorderWidth(0.0f);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setPaddingBottom(5);
                cell.setPaddingTop(5);
                cell.setPaddingRight(15);
                cell.setPaddingLeft(5);

                if (i < 14) {
                    table.addCell(cell);
                } else {
                    table2.addCell(cell);
                }

                i++;
            }
            // This appends one empty row of seven cells to both tables as spacing below the data.
            // Each table row needs exactly seven cells, or the row stays incomplete.
            for (int j = 0; j < 7; j++) {
                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0.0f);
                cell.setPadding(5);
                table.addCell(cell);
                table2.addCell(cell);
            }
            // _____________Table total
            float[] colsWidth_total = {3.5f, 3.5f};
            table_total = new PdfPTable(colsWidth_total);
            table_total.setTotalWidth(200);
            PdfPCell cell_toatl = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0.0f);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(
                    getPhrase(PresentationUtils.formatDouble(devis
                            .getRemise()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0.0f);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0.0f);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils
                    .formatDouble(devis.getMontant_devis()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0.0f);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            cell_toatl.setPaddingRight(15);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhrase("TVA :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0.0f);
            cell_toatl.setPadding(5);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhrase(PresentationUtils
                    .formatDouble(devis.getTotalTva()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0.0f);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            table_total.addCell(cell_toatl);

            cell_toatl = new PdfPCell(getPhraseBlac("TOTAL :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0.0f);
            cell_toatl.setPadding(5);
            cell_toatl.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl);
            cell_toatl = new PdfPCell(getPhraseBlac(PresentationUtils
                    .formatDouble(devis.getMontant_ttc()) + " DA"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0.0f);
            cell_toatl.setPaddingRight(15);
            cell_toatl.setPaddingLeft(5);
            cell_toatl.setPaddingTop(5);
            cell_toatl.setPaddingBottom(5);
            cell_toatl.setBackgroundColor(BaseColor.BLACK);
            table_total.addCell(cell_toatl);

            // With exactly 14 lines, the second page is still produced. Its table2 then holds only
            // the blank header row and the padding row, followed by the totals.
            if (ligneDevises.size() >= 14) {
                table.writeSelectedRows(0, -1, 0, 505,
                        pdfWriter.getDirectContent());

                onEndPage(pdfWriter);
                document.newPage();
// ------tableau 2----------------------------------------------
                table2.writeSelectedRows(0, -1, 0, 780,
                        pdfWriter.getDirectContent());
                sp = "_______________________________________________________________________________________";
                // This uses the same spacing as the single-page case but is measured from table2,
                // which starts at 780.
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 25);
                // ---table total----------------------------------------------------------------
                table_total.writeSelectedRows(0, -1, 398,
                        760 - table2.getTotalHeight(),
                        pdfWriter.getDirectContent());
                // The cast truncates the float y to a whole point.
                createMontantLetre(pdfWriter, devis, 15, (int) (760 - table2.getTotalHeight()));
                // This separator sits at a fixed y of 220 whatever the table height, so a long
                // table can reach past it.
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, devis);
                onEndPage(pdfWriter);
            } else {
                table.writeSelectedRows(0, -1, 0, 505,
                        pdfWriter.getDirectContent());

                sp = "_______________________________________________________________________________________";
                // The separator sits 10 points below the table's bottom edge and the totals 20
                // points below it. For a 300-point table started at 505, that puts them at 195 and
                // 185.
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 25);
                // ---table total----------------------------------------------------------------
                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(),
                        pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, devis, 15, (int) (485 - table.getTotalHeight()));
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, devis);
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


    /**
     * This writes one PDF listing each client's delivered total, paid amount and unpaid credit,
     * one row per tier.
     */
    public void pdfSituationClient() {

        List<Tier> clients = null;
        try {
            clients = FactoryService.getInstance().getTierService(context).getQueryBuilder().where()
                    .eq("typetier", 1).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        int nombrePage = 1;
        if (clients.size() > 42) {
            nombrePage = (clients.size() / 42) + 1;
        }
        File file = new File(Environment.getExternalStorageDirectory(),
                "pdf/SituationClient.pdf");
        Document document = new Document();
        PdfWriter pdfWriter = null;
        try {
            pdfWriter = PdfWriter.getInstance(document,
                    new FileOutputStream(file));

            document.open();
            document.left(5);
            document.right(5);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            // ----------------------container-----------------------------------
            PdfPTable table = new PdfPTable(
                    new float[]{5f, 4f, 4f, 4f});
            table.setTotalWidth(585);
            PdfPCell cell = new PdfPCell(getPhrase("Nom Client", 10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthLeft(0.0f);
            cell.setBorderWidthRight(0.0f);
            cell.setBorderWidthTop(0.0f);
            cell.setBorderWidthBottom(1.0f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Monatant BL", 10));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorderWidthLeft(0.0f);
            cell.setBorderWidthRight(0.0f);
            cell.setBorderWidthTop(0.0f);
            cell.setBorderWidthBottom(1.0f);
            cell.setPadding(5);
            table.addCell(cell);

            cell = new PdfPCell(getPhrase("Paiement", 10));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorderWidthLeft(0.0f);
            cell.setBorderWidthRight(0.0f);
            cell.setBorderWidthTop(0.0f);
            cell.setBorderWidthBottom(1.0f);
            cell.setPadding(5);
            table.addCell(cell);


            cell = new PdfPCell(getPhrase("Credit"));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidthLeft(0.0f);
            cell.setBorderWidthRight(0.0f);
            cell.setBorderWidthTop(0.0f);
            cell.setBorderWidthBottom(1.0f);
            cell.setPadding(5);
            table.addCell(cell);

            // Each tier adds exactly four cells, matching the four columns declared above.
            for (Tier t : clients) {
                cell = new PdfPCell(getPhrase(t.getNom_prenom()));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorderWidth(0f);
                cell.setPadding(5);
                table.addCell(cell);


                cell = new PdfPCell(getPhrase(
                        PresentationUtils.formatDouble(getMontantTotalClient(t))));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorderWidth(0f);
                cell.setPadding(5);
                table.addCell(cell);

                cell = new PdfPCell(getPhrase(
                        PresentationUtils.formatDouble(getMontantRegleClient(t))));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorderWidth(0f);
                cell.setPadding(5);
                table.addCell(cell);

                cell = new PdfPCell(getPhrase(
                        PresentationUtils.formatDouble(getMontantNonRegleClient(t))));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorderWidth(0f);
                cell.setPadding(5);
                table.addCell(cell);


            }

            // The whole table is drawn from y 790 downward on the current page. Rows that pass the
            // bottom edge are not carried onto a new page.
            table.writeSelectedRows(0, -1, 5, 790, pdfWriter.getDirectContent());
            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
