/*
 * Drives a screen that lets the user make the left or right earbud ring so it can be located. On
 * setup it reads the current device type from CurrentDeviceManager, requests the product spec
 * through FindViewModel, and sets each ring button's label and play state from the shared left and
 * right find states. Observers then keep the screen in step. Losing the connection dismisses any
 * open notice and navigates up. Battery changes enable a button only when that side is on and the
 * device is online, and find-state changes flip each button's play state. Starting a ring goes
 * through a notice dialog first, while stopping one sends the close command directly.
 */
package com.wl.earbuds.ui.find

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.wanlang.base.BaseDialog
import com.wl.db.model.DkDevice
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setFind
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentFindEarbudsBinding
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.utils.loadEarbudsLeftImgRes
import com.wl.earbuds.utils.loadEarbudsRightImgRes
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * 寻找耳机
 */
class FindEarbudsFragment : BaseFragment<FindViewModel, FragmentFindEarbudsBinding>() {
    /**
     * Notice dialog from the latest showNotice call, kept so onOnlineChange can dismiss it when
     * the device goes offline.
     */
    private var mFindDialog: BaseDialog? = null

    private var mIsDiscovery = false

    private var mReconnectDevice: DkDevice? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initTitle()
        // Without a current device no spec is requested, so the Glide loads in onProductSpec never
        // run for this screen.
        if (CurrentDeviceManager.dkDevice != null) {
            mViewModel.getProductSpec(CurrentDeviceManager.dkDevice!!.type)
        }
        initButton()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.find_earbuds)) {
            safeNav { nav().navigateUp() }
        }
    }

    private fun initProductRes() {
        if (CurrentDeviceManager.dkDevice != null) {
            mDatabind.ivEarbudsLeft.setImageResource(loadEarbudsLeftImgRes(CurrentDeviceManager.dkDevice!!.type))
            mDatabind.ivEarbudsRight.setImageResource(loadEarbudsRightImgRes(CurrentDeviceManager.dkDevice!!.type))
        }
    }

    private fun initButton() {
        mDatabind.rpvLeft.setCommandText(R.string.earbuds_left_ring)
        mDatabind.rpvRight.setCommandText(R.string.earbuds_right_ring)
        // Seeds play state from the last known find states, so a ring already running when the
        // screen opens shows as playing; later changes arrive through onLeftFind and onRightFind.
        val isLeftPlay = CurrentDeviceManager.leftState.find == Find.FIND_LEFT_ON
        mDatabind.rpvLeft.setPlay(isLeftPlay)
        val isRightPlay = CurrentDeviceManager.rightState.find == Find.FIND_RIGHT_ON
        mDatabind.rpvRight.setPlay(isRightPlay)
    }

    override fun createObserver() {
        super.createObserver()
        // Each observer is tied to viewLifecycleOwner, the view's lifecycle rather than the
        // fragment's.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner, ::onBatteryChange)
        CurrentDeviceManager.observeLeftFindState(viewLifecycleOwner, ::onLeftFind)
        CurrentDeviceManager.observeRightFindState(viewLifecycleOwner, ::onRightFind)
        mViewModel.productSpec.observe(viewLifecycleOwner, ::onProductSpec)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mDatabind.tvFindEarbudsHint.visibility = if (isOnline) View.VISIBLE else View.GONE
        // Going offline ends the screen: an open notice is dismissed first so it does not outlive
        // the navigation, then safeNav pops back.
        if (!isOnline) {
            if (mFindDialog?.isShowing == true) {
                mFindDialog?.dismiss()
            }
            safeNav { nav().navigateUp() }
        }
    }

    /**
     * Only a successful response loads images, and its data is assumed non-null whenever isSuccess
     * is true; a failed response changes nothing. Each Glide load shows a fixed placeholder until
     * the URL resolves.
     */
    fun onProductSpec(uiState: ResponseUiState<ProductSpecBean?>) {
        if (uiState.isSuccess) {
            val data = uiState.data!!
            val leftImageUrl = data.leftImage
            val rightImageUrl = data.rightImage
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

    private fun onBatteryChange(batteryState: BatteryState) {
        // A side is tappable only when the battery state reports it on and the device is online;
        // for example, left on but device offline gives false and disables rpvLeft.
        val isLeftOn = batteryState.isLeftOn && CurrentDeviceManager.isOnline
        mlog(this, "isLeftOn： $isLeftOn")
        mDatabind.rpvLeft.isEnabled = isLeftOn
        val isRightOn = batteryState.isRightOn && CurrentDeviceManager.isOnline
        mlog(this, "isRightOn： $isRightOn")
        mDatabind.rpvRight.isEnabled = isRightOn
    }

    private fun onLeftFind(findState: FindState) {
        // Only FIND_LEFT_ON counts as playing; any other value, including FIND_LEFT_CLOSE, shows
        // the button as stopped.
        val isLeftPlay = findState.find == Find.FIND_LEFT_ON
        mDatabind.rpvLeft.setPlay(isLeftPlay)
        if (isLeftPlay) {
            _playView?.setImageResource(com.wl.earbuds.R.mipmap.ic_stop_play)
        } else {
            _playView?.setImageResource(com.wl.earbuds.R.mipmap.ic_start_play)
        }
    }

    private fun onRightFind(findState: FindState) {
        val isRightPlay = findState.find == Find.FIND_RIGHT_ON
        mDatabind.rpvRight.setPlay(isRightPlay)
        if (isRightPlay) {
            _playView?.setImageResource(com.wl.earbuds.R.mipmap.ic_stop_play)
        } else {
            _playView?.setImageResource(com.wl.earbuds.R.mipmap.ic_start_play)
        }
    }

    private var _playView: ImageView? = null
    private var _textview: TextView? = null
    private var _isPlay = false
    private var imageView_left: ImageView? = null
    private var imageView_right: ImageView? = null

    /**
     * Click handlers bound through data binding in initView; each branches on its button's current
     * play state.
     */
    inner class ProxyClick {
        private var _isPlay = false
        private var _playView: ImageView? = null
        private var _textview: TextView? = null

        /**
         * 点击左耳播放
         */
        fun clickLeft() {
            // A button already playing sends FIND_LEFT_CLOSE at once; otherwise the ring starts
            // only after the user confirms the notice, and the button itself updates later through
            // onLeftFind.
            if (mDatabind.rpvLeft.isPlay()) {
                setFind(Find.FIND_LEFT_CLOSE)
                _playView?.setImageResource(com.wl.earbuds.R.mipmap.ic_start_play)
            } else {
                showNotice(Find.FIND_LEFT_ON)
                _playView?.setImageResource(com.wl.earbuds.R.mipmap.ic_start_play)
            }
        }

        /**
         * 点击右耳播放
         */
        fun clickRight() {
            // Same toggle for the right side, using FIND_RIGHT_CLOSE and FIND_RIGHT_ON.
            if (mDatabind.rpvRight.isPlay()) {
                setFind(Find.FIND_RIGHT_CLOSE)
            } else {
                showNotice(Find.FIND_RIGHT_ON)
            }
        }
    }

    /**
     * Builds a fresh dialog on each call and overwrites mFindDialog, so only the newest one can be
     * dismissed by onOnlineChange.
     */
    private fun showNotice(find: Find) {
        mFindDialog = CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(R.string.volume_notice))
            .setContent(getString(R.string.volume_notice_hint))
            .setConfirmText(getString(R.string.play))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                }

                // The command is sent before dismissal; onCancel dismisses without sending
                // anything, leaving the button state untouched.
                override fun onConfirm(dialog: BaseDialog?) {
                    super.onConfirm(dialog)
                    processFind(find)
                    dialog?.dismiss()
                }
            })
            .create()
        mFindDialog?.show()
    }

    /**
     * Hands the command to setFind; the button's play state is not changed here and follows from
     * the find-state observers.
     */
    private fun processFind(find: Find) {
        setFind(find)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
