/*
 * Edits three groups of stored parameter records, keyed with the prefixes "import.cl.",
 * "import.fr." and "import.pr.", and shows each record's value in its own EditText. The init
 * methods look up each record by key through getParametre and copy its value into the matching
 * field. The save methods read the text back from those same fields, so an init method must have
 * run before its save method. Saving starts from the idparametre options-menu item: it launches
 * ParametreAsyncTask, which runs the client, supplier and product saves in that order behind a
 * progress dialog. The back key replaces this fragment with Statistique.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.Statistique;

import java.sql.SQLException;
import java.util.List;

/**
 * Implements OnMenuItemClickListener so that onCreateOptionsMenu can register this fragment as the
 * listener of its own idparametre menu item.
 */
public class ParametresImportation extends Fragment implements MenuItem.OnMenuItemClickListener {
    private View rootView;

    /**
     * Fields for the "import.cl." keys; each is assigned and filled by initClient.
     */
    private EditText idc;
    private EditText nom;
    private EditText telephone;
    private EditText portable;
    private EditText fax;
    private EditText email;
    private EditText adresse;
    private EditText ville;
    private EditText nc;
    private EditText nidf;
    private EditText nart;
    private EditText ns;
    private EditText cp;

    /**
     * Fields for the "import.fr." keys, named with an f suffix and filled by initFournisseur.
     */
    private EditText idf;
    private EditText nomf;
    private EditText telephonef;
    private EditText portablef;
    private EditText faxf;
    private EditText emailf;
    private EditText adressef;
    private EditText villef;
    private EditText ncf;
    private EditText nidff;
    private EditText nartf;
    private EditText nsf;
    private EditText cpf;

    /**
     * Fields for the "import.pr." keys, filled by initProduit.
     */
    private EditText idp;
    private EditText code;
    private EditText libelle;
    private EditText prix;
    private EditText quantite;
    private EditText desc;

    private Spinner spinner;

    private RelativeLayout layout_client;
    private RelativeLayout layout_fournisseur;
    private RelativeLayout layout_produit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself; rootView
        // is kept so the init methods can search from it.
        rootView = inflater.inflate(R.layout.parametreftp,container,false) ;
        // Without this call Android never invokes onCreateOptionsMenu, so the save item would not
        // appear.
        setHasOptionsMenu(true);
        return rootView;
    }

    private void initClient(){
        // getRootView() makes the lookup search the whole window hierarchy the fragment view
        // belongs to, not only the parametreftp layout.
        idc = (EditText) rootView.getRootView().findViewById(R.id.edidc);
        nom = (EditText) rootView.getRootView().findViewById(R.id.ednom);
        telephone = (EditText) rootView.getRootView().findViewById(R.id.edtel);
        portable = (EditText) rootView.getRootView().findViewById(R.id.edprt);
        fax = (EditText) rootView.getRootView().findViewById(R.id.edfax);
        email = (EditText) rootView.getRootView().findViewById(R.id.edmail);
        adresse = (EditText) rootView.getRootView().findViewById(R.id.edadr);
        ville = (EditText) rootView.getRootView().findViewById(R.id.edvil);
        ns = (EditText) rootView.getRootView().findViewById(R.id.edns);
        nart = (EditText) rootView.getRootView().findViewById(R.id.ednar);
        nidf = (EditText) rootView.getRootView().findViewById(R.id.ednidf);
        nc = (EditText) rootView.getRootView().findViewById(R.id.ednc);
        cp = (EditText) rootView.getRootView().findViewById(R.id.edcp);

        // Each line runs its own query through getParametre, which means 13 lookups here. A key
        // with no stored record throws there and stops the rest of the fields from filling.
        idc.setText(getParametre("import.cl.id").getValeur());
        nom.setText(getParametre("import.cl.nom").getValeur());
        telephone.setText(getParametre("import.cl.telephone").getValeur());
        portable.setText(getParametre("import.cl.portable").getValeur());
        fax.setText(getParametre("import.cl.fax").getValeur());
        email.setText(getParametre("import.cl.email").getValeur());
        adresse.setText(getParametre("import.cl.adresse").getValeur());
        ville.setText(getParametre("import.cl.ville").getValeur());
        ns.setText(getParametre("import.cl.ns").getValeur());
        nart.setText(getParametre("import.cl.nar").getValeur());
        nidf.setText(getParametre("import.cl.nfs").getValeur());
        nc.setText(getParametre("import.cl.nct").getValeur());
        cp.setText(getParametre("import.cl.cp").getValeur());
    }

    private void initFournisseur(){
        // Uses the same lookup as initClient, with f-prefixed view ids and "import.fr." keys; the
        // field-to-key pairing matches initClient one for one.
        idf = (EditText) rootView.getRootView().findViewById(R.id.edidf);
        nomf = (EditText) rootView.getRootView().findViewById(R.id.edfnom);
        telephonef = (EditText) rootView.getRootView().findViewById(R.id.edftel);
        portablef = (EditText) rootView.getRootView().findViewById(R.id.edfprt);
        faxf = (EditText) rootView.getRootView().findViewById(R.id.edffax);
        emailf = (EditText) rootView.getRootView().findViewById(R.id.edfmail);
        adressef = (EditText) rootView.getRootView().findViewById(R.id.edfadr);
        villef = (EditText) rootView.getRootView().findViewById(R.id.edfvil);
        nsf = (EditText) rootView.getRootView().findViewById(R.id.edfns);
        nartf = (EditText) rootView.getRootView().findViewById(R.id.edfnar);
        nidff = (EditText) rootView.getRootView().findViewById(R.id.edfnidf);
        ncf = (EditText) rootView.getRootView().findViewById(R.id.edfnc);
        cpf = (EditText) rootView.getRootView().findViewById(R.id.edfcp);

        idf.setText(getParametre("import.fr.id").getValeur());
        nomf.setText(getParametre("import.fr.nom").getValeur());
        telephonef.setText(getParametre("import.fr.telephone").getValeur());
        portablef.setText(getParametre("import.fr.portable").getValeur());
        faxf.setText(getParametre("import.fr.fax").getValeur());
        emailf.setText(getParametre("import.fr.email").getValeur());
        adressef.setText(getParametre("import.fr.adresse").getValeur());
        villef.setText(getParametre("import.fr.ville").getValeur());
        nsf.setText(getParametre("import.fr.ns").getValeur());
        nartf.setText(getParametre("import.fr.nar").getValeur());
        nidff.setText(getParametre("import.fr.nfs").getValeur());
        ncf.setText(getParametre("import.fr.nct").getValeur());
        cpf.setText(getParametre("import.fr.cp").getValeur());
    }

    private void initProduit(){
        // Only six fields exist for this group. idp shows "import.pr.id", which parametreProduit
        // never writes back.
        idp = (EditText) rootView.getRootView().findViewById(R.id.edidp);
        code = (EditText) rootView.getRootView().findViewById(R.id.edcode);
        libelle = (EditText) rootView.getRootView().findViewById(R.id.edlibelle);
        prix = (EditText) rootView.getRootView().findViewById(R.id.edprix);
        quantite = (EditText) rootView.getRootView().findViewById(R.id.edquantite);
        desc = (EditText) rootView.getRootView().findViewById(R.id.eddesc);

        idp.setText(getParametre("import.pr.id").getValeur());
        code.setText(getParametre("import.pr.code").getValeur());
        libelle.setText(getParametre("import.pr.libelle").getValeur());
        prix.setText(getParametre("import.pr.prix").getValeur());
        quantite.setText(getParametre("import.pr.quantite").getValeur());
        desc.setText(getParametre("import.pr.desc").getValeur());
    }

    private void parametreClient(){
        // cle[i] and edit[i] form pairs by index. For example, i = 8 stores the text of nart under
        // "import.cl.nar". To add a field, insert its key and its text at the same position.
        // "import.cl.id" is absent, so the idc field is displayed but never saved here.
        String cle [] = {"import.cl.nom","import.cl.telephone","import.cl.portable","import.cl.fax","import.cl.email","import.cl.adresse","import.cl.ville","import.cl.ns","import.cl.nar","import.cl.nfs","import.cl.nct","import.cl.cp"};
        String edit [] = {nom.getText().toString(),telephone.getText().toString(),portable.getText().toString(),
                fax.getText().toString(),email.getText().toString(),adresse.getText().toString(),ville.getText().toString(),ns.getText().toString(),
                nart.getText().toString(),nidf.getText().toString(),nc.getText().toString(),cp.getText().toString()};

        // Each key is re-read from storage, its value replaced and updated on its own. A
        // ServiceException is printed and the loop moves on to the next key, so some keys can be
        // saved while others are not, and the caller is not told.
        for(int i=0;i<cle.length;i++){
            Parametre parametree = new Parametre();
            parametree = getParametre(cle[i]);
            parametree.setValeur(edit[i]);
            try {
                FactoryService.getInstance().getParametreService(getActivity()).update(parametree);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    private void parametreFournisseur(){
        // Same pairing rule as parametreClient: 12 keys, with "import.fr.id" left out, each paired
        // by index with the text of an f-suffixed field.
        String cle [] = {"import.fr.nom","import.fr.telephone","import.fr.portable","import.fr.fax","import.fr.email","import.fr.adresse","import.fr.ville","import.fr.ns","import.fr.nar","import.fr.nfs","import.fr.nct","import.fr.cp"};
        String edit [] = {nomf.getText().toString(),telephonef.getText().toString(),portablef.getText().toString(),
                faxf.getText().toString(),emailf.getText().toString(),adressef.getText().toString(),villef.getText().toString(),nsf.getText().toString(),
                nartf.getText().toString(),nidff.getText().toString(),ncf.getText().toString(),cpf.getText().toString()};

        for(int i=0;i<cle.length;i++){
            Parametre parametree = new Parametre();
            parametree = getParametre(cle[i]);
            parametree.setValeur(edit[i]);
            try {
                FactoryService.getInstance().getParametreService(getActivity()).update(parametree);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    private void parametreProduit(){
        // Five keys paired by index with five fields. "import.pr.id" and idp are left out of the
        // save.
        String cle [] = {"import.pr.code","import.pr.libelle","import.pr.prix","import.pr.quantite","import.pr.desc"};
        String edit [] = {code.getText().toString(),libelle.getText().toString(),prix.getText().toString(),
                quantite.getText().toString(),desc.getText().toString()};

        for(int i=0;i<cle.length;i++){
            Parametre parametree = new Parametre();
            parametree = getParametre(cle[i]);
            parametree.setValeur(edit[i]);
            try {
                FactoryService.getInstance().getParametreService(getActivity()).update(parametree);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the parameter table for rows whose "cle" column equals key and returns the first
     * row. With duplicate keys, the first row in query order wins. With no match, get(0) throws
     * IndexOutOfBoundsException.
     */
    private Parametre getParametre(String key) {
        List<Parametre> listparametre = null;
        try {
            listparametre = FactoryService.getInstance().getParametreService(getActivity()).getQueryBuilder().where().eq("cle", key).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listparametre.get(0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added by the activity or other fragments, so only the items
        // from menu_parametre are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_parametre, menu);
        MenuItem item = menu.findItem(R.id.idparametre);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.idparametre: {
                // The dialog is only created here; ParametreAsyncTask shows it in onPreExecute and
                // dismisses it in onPostExecute.
                ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(), "Parametre !");
                ParametreAsyncTask task = new ParametreAsyncTask(getActivity(), dialog);
                // Runs with no arguments; doInBackground ignores its params.
                task.execute();
            }
            break;
        }
        return false;
    }

    private void navigationToHome() {
        // The replace is not added to the back stack, so Back from Statistique does not return to
        // this screen.
        Fragment home = new Statistique();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, home).commit();
    }


    /**
     * Runs the three save methods off the UI thread. The dialog and toast are handled in the
     * callbacks that run on the UI thread.
     */
    private class ParametreAsyncTask extends AsyncTask<String, Void, Boolean> {

        private ProgressDialog dialog = null;
        private Context context;

        public ParametreAsyncTask(Context context, ProgressDialog dialogs) {
            this.context = context;
            this.dialog = dialogs;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Saves run in sequence, client keys first, then supplier keys, then product keys;
            // each reads its EditText fields.
            parametreClient();
            parametreFournisseur();
            parametreProduit();
            // The result is always true, so the success toast appears even when individual updates
            // failed inside the save methods.
            return true;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the dialog is visible while
            // the saves run.
            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean results) {
            // The isShowing check skips dismiss when the dialog is already gone, for example after
            // the user cancelled it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (results)
                Toast.makeText(context, "Parametre ^^", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view must be focusable and hold focus, or its OnKeyListener never receives the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the key release triggers navigation; the ACTION_DOWN event returns false
                // and passes on.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        } );
    }
}
