/*
 * Edits an existing prospect (a Tier). The form layout is filled from the tier's fields, and the
 * user edits them and picks a date. The save menu item copies every field back into the same Tier
 * object and sends it to the tier service, then returns to the prospect list. The tier comes from
 * the constructor or from the "tier" bundle entry written in onSaveInstanceState. The options menu
 * reaches this fragment through onMenuItemClick, a Back key press returns to the prospect's
 * profile with the tier, and the date button hides while the app bar is fully collapsed.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.prospect;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.Date;

public class UpdateProspect extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {
    private View rootView ;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Each field is bound to a form id in onCreateView; for example, na is bound to R.id.ednr and
     * carries the tier's ArticleImposition value.
     */
    private EditText nom,adresse,ville,portable,telephone,email,fax,na,ns,nc,nidf,cp ;
    private TextView date ;
    private FloatingActionButton adddate ;
    private RelativeLayout layout;
    private Tier tier=null ;
    private TextView hd;

    /**
     * The framework recreates fragments through this constructor, and tier is then read from the
     * "tier" bundle entry.
     */
    public UpdateProspect() {
    }

    @SuppressLint("ValidFragment")
    public UpdateProspect(Tier tier) {
        this.tier=tier;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tier", tier);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The containsKey check lets a bundle without the entry leave the constructor's tier in
        // place.
        if (savedInstanceState != null && savedInstanceState.containsKey("tier")) {
            tier = (Tier) savedInstanceState.getSerializable("tier");
        }

        rootView = inflater.inflate(R.layout.add_tier, container, false);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        // rootView is inflated with attachToRoot false and has no parent yet, so getRootView()
        // returns rootView itself, and every lookup searches the inflated layout.
        nom=(EditText) rootView.getRootView().findViewById(R.id.ednom);
        telephone=(EditText) rootView.getRootView().findViewById(R.id.edtelephone);
        email=(EditText) rootView.getRootView().findViewById(R.id.edemail);
        fax=(EditText) rootView.getRootView().findViewById(R.id.edfax);
        adresse=(EditText) rootView.getRootView().findViewById(R.id.edadresse);
        ville=(EditText) rootView.getRootView().findViewById(R.id.edville);
        ns=(EditText) rootView.getRootView().findViewById(R.id.edns);
        portable=(EditText) rootView.getRootView().findViewById(R.id.edportable);
        na=(EditText) rootView.getRootView().findViewById(R.id.ednr);
        nidf=(EditText) rootView.getRootView().findViewById(R.id.ednidf);
        nc=(EditText) rootView.getRootView().findViewById(R.id.ednc);
        cp=(EditText) rootView.getRootView().findViewById(R.id.edcp);
        date=(TextView) rootView.getRootView().findViewById(R.id.date);
        adddate=(FloatingActionButton) rootView.getRootView().findViewById(R.id.adddate);
        // The form is filled only when a tier is present; when the tier has no date, today's date
        // is shown instead.
        if(tier!=null){
            nom.setText(tier.getNom_prenom());
            telephone.setText(tier.getTelephone());
            email.setText(tier.getEmail());
            fax.setText(tier.getFax());
            adresse.setText(tier.getAdresse());
            ville.setText(tier.getVille());
            portable.setText(tier.getPortable());
            ns.setText(tier.getNumeroStatistique());
            na.setText(tier.getArticleImposition());
            nc.setText(tier.getNumero_compte());
            cp.setText(tier.getCode_postale());
            nidf.setText(tier.getNumeroFiscale());
            if(tier.getDate()!=null){
                DateUtiles.dateEvenement(date,tier.getDate());
            }
            else{
                DateUtiles.dateEvenement(date,new Date());
            }

        }
        adddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes its result into the date TextView, and updateProspect later
                // parses that same text with DateUtiles.getDateEvenement.
                PresentationUtils.dateDialogeEvenement(getActivity(),date,R.style.bluegreydatepicker).show();
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records that the button is hidden, so VISIBLE is set only once when the bar
            // starts to expand again, not on every offset change.
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback, once the layout has been
                // measured; the value -1 marks that it has not been read yet.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is 0 when the bar is expanded and minus the total range when it
                // is fully collapsed; for example, with a range of 300 an offset of -300 gives 0,
                // which hides the button.
                if (scrollRange + verticalOffset == 0) {
                    adddate.setVisibility(View.INVISIBLE);
                    isShow = true;
                } else if(isShow) {
                    adddate.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });


        return rootView;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes items added by the activity or by other fragments before this
        // fragment's menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_activity_add_client, menu);
        MenuItem item = menu.findItem(R.id.idsaveclient);
        item.setOnMenuItemClickListener(this);
    }

    /**
     * Overwrites every field of the same Tier object with the form text. A ServiceException is
     * only printed, and the caller then moves on to the prospect list either way, with the
     * in-memory tier keeping the edited values.
     */
    private void updateProspect(){
        tier.setDate(DateUtiles.getDateEvenement(date.getText().toString()));
        tier.setNom_prenom(nom.getText().toString());
        tier.setAdresse(adresse.getText().toString());
        tier.setArticleImposition(na.getText().toString());
        tier.setCode_postale(cp.getText().toString());
        tier.setEmail(email.getText().toString());
        tier.setFax(fax.getText().toString());
        tier.setNumero_compte(nc.getText().toString());
        tier.setNumeroFiscale(nidf.getText().toString());
        tier.setNumeroStatistique(ns.getText().toString());
        tier.setPortable(portable.getText().toString());
        tier.setTelephone(telephone.getText().toString());
        tier.setVille(ville.getText().toString());
        try {
            FactoryService.getInstance().getTierService(getActivity()).update(tier);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Saving happens before navigating away, because replacing the fragment discards the
            // form.
            case R.id.idsaveclient:
                updateProspect();
                navigationToListProspect();

                break;
            case R.id.idback:
                navigationToListProspect();
                break;

            default:
                break;
        }
        // Returning false leaves the click unconsumed, so normal menu handling still runs after
        // this listener.
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                boolean consumer =true ;
                // A Back key-up opens this tier's profile without calling updateProspect, so form
                // edits are not saved; other keys return false.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    navigationToProfilProspect(tier);
                }
                else {
                    consumer=false ;
                }
                return consumer;
            }
        } );
    }

    public void navigationToProfilProspect( Tier tier ) {
        fragment = new ProfileProspect(tier);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Also hides the keyboard, since one of the form fields may still have focus when the form is
     * left.
     */
    public void navigationToListProspect() {
        fragment = new ProspectFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
}
