/*
 * Lists active products (Prestation rows with activate true) in a recycler view, loading 50 at
 * first and then 50 more each time the adapter asks for more. listProduitCard builds the list, the
 * adapter and the load-more listener. It also reads the total active count, so loading stops once
 * every row is shown. The count, pages and pager fields are shared paging state read inside the
 * load-more callback. The back key, caught on the barcode field, the search field and the root
 * view, replaces this screen with a home fragment chosen by the "menu" parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.produit;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.ProduitCrmAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProduitFragmentCRM extends FragmentPrefsNOSENSOR implements ProduitCrmAdapter.AdapterCardListner {
    private String TITLE_FRAGMENT = "Produit";
    private ImageButton setting;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private View rootView;
    private View footer;
    private List<Prestation> listCard = new ArrayList<>();
    private Prestation prestation = null;
    private ProduitCrmAdapter cardeAdapter = null;
    /**
     * count holds the total of active rows, and pages is derived from it as count / 50 + 1; the
     * load-more callback compares pager against pages.
     */
    private int count = 0;
    private int pages = 0;
    private int pager = 0;
    private int pager_cherche = 0;
    private MyRecyclerViewAnimation recyclerView = null;

    private EditText edtSeach, codebar;

    private FloatingActionButton actionButton;
    private String menu = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);

        setHasOptionsMenu(true);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        rootView = inflater.inflate(R.layout.fragment_produit_crm, container, false);

        codebar = (EditText) rootView.findViewById(R.id.barcode);
        edtSeach = (EditText) rootView.findViewById(R.id.edtSearch);

        /**
         * listCard Produit
         */
        listProduitCard();

        return rootView;
    }

    /**
     * Resets the paging state, so calling this again restarts from the first page. If the first
     * query fails, listCard keeps its previous content (empty on the first call) and the adapter
     * is built on that.
     */
    private void listProduitCard() {
        count = 0;
        pages = 0;
        pager = 0;
        try {
            listCard = FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().limit(50).where().eq("activate", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listproduitcarde);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        // specify an adapter
        cardeAdapter = new ProduitCrmAdapter(getActivity(), listCard, recyclerView);
        cardeAdapter.addListener(this);
        recyclerView.setAdapter(cardeAdapter);
        // This raw count uses the same activate filter as the paged queries, which keeps the stop
        // condition listCard.size() < count consistent. For example, a count of 120 gives pages =
        // 120 / 50 + 1 = 3.
        count = FactoryService.getInstance().getPrestationService(getActivity()).getCount("SELECT idPrestation FROM Prestation WHERE activate = 1");
        pages = (count / 50) + 1;
        // Load More
        cardeAdapter.setOnLoadMoreListener(new ProduitCrmAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Condition load next
                if (listCard.size() < count) {
                    if (pager <= pages) {
                        // A null entry is appended as the progress row shown at the end of the
                        // list while the next page is fetched, and the adapter is told of it as an
                        // ordinary insert.
                        listCard.add(null);
                        cardeAdapter.notifyItemInserted(listCard.size() - 1);
                        // The Handler is created on the thread running onLoadMore, and the query
                        // below runs on that same thread 1000 ms later.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // remove progress item
                                listCard.remove(listCard.size() - 1);
                                // After the removal, listCard.size() equals the former index of
                                // the placeholder, which is the position reported as removed.
                                cardeAdapter.notifyItemRemoved(listCard.size());
                                // The next page starts at the current size; with 50 rows loaded,
                                // offset 50 and limit 50 return active rows 50 to 99.
                                int index = listCard.size();
                                int end = index + 50;
                                try {
                                    listCard.addAll(FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().offset((long) index).limit(50).where().eq("activate", true).query());
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    // Stop further page loads so the failing page is not retried.
                                    count = listCard.size();
                                }
                                // setLoaded runs after both success and failure, so the adapter
                                // can fire load-more again.
                                cardeAdapter.notifyDataSetChanged();
                                cardeAdapter.setLoaded();

                            }
                        }, 1000);
                    }
                }
            }
        });

    }

    /**
     * The adapter's card callbacks are registered in listProduitCard but do nothing here.
     */
    @Override
    public void onClickItemCard(Prestation object) {

    }

    @Override
    public void onJaime(Prestation object, int posistion) {

    }

    @Override
    public void onCommenter(Prestation object, int posistion) {

    }

    /**
     * Removes this fragment through the activity's fragment manager, then puts the home screen for
     * the current menu value into frame_container. "livraison" and "livraisonlight" share
     * RaccourciLivraisonHome.
     */
    public void navigationToHome() {
        /* unbinding des element du fragment */
        getActivity().getFragmentManager()
                .beginTransaction().remove(this).commit();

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
            case "crm":
                fragment = new RaccourciCrmHome();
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
        // Each of the three views gets the same back-key listener, because key events go to
        // whichever view has focus. The root view requests focus last, so it holds focus when the
        // screen resumes.
        codebar.setFocusableInTouchMode(true);
        codebar.requestFocus();
        codebar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    navigationToHome();

                    return true;
                }
                return false;
            }
        });
        edtSeach.setFocusableInTouchMode(true);
        edtSeach.requestFocus();
        edtSeach.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    navigationToHome();

                    return true;
                }
                return false;
            }
        });
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    navigationToHome();

                    return true;
                }
                return false;
            }
        });
    }
}
