/*
 * Remembers when recordTime was last called, so isNeedRescan is true only within one second
 * afterwards.
 */
package com.wl.earbuds.bluetooth.connect

class RescanChecker {
    private var _time = 0L

    fun isNeedRescan(): Boolean {
        val curTime = System.currentTimeMillis()
        val durTime = curTime - _time
        return durTime < 1000L
    }

    fun recordTime() {
        _time = System.currentTimeMillis()
    }

    fun reset() {
        _time = 0L
    }
}
