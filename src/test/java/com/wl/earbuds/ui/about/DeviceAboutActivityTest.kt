/*
 * Drives DeviceAboutActivity, reached from the device list's info icon, against ServerStandIn: the
 * version check turning the label into the newer-version message, the protocol page, the download
 * of the newer package until it is handed to the installer, and the message when no newer version
 * is offered. Tests needing other server answers point the server at a changed temp copy of its
 * data, and tearDown points it back. settle mixes real sleeps, which give the server time to
 * answer, with main-looper time, which delivers the answers.
 */
package com.wl.earbuds.ui.about

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.wl.earbuds.R
import com.wl.earbuds.ui.device.DeviceListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.ServerStandIn
import java.io.File
import java.util.concurrent.TimeUnit

/** Jobs 9 and 10: the about page with the server's version check, the protocol page, the app update. */
@RunWith(RobolectricTestRunner::class)
class DeviceAboutActivityTest {

    /**
     * Captured when the test instance is made, before any serverCopy, so tearDown can restore it.
     */
    private val serverData = ServerStandIn.dataDir

    @Before
    fun setUp() {
        // Cleared so assertions on request paths see only this test's requests.
        ServerStandIn.requests.clear()
    }

    @After
    fun tearDown() {
        ServerStandIn.dataDir = serverData
    }

    private fun settle(done: () -> Boolean = { true }) {
        // Up to 300 rounds of 20 ms real sleep and 150 ms of looper time, about 6 s real in all;
        // done is checked after each round, so the default runs exactly one round.
        repeat(300) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
            if (done()) return
        }
        throw AssertionError("timed out")
    }

    /** Points the server stand-in at a temp copy of its data, changed by [change]. */
    private fun serverCopy(change: (File) -> Unit) {
        val copy = createTempDir("server-data")
        // The change goes to the copy only, so the shared data stays as it was for later tests.
        serverData.copyRecursively(copy, overwrite = true)
        change(copy)
        ServerStandIn.dataDir = copy
    }

    private fun openAbout(): FragmentActivity {
        val list = Robolectric.buildActivity(DeviceListActivity::class.java).setup().get()
        list.findViewById<View>(R.id.iv_info).performClick()
        // nextStartedActivity removes the intent from the queue; passing it to buildActivity gives
        // the about activity the same extras.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(DeviceAboutActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DeviceAboutActivity::class.java, intent).setup().get()
    }

    private fun FragmentActivity.navController() =
        (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aboutShowsLanguageAndNewerVersionAndOpensUserAgreement() {
        val about = openAbout()
        settle { ServerStandIn.requests.any { it.path == "api/app/system/appversion/getAppNewRelease" } }
        settle { about.text(R.id.tv_version) != "1.0.5" }
        assertEquals(about.getString(com.wl.resource.R.string.app_find_new_version, "1.0.5"), about.text(R.id.tv_version))
        val fragment = about.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments[0]
        assertEquals(about.getString(com.wl.resource.R.string.language_en_local), (fragment as DeviceAboutFragment).mViewModel.languageStr.get())

        about.findViewById<View>(R.id.cl_user_protocol).performClick()
        settle()
        val nav = about.navController()
        assertEquals(R.id.protocolWeb, nav.currentDestination!!.id)
        // The protocol page receives its type through the back stack entry's arguments.
        assertEquals(2, nav.currentBackStackEntry!!.arguments!!.getInt("protocol_type"))
        assertEquals(about.getString(com.wl.resource.R.string.user_protocol_title), about.text(R.id.tv_title))
    }

    @Test
    fun appVersionPageDownloadsAndHandsTheNewerPackageToTheInstaller() {
        // A package of some megabytes, so the download passes through its progress states.
        serverCopy { File(it, "files/app-release.apk").writeBytes(ByteArray(4 shl 20) { i -> i.toByte() }) }
        val about = openAbout()
        settle { about.text(R.id.tv_version) != "1.0.5" }
        about.findViewById<View>(R.id.cl_app_version).performClick()
        settle { about.navController().currentDestination!!.id == R.id.appVersion }
        settle { about.text(R.id.tv_size).isNotEmpty() }
        assertEquals(about.getString(com.wl.resource.R.string.version, "1.0.6"), about.text(R.id.tv_version))
        assertEquals(about.getString(com.wl.resource.R.string.file_size, "8 KB"), about.text(R.id.tv_size))
        assertEquals("Bug fixes.", about.text(R.id.tv_upgrade_desc_content))

        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        about.findViewById<View>(R.id.btn_check_and_update).performClick()
        // The main looper runs without pause so the progress states reach the app while the package comes in.
        var install: Intent? = null
        // Up to 20,000 rounds of 1 ms sleep and a full main-looper idle; once an install intent is
        // found, return@repeat skips the remaining rounds rather than leaving the loop, and if
        // none is found install!! below throws.
        repeat(20000) {
            if (install != null) return@repeat
            Thread.sleep(1)
            shadowOf(Looper.getMainLooper()).idle()
            // Drains the started-activity queue up to the first ACTION_VIEW intent; the sequence
            // ends when nextStartedActivity returns null, and intents passed over are consumed.
            install = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        }
        assertTrue(ServerStandIn.requests.any { it.path == "files/app-release.apk" })
        assertTrue(notifications.allNotifications.isNotEmpty())
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue(install.data.toString().endsWith("/download/app-release.apk"))
        val downloaded = File(app.filesDir, "download/app-release.apk")
        // The saved file must match the server's file byte for byte.
        assertTrue(downloaded.readBytes().contentEquals(File(ServerStandIn.dataDir, "files/app-release.apk").readBytes()))
    }

    @Test
    fun sameVersionShowsLatestVersionMessage() {
        // The replace needs the exact text "versionCode": 36 in the copy; the server then offers
        // the installed version, so no newer-version message appears.
        serverCopy { File(it, "app-version.json").writeText(File(it, "app-version.json").readText().replace("\"versionCode\": 36", "\"versionCode\": 35")) }
        val about = openAbout()
        settle { ServerStandIn.requests.any { it.path == "api/app/system/appversion/getAppNewRelease" } }
        settle()
        assertEquals("1.0.5", about.text(R.id.tv_version))
        about.findViewById<View>(R.id.cl_app_version).performClick()
        settle()
        assertEquals(R.id.deviceAbout, about.navController().currentDestination!!.id)
        assertEquals(about.getString(com.wl.resource.R.string.hint_current_verion_is_latest), ShadowToast.getTextOfLatestToast())
    }
}
