/*
 * Shows a company form, either empty for a new record or filled from a Societe passed to the
 * constructor, and writes it through the Societe service when the add menu item is clicked. The
 * layout is chosen by the "langue" parameter, and the "typecf" parameter can relabel four
 * identifier fields. Picking a logo through the chooser sets path, and saveIMG copies that file to
 * external storage only after a successful save or update. Both save paths then replace this
 * fragment with CachetFragment and forward the "pc" argument. The back key uses the same argument
 * to pick which fragment replaces this one, so the arguments must hold a "pc" entry.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.BondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.DevisFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.FactureFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.BondelivraisonFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Besides the form, it inherits loginPreferences and loginPrefsEditor, which saveSosiete writes
 * to, and it listens for its own add menu item.
 */
public class AddSociete extends FragmentPrefsNOSENSOR implements
		MenuItem.OnMenuItemClickListener {
	private View view_cachet = null;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private TextInputLayout txtnom;
	private EditText telephone, rib;
	private EditText fax;
	private EditText portable;
	private EditText compt;
	private EditText rc, ai;
	private EditText nis;
	private EditText adresse;
	private EditText site;
	private EditText activite;
	private EditText ville;
	private EditText email;
	private EditText capital;
	private EditText nif, denomination;
	private FloatingActionButton logo;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int SELECT_PICTURE = 1;
	private File photo = null;
	private Uri imageUri;
	/**
	 * Absolute path of the chosen logo image; it stays null until a picture is picked, and while
	 * null saveIMG does nothing.
	 */
	private String path = null;
	/**
	 * When non-null, the form opens in edit mode: fields are prefilled, existe returns true, and
	 * updateSosiete changes this same object in place.
	 */
	private Societe societe = null;

	/**
	 * Validation messages gathered by saveSosiete; they are cleared once shown so the next click
	 * starts from an empty list.
	 */
	private ArrayList<String> erreurs = new ArrayList<String>();

	private View rootView;

	private String langue;
	private int resourcelayout;
/**
 * Value of the "typecf" parameter; "EU" changes the hints of four fields in onCreateView.
 */
private String typecordonnees;
	public AddSociete() {
	}

	/**
	 * Edit-mode constructor used by navigationToUpdateSociete.
	 */
	public AddSociete(Societe societe) {
		this.societe = societe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		PresentationUtils.ActionBarFragment(getActivity(),
				getString(R.string.Societe),
				R.color.list_background_bluegray);

		// getValeur is called straight on the result, so both "langue" and "typecf" parameters
		// must exist; "FR" selects addsociete_new and any other value selects addsociete_ar.
		langue = PresentationUtils.getParametre(getActivity(), "langue")
				.getValeur();
		typecordonnees = PresentationUtils.getParametre(getActivity(), "typecf") .getValeur();
		
		if (langue.equals("FR"))
			resourcelayout = R.layout.addsociete_new;
		else
			resourcelayout = R.layout.addsociete_ar;

		rootView = inflater.inflate(resourcelayout, container, false);
		// Without this, onCreateOptionsMenu is not called and the add item never appears.
		setHasOptionsMenu(true);

		denomination = (EditText) rootView.findViewById(R.id.denomination);
		adresse = (EditText) rootView.findViewById(R.id.adresse);
		ville = (EditText) rootView.findViewById(R.id.ville);
		activite = (EditText) rootView.findViewById(R.id.activite);
		telephone = (EditText) rootView.findViewById(R.id.telephone);
		portable = (EditText) rootView.findViewById(R.id.portable);
		fax = (EditText) rootView.findViewById(R.id.fax);
		// The email view is found by an id from the Google Play services R class, not the app's
		// own R.
		email = (EditText) rootView.findViewById(com.google.android.gms.R.id.email);
		site = (EditText) rootView.findViewById(R.id.site);
		nis = (EditText) rootView.findViewById(R.id.nis);
		nif = (EditText) rootView.findViewById(R.id.nif);
		rib = (EditText) rootView.findViewById(R.id.rib);
		rc = (EditText) rootView.findViewById(R.id.rc);
		ai = (EditText) rootView.findViewById(R.id.article_imposition);
		compt = (EditText) rootView.findViewById(R.id.compte_bancaire);
		capital = (EditText) rootView.findViewById(R.id.capitale_sociale);
		txtnom = (TextInputLayout) rootView.findViewById(R.id.txtnom);
		logo = (FloatingActionButton) rootView.findViewById(R.id.logo);
		
		
		TextInputLayout tilnif = (TextInputLayout) rootView.findViewById(R.id.tilnif);
		TextInputLayout tilnis = (TextInputLayout) rootView.findViewById(R.id.tilnis);
		TextInputLayout tilai = (TextInputLayout) rootView.findViewById(R.id.tilai);
		TextInputLayout tilrc = (TextInputLayout) rootView.findViewById(R.id.tilrc);
		// Only the hints change: the nis, nif, rc and ai fields and their Societe setters stay the
		// same, so for example the SIREN value is stored through setNis.
		if(typecordonnees.equals("EU"))
		{
			tilnis.setHint(getString(R.string.SIREN));
			tilnif.setHint(getString(R.string.SIRET));
			tilrc.setHint(getString(R.string.RCS));
			tilai.setHint(getString(R.string.TVAUE));
		}
		
		// Opens a chooser for any image content; the pick comes back through onActivityResult with
		// SELECT_PICTURE.
		logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,
						"Select Picture"), SELECT_PICTURE);

			}
		});
		// Edit mode copies every stored value into its field; the save methods read the same
		// fields back.
		if (societe != null) {
			denomination.setText(societe.getDenomination());
			adresse.setText(societe.getAdresse());
			ville.setText(societe.getVille());
			activite.setText(societe.getActvite());
			telephone.setText(societe.getTelephone());
			portable.setText(societe.getPortable());
			fax.setText(societe.getFax());
			email.setText(societe.getEmail());
			site.setText(societe.getSiteInternet());
			nis.setText(societe.getNis());
			nif.setText(societe.getNif());
			rib.setText(societe.getRib());
			ai.setText(societe.getArticleImposition());
			compt.setText(societe.getCompteBancaire());
			capital.setText(societe.getCapitaleSociale());
			rc.setText(societe.getRegistreCommerce());
		}
		
		AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
		// Hides the logo button and switches the action bar colour while the app bar is fully
		// collapsed, then restores both when it opens again.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
		    boolean isShow = false;
		    int scrollRange = -1;

		    @Override
		    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		        // The total scroll range is read once, on the first callback, and reused after
		        // that.
		        if (scrollRange == -1) {
		            scrollRange = appBarLayout.getTotalScrollRange();
		        }
		        // verticalOffset is 0 when fully expanded and negative while collapsing; with a
		        // range of 300, an offset of -300 sums to 0 and hides the logo. A later offset of
		        // -120 finds isShow true and restores it, and isShow stops the restore from
		        // running on every offset after that.
		        if (scrollRange + verticalOffset == 0) {
		            logo.setVisibility(View.INVISIBLE);
		            PresentationUtils.ActionBarFragment(getActivity(),
		    				getString(R.string.Societe),
		    				R.color.colorPrimary);
		            isShow = true;
		        } else if(isShow) {
		        	logo.setVisibility(View.VISIBLE);
		        	PresentationUtils.ActionBarFragment(getActivity(),
		    				getString(R.string.Societe),
		    				R.color.list_background_bluegray);
		            isShow = false;
		        }
		    }
		});
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first drops items added by the activity or other fragments, so only
		// menu_add_societe is shown.
		menu.clear();
		inflater.inflate(R.menu.menu_add_societe, menu);

		// Only the add item gets a listener; onMenuItemClick does not look at which item was
		// clicked.
		MenuItem item = menu.findItem(R.id.add);
		item.setOnMenuItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case SELECT_PICTURE: {

			// A null intent leaves path and the logo preview unchanged.
			if (data != null) {
				// Below API 19 the file path comes from the MediaStore DATA column. API 19 and
				// newer versions decode the stream and write a JPEG copy so that path always
				// points to a real file.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					Uri selectedImageUri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().getContentResolver().query(
							selectedImageUri, filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String filePath = cursor.getString(columnIndex);
					cursor.close();
					path = filePath;
					// The preview is decoded at 50 by 50 and drawn with a corner radius of 10.
					logo.setScaleType(ImageView.ScaleType.FIT_XY);
					logo.setImageBitmap(PresentationUtils
							.getRoundedCornerBitmap(PresentationUtils
									.decodeImage(path, 50, 50), 10));
				} else {
					try {
						InputStream in = getActivity().getContentResolver()
								.openInputStream(data.getData());
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						// decodeStream returns null for content it cannot decode; break leaves the
						// switch and keeps the previous path.
						if (bitmap == null) break;
						File cacheDir;
						// With mounted external storage the copy goes to a folder under the
						// storage root named by a library app_name string; otherwise it goes to
						// the public Pictures directory.
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED))
							cacheDir = new File(
									Environment.getExternalStorageDirectory(),
									getResources().getString(com.pitt.library.fresh.R.string.app_name));
						else
							cacheDir = Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
						if (!cacheDir.exists())
							cacheDir.mkdirs();
						// The name comes from the current time in milliseconds, so each pick
						// writes a new file and earlier copies are left in place.
						String filename = System.currentTimeMillis() + ".jpg";
						File file = new File(cacheDir, filename);
						if (!file.exists()) {
							try {
								file.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						FileOutputStream out = new FileOutputStream(file);
						// Written as JPEG at quality 100, and path then points to this copy
						// instead of the content URI.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						String file_path = file.getAbsolutePath();
						path = file_path;
						logo.setScaleType(ImageView.ScaleType.FIT_XY);
						logo.setImageBitmap(PresentationUtils
								.getRoundedCornerBitmap(PresentationUtils
										.decodeImage(path, 50, 50), 10));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			break;
		}

		default:
			break;
		}
	}

	/**
	 * Copies the file at path to "logo/logo" under the external storage root, so each save
	 * replaces the previous logo. Nothing happens when path is null or the file is missing, and
	 * IOExceptions are only printed.
	 */
	private void saveIMG() {
		if (path != null) {
			File file = new File(path);

			File Pro = new File(Environment.getExternalStorageDirectory(),
					"logo");
			if (!Pro.exists())
				Pro.mkdirs();
			File img = new File(Pro, "logo");
			if (file.exists()) {
				try {
					copyFile(file, img);
					img.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; FileOutputStream truncates dst first, so
	 * an existing file is overwritten.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Builds a new Societe from the fields. Only the name is required, and it is stored in upper
	 * case, so "acme" becomes "ACME".
	 */
	private void saveSosiete() {
		Societe societe = new Societe();

		societe.setActvite(activite.getText().toString());
		societe.setAdresse(adresse.getText().toString());
		societe.setArticleImposition(ai.getText().toString());
		societe.setCapitaleSociale(capital.getText().toString());
		societe.setCompteBancaire(compt.getText().toString());
		if (!denomination.getText().toString().equals(""))
			societe.setDenomination(denomination.getText().toString()
					.toUpperCase());
		else
			erreurs.add(getString(R.string.nomsocitedialoge));

		societe.setEmail(email.getText().toString());
		societe.setFax(fax.getText().toString());
		societe.setNif(nif.getText().toString());
		societe.setNis(nis.getText().toString());
		societe.setRib(rib.getText().toString());
		societe.setPortable(portable.getText().toString());
		societe.setRegistreCommerce(rc.getText().toString());
		societe.setSiteInternet(site.getText().toString());
		societe.setTelephone(telephone.getText().toString());
		societe.setVille(ville.getText().toString());
		
		
		// On success the name and email go to preferences with a synchronous commit before the
		// service call. A ServiceException is printed and the form stays open without copying the
		// image or navigating.
		if (erreurs.size() == 0) {
			loginPrefsEditor = loginPreferences.edit();	
			loginPrefsEditor.putString("denomination", societe.getDenomination());
			loginPrefsEditor.putString("email", societe.getEmail());
			loginPrefsEditor.commit();
			try {
				FactoryService.getInstance().getSocieteService(getActivity())
						.save(societe);
				saveIMG();
				navigationToCachet();

			} catch (ServiceException e) {
				e.printStackTrace();
			}
		} else {
			for (String s : erreurs) {
				// Each setError replaces the previous one, so only the last message stays on the
				// name field.
				txtnom.setError(s);
			}
			erreurs.clear();
		}
	}

	/**
	 * Unlike saveSosiete there is no empty-name check here, so an empty name is saved as an empty
	 * string. The host activity must be a MainActivity, and its company header is updated before
	 * the service call, even if update then throws.
	 */
	private void updateSosiete() {
		societe.setActvite(activite.getText().toString());
		societe.setAdresse(adresse.getText().toString());
		societe.setArticleImposition(ai.getText().toString());
		societe.setCapitaleSociale(capital.getText().toString());
		societe.setCompteBancaire(compt.getText().toString());
		societe.setDenomination(denomination.getText().toString().toUpperCase());
		societe.setEmail(email.getText().toString());
		societe.setFax(fax.getText().toString());
		societe.setNif(nif.getText().toString());
		societe.setNis(nis.getText().toString());
		societe.setRib(rib.getText().toString());
		societe.setPortable(portable.getText().toString());
		societe.setRegistreCommerce(rc.getText().toString());
		societe.setSiteInternet(site.getText().toString());
		societe.setTelephone(telephone.getText().toString());
		societe.setVille(ville.getText().toString());

		((MainActivity) getActivity()).initInfosSociete(
				societe.getDenomination(), societe.getEmail());

		try {
			FactoryService.getInstance().getSocieteService(getActivity())
					.update(societe);
			saveIMG();
			navigationToCachet();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add versus edit mode depends only on whether a Societe was given to the constructor.
	 */
	private boolean existe() {
		if (societe != null)
			return true;
		else
			return false;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (existe())
			updateSosiete();
		else
			saveSosiete();
		// Returning false leaves the click not marked as consumed.
		return false;
	}

	/**
	 * Opens a new instance in edit mode with "pc" set to "new", so back from it leads to
	 * SocieteFragment.
	 */
	public void navigationToUpdateSociete (Societe societe) {
		
		fragment = new AddSociete(societe);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "new");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

	}
	private void navigationToCachet() {
		// The same "pc" value goes on to CachetFragment.
		String pc = getArguments().getString("pc");
		
		fragment = new CachetFragment();

		Bundle bundle = new Bundle();
		bundle.putString("pc", pc);
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

	}

	@Override
	public void onResume() {
		super.onResume();

		// The view must be focusable and focused to get key events through this listener.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = true;
				String pc = getArguments().getString("pc");
				// Only the release of the back key is handled; its press and all other keys return
				// false and are passed on.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					navigationToSociete(pc);
				} else {
					consumed = false;
				}
				return consumed;
			}
		});
	}

	/**
	 * Maps a "pc" value to the fragment that replaces this one; any other value keeps whatever the
	 * fragment field already held.
	 */
	public void navigationToSociete(String value) {
		switch (value) {
		case "fc":
			fragment = new FactureFragment();
			break;

		case "bl":
			fragment = new BondelivraisonFragment();
			break;

		case "dv":
			fragment = new DevisFragment();
			break;

		case "bc":
			fragment = new BondecommandeFragment();
			break;

		case "new":
			fragment = new SocieteFragment();
			break;

		default:
			break;
		}

		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

}
