/*
 * Puts the earbuds in the state the device list leaves them in before opening HomeActivity: saved
 * in the database, paired, set as CurrentDeviceManager's device, and linked through scan, headset
 * and BLE. Each test opens HomeActivity and finds the earbuds tab inside the nav host's current
 * page. A home-graph page replaces that page, so the tab's view must be looked up again after each
 * back. Menu actions go through the popup's rows, and clicks are spaced out and followed by a
 * main-looper idle. Language is cn during each test and cleared afterwards.
 */
package com.wl.earbuds.ui.home

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.BleManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.idleUntil
import com.wl.earbuds.ui.device.ConnectScreenTestBase
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.device.DeviceScanActivity
import com.wl.earbuds.ui.earbuds.EarbudsFragment
import com.wl.earbuds.ui.earbuds.EarbudsViewModel
import com.wl.earbuds.ui.earbuds.EarbudsNameFragment
import com.wl.earbuds.ui.equalizer.EqualizerFragment
import com.wl.earbuds.ui.game.GameModeFragment
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.ui.web.ProtocolWebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.wl.resource.R as ResR

/**
 * Jobs 11, 17, 18 and 21: the earbuds home with the stand-in earbuds saved, connected and current, as the
 * device list leaves them before it opens HomeActivity.
 */
@RunWith(RobolectricTestRunner::class)
class EarbudsHomeTest : ConnectScreenTestBase() {

    /**
     * The earbuds' database record, read back after save so the tests can look it up by id.
     */
    private lateinit var saved: DkDevice

    /** The app's click helper drops a click within 250 ms of the one before. */
    private fun click(view: View) {
        // Waiting 300 ms, past that window, keeps consecutive clicks from being dropped. The idle
        // then runs what the click posted.
        Thread.sleep(300)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun connectSavedEarbuds() {
        // Setting cn here is what gives job18 its Chinese starting labels.
        SettingsUtils.language = "cn"
        appViewModel.mIgnoreUpgrade = false
        save(earbuds)
        // Read back by BLE address; the !! fails setup if save stored nothing.
        saved = dao.getDkDeviceByAddress(earbuds.bleAddress)!!
        earbuds.pairWithPhone()
        CurrentDeviceManager.dkDevice = saved
        connect()
    }

    @After
    fun resetLanguage() {
        // Cleared after each test so the cn set in setup, or the en chosen in job18, does not
        // reach later tests.
        SettingsUtils.language = ""
    }

    /** Scan, headset and BLE link, as ConnectLayerTest joins them. */
    private fun connect() {
        // Filled by the listener with a copy of each device-list update.
        var found = listOf<ParsedDevice>()
        val connectManager = ConnectManager.getInstance(app)
        val listener = object : ConnectListener {
            override fun onDeviceListUpdate(devices: List<ParsedDevice>) { found = devices.toList() }
        }
        connectManager.initialize()
        connectManager.addConnectListener(listener)
        connectManager.scanDevice()
        earbuds.advertise()
        // Waits until the advertisement has appeared in an update.
        idleUntil { found.isNotEmpty() }
        // The listener is removed before connecting, so later updates no longer replace found.
        connectManager.removeConnectListener(listener)
        // single() fails if more than one device was found.
        connectManager.connectDevice(found.single())
        idleUntil { earbuds.headsetConnected }
        // The BLE link is started only after the headset connection is up.
        BleManager.connect(found.single())
        // Being online is not enough: the version must also have arrived, since the home card
        // shows it.
        idleUntil { CurrentDeviceManager.isOnline && CurrentDeviceManager.versionState.version.isNotEmpty() }
    }

    private fun openHome(): ActivityController<HomeActivity> {
        // Each controller is recorded in controllers, and setup() takes the activity through
        // create, start, resume and visible.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).also { controllers += it }.setup()
        // Returns only once the version text is filled, so the tab has drawn with data from the
        // earbuds.
        idleUntil { earbudsView(controller.get()).findViewById<TextView>(R.id.tv_earbuds_version).text.isNotEmpty() }
        return controller
    }

    private fun navHost(activity: HomeActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

    /**
     * The nav host's last child fragment is taken as the page on screen.
     */
    private fun current(activity: HomeActivity): Fragment = navHost(activity).childFragmentManager.fragments.last()

    /**
     * The earbuds tab is a child of the current page. single() fails when another page is on top.
     */
    private fun earbudsView(activity: HomeActivity): View =
        current(activity).childFragmentManager.fragments.filterIsInstance<EarbudsFragment>().single().requireView()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Opens the toolbar menu and lays out its rows. */
    private fun menuRows(activity: HomeActivity): List<TextView> {
        click(earbudsView(activity).findViewById(R.id.iv_more))
        val rows = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_item)
        // Measuring at 1000 px wide and up to 2000 tall, then laying out by hand, makes the list
        // create its row views so they can be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1000, rows.measuredHeight)
        return (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
    }

    /**
     * single fails if no row, or more than one row, has the label.
     */
    private fun pickMenu(activity: HomeActivity, label: String) = click(menuRows(activity).single { it.text == label })

    private fun back(activity: HomeActivity) {
        // Goes through the dispatcher, like the system back key, and idles so the pop finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** With the start's graphics mode and density, so the home screen's own views draw and scale real bitmaps. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun job11_homeFollowsTheEarbudsAndItsMenuActs() {
        // No battery report yet when the tab first lays out: both rows are gone until one comes.
        earbuds.change { batteryLeft = 0; batteryRight = 0 }
        // Home is opened only after both levels read 0, so the tab first lays out with no battery
        // report.
        idleUntil { CurrentDeviceManager.batteryState.leftCap == 0 && CurrentDeviceManager.batteryState.rightCap == 0 }
        val activity = openHome().get()
        var view = earbudsView(activity)
        earbuds.change { batteryLeft = 35; batteryRight = 90 }
        idleUntil { text(view, R.id.tv_battery_left) == "35%" }
        // 200 ms more of main-looper time lets layout finish, so the widths and heights below are
        // real.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(view.findViewById<View>(R.id.tv_battery_left).width > 0)
        assertTrue(view.findViewById<View>(R.id.card_menu).height > 0)
        assertEquals(earbuds.name, text(view, R.id.tv_title))
        assertEquals("90%", text(view, R.id.tv_battery_right))
        earbuds.change { batteryLeft = 40 }
        idleUntil { text(view, R.id.tv_battery_left) == "40%" }
        assertEquals("40%", text(view, R.id.tv_battery_left))
        assertEquals(activity.getString(ResR.string.equalizer_classic), text(view, R.id.tv_equalizer))
        assertEquals(activity.getString(ResR.string.mode_off), text(view, R.id.tv_game_mode))
        earbuds.change { gameMode = true }
        idleUntil { text(view, R.id.tv_game_mode) == activity.getString(ResR.string.mode_on) }
        assertEquals(activity.getString(ResR.string.mode_on), text(view, R.id.tv_game_mode))
        // The server offers 1.0.2 for the stand-in's 1.0.1: the card says so and the new-firmware dialog shows.
        assertEquals(activity.getString(ResR.string.app_find_new_version, "1.0.1"), text(view, R.id.tv_earbuds_version))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissed so the dialog does not cover the clicks that follow.
        ShadowDialog.getLatestDialog().dismiss()

        // Back from a page of the home graph, the tab's new view follows the earbuds and its cards open pages.
        click(view.findViewById(R.id.cl_equalizer))
        assertTrue(current(activity) is EqualizerFragment)
        back(activity)
        // The tab is fetched again after back because its view was recreated.
        view = earbudsView(activity)
        earbuds.change { batteryLeft = 30 }
        idleUntil { text(view, R.id.tv_battery_left) == "30%" }
        assertEquals(activity.getString(ResR.string.app_find_new_version, "1.0.1"), text(view, R.id.tv_earbuds_version))
        click(view.findViewById(R.id.cl_game_mode))
        assertTrue(current(activity) is GameModeFragment)
        back(activity)
        view = earbudsView(activity)

        // With no firmware answer yet, the upgrade card opens the upgrade page, which has nothing to show and goes back.
        val tab = current(activity).childFragmentManager.fragments.filterIsInstance<EarbudsFragment>().single()
        // ViewModelProvider(tab) gives the same view model the tab uses, so the null reaches its
        // upgrade card.
        ViewModelProvider(tab)[EarbudsViewModel::class.java].versionState.value = null
        click(view.findViewById(R.id.cl_earbuds_upgrade))
        assertTrue(current(activity) is HomeFragment)
        // Back on HomeFragment, the tab view is fetched again for the menu checks.
        view = earbudsView(activity)

        // The menu must have exactly these six entries, in this order.
        val labels = listOf(ResR.string.earbuds_name, ResR.string.add_device, ResR.string.disconnect_device, ResR.string.delete_device,
            ResR.string.select_language, ResR.string.product_manuals).map { activity.getString(it) }
        assertEquals(labels, menuRows(activity).map { it.text.toString() })
        // Closed so the next pickMenu opens a fresh popup.
        shadowOf(app).latestPopupWindow.dismiss()

        pickMenu(activity, activity.getString(ResR.string.add_device))
        assertEquals(DeviceScanActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The earbuds drop: the reconnect panel replaces the battery panel, and the device list opens.
        earbuds.reachable = false
        idleUntil { !CurrentDeviceManager.isOnline }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cl_connect).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cl_battery).visibility)
        assertEquals(DeviceListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        earbuds.reachable = true
        // Reconnects with the same steps as setup before the menu's disconnect is tried.
        connect()
        idleUntil { view.findViewById<View>(R.id.cl_battery).visibility == View.VISIBLE }

        pickMenu(activity, activity.getString(ResR.string.disconnect_device))
        assertEquals(DeviceListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Disconnect opens the device list at once; the BLE link and online state drop afterwards.
        idleUntil { !earbuds.bleConnected && !CurrentDeviceManager.isOnline }

        pickMenu(activity, activity.getString(ResR.string.delete_device))
        // Waits until the row with saved.id is gone from the database. Then the current device
        // must be cleared, the device list started and home finishing.
        idleUntil { dao.getDkDeviceById(saved.id) == null }
        assertNull(CurrentDeviceManager.dkDevice)
        assertEquals(DeviceListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun job17_renameStoresTheNameAndTheTitleShowsIt() {
        val activity = openHome().get()
        pickMenu(activity, activity.getString(ResR.string.earbuds_name))
        val page = current(activity) as EarbudsNameFragment
        val field = page.requireView().findViewById<EditText>(R.id.et_name)
        assertEquals(earbuds.name, field.text.toString())

        // Blank input counts as empty: two spaces bring the name_is_empty toast, and the page
        // stays open.
        field.setText("  ")
        click(page.requireView().findViewById(R.id.iv_back))
        assertEquals(activity.getString(ResR.string.name_is_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(current(activity) is EarbudsNameFragment)

        field.setText("My buds")
        click(page.requireView().findViewById(R.id.iv_back))
        // The stored name and leaving the page are waited for together; either one alone does not
        // end the wait.
        idleUntil { dao.getDkDeviceById(saved.id)!!.name == "My buds" && current(activity) !is EarbudsNameFragment }
        assertEquals("My buds", dao.getDkDeviceById(saved.id)!!.name)
        // The title follows the stored name separately, so it has its own wait.
        idleUntil { text(earbudsView(activity), R.id.tv_title) == "My buds" }
        assertEquals("My buds", text(earbudsView(activity), R.id.tv_title))
    }

    @Test
    fun job18_choosingEnglishRecreatesTheScreensInEnglish() {
        val home = openHome()
        fun tabLabel() = home.get().findViewById<BottomNavigationView>(R.id.mainBottom).menu.findItem(ResR.id.menu_device).title.toString()
        // Under cn the device tab's label is in Chinese.
        assertEquals("耳机", tabLabel())
        pickMenu(home.get(), "选择语言")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, intent.component?.className)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, intent).opened()
        val rows = language.findViewById<RecyclerView>(R.id.rv_item)
        // Rows are taken by adapter position; the !! fails if that row is not bound.
        fun row(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("选择语言", text(language.window.decorView, R.id.tv_title))

        // The current language: nothing changes.
        val before = home.get()
        // Row 0 is the language already set. Picking it keeps cn and the same home activity
        // instance.
        click(row(0))
        assertEquals("cn", SettingsUtils.language)
        assertEquals(before, home.get())
        assertEquals("选择语言", text(language.window.decorView, R.id.tv_title))

        click(row(1))
        assertEquals("en", SettingsUtils.language)
        // Choosing row 1 stores en and redraws the language page's own title at once.
        assertEquals("Language", text(language.window.decorView, R.id.tv_title))
        // home.get() returns a new instance once HomeActivity is recreated, so identity is
        // compared, not equality.
        idleUntil { home.get() !== before }
        assertEquals("Earbuds", tabLabel())
    }

    @Test
    fun job21_productManualLoadsTheType3PageWithTheProductId() {
        val activity = openHome().get()
        pickMenu(activity, activity.getString(ResR.string.product_manuals))
        assertTrue(current(activity) is ProtocolWebFragment)
        val web = current(activity).requireView().findViewById<WebView>(R.id.webview)
        val url = shadowOf(web).lastLoadedUrl
        // url is the failure message. Both the page type and the product id must appear in the
        // loaded address.
        assertTrue(url, url.contains("type=3") && url.contains("productId=DC36"))
    }
}
