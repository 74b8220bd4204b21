/*
 * A fragment with one sync button whose action depends on the "menu" parameter, which is read when
 * the view is created. A click builds a new task for that menu value and hands it the loader, the
 * button or the message view to update. The `post` constructor argument chooses, for "livraison",
 * between a depot-checked type sync and a posting sync. A tap-target prompt points at the button.
 * Back, unless `SingletonTask.isEtat()` is true, closes the prompt and swaps in the home fragment
 * that matches the same menu value.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ExportAndImportAchatREST;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.SendAndReceiveFile;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.SyncBLPostREST;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.SyncTypeDDREST;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.SyncTypeInventaireREST;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.SyncTypeLivraisonREST;
import com.seldedor.mobile.commerciale.business.view.Utiles.Constant;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonTask;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.victor.loading.rotate.RotateLoading;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Cette classe permet la synchronisation de l'application mobile
 *  selon le menu actif : generale, inventaire, achat ou livraison
 */
public class SynchronisationGenerale extends FragmentPrefsNOSENSOR {

    private View rootView;
    /**
     * Default title, replaced by the localized `R.string.Synchronisation` text in onCreateView.
     */
    private String TITLE_FRAGMENT = "Synchronisation";
    private ImageButton senc;
    private RotateLoading laoder;
    private TextView msg;


    /**
     * Only `sendAndReceiveFile` and `syncTypeDDREST` among these three are ever assigned; each
     * click overwrites them with a fresh task.
     */
    private SendAndReceiveFile sendAndReceiveFile = null;
    private SyncTypeLivraisonREST syncTypeLivraisonREST = null;
    private SyncTypeDDREST syncTypeDDREST = null;

    /**
     * Read once per view creation; both the click switch and navigationToHome branch on it, so a
     * changed parameter takes effect only when the view is created again.
     */
    private String menu;
    private MaterialTapTargetPrompt target = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Server address from `PresentationUtils.getURL`, passed as the single execute argument to
     * both livraison tasks.
     */
    private String url = null;
    /**
     * Set only through the one-argument constructor; a non-null value sends a livraison click to
     * `SyncBLPostREST` instead of the depot-checked path.
     */
    private String post = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TITLE_FRAGMENT = getString(R.string.Synchronisation);
        setHasOptionsMenu(true);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.synchronitaion_generale, container, false);
        senc = (ImageButton) rootView.findViewById(R.id.sync);
        laoder = (RotateLoading) rootView.findViewById(R.id.rotateloading);
        msg = (TextView) rootView.findViewById(R.id.msg);
        url = PresentationUtils.getURL(getActivity());

        senc.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                // Each branch creates a new task because an AsyncTask instance may be executed
                // only once; a menu value with no case here, such as "livraisonlight", makes the
                // click do nothing.
                switch (menu) {

                    case "achat":
                        sendAndReceiveFile = new SendAndReceiveFile(1988,
                                PresentationUtils.getParametre(getActivity(), "ip").getValeur(),
                                Constant.FILE_ACHAT_SEND, Constant.FILE_ACHAT_RECIVE, PresentationUtils.progressDialog(getActivity(), "Loading ..."), getActivity());
                        sendAndReceiveFile.execute();
                        break;

                    case "livraison":
                        // Without `post`, a "depot" parameter must exist before syncing; if it is
                        // missing, the message view asks the user to choose one instead.
                        if (post == null) {
                            Parametre depot = PresentationUtils.getParametre(getActivity(), "depot");
                            if (depot != null) {
                                // Hides any earlier depot warning and shows the white button with
                                // the green refresh icon before the task starts.
                                msg.setVisibility(View.INVISIBLE);
                                senc.setBackgroundDrawable(getActivity().getDrawable(R.drawable.button_blanc));
                                senc.setImageResource(R.drawable.ic_autorenew_gree_24dp);
                                syncTypeDDREST = new SyncTypeDDREST(getActivity(), laoder, senc, msg);
                                // Runs on the thread pool rather than the default serial executor,
                                // so it does not queue behind other AsyncTasks.
                                syncTypeDDREST.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                            } else {
                                msg.setVisibility(View.VISIBLE);
                                msg.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_cl)));
                                msg.setText("Choisir et définir son dépot");
                            }

                        } else {
                            // The posting path starts without checking the depot parameter.
                            SyncBLPostREST syncBLPostREST = new SyncBLPostREST(getActivity(), laoder);
                            syncBLPostREST.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                        }
                        break;

                    case "inv":
                        SyncTypeInventaireREST syncTypeInventaireREST = new SyncTypeInventaireREST(getActivity(), laoder);
                        syncTypeInventaireREST.execute();
                        break;
                    case "Menugenerale":
                        ExportAndImportAchatREST achatREST = new ExportAndImportAchatREST(getActivity(), laoder);
                        achatREST.execute();
                        break;
                }
            }

        });

        // The prompt is built and shown on every view creation and kept in `target` so the back
        // handler can finish it.
        target = PresentationUtils.MaterialTapTargetPrompt(getActivity(), senc, R.color.list_background_bluegray, R.string.primarytextbuttonsync, R.string.secondarytextbuttonsync);
        target.show();
        return rootView;
    }

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation `post`
     * is null again.
     */
    public SynchronisationGenerale(String post) {
        this.post = post;
    }

    public SynchronisationGenerale() {
    }

    private void navigationToHome() {
        // Removes this fragment first, then replaces the container with the home screen picked by
        // `menu`; "livraison" and "livraisonlight" both lead to `RaccourciLivraisonHome`.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        switch (menu) {
            case "livraisonlight":
                fragment = new RaccourciLivraisonHome();
                break;
            case "livraison":
                fragment = new RaccourciLivraisonHome();
                break;
            case "achat":
                fragment = new AccueilAchatFragment();
                break;
            case "Menugenerale":
                fragment = new HomeFragment();
                break;
            case "inv":
                fragment = new RaccourciInventaireHome();
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; the listener is set
        // again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key release is handled, so one back press acts once; other actions return
                // false and pass through.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    switch (keyCode) {
                        // handle back button's click listener
                        case KeyEvent.KEYCODE_BACK:
                            SingletonTask singletonTask = SingletonTask.getInstance();
                            // While `isEtat()` is true, back is still consumed (returns true) but
                            // nothing happens.
                            if (!singletonTask.isEtat()) {
                                if (target != null) {
                                    // Finishes the prompt before navigating so it does not stay
                                    // over the next screen.
                                    target.finish();
                                    target = null;
                                }
                                navigationToHome();
                            }
                            return true;
                    }
                }

                return false;
            }
        });
    }
}
