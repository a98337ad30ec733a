/*
 * Runs the device about screen: it binds DeviceAboutViewModel and a click handler into the layout,
 * styles the system bars and title, and fills in the language and version text. After observing
 * the version state, it starts the server lookup. That reply decides whether the version line
 * announces an update, and the version click reads the same state again.
 */
package com.wl.earbuds.ui.about

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.wl.earbuds.R
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentDeviceAboutBinding
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.invisible

class DeviceAboutFragment : BaseFragment<DeviceAboutViewModel, FragmentDeviceAboutBinding>() {

    companion object {

        fun newInstance() = DeviceAboutFragment()
    }
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initImmersionBar()
        initTitle()
        // The text type view is hidden for every language type other than cn.
        if (LanguageUtils.getLanguageType() != "cn") {
            mDatabind.textType.invisible()
        }
        mlog(this, "AboutFragment initView")
    }


    private fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            navigationBarColor(com.wanlang.base.R.color.transparent)
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            init()
        }
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.tab_about)) {
            activity?.finish()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // The observer is registered before getAppVersion runs, so the reply posted by the request
        // reaches onVersion.
        mViewModel.appVersionState.observe(viewLifecycleOwner) {
            onVersion(it)
        }
        mViewModel.getAppVersion()
    }

     override fun initData() {
        super.initData()
        mViewModel.languageStr.set(LanguageUtils.getLanguageDesc(requireContext()))
        // This default version text stays until a successful reply changes it, and stays for good
        // if none arrives.
        mViewModel.versionStr.set("1.0.5")
    }

     fun onVersion(uiState: ResponseUiState<AppVersionResponse>) {
        if (uiState.isSuccess) {
            // data is read with !! only on success, which is the one path where the view model
            // sets it.
            val versionResponse = uiState.data!!
            val localVersionCode = 35
            // Example: a server versionCode of 36 exceeds 35, so the new-version text appears in
            // the additional color; a code of 35 or lower keeps the plain text.
            if (localVersionCode < versionResponse.versionCode) {
                mViewModel.versionStr.set(
                    getString(com.wl.resource.R.string.app_find_new_version, "1.0.5")
                )
                mDatabind.tvVersion.setTextColor(requireContext().getColor(com.wl.resource.R.color.text_additional))
            } else {
                mViewModel.versionStr.set("1.0.5")
            }
        }
    }



    inner class ProxyClick {

        fun goUserProtocol() {
            safeNav {
                // The PROTOCOL_TYPE argument is the only difference between the user and privacy
                // paths to this same destination.
                nav().navigate(R.id.action_deviceAbout_to_protocolWeb,
                    Bundle().apply {
                        putInt(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_USER)
                    }
                )
            }

        }

        fun goPrivacyPolice() {
            safeNav {
                nav().navigate(R.id.action_deviceAbout_to_protocolWeb,
                    Bundle().apply {
                        putInt(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_PRIVACY)
                    }
                )
            }
        }

        fun goLanguage() {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
        }

        fun goAppVersion() {
            val response = mViewModel.appVersionState.value
            // A missing or failed reply still navigates; only a successful reply with a server
            // code of 35 or lower shows the latest-version message and returns early.
            if (response?.isSuccess == true) {
                val versionResponse = response.data!!
                val localVersionCode = 35
                if (localVersionCode >= versionResponse.versionCode) {
                    showMsg(getString(com.wl.resource.R.string.hint_current_verion_is_latest))
                    return
                }
            }
            safeNav {
                nav().navigate(R.id.action_deviceAbout_to_appVersion)
            }
        }
    }

}
