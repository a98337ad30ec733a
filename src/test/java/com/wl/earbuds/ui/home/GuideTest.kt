/*
 * Builds GuideActivity with two image addresses in the start_images extra and checks that the
 * pager has one page per image. After the pager moves to the last page, the first page's start
 * button is hidden and the last page's is shown. Tapping it opens the device list, marks the guide
 * finished in SettingsUtils and finishes the activity.
 */
package com.wl.earbuds.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.ui.device.DeviceListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ServerStandIn

/** Job 4: the guide pages through the start images; its start button opens the device list. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {

    @Test
    fun guideShowsTwoPagesAndStartOpensDeviceList() {
        val app = RuntimeEnvironment.getApplication()
        // Reset first, so the finished flag the start button sets is an observable change.
        SettingsUtils.isGuideFinish = false
        val images = arrayListOf(ServerStandIn.base + "files/start-1.png", ServerStandIn.base + "files/start-2.png")
        val intent = Intent(app, GuideActivity::class.java).putStringArrayListExtra("start_images", images)
        val activity = Robolectric.buildActivity(GuideActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(2, pager.adapter!!.itemCount)

        // false turns off smooth scrolling, so the page change completes within the idle that
        // follows.
        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        // ViewPager2 keeps its pages in a RecyclerView as its first child, which is how each
        // page's view is reached.
        val pages = pager.getChildAt(0) as RecyclerView
        // Both pages have a btn_start; only the last page's is meant to be visible.
        val first = pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_start)
        val start = pages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_start)
        assertEquals(View.GONE, first.visibility)
        assertTrue(start.isShown)
        start.performClick()

        assertEquals(DeviceListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(SettingsUtils.isGuideFinish)
        assertTrue(activity.isFinishing)
    }
}
