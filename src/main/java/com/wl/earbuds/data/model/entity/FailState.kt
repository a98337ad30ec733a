/*
 * Wraps a single integer commandId as a state value.
 */
package com.wl.earbuds.data.model.entity

data class FailState(
    val commandId: Int
)
