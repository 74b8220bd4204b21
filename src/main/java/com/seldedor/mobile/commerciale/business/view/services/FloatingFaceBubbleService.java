/*
 * Adds the launcher icon as a small overlay window when the service is created and removes it when
 * the service is destroyed. The window parameters live in params, which the touch listener changes
 * on each move and pushes back with updateViewLayout. Drags move the window, and a release without
 * a drag reopens MainActivity. onBind returns null, so the service is only started and never
 * bound.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.MainActivity;

/**
 * Floating bubble drawn over the other apps (MainActivity starts it once the overlay permission
 * is granted). It can be dragged around; a tap brings the app back.
 */
public class FloatingFaceBubbleService extends Service {

    private WindowManager windowManager;
    private ImageView bubble;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        bubble = new ImageView(this);
        bubble.setImageResource(R.drawable.ic_launcher);
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows over other apps; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the app underneath, and TRANSLUCENT
        // keeps the icon's transparent pixels see-through.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-start gravity, x and y are offsets from the top-left corner, so the bubble
        // starts 100 pixels down at the left edge.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 100;
        bubble.setOnTouchListener(new View.OnTouchListener() {
            // Window position and finger position at ACTION_DOWN, plus whether this gesture has
            // become a drag.
            private int x, y;
            private float touchX, touchY;
            private boolean deplace;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = params.x;
                        y = params.y;
                        // Raw screen coordinates are used because the view itself moves, which
                        // would shift coordinates relative to the view.
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        deplace = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a press at raw (200, 300) with the window at (0, 100),
                        // followed by a move to (250, 320), puts the window at (50, 120).
                        params.x = x + (int) (event.getRawX() - touchX);
                        params.y = y + (int) (event.getRawY() - touchY);
                        // A move of more than 10 pixels on either axis marks the gesture as a
                        // drag, and it stays marked until the next ACTION_DOWN.
                        deplace = deplace || Math.abs(params.x - x) > 10 || Math.abs(params.y - y) > 10;
                        windowManager.updateViewLayout(bubble, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A tap without drag reopens the app.
                        if (!deplace) {
                            Intent intent = new Intent(FloatingFaceBubbleService.this, MainActivity.class);
                            // NEW_TASK is needed to start an activity from a service context, and
                            // REORDER_TO_FRONT brings an existing MainActivity forward instead of
                            // stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                        return true;
                }
                return false;
            }
        });
        windowManager.addView(bubble, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay window is removed from the window manager when the service is destroyed.
        windowManager.removeView(bubble);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
