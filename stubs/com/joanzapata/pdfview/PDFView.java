// Stand-in for PDFView of the android-pdfview library (com.joanzapata.pdfview), which no Maven
// registry serves. Written from the app's calls: fromFile(file)...load() shows one page of a PDF
// file at a time, fitted to the view's width, drawn by android.graphics.pdf.PdfRenderer; a
// horizontal fling turns the page when swiping is on. It draws no minimap.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.exception.FileNotFoundException;

import java.io.File;
import java.io.IOException;

/**
 * Shows one PDF page at a time, fitted to the view's width: onDraw opens the renderer and draws
 * the page bitmap only when needed, and a horizontal fling turns the page. Unlike the library,
 * this stub has no pinch or double-tap zoom.
 */
public class PDFView extends View {

    private File file;
    private PdfRenderer renderer;
    private Bitmap pageBitmap;
    private int currentPage;
    private boolean swipe = true;

    private final GestureDetector gestures;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipe || renderer == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                showPage(currentPage + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Settings for the file to show; load() shows it. */
    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private boolean enableSwipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        /** Page shown first, counted from 1. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Accepted for the callers: this stand-in draws no minimap. */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public void load() {
            if (!file.exists()) {
                throw new FileNotFoundException(file.getAbsolutePath() + " does not exist");
            }
            recycle();
            PDFView.this.file = file;
            swipe = enableSwipe;
            currentPage = defaultPage - 1;
            invalidate();
        }
    }

    private void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        pageBitmap = null;
    }

    private void showPage(int index) {
        if (index >= 0 && index < renderer.getPageCount() && index != currentPage) {
            currentPage = index;
            pageBitmap = null;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pageBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (file == null || getWidth() == 0) {
            return;
        }
        try {
            if (renderer == null) {
                renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                currentPage = Math.max(0, Math.min(currentPage, renderer.getPageCount() - 1));
            }
            if (pageBitmap == null) {
                PdfRenderer.Page page = renderer.openPage(currentPage);
                int height = page.getHeight() * getWidth() / page.getWidth();
                pageBitmap = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
                pageBitmap.eraseColor(Color.WHITE);
                page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        canvas.drawBitmap(pageBitmap, 0, Math.max(0, (getHeight() - pageBitmap.getHeight()) / 2f), null);
    }
}
