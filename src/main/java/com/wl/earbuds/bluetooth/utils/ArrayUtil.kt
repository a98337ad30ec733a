/*
 * Converts between byte arrays and hex or address strings. Hex output and little-endian packing
 * are delegated to BytesUtils.
 */
package com.wl.earbuds.bluetooth.utils

object ArrayUtil {

    // 6 个字节按原顺序转成 "XX:XX:XX:XX:XX:XX"
    fun toAddress(mac: ByteArray): String {
        return mac.joinToString(":") { "%02X".format(it.toInt() and 0xFF) }
    }

    fun toHex(data: ByteArray): String {
        return BytesUtils.byte2HexStr(data)
    }

    fun hexStringToByte(hex: String): ByteArray {
        // Each pair of hex digits becomes one byte, and a trailing odd digit is dropped because
        // length / 2 rounds down: "0A1" gives the single byte 0x0A. A pair that is not hex makes
        // toInt(16) throw.
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    fun toBytes(hex: String): ByteArray {
        return hexStringToByte(hex)
    }

    /**
     * The bytes come out little-endian: 0x01020304 gives 04 03 02 01.
     */
    fun intToBytesLittle(value: Int): ByteArray {
        val result = ByteArray(4)
        BytesUtils.setUINT32Little(value.toLong(), result, 0)
        return result
    }
}
