/*
 * Tests the receive path for earbuds frames. A byte packet is fed to ProtocolManager.parseData,
 * which splits it with StreamAnalyserImpl and parses each frame, and the parsed state reaches the
 * listener only once the main looper runs. The frame, response and notify helpers build frames as
 * the earbuds send them, with a valid CRC, so each test states only the id and payload.
 * commandFrameFormat checks the other direction, a command frame as the app builds it.
 */
package com.wl.earbuds.bluetooth

import android.app.Application
import android.os.Looper
import com.wl.earbuds.bluetooth.analyser.StreamAnalyserImpl
import com.wl.earbuds.bluetooth.analyser.StreamAnalyserListener
import com.wl.earbuds.bluetooth.core.CommandFrame
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.earbuds.EarbudsListener
import com.wl.earbuds.bluetooth.earbuds.ProtocolManager
import com.wl.earbuds.bluetooth.ota.LocalOtaManager
import com.wl.earbuds.bluetooth.task.TaskManagerWrapper
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.calcModbusCrc16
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
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Voice
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Frames as the earbuds send them go through StreamAnalyserImpl -> ProtocolManager -> EarbudsParser
 * and reach the listener on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProtocolCoreTest {

    private val received = mutableListOf<Any>()

    /**
     * Every callback appends its argument to received, so a test sees which callbacks fired and in
     * what order. getOtaManager throws, as no test here uses OTA.
     */
    private val listener = object : EarbudsListener {
        override fun onBattery(batteryState: BatteryState) { received += batteryState }
        override fun onSwitch(switchState: SwitchState) { received += switchState }
        override fun onTws(twsState: SwitchState) { received += twsState }
        override fun onAnc(ancState: AncState) { received += ancState }
        override fun onEq(eqState: EqualizerState) { received += eqState }
        override fun onInBox(inBoxState: SwitchState) { received += inBoxState }
        override fun onCodec(codecState: CodecState) { received += codecState }
        override fun onGesture(gestureState: GestureState) { received += gestureState }
        override fun onVoice(voiceState: VoiceState) { received += voiceState }
        override fun onGameMode(gameModeState: SwitchState) { received += gameModeState }
        override fun onDual(dualState: SwitchState) { received += dualState }
        override fun onDualDevice(dualDeviceState: DualDeviceState) { received += dualDeviceState }
        override fun onFind(findState: FindState) { received += findState }
        override fun onConfig(configState: ConfigState) { received += configState }
        override fun onVersion(versionState: VersionState) { received += versionState }
        override fun onRecovery(recoveryState: SwitchState) { received += recoveryState }
        override fun onCheckRecovery(checkState: SwitchState) { received += checkState }
        override fun onCancelOta(switchState: SwitchState) { received += switchState }
        override fun onCommandFail(commandId: Int) { received += commandId }
        override fun getOtaManager(): LocalOtaManager = error("no OTA in these tests")
    }

    private val protocol = ProtocolManager(listener, TaskManagerWrapper())

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    // Header (BB response, CC notify) B1 A1, body, then the Modbus CRC-16 of bytes 1..end-3, low byte first.
    private fun frame(header: Int, body: ByteArray): ByteArray {
        // The two trailing zero bytes reserve room for the CRC. The CRC covers B1 A1 and the body,
        // leaving out the leading header byte and the CRC slot itself.
        val data = bytes(header, 0xB1, 0xA1) + body + ByteArray(2)
        BytesUtils.setUINT16Little(calcModbusCrc16(data.copyOfRange(1, data.size - 2)), data, data.size - 2)
        return data
    }

    // Response body: id, status 1, payload length (little-endian), payload.
    private fun response(id: Int, vararg payload: Int) = frame(0xBB, bytes(id, 1, payload.size, 0, *payload))

    // Notify body: id, payload length (little-endian), payload.
    private fun notify(id: Int, vararg payload: Int) = frame(0xCC, bytes(id, payload.size, 0, *payload))

    /**
     * Returns the received list itself, so calling receive twice in one test would show both
     * calls' results.
     */
    private fun receive(packet: ByteArray): List<Any> {
        protocol.parseData(packet)
        // The list is still empty right after parseData because results are posted rather than
        // delivered on the parsing call. idle then runs them.
        assertTrue(received.isEmpty())  // delivered through the main looper
        shadowOf(Looper.getMainLooper()).idle()
        return received
    }

    @Test
    fun configResponse() {
        // single also checks that one config response yields exactly one callback, a ConfigState,
        // rather than separate battery, eq or gesture callbacks.
        val config = receive(response(0xA4, 80, 50, 70, 0x02, 1, 0x02, 1, 2, 3, 4, 5, 6, 7, 8)).single() as ConfigState
        with(config.batteryState) {
            assertEquals(listOf(80, 70), listOf(leftCap, rightCap))
            assertTrue(isLeftOn && isRightOn && isUpgradeAvailable)
        }
        assertEquals(EqualizerState(Equalizer.BASS), config.eqState)
        assertTrue(config.gameModeState.boolean)
        assertEquals(VoiceState(Voice.ENGLISH), config.voiceState)
        assertEquals(
            GestureState(
                Gesture.VOLUME_UP, Gesture.VOLUME_DOWN, Gesture.PREVIOUS, Gesture.NEXT,
                Gesture.PLAY_PAUSE, Gesture.CALL, Gesture.GAME_MODE, Gesture.VA
            ),
            config.gestureState
        )
    }

    @Test
    fun batteryNotify() {
        // With this payload the left earbud reads as on at 40, and the right reads as off with
        // capacity 0.
        val battery = receive(notify(0xB1, 40, 90, 0)).single() as BatteryState
        assertEquals(listOf(40, 0), listOf(battery.leftCap, battery.rightCap))
        assertTrue(battery.isLeftOn)
        assertFalse(battery.isRightOn || battery.isUpgradeAvailable)
    }

    @Test
    fun versionResponse() {
        // Six payload bytes give two versions of three parts each: 1,0,3 and 1,0,4 become 1.0.3
        // and 1.0.4.
        assertEquals(listOf(VersionState("1.0.3", "1.0.4")), receive(response(0xA1, 1, 0, 3, 1, 0, 4)))
    }

    @Test
    fun twoFramesInOnePacket() {
        // A response and a notify are sent back to back in one packet, and both must be found and
        // delivered in packet order.
        val first = response(0x02, 0x03)
        val second = notify(0x04, 1)
        val states = receive(first + second)
        assertEquals(EqualizerState(Equalizer.VOCAL), states[0])
        assertTrue((states[1] as SwitchState).boolean)
        assertEquals(2, states.size)

        // Each frame's data, after its header, ends where the frame ends.
        val found = mutableListOf<ByteArray>()
        // Calling the analyser directly, without ProtocolManager, exposes the raw slices.
        // copyOfRange(3, ...) drops the header byte and B1 A1, so each slice still holds id,
        // length, payload and CRC.
        StreamAnalyserImpl(object : StreamAnalyserListener {
            override fun onDataFound(frameType: FrameType, data: ByteArray) { found += data }
            override fun onOtaResponse(data: ByteArray) {}
        }).analyse(TaskManagerWrapper(), first + second)
        // A wrong length read would run the first slice into the second frame or cut it short, and
        // this comparison would fail.
        assertArrayEquals(first.copyOfRange(3, first.size), found[0])
        assertArrayEquals(second.copyOfRange(3, second.size), found[1])
    }

    @Test
    fun responseWithStatusZeroGivesNoCallback() {
        // A failed response is 7 bytes: header, id, status 0, CRC. The version frame after it still arrives.
        val states = receive(frame(0xBB, bytes(0x02, 0)) + response(0xA1, 1, 0, 3, 1, 0, 3))
        // There is no onCommandFail for the failed response either, since that would put an Int in
        // states before the VersionState.
        assertEquals(listOf(VersionState("1.0.3", "1.0.3")), states)
    }

    @Test
    fun commandFrameFormat() {
        assertEquals(0x4B37, calcModbusCrc16("123456789".toByteArray()))  // the standard Modbus check value
        // AA A1 B1, command 2, length 1 (little-endian), payload 03, CRC 0x0975 of A1 B1 02 01 00 03, low byte first.
        assertArrayEquals(bytes(0xAA, 0xA1, 0xB1, 0x02, 0x01, 0x00, 0x03, 0x75, 0x09), CommandFrame(0x02, bytes(0x03)).format())
    }
}
