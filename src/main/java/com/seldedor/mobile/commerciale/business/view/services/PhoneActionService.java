/*
 * Keeps a call-state listener registered while the service lives. When a call that went off-hook
 * returns to idle, it looks the last number seen up among the stored tiers and opens MainActivity
 * for an unknown one. The listener keeps its own state across callbacks: enCours marks that the
 * line went off-hook, and numero holds the latest non-empty number. Both are cleared on idle, so
 * each call is judged once.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.MainActivity;

import java.sql.SQLException;
import java.util.List;

/**
 * Watches the phone calls. When a call with a number that no stored tier has ends, it opens
 * MainActivity with prospect=create and the number, so the caller can be saved as a prospect.
 * The recordings of the call are found by AddProspect itself, so filepath is left empty.
 */
public class PhoneActionService extends Service {

    private TelephonyManager telephonyManager;

    /**
     * A call that rings and goes back to idle without ever going off-hook leaves enCours false, so
     * a missed call opens nothing.
     */
    private final PhoneStateListener listener = new PhoneStateListener() {
        private boolean enCours = false;
        private String numero = null;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (incomingNumber != null && !incomingNumber.isEmpty()) {
                numero = incomingNumber;
            }
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                enCours = true;
            } else if (state == TelephonyManager.CALL_STATE_IDLE && enCours) {
                enCours = false;
                // numero stays null when no callback of this call carried a number, and then no
                // screen opens.
                if (numero != null && !tierExiste(numero)) {
                    Intent intent = new Intent(PhoneActionService.this, MainActivity.class);
                    // NEW_TASK is needed to start an activity from a Service context; CLEAR_TOP
                    // reuses a MainActivity already in the task instead of stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("prospect", "create");
                    intent.putExtra("numbre", numero);
                    intent.putExtra("filepath", "");
                    startActivity(intent);
                }
            }
            // The reset comes after the check above, so the number is still set when the idle
            // state is handled.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                numero = null;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Matches the number exactly against either phone column, so the same line written in another
     * format counts as unknown. A query failure also returns false, which opens the prospect
     * screen.
     */
    private boolean tierExiste(String numero) {
        try {
            List<Tier> tiers = FactoryService.getInstance().getTierService(this).getQueryBuilder()
                    .where().eq("portable", numero).or().eq("telephone", numero).query();
            return !tiers.isEmpty();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
