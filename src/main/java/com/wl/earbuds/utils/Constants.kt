/*
 * Holds string constants, protocol numbers and menu ids that are shared across the app. The menu
 * ids are the ones generateMenuData in GenerateUtils stores in each MenuBean.
 */
package com.wl.earbuds.utils

interface Constants {

    /**
     * Constants inside the interface's companion object are read as Constants.NAME without any
     * instance or implementation. Being const val, they are inlined at compile time.
     */
    companion object {
        // 启动图
        const val START_IMAGES = "start_images"

        // 隐私协议
        const val PROTOCOL_PRIVACY = 1

        // 用户协议
        const val PROTOCOL_USER = 2

        // 用户手册
        const val USER_MANUAL = 3

        // 协议类型
        const val PROTOCOL_TYPE = "protocol_type"

        // 设备id
        const val DEVICE_ID = "DEVICE_ID"

        // 设备退出状态
        const val EXIT = "exit"

        // 通知通道id
        const val NOTIFICATION_CHANNEL_ID = "dacom"

        const val ACTION_ENABLE_CODE = 1000

        // 耳机名字
        const val Earbuds_TWS_NAME = "OpenBuds"

        /**
         * These six menu ids run from 0 to 5, one per entry that generateMenuData may add. An
         * entry can be left out, so a handler must read the id stored in the MenuBean and not the
         * row position.
         */
        const val MENU_DEVICE_NAME = 0
        const val MENU_ADD_DEVICE = 1
        const val MENU_DISCONNECT = 2
        const val MENU_DELETE_DEVICE = 3
        const val MENU_SWITCH_LANGUAGE = 4
        const val MENU_MANUAL = 5

        // 耳机版本号
        const val EARBUDS_VERSION = "earbuds_version"

        //差异化机型 DC11
        const val EARBUDS_TYPE_DC11 = "DC11"

        //差异化机型 DC12
        const val EARBUDS_TYPE_DC12 = "DC12"

        //差异化机型 DCFF
        const val EARBUDS_TYPE_DCFF = "DCFF"

        //差异化机型 DC36
        const val EARBUDS_TYPE_DC36 = "DC36"

        //差异化机型 DC86
        const val EARBUDS_TYPE_DC86 = "DC86"

        //差异化机型 DC37
        const val EARBUDS_TYPE_DC37 = "DC37"
    }

}
