/*
 * Shows onboarding pages built from image URLs passed in the launching intent, in a view pager
 * paired with a circle indicator. initView copies the URLs into the list that backs the adapter
 * and then wires the pager. Tapping the start button opens the device list, marks the guide as
 * finished and closes this screen.
 */
package com.wl.earbuds.ui.home

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityGuideBinding
import com.wl.earbuds.ui.adapter.GuideAdapter
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.utils.Constants
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class GuideActivity : BaseActivity<BaseViewModel, ActivityGuideBinding>() {

    // 本地维护一份已获取到的url地址
    private val mUrlData = mutableListOf<String>()
    /**
     * Created lazily on its first use in initAdapter, after initView has filled mUrlData. The
     * adapter is handed this same list.
     */
    private val mGuideAdapter by lazy {
        GuideAdapter(mUrlData).apply {
            // Fires only for child views registered with addChildClickViewIds, which here is just
            // btn_start.
            setOnItemChildClickListener { _, _, _ ->
                // 不再显示引导页
                startActivity(Intent(this@GuideActivity,DeviceListActivity::class.java))
                SettingsUtils.isGuideFinish = true
                finish()
            }
            addChildClickViewIds(R.id.btn_start)
        }
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarDarkFont(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the extra, mUrlData stays empty and the pager shows no pages.
        intent.getStringArrayListExtra(Constants.START_IMAGES)?.let {
            mUrlData.clear()
            mUrlData.addAll(it)
        }
        initAdapter()
    }

    private fun initAdapter() {
        mDatabind.viewpager.apply {
            // Keeps two pages on each side of the current page built.
            offscreenPageLimit = 2
            adapter = mGuideAdapter
        }
        // Called after the adapter is set, so the indicator can read the page count.
        mDatabind.circleIndicator.setViewPager(mDatabind.viewpager)
    }
}
