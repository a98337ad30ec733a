/*
 * Profile proxy callback that disconnects every address in mNeedDisconnectList from the profile
 * whose proxy has just bound. A2DP proxies go through InvorkUtils.disconnectA2dp and headset
 * proxies through InvorkUtils.disconnectHeadset. Each proxy arrives in its own onServiceConnected
 * call, so the list is walked once per profile. Losing a proxy does nothing.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile

import com.wl.earbuds.utils.InvorkUtils
import com.wl.earbuds.utils.ext.mlog

class DisconnectServiceListener(private val connectManager: ConnectManager) :
    BluetoothProfile.ServiceListener {
    override fun onServiceDisconnected(profile: Int) {

    }

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        if (profile == BluetoothProfile.A2DP) {
            mlog(
                this, "mA2dpProfile disconnect"
            )
            for (address in connectManager.mNeedDisconnectList) {
                // With a null mBtAdapter the device stays null, so that address is passed over.
                val device = connectManager.mBtAdapter?.getRemoteDevice(address)
                if (device != null) {
                    // The cast holds because the profile matched A2DP just above. The result is
                    // only logged and is not retried.
                    val result = InvorkUtils.disconnectA2dp(proxy as BluetoothA2dp, device)
                    mlog(
                        this, "mA2dpProfile disconnect result: ${result}"
                    )
                }
            }
        }
        if (profile == BluetoothProfile.HEADSET) {
            mlog(
                this, "mHeadsetProfile disconnect"
            )
            for (address in connectManager.mNeedDisconnectList) {
                val device = connectManager.mBtAdapter?.getRemoteDevice(address)
                if (device != null) {
                    val result = InvorkUtils.disconnectHeadset(proxy as BluetoothHeadset, device)
                    mlog(
                        this, "mHeadsetProfile disconnect result: ${result}"
                    )
                }
            }
        }
    }
}
