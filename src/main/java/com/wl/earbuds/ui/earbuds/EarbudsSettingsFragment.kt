/*
 * This is the settings menu for the current earbuds. Its toolbar title follows name changes from
 * observeUgDeviceState. ProxyClick is bound to the layout and navigates to the name and voice
 * screens. The screen navigates up when the device is offline, but only while it is resumed. isTop
 * tracks that state, and onResume re-checks, so the device going offline while the screen is
 * paused is handled on return.
 */
package com.wl.earbuds.ui.earbuds

import android.os.Bundle
import com.wl.db.model.DkDevice
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsSettingsBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.updateTitle
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class EarbudsSettingsFragment : BaseFragment<BaseViewModel, FragmentEarbudsSettingsBinding>() {

    companion object{
        fun newInstance(): EarbudsSettingsFragment {
            return EarbudsSettingsFragment()
        }
    }

    /**
     * True only between onResume and onPause.
     */
    private var isTop = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        initTitle()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(CurrentDeviceManager.dkDevice!!.name) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner,::onOnlineChange)
        CurrentDeviceManager.observeUgDeviceState(viewLifecycleOwner,::onNameChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog(this, isOnline.toString())
        // checkOnlineStatus reads CurrentDeviceManager.isOnline rather than the emitted value.
        if (isTop) {
            checkOnlineStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        isTop = true
        checkOnlineStatus()
    }

    override fun onPause() {
        super.onPause()
        mlog(this, "onPause")
        isTop = false
    }

    private fun checkOnlineStatus() {
        if (!CurrentDeviceManager.isOnline) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun onNameChange(dkDevice: DkDevice?) {
        // A null device gives an empty title.
        mDatabind.toolbar.toolbar.updateTitle(dkDevice?.name ?: "")
    }

    inner class ProxyClick {

        /**
         * Unlike goEarbudsVoice, this does not check whether the device is online.
         */
        fun goEarbudsName() {
            safeNav {
                nav().navigate(EarbudsSettingsFragmentDirections.actionEarbudsSettingsToEarbudsName())
            }
        }

        fun goEarbudsVoice() {
            // When the device is offline, the tap is ignored.
            if (!CurrentDeviceManager.isOnline) {
                return
            }
            safeNav {
                nav().navigate(EarbudsSettingsFragmentDirections.actionEarbudsSettingsToEarbudsVoice())
            }
        }

    }

}
