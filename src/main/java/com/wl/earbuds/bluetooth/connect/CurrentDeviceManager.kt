/*
 * Holds the one earbud device currently selected and publishes its state to the UI as LiveData.
 * Bluetooth callbacks push values through the update methods. Each update method drops events
 * whose address does not match the selected device's MAC address. UI code subscribes through the
 * matching observe methods, and the getters read the latest values directly. Assigning dkDevice to
 * a device with a different address sets most states back to defaults, then announces the new
 * device and asks it to sync. LiveData.setValue is used throughout, so updates and dkDevice
 * assignment must run on the main thread.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.wandersnail.ble.EasyBLE

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.model.DkDevice
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FailState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.utils.ext.mlog

object CurrentDeviceManager : IDeviceManager {
    /**
     * Only _dkDevice's MAC address drives update filtering, address, deviceManager and disconnect.
     * _device only supplies a fallback name.
     */
    private var _device: ParsedDevice? = null
    private var _dkDevice: DkDevice? = null
    /**
     * Fires on every dkDevice assignment, including reassignments with the same address, so
     * observers can refresh even when the other states are kept.
     */
    private val _deviceState = UnPeekLiveData<DkDevice?>(_dkDevice)
    private val _onlineState = MutableLiveData(false)
    private val _versionState = MutableLiveData(VersionState())
    private val _ancState = MutableLiveData(AncState())
    private val _eqState = MutableLiveData(EqualizerState())
    private val _dualState = MutableLiveData(SwitchState(false))
    private val _checkRecoveryState = UnPeekLiveData(SwitchState(false))
    private val _gameModeState = MutableLiveData(SwitchState(false))
    private val _voiceState = MutableLiveData(VoiceState())
    private val _gestureState = MutableLiveData(GestureState())
    private val _leftFindState = MutableLiveData(FindState(Find.FIND_LEFT_CLOSE))
    private val _rightFindState = MutableLiveData(FindState(Find.FIND_RIGHT_CLOSE))
    private val _batteryState = MutableLiveData(BatteryState())
    /**
     * These start with no value, so their getters below are nullable, unlike the states created
     * with defaults above.
     */
    private val _dualDeviceListState = MutableLiveData<List<DualDevice>>()
    private val _codecState = MutableLiveData<CodecState>()
    private val _inBoxState = UnPeekLiveData<SwitchState>()
    private val _recoveryState = UnPeekLiveData<SwitchState>()
    private val _failState = MutableLiveData<FailState>()
    private val _upgradeState = UnPeekLiveData<UpgradeState>()

    var dkDevice: DkDevice?
        get() = _dkDevice
        set(value) {
            // Two nulls, or two records with the same MAC, count as the same device. Clearing to
            // null from a real device therefore resets everything, including the online flag.
            val isSame = value?.macAddress == _dkDevice?.macAddress
            // Assigned before the sync call below, because deviceManager resolves through address,
            // which reads _dkDevice.
            _dkDevice = value
            // Example: switching from MAC A to MAC B resets ANC, EQ, battery and the others to
            // defaults, while replacing A's record with an edited copy of A keeps them.
            if (!isSame) {
                resetAllState()
            }
            _deviceState.value = value
            if (value != null) {
                // Asks the per-device manager registered under the new address to sync; nothing is
                // called if the lookup returns null.
                deviceManager?.syncState()
            }
        }

    var device: ParsedDevice?
        get() = _device
        set(value) {
            if (value == _device) return
            // A new object with the same address as the held one is ignored, so the first
            // ParsedDevice kept for an address stays in place.
            if (value?.address == _device?.address) return
            _device = value
        }

    /**
     * Prefers the stored record's name, then the parsed device's name, then an empty string.
     */
    val name get() = _dkDevice?.name ?: _device?.name ?: ""
    val address get() = _dkDevice?.macAddress ?: ""
    val edrAddress get() = _dkDevice?.classicAddress ?: ""
    /**
     * Looked up afresh on each access, so it follows changes to dkDevice.
     */
    val deviceManager get() = BleManager.getDeviceManagerByAddress(address)
    /**
     * Version, codec, dual-device list, in-box, recovery, check-recovery, fail and upgrade states
     * are not touched here and keep their last values across a device switch.
     */
    fun resetAllState() {
        _onlineState.value = false
        _ancState.value = AncState()
        _eqState.value = EqualizerState()
        _leftFindState.value = FindState(Find.FIND_LEFT_CLOSE)
        _rightFindState.value = FindState(Find.FIND_RIGHT_CLOSE)
        _dualState.value = SwitchState(false)
        _gameModeState.value = SwitchState(false)
        _voiceState.value = VoiceState()
        _gestureState.value = GestureState()
        _batteryState.value = BatteryState()
    }

    val isOnline get() = _onlineState.value ?: false
    /**
     * These use !! because each LiveData starts with a default and every write shown stores a
     * non-null value.
     */
    val batteryState get() = _batteryState.value!!
    val ancState get() = _ancState.value!!
    val eqState get() = _eqState.value!!
    val leftState get() = _leftFindState.value!!
    val rightState get() = _rightFindState.value!!
    val dualState get() = _dualState.value!!
    val gameModeState get() = _gameModeState.value!!
    val voiceState get() = _voiceState.value!!
    val gestureState get() = _gestureState.value!!
    val versionState get() = _versionState.value!!
    /**
     * Null until the first matching update arrives.
     */
    val dualDeviceList get() = _dualDeviceListState.value
    val codecState get() = _codecState.value
    override fun connect() {

    }

    override fun disconnect() {
        // isOnline can only be true while _dkDevice is set, since setting it to null resets the
        // online flag; the !! relies on that link.
        if (isOnline) EasyBLE.getInstance().disconnectConnection(_dkDevice!!.macAddress)
    }

    fun updateOnlineState(device: BluetoothDevice, isOnline: Boolean) {
        // Same check as isCurDevice, written inline: events for any other device are ignored.
        if (device.address != _dkDevice?.macAddress) return
        _onlineState.value = isOnline
    }

    /**
     * With no selected device, every real address mismatches, so all updates are dropped.
     */
    private fun isCurDevice(device: BluetoothDevice): Boolean = device.address == dkDevice?.macAddress

    fun updateVersionState(device: BluetoothDevice, versionState: VersionState) {
        if (!isCurDevice(device)) return
        _versionState.value = versionState
    }

    fun updateAncState(device: BluetoothDevice, ancState: AncState) {
        if (!isCurDevice(device)) return
        // Closed and transparent modes keep the previously known level
        _ancState.value = if (ancState.mode != Anc.ANC_CLOSE && ancState.mode != Anc.ANC_TRANS) ancState
        else AncState(ancState.mode, _ancState.value!!.level)
    }

    fun updateEqState(device: BluetoothDevice, eqState: EqualizerState) {
        if (!isCurDevice(device)) return
        _eqState.value = eqState
    }

    fun updateLeftFindState(device: BluetoothDevice, findState: FindState) {
        if (!isCurDevice(device)) return
        _leftFindState.value = findState
    }

    fun updateRightFindState(device: BluetoothDevice, findState: FindState) {
        if (!isCurDevice(device)) return
        _rightFindState.value = findState
    }

    fun updateDualState(device: BluetoothDevice, dualState: SwitchState) {
        if (!isCurDevice(device)) return
        _dualState.value = dualState
    }

    fun updateCheckRecoveryState(device: BluetoothDevice, checkRecoveryState: SwitchState) {
        if (!isCurDevice(device)) return
        // Written to an UnPeekLiveData, as are the in-box, recovery, upgrade and device streams,
        // rather than a plain MutableLiveData.
        _checkRecoveryState.value = checkRecoveryState
    }

    fun updateGameModeState(device: BluetoothDevice, gameModeState: SwitchState) {
        if (!isCurDevice(device)) return
        _gameModeState.value = gameModeState
    }

    fun updateVoiceState(device: BluetoothDevice, voiceState: VoiceState) {
        if (!isCurDevice(device)) return
        mlog("updateVoiceState $voiceState")
        _voiceState.value = voiceState
    }

    fun updateGestureState(device: BluetoothDevice, gestureState: GestureState) {
        if (!isCurDevice(device)) return
        _gestureState.value = gestureState
    }

    fun updateBatteryState(device: BluetoothDevice, batteryState: BatteryState) {
        if (!isCurDevice(device)) return
        _batteryState.value = batteryState
    }

    fun updateDualDeviceState(device: BluetoothDevice, dualDeviceList: List<DualDevice>) {
        if (!isCurDevice(device)) return
        // The list is stored as given; no copy is made here.
        _dualDeviceListState.value = dualDeviceList
    }

    fun updateCodecState(device: BluetoothDevice, codecState: CodecState) {
        if (!isCurDevice(device)) return
        _codecState.value = codecState
    }

    fun updateInBoxState(device: BluetoothDevice, inBoxState: SwitchState) {
        if (!isCurDevice(device)) return
        _inBoxState.value = inBoxState
    }

    fun updateRecoveryState(device: BluetoothDevice, recoveryState: SwitchState) {
        if (!isCurDevice(device)) return
        _recoveryState.value = recoveryState
    }

    fun updateFailState(device: BluetoothDevice, failState: FailState) {
        if (!isCurDevice(device)) return
        _failState.value = failState
    }


    fun updateUpgradeState(device: BluetoothDevice, upgradeState: UpgradeState) {
        if (!isCurDevice(device)) return
        _upgradeState.value = upgradeState
    }

    fun updateConnectionErrorStatus(device: BluetoothDevice, state: Int) {
        // The state code is not inspected; any connection error for the current device just marks
        // it offline.
        if (!isCurDevice(device)) return
        _onlineState.value = false
    }

    fun observeUgDeviceState(owner: LifecycleOwner, observer: Observer<in DkDevice?>) {
        // Observers follow the owner's lifecycle and are notified on each dkDevice assignment.
        _deviceState.observe(owner, observer)
    }

    fun observeOnlineState(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        _onlineState.observe(owner, observer)
    }

    fun observeVersionState(owner: LifecycleOwner, observer: Observer<in VersionState>) {
        _versionState.observe(owner, observer)
    }

    fun observeAncState(owner: LifecycleOwner, observer: Observer<in AncState>) {
        _ancState.observe(owner, observer)
    }

    fun observeEqState(owner: LifecycleOwner, observer: Observer<in EqualizerState>) {
        _eqState.observe(owner, observer)
    }

    fun observeLeftFindState(owner: LifecycleOwner, observer: Observer<in FindState>) {
        _leftFindState.observe(owner, observer)
    }

    fun observeRightFindState(owner: LifecycleOwner, observer: Observer<in FindState>) {
        _rightFindState.observe(owner, observer)
    }

    fun observeDualState(owner: LifecycleOwner, observer: Observer<in SwitchState>) {
        _dualState.observe(owner, observer)
    }

    fun observeCheckRecoveryState(owner: LifecycleOwner, observer: Observer<in SwitchState>) {
        _checkRecoveryState.observe(owner, observer)
    }

    fun observeGameModeState(owner: LifecycleOwner, observer: Observer<in SwitchState>) {
        _gameModeState.observe(owner, observer)
    }

    fun observeVoiceState(owner: LifecycleOwner, observer: Observer<in VoiceState>) {
        _voiceState.observe(owner, observer)
    }

    fun observeGestureState(owner: LifecycleOwner, observer: Observer<in GestureState>) {
        _gestureState.observe(owner, observer)
    }

    fun observeBatteryState(owner: LifecycleOwner, observer: Observer<in BatteryState>) {
        _batteryState.observe(owner, observer)
    }

    fun observeDualDeviceState(owner: LifecycleOwner, observer: Observer<in List<DualDevice>>) {
        // Observers receive nothing until an update has set a value, since this LiveData starts
        // empty.
        _dualDeviceListState.observe(owner, observer)
    }

    fun observeCodecState(owner: LifecycleOwner, observer: Observer<in CodecState>) {
        _codecState.observe(owner, observer)
    }

    fun observeInBoxState(owner: LifecycleOwner, observer: Observer<in SwitchState>) {
        _inBoxState.observe(owner, observer)
    }

    fun observeRecoveryState(owner: LifecycleOwner, observer: Observer<in SwitchState>) {
        _recoveryState.observe(owner, observer)
    }

    fun observeFailState(owner: LifecycleOwner, observer: Observer<in FailState>) {
        _failState.observe(owner, observer)
    }

    fun observeUpgradeState(owner: LifecycleOwner, observer: Observer<in UpgradeState>) {
        // The upgrade, fail, recovery and in-box streams have no matching getter and are read only
        // through these observers.
        _upgradeState.observe(owner, observer)
    }
}
