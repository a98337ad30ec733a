package com.wl.earbuds.bluetooth.task

import android.os.Handler
import android.os.Looper

/**
 * Both kinds of task run on the main looper.
 */
class TaskManagerWrapper : TaskManager {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun runOnMain(block: () -> Unit) {
        mainHandler.post { block() }
    }

    override fun schedule(block: () -> Unit, delay: Long) {
        mainHandler.postDelayed({ block() }, delay)
    }
}
