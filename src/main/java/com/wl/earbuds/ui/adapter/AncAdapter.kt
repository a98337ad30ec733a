/*
 * Shows noise-cancelling levels as rows with a name, an optional hint and a radio button, with at
 * most one row checked. Setting currentAnc looks up the row for that level, stores its position
 * and redraws the old and new rows, so convert only compares each row's position with the stored
 * index.
 */
package com.wl.earbuds.ui.adapter

import android.widget.RadioButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.AncBean
import com.wl.earbuds.data.model.eumn.AncLevel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class AncAdapter(data: MutableList<AncBean>) :
    BaseQuickAdapter<AncBean, BaseViewHolder>(R.layout.item_anc, data) {

    private var _currentAnc : AncLevel  = AncLevel.ANC_DEEP

    var currentAnc: AncLevel
        get() = _currentAnc
        set(value) {
            // Only a level that some row carries changes anything; an unknown level leaves the
            // selection and the checked row as they were.
            val selectIndex = data.indexOfFirst { it.ancLevel == value }
            if (selectIndex != -1) {
                _currentAnc = value
                // The old row must be redrawn, because after _lastIndex moves, convert no longer
                // matches its position and unchecks it.
                notifyItemChanged(_lastIndex)
                notifyItemChanged(selectIndex)
                _lastIndex = selectIndex
            }
        }

    /**
     * Position of the checked row. It starts at -1, so no row is checked until currentAnc is set,
     * even though _currentAnc starts as ANC_DEEP.
     */
    private var _lastIndex = -1

    override fun convert(holder: BaseViewHolder, item: AncBean) {
        holder.setText(R.id.tv_name, item.name)
        val tvHint = holder.getView<TextView>(R.id.tv_hint)
        // An empty hint hides the view, so the row shows only the name.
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
