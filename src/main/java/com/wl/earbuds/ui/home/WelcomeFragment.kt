/*
 * Runs the launch screen: it shows a consent text with two linked documents until the user agrees,
 * then decides whether to open the image guide or move on to devices. Once consent is stored,
 * initView starts a Bluetooth scan and arms a one-second delay while the view model fetches the
 * welcome images. goNext is called both from that delay and from the welcomeState observer, and it
 * only moves on when consent is stored and mCanGoNext is set. The guide is chosen only if it was
 * not finished and the image request succeeded with a non-empty list; otherwise goDeviceList
 * either opens the device list or connects to foundDevice.
 */
package com.wl.earbuds.ui.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import cn.wandersnail.ble.EasyBLE
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentWelcomeBinding
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.web.ContentActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.postDelay
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.getBluetoothManager

class WelcomeFragment : BaseFragment<WelcomeViewModel, FragmentWelcomeBinding>() {
    private val mBtAdapter: BluetoothAdapter? by lazy {
        getBluetoothManager(requireContext())?.adapter
    }

    private val mConnectManager = ConnectManager.getInstance(appContext)
    private var foundDevice: ParsedDevice? = null
    private var isOpened = false
    /**
     * Gate for goNext: it stays false for the first second when consent already exists, so an
     * early image response cannot leave the screen before the delay ends.
     */
    private var mCanGoNext = false
    private var startCheck = false
    private var isCheckable = true

    private val connectedDevice: MutableList<BluetoothDevice> = mutableListOf()
    private val checkedDevice: MutableList<ParsedDevice> = mutableListOf()
    private val needCheckDevice: MutableList<ParsedDevice> = mutableListOf()

    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 100) {
                connectedDevice.clear()
                goDeviceList()
            }
        }
    }

    companion object {
        fun newInstance(): WelcomeFragment {
            return WelcomeFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        ConnectManager.getInstance(appContext).initialize()
        // The consent block is shown only while no agreement has been stored.
        mViewModel.protocolShow.set(!SettingsUtils.isAgree)
        // Asked at every start, so the guide can follow the consent screen too.
        mViewModel.getWelcomePic()

        // Without stored consent, navigation waits for the agree button, so the gate opens at
        // once; with consent, it opens after 1000 ms. Example: if the images arrive at 400 ms,
        // that goNext returns early and the delayed call reads the stored result; if nothing has
        // arrived by 1000 ms, welcomeState is null and the device list is chosen.
        if (!SettingsUtils.isAgree) {
            mCanGoNext = true
            initProtocol()
        } else {
            startSyncDevice()
            postDelay(1000) {
                mCanGoNext = true
                goNext()
            }
        }
    }

    private fun initProtocol() {
        val tvProtocol = mDatabind.tvProtocol
        // Without this movement method the ClickableSpans would not receive taps.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        val spanBuilder = SpannableStringBuilder()
        // Gives the leading text the normal text colour; tapping it does nothing.
        val prefixSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {}

            override fun updateDrawState(ds: TextPaint) {
                ds.color = requireContext().getColor(R.color.text_primary)
                ds.isUnderlineText = false
            }
        }

        // Attaches the receiver span to exactly the text just appended, because start is read
        // before the append: a 10-character prefix on an empty builder gets the range 0 to 10.
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span, but not text inserted
        // at the end.
        fun ClickableSpan.appendTo(
            spanBuilder: SpannableStringBuilder,
            spanString: String
        ) {
            val start: Int = spanBuilder.length
            spanBuilder.append(spanString)
            spanBuilder.setSpan(
                this,
                start,
                spanBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        prefixSpan.appendTo(spanBuilder, getString(R.string.privacy_policy_prefix))

        // Opens ContentActivity with the user-protocol type; the privacy span below differs only
        // in its type extra and its log text.
        val agreementSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mlog(this, "click user protocol")
                val launchContext = requireContext()
                val intent = Intent(context, ContentActivity::class.java).apply {
                    putExtra(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_USER)
                }
                launchContext.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = requireContext().getColor(R.color.standard_primary)
                ds.isUnderlineText = false
            }
        }
        agreementSpan.appendTo(spanBuilder, getString(R.string.user_protocol))
        // The joining word gets no span, so it keeps the view's default styling and is not
        // clickable.
        spanBuilder.append(getString(R.string.and))

        val policySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mlog(this, "click privacy policy")
                val launchContext = requireContext()
                val intent = Intent(context, ContentActivity::class.java).apply {
                    putExtra(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_PRIVACY)
                }
                launchContext.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = requireContext().getColor(R.color.standard_primary)
                ds.isUnderlineText = false
            }
        }
        policySpan.appendTo(spanBuilder, getString(R.string.privacy_policy))
        spanBuilder.append(getString(R.string.privacy_policy_suffix))
        tvProtocol.text = SpannedString(spanBuilder)

        // Two taps are needed. The first, while unchecked, only restyles the button as enabled and
        // sets isChecked. The second stores consent and calls goNext, which can pass here because
        // mCanGoNext was already set in initView.
        mDatabind.btnAgree.click {
            if (mViewModel.isChecked) {
                SettingsUtils.isAgree = true
                goNext()
            } else {
                mDatabind.btnAgree.setBackgroundResource(R.drawable.shape_play_enable)
                mDatabind.btnAgree.setTextColor(requireContext().getColor(com.wl.earbuds.R.color.white))
                mViewModel.isChecked = true
            }
        }
        mDatabind.btnReject.click {
            // Rejecting closes the hosting activity, so the app goes no further.
            requireActivity().finish()
        }
    }

    /**
     * The guide receives the image list as a string-array extra, and this activity is finished so
     * Back does not return here.
     */
    private fun goGuide(data: ArrayList<String>) {
        val intent = Intent(requireContext(), GuideActivity::class.java).apply {
            putStringArrayListExtra(Constants.START_IMAGES, data)
        }
        startActivity(intent)
        requireActivity().finish()
    }

    private fun goDeviceList() {
        // With no found device, this screen is replaced by the device list. Otherwise the device
        // is handed both to the auto-connect logic and to BleManager for an immediate connection.
        if (foundDevice == null) {
            // 停止首次启动时开启的搜索
            EasyBLE.getInstance().stopScan()
            mlog(this, "goDeviceList startActivity")
            startActivity(Intent(requireContext(), DeviceListActivity::class.java))
            requireActivity().finish()
        } else {
            mlog(this, "goDeviceList createConnection")
            mConnectManager.autoConnect(foundDevice!!)
            BleManager.connect(foundDevice!!)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Every image result, success or failure, only retries navigation; goNext reads the value
        // back itself.
        mViewModel.welcomeState.observe(this) {
            onWelcomeData(it)
        }
    }

    private fun onWelcomeData(responseUiState: ResponseUiState<List<String>?>) {
        goNext()
    }

    private fun goNext() {
        // Null while the image request has not answered, which sends the flow to the device list.
        val uiState = mViewModel.welcomeState.value
        if (SettingsUtils.isAgree && mCanGoNext) {
            if (!SettingsUtils.isGuideFinish && uiState?.isSuccess == true && uiState.data!!.isNotEmpty()) {
                val data: ArrayList<String> = arrayListOf()
                data.addAll(uiState.data!!)
                goGuide(data)
            } else {
                goDeviceList()
            }
        }
    }

    private fun startSyncDevice() {
        // Scans only when both permission groups are granted and the adapter is enabled. Otherwise
        // it calls goNext, which returns without effect at this point because mCanGoNext is still
        // false.
        if (checkPermission() && mBtAdapter != null && mBtAdapter!!.isEnabled) {
            mConnectManager.scanDevice()
        } else {
            goNext()
        }
    }

    private fun checkPermission(): Boolean {
        return BluetoothUtils.areConnectPermissionsGranted(requireContext())
                && BluetoothUtils.areScanPermissionsGranted(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
