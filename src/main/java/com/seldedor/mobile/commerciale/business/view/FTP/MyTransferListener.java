/*
 * Sums the byte counts ftp4j reports for each chunk, and logs the start, the end and any failure
 * under the tag FTP with that running total.
 */
package com.seldedor.mobile.commerciale.business.view.FTP;

import android.util.Log;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Logs how an FTP upload goes.
 */
public class MyTransferListener implements FTPDataTransferListener {

    private static final String TAG = "FTP";
    /**
     * This grows with each transferred call and is never reset, so a second transfer on the same
     * instance adds to the first one's total.
     */
    private long total = 0;

    @Override
    public void started() {
        Log.i(TAG, "transfer started");
    }

    @Override
    public void transferred(int length) {
        total += length;
    }

    @Override
    public void completed() {
        Log.i(TAG, "transfer completed: " + total + " bytes");
    }

    @Override
    public void failed() {
        Log.e(TAG, "transfer failed after " + total + " bytes");
    }
}
