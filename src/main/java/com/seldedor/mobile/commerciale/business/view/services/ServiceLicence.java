/*
 * Fetches and stores a licence key for this device. Every 20 seconds while online, the timer task
 * asks the licence server for the Incription registered under the device id. When that reply
 * carries a key that LicenceAndroid.validatekey accepts, the key is saved as a Licence record and
 * the timer is cancelled, so no further run follows.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seldedor.mobile.commerciale.business.model.bo.Licence;
import com.seldedor.mobile.commerciale.business.model.dto.Incription;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.LicenceAndroid;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceLicence extends Service {

    private Timer timer;
    private MyTimerTask myTimerTask;


    @Override
    public void onCreate() {

        super.onCreate();

        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // Period 1000*20 = 20,000 ms, with a first run at once.
        timer.schedule(myTimerTask,0,1000*20);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class MyTimerTask extends TimerTask{

        /**
         * Holds the last server reply; it is overwritten on every online run.
         */
        private Incription incription = null;

        @Override
        public void run() {

            if(ConexionUtils.isOnline(ServiceLicence.this)){


                // get licence

                incription = (Incription) RESTFactory.getInctance().getAbstractREST(ServiceLicence.this).getObjectReturn(Incription.class, System.getProperty("licence.url", "http://203.0.113.10:8280") + "/licence-web/service/licenceRestServices/licence/"+PresentationUtils.getDeviceId(ServiceLicence.this),ConstantREST.USER,ConstantREST.PASSWORD);

                if(incription != null ) {
                    // No reply, or a reply without a key yet, leaves the timer running for another
                    // try.
                    if(incription.getCle() != null) {
                        try {
                            if (LicenceAndroid.validatekey(ServiceLicence.this, incription.getCle())) {
                                saveCle(incription.getCle());
                                // Cancelling from inside the task lets this run finish, including
                                // the sleep, but schedules no more runs.
                                timer.cancel();
                            }
                        } catch (NoSuchAlgorithmException e) {
                            // Validation errors are printed, and the next run tries again.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 20 seconds
                try {
                    // Reached only when online; offline runs return at once.
                    Thread.sleep(1000*20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }


    }

    private void saveCle(String cle) {

        // A fresh Licence with only the key set; save failures are caught here, so the caller
        // still cancels the timer.
        Licence licence = new Licence();
        licence.setCle(cle);
        try {
            FactoryService.getInstance().getLicenceService(this).save(licence);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

}
