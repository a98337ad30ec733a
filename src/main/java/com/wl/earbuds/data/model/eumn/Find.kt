/*
 * Pairs an action code with a key code; valueOf matches both, so (1, 2) gives FIND_RIGHT_ON,
 * otherwise FIND_LEFT_CLOSE.
 */
package com.wl.earbuds.data.model.eumn

enum class Find(val action: Int, val key: Int) {
    FIND_LEFT_CLOSE(0x00, 0x01),
    FIND_LEFT_ON(0x01, 0x01),
    FIND_RIGHT_CLOSE(0x00, 0x02),
    FIND_RIGHT_ON(0x01, 0x02);

    companion object {
        @JvmStatic
        fun valueOf(action: Int, key: Int): Find {
            return Find.values().find { it.action == action && it.key == key } ?: FIND_LEFT_CLOSE
        }
    }
}
