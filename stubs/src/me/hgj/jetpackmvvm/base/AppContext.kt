// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.base

import android.app.Application

/**
 * The running Application, read from the process's ActivityThread, so it is there once
 * Application.attach has run (before Application.onCreate), with no provider needed.
 */
val appContext: Application
    get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
