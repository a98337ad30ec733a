/*
 * Drives device discovery and connection, showing one status fragment at a time in the container.
 * It picks the searching or no-Bluetooth fragment from the adapter state, then reacts to
 * connection-manager callbacks. A non-empty device list shows the selection fragment. When a
 * listed target headset connects, it is saved through the device-manager view model. That save
 * comes back through the observed live data and triggers a BLE connect. Once the target's address
 * comes online, the saved record becomes current, the home screen is opened and this activity
 * finishes.
 */
package com.wl.earbuds.ui.device

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.databinding.ActivityDeviceScanBinding
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.ext.mlog

class DeviceScanActivity : BaseActivity<DeviceScanViewModel, ActivityDeviceScanBinding>(),
    ConnectListener, RescanCallback, ConnectCallback {
    private var mCurrentFragment: Fragment? = null
    /**
     * Because the property is lazy, this activity is registered as a listener only on first use,
     * which is the first scan. If Bluetooth is off, that first use waits until a rescan.
     */
    private val mConnectManager: ConnectManager by lazy {
        ConnectManager.getInstance(application).apply { addConnectListener(this@DeviceScanActivity) }
    }
    private val scanFragment: SeachingDeviceFragment by lazy { SeachingDeviceFragment() }
    val noBluetoothFragment: NoBluetoothFragment by lazy {
        NoBluetoothFragment.newInstance().apply { setRescanCallback(this@DeviceScanActivity) }
    }
    private val selectDeviceFragment: SelectDeviceFragment by lazy { SelectDeviceFragment() }
    private val noDeviceFoundFragment: NoDeviceFoundFragment by lazy {
        NoDeviceFoundFragment.newInstance().apply { setRescanCallback(this@DeviceScanActivity) }
    }

    /**
     * Holds the last non-empty device list. Later callbacks use it to ignore devices the user was
     * not shown.
     */
    private var mDeviceList: List<ParsedDevice> = ArrayList()
    override fun onDeviceListUpdate(devices: List<ParsedDevice>) {
        mlog(this, "onDeviceListUpdate ${devices.size}")
        // An empty update is ignored, so the list already on screen stays visible.
        if (devices.isNotEmpty()) {
            mDeviceList = devices
            replaceFragment(selectDeviceFragment)
            selectDeviceFragment.updateDevice(devices)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (EasyBLE.getInstance().isBluetoothOn) {
            replaceFragment(scanFragment)
            startScanDevice()
        } else {
            replaceFragment(noBluetoothFragment)
        }
    }


    override fun createObserver() {
        super.createObserver()
        deviceManagerViewModel.dkDeviceLiveData.observe(this) {
            onDkDeviceSave(it)
        }
    }

    /**
     * Reached after saveIfNewDevice publishes a record, so the BLE link opens only after the
     * device is stored.
     */
    fun onDkDeviceSave(pair: Pair<ParsedDevice, DkDevice>) {
        mlog(this, "onUgDeviceSave")
        BleManager.connect(pair.first)
    }


    private fun startScanDevice() {
        mConnectManager.scanDevice()
    }


    private fun replaceFragment(fragment: Fragment) {
        // Skipping the current fragment avoids a redundant transaction when repeated callbacks ask
        // for the same screen.
        if (fragment == mCurrentFragment) return
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment)
            // Callbacks can arrive after the state is saved; this commit does not throw there,
            // unlike commit().
            commitAllowingStateLoss()
        }
        mCurrentFragment = fragment

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EasyBLE.getInstance().isScanning) {
            EasyBLE.getInstance().stopScan()
        }
        // Unregisters from the singleton manager so it stops calling a destroyed activity.
        mConnectManager.removeConnectListener(this)
    }

    override fun onDeviceFound(device: ParsedDevice) {
        super.onDeviceFound(device)
        if (!mDeviceList.contains(device)) {
        }
    }

    override fun onDeviceOnline(address: String) {
        mlog(this, "onDeviceOnline $address")
        super.onDeviceOnline(address)
        // Addresses other than the manager's current target are ignored.
        if (mConnectManager.getTargetDevice()?.address != address) {
            return
        }
        mDeviceList.find { it.address == address } ?: return
        CurrentDeviceManager.dkDevice = deviceManagerViewModel.getDkDeviceByAddress(address)
        // The result of startActivity is Unit, so apply only runs finish(), which closes this
        // screen after launching home.
        startActivity(Intent(this, HomeActivity::class.java)).apply { finish() }
    }

    override fun onDeviceBond(device: ParsedDevice) {
        if (!mDeviceList.contains(device)) {
            return
        }
        // Bonding starts the connection only for devices in the shown list.
        mConnectManager.connectDevice(device)
    }


    override fun onHeadsetConnected(device: ParsedDevice) {
        mlog(this, "onHeadsetConnected $device")
        mlog(this, "onHeadsetConnected $mDeviceList")
        if (!mDeviceList.contains(device)) {
            return
        }
        // A headset connection matters only for the manager's target device; for any other device
        // nothing is saved.
        if (!mConnectManager.checkIsTargetBleDevice(device)) return
        deviceManagerViewModel.saveIfNewDevice(device)
    }

    override fun onDiscoveryFinished(devices: List<ParsedDevice>) {
        mlog(this, "onDiscoveryFinished")
        // A non-empty result leaves the current screen as it is, because list updates already
        // switched to the selection fragment.
        if (devices.isEmpty()) {
            replaceFragment(noDeviceFoundFragment)
        }
    }

    override fun onDiscoveryStart() {
        // Once devices are listed, a new discovery round keeps the list instead of returning to
        // the searching screen.
        if (mDeviceList.isNotEmpty()) return
        replaceFragment(scanFragment)
    }

    override fun onRescan() {
        // Shows the searching screen before scanning so the empty-state fragment is replaced at
        // once.
        replaceFragment(scanFragment)
        startScanDevice()
    }

    override fun connectDevice(device: Device) {

    }

}
