/*
 * Runs the add-earbuds flow under Robolectric, from the device list's add button to the home
 * screen. The add button must start DeviceScanActivity, whose container fragment moves between
 * searching, found-list, no-device and Bluetooth-off stages. openScanFromList captures the intent
 * the list starts and builds the scan activity from it, so the scan tests pass through the same
 * checks the add button runs. Advertising, connecting and scan timeouts finish on later looper
 * turns. For that reason the tests wait with idleUntil on the shown fragment, the earbuds' flags
 * and EasyBLE's scanning state.
 */
package com.wl.earbuds.ui.device

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.provider.Settings
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ble.EasyBLE
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 7: adding earbuds through the scan screen. */
@RunWith(RobolectricTestRunner::class)
class DeviceScanActivityTest : ConnectScreenTestBase() {

    /**
     * Returns whatever fragment now fills R.id.container, or null. The tests compare its type to
     * tell which scan stage is on screen.
     */
    private fun DeviceScanActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    /** Add on the device list opens the scan screen once the checks pass. */
    private fun openScanFromList(): DeviceScanActivity {
        val list = Robolectric.buildActivity(DeviceListActivity::class.java).opened()
        // Lets the list settle before the click, so the add button acts on a finished screen.
        idle(100)
        list.findViewById<View>(R.id.btn_add_device).performClick()
        // nextStartedActivity removes the queued intent as it returns it. If a failed check kept
        // the scan screen from starting, it is null and the next line throws.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DeviceScanActivity::class.java.name, intent.component!!.className)
        // Building from the captured intent gives the scan activity the same extras the real start
        // carried.
        return Robolectric.buildActivity(DeviceScanActivity::class.java, intent).opened()
    }

    @Test
    fun foundEarbudsArePairedSavedAndOpenedWhenOnline() {
        val scan = openScanFromList()
        // A fresh scan screen starts in the searching stage with the BLE scan already running.
        assertTrue(scan.shown() is SeachingDeviceFragment)
        assertTrue(EasyBLE.getInstance().isScanning)

        earbuds.advertise()
        idleUntil { scan.shown() is SelectDeviceFragment }
        val found = scan.findViewById<RecyclerView>(R.id.rv_item)
        // Waits for exactly one row, named after the earbuds, so getChildAt(0) below is that row.
        idleUntil { found.texts(R.id.tv_name) == listOf(earbuds.name) }

        found.getChildAt(0).performClick()
        // The status text changes to connecting as soon as the row is tapped. single() also fails
        // unless exactly one row is shown.
        assertEquals(app.getString(com.wl.resource.R.string.connecting), found.texts(R.id.tv_connect).single())
        // peekNextStartedActivity leaves the intent queued, so the poll can repeat until
        // HomeActivity is started.
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertTrue(earbuds.bonded && earbuds.headsetConnected && earbuds.bleConnected)
        // The record is found by BLE address but must also hold the classic address, so both
        // addresses reach the database.
        assertEquals(earbuds.classicAddress, dao.getDkDeviceByAddress(earbuds.bleAddress)!!.classicAddress)
        // The new device also becomes the current one, keyed by its BLE address.
        assertEquals(earbuds.bleAddress, CurrentDeviceManager.dkDevice?.macAddress)
        assertTrue(scan.isFinishing)

        // Found by a later scan, the connected earbuds show as connected.
        val again = openScanFromList()
        earbuds.advertise()
        idleUntil { again.shown() is SelectDeviceFragment }
        val list = again.findViewById<RecyclerView>(R.id.rv_item)
        // A second scan finds the same earbuds already linked, so the row reads connected instead
        // of offering to connect.
        idleUntil { list.texts(R.id.tv_connect) == listOf(app.getString(com.wl.resource.R.string.connected)) }
    }

    @Test
    fun scanWithoutEarbudsEndsOnNoDeviceFoundAndRescans() {
        val scan = openScanFromList()
        // With nothing advertising, the scan ends by itself; a longer wait bound of 1000 is passed
        // for that. Afterwards scanning must have stopped.
        idleUntil(1000) { scan.shown() is NoDeviceFoundFragment }
        assertFalse(EasyBLE.getInstance().isScanning)

        // Rescan is found by its visible text anywhere under the content view, not by id. The !!
        // fails the test if no such view exists.
        scan.findViewById<View>(android.R.id.content).findText(app.getString(com.wl.resource.R.string.rescan))!!.performClick()
        idleUntil { scan.shown() is SeachingDeviceFragment }
        assertTrue(EasyBLE.getInstance().isScanning)
    }

    @Test
    fun bluetoothOffShowsTheBluetoothOffViewAndRescansOnceItIsOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // Built directly, without the list's intent, so the Bluetooth-off stage is the first thing
        // the screen shows.
        val scan = Robolectric.buildActivity(DeviceScanActivity::class.java).opened()
        idle(100)
        assertTrue(scan.shown() is NoBluetoothFragment)
        assertFalse(EasyBLE.getInstance().isScanning)
        // Kept so the same button can be tapped again after the adapter is turned back on.
        val rescan = scan.findViewById<View>(android.R.id.content).findText(app.getString(com.wl.resource.R.string.rescan))!!

        rescan.performClick()
        // While Bluetooth is off, rescan only asks the system to enable it, and the stage stays
        // put.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).nextStartedActivity.action)
        assertTrue(scan.shown() is NoBluetoothFragment)

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The second tap on the same button, now with the adapter on, must lead back to searching
        // with a scan running.
        rescan.tapAgain()
        idle(100)
        assertTrue(scan.shown() is SeachingDeviceFragment)
        assertTrue(EasyBLE.getInstance().isScanning)
    }

    /** Add asks for what is missing, one dialog at a time, and opens no scan screen until all is there. */
    @Test
    fun addRunsTheChecksBeforeTheScan() {
        val list = Robolectric.buildActivity(DeviceListActivity::class.java).opened()
        idle(200)
        val add = list.findViewById<View>(R.id.btn_add_device)
        // Checks the newest dialog's message and presses confirm. It returns the dialog so the
        // caller can check that it closed.
        fun confirmDialog(content: Int): Dialog {
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(app.getString(content), dialog.findViewById<TextView>(R.id.tv_content).text.toString())
            dialog.findViewById<View>(R.id.btn_confirm).performClick()
            return dialog
        }

        // GPS off is checked first. Confirming the open-GPS notice must close it and open the
        // location settings.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        add.performClick()
        assertFalse(confirmDialog(com.wl.resource.R.string.need_open_gps).isShowing)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // GPS is turned back on so later taps get past this check.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        /** With [denied] missing, the confirmed notice asks for [requested]; then it is granted. */
        fun asksAgain(denied: String, content: Int, requested: List<String>) {
            // Only the named permission is denied, so each call reaches the notice for that one
            // check.
            shadowOf(app).denyPermissions(denied)
            add.tapAgain()
            confirmDialog(content)
            // The lists are compared in order, so the activity's latest request must name both
            // permissions in exactly this sequence.
            assertEquals(requested, shadowOf(list).lastRequestedPermission.requestedPermissions.toList())
            // Granting the permission and clearing queued intents lets the next call start with
            // only its own check failing.
            shadowOf(app).grantPermissions(denied)
            shadowOf(app).clearNextStartedActivities()
        }
        asksAgain(Manifest.permission.ACCESS_FINE_LOCATION, com.wl.resource.R.string.need_location_permission,
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        asksAgain(Manifest.permission.BLUETOOTH_SCAN, com.wl.resource.R.string.need_scan_connect_permission,
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))

        // With GPS and every permission in place, Bluetooth off is the last check left.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        add.tapAgain()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).nextStartedActivity.action)
        // Only the enable request was queued, so the scan screen was never started.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
