// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Request;

/** A request's own callback; when a request has one, its results go there instead of to the observers. */
public interface RequestFailedCallback {
    void onRequestFailed(Request request, int failType, int gattStatus, Object value);
}
