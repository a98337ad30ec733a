/*
 * Builds the lists and labels that the earbuds settings screens show, turning enum values into
 * text looked up from a Context's string resources. Each generate function returns a new mutable
 * list in a fixed order, so a caller may change its copy freely. The left and right gesture
 * builders read the current GestureState and pass each slot's Gesture through
 * getGestureCommandText. The per-press command lists set which Gesture values a single, double,
 * triple or long press may be given. generateMenuData filters its entries by ConfigUtils flags and
 * tags each one with a Constants menu id.
 */
package com.wl.earbuds.utils

import android.content.Context
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.data.model.entity.EqualizerBean
import com.wl.earbuds.data.model.entity.GestureBean
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.LanguageBean
import com.wl.earbuds.data.model.entity.MenuBean
import com.wl.earbuds.data.model.entity.VoiceBean
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.data.model.eumn.Operation.*
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.resource.R

/**
 * 语言列表
 */
fun generateLanguageData(context: Context): MutableList<LanguageBean> {
    // Each entry pairs a language code with two strings fetched on every call, so the text follows
    // the Context's current configuration. The list order is the display order.
    return mutableListOf(
        LanguageBean(
            "cn",
            context.getString(R.string.language_sc_local),
            context.getString(R.string.language_sc_translate),
        ),
        LanguageBean(
            "en",
            context.getString(R.string.language_en_local),
            context.getString(R.string.language_en_translate),
        ),
        LanguageBean(
            "ja",
            context.getString(R.string.language_ja_local),
            context.getString(R.string.language_ja_translate),
        ),
        LanguageBean(
            "ru",
            context.getString(R.string.language_ru_local),
            context.getString(R.string.language_ru_translate),
        ),
    )
}

/**
 * 均衡数据
 */
fun generateEqulizerData(context: Context): MutableList<EqualizerBean> {
    // Three presets in fixed order: CLASSIC, BASS, VOCAL. Their labels are looked up from the
    // Context each time.
    return mutableListOf(
        EqualizerBean(
            Equalizer.CLASSIC,
            context.getString(R.string.equalizer_classic)
        ),
        EqualizerBean(
            Equalizer.BASS,
            context.getString(R.string.equalizer_bass)
        ),
        EqualizerBean(
            Equalizer.VOCAL,
            context.getString(R.string.equalizer_vocal)
        )
    )
}

/**
 * 生成手势列表
 */
fun generateLeftGestureData(context: Context, gestureState: GestureState): MutableList<GestureBean> {
    // Four rows in the order single, double, triple and long press. Each row pairs a left-side
    // label, the text of the command currently set in gestureState, its Operation and an icon. The
    // icons are shared with the right list, so only the Operation tells the side.
    return mutableListOf(
        GestureBean(
            context.getString(R.string.left_single_click),
            getGestureCommandText(
                context= context,
                gesture=gestureState.leftSingle
            ),
            Operation.LEFT_SINGLE,
            R.mipmap.ic_single_click
        ),
        GestureBean(
            context.getString(R.string.left_double_click),
            getGestureCommandText(
                context= context,
                gesture=gestureState.leftDouble
            ),
            Operation.LEFT_DOUBLE,
            R.mipmap.ic_double_click
        ),
        GestureBean(
            context.getString(R.string.left_triple_click),
            getGestureCommandText(
                context= context,
                gesture=gestureState.leftTriple
            ),
            Operation.LEFT_TRIPLE,
            R.mipmap.ic_triple_click
        ),
        GestureBean(
            context.getString(R.string.left_long_press),
            getGestureCommandText(
                context= context,
                gesture=gestureState.leftLong
            ),
            Operation.LEFT_LONG,
            R.mipmap.ic_long_press
        )
    )
}

/**
 * 生成手势列表
 */
fun generateRightGestureData(context: Context, gestureState: GestureState): MutableList<GestureBean> {
    // Mirrors the left list row for row, so index i in both lists is the same press type on
    // opposite earbuds.
    return mutableListOf(
        GestureBean(
            context.getString(R.string.right_single_click),
            getGestureCommandText(
                context= context,
                gesture=gestureState.rightSingle
            ),
            Operation.RIGHT_SINGLE,
            R.mipmap.ic_single_click
        ),
        GestureBean(
            context.getString(R.string.right_double_click),
            getGestureCommandText(
                context= context,
                gesture=gestureState.rightDouble
            ),
            Operation.RIGHT_DOUBLE,
            R.mipmap.ic_double_click
        ),
        GestureBean(
            context.getString(R.string.right_triple_click),
            getGestureCommandText(
                context= context,
                gesture=gestureState.rightTriple
            ),
            Operation.RIGHT_TRIPLE,
            R.mipmap.ic_triple_click
        ),
        GestureBean(
            context.getString(R.string.right_long_press),
            getGestureCommandText(
                context= context,
                gesture=gestureState.rightLong
            ),
            Operation.RIGHT_LONG,
            R.mipmap.ic_long_press
        )
    )
}

/**
 * Gives every Gesture value a label. The when has no else branch, so adding a Gesture value stops
 * compilation until a branch is added here.
 */
fun getGestureCommandText(context: Context, gesture: Gesture): String {
    return when (gesture) {
        Gesture.NONE -> context.getString(R.string.command_none)
        Gesture.PLAY_PAUSE -> context.getString(R.string.command_play)
        Gesture.PREVIOUS -> context.getString(R.string.command_previous)
        Gesture.NEXT -> context.getString(R.string.command_next)
        Gesture.VOLUME_UP -> context.getString(R.string.command_volume_up)
        Gesture.VOLUME_DOWN -> context.getString(R.string.command_volume_down)
        Gesture.VA -> context.getString(R.string.command_voice_assistant)
        Gesture.GAME_MODE -> context.getString(R.string.command_game_mode)
        Gesture.CALL -> context.getString(R.string.command_call)
    }
}

/**
 * 单击手势命令列表
 */
fun generateSingleClickCommandData(context: Context): MutableList<GestureCommandBean> {
    // Single click offers only NONE, PLAY_PAUSE, PREVIOUS and NEXT. The labels use the same
    // resources as getGestureCommandText, so a picked item reads the same in its gesture row.
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_play), Gesture.PLAY_PAUSE),
        GestureCommandBean(context.getString(R.string.command_previous), Gesture.PREVIOUS),
        GestureCommandBean(context.getString(R.string.command_next), Gesture.NEXT)
    )
}

/**
 * 双击手势命令列表
 */
fun generateDoubleClickCommandData(context: Context): MutableList<GestureCommandBean> {
    // Double click adds VOLUME_UP and VOLUME_DOWN to the single-click set, giving six choices.
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_play), Gesture.PLAY_PAUSE),
        GestureCommandBean(context.getString(R.string.command_previous), Gesture.PREVIOUS),
        GestureCommandBean(context.getString(R.string.command_next), Gesture.NEXT),
        GestureCommandBean(context.getString(R.string.command_volume_up), Gesture.VOLUME_UP),
        GestureCommandBean(context.getString(R.string.command_volume_down), Gesture.VOLUME_DOWN)
    )
}

/**
 * 三击手势命令列表
 */
fun generateTripleClickCommandData(context: Context): MutableList<GestureCommandBean> {
    // Triple click offers NONE, VA and the two volume commands, with no playback or track
    // commands.
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_voice_assistant), Gesture.VA),
        GestureCommandBean(context.getString(R.string.command_volume_up), Gesture.VOLUME_UP),
        GestureCommandBean(context.getString(R.string.command_volume_down), Gesture.VOLUME_DOWN)
    )
}

/**
 * 长按手势命令列表
 */
fun generateLongPressCommandData(context: Context): MutableList<GestureCommandBean> {
    // Long press offers only NONE and VA. GAME_MODE and CALL appear in none of the four command
    // lists, but getGestureCommandText still labels them if gestureState holds one.
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_voice_assistant), Gesture.VA)
    )
}

fun generateTypeStringFromOperation(context: Context, operation: Operation): String{
    // Drops the side and keeps only the press type. For example, LEFT_DOUBLE and RIGHT_DOUBLE both
    // give the double-click label.
    return when(operation){
        LEFT_SINGLE, RIGHT_SINGLE -> context.getString(R.string.gesture_single_click)
        LEFT_DOUBLE, RIGHT_DOUBLE -> context.getString(R.string.gesture_double_click)
        LEFT_TRIPLE, RIGHT_TRIPLE -> context.getString(R.string.gesture_triple_click)
        LEFT_LONG, RIGHT_LONG -> context.getString(R.string.gesture_long_press)
    }
}

fun generateEarbudsIconFromOperation(operation: Operation): Int{
    // Keeps only the side: any LEFT_ Operation gives ic_left and any RIGHT_ one gives ic_right.
    // This when and the one above both lack an else branch, so a new Operation needs a branch in
    // each.
    return when(operation){
        LEFT_SINGLE,LEFT_DOUBLE, LEFT_TRIPLE, LEFT_LONG -> R.mipmap.ic_left
        RIGHT_SINGLE, RIGHT_DOUBLE, RIGHT_TRIPLE, RIGHT_LONG -> R.mipmap.ic_right
    }
}

/**
 * 菜单数据
 */
fun generateMenuData(context: Context): MutableList<MenuBean> {
    // Starts empty, and each ConfigUtils flag that is on appends one entry in the order of the
    // Constants ids. The result holds zero to six entries. For example, with only addDeviceEnable
    // and manualEnable on, the list is MENU_ADD_DEVICE then MENU_MANUAL, and MENU_MANUAL sits at
    // index 1, not 5.
    val menuBeans = mutableListOf<MenuBean>()
    if(ConfigUtils.deviceSettingsEnable){
        menuBeans.add(MenuBean(Constants.MENU_DEVICE_NAME, context.getString(R.string.earbuds_name)))
    }
    if(ConfigUtils.addDeviceEnable){
        menuBeans.add(MenuBean(Constants.MENU_ADD_DEVICE, context.getString(R.string.add_device)))
    }
    if(ConfigUtils.disconnectEnable){
        menuBeans.add(MenuBean(Constants.MENU_DISCONNECT, context.getString(R.string.disconnect_device)))
    }
    if(ConfigUtils.deleteEnable){
        menuBeans.add(MenuBean(Constants.MENU_DELETE_DEVICE, context.getString(R.string.delete_device)))
    }
    if(ConfigUtils.switchLanguage){
        menuBeans.add(MenuBean(Constants.MENU_SWITCH_LANGUAGE,context.getString(R.string.select_language)))
    }
    if(ConfigUtils.manualEnable){
        menuBeans.add(MenuBean(Constants.MENU_MANUAL, context.getString(R.string.product_manuals)))
    }
    // If every flag is off, this list is empty.
    return menuBeans
}

fun generateVoiceData(context: Context): MutableList<VoiceBean> {
    // Voice choices in fixed order, CHINESE then ENGLISH, with labels read from the Context on
    // each call.
    return mutableListOf(
        VoiceBean(context.getString(R.string.voice_chinese), Voice.CHINESE),
        VoiceBean(context.getString(R.string.voice_english), Voice.ENGLISH)
    )
}
