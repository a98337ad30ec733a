package com.wl.earbuds.utils.ext

import androidx.fragment.app.Fragment

/**
 * Hides the loading dialog. The app never shows one, so there is nothing to hide.
 */
fun Fragment.dismissLoadingExt() {
}
