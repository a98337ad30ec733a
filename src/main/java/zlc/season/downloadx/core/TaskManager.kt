package zlc.season.downloadx.core

interface TaskManager {
    /** Takes the new task and returns the task to use. */
    fun add(task: DownloadTask): DownloadTask
}

object DefaultTaskManager : TaskManager {
    override fun add(task: DownloadTask): DownloadTask = task
}
