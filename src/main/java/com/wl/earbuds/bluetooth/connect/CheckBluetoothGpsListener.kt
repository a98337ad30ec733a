/*
 * Confirm handler for a dialog that opens the GPS settings screen for the given activity, then
 * dismisses the dialog if one was passed.
 */
package com.wl.earbuds.bluetooth.connect

import android.app.Activity

import com.wanlang.base.BaseDialog
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog
import com.wl.earbuds.utils.RxLocationTool

class CheckBluetoothGpsListener(private val context: Activity) :
    OnlyConfirmDialog.ActioinListener {
    override fun onConfirm(dialog: BaseDialog?) {
        RxLocationTool.openGpsSettings(context)
        dialog?.dismiss()
    }
}
