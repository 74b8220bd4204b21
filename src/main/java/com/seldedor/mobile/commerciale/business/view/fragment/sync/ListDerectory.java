/*
 * Lists the names of the files in the "backup" folder of external storage. When a row is clicked,
 * it starts an ImportAll task for that name with a progress dialog. The back key returns to
 * SynchronistationFragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.sync;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportAll;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneDerectoryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as the adapter's listener, so row clicks arrive in onClickItem with the file
 * name of that row.
 */
public class ListDerectory extends Fragment implements LigneDerectoryAdapter.DerectoryAdapterListner{

    private View rootView;
    private ListView listView;
    private Fragment fragment = null;
    private FragmentManager fm = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.listderectory,container,false);
        listDerectory();
        return rootView;
    }

    private List<String> getDirs(){


       List<String> list = new ArrayList<>();
       List<File> dirs = new ArrayList<>();
       File directory = new File(Environment.getExternalStorageDirectory(),"backup");
       File[] listed = directory.listFiles();
       // listFiles() returns null when the backup folder does not exist
       if (listed == null)
           return list;
       List<File> files = Arrays.asList(listed);
       // Only regular files are kept and subfolders are skipped. Their names are then collected in
       // the order listFiles returned them, which is not sorted.
       for(File file : files){
           if(file.isFile())
               dirs.add(file);
       }

        for(File dir : dirs){
            list.add(dir.getName());
        }

        return  list ;
    }

    private void listDerectory(){

        listView = (ListView)rootView.findViewById(R.id.derectory);
        LigneDerectoryAdapter adapter = new LigneDerectoryAdapter(getActivity(),R.layout.derectory_item_row,getDirs());
        adapter.addListener(this);
       listView.setAdapter(adapter);
    }

    private void importAll(String path){

        // The dialog is handed to the task, which receives the file name with its extension
        // removed.
        ProgressDialog dialog = PresentationUtils.progressDialog(getActivity(),"Imorting database...");
        ImportAll importAll = new ImportAll(getActivity(),path,dialog);
        importAll.execute();

    }

    private void navigationToSynchronisation(){

        fragment = new SynchronistationFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }


    @Override
    public void onClickItem(String object, int postion) {

        // Every ".zip" in the name is removed, not only a final one. For example, "save.zip"
        // becomes "save".
        importAll(object.replace(".zip",""));
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for its key listener to catch BACK, which
        // here opens the synchronisation screen.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up is handled and consumed, so one press navigates once.
                if (event.getAction() == event.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    navigationToSynchronisation();
                    return true;
                }
                return false;
            }
        });
    }
}
