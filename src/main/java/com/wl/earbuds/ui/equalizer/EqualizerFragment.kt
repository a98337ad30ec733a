/*
 * Shows the equalizer presets in a list and sends the tapped preset to the earbuds through setEq,
 * ignoring taps that come too fast. A tap does not set the adapter's currentEq. That value follows
 * the equalizer state from CurrentDeviceManager, through onEqualizerChange or
 * updateEqualizerAfterSwitch. The fragment navigates up when the device goes offline. The tap
 * handler and the runnable share lastClickTime, and onDestroyView drops pending handler callbacks.
 */
package com.wl.earbuds.ui.equalizer

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setEq
import com.wl.earbuds.data.model.entity.EqualizerBean
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.databinding.FragmentEqulizerBinding
import com.wl.earbuds.ui.adapter.EqualizerAdapter
import com.wl.earbuds.utils.generateEqulizerData
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class EqualizerFragment : BaseFragment<BaseViewModel, FragmentEqulizerBinding>() {

    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * This is built on first access, which calls requireContext, so the fragment must be attached
     * by then.
     */
    private val data: MutableList<EqualizerBean> by lazy { generateEqulizerData(requireContext()) }
    /**
     * This resyncs the adapter only if more than 1400 ms have passed since the last accepted tap.
     * For example, with a tap at t=0, a run at t=1000 does nothing and a run at t=1500 resyncs.
     */
    private val updateEqualizerRunnable: Runnable by lazy {
        Runnable {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > 1400) {
                updateEqualizerAfterSwitch()
            }
        }
    }
    private val mEqualizerAdapter: EqualizerAdapter by lazy {
        EqualizerAdapter(data).apply {
            setOnItemClickListener { adapter, view, position ->
                val eqBean = data[position]
                val newEq = eqBean.equalizer
                val currentTime = System.currentTimeMillis()
                // Ignore taps that follow the previous one within 500 ms
                if (currentTime - lastClickTime > 500) {
                    // Only accepted taps update the timestamp, so a burst is timed from the last
                    // accepted tap. For example, taps at 0, 300 and 600 ms send at 0 and 600.
                    lastClickTime = currentTime
                    setEq(newEq)
                }
            }
        }
    }

    /**
     * Starting at zero means the first tap is always accepted.
     */
    private var lastClickTime: Long = 0

    companion object {

        fun newInstance() = EqualizerFragment()
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog("isOnline $isOnline")
        if (!isOnline) {
            safeNav {
                nav().navigateUp()
            }

        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRv()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            getString(R.string.equalizer),
        ) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun initRv() {
        mDatabind.rvItem.layoutManager = LinearLayoutManager(requireContext())
        val divider = SpinnerDividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL,
            false,
            mDatabind.rvItem.dp2px(17f),
            mDatabind.rvItem.dp2px(17f),
        )
        // This is a rectangle 1 dp high in the divider_line colour, used as the divider's
        // drawable.
        val shape = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            setSize(mDatabind.rvItem.width, mDatabind.rvItem.dp2px(1f))
            setColor(
                ContextCompat.getColor(
                    mDatabind.rvItem.context,
                    R.color.divider_line
                )
            )
        }
        divider.setDrawable(shape)
        mDatabind.rvItem.addItemDecoration(divider)
        mDatabind.rvItem.adapter = mEqualizerAdapter
        // With no item animator, rebinds caused by currentEq changes redraw without change
        // animations.
        mDatabind.rvItem.itemAnimator = null
    }


    override fun createObserver() {
        super.createObserver()
        // Both observers are bound to viewLifecycleOwner, so they stop with the view and are
        // registered again for each new view.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeEqState(viewLifecycleOwner, ::onEqualizerChange)
    }

    private fun onEqualizerChange(eqData: EqualizerState) {
        mEqualizerAdapter.currentEq = eqData.equalizer
    }


    private fun updateEqualizerAfterSwitch() {
        val equalizerState = CurrentDeviceManager.eqState
        // This reads the latest stored state directly instead of waiting for the next emission.
        mEqualizerAdapter.currentEq = equalizerState.equalizer
    }

    override fun onDestroyView() {
        // This drops a pending updateEqualizerRunnable so it cannot touch the adapter after the
        // view is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
