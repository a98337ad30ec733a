package com.wl.earbuds.ui.device

import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 23: earbuds the phone connects on its own get their BLE link. */
@RunWith(RobolectricTestRunner::class)
class BackgroundConnectionTest : ConnectScreenTestBase() {

    /** The scan the app's start runs (WelcomeFragment) sees the earbuds. */
    private fun seenInStartScan() {
        val connectManager = ConnectManager.getInstance(app)
        connectManager.scanDevice()
        earbuds.advertise()
        idleUntil { connectManager.mRecordedDevices.any { it.address == earbuds.bleAddress } }
    }

    @Test
    fun earbudsConnectedToThePhoneAreSavedAndConnectedWhenTheListOpens() {
        earbuds.connectToPhone()
        seenInStartScan()

        Robolectric.buildActivity(DeviceListActivity::class.java).opened()
        idleUntil { earbuds.bleConnected && dao.getDkDeviceByAddress(earbuds.bleAddress) != null }
        assertEquals(earbuds.classicAddress, dao.getDkDeviceByAddress(earbuds.bleAddress)!!.classicAddress)
    }

    @Test
    fun headsetConnectedBroadcastForASavedDeviceStartsItsBleConnection() {
        earbuds.pairWithPhone()
        save(earbuds)
        seenInStartScan()
        Robolectric.buildActivity(DeviceListActivity::class.java).opened()
        idle(1500) // the list's check for earbuds the phone has connected finds none
        assertFalse(earbuds.bleConnected)

        earbuds.connectToPhone()
        idleUntil { earbuds.bleConnected }
        assertTrue(earbuds.headsetConnected)
    }
}
