/*
 * Brings each screen test to earbuds that are already online: an empty device table, granted
 * Bluetooth permissions, a fresh ConnectManager scanning while the earbuds advertise, and the one
 * device found saved, made current and BLE-connected. HomeActivity is built only once that device
 * is online with a known version. The helpers reach into that activity's NavHostFragment, tap
 * views, lay out lists and read dialogs, each advancing the main looper so posted work runs before
 * a test asserts.
 */
package com.wl.earbuds.ui

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.ext._lastClick
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.EarbudsStandIn
import standin.ServerStandIn
import java.time.Duration

/**
 * The stand-in earbuds found by a scan, saved, BLE-connected and current, and HomeActivity open over them;
 * everything is closed after each test.
 */
abstract class EarbudsScreenTestBase {
    init {
        // Reading host forces the ServerStandIn object to initialize before any setup step runs;
        // the value itself is discarded.
        ServerStandIn.host
    }

    /**
     * A getter, since Robolectric gives each test its own Application.
     */
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val dao get() = DkDatabaseUtil.getDkDeviceDao()!!
    protected val earbuds = EarbudsStandIn("OpenBuds DC36")
    /**
     * First read at initialize(), after sInstance has been cleared, so it holds the manager
     * getInstance returns for this test.
     */
    private val connectManager by lazy { ConnectManager.getInstance(app) }
    private var controller: ActivityController<HomeActivity>? = null
    protected val home get() = controller!!.get()

    @Before
    fun connectEarbuds() {
        dao.deleteAll()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        BluetoothAdapter.getDefaultAdapter().enable()
        earbuds.pairWithPhone()
        // A ConnectManager left by an earlier test belongs to that test's Application.
        ConnectManager.sInstance = null
        // Replaced by a copy of each list update; the wait below ends on the first non-empty one.
        var found = listOf<ParsedDevice>()
        connectManager.initialize()
        connectManager.addConnectListener(object : ConnectListener {
            override fun onDeviceListUpdate(devices: List<ParsedDevice>) {
                found = devices.toList()
            }
        })
        // Scanning starts before the earbuds advertise, so the advertisement falls inside the
        // scan.
        connectManager.scanDevice()
        earbuds.advertise()
        idleUntil { found.isNotEmpty() }
        connectManager.stopScan()
        // single() fails the setup unless exactly one device was found.
        val device = found.single()
        dao.insertDkDevice(
            DkDevice(name = device.name, option = device.name, macAddress = device.address,
                classicAddress = device.classicAddress, deviceType = device.type)
        )
        // Read back from the table, so the current device is the stored row rather than the object
        // just built.
        CurrentDeviceManager.dkDevice = dao.getDkDeviceByAddress(device.address)
        BleManager.connect(device)
        idleUntil { CurrentDeviceManager.isOnline && CurrentDeviceManager.versionState.version.isNotEmpty() }
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
    }

    @After
    fun closeAll() {
        // Null-safe because setup may fail before the activity exists; the activity is torn down
        // before the connections it uses.
        controller?.pause()?.stop()?.destroy()
        BleManager.getDeviceManagerByAddress(earbuds.bleAddress)?.release()
        BleManager.removeDeviceManagerByAddress(earbuds.bleAddress)
        ConnectManager.sInstance?.release()
        ConnectManager.sInstance = null
        CurrentDeviceManager.dkDevice = null
    }

    protected fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    protected val navHost get() = home.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
    protected val nav: NavController get() = navHost.navController

    /** Opens a destination of the home graph by its id and returns the fragment shown. */
    protected inline fun <reified F : Fragment> open(destination: Int): F {
        nav.navigate(destination)
        // Lets the navigation commit before shown() is read; the cast then throws if nothing is
        // shown or the fragment is not an F.
        idle()
        return shown() as F
    }

    /**
     * The primary navigation fragment of the host's child manager is the current destination's
     * fragment.
     */
    protected fun shown(): Fragment? = navHost.childFragmentManager.primaryNavigationFragment

    /** A user's tap, past the app's double-tap guard. */
    protected fun tap(view: View) {
        _lastClick = 0L
        view.performClick()
        idle()
    }

    protected fun RecyclerView.row(position: Int): View {
        // Measuring with 0, an unspecified spec, and laying out in a 1080 by 1920 box makes the
        // list bind the rows that fit; a row beyond that height has no holder and the !! throws.
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads every adapter item through row(), so all rows must fit in the 1920-pixel layout.
     */
    protected fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map {
        row(it).findViewById<TextView>(id).text.toString()
    }

    protected fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /**
     * Only the latest dialog counts; this gives null once it is dismissed, even if an earlier
     * dialog still shows.
     */
    protected val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
}
