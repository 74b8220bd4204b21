package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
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
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds delivery-note PDFs with iText. Every element is drawn at absolute coordinates in points,
 * with the origin at the bottom-left of the page, so y values shrink as content moves down the
 * page.
 */
public class PdfUtiles {



    /**
     * Bon de livraison moderne avec images des produits et signature
     * @param bonLivraison
     * @param ligneBonLivraisons
     * @param societe
     * @param sinateur
     * @param color1
     * @param color2
     */
    public void pdfBLModerneIMGSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societe,File sinateur,String color1,String color2){
        // The file is written as pdf/BonLivraisonPdf/bl<id>signe.pdf under external storage, so a
        // second call for the same delivery note overwrites it. FileOutputStream throws
        // FileNotFoundException if that folder does not exist, and the catch below only prints it,
        // so no PDF is produced.
        File pdfFile = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + "signe.pdf");
        Document document = new Document();
        try {

            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            // Open the Document for writing
            document.open();
            // Set the margins
            document.setMargins(2, 2, 2, 2);
            // All header text, separators and the amount in words are drawn on this content byte.
            // They are not laid out by the document flow, so the margins do not move them.
            PdfContentByte cb = pdfWriter.getDirectContent();
            // inistialiser les fonts
            initializeFonts();
            /**
             * logo
             */
            logo(document,9,490,745);
            // norme societe ou raison sociale
            createHaderLeft(cb,			// PdfContentByte
                    10,			// float
                    738,			// float
                    societe.getDenomination(),	// String
                    30);
            // This is a one-column band whose top edge is at y=730. A thin strip in color1 sits
            // above a tall block in color2: padding 55 on each side gives about 110pt plus the
            // text height. Both colours go through WebColors.getRGBColor, so they must be strings
            // that method accepts.
            float[] w =  new float[]{10};
            PdfPTable haeder = new PdfPTable(w);
            haeder.setTotalWidth(597);

            PdfPCell cl = new PdfPCell(getPhrase(" ",2));
            cl.setBorderWidth(0);
            cl.setPadding(0.1f);
            cl.setBackgroundColor(WebColors.getRGBColor(color1));
            haeder.addCell(cl);
            PdfPCell cl1 = new PdfPCell(getPhrase(" ",14));
            cl1.setBorderWidth(0);
            cl1.setPadding(55f);
            cl1.setBackgroundColor(WebColors.getRGBColor(color2));
            haeder.addCell(cl1);
            haeder.writeSelectedRows(0, -1, 0, 730, pdfWriter.getDirectContent());

            /**
             *
             * partie Haut droit et gauche
             * composé le côte droit
             */
            if (p.getValeur().equals("EU")) {
                //partie Haut droit  du document partie  droit
                createHaderRight(cb, 430, 710, "RCS :");
                createHaderRight(cb, 430, 700, "SIRET :");
                createHaderRight(cb, 430, 690, "SIREN :");
                createHaderRight(cb, 430, 670, "TVA UE :");

            } else {
                //partie Haut droit  du document partie  droit
                createHaderRight(cb, 430, 710, "RC :");
                createHaderRight(cb, 430, 700, "NIF :");
                createHaderRight(cb, 430, 690, "NIS :");
                createHaderRight(cb, 430, 670, "ART :");
            }
            // Label rows that are the same in both modes. Every label at x=430 pairs with the
            // value drawn at x=575 on the same y, so moving a label means moving its value too.
            createHaderRight(cb, 430, 680, "RIB :");
            createHaderRight(cb, 430, 660, "Banque :");
            createHaderRight(cb, 430, 650, "Tel :");
            createHaderRight(cb, 430, 640, "Mob :");
            createHaderRight(cb, 430, 630, "Fax :");
            createHaderRight(cb, 430, 620, "Email :");
            createHaderRight(cb, 430, 610, "Site web :");

            //partie Haut droit  du document partie  droit
            //valèure droit
            createHaderRight(cb, 575, 710, societe.getRegistreCommerce()); // RC
            // These values are drawn in the same slots for both label sets. For example, y=670
            // holds getArticleImposition under either "ART" or "TVA UE".
            createHaderRight(cb, 575, 700, societe.getNif()); // NIF
            createHaderRight(cb, 575, 690, societe.getNis()); // NIS
            createHaderRight(cb, 575, 680, societe.getRib()); // RIB
            createHaderRight(cb, 575, 670, societe.getArticleImposition()); // AI
            createHaderRight(cb, 575, 660, societe.getCompteBancaire()); // BANK
            createHaderRight(cb, 575, 650, societe.getTelephone()); // TELE
            createHaderRight(cb, 575, 640, societe.getPortable()); // MOB
            createHaderRight(cb, 575, 630, societe.getFax()); // FAX
            createHaderRight(cb, 575, 620, societe.getEmail()); // EMAIL
            createHaderRight(cb, 575, 610, societe.getSiteInternet()); // SITE WEB


            /**
             * FIN PARTIE DROITE haut
             *
             */

            // partie Haut gauche du doument le clinet
            createHaderLeft(cb,			// PdfContentByte
                    10,												// float
                    710,	// float
                    bonLivraison.getTier().getNom_prenom(),									// String
                    8);

            // p must be assigned before this method runs, because p.getValeur() is read with no
            // null check. A NullPointerException is not caught below. Both branches use the same
            // getters at the same y; only the label text changes.
            if (p.getValeur().equals("EU")) {//parte Hahut Eu
                createHaderLeft(cb,			// PdfContentByte
                        10,												// float
                        700,	// float
                        "RCS : "+bonLivraison.getTier().getNumeroRegistre(),				// String
                        8);
                createHaderLeft(cb,			// PdfContentByte
                        10,												// float
                        690,	// float
                        "TVA UE : "+bonLivraison.getTier().getArticleImposition(),// String
                        8);
                createHaderLeft(cb,			// PdfContentByte
                        10,												// float
                        680,	// float
                        "SIRET : "+bonLivraison.getTier().getNumeroFiscale(),			// String
                        8);
                createHaderLeft(cb,			// PdfContentByte
                        10,												// float
                        670, 	// float
                        "SIREN : "+bonLivraison.getTier().getNumeroStatistique(),			// String
                        8);
            }else{
                createHaderLeft(cb,			// PdfContentByte
                        10,												// float
                        700,	// float
                        "RC : "+bonLivraison.getTier().getNumeroRegistre(),				// String
                        8);
                createHaderLeft(cb,			// PdfContentByte
                        10,												// float
                        690,	// float
                        "ART : "+bonLivraison.getTier().getArticleImposition(),// String
                        8);
                createHaderLeft(cb,			// PdfContentByte
                        10,												// float
                        680,	// float
                        "NIF : "+bonLivraison.getTier().getNumeroFiscale(),			// String
                        8);
                createHaderLeft(cb,			// PdfContentByte
                        10,												// float
                        670, 	// float
                        "NIS : "+bonLivraison.getTier().getNumeroStatistique(),			// String
                        8);

            }

            createHaderLeft(cb,			// PdfContentByte
                    10,												// float
                    610, 	// float
                    "Bon de Livraison "+bonLivraison.getCode(),			// String
                    23);

            createHaderRight(cb,575,
                    595,
                    societe.getVille()+" le "+ DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));
            /**
             * Fin partie haut
             *
             */

            /**
             *
             * table propose Header table aligment des object BL
             */

            float[] columnWidths = new float[]{0.4f,2,6,3,2,3,2,3};

            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(597);
            PdfPTable table2 = new PdfPTable(columnWidths);
            table2.setTotalWidth(597);

            PdfPCell populationHeader = new PdfPCell(getPhrase("N°"));
            populationHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            populationHeader.setBorderWidthLeft(0);
            populationHeader.setBorderWidthRight(0);
            populationHeader.setBorderWidthTop(0);
            populationHeader.setBorderWidthBottom(1);
            populationHeader.setPadding(5f);
            table.addCell(populationHeader);

            PdfPCell imgHeader = new PdfPCell(getPhrase(""));
            imgHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            imgHeader.setBorderWidthLeft(0);
            imgHeader.setBorderWidthRight(0);
            imgHeader.setBorderWidthTop(0);
            imgHeader.setBorderWidthBottom(1);
            imgHeader.setPadding(5f);
            table.addCell(imgHeader);

            PdfPCell inhabitantHeader = new PdfPCell(getPhrase("Désignation"));
            inhabitantHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            inhabitantHeader.setBorderWidthLeft(0);
            inhabitantHeader.setBorderWidthRight(0);
            inhabitantHeader.setBorderWidthTop(0);
            inhabitantHeader.setBorderWidthBottom(1);
            inhabitantHeader.setPadding(5f);
            table.addCell(inhabitantHeader);

            PdfPCell prixHeader = new PdfPCell(getPhrase("Prix Unitaire"));
            prixHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            prixHeader.setBorderWidthLeft(0);
            prixHeader.setBorderWidthRight(0);
            prixHeader.setBorderWidthTop(0);
            prixHeader.setBorderWidthBottom(1);
            prixHeader.setPadding(5f);
            table.addCell(prixHeader);

            PdfPCell qtHeader = new PdfPCell(getPhrase("Q"));
            qtHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            qtHeader.setBorderWidthLeft(0);
            qtHeader.setBorderWidthRight(0);
            qtHeader.setBorderWidthTop(0);
            qtHeader.setBorderWidthBottom(1);
            qtHeader.setPadding(5f);
            table.addCell(qtHeader);

            PdfPCell tvaHeader = new PdfPCell(getPhrase("TVA"));
            tvaHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            tvaHeader.setBorderWidthLeft(0);
            tvaHeader.setBorderWidthRight(0);
            tvaHeader.setBorderWidthTop(0);
            tvaHeader.setBorderWidthBottom(1);
            tvaHeader.setPadding(5f);
            table.addCell(tvaHeader);

            PdfPCell remiseHeader = new PdfPCell(getPhrase("Remise"));
            remiseHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            remiseHeader.setBorderWidthLeft(0);
            remiseHeader.setBorderWidthRight(0);
            remiseHeader.setBorderWidthTop(0);
            remiseHeader.setBorderWidthBottom(1);
            remiseHeader.setPadding(5f);
            table.addCell(remiseHeader);

            PdfPCell montantHTHeader = new PdfPCell(getPhrase("Montant HT"));
            montantHTHeader.setHorizontalAlignment(Element.ALIGN_RIGHT);
            montantHTHeader.setBorderWidthLeft(0);
            montantHTHeader.setBorderWidthRight(0);
            montantHTHeader.setBorderWidthTop(0);
            montantHTHeader.setBorderWidthBottom(1);
            montantHTHeader.setPaddingBottom(5f);
            montantHTHeader.setPaddingTop(5f);
            montantHTHeader.setPaddingRight(15f);
            montantHTHeader.setPaddingLeft(5f);
            table.addCell(montantHTHeader);

            // Table Corps cell exemple

            PdfPCell cell = new PdfPCell(getPhrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);

            // Exactly eight empty borderless cells make one full row. It becomes table2's header
            // row, so page two starts with blank space, not a repeat of the column titles.
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);
            table2.addCell(cell);

            table.setHeaderRows(1);
            table2.setHeaderRows(1);

            // les 14 premieres lignes vont sur la premiere page, la suite sur la deuxieme
            int i = 0;
            // i is zero-based and shown as i+1. Every line must add exactly eight cells, all to
            // the same table, or the later cells shift into the wrong columns.
            for (LigneBonLivraison l : ligneBonLivraisons){

                PdfPCell total = new PdfPCell(getPhrase(String.valueOf(i + 1)));
                total.setBorderWidth(0);
                total.setPadding(5f);
                if(i >=14){
                    table2.addCell(total);
                }else{
                    table.addCell(total);
                }


                total = new PdfPCell();
                // The product image is looked up in the cache directory under the prestation id,
                // so context must be set. An empty cell is still added when the file is missing,
                // which keeps the row at eight cells.
                File imgProduit = new File(context.getCacheDir(), "Produit/img/"+l.getPrestation().getIdPrestation());
                if(imgProduit.exists()){
                    Image imgpdf = Image.getInstance(imgProduit.getAbsolutePath());
                    // The image is forced to 50x50pt whatever its aspect ratio.
                    imgpdf.scaleAbsolute(50, 50);
                    total.setHorizontalAlignment(Element.ALIGN_CENTER);
                    total.addElement(imgpdf);
                }
                total.setBorderWidth(0);
                total.setPadding(5f);
                if(i >=14){
                    table2.addCell(total);
                }else{
                    table.addCell(total);
                }


                StringBuilder builder = new StringBuilder();
                builder.append(l.getDetail_prestation()).append("\n").append(l.getPrestation().getDescription());
                // "".equals(null) is false, so a null or empty reference both skip the "RF" line.
                if(!"".equals(l.getPrestation().getReference()) && l.getPrestation().getReference() !=null){
                    builder.append("\n").append("RF : ").append(l.getPrestation().getReference());
                }

                total = new PdfPCell(getPhrase(builder.toString()));

                total.setBorderWidth(0);
                total.setPadding(5f);
                if(i >=14){
                    table2.addCell(total);
                }else{
                    table.addCell(total);
                }


                total = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
                total.setPadding(5f);
                total.setBorderWidth(0);

                if(i >=14){
                    table2.addCell(total);
                }else{
                    table.addCell(total);
                }


                total = new PdfPCell(getPhrase(""+l.getQuantite()));
                total.setPadding(5f);
                total.setBorderWidth(0);
                if(i >=14){
                    table2.addCell(total);
                }else{
                    table.addCell(total);
                }


                total = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
                total.setPadding(5f);
                total.setBorderWidth(0);
                if(i >=14){
                    table2.addCell(total);
                }else{
                    table.addCell(total);
                }


                total = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
                total.setPadding(5f);
                total.setBorderWidth(0);
                if(i >=14){
                    table2.addCell(total);
                }else{
                    table.addCell(total);
                }


                // The remise is subtracted as an amount, not a percentage, and TVA is not
                // included. For example, price 100, quantity 3, remise 20 gives 280.
                total = new PdfPCell(getPhrase(PresentationUtils.formatDouble((l.getPrix_unitaire() * l.getQuantite()) - l.getRemise())));
                total.setBorderWidth(0);
                total.setHorizontalAlignment(Element.ALIGN_RIGHT);
                total.setPaddingBottom(5f);
                total.setPaddingTop(5f);
                total.setPaddingRight(15f);
                total.setPaddingLeft(5f);
                if(i >=14){
                    table2.addCell(total);
                }else{
                    table.addCell(total);
                }


                i++;
            }

            // Adds one trailing row of eight blank cells to each table as bottom padding. Each
            // table needs a full row, so all eight cells are required.
            for(int j=0; j < 8 ;j++){
                PdfPCell total = new PdfPCell(getPhrase(""));
                total.setBorderWidth(0);
                total.setPadding(5f);
                table.addCell(total);
                table2.addCell(total);
            }



            // calcule montant Total
            float[] columnWidths_total = new float[]{3.5f,3.5f};
            // Two equal columns 200pt wide. They are written at x=398, so the right edge sits at
            // 598, flush with the line tables.
            PdfPTable table_total = new PdfPTable(columnWidths_total);
            table_total.setTotalWidth(200);
            PdfPCell cell_toatl = new PdfPCell(getPhrase("THT :"));
            cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl.setBorderWidth(0);
            cell_toatl.setPadding(5f);
            table_total.addCell(cell_toatl);

            // The totals come from the stored BonLivraison amounts, not from summing the lines
            // above, and are suffixed with " DA".
            PdfPCell cell_toatl1 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison())+" DA"));
            cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl1.setBorderWidth(0);
            cell_toatl1.setPaddingLeft(5f);
            cell_toatl1.setPaddingTop(5f);
            cell_toatl1.setPaddingBottom(5f);
            cell_toatl1.setPaddingRight(15f);
            table_total.addCell(cell_toatl1);

            PdfPCell cell_toatl2 = new PdfPCell(getPhrase("TVA :"));
            cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl2.setBorderWidth(0);
            cell_toatl2.setPadding(5f);
            table_total.addCell(cell_toatl2);

            PdfPCell cell_toatl3 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantTva())+" DA"));
            cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl3.setBorderWidth(0);
            cell_toatl3.setPaddingRight(15f);
            cell_toatl3.setPaddingLeft(5f);
            cell_toatl3.setPaddingTop(5f);
            cell_toatl3.setPaddingBottom(5f);
            table_total.addCell(cell_toatl3);

            PdfPCell cell_toatl4 = new PdfPCell(getPhrase("REMISE :"));
            cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl4.setBorderWidth(0);
            cell_toatl4.setPadding(5f);
            table_total.addCell(cell_toatl4);

            PdfPCell cell_toatl5 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontantRemise())+" DA"));
            cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl5.setBorderWidth(0);
            cell_toatl5.setPaddingRight(15f);
            cell_toatl5.setPaddingLeft(5f);
            cell_toatl5.setPaddingTop(5f);
            cell_toatl5.setPaddingBottom(5f);
            table_total.addCell(cell_toatl5);

            PdfPCell cell_toatl6 = new PdfPCell(getPhrase("TOTAL :"));
            cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl6.setBorderWidth(0);
            cell_toatl6.setPadding(5f);
            cell_toatl6.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl6);

            PdfPCell cell_toatl7 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc())+" DA"));
            cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_toatl7.setBorderWidth(0);
            cell_toatl7.setPaddingRight(15f);
            cell_toatl7.setPaddingLeft(5f);
            cell_toatl7.setPaddingTop(5f);
            cell_toatl7.setPaddingBottom(5f);
            cell_toatl7.setBackgroundColor(WebColors.getRGBColor(color2));
            table_total.addCell(cell_toatl7);

            // table2 receives lines only from the 15th on, but this branch is taken from 14 lines,
            // so page two always carries the totals and signature.
            if(ligneBonLivraisons.size() >=14 ) {
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // This must run before newPage so that it draws on page one.
                onEndPage(pdfWriter);
                document.newPage();
                // On page two the table's top is at y=780. The separator goes 10pt below the
                // table's bottom and the totals 20pt below it. For example, a 100pt-high table2
                // puts the separator at 670 and the totals' top at 660.
                table2.writeSelectedRows(0, -1, 0, 780f, pdfWriter.getDirectContent());
                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0,
                        (770f - table2.getTotalHeight()),
                        sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 760f - table2.getTotalHeight(), pdfWriter.getDirectContent());
                // montant en lettre
                createMontantLetre(pdfWriter, bonLivraison, 15, (int)(760f - table2.getTotalHeight()));

                // This separator stays at y=220 whatever the table height, marking off the
                // signature area.
                createSipatateur(cb, 0,
                        (220f),
                        sp, 20);

                // The signature is drawn after the totals, so it lands on the last page.
                createSignature(document, sinateur, pdfWriter, bonLivraison);

                onEndPage(pdfWriter);

            }else{
                // Single page: the table's top is at y=505, below the header band and company
                // block. For example, a 200pt-high table puts the separator at 295 and the totals'
                // top at 285.
                table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());
                // créer siparateur
                String sp = "______________________________________________________________________________________";
                createSipatateur(cb, 0,
                        (495f - table.getTotalHeight()),
                        sp, 20);
                table_total.writeSelectedRows(0, -1, 398, 485f - table.getTotalHeight(), pdfWriter.getDirectContent());
                // montant en lettre
                createMontantLetre(pdfWriter, bonLivraison, 15, (int)(485f - table.getTotalHeight()));
                // créer siparateur
                createSipatateur(cb, 0,
                        (220f),
                        sp, 20);

                createSignature(document, sinateur, pdfWriter, bonLivraison);

                onEndPage(pdfWriter);
            }



            // ****************************** fin table corps



            onEndPage(pdfWriter);

            // fin document
            document.close();
        } catch (IOException e) {
            // Failures are only printed, and the method returns normally either way, so callers
            // cannot tell whether the file was written.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }


    /**
     * Static, so it is shared by every PdfUtiles instance, and it starts as null.
     */
    private static Parametre p = null;
    /**
     * Used only for getCacheDir() when loading product images, so it must be non-null before
     * generating.
     */
    private Context context;
}
