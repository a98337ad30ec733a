package com.wl.earbuds.ui.game

import android.os.Bundle
import android.view.View
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.switchGameMode
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.databinding.FragmentGameModeBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * 游戏模式
 */
class GameModeFragment : BaseFragment<BaseViewModel, FragmentGameModeBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        val click = ProxyClick()
        mDatabind.click = click
        // A click listener, not a checked-change one: only the user's tap sends the command, while
        // the switch set from the reported state below sends nothing.
        mDatabind.switchBtn.setOnClickListener(click.onSwitchClick)
        mDatabind.toolbar.toolbar.initClose(getString(R.string.game_mode)) {
            safeNav { nav().navigateUp() }
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeGameModeState(viewLifecycleOwner, ::onGameModeChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        if (!isOnline) {
            safeNav { nav().navigateUp() }
        }
    }

    private fun onGameModeChange(gameModeState: SwitchState) {
        mDatabind.switchBtn.isChecked = gameModeState.boolean
    }

    inner class ProxyClick {
        val onSwitchClick = View.OnClickListener {
            switchGameMode(mDatabind.switchBtn.isChecked)
        }
    }
}
