/*
 * Backs up the app's databases: on a background thread it zips every file next to the
 * "commerciale" database into a dated archive in the cache directory and uploads it through
 * FileTransfaireFTP, returning "true" or "false" as a string. The progress indicator given to the
 * constructor runs from onPreExecute to onPostExecute. onPostExecute shows a toast on failure and
 * deletes the archive by rebuilding its file name.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seldedor.mobile.commerciale.business.view.FTP.FileTransfaireFTP;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.ZipFileUtils;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;

public class UploadFileFTP extends AsyncTask<String, String, String>  {
    private Context context;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;

    public UploadFileFTP(Context context, ProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public UploadFileFTP(Context context, RotateLoading laoder) {
        this.context = context;
        this.laoder = laoder;
    }

	@Override
	protected String doInBackground(String... params) {
        // zip every file of the database directory and upload the archive
        File dbFile = context
                .getDatabasePath("commerciale");
        // The parent of the database path is the folder holding all databases, so the archive also
        // includes their companion files.
        File dir = dbFile.getParentFile();

		File[] files=dir.listFiles();
		// The name carries DateUtiles.date(); onPostExecute rebuilds it with the same call, so
		// deletion finds the file only if that call returns the same string.
		File zipFile=new File(context.getCacheDir(),"commerciale" +DateUtiles.date()+".zip");



        if (!ZipFileUtils.compressfilesinZIPformat(zipFile, files))
            return "false";

		FileTransfaireFTP ftp=FileTransfaireFTP.getInctance(context);
        // "true" once the archive is on the server
		return String.valueOf(ftp.uploadFile(zipFile));



	}

    @Override
    protected void onPreExecute() {
        if (dialog != null)
            dialog.show();
        if (laoder != null)
            laoder.start();
    }

	@Override
	protected void onPostExecute(String success) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (laoder != null && laoder.isStart()) {
            laoder.stop();
        }
        // Any result other than "true", including the "false" returned when zipping fails, shows
        // the failure toast.
        if (!"true".equals(success)) {
            Toast.makeText(context, "Backup failed!", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the upload succeeded, so the archive is removed from the cache
        // either way.
        File zipFile=new File(context.getCacheDir(),"commerciale" +DateUtiles.date()+".zip");
        if(zipFile.exists()){

            zipFile.delete();
        }

	}
  
   
}
