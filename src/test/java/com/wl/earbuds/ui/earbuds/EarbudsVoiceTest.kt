/*
 * Opens the voice-prompt page, whose two rows each carry a radio button, with the first row
 * checked at start. Tapping the second row must set both the earbuds' stored voice and
 * CurrentDeviceManager's voice state to English. The checks on the rows then move to match.
 */
package com.wl.earbuds.ui.earbuds

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.EarbudsScreenTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16: choosing a voice-prompt language sends it; the checked row follows the earbuds. */
@RunWith(RobolectricTestRunner::class)
class EarbudsVoiceTest : EarbudsScreenTestBase() {

    @Test
    fun choosingEnglishSendsItAndChecksEnglish() {
        val rv = open<EarbudsVoiceFragment>(R.id.earbudsVoice).requireView().findViewById<RecyclerView>(R.id.rv_item)
        // Row 0 is checked before any tap, matching the voice the earbuds start with.
        assertEquals(listOf(true, false), (0..1).map { rv.row(it).findViewById<RadioButton>(R.id.radio_btn).isChecked })

        tap(rv.row(1))
        // Waits until CurrentDeviceManager reports English. The asserts below then check the
        // earbuds' stored value and the redrawn rows.
        idleUntil { CurrentDeviceManager.voiceState.voice == Voice.ENGLISH }
        assertEquals(Voice.ENGLISH.value, earbuds.voice)
        assertEquals(listOf(false, true), (0..1).map { rv.row(it).findViewById<RadioButton>(R.id.radio_btn).isChecked })
    }
}
