/*
 * Runs a firmware upgrade over its own command protocol. It sends each packet through the listener
 * and receives each device reply through parseOtaResponse. startOta resets state, computes the
 * file CRC32 and sends a resume request. Each reply handler cancels that step's timeout and sends
 * the next command, in the order resume, config, data packets (with a segment check after every
 * blockSize bytes), result query and image apply. File bytes come from an OtaInputThread that
 * starts at the resumed offset and is resumed after each acknowledged packet. Every request arms a
 * 3-second main-looper timeout, and listener callbacks run through taskManager.runOnMain.
 */
package com.wl.earbuds.bluetooth.ota

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.DeviceManager
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.bluetooth.utils.ArrayUtil
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.getFileCrc32
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.utils.ext.mlog
import java.io.File
import java.util.zip.CRC32

/**
 * The BluetoothOTAManager overrides at the end send device access to deviceManager, while the
 * upgrade steps in this class send through listener.sendOtaPacket.
 */
class LocalOtaManager(val context: Context, val deviceManager: DeviceManager, val listener: LocalOtaListener,private val taskManager: TaskManager) : BluetoothOTAManager(context) {
    private var mOtaInputThread: OtaInputThread? = null
    private var mFilePath: String? = null
    private var mOtaFileSize: Long = 0
    /**
     * CRC32 of the whole file, sent in the config request beside the file size.
     */
    private var mFileCrc32Value: Long = 0
    /**
     * Absolute file position used for progress; it starts from the resume offset in prepare() and
     * grows with each packet.
     */
    private var transmitSize: Long = 0
    /**
     * Byte offset the device reported in its resume reply; the reader thread skips to it, and it
     * grows with each packet read.
     */
    private var startOffset: Long = 0
    /**
     * Running CRC32 of the bytes sent since the last segment verify; it is created on the first
     * data chunk, reset after each segment verify and cleared by resetUpgrade.
     */
    private var mCrc32: CRC32? = null
    /**
     * Segment length in bytes: when transmitSize reaches a multiple of it after an acknowledged
     * packet, a segment verify is sent instead of resuming the reader.
     */
    private var blockSize = 65536

    private var mOtaBean:OtaBean? = null
    /**
     * OTA_UPGRADING while upgrading, OTA_EXCEPTION after a failed response, OTA_TIMEOUT after a
     * timeout, OTA_IDLE when stopped between packets or after success.
     */
    private var mOtaState:Int = OtaConstants.OTA_IDLE

    private fun updateState(newState:Int) {
        this.mOtaState = newState
    }

    fun isUpgrading():Boolean {
        return mOtaState == OtaConstants.OTA_UPGRADING
    }

    /**
     * Order matters here. resetUpgrade clears offsets left from any earlier run. The state must be
     * OTA_UPGRADING before the first reply arrives, or parseOtaResponse drops that reply.
     * checkRandomCode must run before sendResumeVerifyReq reads the stored random code.
     */
    fun startOta(otaBean:OtaBean) {
        resetUpgrade() // reset first
        onStartUpgrade()

        this.mOtaBean = otaBean
        updateState(OtaConstants.OTA_UPGRADING)
        this.mUploadStopFlag = false
        val f = File(otaBean.filePath)
        mFileCrc32Value = getFileCrc32(f)
        this.mFilePath = otaBean.filePath
        // Captured before any request, since sendConfigReq sends this size and every progress
        // figure divides by it.
        this.mOtaFileSize = f.length()
        checkRandomCode(otaBean)
        sendResumeVerifyReq()
    }

    /**
     * When the file MD5 differs from the one stored, the stored random code is cleared, so the
     * resume request for a new file carries no earlier code; the same file keeps its code.
     */
    private fun checkRandomCode(bean: OtaBean) {
        if (bean.fileMd5 != SettingsUtils.lastFileMd5) {
            SettingsUtils.lastFileMd5 = bean.fileMd5
            SettingsUtils.lastRandomCode = ""
        }
    }

    /**
     * Clears counters and CRC state, then detaches this manager from any existing reader thread
     * and interrupts it; mOtaState and mUploadStopFlag are left unchanged.
     */
    fun resetUpgrade() {
        transmitSize = 0
        transferSize = 0
        mOtaFileSize = 0
        startOffset = 0
        mCrc32 = null
        mOtaInputThread?.let {
            it.setDataListener(null)
            it.interrupt()
        }
    }

    fun stopOtaUpgrade() {
        this.mUploadStopFlag = true
    }

    /**
     * Timeout timer on the main looper: each request posts its own code with a TIME_OUT delay and
     * the matching reply handler removes it, so a message fires only when no reply came within 3
     * seconds. Every code ends in upgradeTimeout.
     */
    private val mHandler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    CODE_RESUME -> {
                        mlog(this,"CODE_RESUME timeout")
                        upgradeTimeout()
                    }
                    CODE_CONFIG -> {
                        mlog(this,"CODE_CONFIG timeout")
                        upgradeTimeout()
                    }
                    CODE_DATA -> {
                        mlog(this,"CODE_DATA timeout")
                        upgradeTimeout()
                    }
                    CODE_VERIFY -> {
                        mlog(this,"CODE_VERIFY timeout")
                        upgradeTimeout()
                    }
                    CODE_RESULT -> {
                        mlog(this,"CODE_RESULT timeout")
                        upgradeTimeout()
                    }
                    CODE_APPLY -> {
                        mlog(this,"CODE_APPLY timeout")
                        upgradeTimeout()
                    }
                }
            }
        }
    }
    private val magicCode = byteArrayOf('B'.code.toByte(), 'E'.code.toByte(), 'S'.code.toByte(), 'T'.code.toByte())

    private var transferSize = 0
    private var mUploadStopFlag: Boolean = false
    /**
     * A stored random code of exactly 64 hex characters becomes 32 bytes; otherwise a blank
     * 32-byte array is sent. The CRC32 of those bytes goes little-endian at offset 37, after the
     * command byte and the magic code.
     */
    private fun sendResumeVerifyReq() {
        val cmd = ByteArray(41) // CommandID(1) + MagicCode(4) + RandomCode(32) + CRC32(4)
        cmd[0] = OtaConstants.COMMAND_RESUME_VERIFY.toByte()
        BytesUtils.copyArray(magicCode, cmd, 1)
        val randomCode = SettingsUtils.lastRandomCode
        val random: ByteArray = if (randomCode.isNotEmpty() && randomCode.length == 64) ArrayUtil.toBytes(randomCode)
                                else ByteArray(32)
        BytesUtils.copyArray(random, cmd, 5)
        val crc32 = CRC32()
        crc32.update(random)
        BytesUtils.setUINT32Little(crc32.value, cmd, 37)
        // The timeout is armed before sending, so a reply that arrives at once still finds the
        // message to remove.
        mHandler.sendEmptyMessageDelayed(CODE_RESUME, TIME_OUT)
        listener.sendOtaPacket(cmd)
    }

    private fun sendConfigReq() {
        val array = ArrayUtil.intToBytesLittle(mOtaFileSize.toInt())
        val cmd = ByteArray(9) //CommandID(1) + OTA_File_Size(4) + OTA_File_CRC32(4)
        cmd[0] = OtaConstants.COMMAND_CONFIG.toByte()
        // Size goes as 4 little-endian bytes at offset 1, and the whole-file CRC32 at offset 5.
        BytesUtils.copyArray(array, cmd, 1)
        BytesUtils.setUINT32Little(mFileCrc32Value, cmd, 5)
        mHandler.sendEmptyMessageDelayed(CODE_CONFIG, TIME_OUT)
        listener.sendOtaPacket(cmd)
    }

    private fun sendImageApply() {
        val cmd = ByteArray(5) //CommandID(1) + MagicCode(4) //'B' 'E' 'S' 'T'
        cmd[0] = OtaConstants.COMMAND_IMAGE_APPLY.toByte()
        BytesUtils.copyArray(magicCode, cmd, 1)
        mHandler.sendEmptyMessageDelayed(CODE_APPLY, TIME_OUT)
        listener.sendOtaPacket(cmd)
    }

    /**
     * Puts the command byte in front of the first length bytes of packetData, so the packet is
     * length + 1 bytes; each packet arms its own CODE_DATA timeout.
     */
    private fun sendDataPacketReq(packetData: ByteArray, length: Int) {
        val cmd = ByteArray(length + 1)
        cmd[0] = OtaConstants.COMMAND_DATA_PACKET.toByte()
        System.arraycopy(packetData, 0, cmd, 1, length)
        mHandler.sendEmptyMessageDelayed(CODE_DATA, TIME_OUT)
        listener.sendOtaPacket(cmd)
    }

    private fun sendSegmentVerifyReq() {
        val cmd = ByteArray(9) //OpCode(1) + MagicCode(4) + crc32(4)
        cmd[0] = OtaConstants.COMMAND_SEGMENT_VERIFY.toByte()
        BytesUtils.copyArray(magicCode, cmd, 1)
        BytesUtils.setUINT32Little(mCrc32!!.value, cmd, 5)
        mHandler.sendEmptyMessageDelayed(CODE_VERIFY, TIME_OUT)
        listener.sendOtaPacket(cmd)
        // Reset after sending, so the next segment starts a new checksum.
        mCrc32!!.reset()
    }

    private fun sendGetOtaResultReq() {
        val cmd = ByteArray(1) //OpCode(1)
        cmd[0] = OtaConstants.COMMAND_GET_OTA_RESULT.toByte()
        mHandler.sendEmptyMessageDelayed(CODE_RESULT, TIME_OUT)
        listener.sendOtaPacket(cmd)
    }

    //传输文件数据内容
    private fun prepareSendFile(transferSize: Int) {
        // The reader gets the packet size from the config reply and, through setSkipOffset, the
        // resume offset, so reading starts where the device left off.
        val t = OtaInputThread(mFilePath!!, transferSize)
        t.setDataListener(object: OtaInputThread.OnDataListener {
            /**
             * 准备工作
             */
            override fun prepare() {
                mlog(this,"prepare: crc32: " + this@LocalOtaManager.mCrc32?.value)
                // Example: a resume offset of 32768 in a 131072-byte file reports 25% before any
                // packet is sent.
                transmitSize += startOffset
                if (mOtaFileSize > 0) {
                    updateProgress((transmitSize * 100 / mOtaFileSize).toInt())
                }
            }

            /**
             * 有数据可读的时候回调
             *
             * @param data
             * @param length
             */
            override fun onDataAvailble(data: ByteArray, length: Int) {
                mlog(this,"onDataAvailble: length = $length")
                if (this@LocalOtaManager.mCrc32 == null) {
                    this@LocalOtaManager.mCrc32 = CRC32()
                }
                mCrc32?.update(data, 0, length)
                mlog(this,"onDataAvailble: crc32: " + this@LocalOtaManager.mCrc32?.value)
                // Both counters track the absolute file position. startOffset feeds the skip
                // offset of any later reader thread. They count the packet before it is sent, so
                // an acknowledgement that comes back at once reads them up to date.
                transmitSize += length.toLong()
                startOffset += length.toLong()
                mlog(this,"onDataAvailble: transmitSize / totalsize = $transmitSize / $mOtaFileSize")
                sendDataPacketReq(data, length)
            }

            /**
             * 数据读取完毕
             */
            override fun onDataFinish(lastBufferFull: Boolean) {
                mlog(this,"onDataFinish: lastBufferFull" + lastBufferFull)
                // After the last chunk the flow moves to the result query; a good result leads to
                // sendImageApply.
                sendGetOtaResultReq()
            }

        })
        t.setSkipOffset(startOffset, blockSize)
        t.start()
        // Kept so resumeOtaThread, resetUpgrade and the failure paths can reach the running
        // reader.
        mOtaInputThread = t
    }

    fun parseOtaResponse(data:ByteArray) {
        mlog(this,"parseOtaResponse")
        // A response that comes after the upgrade ended (failed, timed out, stopped or done) is
        // dropped, so it can neither continue the transfer nor report a result again.
        if (!isUpgrading()) {
            return
        }
        // Byte 0 is the response id and byte 1 is usually the status. A one-byte response keeps
        // the default status of 1, which every handler treats as success.
        val commandId = BytesUtils.getUINT8(data, 0)
        var statusCode = 1
        if (data.size > 1) {
            statusCode = BytesUtils.getUINT8(data, 1)
        }
        if (commandId == OtaConstants.RESPONSE_RESUME_VERIFY) {
            parseResumeVerifyStatus(data)
        } else if (commandId == OtaConstants.RESPONSE_CONFIG) {
            // Config replies carry the MTU in bytes 1 and 2, so their status is read from byte 3
            // instead.
            statusCode = BytesUtils.getUINT8(data, 3)
            parseConfigStatus(statusCode, data)
        } else if (commandId == OtaConstants.RESPONSE_DATA_PACKET) {
            parseDataPacketStatus(statusCode)
        } else if (commandId == OtaConstants.RESPONSE_SEGMENT_VERIFY) {
            parseSegmentVerifyStatus(statusCode)
        } else if (commandId == OtaConstants.RESPONSE_GET_OTA_RESULT) {
            parseGetOtaResultStatus(statusCode)
        } else if (commandId == OtaConstants.RESPONSE_IMAGE_APPLY) {
            parseImageApplyStatus(statusCode)
        } else {
            mlog(this,"UNKNOWN Response: " + BytesUtils.byte2HexStr(data))
        }
    }

    private fun parseResumeVerifyStatus(data: ByteArray) {
        mHandler.removeMessages(CODE_RESUME)
        // Bytes 1 to 4 give the little-endian offset to resume from, and bytes 5 to 36 give a new
        // random code, stored as hex for the next resume request. This reply has no status check
        // and always goes on to config.
        startOffset = BytesUtils.getUINT32Little(data, 1)
        val lastRandomCode = data.copyOfRange(5, 37)
        SettingsUtils.lastRandomCode = BytesUtils.byte2HexStr(lastRandomCode)
        sendConfigReq()
    }

    private fun parseConfigStatus(status: Int, data: ByteArray) {
        mHandler.removeMessages(CODE_CONFIG)
        if (status == 1) {
            val mtu = BytesUtils.getUINT16Little(data, 1)
            // Example: an MTU of 517 gives 512-byte packets, while any MTU of 512 or less gives
            // 256.
            transferSize = if (mtu > 512) 512 else 256
            mlog(this,"parseConfigStatus size: $transferSize")
            prepareSendFile(transferSize)
        } else {
            upgradeFail()
        }
    }

    private fun parseDataPacketStatus(status: Int) {
        mHandler.removeMessages(CODE_DATA)
        if (status == 1) {
            if (mOtaFileSize > 0) {
                updateProgress((transmitSize * 100 / mOtaFileSize).toInt())
            }
            // Example: with 256-byte packets starting at offset 0, the 256th acknowledgement
            // brings transmitSize to 65536 and triggers a segment verify instead of the next read.
            if (transmitSize % blockSize == 0L) {
                sendSegmentVerifyReq()
            } else {
                resumeOtaThread()
            }
        } else {
            upgradeFail()
        }
    }

    private fun parseSegmentVerifyStatus(status: Int) {
        mHandler.removeMessages(CODE_VERIFY)
        if (status == 1) {
            resumeOtaThread()
        } else {
            upgradeFail()
        }
    }

    private fun parseGetOtaResultStatus(status: Int) {
        mHandler.removeMessages(CODE_RESULT)
        if (status == 1) {
            sendImageApply()
        } else {
            upgradeFail()
        }
    }

    private fun parseImageApplyStatus(status: Int) {
        mHandler.removeMessages(CODE_APPLY)
        // Only a good apply reply ends the upgrade with success.
        if (status == 1) {
            upgradeSuccess()
        } else {
            upgradeFail()
        }
    }

    private fun onStartUpgrade() {
        taskManager.runOnMain {
            listener.onStartUpgrade()
        }
    }

    private fun updateProgress(progress:Int) {
        mlog(this,"ota updateProgress $progress")
        taskManager.runOnMain {
            listener.updateProgress(progress)
        }
    }

    private fun upgradeFail() {
        mlog(this,"ota upgradeFail")
        updateState(OtaConstants.OTA_EXCEPTION)
        // Ends the paused reader thread, which closes its file.
        mOtaInputThread?.interrupt()
        taskManager.runOnMain {
            listener.onFail()
        }
    }

    private fun upgradeTimeout() {
        mlog(this,"ota upgradeTimeout")
        // Ends like upgradeFail but with OTA_TIMEOUT; isUpgrading becomes false, so late replies
        // are dropped, and the listener gets the same onFail.
        updateState(OtaConstants.OTA_TIMEOUT)
        mOtaInputThread?.interrupt()
        taskManager.runOnMain {
            listener.onFail()
        }
    }

    private fun upgradeSuccess() {
        mlog(this,"ota upgradeSuccess")
        updateState(OtaConstants.OTA_IDLE)
        taskManager.runOnMain {
            listener.onSuccess()
        }
    }

    /**
     * A stop request takes effect here, at the next acknowledged packet or segment: the state goes
     * to idle instead of resuming the reader, so later replies are dropped.
     */
    private fun resumeOtaThread() {
        if (mUploadStopFlag) {
            updateState(OtaConstants.OTA_IDLE)
            return
        }
        this.mOtaInputThread?.resumeThread()
    }

    override fun getConnectedDevice(): BluetoothDevice {
        return deviceManager.bluetoothDevice
    }

    override fun getConnectedBluetoothGatt(): BluetoothGatt {
        return deviceManager.connection!!.gatt!!
    }

    /**
     * Does nothing; this class never opens a connection itself.
     */
    override fun connectBluetoothDevice(bluetoothDevice: BluetoothDevice) {

    }

    override fun disconnectBluetoothDevice(bluetoothDevice: BluetoothDevice) {
        deviceManager.disconnect()
    }

    /**
     * Writes straight to deviceManager and returns true without a result from it; the protocol
     * steps above send through listener.sendOtaPacket instead.
     */
    override fun sendDataToDevice(bluetoothDevice: BluetoothDevice, data: ByteArray): Boolean {
        deviceManager.sendOtaPacket(data)
        return true
    }

    /**
     * Timeout message codes, one per protocol step; TIME_OUT is the delay in milliseconds for
     * each.
     */
    companion object {
        const val CODE_RESUME = 100 // resume
        const val CODE_CONFIG = 101 // config
        const val CODE_DATA = 102 // data
        const val CODE_VERIFY = 103 // verify
        const val CODE_RESULT = 104 // result
        const val CODE_APPLY = 105 // apply

        const val TIME_OUT = 3000L

    }

}
