/*
 * Shows and edits the tap-gesture mapping of the current earbuds, one side at a time. Gesture,
 * online and battery state from CurrentDeviceManager feed two lists, left and right. A single
 * adapter shows the list for whichever radio button is checked, and the list fades out while that
 * side's earbud is unavailable. Tapping a row opens a bottom dialog; confirming copies the current
 * GestureState with one field replaced and passes it to setGesture. Earbud images come from the
 * view model's product spec and load through Glide.
 */
package com.wl.earbuds.ui.gestures

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.CompoundButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.wanlang.base.BaseDialog
import com.gyf.immersionbar.ImmersionBar
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.earbuds.setGesture
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.GestureBean
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentGesturesBinding
import com.wl.earbuds.ui.adapter.GestureAdapter
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.dialog.GestureCommandBottomDialog
import com.wl.earbuds.utils.generateLeftGestureData
import com.wl.earbuds.utils.generateRightGestureData
import com.wl.earbuds.utils.loadEarbudsLeftImgRes
import com.wl.earbuds.utils.loadEarbudsRightImgRes
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class GesturesFragment : BaseFragment<GesturesViewModel, FragmentGesturesBinding>() {

    /**
     * Holds the last dialog created by showGestureDialog, so that dismissDialog can read its
     * operation type and close it when that side becomes unavailable.
     */
    private var mOperateDialog: GestureCommandBottomDialog? = null

    /**
     * Replaced as a whole by onGestureChange, so the adapter only sees a new list when it is
     * handed over again through setNewInstance.
     */
    private var leftData: MutableList<GestureBean> = mutableListOf()

    private var rightData: MutableList<GestureBean> = mutableListOf()

    /**
     * The lazy adapter takes whatever leftData holds when it is first used, which is the initial
     * empty list if no gesture state has arrived yet.
     */
    private val mGestureAdapter by lazy {
        GestureAdapter(leftData).apply {
            setOnItemClickListener { adapter, _, position ->
                if (CurrentDeviceManager.isOnline.not()) return@setOnItemClickListener
                val batteryState = CurrentDeviceManager.batteryState
                if (mDatabind.rbLeft.isChecked && batteryState.isLeftOn.not()) return@setOnItemClickListener
                if (mDatabind.rbRight.isChecked && batteryState.isRightOn.not()) return@setOnItemClickListener
                // The row's operation tells the dialog which gesture slot, side and tap type, it
                // edits.
                showGestureDialog(data[position].operation)
            }
        }
    }

    /**
     * Bound to the layout through mDatabind.click. It keeps the two radio buttons exclusive by
     * hand: checking one unchecks the other, swaps the adapter's list and re-applies the fade.
     */
    inner class ProxyClick {
        val onLeftCheckChange =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Unchecking the other button fires its listener with isChecked false, which
                    // does nothing, so the two listeners do not call each other in a loop.
                    mDatabind.rbRight.isChecked = false
                    mGestureAdapter.setNewInstance(leftData)
                    updateStatus()
                }
            }

        val onRightCheckChange =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mDatabind.rbLeft.isChecked = false
                    mGestureAdapter.setNewInstance(rightData)
                    updateStatus()
                }
            }
    }

    /**
     * viewmodel and click are bound first because the layout binds to them. The product spec is
     * requested only when a device is present.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewmodel = mViewModel
        mDatabind.click = ProxyClick()
        initImmersionBar()
        initTitle()
        initRv()
        // 设备产品信息
        CurrentDeviceManager.dkDevice?.let { mViewModel.getProductSpec(it.type) }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            getString(R.string.earbuds_operation), false
        ) {
            // Navigates up and then also opens the device list screen.
            safeNav { nav().navigateUp() }
            startActivity(Intent(requireContext(), DeviceListActivity::class.java))
        }
    }

    private fun initProductRes() {
        CurrentDeviceManager.dkDevice?.let {
            mDatabind.ivEarbudsLeft.setImageResource(loadEarbudsLeftImgRes(it.type))
            mDatabind.ivEarbudsRight.setImageResource(loadEarbudsRightImgRes(it.type))
        }
    }

    private fun initRv() {
        mDatabind.rvItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                SpinnerDividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL,
                    false,
                    0,
                    0
                ).apply {
                    // A GradientDrawable with no colour set draws nothing, so this divider acts as
                    // a 15dp gap between rows. Its width comes from the RecyclerView's width at
                    // this moment.
                    setDrawable(
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setSize(width, dp2px(15f))
                        }
                    )
                }
            )
            adapter = mGestureAdapter
            // Disabling item animations keeps setNewInstance swaps from animating when the side
            // changes or new gesture data arrives.
            itemAnimator = null
        }
    }

    override fun createObserver() {
        super.createObserver()
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and never touch mDatabind after that.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeGestureState(viewLifecycleOwner, ::onGestureChange)
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner, ::onBatteryChange)

        mViewModel.productSpec.observe(viewLifecycleOwner, ::onProductSpec)
    }

    private fun onProductSpec(uiState: ResponseUiState<ProductSpecBean>){
        if (uiState.isSuccess){
           // On success, data is assumed to be non-null; if it is null, the !! throws.
           val  specBean = uiState.data!!
            val leftImageUrl = specBean.leftImage
            val rightImageUrl = specBean.rightImage
            // The bundled placeholders are shown until each URL loads.
            Glide.with(this)
                .load(leftImageUrl)
                .placeholder(R.mipmap.img_operate_earbuds_left_g136)
                .into(mDatabind.ivEarbudsLeft)
            Glide.with(this)
                .load(rightImageUrl)
                .placeholder(R.mipmap.img_operate_earbuds_right_g136)
                .into(mDatabind.ivEarbudsRight)
        }
    }

   private fun onOnlineChange(isOnline: Boolean) {
        mlog("isOnline: $isOnline")
        updateStatus()
    }

   /**
    * Both lists are rebuilt so that switching sides later shows current values; only the list for
    * the checked side is pushed to the adapter right away.
    */
   private fun onGestureChange(gestureState: GestureState) {
        leftData = generateLeftGestureData(requireContext(), gestureState)
        rightData = generateRightGestureData(requireContext(), gestureState)
        if (mDatabind.rbLeft.isChecked) {
            mGestureAdapter.setNewInstance(leftData)
        } else {
            mGestureAdapter.setNewInstance(rightData)
        }
    }

   private fun onBatteryChange(batteryState: BatteryState) {
        updateStatus()
    }

    /**
     * Only the checked side is evaluated. For example, if the device is online and isLeftOn is
     * false with left checked, the list fades to ALPHA_OFF_VALUE and any open left-side dialog is
     * closed.
     */
    private fun updateStatus() {
        val isOnline = CurrentDeviceManager.isOnline
        val batteryState = CurrentDeviceManager.batteryState
        var isLeft = mDatabind.rbLeft.isChecked
        if (isLeft) {
            val isLeftOn = batteryState.isLeftOn && isOnline
            mDatabind.rvItem.setAnimateAlpha(
                if (isLeftOn) EarbudsConstants.ALPHA_ON_VALUE else EarbudsConstants.ALPHA_OFF_VALUE,
                true
            )
            if (isLeftOn.not()) {
                dismissDialog(true)
            }
        } else {
            val isRightOn = batteryState.isRightOn && isOnline
            mDatabind.rvItem.setAnimateAlpha(
                if (isRightOn) EarbudsConstants.ALPHA_ON_VALUE else EarbudsConstants.ALPHA_OFF_VALUE,
                true
            )
            if (isRightOn.not()) {
                dismissDialog(false)
            }

        }
    }

    /**
     * Closes the open dialog only if its operation belongs to the side that went unavailable. For
     * example, a call with isLeft true while a RIGHT_DOUBLE dialog is open does nothing. Nothing
     * happens if no dialog has been shown.
     */
    private fun dismissDialog(isLeft: Boolean) {
        mOperateDialog?.type?.let {
            when (it) {
                Operation.LEFT_SINGLE,
                Operation.LEFT_DOUBLE,
                Operation.LEFT_TRIPLE,
                Operation.LEFT_LONG -> {
                    if (isLeft) mOperateDialog?.dismiss()
                }

                Operation.RIGHT_SINGLE,
                Operation.RIGHT_DOUBLE,
                Operation.RIGHT_TRIPLE,
                Operation.RIGHT_LONG -> {
                    if (isLeft.not()) mOperateDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Creates a new dialog on every tap and replaces the stored reference, so dismissDialog only
     * sees the latest one.
     */
    private fun showGestureDialog(operation: Operation) {
        GestureCommandBottomDialog(requireContext(), operation)
            .also { mOperateDialog = it }
            .setListener(object : GestureCommandBottomDialog.OnListener {
                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog, type: Operation, gesture: Gesture) {
                    // Gesture state is read when the user confirms, not when the dialog opened, so
                    // any other slot changed in between is kept. copy replaces just the one chosen
                    // field.
                    val oldGesture = CurrentDeviceManager.gestureState
                    val newGesture = when (type) {
                        Operation.LEFT_SINGLE -> oldGesture.copy(leftSingle = gesture)
                        Operation.LEFT_DOUBLE -> oldGesture.copy(leftDouble = gesture)
                        Operation.LEFT_TRIPLE -> oldGesture.copy(leftTriple = gesture)
                        Operation.LEFT_LONG -> oldGesture.copy(leftLong = gesture)
                        Operation.RIGHT_SINGLE -> oldGesture.copy(rightSingle = gesture)
                        Operation.RIGHT_DOUBLE -> oldGesture.copy(rightDouble = gesture)
                        Operation.RIGHT_TRIPLE -> oldGesture.copy(rightTriple = gesture)
                        Operation.RIGHT_LONG -> oldGesture.copy(rightLong = gesture)
                    }
                    // The lists in this fragment change only through onGestureChange, not directly
                    // from this call.
                    setGesture(newGesture)
                    dialog.dismiss()
                }
            }).show()
    }

    companion object {
        /**
         * Takes no arguments, because all state comes from CurrentDeviceManager and the view
         * model.
         */
        fun newInstance() = GesturesFragment()
    }
}
