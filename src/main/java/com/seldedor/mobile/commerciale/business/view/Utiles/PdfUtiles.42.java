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
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {

    private static Parametre p = null;

    // Writes a signed retail delivery note; lines after the fifteenth go to a second page.
    public void pdfBLRetailSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societe, File sinateur, String primaryColor, String secondaryColor) {

        // Output is bl<id>.pdf under pdf/BonLivraisonPdf on external storage, so id 42 gives
        // bl42.pdf. A later call with the same id replaces the file. The folder must already
        // exist; otherwise FileOutputStream throws, the catch below prints the error, and no file
        // is written.
        File file = new File(Environment.getExternalStorageDirectory(), "/pdf/BonLivraisonPdf/" + "bl" + bonLivraison.getIdBonLivraison() + ".pdf");
        Document document = new Document(PageSize.A4);

        try {

            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            // The tables here are placed at absolute positions with writeSelectedRows, so these
            // margins do not move them.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();

            PdfPTable haeder = new PdfPTable(new float[]{10f});
            // 597 points is slightly wider than the 595-point A4 page, so the band reaches both
            // side edges when written at x = 0.
            haeder.setTotalWidth(597);

            PdfPCell cl = new PdfPCell(getPhrase(" ", 25));
            cl.setBorderWidth(0);
            cl.setPadding(80f);
            cl.setBackgroundColor(WebColors.getRGBColor(primaryColor));
            haeder.addCell(cl);
            // The band is written with its top at y = 850, above the 842-point A4 top edge, so it
            // runs off the page. Its height comes from the 80-point padding. The lines table below
            // is placed from that height.
            haeder.writeSelectedRows(0, -1, 0, 850, pdfWriter.getDirectContent());

            // The company name is drawn at size 30. Labels sit at x = 430 and values at x = 575. A
            // label and its value are paired only by sharing the same y, not by call order. For
            // example, the label at 740 (TVA UE or ART) matches getArticleImposition.
            createHaderRight(cb, 575, 800, societe.getDenomination().toUpperCase(), 10 * 3, "#FFFFFF");

            // p starts as null and must already hold a Parametre when this runs. A value of
            // exactly "EU" selects the RCS/SIRET/SIREN/TVA UE labels, and any other value selects
            // RC/NIF/NIS/ART. The client block below repeats the same test, so both blocks always
            // use the same label set.
            if (p.getValeur().equals("EU")){
                createHaderRight(cb, 430f, 780f, "RCS :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 770f, "SIRET :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 760f, "SIREN :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 740f, "TVA UE :", 8, "#FFFFFF");
            }else {
                createHaderRight(cb, 430f, 780f, "RC :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 770f, "NIF :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 760f, "NIS :", 8, "#FFFFFF");
                createHaderRight(cb, 430f, 740f, "ART :", 8, "#FFFFFF");
            }
            createHaderRight(cb, 430f, 750f, "RIB :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 730f, "Banque :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 720f, "Tel :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 710f, "Mob :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 700f, "Fax :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 690f, "Email :", 8, "#FFFFFF");
            createHaderRight(cb, 430f, 680f, "Site web :", 8, "#FFFFFF");

            // Values run from y = 780 down to 680 in steps of 10. Each value's y must stay equal
            // to its label's y above.
            createHaderRight(cb, 575f, 780f, societe.getRegistreCommerce(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 770f, societe.getNif(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 760f, societe.getNis(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 750f, societe.getRib(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 740f, societe.getArticleImposition(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 730f, societe.getCompteBancaire(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 720f, societe.getTelephone(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 710f, societe.getPortable(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 700f, societe.getFax(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 690f, societe.getEmail(), 8, "#FFFFFF");
            createHaderRight(cb, 575f, 680f, societe.getSiteInternet(), 8, "#FFFFFF");


            // The client block sits on the left at x = 10, from 780 down to 740 in 10-point steps.
            // Only the label text depends on p.
            createHaderLeft(cb, 10, 780, bonLivraison.getTier().getNom_prenom(), 8, "#FFFFFF");
            if (p.getValeur().equals("EU")){
                createHaderLeft(cb, 10, 770, "RCS : " + bonLivraison.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 760, "TVA UE : " + bonLivraison.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 750, "SIRET : " + bonLivraison.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 740, "SIREN : " + bonLivraison.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            }else {
                createHaderLeft(cb, 10, 770, "RC : " + bonLivraison.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 760, "ART : " + bonLivraison.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 750, "NIF : " + bonLivraison.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 740, "NIS : " + bonLivraison.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            }


            createHaderLeft(cb, 10, 710, societe.getVille() + " le " + DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()), 12, "#FFFFFF");
            createHaderLeft(cb, 10, 680, bonLivraison.getCode(), 15+8, "#FFFFFF");


            // Seven relative widths that sum to 20. At 597 points one unit is 29.85, so N° gets
            // about 29.9, Désignation about 149.3, Q about 59.7, and the other four about 89.6
            // each. Every row below must add exactly seven cells, in column order.
            PdfPTable table = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});
            table.setTotalWidth(597);

            // table2 must keep the same widths as table, so lines carried to the second page sit
            // under the same columns.
            PdfPTable table2 = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});
            table2.setTotalWidth(597);

            PdfPCell cell1 = new PdfPCell(getPhraseBlac("N°"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0);
            cell1.setPadding(5 * 2);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            cell1 = new PdfPCell(getPhraseBlac("Désignation"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0);
            cell1.setPadding(5 * 2);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            cell1 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0);
            cell1.setPadding(5 * 2);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            cell1 = new PdfPCell(getPhraseBlac("Q"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0);
            cell1.setPadding(5 * 2);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            cell1 = new PdfPCell(getPhraseBlac("TVA"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0);
            cell1.setPadding(5 * 2);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            cell1 = new PdfPCell(getPhraseBlac("Remise"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0);
            cell1.setPadding(5 * 2);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            cell1 = new PdfPCell(getPhraseBlac("Montant HT"));
            cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell1.setBorderWidth(0);
            cell1.setPaddingBottom(5 * 2);
            cell1.setPaddingTop(5 * 2);
            cell1.setPaddingRight(5 * 5);
            cell1.setPaddingLeft(5 * 2);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            // table2 starts with a row of seven empty cells, which setHeaderRows(1) takes as its
            // header. The second page therefore shows no column titles above the continued lines.
            // The same cell object is added all seven times.
            PdfPCell cell2 = new PdfPCell(getPhrase(""));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidth(0);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);
            table2.addCell(cell2);

            // Row 0 of each table is marked as the header row. writeSelectedRows(0, -1, ...) below
            // still draws every row, header included.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            // i is the zero-based line index. It picks the stripe colour (secondaryColor on even
            // rows, #FAFAFA on odd rows) and the target table: indexes 0 to 14 go to table, 15 and
            // up go to table2. The printed number is i + 1.
            int i = 0;
            for (LigneBonLivraison l : ligneBonLivraisons) {

                PdfPCell cell = new PdfPCell(getPhraseGree(String.valueOf(i + 1)));
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setPadding(5 * 1.4f);
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(secondaryColor));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setPadding(5 * 1.4f);
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(secondaryColor));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }


// Prix unitaire
                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell.setPadding(5 * 1.4f);
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(secondaryColor));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }


                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getQuantite())));
                cell.setPadding(5 * 1.4f);
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(secondaryColor));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getValeurTva())));
                cell.setPadding(5 * 1.4f);
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(secondaryColor));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getRemise())));
                cell.setPadding(5 * 1.4f);
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(secondaryColor));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }



                // Montant HT is price times quantity minus the discount, taken as an amount rather
                // than a rate: 12.5 x 4 - 5 gives 45. All three values are unboxed, so a null
                // price, quantity or discount throws here.
                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(Double.valueOf((l.getPrix_unitaire().doubleValue() * l.getQuantite().doubleValue()) - l.getRemise().doubleValue()))));
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setPaddingBottom(5 * 1.4f);
                cell.setPaddingTop(5 * 1.4f);
                cell.setPaddingRight(5 * 5);
                cell.setPaddingLeft(5 * 1.4f);
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(secondaryColor));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }


                i++;

            }

            // After the loop, i is the number of lines, so from here i > 14 means 15 or more lines
            // and the whole totals block goes to table2. With exactly 15 lines, every line row
            // stays in table, but the totals and the second page are still used.
            PdfPCell cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(5 * 1.4f);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(5 * 1.4f);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);

            }


            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(5 * 1.4f);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(5 * 1.4f);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(5 * 1.4f);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            // Each totals row is five blank cells followed by a label and its amount, filling all
            // seven columns. The five blanks for the THT row are the ones added just above.
            cell = new PdfPCell(getPhrase("THT"));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison())));
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(5 * 5);
            cell.setPaddingLeft(5 * 2);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            cell = new PdfPCell(getPhrase("TVA"));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva() )));
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(5 * 5);
            cell.setPaddingLeft(5 * 2);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase("REMISE"));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise())));
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(5 * 5);
            cell.setPaddingLeft(5 * 2);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            // The TTC row uses primaryColor, the same colour as the header band and the top footer
            // stripe.
            cell = new PdfPCell(getPhraseBlac("TTC"));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(5 * 2);
            cell.setPaddingRight(5 * 2);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setBackgroundColor(WebColors.getRGBColor(primaryColor));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc())));
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(5 * 5);
            cell.setPaddingLeft(5 * 2);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor(primaryColor));
            if (i > 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            // These seven empty cells always go to table, even when the totals went to table2.
            // They form one spacer row that adds to table's total height, and so shift any text
            // placed from that height.
            for (int j = 0; j < 7; j++) {
                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(5f);
                table.addCell(cell);
            }


            PdfPTable footer = new PdfPTable(new float[]{10f});
            footer.setTotalWidth(597);

            // Two thin stripes, primaryColor above #263238, spanning the full width.
            PdfPCell fcl = new PdfPCell(getPhrase(" ", 5));
            fcl.setBorderWidth(0);
            fcl.setPadding(0.4f);
            fcl.setBackgroundColor(WebColors.getRGBColor(primaryColor));

            footer.addCell(fcl);

            fcl = new PdfPCell(getPhrase(" ", 5));
            fcl.setBorderWidth(0);
            fcl.setPadding(0.4f);
            fcl.setBackgroundColor(WebColors.getRGBColor("#263238"));

            footer.addCell(fcl);



            if (i > 14) {
                // table is drawn with its top at 850 minus the header band height, directly under
                // the band that starts at 850.
                table.writeSelectedRows(0, -1, 0, (5 * (170)) - haeder.getTotalHeight(), pdfWriter.getDirectContent());
                // The footer stripes are written with their top at y = 40 on each page.
                footer.writeSelectedRows(0, -1, 0, (5 * (8)), pdfWriter.getDirectContent());

                // onEndPage runs once per page: here for the first page before newPage, and again
                // for the last page after the signature.
                onEndPage(pdfWriter);

                document.newPage();

                // On the second page table2 starts at y = 780, because no header band is drawn
                // there.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());

                // The text y is 840 minus the height of table2, so a 200-point table2 puts it at
                // 640. x is 15.
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) ((5 * (168)) - table2.getTotalHeight()));

                footer.writeSelectedRows(0, -1, 0, (5 * (8)), pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";
                // The separator at y = 220 and the signature sit at fixed positions, whatever the
                // height of the tables above.
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, bonLivraison);

                onEndPage(pdfWriter);

            } else {

                table.writeSelectedRows(0, -1, 0, (5 * (170)) - haeder.getTotalHeight(), pdfWriter.getDirectContent());

                // On a single page the text y is 720 minus the height of table, so a 300-point
                // table gives 420.
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) ((5 * (144)) - table.getTotalHeight()));

                footer.writeSelectedRows(0, -1, 0, (5 * (8)), pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 220, sp, 20);
                createSignature(document, sinateur, pdfWriter, bonLivraison);

                onEndPage(pdfWriter);
            }


            document.close();


        } catch (IOException e) {
            // Errors are only printed, so the caller gets no signal. document.close() is skipped,
            // so the file may be missing or partial.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
}
