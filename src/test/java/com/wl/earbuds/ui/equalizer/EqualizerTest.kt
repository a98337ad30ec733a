/*
 * Opens the equalizer page and taps the second preset row. It then checks that BASS reaches the
 * earbuds and that the row checks follow CurrentDeviceManager's eqState.
 */
package com.wl.earbuds.ui.equalizer

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.EarbudsScreenTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12: a preset goes to the earbuds; the checked row follows what they report. */
@RunWith(RobolectricTestRunner::class)
class EqualizerTest : EarbudsScreenTestBase() {

    @Test
    fun tappingBassSendsItAndChecksTheBassRow() {
        val rv = open<EqualizerFragment>(R.id.equlizer).requireView().findViewById<RecyclerView>(R.id.rv_item)
        // The earbuds start on CLASSIC, so BASS afterwards is an observable change.
        assertEquals(Equalizer.CLASSIC.value, earbuds.eq)

        tap(rv.row(1))
        // The wait is on the manager's state. The earbuds' value and the row checks are compared
        // only after it changes.
        idleUntil { CurrentDeviceManager.eqState.equalizer == Equalizer.BASS }
        assertEquals(Equalizer.BASS.value, earbuds.eq)
        // Exactly one of the three rows is checked, the one that was tapped.
        assertEquals(listOf(false, true, false), (0..2).map { rv.row(it).findViewById<RadioButton>(R.id.radio_btn).isChecked })
    }
}
