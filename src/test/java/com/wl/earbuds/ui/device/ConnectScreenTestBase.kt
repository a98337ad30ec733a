/*
 * Prepares the connection screen tests without opening any screen or connecting anything: a
 * cleared ConnectManager singleton, an empty device table, granted permissions and an enabled
 * adapter. Activities a test opens through opened() are recorded and destroyed in reverse order
 * after it, before the earbuds' BLE device manager and the ConnectManager are released and the
 * current device is cleared.
 */
package com.wl.earbuds.ui.device

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.EarbudsStandIn
import standin.ServerStandIn
import java.time.Duration

/**
 * Bluetooth on, scan/connect and location permissions granted, an empty device table, a new ConnectManager;
 * the screens and connections a test opened are closed after it.
 */
abstract class ConnectScreenTestBase {
    init {
        ServerStandIn.host
    }

    protected val app get() = RuntimeEnvironment.getApplication()
    protected val dao get() = DkDatabaseUtil.getDkDeviceDao()!!
    protected val controllers = mutableListOf<ActivityController<out Activity>>()
    /**
     * Lazy, yet closeAll reads its address, so it is created in every test.
     */
    protected val earbuds by lazy { EarbudsStandIn("OpenBuds DC36") }

    @Before
    fun grantAndEnable() {
        // A manager left by an earlier test belongs to that test's Application.
        ConnectManager.sInstance = null
        dao.deleteAll()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        BluetoothAdapter.getDefaultAdapter().enable()
    }

    @After
    fun closeAll() {
        // The last opened is closed first, so a screen opened over another goes before it.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        BleManager.getDeviceManagerByAddress(earbuds.bleAddress)?.release()
        BleManager.removeDeviceManagerByAddress(earbuds.bleAddress)
        ConnectManager.sInstance?.release()
        ConnectManager.sInstance = null
        CurrentDeviceManager.dkDevice = null
    }

    /**
     * Recorded before setup runs, so a controller is closed even when a later step of the test
     * fails.
     */
    protected fun <T : Activity> ActivityController<T>.opened(): T = also { controllers += it }.setup().get()

    /** A tap after the half second the app's buttons ignore repeated taps for. */
    protected fun View.tapAgain() {
        // A real sleep, not looper time; 600 ms leaves 100 ms over the half second.
        Thread.sleep(600)
        performClick()
    }

    /**
     * Unlike the home-screen base, ms has no default here.
     */
    protected fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The type is always DC36, whatever earbuds are passed.
     */
    protected fun save(earbuds: EarbudsStandIn) = dao.insertDkDevice(
        DkDevice(name = earbuds.name, option = earbuds.name, macAddress = earbuds.bleAddress,
            classicAddress = earbuds.classicAddress, deviceType = "DC36")
    )

    /**
     * Measuring with unspecified specs and laying out in 1080 by 1920 makes the list create the
     * rows that fit.
     */
    protected fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /**
     * Covers attached children only, so rows beyond the laid-out height are left out.
     */
    protected fun RecyclerView.texts(id: Int) = laidOut().let {
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    protected fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
