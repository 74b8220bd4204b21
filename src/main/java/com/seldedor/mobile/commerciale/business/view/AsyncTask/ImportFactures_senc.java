/*
 * Imports invoices from file1 and their lines from file2 on a background thread, in the same
 * two-pass order as the receipt import. Every saved invoice is also passed to StatistiqueUtiles
 * with its date, TTC amount and TVA amount. A line whose prestation cannot be found is skipped,
 * and the rest of file2 is still read. Both passes close their reader through closeReader and
 * append each saved record to data, which doInBackground returns.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.StatistiqueUtiles;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ImportFactures_senc extends AsyncTask<String, String, String> {

	private Context context;
	private File file1, file2;
	private ProgressDialog dialog = null;
	private RotateLoading laoder = null;
	/**
	 * Collects the text of every saved invoice and then every saved line; doInBackground returns
	 * it even after a failed pass.
	 */
	private StringBuilder data = new StringBuilder();

	public ImportFactures_senc(Context mcontext, File mfile1, File mfile2,
			ProgressDialog mdialog) {
		context = mcontext;
		file1 = mfile1;
		file2 = mfile2;
		dialog = mdialog;
	}

	public ImportFactures_senc(Context mcontext, File mfile1, File mfile2,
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

		// Invoices first, because importLigneFacures looks up each line's parent invoice with
		// getFactureById.
		importFactures();
		importLigneFacures();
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

	private void importFactures() {

		CSVReader reader = null;
		try {

			reader = new CSVReader(new FileReader(file1));
			String[] nextLine;

			int position = 0;

			while ((nextLine = reader.readNext()) != null) {
				// nextLine[] is an array of values from the line
				if (position > 0) {

					Facture fc = new Facture();

					// Every imported invoice gets type 1; the file has no column for the type.
					fc.setType(1);
					// Layout of file1: column 0 id, 1 TVA, 2 invoice amount, 3 TTC, 4 paid amount,
					// 5 unpaid amount, 6 date, 7 tier id, 8 code. Any parse error ends the import
					// of file1 at that row.
					fc.setIdFacture(Integer.parseInt(nextLine[0]));
					fc.setMontantTva(Double.parseDouble(nextLine[1]));
					fc.setMontant_facture(Double.parseDouble(nextLine[2]));
					fc.setMontant_ttc(Double.parseDouble(nextLine[3]));
					fc.setMontant_regle(Double.parseDouble(nextLine[4]));
					fc.setMontant_non_regle(Double.parseDouble(nextLine[5]));

					fc.setDate_facture(DateUtiles.getDate(nextLine[6]));

					// Null when the tier lookup throws ServiceException; the invoice is then saved
					// without a tier.
					Tier tier = getTierById(Integer.parseInt(nextLine[7]));
					fc.setTier(tier);

					fc.setCode(nextLine[8]);

					// Statistics are recorded only after save returns. If save throws, the invoice
					// is not counted and the rest of file1 is skipped.
					FactoryService.getInstance().getFactureService(context)
							.save(fc);

					// add to statistique
					StatistiqueUtiles.getUtils(context).opirationStatistiques(
							"fc", fc.getDate_facture(),
							fc.getMontant_ttc(), 0d, fc.getMontantTva(), 0d);

					data.append(fc);

				}

				position++;
			}

		} catch (Exception e) {
			// Only file1 stops here; doInBackground still goes on to import file2.
			Log.e("Error", "Error for importing file fc");

		} finally {
			closeReader(reader);
		}
	}

	private void importLigneFacures() {

		CSVReader reader = null;
		try {

			reader = new CSVReader(new FileReader(file2));
			String[] nextLine;

			int position = 0;

			while ((nextLine = reader.readNext()) != null) {
				// nextLine[] is an array of values from the line
				if (position > 0) {

					LigneFacture lf = new LigneFacture();

					// Layout of file2: column 0 line id, 1 quantity, 2 unit price, 3 prestation
					// id, 4 invoice id.
					lf.setIdLigneFacture(Integer.parseInt(nextLine[0]));
					lf.setQuantite(Double.parseDouble(nextLine[1]));
					lf.setPrixUnitaire(Double.parseDouble(nextLine[2]));

					Prestation p = getPrestationById(Integer
							.parseInt(nextLine[3]));
					// If the prestation is not found, this line is skipped and the
					// remaining lines of file2 are still imported.
					if (p == null) {
						// position is still advanced for the skipped row, because continue
						// bypasses the increment at the bottom of the loop.
						position++;
						continue;
					}
					lf.setPrestation(p);
					lf.setDetail_prestation(p.getLibelle());

					// Null if the invoice lookup throws ServiceException; the line is then saved
					// without a parent invoice.
					Facture facture = getFactureById(Integer
							.parseInt(nextLine[4]));
					lf.setFacture(facture);

					FactoryService.getInstance().getLigneFactureService(context)
							.save(lf);

					data.append(lf);

				}

				position++;
			}

		} catch (Exception e) {
			Log.e("Error", "Error for importing file lfc");

		} finally {
			closeReader(reader);
		}
	}

	/**
	 * Used by both passes. A null reader, left when the FileReader could not be opened, is
	 * ignored, and a failure to close is printed rather than rethrown.
	 */
	private void closeReader(CSVReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like getTierById and getPrestationById, returns null when the service throws
	 * ServiceException and prints the stack trace.
	 */
	private Facture getFactureById(int id) {

		Facture facture = null;

		try {

			facture = FactoryService.getInstance().getFactureService(context)
					.findById(id);

		} catch (ServiceException e) {

			e.printStackTrace();
		}

		return facture;

	}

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
}
