/*
 * Builds a four-page screen for entering a new prospect: identity and fiscal fields, a list of
 * interests, attached pictures and voice recordings. The entry is saved when the save menu item is
 * pressed. The constructors record where the screen was opened from: an optional call record that
 * prefills the name and numbers, an origin code, a list of lines, and one pending document, tour
 * or task. saveProspect validates the name, checks for duplicates and limits, then stores the
 * tier, its interest links, copies of the picture and audio files, and a phone contact;
 * navigation() then hands the stored tier to the screen matching the origin code. The back key
 * deletes the listed audio files and returns through navigationBack(). Paths, errors, the call
 * record and the pending photo file are kept across recreation in the saved-instance bundle.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.prospect;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.ShadowLayout;
import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Interesse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.dto.Appelle;
import com.seldedor.mobile.commerciale.business.model.dto.Contacte;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.ImageAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.InteresseAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.VoicAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesclients;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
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
import java.util.List;

/**
 * Registers itself as the click listener of the save menu item, so onMenuItemClick is the only
 * route into saveProspect.
 */
public class AddProspect extends FragmentPrefsNOSENSOR implements
        MenuItem.OnMenuItemClickListener {
    /**
     * Hold the fragment built by the most recent navigation method and the manager that committed
     * it; every navigation method overwrites both.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * File the camera app writes into; saved in the bundle so that after recreation
     * onActivityResult can still check its length or delete it.
     */
    private File photo = null;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult: TAKE_PICTURE
     * for the camera and SELECT_PICTURE for the gallery chooser.
     */
    private static final int TAKE_PICTURE = 2;
    private static final int SELECT_PICTURE = 1;
    private static final int VOICE_REQUEST = 0;
    private String TITLE_FRAGMENT = "Prospect";
    /**
     * Validation messages collected by saveProspect and saveInteresses; each message is shown as a
     * dialog and the list is then cleared, so an empty list means the last check passed.
     */
    private ArrayList<String> erreurs = new ArrayList<String>();
    private Appelle appelle = null;
    private InteresseAdapter adapter = null;
    private ArrayList<Interesse> interesses = null;
    /**
     * Absolute paths of the pictures shown on the third page; saveProspect copies each of them
     * into the new prospect's image folder.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    /**
     * Paths of audio files: recordings made on this screen, call recordings found for the caller's
     * number, and any path given to the constructor. This is the backing list of voicAdapter.
     */
    private ArrayList<String> pathsMp3 = new ArrayList<String>();
    private ImageAdapter imageAdapter;

    /**
     * Bundle keys, written in onSaveInstanceState and read back both in onCreateView and in
     * onViewStateRestored.
     */
    private static final String PATHS_STAT = "paths";
    private static final String ERREURS_STAT = "erreurs";
    private static final String APPELLE_STAT = "appelle";
    private static final String PATHSMP3_STAT = "pathsmp3";
    private static final String FILE_STAT = "file";

    private EditText nom;
    private EditText telephone;
    private EditText email;
    private EditText fax;
    private EditText adresse;
    private EditText ville;
    private EditText ns;
    private EditText na;
    private EditText nidf;
    private EditText nc;
    private TextView date;
    private EditText cp;
    private EditText portable;
    /**
     * Value of the "typecf" parameter; when it equals "EU", onCreateView swaps the hints of three
     * fiscal fields.
     */
    private String typecordonnees;
    private EditText libelle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View viewAddtier;
    private View viewInteresse;
    private View viewImages;
    private View viewVoic;
    private View rootView;
    private FloatingActionButton addInteresses;
    private FloatingActionButton setting;
    private FloatingActionButton camera;
    private FloatingActionButton galerie;
    private FloatingActionButton addvoic;
    private ListView listView;
    private ListView listImages;
    private ListView listVoic;
    private Animation fab_open, fab_close;
    private Animation rotate_forward, rotate_backward;
    private Animation slid_up, rotation;
    /**
     * The four page views in tab order; the pager adapter indexes this list directly, and
     * setupIconeTab assumes this exact order for tabs 0 to 3.
     */
    private ArrayList<View> viewList;
    /**
     * Set together with photo when the camera is launched; a non-null value is what tells the
     * TAKE_PICTURE result branch to inspect photo.
     */
    private Uri imageUri;
    /**
     * True while a recording is running; animateVoice flips it to choose between starting and
     * stopping.
     */
    private Boolean isStarted = false;
    /**
     * True while the camera and gallery buttons are shown; animateFAB flips it.
     */
    private Boolean isFabOpen = false;
    private Chronometer text_crono;
    private MediaRecorder recorder = null;
    private RelativeLayout layout;
    private VoicAdapter voicAdapter;
    /**
     * Chooses the destination in navigation and navigationBack. If no constructor set it,
     * onCreateView reads it from the "pc" argument.
     */
    private String originCode = null;
    /**
     * Pending documents, tour and task passed in by the constructors. Each constructor sets at
     * most one of them, and that object is handed back unchanged to the screen picked by
     * originCode.
     */
    private BonCommande bonCommande = null;
    private BonLivraison bonLivraison = null;
    private BonRetour bonRetour = null;
    private Facture facture = null;
    private FactureAvoir factureAvoir = null;
    private BonReception bonReception = null;
    private Devis devis = null;
    private Tournee tournee = null;
    private Task task = null;
    private Tier tier = null;
    /**
     * Raw list of lines belonging to the pending document or tour. It is passed on through casts
     * to ArrayList, and for "tr" the new tier is appended to it as a LigneTierTournee.
     */
    private List listligne;
    private TextView hd;
    private TextView info;
    private TextView fiscal;
    private TextView contacts;
    private FloatingActionButton adddate;
    private ShadowLayout sh_bt;
    private Animation showbt;

    /**
     * Used when opened from a task; after saving, the "tk" origin sends the new tier to AddTask
     * and back goes to a tier list built on the task.
     */
    public AddProspect(Task task, String originCode) {
        super();
        this.originCode = originCode;
        this.task = task;
    }

    public AddProspect(Tier tier) {
        super();
        this.tier = tier;
    }

    /**
     * The call record prefills the name, mobile and telephone fields, and its number selects
     * matching call recordings in onCreateView.
     */
    public AddProspect(Appelle appelle) {
        super();
        this.appelle = appelle;
    }

    /**
     * Combines the call-record prefill with the task origin handled by the "tk" branches.
     */
    public AddProspect(Appelle appelle, Task task, String originCode) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.task = task;
    }

    /**
     * Seeds pathsMp3 with one recording before the view exists; listAudio later binds this list to
     * the audio page.
     */
    public AddProspect(Appelle appelle, String pathfile) {
        super();
        this.appelle = appelle;
        pathsMp3.add(pathfile);
    }

    /**
     * Each of the following overloads stores the call record, the line list, the origin code and
     * one document; the parameter type chosen by overloading decides which document field is
     * filled.
     */
    public AddProspect(Appelle appelle, List listligne, String originCode,
                       BonCommande pc) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.listligne = listligne;
        bonCommande = pc;
    }

    public AddProspect(Appelle appelle, List listligne, String originCode,
                       BonLivraison pc) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.listligne = listligne;
        bonLivraison = pc;
    }

    public AddProspect(Appelle appelle, List listligne, String originCode,
                       BonReception pc) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.listligne = listligne;
        bonReception = pc;
    }

    public AddProspect(Appelle appelle, List listligne, String originCode,
                       BonRetour pc) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.listligne = listligne;
        bonRetour = pc;
    }

    public AddProspect(Appelle appelle, List listligne, String originCode,
                       Devis pc) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.listligne = listligne;
        devis = pc;
    }

    public AddProspect(Appelle appelle, List listligne, String originCode,
                       Facture pc) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.listligne = listligne;
        facture = pc;
    }

    public AddProspect(Appelle appelle, List listligne, String originCode,
                       FactureAvoir pc) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.listligne = listligne;
        factureAvoir = pc;
    }

    public AddProspect(Appelle appelle, List listligne, String originCode,
                       Tournee pc) {
        super();
        this.appelle = appelle;
        this.originCode = originCode;
        this.listligne = listligne;
        tournee = pc;
    }

    /**
     * Same as the group above but without a call record, so the identity fields start empty.
     */
    public AddProspect(List listligne, BonCommande pc, String originCode) {
        super();
        this.originCode = originCode;
        this.listligne = listligne;
        bonCommande = pc;
    }

    public AddProspect(List listligne, BonLivraison pc, String originCode) {
        super();
        this.originCode = originCode;
        this.listligne = listligne;
        bonLivraison = pc;
    }

    public AddProspect(List listligne, BonReception pc, String originCode) {
        super();
        this.originCode = originCode;
        this.listligne = listligne;
        bonReception = pc;
    }

    public AddProspect(List listligne, BonRetour pc, String originCode) {
        super();
        this.originCode = originCode;
        this.listligne = listligne;
        bonRetour = pc;
    }

    public AddProspect(List listligne, Devis pc, String originCode) {
        super();
        this.originCode = originCode;
        this.listligne = listligne;
        devis = pc;
    }

    public AddProspect(List listligne, Facture pc, String originCode) {
        super();
        this.originCode = originCode;
        this.listligne = listligne;
        facture = pc;
    }

    public AddProspect(List listligne, FactureAvoir pc, String originCode) {
        super();
        this.originCode = originCode;
        this.listligne = listligne;
        factureAvoir = pc;
    }

    public AddProspect(List listligne, Tournee pc, String originCode) {
        super();
        this.originCode = originCode;
        this.listligne = listligne;
        tournee = pc;
    }

    /**
     * With this constructor, originCode is null until onCreateView reads it from the "pc"
     * argument.
     */
    public AddProspect() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called, which installs the save item.
        setHasOptionsMenu(true);
        // Constructor-supplied codes take priority; the argument bundle is only read when no
        // constructor set a code.
        if (originCode == null)
            originCode = getArguments().getString("pc");
        typecordonnees = PresentationUtils.getParametre(getActivity(), "typecf")
                .getValeur();
        // Animations for the picture buttons (open, close and the two rotations used by
        // animateFAB) and the full-turn rotation used by animateVoice on the record button.
        fab_open = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.fab_close4);
        rotate_forward = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.rotate_backward);
        rotation = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.rotation360);
        slid_up = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.slid_up);
        // Sets the action bar title to "Prospect" with this screen's colours.
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray,
                "#B2DFDB");
        // The root layout holds only the tabs and the pager; the four page layouts are inflated
        // separately and handed to the pager by pages().
        rootView = inflater.inflate(R.layout.add_prospect, container, false);
        viewAddtier = new View(getActivity());
        viewInteresse = new View(getActivity());
        viewImages = new View(getActivity());
        viewVoic = new View(getActivity());
        viewAddtier = inflater.inflate(R.layout.add_tier, container, false);
        viewInteresse = inflater.inflate(R.layout.listsdes_interesse,
                container, false);
        viewImages = inflater.inflate(R.layout.image_prospect, container, false);
        viewVoic = inflater.inflate(R.layout.voic_prospect, container, false);
        // The pages are inflated with attachToRoot false and have no parent yet, so getRootView()
        // returns the inflated page itself and each lookup searches only that page.
        nom = (EditText) viewAddtier.getRootView().findViewById(R.id.ednom);

        telephone = (EditText) viewAddtier.getRootView().findViewById(
                R.id.edtelephone);
        email = (EditText) viewAddtier.getRootView().findViewById(R.id.edemail);
        fax = (EditText) viewAddtier.getRootView().findViewById(R.id.edfax);
        adresse = (EditText) viewAddtier.getRootView().findViewById(
                R.id.edadresse);
        ville = (EditText) viewAddtier.getRootView().findViewById(R.id.edville);
        ns = (EditText) viewAddtier.getRootView().findViewById(R.id.edns);
        portable = (EditText) viewAddtier.getRootView().findViewById(
                R.id.edportable);
        na = (EditText) viewAddtier.getRootView().findViewById(R.id.ednr);
        nidf = (EditText) viewAddtier.getRootView().findViewById(R.id.ednidf);

        nc = (EditText) viewAddtier.getRootView().findViewById(R.id.ednc);
        cp = (EditText) viewAddtier.getRootView().findViewById(R.id.edcp);
        hd = (TextView) viewAddtier.getRootView().findViewById(R.id.hd);
        date = (TextView) viewAddtier.getRootView().findViewById(R.id.date);
        adddate = (FloatingActionButton) viewAddtier.getRootView().findViewById(R.id.adddate);
        // Unlike its neighbours, this lookup uses an id from the design support library's resource
        // class rather than the app's own.
        info = (TextView) viewAddtier.findViewById(android.support.design.R.id.info);
        contacts = (TextView) viewAddtier.findViewById(R.id.contacts);
        fiscal = (TextView) viewAddtier.getRootView().findViewById(R.id.fiscal);
        layout = (RelativeLayout) viewAddtier.getRootView()
                .findViewById(R.id.layout);
        setting = (FloatingActionButton) viewImages.getRootView().findViewById(
                R.id.setting);
        camera = (FloatingActionButton) viewImages.getRootView().findViewById(
                R.id.camera);
        galerie = (FloatingActionButton) viewImages.getRootView().findViewById(
                R.id.galerie);
        listImages = (ListView) viewImages.getRootView().findViewById(
                R.id.listimages);

        libelle = (EditText) viewInteresse.getRootView().findViewById(
                R.id.libelle);
        addInteresses = (FloatingActionButton) viewInteresse.getRootView()
                .findViewById(R.id.add);
        addvoic = (FloatingActionButton) viewVoic.getRootView().findViewById(
                R.id.addvoic);
        text_crono = (Chronometer) viewVoic.getRootView().findViewById(
                R.id.text_crono);
        // Loads a font from the app's assets so the recording timer shows digital-style digits.
        Typeface myTypeface = Typeface.createFromAsset(getActivity()
                .getAssets(), "digital-7.ttf");
        text_crono.setTypeface(myTypeface);

        // Recreation path: the call record, errors, paths and photo file are read from the bundle
        // before the adapters are built, so attached pictures and recordings reappear after a
        // rotation.
        if (savedInstanceState != null) {
            appelle = (Appelle) savedInstanceState.getSerializable(APPELLE_STAT);
            erreurs = (ArrayList) savedInstanceState
                    .getSerializable(ERREURS_STAT);
            paths = (ArrayList) savedInstanceState.getSerializable(PATHS_STAT);
            pathsMp3 = (ArrayList) savedInstanceState
                    .getSerializable(PATHSMP3_STAT);
            photo = (File) savedInstanceState.getSerializable(FILE_STAT);

            // The image list is rebuilt on the restored paths; the voice list is bound to the
            // restored pathsMp3 by listAudio just below.
            imageAdapter = new ImageAdapter(getActivity(), R.layout.image_item_row, paths);
            listImages.setAdapter(imageAdapter);
            listAudio();

            if (appelle != null) {
                nom.setText(appelle.getName());
                portable.setText(appelle.getNumber());
                telephone.setText(appelle.getNumber());

                // Looks in a PhoneCallRecording folder at the root of external storage;
                // listFiles() returns null when the folder cannot be listed, and the null check
                // skips the scan in that case.
                File folder = new File(Environment.getExternalStorageDirectory()
                        + "/PhoneCallRecording");
                if (folder.exists() && folder.listFiles() != null) {
                    for (File f : folder.listFiles()) {
                        // Only files whose name contains the caller's number are added, and the
                        // contains check keeps a path that is already in the restored list from
                        // being added a second time.
                        if (f.getName().contains(appelle.getNumber()) && !pathsMp3.contains(f.getPath())) {
                            pathsMp3.add(f.getPath());
                        }
                    }

                }
            }
            // Loads every stored interest and binds it to the interests page.
            getInteresses();

            // The listener wiring below is the same in both branches; only how the call record and
            // paths are obtained differs.
            addInteresses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveInteresses();
                }
            });
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    animateFAB();
                }
            });
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The output file is created before the camera is launched. If creation fails,
                    // the camera is not started and photo keeps its previous value.
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        photo = createImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The camera writes into photo, and imageUri points to the same file, so the
                    // TAKE_PICTURE result can find the picture without reading the returned
                    // intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photo));
                    imageUri = Uri.fromFile(photo);
                    startActivityForResult(intent, TAKE_PICTURE);
                }
            });
            // Opens a chooser for any image type; the picked content is handled in the
            // SELECT_PICTURE branch of onActivityResult.
            galerie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // let the user select an image file
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(
                            Intent.createChooser(intent, "Select Picture"),
                            SELECT_PICTURE);

                }
            });

            // One button both starts and stops recording; animateVoice decides which using
            // isStarted.
            addvoic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateVoice();

                }
            });
        } else {
            // First creation: the call record comes from the constructor, and the recording scan
            // starts from the list the constructor filled.
            if (appelle != null) {
                nom.setText(appelle.getName());
                portable.setText(appelle.getNumber());
                telephone.setText(appelle.getNumber());

                File folder = new File(Environment.getExternalStorageDirectory()
                        + "/PhoneCallRecording");
                if (folder.exists() && folder.listFiles() != null) {
                    for (File f : folder.listFiles()) {
                        if (f.getName().contains(appelle.getNumber())) {
                            pathsMp3.add(f.getPath());
                        }
                    }

                }
            }
            getInteresses();

            addInteresses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveInteresses();
                }
            });
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    animateFAB();
                }
            });
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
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
                    // let the user select an image file
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(
                            Intent.createChooser(intent, "Select Picture"),
                            SELECT_PICTURE);

                }
            });
            addvoic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateVoice();

                }
            });
            // Bound after the folder scan, so the voice list shows the recordings found for the
            // caller as soon as it appears.
            listAudio();
        }
		/* insatialisation du viewPage et tablayout */
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // pages() uses both tabLayout and viewPager, so both must be looked up first.
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		/* appele de la fonction pages */
        pages();

        // With "EU" coordinates the three fiscal fields show the SIREN, SIRET and TVAUE hints; for
        // any other value the hints defined in the layout stay.
        final TextInputLayout tilnif = (TextInputLayout) viewAddtier.findViewById(R.id.tilnif);
        final TextInputLayout tilnis = (TextInputLayout) viewAddtier.findViewById(R.id.tilnis);
        final TextInputLayout tilai = (TextInputLayout) viewAddtier.findViewById(R.id.tilai);
        if (typecordonnees.equals("EU")) {
            tilnis.setHint(getString(R.string.SIREN));
            tilnif.setHint(getString(R.string.SIRET));
            tilai.setHint(getString(R.string.TVAUE));
        }
        // Fills the date field with its initial text. The button opens a picker that writes back
        // into the same TextView, and saveProspect parses that text with
        // DateUtiles.getDateEvenement.
        DateUtiles.dateEvenement(date);
        adddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.dateDialogeEvenement(getActivity(), date,
                        R.style.bluegreydatepicker).show();
            }
        });



        AppBarLayout appBarLayout = (AppBarLayout) viewAddtier.findViewById(R.id.appbar);
        // Hides the date button while the app bar is fully collapsed and shows it again when the
        // bar starts to expand.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //Initialize the size of the scroll
                if (scrollRange == -1) {
                    // The scroll range is measured on the first callback, when layout is complete,
                    // and is then reused.
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                //Check if the view is collapsed
                if (scrollRange + verticalOffset == 0) {
                    adddate.setVisibility(View.INVISIBLE);
                    isShow = true;

                } else if (isShow) {
                    adddate.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }

        });
        return rootView;
    }

    /**
     * The order in which pages are added fixes their tab positions. setupWithViewPager must run
     * after setAdapter so that the tabs exist when setupIconeTab calls getTabAt.
     */
    private void pages() {
        viewList = new ArrayList<View>();
        viewList.add(viewAddtier);
        viewList.add(viewInteresse);
        viewList.add(viewImages);
        viewList.add(viewVoic);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        setupIconeTab();
    }
    private void setupIconeTab(){

        // Each tab gets an inflated custom view with a label and a top icon, which replaces the
        // adapter's page title.
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
        tabOne.setText("Infos");
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_info_white_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
        tabTwo.setText("Interesses");
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_local_library_white_24dp, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
        tabThree.setText("Piece");
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collections_white_24dp, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
        tabFour.setText("Voix");
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_settings_voice_white_24dp, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabFour);


    }
    /**
     * Serves the prebuilt page views directly: each view is also its own key, so identity
     * comparison is enough in isViewFromObject. destroyItem only detaches a view from the
     * container; it stays in viewList, so the fields bound in onCreateView remain valid when the
     * page comes back.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public int getCount() {

            // viewList must be filled before the adapter is attached; pages() builds the list just
            // before setAdapter.
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Every page reports the same text, which is never shown because setupIconeTab gives
            // each tab a custom view.
            return "title";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    /**
     * Adds the new picture's path to paths, then rebuilds the image list. resultCode is not
     * checked; a cancelled camera is caught by the file-size test instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

		/* control le requete et ajout la photos au list de paths */
        switch (requestCode) {

            case TAKE_PICTURE:
                if (imageUri != null) {
                    // A zero-length file, which is what the camera leaves when nothing was written
                    // into the empty temp file, fails verefierEspace. The file is then deleted and
                    // an error dialog is shown instead of adding a blank entry.
                    if (verefierEspace(photo.length())) {
                        paths.add(imageUri.getPath());
                    } else {
                        photo.delete();
                        PresentationUtils.missageDialoge(getActivity(), "Impocible de sovgarde la photo", R.color.ab_prs);
                    }
                }
                break;
            case SELECT_PICTURE:
                if (data != null) {
                    // Below API 19 the picked URI is resolved to a file path through the
                    // MediaStore DATA column. API 19 and newer go through the else branch instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Uri selectedImageUri = data.getData();

                        String[] filePathColumn = { MediaStore.Images.Media.DATA };

                        Cursor cursor = getActivity().getContentResolver()
                                .query(selectedImageUri, filePathColumn, null,
                                        null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        paths.add(filePath);
                    } else {

                        // On newer APIs the content is decoded into a bitmap and written out as a
                        // JPEG at quality 100, so the saved path always points to a real file that
                        // copyFile can read later.
                        Bitmap bitmap = null;
                        try {
                            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            // An undecodable picture leaves the switch without adding a path; the
                            // image list is still rebuilt below.
                            if (bitmap == null)
                                break;
                            File cacheDir;
                            // With external storage mounted, the copy goes into a folder named by
                            // a string resource at the root of external storage; otherwise it goes
                            // to the public Pictures directory.
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED))
                                cacheDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(com.pitt.library.fresh.R.string.app_name));
                            else
                                cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            if (!cacheDir.exists())
                                cacheDir.mkdirs();
                            // Named by the current time in milliseconds, e.g. <millis>.jpg, so two
                            // picks made at different moments do not overwrite each other.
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
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            String file_path = file.getAbsolutePath();
                            paths.add(file_path);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

        }
        // Runs for every result, including cancellations and other request codes, so the list
        // always reflects the current paths.
        imageAdapter = new ImageAdapter(getActivity(), R.layout.image_item_row, paths);
        listImages.setAdapter(imageAdapter);
    }

    /**
     * Returns an empty file at the root of external storage named JPEG_yyyyMMdd_HHmmss_ followed
     * by digits that createTempFile adds to make the name unique.
     */
    private File createImageFile() throws IOException {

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
     * Creates the empty target file for a new recording at the root of external storage, named
     * with the timestamp, a unique suffix from createTempFile and the .mp3 extension.
     */
    private File createMP3File() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String audioFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        return File.createTempFile(audioFileName, /* prefix */
                ".mp3", /* suffix */
                storageDir /* directory */
        );
    }

    /**
     * Copies src to dst in 1024-byte chunks, creating or overwriting dst. The loop ends when read
     * returns -1 at end of stream.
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
     * True only for a positive size below the usable space. For example, 0 bytes gives false, and
     * 2 MB with 1 GB free gives true.
     */
    private boolean verefierEspace(long taille_file) {
        long space = Environment.getExternalStorageDirectory().getUsableSpace();
        if (space > taille_file && taille_file > 0) {
            return true;
        }
        return false;
    }

    /**
     * Any earlier recorder is released first. MediaRecorder requires the source, format, encoder
     * and output file to be set in this order before prepare() and start().
     */
    private void startRecording(File file) {
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        recorder.setOutputFile(file.getAbsolutePath());

        try {

            recorder.prepare();
            recorder.start();

        } catch (IOException e) {
            Log.e("giftlist", "io problems while preparing ["
                    + file.getAbsolutePath() + "]: " + e.getMessage());
            recorder.release();
            recorder = null;
        }

    }

    /**
     * Clearing the menu drops items added by other fragments; only the save item is given this
     * fragment as its click listener.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_activity_add_client, menu);
        MenuItem item = menu.findItem(R.id.idsaveclient);
        item.setOnMenuItemClickListener(this);
    }

    /**
     * Shows or hides the camera and gallery buttons around the settings button. The two buttons
     * are clickable only while shown, so hidden buttons cannot start an intent.
     */
    public void animateFAB() {

        if (isFabOpen) {
            setting.startAnimation(rotate_backward);
            camera.startAnimation(fab_close);
            galerie.startAnimation(fab_close);
            camera.setClickable(false);
            galerie.setClickable(false);
            isFabOpen = false;

        } else {
            setting.startAnimation(rotate_forward);
            camera.startAnimation(fab_open);
            galerie.startAnimation(fab_open);
            camera.setClickable(true);
            galerie.setClickable(true);
            isFabOpen = true;

        }
    }

    /**
     * Toggles recording: a stop releases the recorder and resets the timer, and a start creates a
     * file and begins recording into it.
     */
    private void animateVoice() {
        File mp3File = null;
        if (isStarted) {

            addvoic.startAnimation(rotation);
            addvoic.setImageResource(R.drawable.ic_keyboard_voice_white_36dp);
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
            text_crono.stop();
            text_crono.setText("00:00:00");
            isStarted = false;

        } else {

            addvoic.startAnimation(rotation);
            addvoic.setImageResource(R.drawable.ic_stop_white_36dp);

            try {
                // If the file cannot be created, the icon goes back to the microphone and
                // isStarted stays false, so the next press tries to start again.
                mp3File = createMP3File();
            } catch (IOException e) {
                e.printStackTrace();
                addvoic.setImageResource(R.drawable.ic_keyboard_voice_white_36dp);
                return;
            }
            // The path is listed before recording begins, so the entry appears while recording;
            // this requires voicAdapter to have been created by listAudio.
            pathsMp3.add(mp3File.getPath());
            voicAdapter.notifyDataSetChanged();
            startRecording(mp3File);
            // Setting the base to the current elapsed time makes the timer start from zero.
            text_crono.setBase(SystemClock.elapsedRealtime());
            text_crono.start();
            isStarted = true;
        }

    }

    /**
     * Builds a tier of type 3 from the form, then saves it only when the name is filled in, no
     * client, supplier or prospect with the same name and telephone exists, and either a licence
     * is present or the prospect limit allows another entry.
     */
    private void saveProspect() {
        TypeTier typeTier = new TypeTier();
        // Type 3 is the same number passed to verificationTier for the prospect check and to
        // lastTier when the stored prospect is read back.
        typeTier.setIdType(3);

        Tier tier = new Tier();

        if (!nom.getText().toString().equals("")) {
            tier.setNom_prenom(nom.getText().toString());
        } else {
            erreurs.add("Saise le nom svp");
        }

        tier.setOpportunite(false);
        tier.setSelected(false);
        tier.setDate(DateUtiles.getDateEvenement(date.getText().toString()));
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
        tier.setRaison_sociale("");
        tier.setTelephone(telephone.getText().toString());
        tier.setVille(ville.getText().toString());
        // The code comes from the prospect sequence; the "prs" sequence is advanced only after the
        // tier and contact are saved, so a failed save does not use up a code.
        tier.setCode(SequenceUtiles.getInctance(getActivity()).codeProspect());
        tier.setTypeTier(typeTier);
        // Each check returns true when no tier of the given type (1, 2 or 3) matches the name and
        // telephone. A match among types 1 or 2 reaches the outer else, and a match among type 3
        // reaches the inner else; both show "Prospect existant".
        boolean isnotClient = VerificationObject.verificationTier(getActivity(),
                tier.getNom_prenom(), tier.getTelephone(), 1);
        boolean isnotFournisseur = VerificationObject.verificationTier(
                getActivity(), tier.getNom_prenom(), tier.getTelephone(), 2);
        boolean isnotProspect = VerificationObject.verificationTier(getActivity(),
                tier.getNom_prenom(), tier.getTelephone(), 3);

        if (erreurs.size() == 0) {

            if (isnotClient && isnotFournisseur) {

                if (isnotProspect) {
                    // Without a licence the save is gated by prospectLimite, and the demo message
                    // is shown when the limit is reached. With a licence the same save sequence
                    // runs with no limit.
                    if (!VerificationObject.licenceExsiste(getActivity())) {

                        if (VerificationObject.prospectLimite(getActivity())) {
                            try {
                                FactoryService.getInstance().getTierService(
                                        getActivity()).save(tier);

                                // The phone contact is added only after the tier is stored; a
                                // service failure shows an error and returns before any links or
                                // files are written.
                                saveContact(tier);
                                SequenceUtiles.getInctance(getActivity())
                                        .updateSequence("prs");
                            } catch (ServiceException e1) {
                                e1.printStackTrace();
                                PresentationUtils.missageDialoge(getActivity(), "Enregistrement impossible", R.color.ab_prs);
                                return;
                            }
                            // One link row is written for every loaded interest, carrying its
                            // selected flag and pointing to the tier fetched by getLastTier rather
                            // than the local object. A failed link is printed and the loop
                            // continues.
                            for (Interesse interesse : interesses) {
                                LigneInteresse ligneInteresse = new LigneInteresse();
                                ligneInteresse.setInteresse(interesse);
                                ligneInteresse.setTier(getLastTier());
                                ligneInteresse.setSelected(interesse
                                        .isSelected());

                                try {
                                    FactoryService
                                            .getInstance()
                                            .getLigneInteresseService(
                                                    getActivity()).save(
                                            ligneInteresse);
                                } catch (ServiceException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Each picture is copied into Prospect/img/<id of the last type-3
                            // tier> on external storage, keeping its file name; the source file is
                            // left in place.
                            for (String path : paths) {

                                File file = new File(path);
                                File Prospect = new File(
                                        Environment.getExternalStorageDirectory(),
                                        "Prospect/img/"
                                                + LastAndNextObject.getObject(
                                                getActivity())
                                                .lastTier(3));

                                if (!Prospect.exists()) {
                                    Prospect.mkdirs();
                                }
                                File img = new File(Prospect, file.getName());
                                try {
                                    copyFile(file, img);
                                    // Runs after the copy has already created the file, so it
                                    // finds the file present and changes nothing.
                                    img.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Audio files are copied the same way into Prospect/mp3/<id of the
                            // last type-3 tier>.
                            for (String path : pathsMp3) {

                                File file = new File(path);
                                File Prospectmp3 = new File(
                                        Environment.getExternalStorageDirectory(),
                                        "Prospect/mp3/"
                                                + LastAndNextObject.getObject(
                                                getActivity())
                                                .lastTier(3));

                                if (!Prospectmp3.exists()) {
                                    Prospectmp3.mkdirs();
                                }
                                File mp3 = new File(Prospectmp3, file.getName());
                                try {
                                    copyFile(file, mp3);
                                    mp3.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            PresentationUtils.missageDialoge(getActivity(),
                                    getString(R.string.message_demo), R.color.ab_prs);
                        }

                    } else {
                        // Licensed path: same sequence as the limited branch above (save, contact,
                        // sequence, interest links, file copies), without the prospect limit
                        // check.
                        try {
                            FactoryService.getInstance().getTierService(getActivity()).save(tier);
                            saveContact(tier);
                            SequenceUtiles.getInctance(getActivity()).updateSequence("prs");
                        } catch (ServiceException e1) {
                            e1.printStackTrace();
                            PresentationUtils.missageDialoge(getActivity(), "Enregistrement impossible", R.color.ab_prs);
                            return;
                        }
                        for (Interesse interesse : interesses) {
                            LigneInteresse ligneInteresse = new LigneInteresse();
                            ligneInteresse.setInteresse(interesse);
                            ligneInteresse.setTier(getLastTier());
                            ligneInteresse.setSelected(interesse.isSelected());

                            try {
                                FactoryService.getInstance().getLigneInteresseService(getActivity()).save(ligneInteresse);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                        }
                        for (String path : paths) {

                            File file = new File(path);
                            File Prospect = new File(
                                    Environment.getExternalStorageDirectory(),
                                    "Prospect/img/"
                                            + LastAndNextObject.getObject(
                                            getActivity()).lastTier(3));

                            if (!Prospect.exists()) {
                                Prospect.mkdirs();
                            }
                            File img = new File(Prospect, file.getName());
                            try {
                                copyFile(file, img);
                                img.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        for (String path : pathsMp3) {

                            File file = new File(path);
                            File Prospectmp3 = new File(
                                    Environment.getExternalStorageDirectory(),
                                    "Prospect/mp3/"
                                            + LastAndNextObject.getObject(
                                            getActivity()).lastTier(3));

                            if (!Prospectmp3.exists()) {
                                Prospectmp3.mkdirs();
                            }
                            File mp3 = new File(Prospectmp3, file.getName());
                            try {
                                copyFile(file, mp3);
                                mp3.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The stored tier is read back by the last type-3 id and passed to navigation;
                    // if the lookup throws, t stays null and null is passed on.
                    Tier t = null;
                    try {
                        t = FactoryService.getInstance().getTierService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastTier(3));
                    } catch (ServiceException e1) {
                        e1.printStackTrace();
                    }

                    navigation(t);

                } else {
                    PresentationUtils.missageDialoge(getActivity(),
                            "Prospect existant", R.color.ab_prs);

                }
            } else {
                PresentationUtils.missageDialoge(getActivity(),
                        "Prospect existant", R.color.ab_prs);

            }
        } else {
            // Shows each collected message and clears the list, so the next press of save starts
            // with no errors.
            for (String s : erreurs) {
                PresentationUtils.missageDialoge(getActivity(), s, R.color.ab_prs);
            }
            erreurs.clear();
        }
    }

    /**
     * Looks up the tier whose id LastAndNextObject.lastTier(3) returns; prints the error and
     * returns null when the service throws.
     */
    private Tier getLastTier() {
        Tier tier = null;
        try {
            tier = FactoryService.getInstance().getTierService(getActivity())
                    .findById(LastAndNextObject.getObject(getActivity()).lastTier(3));
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return tier;
    }

    /**
     * Loads every interest into the interesses field and binds it to the list view; saveInteresses
     * and saveProspect both work on this same list.
     */
    private void getInteresses() {
        try {
            interesses = (ArrayList<Interesse>) FactoryService.getInstance().getInteresseService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        listView = (ListView) viewInteresse.getRootView().findViewById(R.id.listinteresse);
        adapter = new InteresseAdapter(getActivity(), R.layout.interesse_item_row, interesses);
        listView.setAdapter(adapter);
    }

    /**
     * Creates an interest from the label field, appends it to the shown list and clears the field;
     * an empty label instead shows a dialog. The keyboard is hidden in both cases.
     */
    private void saveInteresses() {
        Interesse interesse = new Interesse();

        if (!libelle.getText().toString().equals("")) {
            interesse.setLibelle(libelle.getText().toString());
        } else {
            erreurs.add("le champe libelle est vide !");
        }


        if (erreurs.size() == 0) {

            try {
                FactoryService.getInstance().getInteresseService(getActivity())
                        .save(interesse);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            PresentationUtils.hideKeyBoard(getActivity());
            // The adapter was built on interesses, so adding here and notifying is enough to
            // refresh the visible list.
            interesses.add(interesse);
            adapter.notifyDataSetChanged();
            libelle.setText("");

        } else {
            for (String s : erreurs) {
                PresentationUtils.missageDialoge(getActivity(), s, R.color.ab_prs);
            }
            erreurs.clear();
            PresentationUtils.hideKeyBoard(getActivity());

        }
    }

    /**
     * Binds the voice list to pathsMp3. It must run before animateVoice, which calls
     * notifyDataSetChanged on the adapter created here.
     */
    private void listAudio() {
        listVoic = (ListView) viewVoic.getRootView().findViewById(R.id.listvoice);
        voicAdapter = new VoicAdapter(getActivity(), R.layout.voic_item_row, pathsMp3);
        listVoic.setAdapter(voicAdapter);
    }

    /**
     * Adds the prospect's mobile number and name to the device contacts in one batch, unless
     * conatactExisite reports the number as present or empty.
     */
    private void saveContact(Tier tier) {

        if (!conatactExisite(tier.getPortable())) {

            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // The raw-contact insert is at index 0 of the batch. The phone and name rows reference
            // it through withValueBackReference, so they receive the new raw contact id when the
            // batch is applied.
            int rawContactInsertIndex = ops.size();
            ops.add(ContentProviderOperation
                    .newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                    .withValue(RawContacts.ACCOUNT_NAME, null).build());

            ops.add(ContentProviderOperation
                    .newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Phone.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, tier.getPortable()).build());
            ops.add(ContentProviderOperation
                    .newInsert(Data.CONTENT_URI)
                    .withValueBackReference(StructuredName.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME,
                            tier.getNom_prenom()).build());
            // A failed batch is only printed; the prospect has already been stored by then.
            try {
                getActivity().getContentResolver().applyBatch(
                        ContactsContract.AUTHORITY, ops);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Conatct ", "Existe");
        }
    }

    /**
     * Returns true when the number is null or empty, or when any phone row has a data1 value equal
     * to the number; in either case saveContact skips the insert. Matching is plain equality on
     * the stored data1 text.
     */
    private boolean conatactExisite(String number) {
        final String SELECTION = "data1 = ?";
        String mSearchString = number;
        String[] mSelectionArgs = {mSearchString};
        Cursor cursor = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                SELECTION, mSelectionArgs, null);
        // The matching contacts are collected, but the decision uses only whether there is at
        // least one.
        List<Contacte> contactes = new ArrayList<Contacte>();
        // Loop through cursor and collect the matching contacts
        while (cursor.moveToNext()) {
            String name = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            Contacte contacte = new Contacte(name, phoneNumber);
            contactes.add(contacte);
        }
        cursor.close();

        if (number == null || number.equals("")) {
            return true;
        }
        if (contactes.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each of these methods replaces the screen with a tier list built on the lines and document,
     * and passes a "pc" code so the list knows which document flow it returns to. The fc/fcac,
     * fca/fcaa and brt/brta pairs differ only by that code.
     */
    public void navigationToListProspect_fc(List<LigneFacture> list,
                                            Facture facture) {
        fragment = new ListDesTiers<LigneFacture, Facture>(list, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_dv(List<LigneDevis> list, Devis devis) {
        fragment = new ListDesTiers<LigneDevis, Devis>(list, devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_fca(List<LigneFactureAvoir> list,
                                             FactureAvoir factureAvoir) {
        fragment = new ListDesTiers<LigneFactureAvoir, FactureAvoir>(list,
                factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_fcaa(List<LigneFactureAvoir> list,
                                              FactureAvoir factureAvoir) {
        fragment = new ListDesTiers<LigneFactureAvoir, FactureAvoir>(list,
                factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcaa");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_bc(List<LigneBonCommande> list,
                                            BonCommande bonCommande) {
        fragment = new ListDesTiers<LigneBonCommande, BonCommande>(list,
                bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_brt(List<LigneBonRetour> list,
                                             BonRetour bonRetour) {
        fragment = new ListDesTiers<LigneBonRetour, BonRetour>(list, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brt");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_brta(List<LigneBonRetour> list,
                                              BonRetour bonRetour) {
        fragment = new ListDesTiers<LigneBonRetour, BonRetour>(list, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brta");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_br(List<LigneBonReception> list,
                                             BonReception bonReception) {
        fragment = new ListDesTiers<LigneBonReception, BonReception>(list,
                bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "br");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_bl(List<LigneBonLivraison> list,
                                            BonLivraison bonLivraison) {
        fragment = new ListDesTiers<LigneBonLivraison, BonLivraison>(list,
                bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Back target for the "tr" origin: a client list built on the tour lines.
     */
    private void navigationToListProspect_Tournee() {
        fragment = new Listdesclients((ArrayList) listligne);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "tr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Back target for the "tk" origin: a tier list built on the task.
     */
    private void navigationToListProspect_Task() {
        fragment = new ListDesTiers<>(task);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "tk");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToListProspect_fcac(List<LigneFacture> list,
                                              Facture facture) {
        fragment = new ListDesTiers<LigneFacture, Facture>(list, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Forward targets after a save hand the new tier, the line list and the pending document to
     * the editing screen, with a card-flip transition. Some of them set an "add..." code as
     * argument and others pass no arguments.
     */
    private void navigationToAddBondecommande(Tier tier) {
        fragment = new AddBondecommandeFragment((ArrayList) listligne, tier,
                bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddDevis(Tier tier) {
        fragment = new AddDevis((ArrayList) listligne, tier, devis);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddBondelivraison(Tier tier) {
        fragment = new AddBondeLivraison((ArrayList) listligne, tier,
                bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddFacture(Tier tier) {
        fragment = new AddFacture((ArrayList) listligne, tier, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Same screen as navigationToAddFacture but with the "addfcac" code, which the "fcac" origin
     * uses.
     */
    private void navigationToAddFactureAchat(Tier tier) {
        fragment = new AddFacture((ArrayList) listligne, tier, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * type is 1 for the "fca" origin and 2 for "fcaa"; the same pattern applies to
     * navigationToAddBondeRetour with "brt" and "brta".
     */
    private void navigationToAddFactureAvoir(Tier tier, int type) {
        fragment = new AddFactureAvoir((ArrayList) listligne, tier,
                factureAvoir, type);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddBondeRetour(Tier tier, int type) {
        fragment = new AddBondeRetour((ArrayList) listligne, tier, bonRetour,
                type);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddBonderiception(Tier tier) {
        fragment = new AddBondereception((ArrayList) listligne, tier,
                bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Reopens the tour editor with the tour and its line list; navigation adds the new tier to
     * that list right after this call.
     */
    private void navigationToAddTournee() {
        fragment = new AddTournee(tournee, (ArrayList) listligne);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Appends a tour line for the tier unless a line with the same tier id is already in
     * listligne. listligne must hold LigneTierTournee items for the cast in the loop.
     */
    private void addLigneTourne(Tier tier) {
        LigneTierTournee l = new LigneTierTournee();
        l.setTier(tier);
        boolean etat = false;
        for (LigneTierTournee ligneTierTournee : (List<LigneTierTournee>) listligne) {
            if (ligneTierTournee.getTier().getIdTier() == l.getTier()
                    .getIdTier()) {
                listligne.indexOf(ligneTierTournee);
                etat = true;
            }
        }
        if (!etat)
            listligne.add(l);
    }

    private void navigationToAddTask(Tier tier) {
        fragment = new AddTask(task, tier);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Maps originCode to the screen that receives the new tier; null and "add" go to the prospect
     * list. Any other code, such as "addProspect", matches no branch and nothing happens.
     */
    private void navigation(Tier tier) {
        if (originCode != null) {
            if (originCode.equals("bc")) {
                navigationToAddBondecommande(tier);
            } else if (originCode.equals("bl")) {
                navigationToAddBondelivraison(tier);
            } else if (originCode.equals("br")) {
                navigationToAddBonderiception(tier);
            } else if (originCode.equals("fc")) {
                navigationToAddFacture(tier);
            } else if (originCode.equals("fcac")) {
                navigationToAddFactureAchat(tier);
            } else if (originCode.equals("fca")) {
                navigationToAddFactureAvoir(tier, 1);
            } else if (originCode.equals("brt")) {
                navigationToAddBondeRetour(tier, 1);
            } else if (originCode.equals("dv")) {
                navigationToAddDevis(tier);
            } else if (originCode.equals("tr")) {
                navigationToAddTournee();
                addLigneTourne(tier);
            } else if (originCode.equals("tk")) {
                navigationToAddTask(tier);
            } else if (originCode.equals("fcaa")) {
                navigationToAddFactureAvoir(tier, 2);
            } else if (originCode.equals("brta")) {
                navigationToAddBondeRetour(tier, 2);
            } else if (originCode.equals("add")) {
                navigationToListProspect();
            }
        } else {
            navigationToListProspect();
        }
    }

    /**
     * Maps originCode to the list screen the user came from, passing the lines and document back.
     * Null and "add" lead to the prospect list, and an unmatched code does nothing.
     */
    private void navigationBack() {
        if (originCode != null) {
            if (originCode.equals("bc")) {
                navigationToListProspect_bc(listligne, bonCommande);
            } else if (originCode.equals("bl")) {
                navigationToListProspect_bl(listligne, bonLivraison);
            } else if (originCode.equals("br")) {
                navigationToListProspect_br(listligne, bonReception);
            } else if (originCode.equals("fc")) {
                navigationToListProspect_fc(listligne, facture);
            } else if (originCode.equals("fca")) {
                navigationToListProspect_fca(listligne, factureAvoir);
            } else if (originCode.equals("brt")) {
                navigationToListProspect_brt(listligne, bonRetour);
            } else if (originCode.equals("dv")) {
                navigationToListProspect_dv(listligne, devis);
            } else if (originCode.equals("tr")) {
                navigationToListProspect_Tournee();
            } else if (originCode.equals("tk")) {
                navigationToListProspect_Task();
            } else if (originCode.equals("fcac")) {
                navigationToListProspect_fcac(listligne, facture);
            } else if (originCode.equals("fcaa")) {
                navigationToListProspect_fcaa(listligne, factureAvoir);
            } else if (originCode.equals("brta")) {
                navigationToListProspect_brta(listligne, bonRetour);
            } else if (originCode.equals("add")) {
                navigationToListProspect();
            }
        } else {
            navigationToListProspect();
        }
    }

    /**
     * Only the save item is handled; returning false leaves the event to other handlers.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.idsaveclient:
                saveProspect();
                break;

        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is made focusable and given focus so that its key listener receives the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    // On release of the back key, every file in pathsMp3 is deleted, including
                    // call recordings added by the folder scan and any constructor path, before
                    // navigating back. Returning true consumes the key.
                    if (pathsMp3.size() > 0) {
                        for (String path : pathsMp3) {
                            File file = new File(path);
                            file.delete();
                        }
                    }
                    navigationBack();
                    return true;

                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Releases the recorder if the fragment is destroyed while a recording is running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Default exit: shows the prospect list and hides the keyboard.
     */
    private void navigationToListProspect() {
        fragment = new ProspectFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }

    /**
     * Opens a new prospect form with the same call record and the "addProspect" code.
     */
    private void navigation() {
        fragment = new AddProspect(appelle);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addProspect");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Reads the same five keys as the recreation branch of onCreateView and assigns them to the
     * fields again after the view state is restored.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            appelle = (Appelle) savedInstanceState.getSerializable(APPELLE_STAT);
            erreurs = (ArrayList) savedInstanceState
                    .getSerializable(ERREURS_STAT);
            paths = (ArrayList) savedInstanceState.getSerializable(PATHS_STAT);
            pathsMp3 = (ArrayList) savedInstanceState
                    .getSerializable(PATHSMP3_STAT);
            photo = (File) savedInstanceState.getSerializable(FILE_STAT);

        }
    }

    /**
     * Stores the call record, the error list, both path lists and the pending photo file as
     * serializable values, under the keys that onCreateView and onViewStateRestored read.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(APPELLE_STAT, appelle);
        outState.putSerializable(ERREURS_STAT, erreurs);
        outState.putSerializable(PATHS_STAT, paths);
        outState.putSerializable(PATHSMP3_STAT, pathsMp3);
        outState.putSerializable(FILE_STAT, photo);
    }

}
