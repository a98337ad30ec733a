// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.network.interceptor.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call: method, URL, status, time taken and the start of the response body.
 */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        Log.d(
            "LogInterceptor",
            "${request.method} ${request.url} -> ${response.code} (${System.currentTimeMillis() - start} ms)\n" +
                response.peekBody(64 * 1024).string()
        )
        return response
    }
}
