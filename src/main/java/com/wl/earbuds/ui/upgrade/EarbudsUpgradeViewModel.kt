/*
 * Downloads an earbuds firmware file and fetches product specs, exposing both through
 * single-delivery LiveData. startDownload either restarts the task it holds or builds a new one
 * from the version bean's URL. Every state of that task goes to downloadState, and hasDownload is
 * flagged once the task succeeds. isDownloading, cancelDownload and filePath all read whichever
 * task is held at the time.
 */
package com.wl.earbuds.ui.upgrade

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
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

class EarbudsUpgradeViewModel : BaseViewModel() {

    var downloadTask: DownloadTask? = null

    val statusStr = StringObservableField("")
    val versionStr = StringObservableField("")
    val dateStr = StringObservableField("")
    val sizeStr = StringObservableField("")
    val descStr = StringObservableField("")
    var hasDownload = UnPeekLiveData(false)
    var downloadState = UnPeekLiveData<State>()
    val productSpec = UnPeekLiveData<ResponseUiState<ProductSpecBean>>()

    val isDownloading: Boolean
        get() {
            // This is false when no task exists yet.
            return downloadTask?.isStarted() ?: false
        }

    fun startDownload(verionBean: EarbudsVersionBean) {
        mlog("startDownload")
        if (downloadTask != null) {
            // A held task that reports it can start is restarted and reused. Otherwise execution
            // falls through, and a new task replaces it.
            if (downloadTask!!.canStart()) {
                downloadTask!!.start()
                mlog("startDownload canStart")
                return
            }
            mlog("startDownload != null")
        }
        val task = viewModelScope.download(
            verionBean.fileUrl
        )
        task
            .state()
            .onEach {
                downloadState.value = it
                // hasDownload only ever becomes true here and is never reset, so it stays true for
                // later tasks.
                if (it is State.Succeed) {
                    task.mlog("state: Succeed")
                    hasDownload.value = true
                }
            }
            .launchIn(viewModelScope)
        task.start()
        // The field is set only after start, so isDownloading and filePath see the new task from
        // this point on.
        downloadTask = task
    }

    fun cancelDownload() {
        downloadTask?.stop()
    }

    val filePath: String
        get() = downloadTask?.file()?.path ?: ""

    fun getProductSpec(productId: String) {
        request({ apiService.getProductSpec(productId) }, {
            productSpec.value = ResponseUiState(true, it)
        }, {
            productSpec.value = ResponseUiState(false)
        })
    }

}
