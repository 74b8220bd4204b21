/*
 * Form screen for creating or editing one Task linked to a Tier: a label, start and end dates, and
 * start and end times. When it is built with a task it edits that object; without one it builds a
 * new Task on save. The toolbar OK item routes to saveTask or updateTask. Each copies the form
 * fields into a Task, checks the label, calls the task service and, on success, replaces this
 * fragment with TaskFragment. Tapping the client field swaps in ListDesTiers carrying the current
 * task, and the back key also returns to TaskFragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord;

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
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesclients;

import java.util.ArrayList;

public class AddTask extends Fragment implements MenuItem.OnMenuItemClickListener{

    private static final String TITLE_FRAGMENT = "Evenement";

    private View rootView = null;

    /**
     * Edit target: when it is non-null, onCreateView fills the form from it and onMenuItemClick
     * calls update instead of save.
     */
    private Task task = null;
    /**
     * Client attached to the task; onMenuItemClick refuses to save or update while it is null and
     * shows a choose-client message instead.
     */
    private Tier tier = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;

    /**
     * Validation messages collected during one save or update attempt; they are emptied after
     * being shown so the next attempt starts clean.
     */
    private ArrayList<String> erreurs = new ArrayList<>();



    private EditText libelle;
    private TextView datedebut;
    private TextView datefin;
    private TextView heuredebut;
    private TextView heurefin;
    private TextView nomclient;
    private TextInputLayout txtlibelle;

    /**
     * Blank form with no task and no client, so OK only shows the choose-client message until a
     * Tier is supplied.
     */
    public AddTask() {
    }


    /**
     * A non-null task opens the form in edit mode; a null task with a tier opens a new-event form
     * with that client's name already shown.
     */
    public AddTask(Task task, Tier tier) {
        this.task = task;
        this.tier = tier;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        // Needed so onCreateOptionsMenu is called and the OK item appears in the toolbar.
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.addtask, container, false);

        libelle  = (EditText) rootView.findViewById(R.id.libelle);
        txtlibelle  = (TextInputLayout) rootView.findViewById(R.id.txtlibelle);
        nomclient = (TextView) rootView.findViewById(R.id.tier);
        nomclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The client field is not edited in place; tapping it leaves this screen for the
                // tier list.
                navigationToListTier();
            }
        });

        datedebut = (TextView) rootView.findViewById(R.id.datedebut);
        datefin = (TextView) rootView.findViewById(R.id.datefin);
        heuredebut = (TextView) rootView.findViewById(R.id.heuredebut);
        heurefin = (TextView) rootView.findViewById(R.id.heurefin);

        // Each date and time field gets DateUtiles' default text first; in edit mode the block
        // below overwrites it with the task's stored values.
        DateUtiles.dateEvenement(datedebut);
        DateUtiles.dateEvenement(datefin);
        DateUtiles.heureEvenement(heuredebut);
        DateUtiles.heureEvenement(heurefin);


        // Edit mode fills the whole form from the task; otherwise only the client name is shown,
        // and only when a tier was passed in.
        if(task != null){
            libelle.setText(task.getLibelle());
            nomclient.setText(tier.getNom_prenom());
            DateUtiles.dateEvenement(datedebut,task.getDate());
            DateUtiles.dateEvenement(datefin,task.getDatefin());
            DateUtiles.heureEvenement(heuredebut,task.getHeuredebut());
            DateUtiles.heureEvenement(heurefin,task.getHeurefin());
        }else {
            if (tier != null){
                nomclient.setText(tier.getNom_prenom());
            }
        }

        // Each date or time field opens a picker dialog bound to that same TextView, so the chosen
        // value lands in the text that save and update later read back.
        datedebut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PresentationUtils.dateDialogeEvenement(getActivity(),datedebut,R.style.reddatepicker).show();
            }
        });

        datefin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PresentationUtils.dateDialogeEvenement(getActivity(),datefin,R.style.reddatepicker).show();
            }
        });

        heuredebut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PresentationUtils.timeDialogeEvenement(getActivity(),heuredebut,R.style.reddatepicker).show();
            }
        });

        heurefin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PresentationUtils.timeDialogeEvenement(getActivity(),heurefin,R.style.reddatepicker).show();
            }
        });

        return rootView;
    }

    /**
     * Swaps in the client list, handing it the current task (null for a new event) plus a string
     * argument under key pc.
     */
    public void navigationToListClients(){
        fragment = new Listdesclients(task);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "tk");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Same hand-off as navigationToListClients but to the tier list; this is the one the client
     * field's click triggers.
     */
    public  void navigationToListTier(){
        fragment = new ListDesTiers(task);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "tk");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }

    /**
     * Builds a fresh local Task, which shadows the field, from the form text, so an existing task
     * is not touched; the service is called only when the label passes validationChamp.
     */
    private void saveTask(){
        Task task = new Task();
        task.setDate(DateUtiles.getDateEvenement(datedebut.getText().toString()));
        task.setDatefin(DateUtiles.getDateEvenement(datefin.getText().toString()));
        task.setHeuredebut(DateUtiles.getHeureEvenement(heuredebut.getText().toString()));
        task.setHeurefin(DateUtiles.getHeureEvenement(heurefin.getText().toString()));
        task.setTier(tier);
        if(PresentationUtils.validationChamp(libelle.getText().toString()) == true){
            task.setLibelle(libelle.getText().toString());

        }else{
            // A failed label check leaves the label unset and queues the message that is shown
            // under the label input.
            erreurs.add(getString(R.string.messageevent));
        }

        if(erreurs.size() == 0){
            try {
                // On a ServiceException the screen stays open with the entry and a message is
                // shown.
                FactoryService.getInstance().getTaskService(getActivity()).save(task);
                // Only reached when save returned without throwing.
                navigationToListTask();
            } catch (ServiceException e) {
                e.printStackTrace();
                PresentationUtils.missageDialoge(getActivity(),"Erreur d'enregistrement",R.color.ab_cl);
            }
        }else{
            // All messages go to the same TextInputLayout, so with several entries the last one is
            // what stays visible; in this code only the label check adds one.
            for (String str : erreurs){
                txtlibelle.setError(str);
            }
            // Cleared here so messages do not pile up across repeated taps of OK.
            erreurs.clear();
        }

    }
    /**
     * Same flow as saveTask, but it writes the form values into the existing field task and calls
     * update; dates, times and tier are set on that object even when the label check then fails.
     */
    private void updateTask(){
        task.setDate(DateUtiles.getDateEvenement(datedebut.getText().toString()));
        task.setDatefin(DateUtiles.getDateEvenement(datefin.getText().toString()));
        task.setHeuredebut(DateUtiles.getHeureEvenement(heuredebut.getText().toString()));
        task.setHeurefin(DateUtiles.getHeureEvenement(heurefin.getText().toString()));
        task.setTier(tier);
        if(PresentationUtils.validationChamp(libelle.getText().toString()) == true){
            task.setLibelle(libelle.getText().toString());

        }else{
            erreurs.add(getString(R.string.messageevent));
        }

        if(erreurs.size() == 0){
            try {
                // As in saveTask, a failed update keeps the screen open and shows a message.
                FactoryService.getInstance().getTaskService(getActivity()).update(task);
                navigationToListTask();
            } catch (ServiceException e) {
                e.printStackTrace();
                PresentationUtils.missageDialoge(getActivity(),"Erreur d'enregistrement",R.color.ab_cl);
            }
        }else{
            for (String str : erreurs){
                txtlibelle.setError(str);
            }
            erreurs.clear();
        }

    }
    /**
     * Common exit: replaces this fragment with a new TaskFragment without adding the transaction
     * to the back stack.
     */
    private void navigationToListTask(){
        fragment = new TaskFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu, including any added by super, so only this screen's
        // menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_add_task, menu);

        MenuItem item = menu.findItem(R.id.ok);
        // The fragment itself handles the OK item through onMenuItemClick.
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // A client is required; with one, an existing task is updated, otherwise a new one is
        // saved.
        if(tier != null){
            if(task != null){
                updateTask();
            }else{
                saveTask();
            }
        }else{
            PresentationUtils.missageDialoge(getActivity(),"Choiser un client",R.color.ab_cl);

        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view's OnKeyListener only sees keys while it has focus, so the label field and the
        // root view both get focus and the same back-key listener.
        libelle.setFocusableInTouchMode(true);
        libelle.requestFocus();
        libelle.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Acting only on ACTION_UP and returning true makes one press navigate once and
                // consumes the key, so the default back handling does not also run.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    navigationToListTask();
                    return true;
                }
                return false;
            }
        } );
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    navigationToListTask();
                    return true;
                }
                return false;
            }
        } );
    }
}
