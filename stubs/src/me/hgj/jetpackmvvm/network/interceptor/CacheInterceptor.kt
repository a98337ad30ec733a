// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.network.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * When the network fails, answers the request from the client's cache instead (a 504 when it was
 * never cached).
 */
class CacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        }
    }
}
