/*
 * Checks whether the runtime Bluetooth permissions for scanning and for connecting are held.
 */
package com.wl.earbuds.bluetooth.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object BluetoothUtils {

    // BLUETOOTH_SCAN / BLUETOOTH_CONNECT 从 Android 12 起才需要运行时授权，之前总是 true
    fun areScanPermissionsGranted(context: Context): Boolean {
        // || short-circuits, so on versions before S checkSelfPermission is never called.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    }

    fun areConnectPermissionsGranted(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }
}
