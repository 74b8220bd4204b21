/*
 * Shows a single sync button. Tapping it starts a rotation animation and a loading indicator, then
 * checks connectivity. When online, the screen is replaced with ListDerectoryFTP; when offline, a
 * message dialog appears and the loader is hidden again. The back key replaces this fragment with
 * HomeFragment.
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
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.victor.loading.rotate.RotateLoading;

public class RestorationFragment extends Fragment {

    /**
     * fragment and fm only hold the target of the most recent navigation; each navigation method
     * reassigns both before use.
     */
    View rootView;
    private ImageButton senc;
    private Animation rotatation;
    private RotateLoading laoder;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private static final String TITLE_FRAGMENT = "Restoration";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT, R.color.list_background);
        rootView = inflater.inflate(R.layout.restorationfragment, container, false);
        senc = (ImageButton) rootView.findViewById(R.id.sync);
        laoder = (RotateLoading) rootView.findViewById(R.id.rotateloading);

        // Loaded once per view creation and reused on every tap of the button.
        rotatation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.rotation360);
        senc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation and loader start before the connectivity check, so they appear on
                // both branches.
                senc.startAnimation(rotatation);
                laoder.setVisibility(View.VISIBLE);
                // When ConexionUtils reports online, this fragment is replaced, and the visible
                // loader leaves the screen with it.
                if (ConexionUtils.isOnline(getActivity())) {
                    navigationToListDerectory();
                } else {
                    PresentationUtils.missageDialoge(getActivity(), getString(R.string.msg_connexion), R.color.list_background);
                    // The loader is hidden only on the offline path, after the message dialog is
                    // requested.
                    laoder.setVisibility(View.INVISIBLE);

                }
            }
        });
        return rootView;
    }

    private void navigationToListDerectory() {
        // A new ListDerectoryFTP is created on each tap; the replace is not added to the back
        // stack.
        fragment = new ListDerectoryFTP();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToHome() {
          fragment = new HomeFragment();
          fm = getFragmentManager();
         fm. beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view needs focus to get key events; only the release of BACK is consumed,
        // leading to HomeFragment.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }
}
