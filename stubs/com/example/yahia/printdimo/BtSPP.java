// Stand-in for BtSPP, the Bluetooth serial-port (SPP) link of a printer SDK that no registry serves
// and whose printer can't be had here. Written from the calls of PrintUtiles: OpenPrinter accepts
// any valid Bluetooth address, the bytes written while it is open are kept in memory (readable
// through sent()), and a status read answers 0 (ready, no error).
package com.example.yahia.printdimo;

import android.bluetooth.BluetoothAdapter;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class BtSPP {

    public static String ErrorMessage = "";

    private static boolean open;
    private static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    public static boolean OpenPrinter(String address) {
        open = address != null && BluetoothAdapter.checkBluetoothAddress(address);
        ErrorMessage = open ? "" : "Invalid Bluetooth address: " + address;
        return open;
    }

    public static void SPPClose() {
        open = false;
    }

    public static void SPPWrite(byte[] data) {
        SPPWrite(data, data.length);
    }

    /** Writes the first length bytes of data (at most data.length); nothing when not open. */
    public static void SPPWrite(byte[] data, int length) {
        if (open) {
            SENT.write(data, 0, Math.min(length, data.length));
        }
    }

    /** Fills the first length bytes of buffer with the printer's answer; false when not open. */
    public static boolean SPPReadTimeout(byte[] buffer, int length, int timeoutMillis) {
        if (!open) {
            return false;
        }
        Arrays.fill(buffer, 0, length, (byte) 0);
        return true;
    }

    /** All bytes written to the printer so far. */
    public static byte[] sent() {
        return SENT.toByteArray();
    }
}
