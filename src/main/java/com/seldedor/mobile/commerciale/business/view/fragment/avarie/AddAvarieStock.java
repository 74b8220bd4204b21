/*
 * Builds a damaged-stock return note (a BonRetour with avarie set to true) from a list of
 * LigneBonRetour lines, saves it, and then goes back to the tour screen. onCreateView reads the
 * language, menu, depot and product-list parameters and reloads the tour's LigneTierTournee lines
 * when a tour is set. It also binds the note lines to a RecyclerView whose items can be swiped
 * away. The floating button and a tap on a line replace this fragment with an article or product
 * screen, handing over the same list instance. The save menu item calls validerBonderetour, which
 * persists the note, its lines and the stock decrements, and leaves the screen only if no
 * ServiceException was raised.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.avarie;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneBonRetourAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddAvarieStock extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener,View.OnClickListener
,AdapterCard.AdapterCardListner<LigneBonRetour>{
    private FloatingActionButton buttonArticle;
    private TextView date, title;
    private View rootView;
    private RecyclerView listLignes;
    /**
     * Lines of the note being built. The same instance is given to the adapter, SwipeItem,
     * AddArticle and ListProduits, so a swipe removal changes what is saved.
     */
    private ArrayList<LigneBonRetour> list = new ArrayList<>();
    /**
     * Lines of the tour. They are replaced by a database query in onCreateView when tournee is
     * set, and are always handed back to AddTournee on exit.
     */
    private List<LigneTierTournee> lignes=new ArrayList<>();
    private Tournee tournee = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private int resourcelayout, resourceitem;
    private String langue, codedepot;
    private LigneBonRetourAdapter adapter;
    private Parametre p=null;
    /**
     * tht is the sum before tax, tva is the tax sum and total is tht + tva. calculeTotale
     * recomputes all three from list.
     */
    double tht = 0.0, tva = 0.0, total = 0.0;
    private String menu;
    /**
     * Holds the value of the "gotolistproduit" parameter. Only "OUI" sends the floating button to
     * ListProduits instead of AddArticle.
     */
    private String listarticle 	= 	null;
    /**
     * Set by saveBondeRetour when a service call fails, and read by validerBonderetour to decide
     * whether to leave the screen.
     */
    private boolean saveError = false;

    public AddAvarieStock() {}

    /**
     * Starts from existing note lines. This list becomes the shared list.
     */
    public AddAvarieStock (Tournee tournee, ArrayList<LigneBonRetour> list) {
        this.tournee = tournee;this.list = list;
    }
    /**
     * Starts from the tour lines. The note's line list stays empty.
     */
    public AddAvarieStock (Tournee tournee, List<LigneTierTournee> lignes) {
        this.tournee = tournee;this.lignes = lignes;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        // Any language value other than "FR", including a missing one, selects the _ar layouts.
        if ("FR".equals(langue)) {
            resourcelayout = R.layout.addavariestock;
            resourceitem = R.layout.ligneretour_item_row;
        } else {
            resourcelayout = R.layout.addavariestock_ar;
            resourceitem = R.layout.ligneretour_item_row_ar;
        }
        PresentationUtils.ActionBarFragment(getActivity(),getString(R.string.avarie), R.color.list_background_bluegray);
        // With no tour, lignes keeps the constructor value. A SQLException is only printed and
        // leaves lignes unchanged.
        if(tournee !=null)
        try {
            lignes = FactoryService.getInstance().getLigneTierTourneeService(getActivity()).getQueryBuilder().where().eq("tournee_id", tournee.getIdTournee()).query();
        } catch (SQLException e) {e.printStackTrace();}
        listarticle        =     PresentationUtils.getParametre(getActivity(),"gotolistproduit").getValeur();
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        rootView = inflater.inflate(resourcelayout, container, false);
        date = (TextView) rootView.findViewById(R.id.date);
        title = (TextView) rootView.findViewById(android.support.design.R.id.title);
        buttonArticle = (FloatingActionButton) rootView.findViewById(R.id.produit);
        buttonArticle.setOnClickListener(this);
        p=PresentationUtils.getParametre(getActivity(),"depot");
        // codedepot stays null when the "depot" parameter is absent, and that null is then passed
        // to codePieceLivraison.
        if(p !=null)
            codedepot=p.getValeur();
        DateUtiles.date(date);
        // The title shows the next return-note number reported by LastAndNextObject.
        title.setText(getString(R.string.titleaddAV)+ " " +LastAndNextObject.getObject(getActivity()).nextBonderetour());
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first offset callback, and reused
                // afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is negative while collapsing and equals minus the range when fully
                // collapsed; for example, range 300 and offset -300 give 0. The action bar then
                // shows the note title and the button is hidden. isShow makes the restore branch
                // run only once per expand.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), title.getText().toString(), R.color.PestoLighter);
                    buttonArticle.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.avarie), R.color.list_background_bluegray);
                    buttonArticle.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter = new LigneBonRetourAdapter(getActivity(), list, resourceitem);
        adapter.addListener(this);
        listLignes.setAdapter(adapter);
        // Swipe-to-delete removes items from the shared list, so deleted lines are not saved.
        SwipeItem swipeItem = new SwipeItem<>(listLignes, list, adapter);
        swipeItem.swipeDeleteItem();
        calculeTotale();
        return rootView;
    }

    /**
     * For each line, the unit price times the units is added to tht, and the same amount times the
     * TVA rate divided by 100 is added to tva. For example, price 100, 3 units and a rate of 19
     * give tht 300, tva 57 and total 357. An empty list gives 0 for all three.
     */
    private void calculeTotale() {
        tht = 0.0;tva = 0.0;
        for (LigneBonRetour lb : list) {
            tht = tht + lb.getPrixUnitaire() * lb.getUnitee();tva = tva + lb.getPrixUnitaire() * lb.getUnitee() * (lb.getPrestation().getTva().getValeur() / 100.0);
        }total = tht + tva;
    }

    /**
     * Creates a modifiable, unselected avarie note that is wholly unpaid: regle is 0 and non regle
     * equals total. The code comes from the depot-aware delivery sequence when menu is
     * "livraison", and from the plain "avr" sequence otherwise.
     */
    private void saveBondeRetour() {
        saveError = false;
        calculeTotale();
        BonRetour bonRetour = new BonRetour();bonRetour.setDateBonRetour(DateUtiles.getDate());bonRetour.setMontantHT(tht);bonRetour.setMontantTVA(tva);bonRetour.setMontantTtc(total);bonRetour.setMontant_regle(0.0);bonRetour.setMontant_non_regle(total);bonRetour.setAvarie(true);bonRetour.setSelected(false);bonRetour.setUser(user());bonRetour.setModifiable(true);
        if (tournee != null)
            bonRetour.setTournee(tournee);
        if(menu.equals("livraison"))
            bonRetour.setCode(SequenceUtiles.getInctance(getActivity()).codePieceLivraison("avr",codedepot));
        else
            bonRetour.setCode(SequenceUtiles.getInctance(getActivity()).codePiece("avr"));    //affect code to bon retour
        // Without a licence, the save runs only if bonRetourLimite allows another note. Otherwise
        // a demo message is shown. With a licence, the save runs directly.
        try {
            if (!VerificationObject.licenceExsiste(getActivity())) {
                if(VerificationObject.bonRetourLimite(getActivity())){
                    FactoryService.getInstance().getBonRetourService(getActivity()).save(bonRetour);
                    for (LigneBonRetour ligne : list) {
                        // Each line is linked to the note found by lastBonderetour's id, which is
                        // looked up again for every line after the header save. The product stock
                        // is then reduced by the line units; for example, stock 10 minus 3 units
                        // gives 7.
                        BonRetour brt = getBondeRetourById(LastAndNextObject.getObject(getActivity()).lastBonderetour());ligne.setBonRetour(brt);FactoryService.getInstance().getLigneBonRetourService(getActivity()).save(ligne);
                        Prestation p = ligne.getPrestation();
                        p.setQuantiteStock(p.getQuantiteStock() - ligne.getUnitee()); FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                    }SequenceUtiles.getInctance(getActivity()).updateSequence("avr");
                }
                else {
                    // saveError stays false on this path, so validerBonderetour still navigates to
                    // AddTournee.
                    PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.PestoLighter);
                }
            } else {
                FactoryService.getInstance().getBonRetourService(getActivity()).save(bonRetour);
                // This is the same per-line save and stock update as the unlicensed branch. The
                // "avr" sequence advances only after every line has been processed.
                for (LigneBonRetour ligne : list) { BonRetour brt = getBondeRetourById(LastAndNextObject.getObject(getActivity()).lastBonderetour());ligne.setBonRetour(brt);FactoryService.getInstance().getLigneBonRetourService(getActivity()).save(ligne);
                    Prestation p = ligne.getPrestation();p.setQuantiteStock(p.getQuantiteStock() - ligne.getUnitee());FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                }SequenceUtiles.getInctance(getActivity()).updateSequence("avr");
            }
        } catch (ServiceException e) {e.printStackTrace();saveError = true;
            // A ServiceException ends the loop at the failing call, sets saveError and shows the
            // exception message, which may be "null".
            PresentationUtils.missageDialoge(getActivity(), String.valueOf(e.getMessage()), R.color.PestoLighter);}
    }

    /**
     * Returns null when the lookup throws. That null is then set on the line as its note.
     */
    private BonRetour getBondeRetourById(int id) {
        BonRetour bonRetour = null;
        try {
            bonRetour = FactoryService.getInstance().getBonRetourService(getActivity()).findById(id);
        } catch (ServiceException e) {e.printStackTrace();}
        return bonRetour;
    }

    /**
     * An empty line list only shows a message and saves nothing. The screen is left only after a
     * save that raised no ServiceException.
     */
    private void validerBonderetour() {
        if (list.size() > 0) {
            saveBondeRetour();
            if (!saveError)
                navigationToAddTournee();
        } else {
            PresentationUtils.missageDialoge(getActivity(),getString(R.string.MessageArticle), R.color.PestoLighter);
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so only the items of menu_add_bondecommande
        // appear, with the save item wired to this fragment.
        super.onCreateOptionsMenu(menu, inflater);menu.clear();inflater.inflate(R.menu.menu_add_bondecommande, menu);
        MenuItem item = menu.findItem(R.id.idsavebondecommande);item.setOnMenuItemClickListener(this);
    }
    private void navigationToAddTournee(){
        fragment = new AddTournee(tournee,(ArrayList)lignes);
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddArticle(){
        // Opens article entry for a new line, passing the shared list and "avr" under the "pc"
        // key.
        fragment = new AddArticle(tournee, (ArrayList) lignes, list, null,null);
        Bundle bundle=new Bundle();
        bundle.putString("pc","avr");
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToListProduits(){
        BonRetour bonRetour=null;
        fragment = new ListProduits(tournee,null, list, null,bonRetour,"avr");
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToProduit(){
        if ("OUI".equals(listarticle))
            navigationToListProduits();
        else
            navigationToAddArticle();
    }
    @Override
    public void onClickItem(LigneBonRetour object) {
        // Opens an existing line in AddArticle with "avr_ml" under "pc", passing the line itself
        // along with the shared list.
        fragment = new AddArticle(object,tournee, (ArrayList) lignes, list, null, null);
        Bundle bundle=new Bundle();
        bundle.putString("pc","avr_ml");
        fragment.setArguments(bundle);fm=getFragmentManager();fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onDeleteItem(LigneBonRetour object) {}
    @Override
    public void onUpdateItem(LigneBonRetour object) {}
    @Override
    public void onPdfItem(LigneBonRetour object) { }
    @Override
    public void onPrintItem(LigneBonRetour object) { }
    @Override
    public void onClick(View v) {navigationToProduit();}
    /**
     * Returns false after saving, so the menu click is reported as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {validerBonderetour(); return false;}
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events. Back is handled on
        // key release by going to AddTournee and consuming the event. All other keys fall through.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean retour =false;
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToAddTournee();
                    retour =true;
                }
                return retour;
            }
        });
    }
}
