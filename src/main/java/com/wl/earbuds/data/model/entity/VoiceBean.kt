/*
 * Pairs a name string with a Voice value.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Voice

data class VoiceBean(val name: String, val voice: Voice)
