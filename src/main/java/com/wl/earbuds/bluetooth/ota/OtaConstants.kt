/*
 * Integer codes for the OTA upgrade: state values, command bytes the app sends, and the response
 * bytes the device returns. Each command has its own response code, e.g. config 0x86 is answered
 * by 0x87 and data packet 0x85 by 0x8B.
 */
package com.wl.earbuds.bluetooth.ota

interface OtaConstants {

    companion object {
        /**
         * With source retention, the annotation exists only in source and is not kept in the
         * compiled class.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class OtaState

        const val OTA_EXCEPTION = 0x02
        const val OTA_TIMEOUT = 0x03
        @OtaState
        const val OTA_IDLE = 0x00
        @OtaState
        const val OTA_UPGRADING = 0x01

        //命令
        val COMMAND_SEGMENT_VERIFY = 0x82  //发送分段校验CRC
        val COMMAND_GET_OTA_RESULT = 0x88  //获取OTA结果
        val COMMAND_CONFIG = 0x86  //配置发送一包的大小
        val COMMAND_RESUME_VERIFY = 0x8C  //触发完整性校验
        val COMMAND_DATA_PACKET = 0x85  //单次发送一包大小的数据
        val COMMAND_IMAGE_APPLY = 0x92  //固件切换

        //响应
        val RESPONSE_SEGMENT_VERIFY = 0x83  //分段校验CRC的响应
        val RESPONSE_GET_OTA_RESULT = 0x84  //获取OTA结果的响应
        val RESPONSE_CONFIG = 0x87  //配置单次发送数据包的响应
        val RESPONSE_RESUME_VERIFY = 0x8D  //触发整体OTA文件的CRC校验
        val RESPONSE_DATA_PACKET = 0x8B  //单次发送数据包后响应
        val RESPONSE_IMAGE_APPLY = 0x93  //固件切换
    }
}
