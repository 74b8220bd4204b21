/*
 * Shows a form that builds a new Tier of type id 2 from its text fields, saves it through the tier
 * service, and can attach a picture taken with the camera or picked from the gallery. The
 * constructors record an origin code, plus the line list and the document being edited by the
 * screen that opened the form. These fields are held until the user either saves or presses back.
 * After a save, navigation(Tier) uses the origin code to open the matching document screen with
 * the tier read back from storage; navigationBack() uses it to return to the matching list. A
 * picture is chosen through dialogePhoto(), its result handled in onActivityResult, and it is kept
 * as a file path until saveIMG() copies it after a successful save.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.fournisseur;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.dto.Contacte;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.AddFactureAchat;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesfournisseurs;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.PaiementAvance;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.AddTask;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that holds the form and listens to its own save menu item. Every piece of state needed
 * to leave the screen is kept in instance fields, so adding an origin code means extending the
 * constructors, navigation and navigationBack together.
 */
public class AddFournisseurFragment extends FragmentPrefsNOSENSOR implements
        MenuItem.OnMenuItemClickListener {

    private static final String TITLE_FRAGMENT = "Fournisseur";
    private FloatingActionButton setting;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private View rootView;
    /**
     * Layout ids chosen in onCreateView from the "langue" parameter; resourcedialoge is later
     * given to the picture dialog.
     */
    private int resourcelayout;
    private int resourcedialoge;
    private EditText nom, rs, telephone, email, ville, fax;
    private EditText adresse;
    private EditText ns, portable, na;
    private EditText nidf, nc, cp;

    private TextInputLayout txtnom;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 is the
     * gallery chooser, 2 is the camera capture.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;
    private String langue;
    /**
     * Code of the screen that opened this form, such as "bc", "fc" or "pmclr". It is null when the
     * no-argument or Contacte-only constructor is used, and then both save and back lead to
     * FournisseurFragment.
     */
    private String originCode = null;
    private Contacte contacte = null;
    private BonCommande bonCommande = null;
    private BonLivraison bonLivraison = null;
    private BonRetour bonRetour = null;
    private Facture facture = null;
    private FactureAvoir factureAvoir = null;
    private BonReception bonReception = null;
    private Devis devis = null;
    private Tournee tournee = null;
    private Task task = null;
    /**
     * Validation messages keyed by the field layout they mark. saveFournisseur fills it, shows
     * each message with setError and then clears it, so the next attempt starts empty. Only the
     * name field is checked, so an empty name is the single failing case.
     */
    private Map<TextInputLayout, String> erreurs = new HashMap<TextInputLayout, String>();
    private ImageView img;
    /**
     * photo is the file the camera is told to write into, and imageUri is its file Uri. Both are
     * set in the camera click handler and read when TAKE_PICTURE returns, where photo.length()
     * decides whether the shot is kept.
     */
    private File photo = null;
    private Uri imageUri;

    /**
     * Absolute path of the chosen picture, set by onActivityResult. It stays null until a picture
     * is picked, and saveIMG does nothing while it is null.
     */
    private String path = null;
    private static final String PATH_STAT = "path";
    private static final String FILE_STAT = "photo";
    private static final String URI_STAT = "uri";

    /**
     * Lines of the document being edited by the calling screen. It is handed back, cast to
     * ArrayList, to whichever list or add screen navigation or navigationBack opens. For origin
     * "tr", a LigneTierTournee may be appended to it.
     */
    private List list;
    /**
     * Value of the "typecf" parameter; "EU" relabels three identifier hints in onCreateView.
     */
    private String typecordonnees;

    /**
     * Used when the form is opened on its own; originCode stays null, so both save and back go to
     * FournisseurFragment.
     */
    public AddFournisseurFragment() {

    }

    /**
     * Pre-fills the name and phone fields from a contact; no origin code is set.
     */
    public AddFournisseurFragment(Contacte contacte) {
        this.contacte = contacte;
    }

    public AddFournisseurFragment(Contacte contacte, Task task, String string) {
        this.originCode = string;
        this.task = task;
        this.contacte = contacte;
    }

    public AddFournisseurFragment(Contacte contacte, String string) {
        this.originCode = string;
        this.contacte = contacte;
    }

    /**
     * Keeps only the line list and the origin code; every document field stays null.
     */
    public AddFournisseurFragment(Contacte contacte, List ligneFacture, String string) {
        this.originCode = string;
        this.list = ligneFacture;
        this.contacte = contacte;
    }

    /**
     * The constructors from here on store the caller's origin code and line list, plus the
     * document object matching the type of their last parameter. The overload is picked by that
     * static type, so passing a literal null document needs a cast to choose one.
     */
    public AddFournisseurFragment(Contacte contacte, List ligneBondecommande, String string,
                                  BonCommande bonCommande) {
        this.originCode = string;
        this.list = ligneBondecommande;
        this.contacte = contacte;
        this.bonCommande = bonCommande;
    }

    public AddFournisseurFragment(Contacte contacte, List ligneBondeLivraison, String string,
                                  BonLivraison bonLivraison) {
        this.originCode = string;
        this.list = ligneBondeLivraison;
        this.contacte = contacte;
        this.bonLivraison = bonLivraison;
    }

    public AddFournisseurFragment(Contacte contacte, List ligneBondereception, String string,
                                  BonReception bonReception) {
        this.originCode = string;
        this.list = ligneBondereception;
        this.contacte = contacte;
        this.bonReception = bonReception;
    }

    public AddFournisseurFragment(Contacte contacte, List ligneBondeRetour, String string,
                                  BonRetour bonRetour) {
        this.originCode = string;
        this.list = ligneBondeRetour;
        this.contacte = contacte;
        this.bonRetour = bonRetour;
    }

    public AddFournisseurFragment(Contacte contacte, List ligneDevis, String string, Devis devis) {
        this.originCode = string;
        this.list = ligneDevis;
        this.contacte = contacte;
        this.devis = devis;
    }

    public AddFournisseurFragment(Contacte contacte, List ligneFacture, String string,
                                  Facture facture) {
        this.originCode = string;
        this.list = ligneFacture;
        this.contacte = contacte;
        this.facture = facture;
    }

    public AddFournisseurFragment(Contacte contacte, List listLigne, String string,
                                  FactureAvoir factureAvoir) {
        this.originCode = string;
        this.list = listLigne;
        this.contacte = contacte;
        this.factureAvoir = factureAvoir;
    }

    public AddFournisseurFragment(Contacte contacte, List list2, String string,
                                  Tournee tournee) {
        this.originCode = string;
        this.list = list2;
        this.contacte = contacte;
        this.tournee = tournee;
    }

    public AddFournisseurFragment(String string) {
        this.originCode = string;
    }

    /**
     * Takes a list and an origin code without a contact, so the fields start empty.
     */
    public AddFournisseurFragment(List facture, String string) {
        this.originCode = string;
        this.list = facture;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the activity's action bar title and colour before the layout is inflated.
        PresentationUtils.ActionBarFragment(getActivity(),
                getString(R.string.Fournisseur), R.color.ab_fr);
        // Both parameters are read again on every view creation. The result of getParametre is
        // used directly, so "typecf" and "langue" are expected to exist.
        typecordonnees = PresentationUtils.getParametre(getActivity(),
                "typecf").getValeur();
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        // "FR" selects the French form and picture dialog; any other value selects the _ar
        // variants. Those must contain the same view ids, because the lookups below do not change.
        if (langue.equals("FR")) {
            resourcelayout = R.layout.add_fournisseur;
            resourcedialoge = R.layout.dialoge_image;
        } else {
            resourcelayout = R.layout.add_fournisseur_ar;
            resourcedialoge = R.layout.dialoge_image_ar;
        }
        // Needed so that onCreateOptionsMenu is called and the save item appears.
        setHasOptionsMenu(true);
        rootView = inflater.inflate(resourcelayout, container, false);
        nom = (EditText) rootView.getRootView().findViewById(R.id.ednom);
        rs = (EditText) rootView.getRootView().findViewById(R.id.edrs);
        telephone = (EditText) rootView.getRootView().findViewById(
                R.id.edtelephone);
        email = (EditText) rootView.getRootView().findViewById(R.id.edemail);
        fax = (EditText) rootView.getRootView().findViewById(R.id.edfax);
        adresse = (EditText) rootView.getRootView().findViewById(R.id.edadresse);
        ville = (EditText) rootView.getRootView().findViewById(R.id.edville);
        ns = (EditText) rootView.getRootView().findViewById(R.id.edns);
        portable = (EditText) rootView.getRootView()
                .findViewById(R.id.edportable);
        na = (EditText) rootView.getRootView().findViewById(R.id.ednr);
        nidf = (EditText) rootView.getRootView().findViewById(R.id.ednidf);
        nc = (EditText) rootView.getRootView().findViewById(R.id.ednc);
        cp = (EditText) rootView.getRootView().findViewById(R.id.edcp);
        txtnom = (TextInputLayout) rootView.getRootView().findViewById(
                R.id.txtnom);
        img = (ImageView) rootView.getRootView().findViewById(R.id.img);
        setting = (FloatingActionButton) rootView.getRootView()
                .findViewById(R.id.setting);
        // The floating button opens the dialog that offers camera or gallery.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogePhoto();
            }
        });
        // A contact carries one number, so it is copied into both the mobile and the phone fields.
        if (contacte != null) {
            nom.setText(contacte.getNom());
            portable.setText(contacte.getNumero());
            telephone.setText(contacte.getNumero());
        }
        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        // Hides the photo button when the app bar is fully collapsed and shows it again as soon as
        // the bar moves back.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and then cached.
                // verticalOffset runs from 0 when the bar is expanded down to minus that range
                // when it is collapsed.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Example: with a range of 300, an offset of -300 gives 0 and the button is
                // hidden; a later offset of -250 finds isShow true and shows it again. The isShow
                // flag avoids setting visibility on every intermediate offset.
                if (scrollRange + verticalOffset == 0) {
                    setting.setVisibility(View.INVISIBLE);
                    isShow = true;
                } else if (isShow) {
                    setting.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        TextInputLayout tilnif = (TextInputLayout) rootView.findViewById(R.id.tilnif);
        TextInputLayout tilnis = (TextInputLayout) rootView.findViewById(R.id.tilnis);
        TextInputLayout tilai = (TextInputLayout) rootView.findViewById(R.id.tilai);
        // For "EU", the three identifier fields take the SIREN, SIRET and TVAUE string hints; any
        // other value keeps the hints from the layout.
        if (typecordonnees.equals("EU")) {
            tilnis.setHint(getString(R.string.SIREN));
            tilnif.setHint(getString(R.string.SIRET));
            tilai.setHint(getString(R.string.TVAUE));
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu.clear removes items already added by the activity or other fragments, so only this
        // form's menu remains. The save item is then wired to onMenuItemClick.
        menu.clear();
        inflater.inflate(R.menu.menu_add_fournisseur, menu);
        MenuItem item = menu.findItem(R.id.idsavefr);
        item.setOnMenuItemClickListener(this);
    }

    /**
     * Builds the tier from the fields, checks the name, checks for an existing tier and the
     * licence limit, then saves. It then copies the picture and navigates with the tier read back
     * from storage.
     */
    private void saveFournisseur() {
        // Type id 2 is also the value given to verificationTier and lastTier in this class, so the
        // saved record, the duplicate check and the read-back all use the same type.
        TypeTier typeTier = new TypeTier();
        typeTier.setIdType(2);
        Tier tier = new Tier();
        // An empty name records an error but the tier is still built; the errors map decides below
        // whether anything is saved.
        if (!nom.getText().toString().equals("")) {
            tier.setNom_prenom(nom.getText().toString());
        } else {
            erreurs.put(txtnom, getString(R.string.messagenom));
        }
        tier.setSelected(false);
        tier.setNouveau(true);
        tier.setModifier(false);
        tier.setAdresse(adresse.getText().toString());
        tier.setArticleImposition(na.getText().toString());
        tier.setCivilite("ddf");
        tier.setCode_postale(cp.getText().toString());
        tier.setCodeBarre("ndlkjf");
        tier.setEmail(email.getText().toString());
        tier.setFax(fax.getText().toString());
        tier.setNumero_compte(nc.getText().toString());
        tier.setNumeroFiscale(nidf.getText().toString());
        tier.setNumeroRegistre("flkfmkl");
        tier.setNumeroStatistique(ns.getText().toString());
        tier.setPays("frjlfkj");
        tier.setPointFidelite(5767.0);
        tier.setPortable(portable.getText().toString());
        tier.setRaison_sociale(rs.getText().toString());
        tier.setTelephone(telephone.getText().toString());
        tier.setVille(ville.getText().toString());
        tier.setLongtitude(0.0);
        tier.setLatitude(0.0);
        // The code and unique code are read from SequenceUtiles here. updateSequence("fr") is
        // called only after save returns without a ServiceException, so a failed save skips the
        // sequence update.
        tier.setCode(SequenceUtiles.getInctance(getActivity())
                .codeFournisseur());
        tier.setUniquecode(SequenceUtiles.getInctance(getActivity())
                .uniqueCode());

        tier.setTypeTier(typeTier);
        // Saving happens only when no validation error was recorded, which here means the name was
        // not empty.
        if (erreurs.size() == 0) {

            // verificationTier receives the name, the phone and type 2. A false result shows the
            // "Fournisseur existant" dialog, and nothing is saved or navigated.
            if (VerificationObject
                    .verificationTier(getActivity(), tier.getNom_prenom(),
                            tier.getTelephone(), 2)) {
                // Without a licence, the save also needs fournisseurLimite to be true; otherwise
                // the demo message is shown instead. With a licence, the tier is saved directly.
                // Both save branches return early on a ServiceException, which skips the picture
                // copy and the navigation.
                if (!VerificationObject.licenceExsiste(getActivity())) {
                    if (VerificationObject.fournisseurLimite(getActivity())) {
                        try {
                            FactoryService.getInstance()
                                    .getTierService(getActivity())
                                    .save(tier);
                            SequenceUtiles.getInctance(getActivity())
                                    .updateSequence("fr");
                            saveIMG();
                        } catch (ServiceException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        PresentationUtils.MissageDialoge(getActivity(),
                                getString(R.string.message_demo)).show();
                    }

                } else {
                    try {
                        FactoryService.getInstance()
                                .getTierService(getActivity()).save(tier);
                        SequenceUtiles.getInctance(getActivity())
                                .updateSequence("fr");
                        saveIMG();
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // Runs after either licence branch, including the one that only showed the demo
                // message, and reads the tier whose id is lastTier(2). If findById throws, t stays
                // null and navigation receives null.
                Tier t = null;
                try {
                    t = FactoryService
                            .getInstance()
                            .getTierService(getActivity())
                            .findById(
                                    LastAndNextObject.getObject(getActivity())
                                            .lastTier(2));
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                navigation(t);
            } else {
                PresentationUtils.missageDialoge(getActivity(),
                        "Fournisseur existant", R.color.ab_fr);
            }
        } else {
            // Each recorded message is shown on its TextInputLayout. Clearing the map afterwards
            // makes the next tap revalidate from scratch.
            for (Map.Entry<TextInputLayout, String> mapentry : erreurs
                    .entrySet()) {
                TextInputLayout e = mapentry.getKey();
                String msg = mapentry.getValue();
                e.setError(msg);
            }
            erreurs.clear();
        }
    }

    /**
     * Creates an empty .jpg file at the root of external storage for the camera to fill. The
     * prefix is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and an underscore, and createTempFile
     * inserts a generated number before the suffix, so two shots in the same second get different
     * names. An IOException here makes the camera handler return without starting the camera.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        return File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );
    }

    /**
     * Returns true only when the size is positive and smaller than the usable space on external
     * storage. Example: a camera that wrote nothing leaves photo.length() at 0, so the result is
     * false, and onActivityResult deletes the file and shows a message. A 2,000,000-byte file with
     * 5,000,000 bytes free returns true.
     */
    private boolean verefierEspace(long taille_file) {
        long space = Environment.getExternalStorageDirectory().getUsableSpace();
        if (space > taille_file && taille_file > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the chosen picture into the cache folder fournisseur/img, naming the copy after the
     * id that lastTier(2) returns at the time of the call. It runs right after a successful save.
     * It does nothing when no picture was chosen or the source file is gone, and copy errors are
     * only printed.
     */
    private void saveIMG() {
        if (path != null) {
            File file = new File(path);

            File Pro = new File(getActivity().getCacheDir(), "fournisseur/img");
            // mkdirs creates both the fournisseur and img levels on the first use.
            if (!Pro.exists()) {
                Pro.mkdirs();
            }
            File img = new File(Pro, LastAndNextObject.getObject(getActivity())
                    .lastTier(2) + "");
            if (file.exists()) {
                try {
                    copyFile(file, img);
                    img.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams the source into the destination in 1024-byte chunks, creating or overwriting dst.
     * read returns -1 at the end of the stream, which ends the loop.
     */
    private static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Handles both picture sources. In each success case, path ends up holding a file path and the
     * preview is decoded from that file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_PICTURE:
                // A null Intent, as when the picker is cancelled, leaves path and the preview
                // unchanged.
                if (data != null) {
                    // Up to KitKat, the content Uri is resolved to a file path through the
                    // MediaStore DATA column. The cursor is closed in finally, and a missing row
                    // or column leaves filePath null, so nothing changes.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        Uri selectedImageUri = data.getData();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                        String filePath = null;
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (cursor.moveToFirst() && columnIndex >= 0) {
                                    filePath = cursor.getString(columnIndex);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        if (filePath != null) {
                            path = filePath;
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            img.setImageBitmap(PresentationUtils.decodeImage(path,
                                    img.getWidth(), 199));
                        }
                    } else {
                        // On later versions, the picture is read through the content resolver and
                        // written into a local JPEG file, so that path can point to a real file.
                        try {
                            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                            // A stream that cannot be decoded gives a null Bitmap; break then
                            // leaves the switch without touching path.
                            if (bitmap == null) break;
                            File cacheDir;
                            // With external storage mounted, the copy goes into a folder named
                            // after the app_name string under the storage root; otherwise it goes
                            // into the public Pictures directory. Either folder is created when
                            // missing.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                                cacheDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(com.pitt.library.fresh.R.string.app_name));
                            else
                                cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            if (!cacheDir.exists())
                                cacheDir.mkdirs();
                            // The current time in milliseconds names the file, so repeated picks
                            // produce separate files.
                            String filename = System.currentTimeMillis() + ".jpg";
                            File file = new File(cacheDir, filename);
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                // Quality 100 asks for the highest JPEG quality. The stream is
                                // closed in finally even if compress fails.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } finally {
                                out.close();
                            }
                            path = file.getAbsolutePath();
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            img.setImageBitmap(PresentationUtils.decodeImage(path,
                                    img.getWidth(), 199));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case TAKE_PICTURE:
                // imageUri is set only when the camera was launched with a created file, so a
                // TAKE_PICTURE result without it is ignored.
                if (imageUri != null) {
                    if (verefierEspace(photo.length())) {
                        // For a file Uri, getPath gives the absolute path of photo, which saveIMG
                        // later copies.
                        path = imageUri.getPath();
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        img.setImageBitmap(PresentationUtils.decodeImage(path,
                                img.getWidth(), 199));
                    } else {
                        photo.delete();
                        PresentationUtils.missageDialoge(getActivity(),
                                getString(R.string.sovgardephoto),
                                R.color.PestoLighter);
                    }
                }
                break;
        }

    }

    /**
     * Only the save item is handled. Returning false lets the menu carry on with its normal
     * handling of the click.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idsavefr:
                saveFournisseur();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Builds an untitled dialog from the layout chosen in onCreateView and wires its camera and
     * gallery entries. Their results come back through onActivityResult as TAKE_PICTURE or
     * SELECT_PICTURE.
     */
    private void dialogePhoto() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialoge);
        TextView hd = (TextView) dialog.findViewById(R.id.hd);
        hd.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.PestoLighter)));

        LinearLayout camira = (LinearLayout) dialog.findViewById(R.id.camira);
        LinearLayout galerie = (LinearLayout) dialog.findViewById(R.id.galerie);
        camira.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The target file must exist before the camera starts, because its Uri is
                    // passed as EXTRA_OUTPUT and kept in imageUri for the result check.
                    photo = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photo));
                imageUri = Uri.fromFile(photo);

                startActivityForResult(intent, TAKE_PICTURE);
            }
        });

        galerie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(
                        Intent.createChooser(intent, "Select Picture"),
                        SELECT_PICTURE);
            }
        });
        dialog.show();
    }

    /**
     * Installs the same back-key handler on both edit fields and on the root view, because key
     * events go to the focused view. Each handler reacts only to the key-up of the back key, calls
     * navigationBack and consumes the event.
     */
    @Override
    public void onResume() {
        super.onResume();

        rs.setFocusableInTouchMode(true);
        rs.requestFocus();
        rs.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationBack();

                    return true;
                }
                return false;
            }
        });
        nom.setFocusableInTouchMode(true);
        nom.requestFocus();
        nom.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationBack();

                    return true;
                }
                return false;
            }
        });
        // Focus is requested in the order rs, nom, root view, and each request can take focus from
        // the one before.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationBack();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Default destination, used when originCode is null, or is "p" after a save. It is the only
     * navigation here that also hides the keyboard.
     */
    public void navigationToListFournisseur() {
        fragment = new FournisseurFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());

    }

    /**
     * The list screens below receive the same line list and document that this form was given,
     * plus a "pc" argument equal to the origin code.
     */
    public void navigationToListFournisseur_br(List<LigneBonReception> list, BonReception bonReception) {
        fragment = new ListDesTiers<>(list,
                bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "br");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListFournisseur_fcac(List<LigneFacture> list, Facture facture) {
        fragment = new ListDesTiers<>(list, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListFournisseur_bc(List list,
                                                BonCommande bonCommande) {
        fragment = new ListDesTiers(list, bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * "p" returns to Listdesfournisseurs without a list or document.
     */
    private void navigationToListFournisseur_p() {
        fragment = new Listdesfournisseurs();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "p");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListFournisseur_fc(List list,
                                                Facture facture) {
        fragment = new ListDesTiers<>(list, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListFournisseur_bl(List list,
                                                BonLivraison bonLivraison) {
        fragment = new ListDesTiers<>(list,
                bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListFournisseur_fca(List list,
                                                 FactureAvoir factureAvoir) {
        fragment = new ListDesTiers<>(list,
                factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListFournisseur_fcaa(List list,
                                                  FactureAvoir factureAvoir) {
        fragment = new ListDesTiers<>(list,
                factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcaa");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListFournisseur_brt(List list,
                                                 BonRetour bonRetour) {
        fragment = new ListDesTiers<>(list,
                bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brt");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListFournisseur_brta(List list,
                                                  BonRetour bonRetour) {
        fragment = new ListDesTiers<>(list,
                bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brta");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListFournisseur_dv(List list,
                                                Devis devis) {
        fragment = new ListDesTiers<>(list, devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * "tr" passes the line list itself to Listdesfournisseurs.
     */
    private void navigationToListFournisseur_Tournee() {
        fragment = new Listdesfournisseurs(
                (ArrayList) list);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "tr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * "tk" passes only the stored task.
     */
    private void navigationToListFournisseur_Task() {
        fragment = new ListDesTiers(task);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "tk");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The add-document screens below receive the line list, the new tier and the stored document,
     * and are shown with card-flip animations. A null tier from a failed read-back in
     * saveFournisseur is passed on as is.
     */
    private void navigationToBondereception(Tier tier) {
        fragment = new AddBondereception(
                (ArrayList) list, tier, bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();
    }

    private void navicationToAddFactureAchat(Tier tier) {
        fragment = new AddFactureAchat((ArrayList) list,
                tier, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();
    }

    private void navigationToAddBondecommande(Tier tier) {
        fragment = new AddBondecommandeFragment(
                (ArrayList) list, tier, bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * No "pc" argument is set for this screen, unlike AddBondereception or AddFacture.
     */
    private void navigationToAddDevis(Tier tier) {
        fragment = new AddDevis((ArrayList) list, tier,
                devis);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();
    }

    private void navigationToAddBondelivraison(Tier tier) {
        fragment = new AddBondeLivraison(
                (ArrayList) list, tier, bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();
    }

    private void navigationToAddFacture(Tier tier) {
        fragment = new AddFacture((ArrayList) list, tier,
                facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * type is 1 for origin "fca" and 2 for "fcaa", as chosen in navigation.
     */
    private void navigationToAddFactureAvoir(Tier tier, int type) {
        fragment = new AddFactureAvoir(
                (ArrayList) list, tier, factureAvoir,
                type);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * type is 1 for origin "brt" and 2 for "brta"; no "pc" argument is set.
     */
    private void navigationToAddBondeRetour(Tier tier, int type) {
        fragment = new AddBondeRetour(
                (ArrayList) list, tier, bonRetour, type);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * AddTournee gets the stored tournee and the same list object that addLigneTourne changes
     * right after this call.
     */
    private void navigationToAddTournee() {

        fragment = new AddTournee(tournee,
                (ArrayList) list);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();

    }

    /**
     * Appends a LigneTierTournee for the tier unless a line whose tier has an equal getIdTier
     * value (compared with ==) is already present. Example: with lines for ids 4 and 7, a tier
     * with id 7 leaves the list unchanged, while id 9 adds a third line.
     */
    private void addLigneTourne(Tier tier) {

        LigneTierTournee l = new LigneTierTournee();
        l.setTier(tier);
        boolean etat = false;
        for (LigneTierTournee ligneTierTournee : (List<LigneTierTournee>) list) {
            if (ligneTierTournee.getTier().getIdTier() == l.getTier()
                    .getIdTier()) {
                list.indexOf(ligneTierTournee);
                etat = true;
            }
        }
        if (!etat) {
            list.add(l);
        }

    }

    /**
     * AddTask receives the task given to the constructor and the new tier.
     */
    private void navigationToAddTask(Tier tier) {
        fragment = new AddTask(task, tier);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out).replace(R.id.frame_container, fragment)
                .commit();

    }

    /**
     * Called only from the four payment-code branches, so the switch always matches. It sets "pc"
     * to the code without its trailing r; for example, "pmfrr" gives "pmfr". navigationBack passes
     * a null tier, while navigation passes the saved one.
     */
    private void navigationToPaimentAvance(Tier tier) {

        fragment = new PaiementAvance(tier);
        Bundle bundle = new Bundle();

        switch (originCode) {
            case "pmclr":
                bundle.putString("pc", "pmcl");
                break;
            case "pmfrr":
                bundle.putString("pc", "pmfr");
                break;
            case "rbclr":
                bundle.putString("pc", "rbcl");
                break;
            case "rbfrr":
                bundle.putString("pc", "rbfr");
                break;
        }

        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    /**
     * Maps the origin code to the screen that opened this form, handing back its list and
     * document. A null code goes to FournisseurFragment, and a code that matches no branch leaves
     * the form on screen.
     */
    private void navigationBack() {
        if (originCode != null) {
            if (originCode.equals("br")) {
                navigationToListFournisseur_br(list, bonReception);
            } else if (originCode.equals("fcac")) {
                navigationToListFournisseur_fcac(list, facture);
            } else if (originCode.equals("bc")) {
                navigationToListFournisseur_bc(list, bonCommande);
            } else if (originCode.equals("bl")) {
                navigationToListFournisseur_bl(list, bonLivraison);
            } else if (originCode.equals("br")) {
                navigationToListFournisseur_br(list, bonReception);
            } else if (originCode.equals("fc")) {
                navigationToListFournisseur_fc(list, facture);
            } else if (originCode.equals("p")) {
                navigationToListFournisseur_p();
            } else if (originCode.equals("fca")) {
                navigationToListFournisseur_fca(list, factureAvoir);
            } else if (originCode.equals("brt")) {
                navigationToListFournisseur_brt(list, bonRetour);
            } else if (originCode.equals("dv")) {
                navigationToListFournisseur_dv(list, devis);
            } else if (originCode.equals("tr")) {
                navigationToListFournisseur_Tournee();
            } else if (originCode.equals("tk")) {
                navigationToListFournisseur_Task();
            } else if (originCode.equals("fcaa")) {
                navigationToListFournisseur_fcaa(list, factureAvoir);
            } else if (originCode.equals("brta")) {
                navigationToListFournisseur_brta(list, bonRetour);
            } else if (originCode.equals("pmclr")) {

                // The four payment codes go back to PaiementAvance with no tier selected.
                navigationToPaimentAvance(null);
            } else if (originCode.equals("pmfrr")) {
                navigationToPaimentAvance(null);
            } else if (originCode.equals("rbclr")) {
                navigationToPaimentAvance(null);
            } else if (originCode.equals("rbfrr")) {
                navigationToPaimentAvance(null);
            }
        } else {
            navigationToListFournisseur();
        }
    }

    /**
     * Maps the origin code to the screen that continues the caller's flow with the new tier. It
     * recognises the same codes as navigationBack, and an unknown code leaves the form displayed.
     */
    private void navigation(Tier tier) {
        if (originCode != null) {
            if (originCode.equals("br")) {

                navigationToBondereception(tier);
            } else if (originCode.equals("fcac")) {

                navicationToAddFactureAchat(tier);
            } else if (originCode.equals("bc")) {

                navigationToAddBondecommande(tier);
            } else if (originCode.equals("bl")) {

                navigationToAddBondelivraison(tier);
            } else if (originCode.equals("br")) {
                navigationToListFournisseur_br(list, bonReception);
            } else if (originCode.equals("fc")) {

                navigationToAddFacture(tier);
            } else if (originCode.equals("p")) {
                // After a save, origin "p" goes to FournisseurFragment rather than back to
                // Listdesfournisseurs.
                navigationToListFournisseur();
            } else if (originCode.equals("fca")) {

                navigationToAddFactureAvoir(tier, 1);
            } else if (originCode.equals("brt")) {

                navigationToAddBondeRetour(tier, 1);
            } else if (originCode.equals("dv")) {

                navigationToAddDevis(tier);
            } else if (originCode.equals("tr")) {

                // navigationToAddTournee commits its transaction before addLigneTourne runs, so
                // the new line is appended to the list object that AddTournee was just given.
                navigationToAddTournee();
                addLigneTourne(tier);
            } else if (originCode.equals("tk")) {

                navigationToAddTask(tier);
            } else if (originCode.equals("fcaa")) {
                navigationToAddFactureAvoir(tier, 2);

            } else if (originCode.equals("brta")) {

                navigationToAddBondeRetour(tier, 2);
            } else if (originCode.equals("pmclr")) {

                navigationToPaimentAvance(tier);
            } else if (originCode.equals("pmfrr")) {
                navigationToPaimentAvance(tier);
            } else if (originCode.equals("rbclr")) {
                navigationToPaimentAvance(tier);
            } else if (originCode.equals("rbfrr")) {
                navigationToPaimentAvance(tier);
            }

        } else {
            navigationToListFournisseur();
        }
    }
}
