package com.wl.earbuds.ui.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.LanguageBean
import com.wl.earbuds.utils.LanguageUtils

/**
 * One row per language: its own name, its name in the current language, and a radio button
 * checked on the language in use.
 */
class LanguageAdapter(data: List<LanguageBean>) :
    BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.item_language, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        holder.setText(R.id.tv_language_title, item.local)
        holder.setText(R.id.tv_language_sample, item.translate)
        holder.getView<RadioButton>(R.id.radio_btn).isChecked =
            item.type == LanguageUtils.getLanguageType()
    }
}
