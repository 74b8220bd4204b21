/*
 * Edits an existing product record in a two-page tabbed form. The first page holds the text
 * fields, the VAT and family spinners, a service switch and a photo. The second page lists the
 * product's price lines, one per tariff. onCreateView picks its layouts from the "langue"
 * parameter, builds both pages and the pager, and fills the spinners from the services. It then
 * copies the product's values into the widgets and loads its stored price lines. The save item
 * writes the fields back into the same Prestation and updates it. It then copies the chosen image
 * into the cache under the product id and replaces the stored price lines with the in-memory list.
 * The photo dialog and onActivityResult share the path field that saveIMG later reads.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.produit;

import android.annotation.SuppressLint;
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
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneMultiPrixAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.MultePrixSpinnerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment that edits one Prestation. It also listens to menu item clicks and to row callbacks
 * from the price-line adapter.
 */
public class UpdateProduit extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener, AdapterCard.AdapterCardListner<LigneMultiprix> {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;
    private static final String PATH_STAT = "path";
    private static final String URI_STAT = "uri";
    private static final String FILE_STAT = "photo";

    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private Prestation prestation = null;
    private ArrayAdapter<String> adaptertva = null;
    private ArrayAdapter<String> adapterfamille = null;
    private SwitchCompat switchCompat = null;
    private File photo = null;
    /**
     * Absolute path of the picked or captured image. It stays null until the user picks one, and
     * saveIMG copies nothing while it is null.
     */
    private String path = null;
    /**
     * File uri handed to the camera as EXTRA_OUTPUT. The TAKE_PICTURE branch reads the image path
     * back from it.
     */
    private Uri imageUri;
    /**
     * Layout ids chosen in onCreateView by language and used later by the dialogs and the
     * price-line adapter.
     */
    private int resourcemultiprix;
    private int resourcedialogemultiprix;
    private int resourceitemprix;
    private int resourcelayout;
    private int resourcedialoge;
    private String langue = null;
    /**
     * Bundle key under which the Prestation is serialized in onSaveInstanceState and read back on
     * restore.
     */
    private String PRODUIT_STAT = "produit";
    /**
     * Pages in tab order: index 0 is the info view and index 1 is the prices view. pagerAdapter
     * and setupTabIcons both depend on this order.
     */
    private ArrayList<View> viewList = null;
    private View viewinfo = null;
    private View viewmony = null;
    //MultiPrix
    private List<LigneMultiprix> ligneMultiprices = new ArrayList<>();
    //Declaration Objet graphique
    private EditText code, libelle, desc, quantite;
    private EditText prix, prixacht;
    private TextInputLayout txtlb, txtpa, txtpv, txtqt;
    private Spinner spinnertva, spinnerfamaille;
    private ImageView imageView;
    private FloatingActionButton addLigne;
    private com.melnykov.fab.FloatingActionButton setting;
    //TabLayout
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private LigneMultiPrixAdapter adapter = null;

    /**
     * Serves the two prebuilt views instead of creating new ones. instantiateItem attaches the
     * same view object and destroyItem detaches it, so each page keeps its widgets and their
     * contents across swipes.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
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
            // No text title is needed because setupTabIcons gives each tab a custom view.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    /**
     * Used when the platform re-creates the fragment. prestation then stays null until it is read
     * from the saved state.
     */
    public UpdateProduit() {
    }

    /**
     * Takes the product to edit. onCreateView and listLigneMultiPrix both need it to be non-null.
     */
    @SuppressLint("ValidFragment")
    public UpdateProduit(Prestation prestation) {
        this.prestation = prestation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value "FR" selects the plain layouts. Any other value selects the _ar variants of
        // every layout used here.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();

        if (langue.equals("FR")) {
            resourcelayout = R.layout.add_produit;
            resourcedialoge = R.layout.dialoge_image;
            resourcemultiprix = R.layout.add_produit_muktiprix;
            resourcedialogemultiprix = R.layout.dialogueaddlignemultiprix;
            resourceitemprix = R.layout.ligne_multiprix_item;
        } else {
            resourcelayout = R.layout.add_produit_ar;
            resourcedialoge = R.layout.dialoge_image_ar;
            resourcemultiprix = R.layout.add_produit_muktiprix_ar;
            resourcedialogemultiprix = R.layout.dialogueaddlignemultiprix_ar;
            resourceitemprix = R.layout.ligne_multiprix_item_ar;
        }
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Produit), R.color.ab_pr);
        // The root holds only the pager and the tabs. The form itself lives in the two page views
        // inflated below.
        rootView = inflater.inflate(R.layout.add_produit_tab, container, false);

        //Init des view
        viewinfo = new View(getActivity());
        viewmony = new View(getActivity());
        // Both pages are inflated without being attached, so the pager can add them itself. The
        // placeholder View objects created just above are discarded here.
        viewinfo = inflater.inflate(resourcelayout, container, false);
        viewmony = inflater.inflate(resourcemultiprix, container, false);


        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Needed so that onCreateOptionsMenu is called and the save and back items appear.
        setHasOptionsMenu(true);
        // setupViewPager must run before setupTabIcons because the tabs only exist after
        // setupWithViewPager. TVA and famailleArticle must run before the fields are filled
        // because their adapters are used for getPosition.
        setupViewPager();
        setupTabIcons();
        TVA();
        famailleArticle();

        // The page is not attached yet, so these lookups search within the info page's own
        // hierarchy.
        libelle = (EditText) viewinfo.getRootView().findViewById(R.id.edlebelle);
        desc = (EditText) viewinfo.getRootView().findViewById(R.id.desc);
        prix = (EditText) viewinfo.getRootView().findViewById(R.id.edprix);
        prixacht = (EditText) viewinfo.getRootView().findViewById(R.id.edprixachat);
        // Prices get a decimal numeric keyboard. The quantity below accepts whole numbers only,
        // although it is stored as a double.
        prix.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        prixacht.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        quantite = (EditText) viewinfo.getRootView().findViewById(R.id.edquantite);
        quantite.setInputType(InputType.TYPE_CLASS_NUMBER);

        code = (EditText) viewinfo.getRootView().findViewById(R.id.edCodeBar);
        code.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        setting = (com.melnykov.fab.FloatingActionButton) viewinfo.getRootView().findViewById(R.id.setting);

        txtlb = (TextInputLayout) viewinfo.getRootView().findViewById(R.id.txtlb);
        txtpa = (TextInputLayout) viewinfo.getRootView().findViewById(R.id.txtpa);
        txtpv = (TextInputLayout) viewinfo.getRootView().findViewById(R.id.txtpv);
        txtqt = (TextInputLayout) viewinfo.getRootView().findViewById(R.id.txtqt);
        //Init des image
        imageView = (ImageView) viewinfo.getRootView().findViewById(R.id.img);
        //Initialiser le switch
        switchCompat = (SwitchCompat) viewinfo.getRootView().findViewById(R.id.switchService);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogePhoto();
            }
        });

        // path is a plain field and is not kept in the bundle. This branch only shows an image
        // when the view is rebuilt on the same instance after a pick.
        if (path != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(PresentationUtils.decodeImage(path, imageView.getWidth(), 199));
        }


        // A product restored from the bundle replaces the one given to the constructor. Both
        // branches then fill the widgets in the same way.
        if (savedInstanceState != null) {
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            if (prestation != null) {
                code.setText(prestation.getCodeBare());
                libelle.setText(prestation.getLibelle());
                prix.setText(PresentationUtils.formatDouble(prestation.getPrix_unitaire_ht()));
                prixacht.setText(PresentationUtils.formatDouble(prestation.getPrix_achat()));
                quantite.setText(String.valueOf(prestation.getQuantiteStock()));
                desc.setText(prestation.getDescription());
                // The label is built the same way as in TVA(), as value plus "%": a value that
                // prints as 19.0 becomes "19.0%". getPosition returns -1 when no label matches.
                int spinnerPosition = adaptertva.getPosition(prestation.getTva().getValeur().toString() + "%");
                spinnertva.setSelection(spinnerPosition);
                FamillePrestation fp = prestation.getFamillePrestation();
                // The key must match the "id-libelle-code" format built in famailleArticle. For
                // example, id 3, label X and code C give "3-X-C".
                String libelleFamille = fp.getIdFamillePrestation() + "-" + fp.getLibelle_famille() + "-" + fp.getCode();
                int spinnerPositionfamille = adapterfamille.getPosition(libelleFamille);
                spinnerfamaille.setSelection(spinnerPositionfamille);
                // When getPrestation() is null, the switch keeps its state from the layout.
                if (prestation.getPrestation() != null) {
                    if (prestation.getPrestation()) {
                        switchCompat.setChecked(true);
                    } else {
                        switchCompat.setChecked(false);
                    }
                }

                // The image cached under cacheDir/Produit/img/<id> is the same file that saveIMG
                // writes.
                File f = new File(getActivity().getCacheDir(), "Produit/img/" + prestation.getIdPrestation());
                if (f.exists()) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(PresentationUtils.decodeImage(f.getPath(), imageView.getWidth(), 199));
                }
            }
        } else {
            if (prestation != null) {
                code.setText(prestation.getCodeBare());
                libelle.setText(prestation.getLibelle());
                prix.setText(PresentationUtils.formatDouble(prestation.getPrix_unitaire_ht()));
                prixacht.setText(PresentationUtils.formatDouble(prestation.getPrix_achat()));
                quantite.setText(String.valueOf(prestation.getQuantiteStock()));
                desc.setText(prestation.getDescription());
                int spinnerPosition = adaptertva.getPosition(prestation.getTva().getValeur().toString() + "%");
                spinnertva.setSelection(spinnerPosition);
                FamillePrestation fp = prestation.getFamillePrestation();
                String libelleFamille = fp.getIdFamillePrestation() + "-" + fp.getLibelle_famille() + "-" + fp.getCode();
                int spinnerPositionfamille = adapterfamille.getPosition(libelleFamille);
                spinnerfamaille.setSelection(spinnerPositionfamille);
                if (prestation.getPrestation() != null) {
                    if (prestation.getPrestation()) {
                        switchCompat.setChecked(true);
                    } else {
                        switchCompat.setChecked(false);
                    }
                }
                File f = new File(getActivity().getCacheDir(), "Produit/img/" + prestation.getIdPrestation());
                if (f.exists()) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(PresentationUtils.decodeImage(f.getPath(), imageView.getWidth(), 199));
                }
            }
        }
        //Cacher le fab quand l'appbar est repliee
        AppBarLayout appBarLayout = (AppBarLayout) viewinfo.findViewById(R.id.appbar);
        // Hides the settings button when the app bar is fully collapsed, which is when the offset
        // equals minus the total range. With a range of 300, an offset of -300 gives 0, so the
        // button is hidden. The isShow flag makes the button reappear only once after the bar
        // leaves the collapsed state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback and then cached for later calls.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    setting.setVisibility(View.INVISIBLE);
                    isShow = true;
                } else if (isShow) {
                    setting.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });

        // Loads the stored lines by product id, so prestation must already be set at this point.
        listLigneMultiPrix();
        addLigne = (FloatingActionButton) viewmony.findViewById(R.id.add);
        addLigne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeAddLigne();
            }
        });
        return rootView;
    }

    /**
     * Adds a price for one tariff, or replaces it if that tariff already has a line. Changes stay
     * in ligneMultiprices until the save item calls saveMultiPrix.
     */
    private void dialogeAddLigne() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialogemultiprix);
        PresentationUtils.showClavier(getActivity());
        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        final EditText edprix = (EditText) dialog.findViewById(R.id.edprix);
        final TextInputLayout txtprix = (TextInputLayout) dialog.findViewById(R.id.txtprix);

        List<Multiprix> list = null;
        try {
            list = FactoryService.getInstance().getMultiprixService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        final ArrayAdapter<Multiprix> adapterMultiPrix = new MultePrixSpinnerAdapter(getActivity(), R.layout.multeprix_item_spinner, list);
        spinner.setAdapter(adapterMultiPrix);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button annuler = (Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), edprix);
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price shows an error under the field and keeps the dialog open.
                if (!edprix.getText().toString().equals("")) {
                    LigneMultiprix ligneMultiprix = new LigneMultiprix();
                    ligneMultiprix.setMultiprix(adapterMultiPrix.getItem(spinner.getSelectedItemPosition()));
                    ligneMultiprix.setPrix(Double.parseDouble(edprix.getText().toString()));
                    boolean etat = false;
                    int index = 0;
                    // Looks for an existing line with the same tariff id. This keeps at most one
                    // line per tariff through this dialog.
                    for (LigneMultiprix l : ligneMultiprices) {
                        if (ligneMultiprix.getMultiprix().getIdMultiprix() == l.getMultiprix().getIdMultiprix()) {
                            etat = true;
                            index = ligneMultiprices.indexOf(l);
                            break;
                        }
                    }
                    // Replacing at the found index keeps the row in the same position in the list.
                    if (etat) {
                        ligneMultiprix.setPrix(Double.parseDouble(edprix.getText().toString()));
                        ligneMultiprices.set(index, ligneMultiprix);
                    } else {
                        ligneMultiprices.add(ligneMultiprix);
                    }
                    adapter.notifyDataSetChanged();
                    PresentationUtils.hideClavier(getActivity(), edprix);
                    dialog.cancel();
                } else {
                    txtprix.setError(getString(R.string.messageprix));
                }
            }
        });
        dialog.show();
    }

    /**
     * The row callbacks do nothing here. Rows are removed through the swipe handler set up in
     * listLigneMultiPrix.
     */
    @Override
    public void onClickItem(LigneMultiprix object) {

    }

    @Override
    public void onDeleteItem(LigneMultiprix object) {

    }

    @Override
    public void onUpdateItem(LigneMultiprix object) {

    }

    @Override
    public void onPdfItem(LigneMultiprix object) {

    }

    @Override
    public void onPrintItem(LigneMultiprix object) {

    }

    /**
     * Loads the stored lines whose prestation_id equals this product's id and binds them to the
     * recycler. The adapter and the swipe handler are both given ligneMultiprices.
     */
    private void listLigneMultiPrix() {
        try {
            // Replaces the field's empty list with the query result. If the query throws, the
            // empty list from the field initializer is kept.
            ligneMultiprices = FactoryService.getInstance().getLigneMultiprixService(getActivity()).getQueryBuilder().where().eq("prestation_id", prestation.getIdPrestation()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView) viewmony.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new LigneMultiPrixAdapter(getActivity(), ligneMultiprices, resourceitemprix);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        //Suppression d'une ligne par glissement
        SwipeItem swipeItem = new SwipeItem(recyclerView, (ArrayList<?>) ligneMultiprices, adapter);
        swipeItem.swipeDeleteItem();
    }

    /**
     * getTabAt(0) and getTabAt(1) exist only because setupWithViewPager has already created one
     * tab per page.
     */
    private void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab5, null);
        tabOne.setText(getString(R.string.Infos));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_info_pr_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab5, null);
        tabTwo.setText(getString(R.string.prices));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_attach_money_blue_24dp, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    /**
     * The order of the pages here fixes which tab shows which view.
     */
    private void setupViewPager() {
        viewList = new ArrayList<>();
        viewList.add(viewinfo);
        viewList.add(viewmony);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Offers two sources for the image. The camera option writes into a new temp file, and the
     * gallery option opens a chooser for any image type. Both report back through
     * onActivityResult.
     */
    private void dialogePhoto() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialoge);
        final TextView hd = (TextView) dialog.findViewById(R.id.hd);
        hd.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_pr)));
        final LinearLayout camira = (LinearLayout) dialog.findViewById(R.id.camira);
        final LinearLayout galerie = (LinearLayout) dialog.findViewById(R.id.galerie);
        camira.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // If the temp file cannot be created, the camera is not launched and photo and
                    // imageUri keep their earlier values.
                    photo = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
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
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
            }
        });
        dialog.show();
    }

    /**
     * Fills the VAT spinner with labels of the form value plus "%". getTva turns the selected
     * label back into a value by stripping the "%".
     */
    private void TVA() {

        spinnertva = (Spinner) viewinfo.findViewById(R.id.spinner);
        List<Tva> tvas = null;
        try {
            tvas = FactoryService.getInstance().getTvaService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        List<String> list = new ArrayList<String>();
        for (Tva tva : tvas) {
            list.add(tva.getValeur().toString() + "%");
        }
        adaptertva = new ArrayAdapter<String>(getActivity(), R.layout.spinner_jours_item, list);
        adaptertva.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnertva.setAdapter(adaptertva);
    }

    /**
     * Fills the family spinner with "id-libelle-code" labels. getFamillePrestation recovers the id
     * from the first part of the label.
     */
    private void famailleArticle() {
        spinnerfamaille = (Spinner) viewinfo.findViewById(R.id.spinnerfamaille);
        List<FamillePrestation> list = null;
        try {
            list = FactoryService.getInstance().getFamillePrestationService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        List<String> listf = new ArrayList<String>();
        for (FamillePrestation fp : list) {
            listf.add(fp.getIdFamillePrestation() + "-" + fp.getLibelle_famille() + "-" + fp.getCode());
        }
        adapterfamille = new ArrayAdapter<String>(getActivity(), R.layout.spinner_jours_item, listf);
        adapterfamille.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerfamaille.setAdapter(adapterfamille);
    }

    /**
     * Strips "%" from the selected label, parses the rest and queries VAT rows by valeur. For
     * example, "19.0%" becomes 19.0. The first matching row is returned.
     */
    private Tva getTva() {
        List<Tva> tvas = null;
        try {
            tvas = FactoryService.getInstance().getTvaService(getActivity()).getQueryBuilder().where().eq("valeur", Double.parseDouble(String.valueOf(spinnertva.getSelectedItem()).replace("%", ""))).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tvas.get(0);
    }

    /**
     * The id is the first token of the split. For example, "3-X-C" splits into 3, X and C, giving
     * id 3. A label containing "-" therefore still yields the right id.
     */
    private FamillePrestation getFamillePrestation() {
        FamillePrestation famillePrestation = null;
        String[] tab = spinnerfamaille.getSelectedItem().toString().split("-");
        try {
            famillePrestation = FactoryService.getInstance().getFamillePrestationService(getActivity()).getQueryBuilder().where().eq("idFamillePrestation", Integer.parseInt(tab[0])).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return famillePrestation;
    }

    /**
     * Copies every widget back into the same Prestation object before calling update. saveIMG and
     * saveMultiPrix run only if update does not throw.
     */
    private void updateProduit() {
        Tva tva = getTva();
        prestation.setTva(tva);
        prestation.setFamillePrestation(getFamillePrestation());
        prestation.setCodeBare(code.getText().toString().trim());
        prestation.setLibelle(libelle.getText().toString());
        // The price texts go through formatString before they are parsed.
        prestation.setPrix_unitaire_ht(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        prestation.setPrix_achat(Double.parseDouble(PresentationUtils.formatString(prixacht.getText().toString())));
        // The last purchase price and pamp are both reset to the newly entered purchase price.
        prestation.setDernierPrixAchat(prestation.getPrix_achat());
        prestation.setPamp(prestation.getPrix_achat());
        // Unlike the two prices, the quantity is not passed through formatString. The save item
        // refuses an empty field before this runs.
        prestation.setQuantiteStock(Double.parseDouble(quantite.getText().toString()));
        prestation.setDescription(desc.getText().toString());
        prestation.setLastupdate(new Date());
        prestation.setNouveau(false);
        prestation.setUpdate(true);
        if (switchCompat.isChecked()) {
            prestation.setPrestation(true);
        } else {
            prestation.setPrestation(false);
        }
        // Raises the alert when stock is at or below the minimum. For example, stock 5 with
        // minimum 5 sets alert to true, and stock 6 clears it.
        if (prestation.getQuantiteStock() <= prestation.getQuantiteMin()) {
            prestation.setAlert(true);
        } else {
            prestation.setAlert(false);
        }
        try {
            FactoryService.getInstance().getPrestationService(getActivity()).update(prestation);
            saveIMG();
            saveMultiPrix(prestation);
        } catch (ServiceException e) {
            // A failed update is only logged. The image and the price lines are then not saved,
            // and onMenuItemClick still navigates back to the list.
            Log.e("Erreur save prestation", e.getLocalizedMessage());
        }
    }

    /**
     * Replaces the stored lines as a whole. It deletes every line currently stored for the product
     * and then creates the lines held in memory.
     */
    private void saveMultiPrix(Prestation prestation) {
        List<LigneMultiprix> ligneMultiprixList = null;
        try {
            ligneMultiprixList = FactoryService.getInstance().getLigneMultiprixService(getActivity()).getQueryBuilder().where().eq("prestation_id", prestation.getIdPrestation()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<Integer> integers = new ArrayList<>();
        for (LigneMultiprix l : ligneMultiprixList) {
            integers.add(l.getIdLigneMultiprix());
        }
        //Suppression de multiprix
        FactoryService.getInstance().getLigneMultiprixService(getActivity()).deleteWithTransaction(integers);
        //Ajout des nouveux valeur de multiprix
        List<LigneMultiprix> list = new ArrayList<>();
        for (LigneMultiprix l : ligneMultiprices) {
            // Links each line to the product so that it is stored with this product's
            // prestation_id.
            l.setPrestation(prestation);
            list.add(l);
        }
        // When the in-memory list is empty, nothing is created, so removing every row leaves the
        // product with no stored lines.
        if (list.size() > 0) {
            FactoryService.getInstance().getLigneMultiprixService(getActivity()).createWithTransaction(list);
        }
    }

    /**
     * Builds a name such as JPEG_yyyyMMdd_HHmmss_. createTempFile adds a unique part and the .jpg
     * suffix, and places the file at the root of external storage.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Copies the source to the destination in 1024-byte chunks until read reports the end of the
     * stream. An existing destination is overwritten.
     */
    private static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * True only when the size is positive and smaller than the usable space. A 0-byte file, such
     * as the one left when the camera writes nothing, gives false.
     */
    private boolean verefierEspace(long taille_file) {
        long space = Environment.getExternalStorageDirectory().getUsableSpace();
        return space > taille_file && taille_file > 0;
    }

    /**
     * Copies the chosen image to cacheDir/Produit/img/<product id>, creating the folder when
     * needed. This is the file that onCreateView loads.
     */
    private void saveIMG() {
        if (path != null) {
            File file = new File(path);
            File Pro = new File(getActivity().getCacheDir(), "Produit/img");
            if (!Pro.exists()) {
                Pro.mkdirs();
            }
            File img = new File(Pro, "" + prestation.getIdPrestation());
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. For a gallery pick, null data is what skips the work.
        switch (requestCode) {
            case SELECT_PICTURE:
                if (data != null) {
                    // Below API 19 the file path is read from the DATA column of the returned uri.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Uri selectedImageUri = data.getData();

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        path = filePath;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(PresentationUtils.decodeImage(path, imageView.getWidth(), 199));
                    } else {
                        // Decodes the picked image into a bitmap and re-encodes it as JPEG at
                        // quality 100. The file is named after the current millis and placed in an
                        // app-name folder on external storage, or in the public Pictures folder
                        // when storage is not mounted. path then points to this copy.
                        Bitmap bitmap = null;
                        try {
                            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            // If the stream cannot be decoded, break leaves the switch and path
                            // keeps its old value.
                            if (bitmap == null) break;
                            File cacheDir;
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                                cacheDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
                            else
                                cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            if (!cacheDir.exists())
                                cacheDir.mkdirs();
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
                            path = file_path;
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setImageBitmap(PresentationUtils.decodeImage(path, imageView.getWidth(), 199));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case TAKE_PICTURE:
                // imageUri is set only when the camera was launched from this instance.
                if (imageUri != null) {
                    // If the captured file is empty or larger than the free space, it is deleted
                    // and a message is shown instead of a preview.
                    if (verefierEspace(photo.length())) {
                        path = imageUri.getPath();
                        // The camera preview is a 180 by 180 circular bitmap, while gallery picks
                        // are shown stretched with FIT_XY.
                        imageView.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(path, 180, 180)));
                    } else {
                        photo.delete();
                        PresentationUtils.missageDialoge(getActivity(), getString(R.string.sovgardephoto), R.color.ab_pr);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu first removes any items added by the activity or other fragments
        // before this screen's own menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_add_produit, menu);
        // Only the save item gets this listener attached here.
        MenuItem item = menu.findItem(R.id.idsavepr);
        item.setOnMenuItemClickListener(this);
    }

    /**
     * Save writes the product and then returns to the product list, staying on the form while the
     * quantity is empty; the back item returns without saving.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idsavepr:
                if (quantite.getText().toString().trim().isEmpty()) {
                    txtqt.setError(getString(R.string.MessageValeur));
                    quantite.requestFocus();
                    break;
                }
                updateProduit();
                navigationToListProduits();
                break;
            case R.id.idback:
                navigationToListProduits();
                break;
        }
        return false;
    }

    /**
     * Takes focus so the hardware back key reaches this view. On key release it opens the
     * product's info screen, while the toolbar back item goes to the list instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navicationToInfoProduit(prestation);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Replaces the container content without a back-stack entry, so this form cannot be returned
     * to with back.
     */
    public void navigationToListProduits() {
        fragment = new ProduitFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the read-only info screen for the given product, again without a back-stack entry.
     */
    public void navicationToInfoProduit(Prestation prestation) {
        fragment = new InfoProduitFragment(prestation);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the product from the bundle after onCreateView has already done so from the
            // same key.
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Prestation is stored with putSerializable, and onCreateView and onViewStateRestored
        // read it back with the same PRODUIT_STAT key.
        outState.putSerializable(PRODUIT_STAT, prestation);
    }
}
