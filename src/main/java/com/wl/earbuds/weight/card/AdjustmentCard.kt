/*
 * A card with two tappable rows, equalizer and game mode, whose labels and opacity come from the
 * shared state in CurrentDeviceManager. updateUI rereads eqState, gameModeState and isOnline each
 * time it runs. The constructor calls it once, and it wires the click handlers only on its first
 * run. Taps are ignored while the device is offline; otherwise they go, by view id, to an optional
 * OnAdjustmentClickListener.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.utils.getEqualizerText
import com.wl.earbuds.utils.getGameModeText
import com.wl.earbuds.utils.setAnimateAlpha

class AdjustmentCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Card, View.OnClickListener {

    private var mClickListener: OnAdjustmentClickListener? = null

    /**
     * Set on the first updateUI so that repeated refreshes do not register the row listeners
     * again.
     */
    private var isInit = false

    lateinit var clEqualizer: ConstraintLayout
    lateinit var clGameMode: ConstraintLayout
    lateinit var tvEqualizer: TextView
    lateinit var tvGameMode: TextView
    lateinit var gap: View

    init {
        inflate(context, R.layout.layout_adjustment, this)

        clEqualizer = findViewById(R.id.cl_equalizer)
        clGameMode = findViewById(R.id.cl_game_mode)
        tvEqualizer = findViewById(R.id.tv_equalizer)
        tvGameMode = findViewById(R.id.tv_game_mode)
        gap = findViewById(R.id.gap)
        // Runs after all lateinit views are assigned; calling it earlier would throw on the first
        // view access.
        updateUI()
    }

    override fun updateUI() {
        if (!isInit) initClick()
        updateEqText(CurrentDeviceManager.eqState)
        updateGameModeText(CurrentDeviceManager.gameModeState)
        // The card switches between ALPHA_ON_VALUE and ALPHA_OFF_VALUE through setAnimateAlpha,
        // and passes true only for the online value.
        if (CurrentDeviceManager.isOnline) {
            setAnimateAlpha(EarbudsConstants.ALPHA_ON_VALUE, true)
        } else {
            setAnimateAlpha(EarbudsConstants.ALPHA_OFF_VALUE)
        }
    }

    private fun initClick() {
        isInit = true
        clEqualizer.setOnClickListener(this)
        clGameMode.setOnClickListener(this)
    }

    fun updateEqText(equalizerState: EqualizerState) {
        // The label is built from the view's own context and the equalizer value in the state.
        tvEqualizer.text = getEqualizerText(tvEqualizer.context, equalizerState.equalizer)
    }

    fun updateGameModeText(switchState: SwitchState) {
        tvGameMode.text = getGameModeText(tvGameMode.context, switchState.boolean)
    }

    fun setListener(listener: OnAdjustmentClickListener?) {
        mClickListener = listener
    }

    override fun onClick(v: View) {
        // The check happens at tap time, so the rows still receive clicks while dimmed but do
        // nothing.
        if (!CurrentDeviceManager.isOnline) return
        // Views with any other id fall through silently, and a null listener also makes a tap a
        // no-op.
        when (v.id) {
            R.id.cl_equalizer -> {
                mClickListener?.onEqualizerClick()
            }
            R.id.cl_game_mode -> {
                mClickListener?.onGameModeClick()
            }
        }
    }

    interface OnAdjustmentClickListener {
        fun onEqualizerClick()
        fun onGameModeClick()
    }
}
