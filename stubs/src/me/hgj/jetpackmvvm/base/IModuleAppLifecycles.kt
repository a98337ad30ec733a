// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.base

import android.app.Application
import android.content.Context

/**
 * A module's share of the Application callbacks, forwarded by the Application.
 */
interface IModuleAppLifecycles {

    fun attachBaseContext(base: Context)

    fun onCreate(application: Application)

    fun onTerminal(application: Application)
}
