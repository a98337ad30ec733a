/*
 * Reads a file on a background thread in chunks of bufferSize bytes and hands each chunk to a
 * listener on the main thread through a Handler. Calls go in this order: construct (opens the
 * file, allocates the buffer), optionally setSkipOffset, setDataListener, then start. run skips to
 * the offset and posts prepare. It then reads one chunk, posts it, and blocks until resumeThread
 * before it reads the next. At end of file it posts onDataFinish, telling whether the last read
 * filled the buffer.
 */
package com.wl.earbuds.bluetooth.ota

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.InvalidParameterException

class OtaInputThread(filePath: String?, private var bufferSize: Int) : Thread() {

    val TAG = OtaInputThread::class.java.simpleName
    private var mFileInputStream: FileInputStream? = null
    private var mBuffer: ByteArray? = null
    private var mListener: OnDataListener? = null
    val ON_DATA_READ = 1
    val ON_DATA_SKIP = 2
    val ON_READ_FINISH = 10
    fun setDataListener(listener: OnDataListener?) {
        mListener = listener
    }

    private var mOffset: Long = 0
    private var mBlockSize = 0
    /**
     * Negative offsets throw, while zero is accepted. The offset must be set before start, since
     * run reads it once.
     */
    fun setSkipOffset(offset: Long, blocksize: Int) {
        if (offset < 0) {
            throw InvalidParameterException("offset must > 0")
        }
        mOffset = offset
        mBlockSize = blocksize
    }

    private val lock = Object()
    /**
     * Starts true, and nothing here sets it false, so the reader stops after every chunk and each
     * further chunk needs one resumeThread call.
     */
    private var pause = true
    fun pauseThread() {
        pause = true
    }

    /**
     * Set by resumeThread under the lock and taken by onPause, so a resume that comes before the
     * reader waits is not lost.
     */
    private var resumed = false

    fun resumeThread() {
        synchronized(lock) {
            resumed = true
            lock.notify()
        }
    }

    private var lastReadLength = 0
    fun onPause() {
        synchronized(lock) {
            try {
                // The loop guards against spurious wakeups, so only a real resume lets the reader
                // continue.
                while (!resumed) {
                    lock.wait()
                }
                resumed = false
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // Kept, so the read loop ends.
                interrupt()
            }
        }
    }

    private val mHandler: Handler

    override fun run() {
        super.run()
        // Skipping happens before the first read, so prepare() is posted only after the stream
        // sits at the offset. A file that could not be opened reads as empty.
        mFileInputStream?.skip(mOffset)
        var message = mHandler.obtainMessage(ON_DATA_SKIP)
        mHandler.sendMessage(message)
        // Ends at the end of the file, on a read error, or when interrupted.
        while (!isInterrupted) {
            try {
                val len = mFileInputStream?.read(mBuffer) ?: -1
                if (len != -1) {
                    // For example, with a 2500-byte file and bufferSize 1024, the reads return
                    // 1024, 1024 and 452, so finish reports false. A 2048-byte file reports true.
                    lastReadLength = len
                    message = mHandler.obtainMessage(ON_DATA_READ)
                    message.obj = len
                    mHandler.sendMessage(message)
                } else {
                    message = mHandler.obtainMessage(ON_READ_FINISH)
                    mHandler.sendMessage(message)
                    mFileInputStream?.close()
                    return
                }
            } catch (e: IOException) {
                // On a read error the thread returns without posting ON_READ_FINISH, so the
                // listener never gets onDataFinish.
                try {
                    mFileInputStream!!.close()
                } catch (e1: IOException) {
                }
                return
            }
            if (pause) {
                onPause()
            }
        }
        mFileInputStream?.close()
    }

    interface OnDataListener {
        fun onDataAvailble(data: ByteArray, length: Int)
        fun onDataFinish(lastBufferFull: Boolean)
        fun prepare()
    }

    init {
        val mainLooper = Looper.getMainLooper()
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == ON_DATA_READ) {
                    val len = msg.obj as Int
                    if (mListener != null) {
                        // The whole shared buffer is copied, so bytes past len may still hold data
                        // from an earlier read. Only the first len bytes belong to this chunk.
                        mListener!!.onDataAvailble(mBuffer!!.copyOf(), len)
                    }
                } else if (msg.what == ON_DATA_SKIP) {
                    if (mListener != null) {
                        mListener!!.prepare()
                    }
                } else if (msg.what == ON_READ_FINISH) {
                    if (mListener != null) {
                        mListener!!.onDataFinish(lastReadLength == bufferSize)
                    }
                }
            }
        }
        mBuffer = ByteArray(bufferSize)
        try {
            mFileInputStream = FileInputStream(filePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }
}
