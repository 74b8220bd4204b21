/*
 * Shows the article families returned by the FamillePrestation service in a ListView, and lets the
 * user add one through a dialog opened by the floating button. Tapping a family opens
 * ProduitFragment built with that family. The back key replaces this screen with the home screen
 * named by the "menu" parameter, which is read when the view is created. A newly added family is
 * appended to the loaded list and the adapter is notified, so the list is not reloaded from the
 * service.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.donnes;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.FamailleArticleAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;

import java.util.ArrayList;

public class ListFamaille_article extends Fragment implements Adapter.AdapterListner<FamillePrestation>, MenuItem.OnMenuItemClickListener {

    private View rootView;
    /**
     * Overwritten with the localized string resource in onCreateView before it is shown.
     */
    private String TITLE_FRAGMENT = "Famille";
    private ListView listView;
    private FloatingActionButton add;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Home-screen key read once in onCreateView and used only by navigationToHome.
     */
    private String menu;
    /**
     * The same list instance is given to the adapter, so appending to it and then notifying the
     * adapter displays the new family.
     */
    private ArrayList<FamillePrestation> list = null;
    private FamailleArticleAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        TITLE_FRAGMENT = getString(R.string.Famillearticle);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.PestoLighter);
        rootView = inflater.inflate(R.layout.list_famaille_article, container, false);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeAddFamille();
            }
        });
        // Runs after rootView is inflated, because listFamailles looks up the ListView inside it.
        listFamailles();
        return rootView;
    }

    private void dialogeAddFamille() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogeaddfamille);
        // Keyboard is raised as the dialog opens so the label can be typed straight away.
        PresentationUtils.showClavier(getActivity());
        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
        title.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.PestoLighter)));
        final EditText libelle = (EditText) dialog.findViewById(R.id.edfamille);
        final TextInputLayout txtfm = (TextInputLayout) dialog.findViewById(R.id.txtfm);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button annuler = (Button) dialog.findViewById(R.id.annuler);
        ok.setTextColor(getActivity().getResources().getColor(R.color.PestoLighter));
        annuler.setTextColor(getActivity().getResources().getColor(R.color.PestoLighter));
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PresentationUtils.hideClavier(getActivity(), libelle);
                dialog.cancel();

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty label is rejected with an error on the input layout, and the dialog
                // stays open.
                if (!libelle.getText().toString().equals("")) {
                    FamillePrestation famillePrestation = new FamillePrestation();
                    famillePrestation.setLibelle_famille(libelle.getText().toString());
                    // Code is taken from the family sequence before saving, and
                    // updateSequence("famille") advances that sequence only after save has
                    // returned.
                    famillePrestation.setCode(SequenceUtiles.getInctance(getActivity()).codeFamille());
                    // On a ServiceException the sequence is kept and the dialog stays open.
                    try {
                        FactoryService.getInstance().getFamillePrestationService(getActivity()).save(famillePrestation);
                        SequenceUtiles.getInctance(getActivity()).updateSequence("famille");
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Appended locally rather than reloaded, so the new family appears at the end
                    // of the current list.
                    list.add(famillePrestation);
                    adapter.notifyDataSetChanged();
                    // Keyboard is hidden before the dialog closes, the same as on the cancel
                    // button.
                    PresentationUtils.hideClavier(getActivity(), libelle);
                    dialog.cancel();

                } else {
                    txtfm.setError(getString(R.string.familledialoge));
                }
            }
        });
        dialog.show();

    }

    private void listFamailles() {
        listView = (ListView) rootView.findViewById(R.id.listfamille);
        try {
            // Loaded once per view creation; a ServiceException here is only logged.
            list = (ArrayList) FactoryService.getInstance().getFamillePrestationService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        adapter = new FamailleArticleAdapter(getActivity(), R.layout.famaille_item_row, list);
        adapter.addListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or by other fragments, so only this fragment's menu
        // remains.
        menu.clear();
        inflater.inflate(R.menu.menu_famaille, menu);
        MenuItem item = menu.findItem(R.id.idaddfamaille);
        // The add item is hidden, so the floating button's dialog is the visible way to add a
        // family on this screen.
        item.setVisible(false);
        item.setOnMenuItemClickListener(this);
    }

    private void navigationToAddFamaille() {
        fragment = new AddFamaille_Article();
        Bundle bundle = new Bundle();
        // Tags the caller as "lf" under "pc", the same key AddTva reads to choose its return
        // route.
        bundle.putString("pc", "lf");
        fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListProduits(FamillePrestation famillePrestation) {
        fragment = new ProduitFragment(famillePrestation);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        navigationToAddFamaille();
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    @Override
    public void onClickItem(FamillePrestation object, int postion) {
        navigationToListProduits(object);
    }

    @Override
    public void onDeleteItem(FamillePrestation object, int postion) {

    }

    @Override
    public void onLongClickItem(FamillePrestation object, int postion) {

    }

    @Override
    public void printItem(FamillePrestation object, int postion) {

    }


    private void navigationToHome() {
        // Removes this fragment first, then fills the container with the home screen matching
        // menu: "Menugenerale", "inv", "achat", "livraison" or "stock".
        getActivity().getFragmentManager()
                .beginTransaction()
                .remove(this).commit();
        switch (menu) {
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
            case "stock":
                fragment = new RaccourciStockHome();
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().
                replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused for the key listener below to receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP of back is handled, so one press navigates once, and returning
                // true stops the activity from also handling it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }

}
