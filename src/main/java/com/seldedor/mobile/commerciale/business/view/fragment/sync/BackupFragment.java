/*
 * Shows a screen with one button. Pressing it spins the button and shows a rotating loader. If
 * ConexionUtils reports the device online, it then runs an UploadFileFTP task with the activity
 * and that loader. Offline, it shows a connection message and hides the loader again. The back key
 * is intercepted in onResume so that it replaces this screen with HomeFragment instead of leaving
 * the default back behaviour to run.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.UploadFileFTP;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.victor.loading.rotate.RotateLoading;

/*Backup des donnees avec ftp*/

public class BackupFragment extends Fragment {

    private String TITLE_FRAGMENT = "Backup";
    private ImageButton senc;
    private View rootView;
    private Animation rotatation;
    private RotateLoading laoder;
    private Fragment fragment = null;
    private FragmentManager fm = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title starts as a literal, but it is replaced by the string resource before the
        // action bar is set up, so the resource text is what appears.
        TITLE_FRAGMENT = getString(R.string.Backup);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background);
        rootView = inflater.inflate(R.layout.buckupfragment, container, false);

        senc = (ImageButton)rootView.findViewById(R.id.sync);
        laoder = (RotateLoading)rootView.findViewById(R.id.rotateloading);
        rotatation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.rotation360);
        senc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin runs on every press, whether or not the device turns out to be online.
                senc.startAnimation(rotatation);
                laoder.setVisibility(View.VISIBLE);
                if(ConexionUtils.isOnline(getActivity())){
                    // The loader stays visible and is handed to the task together with the
                    // activity.
                    new UploadFileFTP(getActivity(),laoder).execute();
                }else {
                    PresentationUtils.missageDialoge(getActivity(),getString(R.string.msg_connexion), R.color.list_background);
                    // No task was started, so the loader made visible above is hidden again
                    // straight after the message dialog is shown.
                    laoder.setVisibility(View.INVISIBLE);
                }
            }
        });

        return rootView;
    }

    private void navigationToHome(){
        fragment = new HomeFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus for its OnKeyListener to
        // receive the back key at all.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is acted on, so one press navigates once. Returning true
                // consumes that event, while every other key or action returns false and is left
                // to the default handling.
                if (event.getAction() == event.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }
}
