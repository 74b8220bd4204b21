/*
 * Registers a new account from a form of name, mobile, email and, in most modes, login and
 * password, then routes to the login screen or the server-settings screen. onCreate reads the
 * stored "menu" and "langue" parameters, picks a French or Arabic layout, and starts a background
 * load of countries.dat that fills the country spinner and autocomplete. The add button validates
 * fields into the shared erreurs map and either shows the errors or starts IncriptionAsynTask.
 * That task posts the registration, saves the company (and user) locally, writes loginPrefs and
 * navigates away. A saved "saveUser" flag skips the form and redirects at once.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.Country;
import com.seldedor.mobile.commerciale.business.model.dto.Incription;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PhoneUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AutoCompliteCountryAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.CountryAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class UserActivity extends AppCompatActivity {
    private MaterialTapTargetPrompt target = null;
    private FloatingActionButton add = null;
    private EditText nom = null;
    private EditText portable = null;
    private EditText email = null;
    private EditText user = null;
    private EditText motdepasse = null;
    private TextInputLayout txtnom = null;
    private TextInputLayout txtportable = null;
    private TextInputLayout txtemail = null;
    private TextInputLayout txtuser = null;
    private TextInputLayout txtmotdepasse = null;
    /**
     * Pending validation messages keyed by their input layout; each field adds at most one entry
     * per pass, and the map is emptied after the messages are shown, so it is empty again before
     * the next click.
     */
    private Map<TextInputLayout, String> erreurs = new HashMap<TextInputLayout, String>();
    private Spinner spinnerCountry;
    private AutoCompleteTextView chercheCountry;
    /**
     * Countries grouped by dialling code, filled on the background thread by AsyncPhoneInitTask
     * and then read there to pick the default country.
     */
    protected SparseArray<ArrayList<Country>> mCountriesMap = new SparseArray<ArrayList<Country>>();
    protected PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();
    /**
     * Full country list in file order; the search box scans it by name, so it stays empty until
     * the background load finishes.
     */
    private ArrayList<Country> data = new ArrayList<Country>(233);

    private CountryAdapter adapter = null;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private Boolean saveLogin;
    private Boolean saveUser;
    private String langue = null;
    private LinearLayout lluser = null;
    private LinearLayout llmotpasse = null;
    /**
     * Mode read from the "menu" parameter; "livraison" or "stock" hides the login fields, uses
     * IncriptionII, and routes to server settings instead of login.
     */
    private String menu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both parameters are read before setContentView, because the language decides which
        // layout and locale are applied.
        menu = PresentationUtils.getParametre(this, "menu").getValeur();
        langue = PresentationUtils.getParametre(this, "langue").getValeur();
        if ("FR".equals(langue)) {
            PresentationUtils.changeToFancais(this);
            setContentView(R.layout.add_user_activity);
        } else {
            PresentationUtils.changeToArabic(this);
            setContentView(R.layout.add_user_activity_ar);
        }
        add = (FloatingActionButton) findViewById(R.id.add);
        nom = (EditText) findViewById(R.id.nom);
        portable = (EditText) findViewById(R.id.telephone);
        email = (EditText) findViewById(R.id.email);
        user = (EditText) findViewById(R.id.user);
        motdepasse = (EditText) findViewById(R.id.motpasse);
        txtnom = (TextInputLayout) findViewById(R.id.txtnom);
        txtportable = (TextInputLayout) findViewById(R.id.txttelephone);
        txtemail = (TextInputLayout) findViewById(R.id.txtemail);
        txtuser = (TextInputLayout) findViewById(R.id.txtuser);
        txtmotdepasse = (TextInputLayout) findViewById(R.id.txtmotpasse);
        lluser = (LinearLayout) findViewById(R.id.lluser);
        llmotpasse = (LinearLayout) findViewById(R.id.llmotpasse);
        // In the two reduced modes the login and password rows are hidden, since IncriptionII
        // never reads those fields.
        if("livraison".equals(menu) || "stock".equals(menu)) {
            lluser.setVisibility(View.GONE);
            llmotpasse.setVisibility(View.GONE);
        }
        spinnerCountry = (Spinner) findViewById(R.id.country);
        chercheCountry = (AutoCompleteTextView) findViewById(R.id.cherche);
        // Prefills the email field from PresentationUtils.myEmailAdresse.
        email.setText(PresentationUtils.myEmailAdresse(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Private preference file shared with the async task; its saveUser flag decides the
        // redirect at the end of onCreate.
        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);

        loginPrefsEditor = loginPreferences.edit();
        saveLogin = loginPreferences.getBoolean("saveLogin", false);
        saveUser = loginPreferences.getBoolean("saveUser", false);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("livraison".equals(menu) || "stock".equals(menu)) {
                    IncriptionII();
                } else {
                    saveUser();
                }
            }
        });

        if (langue.equals("FR")) {
            target = PresentationUtils.MaterialTapTargetPrompt(this, add, R.color.list_background, R.string.ptu, R.string.stu);
        } else {
            target = PresentationUtils.MaterialTapTargetPrompt(this, add, R.color.list_background, R.string.ptuar, R.string.stuar);
        }
        // Must run before the text watcher below fires, because afterTextChanged calls
        // adapter.getPosition and adapter is created in listOfCountry.
        listOfCountry();
        chercheCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (Country c : data) {
                    if (c.getName().toLowerCase().equals(s.toString().toLowerCase())) {
                        spinnerCountry.setSelection(adapter.getPosition(c));
                        break;
                    }
                }
            }
        });
        target.show();

        // Request code 1 is the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(UserActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.RECEIVE_BOOT_COMPLETED,
                        Manifest.permission.ACCOUNT_MANAGER,
                        Manifest.permission.WRITE_SYNC_SETTINGS,
                        Manifest.permission.READ_SYNC_SETTINGS,
                        Manifest.permission.READ_SYNC_STATS,
                },
                1);
        // Once a registration has stored saveUser = true, later launches skip the form and go
        // straight on; the target activity's finish() closes this screen.
        if (saveUser) {
            if ("livraison".equals(menu) || "stock".equals(menu)) {
                goToParametreServceur();
            } else {
                goToLogin();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first entry of grantResults is checked, so the toast depends on the first
        // permission in the requested array alone.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Toast.makeText(UserActivity.this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Installs an empty adapter first and fills it later from AsyncPhoneInitTask.onPostExecute, so
     * the spinner exists but is empty while the file loads.
     */
    private void listOfCountry() {
        adapter = new
                CountryAdapter(this);
        spinnerCountry.setAdapter(adapter);
        new AsyncPhoneInitTask(this).execute();
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Choosing a country replaces the mobile field with that country's code string with
            // spaces removed, e.g. "+1 684" becomes "+1684"; any number already typed is lost.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Country c=adapter.getItem(position);
                portable.setText(c.getCountryCodeStr().replace(" ", ""));
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * finish() removes this activity from the back stack, so Back does not return to the
     * registration form.
     */
    private void goToLogin() {
        startActivity(new Intent(this, Login.class));
        finish();
    }

    private void goToParametreServceur() {
        startActivity(new Intent(this, ParamiterServeurActivity.class));
        finish();
    }

    /**
     * Full registration: clears old errors, validates each field, and copies valid values into the
     * Incription, User and Societe objects. The name value fills nom, prenom, raison sociale and
     * the company name. Any invalid field adds a message to erreurs; only when none do is the
     * network task started.
     */
    private void saveUser() {
        txtnom.setError(null);
        txtuser.setError(null);
        txtmotdepasse.setError(null);
        txtemail.setError(null);
        txtportable.setError(null);
        Incription incription = new Incription();
        com.seldedor.mobile.commerciale.business.model.bo.User u = new com.seldedor.mobile.commerciale.business.model.bo.User();
        Role role = new Role();
        // Role id 1000 and user id 2000 are set as fixed values on every new user.
        role.setIdRole(1000);
        u.setRole(role);
        u.setIdUser(2000);
        Societe societe = new Societe();
        if (PresentationUtils.validationChamp(nom.getText().toString())) {
            u.setNomPrenom(nom.getText().toString());
            incription.setNom(nom.getText().toString());
            incription.setPrenom(nom.getText().toString());
            incription.setRaisonsocial(nom.getText().toString());
            societe.setDenomination(nom.getText().toString());
        } else {
            erreurs.put(txtnom, getString(R.string.messagenom));
        }

        if (PresentationUtils.isValidatePhoneNumber(portable.getText().toString())) {
            incription.setMobile(portable.getText().toString());
            societe.setPortable(portable.getText().toString());
        } else {
            erreurs.put(txtportable, getString(R.string.messageportable));
        }
        if (PresentationUtils.validationEmail(email.getText().toString())) {
            incription.setEmail(email.getText().toString());
            societe.setEmail(email.getText().toString());
        } else {
            erreurs.put(txtemail, getString(R.string.messageemail));
        }
        if (PresentationUtils.validationChamp(user.getText().toString())) {
            u.setLoginUser(user.getText().toString());
        } else {
            erreurs.put(txtuser, getString(R.string.messageuser));
        }
        if (PresentationUtils.validationChamp(motdepasse.getText().toString())) {
            u.setPasswordUser(motdepasse.getText().toString());
        } else {
            erreurs.put(txtmotdepasse, getString(R.string.messagemotdepasse));
        }
        // Device details come from android.os.Build and PresentationUtils.getDeviceId and are sent
        // with the registration.
        incription.setModel(android.os.Build.MODEL);
        incription.setNomDevice(android.os.Build.DEVICE);
        incription.setReferenceDevice(PresentationUtils.getDeviceId(this));
        incription.setTypeEcrant(android.os.Build.DISPLAY);
        // Company fields not on the form are set to empty strings rather than left unset before
        // saving.
        societe.setActvite("");
        societe.setAdresse("");
        societe.setArticleImposition("");
        societe.setCapitaleSociale("");
        societe.setCompteBancaire("");
        societe.setFax("");
        societe.setNif("");
        societe.setNis("");
        societe.setRib("");
        societe.setRegistreCommerce("");
        societe.setSiteInternet("");
        societe.setTelephone("");
        societe.setVille("");
        // Zero entries means every field passed, so the progress dialog is created here and handed
        // to the task, which shows and dismisses it.
        if (erreurs.size() == 0) {
            ProgressDialog dialog = PresentationUtils.progressDialog(this, getString(R.string.Inscription), R.style.progressDialogStyle);
            new IncriptionAsynTask(u, societe, dialog).execute(incription);
        } else {
            // Shows each stored message on its layout, then clears the map so the next click
            // starts with no stale errors.
            Iterator<Map.Entry<TextInputLayout, String>> it = erreurs.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<TextInputLayout, String> mapentry = it.next();
                String msg = mapentry.getValue();
                TextInputLayout t = mapentry.getKey();
                t.setError(msg);
            }
            erreurs.clear();
        }
    }

    /**
     * Reduced registration for the livraison and stock modes: validates only name, mobile and
     * email, and passes no User to the task.
     */
    private void IncriptionII() {
        txtnom.setError(null);
        txtemail.setError(null);
        txtportable.setError(null);
        Incription incription = new Incription();
        Societe societe = new Societe();
        if (PresentationUtils.validationChamp(nom.getText().toString())) {
            incription.setNom(nom.getText().toString());
            incription.setPrenom(nom.getText().toString());
            incription.setRaisonsocial(nom.getText().toString());
            societe.setDenomination(nom.getText().toString());
        } else {
            erreurs.put(txtnom, getString(R.string.messagenom));
        }

        if (PresentationUtils.isValidatePhoneNumber(portable.getText().toString())) {
            incription.setMobile(portable.getText().toString());
            societe.setPortable(portable.getText().toString());
        } else {
            erreurs.put(txtportable, getString(R.string.messageportable));
        }
        if (PresentationUtils.validationEmail(email.getText().toString())) {
            incription.setEmail(email.getText().toString());
            societe.setEmail(email.getText().toString());
        } else {
            erreurs.put(txtemail, getString(R.string.messageemail));
        }
        incription.setModel(android.os.Build.MODEL);
        incription.setNomDevice(android.os.Build.DEVICE);
        incription.setReferenceDevice(PresentationUtils.getDeviceId(this));
        incription.setTypeEcrant(android.os.Build.DISPLAY);
        societe.setActvite("");
        societe.setAdresse("");
        societe.setArticleImposition("");
        societe.setCapitaleSociale("");
        societe.setCompteBancaire("");
        societe.setFax("");
        societe.setNif("");
        societe.setNis("");
        societe.setRib("");
        societe.setRegistreCommerce("");
        societe.setSiteInternet("");
        societe.setTelephone("");
        societe.setVille("");
        if (erreurs.size() == 0) {
            ProgressDialog dialog = PresentationUtils.progressDialog(this, getString(R.string.Inscription), R.style.progressDialogStyle);
            // Uses the constructor without a User, leaving u null; onPostExecute never reads u on
            // this mode's branch.
            new IncriptionAsynTask(societe, dialog).execute(incription);
        } else {
            Iterator<Map.Entry<TextInputLayout, String>> it = erreurs.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<TextInputLayout, String> mapentry = it.next();
                String msg = mapentry.getValue();
                TextInputLayout t = mapentry.getKey();
                t.setError(msg);
            }
            erreurs.clear();
        }
    }


    /**
     * Posts the Incription in the background, then on the UI thread saves the company locally,
     * writes loginPrefs and navigates. The branch is chosen by the same menu check used for the
     * click.
     */
    private class IncriptionAsynTask extends AsyncTask<Incription, Boolean, Boolean> {
        private ProgressDialog dialog = null;
        private com.seldedor.mobile.commerciale.business.model.bo.User u = null;
        private Societe s = null;

        public IncriptionAsynTask(Societe s, ProgressDialog dialog) {
            this.s = s;
            this.dialog = dialog;
        }

        public IncriptionAsynTask(com.seldedor.mobile.commerciale.business.model.bo.User u, Societe s,
                                  ProgressDialog dialog) {
            this.u = u;
            this.s = s;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {

            dialog.show();
        }

        /**
         * Returns false when offline, when the call throws, or when the service returns null, so
         * onPostExecute always receives a non-null value.
         */
        @Override
        protected Boolean doInBackground(Incription... params) {
            Incription incription = params[0];
            Boolean b = null;
            if (ConexionUtils.isOnline(UserActivity.this)) {
                try {
                    // The base address comes from the system property licence.url, falling back to
                    // a built-in default, and the saveDevice path is appended.
                    b = RESTFactory.getInctance().getAbstractREST(UserActivity.this).postObjectReturn(incription, Boolean.class,
                            System.getProperty("licence.url", "http://203.0.113.10:8280") + "/licence-web/service/licenceRestServices/saveDevice", ConstantREST.USER, ConstantREST.PASSWORD);

                    if (b == null) {
                        b = false;
                    }

                } catch (Exception e) {
                    b = false;
                }
            } else {
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean success) {

            // Dismisses the dialog before any local save, so it is gone even if the saves throw.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Success and failure run the same steps per mode; the only difference is the
            // activation flag stored on the company.
            if (success) {
                try {
                    // Reduced modes store saveLogin and saveUser as false, so the next launch
                    // shows this form again, but the company name and email are kept in prefs.
                    if ("livraison".equals(menu) || "stock".equals(menu)) {
                        s.setActivate(true);
                        FactoryService.getInstance().getSocieteService(UserActivity.this).save(s);
                        loginPrefsEditor.putBoolean("saveLogin", false);
                        loginPrefsEditor.putBoolean("saveUser", false);
                        loginPrefsEditor.putString("denomination", s.getDenomination());
                        loginPrefsEditor.putString("email", s.getEmail());
                        loginPrefsEditor.commit();
                        goToParametreServceur();
                    } else {
                        s.setActivate(true);
                        FactoryService.getInstance().getSocieteService(UserActivity.this).save(s);
                        FactoryService.getInstance().getUserService(UserActivity.this).save(u);
                        // Reads the id of the last stored user after saving u and records it under
                        // "id" for the login screen.
                        int id = LastAndNextObject.getObject(UserActivity.this).lastIdUser();
                        // Full mode stores saveUser as true, which makes later launches skip this
                        // form in onCreate.
                        loginPrefsEditor.putBoolean("saveLogin", true);
                        loginPrefsEditor.putBoolean("saveUser", true);
                        loginPrefsEditor.putInt("id", id);
                        loginPrefsEditor.putString("denomination", s.getDenomination());
                        loginPrefsEditor.putString("email", s.getEmail());
                        loginPrefsEditor.commit();
                        goToLogin();
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if ("livraison".equals(menu) || "stock".equals(menu)) {
                        s.setActivate(false);
                        FactoryService.getInstance().getSocieteService(UserActivity.this).save(s);
                        loginPrefsEditor.putBoolean("saveLogin", false);
                        loginPrefsEditor.putBoolean("saveUser", false);
                        loginPrefsEditor.putString("denomination", s.getDenomination());
                        loginPrefsEditor.putString("email", s.getEmail());
                        loginPrefsEditor.commit();
                        goToParametreServceur();
                    } else {
                        s.setActivate(false);
                        FactoryService.getInstance().getSocieteService(UserActivity.this).save(s);
                        FactoryService.getInstance().getUserService(UserActivity.this).save(u);
                        int id = LastAndNextObject.getObject(UserActivity.this).lastIdUser();
                        loginPrefsEditor.putBoolean("saveLogin", true);
                        loginPrefsEditor.putBoolean("saveUser", true);
                        loginPrefsEditor.putInt("id", id);
                        loginPrefsEditor.putString("denomination", s.getDenomination());
                        loginPrefsEditor.putString("email", s.getEmail());
                        loginPrefsEditor.commit();
                        goToLogin();
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Reads countries.dat from assets off the UI thread, grouping countries by dialling code. It
     * picks the default country from the phone's region, then fills the spinner, the data list and
     * the autocomplete on the UI thread.
     */
    protected class AsyncPhoneInitTask extends AsyncTask<Void, Void, ArrayList<Country>> {

        /**
         * Stays -1 when no country matches the phone's region; onPostExecute then leaves the
         * selection unchanged.
         */
        private int mSpinnerPosition = -1;
        private Context mContext;

        public AsyncPhoneInitTask(Context context) {
            mContext = context;
        }

        @Override
        protected ArrayList<Country> doInBackground(Void... params) {
            BufferedReader reader = null;
            ArrayList<Country> loaded = new ArrayList<Country>(233);
            try {
                // Each line is decoded as UTF-8 and turned into a Country together with its line
                // index.
                reader = new BufferedReader(new InputStreamReader(mContext.getApplicationContext().getAssets().open("countries.dat"), "UTF-8"));

                // one country per line, until end of file
                String mLine;
                int index = 0;
                while ((mLine = reader.readLine()) != null) {
                    final Country c = new Country(mContext, mLine, index);
                    loaded.add(c);
                    //Map Country to dialling prefix
                    ArrayList<Country> list = mCountriesMap.get(c.getCountryCode());
                    if (list == null) {
                        list = new ArrayList<Country>();
                        mCountriesMap.put(c.getCountryCode(), list);
                    }
                    list.add(c);
                    index++;
                }
            } catch (IOException e) {
                // ignored: the list stays as far as it was read
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }

            //find the default Country from the phone's region
            String countryRegion = PhoneUtils.getCountryRegionFromPhone(mContext);
            // Turns the phone's region into a dialling code with libphonenumber's
            // getCountryCodeForRegion, then looks up the countries sharing that code.
            int code = mPhoneNumberUtil.getCountryCodeForRegion(countryRegion);
            ArrayList<Country> list = mCountriesMap.get(code);
            if (list != null) {
                for (Country c : list) {
                    // Among countries sharing a dialling code, the first one with priority 0 or 1
                    // is chosen as the default.
                    if (c.getPriority() == 0 || c.getPriority() == 1) {
                        mSpinnerPosition = c.getNum();
                        break;
                    }
                }
            }
            return loaded;
        }

        @Override
        protected void onPostExecute(ArrayList<Country> data) {
            // Copies into the outer data field used by the search watcher, and into the spinner
            // adapter.
            UserActivity.this.data.addAll(data);
            adapter.addAll(data);
            // A position of 0 is not applied here, and neither is -1.
            if (mSpinnerPosition > 0) {
                spinnerCountry.setSelection(mSpinnerPosition);
            }
            adapter.notifyDataSetChanged();
            // The autocomplete gets its own adapter over the same loaded list, so typed
            // suggestions match what the spinner holds.
            AutoCompliteCountryAdapter compliteCountryAdapter=new AutoCompliteCountryAdapter(UserActivity.this,R.layout.country_auto,data);
            chercheCountry.setAdapter(compliteCountryAdapter);
        }
    }
}
