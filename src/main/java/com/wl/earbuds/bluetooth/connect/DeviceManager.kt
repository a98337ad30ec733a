/*
 * Keeps the live state of one pair of earbuds reached over BLE through EasyBLE, and sends it
 * commands and firmware. An observer registered on the EasyBLE singleton listens for this device's
 * connection changes and notifications. When services are discovered, settingFirst turns on both
 * notify channels, asks for a larger MTU, marks the device online and requests the config. Replies
 * on the command channel go to ProtocolManager, which reports back through the EarbudsListener
 * overrides; each result is mirrored into a LiveData field and pushed to CurrentDeviceManager. OTA
 * runs either through OTAManager, which is built lazily and fed the OTA notifications, or through
 * LocalOtaManager, whose packets and progress pass through the overrides at the end. Two flags,
 * switchFlag and allowSwitch, let a disconnect caused by a switch skip the offline report until a
 * rescan decides.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.ble.Connection
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.ble.Request
import cn.wandersnail.ble.RequestBuilderFactory
import cn.wandersnail.ble.WriteOptions
import cn.wandersnail.ble.callback.MtuChangeCallback
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import com.jieli.jl_bt_ota.interfaces.BtEventCallback
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback
import com.jieli.jl_bt_ota.model.base.BaseError
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.earbuds.EarbudsListener
import com.wl.earbuds.bluetooth.earbuds.ProtocolManager
import com.wl.earbuds.bluetooth.ota.LocalOtaListener
import com.wl.earbuds.bluetooth.ota.LocalOtaManager
import com.wl.earbuds.bluetooth.ota.OTAManager
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.bluetooth.task.TaskManagerWrapper
import com.wl.earbuds.bluetooth.utils.ArrayUtil
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.formatCommandData
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.DualDeviceState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FailState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.utils.ext.mlog
import me.hgj.jetpackmvvm.base.appContext
import java.util.UUID

/**
 * 设备管理器(维护设备状态)
 */
class DeviceManager(
    val mDevice: Device,
    val bluetoothDevice: BluetoothDevice
) : IDeviceManager, EarbudsListener, LocalOtaListener {
    /**
     * Reads the EasyBLE device directly rather than _onlineState, which only turns true once the
     * MTU request in settingFirst has ended.
     */
    fun isOnline(): Boolean {
        return mDevice.isConnected
    }
    /**
     * Two service and characteristic triples: the first carries earbud commands (write) and their
     * replies (notify), and the second carries OTA data in both directions.
     */
    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000ABF0-0000-1000-6000-00805F9A37FB")
        val WRITE_UUID: UUID = UUID.fromString("0000ABF1-0000-1000-6000-00805F9A37FB")
        val NOTIFY_UUID: UUID = UUID.fromString("0000ABF2-0000-1000-6000-00805F9A37FB")

        val OTA_SERVICE_UUID: UUID = UUID.fromString("0000AE00-0000-1000-8000-00805F9B34FB")
        val OTA_WRITE_UUID: UUID = UUID.fromString("0000AE01-0000-1000-8000-00805F9B34FB")
        val OTA_NOTIFY_UUID: UUID = UUID.fromString("0000AE02-0000-1000-8000-00805F9B34FB")
    }
    /**
     * Stays at the BLE default of 23 until settingFirst's MTU request reports a value, and falls
     * back to 23 if that request fails.
     */
    private var mtuValue = 23

    fun getMtuValue() = mtuValue

    /**
     * Assigned outside this class. sendCommand, sendOtaPacket and startOta return quietly while it
     * is null, but settingFirst dereferences it with !!, so it must be set before services are
     * discovered.
     */
    var connection: Connection? = null

    /**
     * Set by onSwitch. While it is true, a DISCONNECTED event is not reported as offline, and the
     * next SERVICE_DISCOVERED runs settingFirst without the sync chain and clears it.
     * disconnectNotSwitch and onSwitchScanFinish also clear it.
     */
    private var switchFlag = false

    /**
     * Read and reset in onSwitchScanFinish. If the scan ends with switchFlag set and this still
     * false, the device is reported offline.
     */
    private var switchFoundFlag = false

    /**
     * Holds an upgrade asked for before OTAManager existed; bluetoothCallback replays it once that
     * manager reports connection status 1.
     */
    private var mLastOtaBean: OtaBean? = null

    /**
     * Built on first access from isUpgrade or getOtaManager, sharing this instance's taskManager.
     * The overrides onStartUpgrade, updateProgress, onFail, onSuccess and sendOtaPacket turn its
     * activity into UpgradeState values and OTA writes.
     */
    private val mLocalOtaManager: LocalOtaManager by lazy {
        LocalOtaManager(appContext, this, this, taskManager)
    }

    /**
     * Each state field below holds the last value written by its matching update method. Fields
     * created with an initial value are never null, which lets syncState use !! on them; dual
     * device, codec, fail and upgrade stay null until their first report.
     */
    private val _onlineState = MutableLiveData(false)

    private val _versionState = MutableLiveData(VersionState())

    private val _ancState = MutableLiveData(AncState())

    private val _eqState = MutableLiveData(EqualizerState())

    private val _dualState = MutableLiveData(SwitchState(false))

    private val _gameModeState = MutableLiveData(SwitchState(false))

    private val _twsState = MutableLiveData(SwitchState(false))

    private val _voiceState = MutableLiveData(VoiceState())

    private val _gestureState = MutableLiveData(GestureState())

    private val _leftFindState = MutableLiveData(FindState(Find.FIND_LEFT_CLOSE))

    private val _rightFindState = MutableLiveData(FindState(Find.FIND_RIGHT_CLOSE))

    private val _batteryState = MutableLiveData(BatteryState())

    private val _dualDeviceState = MutableLiveData<List<DualDevice>>()

    private val _codecState = MutableLiveData<CodecState>()

    private val _inBoxState = MutableLiveData(SwitchState(false))

    private val _checkRecoveryState = MutableLiveData(SwitchState(false))

    private val _failState = MutableLiveData<FailState>()

    private val _upgradeState = MutableLiveData<UpgradeState>()

    private var lastGestureState = GestureState()

    /**
     * Null until startOta first runs with a connection, and set back to null by releaseOtaManager.
     */
    private var mOtaManager: OTAManager? = null
    /**
     * Both lateinit fields are assigned in init, and the same TaskManager instance is shared with
     * ProtocolManager and LocalOtaManager.
     */
    private lateinit var earbudsManager: ProtocolManager
    private lateinit var taskManager: TaskManager

    /**
     * Only unregisters the EasyBLE observer, after which this instance receives no more connection
     * or notification events; OTAManager is released separately by releaseOtaManager.
     */
    fun release() {
        EasyBLE.getInstance().unregisterObserver(eventObserver)
    }

    /**
     * Runs on every SERVICE_DISCOVERED. It enables both notify characteristics, then asks for a
     * 512-byte MTU, issuing the requests in that order on the connection. isNeedSync is true for a
     * normal connection and false after a switch, and it decides whether the config reply starts
     * the version, dual device and codec chain.
     */
    private fun settingFirst(device: Device, isNeedSync: Boolean) {
        mlog(this, "settingFirst")
        RequestBuilderFactory().getSetNotificationBuilder(
            SERVICE_UUID,
            NOTIFY_UUID,
            true
        ).build().execute(connection!!)

        RequestBuilderFactory().getSetNotificationBuilder(
            OTA_SERVICE_UUID,
            OTA_NOTIFY_UUID,
            true
        ).build().execute(connection!!)

        // Looks the connection up from EasyBLE by device instead of using the connection field;
        // the !! throws if EasyBLE holds no connection for it.
        EasyBLE.getInstance().getConnection(device)!!.execute(
            RequestBuilderFactory().getChangeMtuBuilder(512).setCallback(object :
                MtuChangeCallback {
                // Runs on the main thread because updateOnlineState and the config path set
                // LiveData.value, which must be called from the main thread.
                @RunOn(ThreadMode.MAIN)
                override fun onMtuChanged(request: Request, mtu: Int) {
                    Log.d("EasyBLE", "MTU修改成功，新值：$mtu")
                    // The device is announced online once the MTU request ends, whether it
                    // succeeds or fails. The config request is delayed 100 ms behind the
                    // announcement.
                    mtuValue = mtu
                    updateOnlineState(true)
                    ConnectManager.sInstance?.notifyDeviceOnline(mDevice.address)
                    taskManager.schedule({
                        getConfig(isNeedSync)
                    }, 100L)
                }

                @RunOn(ThreadMode.MAIN)
                override fun onRequestFailed(
                    request: Request,
                    failType: Int,
                    gattStatus: Int,
                    value: Any?
                ) {
                    Log.d("EasyBLE", "MTU修改失败")
                    // 处理MTU修改失败的情况: the link keeps the default MTU of 23 and the device
                    // goes online as above.
                    onMtuChanged(request, 23)
                }
            }).build()
        )
    }

    /**
     * 是否正在升级
     */
    fun isUpgrade(): Boolean {
        // Calling this creates LocalOtaManager if it does not exist yet. It covers only the local
        // OTA path, not OTAManager.
        return mLocalOtaManager.isUpgrading()
    }

    /**
     * These three flags chain the first sync. getConfig(true) sets syncConfig; onConfig then calls
     * getVersion, which sets syncVersion; onVersion calls getDualDevice, which sets
     * syncDualDevice; and the last dual device entry calls getCodec. Each flag is cleared once its
     * next step is sent, so an unsolicited reply does not restart the chain, but a direct call to
     * getVersion or getDualDevice does continue it.
     */
    private var syncConfig = false

    private var syncDualDevice = false

    private var syncVersion = false

    /**
     * 同步所有状态
     */
    fun syncState(){
        updateOnlineState(_onlineState.value!!)
        updateVersionState(_versionState.value!!)
        updateAncState(_ancState.value!!)
        updateEqState(_eqState.value!!)
        updateLeftFindState(_leftFindState.value!!)
        updateRightFindState(_rightFindState.value!!)
        updateDualState(_dualState.value!!)
        updateGameModeState(_gameModeState.value!!)
        updateTwsState(_twsState.value!!)
        updateVoiceState(_voiceState.value!!)
        updateGestureState(_gestureState.value!!)
        updateBatteryState(_batteryState.value!!)
        if (_dualDeviceState.value != null)
            updateDualDeviceState(_dualDeviceState.value!!)
        if (_codecState.value != null)
            updateCodecState(_codecState.value!!)
        if (_failState.value != null)
            updateFailState(_failState.value!!)
    }

    //region 更新状态
    private fun updateOnlineState(isOnline: Boolean) {
        CurrentDeviceManager.updateOnlineState(bluetoothDevice, isOnline)
        _onlineState.value = isOnline
    }

    private fun updateVersionState(versionState: VersionState) {
        CurrentDeviceManager.updateVersionState(bluetoothDevice, versionState)
        _versionState.value = versionState
    }

    private fun updateAncState(ancState: AncState) {
        CurrentDeviceManager.updateAncState(bluetoothDevice, ancState)
        _ancState.value = ancState
    }

    private fun updateEqState(eqState: EqualizerState) {
        mlog(this, "updateEqState: eqstate: $eqState")
        CurrentDeviceManager.updateEqState(bluetoothDevice, eqState)
        _eqState.value = eqState
    }

    private fun updateLeftFindState(findState: FindState) {
        CurrentDeviceManager.updateLeftFindState(bluetoothDevice, findState)
        _leftFindState.value = findState
    }

    private fun updateRightFindState(findState: FindState) {
        CurrentDeviceManager.updateRightFindState(bluetoothDevice, findState)
        _rightFindState.value = findState
    }

    private fun updateDualState(dualState: SwitchState) {
        CurrentDeviceManager.updateDualState(bluetoothDevice, dualState)
        _dualState.value = dualState
    }

    private fun updateCheckRecoveryState(checkRecoveryState: SwitchState) {
        CurrentDeviceManager.updateCheckRecoveryState(bluetoothDevice, checkRecoveryState)
        _checkRecoveryState.value = checkRecoveryState
    }

    /**
     * Unlike the others, this only updates the local LiveData and pushes nothing to
     * CurrentDeviceManager.
     */
    private fun updateTwsState(twsState: SwitchState) {
        _twsState.value = twsState
    }

    private fun updateGameModeState(gameModeState: SwitchState) {
        CurrentDeviceManager.updateGameModeState(bluetoothDevice, gameModeState)
        _gameModeState.value = gameModeState
    }

    private fun updateVoiceState(voiceState: VoiceState) {
        CurrentDeviceManager.updateVoiceState(bluetoothDevice, voiceState)
        _voiceState.value = voiceState
    }

    private fun updateGestureState(gestureState: GestureState) {
        CurrentDeviceManager.updateGestureState(bluetoothDevice, gestureState)
        _gestureState.value = gestureState
    }

    /**
     * A side reported off has its find state forced closed. For example, isLeftOn false while the
     * left side is finding publishes FIND_LEFT_CLOSE, and only then is the battery stored.
     */
    private fun updateBatteryState(batteryState: BatteryState) {
        CurrentDeviceManager.updateBatteryState(bluetoothDevice, batteryState)
        if (!batteryState.isLeftOn) {
            updateLeftFindState(FindState(Find.FIND_LEFT_CLOSE))
        }
        if (!batteryState.isRightOn) {
            updateRightFindState(FindState(Find.FIND_RIGHT_CLOSE))
        }
        _batteryState.value = batteryState
    }

    private fun updateDualDeviceState(dualDeviceList: List<DualDevice>) {
        CurrentDeviceManager.updateDualDeviceState(bluetoothDevice, dualDeviceList)
        _dualDeviceState.value = dualDeviceList
    }

    private fun updateCodecState(codecState: CodecState) {
        CurrentDeviceManager.updateCodecState(bluetoothDevice, codecState)
        _codecState.value = codecState
    }

    private fun updateInBoxState(inBoxState: SwitchState) {
        CurrentDeviceManager.updateInBoxState(bluetoothDevice, inBoxState)
        _inBoxState.value = inBoxState
    }

    /**
     * Not cached locally, so syncState cannot re-send it.
     */
    private fun updateRecoveryState(recoveryState: SwitchState) {
        CurrentDeviceManager.updateRecoveryState(bluetoothDevice, recoveryState)
    }

    private fun updateFailState(failState: FailState) {
        CurrentDeviceManager.updateFailState(bluetoothDevice, failState)
        _failState.value = failState
    }

    private fun updateUpgradeState(upgradeState: UpgradeState) {
        CurrentDeviceManager.updateUpgradeState(bluetoothDevice, upgradeState)
        _upgradeState.value = upgradeState
    }

    //endregion

    //region 发送命令
    private fun getConfig(isSync: Boolean = false) {
        syncConfig = isSync
        sendCommand(EarbudsConstants.COMMAND_CONFIG, byteArrayOf(), EarbudsConstants.TAG_CONFIG)
    }

    fun getVersion() {
        syncVersion = true
        sendCommand(EarbudsConstants.COMMAND_VERSION, byteArrayOf(), EarbudsConstants.TAG_VERSION)
    }

    fun getDualDevice() {
        syncDualDevice = true
        sendCommand(EarbudsConstants.COMMAND_DUAL_DEVICE, byteArrayOf(), EarbudsConstants.TAG_DUAL_DEVICE)
    }

    fun getCodec() {
        sendCommand(EarbudsConstants.COMMAND_CODEC_TYPE, byteArrayOf(), EarbudsConstants.TAG_CODEC)
    }

    /**
     * Packs value into a single unsigned byte as the payload and writes it with the "config" tag.
     */
    fun setEq(commandId: Int, value: Int) {
        val bs = ByteArray(1)
        BytesUtils.setUINT8(value, bs, 0)
        sendCommand(EarbudsConstants.COMMAND_EQ, bs, "config")
    }

    //endregion

    //region OTA
    private fun initOtaManager() {
        // Registering bluetoothCallback here means the manager's first connection report (status
        // 1) triggers the deferred startOta.
        mOtaManager = OTAManager(appContext, this).apply {
            registerBluetoothCallback(bluetoothCallback)
        }
    }

    /**
     * Created lazily and handed to startOTA; it maps each OTAManager event onto an UpgradeState.
     */
    private val mOtaCallback by lazy {
        object : IUpgradeCallback {
            override fun onStartOTA() {
                updateUpgradeState(UpgradeState.Start())
            }

            override fun onNeedReconnect(address: String?, need: Boolean) {
            }

            /**
             * Only progress of type 1 is published, and the float is cut down to an Int, so 42.9
             * becomes 42.
             */
            override fun onProgress(type: Int, progress: Float) {
                if (type == 1) {
                    updateUpgradeState(UpgradeState.Upgrading().apply { this.progress = progress.toInt() })

                }
            }

            override fun onStopOTA() {
                updateUpgradeState(UpgradeState.Success())
            }

            override fun onCancelOTA() {
                updateUpgradeState(UpgradeState.Cancel())
            }

            /**
             * Reports Fail and then drops the BLE link.
             */
            override fun onError(error: BaseError?) {
                mlog(this,"$error")
                updateUpgradeState(UpgradeState.Fail())
                disconnect()
            }

        }
    }

    private val bluetoothCallback = object : BtEventCallback() {
        override fun onConnection(device: BluetoothDevice?, status: Int) {
            mlog(this,  "bluetoothCallback: onConnection status: $status")
            // 1: 已连接，OTA管理器就绪后继续未完成的升级
            if (mLastOtaBean != null && status == 1) {
                startOta(mLastOtaBean!!)
                // Used once, so a later connection does not start the same upgrade again.
                mLastOtaBean = null
            }
        }

        override fun onMandatoryUpgrade(device: BluetoothDevice?) {
            mlog(this, "onMandatoryUpgrade")
        }
    }

    /**
     * Called on DISCONNECTED. It tells OTAManager the link is gone with status 0, then cancels an
     * upgrade still marked as in progress.
     */
    internal fun stopOta() {
        mOtaManager?.let {
            it.onConnection(mDevice.originDevice, 0)
        }
        if (mOtaManager?.isOTA == true) {
            mOtaManager?.cancelOTA()
        }
    }


    /**
     * Unregisters the callback before release. Because the field is then null, the next startOta
     * builds a new manager and defers again.
     */
    fun releaseOtaManager() {
        mOtaManager?.unregisterBluetoothCallback(bluetoothCallback)
        mOtaManager?.release()
        mOtaManager = null
    }


    /**
     * Works in two phases. The first call with no manager only stores the bean and builds the
     * manager; the upgrade starts when bluetoothCallback sees status 1 and calls this again. With
     * no connection the request is dropped without any report.
     */
    fun startOta(otaBean: OtaBean) {
        if (connection == null) {
            return
        }
        if (mOtaManager == null) {
            mLastOtaBean = otaBean
            initOtaManager()
            return
        }
        mOtaManager!!.bluetoothOption.setFirmwareFilePath(otaBean.filePath)
        mOtaManager!!.startOTA(mOtaCallback)
    }

    //endregion
//region 接口

    override fun onConfig(configState: ConfigState) {
        if (syncConfig) {
            getVersion()
            syncConfig = false
        }
        mlog(this, "configState: $configState")
        updateBatteryState(configState.batteryState)
        updateEqState(configState.eqState)
        updateGameModeState(configState.gameModeState)
        updateGestureState(configState.gestureState)
        updateVoiceState(configState.voiceState)
    }

    override fun onBattery(batteryState: BatteryState) {
        mlog(this, "onBattery: $batteryState")
        updateBatteryState(batteryState)
    }

    override fun onVersion(versionState: VersionState) {
        mlog(this, "onVersion: $versionState")
        updateVersionState(versionState)
        if (syncVersion) {
            getDualDevice()
            syncVersion = false
        }
    }

    override fun onEq(eqState: EqualizerState) {
        mlog(this, "onEq: $eqState")
        updateEqState(eqState)
    }

    /**
     * Find values for neither side are ignored.
     */
    override fun onFind(findState: FindState) {
        when(findState.find) {
            Find.FIND_LEFT_ON, Find.FIND_LEFT_CLOSE -> {
                updateLeftFindState(findState)
            }
            Find.FIND_RIGHT_ON, Find.FIND_RIGHT_CLOSE -> {
                updateRightFindState(findState)
            }
            else -> {}
        }
    }

    override fun onDual(dualState: SwitchState) {
        mlog(this, "onDual: $dualState")
        updateDualState(dualState)
    }

    override fun onCheckRecovery(checkState: SwitchState) {
        updateCheckRecoveryState(checkState)
    }

    override fun onTws(twsState: SwitchState) {
        mlog(this, "onTws: $twsState" )
        updateTwsState(twsState)
    }

    /**
     * Re-enables allowSwitch and sets switchFlag, so the coming disconnect is not reported offline
     * and checkSwitch can schedule the switch scan.
     */
    override fun onSwitch(switchState: SwitchState) {
        mlog(this, "onSwitch: $switchState")
        allowSwitch = true
        switchFlag = true
    }

    /**
     * Cancels only the OTAManager path; LocalOtaManager is left as it is.
     */
    override fun onCancelOta(switchState: SwitchState) {
        mOtaManager?.cancelOTA()
    }

    override fun onGameMode(gameModeState: SwitchState) {
        mlog(this, "onGameMode: $gameModeState")
        updateGameModeState(gameModeState)
    }

    override fun onAnc(ancState: AncState) {
        mlog(this, "onAnc: $ancState")
        updateAncState(ancState)
    }

    override fun onGesture(gestureState: GestureState) {
        mlog(this, "onGesture: $gestureState")
        updateGestureState(gestureState)
    }

    override fun onVoice(voiceState: VoiceState) {
        mlog(this, "onVoice: $voiceState")
        updateVoiceState(voiceState)
    }

    /**
     * Collects the dual device entries across several onDualDevice replies, since each reply
     * carries a single device.
     */
    private val dualDeviceList = mutableListOf<DualDevice>()

    /**
     * Entries arrive one per message with an index that starts at 1, and index 1 clears the list
     * first. With deviceCount 2, index 1 gives [A] and index 2 gives [A, B] and requests the codec
     * if a sync is running. A copy is published each time, so later clear and add calls do not
     * change the list already held by LiveData and CurrentDeviceManager.
     */
    override fun onDualDevice(dualDeviceState: DualDeviceState) {
        mlog(this, "onDualDevice: $dualDeviceState")
        if (dualDeviceState.index == 1) {
            dualDeviceList.clear()
            dualDeviceList.add(dualDeviceState.device)
        } else {
            dualDeviceList.add(dualDeviceState.device)
        }
        if (dualDeviceState.deviceCount == dualDeviceState.index && syncDualDevice) {
            getCodec()
            syncDualDevice = false
        }
        val result = mutableListOf<DualDevice>()
        result.addAll(dualDeviceList)
        updateDualDeviceState(result)
    }

    override fun onCodec(codecState: CodecState) {
        updateCodecState(codecState)
    }

    override fun onInBox(inBoxState: SwitchState) {
        updateInBoxState(inBoxState)
    }

    override fun onRecovery(recoveryState: SwitchState) {
        updateRecoveryState(recoveryState)
    }

    /**
     * Publishes the failed command id as a FailState, which syncState later re-sends.
     */
    override fun onCommandFail(commandId: Int) {
        mlog(this, "onCommandFail: $commandId")
        updateFailState(FailState(commandId))
    }

    //endregion

    //region 蓝牙连接
    // ble事件监听
    private val eventObserver by lazy {
        object : EventObserver {

            override fun onBluetoothAdapterStateChanged(state: Int) {
                super.onBluetoothAdapterStateChanged(state)
            }

            override fun onCharacteristicRead(request: Request, value: ByteArray) {
                super.onCharacteristicRead(request, value)
                mlog(this, "onCharacteristicRead " + ArrayUtil.toHex(value))
            }

            override fun onCharacteristicChanged(
                device: Device,
                service: UUID,
                characteristic: UUID,
                value: ByteArray
            ) {
                if (device.address != mDevice.address) {
                    return
                }
                super.onCharacteristicChanged(device, service, characteristic, value)
                mlog(this, "onCharacteristicChanged " + this@DeviceManager)
                // Command replies go to the protocol parser and OTA replies go to OTAManager if it
                // exists; notifications from any other characteristic are ignored.
                if (characteristic == NOTIFY_UUID) {
                    earbudsManager.parseData(value)
                } else if (characteristic == OTA_NOTIFY_UUID) {
                    mOtaManager?.onReceiveDeviceData(device.originDevice, value)
                }
            }

            override fun onCharacteristicWrite(
                request: Request,
                value: ByteArray
            ) {
                super.onCharacteristicWrite(request, value)
            }

            override fun onRssiRead(request: Request, rssi: Int) {
                super.onRssiRead(request, rssi)
            }

            override fun onDescriptorRead(
                request: Request,
                value: ByteArray
            ) {
                super.onDescriptorRead(request, value)
            }


            override fun onNotificationChanged(request: Request, isEnabled: Boolean) {
                super.onNotificationChanged(request, isEnabled)
                mlog(this, "onNotificationChanged: ${request.characteristic} $isEnabled")
            }

            override fun onIndicationChanged(request: Request, isEnabled: Boolean) {
                super.onIndicationChanged(request, isEnabled)
            }

            override fun onMtuChanged(request: Request, mtu: Int) {
                super.onMtuChanged(request, mtu)
            }

            override fun onPhyChange(request: Request, txPhy: Int, rxPhy: Int) {
                super.onPhyChange(request, txPhy, rxPhy)
            }

            override fun onRequestFailed(
                request: Request,
                failType: Int,
                value: Any?
            ) {
                super.onRequestFailed(request, failType, value)
            }

            override  fun onRequestFailed(
                request: Request,
                failType: Int,
                gattStatus: Int,
                value: Any?
            ) {
                super.onRequestFailed(request, failType, gattStatus, value)
            }

            override fun onConnectionStateChanged(device: Device) {
                super.onConnectionStateChanged(device)
                if (device.address != mDevice.address) {
                    return
                }

                when(device.connectionState) {
                    ConnectionState.CONNECTED -> {
                        mlog(this, "已连接，还未执行发现服务")
                    }

                    ConnectionState.SERVICE_DISCOVERED -> {
                        mlog(this, "已连接，成功发现服务")
                        // After a switch, the config is fetched without the version, dual device
                        // and codec chain, and the flag is cleared so the next reconnection syncs
                        // fully.
                        if (switchFlag) {
                            mlog(this, "switchFlag: true -> false")
                            switchFlag = false
                            settingFirst(device, false)
                        } else {
                            settingFirst(device, true)
                        }
                    }

                    ConnectionState.DISCONNECTED -> {
                        mlog(this, "断开连接")
                        mlog(this, "switchFlag: $switchFlag")
                        // OTA is stopped on every disconnect. In the switch case the online state
                        // is left as it is, and onSwitchScanFinish or disconnectNotSwitch settles
                        // it later.
                        stopOta()
                        if (switchFlag) {
                            return
                        }

                        notifyDeviceOffline()
                    }

                    ConnectionState.RELEASED -> {
                        mlog(this, "释放连接")
                        mlog(this, "RELEASED ${mDevice.address}")
                    }

                    ConnectionState.CONNECTING -> {
                        mlog(this, "连接中")
                    }

                    ConnectionState.SCANNING_FOR_RECONNECTION -> {
                        mlog(this, "正在搜索重连")
                    }

                    ConnectionState.SERVICE_DISCOVERING -> {
                        mlog(this, "连接成功，正在发现服务")
                    }

                    else -> {}
                }
            }

            override fun onConnectFailed(device: Device, failType: Int) {
                super.onConnectFailed(device, failType)
                mlog(this, "onConnectFailed: device: ${device.address} failType: $failType")
            }

            override fun onConnectTimeout(device: Device, type: Int) {
                super.onConnectTimeout(device, type)
                mlog(this, "onConnectTimeout: device: ${device.address} type: $type")
            }

            override fun onConnectionError(device: Device, status: Int) {
                super.onConnectionError(device, status)
                mlog(this, "onConnectionError: device: ${device.address} status: $status")
            }
        }
    }

    /**
     * The observer is registered at construction, so release must be called to stop receiving
     * events. taskManager is built before earbudsManager because ProtocolManager takes it as an
     * argument.
     */
    init {
        EasyBLE.getInstance().registerObserver(eventObserver)
        taskManager = TaskManagerWrapper()
        earbudsManager = ProtocolManager(this, taskManager)
    }


    /**
     * Reuses the existing connection through reconnect and does nothing while connection is null.
     */
    override fun connect() {
        connection?.reconnect()
    }

    override fun disconnect() {
        connection?.disconnect()
    }

    /**
     * Clears both switch flags so the coming DISCONNECTED reports offline and any pending
     * checkSwitch task does nothing. If the connection is already RELEASED no such event follows,
     * so offline is reported directly.
     */
    fun disconnectNotSwitch() {
        mlog(this, "disconnectNotSwitch")
        allowSwitch = false
        switchFlag = false
        if (connection?.connectionState == ConnectionState.RELEASED) {
            notifyDeviceOffline()
        } else {
            connection?.disconnect()
        }
    }

    /**
     * Frames the command with formatCommandData and writes it with response. With the MTU as the
     * package size, longer frames are split into packets 5 ms apart, and requests are spaced 10 ms
     * apart.
     */
    fun sendCommand(commandId: Int, byteArray: ByteArray, tag: String = "") {
        if (connection == null) {
            return
        }
        RequestBuilderFactory().getWriteCharacteristicBuilder(
            SERVICE_UUID,
            WRITE_UUID,
            formatCommandData(commandId, byteArray)
        ).setTag(tag).setWriteOptions(
            WriteOptions.Builder().setPackageWriteDelayMillis(5).setRequestWriteDelayMillis(10).setMtuAsPackageSize().setWaitWriteResult(true).setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).build()
        ).build().execute(connection!!)
    }

    override fun getOtaManager(): LocalOtaManager {
        return mLocalOtaManager
    }

    override fun onStartUpgrade() {
        updateUpgradeState(UpgradeState.Start())
    }

    /**
     * Sends raw OTA bytes with the same splitting and delays, but as write without response.
     */
    override fun sendOtaPacket(data: ByteArray) {
        if (connection == null) {
            return
        }
        mlog(this, "sendOtaPacket: ${data.size} ${ArrayUtil.toHex(data)}")
        RequestBuilderFactory().getWriteCharacteristicBuilder(
            OTA_SERVICE_UUID,
            OTA_WRITE_UUID,
            data
        ).setTag("ota").setWriteOptions(
            WriteOptions.Builder().setPackageWriteDelayMillis(5).setRequestWriteDelayMillis(10).setMtuAsPackageSize().setWaitWriteResult(true).setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).build()
        ).build().execute(connection!!)
    }

    override fun updateProgress(progress: Int) {
        updateUpgradeState(UpgradeState.Upgrading().apply { this.progress = progress })
    }

    override fun onFail() {
        updateUpgradeState(UpgradeState.Fail())
    }

    override fun onSuccess() {
        updateUpgradeState(UpgradeState.Success())
    }


    fun getConnectedDevice(): BluetoothDevice = mDevice.originDevice

    fun getConnectedGatt(): BluetoothGatt? = connection?.gatt

    /**
     * Only logs the current switchFlag.
     */
    fun findSwitchDevice() {
        mlog(this, "findSwitchDevice switchFlag: $switchFlag")
    }

    /**
     * Cleared by disconnectNotSwitch and set again by onSwitch. checkSwitch reads it when its
     * delayed task runs, not when it is scheduled.
     */
    private var allowSwitch = true


    /**
     * Ends a switch scan. If a switch was pending and switchFoundFlag is still false, the device
     * is reported offline, and both flags are reset in every case.
     */
    fun onSwitchScanFinish() {
        if (switchFlag && !switchFoundFlag) {
            notifyDeviceOffline()
        }
        switchFlag = false
        switchFoundFlag = false
    }

    /**
     * 500 ms after a switch, and only if switching is still allowed and the connection has reached
     * RELEASED, asks ConnectManager to scan for the switch target. A disconnectNotSwitch call
     * within those 500 ms stops it.
     */
    fun checkSwitch() {
        if (switchFlag) {
            taskManager.schedule({
                mlog(this, "reconnect ${connection?.connectionState}")
                if (allowSwitch)
                if (connection?.connectionState == ConnectionState.RELEASED) {
                    ConnectManager.sInstance?.scanSwitchDevice(mDevice)
                }
            }, 500)
        }
    }

    /**
     * Posts to the main thread because updateOnlineState sets LiveData.value, while callers such
     * as checkSwitch's scheduled task may run elsewhere.
     */
    internal fun notifyDeviceOffline() {
        taskManager.runOnMain {
            updateOnlineState(false)
        }
    }

//endregion


}
