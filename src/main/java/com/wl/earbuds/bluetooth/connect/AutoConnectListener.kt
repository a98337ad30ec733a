/*
 * Reacts to connection events from ConnectManager. A headset link for an address known to
 * deviceManagerViewModel starts a BLE connection, and a headset drop disconnects that address's
 * BLE device manager. A device connection is published as the background device when
 * ConnectManager allows it.
 */
package com.wl.earbuds.bluetooth.connect

import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.utils.ext.mlog

class AutoConnectListener(private val connectManager: ConnectManager) : ConnectListener {
    override fun onHeadsetConnected(device: ParsedDevice) {
        super.onHeadsetConnected(device)
        mlog(this, "onHeadsetConnected ${device.address}")
        // The elvis return stops here for addresses with no matching record, so an unknown headset
        // never gets a BLE connection.
        deviceManagerViewModel.getDkDeviceByAddress(device.address) ?: return
        mlog(this, "onHeadsetConnected connect")
        BleManager.connect(device)
    }

    override fun onHeadsetDisconnected(device: ParsedDevice) {
        super.onHeadsetDisconnected(device)
        BleManager.getDeviceManagerByAddress(device.address)?.disconnect()
    }

    override fun onDeviceConnected(device: ParsedDevice) {
        super.onDeviceConnected(device)
        if (connectManager.canRecordBgDevice) {
            deviceManagerViewModel.bgConnectedDeviceState.value = device
        }
    }
}
