// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.util

import android.content.Intent

/**
 * The extra [key] of this intent, or [defaultValue] when the intent or the extra is missing.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <O> Intent?.get(key: String, defaultValue: O? = null): O? {
    return (this?.extras?.get(key) ?: defaultValue) as O?
}
