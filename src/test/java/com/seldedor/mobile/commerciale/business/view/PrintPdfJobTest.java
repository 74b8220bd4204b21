/*
 * Builds a company, a client, a 19% VAT rate and two products in setUp, then saves an invoice
 * through the invoice form, so each test has real stored documents to render. The tests open the
 * PDF from a card, use the PdfView menu to sign, mail and print, restyle the model PDF, send a
 * ticket over Bluetooth, and run every PDF builder on every template. Each reads the written files
 * back with iText text extraction. AsyncTasks run inline, so files exist as soon as a click or
 * execute() returns. Paths follow a fixed folder, prefix and id naming under external storage.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.example.yahia.menunavigation.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBC;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBonLivraison;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfDevis;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfFacture;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonPrint;
import com.seldedor.mobile.commerciale.business.view.adapter.ColorPdfAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.FactureFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Signature;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AchatJobTest;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.StylePDF;
import com.seldedor.mobile.commerciale.business.view.services.PrintJobMonitorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section 9: PDF of a document, PdfView actions, PDF style, Bluetooth printing. */
@RunWith(RobolectricTestRunner.class)
public class PrintPdfJobTest {

    /**
     * Main screen, started with the general menu; every drawer click and menu action goes through
     * it.
     */
    private MainActivity main;
    private Context context;
    /**
     * Company saved in setUp; its denomination must head PDFs and tickets, and one test deletes
     * it.
     */
    private Societe societe;
    private Tier tier;
    /**
     * Last invoice saved by setUp: 2 × 100 + 2 × 50 = 300 excluding tax, plus 19% VAT = 57, for
     * 357 in total.
     */
    private Facture facture;

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run at once on the calling thread, so the file is there when execute() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = AppDriver.startMain("Menugenerale");
        context = FreshDatabase.existing();
        FactoryService s = FactoryService.getInstance();
        // As AddSociete saves it: every field from its form, empty when not typed.
        societe = new Societe();
        societe.setDenomination("ACME DISTRIBUTION");
        societe.setVille("Oran");
        societe.setTelephone("041 00 00 00");
        // Each name becomes a setter called by reflection with an empty string; a name with no
        // matching String setter throws NoSuchMethodException and fails setup. The names are used
        // as spelled.
        for (String f : new String[]{"Actvite", "Adresse", "ArticleImposition", "CapitaleSociale", "CompteBancaire", "Email",
                "Fax", "Nif", "Nis", "Rib", "Portable", "RegistreCommerce", "SiteInternet"}) {
            Societe.class.getMethod("set" + f, String.class).invoke(societe, "");
        }
        s.getSocieteService(context).save(societe);
        tier = new Tier();
        tier.setNom_prenom("Client Alpha");
        tier.setEmail("alpha@client.example");
        tier.setTelephone("0555 00 00 01");
        TypeTier client = new TypeTier();
        // Type id 1 is the one the client picker lists here.
        client.setIdType(1);
        tier.setTypeTier(client);
        tier.setActivate(true);
        s.getTierService(context).save(tier);
        Tva tva = new Tva();
        tva.setValeur(19.0);
        s.getTvaService(context).save(tva);
        for (String libelle : new String[]{"Stylo bleu", "Cahier A4"}) {
            Prestation p = new Prestation();
            p.setLibelle(libelle);
            // Prices of 100 and 50 give 300 excluding tax for two of each; the purchase price
            // equals the sale price and stock is 10, enough for the quantity of 2.
            p.setPrix_unitaire_ht(libelle.startsWith("Stylo") ? 100.0 : 50.0);
            p.setPrix_achat(p.getPrix_unitaire_ht());
            p.setQuantiteStock(10.0);
            p.setActivate(true);
            p.setTva(tva);
            s.getPrestationService(context).save(p);
        }
        // The invoice as AddFacture saves it: the client, 2 of each product, no payment.
        facture = invoice(3, 2);
    }

    /** Drawer group/child, add, the first tier of the list, 2 of each product, save; returns the stored invoice. */
    private Facture invoice(int group, int child) throws Exception {
        // AchatJobTest.click returns the fragment shown after the click, so calls chain from
        // screen to screen.
        Fragment form = AchatJobTest.click(main, AppDriver.clickDrawer(main, group, child), R.id.add);
        AchatJobTest.click(main, form, R.id.client);
        // Picks row 0 of the client list, which is the only tier of that type saved so far.
        AchatJobTest.clickListRow(main, (ListView) AppDriver.shown(main).getView().findViewById(R.id.listclients), 0, R.id.clientrow);
        // Row 0 then row 1 of the product list, so each of the two products is added once with
        // quantity 2.
        for (int row = 0; row < 2; row++) {
            AchatJobTest.click(main, AchatJobTest.click(main, AppDriver.shown(main), R.id.produit), R.id.btp);
            Fragment article = AchatJobTest.clickRow(main, R.id.listproduit, row, R.id.cv);
            ((EditText) article.getView().findViewById(R.id.quantit_init)).setText("2");
            AchatJobTest.clickMenu(main, article, R.id.idaddarticle);
        }
        AchatJobTest.clickMenu(main, AppDriver.shown(main), R.id.idsavefacture);
        List<Facture> all = FactoryService.getInstance().getFactureService(context).getAll();
        // The newest invoice is taken to be the last one getAll returns.
        return all.get(all.size() - 1);
    }

    private static String text(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder out = new StringBuilder();
        // PdfReader pages start at 1; one newline per page keeps words of adjacent pages apart.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) out.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        reader.close();
        return out.toString();
    }

    /** Clicks the view id of the first card of the list shown by the fragment. */
    private static void clickCard(Fragment list, int recycler, int button) {
        RecyclerView r = (RecyclerView) list.getView().findViewById(recycler);
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // getChildAt(0) would be null.
        layout(r);
        r.getChildAt(0).findViewById(button).performClick();
        AppDriver.idle();
    }

    private static void layout(View v) {
        // Fixed EXACTLY specs of 1080 × 1920 give the list room for its first rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** A PDF builder writes a real PDF of a document with two lines. */
    @Test
    public void pdfOfAFactureFromItsCardHoldsTheLinesAndTheTotal() throws Exception {
        Fragment list = AppDriver.clickDrawer(main, 3, 2);
        clickCard(list, R.id.listfacture, R.id.pdf);
        // Builders write pdf/facturePdf/facture<id>.pdf, the same name that check() rebuilds.
        File pdf = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + ".pdf");
        String text = text(pdf);
        // 357.00 DA is the invoice total computed for the field facture.
        assertTrue(text, text.contains("Client Alpha") && text.contains("Stylo bleu") && text.contains("Cahier A4")
                && text.contains("357.00 DA"));
        assertTrue(AppDriver.shown(main) instanceof PdfView);
    }

    /** A purchase invoice from its form prints too, on the default model. */
    @Test
    public void pdfOfAPurchaseInvoiceFromItsCardHoldsTheSupplierTheLinesAndTheTotal() throws Exception {
        // The supplier is created before the form is opened, so the tier list of drawer entry 2/1
        // shows it at row 0.
        AchatJobTest.tier(2, "Fournisseur Beta", 0);
        Facture achat = invoice(2, 1);
        clickCard(AppDriver.shown(main), R.id.listfacture, R.id.pdf);
        String text = text(new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + achat.getIdFacture() + ".pdf"));
        assertTrue(text, text.contains("Fournisseur Beta") && text.contains("Stylo bleu") && text.contains("Cahier A4")
                && text.contains("357.00 DA"));
    }

    @Test
    public void withoutACompanyThePdfAsksForOneAndWritesNothing() throws Exception {
        FactoryService.getInstance().getSocieteService(context).delete(societe.getIdSociete());
        // Removes any existing file of this invoice, so the final non-existence assertion proves
        // nothing was written.
        PdfUtiles.deletePdf(facture);
        clickCard(AppDriver.clickDrawer(main, 3, 2), R.id.listfacture, R.id.pdf);
        // The dialog asks for a company, and the list stays shown instead of the PdfView.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppDriver.shown(main) instanceof FactureFragment);
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + ".pdf").exists());
    }

    /** Picks an item of the options menu the shown fragment builds, as a tap on the action bar does. */
    private void menu(int item) {
        Fragment shown = AppDriver.shown(main);
        // RoboMenu stands in for the action bar; the fragment inflates its own items into it.
        Menu menu = new RoboMenu(main);
        shown.onCreateOptionsMenu(menu, main.getMenuInflater());
        ((MenuItem.OnMenuItemClickListener) shown).onMenuItemClick(menu.findItem(item));
        AppDriver.idle();
    }

    @Test
    public void pdfViewSignsMailsAndPrintsTheFacture() throws Exception {
        // One saved template gives the e-mail dialog a single row, row 0 below.
        ContenuEmail contenu = new ContenuEmail();
        contenu.setObject("Votre facture");
        contenu.setMessage("<p>Bonjour</p>");
        FactoryService.getInstance().getContenuEmailService(context).save(contenu);
        clickCard(AppDriver.clickDrawer(main, 3, 2), R.id.listfacture, R.id.pdf);

        // Sign: a stroke on the pad, then ok writes the signed PDF and shows it again.
        menu(R.id.ok);
        assertTrue(AppDriver.shown(main) instanceof Signature);
        View pad = ((ViewGroup) AppDriver.shown(main).getView()).getChildAt(0);
        // A down at (10,10) and an up at (120,60) draw one stroke, so the pad has something to
        // save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 120, 60, 0));
        menu(R.id.ok);
        assertTrue(AppDriver.shown(main) instanceof PdfView);
        // Signing writes a separate file with the suffix "signe" beside the plain PDF.
        File signed = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + "signe.pdf");
        assertTrue(text(signed).contains("357.00 DA"));

        // E-mail: the template picked in the dialog goes with the signed PDF to the client.
        menu(R.id.email);
        ListView templates = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        templates.getAdapter().getView(0, null, templates).findViewById(R.id.row).performClick();
        // The started activity is a chooser; the send intent itself travels in EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"alpha@client.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Votre facture", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The attachment is the signed file, not the plain one.
        assertEquals(android.net.Uri.fromFile(signed), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // Print: the job goes to the system print service, followed by the monitor.
        menu(R.id.print);
        List<Intent> started = shadowOf(main).getAllStartedServices();
        // Only the last started service is checked, since other services may have been started
        // earlier.
        assertEquals(PrintJobMonitorService.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
    }

    @Test
    public void stylePdfRebuildsTheModelWithTheChosenTemplateAndColour() throws Exception {
        // Drawer group 10, child 3 opens the PDF style screen, which writes pdf/modele.pdf on
        // opening.
        Fragment style = AppDriver.clickDrawer(main, 10, 3);
        assertTrue(style instanceof StylePDF);
        File modele = new File(Environment.getExternalStorageDirectory(), "pdf/modele.pdf");
        // The moderne sample: 59 500,00 DA, also in words.
        assertTrue(text(modele).contains("Cinquante-neuf mille cinq cents dinars"));

        // Choosing a template both saves "pdfmodele" and rewrites modele.pdf, which the next two
        // assertions check.
        style.getView().findViewById(R.id.rdimp).performClick();
        AppDriver.idle();
        assertEquals("impact", PresentationUtils.getParametre(context, "pdfmodele").getValeur());
        assertTrue(text(modele).contains("Un million de dinars"));

        // Colours page: the blue card, whose first colour fills the model's bands.
        ViewPager pages = (ViewPager) style.getView().findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        AppDriver.idle();
        RecyclerView colours = null;
        // ViewPager child order need not match page order, so the colour list is found by its
        // adapter type.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View list = pages.getChildAt(i).findViewById(R.id.list);
            if (list != null && ((RecyclerView) list).getAdapter() instanceof ColorPdfAdapter) colours = (RecyclerView) list;
        }
        layout(colours);
        // The fourth card, index 3, is the blue one whose colours the next assertion expects.
        colours.getChildAt(3).findViewById(R.id.rd).performClick();
        AppDriver.idle();
        assertEquals("#2196F3,#BBDEFB", PresentationUtils.getParametre(context, "pdfcolor").getValeur());
        PdfReader reader = new PdfReader(modele.getAbsolutePath());
        // "rg" sets the fill colour in a PDF content stream; #2196F3 gives 0x21/255 = 0.12941,
        // 0x96/255 = 0.58824 and 0xF3/255 = 0.95294. ISO-8859-1 maps each byte to one character,
        // so the raw stream can be searched as text.
        assertTrue(new String(reader.getPageContent(1), "ISO-8859-1").contains("0.12941 0.58824 0.95294 rg"));
        reader.close();
    }

    @Test
    public void bluetoothPrintOfABlGoesToThePairedPrinterPickedInTheDialog() throws Exception {
        // Printing on the Bluetooth printer depends on this parameter being "OUI".
        AppDriver.setParametre("imprimante", "OUI");
        BonLivraison bl = bonLivraison(null);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // A single bonded device is listed, so row 0 of the picker is that printer.
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(bluetooth.getRemoteDevice("00:11:22:AA:BB:CC")));
        SingletonPrint.getInstance().setDevice(null); // no printer connected yet in this run
        // Everything sent so far is skipped, so only this print's bytes are checked.
        int before = BluetoothPrintDriver.sent().length();

        // Drawer group 3, child 1 is the delivery-note list; the card's print button opens the
        // device picker.
        clickCard(AppDriver.clickDrawer(main, 3, 1), R.id.listlivraison, R.id.print);
        ListView devices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listdevices);
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.row).performClick();
        AppDriver.idle();

        // Picking a device stores its address, which later prints reuse.
        assertEquals("00:11:22:AA:BB:CC", PresentationUtils.getParametre(context, "printadresse").getValeur());
        String ticket = BluetoothPrintDriver.sent().substring(before);
        // The ticket opens with an escape sequence and the company name, and ends each line with a
        // carriage return. Solde is 357 − 100 paid = 257.
        assertTrue(ticket, ticket.startsWith("\u001b@ACME DISTRIBUTION\r") && ticket.contains("BonLivraison N BL0001\r")
                && ticket.contains("Cahier A4") && ticket.contains("TTC : 357") && ticket.contains("Solde : 257"));
    }

    /** An invoice prints on the printer saved for the BLs; with none chosen yet, the printer SDK refuses the address. */
    @Test
    public void bluetoothPrintOfAFactureWithNoPrinterChosenSaysSo() throws Exception {
        // No device has been picked in this run, so no printer address is stored and the driver
        // rejects the connection.
        clickCard(AppDriver.clickDrawer(main, 3, 2), R.id.listfacture, R.id.print);
        assertEquals("Invalid Bluetooth address: ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyTemplateOfEveryDocumentWritesItsLines() throws Exception {
        Prestation produit = new Prestation();
        produit.setLibelle("Stylo bleu");
        // A product with only a name; every line below is pointed at it so each template has a
        // product to show.
        FactoryService.getInstance().getPrestationService(context).save(produit);
        List<LigneFacture> lf = FactoryService.getInstance().getLigneFactureService(context).getAll();
        // The BL lines are copied from the invoice lines, so every document carries the same two
        // lines.
        BonLivraison bl = bonLivraison(produit);
        Devis devis = new Devis();
        // Header amounts copy the invoice: 300 excluding tax, 57 VAT, 357 in total.
        devis.setCode("DV0001"); devis.setTier(tier); devis.setDate_devis(new Date()); devis.setMontant_devis(300.0);
        devis.setTotalTva(57.0); devis.setMontant_ttc(357.0); devis.setRemise(0.0); devis.setComplimentEntete(""); devis.setComplimentPied("");
        FactoryService.getInstance().getDevisService(context).save(devis);
        BonCommande bc = new BonCommande();
        bc.setCode("BC0001"); bc.setTier(tier); bc.setDateBonCmd(new Date()); bc.setDateLivraison(new Date()); bc.setDelaiLivraison(1);
        bc.setMontantHt(300.0); bc.setMontantTva(57.0); bc.setMontantTtc(357.0); bc.setMontantAvance(0.0);
        FactoryService.getInstance().getBonCommandeService(context).save(bc);
        List<LigneBonLivraison> lbl = FactoryService.getInstance().getLigneBonLivraisonService(context).getAll();
        ArrayList<LigneDevis> ldv = new ArrayList<>();
        ArrayList<LigneBonCommande> lbc = new ArrayList<>();
        // One quote line and one order line are built per invoice line, with quantity and unit
        // price copied and VAT of 0.19; the invoice lines are changed in memory only.
        for (LigneFacture f : lf) {
            f.setPrestation(produit);
            LigneDevis d = new LigneDevis();
            d.setDevis(devis); d.setPrestation(produit); d.setDetail_prestation(f.getDetail_prestation());
            d.setPrix_unitaire(f.getPrixUnitaire()); d.setQuantite(f.getQuantite()); d.setValeurTva(0.19); d.setRemise(0.0);
            ldv.add(d);
            LigneBonCommande c = new LigneBonCommande();
            c.setBonCommande(bc); c.setPrestation(produit); c.setDesignation(f.getDetail_prestation());
            c.setPrixUnitaire(f.getPrixUnitaire()); c.setQuantiteCmd(f.getQuantite()); c.setTva(0.19);
            lbc.add(c);
        }
        // A blank 60 × 30 PNG is written to disk, so that signed variants have an image to embed.
        File signature = new File(Environment.getExternalStorageDirectory(), "signature.png");
        FileOutputStream out = new FileOutputStream(signature);
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        out.close();
        File root = Environment.getExternalStorageDirectory();
        // Faults are collected rather than asserted, so a single run reports every failing
        // template and document, 5 × 2 × 5 = 50 checks.
        List<String> faults = new ArrayList<>();
        for (String modele : new String[]{"moderne", "impact", "revolution", "retail", "moderneimg"}) {
            AppDriver.setParametre("pdfmodele", modele);
            for (String signe : new String[]{"pdfnon", "pdfoui"}) {
                // Executed inline by the override in setUp, so the file exists for check() on the
                // next line.
                new CreateFilePdfFacture(context, societe, facture, lf, signature, dialog()).execute(signe);
                check(faults, modele + " facture " + signe, new File(root, "pdf/facturePdf/facture" + facture.getIdFacture()), "357.00");
                for (String prix : new String[]{"OUI", "NON"}) {
                    // "pdfprix" switches delivery notes between the priced and the quantity-only
                    // layout.
                    AppDriver.setParametre("pdfprix", prix);
                    new CreateFilePdfBonLivraison(context, societe, bl, lbl, signature, dialog()).execute(signe);
                    // Quantity-only: moderne and impact have QT variants; revolution, retail and moderneimg keep their priced one.
                    boolean qt = prix.equals("NON") && (modele.equals("moderne") || modele.equals("impact"));
                    // Passing null makes check() require that no price appears in the PDF.
                    check(faults, modele + " bl " + prix + " " + signe, new File(root, "pdf/BonLivraisonPdf/bl" + bl.getIdBonLivraison()), qt ? null : "357.00");
                }
                new CreateFilePdfDevis(context, societe, devis, ldv, signature, dialog()).execute(signe);
                check(faults, modele + " devis " + signe, new File(root, "pdf/devisPdf/devis" + devis.getIdDevis()), "357.00");
                new CreateFilePdfBC(context, societe, bc, lbc, signature, dialog()).execute(signe);
                check(faults, modele + " bc " + signe, new File(root, "pdf/bcPdf/bc" + bc.getIdBonCommande()), "357.00");
            }
        }
        // The message lists each failing case with its extracted text.
        assertTrue(faults.toString(), faults.isEmpty());
    }

    /** Without prices, the image variant of moderne has no quantity-only template and writes its priced one. */
    @Test
    public void blWithoutPricesOnTheModerneImageTemplateStillWritesItsPdf() throws Exception {
        // The first stored product is set on the lines, so the template has a product to print.
        BonLivraison bl = bonLivraison(FactoryService.getInstance().getPrestationService(context).getAll().get(0));
        AppDriver.setParametre("pdfmodele", "moderneimg");
        AppDriver.setParametre("pdfprix", "NON");
        // This overload takes no signature file, and "pdfnon" asks for an unsigned PDF.
        new CreateFilePdfBonLivraison(context, societe, bl, FactoryService.getInstance().getLigneBonLivraisonService(context).getAll(), dialog()).execute("pdfnon");
        String text = text(new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bl.getIdBonLivraison() + ".pdf"));
        // Only the line is checked, because this template falls back to its priced layout.
        assertTrue(text, text.contains("Cahier A4"));
    }

    /** A BL of the client, as AddBondeLivraison saves it, with the same two lines as the facture. */
    private BonLivraison bonLivraison(Prestation produit) throws Exception {
        // Paid 100 against 357 leaves 257 unpaid, the Solde value the ticket test expects.
        BonLivraison bl = new BonLivraison();
        bl.setCode("BL0001"); bl.setTier(tier); bl.setDateBonLivraison(new Date()); bl.setDate(new Date());
        bl.setMontantBonLivraison(300.0); bl.setMontantTva(57.0); bl.setMontant_ttc(357.0); bl.setMontantRemise(0.0);
        bl.setMontant_regle(100.0); bl.setMontant_non_regle(257.0);
        FactoryService.getInstance().getBonLivraisonService(context).save(bl);
        // One BL line per stored invoice line; produit may be null, as in the Bluetooth test,
        // which leaves the lines without a product.
        for (LigneFacture f : FactoryService.getInstance().getLigneFactureService(context).getAll()) {
            LigneBonLivraison l = new LigneBonLivraison();
            l.setBonLivraison(bl); l.setPrestation(produit); l.setDetail_prestation(f.getDetail_prestation());
            l.setPrix_unitaire(f.getPrixUnitaire()); l.setQuantite(f.getQuantite()); l.setValeurTva(0.19); l.setRemise(0.0);
            FactoryService.getInstance().getLigneBonLivraisonService(context).save(l);
        }
        return bl;
    }

    /**
     * Each builder gets a fresh progress dialog tied to the main screen.
     */
    private ProgressDialog dialog() {
        return new ProgressDialog(main);
    }

    /**
     * As PdfView does, reads the signed file when there is one, else the plain one (name without ".pdf").
     * It must show the lines, and the total, or no amount at all when total is null (quantity-only BL).
     */
    private static void check(List<String> faults, String what, File name, String total) {
        // The signed name is tried first, so once a signed run has written that file, later reads
        // of the same document use it.
        File signed = new File(name.getPath() + "signe.pdf");
        File pdf = signed.exists() ? signed : new File(name.getPath() + ".pdf");
        try {
            String t = text(pdf);
            // With total null, "50.00", the unit price of one product, must be absent; otherwise
            // the total must be present. A missing line is always a fault.
            if (!t.contains("Cahier A4") || (total == null ? t.contains("50.00") : !t.contains(total))) faults.add(what + ":\n" + t);
        } catch (Exception e) {
            // An unreadable or missing file is recorded as a fault, so the loop goes on with the
            // other cases.
            faults.add(what + ": " + e);
        }
    }
}
