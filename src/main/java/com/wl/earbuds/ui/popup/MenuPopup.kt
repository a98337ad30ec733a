/*
 * Builds a popup window that shows a menu list. Picking a row passes that row's type to the
 * registered OnListener and dismisses the popup. The builder's init block sets the popup layout
 * first and then configures the RecyclerView found in it. The listener is read only when a row is
 * tapped, so setOnListener can be called at any point after construction.
 */
package com.wl.earbuds.ui.popup

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wanlang.base.BasePopupWindow
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.MenuBean
import com.wl.earbuds.ui.adapter.MenuAdapter
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.generateMenuData
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration

class MenuPopup {
    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {
        private var mListener: OnListener? = null
        private val data: List<MenuBean> by lazy { generateMenuData(context) }
        private val menuAdapter by lazy {
            MenuAdapter(data).apply {
                setOnItemClickListener { _, _, position ->
                    mListener?.onSelected(data[position].type)
                    dismiss()
                }
            }
        }
        private val rvItem by lazy {
            // Lazy, so the lookup runs after setContentView in init. If the view is not found, the
            // list setup is skipped.
            findViewById<RecyclerView>(R.id.rv_item)
        }

        init {
            // Must run before rvItem is first read, or the view lookup has no layout to search.
            setContentView(R.layout.layout_pop_menu)
            rvItem?.run {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(
                    SpinnerDividerItemDecoration(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false)
                    .apply {
                    setDrawable(GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setSize(width, dp2px(1f))
                        setColor(ContextCompat.getColor(context, com.wl.resource.R.color.divider_line))
                    })
                })
                adapter = menuAdapter
                itemAnimator = null
            }
        }

        /**
         * Returns this builder so calls can be chained.
         */
        fun setOnListener(listener: OnListener?) = apply {
            mListener = listener
        }
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface OnListener {
        fun onSelected(type: Int)
    }
}
