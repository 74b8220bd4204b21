/*
 * Shows the active customers in a list and passes the one the user taps on to the form or payment
 * screen that opened this list. The "pc" argument names that caller, and onCreateView copies it
 * into docType. The fields listligne, pc and task come in through the constructors and are handed
 * on unchanged to the next screen. A tap, the back key or a menu item all work the same way: build
 * the target fragment, then replace whatever is in frame_container. For a tour, the tapped
 * customer is first appended to the line list and, if the tour is already stored, saved to the
 * database.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ClientAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.client.AddClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.AddPaiementSemple;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.PaiementAvance;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.AddTask;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * T is the element type of the line list carried between screens. ID is the type of pc, which each
 * navigation method casts to the document class that matches docType.
 */
public class Listdesclients<T,ID> extends FragmentPrefsNOSENSOR implements Adapter.AdapterListner<Tier>, MenuItem.OnMenuItemClickListener {

    /**
     * Customers loaded by ListdesClients. The field stays null if the query throws, and the
     * adapter then receives null.
     */
    private List<Tier> list = null;
    /**
     * Lines of the document being edited, handed back to that document's form. For "tr" its
     * elements are LigneTierTournee, and addLigneTourne appends to it.
     */
    private List<T> listligne  = null;
    private View rootView;
    private ListView listView;
    /**
     * Set only by the Task constructor and passed on for "tk" and, on the contact route, for "p".
     */
    private Task task = null;
    private MenuItem itemAdd;
    private MenuItem itemCherche;
    private MenuItem itemContact;
    /**
     * Shared by every navigation method. It holds the last fragment built and is overwritten on
     * each navigation.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Copied from the "pc" argument in onCreateView and used by the menu routes. onClickItem and
     * the back-key handler read the argument again instead of this field.
     */
    private String docType;
    /**
     * Row layout handed to ClientAdapter. It is chosen from the "langue" parameter before the list
     * is built.
     */
    private int resourcelayout;
    private String langue;
    /**
     * Parent object (document, tour) that the called form reopens. It may be null, for example
     * with the no-argument constructor.
     */
    private ID pc;

    /**
     * Leaves listligne, pc and task null, so any screen reached from here receives nulls for them.
     */
    public Listdesclients(){

    }
    public Listdesclients(Task task){
        this.task = task;
    }
    /**
     * Used when only lines are known; pc stays null, so forms reached from here get a null parent.
     */
    public Listdesclients(ArrayList<T> listligne) {
        this.listligne = listligne;
    }

    public Listdesclients(List<T> listligne,ID pc) {
        this.listligne = listligne;
        this.pc = pc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the action bar title to the clients label with its own colour before the layout is
        // inflated.
        PresentationUtils.ActionBarFragment(getActivity(),getString(R.string.Clients),R.color.ab_cl);
        rootView = inflater.inflate(
                R.layout.list_des_clients, container, false);
        // "FR" selects client_item_row. Any other value selects the client_item_row_ar layout.
        langue = PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        if (langue.equals("FR")){
            resourcelayout =  R.layout.client_item_row;
        }else {
            resourcelayout = R.layout.client_item_row_ar;
        }
        // The fragment must have been given an arguments Bundle with "pc" before it is shown;
        // without one, getArguments() returns null and this call throws.
        docType = getArguments().getString("pc");
        // Needed so that onCreateOptionsMenu is called and the client menu appears.
        setHasOptionsMenu(true);
        // Must run after rootView is inflated and resourcelayout is chosen, because it reads both.
        ListdesClients();
        return rootView;
    }

    private void ListdesClients() {
        listView = (ListView)rootView.getRootView().findViewById(R.id.listclients);
        try {
            // Keeps only tiers whose typetier column equals 1 and whose activate column is true. A
            // SQLException is only logged, which leaves list unchanged.
            list = FactoryService.getInstance().getTierService(getActivity())
                    .getQueryBuilder().where().eq("typetier",1).and().eq("activate",true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ClientAdapter adapter = new ClientAdapter(getActivity(),resourcelayout, list);
        // Registers this fragment so that taps on a row arrive in onClickItem with the row's Tier.
        adapter.addListener(this);
        listView.setAdapter(adapter);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
         // Clears items added earlier by the activity or other fragments, so only menuclient's
         // items remain.
         menu.clear();
        inflater.inflate(R.menu.menuclient, menu);

        MenuItem itemdelete = menu.findItem(R.id.idsuppclient);
        MenuItem itemupdate = menu.findItem(R.id.idmodifierclient);
        // Delete and update are hidden because this screen only picks a customer.
        itemdelete.setVisible(false);
        itemupdate.setVisible(false);
        itemAdd = menu.findItem(R.id.idaddclient);
        itemCherche  = menu.findItem(R.id.idchercheclient);
        itemContact  = menu.findItem(R.id.idaddcontact);
        itemContact.setCheckable(true);
        // Add and contact have branches in onMenuItemClick. Search also gets this listener but has
        // no branch there.
        itemContact.setOnMenuItemClickListener(this);
        itemAdd.setCheckable(true);
        itemCherche.setCheckable(true);
        itemAdd.setOnMenuItemClickListener(this);
        itemCherche.setOnMenuItemClickListener(this);
    }

    /**
     * Reopens the order form with the lines, the chosen customer (null when coming from the back
     * key) and pc cast to BonCommande. The four animations are enter, exit, pop-enter and
     * pop-exit. The transaction is not added to the back stack, which is why onResume handles the
     * back key itself.
     */
    private void navigationToAddBondecommande(Tier tier){
        fragment = new AddBondecommandeFragment((ArrayList)listligne,tier,(BonCommande)pc);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in,
                R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddDevis(Tier tier){
        // Same route as the order form, but with pc cast to Devis.
        fragment = new AddDevis((ArrayList)listligne,tier,(Devis)pc);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in,
                R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddBondelivraison(Tier tier){
        // Same route, with pc cast to BonLivraison.
        fragment = new AddBondeLivraison((ArrayList)listligne,tier,(BonLivraison)pc);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in,
                R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddFacture(Tier tier){
        // Same route, with pc cast to Facture.
        fragment = new AddFacture((ArrayList)listligne,tier,(Facture) pc);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in,
                R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddFactureAvoir(Tier tier){
        // Unlike the other document forms, it takes an extra argument of 1 and is given the "pc"
        // argument "addfca".
        fragment = new AddFactureAvoir((ArrayList)listligne,tier,(FactureAvoir)pc,1);
        Bundle bundle = new Bundle();
        bundle.putString("pc","addfca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in,
                R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddBondeRetour(Tier tier){
        // Takes the same extra argument of 1 as the credit-note form. No arguments bundle is set.
        fragment = new AddBondeRetour((ArrayList)listligne,tier,(BonRetour)pc,1);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in,
                R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Takes no customer, because onClickItem has already put the chosen customer into listligne
     * through addLigneTourne. It replaces the fragment without animations.
     */
    private void navigationToAddTournee(){
        fragment = new AddTournee((Tournee)pc,(ArrayList)listligne);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddTask(Tier tier){
        // Hands the task received by the constructor back together with the chosen customer.
        fragment = new AddTask(task,tier);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in,
                R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Builds a new tour line with Etat id 1, marked as new, and appends it only if no line in
     * listligne already has the same tier id. Example: the tour has 4 lines and numero 2. After
     * the add there are 5 lines, numero becomes 3 and nonvisite becomes 5-3=2. These counters and
     * saves happen only when existe() finds the tour in the database.
     */
    private void addLigneTourne(Tier tier){
        LigneTierTournee ligne = new LigneTierTournee();
        ligne.setTier(tier);
        Etat etatLigne = new Etat();
        etatLigne.setIdEtat(1);
        ligne.setEtat(etatLigne);
        ligne.setNouveau(true);
        boolean found = false;
        // listligne is declared as List<T>, so it goes through a raw List to be read as
        // LigneTierTournee.
        for(LigneTierTournee ligneTierTournee:(List<LigneTierTournee>)(List)listligne){
            if(ligneTierTournee.getTier().getIdTier() == ligne.getTier().getIdTier()){
                list.indexOf(ligneTierTournee);
                found = true;
            }
        }
        if(!found){
            // The line is added in memory before any save, so it stays in the list even when
            // persisting fails below.
            listligne.add((T) ligne);
            if(existe()){
                Tournee tournee = (Tournee) pc;
                ligne.setTournee(tournee);
                tournee.setNumero(tournee.getNumero()+1);
                tournee.setNonvisite(listligne.size()-tournee.getNumero());
                try {
                    // The tour is updated before the line is saved, and both calls share one try.
                    // If the update throws, the line is not saved, and the error is only logged.
                    FactoryService.getInstance().getTourneeService(getActivity()).update(tournee);
                    FactoryService.getInstance().getLigneTierTourneeService(getActivity())
                            .save(ligne);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when pc is non-null and a tour with its id can be read back. A failed lookup
     * yields null and therefore false.
     */
    private boolean existe() {
        if (((Tournee) pc) != null){
            Tournee tournee = getTourneeById(((Tournee) pc).getIdTournee());
            if (tournee != null){
                return true;
            }else
                return false;
        }
        return false;
    }

    /**
     * Returns null both when no row matches and when the service throws.
     */
    private Tournee getTourneeById(int id) {
        Tournee tournee = null;
        try {
            tournee = FactoryService.getInstance().getTourneeService(getActivity()).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return tournee;
    }

    /**
     * Returns the first Etat whose libelleetat equals the label. It returns null when none matches
     * or when the query throws a SQLException.
     */
    private Etat getEtat(String libelle){
        Etat etat = null;
        try {
            etat = FactoryService.getInstance().getEtatService(getActivity())
                    .getQueryBuilder().where().eq("libelleetat",libelle).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return etat;
    }

    /**
     * Opens the new-client form. Document and tour types also pass listligne and pc cast to their
     * class, so the form can send the new client back to the same document. Payment types pass
     * only a type string.
     */
    private void navigationToAddClient(){
        switch (docType){
            case "bc":
                fragment = new AddClientFragment(listligne,(BonCommande)pc,docType);
                break;
            case "bl":
                fragment = new AddClientFragment(listligne,(BonLivraison)pc,docType);
                break;
            case "brt":
                fragment = new AddClientFragment(listligne,(BonRetour)pc,docType);
                break;
            case "dv":
                fragment = new AddClientFragment(listligne,(Devis)pc,docType);
                break;
            case "fc":
                fragment = new AddClientFragment(listligne,(Facture)pc,docType);
                break;
            case "fca":
                fragment = new AddClientFragment(listligne,(FactureAvoir)pc,docType);
                break;
            case "tr":
                fragment = new AddClientFragment(listligne,(Tournee)pc,docType);
                break;
            case "tk":
                // For a task, only the task and type are passed, not the lines.
                fragment = new AddClientFragment(task,docType);
                break;
            case "p":
                // "p" uses the no-argument form, so no type string is passed on.
                fragment = new AddClientFragment();
                break;
            case "pmclr":
                fragment = new AddClientFragment(docType);
                break;
            case "pmfrr":
                fragment = new AddClientFragment(docType);
                break;
            case "rbclr":
                fragment = new AddClientFragment(docType);
                break;
            case "rbfrr":
                fragment = new AddClientFragment(docType);
                break;
            case "pmlivraison":
                fragment = new AddClientFragment(docType);
                break;
            case "pma":
                // The forms know no "pma"; the "pmclr" ones lead back to the same client payment.
                fragment = new AddClientFragment("pmclr");
                break;
        }

        fm = getFragmentManager();
        // Uses the right-flip animations first, the reverse of the document routes.
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in,
                R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                R.anim.card_flip_left_out).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaiment(Tier tier){
        // Opens the payment screen for the customer with "pc" set to "p".
        fragment = new PaimentFragment<>(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc","p");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in,
                R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                R.anim.card_flip_left_out).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaimentAvance(Tier tier){
        // Opens the advance-payment screen with "pc" set to "pma".
        fragment = new PaiementAvance(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc","pma");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaimentSemple(Tier tier){
        // Opens the simple payment screen with "pc" set to "pmlivraison".
        fragment = new AddPaiementSemple(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc","pmlivraison");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaimentAvanceReglemetClient(Tier tier){
        // Reached from "pmclr". It opens the same advance-payment screen, but with "pc" set to
        // "pmcl".
        fragment = new PaiementAvance(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc","pmcl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaimentAvanceRembourssouementClient(Tier tier){
        // Reached from "rbclr". It opens the advance-payment screen with "pc" set to "rbcl".
        fragment = new PaiementAvance(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc","rbcl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Chooses the contact-list constructor by docType, in the same way as navigationToAddClient.
     * Here "p" also passes the task.
     */
    private void navigationToListContactes(){
        switch (docType){
            case "bc":
                fragment = new ListContactes(listligne,(BonCommande)pc,docType);
                break;
            case "bl":
                fragment = new ListContactes(listligne,(BonLivraison)pc,docType);
                break;
            case "brt":
                fragment = new ListContactes(listligne,(BonRetour)pc,docType);
                break;
            case "dv":
                fragment = new ListContactes(listligne,(Devis)pc,docType);
                break;
            case "fc":
                fragment = new ListContactes(listligne,(Facture)pc,docType);
                break;
            case "fca":
                fragment = new ListContactes(listligne,(FactureAvoir)pc,docType);
                break;
            case "tr":
                fragment = new ListContactes(listligne,(Tournee)pc,docType);
                break;
            case "tk":
                fragment = new ListContactes(task,docType);
                break;
            case "p":
                fragment = new ListContactes(task,docType);
                break;
            case "pmclr":
                fragment = new ListContactes(docType);
                break;
            case "pmfrr":
                fragment = new ListContactes(docType);
                break;
            case "rbclr":
                fragment = new ListContactes(docType);
                break;
            case "rbfrr":
                fragment = new ListContactes(docType);
                break;
            case "pmlivraison":
                fragment = new ListContactes(docType);
                break;
            case "pma":
                fragment = new ListContactes("pmclr");
                break;
        }
        // The arguments are replaced with "lclc" after construction, so the contact list sees
        // "lclc" as its "pc" argument. The caller's type travels only through the constructor.
        Bundle bundle = new Bundle();
        bundle.putString("pc","lclc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in,
                R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                R.anim.card_flip_left_out).replace(R.id.frame_container, fragment).commit();
    }


    @Override
    public void onClickItem(Tier object, int postion) {
          // Reads "pc" from the arguments again, rather than using the docType field, and sends
          // the tapped customer to the matching screen. Values with no branch here, such as
          // "pmfrr" or "rbfrr", do nothing on tap.
          String docType = getArguments().getString("pc");

          if (docType.equals("bc")){

              navigationToAddBondecommande(object);

          }else if (docType.equals("bl")){

              navigationToAddBondelivraison(object);

          }else if (docType.equals("fc")){

              navigationToAddFacture(object);

          }else if(docType.equals("p")){

              navigationToPaiment(object);

          }else if(docType.equals("fca")){

              navigationToAddFactureAvoir(object);

          }else if(docType.equals("brt")){

              navigationToAddBondeRetour(object);

          }else if(docType.equals("dv")){

              navigationToAddDevis(object);

          }else if (docType.equals("tr")){

              // The customer must be added before navigating so that AddTournee receives the list
              // that includes it.
              addLigneTourne(object);

              navigationToAddTournee();

          }else if (docType.equals("tk")){

              navigationToAddTask(object);

          }else if (docType.equals("pma")){

              navigationToPaimentAvance(object);

          }else if (docType.equals("pmlivraison")){
                navigationToPaimentSemple(object);
          }else if (docType.equals("pmclr")){
              navigationToPaimentAvanceReglemetClient(object);
          }else if (docType.equals("rbclr")){
              navigationToPaimentAvanceRembourssouementClient(object);
          }
    }

    /**
     * Required by Adapter.AdapterListner. A selection list ignores delete, print and long click.
     */
    @Override
    public void onDeleteItem(Tier object, int postion) {

    }

    @Override
    public void printItem(Tier object, int postion) {

    }

    @Override
    public void onLongClickItem(Tier object, int postion) {

    }

    /**
     * Returns false in every case, which lets Android continue its usual handling of the menu item
     * after the navigation.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            //Crée un nouveau clients sur le système
            case R.id.idaddclient:
                navigationToAddClient();
                break;
            case R.id.idaddcontact:
                navigationToListContactes();
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or the key listener would not receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only when the back key is released. It returns to the caller's screen with
                // a null customer, so nothing is selected. For "tr" the tour opens without a new
                // line.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    String docType = getArguments().getString("pc");
                    if (docType.equals("bc")){

                        navigationToAddBondecommande(null);

                    }else if (docType.equals("bl")){

                        navigationToAddBondelivraison(null);

                    }else if (docType.equals("fc")){

                        navigationToAddFacture(null);

                    }else if(docType.equals("p")){

                        navigationToPaiment(null);

                    }else if(docType.equals("fca")){

                        navigationToAddFactureAvoir(null);

                    }else if(docType.equals("brt")){

                        navigationToAddBondeRetour(null);

                    }else if(docType.equals("dv")){

                        navigationToAddDevis(null);

                    }else if (docType.equals("tr")){

                        navigationToAddTournee();

                    }else if (docType.equals("tk")){

                        navigationToAddTask(null);

                    }else if (docType.equals("pma")){

                        navigationToPaimentAvance(null);

                    }else if (docType.equals("pmclr")){

                        navigationToPaimentAvanceReglemetClient(null);

                    }else if (docType.equals("rbclr")){

                        navigationToPaimentAvanceRembourssouementClient(null);

                    }else if (docType.equals("pmlivraison")){
                        navigationToPaimentSemple(null);
                    }
                    // Consuming the release stops the default back handling from also acting on
                    // this screen. Other keys and actions return false.
                    return true;
                }else{
                    return false;
                }

            }
        });
    }
}
