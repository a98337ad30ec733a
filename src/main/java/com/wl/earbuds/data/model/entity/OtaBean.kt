package com.wl.earbuds.data.model.entity

/**
 * A downloaded firmware file and its MD5 as the server gives it.
 */
data class OtaBean(
    val filePath: String,
    val fileMd5: String
)
