package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class PhoneUtils {

    /**
     * The country of the phone as an ISO region ("DZ", "FR"...): the network's, else the SIM's,
     * else the device language's.
     */
    public static String getCountryRegionFromPhone(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = null;
        if (manager != null) {
            region = manager.getNetworkCountryIso();
            if (region == null || region.isEmpty()) {
                region = manager.getSimCountryIso();
            }
        }
        if (region == null || region.isEmpty()) {
            region = Locale.getDefault().getCountry();
        }
        return region.toUpperCase(Locale.ROOT);
    }
}
