/*
 * Shows the list of depots in a RecyclerView, fetched over REST from the server URL stored in the
 * app parameters. If the current user's role label is "supper-user", LoadingDepotREST loads the
 * list straight away. Otherwise a login dialog asks for a name and password, which TestUserREST
 * checks against the server's user list before loading the depots. Both tasks write the shared
 * depots array in the background and build the adapter from it on the UI thread, using
 * itemdepotlayout chosen from the language parameter. The back key removes this screen and opens
 * the home fragment named by the "menu" parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.dto.Depot;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.DepotCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.util.ArrayList;
import java.util.Arrays;

public class ListDepots extends FragmentPrefsNOSENSOR {

    private View rootView;
    private String TITLE_FRAGMENT = "Depots";
    private RecyclerView recyclerView;
    private DepotCardeAdapter adapter = null;
    /**
     * Shared by both tasks: it is filled in doInBackground and read in onPostExecute to build the
     * adapter. It starts as an empty array.
     */
    private Depot depots[] = new Depot[0];
    /**
     * Row layout given to every DepotCardeAdapter built here, fixed once in onCreateView.
     */
    private int itemdepotlayout;
    private String menu = null;
    private String langue = null;
    private String url;
    private Parametre p = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        TITLE_FRAGMENT = getString(R.string.Depot);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        // The literal comes first, so a null langue is handled: any value other than exactly "FR",
        // null included, selects depot_item_row_ar.
        if ("FR".equals(langue))
            itemdepotlayout = R.layout.depot_item_row;
        else
            itemdepotlayout = R.layout.depot_item_row_ar;
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.list_depot, container, false);
        p = PresentationUtils.getParametre(getActivity(), "depot");
        // Makes sure a "depot" parameter exists by creating it with the value "1" on first use. A
        // failed save is only printed, and p then holds the unsaved object.
        if (p == null) {

            p = new Parametre();
            p.setCle("depot");
            p.setValeur("1");
            try {
                FactoryService.getInstance().getParametreService(getActivity()).save(p);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        url = PresentationUtils.getURL(getActivity());//pour recuperer l'url du serveur
        // listDepot uses rootView and url, so it has to run after both are set above.
        listDepot();
        return rootView;
    }

    private void listDepot() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.listdepot);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);

        // A null role and any role whose label is not exactly "supper-user" both lead to the login
        // dialog. Only that label loads the list without asking.
        if(user().getRole()!=null){
            if (user().getRole().getLibelle().equals("supper-user")) {
                new LoadingDepotREST().execute();
            } else {
                dialogeUser(null);
            }
        }else {
            dialogeUser(null);
        }
    }

    /**
     * msg is null on the first display. After a failed check, TestUserREST reopens the dialog with
     * its error text, which is then made visible above the fields.
     */
    private void dialogeUser(String msg) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogueuser);
        PresentationUtils.showClavier(getActivity());
        TextView textmsg = (TextView) dialog.findViewById(R.id.msg);
        if (msg != null) {
            textmsg.setVisibility(View.VISIBLE);
            textmsg.setText(msg);
        }

        // Collects the validation messages of one press of OK. It is cleared whenever it is not
        // empty, so the next press starts from an empty list.
        final ArrayList<String> erreurs = new ArrayList<>();
        final EditText eduser = (EditText) dialog.findViewById(R.id.eduser);
        final TextInputLayout txtuser = (TextInputLayout) dialog.findViewById(R.id.txtluser);
        final EditText edmotpasse = (EditText) dialog.findViewById(R.id.edmotpase);
        final TextInputLayout txtmotpasse = (TextInputLayout) dialog.findViewById(R.id.txtmotpasse);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button annuler = (Button) dialog.findViewById(R.id.annuler);

        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PresentationUtils.hideClavier(getActivity(),eduser);
                dialog.cancel();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two fields are checked separately so both can be flagged at once. For
                // example, an empty name and an empty password add two entries, and the task is
                // not started.
                if (eduser.getText().toString().equals("")) {
                    txtuser.setError(getString(R.string.messageuser));
                    erreurs.add(getString(R.string.messageuser));
                }
                if (edmotpasse.getText().toString().equals("")) {
                    txtmotpasse.setError(getString(R.string.messagemotdepasse));
                    erreurs.add(getString(R.string.messagemotdepasse));
                }
                if (erreurs.size() == 0) {
                    // The task reads these strings as params[0] and params[1]. The dialog closes
                    // as soon as the task starts, before its result is known.
                    new TestUserREST().execute(eduser.getText().toString(), edmotpasse.getText().toString());
                    dialog.cancel();
                } else {
                    erreurs.clear();
                }

            }
        });

        dialog.show();
    }

    /**
     * Checks the typed name and password against the server's user list. Only when they match a
     * user whose role label is "supper-user" does it load the depots and return true. A false
     * result reopens the login dialog with msg.
     */
    private class TestUserREST extends AsyncTask<String, String, Boolean> {

        /**
         * Built when the task is created, so each execution gets its own progress dialog, shown in
         * onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading), R.style.progressDialogStyle);
        private String msg = "";
        private boolean b = false;

        public TestUserREST() {
        }

        @Override
        protected Boolean doInBackground(String... params) {

            String user = params[0];
            String motepasse = params[1];
            final StringBuilder builder = new StringBuilder();
            builder.append(url).append(ConstantREST.URL_LIST_USER);

            UserDTO users[] = null;

            try {
                // The user list is fetched with the fixed ConstantREST credentials, not with the
                // name and password typed in.
                users = RESTFactory.getInctance().getAbstractREST(getActivity()).getObject(UserDTO[].class, builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);

                if (users != null) {
                    if (users.length > 0) {
                        // Users are tested in order. A non-matching user sets b to false and msg
                        // to the rights message, while a match with the "supper-user" label sets b
                        // to true, loads the depots and stops. A match with any other label
                        // changes nothing and the loop moves on. For users [X, Y] where only Y
                        // matches as super user, X sets b false, then Y sets it true and breaks,
                        // so true is returned.
                        for (UserDTO u : users) {
                            if (u.getNomPrenom().equals(user) && u.getPasswordUser().equals(motepasse)) {
                                if (u.getRole().getLibelle().equals("supper-user")) {
                                    b = true;
                                    depots = RESTFactory.getInctance().getAbstractREST(getActivity())
                                            .getObject(Depot[].class, url + "/depotServiceExtService/list");
                                    break;
                                }
                            } else {
                                b = false;
                                msg = getString(R.string.msg_supperadmin);
                            }

                        }
                    } else {
                        // An empty list, a null result and any exception from either fetch all
                        // give false with the connection message.
                        b = false;
                        msg = getString(R.string.msg_connexion);
                    }

                } else {
                    b = false;
                    msg = getString(R.string.msg_connexion);
                }

            } catch (Exception e) {
                b = false;
                msg = getString(R.string.msg_connexion);
            }

            return b;

        }

        @Override
        protected void onPreExecute() {

            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean s) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // b is a primitive field, so the boxed result is never null here.
            if (s.booleanValue() == false) {

                dialogeUser(msg);
            } else {

                // depots was assigned in doInBackground just before b became true.
                adapter = new DepotCardeAdapter(getActivity(), Arrays.asList(depots), itemdepotlayout);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Loads the depots without asking for credentials and reports the outcome as one of three
     * strings: "connected", "listvide" or "notconnected".
     */
    private class LoadingDepotREST extends AsyncTask<String, String, String> {

        private ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading), R.style.progressDialogStyle);
        private String result = "";

        public LoadingDepotREST() {
        }

        @Override
        protected String doInBackground(final String... params) {

            final StringBuilder builder = new StringBuilder();
            builder.append(url).append("/depotServiceExtService/list");
            // Reset before the fetch, so a thrown exception leaves an empty array rather than the
            // previous list.
            depots = new Depot[0];
            try {
                depots = RESTFactory.getInctance().getAbstractREST(getActivity()).getObject(Depot[].class, builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
                // A null array becomes "notconnected", a zero-length array "listvide", and
                // anything else "connected".
                if (depots != null) {
                    if (depots.length > 0)
                        result = "connected";
                    else
                        result = "listvide";
                } else
                    result = "notconnected";
            } catch (Exception e) {
                result = "notconnected";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {

            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only "connected" reaches the last branch and builds the adapter. The other two
            // results show a message and leave the list as it was.
            if (s.equals("notconnected")) {
                PresentationUtils.missageDialoge(getActivity(), getActivity().getString(R.string.msg_connexion), R.color.list_background_bluegray);
            } else if (s.equals("listvide")) {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.depotsvides), R.color.list_background_bluegray);
            } else {

                adapter = new DepotCardeAdapter(getActivity(), Arrays.asList(depots), itemdepotlayout);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /*navigation vers un home selon le parametre menu*/
    private void navigationToHome() {

        // This fragment is removed first in its own transaction, and then the home chosen below
        // replaces whatever is in frame_container.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        // Five menu values are mapped here, each to its own home fragment.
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

            default:
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in onCreateView's sibling screens, the root view takes focus so its listener can
        // catch the key-up of BACK. It consumes that event and returns false for everything else.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == event.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }
}
