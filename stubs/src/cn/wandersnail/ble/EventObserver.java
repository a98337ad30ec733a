// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import java.util.UUID;

/**
 * Receives the events of all connections. A method runs on the thread its @RunOn asks for, else on the
 * builder's default thread mode.
 */
public interface EventObserver {
    default void onBluetoothAdapterStateChanged(int state) {
    }

    default void onCharacteristicRead(Request request, byte[] value) {
    }

    default void onCharacteristicChanged(Device device, UUID service, UUID characteristic, byte[] value) {
    }

    default void onCharacteristicWrite(Request request, byte[] value) {
    }

    default void onRssiRead(Request request, int rssi) {
    }

    default void onDescriptorRead(Request request, byte[] value) {
    }

    default void onNotificationChanged(Request request, boolean isEnabled) {
    }

    default void onIndicationChanged(Request request, boolean isEnabled) {
    }

    default void onMtuChanged(Request request, int mtu) {
    }

    default void onPhyChange(Request request, int txPhy, int rxPhy) {
    }

    /** Deprecated form, called together with the one that carries the GATT status. */
    @Deprecated
    default void onRequestFailed(Request request, int failType, Object value) {
    }

    default void onRequestFailed(Request request, int failType, int gattStatus, Object value) {
    }

    default void onConnectionStateChanged(Device device) {
    }

    default void onConnectFailed(Device device, int failType) {
    }

    default void onConnectTimeout(Device device, int type) {
    }

    /** Deprecated form, called together with the one that carries the device. */
    @Deprecated
    default void onConnectionError(int status) {
    }

    default void onConnectionError(Device device, int status) {
    }
}
