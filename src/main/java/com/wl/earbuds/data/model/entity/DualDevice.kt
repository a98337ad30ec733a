package com.wl.earbuds.data.model.entity

/**
 * @property mac 12 hex digits, no separators
 */
data class DualDevice(
    val name: String,
    val id: Int,
    val mac: String
)
