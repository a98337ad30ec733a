/*
 * Maps integer codes 0 to 8 to gestures; valueOf returns NONE for any other code, such as 9.
 */
package com.wl.earbuds.data.model.eumn

enum class Gesture(val value: Int) {
    NONE(0),
    VOLUME_UP(1),
    VOLUME_DOWN(2),
    PREVIOUS(3),
    NEXT(4),
    PLAY_PAUSE(5),
    CALL(6),
    GAME_MODE(7),
    VA(8),
    ;

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Gesture {
            return Gesture.values().find { it.value == value } ?: NONE
        }
    }
}
