package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice
import com.wl.earbuds.bluetooth.core.ParsedDevice

/**
 * 监听器
 *
 */

interface ConnectListener {

    /**
     * 发现设备
     */
    fun onDeviceFound(device: ParsedDevice) {}

    /**
     * 扫到的设备列表更新
     */
    fun onDeviceListUpdate(devices: List<ParsedDevice>) {}

    /**
     * 扫描开始
     */
    fun onDiscoveryStart() {}

    /**
     * 扫描结束
     */
    fun onDiscoveryFinished(devices: List<ParsedDevice>) {}

    /**
     * 扫描失败
     */
    fun onDiscoveryFail(status: Int) {}

    /**
     * 拒绝配对
     */
    fun onPairRefused(device: ParsedDevice) {}

    /**
     * 设备绑定
     */
    fun onDeviceBond(device: ParsedDevice) {}

    /**
     * 发现系统已经连接上的蓝牙device
     */
    fun onAutoConnectable(devices: List<BluetoothDevice>) {}

    /**
     * BLE连上的回调
     */
    fun onBleConnected(address: String) {}

    /**
     * 设备连通
     */
    fun onDeviceConnected(device: ParsedDevice) {}

    /**
     * 设备上线
     */
    fun onDeviceOnline(address: String) {}

    /**
     * BLE连接失败【后】回调
     */
    fun onBleConnectFail(address: String, status: Int) {}

    /**
     * EDR已经连接上
     */
    fun onEdrConnected(address: String) {}

    /**
     * EDR连接失败【后】回调
     */
    fun onEdrConnectFail(address: String, status: Int) {}

    /**
     * HFP连接成功回调
     */
    fun onHeadsetConnected(device: ParsedDevice) {}

    /**
     * HFP断开连接回调
     */
    fun onHeadsetDisconnected(device: ParsedDevice) {}

}
