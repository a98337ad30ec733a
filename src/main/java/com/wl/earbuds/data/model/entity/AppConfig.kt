package com.wl.earbuds.data.model.entity

/**
 * The server's feature switches, copied into ConfigUtils.
 */
data class AppConfig(
    val settingsEnable: Boolean,
    val deviceSettingsEnable: Boolean,
    val addDeviceEnable: Boolean,
    val disconnectEnable: Boolean,
    val deleteEnable: Boolean,
    val manualEnable: Boolean,
    val eqEnable: Boolean,
    val gameModeEnable: Boolean,
    val dualEnable: Boolean,
    val findEnable: Boolean,
    val hqEnable: Boolean,
    val upgradeEnable: Boolean
)
