/*
 * Shows one supplier record (a Tier) read-only and offers edit and delete actions. It picks a
 * French or Arabic layout from the "langue" parameter, fills the text views from the Tier, and
 * loads a thumbnail cached under fournisseur/img/<idTier>. The Tier comes from the one-argument
 * constructor or, after recreation, from the bundle key "fournisseur", which onSaveInstanceState
 * writes back. Edit swaps the content frame for UpdateFournisseur holding the same Tier. Delete
 * asks for confirmation, calls the tier service and returns to FournisseurFragment, which the back
 * key also does.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.fournisseur;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;

public class ProfileFournisseurFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {
    private static final String FOURNISSEUR_STAT = "fournisseur";
    private static final String TITLE_FRAGMENT = "Fournisseur";
    /**
     * Null until set by the one-argument constructor or restored from saved state; infoFournisseur
     * and the collapse listener dereference it.
     */
    private Tier tier = null;
    private TextView info;
    private TextView contacts;
    private TextView fiscal;
    /**
     * Bound in infoFournisseur; ville, cp, fax and nc are not looked up there and stay null.
     */
    private TextView nom, telephone, email, adresse, ns, portable, na, nidf, crience, ville;
    private TextView cp;
    private TextView fax;
    private TextView nc;
    private LinearLayout update;
    private LinearLayout delete;
    private View rootView;
    private ImageButton cadre;
    private ImageButton icone;
    /**
     * Hold the last navigation target and manager; each navigation method reassigns both.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private String langue;
    private int resourcelayout;

    public ProfileFournisseurFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation the
     * Tier is available only from saved state.
     */
    public ProfileFournisseurFragment(Tier tier) {
        this.tier = tier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any value other than exactly "FR" selects the Arabic layout.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if (langue.equals("FR")) {
            resourcelayout = R.layout.profilefournisseur;
        } else {
            resourcelayout = R.layout.profilefournisseur_ar;
        }
        rootView = inflater.inflate(resourcelayout, container, false);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Fournisseur), R.color.list_background_bluegray);
        setHasOptionsMenu(true);

        // On recreation the Tier is read from the bundle before binding; both branches must call
        // infoFournisseur before the listeners and animation below, because they use the views it
        // binds.
        if (savedInstanceState != null) {
            tier = (Tier) savedInstanceState.getSerializable(FOURNISSEUR_STAT);
            infoFournisseur();
        } else {
            infoFournisseur();
        }
        update = (LinearLayout) rootView.findViewById(R.id.update);
        delete = (LinearLayout) rootView.findViewById(R.id.delete);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToUpdateFournisseur();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog per click; the confirm button deletes first and then cancels this
                // dialog.
                final Dialog dialog = new Dialog(getActivity());

                PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.PestoLighter,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deletefournisseur();
                                dialog.cancel();
                            }
                        }
                );
            }
        });

        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);

        // Collapsed toolbar shows the supplier name and hides the header controls
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow remembers that the collapsed title is showing, so the expanded state is
            // restored once when leaving collapse rather than on every offset callback.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks the range as not yet read; it is cached from the first callback.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the range; with a range of 300, an
                // offset of -300 gives 0, meaning fully collapsed.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), tier.getNom_prenom(), R.color.ab_fr);
                    icone.setVisibility(View.GONE);
                    cadre.setVisibility(View.GONE);
                    update.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Fournisseur), R.color.list_background_bluegray);
                    icone.setVisibility(View.VISIBLE);
                    cadre.setVisibility(View.VISIBLE);
                    update.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    isShow = false;

                }

            }
        });

        // One Animation instance is shared by the three headers; 500 ms replaces the resource's
        // duration.
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_left_in);
        animation.setDuration(500);
        info.startAnimation(animation);
        contacts.startAnimation(animation);
        fiscal.startAnimation(animation);

        return rootView;
    }

    /**
     * Binds the views from rootView and fills them from tier, so rootView and tier must both be
     * set before it runs.
     */
    private void infoFournisseur() {

        info = (TextView) rootView.findViewById(R.id.info);
        contacts = (TextView) rootView.findViewById(R.id.contacts);
        fiscal = (TextView) rootView.getRootView().findViewById(R.id.fiscal);
        nom = (TextView) rootView.findViewById(R.id.ednom);
        telephone = (TextView) rootView.findViewById(R.id.edtelephone);
        email = (TextView) rootView.getRootView().findViewById(R.id.edemail);
        adresse = (TextView) rootView.getRootView().findViewById(R.id.edadresse);
        ns = (TextView) rootView.getRootView().findViewById(R.id.edns);
        portable = (TextView) rootView.getRootView().findViewById(R.id.edportable);
        na = (TextView) rootView.getRootView().findViewById(R.id.ednr);
        nidf = (TextView) rootView.getRootView().findViewById(R.id.ednidf);
        crience = (TextView) rootView.getRootView().findViewById(R.id.edcrience);
        icone = (ImageButton) rootView.findViewById(R.id.img);
        cadre = (ImageButton) rootView.findViewById(R.id.cadre);
        nom.setText(tier.getNom_prenom());
        telephone.setText(tier.getTelephone());
        portable.setText(tier.getPortable());
        email.setText(tier.getEmail());
        adresse.setText(tier.getAdresse());
        ns.setText(tier.getNumeroStatistique());
        na.setText(tier.getArticleImposition());
        nidf.setText(tier.getNumeroFiscale());
        // Creance is formatted and then suffixed with the DA string resource.
        crience.setText(PresentationUtils.formatDouble(tier.getCreance()) + " " + getString(R.string.DA));

        // Same cache path that UpdateFournisseur.saveIMG writes when a photo is chosen.
        File f = new File(getActivity().getCacheDir(),
                "fournisseur/img/" + tier.getIdTier());

        // With no cached file the icon keeps the image set in the layout; otherwise the file is
        // decoded at a 90 by 90 bound.
        if (f.exists()) {
            icone.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap bmp = PresentationUtils.decodeImage(f.getPath(),
                    90, 90);
            icone.setImageBitmap(bmp);
        }
    }

    /**
     * On success it returns to the supplier list; a ServiceException is printed and shown to the
     * user, and the profile stays open.
     */
    private void deletefournisseur() {


        try {
            FactoryService.getInstance()
                    .getTierService(getActivity())
                    .delete(tier.getIdTier());
            // Reached only if delete returned without throwing.
            navigationToListFournisseur();
        } catch (ServiceException e1) {
            e1.printStackTrace();
            Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_info_fournisseur, menu);

        // The settings item is routed to onMenuItemClick, which returns false, so the item is left
        // unconsumed.
        MenuItem itemupdate = menu.findItem(R.id.setting);
        itemupdate.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        item.getItemId();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; back on key release
        // replaces this fragment with the list, and returning true consumes the event.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    navigationToListFournisseur();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the content frame without adding to the back stack, then hides the keyboard.
     */
    public void navigationToListFournisseur() {
        fragment = new FournisseurFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());

    }

    public void navigationToUpdateFournisseur() {
        // Hands the same Tier instance to the edit form, so its edits change this object.
        fragment = new UpdateFournisseur(tier);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onCreateView and reassigns tier from the same bundle key.
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            this.tier = (Tier) savedInstanceState.getSerializable(FOURNISSEUR_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as Serializable under "fournisseur", the key that onCreateView and
        // onViewStateRestored read.
        outState.putSerializable(FOURNISSEUR_STAT, tier);
    }
}
