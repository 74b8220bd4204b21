package com.seldedor.mobile.commerciale.business.view.Utiles;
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
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds invoice PDFs with iText and writes them under the external storage directory.
 */
public class PdfUtiles {

    /**
     * Writes one invoice as a PDF. All blocks are placed at absolute page coordinates rather than
     * flowed into the document. color fills the header band, the info table, the column titles and
     * the TTC total. color2 fills the THT, TVA and REMISE totals. Both colours are hex strings
     * read by WebColors.
     */
    public void pdfFactureRevolutionNonSigne(Facture facture, List<LigneFacture> lignefactureList, Societe societe, String color, String color2) {
        File file;

        // The file name depends only on getIdFacture, so writing the same invoice again overwrites
        // the earlier PDF. If the pdf/facturePdf folder is absent, FileOutputStream throws an
        // IOException and the method ends in the catch block with nothing written.
        file = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + ".pdf");

        Document document = new Document();
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));

            document.open();
            // Everything below is placed with writeSelectedRows at explicit x/y positions, so
            // these margins do not move any of the tables.
            document.setMargins(2, 2, 2, 2);

            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();

            PdfPTable hadaer;
            float[] Widths = {(float) 10};
            hadaer = new PdfPTable(Widths);
            // The width grows by 22 points per character of the company name. A 10-character name
            // gives a 220-point cell.
            hadaer.setTotalWidth(societe.getDenomination().length() * 22);

            PdfPCell c = new PdfPCell(getPhraseColor(societe.getDenomination().toUpperCase(), 30, "#757575"));

            c.setBorderWidthTop(0);
            c.setBorderWidthRight(0);
            c.setBorderWidthLeft(0);
            c.setBorderWidthBottom(1);

            c.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
            c.setPadding(5);

            hadaer.addCell(c);
            // The x origin works out to 602 - length * 22, so the right edge always lands at x =
            // 602 whatever the name length. A 10-character name starts at x = 382. The top of the
            // cell is at y = 820.
            hadaer.writeSelectedRows(0, -1, (420 - (societe.getDenomination().length() * 22)) + 200 - 18, 820, pdfWriter.getDirectContent());

            logo(document, 8, 5, 750);

            PdfPTable tableinfo;
            // Three equal columns across 300 points, so each is 100 points wide. Cells fill row by
            // row: icons first, then labels, then values. Each label and its value must stay in
            // the same column position.
            float[] widths = {3.5f, 3.5f, 3.5f};
            tableinfo = new PdfPTable(widths);
            tableinfo.setTotalWidth(300);

            // The three icons are read from the root of external storage. If any file is missing,
            // Image.getInstance throws an IOException and the rest of the document is never
            // written.
            File f1 = new File(Environment.getExternalStorageDirectory(), "assignment.png");
            File f2 = new File(Environment.getExternalStorageDirectory(), "today.png");
            File f3 = new File(Environment.getExternalStorageDirectory(), "work.png");

            PdfPCell infc = new PdfPCell();
            Image image = Image.getInstance(f1.getAbsolutePath());
            image.scalePercent(70f);
            // Alignment 1 is Element.ALIGN_CENTER.
            image.setAlignment(1);
            infc.addElement(image);
            infc.setBorder(0);
            infc.setPadding(10);
            infc.setHorizontalAlignment(1);
            infc.setBackgroundColor(WebColors.getRGBColor(color));

            tableinfo.addCell(infc);

            PdfPCell infc1 = new PdfPCell();
            image = Image.getInstance(f2.getAbsolutePath());
            image.scalePercent(70f);
            image.setAlignment(1);
            infc1.addElement(image);
            infc1.setBorder(0);
            infc1.setPadding(10);
            infc1.setHorizontalAlignment(1);
            infc1.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc1);

            PdfPCell infc2 = new PdfPCell();
            image = Image.getInstance(f3.getAbsolutePath());
            image.scalePercent(70f);
            image.setAlignment(1);
            infc2.addElement(image);
            infc2.setBorder(0);
            infc2.setPadding(10);
            infc2.setHorizontalAlignment(1);
            infc2.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc2);


            PdfPCell infc3 = new PdfPCell(getPhraseBlac("Facture Code"));
            infc3.setBorder(0);
            infc3.setHorizontalAlignment(1);
            infc3.setPadding(5);

            infc3.setBackgroundColor(WebColors.getRGBColor(color));

            tableinfo.addCell(infc3);

            PdfPCell infc4 = new PdfPCell(getPhraseBlac("DATE"));
            infc4.setBorder(0);
            infc4.setPadding(5);
            infc4.setHorizontalAlignment(1);
            infc4.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc4);

            PdfPCell infc5 = new PdfPCell(getPhraseBlac("TTC"));
            infc5.setBorder(0);
            infc5.setPadding(5);
            infc5.setHorizontalAlignment(1);
            infc5.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc5);

            PdfPCell infc6 = new PdfPCell(getPhraseBlac(facture.getCode()));
            infc6.setBorder(0);
            infc6.setPadding(5);
            infc6.setHorizontalAlignment(1);
            infc6.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc6);

            PdfPCell infc7 = new PdfPCell(getPhraseBlac(DateUtiles.date(facture.getDate_facture())));
            infc7.setBorder(0);
            infc7.setPadding(5);
            infc7.setHorizontalAlignment(1);
            infc7.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc7);

            PdfPCell infc8 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA"));
            infc8.setBorder(0);
            infc8.setPadding(5);
            infc8.setHorizontalAlignment(1);
            infc8.setBackgroundColor(WebColors.getRGBColor(color));
            tableinfo.addCell(infc8);
            // The info table spans x 5 to 305 with its top at y = 720. This leaves room on the
            // right for the tiers block drawn at x = 350.
            tableinfo.writeSelectedRows(0, -1, 5, 720, pdfWriter.getDirectContent());

            // The invoice number heading sits at y = 610, just above the lines table, which starts
            // at y = 600.
            createHaderLeft(cb, 5, 610, "Facture N° " + facture.getIdFacture(), 20);
            tierInfoTable(pdfWriter, facture.getTier(), 350, 720);


            // Seven relative widths summing to 20 stretched over 597 points. The N° column gets
            // 1/20, about 30 points. Every row must add exactly seven cells, one per column (N°,
            // Désignation, Prix Unitaire, Q, TVA, Remise, Montant HT), or later cells shift into
            // the wrong columns.
            float[] columnWidths = {1, 5, 3, 1.5f, 3, 3, 3.5f};
            PdfPTable table = new PdfPTable(columnWidths);
            // A total width is required before writeSelectedRows and getTotalHeight can lay the
            // table out.
            table.setTotalWidth(597);

            // rows from the 15th line on go to a second table printed on a new page
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);

            PdfPCell cell;

            cell = new PdfPCell(getPhraseBlac("N°"));

            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);


            cell = new PdfPCell(getPhraseBlac("Désignation"));

            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Prix Unitaire"));

            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);


            cell = new PdfPCell(getPhraseBlac("TVA"));

            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);

            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Remise"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);

            cell = new PdfPCell(getPhraseBlac("Montant HT"));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

            cell.setBorderWidthRight(1);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPaddingBottom(10);
            cell.setPaddingTop(10);
            cell.setPaddingRight(25);
            cell.setPaddingLeft(10);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            table.addCell(cell);


            // The second table's first row is seven borderless empty cells, so the page-two table
            // starts with a blank row instead of the column titles. The same cell object is added
            // seven times.
            cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);

            // Row 0 of each table is marked as its header. writeSelectedRows(0, -1, ...) still
            // prints it as the first row.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            // i is the zero-based line index. Indexes 0 to 13 go to the first table and 14 onwards
            // go to the second. After the loop, i equals the list size.
            int i = 0;
            for (LigneFacture l : lignefactureList) {

                cell = new PdfPCell(getPhrase((i + 1) + ""));

                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setPadding(10);
                if (i >= 14) {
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
                cell.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));

                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(l.getQuantite() + ""));

                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));

                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));

                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setPadding(10);
                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                // Montant HT is prix unitaire times quantité minus the line's remise, taken as an
                // amount rather than a rate. Example: 1200 * 3 - 100 = 3500. A null price,
                // quantity or remise throws a NullPointerException, which neither catch block
                // handles.
                cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(Double.valueOf(l.getPrixUnitaire().doubleValue() * l.getQuantite().doubleValue() - l.getRemise().doubleValue()))));

                cell.setBorderWidthRight(1);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                cell.setPaddingBottom(10);
                cell.setPaddingTop(10);
                cell.setPaddingRight(25);
                cell.setPaddingLeft(10);
                cell.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));

                if (i >= 14) {
                    table2.addCell(cell);
                } else {
                    table.addCell(cell);
                }

                i++;
            }

            // The totals block goes to the same table as the last lines when there are 14 or more
            // lines. With exactly 14 lines, all lines stay on page one but the totals move to page
            // two. Each totals row is five empty cells followed by a label and an amount, so the
            // label sits under Remise and the amount under Montant HT.
            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }
            cell = new PdfPCell(getPhrase(""));
            cell.setBorderWidth(0);
            cell.setPadding(10);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            // The THT amount comes from getMontant_facture and is not recomputed from the lines
            // shown above.
            cell = new PdfPCell(getPhrase("THT"));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture()) + " DA"));
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(25);
            cell.setPaddingLeft(10);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            // Five blank cells open the TVA row.
            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase("TVA"));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva()) + " DA"));

            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(25);
            cell.setPaddingLeft(10);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            // Five blank cells open the REMISE row.
            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase("REMISE"));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise()) + " DA"));
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(25);
            cell.setPaddingLeft(10);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor(color2));
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            // Five blank cells open the TTC row.
            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }


            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhrase(" "));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            // TTC uses color and the bold phrase, unlike the other totals, which use color2.
            cell = new PdfPCell(getPhraseBlac("TTC"));
            cell.setBorderWidth(0);
            cell.setPaddingLeft(10);
            cell.setPaddingRight(10);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            cell = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA"));
            cell.setBorderWidth(0);
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingRight(25);
            cell.setPaddingLeft(10);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(WebColors.getRGBColor(color));
            if (i >= 14) {
                table2.addCell(cell);
            } else {
                table.addCell(cell);
            }

            // One more full row of seven padded empty cells goes into both tables, adding bottom
            // spacing. The second table receives it even when it holds no invoice lines.
            for (int j = 0; j < 7; j++) {
                cell = new PdfPCell(getPhrase(""));
                cell.setBorderWidth(0);
                cell.setPadding(10);
                table.addCell(cell);
                table2.addCell(cell);
            }


            // This test matches the i >= 14 routing above, because i equals the list size once the
            // loop ends.
            if (lignefactureList.size() >= 14) {

                // The first table always starts at y = 600 on page one. The second starts near the
                // top of page two at y = 780.
                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                document.newPage();
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                // The amount in words is drawn directly under whichever table holds the totals.
                // Its y is that table's top minus its height, so a 200-point table at 780 puts it
                // at y = 580.
                createMontantLetre(pdfWriter, facture.getMontant_ttc(), 15, (int) (780 - table2.getTotalHeight()), "#757575");
                // The footer is drawn at a fixed y = 70, on the last page written.
                footerInfoSociete(societe, color, 0, 70, pdfWriter);
            } else {

                table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, facture.getMontant_ttc(), 15, (int) (600 - table.getTotalHeight()), "#757575");
                footerInfoSociete(societe, color, 0, 70, pdfWriter);
            }


            // close writes the PDF out. On an exception this line is skipped, the error is only
            // printed, the caller gets no signal, and an incomplete file can remain on disk.
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

}
