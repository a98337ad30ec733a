package com.wl.earbuds.weight.expandable

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Changes the view's layout height from fromHeight to toHeight over the animation's run.
 */
class SlideAnimation(
    private val view: View,
    private val fromHeight: Int,
    private val toHeight: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        view.layoutParams.height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
