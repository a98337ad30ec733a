package com.wl.earbuds.app.settings

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvBool
import com.tencent.mmkv.MMKV

/**
 * The server's feature switches (getAppConfig), kept in the "config" store; every switch is on until
 * the server says otherwise.
 */
object ConfigUtils : MMKVOwner {

    override val kv: MMKV
        get() = MMKV.mmkvWithID("config")

    var settingsEnable: Boolean by mmkvBool(true)

    var deviceSettingsEnable: Boolean by mmkvBool(true)

    var addDeviceEnable: Boolean by mmkvBool(true)

    var disconnectEnable: Boolean by mmkvBool(true)

    var deleteEnable: Boolean by mmkvBool(true)

    var manualEnable: Boolean by mmkvBool(true)

    var eqEnable: Boolean by mmkvBool(true)

    var gameModeEnable: Boolean by mmkvBool(true)

    var dualEnable: Boolean by mmkvBool(true)

    var findEnable: Boolean by mmkvBool(true)

    var hqEnable: Boolean by mmkvBool(true)

    var upgradeEnable: Boolean by mmkvBool(true)

    var switchLanguage: Boolean by mmkvBool(true)
}
