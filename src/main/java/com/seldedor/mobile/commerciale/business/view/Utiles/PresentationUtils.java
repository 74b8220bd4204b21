package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CalculeTotal;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Helpers shared by the screens: settings (Parametre rows), number formats, dialogs, keyboard,
 * images and field checks.
 */
public class PresentationUtils {

    // ********* Parametres ************//

    /**
     * The Parametre row stored under this key ("menu", "langue", "ip"...), or null when there is
     * none.
     */
    public static Parametre getParametre(Context context, String cle) {
        try {
            return FactoryService.getInstance().getParametreService(context).getQueryBuilder()
                    .where().eq("cle", new SelectArg(cle)).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base of the company server from the settings http, ip, port and url; the seed gives
     * "http://192.168.1.20:8080/commerciale-web/service". The REST paths start with "/".
     */
    public static String getURL(Context context) {
        return getParametre(context, "http").getValeur() + getParametre(context, "ip").getValeur()
                + ":" + getParametre(context, "port").getValeur() + "/" + getParametre(context, "url").getValeur();
    }

    /**
     * The product whose code, or one of whose bar codes (stored as ";code;" in codeBare), is the
     * given code; null when none, or when the code is empty, as a scan form empties its field
     * after each matched scan.
     */
    public static Prestation getByCode(Context context, String code) {
        if (code.isEmpty()) return null;
        try {
            return FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where()
                    .eq("code", new SelectArg(code)).or().like("codeBare", new SelectArg("%;" + code + ";%"))
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Identifier of this device, sent at registration and used for the licence key.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first e-mail address among the device's accounts, or "" when there is none.
     */
    public static String myEmailAdresse(Context context) {
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }

    // ********* Montants ************//

    /**
     * An amount with two decimals and grouped thousands, e.g. 1234.5 gives "1 234.50" (as PdfUtiles
     * prints them); below 1000 Double.parseDouble reads it as is (the TVA labels of AddArticle).
     */
    public static String formatDouble(double montant) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.FRENCH);
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0.00", symbols).format(montant);
    }

    /**
     * Turns an amount as shown ("1 234.50 DA", or typed "1234,50") into a text Double.parseDouble
     * reads ("1234.50"): everything but digits, sign and separators is dropped, a comma becomes a point.
     */
    public static String formatString(String montant) {
        return montant.replaceAll("[^0-9,.\\-]", "").replace(',', '.');
    }

    /**
     * Groups the thousands of the number while it is typed, e.g. "12345" shows "12 345".
     */
    public static void formatageEditText(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String brut = formatString(s.toString());
                int point = brut.indexOf('.');
                String entier = point < 0 ? brut : brut.substring(0, point);
                if (!entier.matches("-?\\d+")) {
                    return;
                }
                String texte = formatDouble(Long.parseLong(entier));
                texte = texte.substring(0, texte.length() - 3) + (point < 0 ? "" : "." + brut.substring(point + 1));
                if (!texte.equals(s.toString())) {
                    editText.removeTextChangedListener(this);
                    editText.setText(texte);
                    editText.setSelection(texte.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }

    // ********* Validation ************//

    public static boolean validationChamp(String champ) {
        return champ != null && champ.trim().length() > 0;
    }

    public static boolean validationEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A number in international form, e.g. "+213551234567", that is valid for its country.
     */
    public static boolean isValidatePhoneNumber(String numero) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse(numero, null));
        } catch (NumberParseException e) {
            return false;
        }
    }

    public static boolean isInteger(String texte) {
        try {
            Integer.parseInt(texte);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ********* Action bar, langue, clavier ************//

    /**
     * Title and colour (a colour resource) of the activity's action bar for the fragment shown.
     */
    public static void ActionBarFragment(Activity activity, String titre, int couleur) {
        actionBar(activity, new SpannableString(titre), couleur);
    }

    /**
     * Same, with the title written in couleurTitre, e.g. "#B2DFDB".
     */
    public static void ActionBarFragment(Activity activity, String titre, int couleur, String couleurTitre) {
        SpannableString texte = new SpannableString(titre);
        texte.setSpan(new ForegroundColorSpan(Color.parseColor(couleurTitre)), 0, texte.length(), 0);
        actionBar(activity, texte, couleur);
    }

    private static void actionBar(Activity activity, CharSequence titre, int couleur) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titre);
            if (couleur != 0) {
                actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(couleur)));
            }
        }
    }

    public static void changeToFancais(Context context) {
        changeLangue(context, new Locale("fr"));
    }

    public static void changeToArabic(Context context) {
        changeLangue(context, new Locale("ar"));
    }

    private static void changeLangue(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        hideClavier(activity, view);
    }

    public static void hideClavier(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Keeps the keyboard up for the window, so that it shows with the next dialog's fields.
     */
    public static void showClavier(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // ********* Dialogues ************//

    /**
     * A plain message with an OK button; the caller shows it.
     */
    public static AlertDialog MissageDialoge(Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }

    /**
     * Shows a message on a band of the screen's colour (a colour resource), with an OK button.
     */
    public static void missageDialoge(Context context, String message, int couleur) {
        new AlertDialog.Builder(context).setView(bandeau(context, message, couleur))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Shows the question in the given dialog. OK runs onClickListener, which closes the dialog
     * itself; Cancel closes it.
     */
    public static void confirmeDialoge(final Dialog dialog, Context context, String message, int couleur,
                                       View.OnClickListener onClickListener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bandeau(context, message, couleur));
        LinearLayout boutons = new LinearLayout(context);
        boutons.setGravity(Gravity.END);
        Button annuler = new Button(context);
        annuler.setText(android.R.string.cancel);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(onClickListener);
        boutons.addView(annuler);
        boutons.addView(ok);
        layout.addView(boutons);
        dialog.setContentView(layout);
        dialog.show();
    }

    private static TextView bandeau(Context context, String message, int couleur) {
        TextView textView = new TextView(context);
        int marge = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(marge, marge, marge, marge);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        if (couleur != 0) {
            textView.setBackgroundColor(context.getResources().getColor(couleur));
        }
        return textView;
    }

    /**
     * A waiting dialog with this message; the task that receives it shows and dismisses it.
     */
    public static ProgressDialog progressDialog(Context context, String message) {
        return progressDialog(context, message, 0);
    }

    public static ProgressDialog progressDialog(Context context, String message, int style) {
        ProgressDialog dialog = new ProgressDialog(context, style);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A prompt pointing at the view with the two texts (string resources) on the colour (a colour
     * resource); the caller shows it.
     */
    public static MaterialTapTargetPrompt MaterialTapTargetPrompt(Activity activity, View target, int couleur,
                                                                  int primaryText, int secondaryText) {
        return new MaterialTapTargetPrompt.Builder(activity).setTarget(target)
                .setPrimaryText(primaryText).setSecondaryText(secondaryText)
                .setBackgroundColour(activity.getResources().getColor(couleur)).create();
    }

    // ********* Dates ************//

    private static DatePickerDialog datePicker(Context context, int style, Date date,
                                               DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return new DatePickerDialog(context, style, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static Date jour(int annee, int mois, int jour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(annee, mois, jour);
        return calendar.getTime();
    }

    public static DatePickerDialog dateDialoge(Context context, TextView date, TextView date_echeance, int jours) {
        return dateDialoge(context, date, date_echeance, jours, 0);
    }

    /**
     * Picks the document date, starting from the one in the field, and sets the due date that
     * many days later.
     */
    public static DatePickerDialog dateDialoge(Context context, final TextView date, final TextView date_echeance,
                                               final int jours, int style) {
        return datePicker(context, style, DateUtiles.getDate(date.getText().toString()), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date choisie = jour(year, month, dayOfMonth);
                date.setText(DateUtiles.date(choisie));
                date_echeance.setText(DateUtiles.date(DateUtiles.date_echence(choisie, jours)));
            }
        });
    }

    /**
     * Picks a date into the field.
     */
    public static DatePickerDialog dateDialoge(Context context, final TextView date, int style) {
        return datePicker(context, style, DateUtiles.getDate(date.getText().toString()), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                date.setText(DateUtiles.date(jour(year, month, dayOfMonth)));
            }
        });
    }

    /**
     * Starts on today; the listener gets the date picked.
     */
    public static DatePickerDialog dateDialoge(Context context, int style, DatePickerDialog.OnDateSetListener listener) {
        return datePicker(context, style, null, listener);
    }

    public static DatePickerDialog dateDialoge(Context context, TextView total, String cle) {
        return dateDialoge(context, total, cle, 0);
    }

    /**
     * Writes into total the sum of the documents of the day picked: "fc" sales invoices,
     * "fcac" purchase invoices, "fca" credit notes, "pm" payments, "ch" charges.
     */
    public static DatePickerDialog dateDialoge(final Context context, final TextView total, final String cle, int style) {
        return datePicker(context, style, null, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                SelectArg date = new SelectArg(jour(year, month, dayOfMonth));
                FactoryService factory = FactoryService.getInstance();
                List<?> list = new ArrayList<>();
                try {
                    switch (cle) {
                        case "fc":
                        case "fcac":
                            list = factory.getFactureService(context).getQueryBuilder().where()
                                    .eq("type", "fc".equals(cle) ? 1 : 2).and().eq("date_facture", date).query();
                            break;
                        case "fca":
                            list = factory.getFactureAvoirService(context).getQueryBuilder().where()
                                    .eq("date_facture_avoir", date).query();
                            break;
                        case "pm":
                            list = factory.getPaiementService(context).getQueryBuilder().where()
                                    .eq("date_paiement", date).query();
                            break;
                        case "ch":
                            list = factory.getChargeService(context).getQueryBuilder().where().eq("date", date).query();
                            break;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                new CalculeTotal(context, progressDialog(context, "Calcule ..."), total, new ArrayList<>(list))
                        .execute("fcac".equals(cle) ? "fc" : cle);
            }
        });
    }

    /**
     * Picks an event date into the field, in DateUtiles.dateEvenement form.
     */
    public static DatePickerDialog dateDialogeEvenement(Context context, final TextView date, int style) {
        return datePicker(context, style, DateUtiles.getDateEvenement(date.getText().toString()), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                DateUtiles.dateEvenement(date, jour(year, month, dayOfMonth));
            }
        });
    }

    public static DatePickerDialog dateDialogeGetListEvenement(Context context, int style, DatePickerDialog.OnDateSetListener listener) {
        return datePicker(context, style, null, listener);
    }

    /**
     * Picks an hour into the field, in DateUtiles.heureEvenement form.
     */
    public static TimePickerDialog timeDialogeEvenement(Context context, final TextView heure, int style) {
        Calendar calendar = Calendar.getInstance();
        return new TimePickerDialog(context, style, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar choisie = Calendar.getInstance();
                choisie.set(Calendar.HOUR_OF_DAY, hourOfDay);
                choisie.set(Calendar.MINUTE, minute);
                DateUtiles.heureEvenement(heure, choisie.getTime());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    // ********* Images et fichiers ************//

    /**
     * Reads the image at about the given size (the largest power-of-two reduction that stays at
     * least that big), so that large photos do not fill the memory.
     */
    public static Bitmap decodeImage(String path, int largeur, int hauteur) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= Math.max(largeur, 1)
                && options.outHeight / (sample * 2) >= Math.max(hauteur, 1)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The largest centred circle of the image.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int taille = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap sortie = Bitmap.createBitmap(taille, taille, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sortie);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(taille / 2f, taille / 2f, taille / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int x = (bitmap.getWidth() - taille) / 2;
        int y = (bitmap.getHeight() - taille) / 2;
        canvas.drawBitmap(bitmap, new Rect(x, y, x + taille, y + taille), new Rect(0, 0, taille, taille), paint);
        return sortie;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int rayon) {
        Bitmap sortie = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sortie);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), rayon, rayon, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return sortie;
    }

    public static Bitmap convertDrawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the view at its own size into a map bitmap (labels of the map markers).
     */
    public static org.mapsforge.core.graphics.Bitmap viewToBitmap(Context context, View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
                Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return AndroidGraphicFactory.convertToBitmap(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * The bytes of the file, or null when it cannot be read.
     */
    public static byte[] fileToByte(File file) {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int lu = 0;
            while (lu < bytes.length) {
                int n = in.read(bytes, lu, bytes.length - lu);
                if (n < 0) {
                    break;
                }
                lu += n;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Has the system download the file into the cartemap folder of the external storage, under
     * this name.
     */
    public static void downloadFile(Context context, String url, String nom) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(nom);
        // A file URI: since Android 10 the public-dir call takes only the standard folders.
        request.setDestinationUri(Uri.fromFile(new File(new File(Environment.getExternalStorageDirectory(), "cartemap"), nom)));
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
