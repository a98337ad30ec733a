// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.base

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The class given as type argument [index] of the nearest generic superclass of this object's class.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.typeArgument(index: Int): Class<T> {
    var type: Type? = javaClass.genericSuperclass
    while (type !is ParameterizedType) {
        type = (type as Class<*>).genericSuperclass
    }
    return type.actualTypeArguments[index] as Class<T>
}
