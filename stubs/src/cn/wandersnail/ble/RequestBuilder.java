// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import java.util.UUID;

public class RequestBuilder<T> {
    final int type;
    final UUID service;
    final UUID characteristic;
    final Object value;
    T callback;

    RequestBuilder(int type, UUID service, UUID characteristic, Object value) {
        this.type = type;
        this.service = service;
        this.characteristic = characteristic;
        this.value = value;
    }

    public RequestBuilder<T> setCallback(T callback) {
        this.callback = callback;
        return this;
    }

    public Request build() {
        return new Request(type, service, characteristic, value, callback, null, null);
    }
}
