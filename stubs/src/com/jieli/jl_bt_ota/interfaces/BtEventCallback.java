// Plain stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota), written from this app's calls; not the SDK's code.
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

/** Device events of an OTA manager, called on the main thread. */
public abstract class BtEventCallback {
    /** status 1: the device is connected and ready for an upgrade; 0: it is not. */
    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }
}
