/*
 * A tappable row that shows a command label and a play/stop icon and hands taps to an
 * IRingOperateCallback. Each tap calls startPlay or stopPlay based on the current flag and then
 * flips the flag. The icon is redrawn only by setPlay, so it matches the flag only after the owner
 * calls setPlay.
 */
package com.wl.earbuds.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.wl.earbuds.R

class RingPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _playView: ImageView?=null
    private var _textview: TextView?=null
    /**
     * Tracks the play state; it flips on every tap, even when no callback is set.
     */
    private var _isPlay = false
    private var _ringOperateCallback: IRingOperateCallback?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_play, this, true)
        _textview = findViewById(R.id.tv_command)
        _playView = findViewById(R.id.iv_play)
        setOnClickListener {
            // The callback is chosen before the flip: from false, a tap calls startPlay and leaves
            // the flag true.
            if (_isPlay) {
                _ringOperateCallback?.stopPlay()
            } else {
                _ringOperateCallback?.startPlay()
            }
            _isPlay = !_isPlay
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Disabling hides the icon with GONE, which removes its space from the layout, not just
        // its image.
        _playView?.visibility = if (enabled) VISIBLE else GONE
        super.setEnabled(enabled)
    }

    fun setCommandText(@StringRes strRes: Int) {
        _textview?.setText(strRes)
    }

    fun setRingOperateCallback(ringOperateCallback: IRingOperateCallback?) {
        _ringOperateCallback = ringOperateCallback
    }

    fun setPlay(isPlay: Boolean) {
        if (isPlay) {
            _playView?.setImageResource(R.mipmap.ic_stop_play)
        } else {
            _playView?.setImageResource(R.mipmap.ic_start_play)
        }
        // Sets the flag without calling the callback, so later taps toggle from this state.
        _isPlay = isPlay
    }

    fun isPlay() = _isPlay


    interface IRingOperateCallback {
        fun startPlay()
        fun stopPlay()
    }
}
