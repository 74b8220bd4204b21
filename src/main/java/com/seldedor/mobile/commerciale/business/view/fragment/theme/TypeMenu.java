/*
 * Lets the user choose which menu the app opens with, stored as the "menu" parameter. onCreateView
 * reads the current value, puts a check icon on the matching card's button and wires each card to
 * paramirageMenu with its own key. paramirageMenu writes the new value through the parametre
 * service and then restarts MainActivity. The back key, handled in onResume, replaces this screen
 * with the home fragment for the value read in onCreateView.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

public class TypeMenu extends FragmentPrefsNOSENSOR {
    /**
     * Each CardView is a tappable choice, and the ImageButton with the same suffix (cm, ach, inv,
     * lv, lvlt, crm, stock) shows that choice's check mark.
     */
    private CardView cm, ach, inv, lv, lvlt, crm, stock;
    private ImageButton btcm, btach, btinv, btlv, btlvlt, btcrm, btstock;

    /**
     * Overwritten with the localized R.string.Menu text at the start of onCreateView, before it is
     * shown.
     */
    private String TITLE_FRAGMENT = "Menu";
    private Fragment fragment = null;
    private FragmentManager fm = null;

    private View rootView;

    /**
     * Read once in onCreateView. Both the check-mark switch and navigationToHome switch on it, so
     * back leads to the home screen of the stored menu.
     */
    private String menu = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TITLE_FRAGMENT = getString(R.string.Menu);
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.ab_prs);
        //Se rendre sur la vue
        rootView = inflater.inflate(R.layout.parametre_menu, container, false);
        //get parametre menu
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();

        cm = (CardView) rootView.findViewById(R.id.cvcm);
        lv = (CardView) rootView.findViewById(R.id.cvlv);
        lvlt = (CardView) rootView.findViewById(R.id.cvlvlt);
        inv = (CardView) rootView.findViewById(R.id.cvinv);
        ach = (CardView) rootView.findViewById(R.id.cvach);
        crm = (CardView) rootView.findViewById(R.id.cvcrm);
        stock = (CardView) rootView.findViewById(R.id.cvstock);

        btcm = (ImageButton) rootView.findViewById(R.id.chcm);
        btach = (ImageButton) rootView.findViewById(R.id.chach);
        btinv = (ImageButton) rootView.findViewById(R.id.chinv);
        btlv = (ImageButton) rootView.findViewById(R.id.chlv);
        btlvlt = (ImageButton) rootView.findViewById(R.id.chlvlt);
        btcrm = (ImageButton) rootView.findViewById(R.id.chcrm);
        btstock = (ImageButton) rootView.findViewById(R.id.chstock);

        // Only the current key's button gets the white check icon, and the others keep the image
        // from the layout. The seven keys match the ones the listeners below pass to
        // paramirageMenu; for example, "crm" checks btcrm.
        switch (menu) {
            case "Menugenerale":
                btcm.setImageResource(R.drawable.ic_check_white_24dp);
                break;
            case "inv":
                btinv.setImageResource(R.drawable.ic_check_white_24dp);
                break;
            case "achat":
                btach.setImageResource(R.drawable.ic_check_white_24dp);
                break;
            case "livraison":
                btlv.setImageResource(R.drawable.ic_check_white_24dp);
                break;
            case "livraisonlight":
                btlvlt.setImageResource(R.drawable.ic_check_white_24dp);
                break;
            case "crm":
                btcrm.setImageResource(R.drawable.ic_check_white_24dp);
                break;
            case "stock":
                btstock.setImageResource(R.drawable.ic_check_white_24dp);
                break;
        }

        // Tapping a card always saves its key and restarts the activity, even when that card is
        // already the checked one.
        cm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paramirageMenu("Menugenerale");
            }});

        ach.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paramirageMenu("achat");
            }});
        inv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paramirageMenu("inv");
            }});
        lv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paramirageMenu("livraison");
            }});
        lvlt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paramirageMenu("livraisonlight");
            }});

        crm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paramirageMenu("crm");
            }});
        stock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paramirageMenu("stock");
            }});

        return rootView;
    }

    /**
     * Loads the "menu" parameter again, sets the new value and updates it. A ServiceException is
     * only printed, so the restart below happens whether or not the update succeeded.
     */
    private void paramirageMenu(String valeur){
        Parametre p = PresentationUtils.getParametre(getActivity(), "menu");
        p.setValeur(valeur);
        try {
            FactoryService.getInstance().getParametreService(getActivity()).update(p);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        //restart Activity
        Intent refresh = new Intent(getActivity(), MainActivity.class);
        startActivity(refresh);
        getActivity().finish();
    }

    /**
     * Maps the stored key to its home screen. "livraison" and "livraisonlight" both open
     * RaccourciLivraisonHome. The result replaces frame_container without going on the back stack.
     */
    private void navigationToHome() {
        switch (menu) {
            case "Menugenerale":
                fragment = new HomeFragment();
                break;
            case "inv":
                fragment = new RaccourciInventaireHome();
                break;
            case "achat":
                fragment = new AccueilAchatFragment();
                break;
            case "livraison":
                fragment = new RaccourciLivraisonHome();
                break;
            case "livraisonlight":
                fragment = new RaccourciLivraisonHome();
                break;
            case "crm":
                fragment = new RaccourciCrmHome();
                break;
            case "stock":
                fragment = new RaccourciStockHome();
                break;
        }

        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused, or its key listener would not receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is consumed. The key-down event returns false and is left
                // to other handlers.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    navigationToHome();
                    return true;
                }
                return false;
            } });
    }
}
