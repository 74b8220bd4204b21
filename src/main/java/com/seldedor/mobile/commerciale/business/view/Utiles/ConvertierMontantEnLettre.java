package com.seldedor.mobile.commerciale.business.view.Utiles;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount in French words for the documents, in dinars and centimes: "1234.50" gives
 * "Mille deux cent trente-quatre dinars et cinquante centimes". Set the amount, run calculer_glob,
 * then read getMontantLettre.
 */
public class ConvertierMontantEnLettre {

    private static final String[] UNITES = {"", "un", "deux", "trois", "quatre", "cinq", "six", "sept",
            "huit", "neuf", "dix", "onze", "douze", "treize", "quatorze", "quinze", "seize", "dix-sept",
            "dix-huit", "dix-neuf"};
    private static final String[] DIZAINES = {"", "dix", "vingt", "trente", "quarante", "cinquante",
            "soixante", "soixante", "quatre-vingt", "quatre-vingt"};

    /**
     * The amount as a plain decimal text, e.g. "1234.50".
     */
    private String montant;
    private String montantLettre;

    public void setMontant(String montant) {
        this.montant = montant;
    }

    public String getMontantLettre() {
        return montantLettre;
    }

    public void calculer_glob() {
        BigDecimal valeur = new BigDecimal(montant).abs().setScale(2, RoundingMode.HALF_UP);
        long dinars = valeur.longValue();
        int centimes = valeur.subtract(new BigDecimal(dinars)).movePointRight(2).intValue();
        StringBuilder texte = new StringBuilder(lettres(dinars));
        // "un million de dinars": a round number of millions takes "de".
        texte.append(dinars > 0 && dinars % 1000000 == 0 ? " de" : "").append(dinars > 1 ? " dinars" : " dinar");
        if (centimes > 0) {
            texte.append(" et ").append(lettres(centimes)).append(centimes > 1 ? " centimes" : " centime");
        }
        montantLettre = Character.toUpperCase(texte.charAt(0)) + texte.substring(1);
    }

    /**
     * A whole number in words: milliard and million take an s when plural; mille
     * never does.
     */
    private String lettres(long nombre) {
        if (nombre == 0) {
            return "zéro";
        }
        String[] noms = {"milliard", "million", "mille"};
        long[] valeurs = {1000000000L, 1000000L, 1000L};
        StringBuilder texte = new StringBuilder();
        for (int i = 0; i < noms.length; i++) {
            int quotient = (int) (nombre / valeurs[i]);
            nombre %= valeurs[i];
            if (quotient == 0) {
                continue;
            }
            if (texte.length() > 0) {
                texte.append(" ");
            }
            if (i == 2) {
                // "mille", not "un mille"; the number before it stays singular (deux cent mille).
                texte.append(quotient == 1 ? "mille" : moinsDeMille(quotient, false) + " mille");
            } else {
                texte.append(moinsDeMille(quotient, true)).append(" ").append(noms[i]).append(quotient > 1 ? "s" : "");
            }
        }
        if (nombre > 0) {
            if (texte.length() > 0) {
                texte.append(" ");
            }
            texte.append(moinsDeMille((int) nombre, true));
        }
        return texte.toString();
    }

    /**
     * 1 to 999. pluriel: "cent" and "quatre-vingt" take an s when they end the number, as in
     * "deux cents" and "quatre-vingts", but not before "mille".
     */
    private String moinsDeMille(int nombre, boolean pluriel) {
        int centaines = nombre / 100;
        int reste = nombre % 100;
        StringBuilder texte = new StringBuilder();
        if (centaines > 0) {
            if (centaines > 1) {
                texte.append(UNITES[centaines]).append(" ");
            }
            texte.append("cent");
            if (centaines > 1 && reste == 0 && pluriel) {
                texte.append("s");
            }
        }
        if (reste > 0) {
            if (texte.length() > 0) {
                texte.append(" ");
            }
            texte.append(moinsDeCent(reste, pluriel));
        }
        return texte.toString();
    }

    /**
     * 1 to 99: 21 "vingt et un", 71 "soixante et onze", 81 "quatre-vingt-un", 95 "quatre-vingt-quinze".
     */
    private String moinsDeCent(int nombre, boolean pluriel) {
        if (nombre < 20) {
            return UNITES[nombre];
        }
        int dizaine = nombre / 10;
        int unite = nombre % 10;
        if (dizaine == 7 || dizaine == 9) {
            unite += 10;
        }
        if (unite == 0) {
            return DIZAINES[dizaine] + (dizaine == 8 && pluriel ? "s" : "");
        }
        if ((unite == 1 || unite == 11) && dizaine < 8) {
            return DIZAINES[dizaine] + " et " + UNITES[unite];
        }
        return DIZAINES[dizaine] + "-" + UNITES[unite];
    }
}
