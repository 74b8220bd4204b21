/*
 * Android background service that, on a java.util.Timer thread, pulls the user list from a REST
 * endpoint and mirrors it into the local store. The timer starts in onCreate and is cancelled in
 * onDestroy, and binding is refused. Each run first loads the local users and skips syncing when
 * one of them is named "supper-user" or the device is offline. Every remote user gets its role
 * resolved through mapRole. It is then put in an insert batch or an update batch depending on
 * whether its id exists locally, and both batches are written through transactional calls.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserServiceRest extends Service {
    /**
     * Owns the single background thread that runs the sync task; it is created in onCreate and
     * cancelled in onDestroy.
     */
    private Timer timer ;
    private MyTimerTask myTimerTask ;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();// creat objet de timer
        myTimerTask = new MyTimerTask() ;// creat objet de mytimertask
        // The first run starts at once (delay 0), then runs repeat with a fixed delay of 120000
        // ms, which is two minutes.
        timer.schedule(myTimerTask, 0L, 120000L); // demarer

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further runs; a run already in progress is not interrupted by
        // Timer.cancel.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means clients cannot bind to it.
        return null;
    }

    /**
     * Returns null both when no user has this id and when the lookup throws ServiceException, so
     * the caller sees the two cases the same way.
     */
    private User getUserById(int pIdUser) {
        User returnedUser = null;
        try {
            returnedUser = FactoryService.getInstance().getUserService(this).findById(pIdUser);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return returnedUser;
    }

    /**
     * Same null-on-missing-or-failure behaviour as getUserById, for roles.
     */
    private Role getRoleById(int pIdRole) {
        Role returnedRole = null;
        try {
            returnedRole = FactoryService.getInstance().getRoleService(this).findById(pIdRole);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return returnedRole;
    }

    /**
     * Construit le role local a partir du DTO et l'enregistre s'il n'existe pas encore.
     */
    private Role mapRole(RoleDTO roleDTO) {
        // Role codes arrive as strings and are parsed as int ids; a non-numeric code throws
        // NumberFormatException, which is not caught in this method.
        Role r = getRoleById(Integer.parseInt(roleDTO.getCodeRole()));
       if (r == null){
           r = new Role();
           r.setIdRole(Integer.parseInt(roleDTO.getCodeRole()));
           r.setLibelle(roleDTO.getLibelle());
           try {
               FactoryService.getInstance().getRoleService(this).save(r);
           } catch (ServiceException e) {
               e.printStackTrace();
           }
    }else {
           // When the role already exists locally, a fresh unsaved Role is built from the DTO
           // values rather than returning the stored one.
           r  =new Role() ;
           r.setIdRole(Integer.parseInt(roleDTO.getCodeRole()));
           r.setLibelle(roleDTO.getLibelle());
       }
        return r;
    }


    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Stays null if loading the local users fails, and that case then counts as no
            // "supper-user" found.
            List<User> users = null;
            boolean etat = false;
            try {
                users = FactoryService.getInstance().getUserService(UserServiceRest.this).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            if (users != null) {
                for (User user : users) {
                    // Exact, case-sensitive match on the full name; the first match ends the scan.
                    if (user.getNomPrenom().equals("supper-user")) {
                        etat = true;
                        break;
                    }
                }
            }
         // Sync only when no local "supper-user" exists and the device is online; otherwise the
         // run ends at once without the sleep below.
         if (!etat && ConexionUtils.isOnline(UserServiceRest.this)){
             // syn des  utilisateurs
             ArrayList<User> usersSave = new ArrayList<>() ;
             ArrayList<User> usersUpdate = new ArrayList<>() ;
             // Fetches the remote list as UserDTO[]; a null or empty result skips all writes but
             // still reaches the sleep below.
             UserDTO[] list = RESTFactory.getInctance().getAbstractREST(UserServiceRest.this).getObject(UserDTO[].class, ConstantREST.URL_LIST_USER);
             if (list != null &&  list.length>0){
                for ( UserDTO u :list){
                    User user = new User() ;
                    user.setIdUser(u.getIdUser());
                    user.setLoginUser(u.getLoginUser());
                    user.setNomPrenom(u.getNomPrenom());
                    user.setPasswordUser(u.getPasswordUser());
                    // mapRole may insert the role locally before the user that refers to it is
                    // saved.
                    user.setRole(mapRole(u.getRole())); // map role

                    // test l'existance de l'utilisateur dans la base des données
                     User userexiste = getUserById(user.getIdUser());
                    // verifier si l'utilisateur existe ou non
                    if (userexiste != null){
                        // user exist -> update ;
                        usersUpdate.add(user);
                    }else {
                        // user n'exist pas la création des users
                        usersSave.add(user);
                    }
                }
                 // Inserts and updates are two separate calls, new users first, and both are made
                 // even when one of the lists is empty.
                 FactoryService.getInstance().getUserService(UserServiceRest.this).createWithTransaction(usersSave);
                 FactoryService.getInstance().getUserService(UserServiceRest.this).updateWithTransaction(usersUpdate);

             }
             // end syn des users
             try {
                 // blocage le processus pendant deux minutes
                 Thread.sleep(120000L);
             } catch (InterruptedException e) {
                 // The Timer has one thread, so this sleep holds back the next scheduled run until
                 // it returns, spacing online runs further apart than the two-minute period.
                 e.printStackTrace();
             }
           }

        }
    }
}
