/*
 * Builds a screen for inviting people by email. It has four tabs: prospects, clients and suppliers
 * from the Tier table, plus phone contacts from the device's email data. Each tab lists people who
 * have an address, and the user ticks entries before sending one message to all of them.
 * onCreateView inflates one list page per tab, wires the pages into a ViewPager through an inline
 * PagerAdapter, and then fills each page. Taps from the two card adapters flip an entry's selected
 * flag and record or drop its address in a per-tab map keyed by list position. sendEmail merges
 * those maps into one email intent, and the back key swaps this fragment for InviterAmis.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.dto.Contacte;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.ConatactesCardAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.TierContactCardAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives taps from two adapters through two overloads of onClickItem: one for device contacts
 * and one for Tier rows.
 */
public class InviterAmisParMail extends FragmentPrefsNOSENSOR implements ConatactesCardAdapter.AdapterListner, TierContactCardAdapter.TierListner {

    private String langue;
    private View rootView;
    private int resourcelayout;
    private ImageButton send;
    private EditText msg;
    private View clientView ;
    private View fournisseurView ;
    private View prospectView ;
    private View contactesView ;
    private RecyclerView listClients ;
    private RecyclerView listFournisseurs;
    private RecyclerView listProspect;
    private RecyclerView listContaces;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Backing lists handed to the adapters. A position reported by an adapter is an index into the
     * matching list here.
     */
    private ArrayList<Contacte> listCT =new ArrayList<>() ;
    private ArrayList<Tier> listCl = new ArrayList<>();
    private ArrayList<Tier> listFR = new ArrayList<>();
    private ArrayList<Tier> listPRS = new ArrayList<>();
    /**
     * Ticked addresses per tab, keyed by the entry's position in the matching list. An entry is
     * present only while that entry is selected.
     */
    private Map<Integer,String> emailCl=new HashMap<Integer,String>();
    private Map<Integer,String> emailCT=new HashMap<Integer,String>();
    private Map<Integer,String> emailFR=new HashMap<Integer,String>();
    private Map<Integer,String> emailPRS=new HashMap<Integer,String>();
    /**
     * Scratch list that sendEmail clears and refills from the four maps on each send.
     */
    private ArrayList<String>email=new ArrayList<String>();
    /**
     * The page order here is the tab order: prospects, clients, suppliers, contacts. setupIconeTab
     * labels tabs 0 to 3 in that same order.
     */
    private List<View> viewList ;
    private ConatactesCardAdapter adapterCT = null;
    private TierContactCardAdapter adapterCL = null;
    private TierContactCardAdapter adapterFR = null;
    private TierContactCardAdapter adapterPRS = null;
    private Cursor cursor = null;


    /**
     * Pages are the views already inflated in viewList, not fragments. instantiateItem returns the
     * view itself as the page key, so isViewFromObject can compare by identity. destroyItem only
     * detaches the view, and viewList keeps it with its adapter and list state so it can be added
     * again.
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
            // Tab labels come from the custom views set in setupIconeTab, so no title is supplied
            // here.
            return null;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the value "FR" picks the French layout. Any other value picks the _ar layout.
        langue = PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        if (langue.equals("FR")) {
            resourcelayout = R.layout.inviteramisparemail;
        } else {
            resourcelayout = R.layout.inviteramisparemail_ar;
        }
        rootView = inflater.inflate(resourcelayout, container,
                false);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Inviteramis), R.color.ab_prs);
        setHasOptionsMenu(true);
        clientView = new View(getActivity());
        fournisseurView = new View(getActivity());
        prospectView = new View(getActivity());
        contactesView = new View(getActivity());
        // Each tab inflates its own copy of list_invites, so each copy has a separate listinvites
        // RecyclerView. attachToRoot is false, so the pages stay detached until the pager adds
        // them.
        clientView = inflater.inflate(R.layout.list_invites, container,false);
        fournisseurView = inflater.inflate(R.layout.list_invites, container,false);
        prospectView = inflater.inflate(R.layout.list_invites, container,false);
        contactesView = inflater.inflate(R.layout.list_invites, container,false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        send = (ImageButton)rootView.findViewById(R.id.send);
        msg = (EditText)rootView.findViewById(R.id.msg);
        msg.setText(getString(R.string.Message)+" .");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               sendEmail();
            }
        });

        // setupViewPager needs the tabLayout and viewPager found above. The four loaders below
        // only need their page views, which already exist.
        setupViewPager();
        listdesProspects();
        listdesClients();
        listdesFournisseurs();
        listdesContactes();
        return rootView;
    }

    public void listdesContactes() {
        // The contacts page is not attached yet, so getRootView returns the page itself and the
        // lookup searches only that page.
        listContaces=(RecyclerView)contactesView.getRootView().findViewById(R.id.listinvites);

        // Email.CONTENT_URI yields one row per email address. A contact with two addresses
        // therefore becomes two entries.
        cursor = getActivity().getContentResolver().
                query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,null , null,null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            String email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            // Rows with a null or empty address are skipped, so every entry in listCT carries an
            // address to send to.
            if(email != null && !email.equals("")) {
                Contacte contacte=new Contacte(name,email,phoneNumber,false);
                listCT.add(contacte);
            }

        }
        cursor.close();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listContaces.setHasFixedSize(true);
        listContaces.setLayoutManager(llm);
        adapterCT = new ConatactesCardAdapter(getActivity(),listCT);
        adapterCT.addListener(this);
        listContaces.setAdapter(adapterCT);
    }

    public void listdesClients() {
        listClients=(RecyclerView)clientView.getRootView().findViewById(R.id.listinvites);
        try {
            // Selects Tier rows with typetier 1 and a non-empty email. On SQLException the trace
            // is printed and listCl keeps its previous value, at first the empty list, so the tab
            // shows nothing.
            listCl=(ArrayList)FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier",1).and().ne("email","").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listClients.setHasFixedSize(true);
        listClients.setLayoutManager(llm);
        adapterCL= new TierContactCardAdapter(getActivity(),listCl,1);
        adapterCL.addListener(this);
        listClients.setAdapter(adapterCL);
    }

    public void listdesFournisseurs() {
        listFournisseurs=(RecyclerView)fournisseurView.getRootView().findViewById(R.id.listinvites);
        try {
            // Same query as listdesClients with typetier 2. The result feeds the suppliers tab.
            listFR=(ArrayList)FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier",2).and().ne("email","").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listFournisseurs.setHasFixedSize(true);
        listFournisseurs.setLayoutManager(llm);
        adapterFR= new TierContactCardAdapter(getActivity(),listFR,2);
        adapterFR.addListener(this);
        listFournisseurs.setAdapter(adapterFR);
    }
    public void listdesProspects() {
        listProspect=(RecyclerView)prospectView.getRootView().findViewById(R.id.listinvites);
        try {
            // Same query with typetier 3 for the prospects tab.
            listPRS=(ArrayList)FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier",3).and().ne("email","").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listProspect.setHasFixedSize(true);
        listProspect.setLayoutManager(llm);
        adapterPRS= new TierContactCardAdapter(getActivity(),listPRS,3);
        adapterPRS.addListener(this);
        listProspect.setAdapter(adapterPRS);
    }

    /**
     * The tabs at indices 0 to 3 exist only after setupWithViewPager has created one tab per pager
     * page, so this must run after it. Each label is a custom_tab2 TextView with its icon drawn
     * above the text.
     */
    private void setupIconeTab() {
        TextView tabOne = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
        tabOne.setText(getString(R.string.Prospect));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_supervisor_account_white_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
        tabTwo.setText(getString(R.string.Client));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds( 0,R.drawable.ic_person_white_24dp, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
        tabThree.setText(getString(R.string.Fournisseur));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_perm_identity_white_24dp, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
        tabFour.setText(getString(R.string.Contactes));
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_local_phone_white_24dp, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabFour);
    }
    private void setupViewPager() {
        viewList = new ArrayList<View>();
        viewList.add(prospectView);
        viewList.add(clientView);
        viewList.add(fournisseurView);
        viewList.add(contactesView);
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab for each of the four pages that pagerAdapter reports through getCount.
        tabLayout.setupWithViewPager(viewPager);
        setupIconeTab();
    }

    /**
     * Toggles one device contact. For example, tapping unselected position 2 marks it and stores
     * emailCT {2=address}, and tapping it again unmarks it and removes key 2. notifyDataSetChanged
     * then redraws the cards so the tick state shows.
     */
    @Override
    public void onClickItem(Contacte object,int postion) {
        if(object.isSelected()){
            object.setSelected(false);
            listCT.set(postion,object);
            emailCT.remove(postion);
        }else{
            object.setSelected(true);
            listCT.set(postion,object);
            emailCT.put(postion,object.getEmail());
        }
        adapterCT.notifyDataSetChanged();
    }
    @Override
    public void onClickItem(Tier object, int postion) {
        // Routes by the tapped Tier's type id, which matches the typetier each tab was queried
        // with: 1 for clients, 2 for suppliers, 3 for prospects. Any other id changes nothing.
        switch (object.getTypeTier().getIdType()){
            case 1:
                if(object.isSelected()){
                    object.setSelected(false);
                    listCl.set(postion,object);
                    emailCl.remove(postion);
                }else{
                    object.setSelected(true);
                    listCl.set(postion,object);
                    emailCl.put(postion,object.getEmail());
                }
                adapterCL.notifyDataSetChanged();
                break;
            case 2:
                if(object.isSelected()){
                    object.setSelected(false);
                    listFR.set(postion,object);
                    emailFR.remove(postion);
                }else{
                    object.setSelected(true);
                    listFR.set(postion,object);
                    emailFR.put(postion,object.getEmail());
                }
                adapterFR.notifyDataSetChanged();
                break;
            case 3:
                if(object.isSelected()){
                    object.setSelected(false);
                    listPRS.set(postion,object);
                    emailPRS.remove(postion);
                }else{
                    object.setSelected(true);
                    listPRS.set(postion,object);
                    emailPRS.put(postion,object.getEmail());
                }
                adapterPRS.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
    /**
     * Collects addresses in the order clients, suppliers, prospects, contacts; within one map the
     * order is HashMap iteration order. An address ticked in two tabs appears twice. If nothing is
     * ticked, the intent still opens with no addresses.
     */
    private void sendEmail() {

        email.clear();
        for (String value : emailCl.values()){
            email.add(value);
        }
        for (String value : emailFR.values()){
            email.add(value);
        }
        for (String value : emailPRS.values()){
            email.add(value);
        }
        for (String value : emailCT.values()){
            email.add(value);
        }
        String[] to = {""};
        // Every collected address goes into the CC extra. The subject is the fixed word "email"
        // and the body is the text currently in msg.
        String[] CCBCC = email.toArray(new String[email.size()]);

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, CCBCC);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "email");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg.getText().toString() );
        // The chooser lets the user pick which installed app sends the message.
        startActivity(Intent.createChooser(emailIntent, "Send email..."));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the menu_email items, dropping items added by the activity or
        // earlier fragments.
        menu.clear();
        inflater.inflate(R.menu.menu_email, menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused, or the key listener below would not receive
        // the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP makes one press navigate once. Returning true consumes
                // the key, so the activity does not also handle back.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                    navigationToInviterAmis();
                    return true;
                }
                return false;
            }
        } );
    }
    private void navigationToInviterAmis() {
        // Replaces whatever fragment occupies frame_container with a new InviterAmis.
        fragment = new InviterAmis();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
