package com.wl.db.model

/**
 * A saved pair of earbuds. id 0 means not stored yet; the database gives the next id on insert.
 */
data class DkDevice(
    val id: Long = 0L,
    val name: String,
    val option: String,
    val macAddress: String,
    val classicAddress: String,
    val deviceType: String
) {
    val type: String
        get() = deviceType
}
