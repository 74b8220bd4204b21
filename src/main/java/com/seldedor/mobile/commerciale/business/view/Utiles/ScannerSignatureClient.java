/*
 * Scans a tier code during a round, marks that tier's round line as signed and opens the delivery
 * form for the tier. The round and its lines come only from the constructor. A scan that finds no
 * tier, or finds a tier that is not among the lines, resumes the preview for another try. onResume
 * starts the camera and sends the back key to the round screen; onPause stops the camera.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.sql.SQLException;
import java.util.ArrayList;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScannerSignatureClient extends Fragment implements ZBarScannerView.ResultHandler {

    private ZBarScannerView mScannerView;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private ArrayList<LigneTierTournee> lignes = null;
    private Tournee tournee = null;

    /**
     * Leaves tournee and lignes null; with lignes null, every scan only resumes the preview.
     */
    public ScannerSignatureClient() {

    }
    public ScannerSignatureClient(Tournee tournee,ArrayList<LigneTierTournee> lignes) {
        this.tournee=tournee;this.lignes=lignes;

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mScannerView = new ZBarScannerView(getActivity());

        return mScannerView;
    }



    @Override
    public void handleResult(Result result) {
        Tier tier = null;
        try {
            // The scanned text is passed to eq as it is. A failed query is only printed and leaves
            // tier null, so the scan counts as no match.
            tier = FactoryService.getInstance().getTierService(getActivity()).
                    getQueryBuilder().where().eq("code",result.getContents()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (tier != null && lignes != null) {
            // The first line whose tier has the same idTier, compared with ==, wins. For example,
            // lines for tier ids 4, 7 and 9 with a scanned id of 7 set pos to 1.
            boolean etat = false ; int pos=0;
            for (LigneTierTournee l : lignes)
            {
                if (l.getTier().getIdTier()==tier.getIdTier()){
                    pos = lignes.indexOf(l);
                    etat=true; break;
                }
            }
            if (etat) {
                mScannerView.stopCamera();    // Stop camera before leaving the scanner
                LigneTierTournee e = new LigneTierTournee();
                // get returns the object stored in lignes, so marking it signed also changes the
                // list handed on to the delivery form.
                e = lignes.get(pos);
                e.setSignature(true);
                // A failed update is only printed; navigation still goes ahead with the in-memory
                // line marked as signed.
                try {
                   FactoryService.getInstance().getLigneTierTourneeService(getActivity()).update(e);
                } catch (ServiceException e1) {
                    e1.printStackTrace();
                }
                // The delivery form receives the round, the scanned tier and the lines, tagged
                // with pc set to addbl.
                fragment = new AddBondeLivraison(tournee, tier, lignes);
                Bundle bundle = new Bundle();
                bundle.putString("pc", "addbl");
                fragment.setArguments(bundle);
                fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
            }
            else {
                mScannerView.resumeCameraPreview(this);
            }



        }
        else
        {
            mScannerView.resumeCameraPreview(this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();// Start camera on resume
        // Focus is needed for the key listener. Releasing back rebuilds the round screen with the
        // same round and lines, rather than popping to a previous fragment.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
        //call by Press button back
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    fragment = new AddTournee(tournee,lignes);
                    fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                }
                return false;
            }
        } );
    }


    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }
}
