/*
 * Sets up the earbuds module when the application is created: key-value storage, toasts, the BLE
 * library, the database and two application-wide view models. It is its own ViewModelStoreOwner,
 * so the view models made in onCreate live in a store held by this object and are published
 * through the companion's lateinit fields. onCreate must run before anything reads those fields or
 * calls getViewModelStore, because the store and both instances are only assigned there.
 */
package com.wl.earbuds.app

import android.app.Application
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.ScanConfiguration
import cn.wandersnail.ble.ScannerType
import cn.wandersnail.commons.poster.ThreadMode
import com.hjq.toast.ToastUtils
import com.jieli.jl_bt_ota.util.JL_Log
import com.tencent.mmkv.MMKV
import com.wl.db.DkDatabaseUtil
import com.wl.earbuds.BuildConfig
import com.wl.earbuds.viewmodel.AppViewModel
import com.wl.earbuds.viewmodel.DeviceManagerViewModel
import me.hgj.jetpackmvvm.base.IModuleAppLifecycles
import me.hgj.jetpackmvvm.base.appContext

class EarbudsAppLifecycles : IModuleAppLifecycles, ViewModelStoreOwner {


    private lateinit var mAppViewModelStore: ViewModelStore
    private var mFactory: ViewModelProvider.Factory? = null

    companion object {
        lateinit var  appViewModelInstance: AppViewModel
        lateinit var  deviceManagerViewModelInstance: DeviceManagerViewModel

    }
    override fun attachBaseContext(base: Context) {
    }

    override fun onCreate(application: Application) {
        // MMKV files go in an mmkv folder under the app's files directory; this must precede any
        // MMKV-backed reads such as SettingsUtils.
        MMKV.initialize(appContext, application.filesDir.absolutePath + "/mmkv")
        ToastUtils.init(application)
        initEasyBle(application)
        DkDatabaseUtil.initDataBase(appContext)
        // The store must exist before getAppViewModelProvider runs, since the provider reads it
        // through getViewModelStore.
        mAppViewModelStore= ViewModelStore()
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java)
        deviceManagerViewModelInstance = getAppViewModelProvider().get(DeviceManagerViewModel::class.java)
        JL_Log.setLog(BuildConfig.DEBUG);
    }

    private fun initEasyBle(application: Application) {
        // Low-latency scanning that reports every match, in 15000 ms periods, with one empty
        // filter that matches any device, and also accepts devices the system has already
        // connected.
        val config = ScanConfiguration()
            .setScanSettings(ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(
                ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build())
            .setScanPeriodMillis(15000)
            .setFilters(mutableListOf(ScanFilter.Builder().build()))
            .setAcceptSysConnectedDevice(true)
        // Methods default to background-thread delivery, and observers need no annotation.
        val ble = EasyBLE.getBuilder().setScanConfiguration(config)
            .setScannerType(ScannerType.LE)
            .setMethodDefaultThreadMode(ThreadMode.BACKGROUND)
            .setObserveAnnotationRequired(false)
            .build()
        ble.initialize(appContext)
        EasyBLE.getInstance().setLogEnabled(true)
    }

    override fun onTerminal(application: Application) {

    }

    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }

    private fun getAppViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this,getAppFactory())
    }

    private fun getAppFactory(): ViewModelProvider.Factory {
        // The factory is made on first use and reused by every later provider.
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(appContext)
        }
        return mFactory!!
    }
}
