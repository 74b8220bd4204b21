/*
 * Shows a menu of image buttons for one tier within a tournee, where each button replaces the
 * content of R.id.frame_container with an add screen or a list screen. Every target receives the
 * same tournee, tier and lignes this fragment holds. The layout, and so which buttons exist and
 * whether add actions check that the tournee is closed, is chosen from the "menu" and "langue"
 * parameters each time the view is built. The three context values are saved to the instance state
 * bundle and read back in onCreateView when the fragment is recreated. A back key release returns
 * to AddTournee.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.AddAvarie;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PaimentFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.AddPaiementSemple;

import java.util.ArrayList;

/**
 * Callers build it with the three-argument constructor and then place it with a fragment
 * transaction, after which onCreateView wires the buttons.
 */
public class Operations extends Fragment {

    private static final String TITLE_FRAGMENT = "Operations";

    /**
     * Shared by every navigation path: each click or helper overwrites these with the next screen
     * and the manager that shows it.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;

    private View rootView;
    /**
     * Only the buttons present in the chosen layout are looked up: in the livraison branch addfc,
     * adddv, listfc and listdv stay null, and in the other branch addavr and listavr stay null.
     */
    private ImageButton addbc, addbl, addfc, adddv, addbrt, addpm;
    private ImageButton listbc, listbl, listfc, listdv, listbrt, listpm;
    private ImageButton addavr, listavr;

    private CardView cvbc, cvbl, cvfc, cvdv, cvbrt, cvpm;
    /**
     * These three values are handed by reference to every screen opened from here, and tournee may
     * be null, which the click handlers treat as an open tournee.
     */
    private Tier tier = null;
    private ArrayList<LigneTierTournee> lignes = null;
    private Tournee tournee = null;
    /**
     * Both are reread from the stored parameters in every onCreateView call, so a changed setting
     * takes effect the next time the view is built.
     */
    private String langue, menu;
    private int resourcelayout;

    /**
     * Used when the framework recreates the fragment, in which case the fields start as null and
     * are filled from savedInstanceState in onCreateView.
     */
    public Operations() {
    }

    /**
     * Stores the references as given, so changes the opened screens make to these objects are seen
     * here too.
     */
    public Operations(Tournee tournee, Tier tier, ArrayList<LigneTierTournee> lignes) {
        this.tier = tier;
        this.tournee = tournee;
        this.lignes = lignes;
    }

    /**
     * The keys written here must match the ones onCreateView reads back, and each value must be
     * Serializable to be stored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tier", tier);
        outState.putSerializable("tournee", tournee);
        outState.putSerializable("lignes", lignes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "tier" key decides whether a restore happens at all; on a first display the bundle
        // is null and the constructor values are kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("tier")) {
            tier = (Tier) savedInstanceState.getSerializable("tier");
            tournee = (Tournee) savedInstanceState.getSerializable("tournee");
            lignes = (ArrayList<LigneTierTournee>) savedInstanceState.getSerializable("lignes");
        }
        // getValeur is called on the result directly, so both parameters must exist for the view
        // to be built.
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        // Worked cases: langue "FR" with menu "livraisonlight" gives operations_tournne_livraison,
        // any other langue with menu "livraison" gives operations_tournne_livraison_ar, and any
        // other menu gives operations whatever the language.
        if (langue.equals("FR")) {
            if (menu.equals("livraison") || menu.equals("livraisonlight")) {
                resourcelayout = R.layout.operations_tournne_livraison;
            } else {
                resourcelayout = R.layout.operations;
            }
        } else {
            if (menu.equals("livraison") || menu.equals("livraisonlight")) {
                resourcelayout = R.layout.operations_tournne_livraison_ar;
            } else {
                resourcelayout = R.layout.operations;
            }
        }
        setHasOptionsMenu(true);
        // Sets the action bar title to the tier's name, so tier must be non-null here, either from
        // the constructor or from the restored bundle.
        PresentationUtils.ActionBarFragment(getActivity(), tier.getNom_prenom(), R.color.list_background_bluegray);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(resourcelayout, container,
                false);
        // Uses the same menu test as the layout choice, so the ids looked up below exist in the
        // inflated layout.
        if (menu.equals("livraison") || menu.equals("livraisonlight")) {

            addbc = (ImageButton) rootView.findViewById(R.id.addbc);
            addbl = (ImageButton) rootView.findViewById(R.id.addbl);
            addbrt = (ImageButton) rootView.findViewById(R.id.addbrt);
            addpm = (ImageButton) rootView.findViewById(R.id.addpm);
            addavr = (ImageButton) rootView.findViewById(R.id.addavr);

            listbc = (ImageButton) rootView.findViewById(R.id.listbc);
            listbl = (ImageButton) rootView.findViewById(R.id.listbl);
            listbrt = (ImageButton) rootView.findViewById(R.id.listbrt);
            listpm = (ImageButton) rootView.findViewById(R.id.listpm);
            listavr = (ImageButton) rootView.findViewById(R.id.listavr);


            // When the tournee is closed a message is shown and nothing opens; with no tournee the
            // order screen opens anyway.
            addbc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tournee != null) {
                        if (!tournee.isCloturer()) {
                            navigationToAddBC();
                        } else {
                            PresentationUtils.missageDialoge(getActivity(), "Cette tournee est terminée", R.color.list_background_bluegray);
                        }
                    } else {
                        navigationToAddBC();
                    }


                }
            });
            // Unlike the other add buttons, a null tournee is replaced by a new Tournee that stays
            // in the field, so later clicks and saved state carry that object.
            addbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tournee == null) {
                        tournee = new Tournee();
                    }
                    if (!tournee.isCloturer()) {
                        // The "pc" argument "addbl" is put in the target's arguments bundle for
                        // AddBondeLivraison to read.
                        fragment = new AddBondeLivraison(tournee, tier, lignes);
                        Bundle b = new Bundle();
                        b.putString("pc", "addbl");
                        fragment.setArguments(b);
                        fm = getFragmentManager();
                        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    } else {
                        PresentationUtils.missageDialoge(getActivity(), "Cette tournee est terminée", R.color.list_background_bluegray);
                    }


                }
            });
            // Same closed-tournee rule as addbc, opening the return screen through
            // navigationToAddBRT.
            addbrt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tournee != null) {
                        if (!tournee.isCloturer()) {
                            navigationToAddBRT();
                        } else {
                            PresentationUtils.missageDialoge(getActivity(), "Cette tournee est terminée", R.color.list_background_bluegray);
                        }
                    } else {
                        navigationToAddBRT();
                    }

                }
            });
            // Same closed-tournee rule, opening the simple payment screen with the "pmcl"
            // argument.
            addpm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tournee != null) {
                        if (!tournee.isCloturer()) {
                            navigationToAddPM();
                        } else {
                            PresentationUtils.missageDialoge(getActivity(), "Cette tournee est terminée", R.color.list_background_bluegray);
                        }
                    } else {
                        navigationToAddPM();
                    }

                }
            });
            // The avarie button exists only in the livraison layouts and follows the same
            // closed-tournee rule.
            addavr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tournee != null) {
                        if (!tournee.isCloturer()) {
                            navigationToAddAVR();
                        } else {
                            PresentationUtils.missageDialoge(getActivity(), "Cette tournee est terminée", R.color.list_background_bluegray);
                        }
                    } else {
                        navigationToAddAVR();
                    }

                }
            });
            // List buttons never check whether the tournee is closed; one ListdesPiecesClient
            // class serves every list, with the "pc" argument ("bc", "bl", "brt", "pm" or "avrcl")
            // telling it which pieces to show.
            listbc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "bc");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "bl");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listbrt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "brt");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listpm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "pm");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listavr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "avrcl");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });

        } else {

            // In this branch no add action checks whether the tournee is closed.
            addbc = (ImageButton) rootView.findViewById(R.id.addbc);
            addbl = (ImageButton) rootView.findViewById(R.id.addbl);
            addfc = (ImageButton) rootView.findViewById(R.id.addfc);
            adddv = (ImageButton) rootView.findViewById(R.id.adddv);
            addbrt = (ImageButton) rootView.findViewById(R.id.addbrt);
            addpm = (ImageButton) rootView.findViewById(R.id.addpm);

            listbc = (ImageButton) rootView.findViewById(R.id.listbc);
            listbl = (ImageButton) rootView.findViewById(R.id.listbl);
            listfc = (ImageButton) rootView.findViewById(R.id.listfc);
            listdv = (ImageButton) rootView.findViewById(R.id.listdv);
            listbrt = (ImageButton) rootView.findViewById(R.id.listbrt);
            listpm = (ImageButton) rootView.findViewById(R.id.listpm);
            // Opens the order screen with no arguments bundle, the same as navigationToAddBC.
            addbc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new AddBondecommandeFragment(tournee, tier, lignes);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            addfc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The "pc" argument "addfc" is passed in the arguments bundle of the invoice
                    // screen.
                    fragment = new AddFacture(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "addfc");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            addbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the livraison branch, a missing tournee is replaced by a new one kept
                    // in the field before opening the delivery screen.
                    if (tournee == null) {
                        tournee = new Tournee();
                    }
                    fragment = new AddBondeLivraison(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "addbl");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            addbrt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the return screen gets no "pc" argument, while navigationToAddBRT in
                    // the livraison branch sets "addbrt".
                    fragment = new AddBondeRetour(tournee, tier, lignes, 1);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            adddv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new AddDevis(tournee, tier, lignes);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            addpm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This branch uses the generic PaimentFragment with "pc" set to "tt", whereas
                    // the livraison branch opens AddPaiementSemple with "pmcl".
                    fragment = new PaimentFragment<>(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "tt");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            // Each list button below differs only in the "pc" code ("bc", "fc", "bl", "brt", "dv",
            // "pm") passed to ListdesPiecesClient.
            listbc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);

                    Bundle b = new Bundle();
                    b.putString("pc", "bc");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listfc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "fc");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "bl");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listbrt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "brt");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "dv");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
            listpm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new ListdesPiecesClient(tournee, tier, lignes);
                    Bundle b = new Bundle();
                    b.putString("pc", "pm");
                    fragment.setArguments(b);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });
        }

        return rootView;
    }


    /**
     * Target of the back key; it passes the tournee and lignes but not the tier.
     */
    private void navigationToAddTournee() {
        fragment = new AddTournee(tournee, lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Shared by the livraison addbc handler for both the open and the null tournee cases.
     */
    private void navigationToAddBC() {
        fragment = new AddBondecommandeFragment(tournee, tier, lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Reached only from the addavr button, which exists only in the livraison layouts.
     */
    private void navigationToAddAVR() {
        fragment = new AddAvarie(tournee, tier, lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The last constructor argument 1 and the "pc" value "addbrt" are passed on unchanged to
     * AddBondeRetour.
     */
    private void navigationToAddBRT() {
        fragment = new AddBondeRetour(tournee, tier, lignes, 1);
        Bundle b = new Bundle();
        b.putString("pc", "addbrt");
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The "pmcl" argument is read by AddPaiementSemple; the other branch's payment button takes a
     * different route.
     */
    private void navigationToAddPM() {
        fragment = new AddPaiementSemple(tournee, tier, lignes);
        Bundle b = new Bundle();
        b.putString("pc", "pmcl");
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();


    }

    /**
     * The key listener is attached here rather than in onCreateView, so it is set again each time
     * the fragment resumes.
     */
    @Override
    public void onResume() {


        super.onResume();
        // The root view must be focusable and focused, or back key events would not reach the key
        // listener attached below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one back press navigate once, since both the
                // press and the release are delivered to the listener.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToAddTournee();
                    // Returning true consumes the back key so the default back handling does not
                    // also run; any other key returns false and passes on.
                    return true;
                } else {
                    return false;
                }
            }
        });

    }


}
