package com.wl.earbuds.utils.ext

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment

import com.hjq.toast.ToastUtils

var _lastClick = 0L

/**
 * view点击防抖事件
 **/
fun View.click(action: (v: View) -> Unit) = setOnClickListener {

    val currentTime = System.currentTimeMillis()
    val intervalClick = 250 // Less than 250 respond to the first, more than 250 respond to the last one
    val passTime = currentTime - _lastClick

    if (passTime > intervalClick) {
        mlog(this, "_viewClickFlag : true")
        _lastClick = currentTime; action.invoke(it)

    } else {
        mlog(this, "_viewClickFlag : false")
    }
}

fun safeClick(action: () -> Unit) {
    val currentTime = System.currentTimeMillis()
    val intervalClick = 300 // Less than 300 respond to the first, more than 300 respond to the last one
    val passTime = currentTime - _lastClick

    if (passTime > intervalClick) {
        _lastClick = currentTime
        action.invoke()
    }
}

fun Fragment.showMsg(msg: String) = ToastUtils.show(msg)

fun Activity.showMsg(msg: String) = ToastUtils.show(msg)
