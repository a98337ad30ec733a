package com.wl.earbuds.network

import com.wl.earbuds.data.model.entity.ApiResponse
import com.wl.earbuds.data.model.entity.AppConfig
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.model.entity.ContentResponse
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.ProductIdBean
import com.wl.earbuds.data.model.entity.ProductSpecBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * Paths are relative to the base URL, so they carry no leading slash.
     */
    @GET("system/deviceInfo/images/{productId}")
    suspend fun getProductSpec(@Path("productId") productId: String): ApiResponse<ProductSpecBean>

    @GET("app/system/appversion/getAppNewRelease")
    suspend fun getAppVersion(): ApiResponse<AppVersionResponse>

    @GET("agree/index")
    suspend fun getProtocol(@Query("type") type: Int): ApiResponse<ContentResponse>

    @GET("app/system/startpage/listAll")
    suspend fun getWelcomePic(): ApiResponse<List<String>>

    @GET("app/system/deviceInfo/list/all")
    suspend fun getDeviceInfoList(): ApiResponse<List<ProductIdBean>>

    @GET("app/system/iotversion/getIotNewRelease")
    suspend fun getEarbudsVersion(@Query("productId") productId:String): ApiResponse<EarbudsVersionBean>

    @GET("app/system/funcswitch/getConfig")
    suspend fun getAppConfig(): ApiResponse<AppConfig>

    /**
     * HeaderInterceptor decorates only URLs starting with HOST, so changing HOST changes which
     * requests get the platform header and language. Base URLs must end in a slash for Retrofit.
     * HOST is read once from the setting earbuds.api.host (a system property), by default the server's.
     */
    companion object {
        const val TEST_HOST = "https://service.example/api/"
        val HOST: String = System.getProperty("earbuds.api.host", "https://service.example/api/")
        const val REMOTE_HOST = "https://service.example/"

    }

}
