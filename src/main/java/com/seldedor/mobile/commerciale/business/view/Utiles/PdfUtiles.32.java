package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.os.Environment;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import java.io.File;

public class PdfUtiles {

    private void footerInfoSociete(Societe societe, String color, int x, int y, PdfWriter pdfWriter) {
        PdfPTable tableinfo = new PdfPTable(new float[]{3.5f, 3.5f, 3.5f});
        // The three equal relative widths split 597 points into columns of 199 points each.
        tableinfo.setTotalWidth(597f);

        File fPrephone = new File(Environment.getExternalStorageDirectory(), "phone.png");
        File fPremail = new File(Environment.getExternalStorageDirectory(), "email.png");
        File fPreadr= new File(Environment.getExternalStorageDirectory(), "home.png");

        PdfPCell infc = new PdfPCell(getPhrase(" "));
        infc.setBorder(0);
        infc.setBackgroundColor(WebColors.getRGBColor(color));
        // Spanning all three columns makes the first row a single coloured band.
        infc.setColspan(3);
        infc.setPadding(5);
        tableinfo.addCell(infc);
        try {

            PdfPCell infc1 = new PdfPCell();
            Image image = Image.getInstance(fPrephone.getAbsolutePath());
            image.scalePercent(50);
            image.setAlignment(Element.ALIGN_CENTER);
            infc1.addElement(image);
            infc1.setBorder(0);
            infc1.setPadding(5);
            infc1.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableinfo.addCell(infc1);

            PdfPCell infc2 = new PdfPCell();
            image = Image.getInstance(fPremail.getAbsolutePath());
            image.scalePercent(50);
            image.setAlignment(Element.ALIGN_CENTER);
            infc2.addElement(image);
            infc2.setBorder(0);
            infc2.setPadding(5);
            infc2.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableinfo.addCell(infc2);

            PdfPCell infc3 = new PdfPCell();
            image = Image.getInstance(fPreadr.getAbsolutePath());
            image.scalePercent(50);
            image.setAlignment(Element.ALIGN_CENTER);
            infc3.addElement(image);
            infc3.setBorder(0);
            infc3.setPadding(5);
            infc3.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableinfo.addCell(infc3);

            // The text cells follow the icon order (phone, email, address) so each value sits
            // under its icon.
            PdfPCell infc4 = new PdfPCell(getPhraseGree(societe.getTelephone()));
            infc4.setBorder(0);
            infc4.setPadding(5);
            infc4.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableinfo.addCell(infc4);

            PdfPCell infc5 = new PdfPCell(getPhraseGree(societe.getEmail()));
            infc5.setBorder(0);
            infc5.setPadding(5);
            infc5.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableinfo.addCell(infc5);

            PdfPCell infc6 = new PdfPCell(getPhraseGree(societe.getAdresse()));
            infc6.setBorder(0);
            infc6.setPadding(5);
            infc6.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableinfo.addCell(infc6);

            // Writes every row (0 to -1) at absolute page position x, y as the table's top-left
            // corner. This needs the total width set earlier, because a table placed this way has
            // no page width to take its own size from.
            tableinfo.writeSelectedRows(0, -1, x, y, pdfWriter.getDirectContent());

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
