// Plain stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota), written from this app's calls; not the SDK's code.
package com.jieli.jl_bt_ota.util;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BluetoothUtil {
    /** The device's address, and its name, type and bond state when the app may read them. */
    public static String printBtDeviceInfo(Context context, BluetoothDevice device) {
        if (device == null) {
            return "null";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context.checkSelfPermission(
                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return "address=" + device.getAddress();
        }
        return "name=" + device.getName() + ", address=" + device.getAddress() + ", type=" + device.getType()
                + ", bondState=" + device.getBondState();
    }
}
