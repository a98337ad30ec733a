// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import cn.wandersnail.commons.poster.ThreadMode;

public class EasyBLEBuilder {
    ScanConfiguration scanConfiguration = new ScanConfiguration();
    ThreadMode methodDefaultThreadMode = ThreadMode.MAIN;

    EasyBLEBuilder() {
    }

    public EasyBLEBuilder setScanConfiguration(ScanConfiguration scanConfiguration) {
        this.scanConfiguration = scanConfiguration;
        return this;
    }

    /** Only the LE scanner (BluetoothLeScanner) exists here. */
    public EasyBLEBuilder setScannerType(ScannerType scannerType) {
        return this;
    }

    /** The thread of observer methods that carry no @RunOn. */
    public EasyBLEBuilder setMethodDefaultThreadMode(ThreadMode methodDefaultThreadMode) {
        this.methodDefaultThreadMode = methodDefaultThreadMode;
        return this;
    }

    /** Observers here are always called, with or without annotations (this app passes false). */
    public EasyBLEBuilder setObserveAnnotationRequired(boolean observeAnnotationRequired) {
        return this;
    }

    /** Builds the instance that getInstance() returns from then on. */
    public EasyBLE build() {
        return EasyBLE.instance = new EasyBLE(this);
    }
}
