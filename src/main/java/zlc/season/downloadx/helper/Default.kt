/*
 * Default save directory under the app's files dir, and one lazily built OkHttpClient used by
 * default configs.
 */
package zlc.season.downloadx.helper

import me.hgj.jetpackmvvm.base.appContext
import okhttp3.OkHttpClient
import java.io.File

object Default {
    val DEFAULT_SAVE_PATH: String
        get() = File(appContext.filesDir, "download").path

    val DEFAULT_CLIENT: OkHttpClient by lazy { OkHttpClient() }
}
