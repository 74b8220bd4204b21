/*
 * Broadcasts the launcher badge count for this app. The broadcast names the package and the
 * launcher activity's class so the launcher can find the icon, and clearBadge sends the same
 * broadcast with zero.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.content.Intent;

/**
 * Count shown on the app's launcher icon, for the launchers that take the BADGE_COUNT_UPDATE
 * broadcast.
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent or its component there is no activity class to name, so nothing
        // is broadcast.
        if (launcher == null || launcher.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        setBadge(context, 0);
    }
}
