/*
 * Acts when an A2DP or headset profile proxy becomes available by connecting the classic addresses
 * held in connectManager.mNeedConnectList. For A2DP, a connect is attempted for every listed
 * address. For the headset profile, a set autoConnectFlag is cleared and handed to
 * checkAutoConnect instead. Otherwise, each address not yet connected is connected, with failures
 * reported through checkEdrConnectFail. Each already connected address instead tells every connect
 * listener about its recorded device.
 */
package com.wl.earbuds.bluetooth.connect

import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile

import com.wl.earbuds.utils.InvorkUtils
import com.wl.earbuds.utils.ext.mlog

class ProfileServiceListener(private val connectManager: ConnectManager) :
    BluetoothProfile.ServiceListener {
    /**
     * Service 连接成功回调
     * @param profile int: 代表不同的服务类型
     * @param proxy BluetoothProfile: 表示获取到的蓝牙配置对象
     */
    @SuppressLint("MissingPermission")
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        if (profile == BluetoothProfile.A2DP) {
            mlog(this, "mA2dpProfile Connected")
            connectManager.mNeedConnectList.forEach {
                // The lookup is only logged, so a connect is attempted even for addresses that are
                // already connected.
                val find = proxy.connectedDevices.find { device ->
                    device.address == it
                }
                mlog(this, "mA2dpProfile find $find")
                // This is null when mBtAdapter is null, and then no A2DP connect is tried.
                val device = connectManager.mBtAdapter?.getRemoteDevice(it)
                device?.let {
                    // Here it is the BluetoothDevice, shadowing the outer address string.
                    val result = InvorkUtils.connectA2dp(proxy as BluetoothA2dp, it)
                    mlog(this, "mA2dpProfile connect result: $result")
                }
            }


        }
        if (profile == BluetoothProfile.HEADSET) {
            mlog(
                this,
                "mHeadsetProfile Connected ${connectManager.autoConnectFlag} ${connectManager.mNeedConnectList.size}"
            )
            if (connectManager.autoConnectFlag) {
                // The flag is cleared first so that later headset connections take the normal path
                // below; the return skips that path this time.
                connectManager.autoConnectFlag = false
                connectManager.checkAutoConnect(proxy as BluetoothHeadset)
                return
            }
            connectManager.mNeedConnectList.forEach {
                val find = proxy.connectedDevices.find { device ->
                    device.address == it
                }
                mlog(this, "mHeadsetProfile find $find")

                if (find == null) {
                    val device = connectManager.mBtAdapter?.getRemoteDevice(it)
                    if (device != null) {
                        val result = InvorkUtils.connectHeadset(proxy as BluetoothHeadset, device)
                        if (!result) {
                            // Reason 2 is passed when the connect call returns false.
                            connectManager.checkEdrConnectFail(device.address, 2)
                        }
                        mlog(this, "mHeadsetProfile connect result: $result")
                    } else {
                        // Reason 1 is passed when no remote device could be obtained because the
                        // adapter is null.
                        connectManager.checkEdrConnectFail(it, 1)
                    }
                } else {
                    val recordedDevice =
                        connectManager.mRecordedDevices.find { device -> device.classicAddress == find.address }
                    mlog(this, "recordedDevice: $recordedDevice")
                    // A connected address with no recorded device notifies no listener.
                    recordedDevice?.let { device ->
                        connectManager.mConnectListeners.forEach { listener ->
                            listener.onHeadsetConnected(device)
                        }

                    }
                }
            }
        }
    }

    /**
     * Service 断开连接回调
     * @param profile int: 代表不同的服务类型
     */
    override fun onServiceDisconnected(profile: Int) {
        // Disconnects are only logged; no manager state is changed.
        if (profile == BluetoothProfile.A2DP) {
            mlog(this, "mA2dpProfile Disconnected")
        }
        if (profile == BluetoothProfile.HEADSET) {
            mlog(this, "mHeadsetProfile Disconnected")
        }
    }
}
