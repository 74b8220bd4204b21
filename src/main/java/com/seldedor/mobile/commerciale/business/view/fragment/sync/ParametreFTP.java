/*
 * Lets the user edit three stored parameters, ftpuser, ftppassword and ftpdir, shown in text
 * fields prefilled from their current values. Pressing the button validates each field and updates
 * its parameter on its own. It then shows either one dialog per problem or a confirmation toast.
 * The back key removes this screen and opens the home fragment chosen by the "menu" parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;

import java.util.ArrayList;

public class ParametreFTP extends Fragment {

    private static final String TITLE_FRAGMENT = "Paramétrage FTP";
    private View rootView;
    private EditText eduser, edpassword, eddirectory;
    private FloatingActionButton button;
    /**
     * Reused across presses. paramitreFTP clears it first, so messages from an earlier press are
     * not shown again.
     */
    private ArrayList<String> erreurs = new ArrayList<>();
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private String menu;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.parametreftp, container, false);
        setHasOptionsMenu(true);
        // Read once here, and navigationToHome switches on this value later.
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();

        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        eduser = (EditText) rootView.findViewById(R.id.eduser);
        eduser.setText(PresentationUtils.getParametre(getActivity(), "ftpuser").getValeur());
        edpassword = (EditText) rootView.findViewById(R.id.edpassword);
        edpassword.setText(PresentationUtils.getParametre(getActivity(), "ftppassword").getValeur());
        eddirectory = (EditText) rootView.findViewById(R.id.eddir);
        eddirectory.setText(PresentationUtils.getParametre(getActivity(), "ftpdir").getValeur());
        button = (FloatingActionButton) rootView.findViewById(R.id.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paramitreFTP();
            }
        });
        return rootView;
    }


    private void paramitreFTP() {

        erreurs.clear();

        // Each stored parameter object is fetched, given the new value and passed to update.
        // setValeur is called on it directly, so the code relies on each key being present.
        Parametre p1 = PresentationUtils.getParametre(getActivity(), "ftpuser");
        Parametre p2 = PresentationUtils.getParametre(getActivity(), "ftppassword");
        Parametre p3 = PresentationUtils.getParametre(getActivity(), "ftpdir");

        // Each field is handled independently, so a valid field is saved even when another fails.
        // For example, a valid user and directory with a rejected password save two parameters and
        // give one message, "saisie le password".
        if (PresentationUtils.validationChamp(eduser.getText().toString())) {

            p1.setValeur(eduser.getText().toString());

            // A failed update adds its own message, distinct from the message for a rejected
            // field.
            try {
                FactoryService.getInstance().getParametreService(getActivity()).update(p1);
            } catch (ServiceException e) {
                e.printStackTrace();
                erreurs.add("erreur enregistrement user");
            }
        } else {
            erreurs.add("saisie le user");
        }

        if (PresentationUtils.validationChamp(edpassword.getText().toString())) {

            p2.setValeur(edpassword.getText().toString());

            try {
                FactoryService.getInstance().getParametreService(getActivity()).update(p2);
            } catch (ServiceException e) {
                e.printStackTrace();
                erreurs.add("erreur enregistrement password");
            }
        } else {
            erreurs.add("saisie le password");
        }

        if (PresentationUtils.validationChamp(eddirectory.getText().toString())) {

            p3.setValeur(eddirectory.getText().toString());

            try {
                FactoryService.getInstance().getParametreService(getActivity()).update(p3);
            } catch (ServiceException e) {
                e.printStackTrace();
                erreurs.add("erreur enregistrement directory");
            }
        } else {
            erreurs.add("saisie directory");
        }

        // Each collected message opens its own dialog, so two problems give two dialogs. The toast
        // appears only when all three fields validated and saved.
        if (erreurs.size() > 0) {

            for (String s : erreurs) {

                PresentationUtils.MissageDialoge(getActivity(), s).show();
            }
        } else {

            Toast.makeText(getActivity(), "Paramétrage valide", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus lets the root view's key listener catch the key-up of BACK, which is consumed and
        // replaced by navigationToHome.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == event.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }

    private void navigationToHome() {

        // The removal is committed in its own transaction before the replacement below.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        // Four menu values are mapped here, each to its own home fragment.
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

            default:
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
