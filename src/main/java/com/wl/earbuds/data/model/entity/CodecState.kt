/*
 * Wraps a list of CodecBean entries as one state value.
 */
package com.wl.earbuds.data.model.entity

data class CodecState(
    val codecList: List<CodecBean>
)
