package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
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
     * Static, so one value is shared by every PdfUtiles instance and read on every call.
     */
    private static Parametre p = null;

    /**
     * Writes a one- or two-page invoice PDF containing the header band, the company and client
     * blocks, the lines table, the totals, the amount in words, a separator and the signature. A
     * second page is used only when there are more than 15 lines. Colours are hex strings passed
     * to WebColors.getRGBColor.
     */
    public void pdfFactureRetailSigne(Facture facture, List<LigneFacture> ligneFactures, Societe societe, File sinateur, String couleurHeader, String couleurLineTabel) {

        // The name depends only on the invoice id, so regenerating the same facture overwrites its
        // file. The pdf/facturePdf directory must already exist; otherwise FileOutputStream throws
        // FileNotFoundException, which is caught below as an IOException, and no file is written.
        File myFile = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + ".pdf");

        Document document = new Document(PageSize.A4);
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(myFile));
            document.open();
            document.setMargins(2f, 2f, 2f, 2f);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();

            PdfPTable haeder = new PdfPTable(new float[]{10f});
            // writeSelectedRows and getTotalHeight need a total width; 597pt drawn from x=0 covers
            // the full 595pt A4 width.
            haeder.setTotalWidth(597f);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 25));
            cl.setBorderWidth(0);
            cl.setPadding(80);
            cl.setBackgroundColor(WebColors.getRGBColor(couleurHeader));
            // The band is drawn from y=850, while A4 is 842pt tall, so its top runs 8pt past the
            // page edge and no gap shows above it. The 80pt padding is what makes the band tall
            // enough to sit behind the white header text, down to the lowest line at y=680.
            haeder.addCell(cl);
            //posisi x,y tabel haeder
            haeder.writeSelectedRows(0, -1, 0, 850, pdfWriter.getDirectContent());
            //header
            createHaderRight(cb, 575, 800, societe.getDenomination().toUpperCase(), 30, "#FFFFFF");

            // p must be non-null before this method runs. Only the exact string "EU" selects the
            // EU labels; any other value, including another case, gets the RC/NIF/NIS/ART labels.
            if (p.getValeur().equals("EU")){
                // Each label is paired with the value drawn at the same y in the x=575 column, so
                // in EU mode RCS shows getRegistreCommerce, SIRET getNif, SIREN getNis and TVA UE
                // getArticleImposition. RIB at y=750 is shared by both modes. Moving a label's y
                // without its value breaks the pairing.
                createHaderRight(cb, 430, 780, "RCS :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 770, "SIRET :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 760, "SIREN :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 740, "TVA UE :", 8, "#FFFFFF");

            }else{
                createHaderRight(cb, 430, 780, "RC :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 770, "NIF :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 760, "NIS :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 740, "ART :", 8, "#FFFFFF");

            }
            createHaderRight(cb, 430, 750, "RIB :", 8, "#FFFFFF");

            createHaderRight(cb, 430, 730, "Banque :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 720, "Tel :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 710, "Mob :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 700, "Fax :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 690, "Email :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 680, "Site web :", 8, "#FFFFFF");

            createHaderRight(cb, 575, 780, societe.getRegistreCommerce(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 770, societe.getNif(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 760, societe.getNis(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 750, societe.getRib(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 740, societe.getArticleImposition(), 8, "#FFFFFF");

            createHaderRight(cb, 575, 730, societe.getCompteBancaire(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 720, societe.getTelephone(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 710, societe.getPortable(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 700, societe.getFax(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 690, societe.getEmail(), 8, "#FFFFFF");
            createHaderRight(cb, 575, 680, societe.getSiteInternet(), 8, "#FFFFFF");


            createHaderLeft(cb, 10, 780, facture.getTier().getNom_prenom(), 8, "#FFFFFF");
            if (p.getValeur().equals("EU")) {
                // Both branches print the same four tier fields at the same heights; only the
                // labels differ, so in EU mode getNumeroFiscale is shown as SIRET.
                createHaderLeft(cb, 10, 770, "RCS : " + facture.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 760, "TVA UE : " + facture.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 750, "SIRET : " + facture.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 740, "SIREN : " + facture.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            } else {
                createHaderLeft(cb, 10, 770, "RC : " + facture.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 760, "ART : " + facture.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 750, "NIF : " + facture.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 740, "NIS : " + facture.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            }
            createHaderLeft(cb, 10, 710, societe.getVille() + " le " + DateUtiles.dateMonth(facture.getDate_facture()), 12, "#FFFFFF");
            createHaderLeft(cb, 10, 680, facture.getCode(), 23, "#FFFFFF");

            //tabel total facture TTC et vendeur
            String total_Ht = "THT";
            String tva = "TVA";
            String toatalRemise = "REMISE";
            String result = "TTC";
            //création des objets de table d'affichage
            float[] columnWidthFournisser = new float[]{1f, 5f, 3f, 2f, 3f, 3f, 3f};
            // Both tables have 7 columns, and every block below adds exactly 7 cells per row.
            // PdfPTable only lays out complete rows, so one cell too many or too few shifts every
            // later cell and the last row is not drawn.
            PdfPTable table = new PdfPTable(columnWidthFournisser);
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(columnWidthFournisser);
            table2.setTotalWidth(597);
            //création des en-têtes de table
            PdfPCell header = new PdfPCell(getPhraseBlac("N°"));
            header.setHorizontalAlignment(Element.ALIGN_LEFT);
            header.setBorderWidth(0);
            header.setPadding(10);
            header.setBackgroundColor(WebColors.getRGBColor("#263238"));

            table.addCell(header);
            PdfPCell header2 = new PdfPCell(getPhraseBlac("Désignation"));
            header2.setHorizontalAlignment(Element.ALIGN_LEFT);
            header2.setBorderWidth(0);
            header2.setPadding(10);
            header2.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(header2);
            PdfPCell header3 = new PdfPCell(getPhraseBlac("Prix Unitaire"));

            header3.setHorizontalAlignment(Element.ALIGN_LEFT);
            header3.setBorderWidth(0);
            header3.setPadding(10);
            header3.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(header3);
            PdfPCell header4 = new PdfPCell(getPhraseBlac("Q"));
            header4.setHorizontalAlignment(Element.ALIGN_LEFT);
            header4.setBorderWidth(0);
            header4.setPadding(10);
            header4.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(header4);
            PdfPCell header5 = new PdfPCell(getPhraseBlac("TVA"));
            header5.setHorizontalAlignment(Element.ALIGN_LEFT);
            header5.setBorderWidth(0);
            header5.setPadding(10);
            header5.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(header5);
            PdfPCell header6 = new PdfPCell(getPhraseBlac("Remise"));
            header6.setHorizontalAlignment(Element.ALIGN_LEFT);
            header6.setBorderWidth(0);
            header6.setPadding(10);
            header6.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(header6);
            PdfPCell header7 = new PdfPCell(getPhraseBlac("Montant HT"));
            // The right padding of 25 matches the amount cells below, so right-aligned amounts
            // line up under this title.
            header7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            header7.setBorderWidth(0);
            header7.setPaddingBottom(10);
            header7.setPaddingTop(10);
            header7.setPaddingRight(25);
            header7.setPaddingLeft(10);
            header7.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(header7);

            // empty header row for the second page table
            PdfPCell emptyCell = new PdfPCell(getPhrase(""));
            emptyCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            emptyCell.setBorderWidth(0);
            table2.addCell(emptyCell);
            table2.addCell(emptyCell);
            table2.addCell(emptyCell);
            table2.addCell(emptyCell);
            table2.addCell(emptyCell);
            table2.addCell(emptyCell);
            table2.addCell(emptyCell);

            table.setHeaderRows(1);
            // Each table's first row counts as its header. writeSelectedRows(0, -1, …) also writes
            // header rows, so page two starts with the blank seven-cell row.
            table2.setHeaderRows(1);

            //création de la ligne de commande
            // lines beyond the 15th go to the second page table
            int couleur = 0;
            for (LigneFacture ligne : ligneFactures) {

                // The printed number is couleur + 1, so numbering starts at 1. Even indices take
                // the caller's couleurLineTabel and odd ones take #FAFAFA, so the first line
                // always gets the caller's colour.
                PdfPCell content = new PdfPCell(getPhraseGree(String.valueOf(couleur + 1)));
                // Only the right and bottom borders are drawn, so neighbouring cells share a
                // single 1pt grey rule.
                content.setBorderWidthRight(1);
                content.setBorderWidthLeft(0);
                content.setBorderWidthTop(0);
                content.setBorderWidthBottom(1);
                content.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                content.setPadding(7);
                if (couleur % 2 == 0) {
                    content.setBackgroundColor(WebColors.getRGBColor(couleurLineTabel));
                } else {
                    content.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }

                if (couleur > 14) {
                    table2.addCell(content);
                } else {
                    table.addCell(content);
                }

                content = new PdfPCell(getPhrase(ligne.getDetail_prestation()));
                content.setBorderWidthRight(1);
                content.setBorderWidthLeft(0);
                content.setBorderWidthTop(0);
                content.setBorderWidthBottom(1);
                content.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                content.setPadding(7);
                if (couleur % 2 == 0) {
                    content.setBackgroundColor(WebColors.getRGBColor(couleurLineTabel));
                } else {
                    content.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }

                if (couleur > 14) {
                    table2.addCell(content);
                } else {
                    table.addCell(content);
                }

                content = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(ligne.getPrixUnitaire())));
                content.setPadding(7);
                content.setBorderWidthRight(1);
                content.setBorderWidthLeft(0);
                content.setBorderWidthTop(0);
                content.setBorderWidthBottom(1);
                content.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (couleur % 2 == 0) {
                    content.setBackgroundColor(WebColors.getRGBColor(couleurLineTabel));
                } else {
                    content.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }

                if (couleur > 14) {
                    table2.addCell(content);
                } else {
                    table.addCell(content);
                }

                content = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(ligne.getQuantite())));
                content.setPadding(7);
                content.setBorderWidthRight(1);
                content.setBorderWidthLeft(0);
                content.setBorderWidthTop(0);
                content.setBorderWidthBottom(1);
                content.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (couleur % 2 == 0) {
                    content.setBackgroundColor(WebColors.getRGBColor(couleurLineTabel));
                } else {
                    content.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }

                if (couleur > 14) {
                    table2.addCell(content);
                } else {
                    table.addCell(content);
                }

                content = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(ligne.getValeurTva())));
                content.setPadding(7);
                content.setBorderWidthRight(1);
                content.setBorderWidthLeft(0);
                content.setBorderWidthTop(0);
                content.setBorderWidthBottom(1);
                content.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (couleur % 2 == 0) {
                    content.setBackgroundColor(WebColors.getRGBColor(couleurLineTabel));
                } else {
                    content.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }

                if (couleur > 14) {
                    table2.addCell(content);
                } else {
                    table.addCell(content);
                }

                content = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(ligne.getRemise())));
                content.setPadding(7);
                content.setBorderWidthRight(1);
                content.setBorderWidthLeft(0);
                content.setBorderWidthTop(0);
                content.setBorderWidthBottom(1);
                content.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (couleur % 2 == 0) {
                    content.setBackgroundColor(WebColors.getRGBColor(couleurLineTabel));
                } else {
                    content.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }

                if (couleur > 14) {
                    table2.addCell(content);
                } else {
                    table.addCell(content);
                }

                // The line remise is subtracted as an amount, not a rate: 12.5 × 4 − 5 gives 45.
                Double prixW = ligne.getPrixUnitaire() * ligne.getQuantite() - ligne.getRemise();

                content = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(prixW)));
                content.setBorderWidthRight(1);
                content.setBorderWidthLeft(0);
                content.setBorderWidthTop(0);
                content.setBorderWidthBottom(1);
                content.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                content.setHorizontalAlignment(Element.ALIGN_RIGHT);
                content.setPaddingBottom(7);
                content.setPaddingTop(7);
                content.setPaddingRight(25);
                content.setPaddingLeft(7);
                if (couleur % 2 == 0) {
                    content.setBackgroundColor(WebColors.getRGBColor(couleurLineTabel));
                } else {
                    content.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }

                if (couleur > 14) {
                    table2.addCell(content);
                } else {
                    table.addCell(content);
                }

                couleur++;
            }

            // The totals are four rows of five blank cells followed by a label and an amount, so
            // each label falls under the Remise column and each amount under Montant HT.
            PdfPCell content = new PdfPCell(getPhrase(""));
            content.setBorderWidth(0);
            content.setPadding(7);
            // couleur now equals the number of lines, so the totals always follow the last line:
            // they go to table2 only when there are more than 15 lines. With an empty list couleur
            // is 0 and the totals sit directly under the header row of table.
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(""));
            content.setBorderWidth(0);
            content.setPadding(7);
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(""));
            content.setBorderWidth(0);
            content.setPadding(7);
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(""));
            content.setBorderWidth(0);
            content.setPadding(7);
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(""));
            content.setBorderWidth(0);
            content.setPadding(7);
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(total_Ht));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);
            content.setHorizontalAlignment(Element.ALIGN_RIGHT);
            content.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            // Totals are read from the facture as stored, not summed from the lines above; the
            // facture amounts must already match its lines for the printout to agree.
            content = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture())));
            content.setBorderWidth(0);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);
            content.setPaddingRight(25);
            content.setPaddingLeft(10);
            content.setHorizontalAlignment(Element.ALIGN_RIGHT);
            content.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(tva));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);
            content.setHorizontalAlignment(Element.ALIGN_RIGHT);
            content.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva())));

            content.setBorderWidth(0);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);
            content.setPaddingRight(25);
            content.setPaddingLeft(10);
            content.setHorizontalAlignment(Element.ALIGN_RIGHT);
            content.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(toatalRemise));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);
            content.setHorizontalAlignment(Element.ALIGN_RIGHT);
            content.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise())));

            content.setBorderWidth(0);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);
            content.setPaddingRight(25);
            content.setPaddingLeft(10);
            content.setHorizontalAlignment(Element.ALIGN_RIGHT);
            content.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            // total TTC

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhrase(" "));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhraseBlac(result));
            content.setBorderWidth(0);
            content.setPaddingLeft(10);
            content.setPaddingRight(10);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);
            // The TTC row is the only total drawn on couleurHeader, matching the header band.
            content.setBackgroundColor(WebColors.getRGBColor(couleurHeader));
            content.setHorizontalAlignment(Element.ALIGN_RIGHT);

            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }

            content = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(facture.getMontant_ttc())));
            content.setBorderWidth(0);
            content.setPaddingBottom(5);
            content.setPaddingTop(5);
            content.setPaddingRight(25);
            content.setPaddingLeft(10);
            content.setHorizontalAlignment(Element.ALIGN_RIGHT);
            content.setBackgroundColor(WebColors.getRGBColor(couleurHeader));
            if (couleur > 14) {
                table2.addCell(content);
            } else {
                table.addCell(content);
            }


            for (int i = 0; i < 7; i++) {
                content = new PdfPCell(getPhrase(""));
                content.setBorderWidth(0);
                content.setPadding(5);
                table.addCell(content);
            }


            //Footer page
            PdfPTable footer = new PdfPTable(new float[]{10f});
            footer.setTotalWidth(597f);
            PdfPCell fcl = new PdfPCell(getPhrase(" ", 5));
            fcl.setBorderWidth(0);
            fcl.setPadding(0.4f);
            fcl.setBackgroundColor(WebColors.getRGBColor(couleurHeader));
            footer.addCell(fcl);
            PdfPCell fcl1 = new PdfPCell(getPhrase(" ", 5));
            fcl1.setBorderWidth(0);
            fcl1.setPadding(0.4f);
            fcl1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            footer.addCell(fcl1);

            if (couleur > 14) {

                // The table's top is placed at 850 minus the band height, so it starts exactly at
                // the bottom edge of the header band.
                table.writeSelectedRows(0, -1, 0, 850 - haeder.getTotalHeight(), pdfWriter.getDirectContent());

                // footer
                footer.writeSelectedRows(0, -1, 0, 40, pdfWriter.getDirectContent());
                // onEndPage is called by hand once per page: here before newPage for page one, and
                // again before close for the last page.
                onEndPage(pdfWriter);
                //ADD PAGE 2
                document.newPage();
                // Page two has no header band, so table2 starts at a fixed y=780.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                //total Lettre
                int nbrcouleurs1 = 15;
                // The y for the amount in words follows table2's height: a 200pt table2 gives
                // y=640. The second argument is 15 in both branches, whatever the line count.
                createMontantLetre(pdfWriter, facture, nbrcouleurs1, (int) (840 - table2.getTotalHeight()));

                //footer page 2
                footer.writeSelectedRows(0, -1, 0, 40, pdfWriter.getDirectContent());
                String spateur="______________________________________________________________________________________";
                // The separator and the signature use fixed positions (y=220), whatever the height
                // of the table above them.
                createSipatateur(cb, 0, 220, spateur, 20);
                //signataire
                createSignature(document, sinateur, pdfWriter, facture);
                onEndPage(pdfWriter);


            } else {

                table.writeSelectedRows(0, -1, 0, 850 - haeder.getTotalHeight(), pdfWriter.getDirectContent());
                //total Lettre
                int nbrcouleurs1 = 15;
                // The y for the amount in words follows the table height: a 300pt table gives
                // y=420.
                createMontantLetre(pdfWriter, facture, nbrcouleurs1, (int) (720 - table.getTotalHeight()));

                //footer
                footer.writeSelectedRows(0, -1, 0, 40, pdfWriter.getDirectContent());
                String spateur="______________________________________________________________________________________";

                createSipatateur(cb, 0, 220,spateur, 20);
                //signataire
                createSignature(document, sinateur, pdfWriter, facture);
                onEndPage(pdfWriter);

            }

            // close completes the PDF structure and closes the output stream; until it runs the
            // file is not a readable PDF. It is skipped when an exception is thrown above.
            document.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


}
