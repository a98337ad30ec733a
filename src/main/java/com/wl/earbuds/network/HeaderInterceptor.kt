/*
 * Adds a platform header and a language value to each request whose URL starts with
 * ApiService.HOST, and passes other requests on unchanged. A form body gets language as an extra
 * field and is sent with post; any other request keeps its body and carries language as a query
 * parameter.
 */
package com.wl.earbuds.network

import com.wl.earbuds.app.settings.SettingsUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 添加公共请求头拦截器
 */
class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val url = oldRequest.url.toString()
        if (!url.startsWith(ApiService.HOST)) {
            return chain.proceed(oldRequest)
        }
        val newHeaders = oldRequest.headers.newBuilder()
            .add("platform", "android")
            .build()
        val requestBody = oldRequest.body
        val newBuilder: Request.Builder
        if (requestBody is FormBody) {
            val bodyBuilder = FormBody.Builder()
            // A built FormBody cannot be changed, so each existing field is copied in order before
            // language is appended.
            for (i in 0 until requestBody.size) {
                bodyBuilder.add(requestBody.name(i), requestBody.value(i))
            }
            bodyBuilder.add("language", SettingsUtils.language)
            val formBody = bodyBuilder.build()

            newBuilder = oldRequest.newBuilder().post(formBody).headers(newHeaders)
        } else {
            // This branch covers JSON bodies and requests with no body; their body is kept as it
            // is.
            val builder = oldRequest.url.newBuilder()
            builder.addQueryParameter("language", SettingsUtils.language)
            val newUrl = builder.build()
            newBuilder = oldRequest.newBuilder().url(newUrl).headers(newHeaders)
        }
        return chain.proceed(newBuilder.build())

    }
}
