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

/**
 * Builds delivery-note PDFs with iText by drawing tables and text at fixed page coordinates. An A4
 * page is 595 × 842 points, with the origin at the bottom left and y growing upward.
 */
public class PdfUtiles {
    /**
     * Must hold a non-null Parametre with a non-null value before pdfBLRetailNonSigne runs. That
     * method calls getValeur() on it twice, and the NullPointerException that would follow is not
     * caught there.
     */
    private static Parametre p = null;

    /**
     * Writes the note for bonLivraison to bl<id>.pdf on external storage. Lines with index 0 to 14
     * go on page one; from the 16th line on, those lines and the totals move to a second page.
     * couleur tints the header band, the TTC row and one footer strip, and couleurPas tints the
     * even-indexed line rows. Both are read by WebColors.getRGBColor.
     */
    public void pdfBLRetailNonSigne(BonLivraison bonLivraison, List<LigneBonLivraison> bonLivraisonLigneList, Societe societe, String couleur, String couleurPas) {

        // FileOutputStream does not create the pdf/BonLivraisonPdf folders. If they are missing,
        // opening fails with FileNotFoundException, which is caught below, and no file is
        // produced. An existing file for the same id is overwritten.
        File dir = new File(Environment.getExternalStorageDirectory(), "/pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");
        Document document = new Document(PageSize.A4);
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dir));
            document.open();
            // Every element is placed with writeSelectedRows or the createHader helpers at
            // absolute positions, so these margins do not move any drawn content.
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = writer.getDirectContent();

            initializeFonts();

            // ########################header ##################
            // rectangle de couleur
            float[] columnWith = new float[]{10f};
            // Width 597 is slightly wider than the 595-point page, and the table is drawn from y
            // 850, above the top edge at 842. The band therefore runs off the top and both sides
            // with no white border.
            PdfPTable haeder = new PdfPTable(columnWith);
            haeder.setTotalWidth(597);
            PdfPCell cl = new PdfPCell(getPhrase(" ", 25));
            cl.setBorderWidth(0);
            // The header height comes from this padding (80 on every side of a 25-point blank
            // phrase), not from a fixed number. The body below is placed using
            // haeder.getTotalHeight(), so changing the padding also moves the body.
            cl.setPadding(80);
            cl.setBackgroundColor(WebColors.getRGBColor(couleur));
            haeder.addCell(cl);
            // Rows 0 to -1 means all rows. setTotalWidth above is what lets iText compute row
            // heights for absolute writing and for getTotalHeight().
            haeder.writeSelectedRows(0, -1, 0, 850, writer.getDirectContent());

            // Labels sit at x 430 and values at x 575. Each label is paired with its value only
            // through a shared y, so a y changed in one column must be changed in the other.
            createHaderRight(cb, 575, 800, societe.getDenomination().toUpperCase(), 30, "#FFFFFF");


            // Only the label text depends on the "EU" setting. The value getters at x 575 stay
            // fixed per row: y 770 shows getNif() under either "SIRET :" or "NIF :", and y 740
            // shows getArticleImposition() under "TVA UE :" or "ART :".
            if (PdfUtiles.p.getValeur().equals("EU")) {
                createHaderRight(cb, 430, 780, "RCS :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 770, "SIRET :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 760, "SIREN :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 740, "TVA UE :", 8, "#FFFFFF");
            } else {
                createHaderRight(cb, 430, 780, "RC :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 770, "NIF :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 760, "NIS :", 8, "#FFFFFF");
                createHaderRight(cb, 430, 740, "ART :", 8, "#FFFFFF");
            }

            // These rows, including 750 which falls between the branch rows, are shared by both
            // settings.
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

            createHaderLeft(cb, 10, 780, bonLivraison.getTier().getNom_prenom(), 8, "#FFFFFF");

            // In the client block, label and value are joined in one string, so no column
            // alignment is needed. The row order differs from the company block: the article
            // imposition is at y 760 here and at 740 there.
            if (PdfUtiles.p.getValeur().equals("EU")) {
                createHaderLeft(cb, 10, 770, "RCS : " + bonLivraison.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 760, "TVA UE : " + bonLivraison.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 750, "SIRET : " + bonLivraison.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 740, "SIREN : " + bonLivraison.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            } else {
                createHaderLeft(cb, 10, 770, "RC : " + bonLivraison.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 760, "ART : " + bonLivraison.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 750, "NIF : " + bonLivraison.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10, 740, "NIS : " + bonLivraison.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            }

            createHaderLeft(cb, 10, 710, societe.getVille() + " le " + DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()), 12, "#FFFFFF");
            createHaderLeft(cb, 10, 680, bonLivraison.getCode(), 23, "#FFFFFF");
            // ******************** corps du bon de livraison **********************************************
            float[] wf = new float[]{1f, 5f, 3f, 2f, 3f, 3f, 3f};
            // Seven relative widths summing to 20 are spread over 597 points. For example, N° gets
            // 597 × 1/20 ≈ 29.9 and Désignation gets 597 × 5/20 ≈ 149.3. Every row must receive
            // exactly seven cells, because iText does not write a row left incomplete. That is why
            // each totals row below is five blank cells, a label and a value.
            PdfPTable corp = new PdfPTable(wf);
            corp.setTotalWidth(597);
            // corp2 takes the lines from index 15 on, plus the totals when it is used, and is
            // drawn on the second page.
            PdfPTable corp2 = new PdfPTable(wf);
            corp2.setTotalWidth(597);
            PdfPCell fcl = new PdfPCell(getPhraseBlac("N°"));
            fcl.setHorizontalAlignment(Element.ALIGN_LEFT);
            fcl.setBorderWidth(0);
            fcl.setPadding(10);
            fcl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            corp.addCell(fcl);

            fcl = new PdfPCell(getPhraseBlac("Désignation"));
            fcl.setHorizontalAlignment(Element.ALIGN_LEFT);
            fcl.setBorderWidth(0);
            fcl.setPadding(10);
            fcl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            corp.addCell(fcl);

            fcl = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            fcl.setHorizontalAlignment(Element.ALIGN_LEFT);
            fcl.setBorderWidth(0);
            fcl.setPadding(10);
            fcl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            corp.addCell(fcl);

            fcl = new PdfPCell(getPhraseBlac("Q"));
            fcl.setHorizontalAlignment(Element.ALIGN_LEFT);
            fcl.setBorderWidth(0);
            fcl.setPadding(10);
            fcl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            corp.addCell(fcl);


            fcl = new PdfPCell(getPhraseBlac("TVA"));
            fcl.setHorizontalAlignment(Element.ALIGN_LEFT);
            fcl.setBorderWidth(0);
            fcl.setPadding(10);
            fcl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            corp.addCell(fcl);

            fcl = new PdfPCell(getPhraseBlac("Remise"));
            fcl.setHorizontalAlignment(Element.ALIGN_LEFT);
            fcl.setBorderWidth(0);
            fcl.setPadding(10);
            fcl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            corp.addCell(fcl);


            fcl = new PdfPCell(getPhraseBlac("Montant HT"));
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            fcl.setBorderWidth(0);
            fcl.setPaddingBottom(10);
            fcl.setPaddingTop(10);
            fcl.setPaddingRight(25);
            fcl.setPaddingLeft(10);
            fcl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            corp.addCell(fcl);


            // ligne d'en-tete vide de la seconde table

            fcl = new PdfPCell(getPhrase(""));
            // A full row of seven blank cells gives corp2 a first row for setHeaderRows(1) and the
            // same column structure as corp.
            fcl.setHorizontalAlignment(Element.ALIGN_LEFT);
            fcl.setBorderWidth(0);
            corp2.addCell(fcl);
            corp2.addCell(fcl);
            corp2.addCell(fcl);
            corp2.addCell(fcl);
            corp2.addCell(fcl);
            corp2.addCell(fcl);
            corp2.addCell(fcl);

            // This must come after the seven header cells are added, so that row 0 is the complete
            // header row.
            corp.setHeaderRows(1);
            corp2.setHeaderRows(1);
            // k is the 0-based line index. It sets the printed number (k + 1), the stripe colour
            // (even uses couleurPas, odd uses #FAFAFA) and the target table. After the loop k
            // equals the list size, so the totals go to corp2 exactly when there are more than 15
            // lines. An empty list leaves k at 0, giving a first table with only the header and
            // the totals.
            int k = 0;
            // parcours des lignes du bon de livraison
            for (LigneBonLivraison b : bonLivraisonLigneList) {
                fcl = new PdfPCell(getPhraseGree(String.valueOf(k + 1)));
                fcl.setBorderWidthRight(1f);
                fcl.setBorderWidthLeft(0);
                fcl.setBorderWidthTop(0);
                fcl.setBorderWidthBottom(1f);
                fcl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                fcl.setPadding(7);
                if (k % 2 == 0) {
                    fcl.setBackgroundColor(WebColors.getRGBColor(couleurPas));
                } else {
                    fcl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                // The threshold 14 is repeated in every branch of this method and in the page
                // split at the end. All of them must change together, or cells land in the other
                // table and rows shift across columns.
                if (k > 14) {
                    corp2.addCell(fcl);
                } else {
                    corp.addCell(fcl);
                }

                fcl = new PdfPCell(getPhrase(b.getDetail_prestation()));
                fcl.setBorderWidthRight(1f);
                fcl.setBorderWidthLeft(0);
                fcl.setBorderWidthTop(0);
                fcl.setBorderWidthBottom(1f);
                fcl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                fcl.setPadding(7);
                if (k % 2 == 0) {
                    fcl.setBackgroundColor(WebColors.getRGBColor(couleurPas));
                } else {
                    fcl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (k > 14) {
                    corp2.addCell(fcl);
                } else {
                    corp.addCell(fcl);
                }


                fcl = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(b.getPrix_unitaire())));
                fcl.setPadding(7);
                fcl.setBorderWidthRight(1f);
                fcl.setBorderWidthLeft(0);
                fcl.setBorderWidthTop(0);
                fcl.setBorderWidthBottom(1f);
                fcl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (k % 2 == 0) {
                    fcl.setBackgroundColor(WebColors.getRGBColor(couleurPas));
                } else {
                    fcl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (k > 14) {
                    corp2.addCell(fcl);
                } else {
                    corp.addCell(fcl);
                }

                fcl = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(b.getQuantite())));
                fcl.setPadding(7);
                fcl.setBorderWidthRight(1f);
                fcl.setBorderWidthLeft(0);
                fcl.setBorderWidthTop(0);
                fcl.setBorderWidthBottom(1f);
                fcl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (k % 2 == 0) {
                    fcl.setBackgroundColor(WebColors.getRGBColor(couleurPas));
                } else {
                    fcl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (k > 14) {
                    corp2.addCell(fcl);
                } else {
                    corp.addCell(fcl);
                }


                fcl = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(b.getValeurTva())));
                fcl.setPadding(7);
                fcl.setBorderWidthRight(1f);
                fcl.setBorderWidthLeft(0);
                fcl.setBorderWidthTop(0);
                fcl.setBorderWidthBottom(1f);
                fcl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (k % 2 == 0) {
                    fcl.setBackgroundColor(WebColors.getRGBColor(couleurPas));
                } else {
                    fcl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (k > 14) {
                    corp2.addCell(fcl);
                } else {
                    corp.addCell(fcl);
                }


                fcl = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(b.getRemise())));
                fcl.setPadding(7);
                fcl.setBorderWidthRight(1f);
                fcl.setBorderWidthLeft(0);
                fcl.setBorderWidthTop(0);
                fcl.setBorderWidthBottom(1f);
                fcl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if (k % 2 == 0) {
                    fcl.setBackgroundColor(WebColors.getRGBColor(couleurPas));
                } else {
                    fcl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (k > 14) {
                    corp2.addCell(fcl);
                } else {
                    corp.addCell(fcl);
                }


                // This is the line amount before tax: unit price × quantity, minus the discount
                // taken as an absolute amount. For example, 12.5 × 4 − 5 = 45. VAT is not
                // included.
                fcl = new PdfPCell(getPhraseGree(PresentationUtils.formatDouble(b.getPrix_unitaire() * b.getQuantite() - b.getRemise())));
                fcl.setBorderWidthRight(1f);
                fcl.setBorderWidthLeft(0);
                fcl.setBorderWidthTop(0);
                fcl.setBorderWidthBottom(1f);
                fcl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                fcl.setPaddingBottom(7);
                fcl.setPaddingTop(7);
                fcl.setPaddingRight(25);
                fcl.setPaddingLeft(7);
                if (k % 2 == 0) {
                    fcl.setBackgroundColor(WebColors.getRGBColor(couleurPas));
                } else {
                    fcl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                }
                if (k > 14) {
                    corp2.addCell(fcl);
                } else {
                    corp.addCell(fcl);
                }


                k++;
            }

            // These are the blank lead cells of the THT row; five of them plus the label and the
            // value make the seven-cell row.
            fcl = new PdfPCell(getPhrase(""));
            fcl.setBorderWidth(0);
            fcl.setPadding(7);
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(""));
            fcl.setBorderWidth(0);
            fcl.setPadding(7);
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(""));
            fcl.setBorderWidth(0);
            fcl.setPadding(7);
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(""));
            fcl.setBorderWidth(0);
            fcl.setPadding(7);
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(""));
            fcl.setBorderWidth(0);
            fcl.setPadding(7);
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }


            // titre totale HT

            fcl = new PdfPCell(getPhrase("THT"));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            fcl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }
            // valeur totale HT
            fcl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison())));
            // The totals are read from the BonLivraison itself, not summed from the lines above.
            // They show whatever the stored amounts hold.
            fcl.setBorderWidth(0);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);
            fcl.setPaddingRight(25);
            fcl.setPaddingLeft(10);
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            fcl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }


            // debut de la deuxieme ligne
            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            // titre montant TVA
            fcl = new PdfPCell(getPhrase("TVA"));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            fcl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }
            // valeur montant TVA
            fcl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva())));
            fcl.setBorderWidth(0);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);
            fcl.setPaddingRight(25);
            fcl.setPaddingLeft(10);
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            fcl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }


            // cellule blanche pour separer les colones REMISE
            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }


            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }
            // titre REMISE
            fcl = new PdfPCell(getPhrase("REMISE"));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            fcl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (k > 14) {

                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }
            // valeur numérique REMISE
            fcl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise())));
            fcl.setBorderWidth(0);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);
            fcl.setPaddingRight(25);
            fcl.setPaddingLeft(10);
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            fcl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }


            // debut de la quatrieme ligne (TTC)
            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }
            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            fcl = new PdfPCell(getPhrase(" "));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);

            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }

            // titre Montant TTC


            fcl = new PdfPCell(getPhraseBlac("TTC"));
            fcl.setBorderWidth(0);
            fcl.setPaddingLeft(10);
            fcl.setPaddingRight(10);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);
            fcl.setBackgroundColor(WebColors.getRGBColor(couleur));
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }
            fcl = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc())));
            fcl.setBorderWidth(0);
            fcl.setPaddingBottom(5);
            fcl.setPaddingTop(5);
            fcl.setPaddingRight(25);
            fcl.setPaddingLeft(10);
            fcl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            fcl.setBackgroundColor(WebColors.getRGBColor(couleur));
            if (k > 14) {
                corp2.addCell(fcl);
            } else {
                corp.addCell(fcl);
            }


            // ligne vide en bas de la premiere table
            for (int i = 0; i < 7; i++) {

                // This row is added to corp even when the totals went to corp2. It pads the bottom
                // of the first table, and its seven cells form a complete row of their own.
                fcl = new PdfPCell(getPhrase(""));
                fcl.setBorderWidth(0);
                fcl.setPadding(5);
                corp.addCell(fcl);
            }


            // ####################footer##################
            // rectangle de couleur
            float[] widthf = new float[]{10f};
            PdfPTable footer = new PdfPTable(widthf);
            footer.setTotalWidth(597);
            // Two one-column rows, each a 5-point blank phrase with 0.4 padding, make two thin
            // strips: couleur above #263238.
            PdfPCell fcll = new PdfPCell(getPhrase(" ", 5));
            fcll.setBorderWidth(0);
            fcll.setPadding(0.4f);
            fcll.setBackgroundColor(WebColors.getRGBColor(couleur));
            footer.addCell(fcll);

            // rectangle noire
            PdfPCell fcll2 = new PdfPCell(getPhrase(" ", 5));
            fcll2.setBorderWidth(0);
            fcll2.setPadding(0.4f);
            fcll2.setBackgroundColor(WebColors.getRGBColor("#263238"));
            footer.addCell(fcll2);


            // footer && corp
            if (k > 14) {
                // The split depends on k after the loop, so more than 15 lines produce two pages.
                // On page one the body starts right under the header band, whose top is at y 850.
                corp.writeSelectedRows(0, -1, 0, 850 - haeder.getTotalHeight(),
                        writer.getDirectContent());
                // The footer and onEndPage must be drawn before newPage, because direct content
                // written after it lands on the second page.
                footer.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                this.onEndPage(writer);
                // ajout un saut de page
                document.newPage();
                // ajoute la deuxieme partie de la table (les lignes au dela de 15 lignes)
                corp2.writeSelectedRows(0, -1, 0, 780, writer.getDirectContent());
                // Page two has no header band, so corp2 starts at a fixed y 780. 840 minus its
                // height puts this text 60 points above the bottom edge of corp2, inside its last
                // rows, whose first five cells are blank. The int cast drops the fraction.
                this.createMontantLetre(writer, bonLivraison, 15, (int) (840 - corp2.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                this.onEndPage(writer);

            } else {
                corp.writeSelectedRows(0, -1, 0, 850 - haeder.getTotalHeight(),
                        writer.getDirectContent());
                // Here too the y follows the table height, so the text moves with the number of
                // lines.
                this.createMontantLetre(writer, bonLivraison, 15, (int) (720 - corp.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40, writer.getDirectContent());
                this.onEndPage(writer);
            }

            // This is reached only when nothing above threw, and it finishes writing the document
            // to the file.
            document.close();
        } catch (IOException e1) {
            // Write and PDF errors are only printed, so the caller gets no signal and may find a
            // missing or partial file. Runtime exceptions, such as a null company field reaching
            // toUpperCase(), are not caught here and reach the caller.
            e1.printStackTrace();
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }

    }
}
