// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Device;

/** Scan events, called on the main thread. */
public interface ScanListener {
    void onScanStart();

    void onScanStop();

    /** isConnectedBySys: the device was not advertising but already connected to the system. */
    void onScanResult(Device device, boolean isConnectedBySys);

    void onScanError(int errorCode, String errorMsg);
}
