/*
 * Turns system Bluetooth broadcasts into callbacks on ConnectManager's listeners. Headset
 * connection changes are matched against mRecordedDevices by classic address. Known devices get
 * onHeadsetConnected or onHeadsetDisconnected, and unknown ones that connect get onEdrConnected
 * with the raw address. Bond-state changes count only when they concern mTargetDevice: they report
 * either a finished bond or a refused pair.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.wl.earbuds.utils.ext.mlog

class ConnectBroadcastReceiver(private val connectManager: ConnectManager) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a device extra is ignored entirely, whichever action it carries.
        val device =
            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
        if (intent.action == BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) {
            // The -1 default matches none of the four branches, so a missing state extra changes
            // nothing.
            when (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
                BluetoothProfile.STATE_DISCONNECTED -> {
                    var recordedDevice = connectManager.mRecordedDevices.find {
                        it.classicAddress == device.address
                    }
                    if (recordedDevice != null) {
                        for (listener in connectManager.mConnectListeners) {
                            listener.onHeadsetDisconnected(recordedDevice)
                        }
                    }
                    // Runs on every headset disconnect, recorded or not, and only after the
                    // listeners have been told.
                    connectManager.checkEdrConnectFail(
                        device.address,
                        2
                    )
                    mlog(this, "Headset STATE_DISCONNECTED ${device.name}")
                }
                BluetoothProfile.STATE_DISCONNECTING -> {
                    mlog(this, "Headset STATE_DISCONNECTING ${device.name}")
                }
                BluetoothProfile.STATE_CONNECTED -> {
                    mlog(this, "Headset STATE_CONNECTED ${device.name}")
                    var recordedDevice = connectManager.mRecordedDevices.find {
                        it.classicAddress == device.address
                    }
                    if (recordedDevice != null) {
                        for (listener in connectManager.mConnectListeners) {
                            listener.onHeadsetConnected(recordedDevice)
                        }
                    } else {
                        // An address outside mRecordedDevices has no ParsedDevice, so listeners
                        // receive only the address string.
                        for (listener in connectManager.mConnectListeners) {
                            listener.onEdrConnected(device.address)
                        }

                    }
                }
                BluetoothProfile.STATE_CONNECTING -> {
                    mlog(this, "Headset STATE_CONNECTING ${device.name}")
                }
            }
        } else if (intent.action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
            val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
            mlog(this, "bondState: $bondState")
            when (bondState) {
                // Listing bonding here keeps it out of the else branch, so a bond still in
                // progress is not reported as a refusal.
                BluetoothDevice.BOND_BONDING -> {

                }
                BluetoothDevice.BOND_BONDED -> {
                    if (connectManager.mTargetDevice != null && connectManager.mTargetDevice?.classicAddress == device.address
                    ) {
                        for (listener in connectManager.mConnectListeners) {
                            listener.onDeviceBond(connectManager.mTargetDevice!!)
                        }
                    }
                }
                else -> {
                    if (connectManager.mTargetDevice != null && connectManager.mTargetDevice?.classicAddress == device.address
                    ) {
                        for (listener in connectManager.mConnectListeners) {
                            listener.onPairRefused(connectManager.mTargetDevice!!)
                        }
                    }
                }
            }
        }
    }
}
