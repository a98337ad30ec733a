/*
 * Fetches a product's spec from the network API and publishes the outcome as a ResponseUiState in
 * productSpec.
 */
package com.wl.earbuds.ui.find

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class FindViewModel : BaseViewModel() {

    /**
     * Read by the fragment's onProductSpec observer.
     */
    val productSpec = UnPeekLiveData<ResponseUiState<ProductSpecBean?>>()

    fun getProductSpec(productId: String) {
        // Success posts ResponseUiState(true, data); any failure posts ResponseUiState(false) with
        // no data, which the fragment ignores.
        request(
            { apiService.getProductSpec(productId) },
            { productSpec.setValue(ResponseUiState(true, it)) },
            { productSpec.setValue(ResponseUiState(false)) }
        )
    }

}
