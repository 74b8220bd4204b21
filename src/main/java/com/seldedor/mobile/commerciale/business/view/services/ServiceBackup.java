/*
 * Backs up the database folder to an FTP server every five minutes while the device is online.
 * Each run zips every file in the folder holding the commerciale database into a cache archive
 * named from DateUtiles.date(). Through FileTransfaireFTP it then uploads the archive to an empty
 * remote folder or reconciles it with what is already there. A same-name archive is renamed to a
 * -5min copy, and stale -5min copies and archives older than two days are deleted.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seldedor.mobile.commerciale.business.view.FTP.FileTransfaireFTP;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.ZipFileUtils;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceBackup extends Service {

    private Timer timer ;
    private MyTimerTask myTimerTask ;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        myTimerTask = new MyTimerTask();

        // system ftp - 5min (cree un fichier zip de la base et l'envoie au serveur)

        timer.schedule(myTimerTask,0,60*1000*5);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class MyTimerTask extends TimerTask{

        @Override
        public void run() {

            // internet
            if(ConexionUtils.isOnline(ServiceBackup.this)) {

                File dbfile = getDatabasePath("commerciale");
                File file = dbfile.getParentFile();
                // Takes the whole parent folder, so every file beside the database file goes into
                // the archive too.
                File[] files = file.listFiles();

                // copy data base to zip file
                File data = new File(getCacheDir(), DateUtiles.date() + ".zip");
                // If compression fails, the run stops here, before any upload and before the
                // sleep.
                if (!ZipFileUtils.compressfilesinZIPformat(data, files))
                    return;

                // send to serveur
                FileTransfaireFTP transfaire = FileTransfaireFTP.getInctance(ServiceBackup.this);

                // create directory
                transfaire.createDirectory();

                if(transfaire.isVide()){
                    transfaire.uploadFile(data);
                }

                else{

                    // Each remote entry is examined on its own, so the new archive may be uploaded
                    // once per entry.
                    FTPFile[] tabTfpFile = transfaire.filesFTP();
                    for(FTPFile ftpFile:tabTfpFile){

                        // transferer 5min
                        if(ftpFile.getName().equals(data.getName())){
                            // A remote archive with today's name is kept as <date>-5min.zip before
                            // the fresh one is uploaded under the original name.
                            transfaire.renameFile(ftpFile.getName(),DateUtiles.date()+"-5min.zip");
                            transfaire.uploadFile(data);
                        }

                        else {
                            // delete
                            if (ftpFile.getName().contains("5min")) {

                                String nom = ftpFile.getName().replace("-5min", "");
                                // A -5min copy whose base name differs from the current archive
                                // belongs to another date and is deleted.
                                if (!nom.equals(data.getName())) {
                                    transfaire.deleteFile(ftpFile);
                                }
                            }

                            // comparaison date de 2jours

                            Date date = DateUtiles.getDate();
                            Date datehistorique = DateUtiles.getDate(ftpFile.getName().replace(".zip",""));

                            // Counts whole days by integer division: 3 days 2 hours gives 3, which
                            // is over 2, so the archive is deleted; 2 days 23 hours gives 2, so it
                            // is kept.
                            if ((date.getTime() - datehistorique.getTime()) / (24L * 60 * 60 * 1000) > 2) {
                                transfaire.deleteFile(ftpFile);

                                // zip date du jour
                                transfaire.uploadFile(data);
                            } else {
                                transfaire.uploadFile(data);
                            }
                        }
                    }

                }


                // 5 minutes
                try {
                    // Reached only when online; it holds the timer thread five more minutes before
                    // the run ends.
                    Thread.sleep(60 * 1000 * 5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
