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
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {
    /**
     * Builds the delivery note PDF from bonLivraison, its lines and the company header and footer.
     * couleur fills the info block, the column titles and the TTC row, and couleur2 fills the THT,
     * TVA and REMISE rows. Both are read with WebColors.getRGBColor, so they are given in
     * "#RRGGBB" form. Failures are only printed, so the caller gets no return value or signal.
     */
    public void pdfBLRevolutionNonSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societe, String couleur, String couleur2){
        // The file name carries the delivery note id, so generating the same note again overwrites
        // the earlier PDF. If the pdf/BonLivraisonPdf folder does not exist, the stream cannot be
        // opened, the IOException is caught below and no PDF is produced.
        File pdfFile = new File(Environment.getExternalStorageDirectory() , "/pdf/BonLivraisonPdf/bl"+bonLivraison.getIdBonLivraison()+".pdf");
        Document document=new Document();
        try {
            PdfWriter pdfWriter=PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();
            // Everything below is placed at absolute coordinates with writeSelectedRows, so these
            // margins do not move it.
            document.setMargins(2,2,2,2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();

            //denomination
            float[] widthsInicio = {10f};
            PdfPTable hadaer=new PdfPTable(widthsInicio);

            // The box width is a flat 22 points per character, not the measured text width, and
            // the x position below depends on the same product.
            hadaer.setTotalWidth(societe.getDenomination().length()*22);
            PdfPCell c= new PdfPCell(getPhraseColor(societe.getDenomination().toUpperCase(),30,"#757575"));
            c.setBorderWidthTop(0);
            c.setBorderWidthRight(0);
            c.setBorderWidthLeft(0);
            // Only the bottom border is drawn, which gives an underline beneath the company name.
            c.setBorderWidthBottom(1.0f);
            c.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
            c.setPadding(5);

            hadaer.addCell(c);
            // x works out to 602 minus the table width, so the right edge of the name box always
            // sits at x=602 whatever the name length. A 10-character name gives a 220-point box
            // starting at x=382. A name of 28 or more characters gives a negative x, and its start
            // falls off the left edge.
            hadaer.writeSelectedRows(0,-1,420-(societe.getDenomination().length()*22)+200-18,820,pdfWriter.getDirectContent());

            logo(document,8,5,750);

            //InfoTable
            float[] widthsInfo = new float[]{3.5f, 3.5f,3.5f};
            PdfPTable tableinfo=new PdfPTable(widthsInfo);
            // Three equal columns of 100 points each. The rows are icons, then labels, then
            // values, and the column order (code, date, TTC) must be the same in all three.
            tableinfo.setTotalWidth(300);

                //ICON
            File assign = new File(Environment.getExternalStorageDirectory(), "assignment.png");
            File today = new File(Environment.getExternalStorageDirectory(), "today.png");
            File work = new File(Environment.getExternalStorageDirectory(), "work.png");
            PdfPCell infc = new PdfPCell();
            Image image=Image.getInstance(assign.getAbsolutePath());
            image.scalePercent(70);
            image.setAlignment(Element.ALIGN_CENTER);
            infc.addElement(image);
            infc.setBorder(0);
            infc.setPadding(10);
            infc.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(infc);

            infc= new PdfPCell();
            image=Image.getInstance(today.getAbsolutePath());
            image.scalePercent(70);
            image.setAlignment(Element.ALIGN_CENTER);
            infc.addElement(image);
            infc.setBorder(0);
            infc.setPadding(10);
            infc.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(infc);

            infc= new PdfPCell();
            image=Image.getInstance(work.getAbsolutePath());
            image.scalePercent(70);
            image.setAlignment(Element.ALIGN_CENTER);
            infc.addElement(image);
            infc.setBorder(0);
            infc.setPadding(10);
            infc.setHorizontalAlignment(Element.ALIGN_CENTER);
            infc.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(infc);

                //CODE TEXT
            PdfPCell info0 = new PdfPCell(getPhraseBlac("Bon livraison Code"));
            info0.setBorder(0);
            info0.setPadding(5);
            info0.setHorizontalAlignment(Element.ALIGN_CENTER);
            info0.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(info0);
                //DATE TEXT
            PdfPCell info1 = new PdfPCell(getPhraseBlac("DATE"));
            info1.setBorder(0);
            info1.setPadding(5);
            info1.setHorizontalAlignment(Element.ALIGN_CENTER);
            info1.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(info1);
                //TOTAL TEXT
            PdfPCell info4 = new PdfPCell(getPhraseBlac("TTC"));
            info4.setBorder(0);
            info4.setPadding(5);
            info4.setHorizontalAlignment(Element.ALIGN_CENTER);
            info4.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(info4);

                //CODE
            PdfPCell info5 = new PdfPCell(getPhraseBlac(bonLivraison.getCode()));
            info5.setBorder(0);
            info5.setPadding(5);
            info5.setHorizontalAlignment(Element.ALIGN_CENTER);
            info5.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(info5);
                //DATE
            PdfPCell info3 = new PdfPCell(getPhraseBlac(DateUtiles.date(bonLivraison.getDateBonLivraison())));
            info3.setBorder(0);
            info3.setPadding(5);
            info3.setHorizontalAlignment(Element.ALIGN_CENTER);
            info3.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(info3);
                //TOTAL
            PdfPCell info6 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc())+" DA"));
            info6.setBorder(0);
            info6.setPadding(5);
            info6.setHorizontalAlignment(Element.ALIGN_CENTER);
            info6.setBackgroundColor(WebColors.getRGBColor(couleur));
            tableinfo.addCell(info6);



            // Drawn at the absolute position x=5 with its top at y=720. It spans x 5 to 305, which
            // leaves room for the tier table at x=350.
            tableinfo.writeSelectedRows(0,-1,5f,720f,pdfWriter.getDirectContent());

            //titre et information tiers
            createHaderLeft(cb, 5, 610, "Bon livraison N° "+bonLivraison.getIdBonLivraison(), 20);
            // Placed at x=350 with the same top, y=720, as the info table, to its right.
            tierInfoTable(pdfWriter, bonLivraison.getTier(), 350,720);

            //Table Contenue
            float[] widths = {1f, 5f, 3f,1.5f,3f,3f,3.5f};
            PdfPTable table = new PdfPTable(widths);
            table.setTotalWidth(597);

            PdfPTable table2 = new PdfPTable(widths);
            table2.setTotalWidth(597);


            //N
            PdfPCell cell = new PdfPCell(getPhraseBlac("N°"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1.0f);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(couleur));
            table.addCell(cell);


            //Designation
            cell = new PdfPCell(getPhraseBlac("Désignation"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1.0f);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(couleur));
            table.addCell(cell);


            //Unitaire
            cell = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1.0f);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(couleur));
            table.addCell(cell);


            //Q
            cell = new PdfPCell(getPhraseBlac("Q"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1.0f);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(couleur));
            table.addCell(cell);


            //TVA
            cell = new PdfPCell(getPhraseBlac("TVA"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1.0f);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(couleur));
            table.addCell(cell);


            //Remise
            cell = new PdfPCell(getPhraseBlac("Remise"));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidthRight(1.0f);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPadding(10);
            cell.setBackgroundColor(WebColors.getRGBColor(couleur));
            table.addCell(cell);

            //TOTAL
            cell = new PdfPCell(getPhraseBlac("Montant HT"));
            // Right alignment with 25 points of right padding matches the line amounts and the
            // totals below, so all figures line up in one column.
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidthRight(1.0f);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthTop(0);
            cell.setBorderWidthBottom(0);
            cell.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
            cell.setPaddingBottom(10);
            cell.setPaddingTop(10);
            cell.setPaddingRight(25);
            cell.setPaddingLeft(10);
            cell.setBackgroundColor(WebColors.getRGBColor(couleur));
            table.addCell(cell);

            // table2 opens with one blank row in the header slot, so its first line item sits
            // under an empty band instead of the column titles.
            PdfPCell cellCh = new PdfPCell( getPhrase("") );
            cellCh.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellCh.setBorderWidth(0);
            table2.addCell(cellCh);
            table2.addCell(cellCh);
            table2.addCell(cellCh);
            table2.addCell(cellCh);
            table2.addCell(cellCh);
            table2.addCell(cellCh);
            table2.addCell(cellCh);
            // Row 0 is the header in both tables: the titled row in table and the blank row in
            // table2.
            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            //lignes : les 14 premieres dans table, les suivantes dans table2
            int n=0;
            for (LigneBonLivraison l:ligneBonLivraisons) {
                PdfPCell cm;

                //n
                cm = new PdfPCell(getPhrase(String.valueOf(n+1)));
                cm.setBorderWidthRight(1.0f);
                cm.setBorderWidthLeft(0);
                cm.setBorderWidthTop(0);
                cm.setBorderWidthBottom(1.0f);
                cm.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cm.setPadding(10);
                if(n>=14) {
                    table2.addCell(cm);
                }else {
                    table.addCell(cm);
                }

                //désignation
                cm = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cm.setBorderWidthRight(1.0f);
                cm.setBorderWidthLeft(0);
                cm.setBorderWidthTop(0);
                cm.setBorderWidthBottom(1.0f);
                cm.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cm.setPadding(10);
                if(n>=14) {
                    table2.addCell(cm);
                }else {
                    table.addCell(cm);
                }

                //prix unitaire
                cm = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                cm.setBorderWidthRight(1.0f);
                cm.setBorderWidthLeft(0);
                cm.setBorderWidthTop(0);
                cm.setBorderWidthBottom(1.0f);
                cm.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cm.setPadding(10);
                if(n>=14) {
                    table2.addCell(cm);
                }else {
                    table.addCell(cm);
                }

                //quantite
                cm = new PdfPCell(getPhrase(""+l.getQuantite()));
                cm.setBorderWidthRight(1.0f);
                cm.setBorderWidthLeft(0);
                cm.setBorderWidthTop(0);
                cm.setBorderWidthBottom(1.0f);
                cm.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cm.setPadding(10);
                if(n>=14) {
                    table2.addCell(cm);
                }else {
                    table.addCell(cm);
                }

                //TVA
                cm = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cm.setBorderWidthRight(1.0f);
                cm.setBorderWidthLeft(0);
                cm.setBorderWidthTop(0);
                cm.setBorderWidthBottom(1.0f);
                cm.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cm.setPadding(10);
                if(n>=14) {
                    table2.addCell(cm);
                }else {
                    table.addCell(cm);
                }

                //Remise
                cm = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cm.setBorderWidthRight(1.0f);
                cm.setBorderWidthLeft(0);
                cm.setBorderWidthTop(0);
                cm.setBorderWidthBottom(1.0f);
                cm.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cm.setPadding(10);
                if(n>=14) {
                    table2.addCell(cm);
                }else {
                    table.addCell(cm);
                }

                //Montant_HT
                cm = new PdfPCell(getPhrase(PresentationUtils.formatDouble((l.getPrix_unitaire()*l.getQuantite())-l.getRemise())));
                cm.setBorderWidthRight(1.0f);
                cm.setBorderWidthLeft(0);
                cm.setBorderWidthTop(0);
                cm.setBorderWidthBottom(1.0f);
                cm.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cm.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cm.setPaddingBottom(10);
                cm.setPaddingTop(10);
                cm.setPaddingRight(25);
                cm.setPaddingLeft(10);
                // The amount column gets a light grey background in every line row.
                cm.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
                if(n>=14) {
                    table2.addCell(cm);
                }else {
                    table.addCell(cm);
                }
                n++;
            }

            //Space
            PdfPCell cell0 = new PdfPCell(getPhrase(""));
            cell0.setBorderWidth(0);
            cell0.setPadding(10);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(""));
            cell0.setBorderWidth(0);
            cell0.setPadding(10);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(""));
            cell0.setBorderWidth(0);
            cell0.setPadding(10);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(""));
            cell0.setBorderWidth(0);
            cell0.setPadding(10);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(""));
            cell0.setBorderWidth(0);
            cell0.setPadding(10);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }


            //TOTAL HT
            cell0 = new PdfPCell(getPhrase("THT"));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell0.setBackgroundColor(WebColors.getRGBColor(couleur2));
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            //TOTAL HT
            cell0 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison())+" DA"));
            cell0.setBorderWidth(0);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            cell0.setPaddingRight(25);
            cell0.setPaddingLeft(10);
            cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell0.setBackgroundColor(WebColors.getRGBColor(couleur2));
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            // Five blank cells push the next label into the sixth column and its amount into the
            // seventh, under Remise and Montant HT.
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            //TVA
            cell0 = new PdfPCell(getPhrase("TVA"));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell0.setBackgroundColor(WebColors.getRGBColor(couleur2));
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            //TVA
            cell0 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva())+" DA"));
            cell0.setBorderWidth(0);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            cell0.setPaddingRight(25);
            cell0.setPaddingLeft(10);
            cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell0.setBackgroundColor(WebColors.getRGBColor(couleur2));
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            //REMISE
            cell0 = new PdfPCell(getPhrase("REMISE"));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell0.setBackgroundColor(WebColors.getRGBColor(couleur2));
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            //REMISE
            cell0 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise())+" DA"));
            cell0.setBorderWidth(0);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            cell0.setPaddingRight(25);
            cell0.setPaddingLeft(10);
            cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell0.setBackgroundColor(WebColors.getRGBColor(couleur2));
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }
            cell0 = new PdfPCell(getPhrase(" "));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            //TTC
            cell0 = new PdfPCell(getPhraseBlac("TTC"));
            cell0.setBorderWidth(0);
            cell0.setPaddingLeft(10);
            cell0.setPaddingRight(10);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            cell0.setBackgroundColor(WebColors.getRGBColor(couleur));
            cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);

            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }

            cell0 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc())+" DA"));
            cell0.setBorderWidth(0);
            cell0.setPaddingBottom(5);
            cell0.setPaddingTop(5);
            cell0.setPaddingRight(25);
            cell0.setPaddingLeft(10);
            cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell0.setBackgroundColor(WebColors.getRGBColor(couleur));
            if(n>=14) {
                table2.addCell(cell0);
            }else {
                table.addCell(cell0);
            }


            // Seven blank cells make one complete empty row at the end of each table, including
            // table2 when it stays unused.
            for (int i=0;i<7;i++) {
                //Space
                cell0 = new PdfPCell(getPhrase(""));
                cell0.setBorderWidth(0);
                cell0.setPadding(10);
                table.addCell(cell0);
                table2.addCell(cell0);
            }
            //Write the tables
            if (ligneBonLivraisons.size()>=14){
                // The first page holds the item table with its top at y=600, below the info and
                // tier blocks.
                table.writeSelectedRows(0,-1,0,600,pdfWriter.getDirectContent());
                // The continuation table and the amount in words go on a new page.
                document.newPage();
                table2.writeSelectedRows(0,-1,0,(float)(780),pdfWriter.getDirectContent());
                // The amount in words goes just under table2. Its y is table2's top at 780 minus
                // its height, truncated to int, so a 200-point table puts it at 580.
                createMontantLetre(pdfWriter,bonLivraison.getMontant_ttc() ,15,(int)(780-table2.getTotalHeight()),"#757575");
                // In both branches the footer sits at y=70 on the last page written.
                footerInfoSociete(societe,couleur,0,70,pdfWriter);
            }else {
                table.writeSelectedRows(0,-1,0,600,pdfWriter.getDirectContent());
                // The y here is 660 minus the table height, so a 300-point table puts it at 360.
                createMontantLetre(pdfWriter,bonLivraison.getMontant_ttc() ,15,(int)(660-table.getTotalHeight()),"#757575");
                footerInfoSociete(societe,couleur,0,70,pdfWriter);
            }


            // close() runs only when no exception was thrown, and it finishes the PDF file.
            document.close();

        } catch (IOException | DocumentException e) {
            e.printStackTrace();
        }

    }
}
