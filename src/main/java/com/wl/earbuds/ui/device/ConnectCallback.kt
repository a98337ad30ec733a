/*
 * Declares the callback that hands a chosen BLE device on for connecting.
 */
package com.wl.earbuds.ui.device

import cn.wandersnail.ble.Device

interface ConnectCallback {
    fun connectDevice(device: Device)
}
