/*
 * Prints four kinds of document, titled Facture, Bon de livraison, Devis and Bon de Commande, as
 * plain text on a Bluetooth printer reached through the BtSPP serial link. Each print method opens
 * the link to the given device address and streams the Societe's details, a title with the
 * document number, the client block, the caller's article lines, the amount lines and a footer. It
 * then closes the link. After the footer, a status query reads one byte back from the printer, and
 * any error text it sets is shown as a toast. A single shared instance keeps the Context used for
 * those toasts, and formatDouble renders amounts with two decimals.
 */
package com.example.yahia.printdimo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Locale;

public class PrintUtiles {

    /**
     * Context used by showMessage for toasts; it is set once, from the first getUtiles call.
     */
    private Context context;
    /**
     * Shared instance, created lazily by getUtiles and kept in a static field, so it holds on to
     * that first Context for as long as the class stays loaded.
     */
    private static PrintUtiles utiles = null;
    private String BDAddress;
    private static BluetoothAdapter myBluetoothAdapter;
    /**
     * Status text set by zp_realtime_status and shown by the print methods. Being static and
     * assigned only when a status bit is set, it keeps its last value across calls.
     */
    private static String ErrorMessage;

    private PrintUtiles(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance and creates it on the first call. The context passed on later
     * calls is ignored, so toasts always use the first one.
     */
    public static PrintUtiles getUtiles(Context context) {
        if (utiles == null) {
            utiles = new PrintUtiles(context);
        }
        return utiles;
    }

    // Queries the printer's real-time status byte; returns -1 when no answer arrives in time.
    public static int zp_realtime_status(int duration) {
        int status;
        byte[] bytesCommand = new byte[]{};
        // The status request goes out before the read, so the one-byte reply below answers it.
        BtSPP.SPPWrite(bytesCommand, 10);
        byte[] readata = new byte[1];
        // SPPReadTimeout waits up to duration for one byte. False means nothing arrived in time
        // and the result is -1, so callers testing > 0 treat a timeout as no error.
        if (BtSPP.SPPReadTimeout(readata, 1, duration) == false)
            status = (byte) (-1);
        else {
            // The byte is sign-extended to int: a reply of 0x81 becomes -127, which callers
            // comparing with > 0 also skip.
            status = readata[0];
            // Bits are tested from low to high, and each set bit overwrites ErrorMessage. For a
            // reply of 0x06, the text from the 0x04 test is the one kept.
            if ((status & 0x01) != 0)
                ErrorMessage = "";
            if ((status & 0x02) != 0)
                ErrorMessage = "";
            if ((status & 0x04) != 0)
                ErrorMessage = "";
        }

        return status;
    }


    /**
     * Used by every print method to report either a failed open or a printer status error.
     */
    public void showMessage(String mMessah) {
        Toast.makeText(context, mMessah, Toast.LENGTH_LONG).show();
    }

    /**
     * Prints an invoice: the header from societe, the client block from facture.getTier(), each
     * entry of articles on its own line, two amount lines, a TOTAL line and the footer. BDAdress
     * selects the printer. If the open fails, the BtSPP error is shown and nothing is printed or
     * closed. Article strings are written as given, so callers lay out their columns.
     */
    public void printFacture(String BDAdress, Societe societe, Facture facture, Collection<String> articles) {
        boolean status = BtSPP.OpenPrinter(BDAdress);
        if (status == false) {
            // The open-failure text comes from BtSPP itself, not from this class's ErrorMessage.
            showMessage(BtSPP.ErrorMessage);
            return;

        }
        // Footer line, printed last, just before the status check.
        String declaration = "logiciel Acme Soft :   +000(0) 555 000 000\n";
        // Writes go out in sequence on the one open link, so their order is the order of the
        // printed lines.
        try {
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            String format = "" + societe.getDenomination() + "\n";
            // Each line is built as a String and encoded before writing. An encoding failure jumps
            // to the catch and skips every remaining line.
            BtSPP.SPPWrite(String.format(format).getBytes(""));


            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "" + societe.getNis() + "\n";
            // The NIS and NIF values print as returned, each on its own line and without a label.
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "" + societe.getNif() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            format = "Telephone : " + societe.getTelephone() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "Adresse : " + societe.getAdresse() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "********\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            // Title with the document number. The other three print methods differ here only in
            // the title text and the id getter.
            format = "Facture N°" + facture.getIdFacture() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            // getTier() must not return null. A NullPointerException is not caught below, so
            // SPPClose would not run and the link would stay open.
            format = "Client " + facture.getTier().getNom_prenom() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "Adresse : " + facture.getTier().getAdresse() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            // Two newlines leave a blank line between the client block and the articles.
            format = "Telephone : " + facture.getTier().getTelephone() + "\n\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            BtSPP.SPPWrite(new byte[]{});

            // Each entry is followed by its own newline, and an empty collection simply prints no
            // article lines. Each entry is also logged at error level with an empty tag.
            for (String article : articles) {
                Log.e("", article);
                BtSPP.SPPWrite(("" + article).getBytes(""));
                BtSPP.SPPWrite(String.format("\n").getBytes(""));
            }
            // Two newlines separate the article list from the amount lines.
            BtSPP.SPPWrite(String.format("\n").getBytes(""));
            BtSPP.SPPWrite(String.format("\n").getBytes(""));
            BtSPP.SPPWrite(String.format("" + String.format(Locale.US, "", facture.getMontant_facture())
                    + "\n").getBytes(""));
            BtSPP.SPPWrite(String.format("" + String.format(Locale.US, "", facture.getMontantTva())
                    + "\n").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("").getBytes(""));


            BtSPP.SPPWrite(new byte[]{});
            // The TOTAL line reads getMontant_ttc(), a different getter from the two amount lines
            // above.
            BtSPP.SPPWrite(String.format("          TOTAL : " + String.format(Locale.US, "", facture.getMontant_ttc())
                    + "\n").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("").getBytes(""));
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format(declaration).getBytes(""));

            // Status is read only after the last write, so the query follows the printed data.
            // Only a positive status shows ErrorMessage, so a -1 timeout stays silent.
            if (zp_realtime_status(5000) > 0) {
                showMessage(ErrorMessage);
            }
        } catch (UnsupportedEncodingException e) {
        }
        // Runs after the try whether or not an encoding error cut printing short, but not after a
        // failed open, which returned above.
        BtSPP.SPPClose();

    }

    /**
     * Same layout as printFacture with the Bon de livraison title. Its amount block prints Regle
     * and Non regle lines and a TOTAL from getMontantBonLivraison(), and it adds one more newline
     * before the footer.
     */
    public void printBonLivraison(String BDAdress, Societe societe, BonLivraison bonLivraison, Collection<String> articles) {
        boolean status = BtSPP.OpenPrinter(BDAdress);
        if (status == false) {
            showMessage(BtSPP.ErrorMessage);
            return;

        }


        String declaration = "logiciel Acme Soft :  +000(0) 555 000 000\n";
        try {
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            String format = "" + societe.getDenomination() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));


            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "" + societe.getNis() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "" + societe.getNif() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            format = "Telephone : " + societe.getTelephone() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "Adresse : " + societe.getAdresse() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "********\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "Bon de livraison N°" + bonLivraison.getIdBonLivraison() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            format = "Client " + bonLivraison.getTier().getNom_prenom() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "Adresse : " + bonLivraison.getTier().getAdresse() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "Telephone : " + bonLivraison.getTier().getTelephone() + "\n\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            BtSPP.SPPWrite(new byte[]{});

            for (String article : articles) {
                Log.e("", article);
                BtSPP.SPPWrite(("" + article).getBytes(""));
                BtSPP.SPPWrite(String.format("\n").getBytes(""));
            }
            BtSPP.SPPWrite(String.format("\n").getBytes(""));
            BtSPP.SPPWrite(String.format("\n").getBytes(""));
            // The Regle and Non regle lines take the place of the two amount lines the other
            // methods print.
            BtSPP.SPPWrite(String.format("         Regle : "
                    + String.format(Locale.US, "", bonLivraison.getMontant_regle())
                    + "\n").getBytes(""));
            BtSPP.SPPWrite(String.format("         Non regle : "
                    + String.format(Locale.US, "", bonLivraison.getMontant_non_regle())
                    + "\n").getBytes(""));
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("         TOTAL : "
                    + String.format(Locale.US, "", bonLivraison.getMontantBonLivraison())
                    + "\n").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("").getBytes(""));
            BtSPP.SPPWrite(new byte[]{});
            // This line feed appears only in this method and adds a blank line before the footer.
            BtSPP.SPPWrite("\n".getBytes(""));
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format(declaration).getBytes(""));
            // The same status check as in printFacture runs after the footer, while the link is
            // still open.
            if (zp_realtime_status(5000) > 0) {
                showMessage(ErrorMessage);
            }

        } catch (UnsupportedEncodingException e) {
        }
        // Closes the link opened at the top. The next print call opens its own.
        BtSPP.SPPClose();

    }

    /**
     * Same layout as printFacture with the Devis title. Amounts come from getMontant_devis(),
     * getTotalTva() and getMontant_ttc().
     */
    public void printDevis(String BDAdress, Societe societe, Devis devis, Collection<String> articles) {
        boolean status = BtSPP.OpenPrinter(BDAdress);
        if (status == false) {
            showMessage(BtSPP.ErrorMessage);
            return;

        }
        String declaration = "logiciel Acme Soft :   +000(0) 555 000 000\n";

        try {
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            String format = "" + societe.getDenomination() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));


            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "" + societe.getNis() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "" + societe.getNif() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            format = "Telephone : " + societe.getTelephone() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "Adresse : " + societe.getAdresse() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "********\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            // Only the title text and the getIdDevis() number differ from the other headers.
            format = "Devis N°" + devis.getIdDevis() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            format = "Client " + devis.getTier().getNom_prenom() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "Adresse : " + devis.getTier().getAdresse() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "Telephone : " + devis.getTier().getTelephone() + "\n\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            BtSPP.SPPWrite(new byte[]{});

            for (String article : articles) {
                Log.e("", article);
                BtSPP.SPPWrite(("" + article).getBytes(""));
                BtSPP.SPPWrite(String.format("\n").getBytes(""));
            }
            BtSPP.SPPWrite(String.format("\n").getBytes(""));
            BtSPP.SPPWrite(String.format("\n").getBytes(""));
            BtSPP.SPPWrite(String.format("" + String.format(Locale.US, "", devis.getMontant_devis())
                    + "\n").getBytes(""));
            BtSPP.SPPWrite(String.format("" + String.format(Locale.US, "", devis.getTotalTva())
                    + "\n").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("          TOTAL : " + String.format(Locale.US, "", devis.getMontant_ttc())
                    + "\n").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format(declaration).getBytes(""));
            // Status is queried after the footer and before SPPClose, because the read needs the
            // open link.
            if (zp_realtime_status(5000) > 0) {
                showMessage(ErrorMessage);
            }
        } catch (UnsupportedEncodingException e) {
        }
        BtSPP.SPPClose();

    }

    /**
     * Same layout as printFacture with the Bon de Commande title. Amounts come from
     * getMontantHt(), getMontantTva() and getMontantTtc().
     */
    public void printBC(String BDAdress, Societe societe, BonCommande bonCommande, Collection<String> articles) {
        boolean status = BtSPP.OpenPrinter(BDAdress);
        if (status == false) {
            showMessage(BtSPP.ErrorMessage);
            return;

        }
        String declaration = "logiciel Acme Soft :   +000(0) 555 000 000\n";
        try {
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            String format = "" + societe.getDenomination() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));


            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "" + societe.getNis() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "" + societe.getNif() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            format = "Telephone : " + societe.getTelephone() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "Adresse : " + societe.getAdresse() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "********\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            // The title uses getIdBonCommande(); the rest of the header matches the other three
            // methods.
            format = "Bon de Commande N°" + bonCommande.getIdBonCommande() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            format = "Client " + bonCommande.getTier().getNom_prenom() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            format = "Adresse : " + bonCommande.getTier().getAdresse() + "\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));

            format = "Telephone : " + bonCommande.getTier().getTelephone() + "\n\n";
            BtSPP.SPPWrite(String.format(format).getBytes(""));
            BtSPP.SPPWrite(new byte[]{});

            for (String article : articles) {
                Log.e("", article);
                BtSPP.SPPWrite(("" + article).getBytes(""));
                BtSPP.SPPWrite(String.format("\n").getBytes(""));
            }
            BtSPP.SPPWrite(String.format("\n").getBytes(""));
            BtSPP.SPPWrite(String.format("\n").getBytes(""));
            BtSPP.SPPWrite(String.format("" + String.format(Locale.US, "", bonCommande.getMontantHt())
                    + "\n").getBytes(""));
            BtSPP.SPPWrite(String.format("" + String.format(Locale.US, "", bonCommande.getMontantTva())
                    + "\n").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("          TOTAL : " + String.format(Locale.US, "", bonCommande.getMontantTtc())
                    + "\n").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format("").getBytes(""));

            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(new byte[]{});
            BtSPP.SPPWrite(String.format(declaration).getBytes(""));
            if (zp_realtime_status(5000) > 0) {
                showMessage(ErrorMessage);
            }
        } catch (UnsupportedEncodingException e) {
        }
        // Runs only when the open succeeded, including after an encoding failure inside the try.
        BtSPP.SPPClose();
    }


    /**
     * Formats num with two decimals, choosing the pattern by size. num must not be null, because
     * the comparisons unbox it. Negative values fall through to the last pattern, so -5.0 gives
     * -5.00.
     */
    public static String formatDouble(Double num) {
        DecimalFormat us;
        if (num >= 10000) {
            us = new DecimalFormat("");
        } else if (num >= 100) {
            // The zero count equals the smallest integer width in this range, so no padding is
            // added: 123.456 becomes 123.46.
            us = new DecimalFormat("#000.00");
        } else if (num >= 10) {
            // 42.5 becomes 42.50, while 99.999 rounds up and prints as 100.00.
            us = new DecimalFormat("#00.00");
        } else {
            // Values below 10 keep at least one integer digit: 0.5 becomes 0.50 and 3.0 becomes
            // 3.00.
            us = new DecimalFormat("#0.00");
        }
        return us.format(num);
    }
}
