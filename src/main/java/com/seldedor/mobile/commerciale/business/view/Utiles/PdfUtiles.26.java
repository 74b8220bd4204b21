package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.List;

// Builds PDF tables and phrases for a tier's identification details, and
// runs queries that total the settled, unsettled and overall amounts of a
// client's delivery notes or a supplier's reception notes.
public class PdfUtiles {
    private Context context;

    private static Parametre p = null;
    /**
     * Picks a pattern by magnitude, then turns the locale's "," grouping mark into a space, so
     * 12345.678 gives "12,345.68" and then "12 345.68". Values from 100 up to 9999.99 have no
     * grouping, so 5000 gives "5000.00". Negative values fall to "#0.00", and a null value throws
     * when it is unboxed.
     */
    private static String formatDouble(Double value) {
        DecimalFormat formatter;
        if(value>=10000.0)
            formatter=new DecimalFormat ("#0,000.00");
        else if(value>=100.0)
            formatter=new DecimalFormat ("#000.00");
        else if(value>=10.0)
            formatter=new DecimalFormat ("#00.00");
        else
            formatter=new DecimalFormat ("#0.00");
        return formatter.format(value).replace(",", " ");
    }

    public void onEndPage(PdfWriter writer) {
        // Draws the current page number centered at x=300, 8 points above the bottom edge, with no
        // rotation.
        ColumnText.showTextAligned(
                writer.getDirectContent(),
                Element.ALIGN_CENTER,
                new Phrase(String.format("%d", writer.getPageNumber())),
                300, 8, 0
        );
    }
    /**
     * White bold phrase; "null" text is removed.
     * @param tite text of the phrase
     * @return the phrase
     */
    private static Phrase getPhraseBlac(String tite){
        // Strips every "null" substring, not just whole words, so text such as "NIF : null" from
        // concatenation prints as "NIF : ". A word containing "null" is cut too.
        if(tite!=null){
            tite=tite.replace("null","");
        }else{
            tite="";
        }
        Phrase table = new Phrase(tite, FontFactory.getFont("Times-Bold",8, BaseColor.WHITE));
        return table;
    }
    private static Phrase getPhraseGree(String tite){
        if(tite!=null){
            tite=tite.replace("null","");
        }else{
            tite="";
        }
        Phrase table = new Phrase(tite, FontFactory.getFont("Times-Bold",8,WebColors.getRGBColor("#757575")));
        return table;
    }
    private static Phrase getPhraseGree(String tite,int size){
        if(tite!=null){
            tite=tite.replace("null","");
        }else{
            tite="";
        }
        Phrase table = new Phrase(tite, FontFactory.getFont("Times-Bold",size,WebColors.getRGBColor("#757575")));
        return table;
    }
    private static Phrase getPhraseColor(String tite,int size,String colorCode){
        if(tite!=null){
            tite=tite.replace("null","");
        }else{
            tite="";
        }
        Phrase table = new Phrase(tite, FontFactory.getFont("Times-Bold",size,WebColors.getRGBColor(colorCode)));
        return table;
    }

    private static Phrase getPhrase(String tite){
        if(tite!=null){
            tite=tite.replace("null","");
        }else{
            tite="";
        }
        Phrase table = new Phrase(tite, FontFactory.getFont("Times-Roman",8));
        return table;
    }
    private static Phrase getPhrase(String tite,int size){
        if(tite!=null){
            tite=tite.replace("null","");
        }else{
            tite="";
        }
        Phrase table = new Phrase(tite, FontFactory.getFont("Times-Roman",size));
        return table;
    }


    /**
     * Tier information.
     * @param pdfWriter writer of the document
     * @param tier_ tier
     * @param x position x
     * @param y position y
     */
    private static void tierInfo(PdfWriter pdfWriter, Tier tier_,int x,int y){
        PdfPTable table ;
        float[] columnWidths = null;
        columnWidths=new float[]{3.5F,3.5F};
        // Two equal columns across 200 points give 100 points each. Name and address span both,
        // and each later row pairs a left label with a right-aligned value.
        table = new PdfPTable(columnWidths);
        table.setTotalWidth(200);
        PdfPCell cell_toatl = new PdfPCell(getPhrase(tier_.getNom_prenom()));
        cell_toatl.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_toatl.setColspan(2);
        cell_toatl.setBorderWidth(0F);
        cell_toatl.setPadding(2);
        table.addCell(cell_toatl);

        PdfPCell cell_toatl1 = new PdfPCell(getPhrase(tier_.getAdresse()));
        cell_toatl1.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_toatl1.setColspan(2);
        cell_toatl1.setBorderWidth(0F);
        cell_toatl1.setPadding(2);
        table.addCell(cell_toatl1);

        PdfPCell cell_toatl2 ;
        // p must be set before this method runs, or this line throws. Every instance shares it
        // because it is static, and only the value "EU" switches the labels.
        if(p.getValeur().equals("EU"))
            cell_toatl2 = new PdfPCell(getPhrase("RCS :"));
        else
            cell_toatl2 = new PdfPCell(getPhrase("RC :"));
        cell_toatl2.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_toatl2.setBorderWidth(0F);
        cell_toatl2.setPadding(2);
        table.addCell(cell_toatl2);



        PdfPCell cell_toatl3 = new PdfPCell(getPhrase(tier_.getNumeroRegistre()));
        cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl3.setBorderWidth(0F);
        cell_toatl3.setPadding(2);
        table.addCell(cell_toatl3);

        PdfPCell cell_toatl4 ;
        if(p.getValeur().equals("EU"))
            cell_toatl4 = new PdfPCell(getPhrase("TVA UE :"));
        else
            cell_toatl4 = new PdfPCell(getPhrase("ART :"));
        cell_toatl4.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_toatl4.setBorderWidth(0F);
        cell_toatl4.setPadding(2);
        table.addCell(cell_toatl4);

        PdfPCell cell_toatl5 = new PdfPCell(getPhrase(tier_.getArticleImposition()));
        cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl5.setBorderWidth(0F);
        cell_toatl5.setPadding(2);
        table.addCell(cell_toatl5);

        PdfPCell cell_toatl6 ;
        if(p.getValeur().equals("EU"))
            cell_toatl6 = new PdfPCell(getPhrase("SIRET :"));
        else
            cell_toatl6 = new PdfPCell(getPhrase("NIF :"));
        cell_toatl6.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_toatl6.setBorderWidth(0F);
        cell_toatl6.setPadding(2);
        table.addCell(cell_toatl6);

        PdfPCell cell_toatl7 = new PdfPCell(getPhrase(tier_.getNumeroFiscale()));
        cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl7.setBorderWidth(0F);
        cell_toatl7.setPadding(2);
        table.addCell(cell_toatl7);


        PdfPCell cell_toatl8 ;
        if(p.getValeur().equals("EU"))
            cell_toatl8 = new PdfPCell(getPhrase("SIREN :"));
        else
            cell_toatl8 = new PdfPCell(getPhrase("NIS :"));
        cell_toatl8.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_toatl8.setBorderWidth(0F);
        cell_toatl8.setPadding(2);
        table.addCell(cell_toatl8);

        PdfPCell cell_toatl9 = new PdfPCell(getPhrase(tier_.getNumeroStatistique()));
        cell_toatl9.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl9.setBorderWidth(0F);
        cell_toatl9.setPadding(2);
        table.addCell(cell_toatl9);

        // Rows 0 to -1 write the whole table with its top-left corner at (x, y). This needs the
        // absolute width set by setTotalWidth.
        table.writeSelectedRows(0, -1, x, y, pdfWriter.getDirectContent());

    }


    /**
     * Tier information table.
     * @param pdfWriter writer of the document
     * @param tier_ tier
     * @param x position x
     * @param y position y
     */
    private static void tierInfoTable(PdfWriter pdfWriter, Tier tier_,int x,int y){
        PdfPTable table ;
        float[] columnWidths_total = null;
        columnWidths_total=new float[]{5};
        table = new PdfPTable(columnWidths_total);
        table.setTotalWidth(200);

        // All lines are right-aligned in grey. The tax numbers are joined to their labels in one
        // cell, so a missing number leaves only the label.
        PdfPCell cell_toatl = new PdfPCell(getPhraseColor("Doit .",10,"#757575"));
        cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl.setColspan(2);
        cell_toatl.setBorderWidth(0F);
        cell_toatl.setPadding(2);
        table.addCell(cell_toatl);

        PdfPCell cell_toatl1 = new PdfPCell(getPhraseColor(tier_.getNom_prenom(),15,"#757575"));
        cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl1.setColspan(2);
        cell_toatl1.setBorderWidth(0F);
        cell_toatl1.setPadding(2);
        table.addCell(cell_toatl1);

        PdfPCell cell_toatl2 = new PdfPCell(getPhraseColor(tier_.getAdresse(),10,"#757575"));
        cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl2.setColspan(2);
        cell_toatl2.setBorderWidth(0F);
        cell_toatl2.setPadding(2);
        table.addCell(cell_toatl2);

        PdfPCell cell_toatl3;
        if(p.getValeur().equals("EU"))
            cell_toatl3 = new PdfPCell(getPhraseColor("SIRET : " + tier_.getNumeroFiscale(),10,"#757575"));
        else
            cell_toatl3 = new PdfPCell(getPhraseColor("NIF : "+tier_.getNumeroFiscale(),10,"#757575"));
        cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl3.setBorderWidth(0F);
        cell_toatl3.setPadding(2);
        table.addCell(cell_toatl3);

        PdfPCell cell_toatl4;
        if(p.getValeur().equals("EU"))
            cell_toatl4 = new PdfPCell(getPhraseColor("SIREN : " + tier_.getNumeroStatistique(),10,"#757575"));
        else
            cell_toatl4 = new PdfPCell(getPhraseColor("NIS : "+tier_.getNumeroStatistique(),10,"#757575"));
        cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell_toatl4.setBorderWidth(0F);
        cell_toatl4.setPadding(2);
        table.addCell(cell_toatl4);

        table.writeSelectedRows(0, -1, x, y, pdfWriter.getDirectContent());

    }


    /**
     * Returns null both when no row has this cle and when the query throws.
     */
    private Parametre getParametre(String cle){
        Parametre parametre = null;
        try{
            parametre = (Parametre) FactoryService.getInstance().getParametreService(context).
                    getQueryBuilder().where().eq("cle", cle).queryForFirst();
        } catch (SQLException e){
            e.printStackTrace();
        }
        return parametre ;
    }

    /**
     * Returns null if the query throws, and an empty list when no delivery note has this tier_id.
     */
    private List<BonLivraison> getBonLivraisonsByClient(Tier tier){
        List<BonLivraison> bonLivraisons = null;
        try{
            bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).
                    getQueryBuilder().where().eq("tier_id", tier.getIdTier()).query();
        } catch (SQLException sqlE){
            sqlE.printStackTrace();
        }
        return bonLivraisons;
    }

    /**
     * Runs its own query, so asking for the settled, unsettled and total amounts means three
     * queries. An empty list gives 0.
     */
    private double getMontantRegleClient(Tier tier){
        double regle = 0;
        List<BonLivraison> bonLivraisons = getBonLivraisonsByClient(tier);
        for(BonLivraison b : bonLivraisons){
            regle += b.getMontant_regle();
        }
        return regle;
    }

    private double getMontantNonRegleClient(Tier tier){
        double nonregle = 0;
        List<BonLivraison> bonLivraisons = getBonLivraisonsByClient(tier);
        for(BonLivraison b : bonLivraisons){
            nonregle += b.getMontant_non_regle();
        }
        return nonregle;
    }

    /**
     * Sums getMontant_ttc, while the supplier total below sums getMontantTotal.
     */
    private double getMontantTotalClient(Tier tier){
        double total = 0;
        List<BonLivraison> bonLivraisons = getBonLivraisonsByClient(tier);
        for(BonLivraison b : bonLivraisons){
            total += b.getMontant_ttc();
        }
        return total;
    }

    /**
     * Returns null if the query throws, and an empty list when no reception note has this tier_id.
     */
    private List<BonReception> getBonReceptionByFournisseur(Tier tier){
        List<BonReception> bonReceptions = null;
        try{
            bonReceptions = FactoryService.getInstance().getBonReceptionService(context).
                    getQueryBuilder().where().eq("tier_id", tier.getIdTier()).query();
        } catch (SQLException e){
            e.printStackTrace();
        }
        return bonReceptions;
    }

    /**
     * Each supplier total runs its own query, and an empty list gives 0.
     */
    private double getMontantRegleFournisseur(Tier tier){
        double regle = 0;
        List<BonReception> bonReceptions = getBonReceptionByFournisseur(tier);
        for (BonReception b : bonReceptions){
            regle += b.getMontant_regle();
        }
        return regle;
    }

    private double getMontantNonRegleFournisseur(Tier tier){
        double nonregle = 0;
        List<BonReception> bonReceptions = getBonReceptionByFournisseur(tier);
        for (BonReception b : bonReceptions){
            nonregle += b.getMontant_non_regle();
        }
        return nonregle;
    }

    private double getMontantTotalFournisseur(Tier tier){
        double totale = 0;
        List<BonReception> bonReceptions = getBonReceptionByFournisseur(tier);
        for(BonReception b : bonReceptions){
            totale += b.getMontantTotal();
        }
        return totale;
    }
}
