/*
 * Exports the app's business tables to CSV and zips them, as an AsyncTask. onPreExecute shows the
 * optional progress dialog and doInBackground runs sixteen export methods in a fixed sequence,
 * then zips the day's folder. onPostExecute dismisses the dialog and shows a toast. Each export
 * fetches its rows through FactoryService, creates backup/<DateUtiles.date()> under external
 * storage if missing, and writes a header plus one row per entity with opencsv. Any exception is
 * logged and sets the shared exportFailed flag, which together with the zip result decides the
 * Boolean handed to onPostExecute.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Interesse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.ZipFileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Publishes no progress (Void) and hands a Boolean to onPostExecute, which is true only when no
 * export set exportFailed and the zip helper reported success.
 */
public class ExportAll extends AsyncTask<String, Void, Boolean> {
/**
 * May be null; both onPreExecute and onPostExecute check it first, so the task also runs with no
 * dialog at all.
 */
private ProgressDialog dialog = null;
private Context context;
/**
 * Starts false and is only ever set to true, by the catch block of any export or by a failed zip.
 * All exports run one after another inside doInBackground on the same worker thread, so the flag
 * is never written from two threads.
 */
private boolean exportFailed = false;

/**
 * The same context serves the service lookups on the worker thread and the toasts on the UI
 * thread.
 */
public ExportAll(Context context, ProgressDialog dialog) {
this.context = context;
this.dialog=dialog;
}

/**
 * Runs on the UI thread before doInBackground starts, so the dialog stays visible for the whole
 * export and zip.
 */
@Override
protected void onPreExecute() {
if (dialog != null) {
dialog.show();
}

}

/**
 * Runs on the UI thread after doInBackground returns. The dialog is dismissed only if it exists
 * and is still showing.
 */
@Override
protected void onPostExecute(Boolean success) {
if (dialog != null && dialog.isShowing()) {
dialog.dismiss();
}


// Unboxing is safe here because doInBackground always returns the non-null result of
// !exportFailed.
if (success) {
Toast.makeText(context, "Export successful!", Toast.LENGTH_SHORT).show();
} else {
  Toast.makeText(context, "Export failed!", Toast.LENGTH_SHORT).show();
 }
}

@Override
protected Boolean doInBackground(String... args) {

	// Each export catches and logs its own errors, so a failing table does not stop the ones after
	// it; it sets exportFailed, so the task reports the failure. Each one opens its file with
	// FileWriter, which truncates, so a second run on the same day replaces that day's CSVs.
	exportFamille();
	// The call order only fixes which file is written first. Each export reads its own table
	// through its own service call, so none depends on another export's output.
	exportClients();
	exportFournisseurs();
	exportProspect();
	exportProduits();
	exportBonCommandes();
	exportBonLivraison();
	exportBonReception();
	exportFactures();
	exportPaiment();
	exportLineBonCommande();
	exportLineBonLivraison();
	exportLineBonReception();
	exportLineFacture();
	exportInteresse();
	exportLigneInteresse();
	
//	zipper
	File dir=new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	// Lists everything in the day's folder, including CSVs left there by an earlier run on the
	// same day that this run did not overwrite.
	File[] files=dir.listFiles();
	// The zip is created in backup/, one level above the folder being packed, so it is never among
	// the files listed at the line above.
	File zipFile=new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date()+".zip") ;
	// A false result from the zip helper marks the run as failed even when every CSV was written.
	if (!ZipFileUtils.compressfilesinZIPformat(zipFile,files))
		exportFailed = true;
	
	
	// Example: if only exportFactures throws, exportFailed becomes true and the task returns
	// false, yet the other CSVs are still written and zipped.
	return !exportFailed;
}

/**
 * Writes every tier whose typetier column equals 1 to clients.csv, with fourteen columns.
 * exportFournisseurs and exportProspect repeat the same steps and columns with typetier 2 and 3.
 */
private void exportClients() {
	//	get tier
	List<Tier>clients = null;
	
	try {
		// If the query throws SQLException, only a stack trace is printed and clients stays null.
		// The loop below then throws NullPointerException, which the catch turns into a failed
		// run, leaving a file that holds just the header.
		clients = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 1).query();
	} catch (SQLException e) {
		e.printStackTrace();
	}
	//export to csv file
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	// mkdirs also creates backup/ when it is missing. Its result is not checked, so a folder that
	// cannot be created surfaces as the FileWriter exception further down.
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "clients" +".csv");

	CSVWriter csvWrite = null;
	try {
		// FileWriter encodes with the platform default charset and truncates any existing
		// clients.csv in the folder.
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","nom","telephone","portable","fax","email","Adress","ville","num statistique","num article","numidfiscale","num compte","code postale","civilite"};
		csvWrite.writeNext(hader);
		for (Tier c:clients) {
		//Array of strings for the tier
			
			String [] arrStr= 
				new String[]{
					String.valueOf(c.getIdTier()),
					c.getNom_prenom(),
					c.getTelephone(),
					c.getPortable(),
					c.getFax(),
					c.getEmail(),
					c.getAdresse(),
					c.getVille(),
					c.getNumeroStatistique(),
					c.getArticleImposition(),
					c.getNumeroFiscale(),
					c.getNumero_compte(),
					c.getCode_postale(),
					c.getCivilite()
					
			};
	    	
		//write the tier
		
	        csvWrite.writeNext(arrStr);
		}
		// The explicit close flushes the rows on success. closeQuietly in the finally block covers
		// the path where an exception skipped this line.
		csvWrite.close();
	} catch (Exception sqlEx) {
	    // Catching Exception rather than IOException means a NullPointerException from a null list
	    // or a null related entity also marks the run as failed.
	    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
	    exportFailed = true;
	} finally {
		closeQuietly(csvWrite);
	}
}

/**
 * Same steps and fourteen columns as exportClients, filtered on typetier 2 and written to
 * fournisseurs.csv.
 */
private void exportFournisseurs() {
	//	get tier
	List<Tier> fourniseurs = null;
	
	try {
		fourniseurs = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 2).query();
	} catch (SQLException e) {
		e.printStackTrace();
	}
	//export to csv file
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "fournisseurs" +".csv");

	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","nom","telephone","portable","fax","email","Adress","ville","num statistique","num article","numidfiscale","num compte","code postale","civilite"};
		csvWrite.writeNext(hader);
		for (Tier f:fourniseurs) {
		//Array of strings for the tier
			
			String [] arrStr= 
				new String[]{
					String.valueOf(f.getIdTier()),
					f.getNom_prenom(),
					f.getTelephone(),
					f.getPortable(),
					f.getFax(),
					f.getEmail(),
					f.getAdresse(),
					f.getVille(),
					f.getNumeroStatistique(),
					f.getArticleImposition(),
					f.getNumeroFiscale(),
					f.getNumero_compte(),
					f.getCode_postale(),
					f.getCivilite()
					
			};
	    	
		//write the tier
		
	        csvWrite.writeNext(arrStr);
		}
		csvWrite.close();
	} catch (Exception sqlEx) {
	    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
	    exportFailed = true;
	} finally {
		closeQuietly(csvWrite);
	}
}


/**
 * Same steps and fourteen columns as exportClients, filtered on typetier 3 and written to
 * prospects.csv.
 */
private void exportProspect() {
	//	get tier
	List<Tier> fourniseurs = null;
	
	try {
		fourniseurs = FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 3).query();
	} catch (SQLException e) {
		e.printStackTrace();
	}
	//export to csv file
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "prospects" +".csv");

	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","nom","telephone","portable","fax","email","Adress","ville","num statistique","num article","numidfiscale","num compte","code postale","civilite"};
		csvWrite.writeNext(hader);
		for (Tier f:fourniseurs) {
		//Array of strings for the tier
			
			String [] arrStr= 
				new String[]{
					String.valueOf(f.getIdTier()),
					f.getNom_prenom(),
					f.getTelephone(),
					f.getPortable(),
					f.getFax(),
					f.getEmail(),
					f.getAdresse(),
					f.getVille(),
					f.getNumeroStatistique(),
					f.getArticleImposition(),
					f.getNumeroFiscale(),
					f.getNumero_compte(),
					f.getCode_postale(),
					f.getCivilite()
					
			};
	    	
		//write the tier
		
	        csvWrite.writeNext(arrStr);
		}
		csvWrite.close();
	} catch (Exception sqlEx) {
	    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
	    exportFailed = true;
	} finally {
		closeQuietly(csvWrite);
	}
}



/**
 * Writes every Prestation returned by getAll to produits.csv. The idfamille column takes the id of
 * each product's linked FamillePrestation, which matches the id column of famille.csv.
 */
private void exportProduits() {
	//get all	produits
	List<Prestation> prestations = null;
	try {
	// On ServiceException the list stays null, and the loop's NullPointerException is caught below
	// as a failure, exactly as in exportClients.
	prestations = FactoryService.getInstance().getPrestationService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "produits" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","libelle","prix achat","prix","quantite","code","idfamille"};
		csvWrite.writeNext(hader);
		// A product whose getFamillePrestation() returns null throws mid-loop. Example: if the
		// third product has none, produits.csv keeps the header and two rows, and the run is
		// marked failed.
		for (Prestation p:prestations) {
			//Array of strings for the produit
			
				String [] arrStr= 
					new String[]{
						String.valueOf(p.getIdPrestation()),
						p.getLibelle(),
						String.valueOf(p.getPrix_achat()),
						String.valueOf(p.getPrix_unitaire_ht()),
						String.valueOf(p.getQuantiteStock()),
						 p.getCode(),
						String.valueOf(p.getFamillePrestation().getIdFamillePrestation())
	
				};
		    	
			//write the produit
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}

/**
 * Writes all product families to famille.csv with id, libelle and code; it is the first export
 * doInBackground runs.
 */
private void exportFamille() {
	//get all	familles
	List<FamillePrestation> prestations = null;
	try {
	prestations = FactoryService.getInstance().getFamillePrestationService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "famille" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","libelle","code"};
		csvWrite.writeNext(hader);
		// Only plain fields are read here, so unlike the exports with foreign-key columns, no row
		// can fail on a null related entity.
		for (FamillePrestation f:prestations) {
			//Array of strings for the famille
			
				String [] arrStr= 
					new String[]{
						String.valueOf(f.getIdFamillePrestation()),
						f.getLibelle_famille(),
						f.getCode()
				};
		    	
			//write the famille
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}



/**
 * Writes all BonCommande rows to bc.csv. tva, tht and total come from getMontantTva, getMontantHt
 * and getMontantTtc, the date passes through DateUtiles.date(Date), and idclient is the id of the
 * linked tier.
 */
private void exportBonCommandes() {
	//get all	commande
	List<BonCommande> bonCommandes = null;
	try {
	bonCommandes = FactoryService.getInstance().getBonCommandeService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "bc" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","tva","tht","total","date","idclient","code"};
		csvWrite.writeNext(hader);
		// Each row dereferences bc.getTier(); a null tier ends the file at that row and fails the
		// run.
		for (BonCommande bc:bonCommandes) {
			//Array of strings for the bc
			
				String [] arrStr= 
					new String[]{
						String.valueOf(bc.getIdBonCommande()),
						String.valueOf(bc.getMontantTva()),
						String.valueOf(bc.getMontantHt()),
						String.valueOf(bc.getMontantTtc()),
						DateUtiles.date(bc.getDateBonCmd()),
						String.valueOf(bc.getTier().getIdTier()),
						bc.getCode()
	
				};
		    	
			//write the bc
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}


/**
 * Writes all BonLivraison rows to bl.csv with six columns: the delivery amount, the amount still
 * to settle from getMontantRestARegler, the formatted date, the tier id and the code.
 */
private void exportBonLivraison() {
	//get all	bl
	List<BonLivraison> bonLivraisons = null;
	try {
	bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "bl" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","totle","montant_rest_regle","date","idclient","code"};
		csvWrite.writeNext(hader);
		// As in bc.csv, a delivery whose getTier() is null stops the loop at that row.
		for (BonLivraison bl:bonLivraisons) {
			//Array of strings for the bl
			
				String [] arrStr= 
					new String[]{
						String.valueOf(bl.getIdBonLivraison()),
						String.valueOf(bl.getMontantBonLivraison()),
						String.valueOf(bl.getMontantRestARegler()),
						DateUtiles.date(bl.getDateBonLivraison()),
						String.valueOf(bl.getTier().getIdTier()),
						bl.getCode()

				};
		    	
			//write the bl
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}

/**
 * Writes all BonReception rows to br.csv. The idfournisseur column comes from getFournisseur()
 * rather than getTier(), and it must be non-null for every row.
 */
private void exportBonReception() {
	//get all	br
	List<BonReception> bonReceptions = null;
	try {
	bonReceptions = FactoryService.getInstance().getBonReceptionService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "br" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","tva","tht","totle","date","idfournisseur","code"};
		csvWrite.writeNext(hader);
		for (BonReception br:bonReceptions) {
			//Array of strings for the br
				String [] arrStr= 
					new String[]{
						String.valueOf(br.getIdBonReception()),
						String.valueOf(br.getMontantTva()),
						String.valueOf(br.getMontantHt()),
						String.valueOf(br.getMontantTotal()),
						DateUtiles.date(br.getDate()),
						String.valueOf(br.getFournisseur().getIdTier()),
						br.getCode()

				};
		    	
			//write the br
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}


/**
 * Writes all Facture rows to fc.csv with nine columns. By position, "tht" holds getMontant_facture
 * and "totle" holds getMontant_ttc, followed by the settled and unsettled amounts.
 */
private void exportFactures() {
	//get all	 factures
	List<Facture> factures = null;
	try {
	factures = FactoryService.getInstance().getFactureService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "fc" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","tva","tht","totle","montant_regle","montant_non_regle","date","idclient","code"};
		csvWrite.writeNext(hader);
		// Each invoice needs a non-null tier for the idclient column, or the file stops at that
		// row.
		for (Facture fc:factures) {
			//Array of strings for the fc
			
				String [] arrStr= 
					new String[]{
						String.valueOf(fc.getIdFacture()),
						String.valueOf(fc.getMontantTva()),
						String.valueOf(fc.getMontant_facture()),
						String.valueOf(fc.getMontant_ttc()),
						String.valueOf(fc.getMontant_regle()),
						String.valueOf(fc.getMontant_non_regle()),
						DateUtiles.date(fc.getDate_facture()),
						String.valueOf(fc.getTier().getIdTier()),  
						fc.getCode()		};
		    	
			//write the fc
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}

/**
 * Writes two files, paiments.csv and pices.csv. Both lists are fetched in one try block, so if the
 * payment fetch throws, the piece fetch never runs and both lists stay null.
 */
private void exportPaiment() {
	//get all	paiments
	List<Paiement> paiements = null;
	List<PieceARegler> pieceAReglers = null;
	try {
		 paiements= FactoryService.getInstance().getPaiementService(context).getAll();
		pieceAReglers=FactoryService.getInstance().getPieceAReglerService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file1,file2;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	// The file names are used exactly as written, so anything reading the export must look for
	// paiments.csv and pices.csv.
	file1 = new File(exportDir, "paiments" +".csv");
	file2= new File(exportDir, "pices" +".csv");
	CSVWriter csv1 = null;
	CSVWriter csv2 = null;
	
	try {
		
		// csv2 is opened only after csv1 is complete. If the payment loop throws, pices.csv is not
		// touched in this run, and a same-day copy from an earlier run stays as it was and gets
		// zipped.
		csv1 = new CSVWriter(new FileWriter(file1));
		//hader
		String[] hader={"id","montant","date","id_mode_paiment","idtier"};
		csv1.writeNext(hader);
		// Each payment needs a non-null mode and tier, since their ids fill the last two columns.
		for (Paiement p:paiements) {
			//Array of strings for the paiement
			
				String [] arrStr= 
					new String[]{
						String.valueOf(p.getIdPaiement()),
						String.valueOf(p.getMontant()),
						DateUtiles.date(p.getDate_paiement()),
						String.valueOf(p.getModePaiement().getIdModePaiement()),
						String.valueOf(p.getTier().getIdTier())
						};
		
			//write the paiement
			
	        csv1.writeNext(arrStr);
			}
		csv1.close();
		
		csv2= new CSVWriter(new FileWriter(file2));
		//hader
		String[] haderp={"id","solde","idpaiment","idfacture","idbl"};
		csv2.writeNext(haderp);
		// A piece may point to an invoice or to a delivery note. The invoice is checked first, so
		// a piece linked to both is written with the invoice id only, and a piece linked to
		// neither is skipped. pices.csv can therefore hold fewer rows than pieceAReglers.
		for (PieceARegler p:pieceAReglers) {
			//Array of strings for the piece
				if(p.getFacture()!=null){
					// The trailing comma after "" adds no element, so the row has five values
					// matching the five-column header, with idbl left empty.
					String [] arrStr= 
						new String[]{
							String.valueOf(p.getIdPieceARegler()),
							String.valueOf(p.getSolde()),
							String.valueOf(p.getPaiement().getIdPaiement()),
							String.valueOf(p.getFacture().getIdFacture()),	"",
							};
		    	
			//write the piece
			
				csv2.writeNext(arrStr);
				}else if(p.getBonLivraison()!=null){
					// Mirror of the invoice branch: idfacture is the empty string and idbl holds
					// the delivery note id.
					String [] arrStr= 
						new String[]{
							String.valueOf(p.getIdPieceARegler()),
							String.valueOf(p.getSolde()),
							String.valueOf(p.getPaiement().getIdPaiement()),"",
							String.valueOf(p.getBonLivraison().getIdBonLivraison())		};
						csv2.writeNext(arrStr);
				}
			}
		csv2.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			// csv2 is still null when the payment part failed; closeQuietly accepts a null writer,
			// so both calls are safe on every path.
			closeQuietly(csv1);
			closeQuietly(csv2);
		}
}
/**
 * Ignores a null writer. An IOException from close is logged and swallowed, so the finally block
 * never replaces the exception being handled, and a close failure by itself does not set
 * exportFailed.
 */
private static void closeQuietly(CSVWriter writer) {
	if (writer == null) {
		return;
	}
	try {
		writer.close();
	} catch (IOException e) {
		Log.e("bondereception : ", e.getMessage(), e);
	}
}

//////lignes///

private void exportLineBonCommande() {
	//get all	lignes bc
	List<LigneBonCommande> ligneBonCommandes = null;
	try {
	// Writes every order line to lignebc.csv. idprestation and idbc come from the linked
	// Prestation and BonCommande, so both must be non-null for each line.
	ligneBonCommandes = FactoryService.getInstance().getLigneBonCommandeService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "lignebc" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","quntite","prix","idprestation","idbc"};
		csvWrite.writeNext(hader);
		// With no lines the loop is skipped, and the file holds only the header.
		for (LigneBonCommande l:ligneBonCommandes) {
			//Array of strings for the l bc
			
				String [] arrStr= 
					new String[]{
						String.valueOf(l.getIdLigneBonCommande()),
						String.valueOf(l.getQuantiteCmd()),
						String.valueOf(l.getPrixUnitaire()),
						String.valueOf(l.getPrestation().getIdPrestation()),
						String.valueOf(l.getBonCommande().getIdBonCommande()),
				};
		    	
			//write the l bc
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}

/**
 * Writes every delivery line to lignebl.csv, keyed to its product through idprestation and to
 * bl.csv through idbl.
 */
private void exportLineBonLivraison() {
	//get all	l bl
	List<LigneBonLivraison> ligneBonLivraisons = null;
	try {
		ligneBonLivraisons = FactoryService.getInstance().getLigneBonLivraisonService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "lignebl" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","quntite","prix","idprestation","idbl"};
		csvWrite.writeNext(hader);
		// A line missing its Prestation or BonLivraison throws and ends the file at that line.
		for (LigneBonLivraison l:ligneBonLivraisons) {
			//Array of strings for the l bl
			
				String [] arrStr= 
					new String[]{
						String.valueOf(l.getIdLigneBonLivraison()),
						String.valueOf(l.getQuantite()),
						String.valueOf(l.getPrix_unitaire()),
						String.valueOf(l.getPrestation().getIdPrestation()),
						String.valueOf(l.getBonLivraison().getIdBonLivraison()),
						
				};
		    	
			//write the l bl
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}

/**
 * Writes every reception line to lignebr.csv. The quantity comes from getQuantiteRec, and the idbr
 * column points back to br.csv.
 */
private void exportLineBonReception() {
	//get all	l br
	List<LigneBonReception> ligneBonReceptions = null;
	try {
	ligneBonReceptions = FactoryService.getInstance().getLigneBonReceptionService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "lignebr" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","quntite","prix","idprestation","idbr"};
		csvWrite.writeNext(hader);
		// Both getPrestation() and getBonReception() are dereferenced on each line.
		for (LigneBonReception l:ligneBonReceptions) {
			//Array of strings for the l br
			
				String [] arrStr= 
					new String[]{
						String.valueOf(l.getIdLigneBonReception()),
						String.valueOf(l.getQuantiteRec()),
						String.valueOf(l.getPrixUnitaire()),
						String.valueOf(l.getPrestation().getIdPrestation()),
						String.valueOf(l.getBonReception().getIdBonReception()),
						
				};
		    	
			//write the l br
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}



/**
 * Writes every invoice line to lignefc.csv, keyed to the product and to fc.csv through the
 * idfacture value in the idfc column.
 */
private void exportLineFacture() {
	//get all	line fc
	List<LigneFacture> ligneFactures = null;
	try {
	ligneFactures = FactoryService.getInstance().getLigneFactureService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "lignefc" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","quntite","prix","idprestation","idfc"};
		csvWrite.writeNext(hader);
		// As for the other line tables, a line with a null product or invoice ends the file early
		// and fails the run.
		for (LigneFacture l:ligneFactures) {
			//Array of strings for the l fc
			
				String [] arrStr= 
					new String[]{
						String.valueOf(l.getIdLigneFacture()),
						String.valueOf(l.getQuantite()),
						String.valueOf(l.getPrixUnitaire()),
						String.valueOf(l.getPrestation().getIdPrestation()),
						String.valueOf(l.getFacture().getIdFacture()),
						
				};
		    	
			//write the l fc
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}




//interesse
private void exportInteresse() {
	//get all	interesse
	List<Interesse> interesses = null;
	try {
	// Fetches all Interesse rows for interesse.csv, which has only id and libelle; on
	// ServiceException the null list fails as in the other exports.
	interesses = FactoryService.getInstance().getInteresseService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "interesse" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","libelle"};
		csvWrite.writeNext(hader);
		// Only plain fields are read, so no row can fail on a null related entity here.
		for (Interesse interesse:interesses) {
			//Array of strings for the interesse
			
				String [] arrStr= 
					new String[]{
						String.valueOf(interesse.getIdInteresse()),
						interesse.getLibelle()
						
				};
		    	
			//write the interesse
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}


/**
 * Writes ligneinteresse.csv, which links tier ids to the ids in interesse.csv. The tier side is
 * not filtered by typetier, so its ids may point into clients.csv, fournisseurs.csv or
 * prospects.csv.
 */
private void exportLigneInteresse() {
	//get all	ligne interesse
	List<LigneInteresse> interesses = null;
	try {
	interesses = FactoryService.getInstance().getLigneInteresseService(context).getAll();
	} catch (ServiceException e1) {
	e1.printStackTrace();
	}
	File exportDir = null;
	File file;
	context.getDatabasePath("commerciale");
	exportDir = new File(Environment.getExternalStorageDirectory(),"backup/"+DateUtiles.date());
	if (!exportDir.exists()) {
	    	exportDir.mkdirs();
	}
	file = new File(exportDir, "ligneinteresse" +".csv");
	CSVWriter csvWrite = null;
	try {
		csvWrite = new CSVWriter(new FileWriter(file));
		//hader
		String[] hader={"id","idtier","idinteresse"};
		csvWrite.writeNext(hader);
		// Both getTier() and getInteresse() must be non-null for every link row.
		for (LigneInteresse interesse:interesses) {
			//Array of strings for the ligne interesse
			
				String [] arrStr= 
					new String[]{
						String.valueOf(interesse.getIdLigneInteresse()),
						String.valueOf(interesse.getTier().getIdTier()),
						String.valueOf(interesse.getInteresse().getIdInteresse())
						
				};
		    	
			//write the ligne interesse
			
		        csvWrite.writeNext(arrStr);
			}
		csvWrite.close();
	} catch (Exception sqlEx) {
		    Log.e("bondereception : ", sqlEx.getMessage(), sqlEx);
		    exportFailed = true;
		} finally {
			closeQuietly(csvWrite);
		}
}

}
