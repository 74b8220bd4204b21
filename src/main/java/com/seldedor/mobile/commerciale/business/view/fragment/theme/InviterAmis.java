/*
 * Offers two ways to invite contacts: the SMS button and the email button each replace
 * frame_container with InviterAmisParSMS or InviterAmisParMail. onCreateView sets the action-bar
 * title, reads the "menu" parameter and wires both buttons. The back-key listener added in
 * onResume later uses that saved menu value to go back to the matching home screen.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

public class InviterAmis extends FragmentPrefsNOSENSOR {
    private View rootView;
    private Button sms;
    private Button email;
    private  Fragment fragment =null;
    private FragmentManager fm=null;
    /**
     * Read once in onCreateView and used only by navigationToHome.
     */
    private String menu = null;
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.inviteramis, container, false);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Inviteramis),R.color.ab_prs);
        setHasOptionsMenu(true);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        sms =(Button) rootView.findViewById(R.id.sms);
        email =(Button) rootView.findViewById(R.id.email);

        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationToSMS();
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationToEmail();
            }
        });


        return rootView;
    }

    /**
     * Each tap creates a new fragment and commits the replace without a back-stack entry.
     */
    private void navigationToSMS() {
        fragment = new InviterAmisParSMS();
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToEmail() {
        fragment = new InviterAmisParMail();
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void onResume(){
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or it never receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ){
                // Only the key release triggers navigation, so one press navigates once, and
                // returning true stops the default back handling.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK)
                {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        } );
    }

    private void navigationToHome() {
        // "livraison" and "livraisonlight" both open RaccourciLivraisonHome; each other value has
        // its own home fragment.
        switch (menu){
            case "Menugenerale":fragment =new HomeFragment();
                break;
            case "inv":fragment =new RaccourciInventaireHome();
                break;
            case "achat":fragment =new AccueilAchatFragment();
                break;
            case "livraison": fragment =new RaccourciLivraisonHome();
                break;
            case "livraisonlight": fragment =new RaccourciLivraisonHome();
                break;
            case "crm":fragment =new RaccourciCrmHome();
                break;
            case "stock": fragment =new RaccourciStockHome();
                break;

        }
        fm= getFragmentManager();
        // As with the buttons, the home screen replaces this one without a back-stack entry.
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }



}
