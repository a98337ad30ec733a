package com.wl.earbuds.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.GestureBean

class GestureAdapter(data: MutableList<GestureBean>) :
    BaseQuickAdapter<GestureBean, BaseViewHolder>(R.layout.item_gesture, data) {

    override fun convert(holder: BaseViewHolder, item: GestureBean) {
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_label, item.title)
        holder.setText(R.id.tv_operation, item.command)
    }
}
