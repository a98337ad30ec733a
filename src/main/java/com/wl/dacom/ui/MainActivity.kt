/*
 * Main screen activity on BaseActivity with a plain view model and its binding; initView sets
 * nothing up.
 */
package com.wl.dacom.ui

import android.os.Bundle
import com.wl.dacom.databinding.ActivityMainBinding
import com.wl.earbuds.base.BaseActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>() {
    override fun initView(savedInstanceState: Bundle?) {


    }

}
