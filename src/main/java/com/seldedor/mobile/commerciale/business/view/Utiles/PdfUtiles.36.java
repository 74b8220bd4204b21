package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds invoice PDFs with iText, placing every table at absolute page coordinates rather than
 * letting the document flow them.
 */
public class PdfUtiles {

    /**
     * Writes the invoice with its lines, totals, amount in words and a signature image to
     * "pdf/facturePdf/facture<idFacture>.pdf" on external storage, replacing any earlier file for
     * the same id. color1 colours the info block, the column titles and the TTC row; color2
     * colours the THT, TVA and REMISE rows. Both colours go to WebColors.getRGBColor, so they need
     * a form it accepts, such as "#RRGGBB".
     */
    public void pdfFactureRevolutionSigne(Facture facture, List<LigneFacture> ligneFactures, Societe societe,
                                          File sinateur,String color1,String color2) {
        // The "pdf/facturePdf" directory must already exist. Otherwise the FileOutputStream below
        // throws FileNotFoundException, which is caught as an IOException, and no PDF is produced.
        File file = new File(Environment.getExternalStorageDirectory(),
                "pdf/" + "facturePdf/" + "facture" + facture.getIdFacture() + ".pdf");
        // The default page size is A4 (595 x 842 pt), with y measured up from the bottom edge. All
        // the y values below, such as 820, 720 and 600, count from there.
        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();
            float[] HaderWidths = {10f};
            PdfPTable hadaer = new PdfPTable(HaderWidths);
            // The width grows by 22 pt per character, so the framed company name is sized to its
            // text. A null denomination throws here.
            hadaer.setTotalWidth(societe.getDenomination().length() * 22);
            PdfPCell c = new PdfPCell(getPhraseColor(societe.getDenomination().toUpperCase(), 30, "#757575"));
            c.setBorderWidthTop(0f);
            c.setBorderWidthRight(0f);
            c.setBorderWidthLeft(0f);
            c.setBorderWidthBottom(1f);
            c.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
            c.setPadding(5);
            hadaer.addCell(c);
            // The x value reduces to 602 - length * 22, so the right edge of the name always sits
            // at x = 602. For example, a 10-character name is 220 pt wide and starts at x = 382.
            // Names longer than 27 characters give a negative x.
            hadaer.writeSelectedRows(0, -1, 420 - (societe.getDenomination().length() * 22) + 200 - 18, 770 + 50, pdfWriter.getDirectContent());
            logo(document, 8, 5, 750);
            //information facture
            float[] infheaderWidth = {3.5f, 3.5f, 3.5f};
            // This is a three-column grid filled in row-major order: icons first, then labels,
            // then values. Changing the order of the addCell calls moves values under the wrong
            // label.
            PdfPTable tableinfo = new PdfPTable(infheaderWidth);
            tableinfo.setTotalWidth(300);
            // These icons are read from the root of external storage. If any one is missing,
            // Image.getInstance throws an IOException and the whole invoice is abandoned.
            File f1 = new File(Environment.getExternalStorageDirectory(),
                    "assignment.png");
            File f2 = new File(Environment.getExternalStorageDirectory(),
                    "today.png");
            File f3 = new File(Environment.getExternalStorageDirectory(),
                    "work.png");
            PdfPCell infc = new PdfPCell();
            Image image = Image.getInstance(f1.getAbsolutePath());
            image.scalePercent(70);
            image.setAlignment(Image.ALIGN_CENTER);
            infc.addElement(image);
            infc.setBorder(Rectangle.NO_BORDER);
            infc.setPadding(10);
            infc.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc);
            PdfPCell infc1 = new PdfPCell();
            Image image1 = Image.getInstance(f2.getAbsolutePath());
            image1.scalePercent(70);
            image1.setAlignment(Image.ALIGN_CENTER);
            infc1.addElement(image1);
            infc1.setBorder(Rectangle.NO_BORDER);
            infc1.setPadding(10);
            infc1.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc1.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc1);
            PdfPCell infc2 = new PdfPCell();
            Image image2 = Image.getInstance(f3.getAbsolutePath());
            image2.scalePercent(70);
            image2.setAlignment(Image.ALIGN_CENTER);
            infc2.addElement(image2);
            infc2.setBorder(Rectangle.NO_BORDER);
            infc2.setPadding(10);
            infc2.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc2.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc2);
            PdfPCell infc3 = new PdfPCell(getPhraseBlac("Facture Code"));
            infc3.setBorder(Rectangle.NO_BORDER);
            infc3.setPadding(5);
            infc3.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc3.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc3);
            PdfPCell infc4 = new PdfPCell(getPhraseBlac("DATE"));
            infc4.setBorder(Rectangle.NO_BORDER);
            infc4.setPadding(5);
            infc4.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc4.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc4);
            PdfPCell infc5 = new PdfPCell(getPhraseBlac("TTC"));
            infc5.setBorder(Rectangle.NO_BORDER);
            infc5.setPadding(5);
            infc5.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc5.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc5);
            PdfPCell infc6 = new PdfPCell(getPhraseBlac(facture.getCode()));
            infc6.setBorder(Rectangle.NO_BORDER);
            infc6.setPadding(5);
            infc6.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc6.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc6);
            PdfPCell infc7 = new PdfPCell(getPhraseBlac(DateUtiles.date(facture.getDate_facture())));
            infc7.setBorder(Rectangle.NO_BORDER);
            infc7.setPadding(5);
            infc7.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc7.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc7);
            PdfPCell infc8 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(facture.
                    getMontant_ttc()) + " DA"));
            infc8.setBorder(Rectangle.NO_BORDER);
            infc8.setPadding(5);
            infc8.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc8.setBackgroundColor(WebColors.getRGBColor(color1));
            tableinfo.addCell(infc8);
            // The info grid spans x 5 to 305 from its top at y 720. tierInfoTable is placed at x
            // 350 with the same top, so the two blocks sit side by side.
            tableinfo.writeSelectedRows(0, -1, 5, 810 - 90, pdfWriter.getDirectContent());
            // The title uses getIdFacture(), the same value as in the file name, while the info
            // grid shows getCode().
            createHaderLeft(cb, 5, 610, "Facture N° " + facture.getIdFacture(), 20);
            tierInfoTable(pdfWriter, facture.getTier(), 350, 810 - 90);
            // These are relative weights summing to 20. At a total width of 597 pt, one unit is
            // about 29.85 pt, so "Désignation" (5) gets about 149 pt. Every row added to either
            // table must have exactly seven cells, or later cells shift into the wrong columns.
            float[] columnWidths = {1f, 5f, 3f, 1.5f, 3f, 3f, 3.5f,};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);
            // The overflow table for lines past the 14th shares the same column layout, so both
            // pages line up.
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);
            PdfPCell cell10 = new PdfPCell(getPhraseBlac("N°"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthRight(1f);
            cell10.setBorderWidthLeft(0f);
            cell10.setBorderWidthTop(0f);
            cell10.setBorderWidthBottom(0f);
            cell10.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell10.setPadding(10);
            cell10.setBackgroundColor(WebColors.getRGBColor(color1));
            table.addCell(cell10);

            PdfPCell cell12 = new PdfPCell(getPhraseBlac("Désignation"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthRight(1f);
            cell12.setBorderWidthLeft(0f);
            cell12.setBorderWidthTop(0f);
            cell12.setBorderWidthBottom(0f);
            cell12.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell12.setPadding(10);
            cell12.setBackgroundColor(WebColors.getRGBColor(color1));
            table.addCell(cell12);

            PdfPCell cell14 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell14.setBorderWidthRight(1f);
            cell14.setBorderWidthLeft(0f);
            cell14.setBorderWidthTop(0f);
            cell14.setBorderWidthBottom(0f);
            cell14.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell14.setPadding(10);
            cell14.setBackgroundColor(WebColors.getRGBColor(color1));
            table.addCell(cell14);

            PdfPCell cell16 = new PdfPCell(getPhraseBlac("Q"));
            cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell16.setBorderWidthRight(1f);
            cell16.setBorderWidthLeft(0f);
            cell16.setBorderWidthTop(0f);
            cell16.setBorderWidthBottom(0f);
            cell16.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell16.setPadding(10);
            cell16.setBackgroundColor(WebColors.getRGBColor(color1));
            table.addCell(cell16);

            PdfPCell cell18 = new PdfPCell(getPhraseBlac("TVA"));
            cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell18.setBorderWidthRight(1f);
            cell18.setBorderWidthLeft(0f);
            cell18.setBorderWidthTop(0f);
            cell18.setBorderWidthBottom(0f);
            cell18.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell18.setPadding(10);
            cell18.setBackgroundColor(WebColors.getRGBColor(color1));
            table.addCell(cell18);

            PdfPCell cell20 = new PdfPCell(getPhraseBlac("Remise"));
            cell20.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell20.setBorderWidthRight(1f);
            cell20.setBorderWidthLeft(0f);
            cell20.setBorderWidthTop(0f);
            cell20.setBorderWidthBottom(0f);
            cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell20.setPadding(10);
            cell20.setBackgroundColor(WebColors.getRGBColor(color1));
            table.addCell(cell20);

            PdfPCell cell22 = new PdfPCell(getPhraseBlac("Montant HT"));
            cell22.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell22.setBorderWidthRight(1f);
            cell22.setBorderWidthLeft(0f);
            cell22.setBorderWidthTop(0f);
            cell22.setBorderWidthBottom(0f);
            cell22.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell22.setPaddingBottom(10);
            cell22.setPaddingTop(10);
            cell22.setPaddingRight(25);
            cell22.setPaddingLeft(10);
            cell22.setBackgroundColor(WebColors.getRGBColor(color1));
            table.addCell(cell22);

            // One borderless blank row becomes the header row of table2, so the second page starts
            // with spacing instead of repeating the column titles.
            PdfPCell cell24 = new PdfPCell(getPhrase(""));
            cell24.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell24.setBorderWidth(0f);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);
            table2.addCell(cell24);

            // Row 0 is the header of each table. writeSelectedRows(0, -1) writes it once, together
            // with all the other rows.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);
            // i is both the running line number and the page selector. Lines with index 0 to 13 go
            // to the first page, and index 14 onward go to table2.
            int i = 0;
            for (LigneFacture l : ligneFactures) {

                // Numbering continues across pages, so the first line on the second page shows 15.
                PdfPCell cell32 = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell32.setBorderWidthRight(1f);
                cell32.setBorderWidthLeft(0f);
                cell32.setBorderWidthTop(0f);
                cell32.setBorderWidthBottom(1f);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell32);
                } else {
                    table.addCell(cell32);
                }

                PdfPCell cell33 = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell33.setBorderWidthRight(1f);
                cell33.setBorderWidthLeft(0f);
                cell33.setBorderWidthTop(0f);
                cell33.setBorderWidthBottom(1f);
                cell33.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell33.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell33);
                } else {
                    table.addCell(cell33);
                }

                cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell32.setBorderWidthRight(1f);
                cell32.setBorderWidthLeft(0f);
                cell32.setBorderWidthTop(0f);
                cell32.setBorderWidthBottom(1f);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell32);
                } else {
                    table.addCell(cell32);
                }

                cell32 = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell32.setBorderWidthRight(1f);
                cell32.setBorderWidthLeft(0f);
                cell32.setBorderWidthTop(0f);
                cell32.setBorderWidthBottom(1f);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell32);
                } else {
                    table.addCell(cell32);
                }
                cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell32.setBorderWidthRight(1f);
                cell32.setBorderWidthLeft(0f);
                cell32.setBorderWidthTop(0f);
                cell32.setBorderWidthBottom(1f);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell32);
                } else {
                    table.addCell(cell32);
                }
                cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell32.setBorderWidthRight(1f);
                cell32.setBorderWidthLeft(0f);
                cell32.setBorderWidthTop(0f);
                cell32.setBorderWidthBottom(1f);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell32);
                } else {
                    table.addCell(cell32);
                }

                // The line amount is unit price × quantity − discount, with the discount taken as
                // an absolute amount and VAT not applied. For example, 1500 × 3 − 200 = 4300. A
                // null price, quantity or discount throws here.
                cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrixUnitaire().doubleValue()
                        * l.getQuantite().doubleValue() - l.getRemise().doubleValue()))));
                cell32.setBorderWidthRight(1f);
                cell32.setBorderWidthLeft(0f);
                cell32.setBorderWidthTop(0f);
                cell32.setBorderWidthBottom(1f);
                cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell32.setPaddingBottom(10);
                cell32.setPaddingTop(10);
                cell32.setPaddingRight(25);
                cell32.setPaddingLeft(10);
                cell32.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
                if (i >= 14) {
                    table2.addCell(cell32);
                } else {
                    table.addCell(cell32);
                }

                i++;
            }

            // After the loop, i equals the number of lines. So the totals block follows the last
            // line on whichever page that line landed, including the second page when there are
            // exactly 14 lines.
            PdfPCell cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0f);
            cell32.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0f);
            cell32.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0f);
            cell32.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0f);
            cell32.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(""));
            cell32.setBorderWidth(0f);
            cell32.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            // Each totals row has five blank cells followed by a label and a value. That puts the
            // label under the "Remise" column and the value under "Montant HT". The rows run THT,
            // TVA, REMISE, then TTC.
            cell32 = new PdfPCell(getPhrase("THT"));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            // THT, TVA, discount and TTC are taken from the invoice fields as stored. They are not
            // recomputed from the line amounts shown above.
            cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.
                    getMontant_facture()) + " DA"));
            cell32.setBorderWidth(0f);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setPaddingRight(25);
            cell32.setPaddingLeft(10);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }


            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }



            cell32 = new PdfPCell(getPhrase("TVA"));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.
                    getMontantTva()) + " DA"));
            cell32.setBorderWidth(0f);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setPaddingRight(25);
            cell32.setPaddingLeft(10);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }



            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }


            cell32 = new PdfPCell(getPhrase("REMISE"));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }

            cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise()) + " DA"));
            cell32.setBorderWidth(0f);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setPaddingRight(25);
            cell32.setPaddingLeft(10);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }


            //ttc
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }
            cell32 = new PdfPCell(getPhrase(" "));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }

            cell32 = new PdfPCell(getPhraseBlac("TTC"));
            cell32.setBorderWidth(0f);
            cell32.setPaddingLeft(10);
            cell32.setPaddingRight(10);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setBackgroundColor(WebColors.getRGBColor(color1));
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }

            cell32 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA"));
            cell32.setBorderWidth(0f);
            cell32.setPaddingBottom(5);
            cell32.setPaddingTop(5);
            cell32.setPaddingRight(25);
            cell32.setPaddingLeft(10);
            cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell32.setBackgroundColor(WebColors.getRGBColor(color1));
            if (i >= 14) {
                table2.addCell(cell32);
            } else {
                table.addCell(cell32);
            }


            // A final blank row is added to both tables to give bottom spacing before the amount
            // in words is drawn.
            for (int j = 0; j < 7; j++) {
                cell32 = new PdfPCell(getPhrase(""));
                cell32.setBorderWidth(0f);
                cell32.setPadding(10);
                table.addCell(cell32);
                table2.addCell(cell32);
            }
            if (ligneFactures.size() >= 14) {
                // getTotalHeight is only meaningful because setTotalWidth was called, which lets
                // iText lay out row heights before anything is drawn.
                table.writeSelectedRows(0, -1, 0, 810 - 210, pdfWriter.getDirectContent());
                document.newPage();
                table2.writeSelectedRows(0, -1, 0, 810 - 30, pdfWriter.getDirectContent());
                // The amount in words goes just below the table's bottom edge, at top - height.
                // For example, a table 250 pt tall starting at y 780 puts the text at y 530. The
                // cast truncates the fraction.
                createMontantLetre(pdfWriter, facture.getMontant_ttc(), 15, (int) (810 - 30 - table2.getTotalHeight()), "#757575");
                // The signature and company footer use fixed positions near the page bottom,
                // whatever the table height. In the two-page case they appear only on the second
                // page.
                createSignature(document, sinateur, 470, 50);
                footerInfoSociete(societe, color1, 0, 70, pdfWriter);
            } else {
                // Single-page case: the table starts at y 600, just under the "Facture N°" title
                // at y 610.
                table.writeSelectedRows(0, -1, 0, 810 - 210, pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, facture.getMontant_ttc(), 15, (int) (810 - 210 - table.getTotalHeight()), "#757575");
                createSignature(document, sinateur, 470, 50);
                footerInfoSociete(societe, color1, 0, 70, pdfWriter);
            }
            // Closing the document flushes the PDF to the file. Until this runs, the file on disk
            // is incomplete.
            document.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
