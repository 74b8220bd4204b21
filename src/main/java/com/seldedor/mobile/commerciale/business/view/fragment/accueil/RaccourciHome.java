/*
 * onCreateView builds a menu home screen from what the subclass supplies: titre, icones and the
 * label set matching the langue parameter become RaccourciItem tiles in a two-column RecyclerView
 * run by the subclass's adapter. The same method starts the Timer whose task invalidates the
 * options menu so onCreateOptionsMenu runs again and redraws the badge, and onDestroy cancels it.
 * onResume attaches the Back handling to the root view, and clicks on the bell arrive in onClick.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.accueil;

import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.RaccourciItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.BadgeUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounter;
import com.seldedor.mobile.commerciale.business.view.fragment.notification.NotificationFragement;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Common part of the menu home screens (achat, inv, crm, stock), as in RaccourciLivraisonHome: a
 * two-column grid of shortcut tiles in French or Arabic, a notification bell refreshed every 5 s,
 * and Back leaving the activity. Each subclass gives its tiles, in the order its adapter
 * navigates, and its adapter.
 */
public abstract class RaccourciHome extends FragmentPrefsNOSENSOR implements View.OnClickListener {

    /**
     * Set in onCreateView and cancelled in onDestroy; its task touches only the activity, never
     * this fragment's views.
     */
    private Timer timer = null;

    protected abstract String titre();

    protected abstract int[] icones();

    protected abstract String[] libelles();

    protected abstract String[] libellesAR();

    protected abstract RecyclerView.Adapter adapter(List<RaccourciItem> items);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Any value other than "FR" selects the Arabic title, layout and labels.
        boolean fr = PresentationUtils.getParametre(getActivity(), "langue").getValeur().equals("FR");
        View rootView = inflater.inflate(fr ? R.layout.acceuil_procom : R.layout.acceuil_procom_ar, container, false);
        PresentationUtils.ActionBarFragment(getActivity(), fr ? titre() : "بروكوم موبايل", R.color.list_background_bluegray);
        int[] icones = icones();
        String[] libelles = fr ? libelles() : libellesAR();
        List<RaccourciItem> items = new ArrayList<>();
        // The loop runs over icones, so for six icons it reads labels 0 to 5; extra labels are
        // ignored and a shorter label array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < icones.length; i++) {
            items.add(new RaccourciItem(icones[i], libelles[i]));
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Converts 4 dp to pixels and rounds, for example 8 px at a density of 2.0, so gaps look
        // alike on every screen.
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        // The span count given here must match the GridLayoutManager's 2, since the decoration
        // derives columns from it.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacing, !fr));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter(items));
        // Rebuilding the options menu rereads SingletonCounter, so the badge shows new counts.
        timer = new Timer();
        // The first run is immediate, then every 5000 ms on the Timer's own thread; the null check
        // covers runs after the fragment is detached.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
            }
        }, 0, 5000);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing drops any items already added to this menu, such as the activity's, so only
        // menuaccuil's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menuaccuil, menu);
        LinearLayout menunotification = (LinearLayout) menu.findItem(R.id.ok).getActionView();
        TextView tvcount = (TextView) menunotification.findViewById(R.id.count);
        // Read again on every rebuild, so the timer is what keeps the badge current; a count of 3
        // shows as +3.
        int count = SingletonCounter.getInstance().getCount();
        // A zero count hides the badge but keeps its space.
        if (count == 0) {
            tvcount.setVisibility(View.INVISIBLE);
        } else {
            tvcount.setVisibility(View.VISIBLE);
            tvcount.setText("+" + count);
        }
        // Both the whole action view and the bell icon route to onClick, so a tap on either opens
        // the list.
        menunotification.setOnClickListener(this);
        menunotification.findViewById(R.id.hotlist_bell).setOnClickListener(this);
    }

    /**
     * The bell resets the counter and the launcher badge, then opens the notification list.
     */
    @Override
    public void onClick(View view) {
        SingletonCounter.getInstance().setCount(0);
        BadgeUtils.clearBadge(getActivity());
        // Replacing without addToBackStack leaves no entry to pop back to this home screen.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                        R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, new NotificationFragement()).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events through its
        // OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK on a home screen removes it and leaves the activity.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().getFragmentManager().beginTransaction().remove(RaccourciHome.this).commit();
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Equal gaps around the tiles; mirrored (left and right swapped) for the right-to-left layout.
     */
    static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;
        private final boolean mirror;

        GridSpacingItemDecoration(int spanCount, int spacing, boolean mirror) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.mirror = mirror;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int column = parent.getChildAdapterPosition(view) % spanCount;
            // With 2 columns and 8 px, column 0 gets start 8 and end 4 and column 1 gets start 4
            // and end 8, so both outer edges and the middle gap of 4 plus 4 are 8 px; each product
            // is taken before the integer division.
            int debut = spacing - column * spacing / spanCount;
            int fin = (column + 1) * spacing / spanCount;
            // Unmirrored, debut goes on the left; mirrored, it goes on the right, so the wider
            // outer gap stays on each screen edge either way.
            outRect.left = mirror ? fin : debut;
            outRect.right = mirror ? debut : fin;
            // Every row gets a top gap and none at the bottom, so the last row has no space below
            // it.
            outRect.top = spacing;
            outRect.bottom = 0;
        }
    }
}
