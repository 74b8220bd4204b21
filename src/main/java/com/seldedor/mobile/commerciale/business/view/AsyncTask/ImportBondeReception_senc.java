/*
 * Imports goods receipts and their lines from two CSV files on a background thread. It reads file1
 * into BonReception records first, then reads file2 into LigneBonReception records that find their
 * parent receipt by id. Both passes skip the first row of their file, save each record through the
 * FactoryService services and append its text to the shared data builder, which doInBackground
 * returns. onPreExecute starts the progress indicator given to the constructor, and onPostExecute
 * stops it.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ImportBondeReception_senc extends AsyncTask<String, String, String> {

	private Context context;
	private File file1, file2;
	private ProgressDialog dialog = null;
	private RotateLoading laoder = null;
	/**
	 * Shared by both import methods, so the returned text lists the saved receipts first and then
	 * the saved lines, in save order.
	 */
	private StringBuilder data = new StringBuilder();

	/**
	 * Each constructor sets only one of dialog or laoder and leaves the other null, which is why
	 * both callbacks null-check each indicator.
	 */
	public ImportBondeReception_senc(Context mcontext, File mfile1, File mfile2,
			ProgressDialog mdialog) {
		context = mcontext;
		file1 = mfile1;
		file2 = mfile2;
		dialog = mdialog;
	}

	public ImportBondeReception_senc(Context mcontext, File mfile1, File mfile2,
			RotateLoading mlaoder) {
		context = mcontext;
		file1 = mfile1;
		file2 = mfile2;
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
		// Receipts must be saved before the lines are read, because each line fetches its parent
		// through getBonReceptionById. The second call runs even if the first import stopped on an
		// error.
		importBonReception();
		importLigneBonReception();
		// Returned even after a failed pass, so the result holds only the records saved before the
		// failure.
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

	private void importBonReception() {

		CSVReader reader = null;

		try {

			reader = new CSVReader(new FileReader(file1));
			String[] nextLine;

			int position = 0;

			while ((nextLine = reader.readNext()) != null) {
				// nextLine[] is an array of values from the line
				if (position > 0) {

					BonReception br = new BonReception();

					// Layout of file1: column 0 id, 1 TVA amount, 2 HT amount, 3 total, 4 date
					// text parsed by DateUtiles, 5 supplier tier id, 6 code. A short row or a
					// non-numeric value throws, which ends this file's import at that row.
					br.setIdBonReception(Integer.parseInt(nextLine[0]));
					br.setMontantTva(Double.parseDouble(nextLine[1]));
					br.setMontantHt(Double.parseDouble(nextLine[2]));
					br.setMontantTotal(Double.parseDouble(nextLine[3]));
					br.setDate(DateUtiles.getDate(nextLine[4]));

					// getTierById returns null when the lookup throws ServiceException, and that
					// null is stored as the supplier.
					Tier tier = getTierById(Integer.parseInt(nextLine[5]));
					br.setFournisseur(tier);

					br.setCode(nextLine[6]);

					FactoryService.getInstance()
							.getBonReceptionService(context).save(br);

					data.append(br);

				}

				position++;
			}

		} catch (Exception e) {
			// One catch covers the whole loop, so the first bad row stops the rest of file1, while
			// rows saved before it stay saved.
			Log.e("Error", "Error for importing file br");

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("Error", "Error closing file br");
				}
			}
		}
	}

	private void importLigneBonReception() {

		CSVReader reader = null;

		try {

			reader = new CSVReader(new FileReader(file2));
			String[] nextLine;

			int position = 0;

			while ((nextLine = reader.readNext()) != null) {
				// nextLine[] is an array of values from the line
				if (position > 0) {

					LigneBonReception lb = new LigneBonReception();

					// Layout of file2: column 0 line id, 1 received quantity, 2 unit price, 3
					// prestation id, 4 id of the parent receipt.
					lb.setIdLigneBonReception(Integer.parseInt(nextLine[0]));
					lb.setQuantiteRec(Double.parseDouble(nextLine[1]));
					lb.setPrixUnitaire(Double.parseDouble(nextLine[2]));

					Prestation p = getPrestationById(Integer
							.parseInt(nextLine[3]));
					lb.setPrestation(p);
					// The designation is copied from the prestation's label instead of being read
					// from the file.
					lb.setDesignation(p.getLibelle());

					BonReception bonReception = getBonReceptionById(Integer
							.parseInt(nextLine[4]));
					lb.setBonReception(bonReception);

					FactoryService.getInstance()
							.getLigneBonReceptionService(context).save(lb);

					data.append(lb);

				}

				position++;
			}

		} catch (Exception e) {
			Log.e("Error", "Error for importing file lbr");

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("Error", "Error closing file lbr");
				}
			}
		}
	}

	/**
	 * Returns null when the tier service throws ServiceException. The stack trace is printed, and
	 * the caller keeps importing with the null.
	 */
	private Tier getTierById(int id) {

		Tier tier = null;

		try {

			tier = FactoryService.getInstance().getTierService(context)
					.findById(id);

		} catch (ServiceException e) {

			e.printStackTrace();
		}

		return tier;

	}

	private Prestation getPrestationById(int id) {

		Prestation prestation = null;

		try {

			prestation = FactoryService.getInstance()
					.getPrestationService(context).findById(id);

		} catch (ServiceException e) {

			e.printStackTrace();
		}

		return prestation;

	}

	/**
	 * Finds a receipt saved earlier in importBonReception or already stored. It returns null on
	 * ServiceException.
	 */
	private BonReception getBonReceptionById(int id) {

		BonReception bonReception = null;

		try {

			bonReception = FactoryService.getInstance()
					.getBonReceptionService(context).findById(id);

		} catch (ServiceException e) {

			e.printStackTrace();
		}

		return bonReception;

	}

}
