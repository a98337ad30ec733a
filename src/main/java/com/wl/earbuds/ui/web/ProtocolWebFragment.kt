/*
 * Fragment counterpart of the document screen, used inside a navigation graph, that shows a legal
 * text or the device manual in a WebView. The document type arrives through setArguments and is
 * read later by initView, which switches the locale, sets the title and withdraw button and
 * configures the WebView. It is also read by initData, which builds and loads the page URL, adding
 * the connected device's product type for the manual. Closing navigates up, and the withdraw
 * button opens a confirmation dialog whose confirm action withdraws consent through the host
 * context.
 */
package com.wl.earbuds.ui.web

import android.os.Bundle
import android.content.res.Configuration
import android.os.LocaleList
import android.util.DisplayMetrics
import android.webkit.WebViewClient
import com.wanlang.base.BaseDialog
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentProtocolWebBinding
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.withdrawConsent
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.visible

class ProtocolWebFragment : BaseFragment<ProtocolWebViewModel, FragmentProtocolWebBinding>() {

    companion object {
        fun newInstance() = ProtocolWebFragment()
    }

    // 1: privacy policy, 2: user protocol, 3: device manual
    private var type = Constants.PROTOCOL_USER

    /**
     * Captures type as soon as arguments are attached, before initView or initData read it; null
     * arguments keep PROTOCOL_USER, and a bundle without the key yields 0 from getInt.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.let { type = it.getInt(Constants.PROTOCOL_TYPE) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Comes first so every later getString resolves in the selected language.
        switchLanguage()
        mDatabind.click = ProxyClick()

        initTitle()
        // Here the withdraw button depends on the type alone, with no check of the stored
        // agreement.
        if (type == Constants.PROTOCOL_PRIVACY) {
            mDatabind.btnWithdraw.text = getString(R.string.withdraw)
            mDatabind.btnWithdraw.visible()
        }
        initWebview()
    }

    private fun switchLanguage() {
        val dm: DisplayMetrics = resources.displayMetrics
        val configuration: Configuration = resources.configuration //获取设置对象
        val language = LanguageUtils.getLocalByLanguageType(requireContext())// select language type
        configuration.setLocale(language)
        configuration.setLocales(LocaleList(language))
        resources.updateConfiguration(configuration, dm)
    }

    private fun initTitle() {
        // Any type other than the two protocol constants gets the product manual title; closing
        // navigates up through safeNav.
        mDatabind.toolbar.toolbar.initClose(
            when (type) {
                Constants.PROTOCOL_PRIVACY -> getString(R.string.privacy_policy_title)
                Constants.PROTOCOL_USER -> getString(R.string.user_protocol_title)
                else -> getString(R.string.product_manuals)
            }
        ) { safeNav { nav().navigateUp() } }
    }

    private fun initWebview() {
        val webView = mDatabind.webview

        // 透明
        webView.setBackgroundColor(0)
        webView.background.alpha = 0

        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(false)
        webView.settings.allowFileAccess = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.webViewClient = object : WebViewClient() {}
    }

    override fun initData() {
        super.initData()
        val host = "https://agreement.example/api/" // 正式域名后面需要加/api/
        val url = when (type) {
            Constants.USER_MANUAL -> {
                // Requires CurrentDeviceManager.dkDevice to be set when the manual opens, because
                // the !! throws otherwise; the device's type is sent as productId.
                host + "agree/index?type=$type&language=${LanguageUtils.getLanguageType()}&productId=${CurrentDeviceManager.dkDevice!!.type}"
            }
            else -> host + "agree/index?type=$type&language=${LanguageUtils.getLanguageType()}"
        }
        mlog("url：$url")
        mDatabind.webview.loadUrl(url)
    }

    private fun showWithDrawDialog() {
        CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(R.string.withdraw_title))
            .setCancelText(getString(R.string.withdraw_cancel))
            .setConfirmText(getString(R.string.withdraw_confirm))
            .setContent(getString(R.string.withdraw_hint))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    dialog?.dismiss()
                    // The withdrawal runs on the host context, and requireContext needs the
                    // Fragment to still be attached.
                    requireContext().withdrawConsent()
                }
                override fun onCancel(dialog: BaseDialog?) { dialog?.dismiss() }
            })
            .show()
    }

    inner class ProxyClick {
        fun onWithDraw() { showWithDrawDialog() }
    }
}
