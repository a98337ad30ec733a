package com.wl.earbuds.ui.device

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DeviceScanViewModel : BaseViewModel()
