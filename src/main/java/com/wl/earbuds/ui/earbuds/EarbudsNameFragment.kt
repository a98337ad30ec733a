/*
 * This screen renames the current earbuds. The edit field starts with the stored name, and the
 * toolbar's back icon acts as the save button. Saving trims the text and rejects an empty name. It
 * asks EarbudsNameViewModel to store the name only when it differs from the starting name, then
 * navigates up. While the screen is shown, going offline sends the user to the home screen.
 */
package com.wl.earbuds.ui.earbuds

import android.os.Bundle
import android.view.View
import com.wl.earbuds.R
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsNameBinding
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.showMsg
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.visible

class EarbudsNameFragment : BaseFragment<EarbudsNameViewModel, FragmentEarbudsNameBinding>() {

    companion object{
        fun newInstance(): EarbudsNameFragment {
            return EarbudsNameFragment()
        }
    }

    /**
     * The name is captured once, when the fragment is constructed, so dkDevice must be non-null by
     * then. Later changes to the device do not refresh this value.
     */
    private val originName = CurrentDeviceManager.dkDevice!!.name

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initInput()
    }

    private fun initTitle() {
        // The callback given to initClose navigates up without saving.
        mDatabind.toolbar.toolbar.initClose(CurrentDeviceManager.dkDevice!!.name) {
            safeNav {
                nav().navigateUp()
            }
        }
        // The back icon doubles as the save action on this screen
        mDatabind.toolbar.toolbar.findViewById<View>(R.id.iv_back).run {
            visible()
            click {
                saveName()
            }
        }
    }

    private fun initInput() {
        mDatabind.etName.setText(originName)
    }

    private fun saveName() {
        val newName = mDatabind.etName.text.toString().trim()
        // Text made only of spaces trims to "", so it shows the message and keeps the user on the
        // screen.
        if (newName.isEmpty()) {
            showMsg(getString(com.wl.resource.R.string.name_is_empty))
            return
        }
        // The comparison uses the trimmed text, so "Buds " against a starting name of "Buds" skips
        // the write.
        if (newName != originName) {
            mViewModel.updateName(newName)
        }
        // Navigation happens straight after the update is launched and does not wait for the write
        // to finish.
        safeNav {
            nav().navigateUp()
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner,::onOnlineChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        // Only an offline signal acts; a true value leaves the screen alone.
        if (!isOnline) {
            safeNav {
                nav().navigate(R.id.action_earbudsName_to_home)
            }
        }
    }
}
