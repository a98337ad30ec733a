package com.wl.earbuds.ui.home

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.wl.dacom.ui.WelcomeActivity
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.utils.ext._lastClick
import com.wl.resource.R.string as S
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.ServerStandIn
import java.util.concurrent.TimeUnit

/** Jobs 1 and 2: the consent screen of a first start, Agree, Reject, and a later start. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    init {
        // Reads ServerStandIn.host once per test instance, before any test builds the activity.
        ServerStandIn.host
    }

    @Before
    fun resetClickGuard() {
        // Zeroed so the first tap in a test is not held back by a tap made in an earlier test.
        _lastClick = 0L
        ServerStandIn.requests.clear()
    }

    /** The start pages (the guide's images) are asked for at every start. */
    private fun startPagesRequested(): Boolean {
        // Polls every 10 ms for at most 10 seconds, since the request may be logged after setup()
        // returns; on timeout it gives false, so the caller's assertTrue fails instead of waiting
        // forever.
        val deadline = System.currentTimeMillis() + 10_000
        fun requested() = ServerStandIn.requests.any { it.path == "api/app/system/startpage/listAll" }
        while (!requested() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        return requested()
    }

    @Test
    fun firstStartShowsConsentScreen() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertTrue(startPagesRequested())
        val text = activity.findViewById<TextView>(R.id.tv_protocol)
        val expected = listOf(S.privacy_policy_prefix, S.user_protocol, S.and, S.privacy_policy, S.privacy_policy_suffix)
            .joinToString("") { activity.getString(it) }
        assertEquals(expected, text.text.toString())
        assertTrue(text.isShown)
        assertTrue(activity.findViewById<View>(R.id.btn_agree).isShown)
        assertTrue(activity.findViewById<View>(R.id.btn_reject).isShown)
    }

    @Test
    fun agreeTwiceStoresConsentAndOpensDeviceList() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val agree = activity.findViewById<Button>(R.id.btn_agree)
        // The first tap only turns the button text white: consent stays unset and no activity is
        // started.
        agree.performClick()
        assertEquals(activity.getColor(R.color.white), agree.currentTextColor)
        assertFalse(SettingsUtils.isAgree)
        assertNull(shadowOf(app).nextStartedActivity)

        Thread.sleep(300) // a second tap, past the click guard
        agree.performClick()
        // Runs the main-looper work that the second tap posted, before the stored consent and the
        // started activity are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SettingsUtils.isAgree)
        assertEquals(DeviceListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rejectFinishes() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_reject).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(SettingsUtils.isAgree)
    }

    @Test
    fun laterStartSkipsConsentAndMovesOnAfterOneSecond() {
        SettingsUtils.isAgree = true
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertFalse(activity.findViewById<View>(R.id.btn_agree).isShown)
        assertTrue(startPagesRequested())
        // With consent stored, the move is timed: 900 ms of main-looper time starts nothing, and
        // the next 100 ms, which reaches 1000 ms, starts DeviceListActivity.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(app).nextStartedActivity)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(DeviceListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
