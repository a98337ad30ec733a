package com.wl.earbuds.data.model.entity

/**
 * The newest app release; filePath is the package's download URL.
 */
data class AppVersionResponse(
    val versionCode: Int,
    val versionName: String,
    val fileSize: String,
    val content: String,
    val filePath: String
)
