/*
 * Records an amount that a client or fournisseur pays, or is refunded, and spreads it piece by
 * piece over that tier's open documents. For each piece it touches, it saves one Paiement and one
 * PieceARegler. The "pc" argument picks the mode: it sets the labels, the list screen the tier
 * button opens, the background task that loads the open pieces and fills the total, paid and
 * unpaid fields, and the save routine the menu item runs. Loaders, sum methods and payment loops
 * all share the paiements list, which is cleared and refilled from the database on each load, and
 * the echecEnregistrement flag, which a failed payment save raises. After a successful save the
 * screen is replaced by a list, the tournee screen or a fresh instance.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.PiecePayeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesclients;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesfournisseurs;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the save item wired in onCreateOptionsMenu, so every save goes
 * through onMenuItemClick and the validation methods it dispatches to.
 */
public class PaiementAvance extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {

    private ImageButton btclient,btcl;
    private EditText nomclient;
    /**
     * Amount typed by the user. Each validation method parses it and compares it with a total, and
     * each payment routine parses it again as the sum to spread over the pieces.
     */
    private EditText edacompt;
    /**
     * These three fields stay empty until a calculation task's onPostExecute fills them with the
     * total, paid and unpaid sums of the loaded pieces. Validation reads them back as text, so a
     * screen whose task never ran fails the empty-field check and shows MessageMonatnt.
     */
    private EditText edsolde;
    private EditText ednoregle;
    private EditText edregle;
    private TextView titel;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Spinner modepaiment;
    private TextView tvtotal;
    /**
     * Read once in onCreateView: the value FR selects the French layouts, and any other value
     * selects the _ar layouts.
     */
    private String langue;
    private View rootView = null;
    /**
     * Pager pages in tab order: index 0 is the payment form and index 1 the pieces list.
     * setupTabIcons labels the tabs by these same indexes, so the two orders must match.
     */
    private ArrayList<View> viewList = null;
    private View viewListdesPieces = null;
    private View viewInterfacePaiment = null;
    private View header = null;
    private int resourceInterfacePaiment;
    private int resourceListdesPieces;
    /**
     * Shared working list: each entry is an unsaved Paiement wrapping exactly one piece (facture,
     * bon de livraison, bon de reception, bon de retour or facture avoir). The getPieces* loaders
     * clear and refill this same instance rather than replacing it, so every adapter built on it,
     * the sum methods and the payment loops see the latest load.
     */
    private ArrayList<Paiement> paiements=new ArrayList<Paiement>();
    /**
     * These four lists are overwritten by the query helpers below. When a query throws, the helper
     * returns whatever its list held before, which is an empty list until the first successful
     * query.
     */
    private  ArrayList<FactureAvoir>factureAvoirs=new ArrayList<FactureAvoir>();
    private  ArrayList<Facture>factures=new ArrayList<Facture>();
    private  ArrayList<BonReception>bonReceptions=new ArrayList<>();
    private  ArrayList<BonRetour>bonRetours=new ArrayList<>();
    private PiecePayeAdapter adapter=null;
    private  RecyclerView rva;
    private Tier tier=null;
    private Tournee tournee=null;
    private ArrayList<LigneTierTournee>lignes=null;
    /**
     * Bundle keys shared by onSaveInstanceState, onCreateView and onViewStateRestored.
     * onSaveInstanceState writes the tournee entry under a literal that must stay equal to
     * TOURNEE_STAT, or the restore reads null.
     */
    private static final String  TOURNEE_STAT="tournee";
    private static final String TIER_STAT="tier";
    private static final String LINES_STAT="lines";
    private Fragment fragment=null;
    private FragmentManager fm=null;
    private static final String TITLE_FRAGMENT="Paiement";
    /**
     * Taken from the "pc" argument. The values tested in this class are pmcl, pmfr, pm, pma, rbcl
     * and rbfr, and the same string drives the labels, the tier button, the calculation task and
     * the save routine.
     */
    private  String paymentCode=null;
    private TextView tv_tier;
    /**
     * Raised by any payment routine when saving a Paiement throws. Each validation method clears
     * it before paying and checks it afterwards: if it is set, an error dialog is shown and the
     * screen does not navigate away.
     */
    private boolean echecEnregistrement = false;


    public PaiementAvance() {
        // Required empty public constructor
    }

    /**
     * Fields set by these constructors live only in this instance. When the system recreates the
     * fragment, it uses the empty constructor, and tier, tournee and lignes come back only through
     * the bundle written in onSaveInstanceState.
     */
    public PaiementAvance(Tier tier) {
        this.tier = tier;
    }

    /**
     * Entry point from a tournee. With tournee set, the tier button does nothing, and both a
     * successful client payment and the Back key return to Operations with these same three
     * values.
     */
    public PaiementAvance(Tournee tournee, Tier tier, ArrayList<LigneTierTournee> lignes) {
        this.tournee = tournee;
        this.tier = tier;
        this.lignes = lignes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is never invoked and the save item, the only
        // trigger for a payment, would not appear.
        setHasOptionsMenu(true);
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if (langue.equals("FR")) {
            resourceInterfacePaiment = R.layout.paiment_fragment;
            resourceListdesPieces = R.layout.liste_piece_paiement;
        } else {
            resourceInterfacePaiment = R.layout.paiment_fragment_ar;
            resourceListdesPieces = R.layout.liste_piece_paiement_ar;
        }
        // Requires an arguments bundle. If the "pc" key is absent, getString returns null, and the
        // branches below then take their null path (client label, plain client list).
        paymentCode = getArguments().getString("pc");
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Paiement), R.color.ab_paiement);
        rootView = inflater.inflate(R.layout.paiement_avance_fragement, container, false);
        // These placeholder views are overwritten two lines below by the inflated layouts, which
        // are the views the pager actually shows.
        viewListdesPieces = new View(getActivity());
        viewInterfacePaiment = new View(getActivity());
        // Inflated with attachToRoot false, because the pager adapter adds and removes these views
        // itself in instantiateItem and destroyItem.
        viewInterfacePaiment = inflater.inflate(resourceInterfacePaiment, container, false);
        viewListdesPieces = inflater.inflate(resourceListdesPieces, container, false);
        titel=(TextView)viewInterfacePaiment.findViewById(android.support.design.R.id.title);
        nomclient = (EditText) viewInterfacePaiment.findViewById(R.id.client);
        edacompt = (EditText) viewInterfacePaiment.findViewById(R.id.edacompt);
        // The raw input type asks for a numeric keyboard that accepts a decimal point, because the
        // acompte is parsed as a double. The solde field gets the plain number class.
        edacompt.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edsolde = (EditText) viewInterfacePaiment.findViewById(R.id.edsolde);
        edsolde.setInputType(InputType.TYPE_CLASS_NUMBER);
        edacompt = (EditText) viewInterfacePaiment.findViewById(R.id.edacompt);
        edregle=(EditText)viewInterfacePaiment.findViewById(R.id.edregle);
        ednoregle=(EditText)viewInterfacePaiment.findViewById(R.id.ednoregle);
        tv_tier=(TextView)viewInterfacePaiment.findViewById(R.id.t_client);
        // The two if chains test distinct codes, so at most one branch sets the labels. With pma
        // or any other unlisted non-null code, both labels keep their layout text. With null, only
        // tv_tier is set.
        if (paymentCode!=null){
            if (paymentCode.equals("pmcl")){
                tv_tier.setText(getString(R.string.Client));
                titel.setText(getString(R.string.Client));
            }else if (paymentCode.equals("pmfr")){
                tv_tier.setText(getString(R.string.Fournisseur));
                titel.setText(getString(R.string.Fournisseur));
            }else if (paymentCode.equals("pm")){
                tv_tier.setText(getString(R.string.Client));
                titel.setText(getString(R.string.Client));
            }
            if (paymentCode.equals("rbcl")){
                tv_tier.setText(getString(R.string.Client));
                titel.setText(getString(R.string.Client));
            }else if (paymentCode.equals("rbfr")){
                tv_tier.setText(getString(R.string.Fournisseur));
                titel.setText(getString(R.string.Fournisseur));
            }
        }else {
            tv_tier.setText(getString(R.string.Client));
        }
        btclient = (ImageButton) viewInterfacePaiment.findViewById(R.id.btcl);
        // Picks the tier by leaving this screen for a list fragment that carries its own pc code.
        // Each code here maps to one navigation method; pm and null both open the plain client
        // list.
        btclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a tournee is set, the click is ignored, because the tier was already
                // supplied by the tournee constructor.
                if (tournee==null){
                    if (paymentCode!=null){
                        if (paymentCode.equals("pmcl")){
                            navigationToListClientsAregle();
                        }else if (paymentCode.equals("pmfr")){
                            navigationToListFournisseurAregle();
                        }else if (paymentCode.equals("pm")){
                            navigationToListClients();
                        }
                        if (paymentCode.equals("rbcl")){
                            navigationToListClientsArembourse();
                        }else if (paymentCode.equals("rbfr")){
                            navigationToListFournisseurArembourse();
                        }
                    }else{
                        navigationToListClients();
                    }

                }
            }
        });
        viewPager=(ViewPager)rootView.findViewById(R.id.viewpager);
        tabLayout=(TabLayout)rootView.findViewById(R.id.tabs);
        // Restores the tier before the calculation block below tests it. This way a fragment
        // recreated through the empty constructor still loads its pieces.
        if (savedInstanceState != null) {
            tournee = (Tournee) savedInstanceState.getSerializable(TOURNEE_STAT);
            lignes = (ArrayList<LigneTierTournee>) savedInstanceState.getSerializable(LINES_STAT);
            tier = (Tier) savedInstanceState.getSerializable(TIER_STAT);
        }
        // Order matters: tabs exist only after setupWithViewPager, so setupTabIcons must follow
        // setupViewPager. listDesPices must also run before any task, because onPostExecute uses
        // rva and tvtotal.
        setupViewPager();
        setupTabIcons();
        listDesPices();
        modPaiment();
        // Only pmcl, pmfr, rbcl and rbfr start a calculation, and rbcl and rbfr both use
        // CalculeRemboursementTier. The task shows the progress dialog, loads the tier's open
        // pieces off the UI thread, then fills the list and the three total fields.
        if (tier!=null){
            if ("pmcl".equals(paymentCode)){
                nomclient.setText(tier.getNom_prenom());
                ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(),"Calculer !");
                CalculeMantantClient calcule=new CalculeMantantClient(getActivity(),tier,dialog);
                calcule.execute();
            }else if("pmfr".equals(paymentCode)){
                nomclient.setText(tier.getNom_prenom());
                ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(),"Calculer !");
                CalculeMantantFournisseur calcule=new CalculeMantantFournisseur(getActivity(),tier,dialog);
                calcule.execute();
            }
            if ("rbcl".equals(paymentCode)){
                nomclient.setText(tier.getNom_prenom());
                ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(),"Calculer !");
                CalculeRemboursementTier calcule=new CalculeRemboursementTier(getActivity(),tier,dialog);
                calcule.execute();
            }else if ("rbfr".equals(paymentCode)){
                nomclient.setText(tier.getNom_prenom());
                ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(),"Calculer !");
                CalculeRemboursementTier calcule=new CalculeRemboursementTier(getActivity(),tier,dialog);
                calcule.execute();

            }
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items that the activity or earlier fragments put in the menu, so only the items
        // of menupaiment remain.
        menu.clear();
        inflater.inflate(R.menu.menupaiment, menu);
        MenuItem item=menu.findItem(R.id.idsavepaiment);
        MenuItem item_back=menu.findItem(R.id.idback);
        // The menu's back item is hidden. The Back key is instead handled by the key listener set
        // in onResume, which calls back().
        item_back.setVisible(false);
        item.setOnMenuItemClickListener(this);
    }
    private void setupTabIcons() {
        // Requires setupViewPager to have run first. Before that, getTabAt(0) and getTabAt(1)
        // return null because the tabs do not exist yet.
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.Paiement));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_coin_column_white_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getString(R.string.Pieces));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_assignment_turned_in_white_24dp, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }
    private void setupViewPager() {
        // viewList must be filled before setAdapter, because the adapter's getCount and
        // instantiateItem dereference it as soon as the pager binds.
        viewList = new ArrayList<>();
        viewList.add(viewInterfacePaiment);
        viewList.add(viewListdesPieces);
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page. Because getPageTitle returns null, the tab text comes
        // only from the custom views added in setupTabIcons.
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Serves the two prebuilt views directly instead of creating pages. The same view objects are
     * reused for the whole life of this screen, so the form keeps its content when the user
     * switches tabs.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Keys are the page views themselves, because instantiateItem returns the view it
            // adds. An identity test is therefore enough.
            return view == object;
        }
        @Override
        public int getCount() {
            return viewList.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container. The view stays in viewList, so
            // instantiateItem can add the same instance back later with its content intact.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The base class returns POSITION_UNCHANGED, so a notifyDataSetChanged on this adapter
            // never rebuilds or moves the two pages.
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

    private void modPaiment(){
        // Each label is added in the order the service returns the modes. Every payment routine
        // later derives the mode id as the spinner position plus one, so the first label is saved
        // with id 1, the second with id 2, and so on.
        modepaiment=(Spinner)viewInterfacePaiment.findViewById(R.id.spinner);
        List<ModePaiement>list=modPaiments();
        List<String>list1=new ArrayList<>();
        for (ModePaiement paiement:list){
            list1.add(paiement.getLibelle());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_jours_item, list1);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modepaiment.setAdapter(dataAdapter);

    }
    /**
     * Returns null when the service throws ServiceException, because list keeps its initial value.
     */
    private List<ModePaiement>modPaiments(){
        List<ModePaiement>list=null;
        try {
            list= FactoryService.getInstance().getModePaiementService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return list;
    }
    private void listDesPices(){
        // Binds the pieces page to the shared paiements list with an adapter built before any
        // load. A calculation task replaces this adapter when it finishes, passing edacompt
        // instead of ednoregle.
        tvtotal=(TextView)viewListdesPieces.findViewById(R.id.total);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rva = (RecyclerView) viewListdesPieces.findViewById(R.id.rcv);
        rva.setHasFixedSize(true);
        rva.setLayoutManager(llm);
        adapter = new PiecePayeAdapter(getActivity(), paiements, tvtotal,ednoregle);
        rva.setAdapter(adapter);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Routes the save to the routine for the current code: pma and pmcl to the client routine,
        // pmfr to the fournisseur one, rbcl and rbfr to the refund one. With pm, null or any other
        // code, nothing is saved.
        if ("pma".equals(paymentCode)){
            validePaiment__Piecs_Client();
        }else if ("pmcl".equals(paymentCode)){
            validePaiment__Piecs_Client();
        }else if ("pmfr".equals(paymentCode)){
            validePaiment__bondereception_Fournisseur();
        }else if ("rbcl".equals(paymentCode)){
            valideRemboursement__pieces_Tier();
        }else if ("rbfr".equals(paymentCode)){
            valideRemboursement__pieces_Tier();
        }

        // Returning false leaves the click unconsumed, so the menu system can still pass it on to
        // the host's onOptionsItemSelected.
        return false;
    }

    /**
     * Sums the full amount of every loaded client piece, testing facture, then bon de livraison,
     * then bon de retour. Each entry holds one piece. Example: a facture of 200 and a bon de
     * livraison of 100 give 300.
     */
    private double getSoldClient(){
        double sold=0;
        for (Paiement p:paiements){
            if (p.getFacture()!=null){
                sold+=p.getFacture().getMontant_ttc();
            }else if(p.getBonLivraison()!=null){
                sold+=p.getBonLivraison().getMontantBonLivraison();
            }else if (p.getBonRetour()!=null){
                sold+=p.getBonRetour().getMontantTtc();
            }
        }
        return sold;
    }
    /**
     * Same walk as getSoldClient, but over the already-paid amounts. For example, with 50 paid on
     * the facture and nothing on the bon, the result is 50.
     */
    private double getMontantRegleClient(){
        double regle=0;
        for (Paiement p:paiements){
            if (p.getFacture()!=null){
                regle+=p.getFacture().getMontant_regle();
            }else if(p.getBonLivraison()!=null){
                regle+=p.getBonLivraison().getMontant_regle();
            }else if (p.getBonRetour()!=null){
                regle+=p.getBonRetour().getMontant_regle();
            }
        }
        return regle;
    }
    /**
     * Outstanding total of the loaded client pieces. CalculeMantantClient shows it in ednoregle,
     * and validePaiment__Piecs_Client later requires it to be positive and at least the acompte.
     */
    private double getMontantNonRegleClient(){
        double nonregle=0;
        for (Paiement p:paiements){
            if (p.getFacture()!=null){
                nonregle+=p.getFacture().getMontant_non_regle();
            }else if(p.getBonLivraison()!=null){
                nonregle+=p.getBonLivraison().getMontant_non_regle();
            }else if (p.getBonRetour()!=null){
                nonregle+=p.getBonRetour().getMontant_non_regle();
            }
        }
        return nonregle;
    }
    private ArrayList<Paiement>getPiecesPayeClient(){
        // Rebuilds the shared list in a fixed order: factures, then bons de livraison, then bons
        // de retour. This order is the order in which the payment loops spend the acompte. tier
        // must be set, since every query reads tier.getIdTier().
        paiements.clear();
        Paiement paiement=null;
        for (Facture f:getFacturesByTier()){
            paiement=new Paiement();
            paiement.setFacture(f);
            paiements.add(paiement);
        }
        for (BonLivraison b:getBonLivraisonsByClient()){
            paiement=new Paiement();
            paiement.setBonLivraison(b);
            paiements.add(paiement);
        }
        for (BonRetour bonRetour:getBonRetourByTier()){
            paiement=new Paiement();
            paiement.setBonRetour(bonRetour);
            paiements.add(paiement);
        }
        return paiements;
    }
    private ArrayList<Paiement>getPiecesPayeFournisseur(){
        // Fournisseur order is bons de reception first, then factures. So without a selection,
        // receptions absorb the acompte before factures do.
        paiements.clear();
        Paiement paiement=null;
        for (BonReception bonReception:getBonReceptionsByFournisseur()){
            paiement=new Paiement();
            paiement.setBonReception(bonReception);
            paiements.add(paiement);
        }

        for (Facture f:getFacturesByTier()){
            paiement=new Paiement();
            paiement.setFacture(f);
            paiements.add(paiement);
        }
        return paiements;
    }
    private ArrayList<Paiement>getPiecesRembourseTier(){
        // Refund order is bons de retour first, then factures avoir. Every entry holds exactly one
        // of the two, which the refund sum methods and payment loops rely on in their else
        // branches.
        paiements.clear();
        Paiement paiement=null;
        for (BonRetour bonRetour:getBonRetourByTier()){
            paiement=new Paiement();
            paiement.setBonRetour(bonRetour);
            paiements.add(paiement);
        }

        for (FactureAvoir f:getFacturesAvoirByTier()){
            paiement=new Paiement();
            paiement.setFactureAvoir(f);
            paiements.add(paiement);
        }
        return paiements;
    }
    private ArrayList<Facture>getFacturesByTier(){
        try {
            // Keeps only this tier's factures with montant_non_regle above zero, so fully paid
            // ones never reach the list. On SQLException, the previous contents of factures are
            // returned.
            factures= (ArrayList<Facture>) FactoryService.getInstance().getFactureService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).and().gt("montant_non_regle",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return factures;
    }
    private List<FactureAvoir>getFacturesAvoirByTier(){
        try {
            factureAvoirs= (ArrayList<FactureAvoir>) FactoryService.getInstance().getFactureAvoirService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).and().gt("montant_non_regle",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return factureAvoirs;
    }
    private List<BonRetour>getBonRetourByTier(){
        try {
            bonRetours= (ArrayList<BonRetour>) FactoryService.getInstance().getBonRetourService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).and().gt("montant_non_regle",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bonRetours;
    }
    /**
     * Unlike the other helpers, this one keeps its result in a local variable. When the query
     * throws, it returns null, not a previous list.
     */
    private List<BonLivraison>getBonLivraisonsByClient(){
        ArrayList<BonLivraison>bonLivraisons=null;
        try {
            bonLivraisons= (ArrayList<BonLivraison>) FactoryService.getInstance().getBonLivraisonService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).and().gt("montant_non_regle",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bonLivraisons;
    }
    private List<BonReception>getBonReceptionsByFournisseur(){
        try {
            // Bons de reception are matched on the fournisseur_id column, while every other piece
            // type here is matched on tier_id.
            bonReceptions= (ArrayList<BonReception>) FactoryService.getInstance().getBonReceptionService(getActivity()).getQueryBuilder().where().eq("fournisseur_id",tier.getIdTier()).and().gt("montant_non_regle",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bonReceptions;
    }
    /**
     * The else branch treats every non-facture entry as a bon de reception. That holds only for
     * lists built by getPiecesPayeFournisseur. Amounts are the facture's montant_ttc or the
     * reception's getMontantTotal.
     */
    private double getSoldFournisseur(){
         double sold=0;
        for (Paiement p:paiements){
            if (p.getFacture()!=null){
                sold+=p.getFacture().getMontant_ttc();
            }else{
                sold+=p.getBonReception().getMontantTotal();
            }
        }
        return sold;
    }
    /**
     * Paid part of the fournisseur pieces, summed the same way. Validation does not read this
     * value, but it is shown in edregle, which must not be empty.
     */
    private double getMontantRegleFournisseur(){
        double regle=0;
        for (Paiement p:paiements){
            if (p.getFacture()!=null){
                regle+=p.getFacture().getMontant_regle();
            }else{
                regle+=p.getBonReception().getMontant_regle();
            }
        }
        return regle;
    }
    /**
     * Outstanding part of the fournisseur pieces, shown in ednoregle.
     * validePaiment__bondereception_Fournisseur compares the acompte with edsolde rather than with
     * this value.
     */
    private double getMontantNonRegleFournisseur(){
        double nonregle=0;
        for (Paiement p:paiements){
            if (p.getFacture()!=null){
                nonregle+=p.getFacture().getMontant_non_regle();
            }else{
                nonregle+=p.getBonReception().getMontant_non_regle();
            }
        }
        return nonregle;
    }
    /**
     * Refund totals assume each entry is a facture avoir or a bon de retour, as built by
     * getPiecesRembourseTier. Example: an avoir of 120 and a retour of 30 give 150.
     */
    private double getSoldTier(){
        double sold=0;
        for (Paiement p:paiements){
            if (p.getFactureAvoir()!=null){
                sold+=p.getFactureAvoir().getMontant_ttc();
            }else{
                sold+=p.getBonRetour().getMontantTtc();
            }
        }
        return sold;
    }
    private double getMontantRegleTier(){
        double regle=0;
        for (Paiement p:paiements){
            if (p.getFactureAvoir()!=null){
                regle+=p.getFactureAvoir().getMontant_regle();
            }else{
                regle+=p.getBonRetour().getMontant_regle();
            }
        }
        return regle;
    }
    private double getMontantNonRegleTier(){
        double nonregle=0;
        for (Paiement p:paiements){
            if (p.getFactureAvoir()!=null){
                nonregle+=p.getFactureAvoir().getMontant_non_regle();
            }else{
                nonregle+=p.getBonRetour().getMontant_non_regle();
            }
        }
        return nonregle;
    }
    //=========================== NAVIGATION ============================================================
    private void navigationToListClients() {
        // Each navigation method replaces the content of frame_container with a list fragment and
        // hands it a pc code as its only argument. commit() schedules the transaction, so this
        // fragment remains until the manager runs it.
        fragment = new Listdesclients();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pma");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToListClientsAregle() {
        // Client list for the pmcl mode, passing pmclr.
        fragment = new Listdesclients();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pmclr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToListFournisseurAregle() {
        // Fournisseur list for the pmfr mode, passing pmfrr.
        fragment = new Listdesfournisseurs();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pmfrr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToListClientsArembourse() {
        // Client list for the rbcl mode, passing rbclr.
        fragment = new Listdesclients();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "rbclr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToListFournisseurArembourse() {
        // Fournisseur list for the rbfr mode, passing rbfrr.
        fragment = new Listdesfournisseurs();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "rbfrr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * The list is rebuilt from the database before counting, so only the selection flags stored
     * with the pieces count. Factures, bons de livraison and bons de retour are counted.
     */
    private boolean piecesClientisSelected(){
        getPiecesPayeClient();
        int n=0;
        for (Paiement p:paiements){
            if (p.getFacture()!=null) {
                if (p.getFacture().isSelected()){
                    n++;
                }
            }
            if (p.getBonLivraison()!=null){
                if (p.getBonLivraison().isSelected()){
                    n++;
                }
            }
            if (p.getBonRetour()!=null){
                if (p.getBonRetour().isSelected()){
                    n++;
                }
            }

        }
        // At least one selected piece chooses paye_pieces_Client, which pays only selected pieces.
        // Zero selected chooses paye_pieces_Client_sonselect, which pays every open piece in list
        // order.
        return (n==0)?false:true;
    }
    private boolean piecesFournisseurSelected(){
        // Reloads the fournisseur list and counts selected factures and bons de reception. The
        // result picks between paye_pices_Fournisseur and paye_pices_Fournisseursonselect.
        getPiecesPayeFournisseur();
        int n=0;
        for (Paiement p:paiements){
            if (p.getFacture()!=null) {
                if (p.getFacture().isSelected()){
                    n++;
                }
            }

            if (p.getBonReception()!=null){
                if (p.getBonReception().isSelected()){
                    n++;
                }
            }
        }
        return (n==0)?false:true;
    }
    private boolean piecesTierSelected(){
        // Reloads the refund list and counts selected factures avoir and bons de retour. The
        // result picks between rembourese_piec_Tier and rembourese_piec_TiersonSelect.
        getPiecesRembourseTier();
        int n=0;
        for (Paiement p:paiements){
            if (p.getFactureAvoir()!=null) {
                if (p.getFactureAvoir().isSelected()){
                    n++;
                }
            }

            if (p.getBonRetour()!=null){
                if (p.getBonRetour().isSelected()){
                    n++;
                }
            }
        }
        return (n==0)?false:true;
    }

//=========================== PAYER PIECES =========================================================
    private void paye_pieces_Client(){
        // Reloads the pieces, so the loop works on fresh database copies whose stored selected
        // flags decide which pieces are paid. Selected open pieces are paid in list order until
        // the acompte is spent. A selected piece that is reached after that only has its flag
        // cleared.
        getPiecesPayeClient();
        // The acompte is parsed once, and paye is the remaining amount, decreased piece by piece.
        // Validation has already checked that it does not exceed the unpaid total.
        double paye=Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
        Paiement paiement=null;
        ModePaiement modePaiement=null;
        PieceARegler piece=null;
        for (Paiement p:paiements){
            if (p.getFacture()!=null) {
               if (p.getFacture().isSelected()){
                   if (p.getFacture().getMontant_non_regle()>0){
                       paiement=new Paiement();
                       paiement.setUser(user());
                       modePaiement=new ModePaiement();
                       // The mode is rebuilt in memory from the spinner: position 0 becomes id 1.
                       // This relies on the label order set in modPaiment.
                       modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                       modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                       paiement.setDate_paiement(DateUtiles.getDate());
                       paiement.setModePaiement(modePaiement);
                       paiement.setTier(p.getFacture().getTier());
                       paiement.setFacture(p.getFacture());
                       // Every payment from this routine is typed pmcl, including payments against
                       // a bon de retour.
                       paiement.setType("pmcl");

                       piece=new PieceARegler();
                       piece.setFacture(p.getFacture());
                       piece.setSolde(p.getFacture().getMontant_ttc());
                       // Full branch when the remainder covers the outstanding amount. Example:
                       // acompte 150, first facture ttc 200 with 50 paid and 150 open. paye drops
                       // to 0, montant_regle becomes 200, the payment is 150 and the piece is left
                       // at 0 open.
                       if (paye>=p.getFacture().getMontant_non_regle()){
                           paye=paye-p.getFacture().getMontant_non_regle();
                           p.getFacture().setMontant_regle(p.getFacture().getMontant_ttc());
                           // Must stay between the two setters around it. It reads
                           // montant_non_regle while it still holds the old outstanding amount,
                           // before the next line recomputes it from ttc minus regle, which gives
                           // 0.
                           paiement.setMontant(p.getFacture().getMontant_non_regle());
                           p.getFacture().setMontant_non_regle(p.getFacture().getMontant_ttc()-p.getFacture().getMontant_regle());
                           // In this branch the echeance receives the updated montant_regle, which
                           // is now equal to the full montant_ttc. In the example it is 200, not
                           // the 150 paid.
                           piece.setMontantEcheance(p.getFacture().getMontant_regle());
                       }else if (paye<p.getFacture().getMontant_non_regle()){
                           p.getFacture().setMontant_regle(p.getFacture().getMontant_regle()+paye);
                           p.getFacture().setMontant_non_regle(p.getFacture().getMontant_ttc()-p.getFacture().getMontant_regle());
                           paiement.setMontant(paye);
                           piece.setMontantEcheance(paye);
                           paye=0;
                       }
                       // Once the acompte is spent, a selected piece gets no payment and no
                       // PieceARegler, only its flag cleared below.
                       if (paiement.getMontant()>0){
                           try {
                               // The payment must be saved before lastPaiment is read, because the
                               // PieceARegler is linked through the id that call returns for the
                               // latest saved payment.
                               FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                           } catch (ServiceException e) {
                               e.printStackTrace();
                               // A payment that is not saved has no id: the piece is not linked to the last
                               // saved payment nor marked paid, and the failure is reported after the loop.
                               echecEnregistrement=true;
                               continue;
                           }
                           Paiement p1=new Paiement();
                           // The link uses a new Paiement carrying only the id, not the object
                           // saved above. PieceARegler therefore points at whatever lastPaiment
                           // returns right after the save.
                           p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                           piece.setPaiement(p1);
                           try {
                               FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                           } catch (ServiceException e) {
                               e.printStackTrace();
                           }
                       }
                       // Clearing the flag and calling update is the only point where this routine
                       // passes the piece, with the new regle and non_regle values set above, to
                       // its service. It runs even when no payment was created for the piece.
                       try {
                           p.getFacture().setSelected(false);
                           FactoryService.getInstance().getFactureService(getActivity()).update(p.getFacture());
                       } catch (ServiceException e) {
                           e.printStackTrace();
                       }
                       piece=null;
                       paiement=null;
                       modePaiement=null;

                   }

               }
            }else  if (p.getBonLivraison()!=null){
                // Same steps as the facture branch, applied to a bon de livraison. The
                // PieceARegler solde here comes from getMontant_ttc, while getSoldClient sums
                // getMontantBonLivraison for the same kind of piece.
                if (p.getBonLivraison().isSelected()){
                    if (p.getBonLivraison().getMontant_non_regle()>0){
                        paiement=new Paiement();
                        paiement.setUser(user());
                        modePaiement=new ModePaiement();
                        modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                        modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                        paiement.setModePaiement(modePaiement);
                        paiement.setDate_paiement(DateUtiles.getDate());
                        paiement.setTier(p.getBonLivraison().getTier());
                        paiement.setBonLivraison(p.getBonLivraison());
                        paiement.setType("pmcl");

                        piece=new PieceARegler();
                        piece.setBonLivraison(p.getBonLivraison());
                        piece.setSolde(p.getBonLivraison().getMontant_ttc());

                        if (paye>=p.getBonLivraison().getMontant_non_regle()){
                            paye=paye-p.getBonLivraison().getMontant_non_regle();
                            p.getBonLivraison().setMontant_regle(p.getBonLivraison().getMontant_ttc());
                            paiement.setMontant(p.getBonLivraison().getMontant_non_regle());
                            p.getBonLivraison().setMontant_non_regle(p.getBonLivraison().getMontant_ttc()-p.getBonLivraison().getMontant_regle());
                            piece.setMontantEcheance(p.getBonLivraison().getMontant_regle());
                        }else if (paye<p.getBonLivraison().getMontant_non_regle()){
                            p.getBonLivraison().setMontant_regle(p.getBonLivraison().getMontant_regle()+paye);
                            p.getBonLivraison().setMontant_non_regle(p.getBonLivraison().getMontant_ttc()-p.getBonLivraison().getMontant_regle());
                            paiement.setMontant(paye);
                            piece.setMontantEcheance(paye);
                            paye=0;
                        }
                        if (paiement.getMontant()>0){
                            try {
                                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                echecEnregistrement=true;
                                continue;
                            }
                            Paiement p1=new Paiement();
                            p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                            piece.setPaiement(p1);
                            try {
                                FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            p.getBonLivraison().setSelected(false);
                            FactoryService.getInstance().getBonLivraisonService(getActivity()).update(p.getBonLivraison());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        piece=null;
                        paiement=null;
                        modePaiement=null;
                    }
                }
            }else if (p.getBonRetour()!=null) {
                // Same steps for a bon de retour, with totals taken from getMontantTtc. The
                // payment is still typed pmcl and linked to the retour.
                if (p.getBonRetour().isSelected()){
                    if (p.getBonRetour().getMontant_non_regle()>0){
                        paiement=new Paiement();
                        paiement.setUser(user());
                        modePaiement=new ModePaiement();
                        modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                        modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                        paiement.setModePaiement(modePaiement);
                        paiement.setDate_paiement(DateUtiles.getDate());
                        paiement.setTier(p.getBonRetour().getTier());
                        paiement.setBonRetour(p.getBonRetour());
                        paiement.setType("pmcl");

                        piece=new PieceARegler();
                        piece.setBonRetour(p.getBonRetour());
                        piece.setSolde(p.getBonRetour().getMontantTtc());

                        if (paye>=p.getBonRetour().getMontant_non_regle()){
                            paye=paye-p.getBonRetour().getMontant_non_regle();
                            p.getBonRetour().setMontant_regle(p.getBonRetour().getMontantTtc());
                            paiement.setMontant(p.getBonRetour().getMontant_non_regle());
                            p.getBonRetour().setMontant_non_regle(p.getBonRetour().getMontantTtc()-p.getBonRetour().getMontant_regle());
                            piece.setMontantEcheance(p.getBonRetour().getMontant_regle());
                        }else if (paye<p.getBonRetour().getMontant_non_regle()){
                            p.getBonRetour().setMontant_regle(p.getBonRetour().getMontant_regle()+paye);
                            p.getBonRetour().setMontant_non_regle(p.getBonRetour().getMontantTtc()-p.getBonRetour().getMontant_regle());
                            paiement.setMontant(paye);
                            piece.setMontantEcheance(paye);
                            paye=0;
                        }
                        if (paiement.getMontant()>0){
                            try {
                                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                echecEnregistrement=true;
                                continue;
                            }
                            Paiement p1=new Paiement();
                            p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                            piece.setPaiement(p1);
                            try {
                                FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            p.getBonRetour().setSelected(false);
                            FactoryService.getInstance().getBonRetourService(getActivity()).update(p.getBonRetour());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        piece=null;
                        paiement=null;
                        modePaiement=null;
                    }
                }
            }
        }
    }
    private void paye_pieces_Client_sonselect(){
        // Used when no client piece is selected: every open piece is paid in list order until paye
        // reaches 0. Example: acompte 120 against factures open for 100 and 50 pays 100, then 20,
        // leaving 30 open, and skips the rest.
        getPiecesPayeClient();
        double paye=Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
        Paiement paiement=null;
        ModePaiement modePaiement=null;
        PieceARegler piece=null;
        for (Paiement p:paiements){
            if (p.getFacture()!=null) {
               if (p.getFacture().getMontant_non_regle()>0) {
                   // The paye!=0 test stops the loop from creating payments once the acompte is
                   // spent. This variant therefore saves without the montant>0 check used for
                   // selected pieces.
                   if (paye!=0) {
                       paiement = new Paiement();
                       paiement.setUser(user());
                       modePaiement = new ModePaiement();
                       modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition() + 1);
                       modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                       paiement.setDate_paiement(DateUtiles.getDate());
                       paiement.setModePaiement(modePaiement);
                       paiement.setTier(p.getFacture().getTier());
                       paiement.setFacture(p.getFacture());
                       paiement.setType("pmcl");

                       piece = new PieceARegler();
                       piece.setFacture(p.getFacture());
                       piece.setSolde(p.getFacture().getMontant_ttc());
                       if (paye >= p.getFacture().getMontant_non_regle()) {
                           paye = paye - p.getFacture().getMontant_non_regle();
                           p.getFacture().setMontant_regle(p.getFacture().getMontant_ttc());
                           paiement.setMontant(p.getFacture().getMontant_non_regle());
                           p.getFacture().setMontant_non_regle(p.getFacture().getMontant_ttc() - p.getFacture().getMontant_regle());
                           piece.setMontantEcheance(p.getFacture().getMontant_regle());
                       } else if (paye < p.getFacture().getMontant_non_regle()) {
                           p.getFacture().setMontant_regle(p.getFacture().getMontant_regle() + paye);
                           p.getFacture().setMontant_non_regle(p.getFacture().getMontant_ttc() - p.getFacture().getMontant_regle());
                           paiement.setMontant(paye);
                           piece.setMontantEcheance(paye);
                           paye = 0;
                       }
                       // A failed save skips the PieceARegler and the update for this piece. paye
                       // has already been reduced, so later pieces see the smaller remainder.
                       try {
                           FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                       } catch (ServiceException e) {
                           e.printStackTrace();
                           echecEnregistrement = true;
                           continue;
                       }
                       Paiement p1 = new Paiement();
                       p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                       piece.setPaiement(p1);
                       try {
                           FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                       } catch (ServiceException e) {
                           e.printStackTrace();
                       }

                       try {
                           p.getFacture().setSelected(false);
                           FactoryService.getInstance().getFactureService(getActivity()).update(p.getFacture());
                       } catch (ServiceException e) {
                           e.printStackTrace();
                       }
                       piece = null;
                       paiement = null;
                       modePaiement = null;
                   }
               }
            }else if (p.getBonLivraison()!=null){
                // Bon de livraison branch of the unselected variant. It follows the facture branch
                // step by step and clears the flag even though it was not set.
                if (p.getBonLivraison().getMontant_non_regle()>0){
                    if (paye!=0){
                        paiement=new Paiement();
                        paiement.setUser(user());
                        modePaiement=new ModePaiement();
                        modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                        modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                        paiement.setModePaiement(modePaiement);
                        paiement.setDate_paiement(DateUtiles.getDate());
                        paiement.setTier(p.getBonLivraison().getTier());
                        paiement.setBonLivraison(p.getBonLivraison());
                        paiement.setType("pmcl");

                        piece=new PieceARegler();
                        piece.setBonLivraison(p.getBonLivraison());
                        piece.setSolde(p.getBonLivraison().getMontant_ttc());

                        if (paye>=p.getBonLivraison().getMontant_non_regle()){
                            paye=paye-p.getBonLivraison().getMontant_non_regle();
                            p.getBonLivraison().setMontant_regle(p.getBonLivraison().getMontant_ttc());
                            paiement.setMontant(p.getBonLivraison().getMontant_non_regle());
                            p.getBonLivraison().setMontant_non_regle(p.getBonLivraison().getMontant_ttc()-p.getBonLivraison().getMontant_regle());
                            piece.setMontantEcheance(p.getBonLivraison().getMontant_regle());
                        }else if (paye<p.getBonLivraison().getMontant_non_regle()){
                            p.getBonLivraison().setMontant_regle(p.getBonLivraison().getMontant_regle()+paye);
                            p.getBonLivraison().setMontant_non_regle(p.getBonLivraison().getMontant_ttc()-p.getBonLivraison().getMontant_regle());
                            paiement.setMontant(paye);
                            piece.setMontantEcheance(paye);
                            paye=0;
                        }
                        try {
                            FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                            echecEnregistrement=true;
                            continue;
                        }
                        Paiement p1=new Paiement();
                        p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                        piece.setPaiement(p1);
                        try {
                            FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        try {
                            p.getBonLivraison().setSelected(false);
                            FactoryService.getInstance().getBonLivraisonService(getActivity()).update(p.getBonLivraison());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        piece=null;
                        paiement=null;
                        modePaiement=null;
                    }
                }
            }else if (p.getBonRetour()!=null) {
                // Bon de retour branch of the unselected variant. It uses getMontantTtc for the
                // total and types the payment pmcl.
                if (p.getBonRetour().getMontant_non_regle()>0) {
                    if (paye!=0) {
                        paiement = new Paiement();
                        paiement.setUser(user());
                        modePaiement = new ModePaiement();
                        modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition() + 1);
                        modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                        paiement.setModePaiement(modePaiement);
                        paiement.setDate_paiement(DateUtiles.getDate());
                        paiement.setTier(p.getBonRetour().getTier());
                        paiement.setBonRetour(p.getBonRetour());
                        paiement.setType("pmcl");

                        piece = new PieceARegler();
                        piece.setBonRetour(p.getBonRetour());
                        piece.setSolde(p.getBonRetour().getMontantTtc());

                        if (paye >= p.getBonRetour().getMontant_non_regle()) {
                            paye = paye - p.getBonRetour().getMontant_non_regle();
                            p.getBonRetour().setMontant_regle(p.getBonRetour().getMontantTtc());
                            paiement.setMontant(p.getBonRetour().getMontant_non_regle());
                            p.getBonRetour().setMontant_non_regle(p.getBonRetour().getMontantTtc() - p.getBonRetour().getMontant_regle());
                            piece.setMontantEcheance(p.getBonRetour().getMontant_regle());
                        } else if (paye < p.getBonRetour().getMontant_non_regle()) {
                            p.getBonRetour().setMontant_regle(p.getBonRetour().getMontant_regle() + paye);
                            p.getBonRetour().setMontant_non_regle(p.getBonRetour().getMontantTtc() - p.getBonRetour().getMontant_regle());
                            paiement.setMontant(paye);
                            piece.setMontantEcheance(paye);
                            paye = 0;
                        }
                        try {
                            FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                            echecEnregistrement = true;
                            continue;
                        }
                        Paiement p1 = new Paiement();
                        p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                        piece.setPaiement(p1);
                        try {
                            FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        try {
                            p.getBonRetour().setSelected(false);
                            FactoryService.getInstance().getBonRetourService(getActivity()).update(p.getBonRetour());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        piece = null;
                        paiement = null;
                        modePaiement = null;
                    }
                }
            }
        }
    }
    private void paye_pices_Fournisseur(){
        // Fournisseur version of the selected routine. Payments are typed pmfr and carry no user,
        // and the list order is bons de reception before factures.
        getPiecesPayeFournisseur();
        double paye=Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
        Paiement paiement=null;
        ModePaiement modePaiement=null;
        PieceARegler piece=null;
        for (Paiement p:paiements){
            if (p.getFacture()!=null) {
                if (p.getFacture().isSelected()){
                    if (p.getFacture().getMontant_non_regle()>0){
                        paiement=new Paiement();
                        modePaiement=new ModePaiement();
                        modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                        modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                        paiement.setDate_paiement(DateUtiles.getDate());
                        paiement.setModePaiement(modePaiement);
                        paiement.setTier(p.getFacture().getTier());
                        paiement.setFacture(p.getFacture());
                        paiement.setType("pmfr");
                        piece=new PieceARegler();
                        piece.setFacture(p.getFacture());
                        // For fournisseur factures, the PieceARegler solde takes
                        // getMontant_facture, while the amount updates below use getMontant_ttc.
                        piece.setSolde(p.getFacture().getMontant_facture());
                        if (paye>=p.getFacture().getMontant_non_regle()){
                            paye=paye-p.getFacture().getMontant_non_regle();
                            p.getFacture().setMontant_regle(p.getFacture().getMontant_ttc());
                            paiement.setMontant(p.getFacture().getMontant_non_regle());
                            p.getFacture().setMontant_non_regle(p.getFacture().getMontant_ttc()-p.getFacture().getMontant_regle());
                            piece.setMontantEcheance(p.getFacture().getMontant_regle());

                        }else if (paye<p.getFacture().getMontant_non_regle()){
                            p.getFacture().setMontant_regle(p.getFacture().getMontant_regle()+paye);
                            p.getFacture().setMontant_non_regle(p.getFacture().getMontant_ttc()-p.getFacture().getMontant_regle());
                            paiement.setMontant(paye);
                            piece.setMontantEcheance(paye);
                            paye=0;

                        }
                        if (paiement.getMontant()>0){
                            try {
                                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                echecEnregistrement=true;
                                continue;
                            }
                            Paiement p1=new Paiement();
                            p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                            piece.setPaiement(p1);
                            try {
                                FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            p.getFacture().setSelected(false);
                            FactoryService.getInstance().getFactureService(getActivity()).update(p.getFacture());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        piece=null;
                        paiement=null;
                        modePaiement=null;
                    }
                }

            }else {
                // Every non-facture entry here is a bon de reception, because
                // getPiecesPayeFournisseur builds only those two kinds.
                if (p.getBonReception().isSelected()){
                    if (p.getBonReception().getMontant_non_regle()>0){
                        paiement=new Paiement();
                        modePaiement=new ModePaiement();
                        modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                        modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                        paiement.setModePaiement(modePaiement);
                        paiement.setDate_paiement(DateUtiles.getDate());
                        // The payment's tier is the reception's fournisseur, so the saved row
                        // points at the same tier as the fournisseur_id query.
                        paiement.setTier(p.getBonReception().getFournisseur());
                        paiement.setBonReception(p.getBonReception());
                        paiement.setType("pmfr");

                        piece=new PieceARegler();
                        piece.setBonReception(p.getBonReception());
                        piece.setSolde(p.getBonReception().getMontantTotal());
                        // Same split rule as the factures, with getMontantTotal as the full
                        // amount. Example: 70 left against a reception of 100 with 40 paid makes
                        // regle 100, non_regle 0, a payment of 60, and leaves 10 for the next
                        // piece.
                        if (paye>=p.getBonReception().getMontant_non_regle()){
                            paye=paye-p.getBonReception().getMontant_non_regle();
                            p.getBonReception().setMontant_regle(p.getBonReception().getMontantTotal());
                            paiement.setMontant(p.getBonReception().getMontant_non_regle());
                            p.getBonReception().setMontant_non_regle(p.getBonReception().getMontantTotal()-p.getBonReception().getMontant_regle());
                            piece.setMontantEcheance(p.getBonReception().getMontant_regle());

                        }else if (paye<p.getBonReception().getMontant_non_regle()){
                            p.getBonReception().setMontant_regle(p.getBonReception().getMontant_regle()+paye);
                            p.getBonReception().setMontant_non_regle(p.getBonReception().getMontantTotal()-p.getBonReception().getMontant_regle());
                            paiement.setMontant(paye);
                            piece.setMontantEcheance(paye);
                            paye=0;

                        }
                        if (paiement.getMontant()>0){
                            try {
                                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                echecEnregistrement=true;
                                continue;
                            }

                            Paiement p1=new Paiement();
                            p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                            piece.setPaiement(p1);
                            try {
                                FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            p.getBonReception().setSelected(false);
                            FactoryService.getInstance().getBonReceptionService(getActivity()).update(p.getBonReception());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        piece=null;
                        paiement=null;
                        modePaiement=null;
                   }
                }
            }

        }
    }
    /**
     * Used when no fournisseur piece is selected: every open piece is paid in list order with the
     * same split rule, until the acompte is used up.
     */
    private void paye_pices_Fournisseursonselect(){
        getPiecesPayeFournisseur();
        double paye=Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
        Paiement paiement=null;
        ModePaiement modePaiement=null;
        PieceARegler piece=null;
        for (Paiement p:paiements){
            if (p.getFacture()!=null) {
                // Pays this facture only while it is open and some acompte remains. Once paye is
                // 0, the later pieces are neither paid nor updated.
                if (p.getFacture().getMontant_non_regle()>0 && paye!=0) {
                    paiement = new Paiement();
                    modePaiement = new ModePaiement();
                    modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition() + 1);
                    modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                    paiement.setDate_paiement(DateUtiles.getDate());
                    paiement.setModePaiement(modePaiement);
                    paiement.setTier(p.getFacture().getTier());
                    paiement.setFacture(p.getFacture());
                    paiement.setType("pmfr");
                    piece = new PieceARegler();
                    piece.setFacture(p.getFacture());
                    piece.setSolde(p.getFacture().getMontant_facture());
                    if (paye >= p.getFacture().getMontant_non_regle()) {
                        paye = paye - p.getFacture().getMontant_non_regle();
                        p.getFacture().setMontant_regle(p.getFacture().getMontant_ttc());
                        paiement.setMontant(p.getFacture().getMontant_non_regle());
                        p.getFacture().setMontant_non_regle(p.getFacture().getMontant_ttc() - p.getFacture().getMontant_regle());
                        piece.setMontantEcheance(p.getFacture().getMontant_regle());

                    } else if (paye < p.getFacture().getMontant_non_regle()) {
                        p.getFacture().setMontant_regle(p.getFacture().getMontant_regle() + paye);
                        p.getFacture().setMontant_non_regle(p.getFacture().getMontant_ttc() - p.getFacture().getMontant_regle());
                        paiement.setMontant(paye);
                        piece.setMontantEcheance(paye);
                        paye = 0;

                    }
                    try {
                        FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        echecEnregistrement = true;
                        continue;
                    }
                    Paiement p1 = new Paiement();
                    p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                    piece.setPaiement(p1);
                    try {
                        FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }

                    try {
                        p.getFacture().setSelected(false);
                        FactoryService.getInstance().getFactureService(getActivity()).update(p.getFacture());
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                    piece = null;
                    paiement = null;
                    modePaiement = null;
                }
            }else {
                // Same rule for bons de reception. A failed save leaves echecEnregistrement set
                // and continues with the next piece and the reduced paye.
                if (p.getBonReception().getMontant_non_regle()>0 && paye!=0){
                    paiement=new Paiement();
                    modePaiement=new ModePaiement();
                    modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                    modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                    paiement.setModePaiement(modePaiement);
                    paiement.setDate_paiement(DateUtiles.getDate());
                    paiement.setTier(p.getBonReception().getFournisseur());
                    paiement.setBonReception(p.getBonReception());
                    paiement.setType("pmfr");

                    piece=new PieceARegler();
                    piece.setBonReception(p.getBonReception());
                    piece.setSolde(p.getBonReception().getMontantTotal());
                    if (paye>=p.getBonReception().getMontant_non_regle()){
                        paye=paye-p.getBonReception().getMontant_non_regle();
                        p.getBonReception().setMontant_regle(p.getBonReception().getMontantTotal());
                        paiement.setMontant(p.getBonReception().getMontant_non_regle());
                        p.getBonReception().setMontant_non_regle(p.getBonReception().getMontantTotal()-p.getBonReception().getMontant_regle());
                        piece.setMontantEcheance(p.getBonReception().getMontant_regle());

                    }else if (paye<p.getBonReception().getMontant_non_regle()){
                        p.getBonReception().setMontant_regle(p.getBonReception().getMontant_regle()+paye);
                        p.getBonReception().setMontant_non_regle(p.getBonReception().getMontantTotal()-p.getBonReception().getMontant_regle());
                        paiement.setMontant(paye);
                        piece.setMontantEcheance(paye);
                        paye=0;

                    }
                    try {
                        FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        echecEnregistrement=true;
                        continue;
                    }

                    Paiement p1=new Paiement();
                    p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                    piece.setPaiement(p1);
                    try {
                        FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }

                    try {
                        p.getBonReception().setSelected(false);
                        FactoryService.getInstance().getBonReceptionService(getActivity()).update(p.getBonReception());
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }

                    piece=null;
                    paiement=null;
                    modePaiement=null;
                }
            }
        }
    }
    private void rembourese_piec_Tier() {
        // Refunds the selected factures avoir and bons de retour in list order, retours first.
        // Each refund is saved as a Paiement typed by the tier's type and linked through a
        // PieceARegler.
        getPiecesRembourseTier();
        double paye = Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
        Paiement paiement = null;
        ModePaiement modePaiement=null;
        PieceARegler piece = null;
        for (Paiement p : paiements) {
            if (p.getFactureAvoir() != null) {
                if (p.getFactureAvoir().isSelected()){
                    if (p.getFactureAvoir().getMontant_non_regle()>0){
                        paiement=new Paiement();
                        modePaiement=new ModePaiement();
                        modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                        modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                        paiement.setDate_paiement(DateUtiles.getDate());
                        paiement.setModePaiement(modePaiement);
                        paiement.setTier(p.getFactureAvoir().getTier());
                        paiement.setFactureAvoir(p.getFactureAvoir());
                        // Type id 1 gives rbcl and any other id gives rbfr. Id 1 is also the value
                        // the client paths pass to ListPaiments, and 2 the fournisseur path.
                        if (paiement.getTier().getTypeTier().getIdType()==1){
                            paiement.setType("rbcl");
                        }else {
                            paiement.setType("rbfr");
                        }
                        piece=new PieceARegler();
                        piece.setFactureAvoir(p.getFactureAvoir());
                        piece.setSolde(p.getFactureAvoir().getMontant_ttc());
                        if (paye>=p.getFactureAvoir().getMontant_non_regle()){
                            paye=paye-p.getFactureAvoir().getMontant_non_regle();
                            p.getFactureAvoir().setMontant_regle(p.getFactureAvoir().getMontant_ttc());
                            paiement.setMontant(p.getFactureAvoir().getMontant_non_regle());
                            // Here the echeance is set before montant_non_regle is recomputed, so
                            // it records the amount refunded. Example: avoir ttc 120, 20 paid,
                            // paye 150 gives a refund of 100, echeance 100, and 50 left.
                            piece.setMontantEcheance(p.getFactureAvoir().getMontant_non_regle());
                            p.getFactureAvoir().setMontant_non_regle(p.getFactureAvoir().getMontant_ttc()-p.getFactureAvoir().getMontant_regle());

                        }else if (paye<p.getFactureAvoir().getMontant_non_regle()){
                            p.getFactureAvoir().setMontant_regle(p.getFactureAvoir().getMontant_regle()+paye);
                            p.getFactureAvoir().setMontant_non_regle(p.getFactureAvoir().getMontant_ttc()-p.getFactureAvoir().getMontant_regle());
                            paiement.setMontant(paye);
                            piece.setMontantEcheance(paye);
                            paye=0;

                        }
                        if (paiement.getMontant()>0){
                            try {
                                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                echecEnregistrement=true;
                                continue;
                            }

                            Paiement p1=new Paiement();
                            p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                            piece.setPaiement(p1);
                            try {
                                FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            p.getFactureAvoir().setSelected(false);
                            FactoryService.getInstance().getFactureAvoirService(getActivity()).update(p.getFactureAvoir());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        piece=null;
                        paiement=null;
                        modePaiement=null;

                    }
                }
            } else {
                // Non-avoir entries are bons de retour, as built by getPiecesRembourseTier. The
                // steps match the avoir branch, with getMontantTtc as the total.
                if (p.getBonRetour().isSelected()){
                    if (p.getBonRetour().getMontant_non_regle()>0){
                        paiement=new Paiement();
                        modePaiement=new ModePaiement();
                        modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                        modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                        paiement.setModePaiement(modePaiement);
                        paiement.setDate_paiement(DateUtiles.getDate());
                        paiement.setTier(p.getBonRetour().getTier());
                        paiement.setBonRetour(p.getBonRetour());
                        if (paiement.getTier().getTypeTier().getIdType()==1){
                            paiement.setType("rbcl");
                        }else {
                            paiement.setType("rbfr");
                        }
                        piece=new PieceARegler();
                        piece.setBonRetour(p.getBonRetour());
                        piece.setSolde(p.getBonRetour().getMontantTtc());
                        if (paye>=p.getBonRetour().getMontant_non_regle()){
                            paye=paye-p.getBonRetour().getMontant_non_regle();
                            p.getBonRetour().setMontant_regle(p.getBonRetour().getMontantTtc());
                            paiement.setMontant(p.getBonRetour().getMontant_non_regle());
                            // Also read before the next line zeroes the outstanding amount, so the
                            // echeance equals the refund in the full branch.
                            piece.setMontantEcheance(p.getBonRetour().getMontant_non_regle());
                            p.getBonRetour().setMontant_non_regle(p.getBonRetour().getMontantTtc()-p.getBonRetour().getMontant_regle());

                        }else if (paye<p.getBonRetour().getMontant_non_regle()){
                            p.getBonRetour().setMontant_regle(p.getBonRetour().getMontant_regle()+paye);
                            p.getBonRetour().setMontant_non_regle(p.getBonRetour().getMontantTtc()-p.getBonRetour().getMontant_regle());
                            paiement.setMontant(paye);
                            piece.setMontantEcheance(paye);
                            paye=0;

                        }

                        if (paiement.getMontant()>0){
                            try {
                                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                echecEnregistrement=true;
                                continue;
                            }

                            Paiement p1=new Paiement();
                            p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                            piece.setPaiement(p1);
                            try {
                                FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            p.getBonRetour().setSelected(false);
                            FactoryService.getInstance().getBonRetourService(getActivity()).update(p.getBonRetour());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        piece=null;
                        paiement=null;
                        modePaiement=null;

                    }
                }
            }
        }
    }
    /**
     * Used when no refundable piece is selected: every open facture avoir and bon de retour is
     * refunded in list order, until the acompte is used up.
     */
    private void rembourese_piec_TiersonSelect(){
        getPiecesRembourseTier();
        double paye = Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
        Paiement paiement = null;
        ModePaiement modePaiement=null;
        PieceARegler piece = null;
        for (Paiement p : paiements) {

            if (p.getFactureAvoir() != null) {
                // Same refund rule without the selection test. The paye!=0 condition ends refunds
                // once the acompte is used up.
                if (p.getFactureAvoir().getMontant_non_regle()>0 && paye!=0){

                    paiement=new Paiement();
                    modePaiement=new ModePaiement();
                    modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                    modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                    paiement.setDate_paiement(DateUtiles.getDate());
                    paiement.setModePaiement(modePaiement);
                    paiement.setTier(p.getFactureAvoir().getTier());
                    paiement.setFactureAvoir(p.getFactureAvoir());
                    if (paiement.getTier().getTypeTier().getIdType()==1){
                        paiement.setType("rbcl");
                    }else {
                        paiement.setType("rbfr");
                    }
                    piece=new PieceARegler();
                    piece.setFactureAvoir(p.getFactureAvoir());
                    piece.setSolde(p.getFactureAvoir().getMontant_ttc());
                    if (paye>=p.getFactureAvoir().getMontant_non_regle()){
                        paye=paye-p.getFactureAvoir().getMontant_non_regle();
                        p.getFactureAvoir().setMontant_regle(p.getFactureAvoir().getMontant_ttc());
                        paiement.setMontant(p.getFactureAvoir().getMontant_non_regle());
                        piece.setMontantEcheance(p.getFactureAvoir().getMontant_non_regle());
                        p.getFactureAvoir().setMontant_non_regle(p.getFactureAvoir().getMontant_ttc()-p.getFactureAvoir().getMontant_regle());

                    }else if (paye<p.getFactureAvoir().getMontant_non_regle()){
                        p.getFactureAvoir().setMontant_regle(p.getFactureAvoir().getMontant_regle()+paye);
                        p.getFactureAvoir().setMontant_non_regle(p.getFactureAvoir().getMontant_ttc()-p.getFactureAvoir().getMontant_regle());
                        paiement.setMontant(paye);
                        piece.setMontantEcheance(paye);
                        paye=0;

                    }
                    try {
                        FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        echecEnregistrement=true;
                        continue;
                    }

                    Paiement p1=new Paiement();
                    p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                    piece.setPaiement(p1);
                    try {
                        FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }

                    try {
                        p.getFactureAvoir().setSelected(false);
                        FactoryService.getInstance().getFactureAvoirService(getActivity()).update(p.getFactureAvoir());
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                    piece=null;
                    paiement=null;
                    modePaiement=null;

                }
            } else {
                // Bon de retour branch of the unselected refund. A failed save skips the link and
                // the update for this piece only.
                if (p.getBonRetour().getMontant_non_regle()>0 && paye!=0){
                    paiement=new Paiement();
                    modePaiement=new ModePaiement();
                    modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
                    modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
                    paiement.setModePaiement(modePaiement);
                    paiement.setDate_paiement(DateUtiles.getDate());
                    paiement.setTier(p.getBonRetour().getTier());
                    paiement.setBonRetour(p.getBonRetour());
                    if (paiement.getTier().getTypeTier().getIdType()==1){
                        paiement.setType("rbcl");
                    }else {
                        paiement.setType("rbfr");
                    }
                    piece=new PieceARegler();
                    piece.setBonRetour(p.getBonRetour());
                    piece.setSolde(p.getBonRetour().getMontantTtc());
                    if (paye>=p.getBonRetour().getMontant_non_regle()){
                        paye=paye-p.getBonRetour().getMontant_non_regle();
                        p.getBonRetour().setMontant_regle(p.getBonRetour().getMontantTtc());
                        paiement.setMontant(p.getBonRetour().getMontant_non_regle());
                        piece.setMontantEcheance(p.getBonRetour().getMontant_non_regle());
                        p.getBonRetour().setMontant_non_regle(p.getBonRetour().getMontantTtc()-p.getBonRetour().getMontant_regle());

                    }else if (paye<p.getBonRetour().getMontant_non_regle()){
                        p.getBonRetour().setMontant_regle(p.getBonRetour().getMontant_regle()+paye);
                        p.getBonRetour().setMontant_non_regle(p.getBonRetour().getMontantTtc()-p.getBonRetour().getMontant_regle());
                        paiement.setMontant(paye);
                        piece.setMontantEcheance(paye);
                        paye=0;

                    }

                    try {
                        FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        echecEnregistrement=true;
                        continue;
                    }

                    Paiement p1=new Paiement();
                    p1.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());
                    piece.setPaiement(p1);
                    try {
                        FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }

                    try {
                        p.getBonRetour().setSelected(false);
                        FactoryService.getInstance().getBonRetourService(getActivity()).update(p.getBonRetour());
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                    piece=null;
                    paiement=null;
                    modePaiement=null;

                }
            }
        }
    }
    /**
     * Save action for client payments. It checks the form, pays the selected pieces (or all of
     * them when none is selected), then leaves this screen. A failed payment save is reported and
     * the screen stays.
     */
    private void validePaiment__Piecs_Client(){

        // All three displayed fields must be non-empty, which happens only after a calculation
        // task filled them. ednoregle is not part of this test but is parsed just below.
        if (!edacompt.getText().toString().equals("")&&!edsolde.getText().toString().equals("")&&!edregle.getText().toString().equals("")){
            double acompt=Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
            double nonregle=Double.parseDouble(PresentationUtils.formatString(ednoregle.getText().toString()));
            double regle=Double.parseDouble(PresentationUtils.formatString(edregle.getText().toString()));
            // The client check is against the unpaid total. Example: 250 open with an acompte of
            // 300 shows MessageMonatntInferieur. 0 open shows MessagePice.
            if (nonregle>0){
                if (acompt<=nonregle){
                    // Cleared before paying, so only a failure during this save can stop the
                    // navigation below.
                    echecEnregistrement = false;
                    if (piecesClientisSelected()){
                        paye_pieces_Client();
                    }else {
                        paye_pieces_Client_sonselect();
                    }
                    // Returns before navigating, so the user stays on the screen. Payments saved
                    // for earlier pieces in the same loop remain saved.
                    if (echecEnregistrement){
                        PresentationUtils.missageDialoge(getActivity(),"Erreur d'enregistrement",R.color.ab_cl);
                        return;
                    }
                    // After a successful save: with a tournee, go to Operations. Otherwise, with a
                    // code, go to ListPaiments with type 1 and pmcl. With no code, reopen a fresh
                    // PaiementAvance.
                    if (tournee!=null){
                        fragment = new Operations(tournee, tier, lignes);
                        fm = getFragmentManager();
                        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

                    }else {
                      if (paymentCode!=null){
                          navigationToListPaiements(1,"pmcl");
                      }else {
                          navigation();
                      }
                    }
                    // Runs after the transaction is committed, while this fragment is still
                    // attached, so getActivity is still available.
                    PresentationUtils.hideKeyBoard(getActivity());
                }else {
                    PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessageMonatntInferieur),R.color.ab_cl);
                }
            }else {
                PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessagePice),R.color.ab_cl);
            }
        }else {
            PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessageMonatnt),R.color.ab_cl);
        }
    }

    private void valideRemboursement__pieces_Tier(){
        // The refund check compares the acompte with edsolde, the full total of the loaded pieces,
        // rather than with the unpaid total. Both must be positive.
        if (!edacompt.getText().toString().equals("")&&!edsolde.getText().toString().equals("")&&!edregle.getText().toString().equals("")){
            double acompt=Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
            double solde=Double.parseDouble(PresentationUtils.formatString(edsolde.getText().toString()));
            double regle=Double.parseDouble(PresentationUtils.formatString(edregle.getText().toString()));
            if (solde>0){
                if (acompt<=solde){
                    echecEnregistrement = false;
                    if (piecesTierSelected()){
                        rembourese_piec_Tier();
                    }else {
                        rembourese_piec_TiersonSelect();
                    }
                    if (echecEnregistrement){
                        PresentationUtils.missageDialoge(getActivity(),"Erreur d'enregistrement",R.color.ab_cl);
                        return;
                    }
                    if (paymentCode!=null){
                        // tier must be set here. Type id 1 returns to the client refund list and
                        // any other id to the fournisseur refund list, each with its own code.
                        int typetier=tier.getTypeTier().getIdType();
                        if (typetier==1){
                            navigationToListPaiements(typetier,"rbcl");
                        }else {
                            navigationToListPaiements(typetier,"rbfr");
                        }

                    }else {
                        navigation();
                    }
                    PresentationUtils.hideKeyBoard(getActivity());
                }else{
                    PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessageMonatntInferieur),R.color.ab_cl);
                }
            }else{
                PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessagePice),R.color.ab_cl);
            }
        }else{
            PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessageMonatnt),R.color.ab_cl);
        }
    }
    private void validePaiment__bondereception_Fournisseur(){
        // The fournisseur save uses the same checks as the refund, against edsolde. On success, it
        // lists payments with type 2 and pmfr, or reopens this screen when there is no code.
        if (!edacompt.getText().toString().equals("")&&!edsolde.getText().toString().equals("")&&!edregle.getText().toString().equals("")){
            double acompt=Double.parseDouble(PresentationUtils.formatString(edacompt.getText().toString()));
            double solde=Double.parseDouble(PresentationUtils.formatString(edsolde.getText().toString()));
            double regle=Double.parseDouble(PresentationUtils.formatString(edregle.getText().toString()));
            if (solde>0){
                if (acompt<=solde){
                    echecEnregistrement = false;
                    if (piecesFournisseurSelected()){
                        paye_pices_Fournisseur();
                    }else {
                        paye_pices_Fournisseursonselect();
                    }
                    if (echecEnregistrement){
                        PresentationUtils.missageDialoge(getActivity(),"Erreur d'enregistrement",R.color.ab_cl);
                        return;
                    }
                    if (paymentCode!=null){
                        navigationToListPaiements(2,"pmfr");
                    }else {
                        navigation();
                    }
                    PresentationUtils.hideKeyBoard(getActivity());
                }else{
                    PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessageMonatntInferieur),R.color.ab_cl);
                }
            }else{
                PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessagePice),R.color.ab_cl);
            }
        }else{
            PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessageMonatnt),R.color.ab_cl);
        }
    }

    /**
     * Loads the client pieces in the background and, on the UI thread, binds them to a new adapter
     * and fills the three total fields. The instance is run once, from onCreateView.
     */
    private class CalculeMantantClient extends AsyncTask<String,Void,Boolean>
    {
       private ProgressDialog dialog=null;
       private Context context;
       private Tier tier;

        public CalculeMantantClient(Context context,Tier tier,ProgressDialog dialog) {
            this.context=context;
            this.tier=tier;
            this.dialog=dialog;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs on a worker thread. It refills the shared paiements list from the database, so
            // the sums below and in onPostExecute all read this load.
            getPiecesPayeClient();
            getSoldClient();
            getMontantRegleClient();
            getMontantNonRegleClient();
            // True when both the total and the paid sums are at least 0. Only then does
            // onPostExecute fill the fields; a false result leaves them empty and blocks saving.
            return (getSoldClient()>=0&&getMontantRegleClient()>=0)?true:false;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // load.
            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Dismissed whatever the result, so the dialog never stays open after the load.
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            if (aBoolean){
                // Replaces the adapter from listDesPices with one bound to edacompt. The three
                // fields are then recomputed from the refilled list.
                adapter = new PiecePayeAdapter(getActivity(), paiements, tvtotal,edacompt);

                adapter.notifyDataSetChanged();
                rva.setAdapter(adapter);
                edsolde.setText(PresentationUtils.formatDouble(getSoldClient()));
                edregle.setText(PresentationUtils.formatDouble(getMontantRegleClient()));
                ednoregle.setText(PresentationUtils.formatDouble(getMontantNonRegleClient()));
                edacompt.requestFocus();
            }

        }
    }

    private class CalculeMantantFournisseur extends AsyncTask<String,Void,Boolean>
    {
        private ProgressDialog dialog=null;
        private Context context;
        private Tier tier;

        public CalculeMantantFournisseur(Context context,Tier tier,ProgressDialog dialog) {
            this.context=context;
            this.tier=tier;
            this.dialog=dialog;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Fournisseur counterpart: loads receptions and factures, then fills the same fields
            // from the fournisseur sums.
            getPiecesPayeFournisseur();
            getSoldFournisseur();
            getMontantRegleFournisseur();
            getMontantNonRegleFournisseur();
            return (getSoldFournisseur()>=0&&getMontantRegleFournisseur()>=0)?true:false;
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            if (aBoolean){
                adapter = new PiecePayeAdapter(getActivity(), paiements, tvtotal,edacompt);
                adapter.notifyDataSetChanged();
                rva.setAdapter(adapter);
                edsolde.setText(PresentationUtils.formatDouble(getSoldFournisseur()));
                edregle.setText(PresentationUtils.formatDouble(getMontantRegleFournisseur()));
                ednoregle.setText(PresentationUtils.formatDouble(getMontantNonRegleFournisseur()));
                edacompt.requestFocus();
            }

        }
    }

    private class CalculeRemboursementTier extends AsyncTask<String,Void,Boolean>
    {
        private ProgressDialog dialog=null;
        private Context context;
        private Tier tier;

        public CalculeRemboursementTier(Context context,Tier tier,ProgressDialog dialog) {
            this.context=context;
            this.tier=tier;
            this.dialog=dialog;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Shared by rbcl and rbfr: loads the tier's bons de retour and factures avoir and
            // shows their refund totals.
            getPiecesRembourseTier();
            getSoldTier();
            getMontantRegleTier();
            getMontantNonRegleTier();
            return (getSoldTier()>=0&&getMontantRegleTier()>=0)?true:false;
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            if (aBoolean){
                adapter = new PiecePayeAdapter(getActivity(), paiements, tvtotal,edacompt);
                adapter.notifyDataSetChanged();
                rva.setAdapter(adapter);

                edsolde.setText(PresentationUtils.formatDouble(getSoldTier()));
                edregle.setText(PresentationUtils.formatDouble(getMontantRegleTier()));
                ednoregle.setText(PresentationUtils.formatDouble(getMontantNonRegleTier()));
                edacompt.requestFocus();
            }

        }
    }

    private void navigation() {
        // Replaces this screen with a new PaiementAvance built through the empty constructor, so
        // no tier, tournee or lines are passed along.
        fragment = new PaiementAvance();
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListPaiements(int typetier,String typepaiement) {
        // Opens the payments list for a tier type and payment code. Callers pass 1 with client
        // codes and 2 with pmfr.
        fragment = new ListPaiments(typetier,typepaiement);
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void back(){
        // Back target: with a tournee, Operations; with pmcl, the client payments list; with any
        // other code, OperationReglement.
        if (tournee!=null){
            fragment = new Operations(tournee,tier,lignes);
        }else {
            if ("pmcl".equals(paymentCode)){
                fragment = new ListPaiments(1,"pmcl");
            }else {
                fragment = new OperationReglement();
            }
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events, or the listener below
        // never sees the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of Back is consumed and runs back(). The key-down returns false
                // and is left to other handlers.
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    if(event.getAction() == KeyEvent.ACTION_UP) {
                        back();
                        return true;
                    }
                }
                return false;
            }
        });
    }



    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView and sets the same three fields again from the same keys. The
        // calculation started in onCreateView already used the values read there.
        if (savedInstanceState != null) {
            tournee=(Tournee)savedInstanceState.getSerializable(TOURNEE_STAT);
            lignes=(ArrayList<LigneTierTournee>)savedInstanceState.getSerializable(LINES_STAT);
            tier=(Tier)savedInstanceState.getSerializable(TIER_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable needs Serializable values, so Tier, Tournee and the lines list are
        // stored as whole objects and read back by casting.
        outState.putSerializable(TIER_STAT,tier);
        outState.putSerializable("tournee",tournee);
        outState.putSerializable(LINES_STAT,lignes);
    }
}
