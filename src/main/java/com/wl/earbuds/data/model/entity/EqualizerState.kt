package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Equalizer

/**
 * 三个均衡器模式
 */
data class EqualizerState(
    val equalizer: Equalizer = Equalizer.CLASSIC,
    val equalizer_bass: Equalizer = Equalizer.BASS,
    val equalizer_vocal: Equalizer = Equalizer.VOCAL
)
