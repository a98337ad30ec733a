/*
 * Lists scanned earbuds with a product thumbnail, a name and a connect label whose state EasyBLE
 * gives for each row's address. targetDevice marks the device being connected. When its row is
 * bound, convert records the row's position so that clearing the target later redraws only that
 * row; any other change redraws every row. Unlike DeviceAdapter, it has no select mode and sets no
 * status text or colours.
 */
package com.wl.earbuds.ui.adapter

import android.widget.ImageView
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.EasyBLE
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.data.model.entity.ProductSpecBean

class EarbudsDeviceAdapter(data: MutableList<ParsedDevice>) :
    BaseQuickAdapter<ParsedDevice, BaseViewHolder>(R.layout.item_device, data) {

    private var _isConnecting = false

    var isConnecting: Boolean
        get() = _isConnecting
        set(value) {
            _isConnecting = value
        }

    private var _targetDevice: ParsedDevice? = null

    var targetDevice: ParsedDevice?
        get() = _targetDevice
        set(value) {
            _targetDevice = value
            // With a null target and a recorded position, only that row is redrawn; a new target,
            // or clearing before the row was bound, redraws the whole list.
            if (value == null && _selectedIndex != -1) {
                notifyItemChanged(_selectedIndex)
                _selectedIndex = -1
            } else {
                notifyDataSetChanged()
            }
        }

    private lateinit var imageview: ImageView

    /**
     * The keys are nullable, so a device with a null type can still match an entry.
     */
    var productSpecs: HashMap<String?, ProductSpecBean>? = null

    /**
     * Recorded when the target row is bound; -1 means no target row has been bound yet.
     */
    private var _selectedIndex = -1

    override fun convert(holder: BaseViewHolder, item: ParsedDevice) {
        holder.setText(R.id.tv_name, item.name)
        imageview = holder.getView(R.id.iv_product)
        holder.setText(R.id.tv_name, item.name)

        // A null map or an unknown type clears the image.
        if (productSpecs?.keys?.contains(item.type) == true) {
            val url = productSpecs!![item.type]?.thumbImage
            // For a known type with a null thumbImage, no load starts and the image view is left
            // as it was.
            url?.let {
                Glide.with(context).load(url).placeholder(com.wl.resource.R.mipmap.img_earbuds_g136).into(imageview);
            }
        } else {
            // A recycled row drops the thumbnail of the device it showed before.
            Glide.with(context).clear(imageview)
        }

        // The target row shows the connecting label whatever its actual connection state is.
        if (item == targetDevice) {
            holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connecting))
            _selectedIndex = holder.adapterPosition
        } else {
            // A missing connection counts as DISCONNECTED. As in DeviceAdapter, a link whose
            // services have been discovered shows connected.
            val connectState = EasyBLE.getInstance().getConnection(item.address)?.connectionState
                ?: ConnectionState.DISCONNECTED
            if (connectState == ConnectionState.SERVICE_DISCOVERED) {
                holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connected))
            } else {
                holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connect))
            }
        }
    }
}
