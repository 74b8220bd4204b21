/*
 * Lists the device's call-log entries whose number matches a stored tier's mobile or telephone
 * number and whose type column reads "2", newest first, in a ListView. onCreateView reads the
 * language and menu parameters, picks the row layout from the language, inflates the screen and
 * then calls callList. callList loads every tier, walks the call-log cursor, filters each row
 * through appelleExisite and hands the kept rows to an AppelleAdapter. While the fragment is
 * resumed, releasing back removes it and shows the home screen chosen by the menu parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.prospect;

import android.app.Fragment;
import android.app.FragmentManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.dto.Appelle;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.AppelleAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListAppellesCall extends FragmentPrefsNOSENSOR implements Adapter.AdapterListner<Appelle> {
    private String langue;
    private ListView ListView;
    private int resourcelayout;
    private  AppelleAdapter adapter=null;
    private   List<Appelle> list= null;
    private View  rootView;
    private Cursor cursor =null;
    /**
     * Value of the "menu" parameter, read in onCreateView; navigationToHome switches on it, so it
     * has to be set before back can be pressed.
     */
    private String menu;
    private Fragment fragment = null;
    private FragmentManager fm = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        langue = PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        menu = PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Appelles), R.color.list_background_bluegray);
        // "FR" selects appelle_itemwithdate_row and any other value selects appelles_item_row_ar;
        // callList passes the chosen id to the adapter as each row's layout.
        if (langue.equals("FR")) {
            resourcelayout = R.layout.appelle_itemwithdate_row;
        } else {
            resourcelayout = R.layout.appelles_item_row_ar;
        }
        rootView = inflater.inflate(R.layout.listedesappelles, container, false);
        // Runs after inflation because callList looks up the ListView inside rootView.
        callList();
        return rootView;
    }
    private void callList(){
        List<Tier> tiers=null;
        // On a ServiceException the tier list falls back to empty, so appelleExisite returns false
        // for every row and the screen shows an empty list instead of failing.
        try {
            tiers= FactoryService.getInstance().getTierService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            tiers = new ArrayList<>();
        }
        // A null projection, selection and argument list read every column of every call-log row;
        // sorting by DATE descending puts the newest call first, and the loop keeps that order.
        cursor=  getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI,null,null,null,
                android.provider.CallLog.Calls.DATE + " DESC");
        list= new ArrayList<>();
        while(cursor.moveToNext()){
            String name=cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            String phoneNumber=cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            // DATE and DURATION are read as strings and parsed with Long.valueOf; DATE holds epoch
            // milliseconds, which is what Date(long) expects.
            String date    =cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
            String duration=cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
            String type= cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
            Appelle appelle=new Appelle();
            appelle.setName(name);
            appelle.setNumber(phoneNumber);
            appelle.setDate(new Date(Long.valueOf(date)));
            appelle.setDuration(Long.valueOf(duration));
            appelle.setType(type);
            // A row is kept only when both hold: its type string is "2" and its number matches a
            // tier.
            if(appelle.getType().equals("2") && appelleExisite(phoneNumber,tiers))
                list.add(appelle);
        }
        // Closed once the loop has copied everything it needs into Appelle objects.
        cursor.close();
        ListView= (ListView) rootView.getRootView().findViewById(R.id.listdesapplles);
        adapter= new AppelleAdapter(getActivity(),resourcelayout,list);
        // This fragment is registered as the listener, but its four item callbacks are empty, so
        // row clicks have no effect.
        adapter.addListener(this);
        ListView.setAdapter(adapter);
    }
    /**
     * Scans the tiers in order and compares the raw call-log number by exact string equality,
     * first with the mobile number and then with the telephone number. It stops at the first hit,
     * so formatting matters: a logged "0612345678" does not match a stored "06 12 34 56 78".
     */
    private boolean appelleExisite(String number,List<Tier> tiers){
        boolean flage=false;
        for (Tier tier:tiers){
            if(tier.getPortable().equals(number) || tier.getTelephone().equals(number) ){
                flage=true;
                break;
            }
        }
        return flage;
    }
    @Override
    public void onClickItem(Appelle object, int postion) {
    }
    @Override
    public void onDeleteItem(Appelle object, int postion) {}
    @Override
    public void onLongClickItem(Appelle object, int postion) {}
    @Override
    public void printItem(Appelle object, int postion) {
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus; otherwise the key listener
        // below receives no back-key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one back press navigate once rather than on both
                // down and up. Returning true consumes the key so the activity's default back
                // handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        navigationToHome();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    public void navigationToHome() {
        // Removes this fragment first, then replaces the frame container with the fragment chosen
        // by menu. "livraison" and "livraisonlight" both lead to RaccourciLivraisonHome.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        switch (menu){
            case "Menugenerale" : fragment=new HomeFragment(); break;
            case "inv" : fragment=new RaccourciInventaireHome(); break;
            case "achat" : fragment=new AccueilAchatFragment(); break;
            case "livraison" : fragment=new RaccourciLivraisonHome();break;
            case "livraisonlight" : fragment=new RaccourciLivraisonHome();break;
            case "crm" : fragment=new RaccourciCrmHome();break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
