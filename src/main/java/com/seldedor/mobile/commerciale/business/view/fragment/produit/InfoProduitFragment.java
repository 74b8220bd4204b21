/*
 * Shows one product (a Prestation) in a collapsing header above a two-tab pager. One page shows
 * label, code, family and stock quantity, and the other shows sale price, purchase price and VAT.
 * onCreateView chooses French or "_ar" layouts from the "langue" parameter, inflates both pages up
 * front and hands them to the inline PagerAdapter and the tab layout, then infoProduit fills the
 * views from the prestation field. The prestation survives recreation through the saved-state
 * bundle under PRODUIT_STAT. The update button and the back key leave the screen by replacing the
 * content of frame_container.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.produit;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;
import java.util.ArrayList;

public class InfoProduitFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {
    private FloatingActionButton update, delete;
    private TextView libelle, code, famaille, prix, prixachat, tva, quatite;
    private String TITLE_FRAGMENT = "Article";
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Bundle key under which onSaveInstanceState stores the prestation and from which onCreateView
     * and onViewStateRestored read it back.
     */
    private static final String PRODUIT_STAT = "prestation";
    private Prestation prestation = null;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ImageButton img;
    private String langue = null;
    private String menu = null;
    private View rootView;
    private ArrayList<View> viewList = null;
    private View viewinfo = null;
    private View viewmony = null;
    private RelativeLayout rll, rlc, rlfm, rlpa, rlpv, rltva, rlq;


    private int resource;
    private int resourcelayout;
    private int resourceinfos;
    private int resourceprices;

    /**
     * The framework uses the no-argument constructor when it recreates the fragment, so in that
     * case prestation only comes from the saved-state bundle.
     */
    public InfoProduitFragment() {
    }

    public InfoProduitFragment(Prestation prestation) {
        this.prestation = prestation;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // recuperation du titre
        TITLE_FRAGMENT = getString(R.string.Article);

        setHasOptionsMenu(true);

        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();

        // Any value other than "FR" selects the "_ar" variants of all three layouts. Both variants
        // must carry the same view ids, because infoProduit looks the views up by id.
        if (langue.equals("FR")) {
            resource = R.layout.profile_produit;
            resourceinfos = R.layout.info_produit_info;
            resourceprices = R.layout.info_produit_mony;
        } else {
            resource = R.layout.profile_produit_ar;
            resourceinfos = R.layout.info_produit_info_ar;
            resourceprices = R.layout.info_produit_mony_ar;
        }
        rootView = inflater.inflate(resource, container, false);
        viewinfo = new View(getActivity());
        viewmony = new View(getActivity());
        // Both pages take their layout params from the container but are not attached to it; the
        // pager adapter attaches each one when ViewPager asks for its position.
        viewinfo = inflater.inflate(resourceinfos, container, false);
        viewmony = inflater.inflate(resourceprices, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // When the fragment is recreated, prestation is read from the bundle before infoProduit
        // uses it; otherwise the value passed to the constructor is used.
        if (savedInstanceState != null) {
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
            infoProduit();
        } else {
            PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
            infoProduit();
        }
        // setupViewPager must run before setupTabIcons, because setupWithViewPager builds the tabs
        // from the adapter's two pages and setupTabIcons then reads tabs 0 and 1.
        setupViewPager();
        setupTabIcons();
        infoProduit();
        update = (FloatingActionButton) rootView.findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under the "livraison" menu the button does nothing; under every other menu value
                // it opens UpdateProduit for this prestation.
                if ("livraison".equals(menu)) {
                } else {
                    navigationToUpdateProduit();

                }
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the collapsed title is showing, so the default title is
            // restored once, on the first offset change after the bar starts expanding, not on
            // every scroll event.
            boolean isShow = false;
            int scrollRange = -1;


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks the range as not yet read; it is read on the first callback, once the
                // layout has been measured.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the total range when
                // collapsed. With a range of 300 and an offset of -300 the sum is 0, so the action
                // bar shows the product label in the ab_pr colour.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), prestation.getLibelle(), R.color.ab_pr);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
                    isShow = false;
                }
            }
        });
        return rootView;
    }

    private void setupTabIcons() {
        // Inflated with no parent, this TextView becomes the whole tab view and carries both the
        // text and the top icon, since getPageTitle returns null.
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.Infos));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_info_white_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getString(R.string.prices));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_attach_money_white_24dp, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }

    /**
     * Serves the two pre-inflated pages held in viewList rather than creating views. getCount
     * reads viewList, so the adapter may only be set after setupViewPager has filled it.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));

        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        // The page view itself is the key returned to ViewPager, which is why isViewFromObject
        // compares by identity.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    private void setupViewPager() {
        // Add page views to list
        viewList = new ArrayList<View>();
        viewList.add(viewinfo);
        viewList.add(viewmony);
        // Set Adapter to ViewPager
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Takes the header image from rootView and the other fields from the two pages, so viewinfo,
     * viewmony and a non-null prestation must already exist.
     */
    private void infoProduit() {
        img = (ImageButton) rootView.findViewById(R.id.img);
        libelle = (TextView) viewinfo.findViewById(R.id.libelle);
        quatite = (TextView) viewinfo.findViewById(R.id.quantite);
        code = (TextView) viewinfo.findViewById(R.id.code);
        famaille = (TextView) viewinfo.findViewById(R.id.famille);
        prix = (TextView) viewmony.findViewById(R.id.prix);
        prixachat = (TextView) viewmony.findViewById(R.id.prixachat);
        tva = (TextView) viewmony.findViewById(R.id.tva);
        libelle.setText(prestation.getLibelle());
        prix.setText(PresentationUtils.formatDouble(prestation.getPrix_unitaire_ht()) + " " + getString(R.string.DA));

        // Under the "livraison" menu, a "prixachat" parameter equal to "NON" hides the purchase
        // price and shows only " / " plus the currency. Under any other menu the price is always
        // shown.
        String pa = PresentationUtils.getParametre(getActivity(), "prixachat").getValeur();
        if ("livraison".equals(menu)) {
            if (pa.equals("NON")) {
                prixachat.setText(" / " + getString(R.string.DA));
            } else {
                prixachat.setText(PresentationUtils.formatDouble(
                        prestation.getPrix_achat()) + " " + getString(R.string.DA));
            }
        } else {
            prixachat.setText(PresentationUtils.formatDouble(
                    prestation.getPrix_achat()) + " " + getString(R.string.DA));
        }
        quatite.setText(PresentationUtils.formatDouble(prestation.getQuantiteStock()));

        code.setText(prestation.getCode());
        // When the prestation has no Tva, a Tva with id 1 is attached and the prestation is saved
        // through the prestation service. The value of that new Tva object is then displayed. A
        // failed save is only printed, and the display still goes ahead.
        if (prestation.getTva() != null) {
            tva.setText(String.valueOf(prestation.getTva().getValeur()));
        } else {
            Tva t = new Tva();
            t.setIdTva(1);
            prestation.setTva(t);
            try {
                FactoryService.getInstance().getPrestationService(getActivity()).update(prestation);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            tva.setText(String.valueOf(prestation.getTva().getValeur()));
        }

        famaille.setText(String.valueOf(prestation.getFamillePrestation().getLibelle_famille()));

        // show the cached product image
        File f = new File(getActivity().getCacheDir(), "Produit/img/" + prestation.getIdPrestation());
        // The image is read from the cache directory at Produit/img/<idPrestation>, decoded with
        // 100 by 100 and cropped to a circle. When no file exists, the header keeps the image from
        // its layout.
        if (f.exists()) {

            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 100, 100)));
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current display and rounds the result;
     * for example, 16 dp at density 2.0 gives 32 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics()));
    }

    /**
     * Deletes the product by id through the prestation service; a ServiceException is printed and
     * not rethrown.
     */
    private void deleteProduit() {
        try {
            FactoryService.getInstance().getPrestationService(getActivity()).delete(prestation.getIdPrestation());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_info_produit, menu);
        MenuItem itemupdate = menu.findItem(R.id.setting);
        itemupdate.setOnMenuItemClickListener(this);
    }

    /**
     * Returning false leaves the click unconsumed, so the normal options-item handling still runs.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events. On release of the
        // back key the listener opens the product list and consumes the event, so default back
        // handling does not also run.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    navigationToListProduits();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the content of frame_container without adding a back stack entry, so pressing back
     * on the list does not return here.
     */
    public void navigationToListProduits() {
        fragment = new ProduitFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    public void navigationToUpdateProduit() {
        fragment = new UpdateProduit(prestation);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            prestation = (Prestation) savedInstanceState
                    .getSerializable(PRODUIT_STAT);
        }
    }

    /**
     * putSerializable requires Prestation to be Serializable; a null prestation is stored as null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PRODUIT_STAT, prestation);
    }


}
