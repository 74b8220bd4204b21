/*
 * Records one cash movement, either money in or money out, as a Paiement. The type field picks the
 * mode: 1 shows "Encaissement" and saves an encaissement, and any other value gives a
 * décaissement. onCreateView restores type, inflates the form and wires the save button to the
 * validation method for that mode. Validation checks that the tier name and the amount are both
 * filled in. The save method then parses the amount, saves a Paiement dated now through the
 * payment service and replaces the screen with OperationReglement. The back key, hooked in
 * onResume, goes to the same screen.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

public class EncaisementFragment extends Fragment{


    private TextView title;
    private ImageButton save;
    private View rootView;
    /**
     * Mode selector: 1 means encaissement, and every other value, including the default 0 left by
     * the no-argument constructor, means décaissement.
     */
    private int type;
    private static final String TITLE_FRAGMENT="";
    private EditText montant,tier;
    private Fragment fragment=null;
    private FragmentManager fm=null;

    public EncaisementFragment(){
        super();
    }
    /**
     * The value is not put in the fragment arguments. After the framework recreates the fragment,
     * it comes back only through the "type" key saved in onSaveInstanceState.
     */
    public EncaisementFragment(int type){
        this.type=type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the same "type" key written in onSaveInstanceState. Without it, a recreated
        // fragment would fall back to 0 and switch to décaissement.
        if (savedInstanceState != null && savedInstanceState.containsKey("type")) {
            type = savedInstanceState.getInt("type");
        }
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.ab_paiement);
        rootView=inflater.inflate(R.layout.encaissement,container,false);
        title=(TextView)rootView.findViewById(R.id.title);
        montant=(EditText)rootView.findViewById(R.id.montant);
        tier=(EditText)rootView.findViewById(R.id.nomtier);
        save=(ImageButton)rootView.findViewById(R.id.save);

        if(type==1)  title.setText("Encaissement");
        else title.setText("Décaissement");


        // The button reads type at click time, so it follows the same mode as the title set just
        // above.
        save.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if(type==1)  {
                    validerEncaissement();
                }else{
                    validerDecaissement();
                }
            }
        });
        return rootView;
    }
    /**
     * Saves the entry as an "encaissement" dated now, then leaves the screen. A ServiceException on
     * the save is reported and the screen stays.
     */
    private void encaissement(){
        Paiement paiement=new Paiement();
        paiement.setDate_paiement(DateUtiles.getDate());
        paiement.setType("encaissement");
        // An amount that is not a number, such as ".", is refused like an empty one.
        try {
            paiement.setMontant(Double.parseDouble(montant.getText().toString()));
        } catch (NumberFormatException e) {
            PresentationUtils.missageDialoge(getActivity(),"Saiser le monatant svp",R.color.ab_cl);
            return;
        }
        paiement.setNomtier(tier.getText().toString());
        try {
            FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.ab_cl);
            return;
        }
        navigation();
    }
    /**
     * Same steps as encaissement, with only the stored type string changed to "decaissement". Any
     * change to one method must be copied to the other.
     */
    private void decaissement(){
        Paiement paiement=new Paiement();
        paiement.setDate_paiement(DateUtiles.getDate());
        paiement.setType("decaissement");
        try {
            paiement.setMontant(Double.parseDouble(montant.getText().toString()));
        } catch (NumberFormatException e) {
            PresentationUtils.missageDialoge(getActivity(),"Saiser le monatant svp",R.color.ab_cl);
            return;
        }
        paiement.setNomtier(tier.getText().toString());
        try {
            FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.ab_cl);
            return;
        }
        navigation();
    }
    private void validerEncaissement(){
        // Only an exactly empty string is refused here. A name made of spaces passes, and for the
        // amount, parsing in the save method catches anything that is not a number.
        if(!tier.getText().toString().equals("")){
            if(!montant.getText().toString().equals("")){
                encaissement();
            }else{
                PresentationUtils.missageDialoge(getActivity(),"Saiser le monatant svp",R.color.ab_cl);

            }}else{
            PresentationUtils.missageDialoge(getActivity(),"Saiser le nom de client svp",R.color.ab_cl);

        }
    }
    private void validerDecaissement(){
        if(!tier.getText().toString().equals("")){
            if(!montant.getText().toString().equals("")){
                decaissement();
            }else{
                PresentationUtils.missageDialoge(getActivity(),"Saiser le monatant svp",R.color.ab_cl);

            }}else{
            PresentationUtils.missageDialoge(getActivity(),"Saiser le nom de client svp",R.color.ab_cl);

        }
    }

    /**
     * replace() is committed without addToBackStack. The system back stack therefore has no entry
     * for this screen, and the onResume key listener has to perform the return itself.
     */
    private void navigation() {

        fragment = new OperationReglement();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events. Otherwise the back
        // listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP gives one navigation per press. Returning true consumes
                // the event so the activity does not also handle back.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    navigation();
                    return true;
                }
                return false;
            }
        });
    }
}
