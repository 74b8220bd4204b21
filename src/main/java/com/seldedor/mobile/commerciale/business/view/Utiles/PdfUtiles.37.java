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
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * This class builds quote PDFs with iText, using absolute positioning throughout.
 */
public class PdfUtiles {

    /**
     * Starts as null and no code in this class assigns it, yet pdfDevisRetailNonSigne calls
     * p.getValeur() without a check. It must therefore hold a Parametre before any call, or the
     * method throws NullPointerException.
     */
    private static Parametre p = null;

    /**
     * This writes one A4 quote with a header band, the company and client blocks, the line table,
     * totals and a footer. couleurPrimaire and couleurSecondaire must be colour strings accepted
     * by WebColors.getRGBColor.
     */
    public void pdfDevisRetailNonSigne(Devis devis, List<LigneDevis> ligneDevises, Societe societe, String couleurPrimaire, String couleurSecondaire) {

        // The file is named by the devis id, so a second export of the same devis replaces the
        // first. If the pdf/devisPdf folder is missing, FileOutputStream throws an IOException and
        // no file is written.
        File file = new File(Environment.getExternalStorageDirectory(), "/pdf/devisPdf/devis" + devis.getIdDevis() + ".pdf");
        //création du document pdf
        Document doc = new Document(PageSize.A4);

        try {
            //création de la connexion vers le fichier pdf
            PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));

            //ouverture du document
            doc.open();
            // The tables are placed with writeSelectedRows at absolute coordinates, which these
            // margins do not affect.
            doc.setMargins(2, 2, 2, 2);
            //remplir le fichier pdf
            PdfContentByte cb = writer.getDirectContent();
            initializeFonts();

            //HEADER PDF
            float[] columnsHeader = new float[]{10};
            PdfPTable tableHaeder = new PdfPTable(columnsHeader);
            // writeSelectedRows needs a total width set. 597 is slightly wider than the 595 pt A4
            // page, so a band written at x 0 reaches past the right edge.
            tableHaeder.setTotalWidth(597f);

            PdfPCell cels = new PdfPCell(getPhrase(" ", 25));
            cels.setBorderWidth(0f);
            // Padding 80 on both sides sets most of the band's height.
            // tableHaeder.getTotalHeight() later places the items table just below it.
            cels.setPadding(80f);
            cels.setBackgroundColor(WebColors.getRGBColor(couleurPrimaire));
            tableHaeder.addCell(cels);
            // Row range 0 to -1 means all rows. The top at y 850 is above the 842 pt A4 height, so
            // the band bleeds off the top edge.
            tableHaeder.writeSelectedRows(0, -1, 0, 850, writer.getDirectContent());
            // Au dessus a droite du Header
            createHaderRight(cb, 575, 800, societe.getDenomination().toUpperCase(), 30, "#FFFFFF");

            // Only the label text changes with the value "EU". The values at x 575 come from the
            // same Societe getters either way.
            if (p.getValeur().equals("EU")) {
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

            //suite des informantion de la société a droite
            createHaderRight(cb, 430, 750, "RIB :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 730, "Banque :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 720, "Tel :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 710, "Mob :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 700, "Fax :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 690, "Email :", 8, "#FFFFFF");
            createHaderRight(cb, 430, 680, "Site web :", 8, "#FFFFFF");

            //suite des informantion de la société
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


            //-------------------------- Au dessus a gauche du Header --------------------------------
            createHaderLeft(cb, 10, 780, devis.getTier().getNom_prenom(), 8, "#FFFFFF");


            // The client block uses the same label choice but a different row order. Article
            // d'imposition sits at 760 here, and the fiscal and statistical numbers are below it.
            if (p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 770, "RCS : "+devis.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 760, "TVA UE : "+devis.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 750, "SIRET : "+devis.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 740, "SIREN : "+devis.getTier().getNumeroStatistique(), 8, "#FFFFFF");

            }else{
                createHaderLeft(cb, 10, 770, "RC : "+devis.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 760, "ART : "+devis.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 750, "NIF : "+devis.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 740, "NIS : "+devis.getTier().getNumeroStatistique(), 8, "#FFFFFF");

            }

            createHaderLeft(cb, 10, 710, societe.getVille() + " le " + DateUtiles.dateMonth(devis.getDate_devis()), 12, "#FFFFFF");
            createHaderLeft(cb, 10, 680, devis.getCode(), 23, "#FFFFFF");

            // initialisation de la premier table de table du pdf (les cellule d'enctete du tableau).
            float[] columnWidthsTable = new float[]{1, 5, 3, 2, 3, 3, 3};
            // The relative widths sum to 20, so each unit is 597 / 20 = 29.85 pt. That gives N°
            // 29.85, Désignation 149.25, and 89.55 for each price, tax, discount and amount
            // column, with 59.7 for Q.
            PdfPTable table = new PdfPTable(columnWidthsTable);
            table.setTotalWidth(597f);

            // This uses the same widths as table so the columns on the second page line up with
            // the first.
            PdfPTable table2 = new PdfPTable(columnWidthsTable);
            table2.setTotalWidth(597f);

            //La premier cellule
            PdfPCell cell = new PdfPCell(getPhraseBlac("N\u00b0"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0f);
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell);

            //La deuxième cellule
            PdfPCell cell1 = new PdfPCell(getPhraseBlac("D\u00e9signation"));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorderWidth(0f);
            cell1.setPadding(10);
            cell1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell1);

            //La troisieme cellule
            PdfPCell cell2 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidth(0f);
            cell2.setPadding(10);
            cell2.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell2);

            //La quatrieme cellule
            PdfPCell cell3 = new PdfPCell(getPhraseBlac("Q"));
            cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell3.setBorderWidth(0f);
            cell3.setPadding(10);
            cell3.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell3);

            //La cinquieme cellule
            PdfPCell cell4 = new PdfPCell(getPhraseBlac("TVA"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidth(0f);
            cell4.setPadding(10);
            cell4.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell4);

            //La sixieme cellule
            PdfPCell cell5 = new PdfPCell(getPhraseBlac("Remise"));
            cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell5.setBorderWidth(0f);
            cell5.setPadding(10);
            cell5.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell5);

            //La septieme cellule
            PdfPCell cell6 = new PdfPCell(getPhraseBlac("Montant HT"));
            // A right padding of 25 here matches the amount cells and the total values, which
            // keeps the numbers in one right-aligned column.
            cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell6.setBorderWidth(0f);
            cell6.setPaddingBottom(10);
            cell6.setPaddingTop(10);
            cell6.setPaddingRight(25);
            cell6.setPaddingLeft(10);
            cell6.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(cell6);

            //barre de table vide
            PdfPCell cell2c = new PdfPCell(getPhrase(""));
            cell2c.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2c.setBorderWidth(0f);

            table2.addCell(cell2c);
            table2.addCell(cell2c);
            table2.addCell(cell2c);
            table2.addCell(cell2c);
            table2.addCell(cell2c);
            table2.addCell(cell2c);
            table2.addCell(cell2c);


            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            //on fait le header répétitive à l'autre page


            //on commence à remplir le tableau
            int cpt = 0;
            // A PdfPTable only writes a row once all 7 of its cells are added. Every pass must add
            // exactly 7 cells, and each totals row below is 5 blanks plus a label and a value.
            for (LigneDevis l : ligneDevises) {
                // The displayed number is cpt + 1, so numbering starts at 1.
                PdfPCell cell2a = new PdfPCell(getPhraseGree(String.valueOf(cpt + 1)));
                cell2a.setBorderWidthRight(1f);
                cell2a.setBorderWidthLeft(0f);
                cell2a.setBorderWidthTop(0f);
                cell2a.setBorderWidthBottom(1f);
                cell2a.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell2a.setPadding(7f);
                // Even rows (0, 2, …) take couleurSecondaire and odd rows #FAFAFA. The counter is
                // zero-based, so the first line shown as 1 uses the secondary colour.
                if (cpt % 2 == 0) {
                    cell2a.setBackgroundColor(WebColors.getRGBColor(couleurSecondaire));
                } else {
                    cell2a.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (cpt > 14) {
                    table2.addCell(cell2a);
                } else {
                    table.addCell(cell2a);
                }


                PdfPCell cell2b = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell2b.setBorderWidthRight(1f);
                cell2b.setBorderWidthLeft(0f);
                cell2b.setBorderWidthTop(0f);
                cell2b.setBorderWidthBottom(1f);
                cell2b.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell2b.setPadding(7f);
                if (cpt % 2 == 0) {
                    cell2b.setBackgroundColor(WebColors.getRGBColor(couleurSecondaire));
                } else {
                    cell2b.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (cpt > 14) {
                    table2.addCell(cell2b);
                } else {
                    table.addCell(cell2b);
                }

                PdfPCell cell2e = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cell2e.setPadding(7f);
                cell2e.setBorderWidthRight(1f);
                cell2e.setBorderWidthLeft(0f);
                cell2e.setBorderWidthTop(0f);
                cell2e.setBorderWidthBottom(1f);
                cell2e.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (cpt % 2 == 0) {
                    cell2e.setBackgroundColor(WebColors.getRGBColor(couleurSecondaire));
                } else {
                    cell2e.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (cpt > 14) {
                    table2.addCell(cell2e);
                } else {
                    table.addCell(cell2e);
                }

                PdfPCell cell2d = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getQuantite())));
                cell2d.setPadding(7f);
                cell2d.setBorderWidthRight(1f);
                cell2d.setBorderWidthLeft(0f);
                cell2d.setBorderWidthTop(0f);
                cell2d.setBorderWidthBottom(1f);
                cell2d.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (cpt % 2 == 0) {
                    cell2d.setBackgroundColor(WebColors.getRGBColor(couleurSecondaire));
                } else {
                    cell2d.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (cpt > 14) {
                    table2.addCell(cell2d);
                } else {
                    table.addCell(cell2d);
                }

                PdfPCell cell2g = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getValeurTva())));
                cell2g.setPadding(7f);
                cell2g.setBorderWidthRight(1f);
                cell2g.setBorderWidthLeft(0f);
                cell2g.setBorderWidthTop(0f);
                cell2g.setBorderWidthBottom(1f);
                cell2g.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (cpt % 2 == 0) {
                    cell2g.setBackgroundColor(WebColors.getRGBColor(couleurSecondaire));
                } else {
                    cell2g.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (cpt > 14) {
                    table2.addCell(cell2g);
                } else {
                    table.addCell(cell2g);
                }

                PdfPCell cell2f = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getRemise())));
                cell2f.setPadding(7f);
                cell2f.setBorderWidthRight(1f);
                cell2f.setBorderWidthLeft(0f);
                cell2f.setBorderWidthTop(0f);
                cell2f.setBorderWidthBottom(1f);
                cell2f.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (cpt % 2 == 0) {
                    cell2f.setBackgroundColor(WebColors.getRGBColor(couleurSecondaire));
                } else {
                    cell2f.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (cpt > 14) {
                    table2.addCell(cell2f);
                } else {
                    table.addCell(cell2f);
                }

                // Montant HT is prix_unitaire × quantité − remise, with the discount subtracted as
                // an amount, not a percentage. For example, 12.5 × 4 − 5 = 45. Any of the three
                // getters returning null throws here.
                PdfPCell cell7 = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(Double.valueOf((l.getPrix_unitaire().doubleValue() * l.getQuantite().doubleValue()) - l.getRemise().doubleValue()))));
                cell7.setBorderWidthRight(1f);
                cell7.setBorderWidthLeft(0f);
                cell7.setBorderWidthTop(0f);
                cell7.setBorderWidthBottom(1f);
                cell7.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell7.setPaddingBottom(7f);
                cell7.setPaddingTop(7f);
                cell7.setPaddingRight(25f);
                cell7.setPaddingLeft(7f);
                if (cpt % 2 == 0) {
                    cell7.setBackgroundColor(WebColors.getRGBColor(couleurSecondaire));
                } else {
                    cell7.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (cpt > 14) {
                    table2.addCell(cell7);
                } else {
                    table.addCell(cell7);
                }


                cpt++;
            }

            //cellules vides avant les totaux
            PdfPCell cell2f = new PdfPCell(getPhrase(""));
            cell2f.setBorderWidth(0);
            cell2f.setPadding(7f);
            if (cpt > 14) {
                table2.addCell(cell2f);
            } else {
                table.addCell(cell2f);
            }

            PdfPCell cell2g = new PdfPCell(getPhrase(""));
            cell2g.setBorderWidth(0);
            cell2g.setPadding(7f);
            if (cpt > 14) {
                table2.addCell(cell2g);
            } else {
                table.addCell(cell2g);
            }

            PdfPCell cell2h = new PdfPCell(getPhrase(""));
            cell2h.setBorderWidth(0);
            cell2h.setPadding(7f);
            if (cpt > 14) {
                table2.addCell(cell2h);
            } else {
                table.addCell(cell2h);
            }

            PdfPCell cell2i = new PdfPCell(getPhrase(""));
            cell2i.setBorderWidth(0);
            cell2i.setPadding(7f);
            if (cpt > 14) {
                table2.addCell(cell2i);
            } else {
                table.addCell(cell2i);
            }

            PdfPCell cell2j = new PdfPCell(getPhrase(""));
            cell2j.setBorderWidth(0);
            cell2j.setPadding(7f);
            if (cpt > 14) {
                table2.addCell(cell2j);
            } else {
                table.addCell(cell2j);
            }


            //Total HT
            PdfPCell cell2k = new PdfPCell(getPhrase("THT"));
            cell2k.setBorderWidth(0);
            cell2k.setPaddingLeft(10f);
            cell2k.setPaddingRight(10f);
            cell2k.setPaddingBottom(5f);
            cell2k.setPaddingTop(5f);
            cell2k.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2k.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (cpt > 14) {
                table2.addCell(cell2k);
            } else {
                table.addCell(cell2k);
            }

            // The THT row shows devis.getMontant_devis() as stored. The line amounts above are not
            // summed, so the two can disagree if the Devis total is stale.
            PdfPCell cell7a = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis())));
            cell7a.setBorderWidth(0f);
            cell7a.setPaddingBottom(5f);
            cell7a.setPaddingTop(5f);
            cell7a.setPaddingRight(25f);
            cell7a.setPaddingLeft(10f);
            cell7a.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell7a.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (cpt > 14) {
                table2.addCell(cell7a);
            } else {
                table.addCell(cell7a);
            }

            PdfPCell cell2a = new PdfPCell(getPhrase(" "));
            cell2a.setBorderWidth(0f);
            cell2a.setPaddingLeft(10f);
            cell2a.setPaddingRight(10f);
            cell2a.setPaddingBottom(5f);
            cell2a.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell2a);
            } else {
                table.addCell(cell2a);
            }

            PdfPCell cell2aa = new PdfPCell(getPhrase(" "));
            cell2aa.setBorderWidth(0f);
            cell2aa.setPaddingLeft(10f);
            cell2aa.setPaddingRight(10f);
            cell2aa.setPaddingBottom(5f);
            cell2aa.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell2aa);
            } else {
                table.addCell(cell2aa);
            }

            PdfPCell cell2aaa = new PdfPCell(getPhrase(" "));
            cell2aaa.setBorderWidth(0f);
            cell2aaa.setPaddingLeft(10f);
            cell2aaa.setPaddingRight(10f);
            cell2aaa.setPaddingBottom(5f);
            cell2aaa.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell2aaa);
            } else {
                table.addCell(cell2aaa);
            }

            PdfPCell cell8aaa = new PdfPCell(getPhrase(" "));
            cell8aaa.setBorderWidth(0f);
            cell8aaa.setPaddingLeft(10f);
            cell8aaa.setPaddingRight(10f);
            cell8aaa.setPaddingBottom(5f);
            cell8aaa.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell8aaa);
            } else {
                table.addCell(cell8aaa);
            }

            PdfPCell cell9aaa = new PdfPCell(getPhrase(" "));
            cell9aaa.setBorderWidth(0f);
            cell9aaa.setPaddingLeft(10f);
            cell9aaa.setPaddingRight(10f);
            cell9aaa.setPaddingBottom(5f);
            cell9aaa.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell9aaa);
            } else {
                table.addCell(cell9aaa);
            }

            PdfPCell cell25a = new PdfPCell(getPhrase("TVA"));
            cell25a.setBorderWidth(0);
            cell25a.setPaddingLeft(10f);
            cell25a.setPaddingRight(10f);
            cell25a.setPaddingBottom(5f);
            cell25a.setPaddingTop(5f);
            cell25a.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell25a.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (cpt > 14) {
                table2.addCell(cell25a);
            } else {
                table.addCell(cell25a);
            }

            PdfPCell cell9a = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getTotalTva())));
            cell9a.setBorderWidth(0f);
            cell9a.setPaddingBottom(5f);
            cell9a.setPaddingTop(5f);
            cell9a.setPaddingRight(25f);
            cell9a.setPaddingLeft(10f);
            cell9a.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell9a.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (cpt > 14) {
                table2.addCell(cell9a);
            } else {
                table.addCell(cell9a);
            }

            PdfPCell cell10a = new PdfPCell(getPhrase(" "));
            cell10a.setBorderWidth(0f);
            cell10a.setPaddingLeft(10f);
            cell10a.setPaddingRight(10f);
            cell10a.setPaddingBottom(5f);
            cell10a.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell10a);
            } else {
                table.addCell(cell10a);
            }

            PdfPCell cell11a = new PdfPCell(getPhrase(" "));
            cell11a.setBorderWidth(0f);
            cell11a.setPaddingLeft(10f);
            cell11a.setPaddingRight(10f);
            cell11a.setPaddingBottom(5f);
            cell11a.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell11a);
            } else {
                table.addCell(cell11a);
            }

            PdfPCell cell12a = new PdfPCell(getPhrase(" "));
            cell12a.setBorderWidth(0f);
            cell12a.setPaddingLeft(10f);
            cell12a.setPaddingRight(10f);
            cell12a.setPaddingBottom(5f);
            cell12a.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell12a);
            } else {
                table.addCell(cell12a);
            }

            PdfPCell cell13a = new PdfPCell(getPhrase(" "));
            cell13a.setBorderWidth(0f);
            cell13a.setPaddingLeft(10f);
            cell13a.setPaddingRight(10f);
            cell13a.setPaddingBottom(5f);
            cell13a.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell13a);
            } else {
                table.addCell(cell13a);
            }

            PdfPCell cell14a = new PdfPCell(getPhrase("REMISE"));
            cell14a.setBorderWidth(0);
            cell14a.setPaddingLeft(10f);
            cell14a.setPaddingRight(10f);
            cell14a.setPaddingBottom(5f);
            cell14a.setPaddingTop(5f);
            cell14a.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell14a.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (cpt > 14) {
                table2.addCell(cell14a);
            } else {
                table.addCell(cell14a);
            }

            PdfPCell cell15a = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getRemise())));
            cell15a.setBorderWidth(0f);
            cell15a.setPaddingBottom(5f);
            cell15a.setPaddingTop(5f);
            cell15a.setPaddingRight(25f);
            cell15a.setPaddingLeft(10f);
            cell15a.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell15a.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (cpt > 14) {
                table2.addCell(cell15a);
            } else {
                table.addCell(cell15a);
            }

            PdfPCell cell16d = new PdfPCell(getPhrase(" "));
            cell16d.setBorderWidth(0f);
            cell16d.setPaddingLeft(10f);
            cell16d.setPaddingRight(10f);
            cell16d.setPaddingBottom(5f);
            cell16d.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell16d);
            } else {
                table.addCell(cell16d);
            }

            PdfPCell cell17d = new PdfPCell(getPhrase(" "));
            cell17d.setBorderWidth(0f);
            cell17d.setPaddingLeft(10f);
            cell17d.setPaddingRight(10f);
            cell17d.setPaddingBottom(5f);
            cell17d.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell17d);
            } else {
                table.addCell(cell17d);
            }

            PdfPCell cell18d = new PdfPCell(getPhrase(" "));
            cell18d.setBorderWidth(0f);
            cell18d.setPaddingLeft(10f);
            cell18d.setPaddingRight(10f);
            cell18d.setPaddingBottom(5f);
            cell18d.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell18d);
            } else {
                table.addCell(cell18d);
            }

            PdfPCell cell19d = new PdfPCell(getPhrase(" "));
            cell19d.setBorderWidth(0f);
            cell19d.setPaddingLeft(10f);
            cell19d.setPaddingRight(10f);
            cell19d.setPaddingBottom(5f);
            cell19d.setPaddingTop(5f);
            if (cpt > 14) {
                table2.addCell(cell19d);
            } else {
                table.addCell(cell19d);
            }

            // TTC uses the primary colour like the header band, so a changed couleurPrimaire
            // recolours both.
            PdfPCell cell20d = new PdfPCell(getPhraseBlac("TTC"));
            cell20d.setBorderWidth(0f);
            cell20d.setPaddingLeft(10f);
            cell20d.setPaddingRight(10f);
            cell20d.setPaddingBottom(5f);
            cell20d.setPaddingTop(5f);
            cell20d.setBackgroundColor(WebColors.getRGBColor(couleurPrimaire));
            cell20d.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (cpt > 14) {
                table2.addCell(cell20d);
            } else {
                table.addCell(cell20d);
            }

            PdfPCell cell21d = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(devis.getMontant_ttc())));
            cell21d.setBorderWidth(0f);
            cell21d.setPaddingBottom(5f);
            cell21d.setPaddingTop(5f);
            cell21d.setPaddingRight(25f);
            cell21d.setPaddingLeft(10f);
            cell21d.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell21d.setBackgroundColor(WebColors.getRGBColor(couleurPrimaire));
            if (cpt > 14) {
                table2.addCell(cell21d);
            } else {
                table.addCell(cell21d);
            }

            // This trailing blank row always goes to table, even when the totals went to table2.
            for (int i = 0; i < 7; i++) {
                PdfPCell cell22d = new PdfPCell(getPhrase(""));
                cell22d.setBorderWidth(0f);
                cell22d.setPadding(5f);
                table.addCell(cell22d);
            }

            //FOOTER PDF
            float[] columnsFooter = new float[]{10};
            // The footer is two thin bands, the primary colour over #263238, written at y 40 on
            // each page.
            PdfPTable tableFooter = new PdfPTable(columnsFooter);
            tableFooter.setTotalWidth(597f);

            PdfPCell cl = new PdfPCell(getPhrase(" ", 5));
            cl.setBorderWidth(0f);
            cl.setPadding(0.4f);
            cl.setBackgroundColor(WebColors.getRGBColor(couleurPrimaire));

            tableFooter.addCell(cl);

            PdfPCell cla = new PdfPCell(getPhrase(" ", 5));
            cla.setBorderWidth(0f);
            cla.setPadding(0.4f);
            cla.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableFooter.addCell(cla);

            //on teste si on doit encoe un page (ici la condition est 14)
            if (cpt > 14) {
                table.writeSelectedRows(0, -1, 0, 850 - tableHaeder.getTotalHeight(), writer.getDirectContent());
                tableFooter.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                // onEndPage runs before newPage so it draws on the page just filled, not the blank
                // next page.
                onEndPage(writer);
                doc.newPage();
                table2.writeSelectedRows(0, -1, 0, 780, writer.getDirectContent());
                // Phrase montant
                createMontantLetre(writer, devis, 15, (int) (840 - table2.getTotalHeight()));
                tableFooter.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                onEndPage(writer);

            } else {
                table.writeSelectedRows(0, -1, 0, 850 - tableHaeder.getTotalHeight(), writer.getDirectContent());
                // Phrase montant
                createMontantLetre(writer, devis, 15, (int) (720 - table.getTotalHeight()));
                tableFooter.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                onEndPage(writer);

            }

            //fermeture du fichier pdf
            doc.close();

        } catch (IOException e) {
            // Failures only print a stack trace and return normally. The caller gets no signal,
            // and doc.close() is not reached.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
