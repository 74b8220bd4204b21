/*
 * Keeps one shared Bluetooth print session: a device, a print driver, a context for toasts and
 * data access, and the delivery note waiting to be printed. A caller sets these and then calls
 * connect. The driver's state changes come back through mHandler, which shows a toast for each
 * state. On state 3 it loads the note's lines and hands the note and its lines to ESCP.printBL.
 * The note must be set before the connection reaches state 3, because printBL reads its id.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Print.ESCP;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SingletonPrint{
    private  static SingletonPrint ourInstance=null;
    /**
     * Static, so setDevice changes it for the whole class; connect passes it to the driver.
     */
    public static BluetoothDevice device=null;
    private BluetoothPrintDriver mChatService=null;
    /**
     * Static and written by setContext. The handler's toasts and printBL's service lookup both use
     * it, so it must be set before any message arrives.
     */
    private  static Context context=null;
    /**
     * A constant true, so the Log.i calls in the handler always run.
     */
    private  static final boolean D = true;
    /**
     * Values of msg.what that the handler dispatches on.
     */
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    private BonLivraison bonLivraison=null;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;

    private SingletonPrint(){


    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SingletonPrint getInstance() {
        if(ourInstance==null)
            ourInstance = new SingletonPrint();
        return ourInstance;
    }
    public void setContext(Context context) {
        this.context=context;
    }

    public void setBonLivraison(BonLivraison bonLivraison) {
        this.bonLivraison = bonLivraison;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) { this.device = device; }

    public BluetoothPrintDriver getmChatService() {
        return mChatService;
    }

    public void setmChatService(BluetoothPrintDriver mChatService) {
        this.mChatService = mChatService;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Both mChatService and device must be set beforehand; a null driver throws
     * NullPointerException here.
     */
    public synchronized void connect() {
        mChatService.connect(device);
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance; that thread needs a Looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    if(D) Log.i("", "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    // arg1 carries the connection state. Only 3 starts printing, and values
                    // outside 0 to 3 do nothing.
                    switch (msg.arg1) {
                        case 0:
                            Toast.makeText(context, "Connected none", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(context, "Listen", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(context, "Connecting", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            // once connected, print the pending delivery note
                            Toast.makeText(context, "Connected", Toast.LENGTH_SHORT).show();
                            printBL(bonLivraison);
                            break;
                    }
                    break;
                case MESSAGE_READ:
                    // The buffer must hold at least three bytes, since indexes 0 to 2 are read.
                    byte[] readBuf = (byte[]) msg.obj;
                    float temperature;
                    if (D) Log.i("", "readBuf[0]:" + readBuf[0] + "  readBuf[1]:" + readBuf[1] + "  readBuf[2]:"+ readBuf[2]);
                    // readBuf[2] holds the printer status flags
                    if(readBuf[2]!=0x00){
                        if((readBuf[2]&0x02)!=0x00){
                        }
                        if((readBuf[2]&0x04)!=0x00){
                        }
                        if((readBuf[2]&0x08)!=0x00){
                        }
                        if((readBuf[2]&0x40)!=0x00){
                        }
                    }
                    // Bytes 0 and 1 form a value in tenths: readBuf[0]=1 and readBuf[1]=44 give
                    // (256+44)/10.0 = 30.0. Java bytes are signed, so a byte of 0x80 or above
                    // counts as negative here.
                    temperature=(float)((readBuf[0]*256+readBuf[1])/10.0);
                    break;
                case MESSAGE_DEVICE_NAME:
                    Toast.makeText(context, "Connected to device", Toast.LENGTH_SHORT).show();

                    break;

            }
        }
    };

    /**
     * Queries the lines whose bonLivraison_id equals the note's id. On SQLException, lines stays
     * null and ESCP receives null. The cast needs the query result to be an ArrayList, otherwise
     * it throws ClassCastException.
     */
    public void printBL(BonLivraison object) {
        List<LigneBonLivraison> lignes=null;
        try {
            lignes = FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", object.getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ESCP.printBL(context,object, (ArrayList<LigneBonLivraison>) lignes);
    }

}
