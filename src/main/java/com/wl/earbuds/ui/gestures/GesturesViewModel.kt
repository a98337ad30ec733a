/*
 * Holds the bindable state of a screen that lets the user pick the left or right earbud, plus a
 * product spec lookup. The two checked flags drive everything else: the two alpha fields hold the
 * animation opacity, and the four visibility fields compute their value from a checked flag on
 * every read. The visibility fields register that flag as a dependency, so a bound view is told to
 * re-read them whenever the flag changes. getProductSpec posts its result to productSpec for
 * observers.
 */
package com.wl.earbuds.ui.gestures

import android.view.View
import androidx.databinding.ObservableInt
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.FloatObservableField
import me.hgj.jetpackmvvm.ext.request

class GesturesViewModel : BaseViewModel() {

    val leftAlpha = FloatObservableField(1f)    // -->默认选中控制耳机的动画的透明度
    val rightAlpha = FloatObservableField(0f)
    val leftChecked = BooleanObservableField(true)    // -->左边耳机控件选中 true
    val rightChecked = BooleanObservableField(false)
    /**
     * Set to ResponseUiState(true, bean) when the request succeeds and to ResponseUiState(false)
     * when it fails.
     */
    val productSpec = UnPeekLiveData<ResponseUiState<ProductSpecBean>>()

    /**
     * The int stored in the ObservableInt is never used, because get() is overridden. For example,
     * leftChecked true gives GONE here and VISIBLE in leftEarbudsCheckedVisible, so exactly one of
     * the pair shows.
     */
    var leftEarbudsVisible = object : ObservableInt(leftChecked) {
        override fun get(): Int {
            // --> 左耳机选中 耳机动画隐藏
            return if (leftChecked.get()) View.GONE else View.VISIBLE
        }
    }

    var leftEarbudsCheckedVisible = object : ObservableInt(leftChecked) {
        override fun get(): Int {
            // --> 左耳机选中 选中标志显示
            return if (leftChecked.get()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Mirrors the left pair, but keyed on rightChecked instead.
     */
    var rightEarbudsVisible = object : ObservableInt(rightChecked) {
        override fun get(): Int {
            return if (rightChecked.get()) View.GONE else View.VISIBLE
        }
    }

    var rightEarbudsCheckedVisible = object : ObservableInt(rightChecked) {
        override fun get(): Int {
            return if (rightChecked.get()) View.VISIBLE else View.GONE
        }
    }

    fun getProductSpec(productId: String) {
        // The success callback receives the response value as it, and the error callback only
        // posts a failure state.
        request({ apiService.getProductSpec(productId) }, {
            productSpec.value = ResponseUiState(true, it)
        }, {
            productSpec.value = ResponseUiState(false)
        })
    }
}
