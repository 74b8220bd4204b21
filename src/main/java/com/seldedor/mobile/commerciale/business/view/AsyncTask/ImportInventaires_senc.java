/*
 * Imports inventory headers and their lines from two CSV files into local storage on a background
 * thread, showing either a progress dialog or a rotating loader while it runs. doInBackground
 * reads the first file into inventories, then the second into inventory lines, which look up their
 * product and inventory by id, so the headers must be saved before the lines. The text of each
 * saved object is appended to the shared data builder, whose content becomes the task result. A
 * failure in one file is logged and does not stop the other file from being read.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ImportInventaires_senc extends AsyncTask<String, String, String> {
	private Context context;
	private File file1;
	private File file2;
	private ProgressDialog dialog = null;
	private RotateLoading laoder = null;
	/**
	 * Collects the toString of every saved record across both imports; the concatenation is what
	 * doInBackground returns.
	 */
	private StringBuilder data = new StringBuilder();

	/**
	 * Each constructor sets only one of dialog or laoder; the other stays null, which is why every
	 * UI callback checks both.
	 */
	public ImportInventaires_senc(Context context, File f1, File f2, ProgressDialog dialog) {
		this.context = context;
		this.file1 = f1;
		this.file2 = f2;
		this.dialog = dialog;
	}

	public ImportInventaires_senc(Context context, File f1, File f2, RotateLoading laoder) {
		this.context = context;
		this.file1 = f1;
		this.file2 = f2;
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
		// Order matters: each line looks up its inventory by id, so importing lines first would
		// find no parent inventory.
		importInventaires();
		importLigneInventaires();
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

	}

	private void importInventaires() {
		CSVReader reader = null;
		try {
			reader = new CSVReader(new FileReader(file1));
			String[] nextLine;
			int position = 0;
			// position counts rows read, including the header; e.g. a file with three rows saves
			// only rows two and three.
			while ((nextLine = reader.readNext()) != null) {
				// the first row is the CSV header
				if (position > 0) {
					Inventaire i = new Inventaire();
					// Columns: 0 is the inventory id, 1 the date string parsed by DateUtiles.
					i.setIdInventaire(Integer.parseInt(nextLine[0]));
					i.setDateInventaire(DateUtiles.getDate(nextLine[1]));
					FactoryService.getInstance().getInventaireService(context).save(i);
					data.append(i);
				}
				position++;
			}
		} catch (Exception e) {
			Log.e("Error", "Error for importing file fc");
		} finally {
			closeReader(reader);
		}
	}
	private void importLigneInventaires() {
		CSVReader reader = null;
		try {
			reader = new CSVReader(new FileReader(file2));
			String[] nextLine;
			int position = 0;
			while ((nextLine = reader.readNext()) != null) {

				// the first row is the CSV header
				if (position > 0) {
					LigneInventaire l = new LigneInventaire();
					// Columns: 0 line id, 1 real stock, 2 stock, 3 gap, 4 product id, 5 inventory
					// id.
					l.setIdLigneInventaire(Integer.parseInt(nextLine[0]));
					l.setQuantiteStockReelle(Double.parseDouble(nextLine[1]));
					l.setQuantiteStock(Double.parseDouble(nextLine[2]));
					l.setEcart(Double.parseDouble(nextLine[3]));
					Prestation p = getPrestationById(Integer.parseInt(nextLine[4]));
					l.setPrestation(p);
					// If no product has that id, getPrestationById returns null and this call
					// throws, so the catch below ends the import of the remaining lines.
					l.setLibelle(p.getLibelle());
					Inventaire inventaire = getInventaireById(Integer.parseInt(nextLine[5]));
					l.setInventaire(inventaire);
					FactoryService.getInstance().getLigneInventaireService(context).save(l);
					data.append(l);
				}
				position++;
			}
		} catch (Exception e) {
			Log.e("Error", "Error for importing file lfc");
		} finally {
			closeReader(reader);
		}
	}

	private void closeReader(CSVReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				Log.e("Error", "Error closing reader");
			}
		}
	}
	
	
	/**
	 * Returns null when the service throws, after printing the stack trace, so callers receive
	 * null rather than an exception.
	 */
	private Inventaire getInventaireById(int id)
	{
		Inventaire inventaire=null;
		try {
			inventaire= FactoryService.getInstance().getInventaireService(context).findById(id);
			
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return inventaire;
	}
	private Prestation getPrestationById(int id)
	{
		Prestation p=null;
		try {
			p= FactoryService.getInstance().getPrestationService(context).findById(id);
			
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return p;
	}
}
