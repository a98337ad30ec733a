/*
 * Turns raw bytes from the earbuds into typed state callbacks for an outer EarbudsListener. Bytes
 * enter through parseData and go to the stream analyser along with the task manager. The analyser
 * returns framed data through onDataFound: response and notify frames go to EarbudsParser, while
 * OTA responses go straight to the OTA manager supplied by the outer listener. The parser reports
 * each decoded state back to this object, which relays it to the outer listener through
 * taskManager.runOnMain.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.analyser.StreamAnalyser
import com.wl.earbuds.bluetooth.analyser.StreamAnalyserImpl
import com.wl.earbuds.bluetooth.analyser.StreamAnalyserListener
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.ota.LocalOtaManager
import com.wl.earbuds.bluetooth.task.TaskManager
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

class ProtocolManager(val listener: EarbudsListener,
        private val taskManager: TaskManager) : EarbudsListener, StreamAnalyserListener {

    /**
     * The parser gets this object as its listener, so every decoded state comes back through the
     * overrides below rather than reaching the outer listener directly.
     */
    private val parser = EarbudsParser(this)
    /**
     * The analyser reports frames to onDataFound and OTA payloads to onOtaResponse on this same
     * object.
     */
    private val analyser: StreamAnalyser = StreamAnalyserImpl(this)

    /**
     * Each state override, like this one, does no work of its own beyond wrapping the outer
     * listener call in taskManager.runOnMain. A new callback added to EarbudsListener needs the
     * same wrapper here, or it would reach the caller outside runOnMain.
     */
    override fun onConfig(configState: ConfigState) {
        taskManager.runOnMain {
            listener.onConfig(configState)
        }
    }

    override fun onBattery(batteryState: BatteryState) {
        taskManager.runOnMain {
            listener.onBattery(batteryState)
        }
    }

    override fun onVersion(versionState: VersionState) {
        taskManager.runOnMain {
            listener.onVersion(versionState)
        }
    }

    override fun onEq(eqState: EqualizerState) {
        taskManager.runOnMain {
            listener.onEq(eqState)
        }
    }

    override fun onFind(findState: FindState) {
        taskManager.runOnMain {
            listener.onFind(findState)
        }
    }

    override fun onDual(dualState: SwitchState) {
        taskManager.runOnMain {
            listener.onDual(dualState)
        }
    }

    override fun onCheckRecovery(checkState: SwitchState) {
        taskManager.runOnMain {
            listener.onCheckRecovery(checkState)
        }
    }

    override fun onTws(twsState: SwitchState) {
        taskManager.runOnMain {
            listener.onTws(twsState)
        }
    }

    override fun onSwitch(switchState: SwitchState) {
        taskManager.runOnMain {
            listener.onSwitch(switchState)
        }
    }

    override fun onCancelOta(switchState: SwitchState) {
        taskManager.runOnMain {
            listener.onCancelOta(switchState)
        }
    }

    override fun onGameMode(gameModeState: SwitchState) {
        taskManager.runOnMain {
            listener.onGameMode(gameModeState)
        }
    }

    override fun onAnc(ancState: AncState) {
        taskManager.runOnMain {
            listener.onAnc(ancState)
        }
    }

    override fun onGesture(gestureState: GestureState) {
        taskManager.runOnMain {
            listener.onGesture(gestureState)
        }
    }

    override fun onVoice(voiceState: VoiceState) {
        taskManager.runOnMain {
            listener.onVoice(voiceState)
        }
    }

    override fun onDualDevice(dualDeviceState: DualDeviceState) {
        taskManager.runOnMain {
            listener.onDualDevice(dualDeviceState)
        }
    }

    override fun onCodec(codecState: CodecState) {
        taskManager.runOnMain {
            listener.onCodec(codecState)
        }
    }

    override fun onInBox(inBoxState: SwitchState) {
        taskManager.runOnMain {
            listener.onInBox(inBoxState)
        }
    }

    override fun onRecovery(recoveryState: SwitchState) {
        taskManager.runOnMain {
            listener.onRecovery(recoveryState)
        }
    }

    /**
     * The failing command id is passed through unchanged.
     */
    override fun onCommandFail(commandId: Int) {
        taskManager.runOnMain {
            listener.onCommandFail(commandId)
        }
    }

    /**
     * Unlike the state callbacks, this is not wrapped in runOnMain. It returns, synchronously,
     * whatever OTA manager the outer listener holds at the moment of the call.
     */
    override fun getOtaManager(): LocalOtaManager {
        return listener.getOtaManager()
    }

    /**
     * Frame detection is left entirely to the analyser; this method only passes the bytes and the
     * task manager along.
     */
    fun parseData(data: ByteArray) {
        analyser.analyse(taskManager, data)
    }

    /**
     * Frame types other than RESPONSE and NOTIFY fall into the empty else branch and are dropped
     * without any callback.
     */
    override fun onDataFound(frameType: FrameType, data: ByteArray) {
        when (frameType) {
            FrameType.RESPONSE -> {
                parser.parseResponse(data)
            }
            FrameType.NOTIFY -> {
                parser.parseNotify(data)
            }
            else -> {}
        }
    }

    /**
     * OTA payloads skip EarbudsParser and go to the OTA manager fetched from the outer listener on
     * each call.
     */
    override fun onOtaResponse(data: ByteArray) {
        getOtaManager().parseOtaResponse(data)
    }
}
