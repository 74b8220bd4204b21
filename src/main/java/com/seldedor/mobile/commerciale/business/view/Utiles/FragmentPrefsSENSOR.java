package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.pm.ActivityInfo;

/**
 * Same base as FragmentPrefsNOSENSOR for the screens that turn with the device (lists and forms
 * that have a landscape layout).
 */
public class FragmentPrefsSENSOR extends FragmentPrefsNOSENSOR {

    @Override
    protected int orientationEcran() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }
}
