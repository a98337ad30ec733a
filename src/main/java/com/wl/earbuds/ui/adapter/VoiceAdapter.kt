/*
 * Shows voice options as rows with a name and a radio button, checking the row at the stored
 * position. Setting currentVoice finds the first row with that voice, redraws the old and new
 * rows, and stores the new position.
 */
package com.wl.earbuds.ui.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.VoiceBean
import com.wl.earbuds.data.model.eumn.Voice

class VoiceAdapter(data: MutableList<VoiceBean>) :
    BaseQuickAdapter<VoiceBean, BaseViewHolder>(R.layout.item_voice, data) {

    private var _currentVoice: Voice = Voice.CHINESE

    var currentVoice : Voice
        get() = _currentVoice
        set(value) {
            // A voice that matches no row leaves the selection unchanged.
            val selectIndex = data.indexOfFirst { it.voice == value }
            if (selectIndex != -1) {
                _currentVoice = value
                notifyItemChanged(_lastIndex)
                notifyItemChanged(selectIndex)
                _lastIndex = selectIndex
            }
        }

    /**
     * Starts at -1, so no row is checked before the first successful set, even though
     * _currentVoice starts as CHINESE.
     */
    private var _lastIndex = -1

    override fun convert(holder: BaseViewHolder, item: VoiceBean) {
        holder.setText(R.id.tv_name, item.name)
        val radioButton = holder.getView<RadioButton>(R.id.radio_btn)
        radioButton.isChecked = (holder.adapterPosition == _lastIndex)
    }
}
