/*
 * Lists the stored Multiprix entries and lets the user add one by typing a label. The "langue"
 * parameter picks the layouts: "FR" gets the standard screen and row layouts, and any other value
 * gets the _ar variants. listMultiPrix loads the entries from the multiprix service into a list
 * shared with the adapter. The add dialog saves through the same service, then appends to that
 * list. onResume installs a back-key handler that removes this fragment and shows the home screen
 * named by "menu".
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.MultiPrixAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.util.ArrayList;
import java.util.List;

public class MuliPrixFragment extends FragmentPrefsSENSOR implements Adapter.AdapterListner<Multiprix>  {
    private String TITLE_FRAGMENT = "Multi Prix";
    private View rootView=null;
    private FloatingActionButton add=null;
    private List<Multiprix>multiprixList=null;
    private Fragment fragment = null;
    /**
     * Layout resource ids chosen in onCreateView from the language: resourcelayout is used for the
     * screen, and resourceitem for each list row in listMultiPrix.
     */
    private int resourcelayout;
    private int resourceitem;
    private String menu=null;
    private String langue=null;
    private FragmentManager fm=null;
    private ListView listView=null;
    private MultiPrixAdapter adapter=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        menu= PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        langue=PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        // The constant comes first, so a null langue falls into the else branch; for example, "AR"
        // or null both select the _ar layouts.
        if ("FR".equals(langue)){
            resourceitem= R.layout.multiprix_item_row;
            resourcelayout= R.layout.multiprix_fragment;
        }else {
            resourceitem= R.layout.multiprix_item_row_ar;
            resourcelayout= R.layout.multiprix_fragment_ar;
        }
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.multiprix), R.color.list_background_bluegray);
        rootView = inflater.inflate(resourcelayout, container, false);
        // Both layout variants are looked up with the same ids, list and add, whichever one was
        // inflated.
        listView=(ListView) rootView.findViewById(R.id.list);
        add= (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeAddMultiPrix();
            }
        });
        // Called after listView is assigned, because listMultiPrix sets the adapter on it.
        listMultiPrix();


        return rootView;
    }

    private void listMultiPrix(){

        // If getAll throws, an empty list is used instead, so the adapter and later additions
        // still have a list to work on.
        try {
            multiprixList= FactoryService.getInstance().getMultiprixService(getActivity()).getAll();
        }catch (ServiceException e){
            e.printStackTrace();
            multiprixList=new ArrayList<Multiprix>();
        }
        adapter=new MultiPrixAdapter(getActivity(),resourceitem,multiprixList);
        adapter.addListener(this);
        listView.setAdapter(adapter);

    }

    private void dialogeAddMultiPrix(){
        final Dialog dialog =new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogeaddmultiprix);
        PresentationUtils.showClavier(getActivity());
        // The title view is found by the support design library's title id and given a
        // PestoLighter background; the OK and cancel buttons get the same color for their text.
        TextView title= (TextView) dialog.findViewById(android.support.design.R.id.title);
        title.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.PestoLighter)));
        final EditText libelle= (EditText) dialog.findViewById(R.id.edlibelle);
        final TextInputLayout txtlbelle= (TextInputLayout) dialog.findViewById(R.id.txtlibelle);
        Button ok= (Button) dialog.findViewById(R.id.ok);
        Button annuler= (Button) dialog.findViewById(R.id.annuler);
        ok.setTextColor(getActivity().getResources().getColor(R.color.PestoLighter));
        annuler.setTextColor(getActivity().getResources().getColor(R.color.PestoLighter));
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), libelle);
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty label is rejected; a label such as " " is saved as typed.
                if (!libelle.getText().toString().equals("")){
                    Multiprix multiprix=new Multiprix();
                    multiprix.setLibelle(libelle.getText().toString());
                    //Sauvgarde en local
                    try {
                        // Saving comes before the list update, so a ServiceException returns early
                        // with the dialog open and the list unchanged.
                        FactoryService.getInstance().getMultiprixService(getActivity()).save(multiprix);
                    }catch (ServiceException e){
                        e.printStackTrace();
                        return;
                    }
                    //Ajout a la liste Multi Prix
                    multiprixList.add(multiprix);
                    adapter.notifyDataSetChanged();
                    PresentationUtils.hideClavier(getActivity(), libelle);
                    dialog.cancel();

                }else {
                    // The error appears on the label's input layout, and the dialog stays open for
                    // another try.
                    txtlbelle.setError("Veuillez saisir le libellé");
                }
            }
        });
        dialog.show();

    }


    @Override
    public void onClickItem(Multiprix object, int postion) {

    }

    @Override
    public void onLongClickItem(Multiprix object, int postion) {

    }

    @Override
    public void onDeleteItem(Multiprix object, int postion) {

    }

    @Override
    public void printItem(Multiprix object, int postion) {

    }
    public  void navigationToHome(){
        // This fragment is removed, then the switch picks the replacement: "livraison" and
        // "livraisonlight" both give RaccourciLivraisonHome, "crm" gives RaccourciCrmHome, and
        // "Menugenerale", "inv", "achat" and "stock" map to their home fragments.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        switch (menu)
        {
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
        // replace swaps out the contents of frame_container without adding a back-stack entry.
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus in touch mode is needed for the root view to receive the key events handled below.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                   boolean res=false;
                // Only the release of the back key triggers navigation, so it runs once per press;
                // returning true consumes the event.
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
