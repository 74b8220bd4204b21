/*
 * Edit form for an existing supplier Tier. It picks a French or Arabic layout and image dialog,
 * fills the fields from the Tier passed to the constructor, and lets the user pick a photo from
 * the camera or gallery. On the save menu item it writes the fields back into the same Tier, calls
 * the tier service update, copies the chosen photo to cacheDir/fournisseur/img/<idTier>, and
 * returns to FournisseurFragment. The path field carries the chosen image from onActivityResult to
 * saveIMG, while photo and imageUri carry the camera output file from the dialog to the
 * TAKE_PICTURE result. No Tier is restored from saved state here, so after recreation tier is null
 * and saving just returns to the list.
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
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateFournisseur extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {

    private static final String TITLE_FRAGMENT = "Fournisseur";
    private static final String FILE_STAT = "photo";
    private static final String PATH_STAT = "path";
    private static final String URI_STAT = "uri";

    private FloatingActionButton setting;
    private View rootView;
    private EditText nom, rs, telephone, fax, email, ville, portable, nidf, nc, na, ns;
    private EditText adresse, cp;
    private TextInputLayout txtnom;
    private ImageView img;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;
    /**
     * Camera output file created by createImageFile; TAKE_PICTURE reads its length and deletes it
     * if the space check fails.
     */
    private File photo = null;
    /**
     * Local path of the image to save; while null, saveIMG does nothing and any cached image
     * stays.
     */
    private String path = null;
    private int resourcedialoge, resourcelayout;
    private String langue;
    /**
     * Set only by the camera button; a null value makes TAKE_PICTURE results do nothing.
     */
    private Uri imageUri;
    private Tier tier = null;

    public UpdateFournisseur() {
    }

    public UpdateFournisseur(Tier tier) {
        this.tier = tier;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Fournisseur), R.color.ab_fr);
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();

        if (langue.equals("FR")) {
            resourcelayout = R.layout.add_fournisseur;
            resourcedialoge = R.layout.dialoge_image;

        } else {
            resourcelayout = R.layout.add_fournisseur_ar;
            resourcedialoge = R.layout.dialoge_image_ar;
        }
        setHasOptionsMenu(true);
        rootView = inflater.inflate(resourcelayout, container, false);
        nom = (EditText) rootView.getRootView().findViewById(R.id.ednom);
        rs = (EditText) rootView.getRootView().findViewById(R.id.edrs);
        telephone = (EditText) rootView.getRootView().findViewById(R.id.edtelephone);
        email = (EditText) rootView.getRootView().findViewById(R.id.edemail);
        fax = (EditText) rootView.getRootView().findViewById(R.id.edfax);
        adresse = (EditText) rootView.getRootView().findViewById(R.id.edadresse);
        ville = (EditText) rootView.getRootView().findViewById(R.id.edville);
        ns = (EditText) rootView.getRootView().findViewById(R.id.edns);
        portable = (EditText) rootView.getRootView().findViewById(R.id.edportable);
        na = (EditText) rootView.getRootView().findViewById(R.id.ednr);
        nidf = (EditText) rootView.getRootView().findViewById(R.id.ednidf);
        nc = (EditText) rootView.getRootView().findViewById(R.id.ednc);
        cp = (EditText) rootView.getRootView().findViewById(R.id.edcp);
        txtnom = (TextInputLayout) rootView.getRootView().findViewById(R.id.txtnom);
        img = (ImageView) rootView.getRootView().findViewById(R.id.img);
        setting = (FloatingActionButton) rootView.getRootView().findViewById(R.id.setting);

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogePhoto();
            }
        });

        // Without a Tier the form stays as inflated.
        if (tier != null) {
            nom.setText(tier.getNom_prenom());
            rs.setText(tier.getRaison_sociale());
            telephone.setText(tier.getTelephone());
            email.setText(tier.getEmail());
            fax.setText(tier.getFax());
            adresse.setText(tier.getAdresse());
            ville.setText(tier.getVille());
            portable.setText(tier.getPortable());
            ns.setText(tier.getNumeroStatistique());
            na.setText(tier.getArticleImposition());
            nc.setText(tier.getNumero_compte());
            cp.setText(tier.getCode_postale());
            nidf.setText(tier.getNumeroFiscale());

            File f = new File(getActivity().getCacheDir(), "fournisseur/img/" + tier.getIdTier());
            if (f.exists()) {
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                // The 199 height bound matches the previews drawn in onActivityResult.
                Bitmap bmp = PresentationUtils.decodeImage(f.getPath(), img.getWidth(), 199);
                img.setImageBitmap(bmp);
            }
        }
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu, so only this fragment's menu resource remains.
        menu.clear();
        inflater.inflate(R.menu.menu_add_fournisseur, menu);
        MenuItem item = menu.findItem(R.id.idsavefr);
        item.setOnMenuItemClickListener(this);
    }

    private void updateFournisseur() {

        // With no Tier there is nothing to update, so the form just returns to the list.
        if (tier == null) {
            navigationToListFournisseur();
            return;
        }
        tier.setModifier(true);
        tier.setNom_prenom(nom.getText().toString());
        tier.setAdresse(adresse.getText().toString());
        tier.setArticleImposition(na.getText().toString());
        // Civilite, code barre, numero registre, pays, points and coordinates are not on this
        // form; they are set to fixed values here, replacing what the Tier held.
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
        tier.setPointFidelite(5767);
        tier.setPortable(portable.getText().toString());
        tier.setRaison_sociale(rs.getText().toString());
        tier.setTelephone(telephone.getText().toString());
        tier.setVille(ville.getText().toString());
        tier.setLongtitude(0.0);
        tier.setLatitude(0.0);


        // The image is copied and the list shown only after update returns normally; on
        // ServiceException a dialog is shown and the form stays open with the Tier already changed
        // in memory.
        try {
            FactoryService.getInstance()
                    .getTierService(getActivity())
                    .update(tier);

            saveIMG();
            navigationToListFournisseur();

        } catch (ServiceException e1) {
            e1.printStackTrace();
            PresentationUtils.missageDialoge(getActivity(), e1.getMessage(), R.color.PestoLighter);
        }

    }

    /**
     * Creates an empty file named JPEG_<yyyyMMdd_HHmmss>_<unique digits>.jpg in the external
     * storage root for the camera to write into.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();

        return File.createTempFile(
                imageFileName,    /* prefix */
                ".jpg",                /* suffix */
                storageDir        /* directory */
        );
    }

    /**
     * True only when the size is above zero and below the usable space; a zero-length photo, for
     * example, returns false.
     */
    private boolean verefierEspace(long taille_file) {
        long space;
        space = Environment.getExternalStorageDirectory().getUsableSpace();

        if (space > taille_file && taille_file > 0) {
            return true;
        }

        return false;
    }

    /**
     * Copies the file at path to fournisseur/img/<idTier> under the cache dir, creating the
     * folders first; copy errors are only printed, and the update has already been saved by then.
     */
    private void saveIMG() {
        if (path != null) {
            File file = new File(path);

            File Pro = new File(getActivity().getCacheDir(), "fournisseur/img");
            if (!Pro.exists()) {
                Pro.mkdirs();
            }
            File img = new File(Pro, "" + tier.getIdTier());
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
     * Copies in 1024-byte chunks until read returns -1; dst is overwritten if it exists.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_PICTURE:
                if (data != null) {

                    // Below API 19, the content Uri is resolved to a file path through the DATA
                    // column. API 19 and newer versions decode the image and rewrite it, so that
                    // path names a local file.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Uri selectedImageUri = data.getData();

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity()
                                .getContentResolver()
                                .query(selectedImageUri, filePathColumn, null, null, null);
                        // The first row's DATA column holds the picked image's file path.
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        path = filePath;
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        Bitmap bmp = PresentationUtils.decodeImage(path, img.getWidth(), 199);
                        img.setImageBitmap(bmp);
                    } else {
                        // Copy the picked image to a local JPEG file so it can be read by path
                        try {
                            InputStream in = getActivity()
                                    .getContentResolver().openInputStream(data.getData());
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                            // If the stream is not a decodable image, break leaves the switch with
                            // path and preview unchanged.
                            if (bitmap == null) break;
                            File cacheDir;
                            // Folder named after app_name on external storage when it is mounted,
                            // otherwise the public Pictures directory.
                            if (android.os.Environment.getExternalStorageState().equals(
                                    android.os.Environment.MEDIA_MOUNTED)) {
                                cacheDir = new File(
                                        android.os.Environment.getExternalStorageDirectory(),
                                        getResources().getString(R.string.app_name));

                            } else {
                                cacheDir = Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            }
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }

                            // A millisecond timestamp gives each copy its own name.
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
                                // Re-encoded as JPEG at quality 100; path then points to this
                                // copy, which saveIMG later copies into the cache.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } finally {
                                out.close();
                            }
                            path = file.getAbsolutePath();
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            Bitmap bmp = PresentationUtils.decodeImage(path, img.getWidth(), 199);
                            img.setImageBitmap(bmp);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case TAKE_PICTURE:
                if (imageUri != null) {
                    // The camera writes into photo; its length is checked against free space
                    // before the preview is shown.
                    if (verefierEspace(photo.length())) {
                        // imageUri was built with Uri.fromFile, so getPath gives the file system
                        // path of photo.
                        path = imageUri.getPath();
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        Bitmap bmp = PresentationUtils.decodeImage(path, img.getWidth(), 199);
                        img.setImageBitmap(bmp);
                    } else {
                        photo.delete();
                        PresentationUtils.missageDialoge(getActivity(),
                                getString(R.string.sovgardephoto), R.color.PestoLighter);
                    }
                }

                break;
        }
    }

    /**
     * Shows a title-less dialog whose two entries start the camera or the gallery picker; each
     * result comes back to onActivityResult with its request code.
     */
    private void dialogePhoto() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialoge);

        TextView hd = (TextView) dialog.findViewById(R.id.hd);
        hd.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.PestoLighter)));

        LinearLayout camira = (LinearLayout) dialog.findViewById(R.id.camira);
        LinearLayout galerie = (LinearLayout) dialog.findViewById(R.id.galerie);

        camira.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    // If the target file cannot be created, the camera is not launched and photo
                    // keeps its previous value.
                    photo = createImageFile();

                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The camera writes the full image to this file, and imageUri keeps the same
                // location for the result handler.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                imageUri = Uri.fromFile(photo);
                startActivityForResult(intent,
                        TAKE_PICTURE);
            }
        });

        galerie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Any image type through ACTION_GET_CONTENT, shown in a chooser.
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                        SELECT_PICTURE);
            }
        });

        dialog.show();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            // Navigates back to the list only when the update succeeds. Returning false
            // leaves the item unconsumed.
            case R.id.idsavefr:
                updateFournisseur();
                break;
            case R.id.idback:
                navigationToListFournisseur();
                break;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back on key release returns to the list instead of popping the back stack; returning
        // true consumes the event.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    navigationToListFournisseur();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the content frame with a new list fragment without adding to the back stack, then
     * hides the keyboard.
     */
    public void navigationToListFournisseur() {
        fragment = new FournisseurFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());

    }
}
