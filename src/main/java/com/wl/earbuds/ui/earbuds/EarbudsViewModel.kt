/*
 * Holds the earbuds screen's state in UnPeekLiveData fields that a screen observes. The two fetch
 * methods run an apiService call through request and publish a ResponseUiState: true with the
 * payload from the first callback, or false alone from the second. reloadDevice reads one stored
 * device on viewModelScope. clearVersionCache sets versionState to null.
 */
package com.wl.earbuds.ui.earbuds

import androidx.lifecycle.viewModelScope

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService

import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class EarbudsViewModel : BaseViewModel() {

    val versionState = UnPeekLiveData<ResponseUiState<EarbudsVersionBean>>()

    val deviceState = UnPeekLiveData<DkDevice>()

    val productSpec = UnPeekLiveData<ResponseUiState<ProductSpecBean>>()

    fun getProductSpec(productId: String) {
        request({ apiService.getProductSpec(productId) }, {
            productSpec.value = ResponseUiState(true, it)
        }, {
            productSpec.value = ResponseUiState(false)
        })
    }

    fun getEarbudsVersion(productId: String) {
        request({ apiService.getEarbudsVersion(productId) }, {
            versionState.value = ResponseUiState(true, it)
        }, {
            versionState.value = ResponseUiState(false)
        })
    }

    fun reloadDevice(deviceId: Long) {
        viewModelScope.launch {
            // The !! throws when the DAO is null or no row has this id, so deviceState is never
            // set to null here.
            deviceState.value = DkDatabaseUtil.getDkDeviceDao()?.getDkDeviceById(deviceId)!!
        }
    }

    fun clearVersionCache() {
        // Observers of versionState receive null after this and must handle it.
        versionState.value = null
    }
}
