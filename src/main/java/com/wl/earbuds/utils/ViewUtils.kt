/*
 * Maps product types and settings to resources for the UI, and sets a view's alpha with or without
 * a fade. The three image lookups share one shape: DC11, DC37 and DC86 get their own images. Any
 * other type string falls to the g136 set, so an unknown or empty type still yields a drawable.
 */
package com.wl.earbuds.utils

import android.content.Context
import android.view.View
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.resource.R

/**
 * Dims or restores a view; it stays clickable. With animate the change runs as a short fade.
 */
fun View.setAnimateAlpha(alpha: Float, animate: Boolean = false) {
    // Cancelling first stops a fade left running by an earlier call from overwriting this value
    // when it ends. This holds whether the new value fades in or is set directly.
    animate().cancel()
    if (animate) animate().alpha(alpha).setDuration(200).start() else this.alpha = alpha
}

/**
 * Image families by product type; any other type gets the g136 images.
 */
fun loadProductImgRes(type: String): Int = when (type) {
    Constants.EARBUDS_TYPE_DC11 -> R.mipmap.img_product_g11
    Constants.EARBUDS_TYPE_DC37 -> R.mipmap.img_product_g137
    Constants.EARBUDS_TYPE_DC86 -> R.mipmap.img_product_g86
    else -> R.mipmap.img_product_g136
}

fun loadEarbudsLeftImgRes(type: String): Int = when (type) {
    Constants.EARBUDS_TYPE_DC11 -> R.mipmap.img_operate_earbuds_left_g11
    Constants.EARBUDS_TYPE_DC37 -> R.mipmap.img_operate_earbuds_left_g137
    Constants.EARBUDS_TYPE_DC86 -> R.mipmap.img_operate_earbuds_left_g86
    else -> R.mipmap.img_operate_earbuds_left_g136
}

fun loadEarbudsRightImgRes(type: String): Int = when (type) {
    Constants.EARBUDS_TYPE_DC11 -> R.mipmap.img_operate_earbuds_right_g11
    Constants.EARBUDS_TYPE_DC37 -> R.mipmap.img_operate_earbuds_right_g137
    Constants.EARBUDS_TYPE_DC86 -> R.mipmap.img_operate_earbuds_right_g86
    else -> R.mipmap.img_operate_earbuds_right_g136
}

/**
 * The when has no else, so adding an Equalizer value stops this compiling until that value is
 * given a string.
 */
fun getEqualizerText(context: Context, equalizer: Equalizer): String = when (equalizer) {
    Equalizer.CLASSIC -> context.getString(R.string.equalizer_classic)
    Equalizer.BASS -> context.getString(R.string.equalizer_bass)
    Equalizer.VOCAL -> context.getString(R.string.equalizer_vocal)
}

fun getGameModeText(context: Context, on: Boolean): String =
    context.getString(if (on) R.string.mode_on else R.string.mode_off)
