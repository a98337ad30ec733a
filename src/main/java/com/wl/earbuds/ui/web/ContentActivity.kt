/*
 * Shows a legal text or product manual in a WebView, with an optional consent-withdraw button.
 * initView runs in a fixed order: it switches resources to the selected locale, reads the document
 * type from the intent, sets the title and button from that type, configures the WebView, then
 * loads a page whose query carries the type and language. The button reaches showWithDrawDialog
 * through the bound ProxyClick, and only the dialog's confirm action withdraws consent.
 */
package com.wl.earbuds.ui.web

import android.content.res.Configuration
import android.os.Bundle
import android.os.LocaleList
import android.util.DisplayMetrics
import android.webkit.WebViewClient
import com.wanlang.base.BaseDialog
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityContentBinding
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.withdrawConsent
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.view.visible
import me.hgj.jetpackmvvm.util.get

class ContentActivity : BaseActivity<ContentViewModel, ActivityContentBinding>() {

    // 1: privacy policy, 2: user protocol, other: product manual
    private var type = Constants.PROTOCOL_USER
    override fun initView(savedInstanceState: Bundle?) {
        // Runs before any getString call so the title and button text below resolve in the
        // selected language.
        switchLanguage()
        mDatabind.click = ProxyClick()

        // A missing extra falls back to PROTOCOL_USER through the default, and the elvis also
        // covers a null result from get.
        type = intent.get(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_USER) ?: Constants.PROTOCOL_USER
        initTitle()
        // The withdraw button appears only for the privacy policy, and only once
        // SettingsUtils.isAgree is true; otherwise it keeps its visibility from the layout.
        if (type == Constants.PROTOCOL_PRIVACY && SettingsUtils.isAgree) {
            mDatabind.btnWithdraw.text = getString(R.string.withdraw)
            mDatabind.btnWithdraw.visible()
        }
        initWebview()
        initData()
    }

    private fun switchLanguage() {
        val dm: DisplayMetrics = resources.displayMetrics
        val configuration: Configuration = resources.configuration //获取设置对象
        val language = LanguageUtils.getLocalByLanguageType(this)// select language type
        configuration.setLocale(language)
        configuration.setLocales(LocaleList(language))
        resources.updateConfiguration(configuration, dm)
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            when (type) {
                Constants.PROTOCOL_PRIVACY -> getString(R.string.privacy_policy_title)
                Constants.PROTOCOL_USER -> getString(R.string.user_protocol_title)
                else -> getString(R.string.product_manuals)
            }
        ) { onBackPressed() }
    }

    private fun initWebview() {
        val webView = mDatabind.webview

        // 透明
        webView.setBackgroundColor(0)
        // setBackgroundColor has just installed a color drawable, so background is not null here;
        // zeroing its alpha keeps the view transparent over the layout behind it.
        webView.background.alpha = 0

        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(false)
        webView.settings.allowFileAccess = false
        webView.settings.allowFileAccessFromFileURLs = false
        // A client with no overrides makes link navigation load inside this WebView rather than
        // leaving the app.
        webView.webViewClient = object : WebViewClient() {}
    }

    private fun initData() {
        val host = "https://agreement.example/api/" // 正式域名后面需要加/api/
        // The path is appended directly to host, so it relies on host ending in a slash; with,
        // say, type 1 and language type 0, the query reads type=1&language=0.
        val url = host + "agree/index?type=$type&language=${LanguageUtils.getLanguageType()}"
        mlog("url：$url")
        mDatabind.webview.loadUrl(url)
    }

    private fun showWithDrawDialog() {
        CommonNoticeDialog.Builder(this)
            .setTitle(getString(R.string.withdraw_title))
            .setCancelText(getString(R.string.withdraw_cancel))
            .setConfirmText(getString(R.string.withdraw_confirm))
            .setContent(getString(R.string.withdraw_hint))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    dialog?.dismiss()
                    withdrawConsent()
                }
                override fun onCancel(dialog: BaseDialog?) { dialog?.dismiss() }
            })
            .show()
    }

    inner class ProxyClick {
        fun onWithDraw() { showWithDrawDialog() }
    }
}
