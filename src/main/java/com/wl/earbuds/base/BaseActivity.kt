/*
 * Base activity that, on creation, makes the status bar transparent with dark text, applies the
 * locale chosen in LanguageUtils to the resources, and then subscribes to appViewModel's language
 * changes. Each change reapplies the locale and, by default, recreates the activity after setting
 * recreateFlag on the instance being torn down. The loading and observer hooks are left empty for
 * subclasses to fill.
 */
package com.wl.earbuds.base

import android.os.Bundle
import android.os.LocaleList
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.wanlang.base.R
import com.wl.earbuds.app.appViewModel
import androidx.databinding.ViewDataBinding
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.mlog
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {

    protected var recreateFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        //语言切换
        switchLanguage()
        observeLanguage()
    }

    /**
     * 初始化沉浸式状态栏
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏，不写默认透明色
            .navigationBarColor(R.color.transparent) //如果手机支持导航栏变色，可以设置导航栏颜色
            .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
            .init()
    }

    override fun createObserver() {

    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    /**
     * Sets the chosen locale as both the primary locale and the only entry of the locale list,
     * then writes the configuration back into resources so later string and layout lookups resolve
     * in that language.
     */
    private fun switchLanguage(){
        val metrics =  resources.displayMetrics
        val configuration = resources.configuration
        val localByLanguageType = LanguageUtils.getLocalByLanguageType(this)
        mlog("localByLanguageType: ${localByLanguageType}")
        configuration.setLocale(localByLanguageType)
        configuration.setLocales(LocaleList(localByLanguageType))
        resources.updateConfiguration(configuration, metrics)
    }

    /**
     * Open so a subclass can replace the full rebuild; the default sets the flag before calling
     * recreate(), so the flag is already true while this instance is being torn down.
     */
    open fun afterLanguageSwitch() {
        //重建Activity
        recreateFlag = true
        recreate()
    }

    private fun observeLanguage() {
        // The emitted value is ignored: the locale is always read again from LanguageUtils before
        // the switch hook runs.
        appViewModel.observeLanguage(this, Observer{
            switchLanguage()
            afterLanguageSwitch()
        })
    }

}
