/*
 * Registers the device with the licence server every two minutes until the company record is
 * marked active. Each online run reads the first Societe. It copies the company's name, phone and
 * email, plus the device model, name, id and display build, into an Incription and posts it. A
 * true reply sets the company active and saves it, which stops further posts. onCreate loads the
 * preferences into static fields shared by every instance.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.dto.Incription;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ServiceInscription extends Service {

    private static SharedPreferences loginPreferences;
    private static SharedPreferences.Editor loginPrefsEditor;
    private static Boolean saveUser;

    private Timer timer;
    private MyTimerTask myTimerTask;

    @Override
    public void onCreate() {

        super.onCreate();

        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        // Defaults to true when the key has never been written.
        saveUser = loginPreferences.getBoolean("saveUser", true);

        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // Period 1000*60*2 = 120,000 ms, two minutes, with a first run at once.
        timer.schedule(myTimerTask,0,1000* 60 * 2);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class MyTimerTask extends TimerTask{

        @Override
        public void run() {

            if(ConexionUtils.isOnline(ServiceInscription.this)){

                try {


                    // Uses only the first company; with none, get(0) throws and the catch below
                    // ends this attempt.
                    Societe societe = FactoryService.getInstance().getSocieteService(ServiceInscription.this).getAll().get(0);

                    Incription incription = new Incription();
                    incription.setNom(societe.getDenomination());
                    // The denomination fills the name, first name and company name alike.
                    incription.setPrenom(societe.getDenomination());
                    incription.setRaisonsocial(societe.getDenomination());
                    incription.setMobile(societe.getPortable());
                    incription.setEmail(societe.getEmail());
                    incription.setModel(android.os.Build.MODEL);
                    incription.setNomDevice(android.os.Build.DEVICE);
                    incription.setReferenceDevice(PresentationUtils.getDeviceId(ServiceInscription.this));
                    incription.setTypeEcrant(android.os.Build.DISPLAY);

                    if(!societe.isActivate()) {
                        // The base URL comes from the licence.url system property, or the built-in
                        // default when it is unset; the reply is read as a Boolean.
                        Boolean activate = (Boolean) RESTFactory.getInctance().getAbstractREST(ServiceInscription.this).postObjectReturn(incription, Boolean.class, System.getProperty("licence.url", "http://203.0.113.10:8280") + "/licence-web/service/licenceRestServices/saveDevice", ConstantREST.USER, ConstantREST.PASSWORD);

                        // A null or false reply leaves the company inactive, so the next run posts
                        // again.
                        if (activate != null) {
                            if (activate) {
                                societe.setActivate(true);
                                FactoryService.getInstance().getSocieteService(ServiceInscription.this).update(societe);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, network or database, is printed and retried on the next run.
                    e.printStackTrace();
                }


            }

            try {
                // Sleeps even when offline, holding the timer thread two more minutes.
                Thread.sleep(1000*60*2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
