/*
 * Builds the home screen as a two-column grid of tiles. It shows eight French tiles when the
 * "langue" parameter is "FR" and six Arabic tiles for any other value. Opening the screen turns
 * Bluetooth on, and a Timer rebuilds the options menu so the notification badge keeps showing
 * SingletonCounter's count. Tapping the bell resets that count and switches to
 * NotificationFragement. The back key turns Bluetooth off, but only if this screen turned it on,
 * then finishes the activity.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.accueil;

import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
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
import com.seldedor.mobile.commerciale.business.model.dto.AccueilItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.BadgeUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounter;
import com.seldedor.mobile.commerciale.business.view.adapter.AccueilAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.notification.NotificationFragement;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends FragmentPrefsSENSOR implements MenuItem.OnMenuItemClickListener,
        View.OnClickListener{

    private AccueilAdapter adapter;
    private MyRecyclerViewAnimation recyclerView;
    private List<AccueilItem> accueilItems;
    /**
     * Set again in onCreateView from the language parameter before the action bar is titled.
     */
    private String TITLE_FRAGMENT="Procom Mobile";
    private TextView tvcount;

    private Fragment fragment = null;
    private FragmentManager fm = null;

    private BluetoothAdapter mBluetoothAdapter = null;
    // Static, as a new HomeFragment is made on every return to the home screen.
    private static boolean mBluetoothEnabledHere = false;

    /**
     * Created and started in onCreateView and cancelled in onDestroy.
     */
    private Timer timer=null;
 /**
  * Each run invalidates the options menu, so onCreateOptionsMenu rebuilds the badge from the
  * current counter; it then sleeps 5 s on the timer thread.
  */
 TimerTask timerTask =new  TimerTask() {
        @Override
        public void run() {
            getActivity().invalidateOptionsMenu();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Only the exact value "FR" selects French; every other value, whatever its case, falls to
        // the Arabic branch.
        String langue= PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        if(langue.equals("FR")){
            TITLE_FRAGMENT="Procom Mobile";
        }
        else{
            TITLE_FRAGMENT="بروكوم موبايل";
        }

        ConexionUtils.allPermission();
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        View rootView = inflater.inflate(R.layout.acceuil_procom, container, false);

        // Bluetooth is switched on when this screen opens and, if it was switched on here, switched
        // off again in closefragment when back is pressed.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The flag is raised only when Bluetooth was off before, so closefragment never turns off
        // Bluetooth that the user already had on.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
            mBluetoothEnabledHere = true;
        }
        if(langue.equals("FR")){
            initAccueilItems();
        }else{
            initAccueilItemsArabic();
        }

        recyclerView = (MyRecyclerViewAnimation)rootView.findViewById(R.id.rcv);

        adapter = new AccueilAdapter(getActivity(), accueilItems);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // On Lollipop and later the tile gap is 4 dp converted to pixels; on older versions it is
        // a raw 1 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(4), true));
        } else {

            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 1, true));
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        timer=new Timer();
        // Runs the task at once and then every 5000 ms until onDestroy cancels the timer.
        timer.schedule(timerTask,0,5000);

        return rootView;

    }

    /**
     * The list order is the grid order, reading left to right in two columns, so the eight tiles
     * form four rows; item i uses icones[i] and every item uses the same overflow icon.
     */
    private void initAccueilItems(){
        int[] icones = {R.drawable.ic_shopping_cart_white_48dp, R.drawable.ic_description_white_48dp,
                R.drawable.ic_assignment_white_48dp, R.drawable.ic_work_white_48dp,
                R.drawable.ic_swap_vertical_circle_white_48dp, R.drawable.ic_settings_white_48dp
                ,R.drawable.ic_local_shipping_white_48dp,R.drawable.ic_wb_incandescent_white_48dp
        };
        int iconemenu=R.drawable.ic_more_vert_white_24dp;

        accueilItems=new ArrayList<>();
        AccueilItem item=new AccueilItem("Stock",icones[0],iconemenu);
        accueilItems.add(item);
        AccueilItem item1=new AccueilItem("Achat",icones[1],iconemenu);
        accueilItems.add(item1);
        AccueilItem item2=new AccueilItem("Vente",icones[2],iconemenu);
        accueilItems.add(item2);
        AccueilItem item3=new AccueilItem("Données",icones[3],iconemenu);
        accueilItems.add(item3);
        AccueilItem item4=new AccueilItem("Synchronisation",icones[4],iconemenu);
        accueilItems.add(item4);
        AccueilItem item5=new AccueilItem("Paramétrage",icones[5],iconemenu);
        accueilItems.add(item5);
        AccueilItem item6=new AccueilItem("Livraison",icones[6],iconemenu);
        accueilItems.add(item6);
        AccueilItem item7=new AccueilItem("Marketing",icones[7],iconemenu);
        accueilItems.add(item7);

    }

    /**
     * Only six tiles, so the icon array has only six entries and no delivery or marketing tile
     * exists in this language.
     */
    private void initAccueilItemsArabic(){
        int[] icones = {R.drawable.ic_shopping_cart_white_48dp, R.drawable.ic_description_white_48dp,
                R.drawable.ic_assignment_white_48dp, R.drawable.ic_work_white_48dp,
                R.drawable.ic_swap_vertical_circle_white_48dp, R.drawable.ic_settings_white_48dp
        };
        int iconemenu=R.drawable.ic_more_vert_white_24dp;

        accueilItems=new ArrayList<>();
        AccueilItem item=new AccueilItem("المخزون",icones[0],iconemenu);
        accueilItems.add(item);
        AccueilItem item1=new AccueilItem("الشراء",icones[1],iconemenu);
        accueilItems.add(item1);
        AccueilItem item2=new AccueilItem("البيع",icones[2],iconemenu);
        accueilItems.add(item2);
        AccueilItem item3=new AccueilItem("معطيات",icones[3],iconemenu);
        accueilItems.add(item3);
        AccueilItem item4=new AccueilItem("تزامن",icones[4],iconemenu);
        accueilItems.add(item4);
        AccueilItem item5=new AccueilItem("إعدادات",icones[5],iconemenu);
        accueilItems.add(item5);
    }
    /**
     * RecyclerView item decoration - spacing around grid items
     */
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
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Example with spanCount 2 and spacing 10: column 0 gets left 10 and right 5, and
            // column 1 gets left 5 and right 10, so the outer edges and the gap between columns
            // are both 10. With spacing 1, integer division gives column 0 left 1 and right 0, and
            // column 1 left 1 and right 1. Every row gets top spacing and no bottom spacing.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                outRect.top = spacing;
                outRect.bottom = 0; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and right 5, and column 1 gets left 5 and
                // right 0 (spacing 10), so only the inner gap of 10 remains.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                outRect.top = spacing; // item top
                outRect.bottom = 0; // item bottom
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Multiplies by the display density and rounds; for example, 4 dp at density 2.0 gives 8
        // px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first because each timer tick invalidates the menu, and re-inflating
        // without clearing would stack duplicate items.
        menu.clear();
            inflater.inflate(R.menu.menuaccuil, menu);

            MenuItem item = menu.findItem(R.id.ok);
            LinearLayout menunotification = (LinearLayout) item.getActionView();

            tvcount = (TextView) menunotification.findViewById(R.id.count);

            ImageView imageView=(ImageView)menunotification.findViewById(R.id.hotlist_bell);
            SingletonCounter counter = SingletonCounter.getInstance();
            // A count of 0 hides the badge but keeps its space; for example, a count of 3 shows
            // "+3".
            if(counter.getCount()==0){
                tvcount.setVisibility(View.INVISIBLE);
            }
            else{
                tvcount.setVisibility(View.VISIBLE);
                tvcount.setText("+" + counter.getCount());
            }


            // Both the action layout and the bell image route to onClick, so either one opens the
            // notifications.
            menunotification.setOnClickListener(this);
            imageView.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Returning false leaves the click unconsumed, so normal menu handling continues.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The counter is zeroed before the switch, so the next menu rebuild hides the badge.
        SingletonCounter.getInstance().setCount(0);
        BadgeUtils.clearBadge(getActivity());
        fragment=new NotificationFragement();
        fm=getFragmentManager();
        // Replaces the frame content without adding to the back stack, so back does not return
        // here through the fragment manager.
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                R.anim.slide_out_left,R.anim.slide_out_right,
                R.anim.slide_in_right).replace(R.id.frame_container,fragment).commit();
    }

    private void closefragment(){
        // The flag is cleared after use because it is static and would otherwise carry over to the
        // next HomeFragment.
        if (mBluetoothEnabledHere && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
        mBluetoothEnabledHere = false;
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        getActivity().finish();
    }
    @Override
    public void onResume(){
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or it never receives key
        // events.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Acting only on ACTION_UP handles one back press once; returning true consumes it
                // so the default back handling does not also run.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    closefragment();
                    return true;
                }
                return false;
            }
        } );
    }

}
