// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble;

import java.util.UUID;

import cn.wandersnail.ble.callback.RequestFailedCallback;

public class WriteCharacteristicBuilder extends RequestBuilder<RequestFailedCallback> {
    private String tag;
    private WriteOptions writeOptions;

    WriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        super(Request.WRITE_CHARACTERISTIC, service, characteristic, value);
    }

    public WriteCharacteristicBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public WriteCharacteristicBuilder setWriteOptions(WriteOptions writeOptions) {
        this.writeOptions = writeOptions;
        return this;
    }

    @Override
    public Request build() {
        return new Request(type, service, characteristic, value, callback, tag,
                writeOptions != null ? writeOptions : new WriteOptions.Builder().build());
    }
}
