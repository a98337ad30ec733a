/*
 * Keeps app settings as properties backed by the MMKV store with ID "settings"; each read or write
 * goes to that store, and the given defaults apply while a key is unset.
 */
package com.wl.earbuds.app.settings

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvBool
import com.dylanc.mmkv.mmkvString
import com.tencent.mmkv.MMKV

object SettingsUtils : MMKVOwner {

    override val kv: MMKV
        get() = MMKV.mmkvWithID("settings")

    var isAgree: Boolean by mmkvBool(false)


    var isGuideFinish: Boolean by mmkvBool(true)

    var language: String by mmkvString("")

    var lastRandomCode: String by mmkvString("")

    var lastFileMd5: String by mmkvString("")

    var scanIgnore:Boolean by mmkvBool(false)

    var locationIgnore:Boolean by mmkvBool(false)

}
