/*
 * Finds the gestures tab among the current screen's child fragments and checks its four left-side
 * slots. It also checks the six-command bottom sheet that a slot opens. Confirming a new command
 * sends eight slot values to the earbuds, closes the sheet and updates the left list. The right
 * radio button then swaps in the right side's labels and commands.
 */
package com.wl.earbuds.ui.gestures

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.EarbudsScreenTestBase
import com.wl.resource.R.string as S
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15: the gestures tab lists each side's four slots; the bottom sheet changes one and sends all eight. */
@RunWith(RobolectricTestRunner::class)
class GesturesTest : EarbudsScreenTestBase() {

    /**
     * Maps string ids to their text, so lists of ids compare directly with what the rows show.
     */
    private fun texts(vararg ids: Int) = ids.map { app.getString(it) }

    @Test
    fun changeLeftDoubleClickToNextThenShowRightSide() {
        // single() requires exactly one GesturesFragment among the child fragments.
        val tab = shown()!!.childFragmentManager.fragments.filterIsInstance<GesturesFragment>().single()
        val rv = tab.requireView().findViewById<RecyclerView>(R.id.rv_item)
        // The stand-in's gestures: left play, volume up, previous, assistant; right play, volume down, next, assistant.
        assertEquals(texts(S.command_play, S.command_volume_up, S.command_previous, S.command_voice_assistant), rv.texts(R.id.tv_operation))
        assertEquals(texts(S.left_single_click, S.left_double_click, S.left_triple_click, S.left_long_press), rv.texts(R.id.tv_label))

        // Row 1 is the left double-click slot, by the label order just checked.
        tap(rv.row(1))
        val sheet = dialog!!
        val commands = sheet.findViewById<RecyclerView>(R.id.rv_item)
        assertEquals(texts(S.command_none, S.command_play, S.command_previous, S.command_next, S.command_volume_up, S.command_volume_down),
            commands.texts(R.id.tv_command))
        // The slot's present command (volume up) is preselected.
        assertEquals(4, (0..5).single { commands.row(it).findViewById<RadioButton>(R.id.radio_btn).isChecked })

        // In the sheet's order above, row 3 is next. The choice is applied by tapping tv_confirm,
        // after which leftDouble must become NEXT.
        tap(commands.row(3))
        tap(sheet.findViewById(R.id.tv_confirm))
        idleUntil { CurrentDeviceManager.gestureState.leftDouble == Gesture.NEXT }
        // All eight values are sent together, not just the changed slot.
        assertArrayEquals(intArrayOf(5, 4, 3, 8, 5, 2, 4, 8), earbuds.gestures)
        assertNull(dialog)
        assertEquals(texts(S.command_play, S.command_next, S.command_previous, S.command_voice_assistant), rv.texts(R.id.tv_operation))

        tap(tab.requireView().findViewById(R.id.rb_right))
        // The same RecyclerView is reused: switching side changes its labels and commands in
        // place.
        assertEquals(texts(S.right_single_click, S.right_double_click, S.right_triple_click, S.right_long_press), rv.texts(R.id.tv_label))
        assertEquals(texts(S.command_play, S.command_volume_down, S.command_next, S.command_voice_assistant), rv.texts(R.id.tv_operation))
    }
}
