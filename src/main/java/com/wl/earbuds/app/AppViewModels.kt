package com.wl.earbuds.app

import com.wl.earbuds.viewmodel.AppViewModel
import com.wl.earbuds.viewmodel.DeviceManagerViewModel

/**
 * The app-wide view models that EarbudsAppLifecycles.onCreate creates; not to be read before it.
 */
val appViewModel: AppViewModel
    get() = EarbudsAppLifecycles.appViewModelInstance

val deviceManagerViewModel: DeviceManagerViewModel
    get() = EarbudsAppLifecycles.deviceManagerViewModelInstance
