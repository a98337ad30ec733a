package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.core.CommandFrame
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.utils.ext.mlog

class StreamAnalyserImpl(
    listener: StreamAnalyserListener
): StreamAnalyser(listener) {

    private var mFrameOffset = 0


    override fun reset() {
        mFrameOffset = 0
    }

    /**
     * One buffer may hold several frames back to back; each is reported, then the remainder is
     * parsed recursively.
     */
    override fun analyse(taskManager: TaskManager, data: ByteArray) {
        when{
            CommandFrame.isResponse(data)->{
                mlog("isResponse")
                // The payload runs from byte 3 to the end of this frame (or of the buffer, if that
                // is shorter), so frames that follow are not part of it.
                if (BytesUtils.getUINT8(data, 4) == 1) {
                    val length = BytesUtils.getUINT8(data, 5)
                    // Frame size is byte 5 plus 9 (header, id, status, 2-byte length, payload,
                    // 2-byte CRC); for example, a length of 4 puts the next frame at index 13.
                    val endIndex = length + 7 + 2
                    listener.onDataFound(FrameType.RESPONSE, data.copyOfRange(3, minOf(endIndex, data.size)))
                    if (endIndex < data.size) {
                        analyse(taskManager, data.copyOfRange(endIndex, data.size))
                    }
                } else {
                    // Otherwise the frame is a fixed 7 bytes.
                    val endIndex = 7
                    listener.onDataFound(FrameType.RESPONSE, data.copyOfRange(3, minOf(endIndex, data.size)))
                    if (endIndex < data.size) {
                        analyse(taskManager, data.copyOfRange(endIndex, data.size))
                    }
                }
            }
            CommandFrame.isNotify(data)->{
                mlog("isNotify")
                // Bytes 4 to 5 hold a little-endian length; the frame spans length + 8 bytes, so a
                // length of 10 ends at 18.
                val length = BytesUtils.getUINT16Little(data, 4)
                val endIndex = length + 8
                // A truncated notify frame is dropped, and no later frame in the buffer is parsed.
                if (endIndex > data.size) {
                    mlog("notify length out of range: $length, size: ${data.size}")
                    return
                }
                listener.onDataFound(FrameType.NOTIFY, data.copyOfRange(3, endIndex))
                if (endIndex < data.size) {
                    analyse(taskManager, data.copyOfRange(endIndex, data.size))
                }
            }else-> {
                mlog("else")
            }
        }
    }
}
