package com.wl.earbuds.data.model.entity

/**
 * @property version left earbud firmware version, "" until read
 */
data class VersionState(
    val version: String = "",
    val rightVersion: String = ""
)
