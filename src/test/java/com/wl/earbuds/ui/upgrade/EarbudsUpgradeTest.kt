package com.wl.earbuds.ui.upgrade

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import com.sun.net.httpserver.HttpServer
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsUpgradeBinding
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.EarbudsScreenTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.ServerStandIn
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import com.wl.resource.R as Res

/**
 * Job 20: the earbuds tab offers the server's newer firmware (1.0.2; the stand-in earbuds run 1.0.1), the upgrade
 * page downloads it (the file is held a quarter of the way by a server of this test, so the progress shows) and
 * sends it to the stand-in earbuds through the OTA stand-in, then shows the result. Guards: an earbud off, and the
 * earbuds going offline during the download.
 */
@RunWith(RobolectricTestRunner::class)
class EarbudsUpgradeTest : EarbudsScreenTestBase() {

    private val firmware = File("stubs/server-data/files/DC36-firmware.bin").readBytes()
    private val release = CountDownLatch(1)
    private val fileServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, firmware.size.toLong())
            exchange.responseBody.use {
                it.write(firmware, 0, 1024)
                it.flush()
                release.await()
                it.write(firmware, 1024, firmware.size - 1024)
            }
        }
        start()
    }

    init {
        // The server's release record, with its file served by this test; set before the home screen opens.
        val data = File("target/upgrade-test-data").apply { deleteRecursively() }
        File("stubs/server-data").copyRecursively(data)
        File(data, "firmware/DC36.json").run {
            writeText(readText().replace("{base}files/", "http://127.0.0.1:${fileServer.address.port}/"))
        }
        ServerStandIn.dataDir = data
    }

    @Before
    fun onWifi() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun stopFileServer() {
        release.countDown()
        fileServer.stop(0)
        ServerStandIn.dataDir = File("stubs/server-data")
    }

    /** Takes the new-firmware dialog's Upgrade and returns the upgrade page's binding. */
    private fun openUpgradePage(): FragmentEarbudsUpgradeBinding {
        val upgrade = dialog!!.findViewById<TextView>(R.id.btn_confirm)
        assertEquals(app.getString(Res.string.upgrade), upgrade.text)
        tap(upgrade)
        idleUntil { (shown() as? EarbudsUpgradeFragment)?.view != null }
        return DataBindingUtil.getBinding(shown()!!.requireView())!!
    }

    @Test
    fun upgradePageDownloadsAndSendsTheFirmware() {
        val page = openUpgradePage()
        val vm = page.viewModel!!
        assertEquals(app.getString(Res.string.version, "1.0.2"), vm.versionStr.get())
        assertEquals(app.getString(Res.string.file_size, "4 KB"), vm.sizeStr.get())

        // With an earbud off nothing starts.
        earbuds.change { batteryLeft = 0 }
        idleUntil { !CurrentDeviceManager.batteryState.isLeftOn }
        tap(page.btnUpgradeStatus)
        assertEquals(app.getString(Res.string.upgrade_hint_2), ShadowToast.getTextOfLatestToast())
        assertNull(vm.downloadTask)
        earbuds.change { batteryLeft = 80 }
        idleUntil { CurrentDeviceManager.batteryState.isUpgradeAvailable }

        val buttonTexts = mutableListOf<String>()
        page.btnUpgradeStatus.doAfterTextChanged { buttonTexts += it.toString() }
        Thread.sleep(600) // the button takes one tap a half second
        tap(page.btnUpgradeStatus)
        idleUntil { vm.statusStr.get() == app.getString(Res.string.download_progress, 25) }
        release.countDown()
        idleUntil { dialog?.findViewById<TextView>(R.id.tv_title)?.text == app.getString(Res.string.upgrade_success) }
        assertEquals(firmware.size, earbuds.otaBytes)
        assertTrue(buttonTexts.contains(app.getString(Res.string.upgrade_progress, 100)))
    }

    @Test
    fun offlineDuringTheDownloadShowsTheOfflineMessage() {
        val page = openUpgradePage()
        tap(page.btnUpgradeStatus)
        idleUntil { page.viewModel!!.statusStr.get() == app.getString(Res.string.download_progress, 25) }
        earbuds.reachable = false
        idleUntil { !CurrentDeviceManager.isOnline }
        Thread.sleep(600)
        tap(page.btnUpgradeStatus)
        assertEquals(app.getString(Res.string.upgrade_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(0, earbuds.otaBytes)
    }
}
