package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

/**
 * A RecyclerView whose rows slide in one after the other each time an adapter is set.
 */
public class MyRecyclerViewAnimation extends RecyclerView {

    public MyRecyclerViewAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutAnimation(new LayoutAnimationController(
                AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left), 0.15f));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        scheduleLayoutAnimation();
    }
}
