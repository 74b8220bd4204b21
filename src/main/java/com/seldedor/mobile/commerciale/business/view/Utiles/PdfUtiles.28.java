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
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Renders a fixed sample A4 "modern" model to pdf/modele.pdf on external storage, colored with the
 * two given colors.
 */
public class PdfUtiles {
	/**
	 * Must be set before pdfModeleModerne runs. Its getValeur() picks the registry label set ("EU"
	 * or the other set) for both the company and client blocks.
	 */
	private static Parametre p=null;

	// Builds a sample A4 "modern" model PDF: header bars, company and client
	// blocks, an items table, totals and the amount in words.
	public void pdfModeleModerne(String couleur1,String couleur2){
		// The "pdf" folder must already exist. Otherwise FileOutputStream throws, the IOException
		// handler below catches it, and no file is written.
		File pdf=new File(Environment.getExternalStorageDirectory(),"pdf/modele.pdf");

		Document document = new Document(PageSize.A4);
		try {

			PdfWriter pdfWriter = PdfWriter.getInstance(document,
					new FileOutputStream(pdf));

			/**------ open document ------*/

			document.open();

			// Every element below is placed at absolute coordinates on the direct content, so
			// these margins do not move any of them.
			document.setMargins(2, 2, 2, 2);
			PdfContentByte cb = pdfWriter.getDirectContent();
			initializeFonts();

			logo(document, 9, 490, 745);

			/* entete Societé */
			createHaderLeft(cb, 10, 738, "societe denomination".toUpperCase(), 30);
			// A single column holds two stacked bars: a thin one in couleur1 over a tall one in
			// couleur2.
			float[] columnWidth = { 10f };

			PdfPTable haeder = new PdfPTable(columnWidth);
			haeder.setTotalWidth(597);
			/*BARRE1*/
			PdfPCell cl = new PdfPCell(PdfUtiles.getPhrase(" ",2));
			cl.setBorderWidth(0f);
			cl.setPadding(0.1f);
			// couleur1 and couleur2 must be values WebColors can parse, such as a color name or a
			// hex code.
			cl.setBackgroundColor(WebColors.getRGBColor(couleur1));
			haeder.addCell(cl);

			/*BARRE2*/
			PdfPCell cl1 = new PdfPCell(PdfUtiles.getPhrase(" ",14));
			cl1.setBorderWidth(0f);
			cl1.setPadding(55f);
			cl1.setBackgroundColor(WebColors.getRGBColor(couleur2));
			haeder.addCell(cl1);

			// Row range 0 to -1 writes every row. The y value 730 is the top edge of the bars,
			// measured in points up from the page bottom.
			haeder.writeSelectedRows(0, -1, 0f, 730f, pdfWriter.getDirectContent());

			// Labels at x=430 pair with values at x=575 by y, from 710 down to 610 in steps of 10.
			// Moving a label row means moving its value row too.
			if (p.getValeur().equals("EU")) {
				createHaderRight(cb, 430, 710, "RCS :");
				createHaderRight(cb, 430, 700, "SIRET :");
				createHaderRight(cb, 430, 690, "SIREN :");
				createHaderRight(cb, 430, 670, "TVA UE :");
			} else {
				createHaderRight(cb, 430, 710, "RC :");
				createHaderRight(cb, 430, 700, "NIF :");
				createHaderRight(cb, 430, 690, "NIS :");
				createHaderRight(cb, 430, 670, "ART :");

			}
			createHaderRight(cb, 430, 680, "RIB :");
			createHaderRight(cb, 430, 660, "Banque :");

			createHaderRight(cb, 430, 650, "Tel :");
			createHaderRight(cb, 430, 640, "Mob :");
			createHaderRight(cb, 430, 630, "Fax :");
			createHaderRight(cb, 430, 620, "Email :");
			createHaderRight(cb, 430, 610, "Site web :");

			createHaderRight(cb, 575, 710, "societe rc");
			createHaderRight(cb, 575, 700, "societe nif");
			createHaderRight(cb, 575, 690, "societe nis");
			createHaderRight(cb, 575, 680, "societe rib");
			createHaderRight(cb, 575, 670, "societe article");
			createHaderRight(cb, 575, 660, "societe compte");
			createHaderRight(cb, 575, 650, "societe téléphone");
			createHaderRight(cb, 575, 640, "societe portable");
			createHaderRight(cb, 575, 630, "societe fax");
			createHaderRight(cb, 575, 620, "societe email");
			createHaderRight(cb, 575, 610, "societe site");

			/* entete client */

			createHaderLeft(cb, 10, 710, "Client Nom", 8);

			if (p.getValeur().equals("EU")) {
				createHaderLeft(cb, 10, 700, "RCS : Client rcs", 8);
				createHaderLeft(cb, 10, 690,
						"TVA UE : Client tva ue", 8);
				createHaderLeft(cb, 10, 680, "SIRET : Client siret", 8);
				createHaderLeft(cb, 10, 670, "SIREN : Client riren", 8);

			} else {
				createHaderLeft(cb, 10, 700, "RC : Client rc", 8);
				createHaderLeft(cb, 10, 690, "ART : Client article", 8);
				createHaderLeft(cb, 10, 680, "NIF : Client nif", 8);
				createHaderLeft(cb, 10, 670, "NIS : Client nis", 8);

			}

			createHaderLeft(cb, 10, 610, "CODE Piece", 23);

			createHaderRight(cb, 575, 595,
					"Societe ville le " + DateUtiles.dateFR(new Date()));

			// The relative widths sum to 20, so on 597pt one unit is 29.85pt. For example, N° gets
			// about 29.85pt and Désignation gets about 149.25pt.
			float[] columnWidths = { 1f, 5f, 3f, 2f, 3f, 3f, 3f };
			PdfPTable table = new PdfPTable(columnWidths);
			table.setTotalWidth(597);

			PdfPTable table2 = new PdfPTable(columnWidths);
			table2.setTotalWidth(597);
			PdfPCell cell2 = new PdfPCell(PdfUtiles.getPhrase("N°"));
			cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell2.setBorderWidthLeft(0);
			cell2.setBorderWidthRight(0);
			cell2.setBorderWidthTop(0);
			// Header cells keep only a 1pt bottom border, which draws a rule under the titles.
			cell2.setBorderWidthBottom(1);
			cell2.setPadding(5f);
			table.addCell(cell2);

			PdfPCell cell4 = new PdfPCell(PdfUtiles.getPhrase("Désignation"));
			cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell4.setBorderWidthLeft(0);
			cell4.setBorderWidthRight(0);
			cell4.setBorderWidthTop(0);
			cell4.setBorderWidthBottom(1);
			cell4.setPadding(5f);
			table.addCell(cell4);

			PdfPCell cell6 = new PdfPCell(
					PdfUtiles.getPhrase("Prix Unitaire"));
			cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell6.setBorderWidthLeft(0);
			cell6.setBorderWidthRight(0);
			cell6.setBorderWidthTop(0);
			cell6.setBorderWidthBottom(1);
			cell6.setPadding(5f);
			table.addCell(cell6);

			PdfPCell cell8 = new PdfPCell(PdfUtiles.getPhrase("Q"));
			cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell8.setBorderWidthLeft(0);
			cell8.setBorderWidthRight(0);
			cell8.setBorderWidthTop(0);
			cell8.setBorderWidthBottom(1);
			cell8.setPadding(5f);
			table.addCell(cell8);

			PdfPCell cell10 = new PdfPCell(PdfUtiles.getPhrase("TVA"));
			cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell10.setBorderWidthLeft(0);
			cell10.setBorderWidthRight(0);
			cell10.setBorderWidthTop(0);
			cell10.setBorderWidthBottom(1);
			cell10.setPadding(5f);
			table.addCell(cell10);

			PdfPCell cell12 = new PdfPCell(PdfUtiles.getPhrase("Remise"));
			cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell12.setBorderWidthLeft(0);
			cell12.setBorderWidthRight(0);
			cell12.setBorderWidthTop(0);
			cell12.setBorderWidthBottom(1);
			cell12.setPadding(5f);
			table.addCell(cell12);

			PdfPCell cell14 = new PdfPCell(
					PdfUtiles.getPhrase("Montant HT"));
			cell14.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell14.setBorderWidthLeft(0);
			cell14.setBorderWidthRight(0);
			cell14.setBorderWidthTop(0);
			cell14.setBorderWidthBottom(1);
			cell14.setPaddingBottom(5f);
			cell14.setPaddingTop(5f);
			// The 15pt right padding matches the amount cells and the total amounts, so all
			// right-aligned figures line up.
			cell14.setPaddingRight(15f);
			cell14.setPaddingLeft(5f);

			table.addCell(cell14);

			PdfPCell cell16 = new PdfPCell(PdfUtiles.getPhrase(""));
			cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell16.setBorderWidth(0);
			table2.addCell(cell16);
			table2.addCell(cell16);
			table2.addCell(cell16);
			table2.addCell(cell16);
			table2.addCell(cell16);
			table2.addCell(cell16);
			table2.addCell(cell16);
			// The first row, holding the seven titles, is marked as the header row.
			table.setHeaderRows(1);
			table2.setHeaderRows(1);

			// ligne d'article exemple
			PdfPCell cell24 = new PdfPCell(PdfUtiles.getPhrase(""
					+ (1)));
			cell24.setBorderWidth(0);
			cell24.setPadding(5f);
			table.addCell(cell24);

			PdfPCell cell26 = new PdfPCell(PdfUtiles
					.getPhrase("Gestion Commerciale"));
			cell26.setBorderWidth(0);
			cell26.setPadding(5f);
			table.addCell(cell26);

			PdfPCell cell28 = new PdfPCell(PdfUtiles.getPhrase(""
					+ PresentationUtils.formatDouble(Double.valueOf(50000))));
			cell28.setPadding(5f);
			cell28.setBorderWidth(0);
			table.addCell(cell28);

			PdfPCell cell30 = new PdfPCell(PdfUtiles.getPhrase("" + (1)));
			cell30.setPadding(5f);
			cell30.setBorderWidth(0);
			table.addCell(cell30);

			PdfPCell cell32 = new PdfPCell(PdfUtiles.getPhrase(""
					+ PresentationUtils.formatDouble(Double.valueOf(19))));
			cell32.setPadding(5f);
			cell32.setBorderWidth(0);
			table.addCell(cell32);

			PdfPCell cell34 = new PdfPCell(PdfUtiles.getPhrase(""
					+ PresentationUtils.formatDouble(Double.valueOf(0))));
			cell34.setPadding(5f);
			cell34.setBorderWidth(0);
			table.addCell(cell34);

			PdfPCell cell36 = new PdfPCell(PdfUtiles.getPhrase(
					"" + PresentationUtils.formatDouble(Double.valueOf(50000))));
			cell36.setBorderWidth(0);
			cell36.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell36.setPaddingBottom(5f);
			cell36.setPaddingTop(5f);
			cell36.setPaddingRight(15f);
			cell36.setPaddingLeft(5f);
			table.addCell(cell36);
			// Seven cells fill exactly one blank row of the seven-column table. A count that is
			// not a multiple of 7 leaves an incomplete last row, and PdfPTable does not draw
			// incomplete rows.
			for (int l = 0; l < 7; l++) {
				PdfPCell cell38 = new PdfPCell(PdfUtiles.getPhrase(""));
				cell38.setBorderWidth(0);
				cell38.setPadding(5f);
				table.addCell(cell38);
				table2.addCell(cell38);
			}

			// Two equal columns in 200pt give 100pt each for labels and amounts.
			float[] columnWidths_total = { 3.5f, 3.5f };
			PdfPTable table_total = new PdfPTable(columnWidths_total);
			table_total.setTotalWidth(200);

			PdfPCell cell_toatl = new PdfPCell(PdfUtiles.getPhrase("THT :"));
			cell_toatl.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell_toatl.setBorderWidth(0);
			cell_toatl.setPadding(5f);
			table_total.addCell(cell_toatl);

			PdfPCell cell_toatl1 = new PdfPCell(PdfUtiles.getPhrase(
					"" + PresentationUtils.formatDouble(Double.valueOf(50000))
							+ " DA"));
			cell_toatl1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell_toatl1.setBorderWidth(0);
			cell_toatl1.setPaddingLeft(5f);
			cell_toatl1.setPaddingTop(5f);
			cell_toatl1.setPaddingBottom(5f);
			cell_toatl1.setPaddingRight(15f);
			table_total.addCell(cell_toatl1);

			PdfPCell cell_toatl2 = new PdfPCell(PdfUtiles.getPhrase("TVA :"));
			cell_toatl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell_toatl2.setBorderWidth(0);
			cell_toatl2.setPadding(5f);

			table_total.addCell(cell_toatl2);

			PdfPCell cell_toatl3 = new PdfPCell(PdfUtiles.getPhrase(
					"" + PresentationUtils.formatDouble(Double.valueOf(9500))
							+ " DA"));
			cell_toatl3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell_toatl3.setBorderWidth(0);
			cell_toatl3.setPaddingRight(15f);
			cell_toatl3.setPaddingLeft(5f);
			cell_toatl3.setPaddingTop(5f);
			cell_toatl3.setPaddingBottom(5f);

			table_total.addCell(cell_toatl3);

			PdfPCell cell_toatl4 = new PdfPCell(PdfUtiles.getPhrase("REMISE :"));
			cell_toatl4.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell_toatl4.setBorderWidth(0);
			cell_toatl4.setPadding(5f);

			table_total.addCell(cell_toatl4);

			PdfPCell cell_toatl5 = new PdfPCell(PdfUtiles.getPhrase(
					"" + PresentationUtils.formatDouble(Double.valueOf(0)) + " DA"));
			cell_toatl5.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell_toatl5.setBorderWidth(0);
			cell_toatl5.setPaddingRight(15f);
			cell_toatl5.setPaddingLeft(5f);
			cell_toatl5.setPaddingTop(5f);
			cell_toatl5.setPaddingBottom(5f);

			table_total.addCell(cell_toatl5);

			PdfPCell cell_toatl6 = new PdfPCell(PdfUtiles.getPhrase("TOTAL :"));
			cell_toatl6.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell_toatl6.setBorderWidth(0);
			cell_toatl6.setPadding(5f);
			cell_toatl6.setBackgroundColor(WebColors.getRGBColor(couleur2));
			table_total.addCell(cell_toatl6);

			PdfPCell cell_toatl7 = new PdfPCell(PdfUtiles.getPhrase(
					"" + PresentationUtils.formatDouble(Double.valueOf(59500))
							+ " DA"));
			cell_toatl7.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell_toatl7.setBorderWidth(0);
			cell_toatl7.setPaddingRight(15f);
			cell_toatl7.setPaddingLeft(5f);
			cell_toatl7.setPaddingTop(5f);
			cell_toatl7.setPaddingBottom(5f);
			cell_toatl7.setBackgroundColor(WebColors.getRGBColor(couleur2));
			table_total.addCell(cell_toatl7);

			// The table's top edge is at y=505. Its height is only known after setTotalWidth, and
			// the layout below depends on that height.
			table.writeSelectedRows(0, -1, 0, 505, pdfWriter.getDirectContent());

			String separateur = "______________________________________________________________________________________";
			// The separator sits 10pt below the table's bottom edge (495 - height).
			createSipatateur(cb, 0, 495 - table.getTotalHeight(), separateur, 20);

			// 398 + 200 = 598, so the right edge of the totals block lines up with the right side
			// of the items table.
			table_total.writeSelectedRows(0, -1, 398,
					485 - table.getTotalHeight(), pdfWriter.getDirectContent());

			// The amount in words starts at the same height as the totals block. The int cast
			// drops the fraction of the y coordinate.
			createMontantLetre(pdfWriter, Double.valueOf(59500), 15,
					(int) (485 - table.getTotalHeight()));

			// The footer is drawn before close so that it lands on this single page.
			onEndPage(pdfWriter);
			document.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	}
