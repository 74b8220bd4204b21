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
 * Builds quote PDFs with iText on A4 (595 × 842pt), placing tables and header text at absolute
 * coordinates measured up from the bottom-left corner.
 */
public class PdfUtiles {

    /**
     * Must hold a Parametre before pdfDevisRetailSigne runs. Its getValeur() picks the EU or
     * non-EU label set, and a null here throws a NullPointerException that the catch blocks below
     * do not handle.
     */
    private static Parametre p = null;

    /*
     * Builds a signed retail quote PDF: header, company and client details,
     * the line items table, totals, and the signature block.
     */
    public void pdfDevisRetailSigne(Devis devis, List<LigneDevis> listLigneDevis, Societe maSociete, File sinateur, String couleur1, String couleur2){
        File file = null;
        // The file name carries getIdDevis(), so regenerating a quote overwrites its earlier PDF.
        // The leading slash still resolves under the external storage directory.
        file = new File(Environment.getExternalStorageDirectory(), "/pdf/devisPdf/devis" + devis.getIdDevis() + ".pdf");
        Document document = new Document(PageSize.A4);
        try {
            // If pdf/devisPdf does not exist, FileOutputStream throws FileNotFoundException,
            // caught below as an IOException, and no PDF is produced.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.setMargins(2, 2, 2, 2);
            PdfContentByte cb = pdfWriter.getDirectContent();
            initializeFonts();

            // Header band: one column 597pt wide, written from y 850. A4 is 595 by 842pt, so the
            // band overruns the top and right edges and shows no margin there.
            PdfPTable haeder = new PdfPTable(new float[]{10f});
            haeder.setTotalWidth(597f);
            // Its height (80pt padding top and bottom plus one line of the single-space phrase) is
            // read back through getTotalHeight to place the first item table just below it.
            PdfPCell clH = new PdfPCell(PdfUtiles.getPhrase(" ", 25));
            clH.setBorderWidth(0f);
            clH.setPadding(80f);
            clH.setBackgroundColor(WebColors.getRGBColor(couleur1));
            haeder.addCell(clH);
            haeder.writeSelectedRows(0, -1, 0, 850,pdfWriter.getDirectContent());
            // Company name at y 800, size 30, in white over the couleur1 band. It is upper-cased,
            // so a null denomination throws.
            createHaderRight(cb, 575f, 800,maSociete.getDenomination().toUpperCase(), 30,"#FFFFFF");
            // create left
            if(p.getValeur().equals("EU")){
                // Labels at x 430 pair with values at x 575 by y alone: 780 getRegistreCommerce,
                // 770 getNif, 760 getNis, 750 getRib, 740 getArticleImposition. The EU branch
                // shows the same getters under other labels. Moving one label's y means moving its
                // value's y too.
                createHaderRight(cb, 430f, 780,"RCS :", 8,"#FFFFFF");
                createHaderRight(cb, 430f, 770,"SIRET :", 8,"#FFFFFF");
                createHaderRight(cb, 430f, 760,"SIREN :", 8,"#FFFFFF");
                createHaderRight(cb, 430f, 740,"TVA UE :", 8,"#FFFFFF");
            }else{
                createHaderRight(cb, 430f, 780,"RC :", 8,"#FFFFFF");
                createHaderRight(cb, 430f, 770,"NIF :", 8,"#FFFFFF");
                createHaderRight(cb, 430f, 760,"NIS :", 8,"#FFFFFF");
                createHaderRight(cb, 430f, 740,"ART :", 8,"#FFFFFF");
            }
            // RIB sits at 750, between the branch rows, and pairs with getRib at x 575.
            createHaderRight(cb, 430f, 750,"RIB :", 8,"#FFFFFF");
            // Banque pairs with getCompteBancaire at y 730.
            createHaderRight(cb, 430f, 730,"Banque :", 8,"#FFFFFF");
            createHaderRight(cb, 430f, 720,"Tel :", 8,"#FFFFFF");
            createHaderRight(cb, 430f, 710,"Mob :", 8,"#FFFFFF");
            createHaderRight(cb, 430f, 700,"Fax :", 8,"#FFFFFF");
            createHaderRight(cb, 430f, 690,"Email :", 8,"#FFFFFF");
            createHaderRight(cb, 430f, 680,"Site web :", 8,"#FFFFFF");
            // create rigth
            createHaderRight(cb, 575f, 780,maSociete.getRegistreCommerce(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 770,maSociete.getNif(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 760,maSociete.getNis(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 750,maSociete.getRib(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 740,maSociete.getArticleImposition(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 730,maSociete.getCompteBancaire(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 720,maSociete.getTelephone(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 710,maSociete.getPortable(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 700,maSociete.getFax(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 690,maSociete.getEmail(), 8,"#FFFFFF");
            createHaderRight(cb, 575f, 680,maSociete.getSiteInternet(), 8,"#FFFFFF");
            // create left entité
            createHaderLeft(cb, 10f, 780,devis.getTier().getNom_prenom(), 8,"#FFFFFF");
            if(p.getValeur().equals("EU")) {
                // Client lines join label and value in one string, so a null field prints as the
                // text "null". Unlike the company block, 760 holds the article line, 750 the
                // fiscal number and 740 the statistical number.
                createHaderLeft(cb, 10f, 770, "RCS : " + devis.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 760, "TVA UE : " + devis.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 750, "SIRET : " + devis.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 740, "SIREN : " + devis.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            }else {
                createHaderLeft(cb, 10f, 770, "RC : " + devis.getTier().getNumeroRegistre(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 760, "ART : " + devis.getTier().getArticleImposition(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 750, "NIF : " + devis.getTier().getNumeroFiscale(), 8, "#FFFFFF");
                createHaderLeft(cb, 10f, 740, "NIS : " + devis.getTier().getNumeroStatistique(), 8, "#FFFFFF");
            }
            createHaderLeft(cb, 10f, 710,maSociete.getVille()+" le " + DateUtiles.dateMonth(devis.getDate_devis()), 12,"#FFFFFF");
            createHaderLeft(cb, 10f, 680,devis.getCode(), 23,"#FFFFFF");

            // Relative widths summing to 20. At 597pt one unit is 29.85pt, so N° gets about 30pt
            // and Désignation about 149pt. Both tables share this array so their columns line up
            // across pages.
            float[] columnWidths = new float[]{1f, 5f, 3f, 2f, 3f, 3f, 3f};
            PdfPTable tableRocette = new PdfPTable(columnWidths);
            tableRocette.setTotalWidth(597f);
            /* second-page table, filled once there are more than 15 lines */
            PdfPTable tableRocette2 = new PdfPTable(columnWidths);
            tableRocette2.setTotalWidth(597f);
            /*header Table*/
            PdfPCell cl = new PdfPCell(PdfUtiles.getPhraseBlac("N°"));
            // Column titles are seven cells in the order of columnWidths. Only Montant HT is
            // right-aligned, with 25pt right padding matching the amount cells below.
            cl.setHorizontalAlignment(Element.ALIGN_LEFT);
            cl.setBorderWidth(0f);
            cl.setPadding(10);
            cl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhraseBlac("Désignation"));
            cl.setHorizontalAlignment(Element.ALIGN_LEFT);
            cl.setBorderWidth(0f);
            cl.setPadding(10);
            cl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhraseBlac("Prix Unitaire"));
            cl.setHorizontalAlignment(Element.ALIGN_LEFT);
            cl.setBorderWidth(0f);
            cl.setPadding(10);
            cl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhraseBlac("Q"));
            cl.setHorizontalAlignment(Element.ALIGN_LEFT);
            cl.setBorderWidth(0f);
            cl.setPadding(10);
            cl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhraseBlac("TVA"));
            cl.setHorizontalAlignment(Element.ALIGN_LEFT);
            cl.setBorderWidth(0f);
            cl.setPadding(10);
            cl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhraseBlac("Remise"));
            cl.setHorizontalAlignment(Element.ALIGN_LEFT);
            cl.setBorderWidth(0f);
            cl.setPadding(10);
            cl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhraseBlac("Montant HT"));
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cl.setBorderWidth(0f);
            cl.setPaddingBottom(10);
            cl.setPaddingTop(10);
            cl.setPaddingRight(25);
            cl.setPaddingLeft(10);
            cl.setBackgroundColor(WebColors.getRGBColor("#263238"));
            tableRocette.addCell(cl);
            /*header Table 2*/
            cl = new PdfPCell(PdfUtiles.getPhrase(""));
            // Row 0 of the second table is seven empty borderless cells, so page two starts with a
            // blank row rather than the dark column titles.
            cl.setHorizontalAlignment(Element.ALIGN_LEFT);
            cl.setBorderWidth(0f);
            tableRocette2.addCell(cl);
            tableRocette2.addCell(cl);
            tableRocette2.addCell(cl);
            tableRocette2.addCell(cl);
            tableRocette2.addCell(cl);
            tableRocette2.addCell(cl);
            tableRocette2.addCell(cl);
            // Every row has seven cells, one per width. Each total block below adds exactly seven
            // cells (five blanks, a label and an amount), so no row is left incomplete.
            tableRocette.setHeaderRows(1);
            tableRocette2.setHeaderRows(1);
            // Index of the current line. It drives numbering, striping and the table split, and
            // continues across both tables.
            int i = 0;
            // Inside this loop p names the current LigneDevis and hides the static Parametre p, so
            // reaching the Parametre from here needs PdfUtiles.p.
            for (LigneDevis p : listLigneDevis) {
                // Numbering is i + 1, so the second table continues at 16.
                cl = new PdfPCell(PdfUtiles.getPhraseGree(String.valueOf(i+1)));
                cl.setBorderWidthRight(1f);
                cl.setBorderWidthLeft(0f);
                cl.setBorderWidthTop(0f);
                cl.setBorderWidthBottom(1f);
                cl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cl.setPadding(7);
                // Even indices take couleur2 and odd ones #FAFAFA. Since i is not reset, the
                // stripes carry on into the second table.
                if(i%2==0)
                    cl.setBackgroundColor(WebColors.getRGBColor(couleur2));
                else
                    cl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                // i counts from 0, so indices 0 to 14 (the first 15 lines) go to the first table.
                // Every later line, however many, goes to the second, which is drawn on a single
                // page.
                if(i>14)
                    tableRocette2.addCell(cl);
                else
                    tableRocette.addCell(cl);
                cl = new PdfPCell(PdfUtiles.getPhrase(p.getDetail_prestation()));
                cl.setBorderWidthRight(1f);
                cl.setBorderWidthLeft(0f);
                cl.setBorderWidthTop(0f);
                cl.setBorderWidthBottom(1f);
                cl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cl.setPadding(7);
                if(i%2==0)
                    cl.setBackgroundColor(WebColors.getRGBColor(couleur2));
                else
                    cl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if(i>14)
                    tableRocette2.addCell(cl);
                else
                    tableRocette.addCell(cl);
                cl = new PdfPCell(PdfUtiles.getPhraseGree(PresentationUtils.formatDouble(p.getPrix_unitaire())));
                cl.setPadding(7);
                cl.setBorderWidthRight(1f);
                cl.setBorderWidthLeft(0f);
                cl.setBorderWidthTop(0f);
                cl.setBorderWidthBottom(1f);
                cl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if(i%2==0)
                    cl.setBackgroundColor(WebColors.getRGBColor(couleur2));
                else
                    cl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if(i>14)
                    tableRocette2.addCell(cl);
                else
                    tableRocette.addCell(cl);
                cl = new PdfPCell(PdfUtiles.getPhraseGree(PresentationUtils.formatDouble(p.getQuantite())));
                cl.setPadding(7);
                cl.setBorderWidthRight(1f);
                cl.setBorderWidthLeft(0f);
                cl.setBorderWidthTop(0f);
                cl.setBorderWidthBottom(1f);
                cl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if(i%2==0)
                    cl.setBackgroundColor(WebColors.getRGBColor(couleur2));
                else
                    cl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if(i>14)
                    tableRocette2.addCell(cl);
                else
                    tableRocette.addCell(cl);
                cl = new PdfPCell(PdfUtiles.getPhraseGree(PresentationUtils.formatDouble(p.getValeurTva())));
                cl.setPadding(7);
                cl.setBorderWidthRight(1f);
                cl.setBorderWidthLeft(0f);
                cl.setBorderWidthTop(0f);
                cl.setBorderWidthBottom(1f);
                cl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if(i%2==0)
                    cl.setBackgroundColor(WebColors.getRGBColor(couleur2));
                else
                    cl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if(i>14)
                    tableRocette2.addCell(cl);
                else
                    tableRocette.addCell(cl);
                cl = new PdfPCell(PdfUtiles.getPhraseGree(PresentationUtils.formatDouble((p.getRemise()))));
                cl.setPadding(7);
                cl.setBorderWidthRight(1f);
                cl.setBorderWidthLeft(0f);
                cl.setBorderWidthTop(0f);
                cl.setBorderWidthBottom(1f);
                cl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                if(i%2==0)
                    cl.setBackgroundColor(WebColors.getRGBColor(couleur2));
                else
                    cl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if(i>14)
                    tableRocette2.addCell(cl);
                else
                    tableRocette.addCell(cl);
                // Line amount excluding TVA: unit price times quantity minus the line's remise,
                // taken as an amount, not a rate. Example: 12.5 × 4 − 5 = 45. A null in any of the
                // three throws here. The totals below come from the Devis fields, not from a sum
                // of these values.
                Double montantHt = Double.valueOf(p.getPrix_unitaire().doubleValue() * p.getQuantite().doubleValue() - p.getRemise().doubleValue());
                cl = new PdfPCell(PdfUtiles.getPhraseGree(PresentationUtils.formatDouble(montantHt)));
                cl.setBorderWidthRight(1f);
                cl.setBorderWidthLeft(0f);
                cl.setBorderWidthTop(0f);
                cl.setBorderWidthBottom(1f);
                cl.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
                cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cl.setPaddingBottom(7);
                cl.setPaddingTop(7);
                cl.setPaddingRight(25);
                cl.setPaddingLeft(7);
                if(i%2==0)
                    cl.setBackgroundColor(WebColors.getRGBColor(couleur2));
                else
                    cl.setBackgroundColor(WebColors.getRGBColor("#FAFAFA"));
                if(i>14)
                    tableRocette2.addCell(cl);
                else
                    tableRocette.addCell(cl);
                i++;

            }
            // After the loop i equals the list size, so the totals follow the last line. With
            // exactly 15 lines i is 15 and all four total rows move alone to the second table and
            // page. An empty list leaves them on the first.
            cl = new PdfPCell(PdfUtiles.getPhrase(""));
            cl.setBorderWidth(0f);
            cl.setPadding(7);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(""));
            cl.setBorderWidth(0f);
            cl.setPadding(7);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(""));
            cl.setBorderWidth(0f);
            cl.setPadding(7);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(""));
            cl.setBorderWidth(0f);
            cl.setPadding(7);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(""));
            cl.setBorderWidth(0f);
            cl.setPadding(7);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            // Each total row has five blank cells, then the label under Remise and the amount
            // under Montant HT with the same 25pt right padding.
            cl = new PdfPCell(PdfUtiles.getPhrase("THT"));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis())));
            cl.setBorderWidth(0f);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            cl.setPaddingRight(25);
            cl.setPaddingLeft(10);
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase("TVA"));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(PresentationUtils.formatDouble(devis.getTotalTva())));
            cl.setBorderWidth(0f);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            cl.setPaddingRight(25);
            cl.setPaddingLeft(10);
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase("REMISE"));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(PresentationUtils.formatDouble(devis.getRemise())));
            cl.setBorderWidth(0f);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            cl.setPaddingRight(25);
            cl.setPaddingLeft(10);
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cl.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhrase(" "));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            // The TTC row repeats couleur1 from the header band and footer.
            cl = new PdfPCell(PdfUtiles.getPhraseBlac("TTC"));
            cl.setBorderWidth(0f);
            cl.setPaddingLeft(10);
            cl.setPaddingRight(10);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            cl.setBackgroundColor(WebColors.getRGBColor(couleur1));
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            cl = new PdfPCell(PdfUtiles.getPhraseBlac(PresentationUtils.formatDouble(devis.getMontant_ttc())));
            cl.setBorderWidth(0f);
            cl.setPaddingBottom(5);
            cl.setPaddingTop(5);
            cl.setPaddingRight(25);
            cl.setPaddingLeft(10);
            cl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cl.setBackgroundColor(WebColors.getRGBColor(couleur1));
            if(i>14)
                tableRocette2.addCell(cl);
            else
                tableRocette.addCell(cl);
            // This seven-cell spacer row goes only to the first table, even when the totals went
            // to the second. It adds to tableRocette's total height and so lowers the single-page
            // createMontantLetre position.
            for (int k = 0; k < 7; k++) {
                cl = new PdfPCell(PdfUtiles.getPhrase(""));
                cl.setBorderWidth(0f);
                cl.setPadding(5);
                tableRocette.addCell(cl);
            }
            // Two thin bands, couleur1 above #263238, are drawn with their top at y 40 on each
            // page.
            PdfPTable footer = new PdfPTable(new float[]{10f});
            footer.setTotalWidth(597f);
            PdfPCell clf = new PdfPCell(PdfUtiles.getPhrase(" ", 5));
            clf.setBorderWidth(0f);
            clf.setPadding(0.4f);
            clf.setBackgroundColor(WebColors.getRGBColor(couleur1));
            footer.addCell(clf);
            clf = new PdfPCell(PdfUtiles.getPhrase(" ", 5));
            clf.setBorderWidth(0f);
            clf.setPadding(0.4f);
            clf.setBackgroundColor(WebColors.getRGBColor("#263238"));
            footer.addCell(clf);
            if(i>14) {
                // The first table starts right under the header band, at 850 minus the band's
                // height.
                tableRocette.writeSelectedRows(0, -1, 0, (850 - haeder.getTotalHeight()),pdfWriter.getDirectContent());
                footer.writeSelectedRows(0, -1, 0, 40,pdfWriter.getDirectContent());
                // onEndPage is called by hand once per page, before newPage and again before
                // close.
                onEndPage(pdfWriter);
                document.newPage();
                // Page two has no header band, so the table starts at a fixed 780 (850 - 70).
                tableRocette2.writeSelectedRows(0, -1, 0, (850 - 70),pdfWriter.getDirectContent());
                // This y moves down as the table grows: a 300pt second table gives 540. The int
                // cast drops any fraction.
                createMontantLetre(pdfWriter,devis,15, (int) (840 - tableRocette2.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40,pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                // The separator sits at a fixed y of 220 whatever the table height. cb is the
                // writer's direct content, so after newPage it draws on page two.
                createSipatateur(cb,0f,220f,sp,20);
                createSignature( document,  sinateur,  pdfWriter, devis);
                onEndPage(pdfWriter);
            }else {
                tableRocette.writeSelectedRows(0, -1, 0, (850 - haeder.getTotalHeight()),pdfWriter.getDirectContent());
                // Single page: y is 720 minus the first table's height, spacer row included.
                createMontantLetre(pdfWriter,devis,15, (int) (720- tableRocette.getTotalHeight()));
                footer.writeSelectedRows(0, -1, 0, 40,pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                createSipatateur(cb,0f,220f,sp,20);
                createSignature( document,  sinateur,  pdfWriter, devis);
                onEndPage(pdfWriter);
            }

            document.close();

        } catch (IOException e) {
            // Only IOException and DocumentException are caught. Both print a trace and return
            // normally, with document.close skipped. Runtime exceptions, such as from a null
            // field, reach the caller.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

}
