package com.wl.earbuds.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R

/**
 * One page per start image URL; the start button shows on the last page only.
 */
class GuideAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_guide, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.image))
        holder.setGone(R.id.btn_start, holder.adapterPosition != data.size - 1)
    }
}
