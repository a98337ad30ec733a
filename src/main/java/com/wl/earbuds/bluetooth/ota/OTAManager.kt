/*
 * Adapts the connection held by DeviceManager to the jl_bt_ota BluetoothOTAManager base, so that
 * library can run the upgrade. At construction it configures the library, then reports the current
 * device as connected along with its current MTU, so both reflect DeviceManager's state at that
 * moment. Outgoing data goes to deviceManager.sendOtaPacket, and incoming bytes reach the library
 * only when passed to onReceiveData.
 */
package com.wl.earbuds.bluetooth.ota

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure
import com.jieli.jl_bt_ota.util.BluetoothUtil
import com.wl.earbuds.bluetooth.connect.DeviceManager

class OTAManager  constructor(context: Context,
                    private val deviceManager: DeviceManager) : BluetoothOTAManager(context) {

    init {
        // 配置信息
        val bluetoothOption = BluetoothOTAConfigure()
        bluetoothOption.priority = 0 // 升级优先级
        bluetoothOption.isUseReconnect = false // 是否使用SDK回连机制
        bluetoothOption.isUseAuthDevice = true // 是否检测设备的升级认证信息
        bluetoothOption.mtu = 506 // 蓝牙传输的MTU参数
        bluetoothOption.isUseJLServer = false // 升级文件是否使用杰理的升级服务器
        // configure runs before the connection and MTU are reported to the library.
        configure(bluetoothOption)

        //连接
        onBtDeviceConnection(deviceManager.bluetoothDevice, 1)
        // 同步MTU
        onMtuChanged(deviceManager.getConnectedGatt(), deviceManager.getMtuValue(), BluetoothGatt.GATT_SUCCESS)
    }

    override fun getConnectedDevice(): BluetoothDevice? {
        return deviceManager.getConnectedDevice()
    }

    /**
     * 获取设备蓝牙连接的GATT服务。
     *
     * @return 设备已建立的BLE或经典蓝牙连接的GATT。
     */
    override fun getConnectedBluetoothGatt(): BluetoothGatt? {
        return deviceManager.getConnectedGatt()
    }

    /**
     * 连接蓝牙设备。
     *
     * @param bluetoothDevice 设备的蓝牙信息。
     */
    override fun connectBluetoothDevice(bluetoothDevice: BluetoothDevice?) {
    }

    /**
     * 断开蓝牙设备。
     *
     * @param bluetoothDevice 设备的蓝牙信息。
     */
    override fun disconnectBluetoothDevice(bluetoothDevice: BluetoothDevice?) {
        deviceManager.disconnect()
    }

    /**
     * 向设备发送数据。
     *
     * @param bluetoothDevice 设备的蓝牙信息。
     * @param bytes 要发送的数据。
     * @return 是否发送成功。
     */
    override fun sendDataToDevice(bluetoothDevice: BluetoothDevice?, bytes: ByteArray): Boolean {
        // Returns true without checking whether the packet was sent.
        deviceManager.sendOtaPacket(bytes)
        return true
    }

    override fun release() {
        super.release()
    }

    /**
     * Does nothing; the address is ignored.
     */
    fun setReconnectAddr(addr: String?) {
    }

    private fun printDeviceInfo(device: BluetoothDevice): String {
        return BluetoothUtil.printBtDeviceInfo(context, device)
    }

    /**
     * 更新蓝牙设备的连接状态。
     *
     * @param device 设备的蓝牙信息。
     * @param status 设备的连接状态。
     */
    fun updateConnectStatus(device: BluetoothDevice, status: Int) {
        // The mapping is inverted: a status of 0 is reported as 1, and any other value as 0.
        onBtDeviceConnection(device, if (status == 0) 1 else 0)
    }

    /**
     * 调用此方法的时候，**OTA SDK**内部处理杰理提供的命令集回调。
     *
     * @param device 蓝牙设备。
     * @param data       接收到的数据。
     */
    fun onReceiveData(device: BluetoothDevice?, data: ByteArray?) {
        onReceiveDeviceData(device, data)
    }

}
