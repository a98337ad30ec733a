/*
 * Maps integer codes to Anc modes; valueOf returns null for any unmatched code.
 */
package com.wl.earbuds.data.model.eumn

enum class Anc(val value: Int) {
    ANC_ON(0x01),
    ANC_CLOSE(0x00),
    ANC_TRANS(0x02);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Anc? {
            return Anc.values().find { it.value == value }
        }
    }
}
