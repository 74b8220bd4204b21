package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.example.yahia.menunavigation.R;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class PdfUtiles {

    /**
     * Draws the logo onto the document at absolute point (x, y), scaled by percentage. A logo.png
     * under the external storage "logo" folder takes precedence over the theme drawable.
     */
    private void logo(Document document, int percentage, int x, int y) {

        int defaults = 0;
        int m = 0;
        // On first use the "logo" parameter is created with value "0", so later calls read it back
        // and pick index 0, the same choice m already defaults to here.
        Parametre parametre = PresentationUtils.getParametre(context, "logo");
        if (parametre == null) {
            Parametre parametreo = new Parametre();
            parametreo.setCle("logo");
            parametreo.setValeur("0");
            try {
                FactoryService.getInstance().getParametreService(context).save(parametreo);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            // The stored index chooses the logo style: 0 white logo, 1 work, 2 taxi, 3 location.
            // Any other number leaves defaults at 0.
            m = Integer.parseInt(PresentationUtils.getParametre(context, "logo").getValeur());
        }
        // Default logo drawable, chosen by the PDF colour theme and the logo parameter
        String c = PresentationUtils.getParametre(context, "pdfcolor").getValeur();
        // The "pdfcolor" value is matched as an exact "primary,light" colour pair string. A pair
        // not listed here leaves defaults at 0.
        switch (c) {
            case "#F44336,#FFCDD2":
                switch (m) {
                    case 0:
                        defaults = R.drawable.ic_logoblanc;
                        break;
                    case 1:
                        defaults = R.drawable.work_red;
                        break;
                    case 2:
                        defaults = R.drawable.taxi_red;
                        break;
                    case 3:
                        defaults = R.drawable.location_red;
                        break;
                    default:
                        break;
                }
                break;
            case "#2196F3,#BBDEFB":
                switch (m) {
                    case 0:
                        defaults = R.drawable.ic_logoblanc;
                        break;
                    case 1:
                        defaults = R.drawable.work_blue;
                        break;
                    case 2:
                        defaults = R.drawable.taxi_blue;
                        break;
                    case 3:
                        defaults = R.drawable.location_blue;
                        break;
                    default:
                        break;
                }
                break;
            case "#E91E63,#F8BBD0":
                switch (m) {
                    case 0:
                        defaults = R.drawable.ic_logoblanc;
                        break;
                    case 1:
                        defaults = R.drawable.work_pink;
                        break;
                    case 2:
                        defaults = R.drawable.taxi_pink;
                        break;
                    case 3:
                        defaults = R.drawable.location_pink;
                        break;
                    default:
                        break;
                }
                break;
            case "#009688,#B2DFDB":
                switch (m) {
                    case 0:
                        defaults = R.drawable.ic_logoblanc;
                        break;
                    case 1:
                        defaults = R.drawable.work_teal;
                        break;
                    case 2:
                        defaults = R.drawable.taxi_teal;
                        break;
                    case 3:
                        defaults = R.drawable.location_teal;
                        break;
                    default:
                        break;
                }
                break;
            case "#3F51B5,#C5CAE9":
                switch (m) {
                    case 0:
                        defaults = R.drawable.ic_logoblanc;
                        break;
                    case 1:
                        defaults = R.drawable.work_indigo;
                        break;
                    case 2:
                        defaults = R.drawable.taxi_indigo;
                        break;
                    case 3:
                        defaults = R.drawable.location_indigo;
                        break;
                    default:
                        break;
                }
                break;
            case "#FF9800,#FFE082":
                switch (m) {
                    case 0:
                        defaults = R.drawable.ic_logoblanc;
                        break;
                    case 1:
                        defaults = R.drawable.work_amber;
                        break;
                    case 2:
                        defaults = R.drawable.taxi_amber;
                        break;
                    case 3:
                        defaults = R.drawable.location_amber;
                        break;
                    default:
                        break;
                }
                break;
            case "#9C27B0,#E1BEE7":
                switch (m) {
                    case 0:
                        defaults = R.drawable.ic_logoblanc;
                        break;
                    case 1:
                        defaults = R.drawable.work_purple;
                        break;
                    case 2:
                        defaults = R.drawable.taxi_purple;
                        break;
                    case 3:
                        defaults = R.drawable.location_purple;
                        break;
                    default:
                        break;
                }
                break;
            case "#607D8B,#CFD8DC":
                switch (m) {
                    case 0:
                        defaults = R.drawable.ic_logoblanc;
                        break;
                    case 1:
                        defaults = R.drawable.work_bluegrey;
                        break;
                    case 2:
                        defaults = R.drawable.taxi_bluegery;
                        break;
                    case 3:
                        defaults = R.drawable.location_bluegrey;
                        break;
                    default:
                        break;
                }
                break;
        }
        final int size = 912;
        Drawable myDrawable;
        Bitmap bitmap = null;
        // The theme drawable is used only when no custom logo file exists.
        if (!logoExiste()) {
            myDrawable = context.getResources().getDrawable(defaults);
            bitmap = PresentationUtils.convertDrawableToBitmap(myDrawable);
        } else {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(logoFile());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmap = BitmapFactory.decodeStream(inputStream);
            // The custom logo is forced to 912 × 912 pixels, so a non-square image is stretched
            // rather than cropped.
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image compressedPNGImage = null;
        try {
            // The bitmap is passed to iText as PNG bytes because Image.getInstance takes encoded
            // image data, not an Android Bitmap.
            compressedPNGImage = Image.getInstance(stream.toByteArray());

            // In iText, absolute positions are in points measured from the bottom-left corner of
            // the page.
            compressedPNGImage.setAbsolutePosition(x, y);

            // With percentage 10, the 912-pixel custom logo is drawn about 91.2 points wide.
            compressedPNGImage.scalePercent(percentage);
            document.add(compressedPNGImage);
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }


    }

    /**
     * This must build the same path as logoFile(), or the existence check and the file actually
     * read will diverge.
     */
    private boolean logoExiste() {

        File directory = new File(Environment.getExternalStorageDirectory(), "logo");

        String id = "logo.png";


        File file = new File(directory, id);


        if (file.exists()) {
            return true;
        }
        return false;
    }

    private File logoFile() {

        File directory = new File(Environment.getExternalStorageDirectory(), "logo");

        String id = "logo.png";


        File file = new File(directory, id);


        return file;
    }


    private Context context;

}
