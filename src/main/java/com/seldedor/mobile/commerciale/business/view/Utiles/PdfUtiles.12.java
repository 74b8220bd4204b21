package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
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

	/********************************************************************************************************************/
	/***************************************** Debut Impression Bon Livraison *****************************************/
	/******************************************************************************************************************/


	private static Parametre p = null;

	/**
	 * Fonction Impression du BL Quantite non Signe
	 */

	public void pdfBLQTImpactNonSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societeEntity, String color) {

		// The same id always maps to the same file, so printing again overwrites it. If
		// pdf/BonLivraisonPdf is missing, FileOutputStream fails and the IOException below is only
		// printed.
		File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");
		com.itextpdf.text.Document document = new com.itextpdf.text.Document();
		try {
			PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open(); // Open Document
			// Margins set after open() only apply from the next page, and all content here is
			// placed at absolute positions anyway.
			document.setMargins(2.0f, 2.0f, 2.0f, 2.0f);
			PdfContentByte cb = pdfWriter.getDirectContent();
			initializeFonts(); // Initialiser fonts
			// Logo societe
			logo(document, 10, 10, 690);
			// p is static and starts as null, so it must be set before this method runs. When its
			// value is "EU", the EU registration labels are used; any other value gives the
			// RC/NIF/NIS/ART labels.
			if (p.getValeur().equals("EU")) {
				createHaderRight(cb, 430f, 800f, "RCS :");
				createHaderRight(cb, 430f, 790f, "SIRET :");
				createHaderRight(cb, 430f, 780f, "SIREN :");
				createHaderRight(cb, 430f, 760f, "TVA UE :");
			} else {
				createHaderRight(cb, 430f, 800f, "RC :");
				createHaderRight(cb, 430f, 790f, "NIF :");
				createHaderRight(cb, 430f, 780f, "NIS :");
				createHaderRight(cb, 430f, 760f, "ART :");
			}
			createHaderRight(cb, 430f, 770f, "RIB :");
			createHaderRight(cb, 430f, 750f, "Banque :");
			createHaderRight(cb, 430f, 740f, "Tel :");
			createHaderRight(cb, 430f, 730f, "Mob :");
			createHaderRight(cb, 430f, 720f, "Fax :");
			createHaderRight(cb, 430f, 710f, "Email :");
			createHaderRight(cb, 430f, 700f, "Site web :");
			// Each value shares the y of its label at x=430. For example, at 760 "TVA UE :" or
			// "ART :" sits next to getArticleImposition(), and at 770 "RIB :" sits next to
			// getRib().
			createHaderRight(cb, 575f, 800f, societeEntity.getRegistreCommerce());
			createHaderRight(cb, 575f, 790f, societeEntity.getNif());
			createHaderRight(cb, 575f, 780f, societeEntity.getNis());
			createHaderRight(cb, 575f, 770f, societeEntity.getRib());
			createHaderRight(cb, 575f, 760f, societeEntity.getArticleImposition());
			createHaderRight(cb, 575f, 750f, societeEntity.getCompteBancaire());
			createHaderRight(cb, 575f, 740f, societeEntity.getTelephone());
			createHaderRight(cb, 575f, 730f, societeEntity.getPortable());
			createHaderRight(cb, 575f, 720f, societeEntity.getFax());
			createHaderRight(cb, 575f, 710f, societeEntity.getEmail());
			createHaderRight(cb, 575f, 700f, societeEntity.getSiteInternet());
			// Titre du document
			createHaderLeft(cb, 10f, 633f, societeEntity.getDenomination(), 30);
			String siparateur = "___________________________";
			createSipatateur(cb, 0f, 630f, siparateur, 40);
			createHaderLeft(cb, 10f, 600f, "Bon de Livraison " + bonLivraison.getCode(), 20);
			createHaderRight(cb, 575f, 610f, societeEntity.getVille()+" le "+ DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));
			createHaderLeft(cb, 370f, 600f, "DOIT :", 12);
			tierInfo(pdfWriter, bonLivraison.getTier(), 340, 590);
			/***************** Corp du document **************/
			float[] columnWidths = new float[]{1f, 5f, 3f};
			PdfPTable table = new PdfPTable(columnWidths);
			// writeSelectedRows needs a total width. The 1:5:3 ratio splits 597 into about 66.3,
			// 331.7 and 199 points.
			table.setTotalWidth(597f);
			PdfPTable table2 = new PdfPTable(columnWidths);
			table2.setTotalWidth(597f);


			/** En-tete du tableau **/
			// Code
			PdfPCell codearticle = new PdfPCell(getPhraseBlac("N°"));
			codearticle.setHorizontalAlignment(Element.ALIGN_LEFT);
			codearticle.setBorderWidth(0f);
			codearticle.setPadding(5f);
			// color is read by WebColors, so it must be a colour name or hex code that WebColors
			// accepts. The same value is used for all three header cells.
			codearticle.setBackgroundColor(WebColors.getRGBColor(color));

			table.addCell(codearticle);

			// Designation Article
			PdfPCell designation = new PdfPCell(getPhraseBlac("Désignation"));
			designation.setHorizontalAlignment(Element.ALIGN_LEFT);
			designation.setBorderWidth(0f);
			designation.setPadding(5f);
			designation.setBackgroundColor(WebColors.getRGBColor(color));

			table.addCell(designation);

			// QT
			PdfPCell Qt = new PdfPCell(getPhraseBlac("Quantité"));
			Qt.setHorizontalAlignment(Element.ALIGN_RIGHT);
			Qt.setBorderWidth(0f);
			Qt.setPaddingBottom(5f);
			Qt.setPaddingTop(5f);
			Qt.setPaddingRight(15f);
			Qt.setPaddingLeft(5f);
			Qt.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(Qt);

			// Empty header row for the second page table
			PdfPCell spec = new PdfPCell(getPhrase(""));
			spec.setHorizontalAlignment(Element.ALIGN_LEFT);
			spec.setBorderWidth(0f);
			table2.addCell(spec);
			table2.addCell(spec);
			table2.addCell(spec);

			// The first row of each table is marked as its header. Writing rows 0 to -1 includes
			// it as the top row.
			table.setHeaderRows(1);
			table2.setHeaderRows(1);
			int i =0;
			// The first 14 lines go on the first page, the rest on the second one
			for (LigneBonLivraison ligneBonLivraisonEntity :ligneBonLivraisons) {
				PdfPCell codeArticle = new PdfPCell(getPhrase(String.valueOf(i+1)));
				codeArticle.setBorderWidth(0f);
				codeArticle.setPadding(5f);
				// Lines with index 0 to 13 (the first 14) go to the first-page table and the rest
				// to table2. Numbering keeps counting across pages, so the first row on page two
				// reads "15".
				if(i>=14){

					table2.addCell(codeArticle);
				}else {

					table.addCell(codeArticle);
				}
				PdfPCell design = new PdfPCell(getPhrase(ligneBonLivraisonEntity.getDetail_prestation()));
				design.setBorderWidth(0f);
				design.setPadding(5f);
				if(i>=14){

					table2.addCell(design);
				}else {

					table.addCell(design);
				}
				PdfPCell quantite = new PdfPCell(getPhrase(""+ligneBonLivraisonEntity.getQuantite()));
				quantite.setHorizontalAlignment(Element.ALIGN_RIGHT);
				quantite.setBorderWidth(0f);
				quantite.setPaddingBottom(5f);
				quantite.setPaddingTop(5f);
				quantite.setPaddingRight(15f);
				quantite.setPaddingLeft(5f);
				if(i>=14){

					table2.addCell(quantite);
				}else {

					table.addCell(quantite);
				}

				i++;
			}

			// Three blank padded rows close both tables and add space before the separator line.
			for (int j = 0; j <3; j++) {
				PdfPCell tes = new PdfPCell(getPhrase(""));
				tes.setBorderWidth(0f);
				tes.setPadding(5f);
				table.addCell(tes);
				table2.addCell(tes);

			}
			// Any list of 14 or more lines takes the two-page path. With exactly 14 lines, page
			// two holds only table2's blank header row and its three blank rows.
			if(ligneBonLivraisons.size()>=14){

				// writeSelectedRows places every row at absolute coordinates with its top at y=505
				// and does not break pages. Rows that run past the page bottom are not carried
				// over, which is why the lines are split by hand.
				table.writeSelectedRows(0, -1, 0f, 505f, pdfWriter.getDirectContent());
				// onEndPage is called once per page, before newPage() or before close().
				onEndPage(pdfWriter);
				document.newPage();
				table2.writeSelectedRows(0, -1, 0f, 780f, pdfWriter.getDirectContent());
				// Espace
				String sp = "__________________________________________________";
				// 770 is table2's top (780) minus 10, so the separator sits 10 points below the
				// last row of table2. cb now draws on page two.
				createSipatateur(cb, 0f, 770f-table2.getTotalHeight(), sp, 30);

				onEndPage(pdfWriter);

			}else{

				table.writeSelectedRows(0, -1, 0f, 505f, pdfWriter.getDirectContent());
				// Espace
				String sp = "__________________________________________________";
				// 495 is the table's top (505) minus 10, which puts the separator 10 points below
				// the table.
				createSipatateur(cb, 0f, 495f-table.getTotalHeight(), sp, 30);
				onEndPage(pdfWriter);
			}





			// close() writes out the PDF. Without it, the file is not a usable PDF.
			document.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (com.itextpdf.text.DocumentException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fonction Impression du BL Quantite Impact Signe
	 */

	public void pdfBLQTImpactSigne(BonLivraison bonLivraison, List<LigneBonLivraison> ligneBonLivraisons, Societe societeEntity, File sinateur, String color) {

		// The "signe" suffix keeps the signed copy from overwriting the unsigned file of the same
		// delivery note.
		File file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + "signe.pdf");
		com.itextpdf.text.Document document = new com.itextpdf.text.Document();
		try {
			PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open(); // Open Document
			document.setMargins(2.0f, 2.0f, 2.0f, 2.0f);
			PdfContentByte cb = pdfWriter.getDirectContent();
			initializeFonts(); // Initialiser fonts
			// Logo societe
			logo(document, 10, 10, 690);

			if (p.getValeur().equals("EU")) {
				createHaderRight(cb, 430f, 800f, "RCS :");
				createHaderRight(cb, 430f, 790f, "SIRET :");
				createHaderRight(cb, 430f, 780f, "SIREN :");
				createHaderRight(cb, 430f, 760f, "TVA UE :");
			} else {
				createHaderRight(cb, 430f, 800f, "RC :");
				createHaderRight(cb, 430f, 790f, "NIF :");
				createHaderRight(cb, 430f, 780f, "NIS :");
				createHaderRight(cb, 430f, 760f, "ART :");
			}
			createHaderRight(cb, 430f, 770f, "RIB :");
			createHaderRight(cb, 430f, 750f, "Banque :");
			createHaderRight(cb, 430f, 740f, "Tel :");
			createHaderRight(cb, 430f, 730f, "Mob :");
			createHaderRight(cb, 430f, 720f, "Fax :");
			createHaderRight(cb, 430f, 710f, "Email :");
			createHaderRight(cb, 430f, 700f, "Site web :");
			createHaderRight(cb, 575f, 800f, societeEntity.getRegistreCommerce());
			createHaderRight(cb, 575f, 790f, societeEntity.getNif());
			createHaderRight(cb, 575f, 780f, societeEntity.getNis());
			createHaderRight(cb, 575f, 770f, societeEntity.getRib());
			createHaderRight(cb, 575f, 760f, societeEntity.getArticleImposition());
			createHaderRight(cb, 575f, 750f, societeEntity.getCompteBancaire());
			createHaderRight(cb, 575f, 740f, societeEntity.getTelephone());
			createHaderRight(cb, 575f, 730f, societeEntity.getPortable());
			createHaderRight(cb, 575f, 720f, societeEntity.getFax());
			createHaderRight(cb, 575f, 710f, societeEntity.getEmail());
			createHaderRight(cb, 575f, 700f, societeEntity.getSiteInternet());
			// Titre du document
			createHaderLeft(cb, 10f, 633f, societeEntity.getDenomination(), 30);
			String siparateur = "___________________________";
			createSipatateur(cb, 0f, 630f, siparateur, 40);
			createHaderLeft(cb, 10f, 600f, "Bon de Livraison " + bonLivraison.getCode(), 20);
			createHaderRight(cb, 575f, 610f, societeEntity.getVille()+" le "+ DateUtiles.dateMonth(bonLivraison.getDateBonLivraison()));
			createHaderLeft(cb, 370f, 600f, "DOIT :", 12);
			tierInfo(pdfWriter, bonLivraison.getTier(), 340, 590);
			/***************** Corp du document **************/
			float[] columnWidths = new float[]{1f, 5f, 3f};
			PdfPTable table = new PdfPTable(columnWidths);
			table.setTotalWidth(597f);
			PdfPTable table2 = new PdfPTable(columnWidths);
			table2.setTotalWidth(597f);


			/** En-tete du tableau **/
			// Code
			PdfPCell codearticle = new PdfPCell(getPhraseBlac("N°"));
			codearticle.setHorizontalAlignment(Element.ALIGN_LEFT);
			codearticle.setBorderWidth(0f);
			codearticle.setPadding(5f);
			codearticle.setBackgroundColor(WebColors.getRGBColor(color));

			table.addCell(codearticle);

			// Designation Article
			PdfPCell designation = new PdfPCell(getPhraseBlac("Désignation"));
			designation.setHorizontalAlignment(Element.ALIGN_LEFT);
			designation.setBorderWidth(0f);
			designation.setPadding(5f);
			designation.setBackgroundColor(WebColors.getRGBColor(color));

			table.addCell(designation);

			// QT
			PdfPCell Qt = new PdfPCell(getPhraseBlac("Quantité"));
			Qt.setHorizontalAlignment(Element.ALIGN_RIGHT);
			Qt.setBorderWidth(0f);
			Qt.setPaddingBottom(5f);
			Qt.setPaddingTop(5f);
			Qt.setPaddingRight(15f);
			Qt.setPaddingLeft(5f);
			Qt.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(Qt);

			// Empty header row for the second page table
			PdfPCell spec = new PdfPCell(getPhrase(""));
			spec.setHorizontalAlignment(Element.ALIGN_LEFT);
			spec.setBorderWidth(0f);
			table2.addCell(spec);
			table2.addCell(spec);
			table2.addCell(spec);

			table.setHeaderRows(1);
			table2.setHeaderRows(1);
			int i =0;
			// The first 14 lines go on the first page, the rest on the second one
			for (LigneBonLivraison ligneBonLivraisonEntity :ligneBonLivraisons) {
				PdfPCell codeArticle = new PdfPCell(getPhrase(String.valueOf(i+1)));
				codeArticle.setBorderWidth(0f);
				codeArticle.setPadding(5f);
				if(i>=14){

					table2.addCell(codeArticle);
				}else {

					table.addCell(codeArticle);
				}
				PdfPCell design = new PdfPCell(getPhrase(ligneBonLivraisonEntity.getDetail_prestation()));
				design.setHorizontalAlignment(Element.ALIGN_RIGHT);
				design.setBorderWidth(0f);
				design.setPaddingBottom(5f);
				design.setPaddingTop(5f);
				design.setPaddingRight(15f);
				design.setPaddingLeft(5f);
				if(i>=14){

					table2.addCell(design);
				}else {

					table.addCell(design);
				}
				PdfPCell quantite = new PdfPCell(getPhrase(""+ligneBonLivraisonEntity.getQuantite()));
				quantite.setPadding(5f);
				quantite.setBorderWidth(0f);
				if(i>=14){

					table2.addCell(quantite);
				}else {

					table.addCell(quantite);
				}

				i++;
			}

			for (int j = 0; j <3; j++) {
				PdfPCell tes = new PdfPCell(getPhrase(""));
				tes.setBorderWidth(0f);
				tes.setPadding(5f);
				table.addCell(tes);
				table2.addCell(tes);

			}
			// Same split rule as the unsigned version: 14 or more lines produce a second page.
			if(ligneBonLivraisons.size()>=14){

				table.writeSelectedRows(0, -1, 0f, 505f, pdfWriter.getDirectContent());
				onEndPage(pdfWriter);
				document.newPage();
				table2.writeSelectedRows(0, -1, 0f, 780f, pdfWriter.getDirectContent());
				// Espace
				String sp = "_______________________________________________________________________________________";
				// The separator sits 10 points below table2, whose top is at 780.
				createSipatateur(cb, 0f, 770f-table2.getTotalHeight(), sp, 25);
				// This second separator has a fixed y of 220, above the signature frame. On the
				// two-page path it is drawn on page two.
				createSipatateur(cb, 0f, 220f, sp, 20);
				// Cadre pour les signatures signature
				createSignature(document, sinateur, pdfWriter, bonLivraison);

				onEndPage(pdfWriter);

			}else{

				table.writeSelectedRows(0, -1, 0f, 505f, pdfWriter.getDirectContent());
				// Espace
				String sp = "_______________________________________________________________________________________";
				createSipatateur(cb, 0f, 495f-table.getTotalHeight(), sp, 25);
				createSipatateur(cb, 0f, 220f, sp, 20);
				// Cadre pour les signatures signature
				createSignature(document, sinateur, pdfWriter, bonLivraison);

				onEndPage(pdfWriter);
			}
			document.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (com.itextpdf.text.DocumentException e) {
			e.printStackTrace();
		}

	}

	/********************************************************************************************************************/
	/***************************************** Fin Impression Bon Livraison *****************************************/
	/******************************************************************************************************************/

}
