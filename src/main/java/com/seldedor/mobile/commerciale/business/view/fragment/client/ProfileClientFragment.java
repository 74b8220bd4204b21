/*
 * Shows one client (a Tier) as a read-only profile and lets the user edit or delete it from the
 * options menu. The tier comes from the constructor or, after recreation, from the bundle key
 * CLIENT_STAT, and infoClient copies its fields into the text views. Delete first asks for
 * confirmation, then checks VerificationObject, and only then calls the tier service. A successful
 * delete and the back key both replace this screen with the client list, while edit opens
 * UpdateClientFragment on the same tier.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;

public class ProfileClientFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {

    /**
     * Bundle key that onSaveInstanceState writes the tier under and that onCreateView and
     * onViewStateRestored read it back from.
     */
    private static final String CLIENT_STAT ="client" ;
    private View rootView;
    private TextView nom;
    private TextView telephone;
    private TextView email;
    private TextView fax;
    private TextView portable;
    private TextView adresse;
    private TextView ville;
    private TextView ns;
    private TextView na;
    private TextView nidf;
    private  TextView nc;
    private TextView cp;
    private Fragment fragment = null;
    private FragmentManager fm= null;
    private Tier tier= null;

    public ProfileClientFragment() {
    }

    /**
     * infoClient calls getters on tier, so a tier must come from here or from saved state before
     * the view is built.
     */
    public ProfileClientFragment(Tier tier) {
        this.tier = tier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.info_tier, container, false);
        setHasOptionsMenu(true);
        // On recreation the saved tier replaces whatever the constructor set; both branches then
        // fill the view the same way.
        if(savedInstanceState!=null){
            tier = (Tier) savedInstanceState.getSerializable(CLIENT_STAT);
            infoClient();
        }else {
            infoClient();
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menuclient, menu);
        MenuItem itemcherche = menu.findItem(R.id.idchercheclient);
        MenuItem itemcontact= menu.findItem(R.id.idaddcontact);
        // The client menu is shared, so search and add-contact are hidden here; only delete and
        // update get this fragment as click listener.
        itemcherche.setVisible(false);itemcontact.setVisible(false);
        MenuItem itemdelete= menu.findItem(R.id.idsuppclient);
        MenuItem itemUpdate= menu.findItem(R.id.idmodifierclient);
        itemdelete.setOnMenuItemClickListener(this);itemUpdate.setOnMenuItemClickListener(this);
    }

    /**
     * The layout was inflated without being attached, so during onCreateView getRootView() returns
     * rootView itself and every lookup searches the same info_tier layout.
     */
    private void infoClient() {
        nom = (TextView) rootView.findViewById(R.id.ednom);
        telephone = (TextView) rootView.findViewById(R.id.edtelephone);
        email = (TextView) rootView.getRootView().findViewById(R.id.edemail);
        fax = (TextView) rootView.getRootView().findViewById(R.id.edfax);
        adresse= (TextView)rootView.getRootView().findViewById(R.id.edadresse);
        ville= (TextView)rootView.getRootView().findViewById(R.id.edville);
        ns= (TextView)rootView.getRootView().findViewById(R.id.edns);
        portable= (TextView)rootView.getRootView().findViewById(R.id.edportable);
        na= (TextView)rootView.getRootView().findViewById(R.id.ednr);
        nidf= (TextView)rootView.getRootView().findViewById(R.id.ednidf);
        nc =(TextView)rootView.getRootView().findViewById(R.id.ednc);
        cp= (TextView)rootView.getRootView().findViewById(R.id.edcp);

        nom.setText(tier.getNom_prenom());
        telephone.setText(tier.getTelephone()); portable.setText(tier.getPortable());
        email.setText(tier.getEmail());fax.setText(tier.getFax());
        adresse.setText(tier.getAdresse()); ville.setText(tier.getVille());
        ns.setText(tier.getNumeroStatistique()); na.setText(tier.getArticleImposition());
        nidf.setText(tier.getNumeroFiscale()); nc.setText(tier.getNumero_compte());
        cp.setText(tier.getCode_postale());
    }

    private void deleteClient() {
        try {
            // Navigation back to the list happens only after a successful delete. A failed delete
            // is logged and reported, and the screen stays as it is.
            FactoryService.getInstance().getTierService(getActivity()).delete(tier.getIdTier());
            navigationToListClients();
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.MissageDialoge(getActivity(), "échec de la suppression du client").show();
        }
    }
    /**
     * The positive button runs doPositiveClick; the negative button calls the empty
     * doNegativeClick, so cancelling only closes the dialog.
     */
    private Dialog  ConfirmDialoge() {
        return  new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_cancel_black_36dp)
                .setTitle(R.string.message_confirmation)
                .setPositiveButton(getString(R.string.confirmer),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              doPositiveClick();
                            }
                        }
                )
                .setNegativeButton(getString(R.string.annuler), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                doNegativeClick();

                            }
                        }

                )
                .create();

    }
    public void doPositiveClick() {
        // The delete goes ahead only when verificationTier returns false; a true result shows the
        // refusal message and nothing is deleted.
        boolean existe= VerificationObject.verificationTier(tier.getIdTier(),getActivity());
        if(!existe){
            deleteClient();
        }else {
            PresentationUtils.MissageDialoge(getActivity(), "client déjà utilisé vous pouvez pas le supprimer").show();
        }

    }
    public void doNegativeClick() {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves the click unconsumed, so the framework can still pass it on to
        // its normal menu handling.
        int id = item.getItemId();
        switch (id){
            case R.id.idmodifierclient:
                navigationToUpdateClient(tier);
            break;
            case R.id.idsuppclient:
              ConfirmDialoge().show();
            break;
        }
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused to receive key events; matching ACTION_UP makes
        // one back press navigate once, not on both down and up.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    navigationToListClients();
                    return true;
                }else{
                    return false;
                }
            }
        });
    }
    /**
     * Swaps the container to a new ClientFragment and hides the keyboard; it is reached both after
     * a delete and from the back key.
     */
    public   void  navigationToListClients(){
        fragment = new ClientFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    public   void  navigationToUpdateClient(Tier tier1){
        fragment = new UpdateClientFragment(tier1);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reads the same key as onCreateView, so the tier is restored again after the views' own
        // state comes back.
        if(savedInstanceState!=null){
            tier = (Tier) savedInstanceState.getSerializable(CLIENT_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable needs Tier to be Serializable; this is the value read back in
        // onCreateView.
        outState.putSerializable(CLIENT_STAT,tier);
    }
}
