package com.seldedor.mobile.commerciale.business.view.Utiles;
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
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfUtiles {

    /**
     * Read at the start of the header step through getValeur() with no null check, so it must hold
     * a Parametre before pdfBLImpactSigne runs or the call fails with a NullPointerException.
     */
    static private Parametre p =null;

    // Builds the signed delivery-note PDF: header blocks, company and customer details,
    // the line-item tables, totals, the amount in words and the signature.
    public  void pdfBLImpactSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societe, File sinateur, String color) {

        // The file is named after the delivery-note id, so signing the same note again overwrites
        // it. If the pdf/BonLivraisonPdf folder is missing, FileOutputStream throws, the catch
        // below prints it, and no PDF is written.
        File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + "signe.pdf");
        Document document = new Document();
        PdfWriter pdfWriter = null;

        try {
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            // Fonts are set up here, before any text is drawn, so the phrase and header helpers
            // below can use them.
            initializeFonts();

            logo(document, 10, 10, 690);

            //////////////////////// Haders a Droite //////////////////////////////////////////
            if(p.getValeur().equals("EU")) {
                // A value of "EU" selects these registration labels, and anything else selects
                // RC/NIF/NIS/ART. The labels at x=430 pair with the values at x=575 only by y
                // coordinate, so a label and its value must share the same y.
                createHaderRight(cb, 430, 800, "RCS :");
                createHaderRight(cb, 430, 790, "SIRET :");
                createHaderRight(cb, 430, 780, "SIREN :");
                createHaderRight(cb, 430, 760, "TVA UE :");
            }else {
                createHaderRight(cb, 430, 800, "RC :");
                createHaderRight(cb, 430, 790, "NIF :");
                createHaderRight(cb, 430, 780, "NIS :");
                createHaderRight(cb, 430, 760, "ART :");
            }
            createHaderRight(cb, 430, 770, "RIB :");
            createHaderRight(cb, 430, 750, "Banque :");
            createHaderRight(cb, 430, 740, "Tel :");
            createHaderRight(cb, 430, 730, "Mob :");
            createHaderRight(cb, 430, 720, "Fax :");
            createHaderRight(cb, 430, 710, "Email :");
            createHaderRight(cb, 430, 700, "Site web :");

            createHaderRight(cb, 575, 800, societe.getRegistreCommerce());
            createHaderRight(cb, 575, 790, societe.getNif());
            createHaderRight(cb, 575, 780, societe.getNis());
            createHaderRight(cb, 575, 770, societe.getRib());
            createHaderRight(cb, 575, 760, societe.getArticleImposition());
            createHaderRight(cb, 575, 750, societe.getCompteBancaire());
            createHaderRight(cb, 575, 740, societe.getTelephone());
            createHaderRight(cb, 575, 730, societe.getPortable());
            createHaderRight(cb, 575, 720, societe.getFax());
            createHaderRight(cb, 575, 710, societe.getEmail());
            createHaderRight(cb, 575, 700, societe.getSiteInternet());

            //////////////////////// Haders a Gauche //////////////////////////////////////////
            createHaderLeft(cb, 10, 633, societe.getDenomination(), 30);

            // ligne decoration
            String siparateur = "___________________________";
            createSipatateur(cb, 0, 630, siparateur, 40);

            createHaderLeft(cb, 10, 600, "Bon de Livraison " + bonLivraison.getCode(), 20);
            createHaderRight(cb, 575, 610, societe.getVille() + " le " + DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));

            ///////////////////// Les informations Tier /////////////////////////////////////
            createHaderLeft(cb, 370, 600, "DOIT :", 12);

            tierInfo(pdfWriter, bonLivraison.getTier(), 340, 590);

            ///////////////////// Traitement des details (Table DATA)///////////////////////
            float[] col_tabDetail = new float[]{1, 5, 3, 2, 3, 3, 3};
            // These are relative widths that add up to 20 over 597 pt, so one unit is about 29.85
            // pt. For example, Désignation (5) gets about 149 pt and N° (1) about 30 pt.
            PdfPTable tableData = new PdfPTable(col_tabDetail);
            tableData.setTotalWidth(597);

            PdfPTable tableData2 = null;

            PdfPCell cellData;

            //########## Entete TABLE #######################
            tableData2 = new PdfPTable(col_tabDetail);
            // It uses the same widths as tableData so that overflow lines sit in the same columns
            // on the next page.
            tableData2.setTotalWidth(597);

            float borderWidth = 0f;

            cellData = new PdfPCell(getPhraseBlac("N°"));
            cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellData.setBorderWidth(borderWidth);
            cellData.setPadding(5);
            // The color must be a name or hex code that WebColors accepts. Otherwise it throws an
            // unchecked exception, which the catch blocks below do not handle.
            cellData.setBackgroundColor(WebColors.getRGBColor(color));
            tableData.addCell(cellData);


            cellData = new PdfPCell(getPhraseBlac("Désignation"));
            cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellData.setBorderWidth(borderWidth);
            cellData.setPadding(5);
            cellData.setBackgroundColor(WebColors.getRGBColor(color));
            tableData.addCell(cellData);


            cellData = new PdfPCell(getPhraseBlac("Prix Unitaire"));
            cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellData.setBorderWidth(borderWidth);
            cellData.setPadding(5);
            cellData.setBackgroundColor(WebColors.getRGBColor(color));
            tableData.addCell(cellData);


            cellData = new PdfPCell(getPhraseBlac("Q"));
            cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellData.setBorderWidth(borderWidth);
            cellData.setPadding(5);
            cellData.setBackgroundColor(WebColors.getRGBColor(color));
            tableData.addCell(cellData);


            cellData = new PdfPCell(getPhraseBlac("TVA"));
            cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellData.setBorderWidth(borderWidth);
            cellData.setPadding(5);
            cellData.setBackgroundColor(WebColors.getRGBColor(color));
            tableData.addCell(cellData);

            cellData = new PdfPCell(getPhraseBlac("Remise"));
            cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellData.setBorderWidth(borderWidth);
            cellData.setPadding(5);
            cellData.setBackgroundColor(WebColors.getRGBColor(color));
            tableData.addCell(cellData);

            cellData = new PdfPCell(getPhraseBlac("Montant HT"));
            cellData.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData.setBorderWidth(borderWidth);
            // The right padding of 15 matches the amount cells in the loop, so the header and the
            // figures line up on the right.
            cellData.setPaddingBottom(5);
            cellData.setPaddingTop(5);
            cellData.setPaddingRight(15);
            cellData.setPaddingLeft(5);
            cellData.setBackgroundColor(WebColors.getRGBColor(color));
            tableData.addCell(cellData);

            // One empty cell is added seven times to fill exactly one row, which becomes the blank
            // header row of the overflow table.
            cellData = new PdfPCell(getPhrase(""));
            cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellData.setBorderWidth(borderWidth);
            tableData2.addCell(cellData);
            tableData2.addCell(cellData);
            tableData2.addCell(cellData);
            tableData2.addCell(cellData);
            tableData2.addCell(cellData);
            tableData2.addCell(cellData);
            tableData2.addCell(cellData);


            // Row 0 is marked as the header, and writeSelectedRows(0, -1) below draws it together
            // with the data rows.
            tableData.setHeaderRows(1);
            tableData2.setHeaderRows(1);

            /////////// Les donnees de la table Detail////////////
            int i = 0;
            for (LigneBonLivraison ligneBonLivraison : ligneBonLivraisons) {
                cellData = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cellData.setBorderWidth(borderWidth);
                cellData.setPadding(5);
                if (i >= 14) {
                    tableData2.addCell(cellData);
                } else {
                    tableData.addCell(cellData);
                }

                cellData = new PdfPCell(getPhrase(ligneBonLivraison.getDetail_prestation()));
                cellData.setBorderWidth(borderWidth);
                cellData.setPadding(5);
                if (i >= 14) {
                    tableData2.addCell(cellData);
                } else {
                    tableData.addCell(cellData);
                }


                cellData = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligneBonLivraison.getPrix_unitaire())));
                cellData.setPadding(5);
                cellData.setBorderWidth(borderWidth);
                if (i >= 14) {
                    tableData2.addCell(cellData);
                } else {
                    tableData.addCell(cellData);
                }

                cellData = new PdfPCell(getPhrase(ligneBonLivraison.getQuantite() + ""));
                cellData.setPadding(5);
                cellData.setBorderWidth(borderWidth);
                if (i >= 14) {
                    tableData2.addCell(cellData);
                } else {
                    tableData.addCell(cellData);
                }
                cellData = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligneBonLivraison.getValeurTva())));
                cellData.setPadding(5);
                cellData.setBorderWidth(borderWidth);
                if (i >= 14) {
                    tableData2.addCell(cellData);
                } else {
                    tableData.addCell(cellData);
                }
                cellData = new PdfPCell(getPhrase(PresentationUtils.formatDouble(ligneBonLivraison.getRemise())));
                cellData.setPadding(5);
                cellData.setBorderWidth(borderWidth);
                if (i >= 14) {
                    tableData2.addCell(cellData);
                } else {
                    tableData.addCell(cellData);
                }

                // The discount is subtracted as an amount, not a percentage. For example, 100 × 3
                // − 20 gives 280. This cell is computed per line, while the totals below come from
                // the bonLivraison fields and are not summed here.
                double montant = (ligneBonLivraison.getPrix_unitaire() * ligneBonLivraison.getQuantite() - ligneBonLivraison.getRemise());
                cellData = new PdfPCell(getPhrase(PresentationUtils.formatDouble(montant)));
                cellData.setBorderWidth(borderWidth);
                cellData.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellData.setPaddingBottom(5);
                cellData.setPaddingTop(5);
                cellData.setPaddingRight(15);
                cellData.setPaddingLeft(5);
                if (i >= 14) {
                    tableData2.addCell(cellData);
                } else {
                    tableData.addCell(cellData);
                }
                i++;
            }

            //////////////////////////////////// TABLE VIDE
            for (int j = 0; j < 7; j++) {
                cellData = new PdfPCell(getPhrase(""));
                cellData.setBorderWidth(borderWidth);
                cellData.setPadding(5);
                tableData.addCell(cellData);
                tableData2.addCell(cellData);
            }

            /////////////////////////TABLE DE TOTAUX//////////////////////////////////////////////
            float[] col_tabTotal = new float[]{3.5f, 3.5f};
            PdfPTable tableData_Total = new PdfPTable(col_tabTotal);
            // The two equal columns are 100 pt each. Drawn at x=398, the table ends near x=598, in
            // line with the right edge of the 597 pt detail table.
            tableData_Total.setTotalWidth(200);

            PdfPCell cellData_toatl;

            cellData_toatl = new PdfPCell(getPhrase("THT :"));
            cellData_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData_toatl.setBorderWidth(0f);
            cellData_toatl.setPadding(5);
            tableData_Total.addCell(cellData_toatl);

            cellData_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison()) + " DA"));
            cellData_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData_toatl.setBorderWidth(0f);
            cellData_toatl.setPaddingLeft(5);
            cellData_toatl.setPaddingTop(5);
            cellData_toatl.setPaddingBottom(5);
            cellData_toatl.setPaddingRight(15);
            tableData_Total.addCell(cellData_toatl);

            cellData_toatl = new PdfPCell(getPhrase("TVA :"));
            cellData_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData_toatl.setBorderWidth(0f);
            cellData_toatl.setPadding(5);
            tableData_Total.addCell(cellData_toatl);

            cellData_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva()) + " DA"));
            cellData_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData_toatl.setBorderWidth(0f);
            cellData_toatl.setPaddingRight(15);
            cellData_toatl.setPaddingLeft(5);
            cellData_toatl.setPaddingTop(5);
            cellData_toatl.setPaddingBottom(5);
            tableData_Total.addCell(cellData_toatl);

            cellData_toatl = new PdfPCell(getPhrase("REMISE :"));
            cellData_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData_toatl.setBorderWidth(0f);
            cellData_toatl.setPadding(5);
            tableData_Total.addCell(cellData_toatl);

            cellData_toatl = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise()) + " DA"));
            cellData_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData_toatl.setBorderWidth(0f);
            cellData_toatl.setPaddingRight(15);
            cellData_toatl.setPaddingLeft(5);
            cellData_toatl.setPaddingTop(5);
            cellData_toatl.setPaddingBottom(5);
            tableData_Total.addCell(cellData_toatl);

            cellData_toatl = new PdfPCell(getPhraseBlac("TOTAL :"));
            cellData_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData_toatl.setBorderWidth(0f);
            cellData_toatl.setPadding(5);
            cellData_toatl.setBackgroundColor(BaseColor.BLACK);
            tableData_Total.addCell(cellData_toatl);

            cellData_toatl = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc()) + " DA"));
            cellData_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellData_toatl.setBorderWidth(0f);
            cellData_toatl.setPaddingRight(15);
            cellData_toatl.setPaddingLeft(5);
            cellData_toatl.setPaddingTop(5);
            cellData_toatl.setPaddingBottom(5);
            cellData_toatl.setBackgroundColor(BaseColor.BLACK);
            tableData_Total.addCell(cellData_toatl);

            /////////////////////////TABLE montant en lettres////////////////
            String sp = "_______________________________________________________________________________________";

            // Absolute writes do not break across pages, so with 14 or more lines the details stay
            // on page one and the totals, the amount in words and the signature move to a new
            // page.
            if (ligneBonLivraisons.size() >= 14) { //  si le nombre des lignes data depasse 14 ligne on pase a comte cette nouvelle position

                tableData.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // Page numbering is drawn here, before newPage, so that it lands on the first
                // page.
                onEndPage(pdfWriter);
                document.newPage();

                ///////////////////// Traitement des details (Table entete)//////////////////////
                // ------------- si nous passons a nouvelle page la table data 2 ls kan f page 1 ttni si lentete niwli madension fil meme ligne
                tableData2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                //décoration
                createSipatateur(cb, 0, 770 - tableData2.getTotalHeight(), sp, 25);

                // The overflow table is drawn down from y=780, so its bottom is at 780 − height.
                // The separator sits 10 pt lower and the totals 20 pt lower. For example, a height
                // of 120 puts the separator at 650 and the totals at 640.
                tableData_Total.writeSelectedRows(0, -1, 398, 760 - tableData2.getTotalHeight(), pdfWriter.getDirectContent());

                // The amount in words starts at x=15 at the same height as the top of the totals
                // table, so the two sit side by side.
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) (760 - tableData2.getTotalHeight()));

                ///////////////////// Validité ///////////////////////////////////////// -+
                createSipatateur(cb, 0, 220, sp, 20);

                createSignature(document, sinateur, pdfWriter, bonLivraison);

                //Traitement du numérotation des pages
                onEndPage(pdfWriter);

            } else {
                tableData.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

                ///////////////////// Validité ///////////////////////////////////////// -+
                sp = "_______________________________________________________________________________________";
                // The detail table is drawn down from y=505. The separator goes 10 pt below its
                // bottom and the totals 20 pt below. For example, a height of 200 puts the
                // separator at 295 and the totals at 285.
                createSipatateur(cb, 0, 495 - tableData.getTotalHeight(), sp, 25);

                tableData_Total.writeSelectedRows(0, -1, 398, 485 - tableData.getTotalHeight(), pdfWriter.getDirectContent());
                createMontantLetre(pdfWriter, bonLivraison, 15, (int) (485 - tableData.getTotalHeight()));

                createSipatateur(cb, 0, 220, sp, 20);

                createSignature(document, sinateur, pdfWriter, bonLivraison);

                onEndPage(pdfWriter);
            }
            onEndPage(pdfWriter);

            // Closing the document is what writes the finished PDF to the file.
            document.close();


        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
}
