/*
 * Restores the local "commerciale" database from a zip archive on the FTP server. The archive is
 * downloaded to external storage and unzipped into a folder named after it without ".zip". The
 * database file from that folder is then copied over the app's database path. Progress is shown
 * with either a ProgressDialog or a RotateLoading, depending on the constructor used, and any
 * failure message from doInBackground appears as a toast in onPostExecute.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.seldedor.mobile.commerciale.business.view.FTP.FileTransfaireFTP;
import com.seldedor.mobile.commerciale.business.view.Utiles.ZipFileUtils;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadFileFTP extends AsyncTask<String, String, String> {
    private Context context;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;
    private String filename;

    public DownloadFileFTP(Context context, ProgressDialog dialog, String filename) {
        this.context = context;
        this.dialog = dialog;
        this.filename = filename;
    }

    /**
     * Alternative to the dialog constructor. Only one of the two indicators is set by each
     * constructor, so every UI step checks both for null.
     */
    public DownloadFileFTP(Context context, RotateLoading laoder, String filename) {
        this.context = context;
        this.laoder = laoder;
        this.filename = filename;
    }

    @Override
    protected String doInBackground(String... strings) {
        File zipFile = new File(Environment.getExternalStorageDirectory(), filename);
        FileTransfaireFTP ftp = FileTransfaireFTP.getInctance(context);
        // A message when the restore fails, null once the database is replaced
        if (!ftp.downloadFile(zipFile, filename)) {
            return "Restore failed!";
        }
        // For filename "backup.zip" the archive is extracted into the folder "backup" at the
        // storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), filename.replace(".zip", ""));
        if (!ZipFileUtils.decompressZIPfile(dir, zipFile)) {
            return "Restore failed!";
        }
        // The extracted folder must contain a file named "commerciale". If it does not, opening it
        // in copyFile throws FileNotFoundException, and the restore reports failure.
        File dbFileSRC = new File(dir, "commerciale");
        File dbFileDST = context.getDatabasePath("commerciale");
        try {
            copyFile(dbFileSRC, dbFileDST);
        } catch (IOException e) {
            e.printStackTrace();
            return "Restore failed!";
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            dialog.show();
        }
        if (laoder != null) {
            laoder.start();
        }
    }


    @Override
    protected void onPostExecute(String result) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (laoder != null) {
            if (laoder.isStart()) {
                laoder.stop();
            }
        }
        if (result != null) {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at the end of the stream. The nested finally
     * blocks close the output first and then the input, so the input is closed even when opening
     * the destination throws.
     */
    private static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
