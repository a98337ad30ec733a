/*
 * Confirm handler for a dialog that requests fine and coarse location permission through
 * XXPermissions, then dismisses the dialog. The outcome goes to LocationPermissionCallback with
 * the same ConnectManager and activity.
 */
package com.wl.earbuds.bluetooth.connect

import android.app.Activity

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.wanlang.base.BaseDialog
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog

class CheckBluetoothLocationListener(
    private val context: Activity,
    private val connectManager: ConnectManager
) : OnlyConfirmDialog.ActioinListener {
    override fun onConfirm(dialog: BaseDialog?) {
        XXPermissions
            .with(context)
            .permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION
            )
            .request(LocationPermissionCallback(connectManager, context))
        dialog?.dismiss()
    }
}
