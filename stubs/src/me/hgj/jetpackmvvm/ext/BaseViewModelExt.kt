// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Runs [request] in the ViewModel's scope. A successful response gives its data to [success]; a
 * failed response (as a message) or a thrown failure goes to [error].
 */
fun <T> BaseViewModel.request(
    request: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {}
): Job {
    return viewModelScope.launch {
        runCatching { request() }
            .onSuccess {
                if (it.isSucces()) success(it.getResponseData()) else error(Exception(it.getResponseMsg()))
            }
            .onFailure(error)
    }
}
