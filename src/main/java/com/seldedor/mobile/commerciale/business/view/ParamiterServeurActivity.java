/*
 * Configures the server address (the ip, port and url parameters) and pulls the user list from
 * that server before login. Confirming validates the three fields, stores them through the
 * parameter service and starts TestConnexionREST. That task checks the server, imports users and
 * their roles into the local store, and on success sets saveUser and opens Login; a 30 second
 * timer cancels it. The ignore button skips the server step by saving a session for the last user
 * id. Both paths share the "loginPrefs" editor, and a saved saveUser flag makes onCreate forward
 * to Login at once.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamiterServeurActivity extends AppCompatActivity {

    private FloatingActionButton button;
    private EditText edip, edport, edurl;
    private TextInputLayout inputip, inputport, inputurl;

    private Boolean saveLogin, saveUser;

    private RotateLoading loading;
    private TextView msg;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private String menu = null;
    private String langue = null;
    /**
     * Collects one message per invalid field during a confirmation. It is emptied after the errors
     * are shown, so each attempt starts empty.
     */
    private Map<TextInputLayout, String> erreurs = new HashMap<>();
    private Button ignorer;
    /**
     * Holds the latest test task, which the timeout in the click handler reads and onDestroy
     * cancels. It stays null until the first valid confirmation.
     */
    private TestConnexionREST connexionREST = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        langue = PresentationUtils.getParametre(this, "langue").getValeur();
        if ("FR".equals(langue)) {
            PresentationUtils.changeToFancais(this);
            setContentView(R.layout.parametre_serveur_activity);

        } else {
            PresentationUtils.changeToArabic(this);
            setContentView(R.layout.parametre_serveur_activity_ar);

        }
        Toolbar toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);

        toolbar.setTitle(getString(R.string.Paramètres));

        setSupportActionBar(toolbar);

        loginPreferences = getSharedPreferences("loginPrefs",
                MODE_PRIVATE);

        loginPrefsEditor = loginPreferences.edit();

        saveLogin = loginPreferences.getBoolean("saveLogin", false);
        // Unlike in Login, the default here is false, so a fresh install stays on this screen
        // until setup or ignore sets saveUser.
        saveUser = loginPreferences.getBoolean("saveUser", false);


        edip = (EditText) findViewById(R.id.edip);
        edport = (EditText) findViewById(R.id.edport);
        edurl = (EditText) findViewById(R.id.edurl);
        msg = (TextView) findViewById(R.id.msg);
        loading = (RotateLoading) findViewById(R.id.loading);

        inputip = (TextInputLayout) findViewById(R.id.input_layout_ip);
        inputport = (TextInputLayout) findViewById(R.id.input_layout_port);
        inputurl = (TextInputLayout) findViewById(R.id.input_layout_url);
        edip.setText(PresentationUtils.getParametre(this, "ip").getValeur());
        edport.setText(PresentationUtils.getParametre(this, "port").getValeur());
        edurl.setText(PresentationUtils.getParametre(this, "url").getValeur());

        button = (FloatingActionButton) findViewById(R.id.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveIpAdresse();
                // The field is read right after saveIpAdresse, so the timer targets the task this
                // click just started. If validation failed, it holds the previous task or null.
                // Cancelling a task that has already finished does nothing.
                final TestConnexionREST task = connexionREST;
                // After 30000 ms (30 seconds), a test still running is cancelled with
                // interruption. onCancelled then shows the failure message instead of
                // onPostExecute running.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (task != null)
                            task.cancel(true);
                    }
                }, 30000);
            }
        });


        ignorer = (Button) findViewById(R.id.ignorer);

        ignorer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting saveLogin true makes Login open MainActivity at once as the user with
                // this id. Setting saveUser true stops this screen from showing again.
                int id = LastAndNextObject.getObject(ParamiterServeurActivity.this).lastIdUser();
                loginPrefsEditor.putBoolean("saveLogin", true);
                loginPrefsEditor.putBoolean("saveUser", true);
                loginPrefsEditor.putInt("id", id);

                loginPrefsEditor.commit();
                goToLogin();
            }
        });

        // saveUser is set by a successful test or by ignorer, so setup shows only until one of
        // them has happened.
        if (saveUser) {
            goToLogin();
        }
    }

    // fonction de déplacement à une autre activité
    private void goToLogin() {
        startActivity(new Intent(this, Login.class));
        finish();
    }


    // Traitement de sauvegarde de l'addresse du serveur
    private void saveIpAdresse() {

        Parametre pip = PresentationUtils.getParametre(this, "ip");
        Parametre pport = PresentationUtils.getParametre(this, "port");
        Parametre purl = PresentationUtils.getParametre(this, "url");
        // Clears errors left from the previous attempt before revalidating.
        inputip.setError(null);
        inputport.setError(null);
        inputurl.setError(null);
        // Each valid field is copied into its Parametre object, while an invalid one only records
        // a message. For example, a bad port with a valid ip and url adds one entry, and nothing
        // is saved.
        if (PresentationUtils.validationChamp(edip.getText().toString()))
            pip.setValeur(edip.getText().toString());
        else erreurs.put(inputip, this.getString(R.string.messageip));

        if (PresentationUtils.validationChamp(edport.getText().toString()))
            pport.setValeur(edport.getText().toString());
        else erreurs.put(inputport, this.getString(R.string.messageport));

        if (PresentationUtils.validationChamp(edurl.getText().toString()))
            purl.setValeur(edurl.getText().toString());
        else erreurs.put(inputurl, this.getString(R.string.messageurl));


        // Saving and testing happen only when all three fields passed.
        if (erreurs.size() == 0) {
            try {
                // The three updates run one after another. A ServiceException on a later one
                // leaves the earlier ones already written, and no test is started.
                FactoryService.getInstance().getParametreService(this).update(pip);
                FactoryService.getInstance().getParametreService(this).update(pport);
                FactoryService.getInstance().getParametreService(this).update(purl);
                // Hides a failure message left from an earlier attempt before the new test starts.
                msg.setVisibility(View.INVISIBLE);
                connexionREST = new TestConnexionREST();
                connexionREST.execute();

            } catch (ServiceException e) {
                e.printStackTrace();
                msg.setVisibility(View.VISIBLE);
                msg.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_cl)));
                msg.setText(getString(R.string.connexionnonvalide));
            }
        } else {
            for (Map.Entry<TextInputLayout, String> mapentry : erreurs.entrySet()) {
                TextInputLayout e = mapentry.getKey();
                String msg = mapentry.getValue();
                e.setError(msg);
            }
            erreurs.clear();
        }
    }

    /**
     * Returns what findById gives, or null when it throws. importUsers treats null as a user to
     * create, and mapRole treats a null role the same way.
     */
    private User getUserById(int id) {
        User u = null;
        try {
            u = FactoryService.getInstance().getUserService(this).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return u;
    }

    private Role getRoleById(int id) {
        Role role = null;
        try {
            role = FactoryService.getInstance().getRoleService(this).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * The numeric codeRole becomes the local id, so "3" maps to idRole 3. A non-numeric code
     * throws NumberFormatException, which inside doInBackground ends as notconnected. A missing
     * role is saved first and an existing one is not rewritten. Either way, a new Role carrying
     * the DTO's id and label is returned.
     */
    private Role mapRole(RoleDTO role) {
        Role r = null;
        if (getRoleById(Integer.parseInt(role.getCodeRole())) == null) {
            r = new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
            try {
                FactoryService.getInstance().getRoleService(ParamiterServeurActivity.this).save(r);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            r = new Role();
            r.setIdRole(Integer.parseInt(role.getCodeRole()));
            r.setLibelle(role.getLibelle());
        }
        return r;
    }

    /**
     * Runs on the background thread of TestConnexionREST. Each DTO is copied into a User and
     * sorted by whether its id already exists locally. New users are created and existing ones
     * updated, each list in its own transaction call. A null or empty list writes nothing.
     */
    private void importUsers(List<UserDTO> list) {
        ArrayList<User> usersSave = new ArrayList<>();
        ArrayList<User> usersUpdate = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (UserDTO u : list) {
                User user = new User();
                user.setIdUser(u.getIdUser());
                user.setLoginUser(u.getLoginUser());
                user.setNomPrenom(u.getNomPrenom());
                user.setPasswordUser(u.getPasswordUser());
                user.setRole(mapRole(u.getRole()));
                User userexiste = getUserById(user.getIdUser());
                if (userexiste != null)
                    usersUpdate.add(user);
                else usersSave.add(user);
            }
            FactoryService.getInstance().getUserService(ParamiterServeurActivity.this).createWithTransaction(usersSave);
            FactoryService.getInstance().getUserService(ParamiterServeurActivity.this).updateWithTransaction(usersUpdate);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a running test from finishing its normal path after the screen is gone.
        // Stopping the spinner halts its animation.
        if (connexionREST != null)
            connexionREST.cancel(true);
        loading.stop();
    }

    // connexion server rest et récupération des utilisateurs
    private class TestConnexionREST extends AsyncTask<String, String, String> implements DialogInterface.OnDismissListener {
        private UserDTO[] list = {};
        private String result = "";

        public TestConnexionREST() {
        }

        @Override
        protected String doInBackground(String... params) {

            // The base address comes from the stored parameters. The test path is appended to it,
            // and the same base is reused for the user list.
            String url = PresentationUtils.getURL(ParamiterServeurActivity.this);
            StringBuilder builder = new StringBuilder();
            builder.append(url).append(ConstantREST.URL_TESTCONNEXION);
            try {
                String test = RESTFactory.getInctance().getAbstractREST(ParamiterServeurActivity.this).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
                if (test != null) {
                    // Only the exact body "true" counts as a reachable server. Any other text, a
                    // null or an exception gives notconnected.
                    if (test.equals("true")) {
                        list = RESTFactory.getInctance().getAbstractREST(ParamiterServeurActivity.this).getObject(UserDTO[].class, url + ConstantREST.URL_LIST_USER, ConstantREST.USER, ConstantREST.PASSWORD);
                        // An empty user list also gives notconnected, so nothing is imported and
                        // Login is not opened.
                        if (list.length > 0) {
                            importUsers(Arrays.asList(list));
                            result = "connected";

                        } else result = "notconnected";
                    } else result = "notconnected";
                } else
                    result = "notconnected";
            } catch (Exception e) {
                // Any exception is turned into notconnected rather than passed on. This includes
                // one from importUsers, or from reading the length of a null user array.
                result = "notconnected";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            loading.start();
        }

        @Override
        protected void onPostExecute(String s) {
            loading.stop();
            // Only notconnected shows the error. Connected writes saveUser true with saveLogin
            // false, so Login shows its form instead of skipping to MainActivity.
            if (s.equals("notconnected")) {
                msg.setVisibility(View.VISIBLE);
                msg.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_cl)));
                msg.setText(getString(R.string.connexionnonvalide));
            } else {
                loginPrefsEditor.putBoolean("saveLogin", false);
                loginPrefsEditor.putBoolean("saveUser", true);
                loginPrefsEditor.commit();
                goToLogin();
            }
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute after cancel, whether from the 30 second timer,
            // onDestroy or onDismiss. It shows the same failure message as a failed test.
            loading.stop();
            msg.setVisibility(View.VISIBLE);
            msg.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_cl)));
            msg.setText(getString(R.string.connexionnonvalide));
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Dismissing a dialog this task is registered on cancels the task, which leads to
            // onCancelled.
            cancel(true);
        }

    }
}
