/*
 * Shared helpers for dp, sp and pixel conversion, tagged logging, Glide image loading, throttled
 * click streams and withdrawing consent. The View conversions forward to the Context ones through
 * the view's context. mlog writes each message under the mutable top-level tag. singleClick turns
 * clicks into a Flow that owns the view's click listener for as long as it is collected.
 */
package com.wl.earbuds.utils.ext

import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.utils.Constants
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * 描述　:各种扩展函数类
 */

var tag = "earbuds"

/**
 * dp转换成px
 */
fun Context.dp2px(dpValue: Float): Int {
    // Adds 0.5 before truncating, which rounds to the nearest pixel: 10dp at density 2.75 gives
    // 27.5, and adding 0.5 gives 28.
    return (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue,
        this.resources.displayMetrics
    ) + 0.5f).toInt()
}

/**
 * px转换为dp
 */
fun Context.px2dp(pxValue: Float): Int {
    val scale: Float = this.resources.displayMetrics.density
    // Divides by density and rounds the same way: 100px at density 2.75 is 36.36, and adding 0.5
    // then truncating gives 36.
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * sp转换成px
 */
fun Context.sp2px(spValue: Float): Int {
    return (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        spValue,
        this.resources.displayMetrics
    ) + 0.5f).toInt()

}

/**
 * px转换成sp
 */
fun Context.px2sp(pxValue: Float): Int {
    // scaledDensity includes the user's font scale, so the same pixels give fewer sp when larger
    // text is set.
    return (pxValue / this.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

fun View.px2dp(pxValue: Float): Int {
    return this.context!!.px2dp(pxValue)
}

fun View.dp2px(dpValue: Float): Int {
    return this.context!!.dp2px(dpValue)
}

fun View.sp2px(spValue: Float): Int {
    return this.context!!.sp2px(spValue)
}

fun View.px2sp(pxValue: Float): Int {
    return this.context!!.px2sp(pxValue)
}

// 使用tag打印log
fun Any.mlog(any: Any) {
    var classname = ""
    // An anonymous class has an empty simpleName, which reaches the blank check and logs with the
    // Null prefix. The message must be a String, because the cast throws ClassCastException
    // otherwise.
    if (this.javaClass.simpleName != null)
        classname = this.javaClass.simpleName
    else if (this.javaClass.superclass?.simpleName != null)
        classname = "Supper class(${this.javaClass.superclass?.simpleName})"
    if (classname.isNullOrBlank())
        Log.i(tag, "Null -> ${any as String}")
    else Log.i(tag, "${classname} -> ${any as String}")
}



fun ImageView.image(path: String) {
    val options = RequestOptions()
        .error(R.color.white)
        .transform(CenterCrop())
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    // CenterCrop fills the view and crops the overflow. White shows only when loading fails, and
    // no placeholder is shown while loading.
    Glide.with(context).load(path).apply(options).into(this)
}

fun ImageView.normalImage(path: String) {
    val options = RequestOptions()
        .placeholder(R.color.white)
        .error(R.color.white)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    // Unlike image, this does not crop, and white also fills the view while the load runs.
    Glide.with(context).load(path).apply(options).into(this)
}

fun ImageView.image(path: Int?) {
    val options = RequestOptions()
        .placeholder(R.color.white)
        .error(R.color.white)
        .transform(CenterCrop())
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    // A null path throws NullPointerException before Glide is called.
    Glide.with(context)
        .load(path!!)
        .apply(options)
        .into(this)
}

fun View.singleClick(duration: Long = 200L): Flow<View> = callbackFlow<View> {
    // Each collection holds its own timestamp, and the starting value of 0 lets the first click
    // through.
    var lastClickTime = 0L
    val listener = View.OnClickListener {
        // A click passes only when more than duration ms have gone by since the last one that
        // passed. With 200, clicks at t, t+150 and t+250 emit at t and t+250.
        if ((System.currentTimeMillis() - lastClickTime) > duration) {
            // trySend does not suspend, and the timestamp is stored whether or not the send
            // succeeded.
            runCatching { trySend(it) }
            lastClickTime = System.currentTimeMillis()
        }
    }
    // Replaces any click listener already on the view. awaitClose sets it to null when collection
    // stops, so the earlier listener is not restored.
    this@singleClick.setOnClickListener(listener)
    awaitClose { this@singleClick.setOnClickListener(null) }
}

/**
 * Withdraws consent: clears the stored agreement and starts the single-task device list with the exit
 * extra, which clears the screens above it and finishes, closing the app.
 */
fun Context.withdrawConsent() {
    SettingsUtils.isAgree = false
    startActivity(Intent(this, DeviceListActivity::class.java).putExtra(Constants.EXIT, true))
}
