package com.wl.earbuds.data.model.entity

/**
 * An agreement or manual page.
 */
data class ContentResponse(val title: String, val content: String)
