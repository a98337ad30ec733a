/*
 * Separate start-of-frame bytes for sending and for responses, a mutable payload, and format
 * producing the frame's bytes.
 */
package com.wl.earbuds.bluetooth.core

/**
 * BLE 数据帧
 */
interface IFrame {
    val sendSof: ByteArray
    val responseSof: ByteArray
    var data: ByteArray

    fun getFrameType(): FrameType

    fun isCrc(): Boolean

    fun getChecksum(): Int

    fun format(): ByteArray
}
