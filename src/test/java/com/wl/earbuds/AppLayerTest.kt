/*
 * Tests the app-level view models, the download task and a server request under Robolectric, with
 * ServerStandIn started before each test. Each test drives a real call, then waits with idleUntil,
 * which runs the main looper until background work has posted its result.
 */
package com.wl.earbuds

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import cn.wandersnail.ble.Device
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.ui.web.ContentViewModel
import com.wl.earbuds.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.base.appContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ServerStandIn
import zlc.season.downloadx.State
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.download
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app layer under the real DacomApplication: the saved-devices store as the view models use it,
 * downloads, and server requests through NetworkApi against ServerStandIn.
 */
@RunWith(RobolectricTestRunner::class)
class AppLayerTest {

    init {
        // Starts the server stand-in and points ApiService.HOST at it before the app reads it.
        ServerStandIn.host
    }

    @Test
    fun savedDeviceIsListedFoundAndDeleted() {
        val adapter = (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // A fixed address gives a remote device without scanning. The classic address passed to
        // ParsedDevice is a different one, so the by-address and by-EDR-address lookups below are
        // checked against different keys.
        val origin = adapter.getRemoteDevice("11:22:33:44:55:66")
        val parsed = ParsedDevice(origin, Device(origin), "OpenBuds", origin.address, "11:22:33:44:55:77", "DC36")
        deviceManagerViewModel.getDeviceList()
        deviceManagerViewModel.saveIfNewDevice(parsed)
        idleUntil { deviceManagerViewModel.getDkDeviceByAddress(origin.address) != null }

        val saved = deviceManagerViewModel.dkDeviceLiveData.value!!.second
        assertEquals(listOf("OpenBuds", "11:22:33:44:55:77", "DC36"), listOf(saved.name, saved.classicAddress, saved.type))
        assertEquals(listOf(saved), deviceManagerViewModel.deviceListUiState.value!!.data)
        assertEquals(saved, deviceManagerViewModel.getDkDeviceByEdrAddress("11:22:33:44:55:77"))

        // Saving the same earbuds again keeps one row.
        deviceManagerViewModel.saveIfNewDevice(parsed)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, deviceManagerViewModel.deviceListUiState.value!!.data.size)

        // The delete goes through appViewModel, and the test expects the list held by
        // deviceManagerViewModel to follow it.
        appViewModel.deleteDkDevice(saved)
        idleUntil { deviceManagerViewModel.deviceListUiState.value!!.data.isEmpty() }
        assertNull(deviceManagerViewModel.getDkDeviceByAddress(origin.address))
    }

    private fun runDownload(url: String): Pair<List<String>, DownloadTask> {
        // Unconfined runs the collector on whichever thread emits, so states are recorded as the
        // task sets them. The list is copy-on-write because the IO download thread and the test
        // thread both touch it.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val states = CopyOnWriteArrayList<String>()
        val finished = CountDownLatch(1)
        val task = scope.download(url)
        task.state().onEach {
            states += it.javaClass.simpleName
            // Only a final state counts the latch down, so each run ends in Succeed or Failed. A
            // download that hangs fails the assert after 10 seconds.
            if (it is State.Succeed || it is State.Failed) finished.countDown()
        }.launchIn(scope)
        task.start()
        assertTrue(finished.await(10, TimeUnit.SECONDS))
        scope.cancel()
        // distinct collapses the many Downloading states, one per buffer read, into one entry. The
        // expected lists are therefore the order in which state kinds were first seen.
        return states.distinct() to task
    }

    @Test
    fun downloadTaskFetchesAFileAndFailsOnAMissingOne() {
        val (states, task) = runDownload(ServerStandIn.base + "files/app-release.apk")
        assertEquals(listOf("None", "Waiting", "Downloading", "Succeed"), states)
        assertArrayEquals(File(ServerStandIn.dataDir, "files/app-release.apk").readBytes(), task.file()!!.readBytes())

        // For a file the server lacks, the response is unsuccessful and download throws. The task
        // goes from Waiting straight to Failed, with no Downloading.
        assertEquals(listOf("None", "Waiting", "Failed"), runDownload(ServerStandIn.base + "files/missing.apk").first)
    }

    @Test
    fun requestReachesTheServerWithPlatformAndLanguage() {
        // The language is set and the request log cleared before the call, so the single request
        // checked below is this one and it carries en.
        SettingsUtils.language = "en"
        ServerStandIn.requests.clear()
        val viewModel = ContentViewModel()
        viewModel.getContent(Constants.PROTOCOL_PRIVACY)
        idleUntil { viewModel.contentState.value != null }

        val request = ServerStandIn.requests.single()
        assertEquals("api/agree/index", request.path)
        assertEquals(mapOf("type" to "1", "language" to "en"), request.query)
        assertEquals("android", request.platform)
        assertTrue(viewModel.contentState.value!!.isSuccess)
        assertEquals("Privacy policy", viewModel.contentState.value!!.data!!.title)
        assertTrue(viewModel.contentState.value!!.data!!.content.contains("(en)"))
    }
}
