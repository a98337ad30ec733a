/*
 * Shows the current earbuds' battery levels when CurrentDeviceManager reports the device online,
 * and a connect/reconnect tip otherwise. The init block inflates the layout, binds every view and
 * then calls updateUI. updateUI wires the click listener on its first run, then reads isOnline and
 * batteryState from the shared CurrentDeviceManager. Callers run updateUI again, or call
 * updateBattery, when that shared state changes. A tap on the status text, or a performReconnect
 * call, is passed to the registered OnTipClickListener unless isConnect(true) has marked a
 * connection attempt as in progress.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.weight.BatteryView

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class BatteryAndTipsCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, Card {

    lateinit var clBattery: ConstraintLayout
    lateinit var clConnect: ConstraintLayout
    lateinit var clBatteryLeft: ConstraintLayout
    lateinit var batteryLeft: BatteryView
    lateinit var tvBatteryLeft: TextView
    lateinit var clBatteryRight: ConstraintLayout
    lateinit var batteryRight: BatteryView
    lateinit var tvBatteryRight: TextView
    lateinit var tvStatus: TextView
    lateinit var tv_offline: TextView

    /**
     * Set only by isConnect; while true, onClick ignores taps on the status text, so a second
     * reconnect request is not sent during an attempt already shown as connecting.
     */
    private var _isConnect = false
    private var mTipClickListener: OnTipClickListener? = null
    /**
     * Lets updateUI, which runs from init and again on every refresh, register the click listener
     * only once.
     */
    private var isInit = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_battery_and_tips, this)
        clBattery = findViewById<ConstraintLayout>(R.id.cl_battery)
        clConnect = findViewById<ConstraintLayout>(R.id.cl_connect)
        tvStatus = findViewById<TextView>(R.id.tv_status)
        tv_offline = findViewById<TextView>(R.id.tv_offline)
        clBatteryLeft = findViewById<ConstraintLayout>(R.id.cl_battery_left)
        batteryLeft = findViewById<BatteryView>(R.id.battery_left)
        tvBatteryLeft = findViewById<TextView>(R.id.tv_battery_left)
        clBatteryRight = findViewById<ConstraintLayout>(R.id.cl_battery_right)
        batteryRight = findViewById<BatteryView>(R.id.battery_right)
        tvBatteryRight = findViewById<TextView>(R.id.tv_battery_right)
        // Must come after all the findViewById calls, because updateUI and updateBattery read the
        // lateinit views, and reading one before it is assigned throws.
        updateUI()
    }

    override fun updateUI() {
        if (!isInit) {
            initClick()
        }
        if (CurrentDeviceManager.isOnline) {
            clBattery.visible()
            clConnect.gone()
            updateBattery(CurrentDeviceManager.batteryState)
        } else {
            clBattery.gone()
            // Only the right row is hidden explicitly here; the left row keeps the visibility
            // updateBattery last gave it, inside the hidden clBattery.
            clBatteryRight.gone()
            clConnect.visible()
        }
    }

    private fun initClick() {
        isInit = true
        tvStatus.setOnClickListener(this)
    }


    fun setOnTipClickListener(listener: OnTipClickListener?) {
        mTipClickListener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_status -> {
                if (_isConnect) {
                    return
                }
                mTipClickListener?.onReconnectClick()
            }
        }
    }

    fun updateDeviceName(name: String) {

    }

    /**
     * Goes through performClick, so the same _isConnect guard and listener dispatch as a real tap
     * apply; it does nothing if no listener is set.
     */
    fun performReconnect() {
        tvStatus.performClick()
    }

    /**
     * Records whether an attempt is in progress and switches the status label between the
     * connecting and connect strings to match.
     */
    fun isConnect(isConnect: Boolean) {
        this._isConnect = isConnect
        if (isConnect) {
            tvStatus.setText(com.wl.resource.R.string.connecting)
        } else {
            tvStatus.setText(com.wl.resource.R.string.connect)
        }
    }

    fun updateBattery(batteryState: BatteryState) {
        // When offline it returns without touching any view, so the rows keep their old values
        // inside the hidden clBattery.
        if (!CurrentDeviceManager.isOnline) return
        // A capacity of 0 is treated as an absent earbud and hides its row; for example, leftCap 0
        // with rightCap 80 shows only the right row, its text formatted from 80 by
        // battery_percent.
        if (batteryState.leftCap == 0) {
            clBatteryLeft.gone()
        } else {
            clBatteryLeft.visible()
            batteryLeft.updateBattery(batteryState.leftCap)
            tvBatteryLeft.text =
                appContext.getString(com.wl.resource.R.string.battery_percent, batteryState.leftCap)
            batteryLeft.isCharge = batteryState.leftCharge
        }
        if (batteryState.rightCap == 0) {
            clBatteryRight.gone()
        } else {
            clBatteryRight.visible()
            batteryRight.updateBattery(batteryState.rightCap)
            tvBatteryRight.text =
                appContext.getString(com.wl.resource.R.string.battery_percent, batteryState.rightCap)
            batteryRight.isCharge = batteryState.rightCharge
        }
    }

    /**
     * Implemented by the host to start a reconnect when the tip is tapped while no attempt is in
     * progress.
     */
    interface OnTipClickListener {
        fun onReconnectClick()
    }


}
