/*
 * Tests the find page's two RingPlayView buttons. A tap on the left one first raises a volume
 * notice, and only confirming it starts the left earbud ringing, shown by the button's play state
 * and stop icon. A second tap stops it. Then the right earbud's battery is set to 0:
 * CurrentDeviceManager reports it off and only the right button is disabled.
 */
package com.wl.earbuds.ui.find

import android.widget.ImageView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.EarbudsScreenTestBase
import com.wl.earbuds.weight.RingPlayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 14: ring the left earbud after the volume notice, stop it; an earbud that is off can't be rung. */
@RunWith(RobolectricTestRunner::class)
class FindEarbudsTest : EarbudsScreenTestBase() {

    @Test
    fun ringLeftAfterNoticeThenStop() {
        val view = open<FindEarbudsFragment>(R.id.findEarbuds).requireView()
        val left = view.findViewById<RingPlayView>(R.id.rpv_left)
        val right = view.findViewById<RingPlayView>(R.id.rpv_right)
        val leftIcon = left.findViewById<ImageView>(R.id.iv_play)

        tap(left)
        // The tap only opens the notice, and the earbuds' find flag stays false until it is
        // confirmed.
        val notice = dialog!!
        assertEquals(app.getString(com.wl.resource.R.string.volume_notice), notice.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        assertFalse(earbuds.findLeft)

        tap(notice.findViewById(R.id.btn_confirm))
        // Waits for the button's playing state, then checks the earbuds' flag and that the notice
        // has closed.
        idleUntil { left.isPlay() }
        assertTrue(earbuds.findLeft)
        assertNull(dialog)
        // The icon is compared by the resource it was made from: stop while ringing, start once
        // stopped.
        assertEquals(R.mipmap.ic_stop_play, shadowOf(leftIcon.drawable).createdFromResId)

        tap(left)
        idleUntil { !left.isPlay() }
        assertFalse(earbuds.findLeft)
        assertEquals(R.mipmap.ic_start_play, shadowOf(leftIcon.drawable).createdFromResId)

        assertTrue(right.isEnabled)
        // Right battery 0 is what turns isRightOn false here. The left button stays enabled
        // because its battery is untouched.
        earbuds.change { batteryRight = 0 }
        idleUntil { !CurrentDeviceManager.batteryState.isRightOn }
        assertFalse(right.isEnabled)
        assertTrue(left.isEnabled)
    }
}
