/*
 * Runs one synchronisation round with a server on a background thread. It exports local tables as
 * CSV files into the syn_achat folder, zips that folder, sends the zip over a socket, clears
 * several local tables, then receives a zip back, unpacks it and imports families, products and
 * suppliers from it. Five of the exports are incremental: each reads a SynchronisationIO record
 * whose out counter holds the last id already sent, and moves that counter to the current last id
 * only after its CSV was written. The socket, the result string and the progress widget are fields
 * shared between the background step and the UI callbacks.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.Constant;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FileTransfert;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.ZipFileUtils;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.Socket;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The task's result is "ok" only when connecting, exporting, sending, receiving and importing all
 * finish without an exception reaching doInBackground; the String arguments passed to execute are
 * not read.
 */
public class SendAndReceiveFile extends AsyncTask<String, String, String> {

	private Context context;
	private int port;
	private String host;
	private String fileSend = null;
	private String fileReceive = null;
	/**
	 * Exactly one of dialog and laoder is set, depending on the constructor used. The UI callbacks
	 * check each for null before touching it.
	 */
	private ProgressDialog dialog = null;
	private RotateLoading laoder = null;
	/**
	 * Opened at the start of doInBackground and closed in its finally block, so it lives for one
	 * round only.
	 */
	private Socket s = null;
	private StringBuilder data = new StringBuilder();

	/**
	 * Variant that reports progress with a ProgressDialog. fileSend is the path of the zip to
	 * upload and fileReceive is where the server's reply is saved.
	 */
	public SendAndReceiveFile(int port, String host, String fileSend,
			String fileReceive, ProgressDialog dialog, Context context) {
		this.port = port;
		this.host = host;
		this.fileSend = fileSend;
		this.fileReceive = fileReceive;
		this.dialog = dialog;
		this.context = context;
	}

	/**
	 * Same as the other constructor but reports progress with a RotateLoading widget instead of a
	 * dialog.
	 */
	public SendAndReceiveFile(int port, String host, String fileSend,
			String fileReceive, RotateLoading laoder, Context context) {
		this.port = port;
		this.host = host;
		this.fileSend = fileSend;
		this.fileReceive = fileReceive;
		this.laoder = laoder;
		this.context = context;
	}

	/**
	 * Holds "ok" or "non". onPostExecute reads this field rather than its parameter, though both
	 * carry the same value.
	 */
	private String result = "non";

	/**
	 * Reset to "non" first, so a task object reused after a success does not report "ok" from the
	 * previous run. Any exception, such as a refused connection, a failed zip or a failed supplier
	 * import, is caught here and leaves the result at "non".
	 */
	@Override
	protected String doInBackground(String... params) {
		result = "non";
		try {
			// The Socket constructor either connects or throws, and a throw goes straight to the
			// catch with result still "non".
			s = new Socket(host, port);
			if (s != null) {
				// The CSV files and the zip must exist before sending, because the transfer reads
				// the file at fileSend.
				exportData();
				FileTransfert fileTransfer = new FileTransfert(s);

				File files = new File(fileSend);
				fileTransfer.sendFile(files);
				// The local tables are cleared only after the upload returned, so their rows are
				// already in the sent zip before they are deleted.
				SynchronisationUtiles.getUtils(context).deleteAllbonReception();
				SynchronisationUtiles.getUtils(context).deleteAllfournisseurs();
				SynchronisationUtiles.getUtils(context).deleteAllproduts();
				SynchronisationUtiles.getUtils(context).deleteAllfamillePrestations();
				SynchronisationUtiles.getUtils(context).deleteAllInventaires();
				SynchronisationUtiles.getUtils(context).deleteLigneInventaires();

				File filer = new File(fileReceive);
				// Waits for the server's reply file on the same socket and writes it to
				// fileReceive before anything is imported.
				fileTransfer.saveFile(filer);

				importData();
				// Reached only if importData did not throw; a failed product or family import is
				// logged inside its method and does not stop this.
				result = "ok";
			} else {
				s.close();
				result = "non";
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the socket on every path, including after an exception. Close errors are
			// printed and do not change the result.
			if (s != null) {
				try {
					s.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Runs on the UI thread before doInBackground and starts whichever progress widget was given.
	 */
	@Override
	protected void onPreExecute() {
		if (dialog != null)
			dialog.show();
		if (laoder != null)
			laoder.start();
	}

	/**
	 * Runs on the UI thread after doInBackground. It stops the progress widget, and because result
	 * only ever holds "ok" or "non", the toast appears exactly when the round did not complete.
	 */
	@Override
	protected void onPostExecute(String success) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (laoder != null && laoder.isStart()) {
			laoder.stop();
		}
		if (!result.equals("ok")) {
			if (result.equals("non")) {
				Toast.makeText(context, "Le serveur est pas connecté !",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * export les données
	 */

	private static final int cl_code_famille = 0;
	/**
	 * Column positions in famillePrestation.csv rows read by importFamaille: code in column 0 and
	 * label in column 1.
	 */
	private static final int cl_libelle_famille = 1;
	private static final int cl_id_famille = 0;

	/**
	 * Writes one CSV per table into syn_achat, then zips every file found in that folder into
	 * achat_export.zip. Any other file left in syn_achat is zipped too.
	 */
	private void exportData() {
		exportFamille();
		exportProduits();
		exportFournisseurs();
		exportBonReception();
		exportLineBonReception();
		exportInventaires();
		exportLineInventaires();
		exportPiement();
		exportUser();
		// listFiles returns null if the folder does not exist, but each export above creates it
		// first.
		File dir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		File[] files = dir.listFiles();
		File zipFile = new File(Environment.getExternalStorageDirectory(),
				"achat_export.zip");
		// A failed zip aborts the whole round through the catch in doInBackground, before anything
		// is sent or deleted.
		if (!ZipFileUtils.compressfilesinZIPformat(zipFile, files))
			throw new RuntimeException("achat_export.zip not written");
	}

	/**
	 * Exports tiers whose typetier equals 2 into fournisseur.csv. The header row is followed by
	 * one row per tier, in the same column order the import uses.
	 */
	private void exportFournisseurs() {

		// Highest tier id for type 2 at export time; it becomes the new out counter once the file
		// is written.
		int last = LastAndNextObject.getObject(context).lastTier(2);
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("fr");
		List<Tier> fourniseurs = null;

		// An out counter of 0 means nothing was sent yet, so every matching tier is exported.
		if (io.getOut() == 0) {
			try {
				fourniseurs = FactoryService
						.getInstance()
						.getTierService(context)
						.getQueryBuilder()
						.where()
						.eq("typetier", 2).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			// Otherwise only ids above the last sent one are taken, up to last inclusive. For
			// example, with out = 12 and last = 20, ids 13 to 20 are written and out becomes 20.
			try {
				fourniseurs = FactoryService
						.getInstance()
						.getTierService(context)
						.getQueryBuilder()
						.where()
						.eq("typetier", 2)
						.and()
						.between("idTier",
								io.getOut() + 1, last).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		context.getDatabasePath("commerciale");
		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "fournisseur.csv");
		CSVWriter csvWrite = null;
		try {
			// Fields are separated by ';' in this file, matching the separator the import side
			// uses for fournisseur.csv.
			csvWrite = new CSVWriter(new FileWriter(file), ';');
			String[] hader = { "code_fournisseur", "nom_prenom", "telephone",
					"portable", "fax", "email", "Adress", "ville",
					"articleimposition", "num_fiscale", "numero_compte",
					"codepostale", "num_registre_commerce", "civilite",
					"id_fournisseur", "raison_sociale", "pays", "Creance" };
			csvWrite.writeNext(hader);
			// If the query threw, the list is null and this loop throws a NullPointerException,
			// which the catch below handles like a write error.
			for (Tier f : fourniseurs) {
				String[] arrStr = { f.getCode(), f.getNom_prenom(),
						f.getTelephone(), f.getPortable(), f.getFax(),
						f.getEmail(), f.getAdresse(), f.getVille(),
						f.getArticleImposition(), f.getNumeroFiscale(),
						f.getNumero_compte(), f.getCode_postale(),
						f.getNumeroRegistre(), f.getCivilite(),
						String.valueOf(f.getIdTier()), f.getRaison_sociale(),
						f.getPays(), String.valueOf(f.getCreance()) };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			// Returning here skips the counter update, so rows that failed to export are picked up
			// again next round.
			Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
			return;
		} finally {
			closeQuietly(csvWrite);
		}

		// Moves the watermark only after a successful write. A failed update is just printed, so
		// the same rows would be exported again.
		try {
			io.setOut(last);
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports every product flagged nouveau or isupdate into prestation.csv. The flags select the
	 * rows, not the id range, so the counter fetched here is only updated afterwards.
	 */
	private void exportProduits() {

		int last = LastAndNextObject.getObject(context).lastProduit();
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("pr");
		List<Prestation> prestations = null;
		// Rows match when either flag is true; a product with both flags false is never exported.
		try {
			prestations = FactoryService
					.getInstance()
					.getPrestationService(context)
					.getQueryBuilder()
					.where()
					.eq("nouveau", true)
					.or().eq("isupdate", true)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		context.getDatabasePath("commerciale");
		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "prestation.csv");
		CSVWriter csvWrite = null;
		try {
			csvWrite = new CSVWriter(new FileWriter(file), ';');
			String[] hader = { "code_prestation", "libelle", "prix_achat",
					"prix_unitaire_ht", "tva", "code_famille", "prestation",
					"quantite_initiale", "codebare", "description",
					"reference", "lastupdate", "nouveau" };
			csvWrite.writeNext(hader);
			for (Prestation p : prestations) {

				// The family column falls back to an empty string for products without a family.
				// Each product must have a Tva, because its valeur is read without a null check.
				String[] arrStr = { p.getCode(), p.getLibelle(),
						String.valueOf(p.getPrix_achat()),
						String.valueOf(p.getPrix_unitaire_ht()),
						String.valueOf(p.getTva().getValeur()),
						p.getFamillePrestation() != null ? p.getFamillePrestation().getCode() : "", "false",
						String.valueOf(p.getQuantiteInitiale()),
						p.getCodeBare(), p.getDescription(), p.getReference(),
						DateUtiles.dateComplet(p.getLastupdate()),
						String.valueOf(p.isNouveau()) };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
			return;
		} finally {
			closeQuietly(csvWrite);
		}

		// Records the highest product id. This export does not read this counter when choosing
		// rows.
		try {
			io.setOut(last);
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports product families into famillePrestation.csv, as all rows on the first round and only
	 * new ids on later rounds, like the supplier export.
	 */
	private void exportFamille() {

		int last = LastAndNextObject.getObject(context).lastFamaille();
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("famille");
		List<FamillePrestation> prestations = null;

		// The first round uses getAll, which reports failure as ServiceException rather than
		// SQLException.
		if (io.getOut() == 0) {
			try {
				prestations = FactoryService.getInstance()
						.getFamillePrestationService(context).getAll();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		} else {
			try {
				prestations = FactoryService
						.getInstance()
						.getFamillePrestationService(context)
						.getQueryBuilder()
						.where()
						.between("idFamillePrestation",
								io.getOut() + 1, last).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		context.getDatabasePath("commerciale");
		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "famillePrestation.csv");
		CSVWriter csvWrite = null;
		try {
			csvWrite = new CSVWriter(new FileWriter(file), ';');
			String[] hader = { "code_famille", "libelle_famille",
					"code_famille_parrent", "imagegrande", "imagepetite" };
			csvWrite.writeNext(hader);
			for (FamillePrestation f : prestations) {
				String[] arrStr = { f.getCode(), f.getLibelle_famille(),
						f.getCode(), "", "" };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
			return;
		} finally {
			closeQuietly(csvWrite);
		}

		try {
			io.setOut(last);
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports delivery notes into bonReception.csv, using the same 0-means-all and id-range rule
	 * driven by the "br" counter.
	 */
	private void exportBonReception() {

		int last = LastAndNextObject.getObject(context).lastIdBondereception();
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("br");
		List<BonReception> bonReceptions = null;

		if (io.getOut() == 0) {
			try {
				bonReceptions = FactoryService.getInstance()
						.getBonReceptionService(context).getAll();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		} else {
			try {
				bonReceptions = FactoryService
						.getInstance()
						.getBonReceptionService(context)
						.getQueryBuilder()
						.where()
						.between("idBonReception",
								io.getOut() + 1, last).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		context.getDatabasePath("commerciale");
		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "bonReception.csv");
		CSVWriter csvWrite = null;
		try {
			csvWrite = new CSVWriter(new FileWriter(file), ';');
			String[] hader = { "id_bon_reception", "date", "montant_ht",
					"montant_total", "montant_tva", "id_fournisseur",
					"id_user_fk", "code", "montant_paye" };
			csvWrite.writeNext(hader);
			// Every note needs a supplier and a user, because their code and id are read without
			// null checks. A missing one throws, and the counter is not advanced.
			for (BonReception br : bonReceptions) {
				String[] arrStr = { String.valueOf(br.getIdBonReception()),
						DateUtiles.date(br.getDate()),
						String.valueOf(br.getMontantHt()),
						String.valueOf(br.getMontantTotal()),
						String.valueOf(br.getMontantTva()),
						br.getFournisseur().getCode(),
						String.valueOf(br.getUser().getIdUser()), br.getCode(),
						String.valueOf(br.getMontant_regle()) };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
			return;
		} finally {
			closeQuietly(csvWrite);
		}

		try {
			io.setOut(last);
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports delivery note lines into ligneBonReception.csv, selected by id range on the "lbr"
	 * counter.
	 */
	private void exportLineBonReception() {

		int last = LastAndNextObject.getObject(context)
				.lastLigneBondereception();
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("lbr");
		List<LigneBonReception> ligneecBonReptions = null;

		if (io.getOut() == 0) {
			try {
				ligneecBonReptions = FactoryService.getInstance()
						.getLigneBonReceptionService(context).getAll();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		} else {
			try {
				ligneecBonReptions = FactoryService
						.getInstance()
						.getLigneBonReceptionService(context)
						.getQueryBuilder()
						.where()
						.between(
								"idLigneBonReception",
								io.getOut() + 1, last).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		context.getDatabasePath("commerciale");
		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "ligneBonReception.csv");
		CSVWriter csvWrite = null;
		try {
			csvWrite = new CSVWriter(new FileWriter(file), ';');
			String[] hader = { "prix_unitaire", "quantite_rec", "tva",
					"id_bon_reception", "code_formation_fk", "designation",
					"prixvente" };
			csvWrite.writeNext(hader);
			// Each line carries its product's code and Tva value and its parent note's id, so it
			// can be linked on the other side without local ids.
			for (LigneBonReception l : ligneecBonReptions) {
				String[] arrStr = { String.valueOf(l.getPrixUnitaire()),
						String.valueOf(l.getQuantiteRec()),
						String.valueOf(l.getPrestation().getTva().getValeur()),
						String.valueOf(l.getBonReception().getIdBonReception()),
						l.getPrestation().getCode(), l.getDesignation(),
						String.valueOf(l.getPrixVente()) };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			Log.e("lignebondereception : ", sqlEx.getMessage(), sqlEx);
			return;
		} finally {
			closeQuietly(csvWrite);
		}

		try {
			io.setOut(last);
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes every user to User.csv on each round; no counter is read or updated.
	 */
	private void exportUser() {

		List<User> users = null;

		try {
			users = FactoryService.getInstance().getUserService(context)
					.getAll();
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		context.getDatabasePath("commerciale");
		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "User.csv");
		CSVWriter csvWrite = null;
		try {
			csvWrite = new CSVWriter(new FileWriter(file), ';');
			String[] hader = { "idUser", "loginUser", "passwordUser",
					"nomPrenom" };
			csvWrite.writeNext(hader);
			for (User u : users) {
				String[] arrStr = { String.valueOf(u.getIdUser()),
						u.getLoginUser(), u.getPasswordUser(), u.getNomPrenom() };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			Log.e("lignebondereception : ", sqlEx.getMessage(), sqlEx);
		} finally {
			closeQuietly(csvWrite);
		}

	}

	/**
	 * Exports payments of type "pmfr" that have no bonReception_id into paiement.csv. Rows come
	 * from the "pm" counter's id range once that counter is non-zero.
	 */
	private void exportPiement() {

		int last = LastAndNextObject.getObject(context).lastPaiment();
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("pm");
		List<Paiement> paiements = null;

		// Payments tied to a delivery note are excluded here, since their amount is exported with
		// the note as montant_paye.
		if (io.getOut() == 0) {
			try {
				paiements = FactoryService
						.getInstance()
						.getPaiementService(context)
						.getQueryBuilder()
						.where()
						.eq("type", "pmfr").and()
						.isNull("bonReception_id")
						.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				paiements = FactoryService
						.getInstance()
						.getPaiementService(context)
						.getQueryBuilder()
						.where()
						.eq("type", "pmfr")
						.and()
						.isNull("bonReception_id")
						.and()
						.between("idPaiement",
								io.getOut() + 1, last).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		context.getDatabasePath("commerciale");
		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "paiement.csv");
		CSVWriter csvWrite = null;
		try {
			csvWrite = new CSVWriter(new FileWriter(file), ';');
			String[] hader = { "code_fournisseur", "date", "montant" };
			csvWrite.writeNext(hader);
			for (Paiement p : paiements) {
				String[] arrStr = { p.getTier().getCode(),
						DateUtiles.date(p.getDate_paiement()),
						String.valueOf(p.getMontant()) };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
			return;
		} finally {
			closeQuietly(csvWrite);
		}

		try {
			io.setOut(last);
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes all inventories to inventaires.csv on every round, with no counter involved.
	 */
	private void exportInventaires() {

		List<Inventaire> inventaires = null;

		try {
			inventaires = FactoryService.getInstance()
					.getInventaireService(context).getAll();
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "inventaires.csv");
		CSVWriter csvWrite = null;
		try {
			// This writer uses the library's default separator rather than ';'.
			csvWrite = new CSVWriter(new FileWriter(file));
			String[] hader = { "id", "date" };
			csvWrite.writeNext(hader);
			for (Inventaire i : inventaires) {
				String[] arrStr = { String.valueOf(i.getIdInventaire()),
						String.valueOf(i.getDateInventaire()) };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		} finally {
			closeQuietly(csvWrite);
		}
	}

	/**
	 * Writes all inventory lines to ligneinventaires.csv on every round. Each line needs a product
	 * and an inventory, because both are read without null checks.
	 */
	private void exportLineInventaires() {

		List<LigneInventaire> ligneInventaires = null;

		try {
			ligneInventaires = FactoryService.getInstance()
					.getLigneInventaireService(context).getAll();
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"syn_achat");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		File file = new File(exportDir, "ligneinventaires.csv");
		CSVWriter csvWrite = null;
		try {
			csvWrite = new CSVWriter(new FileWriter(file));
			String[] hader = { "id", "quantite reelle", "quantite stock",
					"ecart", "code prestation", "idinventaire", "libelle" };
			csvWrite.writeNext(hader);
			for (LigneInventaire l : ligneInventaires) {
				String[] arrStr = { String.valueOf(l.getIdLigneInventaire()),
						String.valueOf(l.getQuantiteStockReelle()),
						String.valueOf(l.getQuantiteStock()),
						String.valueOf(l.getEcart()),
						String.valueOf(l.getPrestation().getCode()),
						String.valueOf(l.getInventaire().getIdInventaire()),
						l.getLibelle() };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();

		} catch (Exception sqlEx) {
			Log.e("invetaire : ", sqlEx.getMessage(), sqlEx);
		} finally {
			closeQuietly(csvWrite);
		}
	}

	/**
	 * import les données
	 */

	private static final int cl_id_fournisseur = 0;
	/**
	 * Column positions in fournisseur.csv and prestation.csv rows read by the import methods. They
	 * match the order the export methods write.
	 */
	private static final int cl_nom_fournisseur = 1;
	private static final int cl_telephone_fournisseur = 2;
	private static final int cl_portable_fournisseur = 3;
	private static final int cl_fax_fournisseur = 4;
	private static final int cl_email_fournisseur = 5;
	private static final int cl_adresse_fournisseur = 6;
	private static final int cl_ville_fournisseur = 7;
	private static final int cl_articleimposition_fournisseur = 8;
	private static final int cl_numerofiscale_fournisseur = 9;
	private static final int cl_numerocompt_fournisseur = 10;
	private static final int cl_codepostale_fournisseur = 11;
	private static final int cl_numeroregistre_fournisseur = 12;
	private static final int cl_civilite_fournisseur = 13;
	private static final int cl_raisonsociale_fournisseur = 15;
	private static final int cl_pays_fournisseur = 16;
	private static final int cl_crence_fournisseur = 17;
	private static final int cl_id_famille_prestation = 5;
	private static final int cl_id_prestation = 0;
	private static final int cl_libelle_prestation = 1;
	private static final int cl_prixachat_prestation = 2;
	private static final int cl_prixunitaire_ht_prestation = 3;
	private static final int cl_tva_prestation = 4;
	private static final int cl_quantite_min = 7;
	private static final int cl_quantite_stock = 7;
	private static final int cl_codebare_prestation = 8;
	private static final int cl_description_prestation = 9;
	private static final int cl_reference_prestation = 10;
	private static final int cl_lastupdate_prestation = 11;

	/**
	 * Unpacks the received zip into Constant.PATH_ACHAT_IMPORT and imports its CSV files. A failed
	 * unpack throws and ends the round with "non".
	 */
	private void importData() {
		if (!ZipFileUtils.decompressZIPfile(new File(Constant.PATH_ACHAT_IMPORT),
				new File(Constant.FILE_ACHAT_RECIVE)))
			throw new RuntimeException("achat_import.zip not read");

		// Families are imported first because importProduits links each product to a family by
		// looking up its code in the local table.
		importFamaille();
		importProduits();
		importFournisseurs();
	}

	/**
	 * Reads fournisseur.csv, builds one tier of type id 2 per row, and saves all of them in a
	 * single transaction call. Afterwards it stores the new highest tier id in the "fr" counter's
	 * in field.
	 */
	private void importFournisseurs() {
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("fr");
		CSVReader reader = null;
		try {
			ArrayList<Tier> list = new ArrayList<Tier>();
			File file;
			String[] nextLine;
			file = new File(Constant.PATH_ACHAT_IMPORT + "/fournisseur.csv");
			reader = new CSVReader(new FileReader(file), ';');
			int position = 0;
			while ((nextLine = reader.readNext()) != null) {
				// Row 0 is the header and is skipped; each later row becomes one tier.
				if (position > 0) {
					Tier f = new Tier();
					TypeTier typeTier = new TypeTier();
					// Uses the same type id the export filters on, so imported suppliers fall
					// within later supplier exports.
					typeTier.setIdType(2);
					f.setSelected(false);
					f.setTypeTier(typeTier);
					f.setCode(nextLine[cl_id_fournisseur]);
					f.setNom_prenom(nextLine[cl_nom_fournisseur]);
					f.setTelephone(nextLine[cl_telephone_fournisseur]);
					f.setPortable(nextLine[cl_portable_fournisseur]);
					f.setFax(nextLine[cl_fax_fournisseur]);
					f.setEmail(nextLine[cl_email_fournisseur]);
					f.setAdresse(nextLine[cl_adresse_fournisseur]);
					f.setVille(nextLine[cl_ville_fournisseur]);
					f.setNumeroStatistique("");
					f.setArticleImposition(nextLine[cl_articleimposition_fournisseur]);
					f.setNumeroFiscale(nextLine[cl_numerofiscale_fournisseur]);
					f.setNumero_compte(nextLine[cl_numerocompt_fournisseur]);
					f.setCode_postale(nextLine[cl_codepostale_fournisseur]);
					f.setPays(nextLine[cl_pays_fournisseur]);
					f.setNumeroRegistre(nextLine[cl_numeroregistre_fournisseur]);
					f.setCivilite(nextLine[cl_civilite_fournisseur]);
					f.setRaison_sociale(nextLine[cl_raisonsociale_fournisseur]);
					f.setCodeBarre(" ");
					// A non-numeric Creance column throws NumberFormatException, which aborts the
					// whole file before anything is saved.
					f.setCreance(Double
							.parseDouble(nextLine[cl_crence_fournisseur]));
					f.setPointFidelite(0.0);
					list.add(f);
					data.append(f);
				}
				position++;
			}
			// Runs only after every row parsed, so one bad row means no supplier is stored.
			FactoryService.getInstance().getTierService(context)
					.createWithTransaction(list);

		} catch (Exception e) {
			Log.e("Error", "Error for importing file fournissuer");
			// The exception is rethrown, unlike in the other imports, so a supplier import failure
			// makes the round end with "non".
			throw new RuntimeException(e);
		} finally {
			closeQuietly(reader);
		}

		try {
			// Read after saving, so it includes the rows just created.
			int last = LastAndNextObject.getObject(context).lastTier(2);
			io.setIn(last);
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads prestation.csv into products, resolving or creating each Tva and linking each product
	 * to its family by code. It then saves the collected products in one transaction call.
	 */
	private void importProduits() {
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("pr");
		List<Prestation> list = new ArrayList<>();
		CSVReader reader = null;
		try {
			File file = new File(Constant.PATH_ACHAT_IMPORT + "/prestation.csv");
			reader = new CSVReader(new FileReader(file), ';');
			String[] nextLine;
			int position = 0;
			while ((nextLine = reader.readNext()) != null) {
				if (position > 0) {
					Prestation p = new Prestation();
					// A row whose Tva column is not a number throws and stops reading. Products
					// collected before that row are still saved below.
					double valeurtva = Double
							.parseDouble(nextLine[cl_tva_prestation]);
					Tva tva = VerificationObject.tvaExsist(valeurtva, context);
					// An existing Tva with the same value is reused. Otherwise a new one is saved
					// and the one returned by lastTva is used, which is expected to be the row
					// just saved.
					if (tva != null) {
						p.setTva(tva);
					} else {
						Tva t = new Tva();
						t.setValeur(valeurtva);
						FactoryService.getInstance().getTvaService(context)
								.save(t);
						p.setTva(LastAndNextObject.getObject(context)
								.lastTva());
					}
					p.setActivate(true);
					p.setLibelle(nextLine[cl_libelle_prestation]);
					p.setPrix_achat(Double
							.parseDouble(nextLine[cl_prixachat_prestation]));
					p.setPrix_unitaire_ht(Double
							.parseDouble(nextLine[cl_prixunitaire_ht_prestation]));
					p.setQuantiteMin(Double
							.parseDouble(nextLine[cl_quantite_min]));
					p.setQuantiteStock(Double
							.parseDouble(nextLine[cl_quantite_stock]));
					p.setQuantiteInitiale(0.0);
					p.setCode(nextLine[cl_id_prestation]);
					// Each "::" in the barcode column becomes ';'. For example, "A::B" is stored
					// as "A;B".
					p.setCodeBare(nextLine[cl_codebare_prestation].replace("::",
							";"));
					p.setDescription(nextLine[cl_description_prestation]);
					p.setReference(nextLine[cl_reference_prestation]);
					p.setLastupdate(DateUtiles
							.getDateString(nextLine[cl_lastupdate_prestation]));
					// The alert flag is set when stock is at or below the minimum. For example,
					// stock 5 with minimum 5 gives true.
					if (p.getQuantiteStock() <= p.getQuantiteMin()) {
						p.setAlert(true);
					} else {
						p.setAlert(false);
					}
					p.setNouveau(false);
					// A code with no matching family leaves the product without one instead of
					// failing the row.
					FamillePrestation famillePrestation = getFamillePrestationByCode(nextLine[cl_id_famille_prestation]);
					if (famillePrestation != null) {
						p.setFamillePrestation(famillePrestation);
					}
					list.add(p);
					data.append(p);
				}
				position++;
			}

		} catch (Exception e) {
			Log.e("Error",
					"Error for importing file produit : " + e.getMessage());
		} finally {
			closeQuietly(reader);
		}
		// Outside the try, so it runs even when reading stopped early, and it saves whatever rows
		// were parsed by then.
		FactoryService.getInstance().getPrestationService(context)
				.createWithTransaction(list);
		try {

			// Records the highest product id after the save in the "pr" counter.
			io.setOut(LastAndNextObject.getObject(context).lastProduit());
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads famillePrestation.csv, keeping only code and label from each row, and saves all
	 * families in one transaction call.
	 */
	private void importFamaille() {
		SynchronisationIO io = SynchronisationUtiles.getUtils(context)
				.getSynchronisationIO("famille");
		CSVReader reader = null;
		try {
			ArrayList<FamillePrestation> list = new ArrayList<FamillePrestation>();
			File file;
			String[] nextLine;
			file = new File(Constant.PATH_ACHAT_IMPORT
					+ "/famillePrestation.csv");
			reader = new CSVReader(new FileReader(file), ';');
			// on ignore le header
			int position = 0;
			while ((nextLine = reader.readNext()) != null) {
				if (position > 0) {
					FamillePrestation famillePrestation = new FamillePrestation();
					famillePrestation
							.setLibelle_famille(nextLine[cl_libelle_famille]);
					famillePrestation.setCode(nextLine[cl_code_famille]);
					list.add(famillePrestation);
					data.append(famillePrestation);

				}
				position++;
			}
			// Runs only after all rows are read, so a read or parse error saves no family at all.
			FactoryService.getInstance().getFamillePrestationService(context)
					.createWithTransaction(list);
		} catch (Exception e) {
			// Errors are logged and swallowed, so the product import still runs, and products
			// whose family is missing are left without one.
			Log.e("Error", "Error for importing file famaille");
		} finally {
			closeQuietly(reader);
		}

		try {
			// Sets out to the highest family id after the import. The next family export then
			// starts above the families just received.
			int last = LastAndNextObject.getObject(context).lastFamaille();
			io.setOut(last);
			FactoryService.getInstance().getSynchronisationIOService(context)
					.update(io);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes a reader if one was opened, printing any error instead of throwing, so a finally
	 * block cannot replace the original exception.
	 */
	private static void closeQuietly(CSVReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writer counterpart of the method above. The exports close their writer in the try and again
	 * here, so this second call also covers the error path.
	 */
	private static void closeQuietly(CSVWriter writer) {
		if (writer != null) {
			try {
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first family whose code equals the given value, or null when no row matches,
	 * which is the case importProduits checks for.
	 */
	private FamillePrestation getFamillePrestationByCode(String code)
			throws SQLException {
		return FactoryService
				.getInstance()
				.getFamillePrestationService(context)
				.getQueryBuilder()
				.where()
				.eq("code", code)
				.queryForFirst();
	}

	/**
	 * Looks up a family by primary key through the service's findById.
	 */
	private FamillePrestation getFamillePrestationById(int id)
			throws SQLException, ServiceException {

		return FactoryService.getInstance()
				.getFamillePrestationService(context).findById(id);
	}
}
