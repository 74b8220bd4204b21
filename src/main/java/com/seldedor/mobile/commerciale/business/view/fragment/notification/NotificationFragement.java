/*
 * Shows the stored notifications in a recycler list, in the reverse of the order the notification
 * service returns them, lets the user pull to reload them, and sends the back key to a home screen
 * chosen by a saved menu setting. onCreateView reads the "menu" parameter, loads every
 * notification, reverses the list and binds it to an adapter. A swipe refresh waits three seconds,
 * reloads through getNewNotification and swaps in a new adapter. onResume attaches a key listener
 * whose back-key release calls navigationToHome, which depends on the menu value captured in
 * onCreateView.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.notification;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.NotificationAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationFragement extends FragmentPrefsNOSENSOR {
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private View rootView = null;
    private ArrayList<MessageNotification> list = new ArrayList<>();
    private NotificationAdapter adapter = null;
    private MyRecyclerViewAnimation recyclerView;
    private static final String TITLE_FRAGMENT = "Notifications";
    private SwipeRefreshLayout swipeRefreshLayout;
    private String menu = null;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.setHasOptionsMenu(true);
        // The menu value is only read here and used later by navigationToHome, so back navigation
        // relies on onCreateView having run first.
        menu = PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.notification_fragement, container, false);
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        try {
            // If getAll throws, the exception is only printed and list keeps its empty initial
            // ArrayList, so the screen opens with no rows instead of failing.
            list = (ArrayList<MessageNotification>) FactoryService.getInstance().getNotificationService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Reverses in place before binding, so if the service returns A, B, C the list shows C, B,
        // A.
        Collections.reverse(list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        adapter = new NotificationAdapter(getActivity(), list,R.layout.notification_item_row);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 3000 ms later on the thread that created this Handler, and the
                // refresh spinner stays visible until then.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        ArrayList<MessageNotification> fresh = getNewNotification();
                        // A failed reload returns null, which keeps the current adapter and its
                        // rows; the spinner is stopped below in either case.
                        if (fresh != null) {
                            // A new adapter replaces the old one instead of updating it, so the
                            // list field still holds the rows from the first load.
                            adapter = new NotificationAdapter(getActivity(), fresh,R.layout.notification_item_row);
                            recyclerView.setAdapter(adapter);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        return rootView;
    }

    /**
     * Loads the notifications the same way as onCreateView but reports a service failure as null
     * rather than an empty list, so the refresh can tell a failure from having no notifications.
     */
    private ArrayList<MessageNotification> getNewNotification() {

        ArrayList<MessageNotification> list = new ArrayList<>();
        try {
            list  = (ArrayList<MessageNotification>) FactoryService.getInstance().getNotificationService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            return null;
        }
        Collections.reverse(list);
        return list;
    }
    public void navigationToHome() {
        switch (menu){
            case "Menugenerale" : fragment=new HomeFragment();break;
            case "inv":fragment=new RaccourciInventaireHome();break;
            case "achat":fragment=new AccueilAchatFragment();break;
            case "livraison":fragment=new RaccourciLivraisonHome();break;
            // "livraison" and "livraisonlight" both lead to the same delivery shortcut screen.
            case "livraisonlight":	fragment=new RaccourciLivraisonHome();break;
            case "crm":	fragment=new RaccourciCrmHome();break;
            case "stock":	fragment=new RaccourciStockHome();break;
            // An unmatched menu value leaves fragment as it was before this call.
            default:break;
        }

        fm = getFragmentManager();
        // The chosen screen replaces whatever is in frame_container, using the four animations for
        // enter, exit, pop-enter and pop-exit.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_in_left, R.anim.slide_out_left)
                .replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view must be focusable in touch mode and hold focus, or the key listener below would
        // not receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key release triggers navigation, so one press navigates once; the
                // press-down event falls through as unhandled.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    navigationToHome();
                    // Returning true consumes the event, so the activity's own back handling does
                    // not also run.
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
    }
}
