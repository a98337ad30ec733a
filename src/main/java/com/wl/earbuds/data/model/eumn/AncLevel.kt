/*
 * Maps integer codes to AncLevel constants; valueOf returns null when no constant carries that
 * code.
 */
package com.wl.earbuds.data.model.eumn

enum class AncLevel(val value: Int) {
    ANC_DEEP(0x0A),
    ANC_MEDIUM(0x0B),
    ANC_LIGHT(0x0C);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): AncLevel? {
            return AncLevel.values().find { it.value == value }
        }
    }
}
