/*
 * Base fragment that fills the BaseVmDbFragment hooks with empty defaults, returns 300 as the
 * lazy-load time, closes the loading dialog through dismissLoadingExt and hides the soft keyboard
 * whenever the fragment pauses. It also gives subclasses a shared Timer and a slot to keep the
 * TimerTask currently scheduled on it.
 */
package com.wl.earbuds.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.wl.earbuds.utils.ext.dismissLoadingExt
import com.wl.earbuds.utils.ext.hideSoftKeyboard
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createObserver() {
    }

    /**
     * 懒加载时长
     */
    override fun lazyLoadTime(): Long {
        return 300
    }

    override fun lazyLoadData() {

    }

    override fun initData() {

    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
        //隐藏弹框
        dismissLoadingExt()
    }

    /**
     * Closing the keyboard on pause keeps it from staying open over whatever screen comes next.
     */
    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(activity)
    }

    /**
     * Created on first access, so a fragment that never schedules work never starts a Timer
     * thread.
     */
    protected val timer: Timer by lazy { Timer() }
    protected var timerTask: TimerTask? = null

}
