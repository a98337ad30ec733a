/*
 * Builds command payloads for the earbuds and hands each one to CurrentDeviceManager.deviceManager
 * through a safe call, so when no device manager is set nothing is sent and no error is raised.
 * Single values are packed into one byte by generateByteArray or generateSwitchData, gestures and
 * find requests into fixed-size arrays, and query commands carry an empty payload. Each send pairs
 * a command id with a tag, and replies under those ids are handled by the matching branches of
 * EarbudsParser.parseResponse.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.utils.ArrayUtil
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.model.eumn.Voice

fun loadConfig() {
}

// 生成字节数组
fun generateByteArray(value: Int): ByteArray {
    // The payload is exactly one byte at offset 0; setAnc, setEq and setVoice all use this form.
    val data = ByteArray(1)
    BytesUtils.setUINT8(value, data, 0)
    return data
}

// 设置ANC模式
fun setAnc(anc: Anc, ancLevel: AncLevel) {

    // The mode goes in at bit offset 0 and the level at offset 4, starting from 0 so no other bits
    // are set; EarbudsParser.parseAnc reads two 4-bit fields at offsets 0 and 4, so changing
    // either offset here breaks the round trip.
    var output = BytesUtils.setValueAsBits(anc.value, 0, 0)

    output = BytesUtils.setValueAsBits(ancLevel.value, output, 4)

    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_ANC, generateByteArray(output), EarbudsConstants.TAG_ANC)
}

// 设置均衡器模式
fun setEq(equalizer: Equalizer) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_EQ, generateByteArray(equalizer.value), EarbudsConstants.TAG_EQ)
}

// 设置语音提示
fun setVoice(voice: Voice) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_VOICE,
        generateByteArray(voice.value),
        EarbudsConstants.TAG_VOICE)
}

// 设置手势控制
fun setGesture(gestureState: GestureState) {
    CurrentDeviceManager.deviceManager?.let {

        // One byte per gesture slot: left single, double, triple and long at 0-3, then right in
        // the same order at 4-7. parseGestureResponse reads this order, and parseConfigResponse
        // reads it at offsets 6-13.
        val data = ByteArray(8)

        BytesUtils.setUINT8(gestureState.leftSingle.value, data, 0)
        BytesUtils.setUINT8(gestureState.leftDouble.value, data, 1)
        BytesUtils.setUINT8(gestureState.leftTriple.value, data, 2)
        BytesUtils.setUINT8(gestureState.leftLong.value, data, 3)
        BytesUtils.setUINT8(gestureState.rightSingle.value, data, 4)
        BytesUtils.setUINT8(gestureState.rightDouble.value, data, 5)
        BytesUtils.setUINT8(gestureState.rightTriple.value, data, 6)
        BytesUtils.setUINT8(gestureState.rightLong.value, data, 7)

        it.sendCommand(EarbudsConstants.COMMAND_GESTURE, data, EarbudsConstants.TAG_GESTURE)
    }
}

// 设置查找耳机模式
fun setFind(find: Find) {
    CurrentDeviceManager.deviceManager?.let {

        // Action byte first, then key byte; parseFindResponse reads them back in the same order.
        val data = ByteArray(2)

        BytesUtils.setUINT8(find.action, data, 0)
        BytesUtils.setUINT8(find.key, data, 1)

        it.sendCommand(EarbudsConstants.COMMAND_FIND, data, EarbudsConstants.TAG_FIND)
    }
}

// 设置游戏模式
fun switchGameMode(open: Boolean) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_GAME_MODE, generateSwitchData(open), EarbudsConstants.TAG_GAME_MODE)
}

// 设置高码解码
fun switchHqDecode(open: Boolean) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_HQ_DECODE, generateSwitchData(open), EarbudsConstants.TAG_HQ_DECODE)
}

// 设置多设备
fun switchDual(open: Boolean) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_DUAL, generateSwitchData(open), EarbudsConstants.TAG_DUAL)
}

fun switchDualOff(index: Int, address: String) {
    CurrentDeviceManager.deviceManager?.let {

        // Byte 0 is the off value, byte 1 the index, and the address bytes start at offset 2, so a
        // six-byte address fills offsets 2 to 7 exactly. This shares COMMAND_DUAL with switchDual,
        // which sends a single byte instead.
        val data = ByteArray(8)

        BytesUtils.setUINT8(EarbudsConstants.SWITCH_OFF_VALUE, data, 0)
        BytesUtils.setUINT8(index, data, 1)
        BytesUtils.copyArray(ArrayUtil.hexStringToByte(address), data, 2)

        it.sendCommand(EarbudsConstants.COMMAND_DUAL, data, EarbudsConstants.TAG_DUAL)
    }
}

/**
 * Query with an empty payload; the reply under COMMAND_IN_BOX reaches EarbudsParser.parseInBox.
 */
fun checkInBox() {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_IN_BOX, ByteArray(0), EarbudsConstants.TAG_IN_BOX)
}

fun setRecovery() {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_RECOVERY, ByteArray(0), EarbudsConstants.TAG_RECOVERY)
}

fun checkRecovery() {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_CHECK_RECOVERY, ByteArray(0), EarbudsConstants.TAG_CHECK_RECOVERY)
}

// 生成开关状态
fun generateSwitchData(open: Boolean): ByteArray {
    val data = ByteArray(1)
    // EarbudsParser.parseSwitch reverses this by comparing against SWITCH_ON_VALUE, so any reply
    // byte other than the on value reads back as off.
    val state = if (open) EarbudsConstants.SWITCH_ON_VALUE else EarbudsConstants.SWITCH_OFF_VALUE
    BytesUtils.setUINT8(state, data, 0)
    return data
}

fun startOta(otaBean: OtaBean) {
    CurrentDeviceManager.deviceManager?.let {
        // Any existing OTA manager is released before a new OTA starts; if deviceManager is null,
        // both steps are skipped.
        it.releaseOtaManager()
    }
    CurrentDeviceManager.deviceManager?.startOta(otaBean)
}
