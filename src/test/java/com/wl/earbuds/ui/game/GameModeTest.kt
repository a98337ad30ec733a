/*
 * Taps the game-mode switch twice, turning game mode first on and then off. Each time the earbuds'
 * flag, CurrentDeviceManager's gameModeState and the switch's checked state must agree. The switch
 * starts unchecked because game mode starts off.
 */
package com.wl.earbuds.ui.game

import androidx.appcompat.widget.SwitchCompat
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.EarbudsScreenTestBase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 13: the switch sends game mode on and off; it follows the earbuds' state. */
@RunWith(RobolectricTestRunner::class)
class GameModeTest : EarbudsScreenTestBase() {

    @Test
    fun switchTurnsGameModeOnAndOff() {
        val switch = open<GameModeFragment>(R.id.gameMode).requireView().findViewById<SwitchCompat>(R.id.switch_btn)
        assertFalse(switch.isChecked)

        tap(switch)
        // Waits on the manager's state, then checks that the earbuds and the switch both followed.
        idleUntil { CurrentDeviceManager.gameModeState.boolean }
        assertTrue(earbuds.gameMode)
        assertTrue(switch.isChecked)

        tap(switch)
        // The second tap reverses the first, so all three values must return to off.
        idleUntil { !CurrentDeviceManager.gameModeState.boolean }
        assertFalse(earbuds.gameMode)
        assertFalse(switch.isChecked)
    }
}
