package zlc.season.downloadx

/** The state of a DownloadTask; every state carries the progress reached so far. */
sealed class State {
    var progress: Progress = Progress()

    class None : State()
    class Waiting : State()
    class Downloading : State()
    class Stopped : State()
    class Failed : State()
    class Succeed : State()
}

class Progress(val downloadSize: Long = 0L, val totalSize: Long = 0L) {
    /** Percent done, 0 to 100; 0 while the total size is unknown. */
    fun percent(): Double = if (totalSize <= 0L) 0.0 else downloadSize * 100.0 / totalSize
}
