/*
 * Shows the generated PDF of one sales document (an invoice, delivery note, quote or purchase
 * order) and offers signing, emailing and printing of it. Each non-default constructor fills one
 * document with its lines and the company. Every later method picks its behaviour by testing the
 * document fields in the order facture, bonLivraison, devis, bonCommande, so the first non-null
 * one decides. onCreateView builds an unsigned path and a "signe" path from the document id and
 * loads the signed file when it exists, otherwise the unsigned one; printing and emailing make the
 * same choice. The document fields are written to the Bundle in onSaveInstanceState and read back
 * in onCreateView and onViewStateRestored.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.LoadFilePdf;
import com.seldedor.mobile.commerciale.business.view.Utiles.Constant;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfDocumentAdapter;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ContenuAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.BondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.contenu.AddContenuFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.DevisFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.FactureFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.FactureAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.BondelivraisonFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.ModelBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.services.PrintJobMonitorService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PdfView extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener,
        Adapter.AdapterListner<ContenuEmail> {

    private View rootView;
    /**
     * Filled asynchronously by LoadFilePdf, which receives this view together with the file to
     * render.
     */
    private PDFView pdfView;

    /**
     * Shared target of navigationToSignature and of both email-content callbacks in
     * dialogeContenu; each of them assigns it and then replaces R.id.frame_container with it.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;

    // Fichier PDF
    private File file = null;
    /**
     * The signed variant of file; whether it exists decides which of the two files is displayed,
     * printed and attached to emails.
     */
    private File filesigne = null;
    // Facture
    private Facture facture = null;
    /**
     * Each list of lines travels with its document to Signature and AddContenuFragment so those
     * screens can rebuild the same document.
     */
    private ArrayList<LigneFacture> ligneFactures = null;
    // Bon Livraison
    private BonLivraison bonLivraison = null;
    private ArrayList<LigneBonLivraison> ligneBonLivraisons = null;
    // Devis
    private Devis devis = null;
    private ArrayList<LigneDevis> ligneDevises = null;
    // BC
    private BonCommande bonCommande = null;
    private ArrayList<LigneBonCommande> ligneBonCommandes = null;
    // Societe
     private Societe societe = null;


    // couleur
    private final String Pink = "#E91E63";
    /**
     * Being final and initialised with literals makes these fields constant expressions, which the
     * switch in initActionBar needs for its case labels; removing final would stop that switch
     * from compiling.
     */
    private final String Blue = "#2196F3";
    private final String Red = "#F44336";
    private final String BlueGrey = "#607D8B";
    private final String Teal = "#009688";
    private final String Indigo = "#3F51B5";
    private final String Purple = "#9C27B0";
    private final String Amber = "#FF9800";

    // Liste tourne
    private Tournee tournee ;
    /**
     * Only the five-argument delivery-note constructor sets these; back() uses tournee to return
     * to the tour screen, and AddContenuFragment receives both. They are not written to the
     * Bundle.
     */
    private ArrayList<LigneTierTournee> ligneTierTournees;

    /**
     * Obtained only on KitKat or later; the print helper uses it and is called only under the same
     * version check.
     */
    private PrintManager printManager;

    /**
     * The framework re-creates fragments through the no-argument constructor; in that case every
     * document stays null and the state has to come from the saved Bundle.
     */
    public PdfView() {
    }
    /**
     * Each of these constructors sets one document, its lines and the company, which leaves the
     * other document fields null so the null-checks elsewhere select this document.
     */
    public PdfView(BonCommande bonCommande, ArrayList<LigneBonCommande> ligneBonCommandes, Societe societe) {
        this.bonCommande = bonCommande;
        this.ligneBonCommandes = ligneBonCommandes;
        this.societe = societe;
    }
    public PdfView(BonLivraison bonLivraison, ArrayList<LigneBonLivraison> ligneBonLivraisons, Societe societe) {
        this.bonLivraison = bonLivraison;
        this.ligneBonLivraisons = ligneBonLivraisons;
        this.societe = societe;
    }
    /**
     * Used when a delivery note is opened from a tour, so back() can return to the tour screen
     * rather than to the delivery-note list.
     */
    public PdfView(BonLivraison bonLivraison, ArrayList<LigneBonLivraison> ligneBonLivraisons, Societe societe,Tournee tournee,ArrayList<LigneTierTournee> ligneTierTournees) {
        this.bonLivraison = bonLivraison;
        this.ligneBonLivraisons = ligneBonLivraisons;
        this.societe = societe;
        this.tournee = tournee;
        this.ligneTierTournees = ligneTierTournees;
    }
    public PdfView(Devis devis,ArrayList<LigneDevis> ligneDevises,Societe societe) {
        this.devis = devis;
        this.ligneDevises = ligneDevises;
        this.societe = societe;
    }
    public PdfView(Facture facture,ArrayList<LigneFacture> ligneFactures,Societe societe) {
        this.facture = facture;
        this.ligneFactures = ligneFactures;
        this.societe = societe;
    }

    /**
     * Inflates the PDF layout, works out the two candidate files from the current document and
     * starts loading one of them into pdfView, with a progress dialog while it loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // PrintManager exists only from API 19, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
        }
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        initActionBar();
        rootView = inflater.inflate(R.layout.pdf_layout,container,false);
        pdfView = (PDFView) rootView.findViewById(R.id.pdfview);
        // Restore path: the saved fields are read back first, and then the paths are rebuilt from
        // the restored document id, which replaces the File objects just read.
        if (savedInstanceState!=null){
            file = (File) savedInstanceState.getSerializable(FILE_STAT);
            filesigne = (File) savedInstanceState.getSerializable(FILES_STAT);
            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
            ligneFactures = (ArrayList<LigneFacture>) savedInstanceState.getSerializable(LIGNE_FACTURE_STAT);
            bonLivraison = (BonLivraison) savedInstanceState.getSerializable(BL_STAT);
            ligneBonLivraisons = (ArrayList<LigneBonLivraison>) savedInstanceState.getSerializable(LIGNE_BL_STAT);
            ligneBonCommandes = (ArrayList<LigneBonCommande>) savedInstanceState.getSerializable(LIGNE_BC_STAT);
            devis = (Devis) savedInstanceState.getSerializable(DEVIS_STAT);
            ligneDevises = (ArrayList<LigneDevis>) savedInstanceState.getSerializable(LIGNE_DEVIS_STAT);
            societe = (Societe) savedInstanceState.getSerializable(SOCIETE_STAT);
            // For an invoice with id 12, file becomes PATH_PDF_FACTURE + "12.pdf" and filesigne
            // becomes PATH_PDF_FACTURE + "12signe.pdf"; the other document types follow the same
            // pattern with their own directory constant.
            if (facture!=null){
                file = new File(Constant.PATH_PDF_FACTURE+facture.getIdFacture() +".pdf");
                filesigne = new File(Constant.PATH_PDF_FACTURE+facture.getIdFacture()+"signe.pdf");
            }
            else if (bonLivraison!=null){
                file = new File(Constant.PATH_PDF_BL + bonLivraison.getIdBonLivraison()+".pdf");
                filesigne = new File(Constant.PATH_PDF_BL + bonLivraison.getIdBonLivraison() +"signe.pdf");
            }
            else if (devis!=null){
                file = new File(Constant.PATH_PDF_DEVIS + devis.getIdDevis() +".pdf");
                filesigne = new File(Constant.PATH_PDF_DEVIS + devis.getIdDevis() +"signe.pdf");
            }
            else if (bonCommande!=null){
                file = new File(Constant.PATH_PDF_BC + bonCommande.getIdBonCommande() +".pdf");
                filesigne = new File(Constant.PATH_PDF_BC + bonCommande.getIdBonCommande() +"signe.pdf");
            }
            // The signed PDF takes priority; the unsigned one is shown only while no signed file
            // exists on disk.
            if (!filesigne.exists()) {
                LoadFilePdf laodFilePdf = new LoadFilePdf(file,pdfView,PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading),R.style.progressDialogStyle));
                laodFilePdf.execute();
            }
            else {
                LoadFilePdf laodFilePdf = new LoadFilePdf(filesigne,pdfView,PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading),R.style.progressDialogStyle));
                laodFilePdf.execute();
            }

        }
        else  {

            // Fresh creation: the document comes from the constructor, so the same path derivation
            // runs on those fields.
            if (facture!=null){
                file = new File(Constant.PATH_PDF_FACTURE+facture.getIdFacture() +".pdf");
                filesigne = new File(Constant.PATH_PDF_FACTURE+facture.getIdFacture()+"signe.pdf");
            }
            else if (bonLivraison!=null){
                file = new File(Constant.PATH_PDF_BL + bonLivraison.getIdBonLivraison()+".pdf");
                filesigne = new File(Constant.PATH_PDF_BL + bonLivraison.getIdBonLivraison() +"signe.pdf");
            }
            else if (devis!=null){
                file = new File(Constant.PATH_PDF_DEVIS + devis.getIdDevis() +".pdf");
                filesigne = new File(Constant.PATH_PDF_DEVIS + devis.getIdDevis() +"signe.pdf");
            }
            else if (bonCommande!=null){
                file = new File(Constant.PATH_PDF_BC + bonCommande.getIdBonCommande() +".pdf");
                filesigne = new File(Constant.PATH_PDF_BC + bonCommande.getIdBonCommande() +"signe.pdf");
            }

            // Same signed-first choice as in the restore path.
            if (!filesigne.exists()) {
                LoadFilePdf laodFilePdf = new LoadFilePdf(file,pdfView,PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading),R.style.progressDialogStyle));
                laodFilePdf.execute();
            }
            else {
                LoadFilePdf laodFilePdf = new LoadFilePdf(filesigne,pdfView,PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading),R.style.progressDialogStyle));
                laodFilePdf.execute();
            }

        }

        return rootView;
    }

    /**
     * Queries the parameter table for rows whose "cle" column equals the key and returns the first
     * match. On SQLException it logs the error and returns null, which callers must check.
     */
    private Parametre getParametre(String cle){
        List<Parametre> parametres = null;
        try {
            parametres =  FactoryService.getInstance().
                    getParametreService(getActivity()).
                    getQueryBuilder().where().eq("cle",cle).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

        return parametres.get(0);
    }

    /**
     * Colours the action bar from the "pdfcolor" parameter. The stored value is split on commas
     * and only the first entry is compared with the colour constants; for example "#2196F3,..."
     * gives color[0] = "#2196F3", which matches Blue and selects R.color.pdfBlue1. When the
     * parameter is missing or the first entry matches no constant, the action bar is left
     * unchanged.
     */
    private void  initActionBar(){
        Parametre parametre = getParametre("pdfcolor");
        if (parametre == null) {
            return;
        }
        String[] color = parametre.getValeur().split(",");

        switch (color[0]) {
            case Pink:
                PresentationUtils.ActionBarFragment(getActivity(),"PDF", R.color.pdfPink1);
                break;
            case Blue:
                PresentationUtils.ActionBarFragment(getActivity(),"PDF", R.color.pdfBlue1);
                break;
            case Red:
                PresentationUtils.ActionBarFragment(getActivity(),"PDF", R.color.pdfRed1);
                break;
            case BlueGrey:
                PresentationUtils.ActionBarFragment(getActivity(),"PDF", R.color.pdfBlueGrey1);
                break;
            case Teal:
                PresentationUtils.ActionBarFragment(getActivity(),"PDF", R.color.pdfTeal1);
                break;
            case Indigo:
                PresentationUtils.ActionBarFragment(getActivity(),"PDF", R.color.pdfIndigo1);
                break;
            case Purple:
                PresentationUtils.ActionBarFragment(getActivity(),"PDF", R.color.pdfPurple1);
                break;
            case Amber:
                PresentationUtils.ActionBarFragment(getActivity(),"PDF", R.color.pdfAmber1);
                break;
        }
    }


    /**
     * The menu is cleared first so that items added by the activity or an earlier fragment do not
     * stay visible next to the PDF actions. The ok, email and print items are then all routed to
     * onMenuItemClick.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_pdf, menu);
        MenuItem item = menu.findItem(R.id.ok);
        item.setOnMenuItemClickListener(this);
        MenuItem email = menu.findItem(R.id.email);
        email.setOnMenuItemClickListener(this);
        MenuItem print = menu.findItem(R.id.print);
        print.setOnMenuItemClickListener(this);
    }

    /**
     * ok opens the signature screen for the current document, email opens the content picker, and
     * print sends the signed or unsigned file to the print framework. Returning false leaves the
     * click unconsumed, so the normal menu handling still runs afterwards.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.ok:
                if (facture != null) {
                    navigationToSignature(facture,ligneFactures,societe);
                } else if (bonLivraison != null) {
                    navigationToSignature(bonLivraison,ligneBonLivraisons,societe);
                } else if (devis != null) {
                    navigationToSignature(devis,ligneDevises,societe);
                } else if (bonCommande != null) {
                    navigationToSignature(bonCommande,ligneBonCommandes,societe);
                }
                break;
            case R.id.email:
                dialogeContenu();
                break;
            case R.id.print:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Uses the same signed-first rule as the display code. Below KitKat this menu
                    // item does nothing.
                    if (filesigne.exists()){
                        print("PDF", new PdfDocumentAdapter(getActivity(), filesigne),
                                new PrintAttributes.Builder().build());
                    }
                    else {
                        print("PDF", new PdfDocumentAdapter(getActivity(), file),
                                 new PrintAttributes.Builder().build());

                    }
                }
                break;
        }

        return false;
    }

    /**
     * Starts PrintJobMonitorService before handing the adapter to PrintManager. The returned
     * PrintJob is ignored by the caller.
     */
    private PrintJob print(String name, PrintDocumentAdapter adapter,
                           PrintAttributes attrs) {
        getActivity().startService(new Intent(getActivity(), PrintJobMonitorService.class));

        return(printManager.print(name, adapter, attrs));
    }

    /**
     * Replaces this screen with the list or detail screen the document came from. An invoice whose
     * type is neither 1 nor 2 matches no branch, so nothing is replaced, although the back key has
     * still been consumed.
     */
    private void back() {
        if (facture != null) {
            // 1 : facture de vente, 2 : facture d'achat
            if (facture.getType()==1) {
                Fragment fragment = new FactureFragment();
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
            }
            if (facture.getType()==2) {
                Fragment fragment = new FactureAchatFragment();
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
            }
        } else if (bonLivraison != null)
        {
           // A delivery note opened from a tour returns to ModelBondeLivraison with the note id,
           // the tour, its tier and the tour lines.
           if (tournee!=null) {
               Fragment fragment = new ModelBondeLivraison(bonLivraison.getIdBonLivraison(), tournee, bonLivraison.getTier(), ligneTierTournees);
               FragmentManager fm = getFragmentManager();
               fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
           }
            else {
               Fragment fragment = new BondelivraisonFragment();
               FragmentManager fm = getFragmentManager();
               fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
           }
        } else if (devis != null) {
            Fragment fragment = new DevisFragment();
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else if (bonCommande != null) {
            Fragment fragment = new BondecommandeFragment();
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    /**
     * Gives the root view focus in touch mode so that it receives key events, then handles the
     * back key here instead of relying on the default back-stack behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled because every press also delivers ACTION_DOWN, and
                // handling both would navigate twice. Returning true stops the activity from also
                // processing the back key.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    back();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Dispatches on the runtime type of pc to the matching Signature constructor, passing the raw
     * lines list unchanged. In this class it is called only from onMenuItemClick, and always with
     * one of the four document types.
     */
    public void navigationToSignature(Object pc,ArrayList lignes,Societe societe) {
        if (pc instanceof Facture) {
            fragment = new Signature((Facture) pc,lignes, societe);
        } else if (pc instanceof BonLivraison) {
            fragment = new Signature((BonLivraison) pc,lignes, societe);
        } else if (pc instanceof Devis) {
            fragment = new Signature((Devis) pc,lignes, societe);
        } else if (pc instanceof BonCommande) {
            fragment = new Signature((BonCommande) pc,lignes, societe);
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Bundle keys shared by onSaveInstanceState, onCreateView and onViewStateRestored. Each key
     * must stay identical in all three places and different from every other key, or restored
     * fields would receive the wrong value.
     */
    private static final String FILE_STAT = "f";
    private static final String FILES_STAT = "fs";
    private static final String FACTURE_STAT = "fc";
    private static final String LIGNE_FACTURE_STAT = "lfc";
    private static final String BL_STAT = "bl";
    private static final String LIGNE_BL_STAT = "lbl";
    private static final String DEVIS_STAT = "dv";
    private static final String LIGNE_DEVIS_STAT = "ldv";
    private static final String SOCIETE_STAT = "s";
    private static final String BC_STAT = "bc";
    private static final String LIGNE_BC_STAT = "lbc";



    /**
     * Loads every stored email content into a dialog list. The adapter reports clicks back to this
     * fragment, so picking a row ends up in onClickItem, which sends the email. If loading throws
     * ServiceException, no dialog is shown.
     */
    private void dialogeContenu() {

        final  Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogecontenu);
        ImageButton add = (ImageButton) dialog.findViewById(R.id.add);
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        ArrayList<ContenuEmail> list = null;
        try {
            list = (ArrayList<ContenuEmail>) FactoryService.getInstance().
                    getContenuEmailService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        ContenuAdapter adapter = new ContenuAdapter(getActivity(),
                R.layout.contenu_item_row,list);
        adapter.addListener(this);
        listView.setAdapter(adapter);
        // The picker is shown only when at least one content exists. With an empty list, a
        // confirmation dialog offers to create content instead.
        if (list.size()>0) {
            dialog.show();
        }
        else {
            // Confirming opens AddContenuFragment for the current document, using the same
            // document order as everywhere else. The tour data is passed only in the delivery-note
            // case.
            final Dialog d = new Dialog(getActivity());

            PresentationUtils.confirmeDialoge(d,getActivity(),getString(R.string.messagecontenu),R.color.ab_prs,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.cancel();
                    if (facture != null) {
                        fragment = new AddContenuFragment(societe,facture,ligneFactures);
                    } else if (bonLivraison != null) {
                        fragment = new AddContenuFragment(societe,bonLivraison,ligneBonLivraisons,tournee,ligneTierTournees);
                    } else if (devis != null) {
                        fragment = new AddContenuFragment(societe,devis,ligneDevises);
                    } else if (bonCommande != null) {
                        fragment = new AddContenuFragment(societe,bonCommande,ligneBonCommandes);
                    }
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            });

        }

        // The add button in the picker leads to the same AddContenuFragment navigation as the
        // empty-list confirmation, after closing the picker.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                if (facture != null) {
                    fragment = new AddContenuFragment(societe,facture,ligneFactures);
                } else if (bonLivraison != null) {
                    fragment = new AddContenuFragment(societe,bonLivraison,ligneBonLivraisons,tournee,ligneTierTournees);
                } else if (devis != null) {
                    fragment = new AddContenuFragment(societe,devis,ligneDevises);
                } else if (bonCommande != null) {
                    fragment = new AddContenuFragment(societe,bonCommande,ligneBonCommandes);
                }
                fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
            }
        });
    }

    /**
     * Builds an ACTION_SEND intent addressed to the tier's email, attaches the file as a file Uri,
     * and takes the subject and body from the chosen content. The body is stored as HTML, so it is
     * converted with Html.fromHtml before sending. A chooser lets the user pick the mail app.
     */
    private void sendEmail(Tier tier, File file, ContenuEmail contenu) {
        Uri path = Uri.fromFile(file);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("vnd.android.cursor.dir/email");
        String to[] = {tier.getEmail()};
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_STREAM, path);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, contenu.getObject());
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(contenu.getMessage()));
        startActivity(Intent.createChooser(emailIntent, "Send email..."));

    }

    /**
     * Runs after onCreateView and reads the same keys again, including BC_STAT. The file paths are
     * not rebuilt here, so the File objects saved in the Bundle remain in place.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            file = (File) savedInstanceState.getSerializable(FILE_STAT);
            filesigne = (File) savedInstanceState.getSerializable(FILES_STAT);
            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
            ligneFactures = (ArrayList<LigneFacture>) savedInstanceState.getSerializable(LIGNE_FACTURE_STAT);
            bonLivraison = (BonLivraison) savedInstanceState.getSerializable(BL_STAT);
            bonCommande = (BonCommande) savedInstanceState.getSerializable(BC_STAT);
            ligneBonLivraisons = (ArrayList<LigneBonLivraison>) savedInstanceState.getSerializable(LIGNE_BL_STAT);
            ligneBonCommandes = (ArrayList<LigneBonCommande>) savedInstanceState.getSerializable(LIGNE_BC_STAT);
            devis = (Devis) savedInstanceState.getSerializable(DEVIS_STAT);
            ligneDevises = (ArrayList<LigneDevis>) savedInstanceState.getSerializable(LIGNE_DEVIS_STAT);
            societe = (Societe) savedInstanceState.getSerializable(SOCIETE_STAT);

        }
    }

    /**
     * Every value goes in through putSerializable, so the document classes and lists must remain
     * Serializable. Fields that are null are saved as null and restore as null, which keeps the
     * first-non-null dispatch working after re-creation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FILE_STAT,file);
        outState.putSerializable(FILES_STAT,filesigne);
        outState.putSerializable(FACTURE_STAT,facture);
        outState.putSerializable(LIGNE_FACTURE_STAT,ligneFactures);
        outState.putSerializable(BL_STAT,bonLivraison);
        outState.putSerializable(BC_STAT,bonCommande);
        outState.putSerializable(LIGNE_BL_STAT, ligneBonLivraisons);
        outState.putSerializable(LIGNE_BC_STAT, ligneBonCommandes);
        outState.putSerializable(DEVIS_STAT, devis);
        outState.putSerializable(LIGNE_DEVIS_STAT, ligneDevises);
        outState.putSerializable(SOCIETE_STAT, societe);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A second print path that streams only the unsigned file into the print destination through
     * an inline PrintDocumentAdapter. It passes null attributes, so the print framework's defaults
     * apply.
     */
    public void print() {

        PrintDocumentAdapter pda = new PrintDocumentAdapter() {
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                InputStream input = null;
                OutputStream output = null;

                try {

                    input = new FileInputStream(file);
                    output = new FileOutputStream(destination.getFileDescriptor());

                    // Copies the file in 1 KB chunks until read signals the end of the file.
                    byte[] buf = new byte[1024];
                    int bytesRead;

                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }

                    // The whole file is written whatever page ranges were requested, so the
                    // callback reports ALL_PAGES.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                } catch (FileNotFoundException ee) {
                    callback.onWriteFailed(ee.getMessage());
                } catch (Exception e) {
                    // Any failure, such as an unreadable file or a closed destination, is reported
                    // through the callback's message so the print job can fail.
                    callback.onWriteFailed(e.getMessage());
                } finally {
                    // Both streams are closed in finally so the file and the destination
                    // descriptor are released even when writing fails.
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }


            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {

                // A cancelled layout has to be reported with onLayoutCancelled before anything
                // else is done.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                // Declares the content as a document. Passing true to onLayoutFinished marks the
                // layout as changed, which makes the framework request onWrite.
                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                callback.onLayoutFinished(pdi, true);
            }
        };


        // Obtained locally without a version check, independently of the printManager field.
        PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);

        // The job name is the app name followed by " Document".
        String jobName = getString(R.string.app_name) + " Document";

        printManager.print(jobName, pda, null);
    }

    /**
     * Called by ContenuAdapter when a content row is chosen. It emails the current document's file
     * to that document's tier, attaching the signed file when it exists and the unsigned one
     * otherwise.
     */
    @Override
    public void onClickItem(ContenuEmail object, int postion) {
        if (facture!= null) {
            if (!filesigne.exists()) {
                sendEmail(facture.getTier(), file, object);
            } else {
                sendEmail(facture.getTier(), filesigne, object);
            }
        }
        else if (bonLivraison!= null) {
            if (!filesigne.exists()) {
                sendEmail(bonLivraison.getTier(), file, object);
            } else {
                sendEmail(bonLivraison.getTier(),filesigne, object);
            }
        }
        else if (devis!= null) {
            if (!filesigne.exists()) {
                sendEmail(devis.getTier(), file, object);
            } else {
                sendEmail(devis.getTier(),filesigne, object);
            }
        }
        else if (bonCommande!= null) {
            if (!filesigne.exists()) {
                sendEmail(bonCommande.getTier(), file, object);
            } else {
                sendEmail(bonCommande.getTier(),filesigne, object);
            }
        }
    }

    /**
     * The remaining AdapterListner callbacks are required by the interface and have no effect on
     * this screen.
     */
    @Override
    public void printItem(ContenuEmail object, int postion) {

    }

    @Override
    public void onLongClickItem(ContenuEmail object, int postion) {

    }

    @Override
    public void onDeleteItem(ContenuEmail object, int postion) {

    }
}
