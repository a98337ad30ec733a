package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.core.FrameType

interface StreamAnalyserListener {
    /**
     * data starts at the byte after the 3-byte header.
     */
    fun onDataFound(frameType: FrameType, data: ByteArray)

    fun onOtaResponse(data: ByteArray)
}
