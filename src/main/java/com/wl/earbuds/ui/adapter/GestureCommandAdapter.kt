/*
 * Shows gesture commands as rows with a command label, an optional hint and a radio button, with
 * at most one row checked. Setting currentGesture finds the first row carrying that gesture,
 * stores its position and redraws the old and new rows. convert checks a row only when its
 * position equals the stored index.
 */
package com.wl.earbuds.ui.adapter

import android.widget.RadioButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.eumn.Gesture
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class GestureCommandAdapter(data: MutableList<GestureCommandBean>) :
    BaseQuickAdapter<GestureCommandBean, BaseViewHolder>(R.layout.item_command, data) {

    private var _currentGesture: Gesture = Gesture.NONE

    var currentGesture: Gesture
        get() = _currentGesture
        set(value) {
            // A gesture that matches no row changes nothing.
            val selectIndex = data.indexOfFirst { it.gesture == value }
            if (selectIndex != -1) {
                this._currentGesture = value
                // The old row is redrawn before _lastIndex moves, so it unchecks on the next bind.
                notifyItemChanged(_lastIndex)
                notifyItemChanged(selectIndex)
                _lastIndex = selectIndex
            }
        }

    /**
     * Starts at -1, so no row is checked until currentGesture is first set, even though
     * _currentGesture starts as NONE.
     */
    private var _lastIndex = -1

    override fun convert(holder: BaseViewHolder, item: GestureCommandBean) {
        holder.setText(R.id.tv_command, item.command)
        val tvHint = holder.getView<TextView>(R.id.tv_hint)
        // An empty hint is hidden, so the row shows only the command.
        if (item.hint.isEmpty()) {
            tvHint.gone()
        } else {
            tvHint.visible()
            tvHint.text = item.hint
        }
        val radioButton = holder.getView<RadioButton>(R.id.radio_btn)
        radioButton.isChecked = (holder.adapterPosition == _lastIndex)
    }
}
