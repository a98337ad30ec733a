package com.wl.earbuds.utils.ext

/**
 * mlog(this, "…"): logs with target's class name as label, as target.mlog("…") does. It lives apart
 * from Extension.kt, where it would have the extension's JVM signature.
 */
fun mlog(target: Any, any: Any) = target.mlog(any)
