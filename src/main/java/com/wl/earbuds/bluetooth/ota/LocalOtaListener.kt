/*
 * Callbacks that OTA code reports through: start, progress, outgoing packets, and result.
 */
package com.wl.earbuds.bluetooth.ota

interface LocalOtaListener {
    fun onFail()
    fun onStartUpgrade()
    fun onSuccess()
    fun sendOtaPacket(data: ByteArray)
    fun updateProgress(progress: Int)
}
