/*
 * Pairs an integer id with a Codec value as one record.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Codec

data class CodecBean(
    val id: Int,
    val codec: Codec
)
