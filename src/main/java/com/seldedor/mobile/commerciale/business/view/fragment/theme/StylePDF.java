/*
 * Lets the user pick how generated PDFs look, across four pager pages: a template chooser, a
 * colour grid, a logo page and a PDF preview. onCreateView inflates the four page views before
 * pages() wires them into the ViewPager and TabLayout, because the pager adapter reads them from
 * viewList. A template choice is stored as the "pdfmodele" parameter. A logo change writes or
 * deletes logo.png under external storage. Both then run CreateFilePdfModele again, and scrolling
 * onto the preview page loads Constant.PATH_PDF_MODELE into the PDFView. The back key replaces
 * this fragment with a home screen picked by the "menu" parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.joanzapata.pdfview.PDFView;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfModele;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.LoadFilePdf;
import com.seldedor.mobile.commerciale.business.view.Utiles.Constant;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.ColorPdfAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LogoPdfAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens for clicks on the five template radio buttons; the logo controls use their own anonymous
 * listeners.
 */
public class StylePDF extends FragmentPrefsNOSENSOR implements View.OnClickListener {

  /**
   * The default text is replaced in onCreateView by the localized R.string.Etatdesortie before it
   * reaches the action bar.
   */
  private String TITLE_FRAGMENT = "Etat de sortie";
  private PDFView pdfView;
  private RecyclerView recyclerViewColor;
  private RecyclerView recyclerViewLogo;
  private View rootView, viewModel, viewColor, viewIcones, viewPdf;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private RadioButton rdmdr, rdimp, rdrev, rdrt, rdmdrimg;
  private Fragment fragment = null;
  private FragmentManager fm = null;
  private ArrayAdapter adapterDV = null;
  private String menu = null;
  private ArrayList<View> viewList;
  private List<String> list = null;
  private List<String> logosnames = null;
  private ImageButton logoadd, logo;
  private LinearLayout lladdlogo;
  private TextView addordelete;
  private File photo = null;
  /**
   * Request code passed to startActivityForResult by both logo controls and matched again in
   * onActivityResult.
   */
  private static final int SELECT_PICTURE = 1;
  private Uri imageUri;
  /**
   * path holds the file the logo thumbnail was last decoded from; langue holds the stored "langue"
   * parameter read in onCreateView.
   */
  private String path = null, langue = null;
  /**
   * Layout ids set once per onCreateView from the language: the French variants for "FR", the _ar
   * variants for any other value.
   */
  private int layoutmodele, layoutlogo, itemclorlayout, itemlogolayout;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    TITLE_FRAGMENT = getString(R.string.Etatdesortie);
    langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
    // "FR".equals(langue) is false for a null value, so a missing language also selects the _ar
    // layouts.
    if ("FR".equals(langue)) {
      layoutmodele = R.layout.modelepdf;
      layoutlogo = R.layout.logopdf;
      itemclorlayout = R.layout.colorpdf_card_item;
      itemlogolayout = R.layout.logopdf_card_item;
    } else {
      layoutmodele = R.layout.modelepdf_ar;
      layoutlogo = R.layout.logopdf_ar;
      itemclorlayout = R.layout.colorpdf_card_item_ar;
      itemlogolayout = R.layout.logopdf_card_item_ar;
    }
    // The colour strings feed ColorPdfAdapter and the tab-style titles feed LogoPdfAdapter, one
    // grid card per array entry.
    list = Arrays.asList(getResources().getStringArray(R.array.colorpdf));
    logosnames = Arrays.asList(getResources().getStringArray(R.array.titletabstyle));
    // A sample PDF is generated on entry so the preview page has a file to load by the time the
    // user reaches it.
    CreateFilePdfModele pdf = new CreateFilePdfModele(getActivity(),
        PresentationUtils.progressDialog(getActivity(), getString(R.string.pdffile), R.style.progressDialogStyle));
    pdf.execute();
    PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
    rootView = inflater.inflate(R.layout.pdfetatsortie, container, false);
    menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
    tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
    viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
    viewModel = new View(getActivity());
    viewColor = new View(getActivity());
    viewIcones = new View(getActivity());
    viewPdf = new View(getActivity());
    // These inflations replace the plain Views created just above; only the inflated ones end up
    // in viewList.
    viewModel = inflater.inflate(layoutmodele, container, false);
    viewColor = inflater.inflate(R.layout.colorpdf, container, false);
    viewIcones = inflater.inflate(layoutlogo, container, false);
    viewPdf = inflater.inflate(R.layout.pdf_layout, container, false);
    // Must run after the four page views exist, since it builds viewList from them and attaches
    // the adapter that serves them.
    pages();
    // Both page layouts use the id list, so each lookup is scoped to its own page view to get the
    // right RecyclerView.
    recyclerViewColor = (RecyclerView) viewColor.findViewById(R.id.list);
    recyclerViewLogo = (RecyclerView) viewIcones.findViewById(R.id.list);
    recyclerViewColor.setHasFixedSize(true);
    recyclerViewLogo.setHasFixedSize(true);
    RecyclerView.LayoutManager mLayoutListView; // Layout manager that lays out each card in the RecyclerView:
    // Two columns, matching the spanCount of 2 given to GridSpacingItemDecoration below.
    mLayoutListView = new GridLayoutManager(getActivity(), 2);
    RecyclerView.LayoutManager mLayoutlogo; // Layout manager that lays out each card in the RecyclerView:
    mLayoutlogo = new GridLayoutManager(getActivity(), 2);
    recyclerViewColor.setLayoutManager(mLayoutListView);
    recyclerViewLogo.setLayoutManager(mLayoutlogo);
    // On Lollipop and later the gap is 4dp turned into pixels by dpToPx; on older levels it is a
    // fixed 1 pixel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      recyclerViewColor.
          addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(4), true));
      recyclerViewLogo.
          addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(4), true));
    } else {
      recyclerViewColor.
          addItemDecoration(new GridSpacingItemDecoration(2, 1, true));
      recyclerViewLogo.
          addItemDecoration(new GridSpacingItemDecoration(2, 1, true));
    }
    final ColorPdfAdapter adapter = new ColorPdfAdapter(getActivity(), list, itemclorlayout);
    recyclerViewColor.setAdapter(adapter);
    final LogoPdfAdapter logoPdfAdapter = new LogoPdfAdapter(getActivity(), logosnames, itemlogolayout);
    recyclerViewLogo.setAdapter(logoPdfAdapter);
    rdmdr = (RadioButton) viewModel.findViewById(R.id.rdmdr);
    rdimp = (RadioButton) viewModel.findViewById(R.id.rdimp);
    rdrev = (RadioButton) viewModel.findViewById(R.id.rdrev);
    rdrt = (RadioButton) viewModel.findViewById(R.id.rdrt);
    rdmdrimg = (RadioButton) viewModel.findViewById(R.id.rdmdrimg);
    String modele = PresentationUtils.getParametre(getActivity(), "pdfmodele").getValeur();
    // Restores the saved template; a value matching none of the five cases leaves every radio
    // button unchecked.
    switch (modele) {
      case "moderne":
        rdmdr.setChecked(true);
        break;
      case "moderneimg":
        rdmdrimg.setChecked(true);
        break;
      case "impact":
        rdimp.setChecked(true);
        break;
      case "revolution":
        rdrev.setChecked(true);
        break;
      case "retail":
        rdrt.setChecked(true);
        break;
    }
    // All five buttons share onClick, which tells them apart by view id.
    rdmdr.setOnClickListener(this);
    rdmdrimg.setOnClickListener(this);
    rdimp.setOnClickListener(this);
    rdrev.setOnClickListener(this);
    rdrt.setOnClickListener(this);
    pdfView = (PDFView) viewPdf.findViewById(R.id.pdfview);
    //TAB-------------------------------------------------------------------------
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the index of the leftmost visible page: 2 is the logo page, whose adapter is
        // refreshed, and 3 is the preview page.
        switch (position) {
          case 2:
            logoPdfAdapter.notifyDataSetChanged();
            break;
          case 3:
            File file = new File(Constant.PATH_PDF_MODELE);
            // The preview is loaded only if the file already exists; otherwise the PDFView is left
            // as it was.
            if (file.exists()) {
              LoadFilePdf laodFilePdf =
                  new LoadFilePdf(file, pdfView,
                      PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading), R.style.progressDialogStyle));
              laodFilePdf.execute();
            }
            break;
          default:
            break;
        }
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    lladdlogo = (LinearLayout) viewIcones.findViewById(R.id.lladdlogo);
    logoadd = (ImageButton) viewIcones.findViewById(R.id.logoadd);
    logo = (ImageButton) viewIcones.findViewById(R.id.logo);
    addordelete = (TextView) viewIcones.findViewById(R.id.addordelete);
    // The logo page starts in delete mode when logo.png is present, showing a 45 by 45 thumbnail
    // decoded from that file.
    if (logoExiste()) {
      logoadd.setImageResource(R.drawable.ic_delete_gree_24dp);
      addordelete.setText(getString(R.string.supprimerlogo));
      logo.setScaleType(ImageView.ScaleType.FIT_XY);
      logo.setImageBitmap(PresentationUtils.decodeImage(logoFile().getAbsolutePath(), 45, 45));
    }

    // Toggles the logo: with no file it opens an image chooser whose result returns through
    // onActivityResult; with a file it deletes it, restores the add icon and placeholder, and
    // regenerates the sample PDF without a logo.
    lladdlogo.setOnClickListener(new View.OnClickListener() {
      public void onClick(View arg0) {
        if (!logoExiste()) {
          Intent intent = new Intent();
          intent.setType("image/*");
          intent.setAction(Intent.ACTION_GET_CONTENT);
          startActivityForResult(Intent.createChooser(intent, "Select Picture"),
              SELECT_PICTURE);

        } else {
          logoFile().delete();
          logoadd.setImageResource(R.drawable.ic_add_gree);
          addordelete.setText(getString(R.string.ajouterlogo));
          logo.setScaleType(ImageView.ScaleType.CENTER);
          logo.setImageResource(R.drawable.ic_photo_gree_24dp);
          CreateFilePdfModele pdf = new CreateFilePdfModele(getActivity(), PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading), R.style.progressDialogStyle));
          pdf.execute();
        }
      }
    });
    // Same toggle as the surrounding layout, so tapping either the button or its row gives the
    // same result.
    logoadd.setOnClickListener(new View.OnClickListener() {
      public void onClick(View arg0) {
        if (!logoExiste()) {
          Intent intent = new Intent();
          intent.setType("image/*");
          intent.setAction(Intent.ACTION_GET_CONTENT);
          startActivityForResult(Intent.createChooser(intent, "Select Picture"),
              SELECT_PICTURE);
        } else {
          logoFile().delete();
          logoadd.setImageResource(R.drawable.ic_add_gree);
          addordelete.setText(getString(R.string.ajouterlogo));
          logo.setScaleType(ImageView.ScaleType.CENTER);
          logo.setImageResource(R.drawable.ic_photo_gree_24dp);
          CreateFilePdfModele pdf = new CreateFilePdfModele(getActivity(), PresentationUtils.progressDialog(getActivity(), getString(R.string.Loading), R.style.progressDialogStyle));
          pdf.execute();
        }
      }
    });
    return rootView;
  }

  /**
   * This checks the same path that logoFile returns and that onActivityResult writes.
   */
  private boolean logoExiste() {
    boolean logoexiste = false;
    File sd = new File(Environment.getExternalStorageDirectory(), "logo");
    String filename = "logo.png";
    File dest = new File(sd, filename);
    if (dest.exists()) logoexiste = true;
    return logoexiste;
  }

  /**
   * Builds the path of logo.png in the logo folder of external storage without checking whether it
   * exists; the caller decides.
   */
  private File logoFile() {
    File sd = new File(Environment.getExternalStorageDirectory(), "logo");
    String filename = "logo.png";
    return new File(sd, filename);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handled only when the request code is SELECT_PICTURE and an Intent came back.
    if (requestCode == SELECT_PICTURE && data != null) {
      // Before KitKat the picked image is resolved to a file path through the MediaStore DATA
      // column, and that file is re-encoded to logo.png as on later levels.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        Uri selectedImageUri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // An image that cannot be decoded ends the method early, so the logo controls and the
        // stored file stay unchanged.
        if (bitmap == null) {
          return;
        }
        try {
          FileOutputStream out = new FileOutputStream(logoFile());
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        // On this branch the thumbnail is decoded from the picked source file rather than from the
        // logo.png copy.
        path = filePath;
        logo.setScaleType(ImageView.ScaleType.FIT_XY);
        logo.setImageBitmap(PresentationUtils.decodeImage(path, 45, 45));
        logoadd.setImageResource(R.drawable.ic_delete_gree_24dp);
        addordelete.setText(getString(R.string.supprimerlogo));
        CreateFilePdfModele pdf = new CreateFilePdfModele(getActivity(), PresentationUtils.progressDialog(getActivity(), "PDF file ...", R.style.progressDialogStyle));
        pdf.execute();
      } else {
        try {
          // From KitKat on the picked image is read straight from its content stream, so no file
          // path is needed.
          InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
          Bitmap bitmap = BitmapFactory.decodeStream(in);
          in.close();
          if (bitmap == null) {
            return;
          }
          File sd = new File(Environment.getExternalStorageDirectory(), "logo");
          String filename = "logo.png";
          File dest = new File(sd, filename);
          // Only the file itself is created here; if that fails the error is printed and the
          // following FileOutputStream gets its own chance to open the path.
          if (!dest.exists()) {
            try {
              dest.createNewFile();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          FileOutputStream out = new FileOutputStream(dest);
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
          out.close();
          // path now names the written copy, so the thumbnail reflects what the PDF generator will
          // find.
          path = dest.getAbsolutePath();
          logo.setScaleType(ImageView.ScaleType.FIT_XY);
          logo.setImageBitmap(PresentationUtils.decodeImage(path, 45, 45));
          logoadd.setImageResource(R.drawable.ic_delete_gree_24dp);
          addordelete.setText(getString(R.string.supprimerlogo));
          CreateFilePdfModele pdf = new CreateFilePdfModele(getActivity(), PresentationUtils.progressDialog(getActivity(), getString(R.string.pdffile), R.style.progressDialogStyle));
          pdf.execute();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Converts density-independent pixels to whole pixels: 4dp at density 2.0 gives 8 px, and at 1.5
   * gives 6 px.
   */
  private int dpToPx(int dp) {
    Resources r = getResources();
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
  }

  /**
   * The order of adding sets the page indexes: 0 template, 1 colour, 2 logo, 3 preview.
   * onPageScrolled and setupIconeTab rely on these indexes.
   */
  private void pages() {
    viewList = new ArrayList<View>();
    viewList.add(viewModel);
    viewList.add(viewColor);
    viewList.add(viewIcones);
    viewList.add(viewPdf);
    viewPager.setAdapter(pagerAdapter);
    // setupWithViewPager creates one tab per page, so getTabAt(0) to getTabAt(3) in setupIconeTab
    // are only valid after this call.
    tabLayout.setupWithViewPager(viewPager);
    setupIconeTab();
  }

  private void setupIconeTab() {
    // Each tab gets an inflated TextView with its icon drawn above the label, replacing the
    // pager's page titles.
    TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
    tabOne.setText(getString(R.string.Modeles));
    tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_style_white_24dp, 0, 0);
    tabLayout.getTabAt(0).setCustomView(tabOne);

    TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
    tabTwo.setText(getString(R.string.Colores));
    tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_color_lens_white_24dp, 0, 0);
    tabLayout.getTabAt(1).setCustomView(tabTwo);

    TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
    tabThree.setText(getString(R.string.Logo));
    tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collections_white_24dp, 0, 0);
    tabLayout.getTabAt(2).setCustomView(tabThree);

    TextView tabFour = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
    tabFour.setText(getString(R.string.Pdf));
    tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_picture_as_pdf_white_24dp, 0, 0);
    tabLayout.getTabAt(3).setCustomView(tabFour);
  }

  /**
   * Loads the stored "pdfmodele" parameter, sets the new value and saves it through the parameter
   * service; a ServiceException is only printed, so the radio buttons still change.
   */
  private void checkedModele(String valeur) {
    Parametre p = PresentationUtils.getParametre(getActivity(), "pdfmodele");
    p.setValeur(valeur);
    try {
      FactoryService.getInstance().getParametreService(getActivity()).update(p);
    } catch (ServiceException e) {
      e.printStackTrace();
    }
  }

  /**
   * Serves the four fixed View objects in viewList; because each page's View is its own key
   * object, isViewFromObject can compare by identity and destroyItem only detaches a view, keeping
   * its state for the next instantiateItem.
   */
  PagerAdapter pagerAdapter = new PagerAdapter() {
    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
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
      // The default result tells the pager that pages never move, which holds because viewList is
      // fixed after pages().
      return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Never shown, since setupIconeTab gives every tab a custom view.
      return "title";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      container.addView(viewList.get(position));
      return viewList.get(position);
    }
  };

  /**
   * Spreads spacing so every column keeps the same width. With spanCount 2, spacing 8 and
   * includeEdge true, column 0 gets left 8, right 4 and column 1 gets left 4, right 8, so the
   * outer edges and the middle gap are all 8.
   */
  public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
      this.spanCount = spanCount;
      this.spacing = spacing;
      this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view); // item position
      // The column is the position modulo spanCount, which matches GridLayoutManager placement
      // while every item spans a single column.
      int column = position % spanCount; // item column
      if (includeEdge) {
        // Integer division matters at small spacing: with spacing 1, column 0 gets left 1, right 0
        // and column 1 gets left 1, right 1, so the middle gap is 1.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Every item gets the full spacing on top and none at the bottom, so rows are separated by
        // the top offsets alone.
        outRect.top = spacing;
        outRect.bottom = 0;
      } else {
        // Without edges, spacing 8 gives column 0 left 0, right 4 and column 1 left 4, right 0, so
        // only the inner gap of 8 remains.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = spacing;
        outRect.bottom = 0;
      }
    }
  }

  private void navigationToHome() {
    // Picks the home screen for the stored menu value; "livraison" and "livraisonlight" both go to
    // RaccourciLivraisonHome.
    switch (menu) {
      case "Menugenerale":
        fragment = new HomeFragment();
        break;
      case "inv":
        fragment = new RaccourciInventaireHome();
        break;
      case "achat":
        fragment = new AccueilAchatFragment();
        break;
      case "livraison":
        fragment = new RaccourciLivraisonHome();
        break;
      case "livraisonlight":
        fragment = new RaccourciLivraisonHome();
        break;
      case "crm":
        fragment = new RaccourciCrmHome();
        break;
      case "stock":
        fragment = new RaccourciStockHome();
        break;
      default:
        break;
    }
    fm = getFragmentManager();
    // Replaces whatever is in frame_container, this fragment included, with the chosen home
    // fragment.
    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The root view must be focusable and focused, or the key listener below would not receive the
    // back key.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting on ACTION_UP runs the navigation once per press; every other key event returns
        // false and is passed on.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
          navigationToHome();
          return true;
        } else {
          return false;
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Each branch saves the chosen template, then checks the clicked button and unchecks the other
    // four by hand so that exactly one stays selected.
    switch (v.getId()) {
      case R.id.rdmdr:
        checkedModele("moderne");
        rdmdr.setChecked(true);
        rdmdrimg.setChecked(false);
        rdimp.setChecked(false);
        rdrev.setChecked(false);
        rdrt.setChecked(false);
        break;
      case R.id.rdimp:
        checkedModele("impact");
        rdimp.setChecked(true);
        rdmdrimg.setChecked(false);
        rdmdr.setChecked(false);
        rdrev.setChecked(false);
        rdrt.setChecked(false);
        break;
      case R.id.rdrev:
        checkedModele("revolution");
        rdrev.setChecked(true);
        rdmdrimg.setChecked(false);
        rdimp.setChecked(false);
        rdmdr.setChecked(false);
        rdrt.setChecked(false);
        break;
      case R.id.rdrt:
        checkedModele("retail");
        rdrev.setChecked(false);
        rdmdrimg.setChecked(false);
        rdimp.setChecked(false);
        rdmdr.setChecked(false);
        rdrt.setChecked(true);
        break;
      case R.id.rdmdrimg:
        checkedModele("moderneimg");
        rdrev.setChecked(false);
        rdmdrimg.setChecked(true);
        rdimp.setChecked(false);
        rdmdr.setChecked(false);
        rdrt.setChecked(false);
        break;
      default:
        break;
    }
    // Runs after every click, so the sample PDF is rebuilt with the newly saved template.
    CreateFilePdfModele pdf = new CreateFilePdfModele(getActivity(), PresentationUtils.progressDialog(getActivity(), getString(R.string.pdffile), R.style.progressDialogStyle));
    pdf.execute();
  }
}
