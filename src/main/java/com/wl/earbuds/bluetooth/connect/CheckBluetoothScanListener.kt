/*
 * Confirm handler for a dialog that requests the BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions
 * through XXPermissions, then dismisses the dialog. The outcome goes to ScanPermissionCallback
 * with the same ConnectManager and activity.
 */
package com.wl.earbuds.bluetooth.connect

import android.app.Activity

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.wanlang.base.BaseDialog
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog

class CheckBluetoothScanListener(
    private val context: Activity,
    private val connectManager: ConnectManager
) :
    OnlyConfirmDialog.ActioinListener {
    override fun onConfirm(dialog: BaseDialog?) {
        XXPermissions.with(context)
            .permission(
                Permission.BLUETOOTH_SCAN,
                Permission.BLUETOOTH_CONNECT
            )
            .request(ScanPermissionCallback(connectManager, context))
        dialog?.dismiss()
    }
}
