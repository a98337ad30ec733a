package com.wl.earbuds.ui.device

/**
 * Asks for a new scan; DeviceScanActivity implements it for its rescan buttons.
 */
interface RescanCallback {
    fun onRescan()
}
