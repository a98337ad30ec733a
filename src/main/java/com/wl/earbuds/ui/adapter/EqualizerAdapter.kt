/*
 * Shows equalizer presets as rows with a name and a radio button, checking the first row whose
 * equalizer equals currentEq. The setter accepts only presets present in data and redraws the
 * previously checked row and the new one.
 */
package com.wl.earbuds.ui.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.EqualizerBean
import com.wl.earbuds.data.model.eumn.Equalizer

class EqualizerAdapter(data: MutableList<EqualizerBean>) :
    BaseQuickAdapter<EqualizerBean, BaseViewHolder>(R.layout.item_equlizer, data) {

    private var _currentEq: Equalizer? = null

    var currentEq: Equalizer?
        get() = _currentEq
        set(value) {
            // Presets with no matching row are ignored, so _currentEq and _lastIndex keep their
            // old values.
            val selectIndex = data.indexOfFirst { it.equalizer == value }
            if (selectIndex != -1) {
                _currentEq = value
                notifyItemChanged(_lastIndex)
                notifyItemChanged(selectIndex)
                _lastIndex = selectIndex
            }
        }

    /**
     * Used only to know which row to redraw on the next change.
     */
    private var _lastIndex = -1

    var changevalue : Void? = null;

    override fun convert(holder: BaseViewHolder, item: EqualizerBean) {
        // Each bind searches data again, so the checked row follows the first match for _currentEq
        // rather than _lastIndex.
        val selectIndex = data.indexOfFirst { it.equalizer == _currentEq }
        holder.setText(R.id.tv_name, item.name)
        val radioButton = holder.getView<RadioButton>(R.id.radio_btn)
        radioButton.isChecked = (holder.adapterPosition == selectIndex)
    }
}
