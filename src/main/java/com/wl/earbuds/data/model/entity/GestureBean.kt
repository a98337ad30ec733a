package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Operation

/**
 * One gesture slot: its label, the text of its current command, the slot, and its icon.
 */
data class GestureBean(val title: String, val command: String, val operation: Operation, val icon: Int)
