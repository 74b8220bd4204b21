package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

/**
 * Base of the screens whose activity keeps its orientation (the sensor is ignored). It gives them
 * the login preferences ("loginPrefs"), the id of the signed-in user and the remote settings.
 */
public class FragmentPrefsNOSENSOR extends Fragment {

    protected SharedPreferences loginPreferences;
    protected SharedPreferences.Editor loginPrefsEditor;
    /**
     * Id of the signed-in user, saved under "id" by the login.
     */
    protected int iduser;
    protected FirebaseRemoteConfig firebaseRemoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setRequestedOrientation(orientationEcran());
        loginPreferences = getActivity().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        iduser = loginPreferences.getInt("id", 0);
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    protected int orientationEcran() {
        return ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
    }

    /**
     * The signed-in user, who is recorded on the documents created; null when not found.
     */
    protected User user() {
        try {
            return FactoryService.getInstance().getUserService(getActivity()).findById(iduser);
        } catch (ServiceException e) {
            e.printStackTrace();
            return null;
        }
    }
}
