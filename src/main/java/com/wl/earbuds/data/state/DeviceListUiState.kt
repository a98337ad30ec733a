package com.wl.earbuds.data.state

import com.wl.db.model.DkDevice

/**
 * The saved devices, as the database last gave them.
 */
data class DeviceListUiState(val data: MutableList<DkDevice>)
