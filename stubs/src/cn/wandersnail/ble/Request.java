// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import java.util.UUID;

/** One GATT operation, run in turn with the other requests of its connection. */
public class Request {
    static final int SET_NOTIFICATION = 1;
    static final int CHANGE_MTU = 2;
    static final int WRITE_CHARACTERISTIC = 3;

    final int type;
    final UUID service;
    final UUID characteristic;
    /** Boolean (enable) for SET_NOTIFICATION, Integer (mtu) for CHANGE_MTU, byte[] for WRITE_CHARACTERISTIC. */
    final Object value;
    final Object callback;
    final String tag;
    final WriteOptions writeOptions;

    Request(int type, UUID service, UUID characteristic, Object value, Object callback, String tag,
            WriteOptions writeOptions) {
        this.type = type;
        this.service = service;
        this.characteristic = characteristic;
        this.value = value;
        this.callback = callback;
        this.tag = tag;
        this.writeOptions = writeOptions;
    }

    public UUID getCharacteristic() {
        return characteristic;
    }

    public void execute(Connection connection) {
        connection.execute(this);
    }

    @Override
    public String toString() {
        return "Request{type=" + type + ", characteristic=" + characteristic + ", tag=" + tag + "}";
    }
}
