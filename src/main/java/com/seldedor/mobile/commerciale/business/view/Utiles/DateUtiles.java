package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats shared by the screens, the PDFs and the exports. date/getDate use yyyy-MM-dd, the
 * form the document tables store and the date fields hold; dateComplet/getDateString add the time
 * of day (parameter dateUpdate, delivery notes).
 */
public class DateUtiles {

    private static final String FORMAT_DATE = "yyyy-MM-dd";
    private static final String FORMAT_COMPLET = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_FR = "dd/MM/yyyy";
    private static final String FORMAT_HEURE_EVENEMENT = "HH:mm";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.FRENCH).format(date);
    }

    /**
     * Null when the text is not in the pattern.
     */
    private static Date parse(String pattern, String texte) {
        try {
            return new SimpleDateFormat(pattern, Locale.FRENCH).parse(texte);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Today as yyyy-MM-dd, e.g. "2024-03-12" (backup and export names).
     */
    public static String date() {
        return date(new Date());
    }

    public static String date(Date date) {
        return format(FORMAT_DATE, date);
    }

    /**
     * Writes today's date into the field.
     */
    public static void date(TextView textView) {
        textView.setText(date());
    }

    public static Date getDate() {
        return new Date();
    }

    /**
     * Reads a yyyy-MM-dd text back; null when it is not one.
     */
    public static Date getDate(String date) {
        return parse(FORMAT_DATE, date);
    }

    /**
     * The date with the month in words, e.g. "12 mars 2024" (PDF headers, cards).
     */
    public static String dateMonth(Date date) {
        return format("dd MMMM yyyy", date);
    }

    public static String dateFR(Date date) {
        return format(FORMAT_FR, date);
    }

    /**
     * Shows the stored date of a document in the field, or today's when it has none.
     */
    public static void date_existe(TextView textView, Date date) {
        textView.setText(date(date != null ? date : new Date()));
    }

    /**
     * Due date: the date plus a number of days, e.g. 2024-03-12 and 30 give 2024-04-11.
     */
    public static Date date_echence(Date date, int jours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, jours);
        return calendar.getTime();
    }

    public static void dateEvenement(TextView textView) {
        dateEvenement(textView, new Date());
    }

    /**
     * Event dates (tasks, prospects) as dd/MM/yyyy; getDateEvenement reads them back.
     */
    public static void dateEvenement(TextView textView, Date date) {
        textView.setText(format(FORMAT_FR, date));
    }

    public static Date getDateEvenement(String date) {
        return parse(FORMAT_FR, date);
    }

    public static void heureEvenement(TextView textView) {
        heureEvenement(textView, new Date());
    }

    public static void heureEvenement(TextView textView, Date heure) {
        textView.setText(heureEvenement(heure));
    }

    /**
     * Hour and minute, e.g. "14:30"; two times compare equal within the same minute.
     */
    public static String heureEvenement(Date heure) {
        return format(FORMAT_HEURE_EVENEMENT, heure);
    }

    public static Date getHeureEvenement(String heure) {
        return parse(FORMAT_HEURE_EVENEMENT, heure);
    }

    public static String heure(Date date) {
        return format("HH:mm:ss", date);
    }

    public static String dateComplet(Date date) {
        return format(FORMAT_COMPLET, date);
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" text back; null when it is not one.
     */
    public static Date getDateString(String date) {
        return parse(FORMAT_COMPLET, date);
    }

    /**
     * The current year in four digits, e.g. "2024".
     */
    public static String annee() {
        return format("yyyy", new Date());
    }

    public static void annee(TextView textView) {
        textView.setText(annee());
    }

    /**
     * A call length in seconds as minutes:seconds, with hours when it lasts that long: 95 gives
     * "01:35", 3725 gives "1:02:05".
     */
    public static String duration_appelle(long secondes) {
        if (secondes >= 3600) {
            return String.format(Locale.FRENCH, "%d:%02d:%02d", secondes / 3600, secondes % 3600 / 60, secondes % 60);
        }
        return String.format(Locale.FRENCH, "%02d:%02d", secondes / 60, secondes % 60);
    }
}
