/*
 * Holds the task manager and HTTP client that a DownloadTask uses, with shared defaults.
 */
package zlc.season.downloadx.core

import okhttp3.OkHttpClient
import zlc.season.downloadx.helper.Default

class DownloadConfig(
    val taskManager: TaskManager = DefaultTaskManager,
    val client: OkHttpClient = Default.DEFAULT_CLIENT
)
