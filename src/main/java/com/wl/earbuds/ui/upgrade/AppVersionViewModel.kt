/*
 * Fetches the app's latest version record and the product specs through the shared API service,
 * posting each result as a success or failure state on single-delivery LiveData. startDownload
 * depends on a successful version reply: it downloads from that reply's file path and copies every
 * task state into downloadState while the view model scope lives.
 */
package com.wl.earbuds.ui.upgrade

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import com.wl.earbuds.utils.ext.mlog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.ext.request
import zlc.season.downloadx.State
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.download

class AppVersionViewModel : BaseViewModel() {

    var downloadTask: DownloadTask? = null

    val appVersionStr = StringObservableField("")
    val fileSizeStr = StringObservableField("")
    var versionDesc = StringObservableField("")
    val descStr = StringObservableField("")
    var hasNewVersion = UnPeekLiveData(false)
    var downloadState = UnPeekLiveData<State>()
    val appVersionState = UnPeekLiveData<ResponseUiState<AppVersionResponse>>()
    val productSpec = UnPeekLiveData<ResponseUiState<ProductSpecBean>>()

    fun getAppVersion() {
        request({ apiService.getAppVersion() },
            {
                appVersionState.value = ResponseUiState(true, it)
                // 35 is the version code of this build
                hasNewVersion.value = 35 < it.versionCode
            },
            {
                // Failure carries no data and leaves hasNewVersion unchanged.
                appVersionState.value = ResponseUiState<AppVersionResponse>(false)
            })
    }

    fun getProductSpec(productId: String) {
        request({ apiService.getProductSpec(productId) }, {
            productSpec.value = ResponseUiState(true, it)
        }, {
            productSpec.value = ResponseUiState(false)
        })
    }

    fun startDownload() {
        mlog("startDownload")
        // A task that has already started is left running, so repeated calls do not open a second
        // download.
        if (downloadTask?.isStarted() == true) {
            return
        }
        // Call this only after getAppVersion has succeeded, because the path is read from its data
        // with non-null assertions.
        downloadTask = viewModelScope.download(
            appVersionState.value!!.data!!.filePath
        )
        downloadTask!!
            .state()
            .onEach { downloadState.value = it }
            .launchIn(viewModelScope)
        downloadTask!!.start()

    }

}
