package com.wl.earbuds.utils

import android.content.Context
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.resource.R
import java.util.Locale

/**
 * The app language: the one picked on the language screen, or else the system's.
 */
object LanguageUtils {

    /**
     * "cn", "en", "ja" or "ru" (the types of generateLanguageData); without a pick, from the system
     * language, English for any other.
     */
    fun getLanguageType(): String {
        if (SettingsUtils.language.isNotEmpty()) return SettingsUtils.language
        return when (Locale.getDefault().language) {
            "zh" -> "cn"
            "ja" -> "ja"
            "ru" -> "ru"
            else -> "en"
        }
    }

    fun getLocalByLanguageType(context: Context): Locale {
        return when (getLanguageType()) {
            "cn" -> Locale.SIMPLIFIED_CHINESE
            "ja" -> Locale.JAPANESE
            "ru" -> Locale("ru")
            else -> Locale.ENGLISH
        }
    }

    /**
     * The language's name in itself, as the language screen lists it.
     */
    fun getLanguageDesc(context: Context): String {
        return when (getLanguageType()) {
            "cn" -> context.getString(R.string.language_sc_local)
            "ja" -> context.getString(R.string.language_ja_local)
            "ru" -> context.getString(R.string.language_ru_local)
            else -> context.getString(R.string.language_en_local)
        }
    }
}
