// Stand-in replacement for MMKV-KTX (com.dylanc.mmkv, the interface-style API), written from this app's calls;
// not the library's code.
package com.dylanc.mmkv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface MMKVOwner {
    val kv: MMKV
}

fun MMKVOwner.mmkvBool(default: Boolean) =
    MMKVProperty<Boolean>({ kv.decodeBool(it, default) }, { key, value -> kv.encode(key, value) })

fun MMKVOwner.mmkvString(default: String) =
    MMKVProperty<String>({ kv.decodeString(it, default) }, { key, value -> kv.encode(key, value) })

/** Reads and writes the value under the property's name. */
class MMKVProperty<V>(
    private val decode: (String) -> V,
    private val encode: (String, V) -> Unit
) : ReadWriteProperty<MMKVOwner, V> {
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V = decode(property.name)

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        encode(property.name, value)
    }
}
