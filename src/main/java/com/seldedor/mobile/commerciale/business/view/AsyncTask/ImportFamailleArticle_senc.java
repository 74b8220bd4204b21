/*
 * Imports prestation families from one CSV file on a background thread. Each row after the header
 * gives column 0 as the id, 1 as the label and 2 as the code. Each row is saved through the family
 * service and appended to data, which doInBackground returns. Only a ProgressDialog is supported
 * as a progress indicator.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.io.File;
import java.io.FileReader;

public class ImportFamailleArticle_senc extends AsyncTask<String, String, String> {

	private Context context;
	private File file;
	private ProgressDialog dialog = null;

	public ImportFamailleArticle_senc(Context mcontext, File mfile,
			ProgressDialog mdialog) {
		context = mcontext;
		file = mfile;
		dialog = mdialog;
	}

	@Override
	protected String doInBackground(String... params) {

		importFamaille();
		return data.toString();

	}

	@Override
	protected void onPreExecute() {

		if (dialog != null)
			dialog.show();

	}

	@Override
	protected void onPostExecute(String success) {

		if (dialog != null)
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

	}

	/**
	 * Declared after the methods, but still initialised when the object is built, before
	 * doInBackground runs.
	 */
	StringBuilder data = new StringBuilder();

	private void importFamaille() {
		CSVReader reader = null;
		try {

			reader = new CSVReader(new FileReader(file));
			String[] nextLine;

			int position = 0;

			while ((nextLine = reader.readNext()) != null) {
				// nextLine[] is an array of values from the line
				if (position > 0) {

					FamillePrestation famillePrestation = new FamillePrestation();

					famillePrestation.setIdFamillePrestation(Integer
							.parseInt(nextLine[0]));
					famillePrestation.setLibelle_famille(nextLine[1]);
					famillePrestation.setCode(nextLine[2]);

					FactoryService
							.getInstance()
							.getFamillePrestationService(context)
							.save(famillePrestation);

					// The returned text holds only the families saved before any failure.
					data.append(famillePrestation);

				}

				position++;
			}

		} catch (Exception e) {
			Log.e("Error", "Error for importing file fournissuer");

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// Catches any Exception while closing, not just IOException.
					Log.e("Error", "Error closing file famille");
				}
			}
		}
	}
}
