/*
 * Shows a licence screen, lets the user pick a header image and sends a registration form to a
 * remote licence service. onCreateView reads the first stored licence key and the "langue" and
 * "menu" parameters. These choose the layout and the action-bar colour, and the method then wires
 * the collapsing app bar and the image-picker button. The picker result comes back in
 * onActivityResult, which turns the chosen image into a file path held in path;
 * onSaveInstanceState and onViewStateRestored carry that path across recreation. The menu's OK
 * item runs incription() when the device is online, which validates the fields and either posts
 * them through IncriptionAsynTask or marks the bad fields. The back key leaves through
 * navigationToHome, which picks a home fragment from the "menu" value.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Licence;
import com.seldedor.mobile.commerciale.business.model.dto.Incription;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnMenuItemClickListener so the fragment itself handles the OK item that
 * onCreateOptionsMenu attaches it to.
 */
public class LicenceFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {

    /**
     * Bundle keys under which onSaveInstanceState stores photo and path and onViewStateRestored
     * reads them back.
     */
    private static final String FILE_STAT = "photo";
    private static final String URI_STAT = "uri";
    private static final String PATH_STAT = "path";
    /**
     * Request code passed to startActivityForResult by the setting button and matched again in
     * onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;
    private ImageView imageView;
    private View rootView;
    private FragmentManager fm;
    private Fragment fragment;
    private File photo = null;
    private Uri imageUri;
    private FloatingActionButton setting;
    /**
     * Absolute path of the currently chosen image file; null until a picture has been resolved to
     * a file.
     */
    private String path = null;
    /**
     * Value of the "menu" parameter, read in onCreateView; navigationToHome switches on it to
     * choose where the back key leads.
     */
    private String menu = null;
    /**
     * Key of the first stored licence, or null when none is stored; it decides between the
     * activated and not-activated layouts.
     */
    private String cle = null;
    private String langue;
    private int resourcelayout;
    /**
     * Chosen in onCreateView and reused for every later title change and for the offline message
     * dialog.
     */
    private int colorActionBar;
    private EditText ednom, edprenom, edlicence, edrs, edemail, edmobile;
    /**
     * Maps an error message to the field it belongs to; incription fills it and clears it after
     * showing the hints, so each submit starts from an empty map.
     */
    private Map<String, EditText> erreurs = new HashMap<>();

    public LicenceFragment() {
        // Stays 0 until onCreateView picks a real colour resource.
        colorActionBar = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {

            // Only the first stored licence is consulted; an empty list leaves cle null.
            List<Licence> list = FactoryService.getInstance().getLicenceService(getActivity()).getAll();
            if (list.size() > 0) cle = list.get(0).getCle();


        } catch (ServiceException e) {
            e.printStackTrace();
        }
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();

        // Any language other than exactly "FR" falls to the _ar layouts; for example "EN" with a
        // stored key gives licenceactivation_ar.
        if (langue.equals("FR")) {
            if (cle != null) {
                colorActionBar = R.color.ab_prs;
                resourcelayout = R.layout.licenceactivation;
            } else {
                colorActionBar = R.color.ab_cl;
                resourcelayout = R.layout.licenceactivationnon;
            }
        } else {
            if (cle != null) {
                colorActionBar = R.color.ab_prs;
                resourcelayout = R.layout.licenceactivation_ar;
            } else {
                colorActionBar = R.color.ab_cl;
                resourcelayout = R.layout.licenceactivationnon_ar;
            }
        }


        rootView = inflater.inflate(resourcelayout, container, false);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();

        setHasOptionsMenu(true);
        // Starts with an empty title; the offset listener below puts the licence title in only
        // while the app bar is fully collapsed.
        PresentationUtils.ActionBarFragment(getActivity(), "", colorActionBar);
        imageView = (ImageView) rootView.findViewById(R.id.img);

        setting = (FloatingActionButton) rootView.findViewById(R.id.setting);


        // rootView was inflated without being attached to container, so getRootView() here
        // resolves to rootView itself and the lookups search the inflated layout.
        ednom = (EditText) rootView.getRootView().findViewById(R.id.ednom);
        edprenom = (EditText) rootView.getRootView().findViewById(R.id.edprenom);
        edrs = (EditText) rootView.getRootView().findViewById(R.id.edrs);
        edemail = (EditText) rootView.getRootView().findViewById(R.id.edemail);
        edmobile = (EditText) rootView.getRootView().findViewById(R.id.edmobile);
        edlicence = (EditText) rootView.getRootView().findViewById(R.id.edlicence);


        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);

        // isShow and scrollRange live in the listener object and persist between callbacks;
        // scrollRange is read once on the first callback.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the scroll range, so the sum is 0 only
                // when fully collapsed: with a range of 300, offset -300 shows the title and hides
                // the button, and a later offset of -250 restores both because isShow is then
                // true.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.licence), colorActionBar);
                    setting.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), "", colorActionBar);
                    setting.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });


        setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Asks any app that can return image content; the chooser's result is delivered to
                // onActivityResult with SELECT_PICTURE.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(
                        Intent.createChooser(intent, "Select Picture"),
                        SELECT_PICTURE);

            }
        });


        return rootView;
    }

    /**
     * Creates an empty .jpg in the external storage root; createTempFile inserts a unique part
     * between the "JPEG_<timestamp>_" prefix and the suffix, so repeated calls in the same second
     * still give distinct files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }


    /**
     * True only when the size is positive and strictly smaller than the usable external space; a
     * size of 0 or less always gives false.
     */
    private boolean verefierEspace(long taille_file) {
        long space = Environment.getExternalStorageDirectory().getUsableSpace();
        if (space > taille_file && taille_file > 0)
            return true;
        return false;

    }


    //Select Picture
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            /***
             * Request PICTURE
             */
            case SELECT_PICTURE:
                // A null intent, as when the picker is cancelled, leaves path and the image
                // unchanged.
                if (null != data) {
                    String filePath = null;


                    // Up to API 19 the content URI is resolved to a file path through the
                    // MediaStore DATA column; if the column is absent (index -1) path keeps its
                    // old value.
                    if (Build.VERSION.SDK_INT <= 19) {
                        Uri selectedImageUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex != -1) filePath = cursor.getString(columnIndex);
                        cursor.close();
                        if (filePath != null) {
                            path = filePath;
                            // The stored file is decoded scaled and given rounded corners before
                            // display, so the full-size image is not loaded into the view.
                            imageView.setImageBitmap(PresentationUtils.getRoundedCornerBitmap(PresentationUtils.decodeImage(path, 400, 220), 40));
                        }


                    } else {

                        try {
                            // On newer APIs the picked content is decoded from its stream and
                            // re-encoded into a JPEG copy, so a real file path exists even when
                            // the URI has none.
                            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            // A stream that does not decode as an image leaves the switch case
                            // without touching path or the view.
                            if (bitmap == null) break;
                            File cacheDir;
                            // With external storage mounted the copy goes into a folder named
                            // after app_name under the storage root, otherwise into the public
                            // Pictures directory; the folder is created if missing.
                            if (Environment.getExternalStorageState().equals(
                                    android.os.Environment.MEDIA_MOUNTED)) {

                                cacheDir = new File(
                                        android.os.Environment.getExternalStorageDirectory(),
                                        getResources().getString(R.string.app_name));
                            } else {
                                cacheDir = android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            }

                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }
                            // A time-based name, so each pick writes a new file instead of
                            // overwriting the last one.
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
                            // Quality 100 keeps the JPEG copy as close as the format allows to the
                            // decoded bitmap.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            String file_path = file.getAbsolutePath();
                            path = file_path;
                            imageView.setImageBitmap(PresentationUtils.getRoundedCornerBitmap(PresentationUtils.decodeImage(path, 400, 220), 40));
                        } catch (IOException e) {
                            // An I/O failure before path is assigned leaves path at its previous
                            // value; the error is only logged.
                            e.printStackTrace();
                        }


                    }
                }
                break;


            default:
                break;
        }

    }


    /**
     * Reads the whole file into memory in 1024-byte chunks; a read error mid-way is logged and the
     * bytes read so far are returned, while a failure to open the file is thrown to the caller.
     */
    public static byte[] getFileBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int readNum;
        try {
            while ((readNum = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, readNum);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the file even when a read fails.
            fis.close();
        }
        byte[] bytes = bos.toByteArray();
        return bytes;
    }

    /**
     * Copies each of the five required fields into a new Incription only if validationChamp
     * accepts it, otherwise records its message in erreurs. The licence field goes into
     * multilicence without any check, cle is sent empty, and the device model, name, id and
     * display come from Build and PresentationUtils.
     */
    private void incription() {
        Incription incription = new Incription();
        if (PresentationUtils.validationChamp(ednom.getText().toString()))
            incription.setNom(ednom.getText().toString());
        else
            erreurs.put(getString(R.string.messagenom), ednom);
        if (PresentationUtils.validationChamp(edprenom.getText().toString()))
            incription.setPrenom(edprenom.getText().toString());
        else
            erreurs.put(getString(R.string.messageprenom), edprenom);
        if (PresentationUtils.validationChamp(edrs.getText().toString()))
            incription.setRaisonsocial(edrs.getText().toString());
        else
            erreurs.put(getString(R.string.messagers), edrs);
        if (PresentationUtils.validationChamp(edmobile.getText().toString()))
            incription.setMobile(edmobile.getText().toString());
        else
            erreurs.put(getString(R.string.messageportable), edmobile);

        if (PresentationUtils.validationChamp(edemail.getText().toString()))
            incription.setEmail(edemail.getText().toString());
        else
            erreurs.put(getString(R.string.messageemail), edemail);
        incription.setCle("");
        incription.setMultilicence(edlicence.getText().toString());
        incription.setModel(Build.MODEL);
        incription.setNomDevice(Build.DEVICE);
        incription.setReferenceDevice(PresentationUtils.getDeviceId(getActivity()));
        incription.setTypeEcrant(Build.DISPLAY);

        // Posts only when every field passed. Otherwise each failing field shows its message as a
        // hint in the ab_cl colour, and the map is cleared so the next attempt validates from
        // scratch.
        if (erreurs.size() == 0) {
            new IncriptionAsynTask().execute(incription);
        } else {
            for (Map.Entry<String, EditText> mapentry : erreurs.entrySet()) {
                String msg = mapentry.getKey();
                EditText e = mapentry.getValue();
                e.setHint(msg);
                e.setHintTextColor(getResources().getColor(R.color.ab_cl));
            }
            erreurs.clear();
        }

    }

    /**
     * Background registration: the progress dialog is built in the constructor, shown in
     * onPreExecute and dismissed in onPostExecute, and the Boolean result is only logged.
     */
    private class IncriptionAsynTask extends AsyncTask<Incription, Boolean, Boolean>
    {
        ProgressDialog dialog;

        public IncriptionAsynTask() {
            // The task is constructed inside incription on the UI thread, while the fragment is
            // attached, so getActivity() is available for the dialog here.
            dialog = (ProgressDialog) PresentationUtils.progressDialog(getActivity(), "Inscription ...");
        }

        @Override
        protected Boolean doInBackground(Incription... params) {
            Incription incription = params[0];



            // The base address comes from the "licence.url" system property with a built-in
            // fallback; the saveDevice path and the ConstantREST credentials are appended, and the
            // reply is read as a Boolean, which may be null.
            Boolean b = RESTFactory.getInctance().getAbstractREST(getActivity()).postObjectReturn(incription, Boolean.class, System.getProperty("licence.url", "http://203.0.113.10:8280") + "/licence-web/service/licenceRestServices/saveDevice", ConstantREST.USER, ConstantREST.PASSWORD);
            if (b == null) b = null;


            return b;
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean success) {

            // Dismissing only when showing avoids acting on a dialog that is already closed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }


            // The outcome only reaches the log; the screen itself is not changed by success or
            // failure.
            if (success != null) {
                Log.e("success",success.toString());
            } else {
                Log.e("success","NULL");
            }


        }

    }


    //Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the activity or an earlier fragment, so only the
        // licence menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_licence, menu);
        MenuItem item = menu.findItem(R.id.ok);

        // The OK item is hidden once a licence exists, so registration is offered only to an
        // unlicensed device.
        if (VerificationObject.licenceExsiste(getActivity())) {
            item.setVisible(false);
        }


        item.setOnMenuItemClickListener(this);


    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Connectivity is checked before validation; offline, the user gets the connection message
        // in the screen's colour and nothing is validated.
        if (ConexionUtils.isOnline(getActivity())) {
            incription();
        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.msg_connexion), colorActionBar);
        }
        // Returning false leaves the click unconsumed, so the normal options-item dispatch still
        // runs after this handler.
        return false;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            photo = (File) savedInstanceState.getSerializable(FILE_STAT);
            path = savedInstanceState.getString(PATH_STAT);

        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FILE_STAT, photo);
        // path is stored as a Serializable and read back with getString; this works because a
        // String is Serializable and the Bundle returns the same object.
        outState.putSerializable(PATH_STAT, path);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, which is what lets
        // the listener intercept the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only on ACTION_UP navigates once per press, and returning true stops
                // the activity's own back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Removes this fragment, then puts the home screen matching the "menu" parameter into
     * frame_container; "livraison" and "livraisonlight" both lead to RaccourciLivraisonHome.
     */
    public void navigationToHome() {

        FragmentManager manager = getActivity().getFragmentManager();
        manager.beginTransaction().remove(this).commit();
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
        }

        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
