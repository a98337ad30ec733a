/*
 * Backs the device about screen with two bindable strings that the layout shows for language and
 * version. It also holds a LiveData carrying the outcome of the server version lookup, which the
 * fragment compares against its local code.
 */
package com.wl.earbuds.ui.about

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.ext.request

class DeviceAboutViewModel : BaseViewModel() {

    val languageStr = StringObservableField("")
    val versionStr = StringObservableField("")
    val appVersionState = UnPeekLiveData<ResponseUiState<AppVersionResponse>>()

    /**
     * Each call starts a new request; success wraps the response as data, while any error posts
     * isSuccess false with no data attached.
     */
    fun getAppVersion() {
        request(
            request = {
                apiService.getAppVersion()
            },
            success = {
                appVersionState.value = ResponseUiState(
                    isSuccess = true,
                    data = it
                )
            },
            error = {
                appVersionState.value = ResponseUiState(
                    isSuccess = false
                )
            }
        )
    }

}
