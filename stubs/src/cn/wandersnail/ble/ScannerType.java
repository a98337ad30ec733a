// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

/** Scans run through BluetoothLeScanner. */
public enum ScannerType {
    LE
}
