/*
 * Lets the user edit the number, date and due date of an invoice or quote before returning to its
 * editor. The constructor decides where the values come from: a Facture or Devis fills the fields
 * from its stored values, while the string constructor fills the number and date as given. The
 * days spinner derives the due date from the date field. The calendar button opens a date dialog
 * that receives both fields and the chosen day count. The ok menu item and the back key both send
 * the field texts, the lines and the tier to AddFacture or AddDevis, chosen by the "pc" argument.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ModifierInfos extends Fragment implements View.OnClickListener, MenuItem.OnMenuItemClickListener {
    private View rootView;
    private Facture facture = null;
    private BonLivraison bonLivraison = null;
    private Devis devis = null;
    /**
     * Raw list of lines, passed unchanged to the editor when the user returns.
     */
    private ArrayList lignes = null;
    private Tier tier = null;
    /**
     * num_piece and date_piece are used only when neither facture nor devis is set, and only when
     * both are non-null.
     */
    private String num_piece = null;
    private String date_piece = null;
    private EditText date, date_echeance,numero_piece;
    private Spinner sp_joures,sp_adresse;
    private ImageButton buttonCalander;
    private Fragment fragment = null;
    private FragmentManager fm = null;


    public ModifierInfos() {
    }

    public ModifierInfos(Devis devis, ArrayList lignes, Tier tier) {
        this.devis = devis;
        this.lignes = lignes;
        this.tier = tier;
    }

    public ModifierInfos(Facture facture, ArrayList lignes, Tier tier) {
        this.facture = facture;
        this.lignes = lignes;
        this.tier = tier;
    }

    public ModifierInfos(String num_piece, String date_piece, ArrayList lignes, Tier tier) {

        this.num_piece = num_piece;
        this.date_piece = date_piece;
        this.lignes = lignes;
        this.tier = tier;

    }

    /**
     * With only lines and tier, no field is pre-filled from a piece.
     */
    public ModifierInfos(ArrayList lignes, Tier tier) {
        this.lignes = lignes;
        this.tier = tier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the ok item is never wired.
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.modifier_infos, container,
                false);
        buttonCalander = (ImageButton) rootView.findViewById(R.id.calander);
        buttonCalander.setOnClickListener(this);
        date = (EditText) rootView.findViewById(R.id.date);
        date_echeance = (EditText) rootView.findViewById(R.id.date_echeance);
        sp_adresse = (Spinner) rootView.findViewById(R.id.sp_adresse);
        sp_joures = (Spinner) rootView.findViewById(R.id.sp_jours);
        numero_piece = (EditText) rootView.findViewById(R.id.ed_num);

        // Precedence: facture first, then devis, then the string pair.
        if (facture != null) {
            numero_piece.setText(String.valueOf(facture.getIdFacture()));
            DateUtiles.date_existe(date, facture.getDate_facture());
            // Writes back the date parsed from the field, so the invoice holds whatever
            // date_existe displayed.
            facture.setDate_facture(DateUtiles.getDate(date.getText().toString()));
            if (facture.getDate_echeance() != null) date_echeance.setText(DateUtiles.date(facture.getDate_echeance()));
            facture.setDate_echeance(DateUtiles.getDate(date_echeance.getText().toString()));
            // The text was just set from the int id, so this parse gives back the same number.
            facture.setIdFacture(Integer.parseInt(numero_piece.getText().toString()));
        } else if (devis != null) {
            numero_piece.setText(String.valueOf(devis.getIdDevis()));
            DateUtiles.date_existe(date, devis.getDate_devis());
            // Same round trip as for the invoice: the date and due date are re-read from the
            // fields and the number is parsed back.
            devis.setDate_devis(DateUtiles.getDate(date.getText().toString()));
            if (devis.getDate_echeance() != null) date_echeance.setText(DateUtiles.date(devis.getDate_echeance()));
            devis.setDate_echeance(DateUtiles.getDate(date_echeance.getText().toString()));
            devis.setIdDevis(Integer.parseInt(numero_piece.getText().toString()));
        } else if (num_piece != null && date_piece != null) {
            numero_piece.setText(num_piece);
            date.setText(date_piece);
        }
        // The listener and onClick turn an entry into a day count by stripping " jours". For
        // example, position 3 is "30 jours", which gives 30.
        final List<String> choixjours = new ArrayList<>();
        choixjours.add("7 jours");
        choixjours.add("14 jours");
        choixjours.add("21 jours");
        choixjours.add("30 jours");
        choixjours.add("45 jours");
        choixjours.add("60 jours");
        choixjours.add("90 jours");
        choixjours.add("180 jours");
        choixjours.add("365 jours");

        // Creating adapter for spinner
        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_jours_item, choixjours);

        // Drop down layout style
        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        sp_joures.setAdapter(Adapter);
        // A stored due date shown above stays: the initial selection is taken as reported before
        // the listener is set.
        if (date_echeance.length() > 0) sp_joures.setSelection(0, false);
        sp_joures.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Due date = date field plus the chosen days, written as yyyy-MM-dd; for example,
                // the date plus 30 for "30 jours". The spinner also reports its initial selection,
                // so a piece without a due date starts at date plus 7.
                date_echeance.setText(dateFormat.format(DateUtiles.date_echence(DateUtiles.getDate(date.getText().toString()), Integer.parseInt(choixjours.get(position).toString().replace(" jours", "")))));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        final List<String> wilaya = new ArrayList<>();
        wilaya.add("Boumerdes");


        // Creating adapter for spinner
        ArrayAdapter<String> AdapterAdress = new ArrayAdapter<String>(getActivity(), R.layout.spinner_jours_item, wilaya);

        // Drop down layout style
        AdapterAdress.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        sp_adresse.setAdapter(AdapterAdress);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The dialog receives both fields and the current spinner day count; for example, "45
        // jours" passes 45.
        PresentationUtils.dateDialoge(getActivity(), date, date_echeance, Integer.parseInt(sp_joures.getSelectedItem().toString().replace(" jours", ""))).show();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing before inflating leaves only the items of menu_modifier_info.
        menu.clear();
        inflater.inflate(R.menu.menu_modifier_info, menu);
        MenuItem item = menu.findItem(R.id.ok);
        item.setOnMenuItemClickListener(this);
    }

    private void navigationToAddFacture() {
        if (facture != null) {
            // Only the due date is written into the invoice here; the number and date travel as
            // field text in the constructor.
            facture.setDate_echeance(DateUtiles.getDate(date_echeance.getText().toString()));
            fragment = new AddFacture(numero_piece.getText().toString(), date.getText().toString(), lignes, tier, facture);
        } else
            fragment = new AddFacture(numero_piece.getText().toString(), date.getText().toString(), lignes, tier, null);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddDevis() {
        if (devis != null) {
            // Same as for the invoice: the due date is refreshed from its field before the quote
            // is passed on.
            devis.setDate_echeance(DateUtiles.getDate(date_echeance.getText().toString()));
            fragment = new AddDevis(numero_piece.getText().toString(), date.getText().toString(), lignes, tier, devis);
        } else
            fragment = new AddDevis(numero_piece.getText().toString(), date.getText().toString(), lignes, tier, null);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The "pc" argument must be present. Codes other than "fc" and "dv" do nothing, and
        // returning false leaves the click unconsumed.
        String target = getArguments().getString("pc");
        if (target.equals("fc")) {
            navigationToAddFacture();
        } else if (target.equals("dv")) {
            navigationToAddDevis();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Releasing back acts like ok and forwards the edited values. The key is consumed
                // even when the code matches neither "fc" nor "dv".
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    String target = getArguments().getString("pc");
                    if (target.equals("fc")) {
                        navigationToAddFacture();
                    } else if (target.equals("dv")) {
                        navigationToAddDevis();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
