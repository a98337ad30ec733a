// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.callback.databind

import androidx.databinding.ObservableField

open class FloatObservableField(value: Float) : ObservableField<Float>(value)
