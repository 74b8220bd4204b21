/*
 * A vertical LinearLayout that holds one SignatureView and carries one document with its lines and
 * the Societe, chosen by which of the four constructors is used. The caller draws on the view from
 * getSignatureView and passes the resulting Bitmap to saveImage. saveImage writes it as a PNG to a
 * fixed path on external storage. Only if that write succeeds does it start the matching
 * CreateFilePdf task with that file, the stored document and the Context kept at construction.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBC;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBonLivraison;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfDevis;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfFacture;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class SignatureLayout extends LinearLayout {
    /**
     * The only child view; every constructor creates and adds it, so getSignatureView does not
     * return null.
     */
    private SignatureView signatureView;
    /**
     * Each constructor fills one document field and its line list and leaves the other three pairs
     * null, and saveImage tests these fields to choose a task.
     */
    private Facture facture = null;
    private ArrayList<LigneFacture> ligneFactures = null;
    private BonLivraison bonLivraison = null;
    private ArrayList<LigneBonLivraison> ligneBonLivraisons = null;
    private Devis devis = null;
    private ArrayList<LigneDevis> ligneDevises = null;
    private BonCommande bonCommande = null;
    private ArrayList<LigneBonCommande> ligneBonCommandes = null;
    /**
     * Shared by all four document types and passed unchanged to whichever PDF task runs.
     */
    private Societe societe = null;
    /**
     * Passed to the PDF tasks and used to resolve the progress dialog string; it is the same
     * Context given to super.
     */
    private Context context = null;
    public SignatureLayout(Context context, LayoutInflater inflater, ViewGroup container, File file, BonCommande bonCommande, ArrayList<LigneBonCommande> ligneBonCommandes,Societe societe) {
        super(context);
        // Each constructor repeats this setup: vertical orientation, the SignatureView as the only
        // child, then the document fields.
        setOrientation(LinearLayout.VERTICAL);
        signatureView = new SignatureView(context);
        addView(signatureView);
        this.ligneBonCommandes = ligneBonCommandes;
        this.bonCommande = bonCommande;
        this.societe = societe;
        this.context = context;
    }
    public SignatureLayout(Context context, LayoutInflater inflater, ViewGroup container, File file, BonLivraison bonLivraison, ArrayList<LigneBonLivraison> ligneBonLivraisons,Societe societe) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        signatureView = new SignatureView(context);
        addView(signatureView);
        this.ligneBonLivraisons = ligneBonLivraisons;
        this.bonLivraison = bonLivraison;
        this.societe = societe;
        this.context = context;
    }
    public SignatureLayout(Context context, LayoutInflater inflater, ViewGroup container, File file, Devis devis, ArrayList<LigneDevis> ligneDevises,Societe societe) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        signatureView = new SignatureView(context);
        addView(signatureView);
        this.ligneDevises = ligneDevises;
        this.devis = devis;
        this.societe = societe;
        this.context = context;
    }
    public SignatureLayout(Context context, LayoutInflater inflater, ViewGroup container, File file, Facture facture,ArrayList<LigneFacture> ligneFactures,Societe societe) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        signatureView = new SignatureView(context);
        addView(signatureView);
        this.ligneFactures = ligneFactures;
        this.facture = facture;
        this.societe = societe;
        this.context = context;
    }
    public SignatureView getSignatureView() {
        return signatureView;
    }
    // Writes the signature to external storage, then builds the PDF of whichever document this layout was created for.
    public void saveImage(Bitmap signature) {
        String root = Environment.getExternalStorageDirectory().toString();
        // Fixed folder and file name: each save replaces the previous signature.png, so signatures
        // for different documents share one file.
        File myDir = new File(root + "/saved_signature");
        if (!myDir.exists()) {
            // mkdirs also creates missing parent folders; if it fails, opening the stream below
            // throws and the catch reports that the signature was not saved.
            myDir.mkdirs();
        }
        String fname = "signature.png";
        File file = new File(myDir, fname);
        if (file.exists()) {
            // The old file is removed before writing; the FileOutputStream opened below would also
            // truncate it.
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 here.
            signature.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            // On success the stream is closed here and again in finally; a second close of a
            // FileOutputStream has no further effect.
            out.close();
            Toast.makeText(getContext(), "Signature saved.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Signature not saved.", Toast.LENGTH_LONG).show();
            // Returning here skips every PDF task, so no PDF is started without a stored
            // signature; the finally block still runs and closes the stream if it was opened.
            return;
        } finally {
            // out stays null when the FileOutputStream constructor throws, for example if the
            // folder could not be made, so this check keeps close from being called on null.
            if (out != null) {
                try { out.close(); } catch (Exception ignored) { }
            }
        }
        // This runs only when the signature was written. Only one document field is ever set,
        // so at most one branch starts a task. Each task gets the same "pdfoui" argument, the
        // signature file and a new progress dialog.
        if(facture != null){
            CreateFilePdfFacture pdfFacture = new CreateFilePdfFacture(
                    context,
                    societe,
                    facture,
                    ligneFactures,
                    file,
                    PresentationUtils.progressDialog(context, context.getString(R.string.pdffile),R.style.progressDialogStyle));
            // execute runs the task's background work off the UI thread, so saveImage returns
            // before the PDF is written.
            pdfFacture.execute("pdfoui");
        }else
        if(bonLivraison != null){
            CreateFilePdfBonLivraison createFilePdfBonLivraison = new CreateFilePdfBonLivraison(
                    context,
                    societe,
                    bonLivraison,
                    ligneBonLivraisons,
                    file,
                    PresentationUtils.progressDialog(context, context.getString(R.string.pdffile),R.style.progressDialogStyle));
            createFilePdfBonLivraison.execute("pdfoui");
        }else
        if(devis != null){
            CreateFilePdfDevis createFilePdfDevis = new CreateFilePdfDevis(
                    context,
                    societe,
                    devis,
                    ligneDevises,
                    file,
                    PresentationUtils.progressDialog(context, context.getString(R.string.pdffile),R.style.progressDialogStyle));
            createFilePdfDevis.execute("pdfoui");
        }else
        if(bonCommande != null){
            CreateFilePdfBC createFilePdfBC = new CreateFilePdfBC(
                    context,
                    societe,
                    bonCommande,
                    ligneBonCommandes,
                    file,
                    PresentationUtils.progressDialog(context, context.getString(R.string.pdffile),R.style.progressDialogStyle));
            createFilePdfBC.execute("pdfoui");
        }
    }
}
