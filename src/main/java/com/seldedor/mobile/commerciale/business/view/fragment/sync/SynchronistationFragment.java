/*
 * A fragment with a set of image buttons for CSV export or import of individual data types through
 * `SynchronisationUtiles`. Every button shares the one onClick. `sync_bk` exports everything at
 * once, `sync_rs` opens the FTP directory list, and any other button spins and opens an
 * Export/Import choice dialog. Confirming the dialog passes the checked index to a per-type
 * helper, where 0 exports and any other index imports. Back always replaces this screen with
 * HomeFragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;

public class SynchronistationFragment extends Fragment implements
        View.OnClickListener {

	private View rootView;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private ImageButton syncCl;
	private ImageButton syncFr;
	private ImageButton syncPr;
	private ImageButton syncIn;
	private ImageButton syncBk;
	private ImageButton syncBr;
	private ImageButton syncBc;
	private ImageButton syncBl;
	private ImageButton syncFc;
	private ImageButton syncPm;
	private ImageButton syncRs;
	private ListView listView;

	/**
	 * Dialog choices; the helpers rely on this order, with index 0 for export and index 1 for
	 * import.
	 */
	private CharSequence[] items = { "Export", "Import" };
	boolean[] itemsChecked = new boolean[items.length];
	private String TITLE_FRAGMENT = "Synchronisation";
	/**
	 * One animation object shared by all buttons and started on whichever button is clicked.
	 */
	private Animation rotatation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,
				R.color.ab_prs);
		rootView = inflater.inflate(R.layout.synchronisation_fragment,
				container, false);
		rotatation = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.rotation);
		syncBc = (ImageButton) rootView.findViewById(R.id.sync_bc);
		syncBr = (ImageButton) rootView.findViewById(R.id.sync_br);
		syncCl = (ImageButton) rootView.findViewById(R.id.sync_cl);
		syncFr = (ImageButton) rootView.findViewById(R.id.sync_fr);
		syncPr = (ImageButton) rootView.findViewById(R.id.sync_pr);
		syncIn = (ImageButton) rootView.findViewById(R.id.sync_in);
		syncBl = (ImageButton) rootView.findViewById(R.id.sync_bl);
		syncFc = (ImageButton) rootView.findViewById(R.id.sync_fc);
		syncPm = (ImageButton) rootView.findViewById(R.id.sync_pm);
		syncBk = (ImageButton) rootView.findViewById(R.id.sync_bk);

		syncRs = (ImageButton) rootView.findViewById(R.id.sync_rs);

		// All buttons use this fragment as their listener; onClick tells them apart by view id.
		syncBc.setOnClickListener(this);
		syncBr.setOnClickListener(this);
		syncCl.setOnClickListener(this);
		syncPr.setOnClickListener(this);
		syncFr.setOnClickListener(this);
		syncIn.setOnClickListener(this);
		syncBl.setOnClickListener(this);
		syncFc.setOnClickListener(this);
		syncPm.setOnClickListener(this);
		syncBk.setOnClickListener(this);
		syncRs.setOnClickListener(this);
		return rootView;
	}

	/**
	 * `cle` is the clicked button's id; it is final so the anonymous listener can read it. The
	 * dialog is shown right away, and onClick ignores the returned Dialog.
	 */
	final private Dialog dialogeSyncronisation(final int cle) {
		// Preselects index 0 (Export) with no item listener; the choice is read only when OK is
		// pressed.
		return new AlertDialog.Builder(getActivity())
				.setSingleChoiceItems(items, 0, null)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// Gives 0 or 1 here; for example, choosing Import on the clients button
						// gives 1, so `sync_clients` calls `importListClientssvFile`.
						int selectedPosition = ((AlertDialog) dialog)
								.getListView().getCheckedItemPosition();
						switch (cle) {
						case R.id.sync_cl:
							sync_clients(selectedPosition);
							break;
						case R.id.sync_fr:
							sync_fournisseurs(selectedPosition);
							break;
						case R.id.sync_pr:
							sync_produits(selectedPosition);
							break;
						case R.id.sync_br:
							sync_bondereception(selectedPosition);
							break;
						case R.id.sync_bc:
							sync_bondecomandes(selectedPosition);
							break;
						case R.id.sync_bl:
							sync_bondelivraison(selectedPosition);
							break;
						case R.id.sync_fc:
							sync_factures(selectedPosition);
							break;
						case R.id.sync_in:
							sync_inventaires(selectedPosition);
							break;
						case R.id.sync_pm:
							sync_paiment(selectedPosition);
							break;
						// Ids without a case do nothing; `sync_bk` and `sync_rs` are handled in
						// onClick and never open this dialog.
						default:
							break;
						}
					}

				}).show();
	}

	/**
	 * Same pattern as the helpers below: position 0 exports, and any other position imports, each
	 * called with a null argument.
	 */
	private void sync_bondereception(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity())
					.exportBRCsvFile(null);
		} else {
			SynchronisationUtiles.getUtils(getActivity())
					.importBondeReceptionCsvFile(null);
		}
	}

	private void sync_clients(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity())
					.exportListClientssvFile(null);
		} else {

			SynchronisationUtiles.getUtils(getActivity())
					.importListClientssvFile(null);
		}
	}

	private void sync_fournisseurs(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity())
					.exportListFournisseursCsvFile(null);
		} else {
			SynchronisationUtiles.getUtils(getActivity())
					.importListFournisseursCsvFile(null);
		}
	}

	private void sync_produits(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity())
					.exportListProduitsCsvFile(null);
		} else {
			SynchronisationUtiles.getUtils(getActivity())
					.importListProduitsCsvFile(null);
		}
	}

	private void sync_bondecomandes(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity()).exportBCCsvFile(null);
		} else {
			SynchronisationUtiles.getUtils(getActivity())
					.importBondeCommandesCsvFile(null);
		}
	}

	private void sync_inventaires(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity()).exportINVsvFile(null);
		} else {
			SynchronisationUtiles.getUtils(getActivity())
					.importInventairesCsvFile(null);
		}
	}

	private void sync_bondelivraison(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity()).exportBLCsvFile(null);
		} else {
			SynchronisationUtiles.getUtils(getActivity())
					.importBondeLivraisonCsvFile(null);
		}
	}

	private void sync_factures(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity()).exportFCCsvFile(null);
		} else {
			SynchronisationUtiles.getUtils(getActivity())
					.importFacturesCsvFile(null);
		}
	}

	/**
	 * Only position 0 acts here; choosing Import leads to no call.
	 */
	private void sync_paiment(int selectedPosition) {
		if (selectedPosition == 0) {
			SynchronisationUtiles.getUtils(getActivity())
					.exportListPaimentCsvFile(null);
		}
	}

	/**
	 * Replaces the container with `ListDerectoryFTP`, reached from the `sync_rs` button.
	 */
	private void navigationToListDerectory() {
		fragment = new ListDerectoryFTP();
		FragmentManager fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		// The backup button exports all CSV files directly, without the choice dialog.
		if (v.getId() == R.id.sync_bk) {
			syncBk.startAnimation(rotatation);
			SynchronisationUtiles.getUtils(getActivity()).exportAllCsvFile();
		} else if (v.getId() == R.id.sync_rs) {
			syncRs.startAnimation(rotatation);
			navigationToListDerectory();
		} else {
			v.startAnimation(rotatation);
			dialogeSyncronisation(v.getId());
		}
	}

	private void navigationToHome() {
		fragment = new HomeFragment();
		FragmentManager fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The root view is made focusable and focused so it receives the back key; unlike the
		// button actions, back here runs no task check before going home.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_UP) {

					switch (keyCode) {
					// handle back button's click listener
					case KeyEvent.KEYCODE_BACK:
						navigationToHome();
						return true;
					}
				}

				return false;
			}
		});
	}

}
