package com.wl.earbuds.ui.device

import android.bluetooth.BluetoothAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ble.EasyBLE
import com.wl.earbuds.R
import com.wl.earbuds.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: adding earbuds through the scan screen. */
@RunWith(RobolectricTestRunner::class)
class DeviceScanActivityTest : ConnectScreenTestBase() {

    private fun DeviceScanActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    /** Add on the device list opens the scan screen once the checks pass. */
    private fun openScanFromList(): DeviceScanActivity {
        val list = Robolectric.buildActivity(DeviceListActivity::class.java).opened()
        idleUntil { true }
        list.findViewById<View>(R.id.btn_add_device).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DeviceScanActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DeviceScanActivity::class.java, intent).opened()
    }

    @Test
    fun foundEarbudsArePairedSavedAndOpenedWhenOnline() {
        val scan = openScanFromList()
        assertTrue(scan.shown() is SeachingDeviceFragment)
        assertTrue(EasyBLE.getInstance().isScanning)

        earbuds.advertise()
        idleUntil { scan.shown() is SelectDeviceFragment }
        val found = scan.findViewById<RecyclerView>(R.id.rv_item)
        idleUntil { found.texts(R.id.tv_name) == listOf(earbuds.name) }

        found.getChildAt(0).performClick()
        assertEquals(app.getString(com.wl.resource.R.string.connecting), found.texts(R.id.tv_connect).single())
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertTrue(earbuds.bonded && earbuds.headsetConnected && earbuds.bleConnected)
        assertEquals(earbuds.classicAddress, dao.getDkDeviceByAddress(earbuds.bleAddress)!!.classicAddress)
        assertTrue(scan.isFinishing)
    }

    @Test
    fun scanWithoutEarbudsEndsOnNoDeviceFoundAndRescans() {
        val scan = openScanFromList()
        idleUntil(1000) { scan.shown() is NoDeviceFoundFragment }
        assertTrue(!EasyBLE.getInstance().isScanning)

        scan.findViewById<View>(android.R.id.content).findText(app.getString(com.wl.resource.R.string.rescan))!!.performClick()
        idleUntil { scan.shown() is SeachingDeviceFragment }
        assertTrue(EasyBLE.getInstance().isScanning)
    }

    @Test
    fun bluetoothOffShowsTheBluetoothOffView() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val scan = Robolectric.buildActivity(DeviceScanActivity::class.java).opened()
        idleUntil { true }
        assertTrue(scan.shown() is NoBluetoothFragment)
        assertTrue(!EasyBLE.getInstance().isScanning)
    }
}
