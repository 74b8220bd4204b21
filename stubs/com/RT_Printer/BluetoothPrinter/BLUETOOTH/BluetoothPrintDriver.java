// Stand-in for BluetoothPrintDriver of the RT_Printer Bluetooth printer SDK, which no registry
// serves and whose printer can't be had here. Written from the app's calls: connect() reports the
// states CONNECTING (2) then CONNECTED (3) to the handler as MESSAGE_STATE_CHANGE (what 1, arg1 =
// state), or NONE (0) for a null device or an invalid address, and everything the print code
// sends is kept in memory, readable through sent().
package com.RT_Printer.BluetoothPrinter.BLUETOOTH;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

public class BluetoothPrintDriver {

    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    // One printer link for the whole app, as the static print calls need.
    private static int state;
    private static final StringBuilder SENT = new StringBuilder();

    private final Handler handler;

    public BluetoothPrintDriver(Context context, Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void connect(BluetoothDevice device) {
        if (device == null || !BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
            setState(STATE_NONE);
            return;
        }
        setState(STATE_CONNECTING);
        setState(STATE_CONNECTED);
    }

    private void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    public static boolean IsNoConnection() {
        return state != STATE_CONNECTED;
    }

    /** Starts a print job: sends the printer's initialise command (ESC @). */
    public static void Begin() {
        SENT.append("\u001b@");
    }

    public static void printString(String text) {
        SENT.append(text);
    }

    /** All that was sent to the printer so far. */
    public static String sent() {
        return SENT.toString();
    }
}
