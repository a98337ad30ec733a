// Stand-in for a pair of earbuds (a device that can't be had here) and for the phone's Bluetooth system around the
// app, played through Robolectric's Bluetooth shadows: it advertises, bonds, connects its headset profile, offers the
// GATT services DeviceManager uses and answers the app's command frames from its own state. Not the maker's code.
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import java.util.UUID

/**
 * One pair of earbuds. Its state is plain fields: assigning them sets the state silently (as the start and tests do
 * before the app looks), change { } sets it and sends the notify frames a real pair sends when it changes on its own.
 * Needs the shadows in EarbudsShadows.kt (registered in src/test/resources/robolectric.properties).
 */
class EarbudsStandIn(
    var name: String = "Earbuds DC36",
    val bleAddress: String = "C0:DC:36:00:00:01",
    val classicAddress: String = "C0:DC:36:00:00:02",
    /** The manufacturer id the server's device list gives for the product (DC36: 0x0666). */
    var manufacturerId: Int = 0x0666,
) {
    class Phone(val name: String, val mac: String, val codec: Int = 0)

    var batteryLeft = 80
    var batteryBox = 60
    var batteryRight = 80
    var firmwareLeft = "1.0.1"
    var firmwareRight = "1.0.1"
    var inBox = false
    var findLeft = false
    var findRight = false
    /** The answer to check recovery (0xA5). */
    var recovering = false
    /** Phones connected to the earbuds (dual devices, codec). */
    val phones = mutableListOf(Phone("Phone", "02:00:00:00:00:01", 2))
    /** Settings a factory reset (0xA3) restores; see factoryReset. */
    var eq = 0
    var gameMode = false
    var voice = 0
    var anc = 0
    var dual = false
    var hqDecode = false
    /** Left single, double, triple, long, then right the same. */
    var gestures = IntArray(8)
    /** False refuses the phone's pairing request. */
    var pairable = true
    /** True refuses the app's MTU request: the link keeps 23. */
    var mtuRefused = false

    /** False: out of reach (off, or shut in the box): the links drop, no link is accepted, nothing is advertised. */
    var reachable = true
        set(value) {
            field = value
            val l = link
            if (!value) {
                if (headsetConnected) headsetTo(BluetoothProfile.STATE_DISCONNECTED)
                if (l != null && l.up) shadowOf(l.gatt).notifyDisconnection(bleAddress)
            } else if (l != null) {
                bringUp(l)
            }
        }

    /** What the earbuds saw of the app's link: the MTU asked for, the notifications enabled, the OTA bytes taken. */
    var mtu = 23
    val notifying = mutableSetOf<UUID>()
    var otaBytes = 0
    val bleConnected get() = link?.up == true
    val bonded get() = classicDevice in adapter.bondedDevices.orEmpty()
    val headsetConnected get() = classicDevice in headset().connectedDevices

    private val handler = Handler(Looper.getMainLooper())
    private var link: Link? = null
    private var input = ByteArray(0)

    private val adapter get() = BluetoothAdapter.getDefaultAdapter()
    private val classicDevice get() = adapter.getRemoteDevice(classicAddress).also { shadowOf(it).setName(name) }
    private val bleDevice: BluetoothDevice
        get() = adapter.getRemoteDevice(bleAddress).also {
            shadowOf(it).setName(name)
            shadowOf(it).setGattConnectionInterceptor(::onGatt)
        }

    init {
        factoryReset()
        all.removeAll { it.bleAddress == bleAddress || it.classicAddress == classicAddress }
        all.add(this)
        bleDevice
        headset()
    }

    fun factoryReset() {
        eq = 1
        gameMode = false
        voice = 1
        anc = 0
        dual = true
        hqDecode = false
        gestures = intArrayOf(5, 1, 3, 8, 5, 2, 4, 8)
    }

    /** Sets state as the earbuds change it on their own, then sends a notify frame for each reported value changed. */
    fun change(block: EarbudsStandIn.() -> Unit) {
        val before = notices()
        block()
        for ((id, value) in notices()) {
            if (!before.getValue(id).contentEquals(value)) send(frame(0xCC, 0xB1, 0xA1, id, payload = value))
        }
    }

    private fun notices() = mapOf(
        0xB1 to bytes(batteryLeft, batteryBox, batteryRight), 0x02 to bytes(anc), 0x05 to bytes(eq),
        0x04 to bytes(gameMode), 0x09 to bytes(findLeft, findRight),
    )

    /** One advertisement: the scan record carries the classic address under the manufacturer id; scans see it. */
    fun advertise() {
        if (!reachable) return
        val nameBytes = name.toByteArray()
        val record = bytes(2, 0x01, 0x06, nameBytes.size + 1, 0x09) + nameBytes +
            bytes(9, 0xFF, manufacturerId, manufacturerId shr 8) + mac(classicAddress)
        val result = ScanResult(bleDevice, ScanRecord.parseFromBytes(record), -50, System.nanoTime())
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        for (scan in scanner.activeScans) {
            if (scan.scanFilters().isNullOrEmpty() || scan.scanFilters().any { it.matches(result) }) {
                scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
            }
        }
    }

    /** Bonded with the phone before the app runs (no broadcast). */
    fun pairWithPhone() {
        shadowOf(classicDevice).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(adapter.bondedDevices.orEmpty() + classicDevice)
    }

    /** The phone connects the headset profile on its own (bonding first if needed); the app hears the broadcast. */
    fun connectToPhone() {
        if (!bonded) pairWithPhone()
        if (!headsetConnected) {
            shadowOf(headset()).addConnectedDevice(classicDevice)
            headsetTo(BluetoothProfile.STATE_CONNECTED)
        }
    }

    /** The app's createBond on the classic address: accepted while pairable and in reach. */
    internal fun onCreateBond(): Boolean {
        val accepted = pairable && reachable
        bondTo(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE)
        if (accepted) pairWithPhone()
        bondTo(if (accepted) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDING)
        return true
    }

    /** After the headset proxy's connect or disconnect of the classic address, or when the earbuds go. */
    internal fun headsetTo(state: Int) {
        if (state == BluetoothProfile.STATE_CONNECTED) {
            shadowOf(classicDevice).setConnected(true)
            broadcast(headsetIntent(BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_DISCONNECTED))
            broadcast(headsetIntent(state, BluetoothProfile.STATE_CONNECTING))
        } else {
            shadowOf(headset()).removeDevice(classicDevice)
            shadowOf(classicDevice).setConnected(false)
            broadcast(headsetIntent(state, BluetoothProfile.STATE_CONNECTED))
        }
    }

    private fun headsetIntent(state: Int, previous: Int) = Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        .putExtra(BluetoothProfile.EXTRA_STATE, state).putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, previous)

    private fun bondTo(state: Int, previous: Int) = broadcast(
        Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous)
    )

    private fun broadcast(intent: Intent) = handler.post {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.putExtra(BluetoothDevice.EXTRA_DEVICE, classicDevice))
    }

    /** The app's connectGatt to the BLE address: the earbuds offer their services and come up when reachable. */
    private fun onGatt(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        link = Link(gatt, shadow.gattCallback).also { shadow.gattCallback = it }
        mtu = 23
        notifying.clear()
        input = ByteArray(0)
        for (service in listOf(service(SERVICE, WRITE, NOTIFY), service(OTA_SERVICE, OTA_WRITE, OTA_NOTIFY))) {
            shadow.addDiscoverableService(service)
            shadow.allowCharacteristicNotification(service.characteristics[1])
        }
        bringUp(link!!)
    }

    private fun bringUp(l: Link) = handler.post {
        if (reachable && !l.up && !shadowOf(l.gatt).isClosed) shadowOf(l.gatt).notifyConnection(bleAddress)
    }

    private fun service(uuid: UUID, write: UUID, notify: UUID) =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(write,
                BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE))
            addCharacteristic(BluetoothGattCharacteristic(notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
                addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
            })
        }

    /** Sits between the shadow gatt and the app's callback, to see what the app writes and asks for. */
    private inner class Link(val gatt: BluetoothGatt, val app: BluetoothGattCallback) : BluetoothGattCallback() {
        var up = false

        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            up = newState == BluetoothProfile.STATE_CONNECTED
            app.onConnectionStateChange(g, status, newState)
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)

        override fun onMtuChanged(g: BluetoothGatt, newMtu: Int, status: Int) {
            if (mtuRefused) return app.onMtuChanged(g, mtu, BluetoothGatt.GATT_FAILURE)
            mtu = newMtu
            app.onMtuChanged(g, newMtu, status)
        }

        @Suppress("DEPRECATION")
        override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val uuid = descriptor.characteristic.uuid
            if (descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) notifying.add(uuid)
            else notifying.remove(uuid)
            app.onDescriptorWrite(g, descriptor, status)
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicWrite(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value.clone()
            app.onCharacteristicWrite(g, characteristic, status)
            if (this === link) handler.post { received(characteristic.uuid, value) }
        }
    }

    /** OTA packets are counted; command frames (AA A1 B1, id, length, payload, CRC) are answered one by one. */
    private fun received(characteristic: UUID, value: ByteArray) {
        if (characteristic == OTA_WRITE) {
            otaBytes += value.size
            return
        }
        input += value
        while (input.size >= 8) {
            if (u8(input, 0) != 0xAA || u8(input, 1) != 0xA1 || u8(input, 2) != 0xB1) {
                input = ByteArray(0)
                return
            }
            val end = 8 + (u8(input, 4) or (u8(input, 5) shl 8))
            if (input.size < end) return
            val f = input.copyOfRange(0, end)
            input = input.copyOfRange(end, input.size)
            val id = u8(f, 3)
            val crcOk = crc16(f.copyOfRange(1, end - 2)) == (u8(f, end - 2) or (u8(f, end - 1) shl 8))
            val payloads = if (crcOk) answer(id, f.copyOfRange(6, end - 2)) else null
            if (payloads.isNullOrEmpty()) send(frame(0xBB, 0xB1, 0xA1, id, 0, payload = null))
            else payloads.forEach { send(frame(0xBB, 0xB1, 0xA1, id, 1, payload = it)) }
        }
    }

    /** A set command changes the state first; every answer is read from the state. Null: not a command it knows. */
    private fun answer(id: Int, p: ByteArray): List<ByteArray>? = when (id) {
        0xA4 -> listOf(bytes(batteryLeft, batteryBox, batteryRight, eq, gameMode, voice) + bytes(*gestures))
        0xA1 -> listOf((firmwareLeft.split('.') + firmwareRight.split('.')).map { it.toInt().toByte() }.toByteArray())
        0x0D -> phones.mapIndexed { i, it -> bytes(phones.size, i + 1) + it.name.toByteArray() + mac(it.mac) }
        0x0F -> listOf(phones.flatMapIndexed { i, it -> listOf(i + 1, it.codec) }.let { bytes(*it.toIntArray()) })
        0x02 -> { if (p.isNotEmpty()) eq = u8(p, 0); listOf(bytes(eq)) }
        0x05 -> { if (p.isNotEmpty()) voice = u8(p, 0); listOf(bytes(voice)) }
        0x06 -> { if (p.isNotEmpty()) gameMode = u8(p, 0) == 1; listOf(bytes(gameMode)) }
        0x09 -> { if (p.isNotEmpty()) anc = u8(p, 0); listOf(bytes(anc)) }
        0x0B -> { if (p.isNotEmpty()) hqDecode = u8(p, 0) == 1; listOf(bytes(hqDecode)) }
        0x08 -> {
            if (p.isNotEmpty()) dual = u8(p, 0) == 1
            if (p.size >= 8) phones.removeAll { mac(it.mac).contentEquals(p.copyOfRange(2, 8)) }
            listOf(bytes(dual))
        }
        0x03 -> { if (p.size >= 8) gestures = IntArray(8) { u8(p, it) }; listOf(bytes(*gestures)) }
        0x07 -> {
            val key = if (p.size >= 2) u8(p, 1) else 1
            if (p.size >= 2 && key == 1) findLeft = u8(p, 0) == 1
            if (p.size >= 2 && key == 2) findRight = u8(p, 0) == 1
            listOf(bytes(if (key == 2) findRight else findLeft, key))
        }
        0x10 -> listOf(bytes(inBox))
        0xA3 -> { factoryReset(); listOf(ByteArray(0)) }
        0xA5 -> listOf(bytes(recovering))
        else -> null
    }

    /** A frame to the app on ABF2, once its notifications are on. */
    @Suppress("DEPRECATION")
    private fun send(frame: ByteArray) = handler.post {
        val l = link ?: return@post
        if (!l.up || NOTIFY !in notifying) return@post
        val characteristic = l.gatt.getService(SERVICE).getCharacteristic(NOTIFY)
        characteristic.value = frame
        l.app.onCharacteristicChanged(l.gatt, characteristic, frame)
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("0000ABF0-0000-1000-6000-00805F9A37FB")
        val WRITE: UUID = UUID.fromString("0000ABF1-0000-1000-6000-00805F9A37FB")
        val NOTIFY: UUID = UUID.fromString("0000ABF2-0000-1000-6000-00805F9A37FB")
        val OTA_SERVICE: UUID = UUID.fromString("0000AE00-0000-1000-8000-00805F9B34FB")
        val OTA_WRITE: UUID = UUID.fromString("0000AE01-0000-1000-8000-00805F9B34FB")
        val OTA_NOTIFY: UUID = UUID.fromString("0000AE02-0000-1000-8000-00805F9B34FB")
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /** The earbuds made so far; a new one replaces one with the same address. */
        private val all = mutableListOf<EarbudsStandIn>()
        internal fun byClassicAddress(address: String) = all.lastOrNull { it.classicAddress == address }

        /** The phone's one headset profile proxy, made for each run's adapter. */
        private var phoneHeadset: Pair<BluetoothAdapter, BluetoothHeadset>? = null

        private fun headset(): BluetoothHeadset {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (phoneHeadset?.first !== adapter) {
                phoneHeadset = adapter to Shadow.newInstanceOf(BluetoothHeadset::class.java)
                shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, phoneHeadset!!.second)
            }
            return phoneHeadset!!.second
        }

        /** Header bytes, then (when given) the little-endian payload length and payload, then the Modbus CRC-16. */
        private fun frame(vararg head: Int, payload: ByteArray?): ByteArray {
            val body = bytes(*head) + (payload?.let { bytes(it.size, it.size shr 8) + it } ?: ByteArray(0))
            val crc = crc16(body.copyOfRange(1, body.size))
            return body + bytes(crc, crc shr 8)
        }

        private fun crc16(data: ByteArray) = data.fold(0xFFFF) { start, b ->
            var crc = start xor (b.toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1 }
            crc
        }

        private fun bytes(vararg values: Any): ByteArray =
            values.map { if (it is Boolean) (if (it) 1 else 0).toByte() else (it as Int).toByte() }.toByteArray()

        private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

        private fun mac(address: String) = address.split(':').map { it.toInt(16).toByte() }.toByteArray()

        private fun u8(data: ByteArray, i: Int) = data[i].toInt() and 0xFF
    }
}
