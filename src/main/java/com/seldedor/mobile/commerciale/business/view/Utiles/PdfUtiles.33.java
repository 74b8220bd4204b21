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

/**
 * Builds invoice PDFs with iText on an A4 page (595 × 842 pt). Everything is drawn at absolute
 * coordinates, with the origin at the bottom-left and y growing upward.
 */
public class PdfUtiles {
    /**
     * Its value decides which registration labels are printed: "EU" gives RCS/SIRET/SIREN/TVA UE,
     * and any other value gives RC/NIF/NIS/ART. It must be non-null before
     * pdfFactureRetailNonSigne runs.
     */
    private static Parametre p = null;


    /**
     * Cette fonction pour créer un facture Simple
     */
    public void pdfFactureRetailNonSigne(Facture facture, List<LigneFacture> ligneFactures, Societe societe,String color1, String color2) {
        // The target is pdf/facturePdf/facture<idFacture>.pdf under external storage, and an
        // existing file for the same id is overwritten. If the folder does not exist,
        // FileOutputStream throws FileNotFoundException, which is caught below as an IOException,
        // and no PDF is produced.
        File pdfFile = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/"+"facture" + facture.getIdFacture() + ".pdf");
        Document document = new Document(PageSize.A4);
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));

            document.open();
            // The tables and header texts here are placed at absolute coordinates on the direct
            // content, so these margins do not move them.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = writer.getDirectContent();
            initializeFonts();

            PdfPTable haeder = new PdfPTable(new float[]{10});
            // 597 is slightly wider than the 595 pt page, and the band is written from y 850,
            // above the 842 pt top edge. So the band runs past the edges with no white border.
            haeder.setTotalWidth(597);

            PdfPCell cl = new PdfPCell(getPhrase(" ", 25));
            cl.setBorderWidth(0);
            // Padding of 80 on each side, plus one line of text, sets the band height. The white
            // header texts between y 800 and 680 rely on lying inside it.
            cl.setPadding(80);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            // The band is drawn before the company and client texts. Those texts are white, and a
            // band written afterwards would cover them.
            haeder.writeSelectedRows(0, -1, 0, 850, writer.getDirectContent());

            // Labels sit at x 430 and values at x 575. A label and its value share the same y, so
            // moving one means moving the other.
            createHaderRight(cb, 575, 800, societe.getDenomination().toUpperCase(), 30, "#FFFFFF");
            // Only the label text depends on p. The values printed next to the labels are the same
            // Societe fields in either case.
            if (p.getValeur().equals("EU")) {
                createHaderRight(cb, 430, 780, "RCS :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 770, "SIRET :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 760, "SIREN :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 740, "TVA UE :", 8, "#FFFFFF");

            }else {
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

            // Values follow the label y positions. For example, getArticleImposition at 740 pairs
            // with "TVA UE :" or "ART :", and getRib at 750 pairs with "RIB :".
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
                // In the EU branch the same Tier fields appear under other labels:
                // getArticleImposition under TVA UE, getNumeroFiscale under SIRET, and
                // getNumeroStatistique under SIREN.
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

            createHaderLeft(cb, 10, 710, societe.getVille()+" le "+DateUtiles.dateMonth(facture.getDate_facture()), 12, "#FFFFFF");
            createHaderLeft(cb, 10, 680, facture.getCode(), 23, "#FFFFFF");

            // These relative widths sum to 20 and are spread over 597 pt. For example, Désignation
            // gets 597 × 5 / 20 = 149.25 pt and N° gets 29.85 pt. table2 uses the same widths so
            // columns line up from page to page.
            PdfPTable table = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});
            table.setTotalWidth(597);

            // Both tables have seven columns, and cells fill rows left to right. Cells must
            // therefore be added in groups of seven for the columns to line up; iText lays out
            // only completed rows.
            PdfPTable table2 = new PdfPTable(new float[]{1, 5, 3, 2, 3, 3, 3});
            table2.setTotalWidth(597);


            PdfPCell header1 = new PdfPCell(getPhraseBlac("N°"));
            header1.setHorizontalAlignment(Element.ALIGN_LEFT);
            header1.setBorderWidth(0);
            header1.setPadding(10);
            header1.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(header1);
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
            header7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            header7.setBorderWidth(0);
            header7.setPaddingLeft(10);
            header7.setPaddingRight(25);
            header7.setPaddingTop(10);
            header7.setPaddingBottom(10);
            header7.setBackgroundColor(WebColors.getRGBColor("#263238"));
            table.addCell(header7);


            // The same borderless empty cell is added seven times, giving table2 a blank first row
            // that stands where table has its column titles.
            PdfPCell header21 = new PdfPCell(getPhrase(""));
            header21.setHorizontalAlignment(Element.ALIGN_LEFT);
            header21.setBorderWidth(0);

            table2.addCell(header21);
            table2.addCell(header21);
            table2.addCell(header21);
            table2.addCell(header21);
            table2.addCell(header21);
            table2.addCell(header21);
            table2.addCell(header21);

            // Row 0 of each table is its header row. writeSelectedRows(0, -1, ...) still draws it
            // once along with the other rows.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);


            int i = 0;
            for (LigneFacture l : ligneFactures) {


                // Lines are numbered from 1 in print. Even i takes color2 and odd i takes #FAFAFA,
                // and the other six cells of the row repeat this to form stripes.
                PdfPCell cell = new PdfPCell(getPhraseGree(String.valueOf(i+1)));
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setPadding(7);
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(color2));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                // Indexes 0 to 14 (the first 15 lines) go to table on page one, and index 15
                // onward go to table2 on page two. Every cell of a row must use the same test, or
                // the row is split across both tables.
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
                cell.setPadding(7);
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(color2));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell.setPadding(7);
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));

                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(color2));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }


                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble((l.getQuantite()))));
                cell.setPadding(7);
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(color2));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble((l.getValeurTva()))));
                cell.setPadding(7);
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(color2));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble((l.getRemise()))));
                cell.setPadding(7);
                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(color2));
                } else {
                    cell.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (i > 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                // This is the line amount before tax. Remise is subtracted as an amount, not a
                // rate, and TVA is not added. For example, 12.5 × 4 = 50, minus a remise of 5,
                // gives 45. The totals below come from the Facture fields, not from summing these
                // values.
                double res1 = l.getPrixUnitaire() * l.getQuantite();
                double res2 = res1 -  l.getRemise();

                cell = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(res2)));

                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setPaddingLeft(7);
                cell.setPaddingRight(25);
                cell.setPaddingTop(7);
                cell.setPaddingBottom(7);
                if (i % 2 == 0) {
                    cell.setBackgroundColor(WebColors.getRGBColor(color2));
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
            PdfPCell vide = new PdfPCell(getPhrase(""));
            vide.setBorderWidth(0);
            vide.setPadding(7);
            // At this point i equals the number of lines, while the loop tested the zero-based
            // index. With exactly 15 lines, every line sits in table, yet the totals go to table2
            // and onto a second page. So 15 or more lines take this branch.
            if (i > 14) {
                table2.addCell(vide);
            } else {
                table.addCell(vide);
            }
            PdfPCell vide1 = new PdfPCell(getPhrase(""));
            vide1.setBorderWidth(0);
            vide1.setPadding(7);
            if (i > 14) {
                table2.addCell(vide1);
            } else {
                table.addCell(vide1);
            }
            PdfPCell vide2 = new PdfPCell(getPhrase(""));
            vide2.setBorderWidth(0);
            vide2.setPadding(7);
            if (i > 14) {
                table2.addCell(vide2);
            } else {
                table.addCell(vide2);
            }
            PdfPCell vide3 = new PdfPCell(getPhrase(""));
            vide3.setBorderWidth(0);
            vide3.setPadding(7);
            if (i > 14) {
                table2.addCell(vide3);
            } else {
                table.addCell(vide3);
            }
            PdfPCell vide4 = new PdfPCell(getPhrase(""));
            vide4.setBorderWidth(0);
            vide4.setPadding(7);
            if (i > 14) {
                table2.addCell(vide4);
            } else {
                table.addCell(vide4);
            }
            PdfPCell ht = new PdfPCell(getPhrase("THT"));
            ht.setBorderWidth(0);
            ht.setPaddingLeft(10);
            ht.setPaddingRight(10);
            ht.setPaddingBottom(5);
            ht.setPaddingTop(5);
            ht.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ht.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(ht);
            } else {
                table.addCell(ht);
            }
            PdfPCell montantHt = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture())));
            montantHt.setBorderWidth(0);
            montantHt.setPaddingLeft(10);
            montantHt.setPaddingRight(25);
            montantHt.setPaddingBottom(5);
            montantHt.setPaddingTop(5);
            montantHt.setHorizontalAlignment(Element.ALIGN_RIGHT);
            montantHt.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(montantHt);
            } else {
                table.addCell(montantHt);
            }
            PdfPCell vide8 = new PdfPCell(getPhrase(" "));
            vide8.setBorderWidth(0);
            vide8.setPaddingLeft(10);
            vide8.setPaddingRight(10);
            vide8.setPaddingBottom(5);
            vide8.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide8);
            } else {
                table.addCell(vide8);
            }
            PdfPCell vide7 = new PdfPCell(getPhrase(" "));
            vide7.setBorderWidth(0);
            vide7.setPaddingLeft(10);
            vide7.setPaddingRight(10);
            vide7.setPaddingBottom(5);
            vide7.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide7);
            } else {
                table.addCell(vide7);
            }
            PdfPCell vide6 = new PdfPCell(getPhrase(" "));
            vide6.setBorderWidth(0);
            vide6.setPaddingLeft(10);
            vide6.setPaddingRight(10);
            vide6.setPaddingBottom(5);
            vide6.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide6);
            } else {
                table.addCell(vide6);
            }
            PdfPCell vide5 = new PdfPCell(getPhrase(" "));
            vide5.setBorderWidth(0);
            vide5.setPaddingLeft(10);
            vide5.setPaddingRight(10);
            vide5.setPaddingBottom(5);
            vide5.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide5);
            } else {
                table.addCell(vide5);
            }
            PdfPCell vide9 = new PdfPCell(getPhrase(" "));
            vide9.setBorderWidth(0);
            vide9.setPaddingLeft(10);
            vide9.setPaddingRight(10);
            vide9.setPaddingBottom(5);
            vide9.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide9);
            } else {
                table.addCell(vide9);
            }

            PdfPCell tva = new PdfPCell(getPhrase("TVA"));
            tva.setBorderWidth(0);
            tva.setPaddingLeft(10);
            tva.setPaddingRight(10);
            tva.setPaddingBottom(5);
            tva.setPaddingTop(5);
            tva.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tva.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(tva);
            } else {
                table.addCell(tva);
            }
            PdfPCell montantT = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva())));
            montantT.setBorderWidth(0);
            montantT.setPaddingLeft(10);
            montantT.setPaddingRight(25);
            montantT.setPaddingBottom(5);
            montantT.setPaddingTop(5);
            montantT.setHorizontalAlignment(Element.ALIGN_RIGHT);
            montantT.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(montantT);
            } else {
                table.addCell(montantT);
            }
            PdfPCell vide22 = new PdfPCell(getPhrase(" "));
            vide22.setBorderWidth(0);
            vide22.setPaddingLeft(10);
            vide22.setPaddingRight(10);
            vide22.setPaddingBottom(5);
            vide22.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide22);
            } else {
                table.addCell(vide22);
            }
            PdfPCell vide21 = new PdfPCell(getPhrase(" "));
            vide21.setBorderWidth(0);
            vide21.setPaddingLeft(10);
            vide21.setPaddingRight(10);
            vide21.setPaddingBottom(5);
            vide21.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide21);
            } else {
                table.addCell(vide21);
            }
            PdfPCell vide20 = new PdfPCell(getPhrase(" "));
            vide20.setBorderWidth(0);
            vide20.setPaddingLeft(10);
            vide20.setPaddingRight(10);
            vide20.setPaddingBottom(5);
            vide20.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide20);
            } else {
                table.addCell(vide20);
            }
            PdfPCell vide19 = new PdfPCell(getPhrase(" "));
            vide19.setBorderWidth(0);
            vide19.setPaddingLeft(10);
            vide19.setPaddingRight(10);
            vide19.setPaddingBottom(5);
            vide19.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide19);
            } else {
                table.addCell(vide19);
            }

            PdfPCell remise = new PdfPCell(getPhrase("REMISE"));
            remise.setBorderWidth(0);
            remise.setPaddingLeft(10);
            remise.setPaddingRight(10);
            remise.setPaddingBottom(5);
            remise.setPaddingTop(5);
            remise.setHorizontalAlignment(Element.ALIGN_RIGHT);
            remise.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(remise);
            } else {
                table.addCell(remise);
            }
            PdfPCell montantMontantRemise = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise())));
            montantMontantRemise.setBorderWidth(0);
            montantMontantRemise.setPaddingLeft(10);
            montantMontantRemise.setPaddingRight(25);
            montantMontantRemise.setPaddingBottom(5);
            montantMontantRemise.setPaddingTop(5);
            montantMontantRemise.setHorizontalAlignment(Element.ALIGN_RIGHT);
            montantMontantRemise.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (i > 14) {
                table2.addCell(montantMontantRemise);
            } else {
                table.addCell(montantMontantRemise);
            }

            PdfPCell vide30 = new PdfPCell(getPhrase(" "));
            vide30.setBorderWidth(0);
            vide30.setPaddingLeft(10);
            vide30.setPaddingRight(10);
            vide30.setPaddingBottom(5);
            vide30.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide30);
            } else {
                table.addCell(vide30);
            }
            PdfPCell vide31 = new PdfPCell(getPhrase(" "));
            vide31.setBorderWidth(0);
            vide31.setPaddingLeft(10);
            vide31.setPaddingRight(10);
            vide31.setPaddingBottom(5);
            vide31.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide31);
            } else {
                table.addCell(vide31);
            }
            PdfPCell vide32 = new PdfPCell(getPhrase(" "));
            vide32.setBorderWidth(0);
            vide32.setPaddingLeft(10);
            vide32.setPaddingRight(10);
            vide32.setPaddingBottom(5);
            vide32.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide32);
            } else {
                table.addCell(vide32);
            }
            PdfPCell vide33 = new PdfPCell(getPhrase(" "));
            vide33.setBorderWidth(0);
            vide33.setPaddingLeft(10);
            vide33.setPaddingRight(10);
            vide33.setPaddingBottom(5);
            vide33.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide33);
            } else {
                table.addCell(vide33);
            }

            PdfPCell vide34 = new PdfPCell(getPhrase(" "));
            vide34.setBorderWidth(0);
            vide34.setPaddingLeft(10);
            vide34.setPaddingRight(10);
            vide34.setPaddingBottom(5);
            vide34.setPaddingTop(5);
            if (i > 14) {
                table2.addCell(vide34);
            } else {
                table.addCell(vide34);
            }

            PdfPCell ttc = new PdfPCell(getPhraseBlac("TTC"));
            ttc.setBorderWidth(0);
            ttc.setPaddingLeft(10);
            ttc.setPaddingRight(10);
            ttc.setPaddingBottom(5);
            ttc.setPaddingTop(5);
            ttc.setBackgroundColor(WebColors.getRGBColor(color1));
            ttc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (i > 14) {
                table2.addCell(ttc);
            } else {
                table.addCell(ttc);
            }
            PdfPCell montantTtc = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(facture.getMontant_ttc())));
            montantTtc.setBorderWidth(0);
            montantTtc.setPaddingLeft(10);
            montantTtc.setPaddingRight(25);
            montantTtc.setPaddingBottom(5);
            montantTtc.setPaddingTop(5);
            montantTtc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            montantTtc.setBackgroundColor(WebColors.getRGBColor(color1));
            if (i > 14) {
                table2.addCell(montantTtc);
            } else {
                table.addCell(montantTtc);
            }
            // Seven borderless blanks form one spacer row. They are always added to table,
            // including when the totals went to table2.
            for (int j = 0; j < 7; j++) {
                PdfPCell vide10 = new PdfPCell(getPhrase(""));
                vide10.setBorderWidth(0);
                vide10.setPadding(5);
                table.addCell(vide10);
            }

            // Two thin full-width rows, color1 then #263238, written at y 40 near the bottom of
            // every page.
            PdfPTable footer = new PdfPTable(new float[]{10});
            footer.setTotalWidth(597);

            PdfPCell fcl = new PdfPCell(getPhrase(" ", 5));
            fcl.setBorderWidth(0);
            fcl.setPadding(0.4f);
            fcl.setBackgroundColor(WebColors.getRGBColor(color1));

            footer.addCell(fcl);

            PdfPCell fcl1 = new PdfPCell(getPhrase(" ", 5));
            fcl1.setBorderWidth(0);
            fcl1.setPadding(0.4f);
            fcl1.setBackgroundColor(WebColors.getRGBColor("#263238"));

            footer.addCell(fcl1);


            // more than 15 lines: the totals go to a second page
            if (i > 14) {
                // Page one: table is placed directly under the band, whose top is at y 850.
                // writeSelectedRows draws at fixed positions and does not break pages, so rows
                // past the bottom edge are not carried over.
                table.writeSelectedRows(0, -1, 0, 850 - haeder.getTotalHeight(), writer.getDirectContent());
                footer.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                // onEndPage is called by hand for each page, before newPage, so it draws on the
                // page just filled.
                onEndPage(writer);
                document.newPage();
                // Page two has no header band, so table2 starts higher, at y 780.
                table2.writeSelectedRows(0, -1, 0, 780, writer.getDirectContent());
                // The amount in words is placed from the table height, truncated to int. For
                // example, a table2 220.6 pt tall gives y = (int)(840 − 220.6) = 619.
                createMontantLetre(writer, facture, 15, (int) (840 - table2.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                onEndPage(writer);
            } else {
                table.writeSelectedRows(0, -1, 0, 850 - haeder.getTotalHeight(), writer.getDirectContent());
                // For example, a table 410.3 pt tall gives y = (int)(720 − 410.3) = 309.
                createMontantLetre(writer, facture, 15, (int) (720 - table.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                onEndPage(writer);
            }


            // Closing writes out the finished PDF. On an exception above, this line is not
            // reached. Both handlers only print the stack trace, so the method still returns
            // normally.
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


}
