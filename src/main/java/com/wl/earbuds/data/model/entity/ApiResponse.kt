package com.wl.earbuds.data.model.entity

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * The server's envelope around every reply; code 200 or 0 means success.
 */
data class ApiResponse<T>(val code: Int, val msg: String, val data: T) : BaseResponse<T>() {

    override fun isSucces(): Boolean = code == 200 || code == 0

    override fun getResponseData(): T = data

    override fun getResponseMsg(): String = msg
}
