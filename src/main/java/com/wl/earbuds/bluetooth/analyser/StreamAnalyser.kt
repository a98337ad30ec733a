/*
 * An abstract base that holds the listener. Subclasses implement analyse for each byte chunk, and
 * they implement reset.
 */
package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.task.TaskManager

/**
 * 数据流解析：从收到的字节中找出数据帧，交给 listener
 */
abstract class StreamAnalyser(protected val listener: StreamAnalyserListener) {

    abstract fun reset()

    abstract fun analyse(taskManager: TaskManager, data: ByteArray)
}
