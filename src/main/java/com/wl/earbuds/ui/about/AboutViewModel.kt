/*
 * Holds the about screen's bindable language and version text and fetches the latest app version
 * from the server. It publishes the result as a success or failure state for a screen to observe.
 */
package com.wl.earbuds.ui.about

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.ext.request

class AboutViewModel : BaseViewModel() {

    val languageStr = StringObservableField("")
    val versionStr = StringObservableField("")
    val appVersionState = UnPeekLiveData<ResponseUiState<AppVersionResponse>>()

    /**
     * Results arrive only through appVersionState; a failure posts a state with isSuccess false
     * and no data.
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
