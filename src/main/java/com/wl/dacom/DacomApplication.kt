/*
 * Forwards the application's lifecycle callbacks to a list of module handlers, each called in list
 * order after the framework's own handling.
 */
package com.wl.dacom

import android.app.Application
import android.content.Context
import com.wl.earbuds.app.EarbudsAppLifecycles
import me.hgj.jetpackmvvm.base.IModuleAppLifecycles

class DacomApplication : Application() {

    private val _modules: MutableList<IModuleAppLifecycles> = ArrayList()


    /**
     * The list is filled at construction, so it is ready before the framework calls
     * attachBaseContext.
     */
    init {
        _modules.add(EarbudsAppLifecycles())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        for (lifecycle in _modules) {
            lifecycle.attachBaseContext(base)
        }
    }

    override fun onCreate() {
        super.onCreate()
        for (lifecycle in _modules) {
            lifecycle.onCreate(this)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        for (lifecycle in _modules) {
            lifecycle.onTerminal(this)
        }
    }
}
