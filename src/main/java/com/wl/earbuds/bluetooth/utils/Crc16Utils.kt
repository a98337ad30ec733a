package com.wl.earbuds.bluetooth.utils

/**
 * Modbus CRC-16: start 0xFFFF, reflected polynomial 0xA001, no final XOR.
 */
fun calcModbusCrc16(data: ByteArray): Int {
    var crc = 0xFFFF
    for (b in data) {
        crc = crc xor (b.toInt() and 0xFF)
        for (i in 0 until 8) {
            crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1
        }
    }
    return crc
}
