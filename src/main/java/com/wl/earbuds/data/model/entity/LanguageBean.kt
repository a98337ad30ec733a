package com.wl.earbuds.data.model.entity

/**
 * @property type the language type ("cn", "en", "ja", "ru")
 * @property local the language's name in itself
 * @property translate its name in the current language
 */
data class LanguageBean(val type: String, val local: String, val translate: String)
