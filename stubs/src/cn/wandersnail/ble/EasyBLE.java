// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.wandersnail.ble.callback.ScanListener;
import cn.wandersnail.commons.poster.RunOn;
import cn.wandersnail.commons.poster.ThreadMode;

/**
 * BLE over android.bluetooth: LE scans delivered to the scan listeners (main thread), and GATT connections
 * (see Connection) whose events go to the registered EventObservers.
 */
public class EasyBLE {
    static EasyBLE instance;

    private final ScanConfiguration scanConfiguration;
    private final ThreadMode methodDefaultThreadMode;
    private final List<EventObserver> observers = new CopyOnWriteArrayList<>();
    private final List<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> connections = new HashMap<>();
    Application context;
    private boolean logEnabled;
    private boolean scanning;
    private BluetoothLeScanner scanner;
    private Handler scanHandler;

    EasyBLE(EasyBLEBuilder builder) {
        scanConfiguration = builder.scanConfiguration;
        methodDefaultThreadMode = builder.methodDefaultThreadMode;
    }

    public static EasyBLEBuilder getBuilder() {
        return new EasyBLEBuilder();
    }

    /** The built instance, or one with the default configuration when none was built. */
    public static EasyBLE getInstance() {
        if (instance == null) {
            new EasyBLEBuilder().build();
        }
        return instance;
    }

    public void initialize(Application application) {
        context = application;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    stopScan();
                }
                notifyObservers("onBluetoothAdapterStateChanged", new Class<?>[]{int.class},
                        o -> o.onBluetoothAdapterStateChanged(state));
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void registerObserver(EventObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(EventObserver observer) {
        observers.remove(observer);
    }

    public void addScanListener(ScanListener listener) {
        if (!scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Scans with the configured filters and settings until stopScan or the end of the scan period. */
    public void startScan() {
        if (scanning) {
            return;
        }
        // No location permission or location service check is made before scanning. The library
        // reports those cases to the scan listeners through onScanError.
        BluetoothLeScanner leScanner = isBluetoothOn() ? adapter().getBluetoothLeScanner() : null;
        if (leScanner == null) {
            onScanListeners(l -> l.onScanError(ScanCallback.SCAN_FAILED_INTERNAL_ERROR, "Bluetooth is off"));
            return;
        }
        scanning = true;
        scanner = leScanner;
        scanHandler = new Handler(Looper.getMainLooper());
        log("startScan");
        onScanListeners(ScanListener::onScanStart);
        if (scanConfiguration.acceptSysConnectedDevice) {
            for (BluetoothDevice d : bluetoothManager().getConnectedDevices(BluetoothProfile.GATT)) {
                Device device = new Device(d);
                onScanListeners(l -> l.onScanResult(device, true));
            }
        }
        ScanSettings settings = scanConfiguration.scanSettings != null ? scanConfiguration.scanSettings
                : new ScanSettings.Builder().build();
        leScanner.startScan(scanConfiguration.filters, settings, scanCallback);
        scanHandler.postDelayed(this::stopScan, scanConfiguration.scanPeriodMillis);
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        scanHandler.removeCallbacksAndMessages(null);
        // The framework's scanner refuses calls while the adapter is off; the scan has ended then anyway.
        if (isBluetoothOn()) {
            scanner.stopScan(scanCallback);
        }
        log("stopScan");
        onScanListeners(ScanListener::onScanStop);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!scanning) {
                    return;
                }
                Device device = new Device(result.getDevice());
                device.scanResult = result;
                device.name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                onScanListeners(l -> l.onScanResult(device, false));
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            new Handler(Looper.getMainLooper()).post(() -> {
                onScanListeners(l -> l.onScanError(errorCode, "scan failed: " + errorCode));
                stopScan();
            });
        }
    };

    /** Connects the device, or, when it already has a connection, reconnects that one with this configuration. */
    public Connection connect(Device device, ConnectionConfiguration config) {
        Connection connection = connections.get(device.getAddress());
        if (connection == null) {
            connection = new Connection(this, device, config);
            connections.put(device.getAddress(), connection);
            connection.connect();
        } else {
            connection.config = config;
            connection.reconnect();
        }
        return connection;
    }

    public Connection getConnection(Device device) {
        return connections.get(device.getAddress());
    }

    public Connection getConnection(String address) {
        return connections.get(address);
    }

    /** Disconnects without forgetting the connection; reconnect() brings it back. */
    public void disconnectConnection(String address) {
        Connection connection = connections.get(address);
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** Disconnects and forgets every connection; each ends RELEASED. */
    public void releaseAllConnections() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.release();
        }
        connections.clear();
    }

    private BluetoothManager bluetoothManager() {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    private BluetoothAdapter adapter() {
        return bluetoothManager().getAdapter();
    }

    void log(String msg) {
        if (logEnabled) {
            Log.d("EasyBLE", msg);
        }
    }

    interface Call<T> {
        void on(T target);
    }

    /** Scan listeners are called on the main thread. */
    private void onScanListeners(Call<ScanListener> call) {
        for (ScanListener l : scanListeners) {
            onThread(ThreadMode.MAIN, () -> call.on(l));
        }
    }

    void notifyObservers(String method, Class<?>[] types, Call<EventObserver> call) {
        for (EventObserver o : observers) {
            deliver(o, method, types, call);
        }
    }

    /** Calls target's method on the thread its @RunOn names, else on the default thread mode. */
    <T> void deliver(T target, String method, Class<?>[] types, Call<T> call) {
        ThreadMode mode = methodDefaultThreadMode;
        try {
            RunOn runOn = target.getClass().getMethod(method, types).getAnnotation(RunOn.class);
            if (runOn != null) {
                mode = runOn.value();
            }
        } catch (NoSuchMethodException ignored) {
            // Every method delivered through here is public on the target's interface.
        }
        onThread(mode, () -> call.on(target));
    }

    /** MAIN: now when on the main thread, else posted to it. BACKGROUND: now, on the reporting thread. */
    private static void onThread(ThreadMode mode, Runnable r) {
        if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            // Every mode other than MAIN runs inline. So a BACKGROUND method reached from the main
            // thread runs on the main thread here, whereas the library's poster hands BACKGROUND
            // work to a worker thread.
            r.run();
        }
    }
}
