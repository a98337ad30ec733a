/*
 * Upgrade phases as subclasses sharing one progress value, which only code in the same module can
 * set.
 */
package com.wl.earbuds.bluetooth.ota

sealed class UpgradeState {
    var progress: Int = 0
        internal set

    class Start : UpgradeState()
    class Success : UpgradeState()
    class Cancel : UpgradeState()
    class Fail : UpgradeState()
    class Upgrading : UpgradeState()
    class None : UpgradeState()
}
