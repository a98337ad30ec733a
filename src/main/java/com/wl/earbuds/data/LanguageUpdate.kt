package com.wl.earbuds.data

/**
 * A language the user picked (a LanguageBean type such as "cn" or "en").
 */
data class LanguageUpdate(val type: String)
