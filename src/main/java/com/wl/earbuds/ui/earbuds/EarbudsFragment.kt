/*
 * Drives the home screen for the current earbuds: a product card, a battery-and-tips card, a menu
 * card and a title bar whose actions either navigate inside the graph or start other activities.
 * Device state comes from observers on CurrentDeviceManager, and version, product spec and
 * reloaded-device results come from the view model. The local firmware version is compared with
 * the remote one; a mismatch highlights the menu text and may open a one-time upgrade dialog.
 * Between onStart and onStop the fragment receives ConnectManager events and uses them to track a
 * reconnect started from the tips card. After process death, a saved device id is reloaded through
 * the view model in initData.
 */
package com.wl.earbuds.ui.earbuds

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.wanlang.base.BaseDialog
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentEarbudsBinding
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.device.DeviceScanActivity
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.ui.popup.MenuPopup
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initCloseWithMenu
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.utils.ext.updateTitle
import com.wl.earbuds.weight.card.BatteryAndTipsCard
import com.wl.earbuds.weight.card.MenuCard
import com.wl.earbuds.weight.card.ProductCard
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.gone

/**
 * Listens to connection events only while registered in onStart, so events that arrive while the
 * fragment is stopped are never seen.
 */
class EarbudsFragment : BaseFragment<EarbudsViewModel, FragmentEarbudsBinding>(),
    ConnectListener {

    companion object {

        fun newInstance() = EarbudsFragment()
    }


    /**
     * These getters read mDatabind on each access, so they always return the cards of the view
     * that currently exists.
     */
    private val productCard: ProductCard get() = mDatabind.cardProduct

    private val batteryAndTipsCard: BatteryAndTipsCard get() = mDatabind.cardBatteryAndTip

    private val menuCard: MenuCard get() = mDatabind.cardMenu

    /** Each new view's cards get their listeners once, from initCard. */
    private fun initCardListeners() {
        val card = batteryAndTipsCard
        // The reconnect runs only when checkBluetooth returns true. It requires
        // CurrentDeviceManager.dkDevice to be non-null. The stored mReconnectDevice is the device
        // that the ConnectListener callbacks below compare against. The card is shown as
        // connecting until resetConnectStatus clears it.
        card.setOnTipClickListener(object : BatteryAndTipsCard.OnTipClickListener {
            override fun onReconnectClick() {
                mlog(this, "onReconnectClick")
                if (mConnectManager.checkBluetooth(requireActivity())) {
                    mReconnectDevice = CurrentDeviceManager.dkDevice!!
                    mConnectManager.connectDkDevice(mReconnectDevice!!)
                    card.isConnect(true)
                }
            }
        })
        menuCard.setMenuClickListener(object : MenuCard.OnMenuClickListener {

            // Upgrade, equalizer and game mode are ignored unless both buds report on. For
            // example, with the left bud on and the right bud off, the tap silently does nothing.
            override fun onUpgradeClick() {
                val batteryState = CurrentDeviceManager.batteryState
                val isTws = batteryState.isLeftOn && batteryState.isRightOn
                if (!isTws) {
                    return
                }
                mDatabind.click?.goEarbudsVersion()
            }

            override fun onEqualizerClick() {
                val batteryState = CurrentDeviceManager.batteryState
                val isTws = batteryState.isLeftOn && batteryState.isRightOn
                if (!isTws)
                    return
                mDatabind.click?.goEqualizer()
            }

            override fun onGameModeClick() {
                val batteryState = CurrentDeviceManager.batteryState
                val isTws = batteryState.isLeftOn && batteryState.isRightOn
                if (!isTws)
                    return
                mDatabind.click?.goGameMode()
            }

            // Find has no both-buds check, so it also opens with a single bud.
            override fun onFindClick() {
                mDatabind.click?.goFind()
            }

        })
    }
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    private var imageView:ImageView ?=null
    private var lastClickTime: Long = 0

    /**
     * Bound to mDatabind.click in initView, so the layout and the menu card listeners reach
     * navigation through this object. Each call is wrapped in safeNav.
     */
    inner class ProxyClick {

        fun goEqualizer() {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_home_to_equlizer)
            }
        }

        fun goGameMode() {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_home_to_gameMode)
            }
        }

        fun goEarbudsDual() {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_home_to_earbudsDual)
            }
        }

        fun goFind() {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_home_to_findEarbuds)
            }
        }

        fun goEarbudsVersion() {
            // Nothing happens until the device has reported a version. The toast is shown only
            // when the remote request succeeded and its versionName equals the local version, for
            // example local "1.0.4" and remote "1.0.4". A pending or failed request falls through
            // to the upgrade page.
            val currentVersion = CurrentDeviceManager.versionState.version
            if (currentVersion.isEmpty())
                return
            val versionUiState = mViewModel.versionState.value
            val isLatest =
                versionUiState != null && versionUiState.isSuccess && currentVersion == versionUiState.data!!.versionName
            if (isLatest) {
                showMsg(getString(R.string.hint_current_verion_is_latest))
                return
            }
            safeNav {
                nav().navigate(
                    com.wl.earbuds.R.id.action_home_to_earbudsUpgrade,
                    Bundle().apply {
                        // Null while the version request is pending or after it failed; the
                        // upgrade page then goes back.
                        putParcelable(Constants.EARBUDS_VERSION, mViewModel.versionState.value?.data)
                    }
                )
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The click proxy is set before anything else so that bindings have a target.
        mDatabind.click = ProxyClick()
        initImmersionBar()
        // 如果 savedInstanceState 不为 null 需要先还原数据
        savedInstanceState?.let {
            if (CurrentDeviceManager.dkDevice != null) {
                return@let
            }
            val deviceId = it.getLong(Constants.DEVICE_ID, -1)
            if (deviceId == -1L) {
                startActivity(Intent(requireContext(), DeviceListActivity::class.java))
                activity?.finish()
            } else {
                ConnectManager.getInstance(requireContext().applicationContext).initialize()
                deviceManagerViewModel.getDeviceList()
                mNeedReload = true
                mReloadId = deviceId
            }
        }
        initCard()
        initTitle()
        initProductRes()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Read each time the view is built, so a name saved while the view was gone shows when it
     * comes back; while it is shown, name changes reach the toolbar through onUgDeviceChange.
     */
    private val originName get() = CurrentDeviceManager.dkDevice!!.name

    private fun initTitle() {
        val titleBar = mDatabind.toolbar.toolbar
        // The close action navigates up and also starts DeviceListActivity.
        titleBar.initCloseWithMenu(originName, {
            safeNav {
                nav().navigateUp()
            }

            val intent =Intent(
                requireContext(),
                DeviceListActivity::class.java
            )

            startActivity(intent)
        }, {
            //点击菜单
            if (mPopupMenu == null) {
                // The popup builder is created on the first menu tap and reused for later taps.
                mPopupMenu = MenuPopup.Builder(requireContext())
                    .setXOffset(requireContext().dp2px(-102f))
                    .setYOffset(requireContext().dp2px(22f))
                    .setOnListener { type ->
                        mlog(
                            this@EarbudsFragment,
                            "type: $type"
                        )
                        when (type) {
                            //重命名
                            Constants.MENU_DEVICE_NAME -> {
                                safeNav {
                                    nav().navigate(com.wl.earbuds.R.id.action_home_to_earbudsName)
                                }
                            }
                            //添加其它耳机
                            Constants.MENU_ADD_DEVICE -> {
                                val intent = Intent(requireContext(), DeviceScanActivity::class.java)
                                startActivity(intent)
                            }
                            //更换耳机
                            Constants.MENU_DISCONNECT -> {
                                CurrentDeviceManager.disconnect()
                                // 返回到耳机列表页
                                val intent = Intent(context, DeviceListActivity::class.java)
                                startActivity(intent)
                            }
                            //解绑当前设备
                            Constants.MENU_DELETE_DEVICE -> {
                                // The device is captured before the references are cleared,
                                // because deleteDkDevice needs it. If this is the only activity
                                // left, the device list is started and this activity finishes;
                                // otherwise a back press returns to the previous page.
                                val device = CurrentDeviceManager.dkDevice ?: return@setOnListener
                                // 断开设备
                                CurrentDeviceManager.disconnect()
                                // 删除设备
                                appViewModel.deleteDkDevice(device)
                                CurrentDeviceManager.dkDevice = null
                                CurrentDeviceManager.device = null
                                val isLast = KtxActivityManger.isLast()
                                if (isLast) {
                                    // 返回设备列表页
                                    startActivity(
                                        Intent(
                                            requireContext(),
                                            DeviceListActivity::class.java
                                        )
                                    )
                                    activity?.finish()
                                    return@setOnListener
                                }
                                // 返回'上一页(主页)'
                                requireActivity().onBackPressed()
                            }
                            //语言切换
                            Constants.MENU_SWITCH_LANGUAGE -> {
                                val intent = Intent(requireContext(), LanguageActivity::class.java)
                                startActivity(intent)
                            }
                            Constants.MENU_MANUAL -> {
                                safeNav {
                                    nav().navigate(
                                        com.wl.earbuds.R.id.action_home_to_protocolWeb,
                                        Bundle().apply { putInt(Constants.PROTOCOL_TYPE, Constants.USER_MANUAL) }
                                    )
                                }
                            }
                        }
                    }
            }
            mPopupMenu!!.showAsDropDown(it)
        })
    }

    private fun initProductRes() {
        // Without a known device no spec is requested, and the placeholder image stays.
        if (CurrentDeviceManager.dkDevice != null)
            mViewModel.getProductSpec(CurrentDeviceManager.dkDevice!!.type)
    }

    private fun initCard() {
        initCardListeners()
        // The menu card is hidden only when all four features are disabled; any one enabled keeps
        // it visible.
        if (!ConfigUtils.dualEnable && !ConfigUtils.findEnable && !ConfigUtils.hqEnable && !ConfigUtils.upgradeEnable) {
            menuCard.gone()
        }
    }

    private fun disconnectDevice() {
        CurrentDeviceManager.disconnect()
        requireActivity().onBackPressed()
    }

    /**
     * Both cards refresh on every change. Going offline opens the device list. Coming online
     * requests the remote version only if no version response has arrived yet, and requires
     * dkDevice to be non-null.
     */
    private fun onOnlineChange(isOnline: Boolean) {
        mlog(this, "isOnline $isOnline")
        batteryAndTipsCard.updateUI()
        menuCard.updateUI()
        if (!isOnline) {
            val intent = Intent(context, DeviceListActivity::class.java)
            requireContext().startActivity(intent)
        }

        if (isOnline && !mRemoteVersionGet) {
            mViewModel.getEarbudsVersion(CurrentDeviceManager.dkDevice!!.type)
        }
    }

    private fun onBatteryChange(batteryState: BatteryState) {
        mlog(this, "batteryState $batteryState")
        batteryAndTipsCard.updateBattery(batteryState)
        menuCard.updateUI()
    }

    private fun onEqualizerChange(equalizerState: EqualizerState) {
        menuCard.updateEqText(equalizerState)
    }

    private fun onGameModeChange(gameModeState: SwitchState) {
        menuCard.updateGameModeText(gameModeState)
    }

    /**
     * Set by any version response, whether success or failure, and cleared by a new local version
     * or a switch to another device. While it is true, onOnlineChange does not request the version
     * again.
     */
    private var mRemoteVersionGet = false

    private fun onUgDeviceChange(deviceInfo: DkDevice?) {
        // 更新title
        mDatabind.toolbar.toolbar.updateTitle(deviceInfo?.name ?: "")
        initProductRes()

        // 切换到其它设备时清除版本缓存
        if (deviceInfo != null && deviceInfo.macAddress != mVersionCheckedAddress) {
            mViewModel.clearVersionCache()
            mRemoteVersionGet = false
        }
    }

    private var mUpgradeDialog: CommonNoticeDialog.Builder? = null
    private var mPopupMenu: MenuPopup.Builder? = null
    /**
     * Re-evaluates the version display with whatever the response holds, so even a failure ends
     * the fetch.
     */
    internal fun onVersion(uiState: ResponseUiState<EarbudsVersionBean>) {
        mRemoteVersionGet = true
        updateDataVersionContent()
    }

    internal fun onProductSpec(uiState: ResponseUiState<ProductSpecBean>) {
        // 表示接口用于获取mainImage
        if (uiState.isSuccess) {
            val url = uiState.data!!.mainImage
            Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.img_earbuds_g136)
                .into(mDatabind.cardProduct.iv_product)
        }
    }
    /**
     * There are three cases. With no local version yet, nothing changes. With no successful remote
     * result, the menu shows the local version. With a successful result, the device address is
     * recorded and the versions are compared. For example, local "1.0.3" against remote "1.0.4"
     * shows the new-version text formatted with "1.0.3" highlighted and offers the dialog; equal
     * versions show plain "1.0.3".
     */
    private fun updateDataVersionContent() {

        val localVersion = CurrentDeviceManager.versionState.version

        val versionUiState = mViewModel.versionState.value

        //表示设备信息还未刷新出来
        if (localVersion.isEmpty()) {

            return
        }

        // 没有版本信息的显示接口的情况，显示取下来的版本号
        if (versionUiState == null || !versionUiState.isSuccess) {
            menuCard.updateVersionText(localVersion)
            return
        }

        // 有版本信息的接口的情况
        mRemoteVersionGet = true
        mVersionCheckedAddress = CurrentDeviceManager.address

        // 本地固件和云端固件不一致
        if (localVersion != versionUiState.data!!.versionName) {
            val versionNotify = getString(R.string.app_find_new_version, localVersion)
            menuCard.updateVersionText(versionNotify, true)
            // 不一致，显示升级弹窗
            showNewVersionDialog()
        } else {
            menuCard.updateVersionText(localVersion)
        }
    }

    private fun showNewVersionDialog() {
        // The flag lives on appViewModel and is set before the dialog shows, so later mismatches
        // show nothing while it stays true.
        if (appViewModel.mIgnoreUpgrade)
            return
        appViewModel.mIgnoreUpgrade = true
        val version = mViewModel.versionState.value!!.data!!
        // The builder is created once. Its file size text and the version passed on confirm come
        // from the remote result present at creation.
        if (mUpgradeDialog == null) {
            mUpgradeDialog = CommonNoticeDialog.Builder(requireContext())
                .setContent(getString(R.string.new_version_request, version.fileSize))
                .setCancelText(getString(R.string.ignore))
                .setCancelTextColor(requireContext().getColor(R.color.text_secondary))
                .setConfirmText(getString(R.string.upgrade))
                .setActionListener(object : CommonNoticeDialog.ActionListener {

                    override fun onCancel(dialog: BaseDialog?) {
                        super.onCancel(dialog)
                        dialog?.dismiss()
                    }

                    override fun onConfirm(dialog: BaseDialog?) {
                        super.onConfirm(dialog)
                        safeNav {
                            nav().navigate(
                                com.wl.earbuds.R.id.action_home_to_earbudsUpgrade,
                                Bundle().apply { putParcelable(Constants.EARBUDS_VERSION, version) }
                            )
                        }
                        dialog?.dismiss()
                    }
                })
        }
        val dialog = mUpgradeDialog!!
        // Prevents showing the same dialog twice when versions change quickly.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun onDeviceFound(device: ParsedDevice) {
        super.onDeviceFound(device)
        if (mReconnectDevice?.macAddress == device.address) {

        }
    }

    override fun onDeviceBond(device: ParsedDevice) {
        super.onDeviceBond(device)
        if (mReconnectDevice?.macAddress == device.address) {

        }
    }

    /**
     * Matches against the current device address rather than mReconnectDevice, so any connection
     * of the current device stores its ParsedDevice and ends the connecting state.
     */
    override fun onDeviceConnected(device: ParsedDevice) {
        super.onDeviceConnected(device)
        if (CurrentDeviceManager.address != device.address) {
            return
        }
        CurrentDeviceManager.device = device
        resetConnectStatus()
    }

    /**
     * A refusal counts only for the device being reconnected.
     */
    override fun onPairRefused(device: ParsedDevice) {
        super.onPairRefused(device)
        if (mReconnectDevice?.macAddress != device.address) {
            return
        }
        showMsg(getString(R.string.connect_fail))
        resetConnectStatus()
    }

    /**
     * Clears both the connecting indicator and the tracked device, so later events for it are
     * ignored.
     */
    private fun resetConnectStatus() {
        batteryAndTipsCard.isConnect(false)
        mReconnectDevice = null
    }

    private var mIsDiscovery = false
    override fun onDiscoveryStart() {
        super.onDiscoveryStart()
        mIsDiscovery = true
    }

    /**
     * This only acts during a reconnect after onDiscoveryStart. If the results lack the device's
     * MAC, the reconnect ends with a not-found toast. When no reconnect is pending the method
     * returns early, so mIsDiscovery stays true.
     */
    override fun onDiscoveryFinished(devices: List<ParsedDevice>) {
        if (mReconnectDevice == null)
            return
        if (!mIsDiscovery) {
            return
        }
        val device =
            devices.firstOrNull { it.address == mReconnectDevice!!.macAddress }
        if (device == null) {
            resetConnectStatus()
            showMsg(getString(R.string.scan_device_not_found))
        }
        mIsDiscovery = false
    }

    override fun onBleConnectFail(address: String, status: Int) {
        if (mReconnectDevice == null)
            return
        // Failures are matched by the current device's EDR address.
        if (CurrentDeviceManager.edrAddress != address)
            return
        // Status 1 shows not-found only while a discovery is flagged. Statuses 2 and 4 show a
        // connect failure. Any other status shows no toast.
        when (status) {
            //未找到设备
            1 -> {
                if (mIsDiscovery) {
                    showMsg(
                        getString(R.string.scan_device_not_found)
                    )
                }
            }
            // 连接失败
            2 -> {
                showMsg(getString(R.string.connect_fail))
            }
            4 -> {
                showMsg(getString(R.string.connect_fail))
            }
        }
        // The connecting state is kept if the device came online by another path.
        if (!CurrentDeviceManager.isOnline) {
            resetConnectStatus()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun checkUpdate() {
        if (CurrentDeviceManager.isOnline && !mRemoteVersionGet) {
            mViewModel.getEarbudsVersion(CurrentDeviceManager.dkDevice!!.type)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so callbacks reach only a started fragment.
        mConnectManager.addConnectListener(this)
    }

    override fun onStop() {
        super.onStop()
        mConnectManager.removeConnectListener(this)
    }

    private var mReconnectDevice: DkDevice? = null

    /**
     * A lazy singleton built from the application context, so it does not hold this fragment's
     * context.
     */
    private val mConnectManager by lazy {
        ConnectManager.getInstance(
            requireContext().applicationContext
        )
    }


    /**
     * Carries the restored id from initView to initData, where the reload is started once.
     */
    private var mNeedReload = false
    private var mReloadId = -1L


    private var mVersionCheckedAddress = ""


    /**
     * Every observer is tied to viewLifecycleOwner, so each new view subscribes again and is
     * released when that view is destroyed.
     */
    override fun createObserver() {
        super.createObserver()

        CurrentDeviceManager.observeUgDeviceState(viewLifecycleOwner, this::onUgDeviceChange)
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, this::onOnlineChange)
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner, this::onBatteryChange)
        CurrentDeviceManager.observeEqState(viewLifecycleOwner, this::onEqualizerChange)
        CurrentDeviceManager.observeGameModeState(viewLifecycleOwner, this::onGameModeChange)
        CurrentDeviceManager.observeVersionState(viewLifecycleOwner, this::onVersionChange)

        mViewModel.deviceState.observe(viewLifecycleOwner, this::onReload)
        mViewModel.versionState.observe(viewLifecycleOwner, this::onVersion)
        mViewModel.productSpec.observe(viewLifecycleOwner, this::onProductSpec)
    }

    override fun initData() {
        super.initData()
        if (mNeedReload) {
            // The flag is cleared right after the request so that later initData calls do not
            // reload again.
            mViewModel.reloadDevice(mReloadId)
            mNeedReload = false
        }
    }

    /**
     * A new local version makes any cached remote decision stale. The flag is reset and the
     * display is re-evaluated against the cached remote state.
     */
    private fun onVersionChange(state: VersionState) {
        mRemoteVersionGet = false
        updateDataVersionContent()
    }

    internal fun onReload(device: DkDevice) {
        // 针对进程被清除的情况，为 currentDeviceManager 重新赋值
        CurrentDeviceManager.dkDevice = device
        initProductRes()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val dkDevice = CurrentDeviceManager.dkDevice
        // -1 is the value initView treats as no saved device.
        outState.putLong(Constants.DEVICE_ID, dkDevice?.id ?: -1L)
    }

    override fun onDestroyView() {
        // Drops any pending callbacks posted to the main-thread handler before the view goes away.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
