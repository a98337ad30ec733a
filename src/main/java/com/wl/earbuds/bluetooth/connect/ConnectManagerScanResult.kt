/*
 * Matches each scanned BLE device against a device-info list that is fetched from the network only
 * while no list is held yet. For each entry that has both ids, it reads the manufacturer data
 * registered under that entry's manufacturer id. Six bytes there are turned into the classic
 * address of a ParsedDevice. On the Main thread the device is then recorded once, the device list
 * is refreshed, and scanning stops and a connect starts if it is the target device.
 */
package com.wl.earbuds.bluetooth.connect

import android.widget.Toast

import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE

import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.bluetooth.utils.ArrayUtil
import com.wl.earbuds.network.apiService
import com.wl.earbuds.utils.ext.mlog

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 处理蓝牙扫描结果的逻辑
 * 采用协程方式处理，确保 UI 操作在 Main 线程执行
 */

/**
 * 处理扫描结果
 * @param connectManager 连接管理器
 * @param device 扫描到的蓝牙设备
 * 该函数负责解析设备信息，并根据设备信息进行相应的处理
 */
internal suspend fun CoroutineScope.handleScanResult(connectManager: ConnectManager,device: Device) {
    // 如果设备列表为空，从 API 获取设备列表
    if (connectManager.devInfoList == null) {
        // While the list stays null, this fetch runs again on every scan result, and each failure
        // shows another toast.
        try {
            // 从 API 获取设备列表
            val response = apiService.getDeviceInfoList()
            // 检查响应状态码
            if (response.code == 200 || response.code == 0) {
                // Only codes 200 and 0 store the data; any other code leaves the list null, so the
                // next scan result fetches again.
                connectManager.devInfoList = response.data
            }
        } catch (_: Exception) {
            // 网络错误时在主线程显示提示
            launch(Dispatchers.Main) {
                Toast.makeText(connectManager.context, "获取设备列表失败，请检查网络连接", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 如果设备列表为空，直接返回
    val devInfoList = connectManager.devInfoList ?: return
  
    // 遍历设备列表，解析蓝牙设备完整地址
    for (devInfo in devInfoList) {
        // Both ids are needed: one picks the manufacturer data and the other becomes the
        // ParsedDevice type.
        if (devInfo.manufacturerId == null || devInfo.productId == null) {
            continue
        }
        // A missing scanResult or scanRecord makes this null, so the entry is skipped.
        val manufacturerData = device.scanResult?.scanRecord?.getManufacturerSpecificData(devInfo.manufacturerId)
        // Only a payload of exactly six bytes is used, the length of a 48-bit Bluetooth address.
        if (manufacturerData != null && manufacturerData.size == 6) {
            // 创建 ParsedDevice 对象
            val parsedDevice = ParsedDevice(
                originDevice = device.originDevice,
                device = device,
                name = device.name,
                address = device.address,
                classicAddress = ArrayUtil.toAddress(manufacturerData).uppercase(Locale.ROOT),
                type = devInfo.productId,
            )
            mlog(this, "classicAddress:  ${parsedDevice.classicAddress}")
            // 在 Main 线程中更新 UI
            launch(Dispatchers.Main) {
                // 检查设备是否在列表中
                if (connectManager.mRecordedDevices.contains(parsedDevice)) {
                    return@launch
                }
                mlog(this, "device: ${parsedDevice.name}  ${parsedDevice.address}  ${parsedDevice.classicAddress}")
                connectManager.mRecordedDevices.add(parsedDevice)
                connectManager.updateDeviceList()

                // 如果是目标设备，自动连接
                if (connectManager.mTargetDkDevice?.macAddress == parsedDevice.address) {
                    connectManager.mTargetDevice = parsedDevice
                    EasyBLE.getInstance().stopScan()
                    BleManager.connect(parsedDevice)
                }
            }
            // Returns after the first matching entry, so later entries are never checked for this
            // device.
            return
        }
    }
}
