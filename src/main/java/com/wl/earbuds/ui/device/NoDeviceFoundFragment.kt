/*
 * Screen with a toolbar that closes through the activity's back press, and a rescan action. The
 * rescan action forwards straight to the host's callback, with no Bluetooth check.
 */
package com.wl.earbuds.ui.device

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentNoDeviceFoundBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class NoDeviceFoundFragment : BaseFragment<BaseViewModel, FragmentNoDeviceFoundBinding>() {

    /**
     * Stays null until setRescanCallback is called, and rescan does nothing until then.
     */
    private var mRescanCallback: RescanCallback? = null

    companion object {
        fun newInstance() = NoDeviceFoundFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        mDatabind.setClick(ProxyClick())
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.add_device)) {
            // activity?. skips the back press instead of throwing when the fragment is detached.
            activity?.onBackPressed()
        }
    }

    fun setRescanCallback(callback: RescanCallback) {
        mRescanCallback = callback
    }

    inner class ProxyClick {
        fun rescan() {
            mRescanCallback?.onRescan()
        }
    }
}
