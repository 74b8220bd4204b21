/*
 * Imports clients from one CSV file on a background thread, as Tier records with type id 1. The
 * file has no fixed layout: the column for each field is read from a Parametre whose key starts
 * with "import.cl.". doInBackground skips the header row, builds and saves one Tier per row, and
 * returns the text of all saved clients, or null if any exception stops the import. The callbacks
 * show and hide whichever progress indicator the constructor received.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ImportClients_senc extends AsyncTask<String, String, String> {

	private Context context;
	private File file;
	private ProgressDialog dialog = null;
	private RotateLoading laoder = null;

	public ImportClients_senc(Context mcontext, File mfile,
			ProgressDialog mdialog) {
		context = mcontext;
		file = mfile;
		dialog = mdialog;
	}

	public ImportClients_senc(Context mcontext, File mfile, RotateLoading mlaoder) {
		context = mcontext;
		file = mfile;
		laoder = mlaoder;
	}

	@Override
	protected void onPreExecute() {
		// The isShowing and isStart checks keep an indicator that is already visible or running
		// from being started again.
		if (dialog != null)
			if (!dialog.isShowing()) {
				dialog.show();
			}

		if (laoder != null)
			if (!laoder.isStart()) {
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
				// nextLine[] is an array of values from the line

				if (position > 0) {

					Tier t = new Tier();

					TypeTier typeTier = new TypeTier();
					// Type id 1 marks the imported Tier as a client; the supplier import uses 2.
					typeTier.setIdType(1);

					t.setTypeTier(typeTier);
					// Each index is taken from a parameter's valeur. For example, if
					// "import.cl.id" holds "0", the id is parsed from nextLine[0]. Parameters are
					// queried again for every field of every row. A non-numeric valeur or an index
					// past the row's end throws and ends the import.
					t.setIdTier(Integer.parseInt(nextLine[Integer
							.parseInt(getParametre("import.cl.id").getValeur())]));

					t.setNom_prenom(nextLine[Integer.parseInt(getParametre(
							"import.cl.nom").getValeur())]);
					t.setAdresse(nextLine[Integer.parseInt(getParametre(
							"import.cl.adresse").getValeur())]);
					t.setArticleImposition(nextLine[Integer
							.parseInt(getParametre("import.cl.nar").getValeur())]);
					t.setCode_postale(nextLine[Integer.parseInt(getParametre(
							"import.cl.cp").getValeur())]);
					t.setEmail(nextLine[Integer.parseInt(getParametre(
							"import.cl.email").getValeur())]);
					t.setFax(nextLine[Integer.parseInt(getParametre(
							"import.cl.fax").getValeur())]);
					t.setNumero_compte(nextLine[Integer.parseInt(getParametre(
							"import.cl.nct").getValeur())]);
					t.setNumeroFiscale(nextLine[Integer.parseInt(getParametre(
							"import.cl.nfs").getValeur())]);
					t.setNumeroStatistique(nextLine[Integer
							.parseInt(getParametre("import.cl.ns").getValeur())]);
					t.setPortable(nextLine[Integer.parseInt(getParametre(
							"import.cl.portable").getValeur())]);
					t.setTelephone(nextLine[Integer.parseInt(getParametre(
							"import.cl.telephone").getValeur())]);
					t.setVille(nextLine[Integer.parseInt(getParametre(
							"import.cl.ville").getValeur())]);

					// Fields that no file column maps to are stored as a single space, not left
					// empty.
					t.setPays(" ");
					t.setNumeroRegistre(" ");
					t.setCodeBarre(" ");
					t.setCivilite(" ");
					t.setRaison_sociale(" ");

					// Every imported client starts with zero loyalty points.
					t.setPointFidelite(0.0);

					FactoryService.getInstance().getTierService(context)
							.save(t);
					data.append(t);

				}

				position++;
			}

			// Reached only when every row was processed. Any exception skips this return, closes
			// the reader and returns null, while rows saved before the failure stay saved.
			return data.toString();

		} catch (Exception e) {

			Log.e("Error", "Error for importing file");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("Error", "Error closing import file");
				}
			}
		}

		return null;

	}

	@Override
	protected void onPostExecute(String success) {

		// onPostExecute ignores its result, so the indicator is stopped after both success and
		// failure.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (laoder != null && laoder.isStart()) {
			laoder.stop();
		}

	}

	/**
	 * Returns the first Parametre whose "cle" column equals the key, using the ORM query builder.
	 * When no row matches, get(0) throws, which the catch in doInBackground turns into a null
	 * result.
	 */
	private Parametre getParametre(String cle) {

		List<Parametre> parametres = null;
		try {

			parametres = FactoryService.getInstance()
					.getParametreService(context).getQueryBuilder().where()
					.eq("cle", cle).query();

		} catch (SQLException e) {

			e.printStackTrace();
		}

		return parametres.get(0);

	}
}
