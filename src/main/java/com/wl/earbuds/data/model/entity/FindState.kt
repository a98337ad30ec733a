/*
 * Wraps a single Find value as a state value.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Find

data class FindState(
    val find: Find
)
