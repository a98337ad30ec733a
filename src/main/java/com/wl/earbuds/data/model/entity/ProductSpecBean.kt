/*
 * Gson-mapped product record holding the device name and ID, product ID, four image references,
 * edit timestamps and a delete flag.
 */
package com.wl.earbuds.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * All eleven fields are declared non-null, and the timestamps are kept as raw strings without
 * parsing.
 */
data class ProductSpecBean(
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("updateBy")
    val updateBy: String,
    @SerializedName("updateTime")
    val updateTime: String,
    @SerializedName("deviceId")
    val deviceId: Int,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("mainImage")
    val mainImage: String,
    @SerializedName("thumbImage")
    val thumbImage: String,
    @SerializedName("leftImage")
    val leftImage: String,
    @SerializedName("rightImage")
    val rightImage: String,
    @SerializedName("delFlag")
    val delFlag: Int
)
