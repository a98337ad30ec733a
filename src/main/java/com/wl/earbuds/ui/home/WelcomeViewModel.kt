/*
 * Holds the launch screen's state: the consent checkbox flag, the visibility of the consent block,
 * and the welcome-image result that the fragment observes.
 */
package com.wl.earbuds.ui.home

import android.view.View
import androidx.databinding.ObservableInt
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.ext.request

class WelcomeViewModel : BaseViewModel() {
    var isChecked: Boolean = false

    val welcomeState = UnPeekLiveData<ResponseUiState<List<String>?>>()

    // agree个人信息处理
    val protocolShow = BooleanObservableField(true)
    /**
     * Declared with protocolShow as its dependency, so a change there notifies bindings; true maps
     * to VISIBLE and false to GONE.
     */
    var protocolVisibility: ObservableInt = object : ObservableInt(protocolShow) {
        override fun get(): Int {
            return if (protocolShow.get()) View.VISIBLE else View.GONE
        }
    }

    fun getWelcomePic() {
        // Success stores the returned list, which may be null, with a true flag; any error stores
        // a false flag with no data.
        request({ apiService.getWelcomePic() }, {
            welcomeState.value = ResponseUiState(true, it)
        }, {
            welcomeState.value = ResponseUiState(false)
        })
    }
}
