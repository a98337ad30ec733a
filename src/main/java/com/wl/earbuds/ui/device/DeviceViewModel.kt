/*
 * Loads product specs and remote app settings over the network, and removes saved earbud devices
 * from the local database. Spec results for every requested product id build up in one shared map,
 * and the whole map is republished through deviceSpec after each response, so observers see
 * partial results as they arrive. Config results are copied into the global ConfigUtils flags.
 */
package com.wl.earbuds.ui.device

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class DeviceViewModel : BaseViewModel() {

    var mAutoConnect = true

    // 监听设备规格信息数据变化
    val deviceSpec = UnPeekLiveData<HashMap<String, ResponseUiState<ProductSpecBean>>>()
    /**
     * Keyed by product id and never cleared, so entries from earlier calls stay in the map and a
     * repeated id overwrites its previous state.
     */
    var productSpecDict = HashMap<String, ResponseUiState<ProductSpecBean>>()

    /**
     * Starts one separate request per id, and responses can arrive in any order; an empty list
     * sends nothing and leaves deviceSpec unchanged.
     */
    fun getProductSpec(productIdList: List<String>) {
        for (productId in productIdList) {
            request({apiService.getProductSpec(productId)}, {
                productSpecDict[productId] = ResponseUiState(true, it)
                // The same map instance is posted every time, so observers get the combined state
                // of all products, not just this one.
                deviceSpec.value = productSpecDict
            }, {
                // A failure is stored as a state carrying only the false flag, with no spec data.
                productSpecDict[productId] = ResponseUiState(false)
                deviceSpec.value = productSpecDict
            })
        }
    }


    /**
     * Only a success handler is given, so on failure the ConfigUtils flags keep their current
     * values.
     */
    fun getConfig() {
        request({ apiService.getAppConfig() }, {
            ConfigUtils.settingsEnable = it.settingsEnable
            ConfigUtils.deviceSettingsEnable = it.deviceSettingsEnable
            ConfigUtils.addDeviceEnable = it.addDeviceEnable
            ConfigUtils.disconnectEnable = it.disconnectEnable
            ConfigUtils.deleteEnable = it.deleteEnable
            ConfigUtils.manualEnable = it.manualEnable
            ConfigUtils.eqEnable = it.eqEnable
            ConfigUtils.gameModeEnable = it.gameModeEnable
            ConfigUtils.dualEnable = it.dualEnable
            ConfigUtils.findEnable = it.findEnable
            ConfigUtils.hqEnable = it.hqEnable
            ConfigUtils.upgradeEnable = it.upgradeEnable
        })
    }

    fun deleteUgDevices(devices: List<DkDevice>) {
        // 当前在线的耳机在删除列表中时先断开连接
        val currentUgDevice = CurrentDeviceManager.dkDevice
        // Disconnects only when the current device is online and is in the delete list; contains
        // depends on DkDevice equality.
        if (currentUgDevice != null && CurrentDeviceManager.isOnline && devices.contains(currentUgDevice)) {
            CurrentDeviceManager.disconnect()
        }
        // The delete runs in a coroutine that is not awaited, and it is skipped if the DAO is
        // null.
        viewModelScope.launch {
            DkDatabaseUtil.getDkDeviceDao()?.deleteDkDevices(devices)
        }

    }
}
