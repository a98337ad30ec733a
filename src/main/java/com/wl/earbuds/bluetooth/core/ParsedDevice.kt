package com.wl.earbuds.bluetooth.core

import android.bluetooth.BluetoothDevice
import cn.wandersnail.ble.Device

/**
 * 解析后的设备信息
 *
 * @property originDevice 原始 Android 蓝牙设备对象
 * @property device Device 类型的 BLE 设备
 * @property name 设备名称
 * @property address 设备地址
 * @property classicAddress 经典蓝牙地址
 * @property type 设备类型
 */
data class ParsedDevice(
    val originDevice: BluetoothDevice,
    val device: Device,
    val name: String,
    val address: String,
    val classicAddress: String,
    val type: String,
)
