package com.wl.earbuds.utils

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile

/**
 * Connects and disconnects a profile through its hidden connect / disconnect(BluetoothDevice)
 * method, called by reflection. Any reflection failure gives false.
 */
object InvorkUtils {

    fun connectA2dp(a2dp: BluetoothA2dp, device: BluetoothDevice): Boolean {
        return invoke(a2dp, "connect", device)
    }

    fun connectHeadset(headset: BluetoothHeadset, device: BluetoothDevice): Boolean {
        return invoke(headset, "connect", device)
    }

    fun disconnectA2dp(a2dp: BluetoothA2dp, device: BluetoothDevice): Boolean {
        return invoke(a2dp, "disconnect", device)
    }

    fun disconnectHeadset(headset: BluetoothHeadset, device: BluetoothDevice): Boolean {
        return invoke(headset, "disconnect", device)
    }

    private fun invoke(proxy: BluetoothProfile, name: String, device: BluetoothDevice): Boolean {
        return try {
            val method = proxy.javaClass.getDeclaredMethod(name, BluetoothDevice::class.java)
            method.isAccessible = true
            method.invoke(proxy, device) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
