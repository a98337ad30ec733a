/*
 * Opens the settings page through the open helper and checks its title. It also checks the two
 * rows that navigate to the name and voice pages, and that the page leaves for home once the
 * earbuds go offline. Each trip to a subpage is undone with popBackStack and idle, so the next
 * step starts from settings again.
 */
package com.wl.earbuds.ui.earbuds

import android.widget.TextView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.EarbudsScreenTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 22: the settings screen, reached by its id: the device name, rename and voice prompts; offline it goes back. */
@RunWith(RobolectricTestRunner::class)
class EarbudsSettingsTest : EarbudsScreenTestBase() {

    @Test
    fun showsNameOpensRenameAndVoiceAndLeavesWhenOffline() {
        val view = open<EarbudsSettingsFragment>(R.id.earbudsSettings).requireView()
        // The title is the name the earbuds have at setup.
        assertEquals("OpenBuds DC36", view.findViewById<TextView>(R.id.tv_title).text.toString())

        tap(view.findText(app.getString(com.wl.resource.R.string.earbuds_name))!!)
        assertEquals(R.id.earbudsName, nav.currentDestination?.id)
        nav.popBackStack()
        idle()

        // After the pop, the earlier view is not reused; the current fragment's view is fetched
        // again through shown().
        tap(shown()!!.requireView().findText(app.getString(com.wl.resource.R.string.select_voice))!!)
        assertEquals(R.id.earbudsVoice, nav.currentDestination?.id)
        nav.popBackStack()
        idle()
        assertEquals(R.id.earbudsSettings, nav.currentDestination?.id)

        // Making the earbuds unreachable takes them offline. Once CurrentDeviceManager reports
        // that, navigation must be back on home.
        earbuds.reachable = false
        idleUntil { !CurrentDeviceManager.isOnline }
        assertEquals(R.id.home, nav.currentDestination?.id)
    }
}
