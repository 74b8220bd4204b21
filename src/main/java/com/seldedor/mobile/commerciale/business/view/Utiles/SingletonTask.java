/*
 * Holds a process-wide flag, set by bloque and cleared by debloque, and a shared Context, behind a
 * lazily created single instance.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;

public class SingletonTask {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SingletonTask ourInstance=null;
    private static volatile boolean etat=false;
    private static volatile Context context=null;

    public static SingletonTask getInstance() {
        if(ourInstance==null){
            synchronized (SingletonTask.class){
                if (ourInstance==null) ourInstance = new SingletonTask();
            }
        }
        return ourInstance;
    }
    private SingletonTask() {
    }

    public synchronized boolean isEtat() {return etat;  }

    /**
     * Not synchronized, but etat is volatile, so this write is still seen by isEtat.
     */
    public void setEtat(boolean etat) {
        this.etat = etat;
    }
    public synchronized void bloque(){
        this.etat=true;
    }
    public synchronized void debloque(){
        this.etat=false;
    }

    public synchronized Context getContext() {
        return context;
    }
    public synchronized void setContext(Context c) {
        this.context = c;
    }

}
