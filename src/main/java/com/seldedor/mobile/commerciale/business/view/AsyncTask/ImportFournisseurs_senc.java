/*
 * Imports suppliers from one CSV file on a background thread, as Tier records with type id 2.
 * Column positions are fixed by the constants declared below. doInBackground skips the header row,
 * maps and saves each later row through the tier service, and returns the text of the saved
 * suppliers. The callbacks start and stop whichever progress indicator the constructor received.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;

public class ImportFournisseurs_senc extends AsyncTask<String, String, String> {

	private Context context;
	private File file;
	private ProgressDialog dialog = null;
	private RotateLoading laoder = null;

	public ImportFournisseurs_senc(Context mcontext, File mfile,
			ProgressDialog mdialog) {
		context = mcontext;
		file = mfile;
		dialog = mdialog;
	}

	public ImportFournisseurs_senc(Context mcontext, File mfile,
			RotateLoading mlaoder) {
		context = mcontext;
		file = mfile;
		laoder = mlaoder;
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null)
			dialog.show();
		if (laoder != null)
			laoder.start();
	}

	@Override
	protected String doInBackground(String... params) {
		importFournisseurs();
		return data.toString();
	}

	@Override
	protected void onPostExecute(String success) {

		if (dialog != null)
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		if (laoder != null)
			if (laoder.isStart()) {
				laoder.stop();
			}

	}

	/**
	 * Collects the text of each saved supplier; it is initialised when the object is built and
	 * returned by doInBackground.
	 */
	StringBuilder data = new StringBuilder();

	// MAPPING
	private final int ID_TIER = 0;
	/**
	 * Columns 0 to 14 are read, so each data row needs at least 15 columns. A shorter row throws,
	 * and the import stops at that row.
	 */
	private final int NOM_PRENOM = 1;
	private final int TELEPHONE = 2;
	private final int PORTABLE = 3;
	private final int FAX = 4;
	private final int EMAIL = 5;
	private final int ADRESSE = 6;
	private final int VILLE = 7;
	private final int Num_STATISTIQUE = 8;
	private final int ARTICLE_IMPOSITION = 9;
	private final int NUMERO_FISCALE = 10;
	private final int NUMERO_COMPTE = 11;
	private final int CODE_POSTALE = 12;
	private final int NUM_REGISTRE = 13;
	private final int CIVILITE = 14;

	private void importFournisseurs() {
		CSVReader reader = null;
		try {

			reader = new CSVReader(new FileReader(file));
			String[] nextLine;

			int position = 0;

			while ((nextLine = reader.readNext()) != null) {
				// nextLine[] is an array of values from the line
				if (position > 0) {

					Tier t = new Tier();

					TypeTier typeTier = new TypeTier();
					// Type id 2 marks the imported Tier as a supplier, where the client import
					// uses 1.
					typeTier.setIdType(2);

					t.setTypeTier(typeTier);
					// A non-numeric id throws NumberFormatException, which the catch below turns
					// into the end of the import.
					t.setIdTier(Integer.parseInt(nextLine[ID_TIER]));

					t.setNom_prenom(nextLine[NOM_PRENOM]);
					t.setTelephone(nextLine[TELEPHONE]);
					t.setPortable(nextLine[PORTABLE]);
					t.setFax(nextLine[FAX]);
					t.setEmail(nextLine[EMAIL]);
					t.setAdresse(nextLine[ADRESSE]);
					t.setVille(nextLine[VILLE]);
					t.setNumeroStatistique(nextLine[Num_STATISTIQUE]);
					t.setArticleImposition(nextLine[ARTICLE_IMPOSITION]);
					t.setNumeroFiscale(nextLine[NUMERO_FISCALE]);
					t.setNumero_compte(nextLine[NUMERO_COMPTE]);
					t.setCode_postale(nextLine[CODE_POSTALE]);

					// Country, barcode and company name are not in the file and are stored as a
					// single space. Registry number and civility are read from columns 13 and 14,
					// where the client import stores a single space.
					t.setPays(" ");
					t.setNumeroRegistre(nextLine[NUM_REGISTRE]);
					t.setCodeBarre(" ");
					t.setCivilite(nextLine[CIVILITE]);
					t.setRaison_sociale(" ");

					// Every imported supplier starts with zero loyalty points.
					t.setPointFidelite(0.0);

					FactoryService.getInstance().getTierService(context)
							.save(t);

					data.append(t);

				}

				position++;
			}

		} catch (Exception e) {
			// Suppliers saved before the failing row stay saved, and doInBackground still returns
			// their text.
			Log.e("Error", "Error for importing file fournissuer");

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					Log.e("Error", "Error closing file fournissuer");
				}
			}
		}
	}
}
