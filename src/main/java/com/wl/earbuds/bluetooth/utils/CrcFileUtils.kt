/*
 * Computes a file's CRC32 by streaming it through a 1 KB buffer.
 */
package com.wl.earbuds.bluetooth.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.CRC32

/**
 * 获取文件的CRC值
 * @param file 文件
 * @return long CRC值
 */
fun getFileCrc32(file: File): Long {
    val crc32 = CRC32()
    var fis: FileInputStream? = null
    // 缓存区
    val buffer = ByteArray(1024)
    try {
        fis = FileInputStream(file)
        while (true) {
            val len = fis.read(buffer)
            if (len == -1) {
                break
            }
            crc32.update(buffer, 0, len)
        }
        fis.close()
    } catch (e: IOException) {
    } finally {
        if (fis != null) {
            try {
                fis.close()
            } catch (e: IOException) {
            }

        }
    }
    return crc32.value
}
