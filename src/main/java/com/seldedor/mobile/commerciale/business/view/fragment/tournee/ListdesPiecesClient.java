/*
 * Shows one client's documents of a single kind in a recycler view, with their total underneath.
 * The kind is chosen by the "pc" argument: invoices, delivery notes, orders, returns,
 * damaged-goods returns, quotes or payments. onCreateView reads the language, printer, modify and
 * delete parameters and picks layouts by language. listDesPieces then loads the rows through
 * FactoryService query builders filtered on the client's id, builds the matching card adapter and
 * fills the total. Card adapters that register this fragment call back the AdapterCard methods,
 * which dispatch on the item's runtime type to detail, delete, edit, PDF or Bluetooth printing.
 * Every navigation replaces the fragment in R.id.frame_container, and printer state is shared
 * through SingletonPrint.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CalculeTotal;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBC;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBonLivraison;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonPrint;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.BTDeviceAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.CommandeCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.DevisCardAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.FactureCardAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LivraisonCardAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.PaiementCardAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.RetoureCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.ModelBonRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.ModelBondeCommande;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.ModelBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the listener with Object as its type so a single listener serves every card adapter;
 * each callback tells document kinds apart with instanceof.
 */
public class ListdesPiecesClient extends Fragment implements AdapterCard.AdapterCardListner<Object> {


    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm;
    /**
     * Set only by the three-argument constructor, yet onCreateView and listDesPieces dereference
     * it, so the fragment must be built with a client.
     */
    private    Tier tier =null;
    /**
     * Tour lines received from the caller and handed unchanged to Operations and the detail
     * screens; several methods declare a local lignes for document lines that hides this field.
     */
    private ArrayList<LigneTierTournee> lignes = null;
    private Tournee tournee = null;
    private MyRecyclerViewAnimation recyclerView;
    /**
     * One list per document kind; only the list matching the page code is reloaded, and each
     * starts empty so a total over an untouched list is zero.
     */
    private  ArrayList<Facture> factures = new ArrayList<Facture>();
    private  ArrayList<BonLivraison> bonLivraisons = new ArrayList<BonLivraison>();
    private  ArrayList<BonCommande> bonCommandes = new ArrayList<BonCommande>();
    private  ArrayList<BonRetour> bonRetours = new ArrayList<BonRetour>();
    private  ArrayList<Devis> devises = new ArrayList<Devis>();
    private  ArrayList<Paiement> paiements = new ArrayList<Paiement>();
    /**
     * The single view every total method writes into, whether the sum is computed here or by the
     * CalculeTotal task.
     */
    private TextView total ;
    private BluetoothAdapter mBluetoothAdapter;
    private  List<Societe> societes = null;
    private String BTAdresse = "00:12:6F:33:4C:49";
    private String langue;
    /**
     * Parameter values compared with "OUI": print enables Bluetooth printing, modf enables editing
     * and supp enables deleting of delivery notes and returns.
     */
    private String print,modf,supp;
    /**
     * Layout ids for delivery, payment, order and return rows, chosen in onCreateView from the
     * language parameter before any adapter is built.
     */
    private int  resourcebl,resourcepm,resourcebc,resourcebrt;
    private Dialog dialogDevices = null;
    /**
     * Only the adapter for the current page code is created; each delete method calls
     * notifyDataSetChanged on its own adapter, which that page has already built.
     */
    private FactureCardAdapter factureAdapter = null;
    private CommandeCardeAdapter  commandeAdapter= null;
    private LivraisonCardAdapter livraisonAdapter = null;
    private DevisCardAdapter devisAdapter = null;
    private RetoureCardAdapter retourAdapter = null;
    private PaiementCardAdapter paimentAdapter = null;
    /**
     * Read from SingletonPrint in onCreateView and created by setupChat when the singleton has
     * none; onPrintItem reads its connection state.
     */
    private BluetoothPrintDriver mChatService = null;


    /**
     * Android needs a public no-argument constructor to recreate a fragment; an instance made this
     * way has no tier, tour or tour lines.
     */
    public ListdesPiecesClient() {
    }

    /**
     * Keeps the tour context in fields only; the page code that selects the document kind must
     * still be supplied separately as the "pc" argument.
     */
    public ListdesPiecesClient(Tournee tournee, Tier tier, ArrayList<LigneTierTournee> lignes) {
        this.tier = tier ;
        this.lignes =lignes;
        this.tournee =tournee;
    }

    /**
     * Target of the back key: rebuilds the Operations screen with the same tour, client and tour
     * lines.
     */
    private  void navigationToOperations(){
        fragment = new Operations(tournee,tier,lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Order matters here: the parameters and layout ids are read first, then the list view and
     * total view are bound, and listDesPieces runs last because it writes into both. Each
     * getParametre call is dereferenced at once, so each of these parameters must exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The singleton receives the current activity before its driver is read, so later printing
        // works against this screen's context.
        SingletonPrint.getInstance().setContext(getActivity());
        // May still be null on first use; setupChat in onStart creates the driver in that case.
        mChatService = SingletonPrint.getInstance().getmChatService() ;
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        print = PresentationUtils.getParametre(getActivity(), "imprimante").getValeur();
        modf = PresentationUtils.getParametre(getActivity(), "modf").getValeur();
        supp = PresentationUtils.getParametre(getActivity(), "supp").getValeur();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only the exact value "FR" selects the default layouts; any other value uses the _ar
        // variants.
        if(langue.equals("FR")){
            resourcebl = R.layout.livraison_card_item;
            resourcepm=R.layout.paiment_item_raw;
            resourcebc = R.layout.commande_card_item;
            resourcebrt = R.layout.retour_item_row;
        }
        else {
            resourcebl = R.layout.livraison_card_item_ar;
            resourcepm=R.layout.paiment_item_raw_ar;
            resourcebc = R.layout.commande_card_item_ar;
            resourcebrt = R.layout.retour_item_row_ar;

        }
        // Titles the action bar with the client's name.
        PresentationUtils.ActionBarFragment(getActivity(), tier.getNom_prenom(), R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.listdespiecesclient, container, false);
        setHasOptionsMenu(true);
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        total = (TextView) rootView.findViewById(R.id.total);
       // Fills the list and the total now that recyclerView and total are bound.
       listDesPieces();
        return rootView;
    }
    /**
     * Creates the print driver only when SingletonPrint has none, so one driver is shared across
     * screens. Because onStart follows onCreateView, the field is set here on the first visit.
     */
    private void setupChat() {

        if (SingletonPrint.getInstance().getmChatService() == null )
        {
            mChatService = new BluetoothPrintDriver(getActivity(),SingletonPrint.getInstance().getmHandler());
            SingletonPrint.getInstance().setmChatService(mChatService);
        } }

    /**
     * Runs setupChat after onCreateView, so the driver exists before the user can tap print.
     */
    @Override
    public void onStart(){
        super.onStart();
        setupChat();
    }

    /**
     * Maps the "pc" argument to a case number and loads that kind for the current client. For
     * example, "brt" gives 3 and loads returns with avarie false, while "avrcl" gives 6 and loads
     * those with avarie true. An unknown code gives -1, which matches no case, so no adapter is
     * set and the total stays blank.
     */
    private void listDesPieces() {
        try {
            // The first company of this list is what the PDF tasks receive; if loading fails the
            // field stays null.
            societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // getArguments must be set and hold "pc"; a switch on a null String throws
        // NullPointerException.
        String pageCode = getArguments().getString("pc");
        int  code  = 0;
        switch (pageCode){
            case "fc":
                 code = 1;
                 break;
            case "bl":
                code = 2;
                break;
            case "bc":
                code = 0;
                break;
            case "dv" :
                code = 4;
                break;
            case "pm" :
                code = 5;
                break;
            case "brt" :
                code = 3;
                break;
            case "avrcl" :
                code = 6;
                break;
            default:
                code = -1;
                break;
        }
        switch(code) {
            case 0 :
                try {
                    // Orders by code with ascending false, i.e. newest codes first. On
                    // SQLException the error is only logged and the list keeps its prior contents.
                    bonCommandes = (ArrayList)FactoryService.getInstance().getBonCommandeService(getActivity()).getQueryBuilder().orderBy("code", false).where().eq("tier_id",tier.getIdTier()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                commandeAdapter = new CommandeCardeAdapter(getActivity(), bonCommandes ,resourcebc);
                commandeAdapter.addListener(this);
                recyclerView.setAdapter(commandeAdapter);
                calculeTotalBC();
                break;
            case 1 :
                try {
                    // Invoices are restricted to type 1 and sorted in memory by their natural
                    // order instead of by the query. No listener is added, so invoice cards never
                    // call back here.
                    factures = (ArrayList)FactoryService.getInstance().getFactureService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).and().eq("type", 1).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                Collections.sort(factures);
                factureAdapter = new FactureCardAdapter(getActivity(),factures, R.layout.facture_card_item );
                recyclerView.setAdapter(factureAdapter);
                // The invoice total is computed by the asynchronous CalculeTotal task with key
                // "fc" rather than summed in this class.
                calculeTotal("fc",factures);
                break;
            case 2 :
                try {
                    // Delivery notes for the client, highest code first; the listener makes their
                    // cards clickable, deletable, editable, PDF-able and printable.
                    bonLivraisons = (ArrayList) FactoryService.getInstance().getBonLivraisonService(getActivity()).getQueryBuilder().orderBy("code",false).where().eq("tier_id", tier.getIdTier()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                livraisonAdapter = new LivraisonCardAdapter(getActivity(), bonLivraisons,resourcebl);
                livraisonAdapter.addListener(this);
                recyclerView.setAdapter(livraisonAdapter);
                calculeTotalBL();
                break;
            case 3 :
                try {
                    // Ordinary returns only: avarie must be false.
                    bonRetours = (ArrayList)FactoryService.getInstance().getBonRetourService(getActivity()).getQueryBuilder().orderBy("code", false).where().eq("tier_id",tier.getIdTier()).and().eq("avarie",false).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                retourAdapter = new RetoureCardAdapter(getActivity(),  bonRetours,resourcebrt);
                retourAdapter.addListener(this);
                recyclerView.setAdapter(retourAdapter);
                calculeTotalBRT();
                break;
            case 4 :
                try {
                    // Quotes come unordered and get no listener, so their cards have no actions
                    // here.
                    devises = (ArrayList)FactoryService.getInstance().getDevisService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                devisAdapter = new DevisCardAdapter(getActivity(), devises, R.layout.devis_card_item);
                recyclerView.setAdapter(devisAdapter);
                // As for invoices, the quote total comes from CalculeTotal, here with key "dv".
                calculeTotal("dv",devises);
                break;
            case 5 :
                try {
                    // Payments ordered by idPaiement descending and shown without a listener.
                    paiements = (ArrayList)FactoryService.getInstance().getPaiementService(getActivity()).getQueryBuilder().orderBy("idPaiement",false).where().eq("tier_id",tier.getIdTier()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                paimentAdapter= new PaiementCardAdapter(getActivity(),paiements,  resourcepm);
                recyclerView.setAdapter(paimentAdapter);
                calculeTotalPM();
                break;
            case 6 :
                try {
                    // Same query as case 3 but with avarie true. It reuses the bonRetours field
                    // and retourAdapter, so the delete and edit paths for returns serve this page
                    // too.
                    bonRetours = (ArrayList)FactoryService.getInstance().getBonRetourService(getActivity()).getQueryBuilder().orderBy("code", false).where().eq("tier_id",tier.getIdTier()).and().eq("avarie",true).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                retourAdapter = new RetoureCardAdapter(getActivity(),  bonRetours,resourcebrt);
                retourAdapter.addListener(this);
                recyclerView.setAdapter(retourAdapter);
                calculeTotalAVR(bonRetours);
                break;
        }

    }

    /**
     * Starts CalculeTotal with a progress dialog, the total view and the list, passing the key
     * ("fc" or "dv") to execute; the other totals are summed synchronously below.
     */
    private void calculeTotal(String cle,ArrayList list ){
        CalculeTotal calculeTotal = new CalculeTotal(getActivity(),PresentationUtils.progressDialog(getActivity(),"Calcule ..."),total,list);
        calculeTotal.execute(cle);
    }



    /**
     * Sums montant_ttc over the loaded notes and writes "TOTAL : amount DA" using the string
     * resources. For example, notes of 1200.5 and 800 give 2000.5 before formatting; an empty list
     * shows zero. Also called again after a delete.
     */
    private void calculeTotalBL(){
        double montant = 0;
        for(BonLivraison b : bonLivraisons){
          montant +=  b.getMontant_ttc();
        }
        total.setText(getString(R.string.TOTAL) +" : "+PresentationUtils.formatDouble(montant) +" "+getString(R.string.DA));

    }


    /**
     * Same sum for orders, using getMontantTtc; rerun after an order is deleted.
     */
    private void calculeTotalBC(){
        double montant = 0;
        for(BonCommande b : bonCommandes){
            montant +=  b.getMontantTtc();
        }
        total.setText(getString(R.string.TOTAL) +" : "+PresentationUtils.formatDouble(montant) +" "+getString(R.string.DA));

    }

    /**
     * Sums the bonRetours field, so it reflects whichever return list listDesPieces loaded last.
     */
    private void calculeTotalBRT(){
        double montant = 0;
        for(BonRetour b : bonRetours){
            montant +=  b.getMontantTtc();
        }
        total.setText(getString(R.string.TOTAL) +" : "+PresentationUtils.formatDouble(montant) +" "+getString(R.string.DA));

    }



    /**
     * Takes the list as a parameter that hides the field; listDesPieces passes the field itself,
     * so the result equals calculeTotalBRT's.
     */
    private void calculeTotalAVR(ArrayList<BonRetour> bonRetours){
        double montant = 0;
        for(BonRetour b : bonRetours){
            montant +=  b.getMontantTtc();
        }
        total.setText(getString(R.string.TOTAL) +" : "+PresentationUtils.formatDouble(montant) +" "+getString(R.string.DA));

    }

    /**
     * Sums each payment's getMontant; payments have no delete path here, so this runs once per
     * load.
     */
    private void calculeTotalPM(){
        double montant = 0;
        for(Paiement p : paiements){
            montant +=  p.getMontant();
        }
        total.setText(getString(R.string.TOTAL) +" : "+PresentationUtils.formatDouble(montant) +" "+getString(R.string.DA));

    }




    /**
     * Redirects the back key to the Operations screen. The view is made focusable and given focus
     * so its key listener receives events.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key-up of BACK is consumed, so one press navigates once; returning true
                // stops the default back handling for that event.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                   navigationToOperations();
                    return true;
                }
                return false;
            }
        } );
    }



    /**
     * Only delivery notes, orders and returns open a detail screen; any other type is ignored.
     */
    @Override
    public void onClickItem(Object object) {
        if(object instanceof  BonLivraison){
                navigationToModelBL((BonLivraison) object);
            }
        else if(object instanceof  BonCommande){
                navigationToModelBC((BonCommande) object);
            }

        else if(object instanceof  BonRetour){
                navigationToModelBRT((BonRetour) object);
            }
    }

    /**
     * Nothing is deleted until the confirmation dialog's button is pressed. Delivery notes and
     * returns then also need supp set to "OUI", while orders are deleted without that check. The
     * dialog is cancelled after every branch.
     */
    @Override
    public void onDeleteItem(final Object object) {

        final Dialog dialog = new Dialog(getActivity());
       PresentationUtils.confirmeDialoge(dialog,getActivity(),getActivity().getString(R.string.message_confirmation),R.color.list_background_bluegray,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                if(object instanceof  BonLivraison){
                    if(supp.equals("OUI")) {
                        deleteBonLivraison((BonLivraison) object);
                    }else {

                        PresentationUtils.missageDialoge(getActivity(),"Impocible de supprimer",R.color.list_background_bluegray);
                    }
                }
                else if(object instanceof  BonCommande){
                    deleteBonCommande((BonCommande) object);
                }

                else if(object instanceof  BonRetour){
                    if(supp.equals("OUI")) {
                        deleteBonRetour((BonRetour) object);
                    }else {

                        PresentationUtils.missageDialoge(getActivity(),"Impocible de supprimer",R.color.list_background_bluegray);
                    }

                }dialog.cancel();
            }
        });

    }

    /**
     * Delivery notes and returns are editable only when modf is "OUI"; orders go straight to
     * updateBC.
     */
    @Override
    public void onUpdateItem(Object object) {

        if(object instanceof  BonLivraison){
            if(modf.equals("OUI")) {
              updateBL((BonLivraison) object);
            }else
                PresentationUtils.missageDialoge(getActivity(),"Impocible de modifier",R.color.list_background_bluegray);

            }
        else if(object instanceof  BonCommande){
            updateBC((BonCommande) object);
        }

        else if(object instanceof  BonRetour){
            if(modf.equals("OUI")) {
                updateBRT((BonRetour) object);
            }else
                PresentationUtils.missageDialoge(getActivity(),"Impocible de modifier",R.color.list_background_bluegray);

        }

    }

    /**
     * Only delivery notes and orders produce a PDF; other types are ignored.
     */
    @Override
    public void onPdfItem(Object object) {
        if(object instanceof  BonLivraison){
            pdfBl((BonLivraison) object);
        }
        else if(object instanceof  BonCommande){
            pdfBC((BonCommande) object);
        }
    }

    /**
     * Handles delivery notes only, and only when the print parameter is "OUI". With Bluetooth off,
     * the user is asked to turn it on. With no device in the singleton, a saved address is
     * connected to, or the device picker opens when none is saved. With a device already set, the
     * note prints when connected, otherwise the saved address is reconnected.
     */
    @Override
    public void onPrintItem(final Object object) {
        if(object instanceof  BonLivraison) {
            // Stored in the singleton before any branch, so the note is held there even when this
            // call only sets up a connection.
            SingletonPrint.getInstance().setBonLivraison((BonLivraison) object);
            // Address saved by dialogeListDevices when the user picks a printer.
            final   String adressePrinter = PresentationUtils.getParametre(getActivity(), "printadresse").getValeur();
            if (print.equals("OUI")) {
                if (mBluetoothAdapter.isEnabled()) {
                    if (SingletonPrint.getInstance().getDevice()==null) {
                        // An empty saved address means no printer has been chosen yet, so the
                        // picker is shown instead of connecting.
                        if ("".equals(adressePrinter)) {
                            dialogeListDevices((BonLivraison) object);
                        } else {
                            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(adressePrinter);
                            SingletonPrint.getInstance().setDevice(device);
                            SingletonPrint.getInstance().connect();
                        }
                    } else {
                        // state 3: printer connected
                        if (mChatService.getState() == 3) {
                            SingletonPrint.getInstance().printBL((BonLivraison) object);
                        } else {
                            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(adressePrinter);
                            SingletonPrint.getInstance().setDevice(device);
                            SingletonPrint.getInstance().connect();
                        }
                    }
                }
                else
                {
                    final Dialog dialog = new Dialog(getActivity());
                    PresentationUtils.confirmeDialoge(dialog,getActivity(),getString(R.string.MessageBluetooth),R.color.list_background_bluegray,new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // enable only starts turning Bluetooth on and nothing is printed in
                            // this call, so the user must tap print again.
                            mBluetoothAdapter.enable();
                            dialog.cancel();
                        }
                    });

                }
            }}

    }



    /**
     * Loads the note's lines and, when at least one company exists, starts the PDF task with the
     * first company and opens PdfView right away without waiting for the task. With no company, a
     * confirmation leads to the company form with page code "bl".
     */
    private void pdfBl(BonLivraison object) {
        ArrayList<LigneBonLivraison> lignes = null;
        try {
            lignes = (ArrayList) FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).getQueryBuilder().where().eq("bonLivraison_id", object.getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(societes.size()>0) {
            CreateFilePdfBonLivraison pdfbl = new CreateFilePdfBonLivraison(getActivity(), societes.get(0), object, lignes, PresentationUtils.progressDialog(getActivity(), "PDF file ...", R.style.progressDialogStyle));
            pdfbl.execute("pdfnon");
            navigationToPdfViewBL("bl", societes.get(0), object, lignes);
        }else {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog,getActivity(),getActivity().getString(R.string.message_confirmation_societe),R.color.list_background_bluegray,new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigationToAddSociete("bl");
                    dialog.cancel();
                }
            });

        }
    }
    /**
     * Loads the note's lines before checking isModifiable; only a modifiable note opens
     * AddBondeLivraison with page code "addbl".
     */
    private void updateBL(BonLivraison object) {
        List<LigneBonLivraison> lignes = null;
        try {
            lignes = FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).getQueryBuilder().where().eq("bonLivraison_id", object.getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (object.isModifiable()) {
            Fragment fragment = new AddBondeLivraison((ArrayList) lignes, object);
            Bundle b = new Bundle();
            b.putString("pc", "addbl");
            fragment.setArguments(b);
            fm = getFragmentManager();
            fm.beginTransaction().setCustomAnimations( R.anim.slide_in_left, R.anim.slide_out_left,R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();

        } else {
            PresentationUtils.missageDialoge(getActivity(), "Impocible de modifier", R.color.list_background_bluegray);

        }
    }


    /**
     * Deletes the note's lines one by one, then its PDF file, then the note itself. A
     * ServiceException raised in the second block stops it at that point, so a failure while
     * removing the PDF skips deleting the note record.
     */
    private void deleteBonLivraison(BonLivraison bonLivraison){
            List<LigneBonLivraison> lignes = null;
        try {
            lignes = FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).getQueryBuilder().where().eq("bonLivraison_id",bonLivraison.getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
            for (LigneBonLivraison l :lignes ){
            try {
                FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).delete(l.getIdLigneBonLivraison());
            } catch (ServiceException e) {
                e.printStackTrace();
            }}
        try {
            PdfUtiles.getUtiles();

            PdfUtiles.deletePdf(bonLivraison);
            FactoryService.getInstance().getBonLivraisonService(getActivity()).delete(bonLivraison.getIdBonLivraison());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // This runs even when a delete above failed, because those failures are only logged. The
        // shown total is then recomputed.
        bonLivraisons.remove(bonLivraison);
        // Refreshes the cards after the in-memory removal; the total is recomputed from the
        // shortened list.
        livraisonAdapter.notifyDataSetChanged();
        calculeTotalBL();
    }

    /**
     * Same order as for delivery notes (lines first, then the order) but with no PDF removal; the
     * list and total are refreshed afterwards.
     */
    private void deleteBonCommande(BonCommande bonCommande) {
        ArrayList<LigneBonCommande> lignes = null;
        try {
            lignes = (ArrayList) FactoryService.getInstance().getLigneBonCommandeService(getActivity()).getQueryBuilder().where().eq("bonCommande_id", bonCommande.getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneBonCommande l :lignes ){
            try {
                FactoryService.getInstance().getLigneBonCommandeService(getActivity()).delete(l.getIdLigneBonCommande());
            } catch (ServiceException e) {
                e.printStackTrace();
            }}
        try {
            FactoryService.getInstance().getBonCommandeService(getActivity()).delete(bonCommande.getIdBonCommande());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // remove matches by equals; the adapter handed this same instance to the callback.
        bonCommandes.remove(bonCommande);
        commandeAdapter.notifyDataSetChanged();
        calculeTotalBC();
    }

    /**
     * Opens the order editor with its lines and page code "updatebc", without the slide animations
     * used for the other editors.
     */
    private void updateBC(BonCommande object) {
        ArrayList<LigneBonCommande> lignes = null;
        try {
            lignes = (ArrayList) FactoryService.getInstance().getLigneBonCommandeService(getActivity()).getQueryBuilder().where().eq("bonCommande_id", object.getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        fragment = new AddBondecommandeFragment(lignes, object);
        Bundle b = new Bundle();
        b.putString("pc","updatebc");
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Mirror of pdfBl for orders: CreateFilePdfBC runs with the first company and PdfView opens at
     * once; without a company the form opens with "bc".
     */
    private void pdfBC(BonCommande object) {
            ArrayList<LigneBonCommande> lignes = null;
        try {
            lignes = (ArrayList) FactoryService.getInstance().getLigneBonCommandeService(getActivity()).getQueryBuilder().where().eq("bonCommande_id",object.getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(societes.size() > 0) {
            CreateFilePdfBC pdfbc = new CreateFilePdfBC(getActivity(), societes.get(0), object, lignes, PresentationUtils.progressDialog(getActivity(), "PDF file ...", R.style.progressDialogStyle));
            pdfbc.execute("pdfnon");
            navigationToPdfViewBC("bc", societes.get(0), object, lignes);
        }else {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog,getActivity(),getActivity().getString(R.string.message_confirmation_societe),R.color.list_background_bluegray,new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigationToAddSociete("bc");
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Serves both the returns and damaged-goods pages because both load into bonRetours.
     * calculeTotalBRT sums that same field, so the total fits either page.
     */
    private void deleteBonRetour(BonRetour bonRetour) {
        ArrayList<LigneBonRetour> lignes = null;
        try {
            lignes = (ArrayList) FactoryService.getInstance().getLigneBonRetourService(getActivity()).getQueryBuilder().where().eq("bonRetour_id", bonRetour.getIdBonRetour()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        for (LigneBonRetour l : lignes) {
            try {
                FactoryService.getInstance().getLigneBonRetourService(getActivity()).delete(l.getIdLigneBonRetour());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            FactoryService.getInstance().getBonRetourService(getActivity()).delete(bonRetour.getIdBonRetour());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        bonRetours.remove(bonRetour);
        retourAdapter.notifyDataSetChanged();
        calculeTotalBRT();
    }

    /**
     * Opens AddBondeRetour with the return's lines, the value 1 and page code "addbrt".
     */
    private void updateBRT(BonRetour bonRetour) {
        ArrayList<LigneBonRetour> lignes = null;
        try {
            lignes = (ArrayList) FactoryService.getInstance().getLigneBonRetourService(getActivity()).getQueryBuilder().where().eq("bonRetour_id", bonRetour.getIdBonRetour()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        fragment = new AddBondeRetour(lignes, bonRetour,1);
        Bundle b = new Bundle();
        b.putString("pc","addbrt");
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations( R.anim.slide_in_left, R.anim.slide_out_left,R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Builds a printer picker in the current language from the adapter's already paired devices
     * only; startDiscovery is called, but this list is filled just from getBondedDevices.
     */
    private void dialogeListDevices(final BonLivraison object) {

        dialogDevices = new Dialog(getActivity());
        dialogDevices.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(langue.equals("FR"))
            dialogDevices.setContentView(R.layout.dialogelistdivices);
        else
            dialogDevices.setContentView(R.layout.dialogelistdivices_ar);
        ListView lv = (ListView) dialogDevices.findViewById(R.id.listdevices);
        List<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>();
        mBluetoothAdapter.startDiscovery();
        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            bluetoothDevices.add(device);
        }
     BTDeviceAdapter adapter = null;
        if(langue.equals("FR"))
             adapter  = new  BTDeviceAdapter(getActivity(), R.layout.device_item_row,bluetoothDevices);
        else
            adapter  = new  BTDeviceAdapter(getActivity(), R.layout.device_item_row_ar,bluetoothDevices);
        lv.setAdapter(adapter);

        Adapter.AdapterListner<BluetoothDevice> adapterListner = new Adapter.AdapterListner<BluetoothDevice>() {
            @Override
            public void onClickItem(BluetoothDevice device, int postion) {
               SingletonPrint.getInstance().setDevice(device);
               SingletonPrint.getInstance().connect();
                Parametre p = PresentationUtils.getParametre(getActivity(), "printadresse");
                p.setValeur(device.getAddress());
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                dialogDevices.dismiss();
            }

            @Override
            public void onDeleteItem(BluetoothDevice object, int postion) {

            }

            @Override
            public void onLongClickItem(BluetoothDevice object, int postion) {

            }

            @Override
            public void printItem(BluetoothDevice object, int postion) {

            }
        };
        adapter.addListener(adapterListner);
        // OK closes the picker without choosing a device, so the singleton keeps no device and the
        // next print opens the picker again.
        Button ok = (Button) dialogDevices.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                dialogDevices.cancel();
            }
        });
        dialogDevices.show();

    }



    /**
     * Passes the note's id plus the tour context so the detail screen can rebuild this flow.
     */
    private void navigationToModelBL(BonLivraison bonLivraison) {
        fragment = new ModelBondeLivraison(bonLivraison.getIdBonLivraison(),tournee,tier,lignes);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations( R.anim.slide_in_left, R.anim.slide_out_left,R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Unlike the other detail screens, the order screen receives the whole BonCommande rather than
     * its id.
     */
    private void navigationToModelBC(BonCommande bonCommande) {
        fragment = new ModelBondeCommande(bonCommande,tournee,tier,lignes);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations( R.anim.slide_in_left, R.anim.slide_out_left,R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Return detail gets the id, the value 1 and the tour context.
     */
    private void navigationToModelBRT(BonRetour bonRetour) {
        fragment = new ModelBonRetour(bonRetour.getIdBonRetour(),1,tournee,tier,lignes);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations( R.anim.slide_in_left, R.anim.slide_out_left,R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * value is "bl" or "bc", telling the company form which PDF flow started it.
     */
    private void navigationToAddSociete(String value){
        fragment = new AddSociete();
        Bundle b = new Bundle();
        b.putString("pc",value);
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * pc must be a BonLivraison or the cast throws; lignesbl are the note's lines, while the field
     * lignes passes the tour lines.
     */
    public void navigationToPdfViewBL(String cle ,Societe societe,Object  pc ,ArrayList lignesbl){
        fragment = new PdfView((BonLivraison) pc,  lignesbl,societe,tournee,lignes);
        Bundle b = new Bundle();
        b.putString("pc",cle);
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Here the lignes parameter hides the field and carries the order's lines; this PdfView
     * constructor receives no tour context.
     */
    public void navigationToPdfViewBC(String cle ,Societe societe,Object  pc ,ArrayList lignes){
        fragment = new PdfView((BonCommande) pc,  lignes,societe);
        Bundle b = new Bundle();
        b.putString("pc",cle);
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


}
