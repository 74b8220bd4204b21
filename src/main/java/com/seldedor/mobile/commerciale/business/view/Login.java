/*
 * Signs a user in against the local user store and remembers the session in the "loginPrefs"
 * shared preferences. onCreate picks a French or Arabic layout in portrait or landscape form. It
 * then either jumps straight to MainActivity when a session flag is saved, or fills the form from
 * stored values. A button click looks up a user matching the typed login and password. On a match,
 * the flags and user id are committed and MainActivity opens; with no match the screen stays as it
 * is.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.sql.SQLException;
import java.util.List;

public class Login extends Activity implements View.OnClickListener {

    private Button button;
    private EditText user, password;
    private Boolean saveLogin;
    private Boolean saveUser;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private int iduser;
    private String langue;
    private int resourcelayoutverticel, resourcelayouthorisentale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changement de la langue

        langue = PresentationUtils.getParametre(this, "langue").getValeur();

        // Only "FR" picks the French layouts; every other value picks the _ar variants. Both
        // orientation variants are chosen here, so the check below only has to select one.
        if (langue.equals("FR")) {
            resourcelayoutverticel = R.layout.login;
            resourcelayouthorisentale = R.layout.login_horizontale;
        } else {
            resourcelayoutverticel = R.layout.login_ar;
            resourcelayouthorisentale = R.layout.login_horizontale_ar;
        }
        // Anything other than portrait, such as landscape, gets the horizontal layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Handle portrait layout here.
            setContentView(resourcelayoutverticel);

        } else {
            // Handle landscape layout here.

            setContentView(resourcelayouthorisentale);
        }

        button = (Button) findViewById(R.id.btn_signup);
        button.setOnClickListener(this);
        user = (EditText) findViewById(R.id.input_user);
        password = (EditText) findViewById(R.id.input_password);
        loginPreferences = getSharedPreferences("loginPrefs",
                MODE_PRIVATE);

        loginPrefsEditor = loginPreferences.edit();

        saveLogin = loginPreferences.getBoolean("saveLogin", false);
        saveUser = loginPreferences.getBoolean("saveUser", true);
        iduser = loginPreferences.getInt("id", 0);
        // A saved session skips the form entirely. The flag is written by onClick below and by
        // ParamiterServeurActivity.
        if (saveLogin) {
            goToMainActivity();
        } else {
            user.setText(loginPreferences.getString("username", ""));
            password.setText(loginPreferences.getString("password", ""));

        }
    }

    private void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen from the back stack, so pressing Back in MainActivity does
        // not return to the login form.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    private User getUserFromForm() {
        List<User> list = null;
        try {
            list = FactoryService.getInstance().getUserService(this).getQueryBuilder().where().
                    eq("loginUser", user.getText().toString())
                    .and().eq("passwordUser", password.getText().toString()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns the first matching row, or null when nothing matched or the query threw. Any
        // further matches are ignored.
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public synchronized void onClick(View v) {
        User user = getUserFromForm();
        if (user != null) {
            // These are the same keys onCreate reads. Once they are committed, the next launch
            // finds saveLogin true and opens MainActivity without showing the form.
            loginPrefsEditor.putBoolean("saveLogin", true);
            loginPrefsEditor.putBoolean("saveUser", true);
            loginPrefsEditor.putInt("id", user.getIdUser());
            loginPrefsEditor.putBoolean("isConnected", false);

            loginPrefsEditor.commit();
            goToMainActivity();
        }
    }
}
