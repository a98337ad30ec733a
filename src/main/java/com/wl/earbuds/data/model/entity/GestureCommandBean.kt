/*
 * Pairs a command string and a Gesture, plus an optional hint.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Gesture

data class GestureCommandBean(val command: String, val gesture: Gesture, val hint: String = "")
