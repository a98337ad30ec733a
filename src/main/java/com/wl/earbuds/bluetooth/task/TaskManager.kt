/*
 * Lets callers post a block at once, or after a delay in milliseconds.
 */
package com.wl.earbuds.bluetooth.task

interface TaskManager {
    fun runOnMain(block: () -> Unit)

    fun schedule(block: () -> Unit, delay: Long)
}
