/*
 * Draws finger strokes into one Path and repaints the view after each handled touch, so the screen
 * shows every stroke since the last clear. Each ACTION_DOWN starts a new subpath, and each move or
 * up event adds a straight segment to it. getSignature renders the whole view into a new bitmap,
 * and clearSignature empties the path.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A surface the client signs on with a finger. It takes all the room its parent gives it.
 */
public class SignatureView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignatureView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is set in density-independent units: 5 times the density, so 15 px on a
        // density-3 screen.
        paint.setStrokeWidth(5f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Joining the raw event points with straight segments gives a polyline, and the
                // round joins and caps smooth its corners.
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        // Returning true for ACTION_DOWN makes the view receive the later move and up events of
        // the same gesture.
        return true;
    }

    /**
     * The signature as drawn, on a white background, at the size of the view.
     */
    public Bitmap getSignature() {
        // createBitmap rejects a zero width or height, so this only works after the view has been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw(), unlike onDraw, also paints the white background under the strokes.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void clearSignature() {
        path.reset();
        // After the reset, the repaint shows only the white background.
        invalidate();
    }
}
