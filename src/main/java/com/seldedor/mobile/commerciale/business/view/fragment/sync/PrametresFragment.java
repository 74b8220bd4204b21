/*
 * Shows two groups of four radio buttons, one for the stored parameter "ts" and one for "tsap".
 * onCreateView reads both values and checks the button whose value matches. Each click writes the
 * clicked button's value to storage at once through the parameter service. If the update fails,
 * the group's buttons are reset from the value read before the write. The back key replaces this
 * fragment with HomeFragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;

public class PrametresFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * rdrest, rdftp, rdsocket and rdlocal map to "ts"; rdcom, rdcrm, rdinv and rdachat map to
     * "tsap".
     */
    private RadioButton rdrest;
    private RadioButton rdftp;
    private RadioButton rdsocket;
    private RadioButton rdlocal;
    private RadioButton rdcom;
    private RadioButton rdcrm;
    private RadioButton rdinv;
    private RadioButton rdachat;
    private static final String TITLE_FRAGMENT = "Parametrs";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Passes this fragment's title and the ab_prs colour to the shared action-bar helper
        // before the layout is inflated.
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT, R.color.ab_prs);

        rootView = inflater.inflate(R.layout.paramitragesyncronisation, container, false);
        rdrest = (RadioButton) rootView.findViewById(R.id.rdrest);
        rdftp = (RadioButton) rootView.findViewById(R.id.rdftp);
        rdsocket = (RadioButton) rootView.findViewById(R.id.rdsocket);
        rdlocal = (RadioButton) rootView.findViewById(R.id.rdlocal);
        rdcom = (RadioButton) rootView.findViewById(R.id.rdcom);
        rdcrm = (RadioButton) rootView.findViewById(R.id.rdcrm);
        rdinv = (RadioButton) rootView.findViewById(R.id.rdinv);
        rdachat = (RadioButton) rootView.findViewById(R.id.rdachat);

        // Both values are read once, when the view is created; later clicks update storage and the
        // buttons but do not re-read these objects.
        Parametre ts = PresentationUtils.getParametre(getActivity(), "ts");
        Parametre tsap = PresentationUtils.getParametre(getActivity(), "tsap");

        // A stored value that matches no case leaves the whole group unchecked. A null value makes
        // the String switch throw NullPointerException.
        switch (ts.getValeur()){
            case "rest":
                rdrest.setChecked(true);
                break;
            case "ftp":
                rdftp.setChecked(true);
                break;
            case "socket":
                rdsocket.setChecked(true);
                break;
            case "local":
                rdlocal.setChecked(true);
                break;
        }

        switch (tsap.getValeur()){
            case "commerciale":
                rdcom.setChecked(true);
                break;
            case "achat":
                rdachat.setChecked(true);
                break;
            case "crm":
                rdcrm.setChecked(true);
                break;
            case "inventaire":
                rdinv.setChecked(true);
                break;
        }

        // All eight buttons share this fragment as their listener; onClick routes by view id.
        rdrest.setOnClickListener(this);
        rdftp.setOnClickListener(this);
        rdsocket.setOnClickListener(this);
        rdlocal.setOnClickListener(this);
        rdcom.setOnClickListener(this);
        rdcrm.setOnClickListener(this);
        rdinv.setOnClickListener(this);
        rdachat.setOnClickListener(this);

        return rootView;
    }

    /**
     * Reloads "ts" and overwrites its value. On a ServiceException the error is printed and the
     * radio buttons are set back to the previously stored value.
     */
    private void checkedTypeSynchronisation(String value) {
        Parametre ts = PresentationUtils.getParametre(getActivity(), "ts");
        String old = ts.getValeur();
        ts.setValeur(value);
        try {
            FactoryService.getInstance().getParametreService(getActivity()).update(ts);
        } catch (ServiceException e) {
            e.printStackTrace();
            rdrest.setChecked("rest".equals(old));
            rdftp.setChecked("ftp".equals(old));
            rdsocket.setChecked("socket".equals(old));
            rdlocal.setChecked("local".equals(old));
        }
    }

    /**
     * Same flow as checkedTypeSynchronisation, applied to "tsap": reload the record, remember the
     * old value, write the new one.
     */
    private void checkedTypeSynchronisationApplication(String values) {
        Parametre tsap = PresentationUtils.getParametre(getActivity(), "tsap");
        String old = tsap.getValeur();
        tsap.setValeur(values);
        try {
            FactoryService.getInstance().getParametreService(getActivity()).update(tsap);
        } catch (ServiceException e) {
            e.printStackTrace();
            // The rollback checks only the button that matches old. For example, if old is "crm"
            // and saving "achat" fails, rdcrm ends checked and the other three unchecked.
            rdcom.setChecked("commerciale".equals(old));
            rdachat.setChecked("achat".equals(old));
            rdcrm.setChecked("crm".equals(old));
            rdinv.setChecked("inventaire".equals(old));
        }
    }

    @Override
    public void onClick(View v) {

        // The strings passed here must equal the case labels in onCreateView's switches, or a
        // saved choice will not show as checked when the screen is reopened.
        switch (v.getId()) {
            case R.id.rdrest:
                checkedTypeSynchronisation("rest");
                break;
            case R.id.rdftp:
                checkedTypeSynchronisation("ftp");
                break;
            case R.id.rdsocket:
                checkedTypeSynchronisation("socket");
                break;
            case R.id.rdlocal:
                checkedTypeSynchronisation("local");
                break;
            case R.id.rdinv:
                checkedTypeSynchronisationApplication("inventaire");
                break;
            case R.id.rdachat:
                checkedTypeSynchronisationApplication("achat");
                break;
            case R.id.rdcom:
                checkedTypeSynchronisationApplication("commerciale");
                break;
            case R.id.rdcrm:
                checkedTypeSynchronisationApplication("crm");
                break;
        }
    }

    private void navigationToHome() {
        // The replace is not added to the back stack, so this screen is not restored by a later
        // Back.
        Fragment home = new HomeFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, home).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is required for the root view's key listener to receive the back key; only
        // ACTION_UP of BACK is consumed.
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
