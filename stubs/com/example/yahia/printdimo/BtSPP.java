// Stand-in for BtSPP, the Bluetooth serial-port (SPP) link of a printer SDK that no registry serves
// and whose printer can't be had here. Written from the calls of PrintUtiles: OpenPrinter accepts
// any valid Bluetooth address, the bytes written go nowhere, and a status read answers 0 (ready,
// no error).
package com.example.yahia.printdimo;

import android.bluetooth.BluetoothAdapter;

import java.util.Arrays;

public class BtSPP {

    public static String ErrorMessage = "";

    private static boolean open;

    public static boolean OpenPrinter(String address) {
        open = address != null && BluetoothAdapter.checkBluetoothAddress(address);
        ErrorMessage = open ? "" : "Invalid Bluetooth address: " + address;
        return open;
    }

    public static void SPPClose() {
        open = false;
    }

    public static void SPPWrite(byte[] data) {
    }

    public static void SPPWrite(byte[] data, int length) {
    }

    /** Fills the first length bytes of buffer with the printer's answer; false when not open. */
    public static boolean SPPReadTimeout(byte[] buffer, int length, int timeoutMillis) {
        if (!open) {
            return false;
        }
        Arrays.fill(buffer, 0, length, (byte) 0);
        return true;
    }
}
