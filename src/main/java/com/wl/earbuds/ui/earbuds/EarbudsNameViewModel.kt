/*
 * This view model runs the product-spec request and stores a renamed copy of the current device.
 * Request results are published as ResponseUiState values on productSpec.
 */
package com.wl.earbuds.ui.earbuds

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class EarbudsNameViewModel : BaseViewModel() {

    val name = UnPeekLiveData<String>()
    val productSpec = UnPeekLiveData<ResponseUiState<ProductSpecBean>>()

    /**
     * On success, productSpec gets isSuccess = true together with the returned bean. On failure,
     * it gets isSuccess = false with no data.
     */
    fun getProductSpec(productId: String) {
        request({
           apiService.getProductSpec(productId)
        }, {
            productSpec.value = ResponseUiState(isSuccess = true, it)
        }, {
            productSpec.value = ResponseUiState(isSuccess = false)
        })
    }

    fun updateName(name: String) {
        viewModelScope.launch {
            // copy keeps every other field and changes only the name. If dkDeviceDao is null, the
            // insert is skipped, but the in-memory current device is still replaced.
            val dkDevice = CurrentDeviceManager.dkDevice!!
            dkDevice.copy(
                name = name
            ).run {
                DkDatabaseUtil.dkDeviceDao?.insertDkDevice(this)
                CurrentDeviceManager.dkDevice = this
            }
        }
    }

}
