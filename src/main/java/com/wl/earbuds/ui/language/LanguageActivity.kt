/*
 * Shows a list of selectable languages for the earbuds app and applies the user's pick. Tapping a
 * row whose type differs from SettingsUtils.language stores the new type and sends a
 * LanguageUpdate through appViewModel, then redraws the list. initView sets up the toolbar and the
 * list. createObserver watches the device's online state and closes the screen when the device
 * goes offline. afterLanguageSwitch reloads the title and the list data so their text matches the
 * new language.
 */
package com.wl.earbuds.ui.language

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.LanguageUpdate
import com.wl.earbuds.data.model.entity.LanguageBean
import com.wl.earbuds.databinding.ActivityLanguageBinding
import com.wl.earbuds.ui.adapter.LanguageAdapter
import com.wl.earbuds.utils.generateLanguageData
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LanguageActivity : BaseActivity<BaseViewModel, ActivityLanguageBinding>() {

    /**
     * Built once on first access; the click handler looks up entries in this list by adapter
     * position.
     */
    private val data: List<LanguageBean> by lazy { generateLanguageData(this) }
    private val mLanguageAdapter by lazy {
        LanguageAdapter(data).apply {
            setOnItemClickListener { _, _, position ->
                data[position].type.let {
                    // Only a different language is stored and broadcast, so tapping the current
                    // language sends no update.
                    if (it != SettingsUtils.language){
                        SettingsUtils.language = data[position].type
                        appViewModel.updateLanguage(LanguageUpdate(it))
                    }
                }
                // Every row is redrawn after each tap, whether or not the language changed.
                notifyDataSetChanged()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRv()
    }

    override fun createObserver() {
        super.createObserver()
        // Registers onOnlineChange together with this activity so online-state changes reach this
        // screen.
        CurrentDeviceManager.observeOnlineState(this, ::onOnlineChange)
    }

    /**
     * 初始化标题
     */
    private fun initTitle() = mDatabind.toolbar.toolbar.initClose(getString(R.string.select_language)){
        onBackPressed()
    }

    /**
     * 初始化Rv
     */
    private fun initRv() = mDatabind.rvItem.run {
        layoutManager = LinearLayoutManager(this@LanguageActivity)
        // Inset by 17dp on both the start and end sides.
        addItemDecoration(SpinnerDividerItemDecoration(
            this@LanguageActivity,
            LinearLayoutManager.VERTICAL,
            false,
            dp2px(17f),
            dp2px(17f))
            .apply {
                setDrawable(GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // The divider takes the RecyclerView's current width and a height of 1dp.
                    setSize(width, dp2px(1f))
                    setColor(ContextCompat.getColor(context, R.color.divider_line))
                })
            })
        adapter = mLanguageAdapter
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        itemAnimator = null
    }

    // region 连接状态监听

    private fun onOnlineChange(isOnline: Boolean){
        mlog("isOnline $isOnline")
        // Going offline closes the screen, while coming online does nothing.
        if (!isOnline){
            finish()
        }
    }

    // endregion 连接状态监听

    override fun afterLanguageSwitch() = mDatabind.run {
        toolbar.tvTitle.text = getString(R.string.select_language)
        // Rebuilds the row data so labels use strings from the newly selected language.
        mLanguageAdapter.setNewInstance(generateLanguageData(this@LanguageActivity))
    }
}
