/*
 * Entry activity that closes itself when launched on top of an existing task; view setup is empty.
 */
package com.wl.dacom.ui

import android.os.Bundle
import com.wl.dacom.databinding.ActivityWelcomeBinding
import com.wl.earbuds.base.BaseActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WelcomeActivity : BaseActivity<BaseViewModel, ActivityWelcomeBinding>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // finish() only schedules closing, and super.onCreate still runs because the framework
        // requires it.
        if (!isTaskRoot) {
            finish()
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

}
