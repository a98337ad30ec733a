/*
 * Decodes byte frames from the earbuds into state objects and forwards them to the EarbudsListener
 * given at construction. In a command reply, byte 0 is the command id, byte 1 the status, bytes
 * 2-3 a little-endian payload length, and the payload starts at offset 4. Unsolicited
 * notifications carry their payload from offset 3. Both entry points dispatch on the id to private
 * parsers that read fixed offsets and map raw values to enums. Exceptions raised after the header
 * bytes are read, including those from listener callbacks, are caught and printed.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecBean
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.DualDeviceState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.PositionState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Codec
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.earbuds.utils.ext.mlog

/**
 * The only state is the listener, so each call decodes its frame independently of earlier ones.
 */
class EarbudsParser(val listener: EarbudsListener) {

  // 接收到普通回复时的解析
  fun parseResponse(data: ByteArray) {

    val id = BytesUtils.getUINT8(data, 0)
    val status = BytesUtils.getUINT8(data, 1)
    // Read as a signed 16-bit value, so a length above 32767 comes out negative; copyOfRange below
    // then throws and the catch drops the frame.
    val payload = BytesUtils.getSINT16Little(data, 2)

    // A failed status only logs, and no listener method is called for that reply.
    if (status == EarbudsConstants.STATUS_FAIL) {
      mlog("status == 0")
    }else {

      // Example: a 7-byte frame whose length field is 3 yields bytes 4 to 6. If the length claims
      // more bytes than the frame holds, copyOfRange throws and the frame is dropped.
      try {
        // 数据部分从第4字节开始，长度由第2、3字节给出
        val cmdData = data.copyOfRange(4, payload+4)

        // Ids with no branch are ignored without logging.
        when (id) {
          EarbudsConstants.COMMAND_VERSION -> {  //设备固件版本号
            parseVersionResponse(cmdData)
          }
          EarbudsConstants.COMMAND_CONFIG -> {  //设备配置信息
            parseConfigResponse(cmdData)
          }
          EarbudsConstants.COMMAND_ANC -> {  //降噪模式
            parseAncResponse(cmdData)
          }
          EarbudsConstants.COMMAND_EQ -> {  //均衡模式
            parseEqResponse(cmdData)
          }
          EarbudsConstants.COMMAND_VOICE -> {  //语音提示
            parseVoiceResponse(cmdData)
          }
          EarbudsConstants.COMMAND_GAME_MODE -> {  //游戏模式
            parseGameModeResponse(cmdData)
          }
          EarbudsConstants.COMMAND_DUAL -> {  //多设备连接
            parseDualResponse(cmdData)
          }
          EarbudsConstants.COMMAND_CODEC_TYPE -> {  //Codec
            parseCodecType(cmdData)
          }
          EarbudsConstants.COMMAND_GESTURE -> {  //手势控制
            parseGestureResponse(cmdData)
          }
          EarbudsConstants.COMMAND_DUAL_DEVICE -> {  //查询其他已经连接的手机
            parseDualDevice(cmdData)
          }

          EarbudsConstants.COMMAND_FIND -> {  //找耳机模式
            parseFindResponse(cmdData)
          }

          EarbudsConstants.COMMAND_IN_BOX ->{
            parseInBox(cmdData)
          }

          EarbudsConstants.COMMAND_RECOVERY ->{
            parseRecovery(cmdData)
          }
          EarbudsConstants.COMMAND_CHECK_RECOVERY ->{
            parseCheckRecovery(cmdData)
          }
          else -> {
          }
        }
      }catch (e:Exception){
        e.printStackTrace()
      }
    }
  }


  // 解析数据
  fun parseNotify(data: ByteArray) {

    mlog("parseNotify")

    val id = BytesUtils.getUINT8(data, 0)

    try{
      // Bytes 1 and 2 are skipped, and everything after them is passed on with no length check. A
      // frame of exactly 3 bytes gives an empty payload, and a shorter frame makes copyOfRange
      // throw.
      val cmdData = data.copyOfRange(3, data.size)
      when (id) {
        EarbudsConstants.NOTIFICATION_TYPE_BATTERY -> parseBatteryNotification(cmdData)
        EarbudsConstants.NOTIFICATION_TYPE_SWITCH -> parseSwitchNotification(cmdData)
        EarbudsConstants.NOTIFICATION_TYPE_TWS -> parseTwsNotification(cmdData)

        EarbudsConstants.NOTIFICATION_TYPE_ANC -> parseAncNotification(cmdData)
        EarbudsConstants.NOTIFICATION_TYPE_EQ -> parseEqNotification(cmdData)
        EarbudsConstants.NOTIFICATION_TYPE_GAME_MODE -> parseGameModeNotification(cmdData)
        EarbudsConstants.NOTIFICATION_TYPE_CODEC -> parseCodecNotification(cmdData)
        EarbudsConstants.NOTIFICATION_TYPE_FIND -> parseFindNotification(cmdData)
        EarbudsConstants.NOTIFICATION_TYPE_CANCEL_OTA -> parseCancelOta(cmdData)

        else -> {
        }
      }
    }catch (e:Exception){
      e.printStackTrace()
    }

  }

  private fun parseBatteryNotification(data: ByteArray) {
    // The order on the wire is left, box, right, but BatteryState takes left, flag, right, flag,
    // box, flag; all three flags are always false here.
    val lBattery = BytesUtils.getUINT8(data, 0)
    val chargeBox = BytesUtils.getUINT8(data, 1)
    val rBattery = BytesUtils.getUINT8(data, 2)
     listener.onBattery(BatteryState(lBattery, false, rBattery, false, chargeBox, false))
  }

  private fun parseSwitchNotification(data: ByteArray) {
    mlog("parseSwitchNotification")
    // The payload is not read; the arrival of the notification alone is reported as true.
    listener.onSwitch(SwitchState(true))
  }

  private fun parseCancelOta(data: ByteArray) {
    mlog("parseCancelOta")
    // As with the switch notification, the payload is ignored and the result is always true.
    listener.onCancelOta(SwitchState(true))
  }

  private fun parseTwsNotification(data: ByteArray) {
    listener.onTws(parseSwitch(data))
  }

  private fun parseAncNotification(data: ByteArray) {
    listener.onAnc(parseAnc(BytesUtils.getUINT8(data, 0)))
  }

  private fun parseEqNotification(data: ByteArray) {
    listener.onEq(EqualizerState(Equalizer.valueOf(BytesUtils.getUINT8(data, 0))))
  }

  private fun parseGameModeNotification(data: ByteArray) {
     listener.onGameMode(parseSwitch(data))
  }

  private fun parseCodecNotification(data: ByteArray) {
    // Notifications and COMMAND_CODEC_TYPE replies decode identically through parseCodecData.
    listener.onCodec(CodecState(parseCodecData(data)))
  }

  private fun parseFindNotification(data: ByteArray) {
    // Byte 0 is reported with key 1 and byte 1 with key 2. In a command reply, by contrast, the
    // key comes from the payload rather than from its position.
    listener.onFind(FindState(Find.valueOf(BytesUtils.getUINT8(data,0),1)))
    listener.onFind(FindState(Find.valueOf(BytesUtils.getUINT8(data,1),2)))
  }


  // 固件版本号
  private fun parseVersionResponse(data: ByteArray) {

    // Three bytes per side, offsets 0-2 for left and 3-5 for right, each joined with dots. For
    // example, bytes 1,2,3,1,2,4 give "1.2.3" and "1.2.4". A payload shorter than six bytes makes
    // copyOfRange throw.
    val left = data.copyOfRange(0,3)
    val right = data.copyOfRange(3,6)

        listener.onVersion(VersionState("${left[0]}.${left[1]}.${left[2]}","${right[0]}.${right[1]}.${right[2]}"))
  }

  // 设备信息
  // 电量、均衡模式、游戏模式、语音提示、手势控制
  private fun parseConfigResponse(data: ByteArray) {

    // Layout is 14 bytes: 0-2 battery (left, box, right), 3 EQ, 4 game mode, 5 voice, 6-9 left
    // gestures, 10-13 right gestures. Game mode is on only when the value is 1.
    val lBattery = BytesUtils.getUINT8(data, 0)
    val chargeBox = BytesUtils.getUINT8(data, 1)
    val rBattery = BytesUtils.getUINT8(data, 2)

    val eq = BytesUtils.getUINT8(data, 3)
    val gameMode = BytesUtils.getUINT8(data, 4)
    val voice = BytesUtils.getUINT8(data, 5)

    val gestureLeftSingle = BytesUtils.getUINT8(data, 6)
    val gestureLeftDouble = BytesUtils.getUINT8(data, 7)
    val gestureLeftTriple = BytesUtils.getUINT8(data, 8)
    val gestureLeftLong = BytesUtils.getUINT8(data, 9)

    val gestureRightSingle = BytesUtils.getUINT8(data, 10)
    val gestureRightDouble = BytesUtils.getUINT8(data, 11)
    val gestureRightTriple = BytesUtils.getUINT8(data, 12)
    val gestureRightLong = BytesUtils.getUINT8(data, 13)

    // Battery uses the same argument reordering as the battery notification. The eight gesture
    // values map slot for slot in the order setGesture writes them.
    listener.onConfig(ConfigState( BatteryState(lBattery, false, rBattery, false, chargeBox, false),
      EqualizerState(Equalizer.valueOf(eq)),
      SwitchState(gameMode == EarbudsConstants.SWITCH_ON_VALUE),
      VoiceState(Voice.valueOf(voice)),
      GestureState(
        Gesture.valueOf(gestureLeftSingle),
        Gesture.valueOf(gestureLeftDouble),
        Gesture.valueOf(gestureLeftTriple),
        Gesture.valueOf(gestureLeftLong),
        Gesture.valueOf(gestureRightSingle),
        Gesture.valueOf(gestureRightDouble),
        Gesture.valueOf(gestureRightTriple),
        Gesture.valueOf(gestureRightLong)
      )))
  }

  // 解析均衡模式 0x02
  private fun parseEqResponse(data: ByteArray) {
    val eq = BytesUtils.getUINT8(data, 0)
    listener.onEq(EqualizerState(Equalizer.valueOf(eq)))
  }

  // 找耳机模式
  private fun parseFindResponse(data: ByteArray) {

    // Two bytes are expected: the find value at 0 and its key at 1.
    val find = BytesUtils.getUINT8(data,0)
    val key = BytesUtils.getUINT8(data,1)
    listener.onFind(FindState(Find.valueOf(find,key)))

  }

  // 检测恢复状态
  private fun parseCheckRecovery(data: ByteArray) {
    listener.onCheckRecovery(parseSwitch(data))
  }


  // 多设备连接 0x08
  private fun parseDualResponse(data: ByteArray) {
    listener.onDual(parseSwitch(data))
  }

  // 解析降噪模式 0x09
  private fun parseAncResponse(data: ByteArray) {
    listener.onAnc(parseAnc(BytesUtils.getUINT8(data, 0)))
  }

  private fun parseAnc(value: Int): AncState {

    // The low 4 bits give the mode and the next 4 bits the level, mirroring setAnc. If the let
    // chain yields null, the elvis falls back to ANC_CLOSE or ANC_DEEP.
    val anc: Anc? =
            BytesUtils.getValueFromBits(value, 0, 4)?.let { Anc.valueOf(it) } ?: Anc.ANC_CLOSE

    val ancLevel: AncLevel? =
            BytesUtils.getValueFromBits(value, 4, 4)?.let { AncLevel.valueOf(it) } ?: AncLevel.ANC_DEEP

    return AncState(anc!!, ancLevel!!)
  }


  // 游戏模式 0x06
  private fun parseGameModeResponse(data: ByteArray) {
    listener.onGameMode(parseSwitch(data))
  }

  // 语音提示 0x05
  private fun parseVoiceResponse(data: ByteArray) {
    val voice = BytesUtils.getUINT8(data, 0)
     listener.onVoice(VoiceState(Voice.valueOf(voice)))
  }

  // 手势 0x03
  private fun parseGestureResponse(data: ByteArray) {
    // Same eight-slot order as setGesture: left single, double, triple, long, then right.
    listener.onGesture(
      GestureState(
        Gesture.valueOf(BytesUtils.getUINT8(data, 0)),
        Gesture.valueOf(BytesUtils.getUINT8(data, 1)),
        Gesture.valueOf(BytesUtils.getUINT8(data, 2)),
        Gesture.valueOf(BytesUtils.getUINT8(data, 3)),
        Gesture.valueOf(BytesUtils.getUINT8(data, 4)),
        Gesture.valueOf(BytesUtils.getUINT8(data, 5)),
        Gesture.valueOf(BytesUtils.getUINT8(data, 6)),
        Gesture.valueOf(BytesUtils.getUINT8(data, 7))
      )
    )
  }

  // 查询其他已经连接的手机 0x0D
  private fun parseDualDevice(data: ByteArray) {

    val code = BytesUtils.getUINT8(data, 0)
    val id = BytesUtils.getUINT8(data, 1)
    // The name is every byte between the two header bytes and the last six, decoded as UTF-8, and
    // the last six bytes are rendered as hex for the MAC. For example, 20 bytes give the name from
    // bytes 2-13 and the MAC from 14-19. Fewer than 8 bytes makes copyOfRange throw.
    val name = String (data.copyOfRange(2,data.size-6))
    val mac = BytesUtils.byte2HexStr(data.copyOfRange(data.size-6,data.size))

    val device = DualDevice(name,id,mac)

    listener.onDualDevice(DualDeviceState(code,id,device))
  }

  // CODEC 0x0F
  private fun parseCodecType(data: ByteArray) {
    listener.onCodec(CodecState(parseCodecData(data)))
  }




  private fun parseInBox(data: ByteArray){
      val inBox = BytesUtils.getUINT8(data, 0)
      // Only an exact match to SWITCH_ON_VALUE reports the earbud as in the box.
      listener.onInBox(SwitchState(inBox == EarbudsConstants.SWITCH_ON_VALUE))
  }


  private fun parseRecovery(data: ByteArray){
    // The payload is ignored; receiving the reply is reported as true.
    listener.onRecovery(SwitchState(true))
  }


  private fun parseCodecData(data: ByteArray):List<CodecBean>{

    val codecList: MutableList<CodecBean> = ArrayList()

    // The payload is read as (id, codec) byte pairs, and an odd trailing byte is ignored. For
    // example, 5 bytes give 2 entries, and an empty payload gives an empty list.
    val count = data.size/2

    for(i in 0 until count){
      val id = BytesUtils.getUINT8(data, i * 2)
      val codec = BytesUtils.getUINT8(data, i*2+1)

      codecList.add(CodecBean(id,Codec.valueOf(codec)))
    }
    return codecList

  }

  private fun parsePosition(data: ByteArray): PositionState {
    val position = BytesUtils.getUINT8(data, 0)
    return PositionState(position)
  }

  private fun parseSwitch(data: ByteArray): SwitchState {
    val open = BytesUtils.getUINT8(data, 0)
    // Only an exact match to SWITCH_ON_VALUE counts as on, and every other byte maps to false. TWS
    // and game-mode notifications, and the dual, game-mode and recovery-check replies, all go
    // through here.
    return SwitchState(open == EarbudsConstants.SWITCH_ON_VALUE)
  }

}
