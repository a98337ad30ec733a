/*
 * Checks, on the home screen of online earbuds, that the about tab's version label turns into the
 * newer-version message, that its row opens the app version page, and that a confirmed factory
 * reset changes the earbuds, deletes the saved row and starts DeviceListActivity.
 */
package com.wl.earbuds.ui.about

import android.view.View
import android.widget.TextView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.EarbudsScreenTestBase
import com.wl.earbuds.ui.device.DeviceListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 19: the about tab's version label, and factory reset: check, confirm, reset, unbind, device list. */
@RunWith(RobolectricTestRunner::class)
class AboutTabTest : EarbudsScreenTestBase() {

    /**
     * The about fragment sits inside the shown destination fragment; single() throws unless
     * exactly one is attached.
     */
    private fun aboutView() = shown()!!.childFragmentManager.fragments.filterIsInstance<AboutFragment>().single().requireView()

    @Test
    fun versionLabelAndFactoryReset() {
        val version = aboutView().findViewById<TextView>(R.id.tv_version)
        // The server stand-in offers version code 36, newer than this build's 35.
        idleUntil { version.text.toString() != "1.0.5" }
        assertEquals(app.getString(com.wl.resource.R.string.app_find_new_version, "1.0.5"), version.text.toString())
        // Its row opens the app version page.
        tap(version.parent as View)
        assertEquals(R.id.appVersion, nav.currentDestination!!.id)
        nav.navigateUp()
        idle()
        // Fetched again, since going up to the home destination can give the about fragment a new
        // view.
        val view = aboutView()

        // Set away from 1, so the assert of 1 after the reset shows the earbuds' eq was changed.
        earbuds.eq = 3
        tap(view.findViewById(R.id.cl_recovery))
        idleUntil { dialog != null }
        val confirm = dialog!!
        assertEquals(app.getString(com.wl.resource.R.string.dialog_title_recovery), confirm.findViewById<TextView>(R.id.tv_title).text.toString())

        tap(confirm.findViewById(R.id.btn_confirm))
        idleUntil { CurrentDeviceManager.dkDevice == null }
        assertEquals(1, earbuds.eq)
        assertNull(dao.getDkDeviceByAddress(earbuds.bleAddress))
        assertEquals(DeviceListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
