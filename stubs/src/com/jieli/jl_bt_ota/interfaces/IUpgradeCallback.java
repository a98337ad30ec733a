// Plain stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota), written from this app's calls; not the SDK's code.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

/** Progress of one upgrade, called on the main thread. */
public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address, boolean need);

    /** type 1: sending the firmware; progress in percent. */
    void onProgress(int type, float progress);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
