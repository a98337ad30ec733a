/*
 * Singleton that opens BLE links through EasyBLE and keeps one DeviceManager per device address in
 * managerMap, storing on it the connection EasyBLE returns. connect(ParsedDevice) creates the
 * manager if it is missing, while connectDevice(Device) only attaches the connection when a
 * manager already exists for that address. disconnectDevice goes through the manager when there is
 * one, and otherwise asks EasyBLE to drop the link directly. When the object is first used it
 * registers an EventObserver with EasyBLE; apart from logging connection errors, its callbacks
 * only run the default behaviour.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice
import cn.wandersnail.ble.ConnectionConfiguration
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.ble.Request
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.utils.ext.mlog
import java.util.UUID

object BleManager {

    var currentDevice: ParsedDevice? = null

    private var managerMap: MutableMap<String, DeviceManager> = mutableMapOf()

    /**
     * Uses a 5000 ms connect timeout, a 1000 ms per-request timeout and LE transport, with
     * auto-connect on and up to three reconnect attempts.
     */
    fun connect(parsedDevice: ParsedDevice) {
        val config = ConnectionConfiguration()
        config.connectTimeoutMillis = 5000
        config.requestTimeoutMillis = 1000
        config.transport = BluetoothDevice.TRANSPORT_LE
        config.useAutoConnect = true
        config.autoReconnect = true
        config.tryReconnectMaxTimes = 3
        val connection = EasyBLE.getInstance().connect(parsedDevice.device, config)
        getDeviceManager(parsedDevice).connection = connection
    }

    /**
     * Uses the same timeouts without reconnecting; if no manager is registered for the address,
     * the returned connection is not kept here.
     */
    fun connectDevice(device: Device) {
        val config = ConnectionConfiguration()
        config.connectTimeoutMillis = 5000
        config.requestTimeoutMillis = 1000
        config.transport = BluetoothDevice.TRANSPORT_LE
        config.autoReconnect = false
        val connection = EasyBLE.getInstance().connect(device, config)
        getDeviceManagerByAddress(device.address)?.connection = connection
    }

    /**
     * Adds a manager on first use, keyed by the address exactly as ParsedDevice gives it, so the
     * !! lookup always finds an entry.
     */
    private fun getDeviceManager(device: ParsedDevice): DeviceManager {
        val address = device.address
        if (!managerMap.containsKey(address)) {
            managerMap[address] = DeviceManager(device.device, device.originDevice)
        }
        return managerMap[address]!!
    }

    /**
     * Upper-cases the argument before the lookup, so it only matches keys that were stored in
     * upper case.
     */
    fun getDeviceManagerByAddress(address: String): DeviceManager? {
        val addressUpper = address.uppercase()
        return managerMap[addressUpper]
    }

    /**
     * Uses disconnectNotSwitch when a manager exists; unknown addresses fall back to disconnecting
     * by address in EasyBLE.
     */
    fun disconnectDevice(address: String) {
        val deviceManager = getDeviceManagerByAddress(address)
        if (deviceManager == null) {
            EasyBLE.getInstance().disconnectConnection(address)
        } else {
            deviceManager.disconnectNotSwitch()
        }
    }

    /**
     * Removes by the address as given, without upper-casing it the way the lookup does.
     */
    fun removeDeviceManagerByAddress(address: String) {
        managerMap.remove(address)
    }

    /**
     * Created lazily and read for the first time by the init block below.
     */
    private val eventObserver: EventObserver by lazy {
        object :EventObserver{
            override fun onConnectionStateChanged(device: Device) {
                super.onConnectionStateChanged(device)
                // Both branches are empty, so state changes have no effect here beyond the default
                // handling.
                when (device.connectionState) {
                    ConnectionState.SERVICE_DISCOVERED -> {}
                    else -> {}
                }
            }

            override fun onBluetoothAdapterStateChanged(state: Int) {
                super.onBluetoothAdapterStateChanged(state)
            }

            override fun onConnectFailed(device: Device, failType: Int) {
                super.onConnectFailed(device, failType)
            }

            override fun onConnectTimeout(device: Device, type: Int) {
                super.onConnectTimeout(device, type)
            }

            override fun onConnectionError(status: Int) {
                super.onConnectionError(status)
            }

            /**
             * The only callback that does more than the default, logging the GATT status for each
             * device error.
             */
            override fun onConnectionError(device: Device, status: Int) {
                super.onConnectionError(device, status)
                mlog("onConnectionError status: $status")
            }

            override fun onCharacteristicRead(request: Request, value: ByteArray) {
                super.onCharacteristicRead(request, value)
            }

            override fun onCharacteristicChanged(
                device: Device,
                service: UUID,
                characteristic: UUID,
                value: ByteArray
            ) {
                super.onCharacteristicChanged(device, service, characteristic, value)
            }

            override fun onCharacteristicWrite(request: Request, value: ByteArray) {
                super.onCharacteristicWrite(request, value)
            }

            override fun onRssiRead(request: Request, rssi: Int) {
                super.onRssiRead(request, rssi)
            }

            override fun onDescriptorRead(request: Request, value: ByteArray) {
                super.onDescriptorRead(request, value)
            }

            override fun onNotificationChanged(request: Request, isEnabled: Boolean) {
                super.onNotificationChanged(request, isEnabled)
            }

            override fun onIndicationChanged(request: Request, isEnabled: Boolean) {
                super.onIndicationChanged(request, isEnabled)
            }

            override fun onMtuChanged(request: Request, mtu: Int) {
                super.onMtuChanged(request, mtu)
            }

            override fun onPhyChange(request: Request, txPhy: Int, rxPhy: Int) {
                super.onPhyChange(request, txPhy, rxPhy)
            }

            override fun onRequestFailed(request: Request, failType: Int, value: Any?) {
                super.onRequestFailed(request, failType, value)
            }

            override fun onRequestFailed(request: Request, failType: Int, gattStatus: Int, value: Any?) {
                super.onRequestFailed(request, failType, gattStatus, value)
            }
        }

    }

    /**
     * Runs once, the first time the object is accessed, so the observer is registered a single
     * time.
     */
    init{
        EasyBLE.getInstance().registerObserver(eventObserver)
    }
}
