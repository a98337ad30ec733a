/*
 * Maps integer codes to voice languages; valueOf falls back to CHINESE for unknown codes.
 */
package com.wl.earbuds.data.model.eumn

enum class Voice(val value: Int) {
    CHINESE(0x01),
    ENGLISH(0x02),
    ;

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Voice {
            return Voice.values().find { it.value == value } ?: CHINESE
        }
    }
}
