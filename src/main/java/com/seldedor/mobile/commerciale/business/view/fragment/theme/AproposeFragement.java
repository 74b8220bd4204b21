/*
 * Shows an about screen with contact details and the app version, plus a floating phone button
 * that opens a dialog for placing a call. onCreateView reads the "menu" and "langue" parameters,
 * inflates the French or the _ar layout, fills the texts through initInfos from the inherited
 * firebaseRemoteConfig, and wires the button and a collapsing app-bar listener. dialogePhone uses
 * the same language choice for its own layout, and a tap on one of its rows passes that row's text
 * to telephone, which starts the call. onResume adds a back-key listener that uses the menu value
 * saved in onCreateView to replace frame_container with the matching home fragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

public class AproposeFragement extends FragmentPrefsNOSENSOR {
    private View rootView;
    private TextView adresse;
    private Fragment fragment = null;

    private TextView telephone;
    private TextView fax;
    private TextView email;
    private TextView mobile;
    private TextView version;
    private FragmentManager fm=null;

    private FloatingActionButton phone;
    private TextView site;

    /**
     * Set in onCreateView and read only when back is pressed, so it holds the value from when the
     * view was created.
     */
    private String menu=null;
    /**
     * "FR" selects the French layouts, both here and in the phone dialog; any other value, null
     * included, selects the _ar layouts.
     */
    private String langue;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        langue=PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        // The constant is on the left, so a null langue goes to the else branch instead of
        // throwing.
        if("FR".equals(langue)) {
            this.rootView = inflater.inflate(R.layout.apropos, container, false);
        }else{
            this.rootView = inflater.inflate(R.layout.apropos_ar, container, false);
        }
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.apropos),R.color.hadercolor);
        setHasOptionsMenu(true);
        phone =(FloatingActionButton) rootView.findViewById(R.id.phone);
        // Must run after rootView is assigned, because every view it fills is looked up inside
        // rootView.
        initInfos();


        //animation
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        // Resetting the animation and clearing the button's old one makes the fade start from the
        // beginning each time the view is created.
        anim.reset();
        phone.clearAnimation();
        phone.startAnimation(anim);


        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogePhone();
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        // scrollRange and isShow are fields of this listener object, so they keep their values
        // across every offset change for as long as the app bar lives.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks "not read yet"; the total scroll range is read on the first callback,
                // when the bar has been laid out.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded down to minus the total range
                // when collapsed; with a range of 300 an offset of -300 sums to 0 and the button
                // is hidden.
                if (scrollRange + verticalOffset == 0) {
                    phone.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    phone.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        return rootView;

    }

    private void initInfos() {
        adresse =(TextView) rootView.findViewById(R.id.adresse);
        telephone=(TextView) rootView.findViewById(R.id.telephone);
        mobile =(TextView) rootView.findViewById(R.id.mobile);
        fax =(TextView) rootView.findViewById(R.id.fax);
        email =(TextView) rootView.findViewById(R.id.email);
        version =(TextView) rootView.findViewById(R.id.version);
        site =(TextView) rootView.findViewById(R.id.site);
        // Each value comes from a remote-config key defined at the end of the class; an unset key
        // yields whatever the remote config returns by default.
        adresse.setText(firebaseRemoteConfig.getString(CLE_ADRESSE));
        StringBuilder sbtel=new StringBuilder();
        // The text is the string-resource label, then " : +213(0) ", then the remote value; fax
        // and mobile below are built the same way.
        sbtel.append(getString(R.string.tel)).append(" : +213(0) ").append(firebaseRemoteConfig.getString(CLE_TELEPHONE));
        telephone.setText(sbtel.toString());
        StringBuilder sbfax=new StringBuilder();
        sbfax.append(getString(R.string.Fax)).append(" : +213(0) ").append(firebaseRemoteConfig.getString(CLE_FAX));
        fax.setText(sbfax.toString());
        StringBuilder sbmob=new StringBuilder();
        sbmob.append(getString(R.string.mob)).append(" : +213(0) ").append(firebaseRemoteConfig.getString(CLE_MOBILE));
        mobile.setText(sbmob.toString());
        StringBuilder sbmail=new StringBuilder();
        sbmail.append(getString(R.string.Email)).append(" : ").append(firebaseRemoteConfig.getString(CLE_EMAIL));
        email.setText(sbmail.toString());
        site.setText(""+firebaseRemoteConfig.getString(CLE_SITE));
        try {
            // Reads this app's own package info; only versionName is displayed.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            StringBuilder sbv=new StringBuilder();
            sbv.append(getString(R.string.version)).append(" : ").append(versionName);
            version.setText(sbv);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the version field keeps the text it has in the layout.
            e.printStackTrace();
        }
    }

    private void dialogePhone() {

        // A new dialog is built on every tap, so its texts always reflect the current remote
        // values.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if("FR".equals(langue)) {
            dialog.setContentView(R.layout.dialoguetelephone);
        }else{
            dialog.setContentView(R.layout.dialoguetelephone_ar);
        }

        final TextView telephone =(TextView) dialog.findViewById(R.id.telephone);
        final TextView mobile =(TextView) dialog.findViewById(R.id.mobile);
        StringBuilder sbtel=new StringBuilder();
        // Here the number is "0" plus the remote value, not the "+213(0)" form; this text is what
        // the row later dials.
        sbtel.append("0").append(firebaseRemoteConfig.getString(CLE_TELEPHONE));
        telephone.setText(sbtel.toString());
        StringBuilder sbmob=new StringBuilder();
        sbmob.append("0").append(firebaseRemoteConfig.getString(CLE_MOBILE));
        mobile.setText(sbmob.toString());
        final LinearLayout lltel =(LinearLayout) dialog.findViewById(R.id.lltel);
        final LinearLayout llmob =(LinearLayout) dialog.findViewById(R.id.llmob);

        lltel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // The number is read back from the TextView, so what the user sees is exactly what
               // is dialed.
               telephone(telephone.getText().toString());
                // Cancelling after the call starts keeps the dialog from still covering the
                // fragment when the user comes back.
                dialog.cancel();
            }
        });

        llmob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                telephone(mobile.getText().toString());
                dialog.cancel();
            }
        });
        dialog.show();
    }
    private void telephone(String telephonenumber) {

        // An empty string starts nothing. ACTION_CALL places the call directly instead of opening
        // the dialer, which Android allows only with the CALL_PHONE permission.
        if(!telephonenumber.equals("")) {
            StringBuilder builder=new StringBuilder();
            builder.append("tel:").append(telephonenumber);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(builder.toString()));
            startActivity(intent);
        }
    }

    public void onResume(){
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or it never receives the
        // back key event.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ){
                // Both the press and the release of back are delivered; acting only on ACTION_UP
                // navigates once, and returning true stops the default back handling.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK)
                {   navigationToHome();
                    return true;
                }
                return false;
            }
        } );
    }

    private void navigationToHome() {
        // Maps the saved menu value to its home screen; "livraison" and "livraisonlight" both open
        // RaccourciLivraisonHome.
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
        // replace is committed without addToBackStack, so no back-stack entry leads back to this
        // screen.
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    
	/**
	 * Keys passed to firebaseRemoteConfig.getString in initInfos and dialogePhone.
	 */
	private static final String CLE_ADRESSE="adresse";
	private static final String CLE_TELEPHONE="telephone";
	private static final String CLE_FAX="fax";
	private static final String CLE_MOBILE="mobile";
	private static final String CLE_EMAIL="email";
	private static final String CLE_SITE="site";

   
}
