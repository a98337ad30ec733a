/*
 * Checks the agreement pages reached from the consent screen: the user-agreement link in the
 * consent text, the web view's cache mode and permission answer, and the privacy page's withdraw
 * button, which shows only once SettingsUtils.isAgree is true. Each started page is taken as the
 * intent the application's shadow recorded and is then fed into a fresh ContentActivity. This
 * checks the link, the page and the withdraw flow one hop at a time.
 */
package com.wl.earbuds.ui.web

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.wl.dacom.ui.WelcomeActivity
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.weight.CommonWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 3: the consent screen's links open the agreement pages; withdraw is offered after consent. */
@RunWith(RobolectricTestRunner::class)
class AgreementPagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun userAgreementLinkOpensItsPage() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val tvProtocol = welcome.findViewById<TextView>(R.id.tv_protocol)
        val text = tvProtocol.text as Spanned
        // Finds the link by the first character of the user-agreement text; single() fails the
        // test unless exactly one ClickableSpan covers that character.
        val start = text.indexOf(welcome.getString(com.wl.resource.R.string.user_protocol))
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(tvProtocol)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, intent.component?.className)
        // The default of 0 makes a missing protocol_type fail; the user agreement is type 2, which
        // shows up again as type=2 in the loaded URL.
        assertEquals(2, intent.getIntExtra("protocol_type", 0))
        val page = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.webview)
        assertEquals("https://agreement.example/api/agree/index?type=2&language=en", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun commonWebViewLoadsFromTheNetworkAndGivesPagesNoCameraOrMicrophone() {
        val webView = CommonWebView(app)
        assertEquals(WebSettings.LOAD_DEFAULT, webView.settings.cacheMode)
        var answer = ""
        // Calls the chrome client that CommonWebView installs, with a request for both camera and
        // microphone; answer stays empty if neither grant nor deny is called, which also fails the
        // check.
        shadowOf(webView).webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://agreement.example/")
            override fun getResources() = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<out String>?) { answer = "granted" }
            override fun deny() { answer = "denied" }
        })
        assertEquals("denied", answer)
    }

    @Test
    fun privacyPageOffersWithdrawOnlyAfterConsent() {
        // Type 1 opens the privacy page, the page that carries the withdraw button.
        val intent = Intent(app, ContentActivity::class.java).putExtra("protocol_type", 1)
        val before = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        assertFalse(before.findViewById<View>(R.id.btn_withdraw).isShown)

        SettingsUtils.isAgree = true
        val after = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        val withdraw = after.findViewById<View>(R.id.btn_withdraw)
        assertTrue(withdraw.isShown)
        withdraw.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun withdrawClearsConsentAndClosesTheDeviceList() {
        SettingsUtils.isAgree = true
        // The device list is only created, not resumed; it only needs to exist so the exit intent
        // can be delivered to it through newIntent.
        val list = Robolectric.buildActivity(DeviceListActivity::class.java).create()
        val intent = Intent(app, ContentActivity::class.java).putExtra("protocol_type", 1)
        val page = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        page.findViewById<View>(R.id.btn_withdraw).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(SettingsUtils.isAgree)
        assertNull(shadowOf(app).nextStartedActivity)

        page.findViewById<View>(R.id.btn_withdraw).performClick()
        // Confirm clears consent and starts DeviceListActivity; handing that intent to the created
        // list through newIntent makes the list finish.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(SettingsUtils.isAgree)
        val exit = shadowOf(app).nextStartedActivity
        assertEquals(DeviceListActivity::class.java.name, exit.component?.className)
        list.newIntent(exit)
        assertTrue(list.get().isFinishing)
    }
}
