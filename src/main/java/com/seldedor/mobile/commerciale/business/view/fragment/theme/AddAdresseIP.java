/*
 * Edits the server parameters ip, port and url, saves them through the parameter service, then
 * calls a test endpoint in the background and shows the outcome in a coloured message.
 * onCreateView loads the stored values, the menu and the language, inflates a layout for the
 * language and wires the save button. A click runs saveIpAdresse, which validates, persists and
 * starts TestConnexionREST, and also posts a 30 second timer that can cancel that task. The task
 * drives the loading spinner and the msg view from its callbacks. The back key replaces this
 * fragment with a home fragment chosen by the stored menu value.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.victor.loading.rotate.RotateLoading;

import java.util.HashMap;
import java.util.Map;

public class AddAdresseIP extends FragmentPrefsNOSENSOR{

    private static final String TITLE_FRAGMENT = "Paramétrage de serveur";
    private View rootView;

    private FloatingActionButton button;
    private TextInputLayout inputip;
    private TextInputLayout inputport;
    private TextInputLayout inputurl;
    private EditText edip;
    private EditText edport;
    private EditText edurl;
    private TextView msg;
    private RotateLoading loading;

    private Fragment fragment = null;
    private FragmentManager fm = null;

    /**
     * Holds one error message per invalid field during a save. Keys are the field layouts, so each
     * field appears at most once. It is cleared after the errors are displayed, so the next save
     * starts from an empty map.
     */
    private Map<TextInputLayout,String> erreurs = new HashMap<>();
    /**
     * The most recently started connection test. The delayed timer cancels whatever task this
     * holds when the timer fires.
     */
    private TestConnexionREST connexionREST = null;
    /**
     * Read once in onCreateView. navigationToHome uses it to pick the fragment that the back key
     * leads to.
     */
    private String menu = null;
    private String langue;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        // Only the exact value FR selects parametresserveure. Any other value, null included,
        // selects the _ar layout.
        if("FR".equals(langue)){
            rootView = inflater.inflate(R.layout.parametresserveure, container, false);
        }else{
            rootView = inflater.inflate(R.layout.parametresserveure_ar, container, false);
        }
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.titlefragmentserveur),R.color.list_background_bluegray);
        edip = (EditText) rootView.findViewById(R.id.edip);
        edport = (EditText) rootView.findViewById(R.id.edport);
        edurl = (EditText) rootView.findViewById(R.id.edurl);
        msg = (TextView) rootView.findViewById(R.id.msg);
        loading = (RotateLoading) rootView.findViewById(R.id.loading);
        inputip = (TextInputLayout) rootView.findViewById(R.id.input_layout_ip);
        inputport = (TextInputLayout) rootView.findViewById(R.id.input_layout_port);
        inputurl = (TextInputLayout) rootView.findViewById(R.id.input_layout_url);


        // Prefills the fields with the stored values, so saving without edits writes the same
        // values back.
        edip.setText(PresentationUtils.getParametre(getActivity(),"ip").getValeur());
        edport.setText(PresentationUtils.getParametre(getActivity(),"port").getValeur());
        edurl.setText(PresentationUtils.getParametre(getActivity(),"url").getValeur());

        button = (FloatingActionButton) rootView.findViewById(R.id.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveIpAdresse();
                // Give up on the connection test after 30 seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each click posts its own timer. A timer cancels whatever task is current
                        // when it fires, which may be one started by a later click. Stays null
                        // until a save passes validation. A cancelled task shows its result through
                        // onCancelled.
                        if (connexionREST != null) {
                            connexionREST.cancel(true);
                        }
                    }
                }, 30000);
            }
        });

        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // True while the button is hidden because the bar is fully collapsed. This lets the
            // button be shown again just once as the bar reopens.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first offset event and then cached for
                // later events.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar is fully collapsed when the offset equals minus the range. For example,
                // a range of 200 and an offset of -200 sum to 0, which hides the button. At an
                // offset of -150 the sum is 50, so the button shows again.
                if (scrollRange + verticalOffset == 0) {
                    button.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    button.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        return rootView;
    }

    /**
     * Each field is checked by validationChamp. A valid value is copied into its Parametre, and an
     * invalid one adds an error for its layout.
     */
    private void saveIpAdresse(){
        Parametre pip = PresentationUtils.getParametre(getActivity(), "ip");
        Parametre pport = PresentationUtils.getParametre(getActivity(), "port");
        Parametre purl = PresentationUtils.getParametre(getActivity(), "url");


        if(PresentationUtils.validationChamp(edip.getText().toString())){
            pip.setValeur(edip.getText().toString());
        }else{
            erreurs.put(inputip,getString(R.string.messageip));
        }
        if(PresentationUtils.validationChamp(edport.getText().toString())){
            pport.setValeur(edport.getText().toString());
        }else{
            erreurs.put(inputport,getString(R.string.messageport));
        }
        if(PresentationUtils.validationChamp(edurl.getText().toString())){
            purl.setValeur(edurl.getText().toString());
        }else{
            erreurs.put(inputurl,getString(R.string.messageurl));
        }

        // The parameters are written only when all three fields pass. If any field fails, nothing
        // is persisted, although the valid values were already set on the in-memory objects.
        if(erreurs.size()==0){
            try {
                FactoryService.getInstance().getParametreService(getActivity()).update(pip);
                FactoryService.getInstance().getParametreService(getActivity()).update(pport);
                FactoryService.getInstance().getParametreService(getActivity()).update(purl);
                // Hides the previous result while the new test runs.
                msg.setVisibility(View.INVISIBLE);
                connexionREST = new TestConnexionREST();
                connexionREST.execute();
            } catch (ServiceException e) {
                // If an update throws, the later updates and the test are skipped. Updates that
                // already ran stay written.
                e.printStackTrace();
            }
        }else{
            for(Map.Entry<TextInputLayout,String> mapentry : erreurs.entrySet()){
                TextInputLayout e = mapentry.getKey();
                String msg = mapentry.getValue();
                e.setError(msg);
            }
            // Clearing the map here keeps errors from one save from carrying into the next.
            erreurs.clear();
        }

    }

    /**
     * The task yields connected or notconnected. onPostExecute turns that into the message text
     * and colour.
     */
    private class TestConnexionREST extends AsyncTask<String, String, String> implements DialogInterface.OnDismissListener{
        private String result = "";

        public TestConnexionREST() {

        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();
            // Builds the URL from the stored parameters, so the test uses the values saved just
            // before it starts.
            String url = PresentationUtils.getURL(getActivity());
            builder.append(url).append(ConstantREST.URL_TESTCONNEXION);
            try{
                String reponse = RESTFactory.getInctance().getAbstractREST(getActivity()).getObjectString(builder.toString(), ConstantREST.USER, ConstantREST.PASSWORD);
                // Only the exact reply true counts as connected. A null reply, any other text, or
                // an exception from the call gives notconnected.
                if(reponse != null){
                    if(reponse.equals("true")){result = "connected";} else { result = "notconnected"; };
                }else{
                    result = "notconnected";
                }
            }catch (Exception e){
                result = "notconnected";
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner shows for the whole
            // test.
            loading.start();
        }

        @Override
        protected void onPostExecute(String s) {
            loading.stop();
            // Any result other than notconnected is shown as a valid connection.
            if(msg!=null){
                if(s.equals("notconnected")){
                    msg.setVisibility(View.VISIBLE);
                    msg.setBackgroundDrawable(new ColorDrawable(msg.getResources().getColor(R.color.ab_cl)));
                    msg.setText(R.string.connexionnonvalide);
                }else{
                    msg.setVisibility(View.VISIBLE);
                    msg.setBackgroundDrawable(new ColorDrawable(msg.getResources().getColor(R.color.PestoLighter)));
                    msg.setText(R.string.connexionvalide);
                }
            }
        }

        @Override
        protected void onCancelled(String s) {
            // Cancelled by the timer: null when the test never ran.
            onPostExecute(s != null ? s : "notconnected");
        }

        /**
         * Lets the task act as a dialog dismiss listener, so dismissing such a dialog cancels the
         * test.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            this.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the spinner so it does not keep animating after the fragment is destroyed.
        loading.stop();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Making the root view focusable and focused lets its key listener receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press navigates once. Returning true
                // consumes the event, so the default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode== KeyEvent.KEYCODE_BACK ) {
                    loading.stop();
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }

    private void navigationToHome() {
        // The values livraison and livraisonlight both lead to RaccourciLivraisonHome.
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
            case "livraisonlight":
                fragment = new RaccourciLivraisonHome();
                break;
            case "stock":
                fragment = new RaccourciStockHome();
                break;
            default:
                break;

        }
        // Uses replace without adding to the back stack, so back from the home fragment does not
        // return here.
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
