/*
 * Restores the commercial database from a set of CSV files under external storage at
 * backup/<path>/ on an Android AsyncTask, with a progress dialog shown while it runs. The
 * background step first calls the database helper's dropoCreateDataBase, then reads one CSV file
 * per entity in a fixed order: families, third parties, products, documents, document lines,
 * payments, pieces and interests. Each row is turned into a model object and saved through the
 * matching FactoryService service, and rows that point to other records look those up by id. Saved
 * families, third parties and products are also appended to a shared StringBuilder, and the UI
 * step uses its length to choose between a success toast and a failure toast.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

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
import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.helper.DatabaseHelper;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;

/**
 * The String parameters passed to execute are ignored, and the progress type is never published.
 * The String result is the text built up in data.
 */
public class ImportAll extends AsyncTask<String, String, String> {
    /**
     * Used directly in onPreExecute and onPostExecute with no null check, so the caller must pass
     * a non-null dialog.
     */
    private ProgressDialog dialog = null;
    /**
     * Passed to every FactoryService and DatabaseHelper call and used for the toasts in
     * onPostExecute.
     */
    private Context context;
    /**
     * Folder name placed between "backup/" and each CSV file name, so every import reads from the
     * same folder.
     */
    private String path;

    /**
     * Collects the toString of each saved family, third party and product, with no separator. Its
     * length decides which toast onPostExecute shows.
     */
    private StringBuilder data = new StringBuilder();


    /**
     * Only stores its arguments. The dialog is not shown until execute runs onPreExecute on the UI
     * thread.
     */
    public ImportAll(Context context, String path, ProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so the dialog is visible for the
        // whole import.
        dialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // Runs before any save, so every later insert goes into the database as it is left by
        // dropoCreateDataBase. A SQLException here is only printed, and the imports still run.
        deleteAll();
        // Families must be saved before products, because importProduits looks each product's
        // family up by id.
        importFamaille();
        // Clients, suppliers and prospects are all saved as Tier rows before the documents and
        // payments that look them up through getTierById.
        importClients();
        importFournisseurs();
        importProduits();
        importProspect();
        // Headers are imported before their lines, because each line import fetches its parent
        // document by id.
        importBonCommandes();
        importBonLivraison();
        importBonReception();
        importFactures();
        // Line imports also need products, since they read the product label through
        // getPrestationById.
        importLigneBonCommande();
        importLigneBonLivraison();
        importLigneBonReception();
        importLigneFacures();
        // Payments need their third party, and pieces need payments, invoices and delivery notes,
        // which is why these two run after all of them.
        importPaiment();
        importPices();
        // Interests are imported before their link rows. importLigneIntersse builds its Tier and
        // Interesse references from ids only and does no lookup.
        importInteresse();
        importLigneIntersse();
        // Only families, third parties and products add to data. A restore that saves documents
        // but none of those three entities returns an empty string.
        return data.toString();
    }

    @Override
    protected void onPostExecute(String result) {

        // Runs on the UI thread after doInBackground. The dialog is dismissed only if it is still
        // showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // A non-empty result means at least one family, tier or product was saved. The toast then
        // shows all appended objects after the success message. An empty result shows the short
        // failure toast, even if other files were imported.
        if (result.length() != 0) {
            Toast.makeText(context, "File is built Successfully!\n" + result, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "File fail to build", Toast.LENGTH_SHORT).show();
        }

    }


    private void importClients() {

        // Left null until the file opens, so closeReader in finally can skip closing when the
        // FileReader constructor throws, for example because the file is missing.
        CSVReader reader = null;
        try {
            // With path "s1", this resolves to <external storage>/backup/s1/clients.csv.
            File ClientFile = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/clients.csv");
            reader = new CSVReader(new FileReader(ClientFile));
            String[] nextLine;
            // Counts rows read. The row where it is 0 is the header line and is skipped.
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                // Every row after the first must have at least 13 comma-separated columns. A
                // shorter row raises ArrayIndexOutOfBoundsException, which stops this file at that
                // row.
                if (cl > 0) {
                    Tier t = new Tier();
                    TypeTier typeTier = new TypeTier();
                    // Type id 1 marks the third party as a client. Suppliers use 2 and prospects
                    // use 3 in the sibling imports.
                    typeTier.setIdType(1);
                    t.setTypeTier(typeTier);
                    // Column 0 becomes the stored id, so later imports can refer to this client by
                    // the same number. A non-numeric value throws NumberFormatException, which
                    // ends this file's import.
                    t.setIdTier(Integer.parseInt(nextLine[0]));
                    t.setNom_prenom(nextLine[1]);
                    t.setTelephone(nextLine[2]);
                    t.setPortable(nextLine[3]);
                    t.setFax(nextLine[4]);
                    t.setEmail(nextLine[5]);
                    t.setAdresse(nextLine[6]);
                    t.setVille(nextLine[7]);
                    t.setNumeroStatistique(nextLine[8]);
                    t.setArticleImposition(nextLine[9]);
                    t.setNumeroFiscale(nextLine[10]);
                    t.setNumero_compte(nextLine[11]);
                    t.setCode_postale(nextLine[12]);
                    // Fields not present in the CSV are filled with fixed defaults: an empty code,
                    // a single space for country, registry number, barcode, civility and company
                    // name, and 0.0 loyalty points.
                    t.setCode("");
                    t.setPays(" ");
                    t.setNumeroRegistre(" ");
                    t.setCodeBarre(" ");
                    t.setCivilite(" ");
                    t.setRaison_sociale(" ");
                    t.setPointFidelite(0.0);

                    // Each row is saved as soon as it is parsed. Rows saved before a failing row
                    // stay in the database.
                    FactoryService.getInstance().getTierService(context).save(t);
                    // Appends the saved tier's toString to the result text.
                    data.append(t);

                }
                cl++;

            }

        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file clients");
        } finally {
            // Closes the reader whether the loop finished or threw.
            closeReader(reader);
        }
    }

    /**
     * Same column layout and defaults as importClients, but read from prospects.csv.
     */
    private void importProspect() {

        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/prospects.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    Tier t = new Tier();
                    TypeTier typeTier = new TypeTier();
                    // Type id 3 marks prospects.
                    typeTier.setIdType(3);
                    t.setTypeTier(typeTier);
                    t.setIdTier(Integer.parseInt(nextLine[0]));
                    t.setNom_prenom(nextLine[1]);
                    t.setTelephone(nextLine[2]);
                    t.setPortable(nextLine[3]);
                    t.setFax(nextLine[4]);
                    t.setEmail(nextLine[5]);
                    t.setAdresse(nextLine[6]);
                    t.setVille(nextLine[7]);
                    t.setNumeroStatistique(nextLine[8]);
                    t.setArticleImposition(nextLine[9]);
                    t.setNumeroFiscale(nextLine[10]);
                    t.setNumero_compte(nextLine[11]);
                    t.setCode_postale(nextLine[12]);

                    t.setPays(" ");
                    t.setNumeroRegistre(" ");
                    t.setCodeBarre(" ");
                    t.setCivilite(" ");
                    t.setRaison_sociale(" ");
                    t.setCode("");
                    t.setPointFidelite(0.0);

                    FactoryService.getInstance().getTierService(context).save(t);
                    data.append(t);

                }
                cl++;

            }

        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file clients");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Same column layout and defaults as importClients, but read from fournisseurs.csv.
     */
    private void importFournisseurs() {

        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/fournisseurs.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    Tier t = new Tier();
                    TypeTier typeTier = new TypeTier();
                    // Type id 2 marks suppliers. Delivery receipts later attach to these tiers
                    // through setFournisseur.
                    typeTier.setIdType(2);
                    t.setTypeTier(typeTier);
                    t.setIdTier(Integer.parseInt(nextLine[0]));
                    t.setNom_prenom(nextLine[1]);
                    t.setTelephone(nextLine[2]);
                    t.setPortable(nextLine[3]);
                    t.setFax(nextLine[4]);
                    t.setEmail(nextLine[5]);
                    t.setAdresse(nextLine[6]);
                    t.setVille(nextLine[7]);
                    t.setNumeroStatistique(nextLine[8]);
                    t.setArticleImposition(nextLine[9]);
                    t.setNumeroFiscale(nextLine[10]);
                    t.setNumero_compte(nextLine[11]);
                    t.setCode_postale(nextLine[12]);

                    t.setPays(" ");
                    t.setNumeroRegistre(" ");
                    t.setCodeBarre(" ");
                    t.setCivilite(" ");
                    t.setRaison_sociale(" ");
                    t.setPointFidelite(0.0);
                    t.setCode("");
                    FactoryService.getInstance().getTierService(context).save(t);
                    data.append(t);

                }
                cl++;

            }

        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file fournissuer");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects at least 7 columns: id, label, purchase price, unit price before tax, stock
     * quantity, code and family id.
     */
    private void importProduits() {

        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/produits.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {

                    Prestation p = new Prestation();
                    Tva tva = new Tva();
                    // Every imported product gets the VAT record with id 1. No VAT column is read
                    // from the file.
                    tva.setIdTva(1);
                    p.setIdPrestation(Integer.parseInt(nextLine[0]));
                    p.setLibelle(nextLine[1]);
                    // Double.parseDouble rejects an empty string, so an empty price cell stops
                    // this file at that row.
                    p.setPrix_achat(Double.parseDouble(nextLine[2]));
                    p.setPrix_unitaire_ht(Double.parseDouble(nextLine[3]));
                    p.setQuantiteStock(Double.parseDouble(nextLine[4]));
                    p.setCode(nextLine[5]);
                    p.setCodeBare("");
                    p.setDescription("");
                    p.setTva(tva);
                    // The family id in column 6 is resolved against families saved by
                    // importFamaille. Whatever findById returns, including null, is stored on the
                    // product.
                    FamillePrestation famillePrestation = FactoryService.getInstance().getFamillePrestationService(context)
                            .findById(Integer.parseInt(nextLine[6]));
                    p.setFamillePrestation(famillePrestation);
                    FactoryService.getInstance().getPrestationService(context).save(p);
                    data.append(p);

                }
                cl++;

            }

        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file produits");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects columns id, label and code. These must run before importProduits, which resolves
     * family ids against the rows saved here.
     */
    private void importFamaille() {

        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/famille.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    FamillePrestation famillePrestation = new FamillePrestation();
                    famillePrestation.setIdFamillePrestation(Integer.parseInt(nextLine[0]));
                    famillePrestation.setLibelle_famille(nextLine[1]);
                    famillePrestation.setCode(nextLine[2]);
                    FactoryService.getInstance().getFamillePrestationService(context).save(famillePrestation);
                    data.append(famillePrestation);
                }
                cl++;

            }

        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file fournissuer");
        } finally {
            closeReader(reader);
        }
    }


    /**
     * Expects columns id, VAT amount, amount before tax, total with tax, date, tier id and code.
     */
    private void importBonCommandes() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/bc.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    BonCommande bc = new BonCommande();
                    bc.setIdBonCommande(Integer.parseInt(nextLine[0]));
                    bc.setMontantTva(Double.parseDouble(nextLine[1]));
                    bc.setMontantHt(Double.parseDouble(nextLine[2]));
                    bc.setMontantTtc(Double.parseDouble(nextLine[3]));
                    // The date text is converted by DateUtiles.getDate. An exception from it ends
                    // this file's import.
                    bc.setDateBonCmd(DateUtiles.getDate(nextLine[4]));
                    // getTierById returns null when the service throws ServiceException. The order
                    // is then saved with a null tier instead of being skipped.
                    Tier tier = getTierById(Integer.parseInt(nextLine[5]));
                    bc.setCode(nextLine[6]);
                    bc.setTier(tier);
                    FactoryService.getInstance().getBonCommandeService(context).save(bc);
                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file bc");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects columns id, amount, remaining amount to pay, date, tier id and code.
     */
    private void importBonLivraison() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/bl.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    BonLivraison bl = new BonLivraison();
                    bl.setIdBonLivraison(Integer.parseInt(nextLine[0]));
                    bl.setMontantBonLivraison(Double.parseDouble(nextLine[1]));
                    bl.setMontantRestARegler(Double.parseDouble(nextLine[2]));
                    bl.setDateBonLivraison(DateUtiles.getDate(nextLine[3]));
                    Tier tier = getTierById(Integer.parseInt(nextLine[4]));
                    bl.setTier(tier);
                    bl.setCode(nextLine[5]);
                    FactoryService.getInstance().getBonLivraisonService(context).save(bl);
                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file bl");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects the same layout as the order file. The tier from column 5 is stored as the receipt's
     * supplier.
     */
    private void importBonReception() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/br.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    BonReception br = new BonReception();
                    br.setIdBonReception(Integer.parseInt(nextLine[0]));
                    br.setMontantTva(Double.parseDouble(nextLine[1]));
                    br.setMontantHt(Double.parseDouble(nextLine[2]));
                    br.setMontantTotal(Double.parseDouble(nextLine[3]));
                    br.setDate(DateUtiles.getDate(nextLine[4]));
                    Tier tier = getTierById(Integer.parseInt(nextLine[5]));
                    br.setFournisseur(tier);
                    br.setCode(nextLine[6]);
                    FactoryService.getInstance().getBonReceptionService(context).save(br);

                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file br");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects at least 9 columns: id, VAT amount, invoice amount, total with tax, paid amount,
     * unpaid amount, date, tier id and code.
     */
    private void importFactures() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/fc.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    Facture fc = new Facture();
                    // Every imported invoice is given type 1. No type column is read from the
                    // file.
                    fc.setType(1);
                    fc.setIdFacture(Integer.parseInt(nextLine[0]));
                    fc.setMontantTva(Double.parseDouble(nextLine[1]));
                    fc.setMontant_facture(Double.parseDouble(nextLine[2]));
                    fc.setMontant_ttc(Double.parseDouble(nextLine[3]));
                    fc.setMontant_regle(Double.parseDouble(nextLine[4]));
                    fc.setMontant_non_regle(Double.parseDouble(nextLine[5]));
                    fc.setDate_facture(DateUtiles.getDate(nextLine[6]));
                    Tier tier = getTierById(Integer.parseInt(nextLine[7]));
                    fc.setTier(tier);
                    fc.setCode(nextLine[8]);
                    FactoryService.getInstance().getFactureService(context).save(fc);

                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file fc");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects columns line id, quantity, unit price, product id and order id.
     */
    private void importLigneBonCommande() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/lignebc.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    LigneBonCommande lb = new LigneBonCommande();
                    lb.setIdLigneBonCommande(Integer.parseInt(nextLine[0]));
                    lb.setQuantiteCmd(Double.parseDouble(nextLine[1]));
                    lb.setPrixUnitaire(Double.parseDouble(nextLine[2]));
                    // If the product lookup yields null, the getLibelle call on the next line
                    // throws NullPointerException. The generic catch then ends this file at that
                    // row.
                    Prestation p = getPrestationById(Integer.parseInt(nextLine[3]));
                    lb.setPrestation(p);
                    // The designation is copied from the product's current label rather than read
                    // from the CSV.
                    lb.setDesignation(p.getLibelle());
                    // The parent order comes from rows saved by importBonCommandes, matched on the
                    // id in column 4.
                    BonCommande bonCommande = getBonCommandeById(Integer.parseInt(nextLine[4]));
                    lb.setBonCommande(bonCommande);
                    FactoryService.getInstance().getLigneBonCommandeService(context).save(lb);


                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file lbc");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Same layout as the order-line file, but linked to delivery notes saved by
     * importBonLivraison.
     */
    private void importLigneBonLivraison() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/lignebl.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    LigneBonLivraison lb = new LigneBonLivraison();
                    lb.setIdLigneBonLivraison(Integer.parseInt(nextLine[0]));
                    lb.setQuantite(Double.parseDouble(nextLine[1]));
                    lb.setPrix_unitaire(Double.parseDouble(nextLine[2]));
                    Prestation p = getPrestationById(Integer.parseInt(nextLine[3]));
                    lb.setPrestation(p);
                    // Here the label goes to setDetail_prestation, where the order and receipt
                    // lines use setDesignation.
                    lb.setDetail_prestation(p.getLibelle());
                    BonLivraison bonLivraison = getBonLivraisonById(Integer.parseInt(nextLine[4]));
                    lb.setBonLivraison(bonLivraison);
                    FactoryService.getInstance().getLigneBonLivraisonService(context).save(lb);

                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file lbl");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Same layout as the order-line file, but linked to receipts saved by importBonReception.
     */
    private void importLigneBonReception() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/lignebr.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    LigneBonReception lb = new LigneBonReception();
                    lb.setIdLigneBonReception(Integer.parseInt(nextLine[0]));
                    lb.setQuantiteRec(Double.parseDouble(nextLine[1]));
                    lb.setPrixUnitaire(Double.parseDouble(nextLine[2]));
                    Prestation p = getPrestationById(Integer.parseInt(nextLine[3]));
                    lb.setPrestation(p);
                    lb.setDesignation(p.getLibelle());
                    BonReception bonReception = getBonReceptionById(Integer.parseInt(nextLine[4]));
                    lb.setBonReception(bonReception);
                    FactoryService.getInstance().getLigneBonReceptionService(context).save(lb);
                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file lbr");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Same layout as the other line files, but linked to invoices saved by importFactures.
     */
    private void importLigneFacures() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/lignefc.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    LigneFacture lf = new LigneFacture();
                    lf.setIdLigneFacture(Integer.parseInt(nextLine[0]));
                    lf.setQuantite(Double.parseDouble(nextLine[1]));
                    lf.setPrixUnitaire(Double.parseDouble(nextLine[2]));
                    Prestation p = getPrestationById(Integer.parseInt(nextLine[3]));
                    // Unlike the other line imports, a row whose product cannot be found is
                    // skipped instead of ending the file. The counter is increased by hand because
                    // continue jumps past the increment at the loop's end.
                    if (p == null) {
                        cl++;
                        continue;
                    }
                    lf.setPrestation(p);
                    lf.setDetail_prestation(p.getLibelle());
                    // The invoice is looked up by the id in column 4. A null result is saved on
                    // the line as is.
                    Facture facture = getFactureById(Integer.parseInt(nextLine[4]));
                    lf.setFacture(facture);
                    FactoryService.getInstance().getLigneFactureService(context).save(lf);
                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file lfc");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects columns id and label only.
     */
    private void importInteresse() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/interesse.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    Interesse interesse = new Interesse();
                    interesse.setIdInteresse(Integer.parseInt(nextLine[0]));
                    interesse.setLibelle(nextLine[1]);
                    FactoryService.getInstance().getInteresseService(context).save(interesse);
                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file lfc");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects columns link id, tier id and interest id.
     */
    private void importLigneIntersse() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/ligneinteresse.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    LigneInteresse ligneInteresse = new LigneInteresse();
                    ligneInteresse.setIdLigneInteresse(Integer.parseInt(nextLine[0]));
                    // The Tier and Interesse are new objects that carry only an id. They are not
                    // loaded from the database, so a row is saved even if those ids were never
                    // imported.
                    Tier tier = new Tier();
                    tier.setIdTier(Integer.parseInt(nextLine[1]));
                    ligneInteresse.setTier(tier);
                    Interesse interesse = new Interesse();
                    interesse.setIdInteresse(Integer.parseInt(nextLine[2]));
                    ligneInteresse.setInteresse(interesse);

                    FactoryService.getInstance().getLigneInteresseService(context).save(ligneInteresse);
                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file lfc");
        } finally {
            closeReader(reader);
        }
    }

    /**
     * Expects columns id, amount, date, payment-mode id and tier id.
     */
    private void importPaiment() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/paiments.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    Paiement p = new Paiement();
                    p.setIdPaiement(Integer.parseInt(nextLine[0]));
                    p.setMontant(Double.parseDouble(nextLine[1]));
                    p.setDate_paiement(DateUtiles.getDate(nextLine[2]));
                    // Payment modes have no CSV file here. The id is resolved against whatever
                    // rows the database already holds after deleteAll.
                    ModePaiement modePaiement = getModePaiementById(Integer.parseInt(nextLine[3]));
                    p.setModePaiement(modePaiement);
                    Tier tier = getTierById(Integer.parseInt(nextLine[4]));
                    p.setTier(tier);
                    FactoryService.getInstance().getPaiementService(context).save(p);
                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file paiment");
        } finally {
            closeReader(reader);
        }
    }


    /**
     * Expects columns id, balance, payment id, invoice id and delivery-note id. The last two may
     * be empty.
     */
    private void importPices() {
        CSVReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "backup/" + path + "/pices.csv");
            reader = new CSVReader(new FileReader(file));
            String[] nextLine;
            int cl = 0;
            while ((nextLine = reader.readNext()) != null) {
                if (cl > 0) {
                    PieceARegler p = new PieceARegler();
                    p.setIdPieceARegler(Integer.parseInt(nextLine[0]));
                    p.setSolde(Double.parseDouble(nextLine[1]));
                    // Payments saved by importPaiment are looked up by the id in column 2.
                    Paiement paiement = getPaiementById(Integer.parseInt(nextLine[2]));
                    p.setPaiement(paiement);
                    // An empty cell means no invoice and is stored as null, because parseInt would
                    // throw on it. For example, the row "5,120.0,3,,7" stores a null invoice,
                    // looks up delivery note 7, and saves the piece.
                    if (!nextLine[3].equals("")) {
                        Facture facture = getFactureById(Integer.parseInt(nextLine[3]));
                        p.setFacture(facture);
                    } else {
                        p.setFacture(null);
                    }

                    // Same empty-cell rule as the invoice column, applied to the delivery-note id.
                    if (!nextLine[4].equals("")) {
                        BonLivraison bl = getBonLivraisonById(Integer.parseInt(nextLine[4]));
                        p.setBonLivraison(bl);
                    } else {
                        p.setBonLivraison(null);
                    }

                    FactoryService.getInstance().getPieceAReglerService(context).save(p);
                }
                cl++;
            }
        } catch (Exception sqlEx) {
            Log.e("Error", "Error for importing file pices");
        } finally {
            closeReader(reader);
        }
    }


    /**
     * Each getXById helper calls the matching service's findById. When that call throws
     * ServiceException, the helper prints the stack trace and returns null, and the import keeps
     * going with a null reference.
     */
    private Tier getTierById(int id) {
        Tier result = null;
        try {
            result = FactoryService.getInstance().getTierService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }

    private Prestation getPrestationById(int id) {
        Prestation result = null;
        try {
            result = FactoryService.getInstance().getPrestationService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }

    private Paiement getPaiementById(int id) {
        Paiement result = null;
        try {
            result = FactoryService.getInstance().getPaiementService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }

    private ModePaiement getModePaiementById(int id) {
        ModePaiement result = null;
        try {
            result = FactoryService.getInstance().getModePaiementService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }

    private Facture getFactureById(int id) {
        Facture result = null;
        try {
            result = FactoryService.getInstance().getFactureService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }


    private BonLivraison getBonLivraisonById(int id) {
        BonLivraison result = null;
        try {
            result = FactoryService.getInstance().getBonLivraisonService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }

    private BonReception getBonReceptionById(int id) {
        BonReception result = null;
        try {
            result = FactoryService.getInstance().getBonReceptionService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }

    private BonCommande getBonCommandeById(int id) {
        BonCommande result = null;
        try {
            result = FactoryService.getInstance().getBonCommandeService(context).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Shared by every import's finally block. A failure to close is only printed, so it never
     * stops the following imports.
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
     * Gets the helper three times and passes its readable database and connection source to
     * dropoCreateDataBase. A SQLException is printed and swallowed, so doInBackground goes on to
     * the imports anyway.
     */
    private void deleteAll() {
        try {
            DatabaseHelper.getHelper(context).dropoCreateDataBase(DatabaseHelper.getHelper(context).getReadableDatabase(),
                    DatabaseHelper.getHelper(context).getConnectionSource());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
