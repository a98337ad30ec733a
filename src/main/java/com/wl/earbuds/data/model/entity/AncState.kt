/*
 * A mode and level pair; with no arguments it holds Anc.ANC_CLOSE and AncLevel.ANC_DEEP.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel

data class AncState(
    val mode: Anc = Anc.ANC_CLOSE,
    val level: AncLevel = AncLevel.ANC_DEEP
)
