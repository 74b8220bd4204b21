/*
 * A menu screen for payment operations: seven cards each open another payment screen by replacing
 * the content of frame_container. The "menu" parameter is read in onCreateView and kept in a
 * field. When the back key is pressed, onResume's key listener calls back(), which uses that field
 * to pick the home screen to return to, so onCreateView must have run first.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

public class OperationReglement extends FragmentPrefsNOSENSOR  {


    // Title Fragement
    private static final String TITLE_FRAGMENT="Reglement";
    /**
     * Reused by every navigation method and by back(); each one overwrites it before committing a
     * transaction.
     */
    private Fragment fragment=null;
    private FragmentManager fm=null;
    /**
     * The screen family this menu was opened from, read when the view is created; back() switches
     * on it.
     */
    private String menu;
    private View rootView;

    private CardView cvdc,cvec,cvch,cvrbc,cvrbf,cvrgc,cvrgf;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Read on each view creation, so a changed "menu" parameter takes effect the next time
        // this screen is shown.
        menu = PresentationUtils.getParametre(getActivity(),"menu").getValeur();

        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.operations_reglement, container, false);

        cvch = (CardView)rootView.findViewById(R.id.cvch);
        cvdc = (CardView)rootView.findViewById(R.id.cvdc);
        cvec = (CardView)rootView.findViewById(R.id.cvec);

        cvrbc = (CardView)rootView.findViewById(R.id.cvrbc);
        cvrbf = (CardView)rootView.findViewById(R.id.cvrbf);
        cvrgc = (CardView)rootView.findViewById(R.id.cvrgc);
        cvrgf = (CardView)rootView.findViewById(R.id.cvrgf);


        cvch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToCharge();
            }
        });
        // The two cash-collection cards open the same screen and differ only by the type passed: 2
        // for cvdc, 1 for cvec.
        cvdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToEncaissement(2);
            }
        });
        cvec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToEncaissement(1);
            }
        });

        // The first argument is 1 for the cards whose code ends in "cl" and 2 for those ending in
        // "fr"; the code string is passed unchanged to ListPaiments.
        cvrbc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToListPaiements(1,"rbcl");
            }
        });
        cvrbf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToListPaiements(2,"rbfr");
            }
        });
        cvrgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToListPaiements(1,"pmcl");
            }
        });
        cvrgf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToListPaiements(2,"pmfr");
            }
        });



        Animation myFadeInAnimation = null;
        // One Animation instance is loaded and started on all seven cards, so they slide in
        // together over 500 ms.
        myFadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_left_in);
        myFadeInAnimation.setDuration(500);
        cvrgc.startAnimation(myFadeInAnimation);
        myFadeInAnimation.setDuration(500);
        cvrgf.startAnimation(myFadeInAnimation);
        myFadeInAnimation.setDuration(500);
        cvec.startAnimation(myFadeInAnimation);
        myFadeInAnimation.setDuration(500);
        cvdc.startAnimation(myFadeInAnimation);
        myFadeInAnimation.setDuration(500);
        cvch.startAnimation(myFadeInAnimation);
        myFadeInAnimation.setDuration(500);
        cvrbc.startAnimation(myFadeInAnimation);
        myFadeInAnimation.setDuration(500);
        cvrbf.startAnimation(myFadeInAnimation);

        return  rootView;
    }



    /**
     * Replaces whatever is in frame_container; nothing is added to the back stack, so the system
     * back key does not return here on its own.
     */
    private void navigationToListPaiements(int typetier,String typepaiement) {

        fragment = new ListPaiments(typetier,typepaiement);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToEncaissement(int type) {

        fragment = new EncaisementFragment(type  );
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToCharge() {

        fragment = new ChargeFragment( );
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }



    /**
     * Removes this fragment, then shows the home screen matching menu. If menu matches none of the
     * five cases, fragment keeps the value it last held. Because switching on a null String throws
     * NullPointerException, menu must not be null here.
     */
    private void back() {

        getActivity().getFragmentManager().beginTransaction().remove(this).commit();

        switch (menu) {
            case "inv":
                fragment = new RaccourciInventaireHome();
                break;
            case "livraison":
                fragment = new RaccourciLivraisonHome();
                break;
            case "stock":
                fragment = new RaccourciStockHome();
                break;
            case "achat":
                fragment = new AccueilAchatFragment();
                break;
            case "Menugenerale":
                fragment = new HomeFragment();
                break;
        }
        // update the main content by replacing fragments

        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    /**
     * The root view is made focusable and focused so that its key listener receives the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((View.OnKeyListener) new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP is handled, so one press navigates once rather than once on down
                // and again on up; returning true consumes the event.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    back();

                    return true;

                }

                return false;
            }
        });
    }
}
