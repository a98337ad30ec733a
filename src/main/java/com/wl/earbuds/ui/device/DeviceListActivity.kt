/*
 * Device-list screen that sets up the shared connection manager and controls when BLE connections
 * are released. It initializes the connection manager when its view is created. It closes itself
 * when it is re-delivered an intent carrying the exit flag. When it is destroyed, it stops any
 * running scan and releases all connections only when the activity is not being recreated and is
 * the last one on the stack.
 */
package com.wl.earbuds.ui.device

import android.content.Intent
import android.os.Bundle
import cn.wandersnail.ble.EasyBLE
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.databinding.ActivityDeviceListBinding
import com.wl.earbuds.utils.Constants
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger

class DeviceListActivity : BaseActivity<BaseViewModel, ActivityDeviceListBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        ConnectManager.getInstance(application).initialize()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Comparing with true treats a null intent, or one without the extra, as no exit request.
        if (intent?.getBooleanExtra(Constants.EXIT, false) == true) {
            finish()
        }
    }


    override fun onDestroy() {
        if (EasyBLE.getInstance().isScanning) {
            EasyBLE.getInstance().stopScan()
        }
        if (!recreateFlag) { // activity不会重建时，才去释放连接
            if (KtxActivityManger.isLast()) { // 只有是栈内最后一个activity时，才去释放连接
                EasyBLE.getInstance().releaseAllConnections()
                // This clears the upgrade-ignore flag together with the connections, so the next
                // session starts without it.
                appViewModel.mIgnoreUpgrade = false
            }
        }
        super.onDestroy()
    }
}
