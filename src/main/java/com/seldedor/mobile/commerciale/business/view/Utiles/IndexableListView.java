/*
 * Draws A to Z in a 20 dp strip along the right edge, each letter in an equal slice of the height.
 * A touch in that strip maps its y to a letter and selects the first adapter item whose
 * upper-cased String.valueOf text starts with it. Touches left of the strip get the normal list
 * handling.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with the letters A to Z down its right edge: touching a letter jumps to the first
 * item whose text (toString, as an ArrayAdapter shows it) starts with that letter.
 */
public class IndexableListView extends ListView {

    private static final String LETTRES = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float largeur;

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        largeur = 20 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float hauteur = getHeight() / (float) LETTRES.length();
        paint.setTextSize(Math.min(hauteur * 0.8f, largeur * 0.7f));
        for (int i = 0; i < LETTRES.length(); i++) {
            canvas.drawText(LETTRES.substring(i, i + 1), getWidth() - largeur / 2, hauteur * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getX() < getWidth() - largeur) {
            return super.onTouchEvent(event);
        }
        // The slice index comes from y, clamped to 0..25 for touches past the top or bottom. For
        // example, y 300 in a 520 px view gives 300 * 26 / 520 = 15, which is P.
        int index = Math.max(0, Math.min(LETTRES.length() - 1, (int) (event.getY() * LETTRES.length() / getHeight())));
        String lettre = LETTRES.substring(index, index + 1);
        ListAdapter adapter = getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).toUpperCase().startsWith(lettre)) {
                setSelection(i);
                break;
            }
        }
        // Strip touches are consumed even when no item matches, and they never reach the list's
        // own touch handling.
        return true;
    }
}
