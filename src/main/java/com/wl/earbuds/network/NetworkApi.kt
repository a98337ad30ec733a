/*
 * Builds the shared Retrofit client for ApiService. The top-level apiService lazily asks the
 * single NetworkApi instance for an ApiService bound to ApiService.HOST. The two overrides set up
 * OkHttp with timeouts, a 10 MB disk cache, persistent cookies and three interceptors, and set up
 * Retrofit with a Gson converter.
 */
package com.wl.earbuds.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 外部访问服务类的二次封装方法
 */

val apiService: ApiService by lazy { NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.HOST) }

class NetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * Synchronized lazy initialization yields one instance even when it is first reached from
         * several threads.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }

    /**
     * Cookies are held in memory and also persisted to SharedPreferences, so they survive app
     * restarts.
     */
    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(appContext)
        )
    }

    /**
     * 实现重写 OkHttpClient.Builder 方法
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.apply {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
            // 1024L * 1024 * 10 = 10,485,760 bytes under cacheDir/cxk_cache; the L makes the
            // multiplication use Long.
            cache(
                Cache(
                    File(
                        appContext.cacheDir, "cxk_cache"
                    ), 1024L * 1024 * 10
                )
            )//设置缓存
            cookieJar(cookieJar)// cookie持久化
            // Application interceptors run in the order they are added, so HeaderInterceptor
            // rewrites the request before the cache and log interceptors see it.
            addInterceptor(HeaderInterceptor())
            addInterceptor(CacheInterceptor())//添加缓存拦截器

            addInterceptor(LogInterceptor())
        }
        return builder
    }

    /**
     * 实现重写 Retrofit.Builder 方法
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.apply {
            addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        }
        return builder
    }

}
