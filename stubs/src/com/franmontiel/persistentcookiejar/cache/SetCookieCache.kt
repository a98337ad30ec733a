// Stand-in replacement for PersistentCookieJar (com.franmontiel.persistentcookiejar), written from this app's calls;
// not the library's code.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/** One cookie per name, domain and path; a newer one replaces the older. */
class SetCookieCache {
    private val map = LinkedHashMap<String, Cookie>()

    val cookies: Collection<Cookie>
        get() = map.values

    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { map[key(it)] = it }
    }

    fun removeAll(oldCookies: Collection<Cookie>) {
        oldCookies.forEach { map.remove(key(it)) }
    }

    private fun key(cookie: Cookie) = "${cookie.domain}${cookie.path}|${cookie.name}"
}
