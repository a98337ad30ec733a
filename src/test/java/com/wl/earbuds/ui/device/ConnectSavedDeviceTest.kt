/*
 * Exercises the Connect button on a saved device's row in DeviceListActivity: paired, reachable
 * earbuds connect and HomeActivity starts with them current; unreachable ones end in the failure
 * toast with the button back to Connect; unpaired ones fail while out of reach, then connect on a
 * second tap once reachable.
 */
package com.wl.earbuds.ui.device

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.EarbudsStandIn

/** Job 8: the Connect button of a saved device. */
@RunWith(RobolectricTestRunner::class)
class ConnectSavedDeviceTest : ConnectScreenTestBase() {

    private fun openList(): RecyclerView {
        val list = Robolectric.buildActivity(DeviceListActivity::class.java).opened()
        val rv = list.findViewById<RecyclerView>(R.id.rv_item)
        // Waits for a single row that has a Connect button, rather than an empty view.
        idleUntil { rv.laidOut().childCount == 1 && rv.getChildAt(0).findViewById<View>(R.id.tv_connect) != null }
        return rv
    }

    /**
     * single() throws unless the list shows exactly one row.
     */
    private fun RecyclerView.connectText() = texts(R.id.tv_connect).single()

    @Test
    fun connectsSavedEarbudsAndOpensThemWhenOnline() {
        earbuds.pairWithPhone()
        save(earbuds)
        val rv = openList()

        rv.getChildAt(0).findViewById<View>(R.id.tv_connect).performClick()
        // Asserted before any idle, so the label must change to connecting at once on the click.
        assertEquals(app.getString(com.wl.resource.R.string.connecting), rv.connectText())
        // peek leaves the intent queued; only the class of the next started activity is compared.
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertTrue(earbuds.headsetConnected && earbuds.bleConnected)
        assertEquals(earbuds.bleAddress, CurrentDeviceManager.dkDevice?.macAddress)
    }

    @Test
    fun absentEarbudsEndWithTheFailureMessage() {
        // Its own addresses keep it apart from the earbuds that closeAll releases.
        val absent = EarbudsStandIn("OpenBuds gone", "C0:DC:36:00:00:11", "C0:DC:36:00:00:12")
        absent.pairWithPhone()
        absent.reachable = false
        save(absent)
        val rv = openList()

        rv.getChildAt(0).findViewById<View>(R.id.tv_connect).performClick()
        assertEquals(app.getString(com.wl.resource.R.string.connecting), rv.connectText())
        idleUntil(500) { ShadowToast.getTextOfLatestToast() == app.getString(com.wl.resource.R.string.connect_fail) }
        assertEquals(app.getString(com.wl.resource.R.string.connect), rv.connectText())
        assertNull(shadowOf(app).peekNextStartedActivity())
        // closeAll releases only the default earbuds' manager, so this one is released here.
        BleManager.getDeviceManagerByAddress(absent.bleAddress)?.release()
        BleManager.removeDeviceManagerByAddress(absent.bleAddress)
    }

    @Test
    fun unpairedEarbudsPairWhenInReachThenConnect() {
        save(earbuds)
        earbuds.reachable = false
        val rv = openList()

        rv.getChildAt(0).findViewById<View>(R.id.tv_connect).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(com.wl.resource.R.string.connect_fail) }
        assertEquals(app.getString(com.wl.resource.R.string.connect), rv.connectText())

        earbuds.reachable = true
        // tapAgain waits out the app's repeat-tap window, so this second tap is not ignored.
        rv.getChildAt(0).findViewById<View>(R.id.tv_connect).tapAgain()
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertTrue(earbuds.headsetConnected && earbuds.bleConnected)
    }
}
