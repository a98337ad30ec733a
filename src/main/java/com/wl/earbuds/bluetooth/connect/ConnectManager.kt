/*
 * Keeps one shared manager that finds earbuds over BLE and connects or disconnects their classic
 * audio links. EasyBLE scan events go to two listeners that share each scan. One builds
 * mRecordedDevices for discovery and reports to every ConnectListener. The other watches only for
 * devices queued through scanSwitchDevice. Classic connects and disconnects work the same way: a
 * method fills mNeedConnectList or mNeedDisconnectList, then asks the adapter for A2DP and HEADSET
 * proxies that the listener objects handle. mTargetDevice and mTargetDkDevice mark the device
 * being connected. Call initialize after getInstance to register the broadcast receiver and the
 * auto-connect listener, and release to undo both.
 */
package com.wl.earbuds.bluetooth.connect

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.callback.ScanListener
import com.hjq.permissions.XXPermissions
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import com.wl.earbuds.data.model.entity.ProductIdBean
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.RxIntentTool
import com.wl.earbuds.utils.RxLocationTool
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.bluetoothManager

/**
 * 维护与蓝牙设备有关的连接功能
 */
class ConnectManager private constructor(val context: Context) {

    /**
     * Guards initialize and release so the receiver is registered at most once and is only
     * unregistered after it was registered; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private var mIsInitialized = false

    /**
     * Null when the system has no Bluetooth manager or adapter; some methods check this and return
     * early, while others dereference it with !!.
     */
    internal val mBtAdapter by lazy { context.bluetoothManager?.adapter }

    /**
     * Cleared at each scan start, then refilled from scan results; connectDkDevice also adds a
     * ParsedDevice built from saved addresses so a later lookup by address finds it.
     */
    internal val mRecordedDevices = mutableListOf<ParsedDevice>()
    private val deviceList = mutableListOf<BluetoothDevice>()
    /**
     * Replaced as a whole in checkAutoConnect, then read and emptied by realAutoConnect.
     */
    private var autoConnectableDeviceList = mutableListOf<BluetoothDevice>()

    /**
     * Holds devices already reported by switchScanListener during the current scan, so
     * findSwitchDevice fires once per device per scan.
     */
    private val mSwitchRecordedDevices = mutableListOf<Device>()
    /**
     * Devices queued by scanSwitchDevice; the list is emptied at the end of every scan, so each
     * request lasts for one scan.
     */
    private val mSwitchDeviceList = mutableListOf<Device>()

    private val rescanChecker = RescanChecker()
    private var isDiscovery = false

    // 要连接的设备
    internal var mTargetDevice: ParsedDevice? = null

    /**
     * Saved device being connected; cleared by scanDevice and connectDevice, and at the end of
     * every scan after onScanStop checks whether it was found.
     */
    internal var mTargetDkDevice: DkDevice? = null

    private var a2dpFlag = false

    /**
     * Cached on the first isBtConnected call so the reflection lookup runs once per instance.
     */
    @SuppressLint("PrivateApi")
    private var mReflectMethod: Method? = null

    /**
     * Classic addresses for the connect proxies to act on; checkAndConnectDevice and
     * connectAllDeviceAddress replace the contents rather than append.
     */
    internal val mNeedConnectList = mutableListOf<String>()
    internal val mNeedDisconnectList = mutableListOf<String>()

    internal val mConnectListeners = mutableListOf<ConnectListener>()

    /**
     * Bound to the main looper, so work posted here runs on the UI thread whatever thread posts
     * it.
     */
    internal val mHandler = Handler(Looper.getMainLooper())
    private var connectableFlag = false

    internal var devInfoList: List<ProductIdBean>? = null

    var canRecordBgDevice = false

    var autoConnectFlag = false

    private val mEventObserver by lazy { EventObserverImpl(this) }

    private val mServiceListener by lazy { ProfileServiceListener(this) }

    private val mDisconnectServiceListener by lazy { DisconnectServiceListener(this) }

    private val mBroadcastReceiver by lazy { ConnectBroadcastReceiver(this) }

    fun getTargetDevice(): ParsedDevice? {
        return mTargetDevice
    }

    private fun initReceiver() {
        // The receiver is told about A2DP and headset connection-state changes and bond-state
        // changes, which is how createBond results come back.
        val filter = IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        appContext.registerReceiver(mBroadcastReceiver, filter)
    }

    fun initialize() {
        if (mIsInitialized) {
            return
        }

        initReceiver()

        mIsInitialized = true

        // Runs after the flag is set; addConnectListener ignores duplicates, so repeated
        // initialize/release cycles keep at most one copy.
        addConnectListener(mAutoConnectListener)
    }

    fun release() {
        if (!mIsInitialized) {
            return
        }
        appContext.unregisterReceiver(mBroadcastReceiver)
        removeConnectListener(mAutoConnectListener)
        mIsInitialized = false
    }

    fun scanDevice() {
        // Before BLUETOOTH_SCAN is granted on API 31 and later this returns without any listener
        // callback, so callers get no result at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Both targets are cleared so a plain discovery scan is not taken for a connection attempt
        // when it stops.
        mTargetDkDevice = null
        mTargetDevice = null
        isDiscovery = true

        // Not calling startScan here keeps onScanStart from clearing the list already gathered by
        // the running scan.
        if (EasyBLE.getInstance().isScanning && mRecordedDevices.isNotEmpty()) {
            //扫描中并且列表有数据,直接抛出结果
            updateDeviceList()
        } else {
            EasyBLE.getInstance().startScan()
        }
    }

    fun stopScan() {
        //停止扫描
        EasyBLE.getInstance().stopScan()
    }

    private val scanListener = object : ScanListener {
        override fun onScanStart() {
            mlog("onScanStart")
            // Each scan starts from an empty list, so devices no longer advertising drop out.
            mRecordedDevices.clear()
        }

        override fun onScanStop() {
            mlog("onScanStop")
            // Listeners get the full list first; the failure check below only runs when a saved
            // target is pending.
            mConnectListeners.forEach {
                it.onDiscoveryFinished(mRecordedDevices)
            }

            mTargetDkDevice?.let { dk ->
                val f = mRecordedDevices.firstOrNull { it.address == dk.macAddress }
                // 扫描结束仍未找到目标设备
                if (f == null) {
                    mConnectListeners.forEach {
                        // Error code 1 here means the scan ended without the saved target's MAC
                        // among the results. For example, connectDkDevice for a device the adapter
                        // could not resolve starts a scan; if it never appears, this fires once.
                        it.onBleConnectFail(dk.macAddress, 1)
                    }
                }
            }
            // Cleared in every case, so the not-found check runs for one scan only.
            mTargetDkDevice = null
        }

        override fun onScanResult(device: Device, isConnectedBySys: Boolean) {
            // With no dispatcher given, handleScanResult runs on Dispatchers.Default outside any
            // lifecycle, so results may be handled concurrently and after this callback returns.
            GlobalScope.launch {
                handleScanResult(this@ConnectManager, device)
            }
        }

        override fun onScanError(errorCode: Int, errorMsg: String) {
            mlog("onScanError $errorCode  $errorMsg")
        }
    }

    private val switchScanListener = object : ScanListener {
        override fun onScanStart() {
            mlog("onScanStart switchScanListener")
            mSwitchRecordedDevices.clear()
        }

        override fun onScanStop() {
            mlog("onScanStop switchScanListener mSwitchDeviceList: ${mSwitchDeviceList.firstOrNull()?.address}")
            mSwitchDeviceList.forEach { device ->
                BleManager.getDeviceManagerByAddress(device.address)?.onSwitchScanFinish()
            }
            mSwitchDeviceList.clear()
            mSwitchRecordedDevices.clear()
        }

        override fun onScanResult(device: Device, isConnectedBySys: Boolean) {
            // Every scan also reaches this listener; with no switch request queued, its results
            // are ignored.
            if (mSwitchDeviceList.isEmpty()) {
                return
            }
            mlog("onScanResult target: ${mSwitchDeviceList.firstOrNull()?.address} device: ${device.address}")
            val find = mSwitchDeviceList.firstOrNull { it.address == device.address }
            find?.let {
                // contains relies on Device equality; a device advertising several times during
                // one scan triggers findSwitchDevice only once.
                if (!mSwitchRecordedDevices.contains(device)) {
                    BleManager.getDeviceManagerByAddress(it.address)?.findSwitchDevice()
                    mSwitchRecordedDevices.add(device)
                }
            }
        }

        override fun onScanError(errorCode: Int, errorMsg: String) {

        }
    }

    /**
     * Runs once per singleton. Scan events reach scanListener and switchScanListener from then on.
     */
    init {
        mlog("ConnectManager init")
        // Property initializers and init run in declaration order, so scanListener and
        // switchScanListener above are already assigned; mEventObserver is lazy and is created by
        // this line.
        EasyBLE.getInstance().registerObserver(mEventObserver)
        EasyBLE.getInstance().addScanListener(scanListener)
        EasyBLE.getInstance().addScanListener(switchScanListener)
    }

    private val mAutoConnectListener by lazy { AutoConnectListener(this) }

    /**
     * A failure on the current target is always reported and clears both targets. For any other
     * device, only codes 4 and 2 are reported. For example, with target A, a code-1 failure on
     * device B is dropped, and a code-2 failure on B is passed on.
     */
    fun checkConnectFail(device: BluetoothDevice, errorCode: Int) {
        if (mTargetDevice?.address == device.address) {
            mConnectListeners.forEach {
                it.onBleConnectFail(device.address, errorCode)
            }
            mTargetDevice = null
            mTargetDkDevice = null
        } else if (errorCode == 4 || errorCode == 2) {
            mConnectListeners.forEach {
                it.onBleConnectFail(device.address, errorCode)
            }
        }

    }

    /**
     * Matches on the classic address, not the BLE address.
     */
    fun checkEdrConnectFail(edrAddress: String, errorCode: Int) {
        if (mTargetDevice?.classicAddress == edrAddress) {
            mConnectListeners.forEach {
                it.onEdrConnectFail(edrAddress, errorCode)
            }
            mTargetDevice = null
            mTargetDkDevice = null
        }

        // Runs whether or not the address was the target: any saved device with this classic
        // address also loses its BLE link.
        deviceManagerViewModel.getDkDeviceByEdrAddress(edrAddress)?.let {
            BleManager.disconnectDevice(it.macAddress)
        }

    }

    fun bondDevice(device: BluetoothDevice) {
        // The boolean result is ignored; the outcome arrives later as ACTION_BOND_STATE_CHANGED.
        device.createBond()
    }

    fun connectDevice(device: ParsedDevice) {

        // This checks BLUETOOTH_SCAN, not BLUETOOTH_CONNECT, on API 31 and later, and returns
        // silently without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        mTargetDkDevice = null
        mTargetDevice = device

        // A running scan is stopped first; onScanStop then clears mTargetDkDevice, which is
        // already null here.
        if (EasyBLE.getInstance().isScanning) {
            EasyBLE.getInstance().stopScan()
        }

        checkAndConnectDevice(device)
    }

    /**
     * Tries three things in order: a device already seen in this scan, then one built from the
     * saved MAC and classic addresses, then a new scan whose end onScanStop checks for the target.
     */
    fun connectDkDevice(dkDevice: DkDevice) {
        mTargetDkDevice = dkDevice
        isDiscovery = false
        val exist = mRecordedDevices.firstOrNull { it.address == dkDevice.macAddress }
        mlog("connectDkDevice: $exist")
        if (exist != null) {
            mTargetDevice = exist
            checkAndConnectDevice(exist)
        } else {
            val bleDevice = mBtAdapter?.getRemoteDevice(dkDevice.macAddress)
            val edrDevice = mBtAdapter?.getRemoteDevice(dkDevice.classicAddress)
            mlog("bleDevice: $bleDevice  edrDevice: $edrDevice")
            if (bleDevice != null && edrDevice != null) {
                val device = ParsedDevice(
                    bleDevice, Device(bleDevice), dkDevice.name, dkDevice.macAddress,
                    dkDevice.classicAddress, dkDevice.type
                )
                mTargetDevice = device
                // contains uses ParsedDevice equality, so an equal entry already in the list is
                // not added again.
                if (!mRecordedDevices.contains(device)) {
                    mRecordedDevices.add(device)
                }
                checkAndConnectDevice(device)
            } else {
                EasyBLE.getInstance().startScan()
            }

        }
    }

    fun scanSwitchDevice(device: Device) {
        // The same device can be queued more than once; if a scan is already running, the request
        // simply joins it.
        mSwitchDeviceList.add(device)
        if (!EasyBLE.getInstance().isScanning) {
            EasyBLE.getInstance().startScan()
        }
    }

    fun removeSwitchDevice(device: Device) {
        mSwitchDeviceList.remove(device)
    }

    private fun addBondedDevice() {
        val devices = mBtAdapter?.bondedDevices?.filter {
            mlog(it.name.toString())
            isAvailableDevice(it) &&
                    isBtConnected(it)
        }
        devices?.let {
            deviceList.addAll(it)
        }
    }

    /**
     * 通知监听者当前记录的设备列表
     */
    internal fun updateDeviceList() {
        mConnectListeners.forEach {
            it.onDeviceListUpdate(mRecordedDevices)
        }
    }

    private fun checkAndConnectDevice(device: ParsedDevice) {
        // Only the classic (EDR) address is checked against bonded devices; the BLE address plays
        // no part here.
        val find = mBtAdapter?.bondedDevices?.find {
            it.address == device.classicAddress
        }
        if (find == null) {
            // An unbonded device only starts bonding; no profile connection is requested on this
            // path.
            mBtAdapter?.getRemoteDevice(device.classicAddress)?.createBond()
        } else {
            mNeedConnectList.clear()
            mNeedConnectList.add(device.classicAddress)
            // Both A2DP and HEADSET proxies are requested. mServiceListener receives each proxy and
            // works from mNeedConnectList, which now holds only this classic address.
            mBtAdapter!!.getProfileProxy(context, mServiceListener, BluetoothProfile.A2DP)
            mBtAdapter!!.getProfileProxy(context, mServiceListener, BluetoothProfile.HEADSET)
        }
    }

    fun connectAllDeviceAddress(list: List<String>) {
        // Only replaces the list; nothing connects until a proxy is next delivered to
        // mServiceListener.
        mNeedConnectList.clear()
        mNeedConnectList.addAll(list)
    }

    fun prepareAutoConnect() {
        if (mBtAdapter == null) {
            return
        }
        autoConnectFlag = true
        // Only the HEADSET proxy is requested, and autoConnectFlag is set before the request.
        mBtAdapter!!.getProfileProxy(context, mServiceListener, BluetoothProfile.HEADSET)
    }

    fun autoConnect(device: ParsedDevice) {
        mTargetDevice = device
    }

    internal fun checkAutoConnect(profile: BluetoothHeadset) {
        val devices = arrayListOf<BluetoothDevice>()
        // Without connect permission the device list stays empty, and listeners still get
        // onAutoConnectable with that empty list.
        if (BluetoothUtils.areConnectPermissionsGranted(appContext)) {
            val list = profile.connectedDevices
            if (list.isNotEmpty()) {
                devices.addAll(list)
            }
        }

        autoConnectableDeviceList = devices

        mlog("checkAutoConnect ${devices.size}")

        mConnectListeners.forEach {
            it.onAutoConnectable(devices)
        }

        // Posted so every listener hears onAutoConnectable first, and realAutoConnect then runs on
        // the main thread.
        mHandler.post {
            realAutoConnect()
        }
    }

    private fun realAutoConnect() {
        mlog("realAutoConnect")
        autoConnectableDeviceList.forEach {
            // Matches headset-connected devices to scan results by classic address; connected
            // devices not seen in the current scan are not saved.
            val find = mRecordedDevices.firstOrNull { r -> r.classicAddress == it.address }
            if (find != null) {
                deviceManagerViewModel.saveIfNewDevice(find, true)
            }
        }

        // Emptied so a later call to realAutoConnect does not save the same devices again.
        autoConnectableDeviceList.clear()
    }

    fun disconnectEdrDevice(edrAddress: String) {
        // An address that is not bonded does nothing: the list is left as it was and no proxy is
        // requested.
        mBtAdapter?.bondedDevices?.find {
            it.address == edrAddress
        }?.let {
            mNeedDisconnectList.clear()
            mNeedDisconnectList.add(edrAddress)
            mBtAdapter!!.getProfileProxy(context, mDisconnectServiceListener, BluetoothProfile.A2DP)
            mBtAdapter!!.getProfileProxy(context, mDisconnectServiceListener, BluetoothProfile.HEADSET)
        }
    }

    fun disconnectAllDevice(addresses: List<String>) {
        // Replaces any pending disconnect addresses before both proxies are requested.
        mNeedDisconnectList.clear()
        mNeedDisconnectList.addAll(addresses)
        mBtAdapter!!.getProfileProxy(context, mDisconnectServiceListener, BluetoothProfile.A2DP)
        mBtAdapter!!.getProfileProxy(context, mDisconnectServiceListener, BluetoothProfile.HEADSET)
    }

    /**
     * 判断是否是可用的设备名称，先简单判定
     */
    private fun isAvailableDevice(device: BluetoothDevice): Boolean {
        // Name-prefix match against Constants.Earbuds_TWS_NAME.
        return device.name.startsWith(Constants.Earbuds_TWS_NAME)
    }

    fun isBtConnected(bondedDevice: BluetoothDevice): Boolean {
        try {
            if (mReflectMethod == null) {
                // BluetoothDevice.isConnected is hidden API, so it is reached by reflection and
                // made accessible.
                mReflectMethod = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                    ?.apply {
                        isAccessible = true
                    }
            }

            if (mReflectMethod?.invoke(bondedDevice) as Boolean) {
                return true
            }
        } catch (e: NoSuchMethodException) {
             e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        // Returns false when the device reports itself not connected, and also when any of the
        // three caught reflection errors occurs.
        return false
    }

    fun checkIsTargetBleDevice(device: ParsedDevice): Boolean {
        // A scan result counts as the target if it equals mTargetDevice or its address matches the
        // pending saved device's MAC.
        return mTargetDevice == device || mTargetDkDevice?.macAddress == device.address
    }

    /**
     * addConnectListener
     * 添加连接类变更监听
     */
    fun addConnectListener(listener: ConnectListener) {
        if (mConnectListeners.contains(listener)) {
            return
        }

        mConnectListeners.add(listener)
    }

    fun removeConnectListener(listener: ConnectListener) {
        mConnectListeners.remove(listener)
    }

    companion object {
        var sInstance: ConnectManager? = null

        fun getInstance(context: Context): ConnectManager {
            synchronized(this) {
                if (sInstance == null) {
                    // Keeps the application context so the singleton never holds an Activity; the
                    // first call also runs init, which registers the scan listeners.
                    sInstance = ConnectManager(context.applicationContext)
                }
                return sInstance!!
            }
        }
    }

    /**
     * 检查蓝牙和位置信息权限
     */
    fun checkBluetooth(context: Activity): Boolean {
        // Runs checks in order: adapter, Bluetooth on, GPS on, location permissions, scan and
        // connect permissions. It returns true only when all pass. Each failed check starts a
        // prompt and returns false. For example, with Bluetooth on but GPS off, the GPS dialog is
        // shown and false is returned.
        if (mBtAdapter == null) {
            return false
        } else if (!mBtAdapter!!.isEnabled) {//蓝牙未打开

            XXPermissions.with(context)
                .permission(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                )
                .request { _, _ ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {  //如果 SDK 版本 >= 33
                        if (BluetoothUtils.areScanPermissionsGranted(context)
                            && BluetoothUtils.areConnectPermissionsGranted(context)
                        ) {
                            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            context.startActivityForResult(intent, Constants.ACTION_ENABLE_CODE)
                        }
                    } else {
                        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        context.startActivityForResult(intent, Constants.ACTION_ENABLE_CODE)
                    }
                }
            return false
        } else if (RxLocationTool.isGpsAvailable(context) &&
            !RxLocationTool.isGpsEnabled(context)
        ) {
            OnlyConfirmDialog.Builder(context)
                .setTitle(context.getString(R.string.operate_hint_title))
                .setContent(context.getString(R.string.need_open_gps))
                .setConfirm(context.getString(R.string.go_settings))
                .setActionListener(CheckBluetoothGpsListener(context)).show()
            return false

        } else if (RxLocationTool.isGpsAvailable(context) &&
            (context.checkSelfPermission(ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        ) {
            OnlyConfirmDialog.Builder(context)
                .setTitle(context.getString(R.string.need_permission))
                .setContent(context.getString(R.string.need_location_permission))
                .setConfirm(context.getString(R.string.grant))
                .setActionListener(CheckBluetoothLocationListener(context, this))
                .show()
            return false
        } else {
            if (!BluetoothUtils.areScanPermissionsGranted(context) ||
                !BluetoothUtils.areConnectPermissionsGranted(context)
            ) {
                OnlyConfirmDialog.Builder(context)
                    .setTitle(context.getString(R.string.need_permission))
                    .setContent(context.getString(R.string.need_scan_connect_permission))
                    .setConfirm(context.getString(R.string.grant))
                    .setActionListener(CheckBluetoothScanListener(context, this))
                    .show()
                return false
            }
        }
        return true
    }

    fun goAppSettings(activity: Activity) {
        activity.startActivity(RxIntentTool.getAppDetailsSettingsIntent(activity))
    }

    fun notifyDeviceOnline(address: String) {
        // Posted to the main handler, so callers on any thread reach listeners on the UI thread.
        mHandler.post {
            mConnectListeners.forEach {
                it.onDeviceOnline(address)
            }
        }
    }
}
