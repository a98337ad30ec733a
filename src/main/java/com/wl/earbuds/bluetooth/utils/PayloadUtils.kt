/*
 * Builds and parses device payloads. It makes one-byte command packets, reads a length field from
 * byte 1 and a value from byte 3 of a received packet, and wraps a command ID with its content in
 * a CommandFrame.
 */
package com.wl.earbuds.bluetooth.utils

import com.wl.earbuds.bluetooth.core.CommandFrame

//生成只包含命令键的单字节数组
fun generatePureCommandPack(key: Int): ByteArray {
    val result = ByteArray(1)
    BytesUtils.setUINT8(key, result, 0)
    return result
}

//获取数据包里面数据的长度
fun parsePayloadLength(source: ByteArray): Int {
    val value = BytesUtils.getUINT16Little(source, 1)
    // The length is taken from a bit range of the 16-bit field at offset 1, not from the whole
    // field.
    return BytesUtils.getValueFromBits(value, 7, 9)
}

//获取数据包里面的值
fun parsePureCommondValue(source: ByteArray): Int {
    return BytesUtils.getUINT32Little(source, 3).toInt()
}

//将命令ID和内容封装成命令帧
fun formatCommandData(commandId: Int, content: ByteArray): ByteArray {
    return CommandFrame(commandId, content).format()
}

fun formatOtaData(content: ByteArray): ByteArray {
    return ByteArray(3)
}
