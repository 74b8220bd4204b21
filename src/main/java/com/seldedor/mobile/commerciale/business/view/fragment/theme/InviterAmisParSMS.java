/*
 * Lets the user pick phone contacts and send them one SMS. The device's phone numbers fill a
 * tickable list, an action bar search box narrows it by display name, and the send button opens a
 * messaging app with the ticked numbers and the typed text. The full list lives in list; a search
 * builds a separate result list holding the same objects, and positionsRecherche maps each result
 * row back to its index in list. Because onClickItem stores ticks under full-list indices, phones
 * keeps them across searches. handleMenuSearch runs only from the menu item registered in
 * onCreateOptionsMenu, which also sets the itemCherche it updates.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.Contacte;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.ConatactesCardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives contact taps from the card adapter and clicks on the search menu item.
 */
public class InviterAmisParSMS extends FragmentPrefsNOSENSOR implements ConatactesCardAdapter.AdapterListner, MenuItem.OnMenuItemClickListener {
    private String langue;
    private View rootView;
    private int resourcelayout;
    private ImageButton send;
    private EditText msg;
    private RecyclerView listcontactes;
    private ArrayList<Contacte> list =new ArrayList<>() ;
    /**
     * Maps a position in list to the ticked number. sendSMS reads only this map.
     */
    private Map<Integer,String> phones=new HashMap<Integer,String>();
    /**
     * Null while no search is active. During a search, element i holds the index in list of result
     * row i.
     */
    private ArrayList<Integer> positionsRecherche = null;
    private Cursor cursor = null;
    private ConatactesCardAdapter adapter = null;
    private MenuItem itemCherche ;
    private EditText edtSeach;
    /**
     * True while the action bar shows the search field instead of the title. handleMenuSearch
     * flips it on each call.
     */
    private boolean isSearchOpened = false;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState)
    {
        langue = PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        if (langue.equals("FR")) {
            resourcelayout = R.layout.inviteramisparsms;
        } else {
            resourcelayout = R.layout.inviteramisparsms_ar;
        }
        rootView = inflater.inflate(resourcelayout, container,
                false);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Contactes), R.color.ab_prs);
        setHasOptionsMenu(true);
        // Runs right after inflation because it looks up listcontacts inside rootView.
        listdesContactes();
        send = (ImageButton)rootView.findViewById(R.id.send);
        msg = (EditText)rootView.findViewById(R.id.msg);
        msg.setText(getString(R.string.Message)+" .");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMS();
            }
        });

        return rootView;
    }
    private void listdesContactes() {
        // rootView is not attached yet, so getRootView returns rootView itself.
        listcontactes=(RecyclerView)rootView.getRootView().findViewById(R.id.listcontacts);


        // Phone.CONTENT_URI yields one row per number, so a contact with two numbers appears
        // twice. Unlike the email screen, no row is skipped for an empty value.
        cursor = getActivity().getContentResolver().
                query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,null , null,null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
            Contacte contacte=new Contacte(name,phoneNumber,false);
            list.add(contacte);
        }
        cursor.close();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listcontactes.setHasFixedSize(true);
        listcontactes.setLayoutManager(llm);
        adapter = new ConatactesCardAdapter(getActivity(),list);
        adapter.addListener(this);
        listcontactes.setAdapter(adapter);

    }
    /**
     * Toggles the search bar. Opening it swaps the title for an edit field and shows the keyboard.
     * Closing it hides the field and keyboard and puts the adapter back on the full list.
     */
    protected void handleMenuSearch(){
        ActionBar action = ((ActionBarActivity)getActivity()).getSupportActionBar(); //get the actionbar
        if(isSearchOpened){ //test if the search is open
            action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
            action.setDisplayShowTitleEnabled(true); //show the title in the action bar
            //hides the keyboard
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_search_white_36dp));
            isSearchOpened = false;
            PresentationUtils.hideKeyBoard(getActivity());
            // With the map cleared, onClickItem treats adapter positions as list indices again,
            // which holds because the adapter below is built on list itself.
            positionsRecherche = null;
            adapter = new ConatactesCardAdapter(getActivity(),list);
            adapter.addListener(this);
            listcontactes.setAdapter(adapter);
        } else { //open the search entry

            action.setDisplayShowCustomEnabled(true); //enable it to display a
            // custom view in the action bar.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title

            edtSeach = (EditText)action.getCustomView().findViewById(R.id.edtSearch); //the text editor

            //this is a listener to do a search when the user clicks on search button
            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        doSearch();
                        return true;
                    }
                    return false;
                }
            });
            // Each text change runs a new query, so results follow typing. The listener above also
            // runs one on the keyboard's search action.
            edtSeach.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    doSearch();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edtSeach.requestFocus();

            //open the keyboard focused in the edtSearch
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);


            //add the close icon
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_clear_white_24dp));
            isSearchOpened = true;
        }
    }

    /**
     * Queries phone rows whose display name contains the typed text. For example, typing "an"
     * yields the argument "%an%". Each row is matched to an existing entry of list or appended to
     * list, so every result row refers to an object in list.
     */
    private void doSearch() {

        String SELECTION;
        String mSearchString;
        String[] PROJECTION = { ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                (Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.HONEYCOMB) ?
                        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME };
            SELECTION =
                    (Build.VERSION.SDK_INT
                            >= Build.VERSION_CODES.HONEYCOMB) ?
                            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
                                    + " LIKE ?" :
                            ContactsContract.Contacts.DISPLAY_NAME
                                    + " LIKE ?";

            mSearchString = "%" + edtSeach.getText().toString() + "%";

            String[] mSelectionArgs = { mSearchString };

        Uri uri=ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            Cursor cursor = getActivity().getContentResolver().query(uri,null,SELECTION,mSelectionArgs,null);
          ArrayList<Contacte> contactes=new ArrayList();
        // Reset before the loop, so indexDansListe skips only indices already claimed by this
        // search.
        positionsRecherche = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
            Contacte contacte=new Contacte(name,phoneNumber);
            // Example: list holds [A 111, B 222] and the search returns B 222. The match is index
            // 1, so positionsRecherche becomes [1] and the result shows list[1] with its current
            // tick state.
            int index = indexDansListe(contacte);
            if (index < 0) {
                list.add(contacte);
                index = list.size() - 1;
            }
            positionsRecherche.add(index);
            contactes.add(list.get(index));
        }
        cursor.close();
        // Results go into a new list of the entries of list, where a contact not yet in list is added.
        adapter = new ConatactesCardAdapter(getActivity(),contactes);
        adapter.addListener(this);
        listcontactes.setAdapter(adapter);

    }

    /**
     * Linear scan for the first entry with equal name and number whose index is not yet used in
     * the current result. TextUtils.equals counts two nulls as equal. With list [A 111, A 111], a
     * search returning both rows maps them to 0 and 1 rather than both to 0. It needs
     * positionsRecherche to be non-null, which doSearch guarantees.
     */
    private int indexDansListe(Contacte c) {
        for (int i = 0; i < list.size(); i++) {
            Contacte l = list.get(i);
            if (!positionsRecherche.contains(i) && TextUtils.equals(l.getNom(), c.getNom()) && TextUtils.equals(l.getNumero(), c.getNumero())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_contacts, menu);
        // Kept so handleMenuSearch can switch the icon between search and close.
        itemCherche = menu.findItem(R.id.idcherchecontact);
        itemCherche.setCheckable(true);
        itemCherche.setOnMenuItemClickListener(this);

    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        handleMenuSearch();
        // Returning false leaves the click unconsumed, so the normal menu handling also runs after
        // the toggle.
        return false;
    }

    @Override
    public void onClickItem(Contacte object,int postion) {
       // Converts a result row to its full-list index. For example, if row 0 of a search maps to
       // index 1, ticking it stores phones {1=number}, and after the search closes, row 1 of the
       // full list shows as ticked because it is the same object.
       int index = positionsRecherche != null ? positionsRecherche.get(postion) : postion;
       if(object.isSelected()){
           object.setSelected(false);
           list.set(index,object);
           phones.remove(index);
       }else{
           object.setSelected(true);
           list.set(index,object);
           phones.put(index,object.getNumero());
       }
        adapter.notifyDataSetChanged();
    }
    /**
     * Joins the ticked numbers with ";" after each one, so "111" and "222" give "111;222;" in
     * HashMap iteration order, not tick order. With nothing ticked, the address is empty.
     */
    private void sendSMS() {
        StringBuilder sb = new StringBuilder();
        for (String value : phones.values()){
            sb.append(value+";");
        }

        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse("smsto:"));
        it.setType("vnd.android-dir/mms-sms");
        it.putExtra("address" , sb.toString());
        it.putExtra("sms_body", msg.getText().toString() );
        startActivity(it);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Same focus and back-key handling as the email screen: focus lets the listener receive
        // the key, and ACTION_UP on back returns to InviterAmis.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                    navigationToInviterAmis();
                    return true;
                }
                return false;
            }
        } );
    }
    private void navigationToInviterAmis() {
        // Replaces the fragment in frame_container with a new InviterAmis.
        fragment = new InviterAmis();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
