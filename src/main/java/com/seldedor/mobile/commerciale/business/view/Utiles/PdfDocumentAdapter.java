/*
 * Prints a PDF file through the system print service. onLayout reports one document named after
 * the file. onWrite copies the file's bytes unchanged into the destination the framework supplies;
 * it ignores the requested ranges and reports all pages.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a PDF file as it is to the system print service.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {

    private final File file;

    public PdfDocumentAdapter(Context context, File file) {
        this.file = file;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout is answered with onLayoutCancelled, and no document info is sent.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The true flag reports the layout as changed on every pass, so the framework asks for a
        // fresh write each time.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // A read or write failure reaches the framework with the exception message as the
            // error text.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
