/*
 * Builds a delivery home screen that shows eight shortcut tiles in a two-column grid, choosing the
 * French or the Arabic layout, labels and spacing from the stored "langue" parameter. A Timer
 * calls the shared timerTask roughly every five seconds. That task invalidates the options menu,
 * so onCreateOptionsMenu runs again and redraws the notification badge from the SingletonCounter
 * count. Tapping the badge resets that count, clears the app badge and replaces the frame
 * container with the notification screen. The back key, caught on the root view after onResume,
 * removes this fragment and finishes the activity, and onDestroy cancels the timer.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.accueil;

import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.RaccourciItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.BadgeUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounter;
import com.seldedor.mobile.commerciale.business.view.adapter.RaccorciLivraisonAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.notification.NotificationFragement;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RaccourciLivraisonHome extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener,View.OnClickListener {

    /**
     * Le titre du fragment
     */
    private String TITLE_FRAGMENT=null;
    private List<RaccourciItem> raccourciItems;
    private RaccorciLivraisonAdapter adapter;
    private RecyclerView recyclerView;
    private Fragment fragment=null;
    private FragmentManager fm = null;
    private Timer timer = null;
    /**
     * Reassigned on every menu rebuild, because menu.clear() discards the previous action view.
     */
    private TextView tvcount ;
    private View rootView;
    private BluetoothAdapter mBluetoothAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // getDefaultAdapter returns null on devices without Bluetooth, so enable() is only
        // attempted when an adapter exists and is off.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        // Any value other than exactly "FR" selects the Arabic title, layout and labels.
        String langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if(langue.equals("FR")) {
            TITLE_FRAGMENT = "Distribution Mobile";
            rootView = inflater.inflate(R.layout.acceuil_procom, container,
                    false);
            initRaccourciItems();
        }else{
            TITLE_FRAGMENT = "بروكوم موبايل";
            rootView = inflater.inflate(R.layout.acceuil_procom_ar, container,
                    false);
            initRaccourciItemsAR();
        }
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,R.color.list_background_bluegray);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv);
        adapter = new RaccorciLivraisonAdapter(getActivity(), raccourciItems);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        if(langue.equals("FR")) {
            // With spanCount 2, a spacing of dpToPx(4) keeps equal gaps at the outer edges and
            // between the two columns; the Arabic branch mirrors the left and right sides.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(4), true));
        }else{
            recyclerView.addItemDecoration(new GridSpacingItemDecorationAR(2, dpToPx(4), true));
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        // Cancels a timer left by an earlier onCreateView on the same fragment instance, so two
        // timers never refresh the menu at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The field timerTask is never handed to a Timer itself; only this fresh wrapper is. A
        // later onCreateView can therefore schedule again, because a TimerTask that was already
        // scheduled throws IllegalStateException when scheduled a second time.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        },0,5000);


        return rootView ;
    }

      /**
     * Initialiser la liste des raccourcis
     */
    private void initRaccourciItems() {
        // Icon i is paired with label i below, and the adapter shows items in list order, so index
        // 0 is the top-left tile and index 7 is the last.
        int[] icones = new int[]{
                R.drawable.ic_assignment_return_white_48dp
                , R.drawable.ic_local_shipping_white_48dp
                , R.drawable.ic_people_white_48dp
                , R.drawable.ic_shopping_cart_white_48dp
                ,R.drawable.ic_pie_chart_white_48dp
                , R.drawable.ic_mony_48dp
                , R.drawable.ic_account_balance_white_48dp
                , R.drawable.ic_wb_incandescent_white_48dp};


        raccourciItems = new ArrayList<>();


        RaccourciItem item = new RaccourciItem(icones[0], getString(R.string.Bondelivraison));
        raccourciItems.add(item);

        RaccourciItem item1 = new RaccourciItem(icones[1], getString(R.string.Tournée));
        raccourciItems.add(item1);

        RaccourciItem item2 = new RaccourciItem(icones[2], getString(R.string.Client));
        raccourciItems.add(item2);

        RaccourciItem item3 = new RaccourciItem(icones[3], getString(R.string.Produit));
        raccourciItems.add(item3);

        RaccourciItem item4 = new RaccourciItem(icones[4], getString(R.string.Statistiques));
        raccourciItems.add(item4);
        RaccourciItem item5 = new RaccourciItem(icones[5], getString(R.string.Paiement));
        raccourciItems.add(item5);
        RaccourciItem item6 = new RaccourciItem(icones[6], getString(R.string.Societe));
        raccourciItems.add(item6);
        RaccourciItem item7 = new RaccourciItem(icones[7], getString(R.string.marketing));
        raccourciItems.add(item7);

    }

    /**
     * Uses the same eight icons in the same order as initRaccourciItems, but with literal Arabic
     * labels instead of string resources.
     */
    private void initRaccourciItemsAR() {
        int[] icones = new int[]{
                R.drawable.ic_assignment_return_white_48dp
                , R.drawable.ic_local_shipping_white_48dp
                , R.drawable.ic_people_white_48dp
                , R.drawable.ic_shopping_cart_white_48dp
                ,R.drawable.ic_pie_chart_white_48dp
                , R.drawable.ic_mony_48dp
                , R.drawable.ic_account_balance_white_48dp
                , R.drawable.ic_wb_incandescent_white_48dp};


        raccourciItems = new ArrayList<>();


        RaccourciItem item = new RaccourciItem(icones[0], "وصل التسليم");
        raccourciItems.add(item);

        RaccourciItem item1 = new RaccourciItem(icones[1], "جولة");
        raccourciItems.add(item1);

        RaccourciItem item2 = new RaccourciItem(icones[2], "زبون");
        raccourciItems.add(item2);

        RaccourciItem item3 = new RaccourciItem(icones[3], "المنتجات");
        raccourciItems.add(item3);

        RaccourciItem item4 = new RaccourciItem(icones[4], "إحصائيات");
        raccourciItems.add(item4);
        RaccourciItem item5 = new RaccourciItem(icones[5], "دفع");
        raccourciItems.add(item5);
        RaccourciItem item6 = new RaccourciItem(icones[6], "شركة");
        raccourciItems.add(item6);
        RaccourciItem item7 = new RaccourciItem(icones[7], "تسويق");
        raccourciItems.add(item7);

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu before inflating, so repeated rebuilds from the
        // timer do not stack duplicate items.
        menu.clear();
        inflater.inflate(R.menu.menuaccuil, menu);
        MenuItem item = menu.findItem(R.id.ok);
        LinearLayout menunotification = (LinearLayout)item.getActionView();
        tvcount=(TextView)menunotification.findViewById(R.id.count);
        ImageView imageView = (ImageView)menunotification.findViewById(R.id.hotlist_bell);

        SingletonCounter counter = SingletonCounter.getInstance();
        // A count of 0 makes the badge INVISIBLE, so it still takes up its space; a count of 3
        // shows "+3".
        if( counter.getCount()==0){
            tvcount.setVisibility(View.INVISIBLE);
        }else{
            tvcount.setVisibility(View.VISIBLE);
            tvcount.setText("+" + counter.getCount());
        }
        // Listeners go on both the layout and the bell image, so a tap on the image itself also
        // opens notifications.
        menunotification.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false, which leaves menu item clicks to other handlers; the badge works through
        // onClick instead.
        return false;
    }

    @Override
    public void onClick(View view) {
        // The counter is reset before navigating, so the next menu rebuild hides the badge.
        SingletonCounter.getInstance().setCount(0);
        BadgeUtils.clearBadge(getActivity());
        fragment = new NotificationFragement();
        fm = getFragmentManager();
        // The four animations are enter, exit, pop-enter and pop-exit; the transaction is not
        // added to the back stack.
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_left, R.anim.slide_out_left,
                        R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Converts density-independent pixels to pixels and rounds the result, for example 4 dp at
     * density 2.0 gives 8 px and at density 1.5 gives 6 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each offset is derived only from the adapter position and its column, so every
            // column gets the same total width.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Worked example with spacing 8 and spanCount 2. Column 0 gets left 8 - 0 = 8 and
                // right 1*8/2 = 4. Column 1 gets left 8 - 8/2 = 4 and right 2*8/2 = 8. The outer
                // edges are 8 and the middle gap is 4 + 4 = 8, with integer division.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                outRect.top = spacing;
                outRect.bottom = 0; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and right 8 - 4 = 4, and column 1 gets left
                // 4 and right 0. Only the rows after the first get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    public class GridSpacingItemDecorationAR extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecorationAR(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Same arithmetic as GridSpacingItemDecoration with left and right swapped, so
                // column 0 puts its full outer gap on its right side (8 with spacing 8) and its
                // half gap (4) on its left.
                outRect.right = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.left = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                outRect.top = spacing;
                outRect.bottom = 0; // item bottom
            } else {
                // The no-edge case is mirrored in the same way: column 0 gets right 0 and left 4.
                outRect.right = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.left = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    private void closefragment() {
        // The fragment is removed first and then the hosting activity is finished, so back leaves
        // this screen entirely instead of popping to an earlier fragment.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops future runs of the timer; timer is the instance created in onCreateView.
        timer.cancel();
    }

     /**
      * Runs on the Timer's background thread through the wrapper scheduled in onCreateView, not on
      * the UI thread.
      */
     TimerTask timerTask = new TimerTask() {
    @Override
    public void run() {

                // Triggers onCreateOptionsMenu again, which is how the badge picks up changes to
                // SingletonCounter.
                getActivity().invalidateOptionsMenu();

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

    public void onResume() {
        super.onResume();
        // The view must be focusable in touch mode and hold focus, or the key listener below would
        // never receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Checking only ACTION_UP makes closefragment run once per press, although both
                // the down and the up events reach the listener.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            // handle back button's click listener
                    closefragment();
                    return true;
                }
                return false;
            }
        });
    }
}
