/*
 * The readers mask each byte to 0..255 and build wider values from the bytes below them. The
 * writers keep only the low bytes of the value they are given. The bit helpers pack fields into an
 * Int and pull them back out.
 */
package com.wl.earbuds.bluetooth.utils

/**
 * 字节读写工具，offset 为字节下标，多字节值均为小端
 */
object BytesUtils {

    fun getUINT8(data: ByteArray, offset: Int): Int {
        return data[offset].toInt() and 0xFF
    }

    fun getUINT16Little(data: ByteArray, offset: Int): Int {
        return getUINT8(data, offset) or (getUINT8(data, offset + 1) shl 8)
    }

    fun getSINT16Little(data: ByteArray, offset: Int): Int {
        // Reads the unsigned 16 bits as a signed short: bytes FF FF give 65535, which becomes -1.
        return getUINT16Little(data, offset).toShort().toInt()
    }

    fun getUINT32Little(data: ByteArray, offset: Int): Long {
        // The result is a Long so values of 2^31 and above stay positive: FF FF FF FF gives
        // 4294967295.
        return getUINT16Little(data, offset).toLong() or (getUINT16Little(data, offset + 2).toLong() shl 16)
    }

    fun setUINT8(value: Int, dst: ByteArray, offset: Int) {
        // toByte keeps only the low 8 bits, so 0x1234 stores 0x34.
        dst[offset] = value.toByte()
    }

    fun setUINT16Little(value: Int, dst: ByteArray, offset: Int) {
        setUINT8(value, dst, offset)
        setUINT8(value shr 8, dst, offset + 1)
    }

    fun setUINT32Little(value: Long, dst: ByteArray, offset: Int) {
        setUINT16Little(value.toInt(), dst, offset)
        setUINT16Little((value shr 16).toInt(), dst, offset + 2)
    }

    fun setValueAsBits(value: Int, target: Int, bitOffset: Int): Int {
        // ORs into target without clearing anything, so the bits at bitOffset must already be
        // zero. Example: value 3, target 0x10, offset 2 gives 0x1C.
        return target or (value shl bitOffset)
    }

    fun getValueFromBits(value: Int, startBit: Int, bitCount: Int): Int {
        // ushr keeps the sign bit from spreading. Example: value 0xB4, startBit 4, bitCount 4
        // gives 0xB.
        return (value ushr startBit) and ((1 shl bitCount) - 1)
    }

    fun copyArray(src: ByteArray, dst: ByteArray, dstOffset: Int) {
        // Copies all of src, so System.arraycopy throws if dst has fewer than src.size bytes from
        // dstOffset on.
        System.arraycopy(src, 0, dst, dstOffset, src.size)
    }

    // 两位十六进制一个字节，无分隔符
    fun byte2HexStr(data: ByteArray): String {
        return data.joinToString("") { "%02X".format(it.toInt() and 0xFF) }
    }
}
