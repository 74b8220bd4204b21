package com.seldedor.mobile.commerciale.business.view.Utiles;
import android.os.Environment;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds quote PDFs with iText, placing each table at absolute page coordinates in points measured
 * from the bottom-left corner.
 */
public class PdfUtiles {

    /// Type Devis ///
	public void pdfDevisRevolutionNonSigne( Devis devis, List<LigneDevis> ligneDevises, Societe societe, String color, String color2){
		// The file goes under pdf/devisPdf in external storage, one file per quote id, and
		// replaces any earlier file with the same id. If that folder does not exist,
		// FileOutputStream throws, the exception is only printed, and no PDF is produced.
		File file = new File(Environment.getExternalStorageDirectory(), "/pdf/devisPdf/devis"+devis.getIdDevis()+".pdf");
		Document document = new Document();
		try{
			PdfWriter pdfWriter = PdfWriter.getInstance(document,new FileOutputStream(file));
			document.open();
			// Margins set after open() only take effect from the next page. Everything here is
			// placed at absolute coordinates, so the margins do not move these tables.
			document.setMargins(2f, 2f, 2f, 2f);
			PdfContentByte cb = pdfWriter.getDirectContent();

			initializeFonts();

			float[] widths11 = { 10f};
			PdfPTable hadaer = new PdfPTable(widths11);
			// The width grows with the company name at 22 points per character, so a 3-character
			// name gives 66.
			hadaer.setTotalWidth(societe.getDenomination().length()*22);

			PdfPCell c = new PdfPCell(getPhraseColor(societe.getDenomination().toUpperCase(),30, "#757575"));
			c.setBorderWidthTop(0);
			c.setBorderWidthRight(0);
			c.setBorderWidthLeft(0);
			// Only the bottom border is drawn, as a grey rule under the company name.
			c.setBorderWidthBottom(1);
			c.setBorderColor(WebColors.getRGBColor("#9E9E9E"));
			c.setPadding(5);
			hadaer.addCell(c);

			// The x position works out to 602 − 22 per character, so the header's right edge
			// always lands at x = 602 whatever the name length. A 10-character name gives x = 382
			// and width 220. Names longer than 27 characters give a negative x.
			hadaer.writeSelectedRows(0, -1, 420-societe.getDenomination().length()*22+200-18, 820,pdfWriter.getDirectContent());


			logo(document, 8, 5, 750);


			float[] widths2 = {3.5f, 3.5f, 3.5f};
			PdfPTable tableinfo = new PdfPTable(widths2);
			// writeSelectedRows needs a total width, and iText throws if the table has none.
			tableinfo.setTotalWidth(300);

			// The three icons are read from the root of external storage. If any one is missing,
			// Image.getInstance throws and the method stops there.
			File f1 =new File(Environment.getExternalStorageDirectory(),
					"assignment.png");
			File f2 =new File(Environment.getExternalStorageDirectory(),
					"today.png");
			File f3 =new File(Environment.getExternalStorageDirectory(),
					"work.png");

			PdfPCell infc = new PdfPCell();
			Image image = Image.getInstance(f1.getAbsolutePath());
			image.scalePercent(70);
			image.setAlignment(Element.ALIGN_CENTER);
			infc.addElement(image);
			infc.setBorder(Rectangle.NO_BORDER);
			infc.setPadding(10);
			infc.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc);

			PdfPCell infc1 = new PdfPCell();
			image = Image.getInstance(f2.getAbsolutePath());
			image.scalePercent(70);
			image.setAlignment(Element.ALIGN_CENTER);
			infc1.addElement(image);
			infc1.setBorder(Rectangle.NO_BORDER);
			infc1.setPadding(10);
			infc1.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc1.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc1);

			PdfPCell infc2 = new PdfPCell();
			image = Image.getInstance(f3.getAbsolutePath());
			image.scalePercent(70);
			image.setAlignment(Element.ALIGN_CENTER);
			infc2.addElement(image);
			infc2.setBorder(Rectangle.NO_BORDER);
			infc2.setPadding(10);
			infc2.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc2.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc2);

			// Cells fill the three columns left to right, so the labels in this second row line up
			// above the values in the third: code, date, TTC.
			PdfPCell infc3 = new PdfPCell(getPhraseBlac("Devis Code"));
			infc3.setBorder(Rectangle.NO_BORDER);
			infc3.setPadding(5);
			infc3.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc3.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc3);

			PdfPCell infc4 = new PdfPCell(getPhraseBlac("DATE"));
			infc4.setBorder(Rectangle.NO_BORDER);
			infc4.setPadding(5);
			infc4.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc4.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc4);

			PdfPCell infc5 = new PdfPCell(getPhraseBlac("TTC"));
			infc5.setBorder(Rectangle.NO_BORDER);
			infc5.setPadding(5);
			infc5.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc5.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc5);

			PdfPCell infc6 = new PdfPCell(getPhraseBlac(devis.getCode()));
			infc6.setBorder(Rectangle.NO_BORDER);
			infc6.setPadding(5);
			infc6.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc6.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc6);

			PdfPCell infc7 = new PdfPCell(getPhraseBlac(DateUtiles.date(devis.getDate_devis())));
			infc7.setBorder(Rectangle.NO_BORDER);
			infc7.setPadding(5);
			infc7.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc7.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc7);

			PdfPCell infc8 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(devis.getMontant_ttc())+" DA"));
			infc8.setBorder(Rectangle.NO_BORDER);
			infc8.setPadding(5);
			infc8.setHorizontalAlignment(Element.ALIGN_CENTER);
			infc8.setBackgroundColor(WebColors.getRGBColor(color));
			tableinfo.addCell(infc8);

			// The block's top-left corner is at (5, 720) and it is 300 wide, so it ends at x =
			// 305, left of the tier block drawn at x = 350.
			tableinfo.writeSelectedRows(0, -1, 5, 720,pdfWriter.getDirectContent());

			createHaderLeft(cb, 5,610, "Devis N° "+devis.getIdDevis(), 20);

			tierInfoTable(pdfWriter, devis.getTier(), 350, 720);

			/////// Table Devis ///////
			float[] widths = {1f, 5f, 3f, 1.5f, 3f, 3f, 3.5f};
			PdfPTable table = new PdfPTable(widths);
			table.setTotalWidth(597);
			PdfPTable table2 = new PdfPTable(widths);
			table2.setTotalWidth(597);

			PdfPCell cell10 = new PdfPCell(getPhraseBlac("N°"));
			cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell10.setBorderWidthRight(1);
			cell10.setBorderWidthLeft(0);
			cell10.setBorderWidthTop(0);
			cell10.setBorderWidthBottom(0);
			cell10.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
			cell10.setPadding(10);
			cell10.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(cell10);

			PdfPCell cell12 = new PdfPCell(getPhraseBlac("Désignation"));
			cell12.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell12.setBorderWidthRight(1);
			cell12.setBorderWidthLeft(0);
			cell12.setBorderWidthTop(0);
			cell12.setBorderWidthBottom(0);
			cell12.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
			cell12.setPadding(10);
			cell12.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(cell12);

			PdfPCell cell14 = new PdfPCell(getPhraseBlac("Prix Unitaire"));
			cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell14.setBorderWidthRight(1);
			cell14.setBorderWidthLeft(0);
			cell14.setBorderWidthTop(0);
			cell14.setBorderWidthBottom(0);
			cell14.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
			cell14.setPadding(10);
			cell14.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(cell14);

			PdfPCell cell16 = new PdfPCell(getPhraseBlac("Q"));
			cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell16.setBorderWidthRight(1);
			cell16.setBorderWidthLeft(0);
			cell16.setBorderWidthTop(0);
			cell16.setBorderWidthBottom(0);
			cell16.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
			cell16.setPadding(10);
			cell16.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(cell16);

			PdfPCell cell18 = new PdfPCell(getPhraseBlac("TVA"));
			cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell18.setBorderWidthRight(1);
			cell18.setBorderWidthLeft(0);
			cell18.setBorderWidthTop(0);
			cell18.setBorderWidthBottom(0);
			cell18.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
			cell18.setPadding(10);
			cell18.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(cell18);

			PdfPCell cell20 = new PdfPCell(getPhraseBlac("Remise"));
			cell20.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell20.setBorderWidthRight(1);
			cell20.setBorderWidthLeft(0);
			cell20.setBorderWidthTop(0);
			cell20.setBorderWidthBottom(0);
			cell20.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
			cell20.setPadding(10);
			cell20.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(cell20);

			PdfPCell cell22 = new PdfPCell(getPhraseBlac("Montant HT"));
			cell22.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell22.setBorderWidthRight(1);
			cell22.setBorderWidthLeft(0);
			cell22.setBorderWidthTop(0);
			cell22.setBorderWidthBottom(0);
			cell22.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
			cell22.setPaddingBottom(10);
			cell22.setPaddingTop(10);
			cell22.setPaddingRight(25);
			cell22.setPaddingLeft(10);
			cell22.setBackgroundColor(WebColors.getRGBColor(color));
			table.addCell(cell22);


			// The same empty, borderless cell added seven times makes table2's first row blank.
			// table2 therefore has no column titles on the second page.
			PdfPCell cell24 = new PdfPCell(getPhrase(""));
			cell24.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell24.setBorderWidth(0);
			table2.addCell(cell24);
			table2.addCell(cell24);
			table2.addCell(cell24);
			table2.addCell(cell24);
			table2.addCell(cell24);
			table2.addCell(cell24);
			table2.addCell(cell24);

			// This marks the first row as a header. writeSelectedRows(0, -1) draws every row,
			// including that one, exactly once.
			table.setHeaderRows(1);
			table2.setHeaderRows(1);

			int i =0 ;
			for(LigneDevis l : ligneDevises){

				// Row numbers shown on the document start at 1.
				PdfPCell cell32 = new PdfPCell(getPhrase(String.valueOf(i + 1)));
				cell32.setBorderWidthRight(1);
				cell32.setBorderWidthLeft(0);
				cell32.setBorderWidthTop(0);
				cell32.setBorderWidthBottom(1);
				cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
				cell32.setPadding(10);
				// Lines from index 14 on, the fifteenth line onward, go to table2, which is drawn
				// on a second page. The first fourteen stay in table.
				if(i>=14)
					table2.addCell(cell32);
				else
					table.addCell(cell32);


				PdfPCell cell33 = new PdfPCell(getPhrase(l.getDetail_prestation()));
				cell33.setBorderWidthRight(1);
				cell33.setBorderWidthLeft(0);
				cell33.setBorderWidthTop(0);
				cell33.setBorderWidthBottom(1);
				cell33.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
				cell33.setPadding(10);
				if(i>=14)
					table2.addCell(cell33);
				else
					table.addCell(cell33);

				cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire())));
				cell32.setBorderWidthRight(1);
				cell32.setBorderWidthLeft(0);
				cell32.setBorderWidthTop(0);
				cell32.setBorderWidthBottom(1);
				cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
				cell32.setPadding(10);
				if(i>=14)
					table2.addCell(cell32);
				else
					table.addCell(cell32);

				cell32 = new PdfPCell(getPhrase(l.getQuantite()+""));
				cell32.setBorderWidthRight(1);
				cell32.setBorderWidthLeft(0);
				cell32.setBorderWidthTop(0);
				cell32.setBorderWidthBottom(1);
				cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
				cell32.setPadding(10);
				if(i>=14)
					table2.addCell(cell32);
				else
					table.addCell(cell32);

				cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getValeurTva())));
				cell32.setBorderWidthRight(1);
				cell32.setBorderWidthLeft(0);
				cell32.setBorderWidthTop(0);
				cell32.setBorderWidthBottom(1);
				cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
				cell32.setPadding(10);
				if(i>=14)
					table2.addCell(cell32);
				else
					table.addCell(cell32);

				cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getRemise())));
				cell32.setBorderWidthRight(1);
				cell32.setBorderWidthLeft(0);
				cell32.setBorderWidthTop(0);
				cell32.setBorderWidthBottom(1);
				cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
				cell32.setPadding(10);
				if(i>=14)
					table2.addCell(cell32);
				else
					table.addCell(cell32);

				// The amount before tax is unit price times quantity minus the line's remise,
				// taken as an amount rather than a rate: 1500 × 3 − 200 = 4300. TVA is not
				// included here.
				cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(l.getPrix_unitaire()*l.getQuantite() - l.getRemise())));
				cell32.setBorderWidthRight(1);
				cell32.setBorderWidthLeft(0);
				cell32.setBorderWidthTop(0);
				cell32.setBorderWidthBottom(1);
				cell32.setBorderColor(WebColors.getRGBColor("#E0E0E0"));
				cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell32.setPaddingBottom(10);
				cell32.setPaddingTop(10);
				cell32.setPaddingRight(25);
				cell32.setPaddingLeft(10);
				cell32.setBackgroundColor(WebColors.getRGBColor("#EEEEEE"));
				if(i>=14)
					table2.addCell(cell32);
				else
					table.addCell(cell32);

				i++;
			}

			// The totals start here. Each of the next two rows is five blank cells followed by a
			// label and its amount, which puts THT and TVA under the last two columns.
			PdfPCell cell32 = new PdfPCell(getPhrase(""));
			cell32.setBorderWidth(0);
			cell32.setPadding(10);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(""));
			cell32.setBorderWidth(0);
			cell32.setPadding(10);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(""));
			cell32.setBorderWidth(0);
			cell32.setPadding(10);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(""));
			cell32.setBorderWidth(0);
			cell32.setPadding(10);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(""));
			cell32.setBorderWidth(0);
			cell32.setPadding(10);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase("THT"));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell32.setBackgroundColor(WebColors.getRGBColor(color2));
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getMontant_devis())+" DA"));
			cell32.setBorderWidth(0);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			cell32.setPaddingRight(25);
			cell32.setPaddingLeft(10);
			cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell32.setBackgroundColor(WebColors.getRGBColor(color2));
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase("TVA"));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell32.setBackgroundColor(WebColors.getRGBColor(color2));
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getTotalTva())+" DA"));
			cell32.setBorderWidth(0);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			cell32.setPaddingRight(25);
			cell32.setPaddingLeft(10);
			cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell32.setBackgroundColor(WebColors.getRGBColor(color2));
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);




			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase(" "));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhrase("REMISE"));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell32.setBackgroundColor(WebColors.getRGBColor(color2));
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhrase(PresentationUtils.formatDouble(devis.getRemise())+" DA"));
			cell32.setBorderWidth(0);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			cell32.setPaddingRight(25);
			cell32.setPaddingLeft(10);
			cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell32.setBackgroundColor(WebColors.getRGBColor(color2));
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);


			cell32 = new PdfPCell(getPhraseBlac("TTC"));
			cell32.setBorderWidth(0);
			cell32.setPaddingLeft(10);
			cell32.setPaddingRight(10);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			cell32.setBackgroundColor(WebColors.getRGBColor(color));
			cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			cell32 = new PdfPCell(getPhraseBlac(PresentationUtils.formatDouble(devis.getMontant_ttc())+" DA"));
			cell32.setBorderWidth(0);
			cell32.setPaddingBottom(5);
			cell32.setPaddingTop(5);
			cell32.setPaddingRight(25);
			cell32.setPaddingLeft(10);
			cell32.setBackgroundColor(WebColors.getRGBColor(color));
			cell32.setHorizontalAlignment(Element.ALIGN_RIGHT);
			if(i>=14)
				table2.addCell(cell32);
			else
				table.addCell(cell32);

			// A PdfPTable draws a row only once all seven of its cells have been added. These
			// blanks complete the last row of both tables, and any cells that still do not fill a
			// whole row are not drawn.
			for(int j=0;j < 7; j++){
				cell32 = new PdfPCell(getPhrase(""));
				cell32.setBorderWidth(0);
				cell32.setPadding(10);
				table.addCell(cell32);
				table2.addCell(cell32);
			}

			// ligneDevises.size() equals i at this point, so this test matches the i>=14 routing
			// used for every cell above. Change the threshold in all places together, or the
			// totals end up in a table that is never drawn.
			if(ligneDevises.size()>=14){
				// With 14 or more lines, page one carries the first fourteen lines. Page two
				// carries the rest, the totals, the amount in words and the company footer.
				table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
				document.newPage();
				table2.writeSelectedRows(0, -1, 0, 780, pdfWriter.getDirectContent());
				// The amount in words goes directly under table2, at 780 minus the table height: a
				// 320-point table puts it at y = 460. getTotalHeight relies on the total width set
				// on table2 above.
				createMontantLetre(pdfWriter, devis.getMontant_ttc(), 15, (int) (780 - table2.getTotalHeight()), "#757575");
				footerInfoSociete(societe,color,0,70,pdfWriter);
			}
			else {
				// With fewer than 14 lines, everything stays on one page and the amount in words
				// sits just below table, which starts at y = 600.
				table.writeSelectedRows(0, -1, 0, 600, pdfWriter.getDirectContent());
				//Table montant en lettre
				createMontantLetre(pdfWriter, devis.getMontant_ttc(), 15, (int) (600 - table.getTotalHeight()), "#757575");
				footerInfoSociete(societe,color,0,70,pdfWriter);
			}
			// close() writes out the finished PDF and releases the output file.
			document.close();
		} catch ( IOException e){
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}

	}

}
