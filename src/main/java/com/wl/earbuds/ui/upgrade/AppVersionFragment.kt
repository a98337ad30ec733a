package com.wl.earbuds.ui.upgrade

import android.os.Bundle
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentAppVersionBinding
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * The server's latest app release: version, size and notes. The button hands the release to
 * AppViewModel.startDownload, which shows the progress notification and opens the installer.
 */
class AppVersionFragment : BaseFragment<AppVersionViewModel, FragmentAppVersionBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.toolbar.toolbar.initClose(getString(R.string.app_version)) {
            safeNav { nav().navigateUp() }
        }
        mDatabind.btnCheckAndUpdate.click {
            // Nothing to download until the server's release has arrived.
            mViewModel.appVersionState.value?.data?.let { appViewModel.startDownload(it) }
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.appVersionState.observe(viewLifecycleOwner, this::onVersion)
        mViewModel.getAppVersion()
    }

    private fun onVersion(uiState: ResponseUiState<AppVersionResponse>) {
        if (uiState.isSuccess) {
            val appVersion = uiState.data!!
            mViewModel.appVersionStr.set(getString(R.string.version, appVersion.versionName))
            mViewModel.fileSizeStr.set(getString(R.string.file_size, appVersion.fileSize))
            mViewModel.descStr.set(appVersion.content)
        }
    }
}
