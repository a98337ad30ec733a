// Plain stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota), written from this app's calls; not the SDK's code.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.util.JL_Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plain OTA manager: it speaks no device firmware protocol. startOTA reads the configured firmware file and
 * hands it to sendDataToDevice in packets of at most the configured mtu (and the link's MTU - 3), reporting
 * progress; the device's replies are only logged. Callbacks run on the main thread.
 */
public abstract class BluetoothOTAManager {
    private static final String TAG = "BluetoothOTAManager";
    private static final int ERROR_FILE = 1;
    private static final int ERROR_SEND = 2;

    /** A field, not a getter: subclasses may declare their own context property. */
    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BtEventCallback> callbacks = new ArrayList<>();
    private BluetoothOTAConfigure option = new BluetoothOTAConfigure();
    private int linkMtu = 23;
    private IUpgradeCallback upgradeCallback;
    private byte[] firmware;
    private int offset;
    private boolean ota;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public abstract BluetoothDevice getConnectedDevice();

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void configure(BluetoothOTAConfigure option) {
        this.option = option;
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return option;
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterBluetoothCallback(BtEventCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Reports the device's connection (1 connected, 0 not) to the callbacks, from the main looper: the
     * callbacks registered right after construction hear the connection reported in the constructor.
     */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        handler.post(() -> {
            for (BtEventCallback callback : new ArrayList<>(callbacks)) {
                callback.onConnection(device, status);
            }
        });
    }

    public void onConnection(BluetoothDevice device, int status) {
        onBtDeviceConnection(device, status);
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            linkMtu = mtu;
        }
    }

    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
        JL_Log.d(TAG, "device data: " + (data == null ? 0 : data.length) + " bytes");
    }

    public boolean isOTA() {
        return ota;
    }

    /** Sends the configured firmware file; ignored while an upgrade runs. */
    public void startOTA(IUpgradeCallback callback) {
        if (ota) {
            return;
        }
        upgradeCallback = callback;
        String path = option.getFirmwareFilePath();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            callback.onError(new BaseError(ERROR_FILE, "firmware file not found: " + path));
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            firmware = new byte[(int) file.length()];
            in.readFully(firmware);
        } catch (IOException e) {
            callback.onError(new BaseError(ERROR_FILE, "firmware file unreadable: " + e));
            return;
        }
        offset = 0;
        ota = true;
        callback.onStartOTA();
        handler.post(sendNext);
    }

    private final Runnable sendNext = new Runnable() {
        @Override
        public void run() {
            int end = Math.min(firmware.length, offset + Math.min(option.getMtu(), linkMtu - 3));
            if (!sendDataToDevice(getConnectedDevice(), Arrays.copyOfRange(firmware, offset, end))) {
                ota = false;
                upgradeCallback.onError(new BaseError(ERROR_SEND, "sending to the device failed at " + offset));
                return;
            }
            offset = end;
            upgradeCallback.onProgress(1, offset * 100f / firmware.length);
            if (offset < firmware.length) {
                handler.post(this);
            } else {
                ota = false;
                upgradeCallback.onStopOTA();
            }
        }
    };

    public void cancelOTA() {
        if (ota) {
            ota = false;
            handler.removeCallbacks(sendNext);
            upgradeCallback.onCancelOTA();
        }
    }

    /** Stops any upgrade without reporting it and forgets the callbacks. */
    public void release() {
        ota = false;
        handler.removeCallbacksAndMessages(null);
        callbacks.clear();
    }
}
