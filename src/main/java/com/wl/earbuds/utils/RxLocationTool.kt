package com.wl.earbuds.utils

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

object RxLocationTool {

    // 设备是否有 GPS 定位
    fun isGpsAvailable(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.allProviders.contains(LocationManager.GPS_PROVIDER)
    }

    // GPS 是否已打开
    fun isGpsEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    // 打开系统的定位设置
    fun openGpsSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
