// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.ext.util

import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context

val Context.bluetoothManager: BluetoothManager?
    @JvmName("bluetoothManagerOf")
    get() = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager

fun getBluetoothManager(context: Context): BluetoothManager? {
    return context.bluetoothManager
}

fun getNotificationManager(context: Context): NotificationManager? {
    return context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
}
