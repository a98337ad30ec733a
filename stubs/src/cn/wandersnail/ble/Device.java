// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/** A remote device, equal to any other Device of the same address. Its connection keeps its state. */
public class Device {
    private final BluetoothDevice originDevice;
    String name;
    ScanResult scanResult;
    ConnectionState connectionState = ConnectionState.DISCONNECTED;

    public Device(BluetoothDevice originDevice) {
        this.originDevice = originDevice;
    }

    public String getAddress() {
        return originDevice.getAddress();
    }

    /** The advertised name, else the system's name for the device, else "". */
    public String getName() {
        String n = name != null ? name : originDevice.getName();
        return n == null ? "" : n;
    }

    public BluetoothDevice getOriginDevice() {
        return originDevice;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.SERVICE_DISCOVERING
                || connectionState == ConnectionState.SERVICE_DISCOVERED;
    }

    /** The scan result this device was found in, or null when it was not found by a scan. */
    public ScanResult getScanResult() {
        return scanResult;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && ((Device) o).getAddress().equals(getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "Device{" + getAddress() + ", " + connectionState + "}";
    }
}
