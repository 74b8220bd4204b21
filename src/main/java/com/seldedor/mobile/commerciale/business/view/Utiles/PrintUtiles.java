/*
 * Turns the line items of invoices, delivery notes, quotes and purchase orders into fixed-width
 * text rows, then hands them to a printer object from PrintFactory along with the company and the
 * document. Each public print method reads the printer address stored under the "printadresse"
 * parameter. It formats its lines with the matching transform method and calls print on the
 * printer for that document type. All four transform methods use the same algorithm: split the
 * label, price and quantity text into chunks the width of their column, then emit as many rows as
 * the tallest column needs, padding short or missing chunks with spaces. One shared instance holds
 * the Context used for both the parameter lookup and the factory.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.businesse.modele.print.laoder.PrintFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reached only through getUtiles, because the constructor is private.
 */
public class PrintUtiles {
    /**
     * Lazily created shared instance; it stays null until the first getUtiles call.
     */
    private static PrintUtiles utiles=null;
    private Context context;

    private PrintUtiles(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only. Any Context passed later is ignored, so the
     * first caller's Context serves every later print.
     */
    public static PrintUtiles getUtiles(Context context) {
        if(utiles==null){
            utiles=new PrintUtiles(context);
        }
        return utiles;
    }
    /**
     * Column widths 16, 8 and 5 are shared by all four document types. Change them together so the
     * printed layouts stay alike. Each goes to the printer saved under "printadresse".
     */
    public  void printFacture(Facture facture, List<LigneFacture> ligneFactures, Societe societe) {
        // The lines are formatted before print is called, so a null label, which makes
        // transformeToArray throw, stops the whole print before anything reaches the printer.
        PrintFactory.getFactory(context).getFactureIprint().print(PresentationUtils.getParametre(context, "printadresse").getValeur(), societe, facture,transformeLigneFactureToPrintForm(ligneFactures,16,8,5));
    }

    public  void printBonLivraison(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonlivraisons, Societe societe) {
        // Same flow as printFacture, but the delivery note lines read their price through
        // getPrix_unitaire.
        PrintFactory.getFactory(context).getBonLivraisonIprint().print(PresentationUtils.getParametre(context, "printadresse").getValeur(),societe,bonLivraison,transformeLigneBLToPrintForm(ligneBonlivraisons,16,8,5));
    }
    public  void printDevis(Devis devis, List<LigneDevis> ligneDevis, Societe societe) {
        // Same flow as printFacture, applied to quote lines.
        PrintFactory.getFactory(context).getDevisIprint().print(PresentationUtils.getParametre(context, "printadresse").getValeur(),societe,devis,transformeLigneDevisToPrintForm(ligneDevis,16,8,5));

    }
    public  void printBC(BonCommande bonCommandes, List<LigneBonCommande> ligneBonCommande, Societe societe) {
        // Purchase order lines fill the label column from the designation and the quantity column
        // from the ordered quantity.
        PrintFactory.getFactory(context).getBonCommandeIprint().print(PresentationUtils.getParametre(context, "printadresse").getValeur(),societe,bonCommandes,transformeLigneBCToPrintForm(ligneBonCommande,16,8,5));
    }
    /**
     * Produces one or more rows per item, in input order, as a single flat list; an empty
     * collection gives an empty list. Worked example with widths 16, 8 and 5: a 24-character
     * label, price 12.5 and quantity text "3" give label chunks of 16 and 8 characters, one price
     * chunk "12.50" and one quantity chunk. That makes two rows: the first has all three cells
     * filled, the second has the label remainder followed by blanks.
     */
    private static Collection<String> transformeLigneFactureToPrintForm(Collection<LigneFacture> collection, int libLenght, int prixLenght, int quantLenght){
        ArrayList<String> arrayPrint=new ArrayList<>();
        for (LigneFacture p:collection){
            // Digits before the point are optional and two after are forced, so 12.5 gives "12.50"
            // and 0.5 gives ".50". The decimal separator follows the default locale.
            DecimalFormat df = new DecimalFormat("#.00");
            String libVal=p.getDetail_prestation();
            String prixVal=df.format(p.getPrixUnitaire());
            String quantVal=String.valueOf(p.getQuantite());
            // An empty label yields no chunks, so the label cell is blank. The price and quantity
            // texts are never empty, so each yields at least one chunk.
            ArrayList<String> lib=new ArrayList<>(transformeToArray(libVal,libLenght));
            ArrayList<String> prix=new ArrayList<>(transformeToArray(prixVal,prixLenght));
            ArrayList<String> quant=new ArrayList<>(transformeToArray(quantVal,quantLenght));
            // Row count is the largest chunk count of the three columns. A 24-character label at
            // width 16 needs 2 rows, and so does a 10-character price such as "1234567.00" at
            // width 8.
            int maxLenght=Math.max(lib.size(),prix.size());
            maxLenght=Math.max(maxLenght,quant.size());
            // Each row is built column by column, in label, price, quantity order, which is the
            // left-to-right order on paper.
            for(int i=0;i<maxLenght;i++){
                StringBuffer s=new StringBuffer();
                if (i<lib.size()){
                    s.append(lib.get(i)).append(" ");
                    // A chunk is never longer than the width, so each filled cell is exactly width
                    // plus one characters; a full 16-character chunk gets only the separator
                    // space.
                    if(libLenght>lib.get(i).length()){
                        fillWithEmpty(libLenght-lib.get(i).length(), s);
                    }
                }else{
                    // This row has no chunk left for this column, so it gets only blank padding of
                    // the column width plus the separating space.
                    fillWithEmpty(libLenght+1, s);
                }
                // Price cell: "12.50" takes 5 characters plus the separator plus 3 padding spaces,
                // giving 9, the same as a blank price cell.
                if (i<prix.size()){
                    s.append(prix.get(i)).append(" ");
                    if(prixLenght>prix.get(i).length()){
                        fillWithEmpty(prixLenght-prix.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(prixLenght+1, s);
                }
                // Quantity cell: a one-character quantity at width 5 takes 1 plus the separator
                // plus 4 spaces, giving 6.
                if (i<quant.size()){
                    s.append(quant.get(i)).append(" ");
                    if(quantLenght>quant.get(i).length()){
                        fillWithEmpty(quantLenght-quant.get(i).length(), s);
                    }
                }else{
                    // Unlike the other two blank cells, this filler has no separator space, so a
                    // row without a quantity chunk is one character shorter; in the example, row
                    // one is 32 characters and row two is 31.
                    fillWithEmpty(quantLenght, s);
                }
                // Each row is stored as a plain string; the printer receives only these rows, not
                // the item objects.
                arrayPrint.add(s.toString());
                // Every formatted row is also written to the Android log at error level with an
                // empty tag.
                Log.e("",s.toString());
            }
        }
        return arrayPrint;
    }
    /**
     * Same algorithm as transformeLigneFactureToPrintForm, applied to delivery note lines.
     */
    private static Collection<String> transformeLigneBLToPrintForm(Collection<LigneBonLivraison> collection, int libLenght, int prixLenght, int quantLenght){
        ArrayList<String> arrayPrint=new ArrayList<>();
        for (LigneBonLivraison p:collection){
            DecimalFormat df = new DecimalFormat("#.00");
            String libVal=p.getDetail_prestation();
            String prixVal=df.format(p.getPrix_unitaire());
            String quantVal=String.valueOf(p.getQuantite());
            ArrayList<String> lib=new ArrayList<>(transformeToArray(libVal,libLenght));
            ArrayList<String> prix=new ArrayList<>(transformeToArray(prixVal,prixLenght));
            ArrayList<String> quant=new ArrayList<>(transformeToArray(quantVal,quantLenght));
            int maxLenght=Math.max(lib.size(),prix.size());
            maxLenght=Math.max(maxLenght,quant.size());
            for(int i=0;i<maxLenght;i++){
                StringBuffer s=new StringBuffer();
                if (i<lib.size()){
                    s.append(lib.get(i)).append(" ");
                    if(libLenght>lib.get(i).length()){
                        fillWithEmpty(libLenght-lib.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(libLenght+1, s);
                }
                if (i<prix.size()){
                    s.append(prix.get(i)).append(" ");
                    if(prixLenght>prix.get(i).length()){
                        fillWithEmpty(prixLenght-prix.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(prixLenght+1, s);
                }
                if (i<quant.size()){
                    s.append(quant.get(i)).append(" ");
                    if(quantLenght>quant.get(i).length()){
                        fillWithEmpty(quantLenght-quant.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(quantLenght, s);
                }
                arrayPrint.add(s.toString());
                Log.e("",s.toString());
            }
        }
        return arrayPrint;
    }
    /**
     * Same algorithm as transformeLigneFactureToPrintForm, applied to quote lines.
     */
    private static Collection<String> transformeLigneDevisToPrintForm(Collection<LigneDevis> collection, int libLenght, int prixLenght, int quantLenght){
        ArrayList<String> arrayPrint=new ArrayList<>();
        for (LigneDevis p:collection){
            DecimalFormat df = new DecimalFormat("#.00");
            String libVal=p.getDetail_prestation();
            String prixVal=df.format(p.getPrix_unitaire());
            String quantVal=String.valueOf(p.getQuantite());
            ArrayList<String> lib=new ArrayList<>(transformeToArray(libVal,libLenght));
            ArrayList<String> prix=new ArrayList<>(transformeToArray(prixVal,prixLenght));
            ArrayList<String> quant=new ArrayList<>(transformeToArray(quantVal,quantLenght));
            int maxLenght=Math.max(lib.size(),prix.size());
            maxLenght=Math.max(maxLenght,quant.size());
            for(int i=0;i<maxLenght;i++){
                StringBuffer s=new StringBuffer();
                if (i<lib.size()){
                    s.append(lib.get(i)).append(" ");
                    if(libLenght>lib.get(i).length()){
                        fillWithEmpty(libLenght-lib.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(libLenght+1, s);
                }
                if (i<prix.size()){
                    s.append(prix.get(i)).append(" ");
                    if(prixLenght>prix.get(i).length()){
                        fillWithEmpty(prixLenght-prix.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(prixLenght+1, s);
                }
                if (i<quant.size()){
                    s.append(quant.get(i)).append(" ");
                    if(quantLenght>quant.get(i).length()){
                        fillWithEmpty(quantLenght-quant.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(quantLenght, s);
                }
                arrayPrint.add(s.toString());
                Log.e("",s.toString());
            }
        }
        return arrayPrint;
    }
    /**
     * Same algorithm as transformeLigneFactureToPrintForm, but the label comes from getDesignation
     * and the quantity from getQuantiteCmd.
     */
    private static Collection<String> transformeLigneBCToPrintForm(Collection<LigneBonCommande> collection, int libLenght, int prixLenght, int quantLenght){
        ArrayList<String> arrayPrint=new ArrayList<>();
        for (LigneBonCommande p:collection){
            DecimalFormat df = new DecimalFormat("#.00");
            String libVal=p.getDesignation();
            String prixVal=df.format(p.getPrixUnitaire());
            String quantVal=String.valueOf(p.getQuantiteCmd());
            ArrayList<String> lib=new ArrayList<>(transformeToArray(libVal,libLenght));
            ArrayList<String> prix=new ArrayList<>(transformeToArray(prixVal,prixLenght));
            ArrayList<String> quant=new ArrayList<>(transformeToArray(quantVal,quantLenght));
            int maxLenght=Math.max(lib.size(),prix.size());
            maxLenght=Math.max(maxLenght,quant.size());
            for(int i=0;i<maxLenght;i++){
                StringBuffer s=new StringBuffer();
                if (i<lib.size()){
                    s.append(lib.get(i)).append(" ");
                    if(libLenght>lib.get(i).length()){
                        fillWithEmpty(libLenght-lib.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(libLenght+1, s);
                }
                if (i<prix.size()){
                    s.append(prix.get(i)).append(" ");
                    if(prixLenght>prix.get(i).length()){
                        fillWithEmpty(prixLenght-prix.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(prixLenght+1, s);
                }
                if (i<quant.size()){
                    s.append(quant.get(i)).append(" ");
                    if(quantLenght>quant.get(i).length()){
                        fillWithEmpty(quantLenght-quant.get(i).length(), s);
                    }
                }else{
                    fillWithEmpty(quantLenght, s);
                }
                arrayPrint.add(s.toString());
                Log.e("",s.toString());
            }
        }
        return arrayPrint;
    }

    /**
     * Appends the given number of spaces; zero or a negative count appends nothing. Despite the
     * parameter name, it pads every column, not only the label.
     */
    private static void fillWithEmpty(int libLenght, StringBuffer s) {
        for (int j = 0; j<libLenght; j++) {
            s.append(" ");
        }
    }
    /**
     * Cuts text into consecutive pieces of size characters, the last one shorter when the length
     * is not a multiple of size. At size 8, "12.50" stays one piece. Empty text gives an empty
     * list, and size must be positive, since zero makes the capacity expression divide by zero.
     */
    private static Collection<String> transformeToArray(String text, int size){
        // The capacity is the ceiling of length divided by size, which is the exact number of
        // pieces; for 24 characters at size 16, (24 + 15) / 16 = 2.
        List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);
        for (int start = 0; start < text.length(); start += size) {
            // Math.min clamps the end of the last piece to the text length; for 24 characters at
            // size 16, the second piece runs from 16 to 24.
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

}
