/*
 * Screen with a toolbar that closes through the activity's back press, and a rescan action. The
 * rescan action first asks ConnectManager to check Bluetooth, and it reaches the host's callback
 * only when that check passes.
 */
package com.wl.earbuds.ui.device

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.databinding.FragmentNoBluetoothBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class NoBluetoothFragment : BaseFragment<BaseViewModel, FragmentNoBluetoothBinding>() {

    /**
     * Set by the host through setRescanCallback; while it is null, rescan has no effect.
     */
    private var mRescanCallback: RescanCallback? = null

    /**
     * Lazy because requireContext throws if it is called before the fragment is attached.
     */
    private val mConnectManager by lazy { ConnectManager.getInstance(requireContext()) }

    companion object {
        fun newInstance() = NoBluetoothFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setClick(ProxyClick())
        initTitle()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.title_search_device)) {
            requireActivity().onBackPressed()
        }
    }

    fun setRescanCallback(callback: RescanCallback) {
        mRescanCallback = callback
    }

    inner class ProxyClick {
        fun rescan() {
            // When the check returns false, the callback is not called.
            if (mConnectManager.checkBluetooth(requireActivity())) {
                mRescanCallback?.onRescan()
            }
        }
    }
}
