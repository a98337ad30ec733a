/*
 * Callback contract through which EarbudsParser delivers each decoded reply or notification as a
 * state object, plus an accessor for the OTA manager. The parser calls these methods
 * synchronously, so implementations run on whatever thread calls parseResponse or parseNotify.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.ota.LocalOtaManager
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.DualDeviceState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState

interface EarbudsListener {



  fun onBattery(batteryState: BatteryState)
  /**
   * The parser always passes SwitchState(true) to onSwitch, onRecovery and onCancelOta to report
   * that the event arrived. onTws, onGameMode, onDual and onCheckRecovery instead receive whether
   * the first payload byte equals SWITCH_ON_VALUE.
   */
  fun onSwitch(switchState: SwitchState)
  fun onTws(twsState: SwitchState)
  fun onAnc(ancState: AncState)
  fun onEq (eqState: EqualizerState)
  fun onInBox (inBoxState: SwitchState)
  fun onCodec (codecState: CodecState)
  fun onGesture(gestureState: GestureState)
  fun onVoice (voiceState: VoiceState)
  fun onGameMode (gameModeState: SwitchState)
  fun onDual (dualState: SwitchState)
  fun onDualDevice (dualDeviceState: DualDeviceState)
  /**
   * A single find notification produces two calls, one keyed 1 and one keyed 2.
   */
  fun onFind (findState: FindState)
  fun onConfig(configState: ConfigState)
  fun onVersion(versionState: VersionState)
  fun onRecovery(recoveryState:SwitchState)
  fun onCheckRecovery(checkState:SwitchState)
  fun onCancelOta(switchState:SwitchState)
  fun onCommandFail(commandId:Int)

  /*
   * OTA 管理器相关，用来调用OTA相关功能
   */
  fun getOtaManager():LocalOtaManager
}
