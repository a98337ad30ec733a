/*
 * Coroutine-scope entry points that wrap either a URL and save location or a ready DownloadParam
 * into a DownloadTask bound to the calling scope. They hand the task to the config's task manager
 * and return whatever that manager returns.
 */
package zlc.season.downloadx

import kotlinx.coroutines.CoroutineScope
import zlc.season.downloadx.core.DownloadConfig
import zlc.season.downloadx.core.DownloadParam
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.helper.Default

fun CoroutineScope.download(
    url: String,
    saveName: String = "",
    savePath: String = Default.DEFAULT_SAVE_PATH,
    downloadConfig: DownloadConfig = DownloadConfig()
): DownloadTask = with(downloadConfig) {
    val param = DownloadParam(url, saveName, savePath)
    val task = DownloadTask(this@download, param, this)
    taskManager.add(task)
}

fun CoroutineScope.download(
    downloadParam: DownloadParam,
    downloadConfig: DownloadConfig = DownloadConfig()
): DownloadTask = with(downloadConfig) {
    val task = DownloadTask(this@download, downloadParam, this)
    taskManager.add(task)
}
