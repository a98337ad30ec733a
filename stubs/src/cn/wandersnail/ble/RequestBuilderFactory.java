// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import java.util.UUID;

import cn.wandersnail.ble.callback.MtuChangeCallback;
import cn.wandersnail.ble.callback.NotificationChangeCallback;

public class RequestBuilderFactory {
    /** Enables or disables notifications of a characteristic (its client configuration descriptor included). */
    public RequestBuilder<NotificationChangeCallback> getSetNotificationBuilder(UUID service, UUID characteristic,
                                                                               boolean enable) {
        return new RequestBuilder<>(Request.SET_NOTIFICATION, service, characteristic, enable);
    }

    public RequestBuilder<MtuChangeCallback> getChangeMtuBuilder(int mtu) {
        return new RequestBuilder<>(Request.CHANGE_MTU, null, null, mtu);
    }

    public WriteCharacteristicBuilder getWriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        return new WriteCharacteristicBuilder(service, characteristic, value);
    }
}
