/*
 * Keeps the list of previously connected devices from the local database and matches scanned
 * devices to their stored records. getDeviceList registers a forever observer that copies each
 * database emission into deviceListUiState, and the two lookup functions search that list.
 * saveIfNewDevice inserts an unknown device, reads back its row and posts the pair to one of two
 * LiveData.
 */
package com.wl.earbuds.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.data.state.DeviceListUiState
import com.wl.earbuds.utils.ext.mlog
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DeviceManagerViewModel : BaseViewModel() {

    //是否已同步设备列表
    var isSyncDeviceList = false

    val deviceListUiState = MutableLiveData<DeviceListUiState>()

    val bgConnectedDeviceState = UnPeekLiveData<ParsedDevice>()

    val dkDeviceLiveData = UnPeekLiveData<Pair<ParsedDevice,DkDevice>>()

    val autoConnectDeviceLiveData = UnPeekLiveData<Pair<ParsedDevice,DkDevice>>()

    /**
     * Searches only the in-memory list by macAddress, so it returns null until getDeviceList has
     * delivered data.
     */
    fun getDkDeviceByAddress(address:String):DkDevice?{
        return deviceListUiState.value?.data?.find {
            it.macAddress == address
        }
    }

    /**
     * Same search as above, but matched against classicAddress.
     */
    fun getDkDeviceByEdrAddress(address: String):DkDevice?{
        return deviceListUiState.value?.data?.find {
            it.classicAddress == address
        }
    }

    /**
     * 获取连接过的设备列表
     */
    fun getDeviceList(){
        mlog("isSyncDeviceList: $isSyncDeviceList")
        // Returning early keeps repeated calls from registering a second forever observer on the
        // query.
        if(isSyncDeviceList){
            return
        }
        isSyncDeviceList = true
        // Each emitted list is copied into a new ArrayList, so the UI state does not hold the list
        // the DAO emitted.
        DkDatabaseUtil.getDkDeviceDao()?.queryAll()?.observeForever { deviceList->
            deviceListUiState.value = DeviceListUiState(
                arrayListOf<DkDevice>().apply {
                    addAll(deviceList)
                }
            )
        }
    }

    fun saveIfNewDevice(device: ParsedDevice,autoConnect:Boolean = false){
        viewModelScope.launch{
            var dkDevice = DkDatabaseUtil.getDkDeviceDao()?.getDkDeviceByAddress(device.address)
            if(dkDevice == null){
                //新设备
                DkDatabaseUtil.getDkDeviceDao()?.insertDkDevice(
                    DkDevice(
                        name = device.name,
                        option = device.name,
                        macAddress = device.address,
                        classicAddress = device.classicAddress,
                        deviceType = device.type
                    )
                )
                // Queries again after the insert to get the row as stored.
                dkDevice = DkDatabaseUtil.getDkDeviceDao()?.getDkDeviceByAddress(device.address)
            }
            mlog("dkDevice: $dkDevice")
            // The pair goes to autoConnectDeviceLiveData when autoConnect is true, and to
            // dkDeviceLiveData otherwise.
            if(autoConnect){
                autoConnectDeviceLiveData.value = Pair(device,dkDevice!!)
            }else{
                dkDeviceLiveData.value = Pair(device,dkDevice!!)
            }
        }
    }
}
