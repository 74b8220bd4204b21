/*
 * Shows every delivery note (BonLivraison) from the local database as cards, highest code first,
 * with a TTC total, and routes card actions to the edit, delete, PDF and Bluetooth print flows.
 * onCreateView reads the stored parameters (language, menu mode, and the add, modify, delete and
 * print flags) and picks French or Arabic layouts; listBondeLivraison then loads the notes and
 * builds the adapter, with this fragment as its listener. The list field backs that adapter, so
 * the date filter and deletion change it in place and then call calculTotal, while search swaps in
 * a new adapter over its own results. Printing goes through the SingletonPrint instance, which
 * holds the chosen device, the driver created in onStart and the note to print. Every screen
 * change replaces the fragment in frame_container, and Back returns to the home screen that
 * matches the menu parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.livraison;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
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
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBonLivraison;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonPrint;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.BTDeviceAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LivraisonCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Listens to the card adapter for click, delete, update, PDF and print callbacks, and to the
 * search menu item for clicks.
 */
public class BondelivraisonFragment extends FragmentPrefsNOSENSOR implements AdapterCard.AdapterCardListner<BonLivraison>, MenuItem.OnMenuItemClickListener {

    private View rootView;
    private MyRecyclerViewAnimation recyclerView;

    /**
     * Overwritten in onCreateView with the localized string before it reaches the action bar.
     */
    private String TITLE_FRAGMENT = "Bon de livraison";
    /**
     * Null until listBondeLivraison runs; the adapter holds this same list, which is why the date
     * filter and deletion change it in place instead of building a new one.
     */
    private List<BonLivraison> list = null;
    private LivraisonCardAdapter adapter = null;
    /**
     * Chooses which branch handleMenuSearch takes, and makes deleteBonLivraison run the search
     * again so the results stay current.
     */
    private boolean isSearchOpened = false;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private MenuItem itemCherche;
    private EditText edtSeach;
    private ImageButton calander;
    private TextView total;
    private LinearLayout linearLayout;
    /**
     * "FR" selects the French layouts; any other value selects the _ar layouts.
     */
    private String langue = null;
    /**
     * resourcelayout is the layout for each card and resource is the layout for the whole
     * fragment.
     */
    private int resourcelayout, resource;
    private FloatingActionButton add;
    /**
     * Parameter values checked against "NON" or "OUI": adding notes, printing, modifying and
     * deleting.
     */
    private String etataddbl, print, modf, supp;
    /**
     * Read from the singleton in onCreateView; setupChat creates and stores a driver when the
     * singleton has none.
     */
    private BluetoothPrintDriver mChatService = null;
    private BluetoothAdapter mBluetoothAdapter;
    private String BTAdresse = "00:12:6F:33:4C:49";
    /**
     * Kept as a field so the device click listener can dismiss the dialog it belongs to.
     */
    private Dialog dialogDevices = null;

    /**
     * Value of the "menu" parameter; it gates adding, modifying and deleting, and selects the home
     * screen that Back leads to.
     */
    private String menu;
    /**
     * Loaded together with the notes; onPdfItem uses only the first entry.
     */
    private List<Societe> societes=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The print singleton gets the current activity as its context before its driver is read
        // on the next line.
        SingletonPrint.getInstance().setContext(getActivity());
        mChatService = SingletonPrint.getInstance().getmChatService();
        setHasOptionsMenu(true);
        // All these parameters are read once per view creation, so a changed value takes effect
        // the next time the view is built.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        etataddbl = PresentationUtils.getParametre(getActivity(), "ajouterbl").getValeur();
        print = PresentationUtils.getParametre(getActivity(), "imprimante").getValeur();
        modf = PresentationUtils.getParametre(getActivity(), "modf").getValeur();
        supp = PresentationUtils.getParametre(getActivity(), "supp").getValeur();
        // For example, langue "FR" gives livraison_card_item and fragment_livraison; "AR" or any
        // other value gives livraison_card_item_ar and fragment_livraison_ar.
        if (langue.equals("FR")) {
            resourcelayout = R.layout.livraison_card_item;
            resource = R.layout.fragment_livraison;
        } else {
            resourcelayout = R.layout.livraison_card_item_ar;
            resource = R.layout.fragment_livraison_ar;
        }
        TITLE_FRAGMENT = this.getString(R.string.Bondelivraison);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        // The layout can only be inflated after langue has chosen resource above.
        rootView = inflater.inflate(resource, container, false);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.lnvide);
        calander = (ImageButton) rootView.findViewById(R.id.calander);
        // The date picker reports to datePickerListener, which narrows the list to the notes of a
        // single day.
        calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.dateDialoge(getActivity(), R.style.reddatepicker, datePickerListener).show();
            }
        });
        total = (TextView) rootView.findViewById(R.id.total);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // In "livraison" mode with ajouterbl set to "NON", a tap hides the button instead
                // of opening the form; every other mode always opens the form.
                if (menu.equals("livraison")) {
                    if (etataddbl.equals("NON")) {
                        add.setVisibility(View.GONE);
                    } else {
                        navigationToAddBondelivraison();
                    }
                } else {
                    navigationToAddBondelivraison();
                }


            }
        });
        // Has to run before the check below, which reads list.size().
        listBondeLivraison();
        // The empty-state panel lnvide is hidden in "livraison" mode when adding is off. In
        // "livraison" mode with adding on, its visibility is left as the layout sets it. In every
        // other mode it shows only when there are no notes.
        if (menu.equals("livraison")) {
            if (etataddbl.equals("NON")) {
                add.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
        } else {
            if (list.size() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    /**
     * Adds montant_ttc over the current contents of list, so after a date filter it shows only
     * that day's total; notes of 100.0 and 250.5 give 350.5, formatted by PresentationUtils and
     * shown between the TOTAL and DA string resources.
     */
    private void calculTotal() {
        double t = 0;
        for (BonLivraison b : list) {
            t = t + b.getMontant_ttc();
        }
        StringBuilder builder=new StringBuilder();
        builder.append(getString(R.string.TOTAL)).append(" : ").append(PresentationUtils.formatDouble(t)).append(" ").append(getString(R.string.DA));
        total.setText(builder.toString());
    }

    /**
     * Loads the companies and all notes ordered by code descending (orderBy with false), then
     * builds a new layout manager and adapter each time it is called. Closing the search therefore
     * reloads from the database and replaces the search adapter. Exceptions from either query are
     * printed and not rethrown.
     */
    private void listBondeLivraison() {
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listlivraison);
        try {
            societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
            list = FactoryService.getInstance().getBonLivraisonService(getActivity()).getQueryBuilder().orderBy("code", false).query();
            // The total is computed only when both queries succeed.
            calculTotal();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new LivraisonCardAdapter(getActivity(), list, resourcelayout);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);

        // While scrolling, the add button is hidden again in "livraison" mode when adding is
        // disabled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (menu.equals("livraison")) {
                    if (etataddbl.equals("NON")) {
                        add.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Lets the user choose the printer from the bonded (paired) devices returned by
     * getBondedDevices; the layouts of the dialog and its rows follow langue.
     */
    private void dialogeListDevices(BonLivraison object) {
        dialogDevices = new Dialog(getActivity());
        dialogDevices.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (langue.equals("FR")) {
            dialogDevices.setContentView(R.layout.dialogelistdivices);
        } else {
            dialogDevices.setContentView(R.layout.dialogelistdivices_ar);
        }

        ListView listView = (ListView) dialogDevices.findViewById(R.id.listdevices);
        List<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>();
        mBluetoothAdapter.startDiscovery();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            bluetoothDevices.add(device);
        }
        BTDeviceAdapter adapter;
        if (langue.equals("FR")) {
            adapter = new BTDeviceAdapter(getActivity(), R.layout.device_item_row, bluetoothDevices);
        } else {
            adapter = new BTDeviceAdapter(getActivity(), R.layout.device_item_row_ar, bluetoothDevices);
        }

        listView.setAdapter(adapter);
        // Choosing a device stores it in the singleton, starts the connection and saves its
        // address in the "printadresse" parameter, so later calls to onPrintItem connect to it
        // without showing this dialog.
        Adapter.AdapterListner<BluetoothDevice> adapterListner = new Adapter.AdapterListner<BluetoothDevice>() {
            @Override
            public void onClickItem(BluetoothDevice device, int postion) {
                SingletonPrint.getInstance().setDevice(device);
                SingletonPrint.getInstance().connect();
                Parametre p = PresentationUtils.getParametre(getActivity(), "printadresse");
                p.setValeur(device.getAddress());
                try {
                    // If saving fails the error is printed, but the connection attempt stands and
                    // the dialog still closes.
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                dialogDevices.dismiss();


            }

            @Override
            public void onLongClickItem(BluetoothDevice object, int postion) {

            }

            @Override
            public void onDeleteItem(BluetoothDevice object, int postion) {

            }

            @Override
            public void printItem(BluetoothDevice object, int postion) {

            }
        };
        adapter.addListener(adapterListner);
        // OK closes the dialog without choosing a device.
        Button ok = (Button) dialogDevices.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDevices.cancel();
            }
        });
        dialogDevices.show();

    }
    /**
     * Switches the action bar between its title and a search field; isSearchOpened starts false,
     * so the field is always created by the open branch before the close branch uses edtSeach.
     */
    protected void handleMenuSearch() {
        ActionBar action = ((ActionBarActivity) getActivity())
                .getSupportActionBar();

        // Closing restores the title, hides the keyboard, puts back the search icon and reloads
        // the full list.
        if (isSearchOpened) { // test if the search is open

            action.setDisplayShowCustomEnabled(false); // disable a custom
            // view inside the
            // actionbar
            action.setDisplayShowTitleEnabled(true); // show the title in the
            // action bar

            // hides the keyboard
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);

            // add the search icon in the action bar
            itemCherche
                    .setIcon(getResources().getDrawable(R.drawable.ic_search_white_36dp));

            isSearchOpened = false;
            PresentationUtils.hideKeyBoard(getActivity());
            // The reload is needed because doSearch installed a different adapter over its own
            // results.
            listBondeLivraison();
        } else { // open the search entry

            // Opening replaces the title with the search_bar layout and binds edtSeach to its text
            // field.
            action.setDisplayShowCustomEnabled(true); // enable it to display
            // a
            // custom view in the
            // action bar.
            action.setCustomView(R.layout.search_bar);// add the custom view
            action.setDisplayShowTitleEnabled(false); // hide the title

            edtSeach = (EditText) action.getCustomView().findViewById(
                    R.id.edtSearch); // the text editor

            // this is a listener to do a search when the user clicks on
            // search button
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

            // The search also runs after every edit, so results follow the text as it is typed.
            edtSeach.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    doSearch();
                }
            });
            edtSeach.requestFocus();

            // open the keyboard focused in the edtSearch
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it to open.
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);

            // add the close icon
            itemCherche.setIcon(getResources().getDrawable(
                    R.drawable.ic_clear_white_24dp));

            isSearchOpened = true;
        }
    }

    /**
     * Text that PresentationUtils.isInteger accepts filters notes by idBonLivraison; other text
     * filters on tiers whose nom_prenom starts with it (LIKE text%). For example, "12" matches the
     * note with idBonLivraison 12, and "Ben" matches notes whose tier name begins with "Ben". The
     * note query is joined with the tier query, so a tier condition narrows the notes. The results
     * go to a new adapter; list and the total label stay unchanged.
     */
    private void doSearch() {
        ArrayList<BonLivraison> bonLivraisons = new ArrayList<BonLivraison>();
        QueryBuilder<BonLivraison, Integer> bqb = FactoryService.getInstance().getBonLivraisonService(getActivity()).getQueryBuilder();
        QueryBuilder<Tier, Integer> tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            if (PresentationUtils.isInteger(edtSeach.getText().toString())) {
                bqb.where().eq("idBonLivraison", Integer.parseInt(edtSeach.getText().toString()));
            } else {
                tqb.where().like("nom_prenom", edtSeach.getText().toString() + "%");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // If the query throws, bonLivraisons stays the empty list created above and the cards
            // area shows nothing.
            bonLivraisons = (ArrayList<BonLivraison>) bqb.join(tqb).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // From here on the adapter field points at the search adapter, so a later
        // notifyDataSetChanged refreshes these results and not list.
        adapter = new LivraisonCardAdapter(getActivity(), bonLivraisons, resourcelayout);
        adapter.addListener(this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the items of menulivraison in the action bar while this
        // fragment is shown.
        menu.clear();
        inflater.inflate(R.menu.menulivraison, menu);
        itemCherche = menu.findItem(R.id.idcherchelivraison);
        itemCherche.setCheckable(true);
        // The search item reports to onMenuItemClick on this fragment.
        itemCherche.setOnMenuItemClickListener(this);
    }

    /**
     * Opens the add form in creation mode, with "pc" set to "addbl" and no existing lines.
     */
    private void navigationToAddBondelivraison() {
        fragment = new AddBondeLivraison();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Returns false in every case, so Android still goes on with its normal handling of the menu
     * item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idcherchelivraison:
                handleMenuSearch();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Maps the menu parameter to its home fragment; "livraison" and "livraisonlight" both lead to
     * RaccourciLivraisonHome.
     */
    private void navigationToHome() {
        switch (this.menu) {
            case "Menugenerale":
                fragment = new HomeFragment();
                break;
            case "inv":
                fragment = new RaccourciInventaireHome();
                break;
            case "achat":
                fragment = new AccueilAchatFragment();
                break;
            case "livraison":
                fragment = new RaccourciLivraisonHome();
                break;
            case "livraisonlight":
                fragment = new RaccourciLivraisonHome();
                break;
            case "crm":
                fragment = new RaccourciCrmHome();
                break;
            case "stock":
                fragment = new RaccourciStockHome();
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the detail screen for the tapped note, passing only its id.
     */
    private void navigationToModel(BonLivraison bonLivraison) {
        fragment = new ModelBondeLivraison(bonLivraison.getIdBonLivraison());
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * value is passed on as "pc"; onPdfItem passes "bl".
     */
    private void navigationToAddSociete(String value) {
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc", value);
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * pc is cast to BonLivraison for PdfView, and cle is stored as the "pc" argument.
     */
    public void navigationToPdfView(String cle, Societe societe, Object pc, ArrayList lignes) {
        fragment = new PdfView((BonLivraison) pc, lignes, societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc", cle);
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * DatePicker gives a zero-based month, which matches Calendar.MONTH, so the chosen day is set
     * without adjustment. It is formatted as yyyy-MM-dd and turned back into a Date by
     * DateUtiles.getDate before it is compared with the date column.
     */
    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Calendar newDate = Calendar.getInstance();
            newDate.set(newDate.YEAR, selectedYear);
            newDate.set(newDate.MONTH, selectedMonth);
            newDate.set(newDate.DAY_OF_MONTH, selectedDay);
            Date date = newDate.getTime();
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // list is cleared and refilled in place, because the current adapter holds this
                // same list; the total is then recomputed for the chosen day.
                list.clear();
                list.addAll(FactoryService.getInstance().getBonLivraisonService(getActivity()).getQueryBuilder().orderBy("code", false).where().eq("date", DateUtiles.getDate(myFormat.format(date))).query());
                adapter.notifyDataSetChanged();
                calculTotal();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Creates the print driver with the singleton's handler only when the singleton has none, and
     * stores it there so every screen shares one driver. It runs from onStart, after onCreateView,
     * so the field read in onCreateView can still be null until this point.
     */
    private void setupChat() {
        if (SingletonPrint.getInstance().getmChatService() == null) {
            mChatService = new BluetoothPrintDriver(getActivity(), SingletonPrint.getInstance().getmHandler());
            SingletonPrint.getInstance().setmChatService(mChatService);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setupChat();
    }

    /**
     * Replaces the default Back behaviour with navigationToHome, and returns true so the key is
     * consumed.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        // The view has to be focusable and focused, or the key listener below does not receive the
        // Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled, so one press navigates once.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tapping a card opens its detail screen.
     */
    @Override
    public void onClickItem(BonLivraison object) {
        navigationToModel(object);
    }

    /**
     * In every mode except "livraison" and "stock", deleting always asks for confirmation. In
     * those two modes it does so only when supp is "OUI"; otherwise a refusal message is shown.
     */
    @Override
    public void onDeleteItem(final BonLivraison object) {
        if (!menu.equals("livraison") && !menu.equals("stock")) {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation),
                    R.color.list_background_bluegray, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteBonLivraison(object);
                            dialog.cancel();
                        }
                    });
        } else {
            if (supp.equals("OUI")) {
                final Dialog dialog = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation),
                        R.color.list_background_bluegray, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteBonLivraison(object);
                                dialog.cancel();
                            }
                        });
            } else {
                PresentationUtils.missageDialoge(getActivity(), "Impocible de supprimer", R.color.list_background_bluegray);
            }

        }

    }

    /**
     * Uses the same gating as deletion, with modf; navigationToUpdateBL also checks isModifiable
     * on the note itself.
     */
    @Override
    public void onUpdateItem(BonLivraison object) {
        if (!menu.equals("livraison") && !menu.equals("stock")) {
            navigationToUpdateBL(object);
        } else {
            if (modf.equals("OUI")) {
                navigationToUpdateBL(object);
            } else {
                PresentationUtils.missageDialoge(getActivity(), "Impocible de modifier", R.color.list_background_bluegray);
            }
        }
    }

    /**
     * Loads the note's lines by bonLivraison_id and opens the add form in edit mode with them,
     * still using "pc" set to "addbl". Notes that are not modifiable get a refusal message
     * instead.
     */
    private void navigationToUpdateBL(BonLivraison object) {
        List<LigneBonLivraison> lignes = null;
        try {
            lignes = FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).getQueryBuilder().where().eq("bonLivraison_id", object.getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (object.isModifiable()) {
            Fragment fragment = new AddBondeLivraison((ArrayList) lignes, object);
            Bundle bundle = new Bundle();
            bundle.putString("pc", "addbl");
            fragment.setArguments(bundle);
            fm = getFragmentManager();
            fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
        } else {
            PresentationUtils.missageDialoge(getActivity(), "Impocible de modifier", R.color.list_background_bluegray);
        }
    }

    /**
     * Needs at least one company, whose first entry supplies the document header. The PDF is built
     * in the background with "pdfnon" while a progress dialog shows, and PdfView opens at once
     * without waiting for it. With no company saved, a confirmation offers to open the company
     * form with "bl".
     */
    @Override
    public void onPdfItem(BonLivraison object) {
        ArrayList<LigneBonLivraison> lignes = null;
        try {
            lignes = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).getQueryBuilder().where().eq("bonLivraison_id", object.getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(societes.size()>0){
            CreateFilePdfBonLivraison pdfbl=new CreateFilePdfBonLivraison(getActivity(),societes.get(0),object,lignes, PresentationUtils.progressDialog(getActivity(),getString(R.string.pdffile),R.style.progressDialogStyle));
            pdfbl.execute(new String[]{"pdfnon"});
            navigationToPdfView("bl", societes.get(0), object, lignes);
        }else{
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation_societe),
                    R.color.list_background_bluegray, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           navigationToAddSociete("bl");
                            dialog.cancel();
                        }
                    });
        }

    }

    /**
     * Does nothing unless print is "OUI". If Bluetooth is off, a confirmation enables it and the
     * user must tap print again. If no device is held, an empty saved address opens the picker;
     * any other address is connected directly. If a device is held, the note prints only when the
     * driver's getState returns 3, and any other state reconnects to the saved address. The
     * connect-only branches do not call printBL here.
     */
    @Override
    public void onPrintItem(BonLivraison object) {
        // The note is stored on the singleton before any branch below runs.
        SingletonPrint.getInstance().setBonLivraison(object);
        // Read on every call, so a device chosen in the picker becomes the default for the next
        // print.
        String adressePrinter = PresentationUtils.getParametre(getActivity(), "printadresse").getValeur();
        if (print.equals("OUI")) {
            if (mBluetoothAdapter.isEnabled()) {
                if (SingletonPrint.getInstance().getDevice() == null) {
                    if ("".equals(adressePrinter)) {
                        dialogeListDevices(object);
                    } else {
                        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(adressePrinter);
                        SingletonPrint.getInstance().setDevice(device);
                        SingletonPrint.getInstance().connect();
                    }
                } else {
                    if (mChatService.getState() == 3) {
                        SingletonPrint.getInstance().printBL(object);
                    } else {
                        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(adressePrinter);
                        SingletonPrint.getInstance().setDevice(device);
                        SingletonPrint.getInstance().connect();
                    }
                }
            } else {
                final Dialog dialog = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.MessageBluetooth), R.color.list_background_bluegray, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBluetoothAdapter.enable();
                        dialog.cancel();
                    }
                });
            }
        }
    }

    /**
     * Deletes each line of the note by id, printing any failure and going on with the next, then
     * removes the note's PDF and finally the note row; the note is removed last, after its lines.
     */
    private void deleteBonLivraison(BonLivraison bonLivraison) {
        List<LigneBonLivraison> lignes = null;
        try {
            lignes = FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).getQueryBuilder().where().eq("bonLivraison_id", bonLivraison.getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneBonLivraison l : lignes) {
            try {
                FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).delete(l.getIdLigneBonLivraison());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            PdfUtiles.getUtiles();
            PdfUtiles.deletePdf(bonLivraison);
            FactoryService.getInstance().getBonLivraisonService(getActivity()).delete(bonLivraison.getIdBonLivraison());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // The note is dropped from the in-memory list so no reload is needed. The total label is
        // recomputed here, and open search results are queried again.
        list.remove(bonLivraison);
        adapter.notifyDataSetChanged();
        calculTotal();
        if (isSearchOpened) {
            doSearch();
        }
    }

}
