/*
 * Screen shown while searching, whose only behaviour is a toolbar close button that triggers the
 * activity's back press. It keeps no callback or state.
 */
package com.wl.earbuds.ui.device

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentSeachingDeviceBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class SeachingDeviceFragment() : BaseFragment<BaseViewModel, FragmentSeachingDeviceBinding>() {

    companion object {
        fun newInstance() = SeachingDeviceFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
    }

    private fun initTitle() {
        // activity?. skips the back press when the fragment is detached.
        mDatabind.toolbar.toolbar.initClose(getString(R.string.title_search_device)) {
            activity?.onBackPressed()
        }
    }
}
