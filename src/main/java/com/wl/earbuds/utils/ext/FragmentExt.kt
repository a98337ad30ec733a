package com.wl.earbuds.utils.ext

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/**
 * Runs block on the main thread after delay ms. It is not cancelled when the fragment goes away.
 */
fun Fragment.postDelay(delay: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delay)
}
