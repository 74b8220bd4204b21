package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.BaseFont;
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
 * Builds invoice PDFs with iText, placing every element at fixed page coordinates. One shared
 * instance keeps the Context and Parametre from its first creation.
 */
public class PdfUtiles {

    private static PdfUtiles utiles = null ;
    /**
     * Loaded only when getUtiles(Context) creates the instance. pdfFactureModerneNonSigne calls
     * p.getValeur(), so the first call must be getUtiles(Context), not getUtiles().
     */
    private static Parametre p = null;

    private PdfUtiles() {
    }
    private PdfUtiles(Context context) {
        this.context=context;
    }
    /**
     * The context is kept only on the first call. Later calls return the existing instance and
     * ignore it.
     */
    public static PdfUtiles getUtiles(Context context) {
        if (utiles == null) {
            utiles = new PdfUtiles(context);
            p = PresentationUtils.getParametre(context, "typecf");
        }
        return utiles ;
    }

    public static PdfUtiles getUtiles() {
        if (utiles == null) {
            utiles = new PdfUtiles();

        }
        return utiles ;
    }

    private BaseFont bfBold;

    /**
     * Each constant holds two web colours separated by a comma. WebColors.getRGBColor parses a
     * single colour, so a pair must be split before being passed as color1 and color2.
     */
    private final String Pink="#E91E63,#F8BBD0";

    private final String Blue="#2196F3,#BBDEFB";
    private final String Red="#F44336,#FFCDD2";
    private final String BlueGrey="#607D8B,#CFD8DC";

    private final String Teal="#009688,#B2DFDB";
    private final String Indigo="#3F51B5,#C5CAE9";
    private final String Purple="#9C27B0,#E1BEE7";
    private final String Amber="#FF9800,#FFE082";

    private Context context;



    /**
     * Par defaut Facture Moderne Non Signee
     * @param facture
     * @param ligneFactures
     * @param societe
     */
    public  void pdfFactureModerneNonSigne(Facture facture, List<LigneFacture> ligneFactures, Societe societe,String color1,String color2){

        // The name depends only on the invoice id, so regenerating an invoice overwrites its
        // previous PDF. FileOutputStream does not create pdf/facturePdf; if it is missing, the
        // FileNotFoundException is caught below as an IOException.
        File f=new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture"+facture.getIdFacture()+".pdf");

        Document document = new Document();
        PdfWriter pdfWriter= null;
        try {

            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(f));
            document.open();
            // Margins set after open() apply only from the next page. All content here is placed
            // at absolute positions, so they do not move it.
            document.setMargins(2f, 2f, 2f, 2f);
            PdfContentByte cb = pdfWriter.getDirectContent();

            initializeFonts();

            //Header
            logo(document,9,490,745);

            createHaderLeft(cb, 10, 738, societe.getDenomination(), 30);
            float[] headerWidths = {10};
            PdfPTable haeder=new PdfPTable(headerWidths);
            // Integer arithmetic: 595 * 597 = 355215, and dividing by 595 gives exactly 597
            // points. That is two more than the 595-point width of the default A4 page. table and
            // table2 use the same value so their columns line up.
            haeder.setTotalWidth(595 * 597 / 595);

            PdfPCell cl=new PdfPCell(getPhrase(" ",2));
            cl.setBorderWidth(0);
            cl.setPadding(.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            // With a single column, these two cells form two rows drawn down from y 730: a thin
            // strip of color1 and a tall band of color2.
            PdfPCell cl1=new PdfPCell(getPhrase(" ",14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55f);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());






            // Only the exact value "EU" selects these labels. Any other value, including another
            // case, falls back to RC/NIF/NIS/ART.
            if (p.getValeur().equals("EU")) {

                createHaderRight(cb, 430, 710,"RCS :" );
                createHaderRight(cb, 430, 700,"SIRET :" );
                createHaderRight(cb, 430, 690,"SIREN :" );
                createHaderRight(cb, 430, 670,"TVA UE :" );
            }else{

                createHaderRight(cb, 430, 710,"RC :" );
                createHaderRight(cb, 430, 700,"NIF :" );
                createHaderRight(cb, 430, 690,"NIS :" );
                createHaderRight(cb, 430, 670,"ART :" );
            }
            createHaderRight(cb, 430, 680,"RIB :" );
            createHaderRight(cb, 430, 660,"Banque :" );
            createHaderRight(cb, 430, 650,"Tel :" );
            createHaderRight(cb, 430, 640,"Mob :" );
            createHaderRight(cb, 430, 630,"Fax :" );
            createHaderRight(cb, 430, 620,"Email :" );
            createHaderRight(cb, 430, 610,"Site web :" );


            // Values pair with labels only by y coordinate (710 registre, 680 RIB, 670 article),
            // so moving a label means moving its value. The getters are the same whichever label
            // set is shown.
            createHaderRight(cb, 575, 710,societe.getRegistreCommerce() );
            createHaderRight(cb, 575, 700,societe.getNif() );
            createHaderRight(cb, 575, 690,societe.getNis() );
            createHaderRight(cb, 575, 680,societe.getRib() );
            createHaderRight(cb, 575, 670,societe.getArticleImposition() );
            createHaderRight(cb, 575, 660,societe.getCompteBancaire() );
            createHaderRight(cb, 575, 650,societe.getTelephone() );
            createHaderRight(cb, 575, 640,societe.getPortable() );
            createHaderRight(cb, 575, 630,societe.getFax() );
            createHaderRight(cb, 575, 620,societe.getEmail() );
            createHaderRight(cb, 575, 610,societe.getSiteInternet() );

            createHaderLeft(cb, 10, 710, facture.getTier().getNom_prenom(), 8);

            // Only the labels differ from the other branch. Here TVA UE shows getArticleImposition
            // and SIRET shows getNumeroFiscale.
            if (p.getValeur().equals("EU")) {

                createHaderLeft(cb, 10, 700,"RCS : "+facture.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690,"TVA UE : "+facture.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680,"SIRET : "+facture.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670,"SIREN : "+facture.getTier().getNumeroStatistique(), 8);
            }else{

                createHaderLeft(cb, 10, 700,"RC : "+facture.getTier().getNumeroRegistre(), 8);
                createHaderLeft(cb, 10, 690,"ART : "+facture.getTier().getArticleImposition(), 8);
                createHaderLeft(cb, 10, 680,"NIF : "+facture.getTier().getNumeroFiscale(), 8);
                createHaderLeft(cb, 10, 670,"NIS : "+facture.getTier().getNumeroStatistique(), 8);
            }
            createHaderLeft(cb, 10, 610,"Facture "+facture.getCode(), 23);
            createHaderLeft(cb, 10, 595,facture.getComplimentEntete(), 8);

            createHaderRight(cb, 575, 595,societe.getVille()+" le "+DateUtiles.dateMonth(facture.getDate_facture()));



            // Relative widths sum to 20, so at 597 points the Désignation column gets 5/20, about
            // 149 points. Every row must supply exactly seven cells.
            float[] columnWidths = {1, 5, 3,2,3,3,3};

            // create PDF table with the given widths
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(595 * 597 / 595);


            // lines beyond the 14th go to this table, written on the next page
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(595 * 597 / 595);
            // insert column headings
            PdfPCell cell2=new PdfPCell(getPhrase("N\u00b0"));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidthLeft(0f);
            cell2.setBorderWidthRight(0f);
            cell2.setBorderWidthTop(0f);
            cell2.setBorderWidthBottom(1f);
            cell2.setPadding(5f);
            table.addCell(cell2);
            PdfPCell cell4=new PdfPCell(getPhrase("D\u00e9signation"));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell4.setBorderWidthLeft(0f);
            cell4.setBorderWidthRight(0f);
            cell4.setBorderWidthTop(0f);
            cell4.setBorderWidthBottom(1f);
            cell4.setPadding(5f);
            table.addCell(cell4);
            PdfPCell cell6=new PdfPCell(getPhrase("Prix Unitaire"));
            cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell6.setBorderWidthLeft(0f);
            cell6.setBorderWidthRight(0f);
            cell6.setBorderWidthTop(0f);
            cell6.setBorderWidthBottom(1f);
            cell6.setPadding(5f);
            table.addCell(cell6);
            PdfPCell cell8=new PdfPCell(getPhrase("Q"));
            cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell8.setBorderWidthLeft(0f);
            cell8.setBorderWidthRight(0f);
            cell8.setBorderWidthTop(0f);
            cell8.setBorderWidthBottom(1f);
            cell8.setPadding(5f);
            table.addCell(cell8);
            PdfPCell cell10=new PdfPCell(getPhrase("TVA"));
            cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell10.setBorderWidthLeft(0f);
            cell10.setBorderWidthRight(0f);
            cell10.setBorderWidthTop(0f);
            cell10.setBorderWidthBottom(1f);
            cell10.setPadding(5f);
            table.addCell(cell10);
            PdfPCell cell12=new PdfPCell(getPhrase("Remise"));
            cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell12.setBorderWidthLeft(0f);
            cell12.setBorderWidthRight(0f);
            cell12.setBorderWidthTop(0f);
            cell12.setBorderWidthBottom(1f);
            cell12.setPadding(5f);
            table.addCell(cell12);
            PdfPCell cell14=new PdfPCell(getPhrase("Montant HT"));
            cell14.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell14.setBorderWidthLeft(0f);
            cell14.setBorderWidthRight(0f);
            cell14.setBorderWidthTop(0f);
            cell14.setBorderWidthBottom(1f);
            cell14.setPaddingBottom(5f);
            cell14.setPaddingTop(5f);
            cell14.setPaddingRight(15f);
            cell14.setPaddingLeft(5f);
            table.addCell(cell14);
            // One empty borderless row, which setHeaderRows(1) makes table2's header, so the
            // second page shows no column titles.
            PdfPCell cell16=new PdfPCell(getPhrase(""));
            cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell16.setBorderWidth(0);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table2.addCell(cell16);
            table.setHeaderRows(1);
            table2.setHeaderRows(1);


            int i=0;
            for (LigneFacture l : ligneFactures) {
                PdfPCell cell24 = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                cell24.setBorderWidth(0f);
                cell24.setPadding(5f);
                // Index 14 and up (the 15th line onward) goes to table2. All seven cells of a line
                // must take the same branch, or the rows of both tables shift.
                if(i>=14) table2.addCell(cell24);
                else table.addCell(cell24);

                cell24 = new PdfPCell(getPhrase(l.getDetail_prestation()));
                cell24.setBorderWidth(0f);
                cell24.setPadding(5f);
                if(i>=14) table2.addCell(cell24);
                else table.addCell(cell24);

                cell24 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire())));
                cell24.setPadding(5f);
                cell24.setBorderWidth(0f);
                if(i>=14) table2.addCell(cell24);
                else table.addCell(cell24);

                cell24 = new PdfPCell(getPhrase("" + l.getQuantite()));
                cell24.setPadding(5f);
                cell24.setBorderWidth(0f);
                if(i>=14) table2.addCell(cell24);
                else table.addCell(cell24);

                cell24 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                cell24.setPadding(5f);
                cell24.setBorderWidth(0f);

                if(i>=14) table2.addCell(cell24);
                else table.addCell(cell24);

                cell24 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                cell24.setPadding(5f);
                cell24.setBorderWidth(0f);
                if(i>=14) table2.addCell(cell24);
                else table.addCell(cell24);

                // Remise is subtracted as an amount, not a rate, and TVA is left out. For example,
                // 3 × 100.00 with remise 20 shows 280.00.
                cell24 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrixUnitaire() * l.getQuantite() - l.getRemise() )));
                cell24.setBorderWidth(0f);
                cell24.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell24.setPaddingBottom(5f);
                cell24.setPaddingTop(5f);
                cell24.setPaddingRight(15f);
                cell24.setPaddingLeft(5f);
                if(i>=14) table2.addCell(cell24);
                else table.addCell(cell24);
                i++;

            }
            // Appends one blank row of seven cells to each table as spacing above the separator.
            // The count must equal the column count.
            for(int j=0; j<7; j++){

                PdfPCell cell24 = new PdfPCell(getPhrase(""));
                cell24.setBorderWidth(0f);
                cell24.setPadding(5f);
                table.addCell(cell24);
                table2.addCell(cell24);
            }



            float[] columnWidths_total = {3.5f, 3.5f};
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            // Placed at x 398, the 200-point width ends at 598, near the right edge of the
            // 597-point line tables. The two equal columns are 100 points each.
            table_total.setTotalWidth(200);

            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0f);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);
            // Totals are read from the facture, not summed from the lines, so nothing here checks
            // that they match. The " DA" suffix is used in both label modes.
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_facture())+ " DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0f);
            cell_toatl1.setPaddingLeft(5f);
            cell_toatl1.setPaddingTop(5f);
            cell_toatl1.setPaddingBottom(5f);
            cell_toatl1.setPaddingRight(15f);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0f);
            cell_toatl2.setPadding(5f);
            table_total.addCell(cell_toatl2);
            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontantTva())+ " DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0f);
            cell_toatl3.setPaddingRight(15f);
            cell_toatl3.setPaddingLeft(5f);
            cell_toatl3.setPaddingTop(5f);
            cell_toatl3.setPaddingBottom(5f);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0f);
            cell_toatl4.setPadding(5f);
            table_total.addCell(cell_toatl4);
            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getRemise()) + " DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0f);
            cell_toatl5.setPaddingRight(15f);
            cell_toatl5.setPaddingLeft(5f);
            cell_toatl5.setPaddingTop(5f);
            cell_toatl5.setPaddingBottom(5f);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0f);
            cell_toatl6.setPadding(5f);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);
            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0f);
            cell_toatl7.setPaddingRight(15f);
            cell_toatl7.setPaddingLeft(5f);
            cell_toatl7.setPaddingTop(5f);
            cell_toatl7.setPaddingBottom(5f);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);

            // This test must agree with the i>=14 split in the loop. With exactly 14 lines, every
            // line sits in table, and the second page holds only table2's blank rows and the
            // totals.
            if(ligneFactures.size()>=14) {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

                // Direct content always goes to the current page, so this must run before
                // newPage() to land on the first page.
                onEndPage(pdfWriter);
                document.newPage();// la page suivante


                // Page two starts near the top, at 780. It uses table2's height for the same
                // offsets as the single-page layout.
                table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 770 - table2.getTotalHeight(), sp, 20);

                table_total.writeSelectedRows(0, -1, 398, 760 - table2.getTotalHeight(), pdfWriter.getDirectContent());

                createMontantLetre(pdfWriter, facture, 15, (int) (760 - table2.getTotalHeight()));

                createHaderLeft(cb, 10, (int) (690 - table.getTotalHeight()), facture.getComplimentPied(), 8);

                onEndPage(pdfWriter);

            }else{

                // Coordinates are points from the bottom-left of an 842-high page. The pieces
                // below stack under the table. With a table 200 high, its bottom is at 305, the
                // separator at 295, the totals start at 285 and the footer text at 210.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0, 495 - table.getTotalHeight(), sp, 20);

                table_total.writeSelectedRows(0, -1, 398, 485 - table.getTotalHeight(), pdfWriter.getDirectContent());

                createMontantLetre(pdfWriter, facture, 15, (int) (485 - table.getTotalHeight()));

                createHaderLeft(cb, 15, (int) (410 - table.getTotalHeight()), facture.getComplimentPied(), 8);
                onEndPage(pdfWriter);



            }
            onEndPage(pdfWriter);
            document.close();
        } catch (IOException e) {
            // Failures are only printed. The method returns normally, and the caller gets no sign
            // that the PDF was not written.
            e.printStackTrace(); 
        } catch (DocumentException e){
            e.printStackTrace();
        }


    }




}
