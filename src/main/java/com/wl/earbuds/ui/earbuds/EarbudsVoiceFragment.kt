/*
 * Lists voice options from generateVoiceData in a RecyclerView, and a tap sends setVoice for that
 * row's voice. Taps are throttled through the shared lastClickTime. The adapter's currentVoice
 * starts from CurrentDeviceManager.voiceState and then follows voice-state updates observed for
 * the view's lifetime. When the device goes offline, the screen navigates home.
 */
package com.wl.earbuds.ui.earbuds

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setVoice
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.databinding.FragmentEarbudsVoiceBinding
import com.wl.earbuds.ui.adapter.VoiceAdapter
import com.wl.earbuds.utils.generateVoiceData
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class EarbudsVoiceFragment : BaseFragment<BaseViewModel, FragmentEarbudsVoiceBinding>() {

    companion object {
        fun newInstance(): EarbudsVoiceFragment {
            return EarbudsVoiceFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()

        initRv()
    }

    /**
     * Holds the time of the last accepted tap. Because it starts at 0, the first tap always passes
     * the 500 ms check.
     */
    private var lastClickTime: Long = 0

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            getString(com.wl.resource.R.string.voice_hint)
        ) {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Built on first access because it needs a context. The adapter and the click listener share
     * this list, so a position indexes the same entry in both.
     */
    private val data by lazy { generateVoiceData(requireContext()) }

    private fun initRv() {
        mDatabind.rvItem.run {
            layoutManager = LinearLayoutManager(context)

            val decoration = SpinnerDividerItemDecoration(
                context,
                RecyclerView.VERTICAL,
                false,
                dp2px(18f),
                dp2px(18f)
            )
            val colorDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The 1 dp height sets the divider's thickness, and the width is whatever rvItem
                // reports at this moment.
                setSize(mDatabind.rvItem.width, dp2px(1f))
                setColor(ContextCompat.getColor(context, com.wl.resource.R.color.divider_line))
            }
            decoration.setDrawable(colorDrawable)
            addItemDecoration(decoration)

            adapter = mCommandAdapter

            // With no item animator, a changed currentVoice redraws the rows at once, with no
            // change animation.
            itemAnimator = null
        }
    }

    private val mCommandAdapter by lazy {
        VoiceAdapter(data).apply {
            setOnItemClickListener { _, _, position ->
                val voice = data[position].voice
                // Example: taps at 1000, 1300 and 1600 ms; 1300 is ignored (300 ≤ 500), and 1600
                // is accepted (600 > 500, measured from 1000).
                val curTime = System.currentTimeMillis()
                // Ignore clicks that follow the previous one within 500 ms
                if (curTime - lastClickTime > 500L) {
                    lastClickTime = curTime
                    setVoice(voice)
                }
            }
            // Sets the initial selection from the current device state before any observer
            // delivers an update.
            currentVoice = CurrentDeviceManager.voiceState.voice
        }
    }

    override fun createObserver() {
        super.createObserver()

        // Both observers are tied to viewLifecycleOwner, so callbacks stop when the view is
        // destroyed and restart with a recreated view.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)

        CurrentDeviceManager.observeVoiceState(viewLifecycleOwner, ::onVoiceChange)
    }

    private fun onVoiceChange(voiceState: VoiceState) {
        mCommandAdapter.currentVoice = voiceState.voice
    }

    private fun updateVoiceAfterSwitch() {
        mlog("updateVoiceAfterSwitch: ${CurrentDeviceManager.voiceState.voice}")
        mCommandAdapter.currentVoice = CurrentDeviceManager.voiceState.voice
    }

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    private val updateVoiceRunnable by lazy {
        Runnable {
            val curTime = System.currentTimeMillis()
            if (curTime - lastClickTime > 1400) {
                updateVoiceAfterSwitch()
            }
        }
    }

    private fun onOnlineChange(isOnline: Boolean) {
        // Only a drop to offline acts here. Coming back online leaves the screen as it is.
        if (!isOnline) {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_earbudsVoice_to_home)
            }
        }
    }

    override fun onDestroyView() {
        // Drops every pending callback and message on the main-looper handler before the view is
        // torn down.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
