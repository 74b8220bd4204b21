/*
 * Fills a one-page tabbed profile for a single prospect. Tier comes from the constructor or, after
 * recreation, from the saved state under PROSPECT_STAT. onCreateView inflates the header and the
 * detail page, fills them from tier and calls cartMap. cartMap needs viewInfo to be inflated
 * first. The update button swaps in UpdateProspect, and the delete button goes through a
 * confirmation dialog to deleteProspect. Deleting the prospect or pressing back both replace this
 * fragment with ProspectFragment in frame_container.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.prospect;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;

import java.io.File;

/**
 * Profile of one prospect, as ProfileClient for a client: its details, its photo and, when the
 * offline map exists and the prospect has a position, a map centred on it. The prospect can be
 * edited (UpdateProspect) or deleted when no document uses it.
 */
public class ProfileProspect extends FragmentPrefsNOSENSOR {

    /**
     * Bundle key under which onSaveInstanceState stores tier and onCreateView reads it back.
     */
    private static final String PROSPECT_STAT = "prospect";
    /**
     * Set by the one-argument constructor; the no-argument constructor leaves it null, so the
     * saved state must supply it before onCreateView reads its fields.
     */
    private Tier tier = null;
    /**
     * Detail page shown by pagerAdapter and holding the map view; it is inflated without being
     * attached, because the pager adds and removes it.
     */
    private View viewInfo;
    /**
     * Stays null unless cartMap finds both the map file and a position, which is why onDestroy
     * checks it.
     */
    private MapView mapView = null;

    public ProfileProspect() {
    }

    public ProfileProspect(Tier tier) {
        this.tier = tier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tier = (Tier) savedInstanceState.getSerializable(PROSPECT_STAT);
        }
        // Any language value other than "FR" selects the _ar layouts below.
        boolean fr = "FR".equals(PresentationUtils.getParametre(getActivity(), "langue").getValeur());
        // The graphic factory must exist before the layout holding the MapView is inflated.
        AndroidGraphicFactory.createInstance(getActivity().getApplication());
        View rootView = inflater.inflate(fr ? R.layout.profileclient : R.layout.profileclient_ar, container, false);
        // The pager needs viewInfo in instantiateItem, and cartMap reads it too, so it is inflated
        // here before the adapter runs or cartMap is called.
        viewInfo = inflater.inflate(fr ? R.layout.infos_clinet : R.layout.infos_clinet_ar, container, false);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Prospect), R.color.ab_prs);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        ((TextView) rootView.findViewById(R.id.tvclient)).setText(tier.getNom_prenom());
        ((TextView) viewInfo.findViewById(R.id.ednom)).setText(tier.getNom_prenom());
        ((TextView) viewInfo.findViewById(R.id.edtelephone)).setText(tier.getTelephone());
        ((TextView) viewInfo.findViewById(R.id.edportable)).setText(tier.getPortable());
        ((TextView) viewInfo.findViewById(R.id.edemail)).setText(tier.getEmail());
        ((TextView) viewInfo.findViewById(R.id.edadresse)).setText(tier.getAdresse());
        ((TextView) viewInfo.findViewById(R.id.edsolde)).setText(getString(R.string.Solde) + " : "
                + PresentationUtils.formatDouble(tier.getCreance()) + " " + getString(R.string.DA));
        // The first photo AddProspect copied to Prospect/img/<id>, when there is one.
        File[] photos = new File(Environment.getExternalStorageDirectory(), "Prospect/img/" + tier.getIdTier()).listFiles();
        // listFiles returns null when the folder is missing, and the array is empty when the
        // folder holds nothing; in both cases the default icon stays.
        if (photos != null && photos.length > 0) {
            ImageButton icone = (ImageButton) rootView.findViewById(R.id.img);
            icone.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the first entry of the listing is used; the image is decoded with the 80, 80
            // arguments and then passed through getCircleBitmap.
            icone.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(photos[0].getPath(), 80, 80)));
        }
        // Must come after viewInfo is inflated, since cartMap looks up the map view inside it.
        cartMap();

        rootView.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.frame_container, new UpdateProspect(tier)).commit();
            }
        });
        rootView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.message_confirmation), R.color.ab_prs,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is closed before the delete runs, so any message
                                // dialog from deleteProspect is not stacked on top of it.
                                dialog.cancel();
                                deleteProspect();
                            }
                        });
            }
        });
        return rootView;
    }

    /**
     * Shows the prospect's position on the offline map, when both exist.
     */
    private void cartMap() {
        // The offline map is read from cartemap/Algeria.map on external storage; without it there
        // is nothing to render, and no map is set up.
        File mapFile = new File(new File(Environment.getExternalStorageDirectory(), "cartemap"), "Algeria.map");
        if (!mapFile.exists() || tier.getLatitude() == null || tier.getLongtitude() == null) {
            return;
        }
        mapView = (MapView) viewInfo.findViewById(R.id.map);
        mapView.setClickable(true);
        mapView.setBuiltInZoomControls(true);
        // The tile cache is named "mapcache" and sized for one screen (ratio 1f), using the view's
        // tile size and overdraw factor.
        TileCache tileCache = AndroidUtil.createTileCache(getActivity(), "mapcache", mapView.getModel().displayModel.getTileSize(), 1f,
                mapView.getModel().frameBufferModel.getOverdrawFactor());
        LatLong position = new LatLong(tier.getLatitude(), tier.getLongtitude());
        // Centre and zoom level 12 are set on the shared map position before the renderer layer is
        // built from that same position.
        mapView.getModel().mapViewPosition.setCenter(position);
        mapView.getModel().mapViewPosition.setZoomLevel((byte) 12);
        TileRendererLayer tileRendererLayer = new TileRendererLayer(tileCache, new MapFile(mapFile),
                mapView.getModel().mapViewPosition, false, true, AndroidGraphicFactory.INSTANCE);
        tileRendererLayer.setXmlRenderTheme(InternalRenderTheme.OSMARENDER);
        mapView.getLayerManager().getLayers().add(tileRendererLayer);
        // From Lollipop on the drawable comes from the activity; older versions go through
        // Resources.getDrawable.
        Bitmap bitmap = AndroidGraphicFactory.convertToBitmap(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? getActivity().getDrawable(R.drawable.marker_red) : getResources().getDrawable(R.drawable.marker_red));
        // The marker is added after the tile layer, so it is drawn above the map at the prospect's
        // position with no pixel offset.
        mapView.getLayerManager().getLayers().add(new Marker(position, bitmap, 0, 0));
    }

    /**
     * A prospect used by a document is kept, as for clients.
     */
    private void deleteProspect() {
        // When verificationTier reports the prospect as used, only a message is shown and nothing
        // is deleted.
        if (VerificationObject.verificationTier(tier.getIdTier(), getActivity())) {
            PresentationUtils.missageDialoge(getActivity(), "prospect déjà utilisé vous pouvez pas le supprimer", R.color.ab_prs);
            return;
        }
        try {
            FactoryService.getInstance().getTierService(getActivity()).delete(tier.getIdTier());
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.missageDialoge(getActivity(), "suppression du prospect impossible", R.color.ab_prs);
            return;
        }
        navigationToListProspect();
    }

    private void navigationToListProspect() {
        // Replaces rather than pops the back stack, so the list is always rebuilt fresh.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, new ProspectFragment()).commit();
    }

    /**
     * One page, the prospect's details.
     */
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(R.string.Infos);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewInfo);
            return viewInfo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewInfo);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Releases the map's layers and caches when a map was built.
            mapView.destroyAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view only receives key events while it has focus, so it is made focusable and
        // focused before the listener is set.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one press navigate once; the down event returns
                // false and passes through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToListProspect();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tier is stored as a Serializable, and onCreateView restores it from here after
        // recreation.
        outState.putSerializable(PROSPECT_STAT, tier);
    }
}
