/*
 * Shows the stored company's identity, contact, tax and bank details on a collapsing-toolbar
 * screen, and routes to an add or edit screen or back to a menu home. onCreateView reads the
 * language, coordinate-type and menu parameters, inflates the matching layout and wires the
 * floating button. It then calls infoSociete, which loads the company and fills the text views.
 * The societe field set there is shared state: onClick, the toolbar scroll listener and
 * navigationToUpdateSociete all branch on whether it is null. The tap-target prompt created in
 * infoSociete is kept in target, so the back-key handler installed in onResume can dismiss it
 * before navigationToHome replaces this fragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class SocieteFragment extends FragmentPrefsNOSENSOR implements View.OnClickListener {

    private String TITLE_FRAGMENT = "Societe";
    private final static int TAKE_PICTURE = 2;
    private View  rootView;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Prompt shown over the floating button by infoSociete; the back handler finishes and clears
     * it before leaving the screen.
     */
    private MaterialTapTargetPrompt target=null;
    /**
     * Company shown on screen; it stays null when the service returns an empty list or fails,
     * which puts the button in add mode.
     */
    private Societe societe = null;
    private  TextView adresse;
    private  TextView denomination;
    private  TextView ville;
    private  TextView activite;
    private  TextView portable;
    private  TextView telephone;
    private  TextView fax;
    private  TextView email;
    private  TextView site;
    private  TextView nis;
    private  TextView nif;
    private  TextView rib;
    private  TextView rc;
    private  TextView article_imposition;
    private  TextView compte_bancaire;
    private  TextView capitale_sociale;
    private TextView tvnom;
    private String langue ;
    private int resourcelayout;
    private String typecordonnees;
    private FloatingActionButton addorupdate;
    /**
     * Menu parameter read in onCreateView; navigationToHome matches it against fixed keys to pick
     * the home fragment.
     */
    private String menu = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        TITLE_FRAGMENT=getString(R.string.Societe);
        // Three parameters are read here, with keys langue, typecf and menu; their values drive
        // the layout choice, the tax label set and back navigation.
        langue = (PresentationUtils.getParametre(getActivity(), "langue")).getValeur();

        typecordonnees = (PresentationUtils.getParametre(getActivity(), "typecf")).getValeur();
        // Only the exact value FR selects the French layout; any other language value gets the
        // Arabic layout.
        if(langue.equals("FR"))
            resourcelayout = R.layout.societe_infos;
        else
            resourcelayout = R.layout.societe_infos_ar;
        rootView = inflater.inflate(resourcelayout, container, false);

        menu = (PresentationUtils.getParametre(getActivity(), "menu")).getValeur();
        setHasOptionsMenu(true);
        // Sets the generic title first; the scroll listener swaps it for the company name while
        // the bar is collapsed.
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        addorupdate = (FloatingActionButton) rootView
                .findViewById(R.id.addorupdate);
        addorupdate.setOnClickListener(SocieteFragment.this);

        // Must run after rootView is inflated and addorupdate is found, because it looks up views
        // in rootView and sets the button icon and prompt.
        infoSociete();

        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the collapsed title is currently applied, so each change of
            // state is applied once rather than on every offset event.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from zero down to minus the scroll range, so the sum is zero
                // only when fully collapsed; with a range of 300, an offset of -300 gives 0, the
                // title becomes the company name and the button hides.
                if (scrollRange + verticalOffset == 0) {
                    if(societe != null)
                        PresentationUtils.ActionBarFragment(getActivity(),societe.getDenomination(),R.color.list_background_bluegray);
                    else
                        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.ab_prs);
                    addorupdate.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
                    addorupdate.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });


        return rootView;


    }

    private void infoSociete() {

        List<Societe> societes = null;
        // A ServiceException is only printed; societes stays null and the screen falls through to
        // the add-mode prompt.
        try {
            societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        // Only the first company in the list is displayed; any further entries are ignored.
        if(societes != null && societes.size()>0 )
            societe=societes.get(0);
        tvnom  = (TextView) rootView.findViewById(R.id.tvnom);
        denomination  = (TextView) rootView.findViewById(R.id.denomination);
        adresse  = (TextView) rootView.findViewById(R.id.adresse);
        ville = (TextView) rootView.findViewById(R.id.ville);
        activite = (TextView) rootView.findViewById(R.id.activite);
        portable = (TextView) rootView.findViewById(R.id.portable);
        telephone = (TextView) rootView.findViewById(R.id.telephone);
        fax = (TextView) rootView.findViewById(R.id.fax);
        email = (TextView) rootView.findViewById(com.google.android.gms.R.id.email);
        site = (TextView) rootView.findViewById(R.id.site);
        nis = (TextView) rootView.findViewById(R.id.nis);
        nif = (TextView) rootView.findViewById(R.id.nif);
        rib = (TextView) rootView.findViewById(R.id.rib);
        rc = (TextView) rootView.findViewById(R.id.rc);
        article_imposition = (TextView) rootView.findViewById(R.id.article_imposition);
        compte_bancaire = (TextView) rootView.findViewById(R.id.compte_bancaire);
        capitale_sociale = (TextView) rootView.findViewById(R.id.capitale_sociale);

        // Each line is the localized label, a colon separator and the raw value, so a null getter
        // result appears as the text null through string concatenation.
        if(societe!= null){
            addorupdate.setImageResource(R.drawable.ic_create_white_24dp);
            tvnom.setText(societe.getDenomination());
            denomination.setText(getString(R.string.Dénomination)+" : "+societe.getDenomination());
            adresse.setText(getString(R.string.Adresse)+" : "+societe.getAdresse());
            ville.setText(getString(R.string.Ville)+" : "+societe.getVille());
            activite.setText(getString(R.string.Activité)+" : "+societe.getActvite());
            telephone.setText(getString(R.string.Téléphone)+" : "+societe.getTelephone());
            portable.setText(getString(R.string.Portable)+" : "+societe.getPortable());
            fax.setText(getString(R.string.Fax)+" : "+societe.getFax());
            email.setText(getString(R.string.Email)+" : "+societe.getEmail());
            site.setText(getString(R.string.Site)+" : "+societe.getSiteInternet());
            // The same four fields get different labels by coordinate type: DZ uses the NIS, NIF,
            // RC and ArticleImposition strings, and any other value uses the SIREN, SIRET, RCS and
            // TVAUE strings.
            if(typecordonnees.equals("DZ")){
                nis.setText(getString(R.string.NIS)+" : "+societe.getNis());
                nif.setText(getString(R.string.NIF)+" : "+societe.getNif());
                rc.setText(getString(R.string.RC)+" : "+societe.getRegistreCommerce());
                article_imposition.setText(getString(R.string.ArticleImposition)+" : "+societe.getArticleImposition());

            }else{
                nis.setText(getString(R.string.SIREN)+" : "+societe.getNis());
                nif.setText(getString(R.string.SIRET)+" : "+societe.getNif());
                rc.setText(getString(R.string.RCS)+" : "+societe.getRegistreCommerce());
                article_imposition.setText(getString(R.string.TVAUE)+" : "+societe.getArticleImposition());

            }
            rib.setText(getString(R.string.RIB)+" : "+societe.getRib());
            compte_bancaire.setText(getString(R.string.CompteBancaire)+" : "+societe.getCompteBancaire());
            capitale_sociale.setText(getString(R.string.CapitaleSociale)+" : "+societe.getCapitaleSociale());


            // Both branches build and show the prompt on the floating button; they differ only in
            // the update or add wording.
            target = PresentationUtils.MaterialTapTargetPrompt(getActivity(),addorupdate,R.color.list_background,
                    R.string.primarytextbuttonsocieteupdate,
                    R.string.secondarytextbuttonsociteupdate);
            target .show();
        }
        else
        {   target = PresentationUtils.MaterialTapTargetPrompt(getActivity(),addorupdate,R.color.list_background,
                R.string.primarytextbuttonsocieteadd,
                R.string.secondarytextbuttonsociteadd);
         target .show();}



    }




    @Override
    public void onClick(View v) {
        // The button opens the edit screen for the loaded company, or an empty add screen when
        // none was loaded.
        if(societe !=null)
            navigationToUpdateSociete();
        else
            navigationToAddSociete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; otherwise the
        // back-key listener below is never called.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {          @Override
                   public boolean onKey( View v, int keyCode, KeyEvent event )
                    {  if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                        {
                          if(target!=null){
                               target.finish();
                                      target=null;
                            }
                          navigationToHome();
                            return true;
                        }
                        return false;
                    }
         } );
    }


    /**
     * Replaces the content of frame_container with an AddSociete built without a company and given
     * pc set to new.
     */
    public void navigationToAddSociete() {
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc","new");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Same transaction as the add path, except that AddSociete receives the current company; the
     * bundle carries the same pc value, new, in both cases.
     */
    public void navigationToUpdateSociete() {
        fragment = new AddSociete(societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc","new");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToHome() {
        // Maps the menu parameter to its home fragment; livraison and livraisonlight both lead to
        // RaccourciLivraisonHome.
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
            // For a value matching no case, fragment keeps whatever it last held.
            default:
                break;
        }
        // The transaction replaces rather than adds, so this fragment is removed from
        // frame_container.
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

}
