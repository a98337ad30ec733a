/*
 * Fetches product specs for a list of product ids, one request per id, and collects each outcome
 * in one map keyed by id. After every success or failure that whole map is posted to deviceSpec,
 * so observers see results build up as each request finishes.
 */
package com.wl.earbuds.ui.device

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class SelectDeviceViewModel : BaseViewModel() {

    val deviceSpec = UnPeekLiveData<HashMap<String, ResponseUiState<ProductSpecBean>>>()
    var productSpecDict: HashMap<String, ResponseUiState<ProductSpecBean>> = HashMap()

    fun getProductSpec(productIdList: List<String>) {
        productIdList.forEach { productId ->
            request({ apiService.getProductSpec(productId) }, {
                productSpecDict[productId] = ResponseUiState<ProductSpecBean>(true, it)
                deviceSpec.value = productSpecDict
            }, {
                // A failed request still gets an entry, marked unsuccessful, so observers can tell
                // it apart from a request still pending.
                productSpecDict[productId] = ResponseUiState(false)
                deviceSpec.value = productSpecDict
            })
        }
    }

}
