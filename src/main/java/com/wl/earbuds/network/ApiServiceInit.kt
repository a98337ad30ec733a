@file:JvmName("NetworkApiKt")

package com.wl.earbuds.network

/**
 * 外部访问服务类的二次封装方法
 */

val apiService: ApiService by lazy { NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.HOST) }
