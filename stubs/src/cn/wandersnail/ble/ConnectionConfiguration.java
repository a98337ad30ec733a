// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import android.bluetooth.BluetoothDevice;

/** Bean properties, as the app assigns them (config.connectTimeoutMillis = 5000, ...). */
public class ConnectionConfiguration {
    private int connectTimeoutMillis = 10000;
    private int requestTimeoutMillis = 3000;
    private int transport = BluetoothDevice.TRANSPORT_LE;
    private boolean useAutoConnect;
    private boolean autoReconnect = true;
    private int tryReconnectMaxTimes = 3;

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public void setConnectTimeoutMillis(int connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    public int getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    public void setRequestTimeoutMillis(int requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
    }

    public int getTransport() {
        return transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    public boolean getUseAutoConnect() {
        return useAutoConnect;
    }

    public void setUseAutoConnect(boolean useAutoConnect) {
        this.useAutoConnect = useAutoConnect;
    }

    public boolean getAutoReconnect() {
        return autoReconnect;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public int getTryReconnectMaxTimes() {
        return tryReconnectMaxTimes;
    }

    public void setTryReconnectMaxTimes(int tryReconnectMaxTimes) {
        this.tryReconnectMaxTimes = tryReconnectMaxTimes;
    }
}
