package com.wl.earbuds.data.model.entity

/**
 * @property index starts at 1; the last device has index == deviceCount
 */
data class DualDeviceState(
    val deviceCount: Int,
    val index: Int,
    val device: DualDevice
)
