/*
 * Builds a company stamp from stored company data and saves two PNG snapshots of it to external
 * storage before moving on. onCreateView inflates cachet_view, gives the two stamp views (f_view
 * and f_viewblanc) a size and drawing caches, loads the first Societe record and fills its name,
 * NIF and RC fields. The button writes the f_view snapshot to cachet/cachet.png, then the
 * f_viewblanc snapshot to cachet/cachetblanc.png. Only if both writes succeed does it open the
 * screen chosen by the "pc" argument. The back key instead opens AddSociete with the loaded
 * record.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.DevisFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.FactureFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.BondelivraisonFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CachetFragment extends Fragment {

    private View rootView;
    private View relativeLayout=null;
    private View icone=null;
    private TextView nomsociete;
    private TextView nif;
    private TextView rc;
    /**
     * The loaded company record; it is shown in the stamp and handed to AddSociete on back, and it
     * can be null.
     */
    private Societe s=null;
    private Fragment fragment =null;
    private FragmentManager fm=null;
    private TextView nomsocieteicone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.cachet_view, container, false);
        this.relativeLayout =rootView.findViewById(R.id.f_view);
        // Measuring with UNSPECIFIED and laying out at 0,0 gives the view its natural size before
        // it is attached, so a drawing cache can be built from it.
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        relativeLayout.layout(0, 0, relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight());
        relativeLayout.buildDrawingCache(true);
        // The second view gets the same treatment; it carries only the company name.
        this.icone =rootView.findViewById(R.id.f_viewblanc);
        icone.setDrawingCacheEnabled(true);
        icone.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        icone.layout(0, 0, icone.getMeasuredWidth(), icone.getMeasuredHeight());
        icone.buildDrawingCache(true);
        // Read once and kept final for the click listener; the caller must set "pc", and
        // navigationToSociete handles "fc", "bl", "dv" and "new".
        final String pageCode =getArguments().getString("pc");

        try {
            // Only the first record is used. If getAll throws, s stays null and the text fields
            // below are left empty; an empty list throws at get(0).
            s=FactoryService.getInstance().getSocieteService(getActivity()).getAll().get(0);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // nomsocieteicone is looked up in icone, while the other three are looked up in
        // relativeLayout, so each view gets its own copy of the name.
        this.nomsocieteicone =(TextView) icone.findViewById(R.id.nomsociete);
		this.nomsociete =(TextView) relativeLayout.findViewById(R.id.nomsociete);
        this.nif =(TextView) relativeLayout.findViewById(R.id.nif);
        this.rc =(TextView) relativeLayout.findViewById(R.id.rc);

        if (s != null) {
            // The name is uppercased in both views; the NIF and RC text is shown as stored.
            nomsociete.setText(s.getDenomination().toUpperCase());
            nif.setText(s.getNif());
            rc.setText(s.getRegistreCommerce());
            nomsocieteicone.setText(s.getDenomination().toUpperCase());
        }

        final Button button =(Button) rootView.findViewById(R.id.bt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                // The snapshot is taken before caching is turned off on the next line.
                Bitmap b = Bitmap.createBitmap(relativeLayout.getDrawingCache());
                relativeLayout.setDrawingCacheEnabled(false);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the result.
                b.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                // The "cachet" folder is made first. On a write failure a message is shown and
                // navigation does not happen.
                File f = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "cachet/cachet.png");
                try {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Caching is turned back on so that a later tap can take a snapshot again.
                    relativeLayout.setDrawingCacheEnabled(true);
                    Toast.makeText(getActivity(), "Enregistrement du cachet impossible", Toast.LENGTH_LONG).show();
                    return;
                }

                Bitmap iconebitmap = Bitmap.createBitmap(icone.getDrawingCache());
                icone.setDrawingCacheEnabled(false);
                ByteArrayOutputStream bytes2 = new ByteArrayOutputStream();
                iconebitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes2);

                File f2 = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "cachet/cachetblanc.png");
                try {
                    // No mkdirs here: this point is reached only after the first write succeeded,
                    // and that write created the cachet folder.
                    f2.createNewFile();
                    FileOutputStream fo2 = new FileOutputStream(f2);
                    fo2.write(bytes2.toByteArray());
                    fo2.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Both caches were turned off by this point, so both are turned back on for a
                    // retry.
                    relativeLayout.setDrawingCacheEnabled(true);
                    icone.setDrawingCacheEnabled(true);
                    Toast.makeText(getActivity(), "Enregistrement du cachet impossible", Toast.LENGTH_LONG).show();
                    return;
                }

                // Reached only when both files were written.
                navigationToSociete(pageCode);

            }
        });

        return rootView;

    }


    public void navigationToSociete(String value){

        // Maps the page code to the next screen: "fc" opens FactureFragment, "bl"
        // BondelivraisonFragment, "dv" DevisFragment and "new" SocieteFragment.
        switch (value){
            case "fc": fragment = new FactureFragment();
                break;
            case "bl": fragment = new BondelivraisonFragment();
                break;
            case "dv": fragment = new DevisFragment();
                break;

            case "new": fragment = new SocieteFragment();
                break;
        }
        fm=getFragmentManager();
        // replace is committed without a back-stack entry, so this screen is not kept behind the
        // next one.
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    public void onResume(){
        super.onResume();
        // Focus is needed for the root view to receive the back key; only the key release is acted
        // on, and returning true stops the default back handling.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ){
                getArguments().getString("pc");
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK){
                    // Passes the record loaded in onCreateView, which is null if loading failed.
                    navigationToUpdateSociete(s);
                    return true;
                }
                return false;
            }
        } );
    }
    public void navigationToUpdateSociete(Societe societe) {
        // The record goes in through the constructor, and the bundle sets "pc" to "new", the same
        // code that navigationToSociete maps to SocieteFragment.
        fragment = new AddSociete(societe);
        Bundle bundle=new Bundle();
        bundle.putString("pc","new");
        fragment.setArguments(bundle);
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

}
