/*
 * Maps integer codes to equalizer presets; valueOf returns CLASSIC whenever no preset carries the
 * code.
 */
package com.wl.earbuds.data.model.eumn

enum class Equalizer(val value: Int) {
    CLASSIC(0x01),
    BASS(0x02),
    VOCAL(0x03),
    ;

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Equalizer {
            return Equalizer.values().find { it.value == value } ?: CLASSIC
        }
    }
}
