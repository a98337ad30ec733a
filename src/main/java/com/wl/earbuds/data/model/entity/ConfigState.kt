package com.wl.earbuds.data.model.entity

/**
 * 设备配置信息：电量、均衡、游戏模式、语音提示、手势
 */
data class ConfigState(
    val batteryState: BatteryState,
    val eqState: EqualizerState,
    val gameModeState: SwitchState,
    val voiceState: VoiceState,
    val gestureState: GestureState
)
