package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Gesture

/**
 * 左右耳单击、双击、三击、长按
 */
data class GestureState(
    val leftSingle: Gesture = Gesture.NONE,
    val leftDouble: Gesture = Gesture.NONE,
    val leftTriple: Gesture = Gesture.NONE,
    val leftLong: Gesture = Gesture.NONE,
    val rightSingle: Gesture = Gesture.NONE,
    val rightDouble: Gesture = Gesture.NONE,
    val rightTriple: Gesture = Gesture.NONE,
    val rightLong: Gesture = Gesture.NONE
)
