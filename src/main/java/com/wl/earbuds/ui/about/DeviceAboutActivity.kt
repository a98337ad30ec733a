package com.wl.earbuds.ui.about

import android.os.Bundle
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityDeviceAboutBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Hosts device_about_navigation: the about page, the protocol pages and the app version page.
 */
class DeviceAboutActivity : BaseActivity<BaseViewModel, ActivityDeviceAboutBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
    }
}
