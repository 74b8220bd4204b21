/*
 * Draws one dot per page of the attached ViewPager, centred in the view, with the current page's
 * dot filled white and the others outlined light grey. Nothing is drawn until setViewPager has
 * given a pager with an adapter. The page listener it registers redraws the row on each page
 * change.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's filled.
 */
public class CircleIndicator extends View {

    private ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int pages = viewPager.getAdapter().getCount();
        // The radius is 4 dp and the centres are four radii apart. At density 2 the radius is 8 px
        // and the step 32 px, so 3 pages in a 200 px view start at (200 - 64) / 2 = 68, giving
        // centres 68, 100 and 132.
        float rayon = 4f * getResources().getDisplayMetrics().density;
        float pas = rayon * 4;
        float x = (getWidth() - pas * (pages - 1)) / 2f;
        for (int i = 0; i < pages; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(x + i * pas, getHeight() / 2f, rayon, paint);
        }
    }
}
