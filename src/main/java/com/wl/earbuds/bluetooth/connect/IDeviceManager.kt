/*
 * A two-method contract to start and end a device connection.
 */
package com.wl.earbuds.bluetooth.connect

interface IDeviceManager {
    fun connect()

    fun disconnect()
}
