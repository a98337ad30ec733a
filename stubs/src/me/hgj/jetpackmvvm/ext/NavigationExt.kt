// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.ext

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.nav(): NavController {
    return NavHostFragment.findNavController(this)
}

/**
 * Runs a navigation, and logs instead of crashing when it no longer applies (the current
 * destination has no such action, or the fragment has left its NavHost).
 */
fun Fragment.safeNav(block: () -> Unit) {
    try {
        block()
    } catch (e: IllegalArgumentException) {
        Log.w("safeNav", e)
    } catch (e: IllegalStateException) {
        Log.w("safeNav", e)
    }
}
