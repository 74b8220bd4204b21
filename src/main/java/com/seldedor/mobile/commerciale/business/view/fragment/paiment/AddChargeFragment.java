/*
 * Builds the screen for creating or editing a charge, which has a date, an object text, an
 * account, a payment mode, a total and a list of category value lines. onCreateView picks French
 * or other layouts, fills the account and payment-mode spinners, pre-fills the fields from an
 * existing charge, and binds the shared line list to a RecyclerView. Dialogs add or edit lines and
 * create accounts or categories on the fly. The toolbar item either opens the line dialog (when
 * the app bar is collapsed) or persists the charge. After saving, and on back, it returns to the
 * tour screen when a tournee was given, otherwise to the charge list.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.Compte;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCatigorieAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The constructors seed the edit state: a non-null charge means editing, and a non-null tournee
 * ties the charge to a tour and changes where navigation returns.
 */
public class AddChargeFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {
    private static final String TITLE_FRAGMENT = "Charge";
    private EditText eddate;
    private EditText edobject;
    private TextView edmontant;
    private Spinner spinnercat;
    private Spinner spinnermod;
    private Spinner spinnercompt;
    private ImageButton btadd;
    private ImageButton btaddcompte;
    private ImageButton btdate;
    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private ArrayAdapter<String> adapterCatigotie = null;
    private ArrayAdapter<String> adapterModelete = null;
    private ArrayAdapter<String> adapterCompte = null;
    /**
     * The lines being edited; this same instance is handed to the RecyclerView adapter and to
     * SwipeItem, so changes here show up after notifyDataSetChanged and feed calculTotal.
     */
    private ArrayList<LigneCategourieCharge> list = new ArrayList<>();
    private RecyclerView listLignes;
    private LigneCatigorieAdapter adapter = null;
    /**
     * Backing list of adapterCompte; dialogeAddCompte appends new account labels here so the
     * spinner updates without reloading.
     */
    List<String> listComptes = new ArrayList<>();
    /**
     * Assigned in onCreateOptionsMenu; the app bar offset listener swaps its icon, so it must
     * exist before the first offset callback.
     */
    private MenuItem item;
    private String langue;
    /**
     * Layout ids chosen in onCreateView from the language parameter and reused by the line dialog.
     */
    private int resource;
    private int resourcedialogue;
    private int resourcespinner;
    private Charge charge = null;
    private Tournee tournee = null;
    private List<LigneTierTournee> lignes = new ArrayList<>();

    /**
     * True while the app bar is fully collapsed; onMenuItemClick then opens the add-line dialog
     * instead of saving.
     */
    private boolean etatchange = false;


    public AddChargeFragment() {
    }

    /**
     * Used to edit an existing charge with its current lines, outside of any tour.
     */
    public AddChargeFragment(Charge charge, ArrayList<LigneCategourieCharge> list) {
        this.charge = charge;
        this.list = list;
    }

    /**
     * Used from a tour: the new charge is linked to the tournee, and navigation returns to
     * AddTournee with the same lines.
     */
    public AddChargeFragment(Tournee tournee, List<LigneTierTournee> lignes) {
        this.tournee = tournee;
        this.lignes = lignes;
    }

    public AddChargeFragment(Tournee tournee, List<LigneTierTournee> lignes, Charge charge, ArrayList<LigneCategourieCharge> list) {
        this.charge = charge;
        this.list = list;
        this.tournee = tournee;
        this.lignes = lignes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needed so onCreateOptionsMenu runs, which is where item gets assigned.
        setHasOptionsMenu(true);

        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.charge), R.color.ab_paiement);

        // Calling equals on the literal means a null value is handled too: any value other than
        // "FR", including null, selects the _ar layouts.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();

        if ("FR".equals(langue)) {
            resource = R.layout.add_charge;
            resourcedialogue = R.layout.dialogecatigorie;
            resourcespinner = R.layout.spinner_jours_item;
        } else {
            resource = R.layout.add_charge_ar;
            resourcedialogue = R.layout.dialogecatigorie_ar;
            resourcespinner = R.layout.spinner_jours_item_ar;
        }

        rootView = inflater.inflate(resource, container, false);
        eddate = (EditText) rootView.findViewById(R.id.eddate);
        edobject = (EditText) rootView.findViewById(R.id.edobject);
        edmontant = (TextView) rootView.findViewById(R.id.total);
        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);

        spinnermod = (Spinner) rootView.findViewById(R.id.spinnermod);
        spinnercompt = (Spinner) rootView.findViewById(R.id.spinnercomt);

        btdate = (ImageButton) rootView.findViewById(R.id.btdate);
        btadd = (ImageButton) rootView.findViewById(R.id.add);
        btaddcompte = (ImageButton) rootView.findViewById(R.id.btaddct);


        btdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.dateDialoge(getActivity(), eddate, R.style.reddatepicker).show();
            }
        });

        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeAddLigneCatigorie(null);
            }
        });

        btaddcompte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeAddCompte();
            }
        });

        // Defaults the date to today; for an existing charge it is overwritten just below.
        eddate.setText(DateUtiles.date(new Date()));

        // listCompte must run before the account lookup below, because it creates adapterCompte.
        listCompte();
        listModilte();

        if (charge != null) {


            DateUtiles.date_existe(eddate, charge.getDate());
            edobject.setText(charge.getObject());

            // The account is matched by its label text, so the spinner position is found through
            // the adapter's list of labels; the payment mode is not restored here and stays on its
            // first entry.
            int position = adapterCompte.getPosition(charge.getCompte().getLibelle());
            spinnercompt.setSelection(position);

        }


        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        // Tracks whether the app bar is collapsed, so the floating add button and the toolbar item
        // can trade roles.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback only, when the layout has
                // been measured.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed when the offset cancels the range, e.g. range 300 and offset
                // -300. The isShow flag makes the expanded branch run once per transition, not on
                // every partial scroll.
                if (scrollRange + verticalOffset == 0) {
                    btadd.setVisibility(View.GONE);
                    item.setIcon(getActivity().getDrawable(R.drawable.ic_add_white_36dp));
                    isShow = true;
                    etatchange = true;
                } else if (isShow) {
                    btadd.setVisibility(View.VISIBLE);
                    item.setIcon(getActivity().getDrawable(R.drawable.ic_check_white_36dp));
                    isShow = false;
                    etatchange = false;

                }
            }
        });

        // RecycleView
        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter = new LigneCatigorieAdapter(getActivity(), list);
        listLignes.setAdapter(adapter);

        // SwipeItem works on the same list and adapter; a swipe removes a line and recomputes the
        // total shown in edmontant.
        SwipeItem swipeItem = new SwipeItem(listLignes, list, adapter);
        swipeItem.swipeDeleteItemAndCalcule("lch", edmontant);

        // Shows the sum of any lines passed in through the constructor.
        calculTotal();


        return rootView;
    }


    /**
     * Sums every line's valeur and displays it with the currency string, e.g. 150.0 + 250.5 gives
     * the formatted 400.5 followed by " " and the DA text. save and update parse this displayed
     * text back to get the persisted total.
     */
    private void calculTotal() {
        double total = 0;
        for (LigneCategourieCharge l : list) {
            total += l.getValeur();
        }
        edmontant.setText(PresentationUtils.formatDouble(total) + " " + getString(R.string.DA));

    }

    /**
     * Loads all accounts and exposes their labels to the account spinner; the item layout is the
     * French one whatever the language.
     */
    private void listCompte() {
        List<Compte> comptes = null;
        try {
            comptes = FactoryService.getInstance().getCompteService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // If getAll throws, comptes is still null when this loop runs.
        for (Compte c : comptes) {
            listComptes.add(c.getLibelle());
        }
        adapterCompte = new ArrayAdapter<>(getActivity(), R.layout.spinner_jours_item, listComptes);
        adapterCompte.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnercompt.setAdapter(adapterCompte);
    }

    /**
     * Two fixed payment modes; the selected label string itself is what gets stored as the
     * charge's modaliter.
     */
    private void listModilte() {
        List<String> list = new ArrayList<>();
        list.add("Espèce");
        list.add("Chèque");
        adapterModelete = new ArrayAdapter<>(getActivity(), R.layout.spinner_jours_item, list);
        adapterModelete.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnermod.setAdapter(adapterModelete);
    }



    /**
     * Creates a new charge from the form, persists it, then attaches and persists every line
     * before navigating away.
     */
    private void save() {
        Charge charge = new Charge();
        Compte ct = new Compte();
        try {
            // The account is resolved by querying for the first row whose libelle equals the
            // selected spinner label, so duplicate labels map to the earliest match.
            ct = FactoryService.getInstance().getCompteService(getActivity()).getQueryBuilder().where().eq("libelle", spinnercompt.getSelectedItem().toString()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        charge.setTournee(tournee);
        charge.setNomclient("");
        charge.setDate(DateUtiles.getDate(eddate.getText().toString()));
        charge.setObject(edobject.getText().toString());
        charge.setCompte(ct);
        charge.setModaliter(spinnermod.getSelectedItem().toString());
        // The total is not recomputed from the lines; it comes from the displayed text, passed
        // through formatString and then parseDouble.
        charge.setTotal(Double.parseDouble(PresentationUtils.formatString(edmontant.getText().toString())));



        try {
            FactoryService.getInstance().getChargeService(getActivity()).save(charge);

            // get last id
            Charge c = FactoryService.getInstance().getChargeService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastIdCharge());

            for (LigneCategourieCharge l : list) {
                l.setCharge(c);
            }
            FactoryService.getInstance().getLigneCategourieChargeServic(getActivity()).createWithTransaction(list);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        // Returns to the tour screen when this charge belongs to a tournee, otherwise to the
        // charge list.
        if (tournee != null) {
            navigationToAddTournee();
        } else{

            navigationToListCharge();
        }
    }

    /**
     * Applies the form to the existing charge object, then replaces all of its lines in the
     * database with the current list.
     */
    private void update() {
        Compte ct = new Compte();
        try {
            ct = FactoryService.getInstance().getCompteService(getActivity()).getQueryBuilder().where().eq("libelle", spinnercompt.getSelectedItem().toString()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        charge.setTournee(tournee);
        charge.setNomclient("");
        charge.setDate(DateUtiles.getDate(eddate.getText().toString()));
        charge.setObject(edobject.getText().toString());
        charge.setCompte(ct);
        charge.setModaliter(spinnermod.getSelectedItem().toString());
        charge.setTotal(Double.parseDouble(PresentationUtils.formatString(edmontant.getText().toString())));


        // The stored lines are deleted first so that lines removed in the UI disappear and the
        // edited ones are re-created as fresh rows.
        deleteLignesByCharge(charge.getIdCharge());

        try {

            FactoryService.getInstance().getChargeService(getActivity()).update(charge);
            for (LigneCategourieCharge l : list) {
                l.setCharge(charge);
            }
            FactoryService.getInstance().getLigneCategourieChargeServic(getActivity()).createWithTransaction(list);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        if (tournee != null) {
            navigationToAddTournee();
        } else
            navigationToListCharge();
    }

    /**
     * Shows a dialog for a new account label; a non-empty label is saved, added to the spinner and
     * selected, and an empty one shows an error on the input layout.
     */
    private void dialogeAddCompte() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoguecompte);
        PresentationUtils.showClavier(getActivity());

        final TextInputLayout txtlibelle = (TextInputLayout) dialog.findViewById(R.id.txtlibelle);
        final EditText libelle = (EditText) dialog.findViewById(R.id.edlibelle);


        Button annuler = (Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), libelle);
                dialog.cancel();
            }
        });

        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!libelle.getText().toString().equals("") && !libelle.getText().toString().equals(null)) {
                    Compte compte = new Compte();
                    compte.setLibelle(libelle.getText().toString());

                    try {
                        FactoryService.getInstance().getCompteService(getActivity()).save(compte);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }

                    // Adds the typed label straight to the spinner's list instead of reloading
                    // accounts, so the new entry appears at the end.
                    listComptes.add(libelle.getText().toString());
                    adapterCompte.notifyDataSetChanged();
                    spinnercompt.setSelection(adapterCompte.getPosition(compte.getLibelle()));
                    dialog.cancel();
                } else {
                    txtlibelle.setError(getString(R.string.messagecompte));
                }
            }
        });
        dialog.show();
    }


    /**
     * A null ligne means a new line; otherwise the dialog edits that line. Categories are reloaded
     * from the service each time the dialog opens.
     */
    private void dialogeAddLigneCatigorie(final LigneCategourieCharge ligne) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialogue);

        PresentationUtils.showClavier(getActivity());

        final Spinner spcat = (Spinner) dialog.findViewById(R.id.spinnercat);
        final EditText valeur = (EditText) dialog.findViewById(R.id.edsolde);


        List<Categourie> categouries = null;
        try {
            categouries = FactoryService.getInstance().getCategourieService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        final List<String> listString = new ArrayList<>();
        for (Categourie c : categouries) {

            listString.add(c.getLibelle());
        }
        adapterCatigotie = new ArrayAdapter<>(getActivity(), resourcespinner, listString);
        adapterCatigotie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spcat.setAdapter(adapterCatigotie);


        // Pre-fills the value and selects the line's category by label.
        if (ligne != null) {
            valeur.setText(String.valueOf(ligne.getValeur()));
            int position = adapterCatigotie.getPosition(ligne.getCategourie().getLibelle());
            spcat.setSelection(position);
        }

        Button annuler = (Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), valeur);
                // Cancelling recomputes the total, so any swipe changes made before are reflected.
                calculTotal();
                dialog.cancel();
            }
        });

        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!valeur.getText().toString().equals("")) {


                    // The edit branch updates only the value; a different category picked in the
                    // spinner does not change the line's category.
                    if (ligne != null) {
                        int index = list.indexOf(ligne);
                        ligne.setValeur(Double.parseDouble(valeur.getText().toString()));
                        list.set(index, ligne);
                    } else {
                        // The new-line branch resolves the category as the first one whose libelle
                        // equals the selected label.
                        LigneCategourieCharge ligneCC = new LigneCategourieCharge();
                        ligneCC.setValeur(Double.parseDouble(valeur.getText().toString()));

                        Categourie c = null;

                        try {
                            c = FactoryService.getInstance().getCategourieService(getActivity()).getQueryBuilder().where().eq("libelle", spcat.getSelectedItem().toString()).queryForFirst();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        ligneCC.setCategourie(c);
                        int index = 0;
                        boolean etat = false;
                        // A category may appear only once: a matching id replaces the existing
                        // line instead of adding one. E.g. an existing category 3 line of 100 plus
                        // a new entry of 50 for category 3 leaves a single line of 50, with no
                        // summing; the last match wins.
                        for (LigneCategourieCharge ligneCategourieCharge : list) {
                            if (ligneCategourieCharge.getCategourie().getIdCategourie() == ligneCC.getCategourie().getIdCategourie()) {
                                index = list.indexOf(ligneCategourieCharge);
                                etat = true;
                            }
                        }


                        if (etat) {
                            ligneCC.setValeur(Double.valueOf(valeur.getText().toString()));
                            list.set(index, ligneCC);
                        } else
                            list.add(ligneCC);
                    }
                    // The adapter is refreshed before the total so the list and the sum stay in
                    // step.
                    adapter.notifyDataSetChanged();
                    calculTotal();
                    PresentationUtils.hideClavier(getActivity(), valeur);
                    dialog.cancel();
                } else {
                    PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageValeur), R.color.ab_cl);
                }
            }
        });


        ImageButton addcat = (ImageButton) dialog.findViewById(R.id.btaddct);

        // Category creation is hidden while working inside a tournee.
        if (tournee != null)
            addcat.setVisibility(View.GONE);
        addcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogadd = new Dialog(getActivity());
                dialogadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogadd.setContentView(R.layout.dialogeaddcatigorie);
                PresentationUtils.showClavier(getActivity());
                final EditText libelle = (EditText) dialogadd.findViewById(R.id.edcat);
                Button annuler = (Button) dialogadd.findViewById(R.id.annuler);
                annuler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PresentationUtils.hideClavier(getActivity(), libelle);
                        dialogadd.cancel();
                    }
                });

                Button ok = (Button) dialogadd.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty label is saved as a category, appended to this dialog's
                        // spinner list and selected; an empty one shows a message dialog.
                        if (!libelle.getText().toString().equals("")) {
                            Categourie categourie = new Categourie();
                            categourie.setLibelle(libelle.getText().toString());

                            try {
                                FactoryService.getInstance().getCategourieService(getActivity()).save(categourie);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }

                            listString.add(categourie.getLibelle());
                            adapterCatigotie.notifyDataSetChanged();
                            int position = adapterCatigotie.getPosition(categourie.getLibelle());
                            spcat.setSelection(position);
                            PresentationUtils.hideClavier(getActivity(), libelle);
                            dialogadd.cancel();
                        } else {
                            PresentationUtils.missageDialoge(getActivity(), getString(R.string.messagecategorie), R.color.ab_cl);
                        }
                    }
                });

                dialogadd.show();

            }
        });

        dialog.show();

    }

    /**
     * Returns true only when a charge was supplied and a row with its id still exists, which makes
     * onMenuItemClick choose update over save.
     */
    private boolean existe() {
        boolean z = false;
        if (charge != null) {
            Charge c = getChargeById(charge.getIdCharge());

            if (c != null)
                z = true;
        }
        return z;
    }

    private Charge getChargeById(int idCharge) {
        Charge c = null;
        try {
            c = FactoryService.getInstance().getChargeService(getActivity()).findById(idCharge);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return c;
    }

    /**
     * Collects the ids of every line whose charge_id column equals id, then deletes them in one
     * transaction.
     */
    private void deleteLignesByCharge(int id) {
        List<LigneCategourieCharge> lignes = null;
        try {
            lignes = FactoryService.getInstance().getLigneCategourieChargeServic(getActivity()).getQueryBuilder().where().eq("charge_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<Integer> list = new ArrayList<>();
        // If the query throws, lignes is still null when this loop runs.
        for (LigneCategourieCharge l : lignes) {
            list.add(l.getIdLigneCategourieCharge());
        }

        FactoryService.getInstance().getLigneCategourieChargeServic(getActivity()).deleteWithTransaction(list);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the items contributed by the host before inflating this screen's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_addcharge, menu);
        // Keeps the confirm item so the offset listener can switch its icon between add and check.
        item = menu.findItem(R.id.ok);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // While collapsed, the confirm item acts as the hidden add button.
        if (etatchange) {
            dialogeAddLigneCatigorie(null);
        } else {
            // At least one line is required before persisting; otherwise a message is shown and
            // nothing is saved.
            if (list.size() > 0) {


                if (existe())
                    update();
                else
                    save();
            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.messageaddcategorie), R.color.ab_cl);
            }
        }
        // Returning false means the click is not reported as consumed.
        return false;
    }

    private void navigationToListCharge() {


        fragment = new ChargeFragment();

        fm = getFragmentManager();

        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    private void navigationToAddTournee() {
        // The cast requires lignes to be an ArrayList; a List of another type passed to a
        // constructor would throw ClassCastException here.
        fragment = new AddTournee(tournee, (ArrayList<LigneTierTournee>) lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The root view must hold focus for the key listener below to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP fires the navigation once per press. Returning true
                // consumes the event, so the default back behaviour is replaced.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (tournee != null)
                        navigationToAddTournee();
                    else
                    navigationToListCharge();

                    return true;
                }
                return false;
            }
        });
    }
}
