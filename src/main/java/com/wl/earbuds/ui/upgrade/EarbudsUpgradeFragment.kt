/*
 * Runs a firmware upgrade screen for the connected earbuds. It shows the version, size and notes
 * from the EarbudsVersionBean passed in its arguments, downloads the package through the view
 * model, then hands the file path and MD5 to startOta. Download progress comes from the view
 * model's downloadState. Online state, OTA progress and in-box state come from
 * CurrentDeviceManager observers registered in createObserver. The isUpgrading and
 * isUpgradeSuccess flags, set by those callbacks, decide whether back presses are blocked with a
 * notice and whether losing the connection sends the user home.
 */
package com.wl.earbuds.ui.upgrade

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.wanlang.base.BaseDialog
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.startOta
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentEarbudsUpgradeBinding
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.RxNetTool
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.utils.loadProductImgRes
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import zlc.season.downloadx.State

class EarbudsUpgradeFragment :
    BaseFragment<EarbudsUpgradeViewModel, FragmentEarbudsUpgradeBinding>() {

    companion object {
        fun newInstance() = EarbudsUpgradeFragment()
    }

    /**
     * Set only in setArguments. initContent leaves the screen when it is null, and startOta and
     * downloadAndUpdate dereference it with !!.
     */
    private var mEarbudsVersionBean: EarbudsVersionBean? = null
    /**
     * Set by the first Downloading or Start state and cleared when a download fails or stops.
     * While it is true and the buds are online, back presses show a notice instead of leaving, and
     * going offline does not navigate home.
     */
    private var isUpgrading = false
    /**
     * Set once OTA reports Success, so a disconnect after a finished upgrade does not redirect to
     * home.
     */
    private var isUpgradeSuccess: Boolean = false
    private var isCheckBox = false
    /**
     * Time of the last accepted button press. downloadAndInstall ignores presses within 1000 ms of
     * it, so a press at 5,400 after one recorded at 5,000 is dropped.
     */
    private var lastCheckTime = 0L

    /**
     * Reads the bean as soon as arguments are attached, before initView runs. A missing or
     * differently typed value leaves it null.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)

        mEarbudsVersionBean = args?.get(Constants.EARBUDS_VERSION) as? EarbudsVersionBean
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel

        initTitle()
        initContent()

        // The device type selects which product spec to fetch. With no current device no request
        // is made and the layout's image stays.
        if (CurrentDeviceManager.dkDevice != null) {
            mViewModel.getProductSpec(CurrentDeviceManager.dkDevice!!.type)
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view. The toolbar close
        // button also ends up here through the activity's back dispatcher.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (CurrentDeviceManager.isOnline && isUpgrading) {
                        showUpgradeNoticeDialog()
                    } else {
                        nav().navigateUp()
                    }
                }

            })
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.hardwire_upgrade)) {
            activity?.onBackPressed()
        }
    }

    private fun initProductRes() {
        if (CurrentDeviceManager.dkDevice != null) {
            mDatabind.ivProduct.setImageResource(loadProductImgRes(CurrentDeviceManager.dkDevice!!.type))
            mDatabind.ivProduct.setImageResource(loadProductImgRes(CurrentDeviceManager.dkDevice!!.type))
        }
    }

    private fun initContent() {
        // Without a bean there is nothing to offer, so the screen pops itself.
        mEarbudsVersionBean?.let {
            mViewModel.versionStr.set(getString(R.string.version, it.versionName))
            mViewModel.sizeStr.set(getString(R.string.file_size, it.fileSize))
            mViewModel.descStr.set(
                it.content.ifEmpty {
                    getString(R.string.upgrade_content)
                }
            )
        } ?: run {
            safeNav {
                nav().navigateUp()
            }
        }

    }

    override fun createObserver() {
        super.createObserver()

        // Every observer here is bound to viewLifecycleOwner, so callbacks stop once the view is
        // destroyed.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, this::onOnlineChange)
        CurrentDeviceManager.observeUpgradeState(viewLifecycleOwner, this::onUpgrade)
        CurrentDeviceManager.observeInBoxState(viewLifecycleOwner, this::onInBox)
        mViewModel.downloadState.observe(viewLifecycleOwner, this::onDownloadState)
        mViewModel.productSpec.observe(viewLifecycleOwner, this::onProductSpec)
    }

    private fun onProductSpec(uiState: ResponseUiState<ProductSpecBean>) {
        // Only a successful response replaces the image; the placeholder shows until the thumbnail
        // loads.
        if (uiState.isSuccess) {
            val productSpecBean = uiState.data!!
            Glide.with(this)
                .load(productSpecBean.thumbImage)
                .placeholder(R.mipmap.img_earbuds_g136)
                .into(mDatabind.ivProduct)
        }
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog("onOnlineChange: ${isOnline}")
        if (!isOnline) {
            // During a download or OTA, or after success, a disconnect is expected or handled by
            // dialogs, so the screen stays put.
            if (isUpgrading || isUpgradeSuccess) {
                return
            }
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_earbudsUpgrade_to_home)
            }
        }
    }

    private fun onUpgrade(upgradeState: UpgradeState) {
        mlog("onUpgrade: $upgradeState")

        // Cancel, None and any other state leave the screen unchanged.
        when (upgradeState) {
            is UpgradeState.Cancel -> {

            }

            is UpgradeState.Fail -> {
                showFailDialog()
            }

            is UpgradeState.None -> {

            }

            is UpgradeState.Success -> {
                isUpgradeSuccess = true
                showSuccessDialog()
            }

            is UpgradeState.Upgrading -> {
                mDatabind.btnUpgradeStatus.text =
                    getString(R.string.upgrade_progress, upgradeState.progress)
            }

            is UpgradeState.Start -> {
                // The button is disabled for the rest of the OTA so it cannot be pressed again
                // mid-flash.
                isUpgrading = true
                mDatabind.btnUpgradeStatus.text = getString(R.string.upgrading)
                mDatabind.btnUpgradeStatus.isEnabled = false
            }

            else -> {

            }
        }

    }

    private fun onInBox(inBoxState: SwitchState) {
        val currentTime = System.currentTimeMillis()
        // Proceeds only while isCheckBox is set and at most 1000 ms have passed since
        // lastCheckTime. Clearing the flag right after means one state change triggers at most one
        // action.
        if (!isCheckBox || currentTime - lastCheckTime > 1000) {
            return
        }
        isCheckBox = false

        // Earbuds in the box start the download; otherwise the user gets the same hint as when a
        // bud is off.
        if (inBoxState.boolean) {
            downloadAndUpdate()
        } else {
            showMsg(getString(R.string.upgrade_hint_2))
        }
    }

    private fun onDownloaded(isDownloaded: Boolean) {
        if (isDownloaded) {
            startOta()
        }
    }

    private fun startOta() {
        // Path where the view model stored the downloaded package. The fail dialog's retry calls
        // this again, reusing the same file without downloading.
        val filePath = mViewModel.filePath
        mlog("filePath: $filePath")

        val fileMd5 = mEarbudsVersionBean!!.fileMd5
        startOta(OtaBean(filePath, fileMd5))
    }

    private fun onDownloadState(downloadState: State) {
        // Failed and Stopped clear isUpgrading so back and disconnect behave normally again.
        // Succeed goes straight into OTA.
        when (downloadState) {
            is State.Failed -> {
                isUpgrading = false
                mViewModel.statusStr.set(getString(R.string.download_fail))
                mDatabind.btnUpgradeStatus.text = getString(R.string.one_click_update)
            }

            is State.Succeed -> {
                mlog("download State.Succeed")
                onDownloaded(true)
            }

            is State.Downloading -> {
                isUpgrading = true
                mViewModel.statusStr.set(
                    getString(
                        R.string.download_progress,
                        downloadState.progress.percent().toInt()
                    )
                )
                // While downloading, the button reads Cancel, and ProxyClick turns a press into
                // cancelDownload because the view model then reports isDownloading.
                mDatabind.btnUpgradeStatus.text = getString(R.string.cancel)
            }

            is State.Waiting -> {
            }

            is State.None -> {

            }

            is State.Stopped -> {
                isUpgrading = false
                mDatabind.btnUpgradeStatus.text = getString(R.string.download_and_install)
            }
        }

    }

    private fun showFailDialog() {
        // Not cancelable by back or outside touch. Confirm retries OTA with the existing file, and
        // cancel leaves the screen.
        CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(R.string.upgrade_fail))
            .setContent(getString(R.string.upgrade_fail_hint))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setConfirmText(getString(R.string.retry))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                    safeNav {
                        nav().navigateUp()
                    }
                }

                override fun onConfirm(dialog: BaseDialog?) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()
                    startOta()
                }

            })
            .show()
    }

    private fun showSuccessDialog() {
        // Non-cancelable, so the user must confirm before the screen navigates up.
        OnlyConfirmDialog.Builder(requireContext())
            .setTitle(getString(R.string.upgrade_success))
            .setContent(getString(R.string.upgrade_success_hint))
            .setConfirm(getString(R.string.confirm))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()
                    safeNav {
                        nav().navigateUp()
                    }
                }

            })
            .show()
    }

    private fun showUpgradeNoticeDialog() {
        // Only informs the user. Its single button just dismisses it, so the screen stays open
        // while upgrading.
        OnlyConfirmDialog.Builder(requireContext())
            .setTitle(getString(R.string.operate_hint_title))
            .setContent(getString(R.string.upgrade_exit_hint))
            .setConfirm(getString(R.string.cancel))
            .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()
                }
            })
            .show()
    }

    private fun downloadAndUpdate() {
        val context = requireContext()

        // Off Wi-Fi, the user must confirm a download over mobile data; cancelling dismisses
        // without starting anything.
        if (!RxNetTool.isWifiConnected(context)) {
            CommonNoticeDialog.Builder(context)
                .setTitle(getString(R.string.mobile_download_title))
                .setContent(getString(R.string.mobile_download_hint))
                .setActionListener(object : CommonNoticeDialog.ActionListener {
                    override fun onCancel(dialog: BaseDialog?) {
                        super.onCancel(dialog)
                        dialog?.dismiss()
                    }

                    override fun onConfirm(dialog: BaseDialog?) {
                        super.onConfirm(dialog)
                        mViewModel.startDownload(mEarbudsVersionBean!!)
                        dialog?.dismiss()
                    }
                })
                .show()
        } else {
            mViewModel.startDownload(mEarbudsVersionBean!!)
        }
    }

    /**
     * Bound to the layout's click variable in initView.
     */
    inner class ProxyClick {
        fun downloadAndInstall() {
            // Once the view model reports the package as downloaded, further presses do nothing.
            // The LiveData must already hold a value or the !! throws.
            if (mViewModel.hasDownload.value!!) {
                return
            }

            if (!CurrentDeviceManager.isOnline) {
                showMsg(getString(R.string.upgrade_hint))
                return
            }

            // Both buds must be on before downloading, matching the hint shown when the in-box
            // check fails.
            if (!CurrentDeviceManager.batteryState.isLeftOn || !CurrentDeviceManager.batteryState.isRightOn) {
                showMsg(getString(R.string.upgrade_hint_2))
                return
            }

            if (!CurrentDeviceManager.batteryState.isUpgradeAvailable) {
                showMsg(getString(R.string.upgrade_hint_1))
                return
            }

            // Checked before the debounce so cancelling a running download is never ignored.
            if (mViewModel.isDownloading) {
                mViewModel.cancelDownload()
                return
            }
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastCheckTime < 1_000L) {
                return
            }

            downloadAndUpdate()
            // Stamped after downloadAndUpdate returns, so a second tap within a second cannot
            // start another download or Wi-Fi dialog.
            lastCheckTime = System.currentTimeMillis()
        }
    }
}
