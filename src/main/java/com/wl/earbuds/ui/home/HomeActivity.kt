/*
 * Blank host activity whose work happens in two callbacks. onNewIntent asks the app-wide view
 * model to open the device state. onDestroy, when this is the last activity and it is not being
 * recreated, releases every BLE connection and clears the ignore-upgrade flag.
 */
package com.wl.earbuds.ui.home

import android.content.Intent
import android.os.Bundle
import cn.wandersnail.ble.EasyBLE
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.databinding.ActivityHomeBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger

/**
 * 空页面
 */
class HomeActivity : BaseActivity<BaseViewModel, ActivityHomeBinding>() {

    private val mConnectManager by lazy { ConnectManager.getInstance(applicationContext) }
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs when an intent is delivered to an instance that already exists. Observers of
        // openDeviceState react to the true value.
        appViewModel.openDeviceState.value = true
    }

    override fun createObserver() {
        super.createObserver()
    }

    override fun onDestroy() {
        // Skipped when recreateFlag is set, so a recreation does not drop connections.
        if (!recreateFlag) {
            // Only the final activity in the KtxActivityManger stack releases shared state.
            if (KtxActivityManger.isLast()) {
                EasyBLE.getInstance().releaseAllConnections()
                // 重置忽略升级的标记
                appViewModel.mIgnoreUpgrade = false
            }
        }
        super.onDestroy()
    }
}
