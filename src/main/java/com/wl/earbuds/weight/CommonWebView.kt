/*
 * A WebView that overlays a thin horizontal progress bar at its top edge and applies default
 * settings when it is built. The init block adds the bar as a child, installs
 * DefaultWebChromeClient, and then sets zoom, JavaScript, storage, file-access and mixed-content
 * options. The client shows and updates the bar while a page loads, hides it at 100, and answers
 * page permission requests.
 */
package com.wl.earbuds.weight

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.ProgressBar
import com.wl.earbuds.R

class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {
    private var progressBar: ProgressBar

    init {
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        // WebView extends AbsoluteLayout, so these params place the bar at (0, 0), full width and
        // 3 pixels high.
        val params = AbsoluteLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 3
            , 0, 0
        )
        progressBar.layoutParams = params
        progressBar.progressDrawable = getContext().getDrawable(R.drawable.layer_list_web_progress_bar)
        addView(progressBar)
        // Installed after the bar exists, because the client's callbacks write to progressBar.
        webChromeClient = DefaultWebChromeClient()
        initDefaultSetting()
    }

    private fun initDefaultSetting() {
        val webSettings = settings
        // Wide viewport combined with overview mode lays out a page at its declared viewport
        // width, zoomed out to fit.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //设置可以缩放页面
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        //支持JS
        webSettings.javaScriptEnabled = true
        //网页对缓存处理
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        //网页对localStorage的支持
        webSettings.domStorageEnabled = true
        //有数据库支持
        webSettings.databaseEnabled = true

        //开启file协议
        webSettings.allowContentAccess = true
        webSettings.allowFileAccess = true
        // file URLs can still be loaded, but scripts on them may not read other file URLs or other
        // origins.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        //混合
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    inner class DefaultWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (webChromeClient != null && webChromeClient !== this) webChromeClient!!.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Progress 100 hides the bar. Any lower value shows it again if it was hidden, so a
            // new page load brings it back; a value of 40, for example, fills 40 percent.
            if (newProgress == 100) {
                progressBar.visibility = GONE
            } else {
                if (progressBar.visibility == GONE) progressBar.visibility = VISIBLE
                progressBar.progress = newProgress
            }
            if (webChromeClient != null && webChromeClient !== this) webChromeClient!!.onProgressChanged(view, newProgress)
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            if (webChromeClient == null || webChromeClient === this) {
                // The pages shown here need no camera or microphone, so no page is given them.
                request.deny()
            } else {
                webChromeClient!!.onPermissionRequest(request)
            }
        }
    }
}
