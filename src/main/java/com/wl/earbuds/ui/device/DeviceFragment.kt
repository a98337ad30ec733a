/*
 * Shows the user's saved earbud devices in a list and drives connecting to them, deleting them,
 * scanning for new ones and opening the device home screen once one is online. Saved devices flow
 * from deviceManagerViewModel into updateDevice, which feeds DeviceAdapter and asks
 * DeviceViewModel for product specs per device type. A connect tap stores the device as the
 * adapter's targetDevice and hands it to ConnectManager. The ConnectListener callbacks match later
 * events against that target by address, and either clear it on failure or pass it to openDetail.
 * The listener is registered in initView and removed in onDestroyView, so callbacks only arrive
 * while the view exists.
 */
package com.wl.earbuds.ui.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.EasyBLE
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.wanlang.base.BaseDialog
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.DeviceListUiState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentDeviceBinding
import com.wl.earbuds.ui.about.DeviceAboutActivity
import com.wl.earbuds.ui.adapter.DeviceAdapter
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.RxIntentTool
import com.wl.earbuds.utils.RxLocationTool
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.postDelay
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.weight.decoration.SpaceItemDecoration
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger
import me.hgj.jetpackmvvm.ext.util.bluetoothManager
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * Implements ConnectListener so that ConnectManager can report discovery, bonding and connection
 * events here while the fragment is registered.
 */
class DeviceFragment : BaseFragment<DeviceViewModel, FragmentDeviceBinding>(), ConnectListener {
    /**
     * Resolved lazily from the system Bluetooth manager. It stays null on hardware without one,
     * and checkSearch turns that null into a not-supported message.
     */
    private val mBtAdapter: BluetoothAdapter? by lazy {
        requireContext().bluetoothManager?.adapter
    }
    /**
     * The shared ConnectManager obtained with the application context. All connect calls and
     * listener registration in this fragment go through this instance.
     */
    private val mConnectManager = ConnectManager.getInstance(appContext)
    lateinit var connectManager: ConnectManager
    /**
     * Backing list for the adapter, replaced as a whole in updateDevice. The click listeners index
     * into it by adapter position.
     */
    private var data: MutableList<DkDevice> = mutableListOf()
    lateinit var devList: List<ParsedDevice>
    /**
     * Set only once, in onResume, so the Bluetooth-enable prompt is attempted at most once per
     * fragment instance.
     */
    private var mIsChecked = false //是否检查了蓝牙开关
    /**
     * Set by onDiscoveryStart and cleared by onDiscoveryFinished, so a finish event with no start
     * seen here is ignored.
     */
    private var mIsDiscovery = false
    /**
     * Both upgrade dialogs are built on first use and reused afterwards. openDetail dismisses them
     * before leaving the screen.
     */
    private var mUpgradeFailDialog: BaseDialog? = null
    private var mUpgradeSucceedDialog: BaseDialog? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Guards updateDevice so the auto-connect check is posted only for the first device list
     * received.
     */
    private var autoConnectCheckFlag = false
    /**
     * Posted once, 1 second after the first list update. goSearching removes it, so opening the
     * scan screen within that second cancels the auto-connect preparation.
     */
    private val mAutoConnectCheckRunnable = Runnable {
        mConnectManager.prepareAutoConnect()
    }
    private var startCheck = false


    companion object {
        fun newInstance() = DeviceFragment()
    }

    /**
     * Registering here pairs with removeConnectListener in onDestroyView, so callbacks never
     * outlive the binding they touch.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setClick(ProxyClick())
        initRv()
        initBack()
        mConnectManager.addConnectListener(this)

    }

    /**
     * Disabling the item animator lets the frequent notifyItemChanged and notifyDataSetChanged
     * calls redraw rows without change animations.
     */
    private fun initRv() {
        mDatabind.rvItem.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mDeviceAdapter
            addItemDecoration(SpaceItemDecoration(top = dp2px(18f)))
        }
        mDeviceAdapter.setEmptyView(R.layout.layout_device_empty)
        mDatabind.rvItem.itemAnimator = null
    }

    /**
     * Built lazily around the initial empty list. updateDevice later swaps in new data with
     * setNewInstance.
     */
    private val mDeviceAdapter by lazy {
        DeviceAdapter(data).apply {
            // In select mode a tap toggles the device in selectList. Otherwise a tap opens the
            // detail screen only when the EasyBLE connection for that address has reached
            // SERVICE_DISCOVERED, and does nothing in any other state.
            setOnItemClickListener { adapter, view, position ->
                val device = data[position]
                mlog("setOnItemClickListener $device")
                if (isSelectMode) {
                    if (selectList.contains(device)) {
                        selectList.remove(device)
                    } else {
                        selectList.add(device)
                    }
                    // The delete button tracks the selection size. For example, deselecting the
                    // last selected row disables it again.
                    mDatabind.btnDelete.isEnabled = selectList.isNotEmpty()
                    notifyItemChanged(position)
                } else {
                    val connection = EasyBLE.getInstance().getConnection(device.macAddress)
                    if (connection?.connectionState == ConnectionState.SERVICE_DISCOVERED) {
                        openDetail(dkDevice = data[position])
                    }
                }
            }
            // Handles only the connect button. It skips devices whose BLE connection already
            // reached SERVICE_DISCOVERED and connects only when ConnectManager.checkBluetooth
            // returns true for the activity.
            setOnItemChildClickListener { adapter, view, position ->
                val dkDevice = data[position]
                mlog("setOnItemChildClickListener $dkDevice")
                if (view.id == R.id.tv_connect) { //连接设备
                    val connection = EasyBLE.getInstance().getConnection(dkDevice.macAddress)
                    if (connection?.connectionState == ConnectionState.SERVICE_DISCOVERED) {
                        //假如已经连接上了，就不用连接了
                        return@setOnItemChildClickListener
                    }
                    if (mConnectManager.checkBluetooth(requireActivity())) {
                        connectUgDevice(data[position])
                    }
                }
            }
            // A long press toggles select mode in either direction. Returning true consumes the
            // press so a normal click does not also fire.
            setOnItemLongClickListener { adapter, view, position ->
                if (isSelectMode) {
                    exitSelectMode()
                } else {
                    enterSelectMode()
                }
                true
            }
            // Without registering this id, the child click listener above would never receive taps
            // on the connect button.
            addChildClickViewIds(R.id.tv_connect)
        }
    }

    /**
     * getConfig is requested before the observers are attached. The list, upgrade state and spec
     * observers use the view lifecycle, while the two saved-device streams use the fragment itself
     * as owner.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.getConfig()
        deviceManagerViewModel.run {
            deviceListUiState.observe(viewLifecycleOwner) {
                updateDevice(it)
            }
            dkDeviceLiveData.observe(this@DeviceFragment, this@DeviceFragment::onDkDeviceSave)
            autoConnectDeviceLiveData.observe(
                this@DeviceFragment, this@DeviceFragment::onAutoConnectDkDeviceSave
            )
        }
        CurrentDeviceManager.observeUpgradeState(viewLifecycleOwner, this::onUpgrade)
        mViewModel.deviceSpec.observe(viewLifecycleOwner, this::onProductSpec)
    }

    override fun initData() {
        super.initData()
        deviceManagerViewModel.getDeviceList()
    }

    /**
     * Bound to the view lifecycle, so back first leaves select mode and only otherwise finishes
     * the host activity.
     */
    private fun initBack() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (mDeviceAdapter.isSelectMode) {
                        exitSelectMode()
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        )
    }

    /**
     * Every list update re-requests specs for all device types in list order. For example, two
     * devices of the same type put that type in the request twice. The auto-connect check is
     * scheduled only on the first call.
     */
    fun updateDevice(state: DeviceListUiState) {
        data = state.data
        mViewModel.getProductSpec(data.map { it.type })
        mDeviceAdapter.setNewInstance(data)
        if (autoConnectCheckFlag) {
            return
        }
        autoConnectCheckFlag = true
        mHandler.postDelayed(mAutoConnectCheckRunnable, 1000L)

    }

    /**
     * Keeps only successful responses, keyed by type. For example, {A: success, B: failure}
     * becomes {A: specA}, so rows of type B get no spec. The whole list is redrawn because any row
     * may use a spec.
     */
    fun onProductSpec(map: HashMap<String, ResponseUiState<ProductSpecBean>>) {
        var productSpecs = HashMap<String, ProductSpecBean>()
        map.entries.forEach {
            if (it.value.isSuccess) {
                productSpecs[it.key] = it.value.data!!
            }
        }
        mDeviceAdapter.productSpecs = productSpecs
        mDeviceAdapter.notifyDataSetChanged()
    }

    /**
     * Reacts to a saved-device event only while a connect target exists and equals the saved
     * DkDevice. In that case the connect is started again for it.
     */
    fun onDkDeviceSave(pair: Pair<ParsedDevice, DkDevice>) {
        mlog("onDkDeviceSave ${pair.first.address}")
        if (mDeviceAdapter.targetDevice == null) {
            return
        }
        if (mDeviceAdapter.targetDevice == pair.second) {
            connectUgDevice(pair.second)
        }
    }

    /**
     * Auto-connect saves bypass targetDevice and connect the parsed device directly through
     * BleManager.
     */
    fun onAutoConnectDkDeviceSave(pair: Pair<ParsedDevice, DkDevice>) {
        BleManager.connect(pair.first)
    }

    private fun onDeviceConnectedOnBackground(device: ParsedDevice) {
        mlog("onDeviceConnectedOnBackground $device")
        if (!CurrentDeviceManager.isOnline) {
            val targetDevice = data.firstOrNull { device.address == it.macAddress }
            targetDevice?.let {
                openDetail(device = device, dkDevice = targetDevice)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Re-enables background device recording, which openDetail and onDestroyView switch off. After
     * 100 ms, and only on the first resume, it prompts to enable Bluetooth unless
     * KtxActivityManger.firstActivity is a HomeActivity. It then redraws rows so their connection
     * states are current.
     */
    override fun onResume() {
        super.onResume()
        mlog("onResume")
        mConnectManager.canRecordBgDevice = true
        postDelay(100) {
            if (!mIsChecked) {
                mIsChecked = true
                val topActivity = KtxActivityManger.firstActivity
                if (topActivity !is HomeActivity) {
                    checkBluetooth()
                }
            }
        }
        mDeviceAdapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        mlog("onPause")
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The default dkDevice is read from targetDevice at call time, before this method clears it.
     * Upgrade dialogs are dismissed, CurrentDeviceManager receives the selection, and HomeActivity
     * is started.
     */
    private fun openDetail(device: ParsedDevice? = null, dkDevice: DkDevice? = mDeviceAdapter.targetDevice) {
        mUpgradeFailDialog?.dismiss()
        mUpgradeSucceedDialog?.dismiss()
        CurrentDeviceManager.device = device
        CurrentDeviceManager.dkDevice = dkDevice
        startActivity(Intent(requireContext(), HomeActivity::class.java))
        mDeviceAdapter.targetDevice = null
        mConnectManager.canRecordBgDevice = false
    }

    /**
     * 检查蓝牙开关
     */
    private fun checkBluetooth() {
        // A null adapter gives null == false, which is false, so nothing happens without Bluetooth
        // hardware. Only a present, disabled adapter triggers the prompt.
        if (mBtAdapter?.isEnabled == false) {
            // From Android 12 the enable request needs BLUETOOTH_CONNECT. On 13 and later the
            // request is started without a result code. On 12 it is sent only if the permission is
            // granted, and below 12 it is sent directly with Constants.ACTION_ENABLE_CODE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //android12
                XXPermissions.with(this).permission(Manifest.permission.BLUETOOTH_CONNECT).request { _, _ ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    } else {
                        if (ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.BLUETOOTH_CONNECT
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Constants.ACTION_ENABLE_CODE)
                        }
                    }
                }
            } else {
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Constants.ACTION_ENABLE_CODE)
            }
        }
    }

    /**
     * Runs the gates in a fixed order: hardware present, Bluetooth enabled, GPS enabled, location
     * permissions, then scan and connect permissions. The first failing gate shows its prompt and
     * returns false, so the user must tap search again after fixing it. True means every gate
     * passed.
     */
    private fun checkSearch(): Boolean {
        if (mBtAdapter == null) {
            showMsg(getString(com.wl.resource.R.string.bluetooth_not_support))
            return false
        }
        if (!mBtAdapter!!.isEnabled) {
            checkBluetooth()
            return false
        }
        // Applies only on devices that have GPS. It offers the location settings screen when GPS
        // is switched off.
        if (RxLocationTool.isGpsAvailable(requireContext()) && !RxLocationTool.isGpsEnabled(requireContext())) {
            OnlyConfirmDialog.Builder(requireContext()).setTitle(getString(com.wl.resource.R.string.operate_hint_title))
                .setContent(getString(com.wl.resource.R.string.need_open_gps))
                .setConfirm(getString(com.wl.resource.R.string.go_settings)).setActionListener(object : OnlyConfirmDialog.ActioinListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        RxLocationTool.openGpsSettings(requireContext())
                        dialog?.dismiss()
                    }
                }).show()
            return false
        }

        // Both coarse and fine location must be granted. Missing either one shows the grant
        // dialog.
        if (RxLocationTool.isGpsAvailable(requireContext()) && (requireContext().checkSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED || requireContext().checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            OnlyConfirmDialog.Builder(requireContext()).setTitle(getString(com.wl.resource.R.string.need_permission))
                .setContent(getString(com.wl.resource.R.string.need_location_permission))
                .setConfirm(getString(com.wl.resource.R.string.grant)).setActionListener(object : OnlyConfirmDialog.ActioinListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        XXPermissions.with(context).permission(
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                        ).request(object : OnPermissionCallback {
                            override fun onGranted(permissions: List<String>, all: Boolean) {
                            }

                            // The app settings page opens only on a second consecutive permanent
                            // denial. A first permanent denial stores locationIgnore = true, and
                            // the next permanent denial sees true and opens settings. Any
                            // non-permanent denial resets the flag to false.
                            override fun onDenied(permissions: List<String>, never: Boolean) {
                                super.onDenied(permissions, never)
                                if (never && SettingsUtils.locationIgnore) {
                                    startActivity(RxIntentTool.getAppDetailsSettingsIntent(requireContext()))
                                }
                                SettingsUtils.locationIgnore = never
                            }
                        })
                        dialog?.dismiss()
                    }
                }).show()
            return false
        }

        // The same dialog-then-request flow as for location, using BluetoothUtils checks and the
        // scanIgnore flag with identical second-permanent-denial logic.
        if (!BluetoothUtils.areScanPermissionsGranted(requireContext()) || !BluetoothUtils.areConnectPermissionsGranted(
                requireContext()
            )
        ) {
            OnlyConfirmDialog.Builder(requireContext()).setTitle(getString(com.wl.resource.R.string.need_permission))
                .setContent(getString(com.wl.resource.R.string.need_scan_connect_permission))
                .setConfirm(getString(com.wl.resource.R.string.grant)).setActionListener(object : OnlyConfirmDialog.ActioinListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        XXPermissions.with(requireContext()).permission(
                            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                        ).request(object : OnPermissionCallback {
                            override fun onGranted(permissions: List<String>, all: Boolean) {
                            }

                            override fun onDenied(permissions: List<String>, never: Boolean) {
                                super.onDenied(permissions, never)
                                if (never && SettingsUtils.scanIgnore) {
                                    startActivity(RxIntentTool.getAppDetailsSettingsIntent(requireContext()))
                                }
                                SettingsUtils.scanIgnore = never
                            }
                        })
                        dialog?.dismiss()
                    }
                }).show()
            return false
        }
        return true
    }

    /**
     * The target is stored before connecting so the asynchronous callbacks below can recognise
     * events for this device by address.
     */
    private fun connectUgDevice(dkDevice: DkDevice) {
        mlog("connectUgDevice $dkDevice")
        mDeviceAdapter.targetDevice = dkDevice
        mConnectManager.connectDkDevice(dkDevice)
    }

    override fun onDeviceFound(device: ParsedDevice) {
        super.onDeviceFound(device)
    }

    override fun onDeviceListUpdate(devices: List<ParsedDevice>) {
        super.onDeviceListUpdate(devices)
        if (mDeviceAdapter.targetDevice == null) {
            return
        }
        val targetDevice = devices.firstOrNull {
            it.address == mDeviceAdapter.targetDevice!!.macAddress
        }
    }

    /**
     * Acts only while DeviceListActivity is current. Once the bonded device matches the target's
     * macAddress, the next connection step is started.
     */
    override fun onDeviceBond(device: ParsedDevice) {
        super.onDeviceBond(device)
        if (KtxActivityManger.currentActivity !is DeviceListActivity) {
            return
        }
        if (mDeviceAdapter.targetDevice != null && mDeviceAdapter.targetDevice!!.macAddress == device.address) {
            mConnectManager.connectDevice(device)
        }
    }

    override fun onDeviceConnected(device: ParsedDevice) {
        if (KtxActivityManger.currentActivity !is DeviceListActivity) {
        }
    }

    /**
     * Redraws the list so the row for the newly BLE-connected address shows its new state.
     */
    override fun onBleConnected(address: String) {
        super.onBleConnected(address)
        if (KtxActivityManger.currentActivity !is DeviceListActivity) {
            return
        }
        mlog("onBleConnected $address")
        mDeviceAdapter.notifyDataSetChanged()
    }

    /**
     * Opens the detail screen only if the online address belongs to a saved device in data.
     * Unknown addresses are ignored.
     */
    override fun onDeviceOnline(address: String) {
        super.onDeviceOnline(address)
        if (KtxActivityManger.currentActivity !is DeviceListActivity) {
            return
        }
        mlog("onDeviceOnline $address")
        val device = data.find { it.macAddress == address }
        device?.let {
            mlog("onDeviceOnline device: $device")
            openDetail(dkDevice = it)
        }
    }

    /**
     * A refused pairing for the current target shows the failure message and clears the target, so
     * later callbacks for it are ignored.
     */
    override fun onPairRefused(device: ParsedDevice) {
        if (KtxActivityManger.currentActivity !is DeviceListActivity) {
            return
        }
        mlog("onPairRefused")
        super.onPairRefused(device)
        if (mDeviceAdapter.targetDevice != null && mDeviceAdapter.targetDevice!!.macAddress == device.address) {
            showMsg(getString(com.wl.resource.R.string.connect_fail))
            mDeviceAdapter.targetDevice = null
        }
    }

    override fun onAutoConnectable(devices: List<BluetoothDevice>) {
        super.onAutoConnectable(devices)
        if (devices.isEmpty()) {
            return
        }
    }

    /**
     * Marks that a discovery started, which onDiscoveryFinished requires before it reports a
     * missing target.
     */
    override fun onDiscoveryStart() {
        super.onDiscoveryStart()
        mIsDiscovery = true

    }

    /**
     * When the target's macAddress is absent from the discovered list, the target is cleared and a
     * not-found message is shown. For example, a target that was not in range ends here. The flag
     * is reset either way.
     */
    override fun onDiscoveryFinished(devices: List<ParsedDevice>) {
        if (mDeviceAdapter.targetDevice == null) {
            return
        }
        if (!mIsDiscovery) {
            return
        }
        val device = devices.firstOrNull {
            it.address == mDeviceAdapter.targetDevice!!.macAddress
        }
        if (device == null) {
            mDeviceAdapter.targetDevice = null
            showMsg(getString(com.wl.resource.R.string.no_device_find))
        }
        mIsDiscovery = false
    }

    override fun onDiscoveryFail(status: Int) {
        super.onDiscoveryFail(status)
        showMsg(getString(com.wl.resource.R.string.discovery_fail))
    }

    override fun onEdrConnected(address: String) {
        super.onEdrConnected(address)
        if (KtxActivityManger.currentActivity !is DeviceListActivity) {
        }
    }

    /**
     * Classic (EDR) failures are matched on classicAddress, not macAddress. Statuses 1, 2 and 4
     * show a message, while any other status clears the target silently.
     */
    override fun onEdrConnectFail(address: String, status: Int) {
        mlog("onEdrConnectFail $address, $status")
        super.onEdrConnectFail(address, status)
        if (mDeviceAdapter.targetDevice != null && mDeviceAdapter.targetDevice!!.classicAddress == address) {
            when (status) {
                1, 2, 4 -> {
                    showMsg(getString(com.wl.resource.R.string.connect_fail))
                }
            }
            mDeviceAdapter.targetDevice = null
        }
    }

    /**
     * For the target, status 1 reports not found, statuses 2 and 4 report connect failure, and
     * other statuses clear the target without a message. Failures for other addresses only redraw
     * the list.
     */
    override fun onBleConnectFail(address: String, status: Int) {
        mlog("onBleConnectFail $address, $status")
        if (mDeviceAdapter.targetDevice != null && mDeviceAdapter.targetDevice!!.macAddress == address) {
            when (status) {
                1 -> {
                    showMsg(getString(com.wl.resource.R.string.scan_device_not_found))
                }
                2, 4 -> {
                    showMsg(getString(com.wl.resource.R.string.connect_fail))
                }
            }
            mDeviceAdapter.targetDevice = null
        } else {
            mlog("onBleConnectFail notifyDataSetChanged")
            mDeviceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only Fail and Success produce a dialog. Cancel, None and any other state are observed
     * without visible effect.
     */
    private fun onUpgrade(upgradeState: UpgradeState) {
        mlog("onUpgrade: $upgradeState")
        when (upgradeState) {
            is UpgradeState.Fail -> {
                showFailDialog()
            }
            is UpgradeState.Cancel -> {

            }
            is UpgradeState.None -> {

            }
            is UpgradeState.Success -> {
                showSuccessDialog()
            }
            else -> {

            }
        }
    }

    /**
     * Built once as a non-cancellable dialog that outside touches cannot close. Later successes
     * reshow the same instance.
     */
    private fun showSuccessDialog() {
        if (mUpgradeSucceedDialog == null) {
            mUpgradeSucceedDialog = OnlyConfirmDialog.Builder(requireContext()).setTitle(getString(com.wl.resource.R.string.upgrade_success))
                .setContent(getString(com.wl.resource.R.string.upgrade_success_hint))
                .setConfirm(getString(com.wl.resource.R.string.confirm)).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        super.onConfirm(dialog)
                        dialog?.dismiss()
                    }
                }).create()
        }
        mUpgradeSucceedDialog?.show()
    }

    private fun showFailDialog() {
        if (mUpgradeFailDialog == null) {
            mUpgradeFailDialog =
                OnlyConfirmDialog.Builder(requireContext()).setTitle(getString(com.wl.resource.R.string.upgrade_fail))
                    .setContent(getString(com.wl.resource.R.string.upgrade_fail_hint)).setCancelable(false)

                    .setConfirm(getString(com.wl.resource.R.string.cancel))
                    .setCanceledOnTouchOutside(false)
                    .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            super.onConfirm(dialog)
                            dialog?.dismiss()
                        }

                    }).create()
        }
        mUpgradeFailDialog?.show()
    }

    /**
     * Restores the normal toolbar: cancel and delete hidden, add-device shown. The selection
     * itself is left for the caller to clear.
     */
    private fun exitSelectMode() {
        mDeviceAdapter.isSelectMode = false
        mDatabind.btnCancel.invisible()
        mDatabind.btnDelete.invisible()
        mDatabind.btnAddDevice.visible()
    }

    /**
     * Delete starts disabled, because nothing is selected yet.
     */
    private fun enterSelectMode() {
        mDeviceAdapter.isSelectMode = true
        mDatabind.btnCancel.visible()
        mDatabind.btnDelete.visible()
        mDatabind.btnDelete.isEnabled = false
        mDatabind.btnAddDevice.invisible()
    }

    /**
     * Attached to the binding in initView, and the layout calls these methods on button clicks.
     */
    inner class ProxyClick {
        /**
         * The pending auto-connect is cancelled even when checkSearch fails. The target is cleared
         * only when the scan screen actually opens.
         */
        fun goSearching() {
            mHandler.removeCallbacks(mAutoConnectCheckRunnable)
            if (checkSearch()) {
                mDeviceAdapter.targetDevice = null
                startActivity(Intent(context, DeviceScanActivity::class.java))
            }
        }

        fun cancelDelete() {
            exitSelectMode()
        }

        /**
         * The selection is copied first because selectList is cleared at the end. Each device is
         * disconnected by macAddress before the view model deletes the copied list.
         */
        fun deleteDevice() {
            val selected = mutableListOf<DkDevice>()
            selected.addAll(mDeviceAdapter.selectList)
            val macList = selected.map {
                it.macAddress
            }
            macList.forEach {
                EasyBLE.getInstance().disconnectConnection(it)
            }
            mViewModel.deleteUgDevices(selected)
            exitSelectMode()
            mDeviceAdapter.selectList.clear()
        }

        fun goDeviceAbout() {
            requireContext().startActivity(Intent(context, DeviceAboutActivity::class.java))
        }
    }

    /**
     * Stops background device recording and unregisters the listener, undoing the registration
     * made in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mConnectManager.canRecordBgDevice = false
        mConnectManager.removeConnectListener(this)
    }
}
