// Part of the stand-in for the earbuds (a device that can't be had here): Robolectric shadows through which the
// phone's Bluetooth system tells EarbudsStandIn what the app asks of its classic address (bond, headset connect and
// disconnect). Registered in src/test/resources/robolectric.properties. Not the maker's code.
package standin

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothHeadset

@Implements(BluetoothDevice::class)
class EarbudsDeviceShadow : ShadowBluetoothDevice() {
    @field:RealObject
    private lateinit var device: BluetoothDevice

    @Implementation
    override fun createBond(): Boolean =
        EarbudsStandIn.byClassicAddress(device.address)?.onCreateBond() ?: super.createBond()
}

@Implements(BluetoothHeadset::class)
class EarbudsHeadsetShadow : ShadowBluetoothHeadset() {
    @Implementation
    override fun connect(device: BluetoothDevice): Boolean = super.connect(device).also {
        if (it) EarbudsStandIn.byClassicAddress(device.address)?.headsetTo(BluetoothProfile.STATE_CONNECTED)
    }

    @Implementation
    override fun disconnect(device: BluetoothDevice): Boolean = super.disconnect(device).also {
        if (it) EarbudsStandIn.byClassicAddress(device.address)?.headsetTo(BluetoothProfile.STATE_DISCONNECTED)
    }
}
