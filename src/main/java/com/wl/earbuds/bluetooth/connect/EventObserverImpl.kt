/*
 * Watches BLE connection state from the wandersnail library and forwards it to ConnectManager's
 * listeners on mHandler. Service discovery on any device gives onBleConnected with its address,
 * and a disconnect posts checkConnectFail. When the device belongs to mTargetDevice,
 * onDeviceConnected also fires on discovery, and a disconnect posts checkConnectFail a second
 * time. States other than discovered and disconnected are ignored.
 */
package com.wl.earbuds.bluetooth.connect

import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EventObserver

import com.wl.earbuds.utils.ext.mlog

class EventObserverImpl(private val connectManager: ConnectManager) : EventObserver {
    override fun onConnectionStateChanged(device: Device) {
        super.onConnectionStateChanged(device)
        mlog(
            this, "onConnectionStateChanged: ${connectManager.mTargetDevice}  ${device.connectionState}"
        )
        when (device.connectionState) {
            ConnectionState.SERVICE_DISCOVERED -> {
                // Posting moves the loop onto mHandler's thread, so listeners run after this
                // method returns and see mConnectListeners as it is at that time.
                connectManager.mHandler.post {
                    for (listener in connectManager.mConnectListeners) {
                        listener.onBleConnected(device.address)
                    }
                }
            }
            ConnectionState.DISCONNECTED -> {
                connectManager.mHandler.post {
                    connectManager.checkConnectFail(device.originDevice, 2)
                }
            }
            else -> {}
        }
        // Only the target's own Device qualifies here, so other devices stop after the generic
        // callbacks above.
        if (connectManager.mTargetDevice != null && device == connectManager.mTargetDevice?.device) {
            when (device.connectionState) {
                ConnectionState.SERVICE_DISCOVERED -> {
                    connectManager.mHandler.post {
                        for (listener in connectManager.mConnectListeners) {
                            listener.onDeviceConnected(connectManager.mTargetDevice!!)
                        }
                    }
                }
                ConnectionState.DISCONNECTED -> {
                    connectManager.mHandler.post {
                        connectManager.checkConnectFail(
                            device.originDevice,
                            2
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
