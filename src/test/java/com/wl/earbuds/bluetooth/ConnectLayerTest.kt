/*
 * Tests the Bluetooth connect layer end to end under Robolectric: scanning, the headset
 * connection, the BLE link and the state it reports, and the switch-scan path that takes the
 * earbuds offline. A new EarbudsStandIn answers as the earbuds in each test. tearDown releases the
 * device manager, the BLE connections and the ConnectManager singleton, and clears the current
 * device. These are held statically and would otherwise carry into the next test.
 */
package com.wl.earbuds.bluetooth

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import com.wl.db.model.DkDevice
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.bluetooth.earbuds.setEq
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.idleUntil
import me.hgj.jetpackmvvm.base.appContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.EarbudsStandIn
import standin.ServerStandIn

/**
 * Scan, headset connect and BLE link as ConnectManager, BleManager and DeviceManager join them, against the
 * earbuds stand-in and the server stand-in (its device list matches the advertised manufacturer data).
 */
@RunWith(RobolectricTestRunner::class)
// CurrentDeviceManager keeps the last version across devices: by name, the test that reads the first one runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ConnectLayerTest {

    init {
        ServerStandIn.host
    }

    private val earbuds = EarbudsStandIn()
    /**
     * Lazy, so each test takes the instance from getInstance on first use. Because tearDown sets
     * sInstance to null, that is a new instance per test.
     */
    private val connectManager by lazy { ConnectManager.getInstance(appContext) }

    @After
    fun tearDown() {
        BleManager.getDeviceManagerByAddress(earbuds.bleAddress)?.release()
        BleManager.removeDeviceManagerByAddress(earbuds.bleAddress)
        EasyBLE.getInstance().releaseAllConnections()
        connectManager.release()
        ConnectManager.sInstance = null
        CurrentDeviceManager.dkDevice = null
    }

    @Test
    fun scannedEarbudsConnectAndFollowTheirState() {
        shadowOf(appContext as Application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        earbuds.pairWithPhone()
        var found = listOf<ParsedDevice>()
        val headsets = mutableListOf<ParsedDevice>()
        connectManager.initialize()
        connectManager.addConnectListener(object : ConnectListener {
            override fun onDeviceListUpdate(devices: List<ParsedDevice>) { found = devices.toList() }
            override fun onHeadsetConnected(device: ParsedDevice) { headsets += device }
        })

        connectManager.scanDevice()
        earbuds.advertise()
        // The listener stores a copy of each update, so found is a snapshot, and single requires
        // that exactly one device was seen.
        idleUntil { found.isNotEmpty() }
        val device = found.single()
        assertEquals(listOf(earbuds.bleAddress, earbuds.classicAddress, "DC36"), listOf(device.address, device.classicAddress, device.type))

        // Bonded already, so the headset profile is connected through the hidden connect call.
        connectManager.connectDevice(device)
        idleUntil { headsets.isNotEmpty() }
        assertTrue(earbuds.headsetConnected)

        // The current device is set before the BLE connect, and the online and version checks
        // below read it back through CurrentDeviceManager.
        CurrentDeviceManager.dkDevice = DkDevice(0, device.name, device.name, device.address, device.classicAddress, device.type)
        BleManager.connect(device)
        // This waits for both online and a non-empty version, so the asserts below run only after
        // the earbuds have answered.
        idleUntil { CurrentDeviceManager.isOnline && CurrentDeviceManager.versionState.version.isNotEmpty() }
        // The earbuds accept the MTU request here, so 512 is used. The other test refuses it and
        // stays at 23.
        assertEquals(512, earbuds.mtu)
        assertEquals(listOf(80, 80), with(CurrentDeviceManager.batteryState) { listOf(leftCap, rightCap) })
        assertEquals("1.0.1", CurrentDeviceManager.versionState.version)

        setEq(Equalizer.VOCAL)
        idleUntil { CurrentDeviceManager.eqState.equalizer == Equalizer.VOCAL }
        assertEquals(Equalizer.VOCAL.value, earbuds.eq)

        // A change made on the earbuds' side must reach CurrentDeviceManager without any request
        // from the app.
        earbuds.change { batteryLeft = 40 }
        idleUntil { CurrentDeviceManager.batteryState.leftCap == 40 }
        assertEquals(40, CurrentDeviceManager.batteryState.leftCap)
    }

    @Test
    fun switchScanMissingTheEarbudsEndsOfflineAndARefusedMtuStillBringsThemOnline() {
        shadowOf(appContext as Application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // With the MTU request refused, the link stays at 23, and the test expects the earbuds to
        // come online all the same.
        earbuds.mtuRefused = true
        val ble = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(earbuds.bleAddress)
        val device = ParsedDevice(ble, Device(ble), earbuds.name, earbuds.bleAddress, earbuds.classicAddress, "DC36")
        CurrentDeviceManager.dkDevice = DkDevice(0, device.name, device.name, device.address, device.classicAddress, device.type)
        connectManager.initialize()
        BleManager.connect(device)
        idleUntil { CurrentDeviceManager.isOnline && CurrentDeviceManager.versionState.version.isNotEmpty() }
        assertEquals(23, earbuds.mtu)

        // The earbuds report a switch; the switch scan ends without finding them, so they go offline.
        val manager = BleManager.getDeviceManagerByAddress(earbuds.bleAddress)!!
        manager.onSwitch(SwitchState(true))
        // The test scans for the switched earbuds and then stops at once. The scan ends without a
        // result, and the test expects that to leave the device offline.
        connectManager.scanSwitchDevice(manager.mDevice)
        connectManager.stopScan()
        idleUntil { !CurrentDeviceManager.isOnline }
    }
}
