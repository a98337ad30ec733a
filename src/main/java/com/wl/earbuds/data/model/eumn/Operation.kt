/*
 * Names four operation kinds (single, double, triple and long) per side.
 */
package com.wl.earbuds.data.model.eumn

enum class Operation {
    LEFT_SINGLE,
    LEFT_DOUBLE,
    LEFT_TRIPLE,
    LEFT_LONG,
    RIGHT_SINGLE,
    RIGHT_DOUBLE,
    RIGHT_TRIPLE,
    RIGHT_LONG,
}
