// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/** How a characteristic write is split into packages and paced. */
public class WriteOptions {
    final int packageWriteDelayMillis;
    final int requestWriteDelayMillis;
    final boolean mtuAsPackageSize;
    final boolean waitWriteResult;
    final int writeType;

    private WriteOptions(Builder b) {
        packageWriteDelayMillis = b.packageWriteDelayMillis;
        requestWriteDelayMillis = b.requestWriteDelayMillis;
        mtuAsPackageSize = b.mtuAsPackageSize;
        waitWriteResult = b.waitWriteResult;
        writeType = b.writeType;
    }

    public static class Builder {
        private int packageWriteDelayMillis;
        private int requestWriteDelayMillis;
        private boolean mtuAsPackageSize;
        private boolean waitWriteResult = true;
        private int writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

        /** Pause between the packages of one write. */
        public Builder setPackageWriteDelayMillis(int packageWriteDelayMillis) {
            this.packageWriteDelayMillis = packageWriteDelayMillis;
            return this;
        }

        /** Pause after a write before the connection's next request. */
        public Builder setRequestWriteDelayMillis(int requestWriteDelayMillis) {
            this.requestWriteDelayMillis = requestWriteDelayMillis;
            return this;
        }

        /** Packages of MTU - 3 bytes (the ATT payload) instead of 20. */
        public Builder setMtuAsPackageSize() {
            this.mtuAsPackageSize = true;
            return this;
        }

        /** Wait for each package's onCharacteristicWrite before writing the next. */
        public Builder setWaitWriteResult(boolean waitWriteResult) {
            this.waitWriteResult = waitWriteResult;
            return this;
        }

        /** BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE (1) or WRITE_TYPE_DEFAULT (2). */
        public Builder setWriteType(int writeType) {
            this.writeType = writeType;
            return this;
        }

        public WriteOptions build() {
            return new WriteOptions(this);
        }
    }
}
