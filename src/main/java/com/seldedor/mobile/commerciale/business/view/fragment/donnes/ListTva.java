/*
 * Shows the stored Tva values in a list and lets the user add new ones through a dialog.
 * onCreateView builds the screen and calls listTva, which loads every value from the TVA service
 * into a list that backs the adapter. The add dialog saves a new value through the same service,
 * then appends it to that shared list, so the screen updates without reloading. onResume installs
 * a back-key handler that removes this fragment and shows the home screen named by the "menu"
 * parameter read in onCreateView.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.donnes;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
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

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.TvaAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.util.ArrayList;
import java.util.List;

public class ListTva extends Fragment implements  Adapter.AdapterListner<Tva>,  MenuItem.OnMenuItemClickListener {
    private View rootView=null;
    private FloatingActionButton add=null;
    private ListView listView=null;
    private String TITLE_FRAGMENT = "TVA";
    private TvaAdapter adapter = null;
    /**
     * Home-screen key read from the "menu" parameter in onCreateView; navigationToHome switches on
     * it to choose which fragment replaces this one.
     */
    private String menu=null;
    private Fragment fragment = null;
    private FragmentManager fm=null;
    /**
     * List shared with the adapter: listTva fills it, and the add dialog appends to it, so it must
     * already be set when the OK handler runs.
     */
    private List<Tva>list=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
        // Replaces the "TVA" default with the localized title before the action bar receives it.
        TITLE_FRAGMENT = getString(R.string.Tva);
        menu= PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.PestoLighter);
        rootView = inflater.inflate(R.layout.list_tva, container, false);
        add= (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeAddTVA();
            }
        });
        // Runs after rootView is inflated because listTva looks up the ListView inside it.
        listTva();
        return rootView;
    }
    private void dialogeAddTVA(){
        final Dialog dialog =new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogeaddtva2);
        PresentationUtils.showClavier(getActivity());
        final EditText edtva= (EditText) dialog.findViewById(R.id.edtva);
        final TextInputLayout txttva= (TextInputLayout) dialog.findViewById(R.id.txttva);
        Button ok= (Button) dialog.findViewById(R.id.ok);
        Button annuler= (Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(),edtva);
                dialog.cancel();

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the tvadialoge error, and unparsable text shows the
                // tvavaleur error; in both cases the dialog stays open.
                if (!edtva.getText().toString().equals("")){
                    double valeur;
                    try {
                        valeur=  Double.parseDouble(edtva.getText().toString());
                    }catch (NumberFormatException e){
                        txttva.setError(getString(R.string.tvavaleur));
                        return;
                    }
                    // The bounds are inclusive: "20" and "100" pass, while "100.5" or "-1" get the
                    // tvavaleur error and the dialog stays open.
                    if (valeur >= 0 && valeur <= 100){
                        Tva tva=new Tva();
                        tva.setValeur(valeur);
                        //Sauvgarde en local
                        try {
                            // Saving comes before the list update, so a ServiceException returns
                            // early with the dialog still open and the list unchanged.
                            FactoryService.getInstance().getTvaService(getActivity()).save(tva);
                        }catch (ServiceException e){
                            e.printStackTrace();
                            return;
                        }
                        //Ajout a la liste des TVA
                        list.add(tva);
                        adapter.notifyDataSetChanged();
                        PresentationUtils.hideClavier(getActivity(),edtva);
                        dialog.cancel();
                    }else {
                        txttva.setError(getString(R.string.tvavaleur));
                    }
                }else {
                   txttva.setError(getString(R.string.tvadialoge));
                }
            }
        });

        dialog.show();

    }


    /**
     * Loads all Tva values; if the service throws, an empty list is used instead, so the adapter
     * and later additions still have a list.
     */
    private void listTva(){
        listView = (ListView) rootView.findViewById(R.id.listtva);
        try {
             list= FactoryService.getInstance().getTvaService(getActivity()).getAll();
        }catch (ServiceException e){
            e.printStackTrace();
            list=new ArrayList<Tva>();
        }
        adapter = new TvaAdapter(getActivity(),R.layout.tva_item_row, list);
        // Registers this fragment for the adapter's item callbacks; the four handlers below have
        // empty bodies.
        adapter.addListener(this);
        listView.setAdapter(adapter);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only menu_famaille's entries
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_famaille, menu);
        MenuItem item = menu.findItem(R.id.idaddfamaille);
        // The item is hidden, so its listener, which leads to navigationToAddTva, fires only if
        // the item is made visible.
        item.setVisible(false);
        item.setOnMenuItemClickListener(this);
    }
    private void navigationToAddTva(){
        fragment =new AddTva();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "ltva");
        fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        // replace swaps out whatever is in frame_container, and no back-stack entry is added.
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onClickItem(Tva object, int postion) {

    }

    @Override
    public void onLongClickItem(Tva object, int postion) {

    }

    @Override
    public void onDeleteItem(Tva object, int postion) {

    }

    @Override
    public void printItem(Tva object, int postion) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        navigationToAddTva();
        // Returning false reports the click as not consumed.
        return false;
    }
    private void navigationToHome(){
        // This fragment is removed first, then the switch picks the replacement: "Menugenerale"
        // gives HomeFragment, "inv" RaccourciInventaireHome, "achat" AccueilAchatFragment,
        // "livraison" RaccourciLivraisonHome and "stock" RaccourciStockHome.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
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
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus to receive key events
        // through the listener set below.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean res=false;
                // Only the ACTION_UP of the back key is handled, so navigation runs once per
                // press; returning true consumes that event.
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        navigationToHome();
                        res=true;
                    }
                }
                return res;
            }
        });

    }
}
