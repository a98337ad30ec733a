/*
 * Three frame kinds, passed to StreamAnalyserListener.onDataFound with each frame found.
 */
package com.wl.earbuds.bluetooth.core

/**
 * 数据帧类型
 */
enum class FrameType {
    COMMAND,
    RESPONSE,
    NOTIFY,
}
