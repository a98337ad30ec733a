/*
 * Draws a divider drawable after each row of a RecyclerView and reserves space for it.
 * getItemOffsets and onDraw both ask hasDivider, so the space set aside and the lines painted
 * agree on which rows get one. Until setDrawable is called, both do nothing.
 */
package com.wl.earbuds.weight.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the set drawable between list rows, inset by startInset and endInset on the cross axis.
 * With showLast the divider also follows the last row.
 */
class SpinnerDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val showLast: Boolean,
    private val startInset: Int = 0,
    private val endInset: Int = 0
) : RecyclerView.ItemDecoration() {

    private var mDivider: Drawable? = null

    fun setDrawable(drawable: Drawable) {
        mDivider = drawable
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A row that is being removed or not yet bound reports NO_POSITION and gets no divider.
        // Without showLast the last adapter row is skipped: with 5 items, positions 0 to 3 get a
        // divider and position 4 does not.
        return position != RecyclerView.NO_POSITION &&
                (showLast || position < (parent.adapter?.itemCount ?: 0) - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = mDivider ?: return
        if (!hasDivider(view, parent)) return
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = divider.intrinsicHeight
        } else {
            outRect.right = divider.intrinsicWidth
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = mDivider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (orientation == RecyclerView.VERTICAL) {
                // translationY is added so the divider moves with a row while it animates. Its top
                // sits at the row's bottom edge, inside the space getItemOffsets added below the
                // row.
                val top = child.bottom + child.translationY.toInt()
                divider.setBounds(
                    parent.paddingLeft + startInset, top,
                    parent.width - parent.paddingRight - endInset, top + divider.intrinsicHeight
                )
            } else {
                // Horizontal lists mirror the vertical case: the divider starts at the row's right
                // edge plus translationX, and the insets apply to its top and bottom.
                val left = child.right + child.translationX.toInt()
                divider.setBounds(
                    left, parent.paddingTop + startInset,
                    left + divider.intrinsicWidth, parent.height - parent.paddingBottom - endInset
                )
            }
            divider.draw(c)
        }
    }
}
