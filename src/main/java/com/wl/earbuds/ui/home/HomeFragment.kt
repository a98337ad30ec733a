package com.wl.earbuds.ui.home

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentHomeBinding
import com.wl.earbuds.utils.ext.clearToast
import com.wl.earbuds.utils.ext.init
import com.wl.earbuds.utils.ext.initMain
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The start destination of home_navigation: the earbuds, gestures and about tabs, switched by the
 * bottom navigation.
 */
class HomeFragment : BaseFragment<BaseViewModel, FragmentHomeBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.mainViewpager.initMain(this)
        mDatabind.mainBottom.init {
            when (it) {
                R.id.menu_device -> mDatabind.mainViewpager.setCurrentItem(0, false)
                R.id.menu_operate -> mDatabind.mainViewpager.setCurrentItem(1, false)
                R.id.menu_about -> mDatabind.mainViewpager.setCurrentItem(2, false)
            }
        }
        mDatabind.mainBottom.clearToast(listOf(R.id.menu_device, R.id.menu_operate, R.id.menu_about))
    }
}
