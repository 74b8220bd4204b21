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
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {

    /**
     * The generator reads this with getValeur(). It must be set before a PDF is built: "EU"
     * selects RCS/SIRET/SIREN/TVA UE labels, any other value selects RC/NIF/NIS/ART.
     */
    private static Parametre p = null;


    /**
     * Builds a signed invoice PDF, one or two pages, under external storage. color1 and color2 are
     * parsed by WebColors, so they take names or hex like "#1F6FB2". IO and document errors are
     * only printed, and the method returns normally.
     */
    public void pdfFactureModerneSigne(Facture facture, List<LigneFacture> listeLigne, Societe societe, File sinateur, String color1, String color2) {
        // Invoice 12 produces pdf/facturePdf/facture12signe.pdf. FileOutputStream does not create
        // the folder, so it must already exist.
        File pdfFolder = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + "signe" + ".pdf");
        Document document = new Document();
        try {
            // The writer must be bound before open(), otherwise nothing is recorded.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFolder));
            document.open();
            // Margins set after open() apply from the next page. Nearly all content here is placed
            // at absolute coordinates, which ignore margins.
            document.setMargins(2, 2, 2, 2);

            //Element pour le background
            PdfContentByte cb = pdfWriter.getDirectContent();

            //Les pollices
            initializeFonts();
            //Logo
            logo(document, 9, 490, 745);

            //entete gauche
            createHaderLeft(cb, 10, 738.0f, societe.getDenomination(), 30);
            PdfPCell cl1;
            //color1 : premier couleur du thème, color2 deuxième couleur du thème
            //line 1
            float[] width = {10f};
            PdfPTable haeder = new PdfPTable(width);
            // writeSelectedRows needs a total width. The band is a thin color1 strip above a
            // color2 block made tall by 55pt padding.
            haeder.setTotalWidth(597);
            cl1 = new PdfPCell(getPhrase(" ", 2));
            cl1.setBorderWidth(0);
            cl1.setPadding(.1f);
            cl1.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl1);
            cl1 = new PdfPCell(getPhrase(" ", 14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55f);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);
            // PDF y grows upward, so 730 is the top edge of the band. Rows 0 to -1 means all rows.
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());
            //end line 1

            //Entete droite Titre
            if (p.getValeur().equals("EU")) {
                createHaderRight(cb, 430.0f, 710.0f, "RCS :");
                createHaderRight(cb, 430.0f, 700.0f, "SIRET :");
                createHaderRight(cb, 430.0f, 690.0f, "SIREN :");
                createHaderRight(cb, 430.0f, 670.0f, "TVA UE :");
            } else {
                createHaderRight(cb, 430.0f, 710.0f, "RC :");
                createHaderRight(cb, 430.0f, 700.0f, "NIF :");
                createHaderRight(cb, 430.0f, 690.0f, "NIS :");
                createHaderRight(cb, 430.0f, 670.0f, "ART :");
            }

            createHaderRight(cb, 430.0f, 680.0f, "RIB :");
            createHaderRight(cb, 430.0f, 660.0f, "Banque :");
            createHaderRight(cb, 430.0f, 650.0f, "Tel :");
            createHaderRight(cb, 430.0f, 640.0f, "Mob :");
            createHaderRight(cb, 430.0f, 630.0f, "Fax :");
            createHaderRight(cb, 430.0f, 620.0f, "Email :");
            createHaderRight(cb, 430.0f, 610.0f, "Site web :");


            //Entete droite : Valeur

            createHaderRight(cb, 575.0f, 710.0f, societe.getRegistreCommerce());
            // The value column is fixed in every branch: 710 registre, 700 NIF, 690 NIS, 680 RIB,
            // 670 article, 660 bank account. The labels in both branches must keep those same y
            // positions, so under "EU" "TVA UE" sits beside the article value.
            createHaderRight(cb, 575.0f, 700.0f, societe.getNif());
            createHaderRight(cb, 575.0f, 690.0f, societe.getNis());
            createHaderRight(cb, 575.0f, 680.0f, societe.getRib());
            createHaderRight(cb, 575.0f, 670.0f, societe.getArticleImposition());
            createHaderRight(cb, 575.0f, 660.0f, societe.getCompteBancaire());
            createHaderRight(cb, 575.0f, 650.0f, societe.getTelephone());
            createHaderRight(cb, 575.0f, 640.0f, societe.getPortable());
            createHaderRight(cb, 575.0f, 630.0f, societe.getFax());
            createHaderRight(cb, 575.0f, 620.0f, societe.getEmail());
            createHaderRight(cb, 575.0f, 610.0f, societe.getSiteInternet());
            //End droite

            createHaderLeft(cb, 10, 710.0f, facture.getTier().getNom_prenom(), 8);
            // Client labels change with the region, but the getters stay the same: the article
            // value is shown as "TVA UE", the fiscal number as "SIRET" and the statistical number
            // as "SIREN".
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 700.0f, "RCS : " + facture.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690.0f, "TVA UE : " + facture.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680.0f, "SIRET : " + facture.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670.0f, "SIREN : " + facture.getTier().getNumeroStatistique(), 8);
            } else {
                createHaderLeft(cb, 10, 700.0f, "RC : " + facture.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690.0f, "ART : " + facture.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680.0f, "NIF : " + facture.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670.0f, "NIS : " + facture.getTier().getNumeroStatistique(), 8);
            }

            createHaderLeft(cb, 10, 610.0f, "Facture " + facture.getCode(), 23);
            createHaderLeft(cb, 10, 595.0f, facture.getComplimentEntete(), 8);

            createHaderRight(cb, 575.0f, 595.0f, societe.getVille() + " le " + DateUtiles.dateMonth(facture.getDate_facture()));

            //***Premier page **///
            //Initialisation
            float[] largeur = {1f, 5f, 3f, 2f, 3f, 3f, 3f};

            //
            PdfPTable mainTable = new PdfPTable(largeur);
            // The relative widths add up to 20 units, so on 597pt each unit is about 29.85pt and
            // Désignation gets about 149pt.
            mainTable.setTotalWidth(597);
            PdfPTable mainTableLast = new PdfPTable(largeur);
            mainTableLast.setTotalWidth(597);


            PdfPCell myCell;


            myCell = new PdfPCell(getPhrase("N°"));
            myCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            myCell.setBorderWidthLeft(0);
            myCell.setBorderWidthRight(0);
            myCell.setBorderWidthTop(0);
            myCell.setBorderWidthBottom(1);
            myCell.setPadding(5.0f);
            mainTable.addCell(myCell);

            //line1 Header = Caracterisique
            myCell = new PdfPCell(getPhrase("Désignation"));
            myCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            myCell.setBorderWidthLeft(0);
            myCell.setBorderWidthRight(0);
            myCell.setBorderWidthTop(0);
            myCell.setBorderWidthBottom(1);
            myCell.setPadding(5.0f);
            mainTable.addCell(myCell);

            myCell = new PdfPCell(getPhrase("Prix Unitaire"));
            myCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            myCell.setBorderWidthLeft(0);
            myCell.setBorderWidthRight(0);
            myCell.setBorderWidthTop(0);
            myCell.setBorderWidthBottom(1);
            myCell.setPadding(5.0f);
            mainTable.addCell(myCell);

            myCell = new PdfPCell(getPhrase("Q"));
            myCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            myCell.setBorderWidthLeft(0);
            myCell.setBorderWidthRight(0);
            myCell.setBorderWidthTop(0);
            myCell.setBorderWidthBottom(1);
            myCell.setPadding(5.0f);
            mainTable.addCell(myCell);

            myCell = new PdfPCell(getPhrase("TVA"));
            myCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            myCell.setBorderWidthLeft(0);
            myCell.setBorderWidthRight(0);
            myCell.setBorderWidthTop(0);
            myCell.setBorderWidthBottom(1);
            myCell.setPadding(5.0f);
            mainTable.addCell(myCell);

            myCell = new PdfPCell(getPhrase("Remise"));
            myCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            myCell.setBorderWidthLeft(0);
            myCell.setBorderWidthRight(0);
            myCell.setBorderWidthTop(0);
            myCell.setBorderWidthBottom(1);
            myCell.setPadding(5.0f);
            mainTable.addCell(myCell);

            // The right padding of 15 matches the amount cells, which keeps the header and the
            // figures aligned.
            myCell = new PdfPCell(getPhrase("Montant HT"));
            myCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            myCell.setBorderWidthLeft(0);
            myCell.setBorderWidthRight(0);
            myCell.setBorderWidthTop(0);
            myCell.setBorderWidthBottom(1);
            myCell.setPaddingBottom(5);
            myCell.setPaddingTop(5);
            myCell.setPaddingRight(15f);
            myCell.setPaddingLeft(5);
            mainTable.addCell(myCell);

            // These seven empty borderless cells form the first row of the overflow table, so its
            // item rows start one blank row below its top edge.
            myCell = new PdfPCell(getPhrase(""));
            myCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            myCell.setBorderWidth(0);

            mainTableLast.addCell(myCell);
            mainTableLast.addCell(myCell);
            mainTableLast.addCell(myCell);
            mainTableLast.addCell(myCell);
            mainTableLast.addCell(myCell);
            mainTableLast.addCell(myCell);
            mainTableLast.addCell(myCell);

            // Both tables are written whole by writeSelectedRows, so the header row appears once
            // at each table top.
            mainTable.setHeaderRows(1);
            mainTableLast.setHeaderRows(1);

            // the first 14 lines go on the first page, the rest on the second
            int x = 0;
            // Rows are split by zero-based index: items 0 to 13 go to mainTable, the 15th item
            // onwards to mainTableLast. All seven cells of one item must go to the same table,
            // because a PdfPTable fills its rows cell by cell and a stray cell would shift every
            // later row.
            for (LigneFacture item : listeLigne) {
                //cellule ligne
                PdfPCell cell = new PdfPCell(getPhrase(String.valueOf(x + 1)));
                cell.setBorderWidth(0);
                cell.setPadding(5.0f);
                if (x >= 14) {
                    mainTableLast.addCell(cell);
                } else {
                    mainTable.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(item.getDetail_prestation()));
                cell.setBorderWidth(0);
                cell.setPadding(5.0f);
                if (x >= 14) {
                    mainTableLast.addCell(cell);
                } else {
                    mainTable.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(item.getPrixUnitaire())));
                cell.setPadding(5.0f);
                cell.setBorderWidth(0);
                if (x >= 14) {
                    mainTableLast.addCell(cell);
                } else {
                    mainTable.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(item.getQuantite() + ""));
                cell.setPadding(5.0f);
                cell.setBorderWidth(0);
                if (x >= 14) {
                    mainTableLast.addCell(cell);
                } else {
                    mainTable.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(item.getValeurTva())));
                cell.setPadding(5.0f);
                cell.setBorderWidth(0);
                if (x >= 14) {
                    mainTableLast.addCell(cell);
                } else {
                    mainTable.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(item.getRemise())));
                cell.setPadding(5.0f);
                cell.setBorderWidth(0);
                if (x >= 14) {
                    mainTableLast.addCell(cell);
                } else {
                    mainTable.addCell(cell);
                }

                // The discount is subtracted as an amount, not a percentage: 100 × 3 − 20 gives
                // 280. Price, quantity and discount are unboxed, so a null in any of them throws
                // NullPointerException, which is not caught here.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf((item.getPrixUnitaire().doubleValue() * item.getQuantite().doubleValue()) - item.getRemise().doubleValue()))));
                cell.setBorderWidth(0);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setPaddingBottom(5);
                cell.setPaddingTop(5);
                cell.setPaddingRight(15f);
                cell.setPaddingLeft(5);
                if (x >= 14) {
                    mainTableLast.addCell(cell);
                } else {
                    mainTable.addCell(cell);
                }
                x++;
            }

            // empty closing row on both tables
            for (int i = 0; i < 7; i++) {
                // This writes exactly seven cells, one complete row on each table. PdfPTable
                // leaves out an incomplete last row.
                PdfPCell cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(5.0f);
                mainTable.addCell(cell);
                mainTableLast.addCell(cell);
            }

            /////table total
            float[] largeurTotal = {3.5f, 3.5f};
            //
            PdfPTable mainTableTotal = new PdfPTable(largeurTotal);
            // Two equal 100pt columns. Written at x=398, the right edge lands at 598, next to the
            // amount column.
            mainTableTotal.setTotalWidth(200);

            //Total HT
            PdfPCell cellTotal = new PdfPCell(getPhrase("THT :"));
            cellTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTotal.setBorderWidth(0);
            cellTotal.setPadding(5);
            mainTableTotal.addCell(cellTotal);

            //
            PdfPCell cellTotal1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture()) + " DA"));
            cellTotal1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTotal1.setBorderWidth(0);
            cellTotal1.setPaddingLeft(5);
            cellTotal1.setPaddingTop(5);
            cellTotal1.setPaddingBottom(5);
            cellTotal1.setPaddingRight(15f);
            mainTableTotal.addCell(cellTotal1);

            //Total Tva
            PdfPCell cellTotal2 = new PdfPCell(getPhrase("TVA :"));
            cellTotal2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTotal2.setBorderWidth(0);
            cellTotal2.setPadding(5);
            mainTableTotal.addCell(cellTotal2);

            PdfPCell cellTotal3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva()) + " DA"));
            cellTotal3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTotal3.setBorderWidth(0);
            cellTotal3.setPaddingRight(15);
            cellTotal3.setPaddingLeft(5);
            cellTotal3.setPaddingTop(5);
            cellTotal3.setPaddingBottom(5);
            mainTableTotal.addCell(cellTotal3);

            //Total remise
            PdfPCell cellTotal4 = new PdfPCell(getPhrase("REMISE :"));
            cellTotal4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTotal4.setBorderWidth(0);
            cellTotal4.setPadding(5);
            mainTableTotal.addCell(cellTotal4);

            PdfPCell cellTotal5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise()) + " DA"));
            cellTotal5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTotal5.setBorderWidth(0);
            cellTotal5.setPaddingRight(15);
            cellTotal5.setPaddingLeft(5);
            cellTotal5.setPaddingTop(5);
            cellTotal5.setPaddingBottom(5);
            mainTableTotal.addCell(cellTotal5);


            //
            PdfPCell cellTotal6 = new PdfPCell(getPhrase("TOTAL :"));
            cellTotal6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTotal6.setBorderWidth(0);
            cellTotal6.setPadding(5);
            // The TOTAL row reuses color2 from the header band.
            cellTotal6.setBackgroundColor(WebColors.getRGBColor(color2));
            mainTableTotal.addCell(cellTotal6);

            //
            PdfPCell cellTotal7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA"));
            cellTotal7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellTotal7.setBorderWidth(0);
            cellTotal7.setPaddingRight(15);
            cellTotal7.setPaddingLeft(5);
            cellTotal7.setPaddingTop(5);
            cellTotal7.setPaddingBottom(5);
            cellTotal7.setBackgroundColor(WebColors.getRGBColor(color2));
            mainTableTotal.addCell(cellTotal7);

            //Si toute la liste n'est pas inclu dans la page on la deuxieme page est créé
            if (listeLigne.size() >= 14) {
                //Premier page
                mainTable.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // The two-page path starts at 14 lines, so with exactly 14 items every item is on
                // the first page and the second page carries only the totals, the amount in words
                // and the signature.
                onEndPage(pdfWriter);

                //deuxieme page
                document.newPage();

                mainTableLast.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";
                // Second page positions follow the table bottom, 780 minus its height. The
                // separator sits 10 below and the totals 20 below: a 100pt table puts them at 670
                // and 660.
                createSipatateur(cb, 0, 770.0f - mainTableLast.getTotalHeight(), sp, 20);

                //Table total
                mainTableTotal.writeSelectedRows(0, -1, 398, 760.0f - mainTableLast.getTotalHeight(), pdfWriter.getDirectContent());

                //Montant en lettre
                createMontantLetre(pdfWriter, facture, 15, (int) (760.0f - mainTableLast.getTotalHeight()));
                createHaderLeft(cb, 10, (int) (690.0f - mainTable.getTotalHeight()), facture.getComplimentPied(), 8);
                // This separator is fixed at y=220 above the signature block, whatever the table
                // height.
                createSipatateur(cb, 0, 220, sp, 20);

                //Signature et signateur
                createSignature(document, sinateur, pdfWriter, facture);
                onEndPage(pdfWriter);
            } else {
                //Premier page
                mainTable.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());


                //ecrire la ligne de separation
                String sp = "______________________________________________________________________________________";
                // One-page positions follow the table bottom, 505 minus its height. A 150pt table
                // puts the separator at 345, the totals and amount in words at 335 and the footer
                // complement at 260.
                createSipatateur(cb, 0, 495.0f - mainTable.getTotalHeight(), sp, 20);

                //Total
                mainTableTotal.writeSelectedRows(0, -1, 398, 485.0f - mainTable.getTotalHeight(), pdfWriter.getDirectContent());

                //Montant en lettre
                createMontantLetre(pdfWriter, facture, 15, (int) (485.0f - mainTable.getTotalHeight()));

                //Complement pied de page
                createHaderLeft(cb, 15, (int) (410.0f - mainTable.getTotalHeight()), facture.getComplimentPied(), 8);

                //ecrire la ligne de separation
                createSipatateur(cb, 0, 220, sp, 20);
                //Signature et signateur
                createSignature(document, sinateur, pdfWriter, facture);
                onEndPage(pdfWriter);
            }
            onEndPage(pdfWriter);
            // Closing the document finishes the PDF and writes it to the file.
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {

            e.printStackTrace();
        }
    }

}
