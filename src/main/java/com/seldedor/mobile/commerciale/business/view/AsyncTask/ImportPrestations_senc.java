/*
 * Imports products from one CSV file into local storage on a background thread, showing a progress
 * dialog or a rotating loader meanwhile. Each data row becomes a Prestation with a VAT entry of id
 * 1 and is saved. The task returns the concatenated text of the saved products, or null when any
 * row fails, and onPostExecute shows a failure toast in that case.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ImportPrestations_senc extends AsyncTask<String, String, String> {
	private Context context;
	private File file;
	private ProgressDialog dialog = null;
	private RotateLoading laoder = null;

	public ImportPrestations_senc(Context context, File file, ProgressDialog dialog) {
		this.context = context;
		this.file = file;
		this.dialog = dialog;
	}

	public ImportPrestations_senc(Context context, File file, RotateLoading laoder) {
		this.context = context;
		this.file = file;
		this.laoder = laoder;
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) {
			dialog.show();
		}
		if (laoder != null) {
			laoder.start();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		StringBuilder data = new StringBuilder();
		CSVReader reader = null;
		try {
			reader = new CSVReader(new FileReader(file));
			String[] nextLine;
			int position = 0;
			while ((nextLine = reader.readNext()) != null) {

				// the first row is the CSV header
				if (position > 0) {
					Prestation p = new Prestation();
					// Only the id is set on this Tva, so every imported product references VAT id
					// 1 whatever the file holds.
					Tva tva = new Tva();
					tva.setIdTva(1);
					// Columns: 0 id, 1 label, 2 barcode, 3 purchase price, 4 unit price excluding
					// tax, 5 stock, 6 description; a row with fewer than seven fields throws and
					// fails the task.
					p.setIdPrestation(Integer.parseInt(nextLine[0]));
					p.setLibelle(nextLine[1]);
					p.setCodeBare(nextLine[2]);
					p.setPrix_achat(Double.parseDouble(nextLine[3]));
					p.setPrix_unitaire_ht(Double.parseDouble(nextLine[4]));
					p.setQuantiteStock(Double.parseDouble(nextLine[5]));
					p.setDescription(nextLine[6]);
					p.setTva(tva);
					FactoryService.getInstance().getPrestationService(context).save(p);
					data.append(p);
				}
				position++;
			}
		} catch (Exception e) {
			Log.e("Error", "Error for importing file");
			// Returning null signals failure to onPostExecute; products saved before the failing
			// row are kept, and the finally block still closes the reader.
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("Error", "Error for closing file");
				}
			}
		}
		return data.toString();
	}

	@Override
	protected void onPostExecute(final String success) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (laoder != null && laoder.isStart()) {
			laoder.stop();
		}
		// Only failure is reported; a successful import shows nothing beyond stopping the
		// indicator.
		if (success == null) {
			Toast.makeText(context, "Import failed!", Toast.LENGTH_SHORT).show();
		}

	}
}
