/*
 * Tests DeviceListActivity on its own, with no Bluetooth set up: saved rows listed in insert order
 * as disconnected with product images fetched by type, the empty view when the table is empty, and
 * select mode entered by a long press, deleting the chosen row and left by the back key before a
 * second back finishes the activity. Each test starts with no saved devices and no recorded server
 * requests.
 */
package com.wl.earbuds.ui.device

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.ServerStandIn
import java.util.concurrent.TimeUnit

/** Jobs 5 and 6: the saved earbuds list, and deleting from it in select mode. */
@RunWith(RobolectricTestRunner::class)
class DeviceListActivityTest {

    private val dao get() = DkDatabaseUtil.getDkDeviceDao()!!

    @Before
    fun setUp() {
        ServerStandIn.requests.clear()
        dao.deleteAll()
    }

    private fun save(name: String, mac: String, type: String) =
        dao.insertDkDevice(DkDevice(name = name, option = name, macAddress = mac, classicAddress = mac, deviceType = type))

    /** Lets the stand-in server answer and the main looper deliver, passing [ms] of app time. */
    private fun settle(ms: Long = 600, done: () -> Boolean = { true }) {
        // Each of up to 200 rounds sleeps 20 ms of real time and runs ms / 4 of looper time, so
        // the default 600 gives 150 ms a round; with the default done, only one round runs.
        repeat(200) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(ms / 4, TimeUnit.MILLISECONDS)
            if (done()) return
        }
        throw AssertionError("timed out")
    }

    /**
     * Reads attached children only; a row without the view gives the text "null", since ?. yields
     * null and null.toString() is "null".
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)?.text.toString() }

    @Test
    fun listsSavedDevicesWithStateAndProductSpecs() {
        save("Earbuds One", "11:22:33:44:55:01", "DC36")
        save("Earbuds Two", "11:22:33:44:55:02", "DC86")
        val activity = Robolectric.buildActivity(DeviceListActivity::class.java).setup().get()
        // Waits for both image requests, one per saved device type.
        settle { ServerStandIn.requests.count { it.path.startsWith("api/system/deviceInfo/images/") } >= 2 }
        val rv = activity.findViewById<RecyclerView>(R.id.rv_item)
        // Laid out so the rows exist as children before their texts are read.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Earbuds One", "Earbuds Two"), rv.texts(R.id.tv_name))
        val disconnected = activity.getString(com.wl.resource.R.string.disconnected)
        assertEquals(listOf(disconnected, disconnected), rv.texts(R.id.tv_status))
        // The images are fetched by device type, DC36 and DC86, and no other image path is
        // requested.
        assertEquals(
            setOf("api/system/deviceInfo/images/DC36", "api/system/deviceInfo/images/DC86"),
            ServerStandIn.requests.map { it.path }.filter { "deviceInfo/images" in it }.toSet()
        )
        assertTrue(ServerStandIn.requests.any { it.path == "api/app/system/funcswitch/getConfig" })
    }

    @Test
    fun showsEmptyViewWithoutSavedDevices() {
        val activity = Robolectric.buildActivity(DeviceListActivity::class.java).setup().get()
        settle()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_item)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        // The one child is the empty view, which has no name field.
        assertEquals(1, rv.childCount)
        assertEquals(null, rv.getChildAt(0).findViewById<View>(R.id.tv_name))
    }

    @Test
    fun selectModeDeletesSelectedDevice() {
        save("Earbuds One", "11:22:33:44:55:01", "DC36")
        save("Earbuds Two", "11:22:33:44:55:02", "DC86")
        val controller = Robolectric.buildActivity(DeviceListActivity::class.java).setup()
        val activity = controller.get()
        settle()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_item)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        val add = activity.findViewById<View>(R.id.btn_add_device)
        val cancel = activity.findViewById<View>(R.id.btn_cancel)
        val delete = activity.findViewById<View>(R.id.btn_delete)

        rv.getChildAt(0).performLongClick()
        settle()
        assertEquals(View.VISIBLE, cancel.visibility)
        assertEquals(View.VISIBLE, delete.visibility)
        assertEquals(View.INVISIBLE, add.visibility)
        // Delete stays disabled until a row is selected.
        assertFalse(delete.isEnabled)

        // In select mode a plain click selects the row.
        rv.getChildAt(0).performClick()
        settle()
        assertTrue(delete.isEnabled)
        delete.performClick()
        // Waits until the row is gone from both the table and the list.
        settle { dao.getDkDeviceByAddress("11:22:33:44:55:01") == null && rv.childCount == 1 }
        // Laid out again, since the deletion changed the children.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Earbuds Two"), rv.texts(R.id.tv_name))
        assertEquals(View.VISIBLE, add.visibility)
        assertEquals(View.INVISIBLE, delete.visibility)

        rv.getChildAt(0).performLongClick()
        settle()
        // The first back only leaves select mode; the second finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.INVISIBLE, cancel.visibility)
        assertEquals(View.VISIBLE, add.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
