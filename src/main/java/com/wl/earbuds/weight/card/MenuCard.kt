/*
 * Shows the device menu rows for equalizer, find earbuds, game mode and firmware upgrade, and sets
 * how opaque each row is from CurrentDeviceManager state. updateUI runs from init and again
 * whenever callers refresh. It registers the row click listeners once, refreshes the equalizer and
 * game-mode labels, and picks each row's alpha from isOnline and whether both earbuds are on.
 * Clicks are ignored while offline; otherwise they are sent by view id to the registered
 * OnMenuClickListener. updateEqText, updateGameModeText and updateVersionText refresh single
 * labels without a full update.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.earbuds.setEq
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.utils.getEqualizerText
import com.wl.earbuds.utils.getGameModeText
import com.wl.earbuds.utils.setAnimateAlpha

class MenuCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Card, View.OnClickListener {

    lateinit var clHardwireUpgrade: ConstraintLayout
    lateinit var tvEarbudsVersion: TextView
    lateinit var clEqualizer: ConstraintLayout
    lateinit var tvEqualizer: TextView
    lateinit var clGameMode: ConstraintLayout
    lateinit var tvGameMode: TextView
    lateinit var clFindEarbuds: ConstraintLayout
    private var mClickListener: OnMenuClickListener? = null
    /**
     * Guards initClick so that the repeated updateUI calls register the four click listeners only
     * once.
     */
    private var isInit = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_menu, this)
        clEqualizer = findViewById<ConstraintLayout>(R.id.cl_equalizer)
        clFindEarbuds = findViewById<ConstraintLayout>(R.id.cl_find_earbuds)
        clGameMode = findViewById<ConstraintLayout>(R.id.cl_game_mode)
        clHardwireUpgrade = findViewById<ConstraintLayout>(R.id.cl_earbuds_upgrade)
        tvEarbudsVersion = findViewById<TextView>(R.id.tv_earbuds_version)
        tvEqualizer = findViewById<TextView>(R.id.tv_equalizer)
        tvGameMode = findViewById<TextView>(R.id.tv_game_mode)
        updateUI()
    }


    override fun updateUI() {
        if (!isInit) {
            initClick()
        }
        updateEqText(CurrentDeviceManager.eqState)
        updateGameModeText(CurrentDeviceManager.gameModeState)
        val isConnect = CurrentDeviceManager.isOnline
        val batteryState = CurrentDeviceManager.batteryState
        // True only when both isLeftOn and isRightOn hold; with only the left earbud on, the
        // equalizer, game mode and upgrade rows get ALPHA_OFF_VALUE while find earbuds stays at
        // ALPHA_ON_VALUE.
        val tws = batteryState.isLeftOn && batteryState.isRightOn

        if (isConnect) {
            clFindEarbuds.setAnimateAlpha(EarbudsConstants.ALPHA_ON_VALUE, true)
            // Only enabled when both earbuds are on
            if (tws) {
                clEqualizer.setAnimateAlpha(EarbudsConstants.ALPHA_ON_VALUE, true)
                clGameMode.setAnimateAlpha(EarbudsConstants.ALPHA_ON_VALUE, true)
                clHardwireUpgrade.setAnimateAlpha(EarbudsConstants.ALPHA_ON_VALUE, true)
            } else {
                clEqualizer.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
                clGameMode.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
                clHardwireUpgrade.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
            }
        } else {
            // While offline, all four rows drop to ALPHA_OFF_VALUE, whatever the battery state.
            clFindEarbuds.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
            clEqualizer.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
            clGameMode.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
            clHardwireUpgrade.setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
        }
    }

    /**
     * Only the version label is written from versionStr.
     */
    fun updateVersionText(versionStr: String, canUpgrade: Boolean = false) {
        tvEarbudsVersion.text = versionStr
    }

    private fun initClick() {
        isInit = true
        clEqualizer.setOnClickListener(this)
        clFindEarbuds.setOnClickListener(this)
        clGameMode.setOnClickListener(this)
        clHardwireUpgrade.setOnClickListener(this)
    }

    fun setMenuClickListener(listener: OnMenuClickListener?) {
        this.mClickListener = listener
    }

    /**
     * Rows are dimmed only by alpha and stay clickable, so this online check is what blocks every
     * menu action while offline. It does not check the tws state, so an online row dimmed because
     * one earbud is off still sends its click.
     */
    override fun onClick(v: View) {
        if (!CurrentDeviceManager.isOnline) {
            return
        }
        when (v.id) {
            R.id.cl_equalizer -> {
                mClickListener?.onEqualizerClick()
            }

            R.id.cl_find_earbuds -> {
                mClickListener?.onFindClick()
            }

            R.id.cl_game_mode -> {
                mClickListener?.onGameModeClick()
            }

            R.id.cl_earbuds_upgrade -> {
                mClickListener?.onUpgradeClick()
            }
        }
    }


    /**
     * Implemented by the host screen; each method matches one menu row id handled in onClick.
     */
    interface OnMenuClickListener {
        fun onEqualizerClick()
        fun onFindClick()
        fun onGameModeClick()
        fun onUpgradeClick()
    }

    fun updateEqText(equalizerState: EqualizerState) {
        // getEqualizerText turns the Equalizer enum into display text, using the TextView's own
        // context to resolve it.
        tvEqualizer.text = getEqualizerText(tvEqualizer.context, equalizerState.equalizer)
    }

    fun updateGameModeText(switchState: SwitchState) {
        // The SwitchState is reduced to a Boolean through getBoolean before getGameModeText picks
        // the label.
        tvGameMode.text = getGameModeText(tvGameMode.context, switchState.getBoolean())
    }

    private fun eqchange() {
        if (tvEqualizer.text == "动感低音") {
            setEq(Equalizer.BASS)
        } else if (tvEqualizer.text == "悠扬人声") {
            setEq(Equalizer.VOCAL)
        } else {
            setEq(Equalizer.CLASSIC)
        }
    }


}
