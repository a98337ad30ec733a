/*
 * Runs one HTTP download into a file and publishes its progress as a flow of State values. start
 * launches download on the IO dispatcher and moves the state through Waiting, Downloading, then
 * Succeed or Failed. stop cancels the job and sets Stopped. start, stop and update all synchronize
 * on the task, so a state written by the download coroutine after stop is dropped rather than
 * replacing Stopped.
 */
package zlc.season.downloadx.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import zlc.season.downloadx.Progress
import zlc.season.downloadx.State
import java.io.File

/**
 * Downloads param.url into param.savePath in coroutineScope. A stopped or failed task starts
 * again from the beginning of the file.
 */
class DownloadTask(
    val coroutineScope: CoroutineScope,
    val param: DownloadParam,
    val config: DownloadConfig
) {
    private val stateFlow = MutableStateFlow<State>(State.None())
    private var progress = Progress()
    private var job: Job? = null

    fun state(): Flow<State> = stateFlow

    fun isStarted(): Boolean = stateFlow.value.let { it is State.Waiting || it is State.Downloading }

    fun canStart(): Boolean = stateFlow.value.let { it is State.None || it is State.Stopped || it is State.Failed }

    fun file(): File? {
        // With no saveName, the query is cut and the last path segment is kept: a url ending
        // files/app.apk?x=1 gives app.apk. A url ending in / gives an empty name, so the result is
        // null.
        val name = param.saveName.ifEmpty { param.url.substringBefore('?').substringAfterLast('/') }
        return if (name.isEmpty()) null else File(param.savePath, name)
    }

    @Synchronized
    fun start() {
        if (!canStart()) return
        progress = Progress()
        stateFlow.value = State.Waiting().apply { progress = this@DownloadTask.progress }
        job = coroutineScope.launch(Dispatchers.IO) {
            try {
                download()
                update(State.Succeed())
            } catch (e: Exception) {
                // A cancellation caused by stop is re-thrown here, so a stopped task does not
                // become Failed. Any other error marks the task Failed.
                currentCoroutineContext().ensureActive()
                update(State.Failed())
            }
        }
    }

    @Synchronized
    fun stop() {
        if (!isStarted()) return
        job?.cancel()
        stateFlow.value = State.Stopped().apply { progress = this@DownloadTask.progress }
    }

    private suspend fun download() {
        val file = file()!!
        val request = Request.Builder().url(param.url).build()
        config.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val body = response.body!!
            val total = body.contentLength()
            file.parentFile?.mkdirs()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var size = 0L
                    while (true) {
                        // This check runs once per 8 KB buffer, so a cancellation from stop ends
                        // the copy at the next read.
                        currentCoroutineContext().ensureActive()
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        size += read
                        // total is contentLength, which is -1 when the server sends no length. For
                        // such a file percent stays 0 for the whole download.
                        progress = Progress(size, total)
                        update(State.Downloading())
                    }
                }
            }
        }
    }

    /** Drops the state once the task was stopped, so Stopped stays the last one. */
    private suspend fun update(state: State) {
        val context = currentCoroutineContext()
        synchronized(this) {
            if (context.isActive) stateFlow.value = state.apply { progress = this@DownloadTask.progress }
        }
    }
}
