/*
 * Runs the About screen: it binds click handlers and view model fields, watches the current
 * device's online, battery and recovery-check state, and requests app version info to update the
 * version text. The voice and recovery rows are enabled only while the device is online and both
 * earbuds report on, and updateStatus recomputes this on every online or battery change. Recovery
 * is a chain: recovery() records a tap time and calls checkRecovery(), the recovery-check observer
 * opens a confirm dialog, and on confirm setRecovery() and realRecovery() drop the connection,
 * forget the device and leave the screen.
 */
package com.wl.earbuds.ui.about

import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.wanlang.base.BaseDialog
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.earbuds.checkRecovery
import com.wl.earbuds.bluetooth.earbuds.setRecovery
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentAboutBinding
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.postDelay
import com.wl.earbuds.utils.ext.showMsg
import com.wl.resource.R

import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class AboutFragment
    : BaseFragment<AboutViewModel, FragmentAboutBinding>() {
    // Time in milliseconds of the last accepted recovery tap. onCheckRecovery uses it to act only
    // on check results that arrive within 1000 ms of a tap.
    private var mLastRecoveryTimeClick: Long = 0L

    // Kept so updateStatus can dismiss an open recovery dialog when the device goes offline or one
    // earbud turns off.
    private var mRecoveryDialog: BaseDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // The layout's click bindings call the methods of ProxyClick.
        mDatabind.click = ProxyClick()
        initImmersionBar()
        initTitle()
        mlog("AboutFragment initView")
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏，不写默认透明色
            .navigationBarColor(com.wanlang.base.R.color.transparent) //设置导航栏颜色
            .fitsSystemWindows(true)  //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色，还有一些重载方法
            .statusBarDarkFont(true)   //设置状态栏字体颜色为黑色
            .init()
    }

    private fun initTitle() {
        // Closing the toolbar opens DeviceListActivity rather than just leaving this screen.
        mDatabind.toolbar.toolbar.initClose(getString(R.string.tab_about), false) {
            startActivity(Intent(requireContext(), DeviceListActivity::class.java))
        }
    }

    override fun createObserver() {
        super.createObserver()
        // The observers are tied to viewLifecycleOwner. Online and battery changes both lead to
        // updateStatus.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner, ::onBatteryChange)
        CurrentDeviceManager.observeCheckRecoveryState(viewLifecycleOwner, ::onCheckRecovery)

        mViewModel.appVersionState.observe(viewLifecycleOwner) {
            onVersion(it)
        }
        // The request is made after the observer is attached, so its result reaches onVersion.
        mViewModel.getAppVersion()
    }

    override fun initData() {
        super.initData()
        mViewModel.languageStr.set(LanguageUtils.getLanguageDesc(requireContext()))
        // This is the default text, and onVersion may replace it with the new-version string.
        mViewModel.versionStr.set("1.0.5")
    }

    inner class ProxyClick {
        fun goUserProtocol() {
            safeNav {
                nav().navigate(
                    com.wl.earbuds.R.id.action_home_to_protocolWeb,
                    Bundle().apply {
                        putInt(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_USER)
                    })
            }
        }

        fun goPrivacyPolice() {
            safeNav {
                nav().navigate(
                    com.wl.earbuds.R.id.action_home_to_protocolWeb,
                    Bundle().apply {
                        putInt(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_PRIVACY)
                    })
            }
        }

        fun recovery() {
            // The tap is ignored unless the device is online and both earbuds are on, which
            // matches the dimmed row set by updateStatus.
            if (!CurrentDeviceManager.isOnline) {
                return
            }
            val batteryState = CurrentDeviceManager.batteryState

            if (!batteryState.isRightOn() || !batteryState.isLeftOn()) {
                return
            }

            if (batteryState.isRightOn() && batteryState.isLeftOn()) {
                // The tap time is stored before checkRecovery(), so the reply falls inside
                // onCheckRecovery's 1000 ms window.
                mLastRecoveryTimeClick = System.currentTimeMillis()
                checkRecovery()
            }
        }

        fun goVoice() {
            mlog("goVoice")
            if (!CurrentDeviceManager.isOnline) {
                return
            }
            val batteryState = CurrentDeviceManager.batteryState

            // Uses the same online and both-earbuds-on gate as recovery. Otherwise nothing
            // happens.
            if (batteryState.isRightOn() && batteryState.isLeftOn()) {
                safeNav {
                    nav().navigate(com.wl.earbuds.R.id.action_home_to_earbudsVoice)
                }
            }
        }

        fun goAppVersion() {
            val value = mViewModel.appVersionState.value
            // The hint shows only for a successful response with versionCode at most 35, and any
            // other case navigates to the version page. Example: versionCode 35 shows the hint,
            // and 36 navigates.
            if (value != null && value.isSuccess && value.data!!.versionCode <= 35) {
                val hintText = getString(R.string.hint_current_verion_is_latest)
                showMsg(hintText)
            } else {
                safeNav {
                    nav().navigate(com.wl.earbuds.R.id.action_home_to_appVersion)
                }
            }
        }
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog("isOnline: $isOnline")
        updateStatus()
    }

    private fun updateStatus() {
        val isOnline = CurrentDeviceManager.isOnline
        val batteryState = CurrentDeviceManager.batteryState

        // Example: online with only the left earbud on gives false, so both rows fade out and any
        // open recovery dialog is closed.
        val enable = isOnline && batteryState.isLeftOn() && batteryState.isRightOn()

        if (enable) {
            mDatabind.clSelectVoice.setAnimateAlpha(EarbudsConstants.ALPHA_ON_VALUE, true)
            mDatabind.clRecovery.setAnimateAlpha(EarbudsConstants.ALPHA_ON_VALUE, true)
        } else {
            mRecoveryDialog?.dismiss()
            mDatabind.clSelectVoice.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
            mDatabind.clRecovery.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
        }

    }

    private fun onBatteryChange(batteryState: BatteryState) {
        updateStatus()
    }

    private fun onVersion(uiState: ResponseUiState<AppVersionResponse>) {
        // 请求成功
        if (uiState.isSuccess) {
            // Above 35, the text becomes the new-version string formatted with "1.0.5" and its
            // color changes. Otherwise the plain version text is set.
            if (uiState.data!!.versionCode > 35) {
                mViewModel.versionStr.set(
                    getString(
                        R.string.app_find_new_version,
                        "1.0.5"
                    )
                )

                mDatabind.tvVersion.setTextColor(requireContext().getColor(R.color.text_additional))
            } else {
                mViewModel.versionStr.set("1.0.5")
            }
        }
    }

    private fun onCheckRecovery(checkRecoveryState: SwitchState) {
        // Example: a tap at 10000 and a result at 10600 differ by 600, so the result is handled. A
        // result at 11200 differs by 1200 and is ignored, so state updates that no recent tap
        // caused never open the dialog.
        if (System.currentTimeMillis() - mLastRecoveryTimeClick > 1000) {
            return
        }
        // The dialog opens only when getBoolean() is false.
        if (checkRecoveryState.getBoolean()) {
            return
        }
        showRecoveryDialog()
    }

    private fun onRecoveryChange(switchState: SwitchState) {
        realRecovery()
    }

    private fun showRecoveryDialog() {
        // Each call builds a new dialog and replaces the stored reference.
        mRecoveryDialog = CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_title_recovery))
            .setContent(getString(R.string.recovery_hint))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog?) {
                    super.onConfirm(dialog)
                    // setRecovery() is sent first, and then realRecovery() schedules the teardown,
                    // which starts 500 ms later.
                    setRecovery()
                    realRecovery()
                    dialog?.dismiss()
                }
            })
            .create()

        mRecoveryDialog?.show()
    }

    private fun realRecovery() {
        postDelay(500) {
            // Captured first because dkDevice is set to null below, while its value is still
            // needed for deleteDkDevice and its macAddress.
            val currentDkDevice = CurrentDeviceManager.dkDevice
            // The EDR link is disconnected before CurrentDeviceManager.disconnect() and before the
            // stored device records are cleared.
            ConnectManager.getInstance(requireContext())
                .disconnectEdrDevice(CurrentDeviceManager.edrAddress)

            CurrentDeviceManager.disconnect()
            appViewModel.deleteDkDevice(currentDkDevice!!)
            BleManager.removeDeviceManagerByAddress(currentDkDevice.macAddress)
            CurrentDeviceManager.dkDevice = null
            CurrentDeviceManager.device = null
            // If this is the last activity, the device list is opened and this activity finishes,
            // so the app does not close. Otherwise back navigation returns to the previous screen.
            if (KtxActivityManger.isLast()) {
                startActivity(Intent(requireContext(), DeviceListActivity::class.java))
                activity?.finish()
            } else {
                requireActivity().onBackPressed()
            }
        }
    }

    companion object {
        /**
         * Plain factory that takes no arguments.
         */
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }
}
