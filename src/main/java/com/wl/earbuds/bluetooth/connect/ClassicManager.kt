/*
 * Singleton holding a private, initially empty map from address to DeviceManager.
 */
package com.wl.earbuds.bluetooth.connect

object ClassicManager {

    private var managerMap: MutableMap<String, DeviceManager> = mutableMapOf()

}
