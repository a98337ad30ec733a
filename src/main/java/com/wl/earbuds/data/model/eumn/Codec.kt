/*
 * Maps integer codes to audio codecs; valueOf falls back to SBC for unknown codes.
 */
package com.wl.earbuds.data.model.eumn

enum class Codec(val value: Int) {
    SBC(0x00),
    AAC(0x02),
    LDAC(0xFF);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Codec {
            return Codec.values().find { it.value == value } ?: SBC
        }
    }
}
