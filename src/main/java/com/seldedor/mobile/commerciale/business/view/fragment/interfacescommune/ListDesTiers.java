/*
 * Shows a three-tab picker of tiers (clients, suppliers and prospects) and passes the chosen tier
 * on to the screen that builds the current document. A page code read from the "pc" argument
 * drives the whole class. It sets the tab order, the tab labels, the tier type a swipe selects,
 * the screen a tap or the back key opens, and the document class that pc is cast to. The draft
 * lines and document received through the constructor are passed unchanged to the next fragment,
 * and are saved to instance state for document codes. Toolbar items use the current tier type to
 * open either the matching add form or a contact or call list. Every navigation replaces the
 * content of frame_container.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.ScannerClient;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ClientAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.FournisseurAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ProspectAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.client.AddClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.AddFactureAchat;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.AddFournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.AddProspect;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.AddTask;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

/**
 * T is the type of the draft lines and ID the type of the document being built. Implementing
 * AdapterListner<Tier> lets the client, supplier and prospect adapters all report taps to
 * onClickItem. Implementing OnMenuItemClickListener routes the toolbar items to onMenuItemClick.
 */
@SuppressLint("ValidFragment")
public class ListDesTiers<T extends Serializable,ID extends Serializable>  extends FragmentPrefsNOSENSOR  implements Adapter.AdapterListner<Tier>, MenuItem.OnMenuItemClickListener {

    /**
     * Replaced by the localized R.string.Tiers in onCreateView before it is shown in the action
     * bar.
     */
    private String TITLE_FRAGMENT="Tiers";
    private View rootView;
    private Devis devis=null;
    private ArrayList<LigneDevis> ligneDevises=null;
    /**
     * These hold the results of the three tier queries. Each stays null if its query throws
     * SQLException, and the adapter then receives null.
     */
    private ArrayList<Tier> listCl=null;
    private ArrayList<Tier> listFR=null;
    private ArrayList<Tier>listPRS=null;
    /**
     * Draft lines carried through to the next screen. They are cast to ArrayList when saved, so
     * they are stored and restored as an ArrayList.
     */
    private  List<T> listligne=null;


    /**
     * The same "pc" key serves three bundles: the page code in this fragment's arguments, the
     * document in saved state, and the page code handed to the next fragment.
     */
    private static final String PC_STAT="pc";
    private static final String LIGNE_STAT="ligne";

    /**
     * The document under construction. Each navigation casts it to the class that matches the page
     * code, for example BonReception for "br" and Facture for both "fc" and "fcac". A null pc
     * passes through every cast.
     */
    private ID pc=null;
    private  MenuItem itemAdd;
    private  MenuItem itemCherche;
    private  MenuItem itemContact;

    private View fournisseurView;
    private View clientView;
    private View prospectView;
    private List<View> viewList;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * 1 means clients, 2 suppliers and 3 prospects, matching the typetier values queried in
     * listClients, listFournisseurs and listProspects. It starts at 1 and changes only in the
     * pager's onPageScrolled.
     */
    private int typetier=1;
    private Fragment fragment=null;
    private FragmentManager fm=null;
    private ListView listClients;
    private ListView listFournisseurs;
    private ListView listProspect;
    private String langue;
    /**
     * Page code copied from the "pc" argument. setupViewPager, setupTabIcons, the pager listener
     * and the navigation switches all branch on it.
     */
    private String operationType;
    /**
     * Used only by the "tk" and "p" flows, which build their next screen from the task instead of
     * the lines and document.
     */
    private Task task;
    private FloatingActionButton scanner;
    /**
     * Used when the framework recreates the fragment. In that case task, listligne and pc start
     * null, and only listligne and pc are brought back from saved state.
     */
    public ListDesTiers() {}


    /**
     * Entry point for the task flow, where no lines or document are carried.
     */
    public ListDesTiers(Task task) {
        super();
        this.task=task;
    }

    /**
     * Entry point for document flows. The lines and the document are kept only so they can be
     * handed to whichever screen is opened next.
     */
    public ListDesTiers( List<T> listligne, ID pc) {
        super();
        this.listligne=listligne;
        this.pc=pc;

    }

    /**
     * The order of steps matters. operationType must be read before setupViewPager, because the
     * tab order depends on it. The three page views must be inflated before the lists are filled
     * from them. getArguments() must not be null, or the "pc" lookup throws.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        this.TITLE_FRAGMENT=getString(R.string.Tiers);
        langue=PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        AndroidGraphicFactory.createInstance(getActivity().getApplication());
        rootView = inflater.inflate(R.layout.list_des_tiers, container, false);
        // This must run before setupViewPager and setupTabIcons, which both branch on this value.
        operationType=getArguments().getString("pc");
        clientView=new View(getActivity());
        fournisseurView=new View(getActivity());
        prospectView=new View(getActivity());
        // All three pages inflate the same layout. Each inflation makes a separate tree, so each
        // page finds its own ListView under R.id.listclients.
        clientView = inflater.inflate(R.layout.list_des_clients, container, false);
        fournisseurView=inflater.inflate(R.layout.list_des_clients,container,false);
        prospectView=inflater.inflate(R.layout.list_des_clients,container,false);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Needs both operationType and the three inflated page views, so it runs after both are
        // ready.
        setupViewPager();
        // Saved state overrides what the constructor passed, so a recreated fragment gets its
        // lines and document back.
        if(savedInstanceState!=null){
            pc =(ID)savedInstanceState.getSerializable(PC_STAT);
            listligne=(ArrayList<T>)savedInstanceState.getSerializable(LIGNE_STAT);
        }
        listClients();
        listFournisseurs();
        listProspects();

        // Swiping updates typetier so that the add and contact menu items act on the tier kind of
        // the visible tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // the tier type of a page depends on the tab order chosen in setupViewPager
                switch (position) {

                    // Example: with code "br" the first page is the supplier list, so typetier
                    // becomes 2. With "bc" the first page is the client list, so it becomes 1. Any
                    // code outside both groups follows the client-first order.
                    case 0:
                        if (operationType.equals("bc") || operationType.equals("bl") || operationType.equals("fc") || operationType.equals("fca")||operationType.equals("dv")||operationType.equals("brt")){
                            typetier=1;
                        }
                        else if(operationType.equals("fcac")||operationType.equals("br")||operationType.equals("fcaa")||operationType.equals("brta"))
                        {
                            typetier=2;
                        }
                        else{
                            typetier=1;
                        }
                        break;
                    case 1:
                        if (operationType.equals("bc") || operationType.equals("bl") || operationType.equals("fc") || operationType.equals("fca")||operationType.equals("dv")||operationType.equals("brt")){
                            typetier=2;
                        }
                        else if(operationType.equals("fcac")||operationType.equals("br")||operationType.equals("fcaa")||operationType.equals("brta"))
                        {
                            typetier=1;
                        }
                        else{
                            typetier=2;
                        }
                        break;
                    // Every tab order puts prospects last, so page 2 is always type 3.
                    case 2:
                        typetier=3;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

         // The scanner button opens ScannerClient for the current code. Codes that have no case in
         // navigationToScanner do nothing.
         scanner=(FloatingActionButton)rootView.findViewById(R.id.scanner);
        scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToScanner();
            }
        });
        return rootView;
    }

    /**
     * Must run after tabLayout.setupWithViewPager. getTabAt only returns tabs that were created
     * from the adapter's pages, and getPageTitle returns null, so these custom views are the only
     * labels the tabs get. The labels follow the same order as viewList.
     */
    private void setupTabIcons() {
        if (operationType.equals("bc")||operationType.equals("bl") || operationType.equals("fc") || operationType.equals("fca")||operationType.equals("dv")||operationType.equals("brt")) {
            TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
            tabOne.setText(getString(R.string.Client));
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_people_white_24dp, 0, 0);
            tabLayout.getTabAt(0).setCustomView(tabOne);
            TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
            tabTwo.setText(getString(R.string.Fournisseur));
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_people_white_24dp, 0, 0);
            tabLayout.getTabAt(1).setCustomView(tabTwo);
            TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
            tabThree.setText(getString(R.string.Prospect));
            tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_people_white_24dp, 0, 0);
            tabLayout.getTabAt(2).setCustomView(tabThree);
        }
        else if(operationType.equals("fcac")||operationType.equals("br")||operationType.equals("fcaa")||operationType.equals("brta")) {
            TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
            tabOne.setText(getString(R.string.Clients));
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_people_white_24dp, 0, 0);
            // In this group the client page is second in viewList, so the client label goes on tab
            // 1 and the supplier label on tab 0.
            tabLayout.getTabAt(1).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
        tabTwo.setText(getString(R.string.Fournisseur));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_people_white_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabTwo);
        TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
        tabThree.setText(getString(R.string.Prospect));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_people_white_24dp, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }
        else{
        TextView tabOne=(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
        tabOne.setText(getString(R.string.Clients));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_people_white_24dp,0,0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo=(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6,null);
        tabTwo.setText(getString(R.string.Fournisseur));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_people_white_24dp,0,0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        TextView tabThree=(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6,null);
        tabThree.setText(getString(R.string.Prospect));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_people_white_24dp,0,0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }
    }
    /**
     * Fills viewList in the order the tabs show. The pager listener and setupTabIcons assume this
     * same order for each code.
     */
    private void setupViewPager() {
        viewList=new ArrayList<View>();
        // purchase documents show the suppliers first
        if (operationType.equals("bc")||operationType.equals("bl") || operationType.equals("fc")||operationType.equals("fca")||operationType.equals("dv")||operationType.equals("brt")){
            viewList.add(clientView);
            viewList.add(fournisseurView);
            viewList.add(prospectView);
        }
        else if(operationType.equals("fcac")||operationType.equals("br")||operationType.equals("fcaa")||operationType.equals("brta"))
        {
            viewList.add(fournisseurView);
            viewList.add(clientView);
            viewList.add(prospectView);
        }
        else {
            viewList.add(clientView);
            viewList.add(fournisseurView);
            viewList.add(prospectView);
        }
        // The adapter reads viewList, so viewList must be filled before the adapter is set.
        viewPager.setAdapter(pagerAdapter);
        // This creates one tab per adapter page. For these three pages, that is exactly three tabs
        // for setupTabIcons to label.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * The pages are the inflated views themselves. instantiateItem adds the view to the pager and
     * returns that same view as its key, and isViewFromObject matches by identity.
     */
    PagerAdapter pagerAdapter=new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }
        @Override
        public int getCount() {
            // The count is 3 once setupViewPager has run.
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default returns POSITION_UNCHANGED, so the pager never re-creates pages when the
            // adapter is notified.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
           return null;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
            return viewList.get(position);
        }

    };


    /**
     * Chooses the row layout by language: "FR" gets the French row, and any other value gets the
     * _ar row. Only active tiers of type 1 are listed. The supplier and prospect queries do not
     * filter on activate.
     */
    private void listClients(){
        int resourcelayout;
        if(langue.equals("FR")){
            resourcelayout=R.layout.client_item_row;
        }
        else{
            resourcelayout=R.layout.client_item_row_ar;
        }
        listClients=(ListView) clientView.getRootView().findViewById(R.id.listclients);
        try {
            // The cast assumes the query returns an ArrayList. If the query throws, the stack
            // trace is printed and listCl stays null.
            listCl= (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier",1).and().eq("activate",true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ClientAdapter adapter=new ClientAdapter(getActivity(), resourcelayout, listCl);
        adapter.addListener(this);
        listClients.setAdapter(adapter);
        // Fast scrolling is turned on for the client list only.
        listClients.setFastScrollEnabled(true);
    }
    /**
     * Same pattern as listClients, but for typetier 2 with no activate filter. On SQLException,
     * listFR is left null.
     */
    private void listFournisseurs(){
        int resourcelayout;
        if(langue.equals("FR")){
            resourcelayout=R.layout.fournisseur_item;
        }
        else{
            resourcelayout=R.layout.fournisseur_item_ar;
        }
        listFournisseurs=(ListView) fournisseurView.getRootView().findViewById(R.id.listclients);
        try {
            listFR= (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier",2).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        FournisseurAdapter adapter=new FournisseurAdapter(getActivity(), resourcelayout, listFR);
        adapter.addListener(this);
        listFournisseurs.setAdapter(adapter);
    }
    /**
     * Same pattern for prospects (typetier 3), with no activate filter. On SQLException, listPRS
     * is left null.
     */
    private void listProspects(){
        int resourcelayout;
        if(langue.equals("FR")){
            resourcelayout=R.layout.prospect_item_row;
        }
        else{
            resourcelayout=R.layout.prospect_item_row_ar;
        }
        listProspect=(ListView) prospectView.getRootView().findViewById(R.id.listclients);
        try {
            listPRS= (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier",3).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ProspectAdapter adapter=new ProspectAdapter(getActivity(), resourcelayout, listPRS);
        adapter.addListener(this);
        listProspect.setAdapter(adapter);
    }


    /**
     * Opens the add screen for the page code and passes the tapped tier. Example: "fca" opens
     * AddFactureAvoir with type 1, and "fcaa" opens it with type 2. Codes with no branch, such as
     * "tr", leave the tap without effect.
     */
    @Override
    public void onClickItem(Tier tier, int postion) {
        // Reads the same argument that onCreateView stored in operationType.
        String pageCode=getArguments().getString(PC_STAT);

        if(pageCode.equals("bc")){
            navigationToAddBondecommande(tier);
        }
        else if(pageCode.equals("bl")){
            navigationToAddBondelivraison(tier);
        }
        else if(pageCode.equals("fc")){
            navigationToAddFacture(tier);
        }
        else if (pageCode.equals("p")){
            navigationToPaiment(tier);
        }
        else if(pageCode.equals("fca")){
            navigationToAddFactureAvoir(tier,1);
        }
        else if(pageCode.equals("brt")){
            navigationToAddBondeRetour(tier,1);
        }
        else if(pageCode.equals("dv")){
            navigationToAddDevis(tier);
        }
        else if(pageCode.equals("tk"))
        {
            navigationToAddTask(tier);
        }
        else if(pageCode.equals("br"))
        {
            navicationToAddBonderiseption(tier);
        }
        else if (pageCode.equals("fcac"))
        {
            navicationToAddFactureAchat(tier);
        }
        else if(pageCode.equals("fcaa")) {
            navigationToAddFactureAvoir(tier,2);
        }
        else if(pageCode.equals("brta")) {
            navigationToAddBondeRetour(tier,2);
        }
    }

    @Override
    public void onDeleteItem(Tier object, int postion) {

    }

    @Override
    public void onLongClickItem(Tier object, int postion) {

    }

    @Override
    public void printItem(Tier object, int postion) {

    }


    /**
     * Sends the payment screen the code "pach". The enter and exit animations are in the opposite
     * order from the add-document screens.
     */
    private void navigationToPaiment(Tier tier){
        fragment=new PaimentFragment<>(tier);
        Bundle bundle=new Bundle();
        bundle.putString(PC_STAT,"pach");
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in,R.anim.card_flip_left_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Builds the task screen from the stored task and the chosen tier, which is null when reached
     * through the back key.
     */
    private void navigationToAddTask(Tier tier){
        fragment=new AddTask(task,tier);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Hands the lines and the document (cast to BonReception) to the reception form, with the code
     * "addbr".
     */
    private void navicationToAddBonderiseption(Tier tier)
    {
        fragment=new AddBondereception((ArrayList)listligne,tier,(BonReception)pc);
        Bundle bundle=new Bundle();
        bundle.putString(PC_STAT,"addbr");
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    /**
     * The purchase invoice uses the Facture class, like the sale invoice, but is tagged with the
     * code "addfcac".
     */
    private void navicationToAddFactureAchat(Tier tier)
    {
        fragment=new AddFactureAchat((ArrayList)listligne,tier,(Facture)pc);
        Bundle bundle=new Bundle();
        bundle.putString(PC_STAT,"addfcac");
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Unlike the delivery and invoice screens, this one sets no arguments bundle.
     */
    private void navigationToAddBondecommande(Tier tier){
        fragment=new AddBondecommandeFragment((ArrayList)listligne,tier,(BonCommande)pc);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    private void navigationToAddDevis(Tier tier){
        fragment=new AddDevis((ArrayList)listligne,tier,(Devis)pc);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    /**
     * The lines and document are carried to AddBondeLivraison, which is tagged with the code
     * "addbl".
     */
    private void navigationToAddBondelivraison(Tier tier){
        fragment=new AddBondeLivraison((ArrayList)listligne,tier,(BonLivraison)pc);
        Bundle bundle=new Bundle();
        bundle.putString(PC_STAT,"addbl");
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    /**
     * The lines and document are carried to AddFacture, which is tagged with the code "addfc".
     */
    private void navigationToAddFacture(Tier tier){
        fragment=new AddFacture((ArrayList)listligne,tier,(Facture)pc);
        Bundle bundle=new Bundle();
        bundle.putString(PC_STAT,"addfc");
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }

    /**
     * The caller passes the type: 1 from "fca" and 2 from "fcaa". Both use the same "addfca" code,
     * so only the type tells them apart.
     */
    private void navigationToAddFactureAvoir(Tier tier,int type){
        fragment=new AddFactureAvoir((ArrayList)listligne,tier,(FactureAvoir)pc,type);
        Bundle bundle=new Bundle();
        bundle.putString(PC_STAT,"addfca");
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }

    /**
     * Type follows the same rule as navigationToAddFactureAvoir: 1 from "brt" and 2 from "brta".
     * No arguments are set.
     */
    private void navigationToAddBondeRetour(Tier tier,int type){
        fragment=new AddBondeRetour((ArrayList)listligne,tier,(BonRetour)pc,type);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }

    /**
     * Reached only from the back key on "tr". It needs no tier and passes the document first, then
     * the lines.
     */
    private void navigationToAddTournee(){
        fragment=new AddTournee((Tournee)pc,(ArrayList)listligne);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment).commit();
    }


    /**
     * Builds the add-client form for the current page code, casting pc to that code's document
     * type. "tk" passes task instead of the lines. Codes with no case open nothing.
     */
    private void navigationToAddClient(){
        // "fc" and "fcac" both cast pc to Facture, and "fca" and "fcaa" both cast it to
        // FactureAvoir. The code passed along is what separates them.
        switch (operationType) {

            case "bc":
                fragment = new AddClientFragment((List) listligne, (BonCommande) pc, operationType);
                break;
            case "bl":
                fragment = new AddClientFragment((List) listligne, (BonLivraison) pc, operationType);
                break;
            case "brt":
                fragment = new AddClientFragment((List) listligne, (BonRetour) pc, operationType);
                break;
            case "dv":
                fragment = new AddClientFragment((List) listligne, (Devis) pc, operationType);
                break;
            case "fc":
                fragment = new AddClientFragment((List) listligne, (Facture) pc, operationType);
                break;
            case "fcac":
                fragment = new AddClientFragment((List) listligne, (Facture) pc, operationType);
                break;
            case "fca":
                fragment = new AddClientFragment((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "fcaa":
                fragment = new AddClientFragment((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "tr":
                fragment = new AddClientFragment((List) listligne, (Tournee) pc, operationType);
                break;
            case "tk":
                fragment=new AddClientFragment(task,operationType);
                break;
            case "br":
                fragment=new AddClientFragment((List)listligne,(BonReception) pc,operationType);
                break;
            default:
                return;
        }
        // Runs only when a case above assigned fragment, because the default branch returns first.
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Uses the same code-to-document mapping as navigationToAddClient. Codes not listed return
     * without navigating.
     */
    private void navigationToAddProspect(){

        switch (operationType){

            case "bc":
                fragment = new AddProspect((List) listligne, (BonCommande) pc, operationType);
                break;
            case "bl":
                fragment = new AddProspect((List) listligne, (BonLivraison) pc, operationType);
                break;
            case "brt":
                fragment = new AddProspect((List) listligne, (BonRetour) pc, operationType);
                break;
            case "dv":
                fragment = new AddProspect((List) listligne, (Devis) pc, operationType);
                break;
            case "fc":
                fragment = new AddProspect((List) listligne, (Facture) pc, operationType);
                break;
            case "fcac":
                fragment = new AddProspect((List) listligne, (Facture) pc, operationType);
                break;
            case "fca":
                fragment = new AddProspect((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "fcaa":
                fragment = new AddProspect((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "tr":
                fragment = new AddProspect((List) listligne, (Tournee) pc, operationType);
                break;
            case "tk":
                fragment=new AddProspect(task,operationType);
                break;
            case "br":
                fragment=new AddProspect((List)listligne,(BonReception) pc,operationType);
                break;
            default:
                return;
        }
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Passes the lines and the code but not pc, and uses no custom animation.
     */
    private void navigationToAddFournisseur(){
        fragment=new AddFournisseurFragment(listligne,operationType);
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Opens the contact list for the document. Unlike the add forms, this also covers "brta" and
     * "p". "tr" passes no document, and "tk" and "p" pass only the task.
     */
    private void navigationToListContactes(){

        switch(operationType){

            case "bc":
                fragment = new ListContactes((List) listligne, (BonCommande) pc, operationType);
                break;
            case "bl":
                fragment =new ListContactes((List) listligne, (BonLivraison) pc, operationType);
                break;
            case "brt":
                fragment = new ListContactes((List) listligne, (BonRetour) pc, operationType);
                break;
            case "brta":
                fragment = new ListContactes((List) listligne, (BonRetour) pc, operationType);
                break;
            case "dv":
                fragment = new ListContactes((List) listligne, (Devis) pc, operationType);
                break;
            case "fc":
                fragment = new ListContactes((List) listligne, (Facture) pc, operationType);
                break;
            case "fca":
                fragment = new ListContactes((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "fcaa":
                fragment = new ListContactes((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "br":
                fragment=new ListContactes((List)listligne,(BonReception) pc,operationType);
                break;
            case "fcac":
                fragment=new ListContactes((List)listligne,(Facture) pc,operationType);
                break;
            case "tr":
                fragment = new ListContactes((List) listligne, operationType);
                break;
            case "tk":
                fragment = new ListContactes(task, operationType);
                break;
            case "p":
                fragment = new ListContactes(task, operationType);
                break;
            default:
                break;
        }
        // The code sent to the contact list comes from typetier: 1 gives "lclc", 2 gives "lflc"
        // and 3 gives "lplc". With any other value the bundle is empty.
        Bundle bundle=new Bundle();
        if(typetier==1 ){
            bundle.putString(PC_STAT,"lclc");
        }
        else if(typetier==2){
            bundle.putString(PC_STAT,"lflc");
        }
        else if(typetier==3){
            bundle.putString(PC_STAT,"lplc");
        }
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Opens the call list for the document, with the same cases as navigationToListContactes
     * except "brta". Unknown codes return before any bundle is built.
     */
    private void navigationToListAppelle(){

        switch(operationType){

            case "bc":
                fragment = new Listdesappelles((List) listligne, (BonCommande) pc, operationType);
                break;
            case "bl":
                fragment =new Listdesappelles((List) listligne, (BonLivraison) pc, operationType);
                break;
            case "brt":
                fragment= new Listdesappelles((List) listligne, (BonRetour) pc, operationType);
                break;
            case "dv":
                fragment = new Listdesappelles((List) listligne, (Devis) pc, operationType);
                break;
            case "fc":
                fragment = new Listdesappelles((List) listligne, (Facture) pc, operationType);
                break;
            case "fca":
                fragment = new Listdesappelles((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "fcaa":
                fragment = new Listdesappelles((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "br":
                fragment = new Listdesappelles((List) listligne, (BonReception) pc, operationType);
                break;
            case "fcac":
                fragment = new Listdesappelles((List) listligne, (Facture) pc, operationType);
                break;
            case "tr":
                fragment = new Listdesappelles((List) listligne, operationType);
                break;
            case "tk":
                fragment = new Listdesappelles(task, operationType);
                break;
            case "p":
                fragment = new Listdesappelles(task, operationType);
                break;
            default:
                return;
        }
        // Uses the same typetier-to-code rule as the contact list.
        Bundle bundle=new Bundle();
        if(typetier==1 ){
            bundle.putString(PC_STAT,"lclc");
        }
        else if(typetier==2){
            bundle.putString(PC_STAT,"lflc");
        }
        else if(typetier==3){
            bundle.putString(PC_STAT,"lplc");
        }
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container,fragment).commit();
    }

    /**
     * Opens the scanner only for document codes. "tk", "tr", "p" and "brta" have no case and
     * return without navigating.
     */
    private void navigationToScanner(){

        switch(operationType){

            case "bc":
                fragment = new ScannerClient((List) listligne, (BonCommande) pc, operationType);
                break;
            case "bl":
                fragment =new ScannerClient((List) listligne, (BonLivraison) pc, operationType);
                break;
            case "brt":
                fragment=new ScannerClient((List) listligne, (BonRetour) pc, operationType);
                break;
            case "dv":
                fragment = new ScannerClient((List) listligne, (Devis) pc, operationType);
                break;
            case "fc":
                fragment = new ScannerClient((List) listligne, (Facture) pc, operationType);
                break;
            case "fcac":
                fragment = new ScannerClient((List) listligne, (Facture) pc, operationType);
                break;
            case "fca":
                fragment = new ScannerClient((List) listligne, (FactureAvoir) pc, operationType);
                break;
            case "fcaa":
                fragment = new ScannerClient((List) listligne, (FactureAvoir) pc, operationType);
                break;

            case "br":
                fragment= new ScannerClient((List) listligne, (BonReception) pc, operationType);
                break;

            default:
                return;
        }

        fm=getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container,fragment).commit();
    }


    /**
     * menu.clear() drops items added earlier so only this fragment's menu shows. Delete and update
     * are hidden because no tier is selected here. Add, search and contact all report to
     * onMenuItemClick.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.menuclient, menu);

        MenuItem itemdelete=menu.findItem(R.id.idsuppclient);
        MenuItem itemupdate=menu.findItem(R.id.idmodifierclient);
        itemdelete.setVisible(false);
        itemupdate.setVisible(false);
        itemAdd=menu.findItem(R.id.idaddclient);
        itemCherche=menu.findItem(R.id.idchercheclient);
        itemContact=menu.findItem(R.id.idaddcontact);
        itemContact.setCheckable(true);
        itemContact.setOnMenuItemClickListener(this);
        itemAdd.setCheckable(true);
        itemCherche.setCheckable(true);
        itemAdd.setOnMenuItemClickListener(this);
        itemCherche.setOnMenuItemClickListener(this);
    }

    /**
     * The root view takes focus so that its key listener receives the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // The check acts on the key release only. This keeps one press from navigating
                // twice, once on ACTION_DOWN and once on ACTION_UP.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    // On back, the add screen for the page code is reopened with a null tier, so
                    // the lines and document carried in are returned to it.
                    String  pageCode=getArguments().getString(PC_STAT);

                    if(pageCode.equals("br")){
                        navicationToAddBonderiseption(null);
                    }
                    else if (pageCode.equals("fcac"))
                    {
                        navicationToAddFactureAchat(null);
                    }
                    else if (pageCode.equals("p")){
                        navigationToPaiment(null);
                    }
                    else if(pageCode.equals("tk"))
                    {
                        navigationToAddTask(null);
                    }

                    else if(pageCode.equals("bc")){
                        navigationToAddBondecommande(null);
                    }
                    else if(pageCode.equals("bl")){
                        navigationToAddBondelivraison(null);
                    }
                    else if(pageCode.equals("fc")){
                        navigationToAddFacture(null);
                    }
                    else if (pageCode.equals("p")){
                        navigationToPaiment(null);
                    }
                    else if(pageCode.equals("fca")){
                        navigationToAddFactureAvoir(null,1);
                    }
                    else if(pageCode.equals("brt")){
                        navigationToAddBondeRetour(null,1);
                    }
                    else if(pageCode.equals("dv")){
                        navigationToAddDevis(null);
                    }
                    else if(pageCode.equals("tr")){
                        navigationToAddTournee();
                    }
                    else if(pageCode.equals("fcaa")) {
                        navigationToAddFactureAvoir(null,2);
                    }
                    else if(pageCode.equals("brta")) {
                        navigationToAddBondeRetour(null,2);
                    }


                    // Every back release is consumed here, including codes with no branch above,
                    // so the default back handling does not run on this screen.
                    return true;
                }
                return false;
            }
        } );
    }

    /**
     * The add item opens the form for the visible tier kind. The contact item opens the contact
     * list for clients and suppliers, and the call list for prospects. The search item falls to
     * the default branch.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()){

            case R.id.idaddclient:
                if(typetier==1) {
                    navigationToAddClient();
                }
                else if(typetier==2){
                    navigationToAddFournisseur();
                }
                else if(typetier==3){
                    navigationToAddProspect();
                }
                break;


            case R.id.idaddcontact:
                if(typetier==1){
                    navigationToListContactes();
                }
                else if(typetier==2){
                    navigationToListContactes();
                }
                else if(typetier==3){
                    navigationToListAppelle();
                }

                break;
            default:
                break;
        }

        // Returning false does not consume the click, so the menu's normal item handling still
        // runs afterwards.
        return false;
    }
    /**
     * Runs after onCreateView and repeats its restore. pc and listligne end up holding the saved
     * values even if onCreateView already set them.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A null bundle means a first start, so the constructor values are kept.
        if(savedInstanceState!=null){
            pc =(ID)savedInstanceState.getSerializable(PC_STAT);
            listligne=(ArrayList<T>)savedInstanceState.getSerializable(LIGNE_STAT);
        }
    }

    /**
     * Every listed code saves the same two entries. "tk", "p" and unknown codes save nothing, so a
     * recreated fragment keeps pc and listligne null for them. pc can be stored because ID is
     * bound to Serializable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(operationType.equals("br")){
            outState.putSerializable(PC_STAT,pc);
            // The cast requires listligne to be an ArrayList (or null), and onCreateView and
            // onViewStateRestored read it back as one.
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else if(operationType.equals("fcac")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else if(operationType.equals("bc")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else if(operationType.equals("bl")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else if(operationType.equals("fc")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else  if(operationType.equals("fca")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else if(operationType.equals("brt")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else if(operationType.equals("dv")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else if(operationType.equals("tr")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else  if(operationType.equals("fcaa")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
        else if(operationType.equals("brta")){
            outState.putSerializable(PC_STAT,pc);
            outState.putSerializable(LIGNE_STAT,(ArrayList)listligne);
        }
    }

}
