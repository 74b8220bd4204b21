/*
 * Lists the server's zip backups for this fragment. onCreateView starts ListFilesFTP, which
 * fetches the file names from FileTransfaireFTP in the background and hands the .zip names to a
 * LigneDerectoryAdapter. The fragment listens to that adapter, and a chosen name is passed to
 * DownloadFileFTP together with a progress dialog. The back key replaces this screen with
 * RestorationFragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.DownloadFileFTP;
import com.seldedor.mobile.commerciale.business.view.FTP.FileTransfaireFTP;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneDerectoryAdapter;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The backups (zip files) in this device's folder of the FTP server. Choosing one downloads it
 * and restores the database from it.
 */
public class ListDerectoryFTP extends Fragment implements LigneDerectoryAdapter.DerectoryAdapterListner {

    private View rootView;
    /**
     * Filled only when ListFilesFTP finishes, so it stays empty while the server is being read.
     */
    private ListView listView;
    private Fragment fragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.listderectory, container, false);
        listView = (ListView) rootView.findViewById(R.id.derectory);
        new ListFilesFTP().execute();
        return rootView;
    }

    /**
     * Reads the server's list away from the main thread, then shows it.
     */
    private class ListFilesFTP extends AsyncTask<Void, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> list = new ArrayList<>();
            // A null result yields an empty list rather than an error.
            FTPFile[] files = FileTransfaireFTP.getInctance(getActivity()).filesFTP();
            if (files != null) {
                for (FTPFile file : files) {
                    // Only names ending in lower-case ".zip" are kept; folders and other files are
                    // skipped.
                    if (file.getName().endsWith(".zip")) {
                        list.add(file.getName());
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<String> list) {
            // The fragment may be detached before the listing returns; in that case there is no
            // activity for the adapter, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            LigneDerectoryAdapter adapter = new LigneDerectoryAdapter(getActivity(), R.layout.derectory_item_row, list);
            // Registers this fragment so that a tap on a row reaches onClickItem.
            adapter.addListener(ListDerectoryFTP.this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClickItem(String object, int postion) {
        ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(), "Restoring database...");
        new DownloadFileFTP(getActivity(), dialog, object).execute();
    }

    private void navigationToRestoration() {
        fragment = new RestorationFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_UP navigates, so one back press leads to one transaction.
                    navigationToRestoration();
                    return true;
                }
                return false;
            }
        });
    }
}
