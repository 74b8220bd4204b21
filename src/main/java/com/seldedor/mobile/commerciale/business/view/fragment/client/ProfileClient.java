/*
 * Shows one client (a Tier) as a two-page tabbed screen: the first page holds contact details, a
 * balance, a photo and an offline map, and the second lists the client's delivery and return
 * documents. onCreateView picks French or other layouts from the "langue" parameter, inflates both
 * pages, wires them into the ViewPager and tabs, then fills them through infoClient, listDesPices
 * and cartMap. The map depends on a file on external storage: cartMap builds the view and tile
 * cache, onStart adds the render and marker layers, onStop removes them and onDestroy frees the
 * map and cache, each only while that file exists. Every step reads the shared tier field, which
 * comes from the constructor or from the saved bundle under the "client" key. Update, delete,
 * back-key and collapsing-toolbar events either replace this fragment or toggle the buttons and
 * the action bar title.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.client;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.PieceClientAdapter;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.input.MapZoomControls;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;

public class ProfileClient extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {

    /**
     * Replaced in onCreateView by the localized string, then reused as the action bar title
     * whenever the app bar expands again.
     */
    private String TITLE_FRAGMENT = "Client";
    /**
     * Looked up by getMapFile inside the "cartemap" folder of external storage; its presence gates
     * every map step.
     */
    private static final String MAPFILE = "Algeria.map";
    /**
     * Bundle key written by onSaveInstanceState and read by both onCreateView and
     * onViewStateRestored.
     */
    private static final String CLIENT_STAT = "client";
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private View rootView;
    /**
     * Client every method reads; it must be non-null before onCreateView fills the pages, either
     * from the one-argument constructor or from the saved bundle.
     */
    private Tier tier = null;
    private TextView nom, telephone, email, adresse, portable, carte, contacts,info;
    private TextView tvclient ;
    private TextView restapaye;
    private TextView solde;
    private FloatingActionButton delete, update;
    private ImageButton icone;

    private RecyclerView recyclerView;
    /**
     * Pager pages in order: index 0 is the info view and index 1 the document list; pagerAdapter
     * and setupTabIcons both rely on this order.
     */
    private ArrayList<View> viewList = null;
    private MapView mapView;


    private TileRendererLayer tileRendererLayer;
    private TileCache tileCache;
    private Marker marker;

    private View viewListdesPieces = null;
    private View viewInfoClient = null;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    /**
     * Rebuilt in place by getPiecesPayeClient, and the same list instance is handed to the adapter
     * in listDesPices.
     */
    private ArrayList<Paiement> paiements = new ArrayList<>();

    private PieceClientAdapter adapter = null;

    private String langue;

    /**
     * Layout ids chosen in onCreateView by language, so the views looked up later must exist under
     * the same ids in both variants.
     */
    private int resourcelayout;
    private int resourceInfoClient;
    private int resourceListdesPieces;


    /**
     * The system needs a no-argument constructor to recreate the fragment; tier then comes only
     * from the saved bundle.
     */
    public ProfileClient() {
    }

    public ProfileClient(Tier tier) {
        this.tier = tier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TITLE_FRAGMENT = getString(R.string.Client);

        // Exactly "FR" selects the French layouts; any other value selects the _ar variants.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if (langue.equals("FR")) {
            resourcelayout = R.layout.profileclient;
            resourceInfoClient = R.layout.infos_clinet;
            resourceListdesPieces = R.layout.liste_piece_client;

        } else {
            resourcelayout = R.layout.profileclient_ar;
            resourceInfoClient = R.layout.infos_clinet_ar;
            resourceListdesPieces = R.layout.liste_piece_client_ar;
        }
        // The mapsforge graphic factory has to exist before cartMap creates the tile cache and
        // onStart converts the marker drawable.
        AndroidGraphicFactory.createInstance(getActivity().getApplication());
        rootView = inflater.inflate(resourcelayout, container, false);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.ab_cldarck);
        setHasOptionsMenu(true);
        this.viewListdesPieces = new View(this.getActivity());
        this.viewInfoClient = new View(this.getActivity());
        viewInfoClient = inflater.inflate(resourceInfoClient, container, false);
        viewListdesPieces = inflater.inflate(resourceListdesPieces, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // setupViewPager must run first, because setupWithViewPager creates the two tabs that
        // setupTabIcons fetches with getTabAt(0) and getTabAt(1).
        setupViewPager();
        setupTabIcons();

        // Both branches fill the pages the same way; the restored branch only replaces tier from
        // the bundle first.
        if (savedInstanceState != null) {
            tier = (Tier) savedInstanceState.getSerializable(CLIENT_STAT);
            infoClient();
            listDesPices();
            cartMap();

        } else {
            infoClient();
            listDesPices();
            cartMap();
        }
        update = (FloatingActionButton) rootView.findViewById(R.id.update);
        delete = (FloatingActionButton) rootView.findViewById(R.id.delete);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToUpdateClient();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the dialog's confirm button, and the dialog is cancelled
                // after deleteClient returns, including when it has already navigated away.
                final Dialog dialog = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.ab_cl, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteClient();
                        dialog.cancel();

                    }
                });
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);

        // verticalOffset runs from 0 when the bar is expanded down to minus the scroll range when
        // collapsed; with a range of 300, an offset of -300 sums to 0, so the bar shows the
        // client's name and the buttons hide, and isShow makes the revert run only once when
        // scrolling back.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback only and kept for later ones.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), tier.getNom_prenom(), R.color.footer_paye_light);
                    update.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.ab_cldarck);
                    update.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });

        // One animation object drives all three section headers; setDuration overrides the
        // resource's duration with 500 ms.
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_left_in);
        animation.setDuration(500);
        info.startAnimation(animation);
        contacts.startAnimation(animation);
        carte.startAnimation(animation);

        return rootView;
    }

    /**
     * Looks up fields on the info page, the header name and photo on rootView, and the unpaid
     * total on the list page, then fills them from tier and from two delivery-document queries.
     */
    private void infoClient() {
        info = (TextView) viewInfoClient.findViewById(R.id.info);
        contacts = (TextView) viewInfoClient.findViewById(R.id.contacts);
        carte = (TextView) viewInfoClient.getRootView().findViewById(R.id.cartemap);
        tvclient= (TextView) rootView.findViewById(R.id.tvclient);
        nom = (TextView) viewInfoClient.findViewById(R.id.ednom);
        telephone = (TextView) viewInfoClient.findViewById(R.id.edtelephone);
        email = (TextView) viewInfoClient.getRootView().findViewById(R.id.edemail);
        adresse = (TextView) viewInfoClient.getRootView().findViewById(R.id.edadresse);
        portable = (TextView) viewInfoClient.getRootView().findViewById(R.id.edportable);
        solde = (TextView) viewInfoClient.getRootView().findViewById(R.id.edsolde);
        icone = (ImageButton) rootView.findViewById(R.id.img);
        restapaye = (TextView) viewListdesPieces.getRootView().findViewById(R.id.total);
        // The unpaid total is written onto the list page's total view, even though this method
        // mainly fills the info page.
        restapaye.setText(getString(R.string.Nonregle) + " : " + PresentationUtils.formatDouble(getRestaPayeClient()) + " " + getString(R.string.DA));
        tvclient.setText(tier.getNom_prenom());
        nom.setText(tier.getNom_prenom());
        telephone.setText(tier.getTelephone());
        portable.setText(tier.getPortable());
        email.setText(tier.getEmail());
        adresse.setText(tier.getAdresse());
        // The balance is the sum of montant over the client's delivery documents, for example 1200
        // + 800 = 2000.
        solde.setText(getString(R.string.Solde) + " : " + PresentationUtils.formatDouble(getSoldClient()) + " " + getString(R.string.DA));
        // The photo is read from cache/client/img/<idTier>, decoded at 80 by 80 and cropped to a
        // circle; without that file the button keeps its layout image.
        File f = new File(getActivity().getCacheDir(), "client/img/" + tier.getIdTier());
        if (f.exists()) {
            icone.setScaleType(ImageView.ScaleType.FIT_XY);
            icone.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 80, 80)));

        }
    }

    /**
     * Puts the combined document list into the RecyclerView on the second page with a vertical
     * linear layout.
     */
    private void listDesPices() {
        paiements = getPiecesPayeClient();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) viewListdesPieces.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);

        adapter = new PieceClientAdapter(getActivity(), paiements);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Wraps each document in its own Paiement, return documents first and delivery documents after
     * them; return documents are already filtered to unpaid ones by their query, while deliveries
     * are unfiltered.
     */
    private ArrayList<Paiement> getPiecesPayeClient() {
        // Cleared first because the same list object is refilled on every call.
        paiements.clear();
        Paiement paiement;

        for (BonRetour b : getBonRetourByClient()) {
            paiement = new Paiement();
            paiement.setBonRetour(b);
            paiements.add(paiement);
        }
        for (BonLivraison b : getBonLivraisonsByClient()) {
            paiement = new Paiement();
            paiement.setBonLivraison(b);
            paiements.add(paiement);
        }
        return paiements;

    }

    /**
     * When the map file is absent nothing here runs, so mapView and tileCache stay null, and
     * onStart and onDestroy test the same condition before touching them.
     */
    private void cartMap() {
        if (getMapFile().exists()) {

            mapView = (MapView) viewInfoClient.findViewById(R.id.map);
            mapView.setClickable(true);
            mapView.getMapScaleBar().setVisible(true);
            mapView.setBuiltInZoomControls(true);

            mapView.getMapZoomControls().setZoomControlsOrientation(MapZoomControls.Orientation.VERTICAL_IN_OUT);
            mapView.getMapZoomControls().setZoomInResource(R.drawable.zoom_control_in);
            mapView.getMapZoomControls().setZoomOutResource(R.drawable.zoom_control_out);
            mapView.getMapZoomControls().setMarginHorizontal(getResources().getDimensionPixelOffset(R.dimen.controls_margin));
            mapView.getMapZoomControls().setMarginVertical(getResources().getDimensionPixelOffset(R.dimen.controls_margin));
            // Zoom is kept between levels 10 and 20; onStart centres the map at level 12, which
            // falls inside that range.
            mapView.getMapZoomControls().setZoomLevelMin((byte) 10);
            mapView.getMapZoomControls().setZoomLevelMax((byte) 20);

            // The cache is named "mapcache" and sized from the display tile size and the frame
            // buffer overdraw factor at a screen ratio of 1.
            tileCache = AndroidUtil.createTileCache(getActivity(), "mapcache", mapView.getModel().displayModel.getTileSize(), 1f,
                    mapView.getModel().frameBufferModel.getOverdrawFactor());


        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onStart() {
        super.onStart();
        // Layers and the marker are added only when the map file exists and both coordinates are
        // non-null. onStop removes them again.
        if (getMapFile().exists()) {
            if (tier.getLatitude() != null && tier.getLongtitude() != null) {
                // Lollipop and later use Context.getDrawable; older versions fall back to
                // Resources.getDrawable.
                Bitmap bitmap = AndroidGraphicFactory.convertToBitmap((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getActivity().getDrawable(R.drawable.marker_red) : getResources().getDrawable(R.drawable.marker_red));
                mapView.getModel().mapViewPosition.setCenter(new LatLong(tier.getLatitude(), tier.getLongtitude()));
                mapView.getModel().mapViewPosition.setZoomLevel((byte) 12);
                //create map layer
                MapDataStore mapDataStore = new MapFile(getMapFile());
                // The layer renders tiles from the map file into tileCache and follows the same
                // mapViewPosition that was just centred on the client.
                this.tileRendererLayer = new TileRendererLayer(tileCache, mapDataStore,
                        this.mapView.getModel().mapViewPosition, false, true, AndroidGraphicFactory.INSTANCE);
                tileRendererLayer.setXmlRenderTheme(InternalRenderTheme.OSMARENDER);
                mapView.getLayerManager().getLayers().add(tileRendererLayer);
                marker = new Marker(new LatLong(tier.getLatitude(), tier.getLongtitude()), bitmap, 0, 0);
                mapView.getLayerManager().getLayers().add(marker);
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The layers added in onStart are removed here, so onStart can add them again.
        if (tileRendererLayer != null) {
            mapView.getLayerManager().getLayers().remove(tileRendererLayer);
            tileRendererLayer.onDestroy();
            tileRendererLayer = null;
            mapView.getLayerManager().getLayers().remove(marker);
            marker.onDestroy();
            marker = null;
        }
    }

    /**
     * Runs a fresh delivery query on each call and adds up montant; with no deliveries the result
     * is 0.
     */
    private double getSoldClient() {
        double sold_bondelivraison = 0;
        List<BonLivraison> bonLivraisons = getBonLivraisonsByClient();
        for (BonLivraison b : bonLivraisons)
            sold_bondelivraison += b.getMontantBonLivraison();

        return sold_bondelivraison;

    }

    /**
     * Adds up montant_non_regle over all deliveries, for example 1200 with 200 unpaid plus 800
     * fully paid gives 200.
     */
    private double getRestaPayeClient() {
        double sold = 0;
        List<BonLivraison> bonLivraisons = getBonLivraisonsByClient();
        for (BonLivraison b : bonLivraisons)
            sold += b.getMontant_non_regle();

        return sold;
    }

    /**
     * Selects return documents whose tier_id equals the client's id and whose montant_non_regle is
     * above 0; on SQLException the trace is printed and null is returned.
     */
    private List<BonRetour> getBonRetourByClient() {
        List<BonRetour> bonRetours = null;
        try {
            bonRetours = FactoryService.getInstance().getBonRetourService(getActivity()).getQueryBuilder().where().eq("tier_id", tier.getIdTier()).and().gt("montant_non_regle", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bonRetours;


    }

    /**
     * Selects every delivery document whose tier_id matches; onCreateView runs this query three
     * times, for the balance, the unpaid total and the list, and on SQLException it returns null.
     */
    private List<BonLivraison> getBonLivraisonsByClient() {
        List<BonLivraison> bonLivraisons = null;

        try {
            bonLivraisons = FactoryService.getInstance().getBonLivraisonService(getActivity()).getQueryBuilder().where().eq("tier_id", tier.getIdTier()).query();
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return bonLivraisons;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyAll and the tile cache release use the same condition that created them in cartMap.
        if (getMapFile().exists()) {
                // Frees the map view's resources and then the tile cache that cartMap created.
                mapView.destroyAll();
                tileCache.destroy();

            }

    }

    /**
     * Each tab gets a custom view with its label and an icon drawn above the text, replacing the
     * pager's page titles.
     */
    private void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.Infos));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_info_white_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getString(R.string.Pieces));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_assignment_white_24dp, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);



    }

    /**
     * Fixes the page order to info then documents before the adapter is attached, since getCount
     * and instantiateItem read viewList.
     */
    private void setupViewPager() {
        viewList = new ArrayList<>();
        viewList.add(viewInfoClient);
        viewList.add(viewListdesPieces);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Pages are the prepared views themselves, so isViewFromObject compares by identity and no
     * fragments are created.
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
            // Only detaches the view; it stays in viewList, so instantiateItem adds the same
            // instance back later.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the default answer, which reports pages as unchanged, so the pager does not
            // rebuild them.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are null because setupTabIcons supplies each tab's label through its custom
            // view.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };


    /**
     * Resolves to <external storage>/cartemap/ + MAPFILE, without checking whether the file
     * exists.
     */
    private File getMapFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "cartemap");
        return new File(dir, MAPFILE);

    }

    /**
     * verificationTier returning true blocks deletion with a message; otherwise the tier is
     * deleted by id and the screen returns to the client list, while a ServiceException keeps this
     * screen and shows a failure dialog.
     */
    private void deleteClient() {
        boolean existe = VerificationObject.verificationTier(tier.getIdTier(), getActivity());
        if (!existe) {
            try {
                FactoryService.getInstance().getTierService(getActivity()).delete(tier.getIdTier());
                navigationToListClients();
            } catch (ServiceException e) {
                e.printStackTrace();
                PresentationUtils.missageDialoge(getActivity(), "impossible de supprimer le client", R.color.ab_cl);
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), "client déjà utilisé vous pouvez pas le supprimer", R.color.ab_cl);
        }

    }


    /**
     * Replaces this fragment in frame_container with the edit screen for the same tier.
     */
    public void navigationToUpdateClient() {
        fragment = new UpdateClientFragment(tier);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_info_client, menu);
        // Only the setting item gets this fragment as its click listener.
        MenuItem itemupdate = menu.findItem(R.id.setting);
        itemupdate.setOnMenuItemClickListener(this);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // No item id is handled, so the method returns false and the click continues through
        // normal menu handling.
        switch (item.getItemId()) {
            default:
                break;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that its key listener receives the back key, which is acted
        // on at release only.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToListClients();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Replaces this fragment with the client list and then hides the soft keyboard.
     */
    public void navigationToListClients() {
        fragment = new ClientFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());


    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onCreateView has already filled the views, so a restored tier here is not
        // redrawn until the next onCreateView.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            tier = (Tier) savedInstanceState.getSerializable(CLIENT_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves tier so a recreated fragment, built through the no-argument constructor, gets the
        // same client back.
        outState.putSerializable(CLIENT_STAT, tier);

    }


}
