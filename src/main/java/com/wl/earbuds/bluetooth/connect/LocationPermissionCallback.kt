/*
 * Handles the result of the location permission request. A grant does nothing, and a denial
 * records in SettingsUtils.locationIgnore whether it was permanent. Two permanent denials in a row
 * open app settings through connectManager.goAppSettings.
 */
package com.wl.earbuds.bluetooth.connect

import android.app.Activity

import com.hjq.permissions.OnPermissionCallback
import com.wl.earbuds.app.settings.SettingsUtils

class LocationPermissionCallback(
    private val connectManager: ConnectManager,
    private val context: Activity
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {

    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        super.onDenied(permissions, never)
        if (never) {
            // This is read before the assignment below, so it holds the previous denial's value:
            // the first permanent denial only records true.
            if (SettingsUtils.locationIgnore) {
                connectManager.goAppSettings(context)
            }
        }
        SettingsUtils.locationIgnore = never
    }
}
