package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Draws the commercial documents as PDF with iText on external storage. context is used only to
 * reach the services. Call initializeFonts before any helper that uses bfBold.
 */
public class PdfUtiles {
    private Context context;

    /**
     * Deletes both the signed ("signe") and the unsigned PDF for the document's id, whichever
     * exist. Any other type, or null, deletes nothing.
     */
    public static void deletePdf(Object docinterne) {
        if (docinterne instanceof Facture) {
            File fileSignature=new File(Environment.getExternalStorageDirectory(),"pdf/facturePdf/"+"facture"+((Facture) docinterne).getIdFacture()+"signe.pdf");
            File filenonsigne=new File(Environment.getExternalStorageDirectory(),"pdf/facturePdf/"+"facture"+((Facture) docinterne).getIdFacture()+".pdf");
            if(fileSignature.exists()) fileSignature.delete();
            if(filenonsigne.exists()) filenonsigne.delete();
        }
        else if(docinterne instanceof BonLivraison){
            File fileSignature=new File(Environment.getExternalStorageDirectory(),"pdf/BonLivraisonPdf/"+"bl"+((BonLivraison) docinterne).getIdBonLivraison()+"signe.pdf");
            File filenonsigne=new File(Environment.getExternalStorageDirectory(),"pdf/BonLivraisonPdf/"+"bl"+((BonLivraison) docinterne).getIdBonLivraison()+".pdf");
            if(fileSignature.exists()) fileSignature.delete();
            if(filenonsigne.exists()) filenonsigne.delete();

        }
        else if(docinterne instanceof Devis){
            File fileSignature=new File(Environment.getExternalStorageDirectory(),"pdf/devisPdf/"+"devis"+((Devis) docinterne).getIdDevis()+"signe.pdf");
            File filenonsigne=new File(Environment.getExternalStorageDirectory(),"pdf/devisPdf/"+"devis"+((Devis) docinterne).getIdDevis()+".pdf");
            if(fileSignature.exists()) fileSignature.delete();
            if(filenonsigne.exists()) filenonsigne.delete();
        }
        else if(docinterne instanceof BonCommande){
            File fileSignature=new File(Environment.getExternalStorageDirectory(),"pdf/bcPdf/"+"bc"+((BonCommande) docinterne).getIdBonCommande()+"signe.pdf");
            File filenonsigne=new File(Environment.getExternalStorageDirectory(),"pdf/bcPdf/"+"bc"+((BonCommande) docinterne).getIdBonCommande()+".pdf");
            if(fileSignature.exists()) fileSignature.delete();
            if(filenonsigne.exists()) filenonsigne.delete();
        }
    }

    /**
     * Right-aligned, so x is the right edge of the text, not its start. Needs initializeFonts to
     * have set bfBold.
     */
    private void createHaderRight(PdfContentByte canvas, float x, float y, String str) {
        // Removes the text "null" that comes from concatenating unset fields. For example "Tel:
        // null" becomes "Tel:" once trimmed below.
        str=str.replace("null","");
        canvas.beginText();
        canvas.setFontAndSize(bfBold, 8);
        canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }
    private void createHaderRight(PdfContentByte canvas, float x, float y, String str,int tail,String color) {
        str=str.replace("null","");
        canvas.beginText();
        // The fill colour is set without saveState/restoreState, so it stays on this canvas and
        // applies to text drawn after this call.
        canvas.setColorFill( WebColors.getRGBColor(color));
        canvas.setFontAndSize(bfBold, tail);
        canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }

    private void createHaderLeft(PdfContentByte canvas, float x, float y, String str,int tail,String color) {
        str=str.replace("null","");
        canvas.beginText();
        canvas.setColorFill( WebColors.getRGBColor(color));
        canvas.setFontAndSize(bfBold, tail);
        canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }
    private void createHaderLeft(PdfContentByte canvas, float x, float y, String str,int tail) {
        str=str.replace("null","");
        canvas.beginText();
        canvas.setFontAndSize(bfBold, tail);
        canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }
    /**
     * Unlike the bold helpers, this creates its own font on each call and does not strip "null"
     * from the text. If font creation fails, the error is logged and the text is still written.
     */
    private void createHaderLeftNormal(PdfContentByte canvas, float x, float y, String str,int tail) {
        canvas.beginText();
        try {
            canvas.setFontAndSize(BaseFont.createFont(String.valueOf(4),
                    BaseFont.CP1252, false), tail);
        } catch (DocumentException e) {
            e.printStackTrace();
            Log.e("DocumentEcexption : ",e.getMessage()+" "+e.getLocalizedMessage()+" "+e.getCause());

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("IOException : ",e.getMessage()+" "+e.getLocalizedMessage()+" "+e.getCause());
        }
        canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();

    }

    /**
     * Sets no font, so a font and size must already be set on this canvas by an earlier helper.
     */
    private void createSiparateurHD(PdfContentByte canvas, float x, float y, String str) {
        canvas.beginText();
        canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }

    private void createSipatateur(PdfContentByte canvas, float x, float y, String str,int tail) {
        canvas.beginText();
        canvas.setFontAndSize(bfBold, tail);
        canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }

    /**
     * The size comes from tail. Only the base font is taken from the given Font.
     */
    private void createSipatateur(PdfContentByte canvas, float x, float y, String str,int tail, Font font) {
        canvas.beginText();
        canvas.setFontAndSize(font.getBaseFont(), tail);
        canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }

    private void createSipatateurLeft(PdfContentByte canvas, float x, float y, String str,int tail) {
        canvas.beginText();
        canvas.setFontAndSize(bfBold, tail);
        canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }

    private void createSipatateurRight(PdfContentByte canvas, float x, float y, String str,int tail,Font font) {
        canvas.beginText();
        canvas.setFontAndSize(font.getBaseFont(), tail);
        canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, str.trim(), x, y, 0);
        canvas.setTextMatrix(x, y);
        canvas.endText();
    }

    private BaseFont bfBold;

    /**
     * Fills bfBold, which most text helpers pass to setFontAndSize. If creating the font fails,
     * the error is only printed and bfBold keeps its previous value.
     */
    private void initializeFonts() {

        try {

            bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);

        } catch (DocumentException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * x and y are PDF points from the bottom-left corner of the page. scalePercent(10) draws the
     * image at a tenth of its size, so a 1000-unit-wide image ends up 100 wide.
     */
    private void createSignature(Document document,File sinateur,int x,int y){
        Image  imgSignatureInsted=null;
        try {
            imgSignatureInsted= Image.getInstance(sinateur.getPath());
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imgSignatureInsted.setAbsolutePosition(x,y);
        imgSignatureInsted.scalePercent(10);
        try {
            document.add(imgSignatureInsted);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the total in words under a label that depends on the document type. For any other
     * type the label stays null and the total stays 0.0.
     */
    private void createMontantLetre(PdfWriter writerT, Object docinterne,int x,int y){
        String paragraphe=null;
        double total=0.0;
        if (docinterne instanceof Facture) {
            paragraphe="Arrêtée la présente Facture à la somme :";
            total=((Facture) docinterne).getMontant_ttc();

        }
        else if(docinterne instanceof BonLivraison){
            paragraphe="Arrêtée la présente Bon de livraison à la somme :";
            total=((BonLivraison) docinterne).getMontantBonLivraison();

        }
        else if(docinterne instanceof Devis){
            paragraphe="Arrêtée la présente Devis à la somme :";
            total=((Devis) docinterne).getMontant_ttc();
        }
        else if(docinterne instanceof BonCommande){
            paragraphe="Arrêtée la présente Bon de Commande à la somme :";
            total=((BonCommande) docinterne).getMontantTtc();
        }
        // The amount is set first and calculer_glob runs before getMontantLettre reads the text.
        ConvertierMontantEnLettre c=new ConvertierMontantEnLettre();
        c.setMontant(PresentationUtils.formatString(PresentationUtils.formatString(PresentationUtils.formatDouble(total))));
        c.calculer_glob();
        // Column widths are relative, so this single column takes the whole 500pt total width set
        // below, not 300pt.
        float[] columnWidths_totalt = new float[]{300f};
        PdfPTable table_totalt = new PdfPTable(columnWidths_totalt);
        table_totalt.setTotalWidth(500f);
        PdfPCell cellAccepteMontantLetre = new PdfPCell(new Phrase(paragraphe));
        cellAccepteMontantLetre.setBorder(0);
        cellAccepteMontantLetre.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_totalt.addCell(cellAccepteMontantLetre);
        PdfPCell cellMontantetLetre = new PdfPCell(getPhrase(c.getMontantLettre(), 8));
        cellMontantetLetre.setBorder(0);
        cellMontantetLetre.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_totalt.addCell(cellMontantetLetre);
        // Rows 0 to -1 mean all rows. y is the top edge of the table, and it grows downward from
        // there.
        table_totalt.writeSelectedRows(0, -1, x, y, writerT.getDirectContent());
    }

    /**
     * Same layout as the overload above, but the label is drawn at 15pt and the words at 8pt, both
     * in the given colour.
     */
    private void createMontantLetre(PdfWriter writerT, Object docinterne,int x,int y,String color){
        String paragraphe=null;
        double total=0.0;
        if (docinterne instanceof Facture) {
            paragraphe="Arrêtée la présente Facture à la somme :";
            total=((Facture) docinterne).getMontant_ttc();

        }
        else if(docinterne instanceof BonLivraison){
            paragraphe="Arrêtée la présente Bon de livraison à la somme :";
            total=((BonLivraison) docinterne).getMontantBonLivraison();

        }
        else if(docinterne instanceof Devis){
            paragraphe="Arrêtée la présente Devis à la somme :";
            total=((Devis) docinterne).getMontant_ttc();
        }
        else if(docinterne instanceof BonCommande){
            paragraphe="Arrêtée la présente Bon de Commande à la somme :";
            total=((BonCommande) docinterne).getMontantTtc();
        }
        ConvertierMontantEnLettre c=new ConvertierMontantEnLettre();
        c.setMontant(PresentationUtils.formatString(PresentationUtils.formatString(PresentationUtils.formatDouble(total))));
        c.calculer_glob();
        float[] columnWidths_totalt = new float[]{300f};
        PdfPTable table_totalt = new PdfPTable(columnWidths_totalt);
        table_totalt.setTotalWidth(500f);
        PdfPCell cellAccepteMontantLetre = new PdfPCell(getPhraseColor(paragraphe, 15,color));
        cellAccepteMontantLetre.setBorder(0);
        cellAccepteMontantLetre.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_totalt.addCell(cellAccepteMontantLetre);
        PdfPCell cellMontantetLetre = new PdfPCell(getPhraseColor(c.getMontantLettre(), 8,color));
        cellMontantetLetre.setBorder(0);
        cellMontantetLetre.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_totalt.addCell(cellMontantetLetre);
        table_totalt.writeSelectedRows(0, -1, x, y, writerT.getDirectContent());
    }

    /**
     * Takes the total directly, so it uses a generic "Piece" label that does not depend on any
     * document type.
     */
    private void createMontantLetre(PdfWriter writerT, Double totalt,int x,int y,String color){
        String paragraphe="Arrêtée la présente Piece à la somme :";
        ConvertierMontantEnLettre c=new ConvertierMontantEnLettre();
        c.setMontant(PresentationUtils.formatString(PresentationUtils.formatString(PresentationUtils.formatDouble(totalt))));
        c.calculer_glob();
        float[] columnWidths_totalt = new float[]{300f};
        PdfPTable table_totalt = new PdfPTable(columnWidths_totalt);
        table_totalt.setTotalWidth(500f);
        PdfPCell cellAccepteMontantLetre = new PdfPCell(getPhraseColor(paragraphe, 15,color));
        cellAccepteMontantLetre.setBorder(0);
        cellAccepteMontantLetre.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_totalt.addCell(cellAccepteMontantLetre);
        PdfPCell cellMontantetLetre = new PdfPCell(getPhraseColor(c.getMontantLettre(), 8,color));
        cellMontantetLetre.setBorder(0);
        cellMontantetLetre.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_totalt.addCell(cellMontantetLetre);
        table_totalt.writeSelectedRows(0, -1, x, y, writerT.getDirectContent());

    }
    /**
     * Lays out the acceptance text at y=200 and y=175, the signer line at document.bottom(), then
     * the signature image and, if present, the stamp. All positions are absolute page coordinates.
     */
    private void createSignature(Document document, File sinateur, PdfWriter writerT, Object docinterne) {
        String accept="Le signataire accepte par la présente les connditions générales telles que définies";
        String accept2="dans ce document Date et signature :";
        String signateur_name=null;
        // getTier() is dereferenced for every supported type, so the document must carry a tier.
        // For any other type, signateur_name stays null.
        if(docinterne instanceof BonLivraison ){
            signateur_name=((BonLivraison) docinterne).getTier().getNom_prenom()+" ------------------ le "+ DateUtiles.dateFR(((BonLivraison)docinterne).getDateBonLivraison());
        }else if(docinterne instanceof Facture){
            signateur_name=((Facture) docinterne).getTier().getNom_prenom()+" ------------------ le "+DateUtiles.dateFR(((Facture) docinterne).getDate_facture());
        }else if(docinterne instanceof  Devis){
            signateur_name=((Devis) docinterne).getTier().getNom_prenom()+" ------------------ le "+DateUtiles.dateFR(((Devis) docinterne).getDate_devis());
        }
        else if(docinterne instanceof BonCommande){
            signateur_name= ((BonCommande) docinterne).getTier().getNom_prenom()+" ------------------ le "+DateUtiles.dateFR(((BonCommande) docinterne).getDateBonCmd());
        }
        float[] columnWidths_totalt2 = new float[]{500f};
        PdfPTable table_signature=new PdfPTable(columnWidths_totalt2);
        table_signature.setTotalWidth(500f);
        PdfPCell accept_ok= new PdfPCell(new Phrase(accept));
        accept_ok.setBorder(0);
        accept_ok.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_signature.addCell(accept_ok);
        table_signature.writeSelectedRows(0, -1, 45f, 200f, writerT.getDirectContent());
        // Each row is removed as soon as it has been drawn, so the next writeSelectedRows call
        // draws only the new line. Without this, the accept text would be drawn again at y=175
        // under the second line.
        table_signature.deleteRow(0);
        PdfPCell accept_ok2= new PdfPCell(new Phrase(accept2));
        accept_ok2.setBorder(0);
        accept_ok2.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_signature.addCell(accept_ok2);
        table_signature.writeSelectedRows(0, -1, 45f, 175f, writerT.getDirectContent());
        table_signature.deleteRow(0);
        PdfPCell acceptname= new PdfPCell(new Phrase(signateur_name));
        acceptname.setBorder(0);
        acceptname.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_signature.addCell(acceptname);
        table_signature.writeSelectedRows(0, -1, 45f, document.bottom(), writerT.getDirectContent());
        Image imgSignatureInsted=null;
        try {
            imgSignatureInsted= Image.getInstance(sinateur.getPath());
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The signature is placed 15pt below the signer line and scaled to 25%. With an absolute
        // position set, document.add draws it there rather than in the text flow.
        imgSignatureInsted.setAbsolutePosition(45,document.bottom()-15);
        imgSignatureInsted.scalePercent(25);
        try {
            document.add(imgSignatureInsted);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // The stamp is optional and is added only if cachet/cachet.png exists. It goes at x=65,
        // overlapping the signature, scaled to 15%.
        File filecachet=new File(Environment.getExternalStorageDirectory(),"cachet/"+"cachet.png");
        if(filecachet.exists()){
            Image imgSignatureCachet=null;
            try {
                imgSignatureCachet= Image.getInstance(filecachet.getPath());

            } catch (BadElementException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imgSignatureCachet.setAbsolutePosition(65,document.bottom()-20);
            imgSignatureCachet.scalePercent(15);
            try {
                document.add(imgSignatureCachet);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a one-table PDF listing each tier with typetier 2, with the totals given by
     * getMontantTotalFournisseur, getMontantRegleFournisseur and getMontantNonRegleFournisseur.
     */
    public void pdfSituationFournisseur() {
        List<Tier> fournisseurs= null;
        try {
            // If the query throws, the error is only printed and fournisseurs stays null.
            fournisseurs = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 2).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The same file name is used on every run, so each run replaces the previous report.
        File filePdf = new File(Environment.getExternalStorageDirectory(), "pdf/SituationFournisseur.pdf");
        Document document = new Document();
        PdfWriter writer = null;
        try {
            writer = PdfWriter.getInstance(document, new FileOutputStream(filePdf));
            document.open();
            document.left(5);
            document.right(5);
            writer.getDirectContent();
            // Fonts are loaded after the document is opened and before any cell text is built.
            initializeFonts();
            PdfPCell cellEntete = null;
            // The relative widths 5:4:4:4 are spread over the 585pt total width. The name column
            // gets 5/17 × 585 ≈ 172pt and each amount column about 138pt.
            PdfPTable tableRemoureData = new PdfPTable(new float[]{5,4,4,4});
            tableRemoureData.setTotalWidth(585);
            cellEntete = new PdfPCell(getPhrase("Nom Fournisseur",10));
            cellEntete.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellEntete.setBorderWidthLeft(0);
            cellEntete.setBorderWidthRight(0);
            cellEntete.setBorderWidthTop(0);
            // Only the bottom border is drawn, so the header row reads as underlined.
            cellEntete.setBorderWidthBottom(1);
            cellEntete.setPadding(5);
            tableRemoureData.addCell(cellEntete);
            cellEntete = new PdfPCell(getPhrase("Monatant BR",10));
            cellEntete.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellEntete.setBorderWidthLeft(0);
            cellEntete.setBorderWidthRight(0);
            cellEntete.setBorderWidthTop(0);
            cellEntete.setBorderWidthBottom(1);
            cellEntete.setPadding(5);
            tableRemoureData.addCell(cellEntete);
            cellEntete = new PdfPCell(getPhrase("Paiement",10));
            cellEntete.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellEntete.setBorderWidthLeft(0);
            cellEntete.setBorderWidthRight(0);
            cellEntete.setBorderWidthTop(0);
            cellEntete.setBorderWidthBottom(1);
            cellEntete.setPadding(5);
            tableRemoureData.addCell(cellEntete);
            cellEntete = new PdfPCell(getPhrase("Credit"));
            cellEntete.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellEntete.setBorderWidthLeft(0);
            cellEntete.setBorderWidthRight(0);
            cellEntete.setBorderWidthTop(0);
            cellEntete.setBorderWidthBottom(1);
            cellEntete.setPadding(5);
            tableRemoureData.addCell(cellEntete);

            // One row of four cells per tier, in the column order of the headers above.
            for (Tier t : fournisseurs)
            {
                PdfPCell cell1 = new PdfPCell(getPhrase(t.getNom_prenom()));
                cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell1.setBorderWidth(0);
                cell1.setPadding(5);
                tableRemoureData.addCell(cell1);

                PdfPCell cell2 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(getMontantTotalFournisseur(t))));
                cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell2.setBorderWidth(0);
                cell2.setPadding(5);
                tableRemoureData.addCell(cell2);

                PdfPCell cell3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(getMontantRegleFournisseur(t))));
                cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell3.setBorderWidth(0);
                cell3.setPadding(5);
                tableRemoureData.addCell(cell3);

                PdfPCell cell4 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(getMontantNonRegleFournisseur(t))));
                cell4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell4.setBorderWidth(0);
                cell4.setPadding(5);
                tableRemoureData.addCell(cell4);

            }

            // The table is written once, with its top edge at y=790 near the top of the first
            // page. writeSelectedRows places rows at absolute positions and does not start new
            // pages.
            tableRemoureData.writeSelectedRows(0, -1, 5, 790, writer.getDirectContent());
            document.close();

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
