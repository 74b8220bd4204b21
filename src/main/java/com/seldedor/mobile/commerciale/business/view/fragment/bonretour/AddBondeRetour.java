/*
 * Builds or edits one return slip (bon de retour) for a client or a supplier, then saves it with
 * its lines and moves product stock. onCreateView picks the layout from the language parameter and
 * the screen orientation, restores state, and binds the line list to an adapter. In portrait, a
 * barcode field adds lines as the user scans. The floating buttons open tier and product pickers,
 * passing along the in-progress list, slip, tier and tour. The save menu item runs
 * validerBonderetour, which recomputes the totals, then either updates or saves and navigates away
 * only when saveError is still false.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.bonretour;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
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
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the two floating buttons (onClick), to the save menu item (onMenuItemClick), and to
 * taps on lines forwarded by the adapter (onClickItem).
 */
public class AddBondeRetour extends FragmentPrefsNOSENSOR implements View.OnClickListener, MenuItem.OnMenuItemClickListener,AdapterCard.AdapterCardListner<LigneBonRetour>{

    /**
     * Bundle key names. onSaveInstanceState and the restore code use the same literal strings, so
     * a key changed in one place must change in both.
     */
    private final static String BON_RETOUR_STAT = "devis";
    private final static String LIGNE_STAT = "list";
    private final static String TIER_STAT = "tier";
    private final static String PRODUIT_STAT = "produit";
    private final static String NUM_PIECE_STAT = "num_piec";
    private final static String DATE_PIECE_STAT = "date_piec";
    private final static String NOM_CLIENT_STAT = "nomclient";
    private final static String TITLE_FRAGMENT =  "Bon de retour";
    private final static String TYPE_STAT = "type";

    /**
     * Set in onCreateView from the "langue" parameter: the row layout for the adapter and the
     * portrait and landscape screen layouts.
     */
    private int resource;
    private int resourcelayoutverticale;
    private int resourcelayouthorisontale;
    private RecyclerView listLignes;
    private View rootView;
    private EditText codebar;
    private FloatingActionButton buttonArticle;
    private FloatingActionButton buttonClient;
    private TextView datebrt;
    private TextView titlebrt;
    private TextView nomclient;
    private String langue;
    /**
     * Value of the "gotolistproduit" parameter; "OUI" sends the product button to ListProduits,
     * anything else to AddArticle.
     */
    private String listarticle;
    /**
     * Value of the "menu" parameter; "livraison" or "stock" makes saveBondeRetour build the slip
     * code from the depot sequence.
     */
    private String menu;
    private LigneBonRetourAdapter adapter;
    /**
     * Lines of the slip being built. The adapter and SwipeItem get this same object, so adding to
     * it and calling notifyDataSetChanged updates the screen, and calculeTotal reads it.
     */
    private ArrayList<LigneBonRetour> list = new ArrayList<LigneBonRetour>();
    private Fragment fragment=null;
    private FragmentManager fm = null;
    private Prestation prestation = null;
    /**
     * 1 shows the Client label and passes "brt" to pickers. Any other value shows the Fournisseur
     * label, and only 2 passes "brta".
     */
    private int type;
    /**
     * Slip being edited. When it is set and its id is found in the database, validation updates it
     * instead of saving a new one.
     */
    private BonRetour bonRetour = null;
    private String nom_client = "Client";
    private Tier client = null;
    /**
     * Tour lines. A non-null value marks a tour context, which sends the user to AddTournee after
     * saving and to Operations on back.
     */
    private ArrayList<LigneTierTournee> lignes = null;
    private Tournee tournee = null;
    /**
     * Totals written by calculeTotal and copied onto the slip by saveBondeRetour and
     * updateBondeRetour.
     */
    double tht = 0,tva=0,total=0;
    /**
     * Stays null when no "depot" parameter exists; it is only used for the delivery/stock code
     * sequence.
     */
    private String codedepot = null;
    private Parametre p = null;
    /**
     * Set to true by the catch blocks of save and update; validerBonderetour clears it before
     * saving and checks it afterwards.
     */
    private boolean saveError = false;

    /**
     * type stays 0 here, so the screen shows the Fournisseur label and navigation passes no "pc"
     * argument.
     */
    public AddBondeRetour(){}

    public AddBondeRetour(int type){
        this.type = type;
    }

    /**
     * Tour entry point without a type, so type stays 0 as in the no-argument constructor.
     */
    public AddBondeRetour(Tournee tournee,Tier client,ArrayList<LigneTierTournee> lignes){
        this.client = client;
        this.lignes = lignes;
        this.tournee = tournee;
    }

    public AddBondeRetour(Tournee tournee,Tier client,ArrayList<LigneTierTournee> lignes,int type){
        this.client = client;
        this.lignes = lignes;
        this.tournee = tournee;
        this.type = type;
    }

    /**
     * Carries the full in-progress state (tour, tour lines, slip lines, tier, slip and type) so a
     * picker can hand it back to this screen.
     */
    public AddBondeRetour(Tournee tournee,ArrayList<LigneTierTournee> lignes,ArrayList<LigneBonRetour> list,Tier client,BonRetour bonRetour,int type){
        this.client = client;
        this.list=list;
        this.bonRetour = bonRetour;
        this.lignes = lignes;
        this.tournee = tournee;
        this.type = type;
    }

    /**
     * Only the lines are set; type stays 0.
     */
    public AddBondeRetour(ArrayList<LigneBonRetour> list){
        this.list =list;
    }

    public AddBondeRetour(ArrayList<LigneBonRetour> list,BonRetour bonRetour){
        this.bonRetour = bonRetour;
        this.list = list;
    }

    public AddBondeRetour(ArrayList<LigneBonRetour> list,BonRetour bonRetour,int type){
        this.bonRetour = bonRetour;
        this.list = list;
        this.type = type;
    }

    public AddBondeRetour(ArrayList<LigneBonRetour> list,Tier client,BonRetour bonRetour,int type){
        this.client = client;
        this.list=list;
        this.bonRetour = bonRetour;
        this.type = type;
    }

    /**
     * Inflates the layout for the current orientation and language, fills the header (tier name,
     * title, date), and wires the collapsing app bar and the line list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The "langue" parameter is dereferenced without a null check, unlike "depot" below. Any
        // value other than "FR" selects the _ar layouts.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if (langue.equals("FR")) {
            resourcelayoutverticale = R.layout.add_bonretour_verticale;
            resourcelayouthorisontale = R.layout.add_bonretour_horizontale;
            resource = R.layout.ligneretour_item_row;
        } else {
            resourcelayoutverticale = R.layout.add_bonretour_verticale_ar;
            resourcelayouthorisontale = R.layout.add_bonretour_horizontale_ar;
            resource = R.layout.ligneretour_item_row_ar;
        }
        listarticle = PresentationUtils.getParametre(getActivity(), "gotolistproduit").getValeur();
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        p = PresentationUtils.getParametre(getActivity(),"depot");
        if(p != null){
            codedepot = p.getValeur();
        }
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Bonderetour), R.color.list_background_bluegray);
        // Only the portrait layout is searched for the barcode field, so codebar stays null in
        // landscape; onResume touches it only in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = inflater.inflate(resourcelayoutverticale, container,false);
            codebar = (EditText) rootView.findViewById(R.id.codebar);
            codebar.requestFocus();
            // Every edit of the field triggers a product lookup. The clear() in
            // addLigneBondeRetour fires this watcher again, this time with empty text.
            codebar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    addLigneBondeRetour();
                }
            });
        }else{
            rootView = inflater.inflate(resourcelayouthorisontale, container,false);
        }
        datebrt = (TextView) rootView.findViewById(R.id.dateretour);
        titlebrt = (TextView) rootView.findViewById(R.id.titleretour);
        buttonClient = (FloatingActionButton) rootView.findViewById(R.id.client);
        buttonArticle = (FloatingActionButton) rootView.findViewById(R.id.produit);
        buttonClient.setOnClickListener(this);
        buttonArticle.setOnClickListener(this);
        nomclient = (TextView) rootView.findViewById(R.id.nomclient);
        // Default tier label by type; validerBonderetour later compares against these two labels
        // to detect that no tier was chosen.
        if(type == 1){
            nom_client = getString(R.string.Client);
            nomclient.setText(nom_client);
        }else {
            nom_client = getString(R.string.Fournisseur);
            nomclient.setText(nom_client);
        }
        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        /*
        * When main activity restare in foregroung and memory it restare the devis saved in the memory
        * */
        if(savedInstanceState != null) {
            bonRetour = (BonRetour) savedInstanceState.getSerializable("devis");
            list = (ArrayList<LigneBonRetour>) savedInstanceState.getSerializable("list");
            client = (Tier) savedInstanceState.getSerializable("tier");
            prestation = (Prestation) savedInstanceState.getSerializable("produit");
            nom_client = savedInstanceState.getString("nomclient");
            type = savedInstanceState.getInt("type");
            /*set informations*/
            if (bonRetour != null) {
                if(client != null) {
                    nomclient.setText(client.getNom_prenom());
                }else{
                    if(bonRetour.getTier()!=null) {
                        nomclient.setText(bonRetour.getTier().getNom_prenom());
                    }else{
                        nomclient.setText(nom_client);
                    }
                }
            } else {
                // Immediately overwritten when a client is set; without a client, both calls show
                // the default label.
                nomclient.setText(nom_client);
                if(client!=null) {
                    nomclient.setText(client.getNom_prenom());
                }else{
                    nomclient.setText(nom_client);
                }
            }
            // An existing slip shows its own id and date. A new slip shows today's date and the
            // next number from LastAndNextObject.
            if (bonRetour != null) {
                titlebrt.setText(getString(R.string.titleaddBRT) + " " + bonRetour.getIdBonRetour());
                DateUtiles.date_existe(datebrt, bonRetour.getDateBonRetour());
            }else{
                DateUtiles.date(datebrt);
                titlebrt.setText(getString(R.string.titleaddBRT)+" "+ LastAndNextObject.getObject(getActivity()).nextBonderetour());
            }
        }else{
            // Same header logic as the restore branch above, using the constructor values.
            if (bonRetour != null) {
                if(client != null) {
                    nomclient.setText(client.getNom_prenom());
                }else{
                    if(bonRetour.getTier()!=null) {
                        nomclient.setText(bonRetour.getTier().getNom_prenom());
                    }else{
                        nomclient.setText(nom_client);
                    }
                }
            } else {
                nomclient.setText(nom_client);
                if(client!=null) {
                    nomclient.setText(client.getNom_prenom());
                }else{
                    nomclient.setText(nom_client);
                }
            }
            if (bonRetour != null) {
                titlebrt.setText(getString(R.string.titleaddBRT) + " " + bonRetour.getIdBonRetour());
                DateUtiles.date_existe(datebrt, bonRetour.getDateBonRetour());
            }else{
                DateUtiles.date(datebrt);
                titlebrt.setText(getString(R.string.titleaddBRT)+" "+ LastAndNextObject.getObject(getActivity()).nextBonderetour());
            }
        }

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        // Swaps the action bar while the header collapses. scrollRange is read once on the first
        // callback. Full collapse is reached when verticalOffset equals -scrollRange, e.g. 300 +
        // (-300) = 0. Then the slip title is shown and the article button is hidden. isShow makes
        // the restore run only once, on the first offset after leaving full collapse.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), titlebrt.getText().toString(),R.color.PestoLighter);
                    buttonArticle.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Bonderetour),R.color.list_background_bluegray);
                    buttonArticle.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });

        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        // The adapter gets the same list object that addLigneBondeRetour changes, and it calls
        // back into this fragment for line taps.
        adapter = new LigneBonRetourAdapter(getActivity(), list,resource);
        adapter.addListener(this);
        listLignes.setAdapter(adapter);
        SwipeItem swipeItem = new SwipeItem<>(listLignes,list,adapter);
        swipeItem.swipeDeleteItem();
        // Totals are computed here from the lines present when the view is built, and again
        // before saving so that lines added afterwards by scanning are included.
        calculeTotal();
        return rootView;
    }

    private void calculeTotal(){
        tht = 0;
        tva = 0;
        for(LigneBonRetour lb : list){
            tht = tht+(lb.getPrixUnitaire()*lb.getUnitee());
            tva = tva + (lb.getPrixUnitaire()*lb.getUnitee()*(lb.getPrestation().getTva().getValeur()/100));
        }
        total = tht+tva;
    }

    /**
     * Looks up a product by the trimmed barcode text. An unknown code changes nothing and leaves
     * the text in place. A known code adds quantity 1 at the product's HT unit price.
     */
    private void addLigneBondeRetour(){
        prestation = PresentationUtils.getByCode(getActivity(),codebar.getText().toString().trim());
        if(prestation!=null) {
            LigneBonRetour l = new LigneBonRetour();
            l.setPrixUnitaire(prestation.getPrix_unitaire_ht());
            l.setPrestation(prestation);
            l.setUnitee(1.0);
            boolean etat = false;int index =0;
            // Records the index of the last line whose product id matches the scanned product.
            for(LigneBonRetour ligneBonRetour : list){
                if(ligneBonRetour.getPrestation().getIdPrestation() == l.getPrestation().getIdPrestation()){
                    index = list.indexOf(ligneBonRetour);
                    etat =true;
                }
            }
            // A matching line is replaced by the new line with the quantities summed. A line at 2
            // becomes 3, and its unit price is taken from the product again. A product not yet in
            // the list is appended.
            if(etat){
                LigneBonRetour lbr = new LigneBonRetour();
                lbr = l;
                lbr.setUnitee(list.get(index).getUnitee()+l.getUnitee());
                list.set(index, lbr);
            }else {
                list.add(l);
            }
            adapter.notifyDataSetChanged();
            // Clearing the field readies it for the next scan and triggers the watcher once more
            // with empty text.
            codebar.getText().clear();
        }
    }

    /**
     * Creates a new slip dated now for the chosen client, unpaid for its full total, and assigns
     * it the next "brt" code. It saves the slip, then each line linked to it, and adjusts each
     * product's stock.
     */
    private void saveBondeRetour(){
        BonRetour bonRetour = new BonRetour();
        bonRetour.setDateBonRetour(DateUtiles.getDate());
        bonRetour.setTier(client);
        bonRetour.setMontantHT(tht);
        bonRetour.setMontantTVA(tva);
        bonRetour.setMontantTtc(total);
        bonRetour.setMontant_regle(0.0);
        bonRetour.setMontant_non_regle(total);
        bonRetour.setAvarie(false);
        bonRetour.setSelected(false);
        bonRetour.setUser(user());
        bonRetour.setModifiable(true);
        // The tour line is marked visited here, before the slip itself is written.
        if(tournee != null) {
            bonRetour.setTournee(tournee);
            upadteLigneTierTournee(client,tournee);
        }
        // Delivery and stock menus take the code from the depot-based sequence; other menus use
        // the plain "brt" sequence.
        if(menu.equals("livraison") || menu.equals("stock")) {
            bonRetour.setCode(SequenceUtiles.getInctance(getActivity()).codePieceLivraison("brt",codedepot));
        }else{
            bonRetour.setCode(SequenceUtiles.getInctance(getActivity()).codePiece("brt"));
        }
        try {
            // Without a licence, the save goes ahead only while bonRetourLimite allows it;
            // otherwise a demo message is shown and nothing is written.
            if(!VerificationObject.licenceExsiste(getActivity())) {
                if (VerificationObject.bonRetourLimite(getActivity())) {
                    FactoryService.getInstance().getBonRetourService(getActivity()).save(bonRetour);
                    for (LigneBonRetour ligne : list) {
                        // Reads back the last stored slip, on the basis that it is the one just
                        // saved, so that each line points to its stored record.
                        BonRetour brt = getBondeRetourById(LastAndNextObject.getObject(getActivity()).lastBonderetour());
                        ligne.setBonRetour(brt);
                        FactoryService.getInstance().getLigneBonRetourService(getActivity()).save(ligne);
                        Prestation p = ligne.getPrestation();
                        // Tier type 1 adds the returned quantity to stock and type 2 removes it;
                        // other types leave stock unchanged. For example, stock 10 and quantity 3
                        // give 13 for type 1 and 7 for type 2.
                        if(brt.getTier().getTypeTier().getIdType() == 1){
                            p.setQuantiteStock(p.getQuantiteStock() + ligne.getUnitee());
                        }else if(brt.getTier().getTypeTier().getIdType() == 2){
                            p.setQuantiteStock(p.getQuantiteStock() - ligne.getUnitee());
                        }
                        FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                    }
                    // The sequence is advanced only after the slip and all its lines are saved, so
                    // its code is read before and consumed after.
                    SequenceUtiles.getInctance(getActivity()).updateSequence("brt");
                } else {
                    PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.PestoLighter);
                }
            }else{
                // Licensed path: the same steps without the demo limit check.
                FactoryService.getInstance().getBonRetourService(getActivity()).save(bonRetour);
                for (LigneBonRetour ligne : list) {
                    BonRetour brt = getBondeRetourById(LastAndNextObject.getObject(getActivity()).lastBonderetour());
                    ligne.setBonRetour(brt);
                    FactoryService.getInstance().getLigneBonRetourService(getActivity()).save(ligne);
                    Prestation p = ligne.getPrestation();
                    if(brt.getTier().getTypeTier().getIdType() == 1){
                        p.setQuantiteStock(p.getQuantiteStock() + ligne.getUnitee());
                    }else if(brt.getTier().getTypeTier().getIdType() == 2){
                        p.setQuantiteStock(p.getQuantiteStock() - ligne.getUnitee());
                    }
                    FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                }
                SequenceUtiles.getInctance(getActivity()).updateSequence("brt");
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            saveError = true;
            PresentationUtils.missageDialoge(getActivity(), String.valueOf(e.getMessage()), R.color.PestoLighter);
        }
    }

    /**
     * Rewrites an existing slip. Stored lines have their stock effect reversed and are deleted, the
     * current list is saved again, and each line moves stock using the same tier-type rule as on save.
     */
    private void updateBondeRetour(){
        // With no newly chosen client, the tier already on the slip is kept.
        if(client!=null){
            bonRetour.setTier(client);
        }
        bonRetour.setMontantHT(tht);
        bonRetour.setMontantTVA(tva);
        bonRetour.setMontantTtc(total);
        bonRetour.setMontant_regle(0.0);
        bonRetour.setMontant_non_regle(total);
        // Runs outside the try. It reverses and removes the stored lines, using the tier saved on
        // the record, before the current list is written again.
        deleteLignesByBondeRetour(bonRetour.getIdBonRetour());
        try {
            FactoryService.getInstance().getBonRetourService(getActivity()).update(bonRetour);
            for(LigneBonRetour ligne : list) {
                ligne.setBonRetour(bonRetour);
                FactoryService.getInstance().getLigneBonRetourService(getActivity()).save(ligne);
                // The product is re-read from the database, so it includes the reversal just
                // written. For example, a type 1 line of 2 at stock 12 goes back to 10, then a new
                // quantity of 3 brings it to 13.
                Prestation p = FactoryService.getInstance().getPrestationService(getActivity()).findById(ligne.getPrestation().getIdPrestation());
                if(bonRetour.getTier().getTypeTier().getIdType() == 1){
                    p.setQuantiteStock(p.getQuantiteStock() + ligne.getUnitee());
                }else if(bonRetour.getTier().getTypeTier().getIdType() == 2){
                    p.setQuantiteStock(p.getQuantiteStock() - ligne.getUnitee());
                }
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            saveError = true;
            PresentationUtils.missageDialoge(getActivity(), String.valueOf(e.getMessage()), R.color.PestoLighter);
        }
    }

    /**
     * Reverses the stock effect of each line stored under this slip id, then deletes it, one by
     * one. A failed delete is printed and the loop continues.
     */
    private void deleteLignesByBondeRetour(int id){
        List<LigneBonRetour> ligneBonRetours = null;
        // The slip is read before its lines are deleted, so the reversal follows the tier type
        // stored in the database rather than a client chosen since.
        BonRetour stored = getBondeRetourById(id);
        try {
            ligneBonRetours = FactoryService.getInstance().getLigneBonRetourService(getActivity()).getQueryBuilder().where().eq("bonRetour_id",id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for(LigneBonRetour lbr : ligneBonRetours) {
            try {
                Prestation p = FactoryService.getInstance().getPrestationService(getActivity()).findById(lbr.getPrestation().getIdPrestation());
                // The opposite of the save rule: type 1 subtracts the quantity and type 2 adds it
                // back.
                if(stored.getTier().getTypeTier().getIdType() == 1){
                    p.setQuantiteStock(p.getQuantiteStock() - lbr.getUnitee());
                }else if(stored.getTier().getTypeTier().getIdType() == 2){
                    p.setQuantiteStock(p.getQuantiteStock() + lbr.getUnitee());
                }
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                FactoryService.getInstance().getLigneBonRetourService(getActivity()).delete(lbr.getIdLigneBonRetour());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns what findById gives, or null when the service throws.
     */
    private BonRetour getBondeRetourById(int id){
        BonRetour bonRetour = null;
        try {
            bonRetour = FactoryService.getInstance().getBonRetourService(getActivity()).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return bonRetour;
    }

    /**
     * True only when a slip object is held and a record with its id is found. A held slip with no
     * stored record is therefore saved as new.
     */
    private boolean existe(){
        boolean z = false;
        if(bonRetour != null){
            BonRetour b = getBondeRetourById(bonRetour.getIdBonRetour());
            if(b != null){
                z = true;
            }
        }
        return z;
    }

    /**
     * The menu is cleared first, so only the items from menu_add_bondecommande appear, and the
     * save item is routed to onMenuItemClick.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_bondecommande, menu);
        MenuItem item = menu.findItem(R.id.idsavebondecommande);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Within a tour the tier is fixed, so the client button does nothing.
            case R.id.client:
                if(tournee == null) {
                    navigationToListClients();
                }
                break;
            case R.id.produit:
                navigationToProduit();
                break;
            default:
                break;
        }
    }

    /**
     * The navigation methods replace the content of frame_container without adding to the back
     * stack; the back key is handled by the listeners set in onResume.
     */
    private void navigationToBonderetour() {
        fragment = new BondeRetourFragment(type);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The "pc" argument names the kind of piece for AddArticle. It is left out when type is
     * neither 1 nor 2.
     */
    private void navigationToAddArticle(){
        fragment = new AddArticle(tournee, lignes, list,client,bonRetour);
        Bundle bundle = new Bundle();
        if(type == 1){
            bundle.putString("pc","brt");
        }else if(type == 2){
            bundle.putString("pc","brta");
        }
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Type 1 opens the list in "brt" mode; every other type opens it in "brta" mode with 2.
     */
    private void navigationToListProduits(){
        if(type == 1) {
            fragment = new ListProduits(tournee, lignes, list, client, bonRetour, "brt",1);
        }else{
            fragment = new ListProduits(tournee, lignes, list, client, bonRetour, "brta",2);
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToProduit(){
        if("OUI".equals(listarticle)){
            navigationToListProduits();
        }else{
            navigationToAddArticle();
        }
    }

    /**
     * The tier picker gets the lines and the slip but not the tour, and is only reachable outside
     * a tour.
     */
    private void navigationToListClients(){
        fragment = new ListDesTiers(list,bonRetour);
        Bundle bundle = new Bundle();
        if(type == 1){
            bundle.putString("pc","brt");
        }else if(type == 2){
            bundle.putString("pc","brta");
        }
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddTournee(){
        fragment = new AddTournee(tournee,lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToOperation(){
        fragment = new Operations(tournee,client,lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Requires a chosen tier (the name differs from both default labels) and at least one line;
     * otherwise a message is shown. Totals are recomputed so that lines scanned since the view was
     * built are counted.
     */
    private void validerBonderetour() {
        if (!nomclient.getText().toString().equals(getString(R.string.Client)) && !nomclient.getText().toString().equals(getString(R.string.Fournisseur))) {
            if (list.size() > 0) {
                /*Verify if the bon de retour exist in the data base or save it */
                calculeTotal();
                saveError = false;
                if(existe()) {
                    updateBondeRetour();
                }else{
                    saveBondeRetour();
                }
                // On a failed save or update, the user stays here with the data intact.
                if(saveError){
                    return;
                }
                // Returns to the tour screen when entered from a tour, otherwise to the slip list
                // for this type.
                if(lignes != null){
                    navigationToAddTournee();
                }else {
                    navigationToBonderetour();
                }
            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle), R.color.PestoLighter);
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient), R.color.PestoLighter);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idsavebondecommande:
                validerBonderetour();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Finds the first tour line for this tier and tour. If its state is not 1, it sets state 1,
     * replaces the matching entry in the local list, and updates the tour's counters. For example,
     * 8 lines with numero 3 give numero 4 and nonvisite 4. Lines already at state 1 leave the
     * counters unchanged.
     */
    private void upadteLigneTierTournee(Tier tier, Tournee tournee){
        try {
            LigneTierTournee l = FactoryService.getInstance().getLigneTierTourneeService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).and().eq("tournee_id",tournee.getIdTournee()).queryForFirst();
            if(l != null && l.getEtat().getIdEtat() != 1) {
                Etat etat = new Etat();
                etat.setIdEtat(1);
                l.setEtat(etat);
                FactoryService.getInstance().getLigneTierTourneeService(getActivity()).update(l);
                int index =0;
                for(LigneTierTournee ligneTierTournee : lignes){
                    if(ligneTierTournee.getTier().getIdTier() == tier.getIdTier()){
                        break;
                    }
                    index++;
                }
                lignes.set(index, l);
                tournee.setNumero(tournee.getNumero()+1);
                tournee.setNonvisite(lignes.size() - tournee.getNumero());
                FactoryService.getInstance().getTourneeService(getActivity()).update(tournee);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            codebar.setFocusableInTouchMode(true);
            codebar.requestFocus();
            codebar.setOnKeyListener(new android.view.View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        // Back goes to Operations within a tour, otherwise to the slip list.
                        if (lignes != null) {
                            navigationToOperation();
                        } else {
                            navigationToBonderetour();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new android.view.View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                                if (lignes != null) {
                                    navigationToOperation();
                                } else {
                                    navigationToBonderetour();
                                }
                                return true;
                            }
                            return false;
                        }
                    }
            );
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null){
            bonRetour = (BonRetour) savedInstanceState.getSerializable("devis");
            list = (ArrayList<LigneBonRetour>) savedInstanceState.getSerializable("list");
            client = (Tier) savedInstanceState.getSerializable("tier");
            prestation = (Prestation) savedInstanceState.getSerializable("produit");
            nom_client = savedInstanceState.getString("nomclient");
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("devis", bonRetour);
        outState.putSerializable("list", list);
        outState.putSerializable("tier", client);
        outState.putSerializable("produit", prestation);
        outState.putString("nomclient", nom_client);
        outState.putInt("type",type);
    }

    @Override
    public void onClickItem(LigneBonRetour object) {
        fragment = new AddArticle(object,tournee,lignes,list,client,bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brt_ml");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onDeleteItem(LigneBonRetour object) {

    }

    @Override
    public void onUpdateItem(LigneBonRetour object) {

    }

    @Override
    public void onPdfItem(LigneBonRetour object) {

    }

    @Override
    public void onPrintItem(LigneBonRetour object) {

    }
}
