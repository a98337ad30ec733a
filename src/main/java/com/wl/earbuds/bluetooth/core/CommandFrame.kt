/*
 * Builds outgoing BLE control frames and recognises incoming response and notify frames by their
 * three-byte start marker. format lays out the start marker, one command byte, a little-endian
 * 16-bit payload length, the payload and a little-endian Modbus CRC16, so a frame is always the
 * payload size plus 8 bytes. The checksum is stored only as a side effect of format, so
 * getChecksum returns 0 until format has run.
 */
package com.wl.earbuds.bluetooth.core

import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.calcModbusCrc16

/**
 * BLE 控制命令数据帧
 */
class CommandFrame(var commandId: Int = 0x00, var content: ByteArray = byteArrayOf()) : IFrame {
    companion object {
        val sendSof = byteArrayOf(0xAA.toByte(), 0xA1.toByte(), 0xB1.toByte())
        val responseSof = byteArrayOf(0xBB.toByte(), 0xB1.toByte(), 0xA1.toByte())
        val notifySof = byteArrayOf(0xCC.toByte(), 0xB1.toByte(), 0xA1.toByte())

        fun isResponse(data: ByteArray): Boolean {
            // Needs at least 4 bytes, so a bare 3-byte marker with nothing after it is rejected.
            return data.size > 3 && data[0] == responseSof[0] && data[1] == responseSof[1] && data[2] == responseSof[2]
        }

        fun isNotify(data: ByteArray): Boolean {
            // Same check as isResponse but against the notify marker; the two markers differ only
            // in their first byte.
            return data.size > 3 && data[0] == notifySof[0] && data[1] == notifySof[1] && data[2] == notifySof[2]
        }
    }

    private var _checksum: Int = 0
    private var _isCrc: Boolean = true
    private var _frameType: FrameType = FrameType.COMMAND

    override val sendSof: ByteArray
        get() = CommandFrame.sendSof

    override val responseSof: ByteArray
        get() = CommandFrame.responseSof

    override fun getFrameType(): FrameType {
        return this._frameType
    }

    fun setFrameType(frameType: FrameType) {
        this._frameType = frameType
    }

    override var data: ByteArray
        get() = content
        set(value) {
            content = value
        }

    override fun isCrc(): Boolean {
        return this._isCrc
    }

    override fun getChecksum(): Int {
        return this._checksum
    }

    override fun format(): ByteArray {
        val byteArrayLoad = this.sendSof.size + 1 + 2 + this.content.size + 2
        val data = ByteArray(byteArrayLoad)

        var byteArrayIndex = 0
        // 同步头
        System.arraycopy(this.sendSof, 0, data, byteArrayIndex, this.sendSof.size)
        // 分类及信息字节
        byteArrayIndex += this.sendSof.size
        BytesUtils.setUINT8(this.commandId, data, byteArrayIndex)
        // 数据载荷长度字段，小端模式
        byteArrayIndex += 1
        BytesUtils.setUINT16Little(this.content.size, data, byteArrayIndex)
        // 数据载荷字段
        byteArrayIndex += 2
        System.arraycopy(this.content, 0, data, byteArrayIndex, this.content.size)

        byteArrayIndex += this.content.size
        // Covers indices 1 through payload size plus 5: the last two marker bytes, the command
        // byte, the length field and the payload. It skips the first marker byte and the trailing
        // CRC. With a 2-byte payload the frame is 10 bytes and the CRC runs over 7 of them.
        val tempData = ByteArray(byteArrayLoad - 3)
        System.arraycopy(data, 1, tempData, 0, tempData.size)
        this._checksum = calcModbusCrc16(tempData)

        BytesUtils.setUINT16Little(this._checksum, data, byteArrayIndex)

        return data
    }
}
