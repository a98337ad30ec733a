/*
 * Lists saved devices with a product thumbnail, a name and connection texts read live from EasyBLE
 * by MAC address. The rows have two modes: normal mode shows the connect label, plus an enter
 * arrow for connected devices, while select mode hides both and shows a radio button checked from
 * selectList. targetDevice marks the device being connected. When its row is bound, convert
 * records the row's position so that clearing the target later redraws only that row.
 */
package com.wl.earbuds.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.EasyBLE
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.utils.ext.mlog
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

class DeviceAdapter(data: MutableList<DkDevice>) :
    BaseQuickAdapter<DkDevice, BaseViewHolder>(R.layout.item_ug_device, data) {


    /**
     * The device being connected. Rows are compared with it by equality, and a matching row shows
     * the connecting label.
     */
    private var _targetDevice: DkDevice? = null

    var targetDevice: DkDevice?
        get() = _targetDevice
        set(value) {
            _targetDevice = value
            // Clearing the target after its row was bound redraws only that row. Any other change,
            // such as a new target or clearing before the row was bound, redraws the whole list.
            if (value == null && _selectedIndex != -1) {
                notifyItemChanged(_selectedIndex)
                _selectedIndex = -1
            } else {
                notifyDataSetChanged()
            }
        }

    private lateinit var imageview: ImageView

    private var mReconnectDevice: DkDevice? = null

    /**
     * Thumbnail specs keyed by device type. A null map or a type missing from it clears the row's
     * image.
     */
    var productSpecs: HashMap<String, ProductSpecBean>? = null

    /**
     * Recorded in convert when the target row is bound; -1 means that row has not been seen.
     */
    private var _selectedIndex = -1

    var isSelectMode = false
        set(isSelectMode) {
            // Entering select mode starts with nothing checked, while leaving it keeps selectList
            // as it is. Every row is redrawn so that the radio button and the connect views swap
            // visibility.
            if (isSelectMode) {
                selectList.clear()
            }
            field = isSelectMode
            notifyDataSetChanged()
        }

    var selectList : ArrayList<DkDevice> = arrayListOf()

    override fun convert(holder: BaseViewHolder, item: DkDevice) {
        mlog(this, "convert ${EasyBLE.getInstance().getConnection(item.macAddress)?.connectionState}")
        imageview = holder.getView(R.id.iv_product)
        holder.setText(R.id.tv_name, item.name)

        // For a known type, the placeholder image shows while thumbImage loads.
        if (productSpecs?.keys?.contains(item.type) == true) {
            val url = productSpecs!![item.type]?.thumbImage
            Glide.with(context).load(url).placeholder(com.wl.resource.R.mipmap.img_earbuds_g136).into(imageview);
        } else {
            // A recycled row drops the thumbnail of the device it showed before.
            Glide.with(context).clear(imageview)
        }

        // The target row only changes its connect label; the status text and colours are not set
        // on this path.
        if (item == targetDevice) {
            holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connecting))
            _selectedIndex = holder.adapterPosition
        } else {
            // Only SERVICE_DISCOVERED counts as connected. A MAC with no connection, or a link in
            // any earlier state, gets the disconnected texts and the muted colour.
            if (EasyBLE.getInstance()
                    .getConnection(item.macAddress)?.connectionState == ConnectionState.SERVICE_DISCOVERED
            ) {
                holder.setTextColor(R.id.tv_status, context.getColor(com.wl.resource.R.color.black))
                holder.setTextColor(R.id.tv_name, context.getColor(com.wl.resource.R.color.black))
                holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.has_connected))
                holder.setText(R.id.tv_status, context.getString(com.wl.resource.R.string.connected))
            } else {
                holder.setTextColor(R.id.tv_status, context.getColor(com.wl.resource.R.color.text_additional_opposite))
                holder.setTextColor(R.id.tv_name, context.getColor(com.wl.resource.R.color.text_additional_opposite))
                holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connect))
                holder.setText(R.id.tv_status, context.getString(com.wl.resource.R.string.disconnected))
            }
        }

        if (isSelectMode) {
            val radio = holder.getView<RadioButton>(R.id.radio_btn)
            // Membership in selectList uses equality, so an equal device object shows checked.
            radio.isChecked = selectList.contains(item)
            radio.visible()
            holder.getView<View>(R.id.tv_connect).invisible()
            holder.setVisible(R.id.iv_enter, false)
        } else {
            holder.getView<View>(R.id.radio_btn).invisible()
            holder.getView<View>(R.id.tv_connect).visible()
            // In normal mode the enter arrow appears only for a device whose services have been
            // discovered.
            holder.setVisible(R.id.iv_enter, EasyBLE.getInstance()
                .getConnection(item.macAddress)?.connectionState == ConnectionState.SERVICE_DISCOVERED)
        }
    }

}
