/*
 * Tests LocalOtaManager's upgrade steps with a listener that answers inside sendOtaPacket. The
 * first byte of each sent packet is logged, and if answers has an entry for it, the reply goes
 * straight back to parseOtaResponse. Listener callbacks are logged to events, so each test checks
 * both the commands sent and the outcome.
 */
package com.wl.earbuds.bluetooth

import android.bluetooth.BluetoothAdapter
import cn.wandersnail.ble.Device
import com.wl.earbuds.bluetooth.connect.DeviceManager
import com.wl.earbuds.bluetooth.ota.LocalOtaListener
import com.wl.earbuds.bluetooth.ota.LocalOtaManager
import com.wl.earbuds.bluetooth.task.TaskManagerWrapper
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * LocalOtaManager's command sequence against a device that answers each packet at once, on the sending call:
 * resume verify 8C, config 86, data 85, segment verify 82, get result 88, image apply 92.
 */
@RunWith(RobolectricTestRunner::class)
class LocalOtaManagerTest {

    private val sent = mutableListOf<Int>()
    private val events = mutableListOf<String>()
    /** The device's answer to a packet, by command id; none for a command left out. */
    private var answers = mapOf(
        0x8C to bytes(0x8D, *IntArray(36)), 0x86 to bytes(0x87, 0x00, 0x01, 1), 0x85 to bytes(0x8B, 1),
        0x82 to bytes(0x83, 1), 0x88 to bytes(0x84, 1), 0x92 to bytes(0x93, 1),
    )

    private val bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:DC:36:00:00:01")
    private val ota: LocalOtaManager = LocalOtaManager(RuntimeEnvironment.getApplication(), DeviceManager(Device(bt), bt),
        object : LocalOtaListener {
            override fun onFail() { events += "fail" }
            override fun onStartUpgrade() {}
            override fun onSuccess() { events += "success" }
            override fun updateProgress(progress: Int) { events += "$progress" }
            override fun sendOtaPacket(data: ByteArray) {
                val id = data[0].toInt() and 0xFF
                sent += id
                // Replying here, on the sending call, gives an answer at once. A command with no
                // entry in answers gets no reply.
                answers[id]?.let { ota.parseOtaResponse(it) }
            }
        }, TaskManagerWrapper())

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun fileGoesOutInPacketsThenIsApplied() {
        val file = File.createTempFile("firmware", ".bin").apply { writeBytes(ByteArray(1024) { it.toByte() }) }
        ota.startOta(OtaBean(file.path, "md5"))
        idleUntil { "success" in events }
        // A 1024-byte file goes out here as four 0x85 data packets, followed by a result request
        // and an apply. The last progress before success is 100.
        assertEquals(listOf(0x8C, 0x86, 0x85, 0x85, 0x85, 0x85, 0x88, 0x92), sent)
        assertEquals("100", events[events.size - 2])
    }

    @Test
    fun missingFileReadsAsEmptyAndTheDeviceDecides() {
        // The result answer is switched to a 0 status. The test expects this to end in fail right
        // after config, with no data packets for the missing file.
        answers = answers + (0x88 to bytes(0x84, 0))
        ota.startOta(OtaBean("target/no-such-firmware.bin", "md5"))
        idleUntil { "fail" in events }
        assertEquals(listOf(0x8C, 0x86, 0x88), sent)
    }
}
