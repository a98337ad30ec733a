/*
 * Builds OTA frames with the same layout and Modbus CRC16 as CommandFrame and recognises OTA
 * replies by their own start marker. Its send marker is byte-for-byte the same as CommandFrame's,
 * so outgoing headers of both kinds are identical and only replies carry a distinct marker; there
 * is no notify check here. format records the checksum it writes, so getChecksum is 0 until format
 * has been called.
 */
package com.wl.earbuds.bluetooth.core

import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.calcModbusCrc16

class OtaFrame(var commandId: Int = 0x00, var content: ByteArray = byteArrayOf()) : IFrame {
    companion object {
        val sendSof = byteArrayOf(0xAA.toByte(), 0xA1.toByte(), 0xB1.toByte()) // AA A1 B1
        val responseSof = byteArrayOf(0xDD.toByte(), 0xB1.toByte(), 0xA1.toByte()) // DD B1 A1

        fun isResponse(data: ByteArray): Boolean {
            return data.size > 3 && data[0] == responseSof[0] && data[1] == responseSof[1] && data[2] == responseSof[2]
        }
    }

    private var _checksum: Int = 0
    /**
     * Fixed at false with no setter, so isCrc always reports false for this frame type.
     */
    private var _isCrc: Boolean = false
    private var _frameType: FrameType = FrameType.COMMAND

    override val sendSof: ByteArray
        get() = OtaFrame.sendSof

    override val responseSof: ByteArray
        get() = OtaFrame.responseSof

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
        // Marker 3 + command 1 + length 2 + payload + CRC 2. An empty payload gives an 8-byte
        // frame whose CRC covers 5 bytes.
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
        val tempData = ByteArray(byteArrayLoad - 3)
        // 校验数据从第 2 个字节开始，不含末尾的校验字段
        System.arraycopy(data, 1, tempData, 0, tempData.size)

        this._checksum = calcModbusCrc16(tempData)

        BytesUtils.setUINT16Little(this._checksum, data, byteArrayIndex)

        return data
    }
}
