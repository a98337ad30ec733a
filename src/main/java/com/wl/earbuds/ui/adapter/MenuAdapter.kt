package com.wl.earbuds.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.MenuBean

/**
 * One row per menu entry, showing its name.
 */
class MenuAdapter(data: List<MenuBean>) :
    BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.item_menu, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: MenuBean) {
        holder.setText(R.id.tv_menu, item.name)
    }
}
