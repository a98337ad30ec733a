package com.wl.earbuds.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object RxNetTool {

    /**
     * Whether the active network is Wi-Fi.
     */
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }
}
