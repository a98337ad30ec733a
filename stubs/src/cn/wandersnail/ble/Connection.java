// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

import cn.wandersnail.ble.callback.MtuChangeCallback;
import cn.wandersnail.ble.callback.NotificationChangeCallback;
import cn.wandersnail.ble.callback.RequestFailedCallback;

/**
 * One device's GATT link: connectGatt, then service discovery (CONNECTING, CONNECTED, SERVICE_DISCOVERING,
 * SERVICE_DISCOVERED), reconnection per its ConnectionConfiguration, and its requests, run one at a time.
 * Everything runs on the main thread: the GATT callbacks are posted to it.
 */
public class Connection {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** onConnectTimeout types. */
    private static final int TIMEOUT_CANNOT_CONNECT = 0;
    private static final int TIMEOUT_CANNOT_DISCOVER_SERVICES = 1;
    /** onConnectFailed type: the tries the configuration allows are used up. */
    private static final int CONNECT_FAIL_MAX_TRIES = 1;
    /** onRequestFailed types. */
    private static final int REQUEST_FAIL_NOT_CONNECTED = 1;
    private static final int REQUEST_FAIL_NOT_FOUND = 2;
    private static final int REQUEST_FAIL_REFUSED = 3;
    private static final int REQUEST_FAIL_GATT_STATUS = 4;
    private static final int REQUEST_FAIL_TIMEOUT = 5;

    private final EasyBLE ble;
    private final Device device;
    ConnectionConfiguration config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private int mtu = 23;
    private int tries;
    /** True from connect() until SERVICE_DISCOVERED: a link lost meanwhile is a failed attempt. */
    private boolean attempting;
    private final LinkedList<Request> queue = new LinkedList<>();
    private Request current;
    private int writeOffset;

    Connection(EasyBLE ble, Device device, ConnectionConfiguration config) {
        this.ble = ble;
        this.device = device;
        this.config = config;
    }

    public ConnectionState getConnectionState() {
        return device.connectionState;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /** Connects again when disconnected; a connection that is connecting or connected is left as it is. */
    public void reconnect() {
        if (device.connectionState == ConnectionState.DISCONNECTED) {
            tries = 0;
            connect();
        }
    }

    /** Disconnects without reconnecting. */
    public void disconnect() {
        closeGatt();
        if (device.connectionState != ConnectionState.DISCONNECTED
                && device.connectionState != ConnectionState.RELEASED) {
            setState(ConnectionState.DISCONNECTED);
        }
    }

    void release() {
        closeGatt();
        setState(ConnectionState.RELEASED);
    }

    void connect() {
        attempting = true;
        setState(ConnectionState.CONNECTING);
        gatt = device.getOriginDevice().connectGatt(ble.context, config.getUseAutoConnect(), gattCallback,
                config.getTransport());
        handler.postDelayed(connectTimeout, config.getConnectTimeoutMillis());
    }

    private final Runnable connectTimeout = () -> linkDown(BluetoothGatt.GATT_SUCCESS, true);

    /** Drops the link and what was pending on it; callbacks of the dropped gatt are ignored from then on. */
    private void closeGatt() {
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        queue.clear();
        current = null;
    }

    private void setState(ConnectionState state) {
        device.connectionState = state;
        ble.log(device.getAddress() + " " + state);
        ble.notifyObservers("onConnectionStateChanged", new Class<?>[]{Device.class},
                o -> o.onConnectionStateChanged(device));
    }

    /** The link went down (or never came up in time): report it, then reconnect while tries remain. */
    private void linkDown(int status, boolean timeout) {
        ConnectionState was = device.connectionState;
        boolean failedAttempt = attempting;
        closeGatt();
        setState(ConnectionState.DISCONNECTED);
        if (timeout) {
            int type = was == ConnectionState.CONNECTING ? TIMEOUT_CANNOT_CONNECT : TIMEOUT_CANNOT_DISCOVER_SERVICES;
            ble.notifyObservers("onConnectTimeout", new Class<?>[]{Device.class, int.class},
                    o -> o.onConnectTimeout(device, type));
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
            ble.notifyObservers("onConnectionError", new Class<?>[]{int.class}, o -> o.onConnectionError(status));
            ble.notifyObservers("onConnectionError", new Class<?>[]{Device.class, int.class},
                    o -> o.onConnectionError(device, status));
        }
        // Each reconnect calls connectGatt straight away, so the state never becomes
        // SCANNING_FOR_RECONNECTION. The library can instead scan for the device before it
        // reconnects.
        if (config.getAutoReconnect() && tries < config.getTryReconnectMaxTimes()) {
            tries++;
            connect();
        } else if (failedAttempt) {
            ble.notifyObservers("onConnectFailed", new Class<?>[]{Device.class, int.class},
                    o -> o.onConnectFailed(device, CONNECT_FAIL_MAX_TRIES));
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            onMain(g, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    setState(ConnectionState.CONNECTED);
                    setState(ConnectionState.SERVICE_DISCOVERING);
                    if (!gatt.discoverServices()) {
                        linkDown(BluetoothGatt.GATT_FAILURE, false);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    linkDown(status, false);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            onMain(g, () -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    linkDown(status, false);
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                attempting = false;
                tries = 0;
                setState(ConnectionState.SERVICE_DISCOVERED);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            onMain(g, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtu = newMtu;
                }
                if (current == null || current.type != Request.CHANGE_MTU) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(REQUEST_FAIL_GATT_STATUS, status);
                    return;
                }
                Request request = current;
                if (request.callback instanceof MtuChangeCallback) {
                    MtuChangeCallback callback = (MtuChangeCallback) request.callback;
                    ble.deliver(callback, "onMtuChanged", new Class<?>[]{Request.class, int.class},
                            c -> c.onMtuChanged(request, newMtu));
                } else {
                    ble.notifyObservers("onMtuChanged", new Class<?>[]{Request.class, int.class},
                            o -> o.onMtuChanged(request, newMtu));
                }
                finish(0);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            onMain(g, () -> {
                if (current == null || current.type != Request.SET_NOTIFICATION) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(REQUEST_FAIL_GATT_STATUS, status);
                    return;
                }
                Request request = current;
                boolean enabled = (Boolean) request.value;
                if (request.callback instanceof NotificationChangeCallback) {
                    NotificationChangeCallback callback = (NotificationChangeCallback) request.callback;
                    ble.deliver(callback, "onNotificationChanged", new Class<?>[]{Request.class, boolean.class},
                            c -> c.onNotificationChanged(request, enabled));
                } else {
                    ble.notifyObservers("onNotificationChanged", new Class<?>[]{Request.class, boolean.class},
                            o -> o.onNotificationChanged(request, enabled));
                }
                finish(0);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onMain(g, () -> {
                if (current == null || current.type != Request.WRITE_CHARACTERISTIC
                        || !current.writeOptions.waitWriteResult) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(REQUEST_FAIL_GATT_STATUS, status);
                    return;
                }
                packageWritten();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                                            byte[] value) {
            onMain(g, () -> ble.notifyObservers("onCharacteristicChanged",
                    new Class<?>[]{Device.class, UUID.class, UUID.class, byte[].class},
                    o -> o.onCharacteristicChanged(device, characteristic.getService().getUuid(),
                            characteristic.getUuid(), value)));
        }

        /** The form the framework calls before API 33 (from 33 on it calls only the form above). */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue().clone());
        }
    };

    /** Runs a GATT callback on the main thread, unless it belongs to a gatt this connection has dropped. */
    private void onMain(BluetoothGatt g, Runnable r) {
        handler.post(() -> {
            if (g == gatt) {
                r.run();
            }
        });
    }

    /** Queues the request; requests run one at a time, in order. */
    public void execute(Request request) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> execute(request));
            return;
        }
        queue.add(request);
        if (current == null) {
            next();
        }
    }

    private final Runnable next = this::next;

    private final Runnable requestTimeout = () -> fail(REQUEST_FAIL_TIMEOUT, 0);

    private final Runnable writePackage = this::writePackage;

    @SuppressWarnings("deprecation")
    private void next() {
        if (current != null || queue.isEmpty()) {
            return;
        }
        current = queue.poll();
        if (gatt == null || device.connectionState != ConnectionState.SERVICE_DISCOVERED) {
            fail(REQUEST_FAIL_NOT_CONNECTED, 0);
            return;
        }
        handler.postDelayed(requestTimeout, config.getRequestTimeoutMillis());
        if (current.type == Request.CHANGE_MTU) {
            if (!gatt.requestMtu((Integer) current.value)) {
                fail(REQUEST_FAIL_REFUSED, 0);
            }
            return;
        }
        BluetoothGattService service = gatt.getService(current.service);
        BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(current.characteristic);
        if (characteristic == null) {
            fail(REQUEST_FAIL_NOT_FOUND, 0);
            return;
        }
        if (current.type == Request.SET_NOTIFICATION) {
            boolean enable = (Boolean) current.value;
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                fail(REQUEST_FAIL_NOT_FOUND, 0);
                return;
            }
            // Only the notification values are written to the client configuration descriptor. The
            // library also has indication requests, which write the indication value, and they
            // have no counterpart in this stub.
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            if (!gatt.setCharacteristicNotification(characteristic, enable) || !gatt.writeDescriptor(descriptor)) {
                fail(REQUEST_FAIL_REFUSED, 0);
            }
        } else {
            // Every request type other than CHANGE_MTU and SET_NOTIFICATION is sent as a
            // byte-array write, because writePackage casts the value to byte[]. The library also
            // runs read requests, such as characteristic reads and RSSI reads, and this stub has
            // no branch for them.
            writeOffset = 0;
            writePackage();
        }
    }

    /** Writes the next package of the current write: MTU - 3 bytes, or 20 when the MTU is not asked for. */
    @SuppressWarnings("deprecation")
    private void writePackage() {
        byte[] value = (byte[]) current.value;
        WriteOptions options = current.writeOptions;
        int end = Math.min(value.length, writeOffset + (options.mtuAsPackageSize ? mtu - 3 : 20));
        BluetoothGattCharacteristic characteristic = gatt.getService(current.service)
                .getCharacteristic(current.characteristic);
        characteristic.setValue(Arrays.copyOfRange(value, writeOffset, end));
        characteristic.setWriteType(options.writeType);
        writeOffset = end;
        handler.removeCallbacks(requestTimeout);
        handler.postDelayed(requestTimeout, config.getRequestTimeoutMillis());
        if (!gatt.writeCharacteristic(characteristic)) {
            fail(REQUEST_FAIL_REFUSED, 0);
        } else if (!options.waitWriteResult) {
            packageWritten();
        }
    }

    private void packageWritten() {
        Request request = current;
        byte[] value = (byte[]) request.value;
        if (writeOffset < value.length) {
            handler.postDelayed(writePackage, request.writeOptions.packageWriteDelayMillis);
            return;
        }
        ble.notifyObservers("onCharacteristicWrite", new Class<?>[]{Request.class, byte[].class},
                o -> o.onCharacteristicWrite(request, value));
        finish(request.writeOptions.requestWriteDelayMillis);
    }

    /** Ends the current request; the next one starts after delayMillis. */
    private void finish(int delayMillis) {
        handler.removeCallbacks(requestTimeout);
        current = null;
        handler.postDelayed(next, delayMillis);
    }

    @SuppressWarnings("deprecation")
    private void fail(int failType, int gattStatus) {
        Request request = current;
        if (request.callback instanceof RequestFailedCallback) {
            RequestFailedCallback callback = (RequestFailedCallback) request.callback;
            ble.deliver(callback, "onRequestFailed", new Class<?>[]{Request.class, int.class, int.class, Object.class},
                    c -> c.onRequestFailed(request, failType, gattStatus, request.value));
        } else {
            ble.notifyObservers("onRequestFailed", new Class<?>[]{Request.class, int.class, Object.class},
                    o -> o.onRequestFailed(request, failType, request.value));
            ble.notifyObservers("onRequestFailed", new Class<?>[]{Request.class, int.class, int.class, Object.class},
                    o -> o.onRequestFailed(request, failType, gattStatus, request.value));
        }
        finish(0);
    }
}
